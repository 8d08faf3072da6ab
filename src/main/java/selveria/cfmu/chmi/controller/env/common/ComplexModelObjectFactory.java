package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.model.env.otmv.OtmvDuration;
import selveria.cfmu.chmi.model.env.otmv.OtmvEntry;
import selveria.cfmu.airspace.iem.FlowRole;
import selveria.cfmu.chmi.model.env.ab.ChmiAirblockPoint;
import selveria.cfmu.cua.domain.env.CdrCategory;
import selveria.cfmu.cua.domain.env.FlowLocationElementType;
import selveria.cfmu.cua.domain.env.ac.AircraftPerformance;
import selveria.cfmu.cua.domain.env.ac.Performance;
import selveria.cfmu.cua.domain.env.ad.FplMessageRequirements;
import selveria.cfmu.cua.domain.env.ad.RunwayDirection;
import selveria.cfmu.cua.domain.env.ad.RunwayInfo;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.as.FuaRestrictionActivation;
import selveria.cfmu.cua.domain.env.as.RsaActivation;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.ccams.AerodromeSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ccams.BorderSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeDefinition;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeRange;
import selveria.cfmu.cua.domain.env.fw.FlowLocationElement;
import selveria.cfmu.cua.domain.env.pt.AssignedAirspace;
import selveria.cfmu.cua.domain.env.pt.CollocatedNavigationAid;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;
import selveria.cfmu.cua.domain.env.rt.RouteCdrUpdate;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeFlow;
import selveria.cfmu.cua.domain.env.ut.AirspaceDelegation;
import selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup;
import selveria.cfmu.cua.domain.env.ut.UnitAddress;
import selveria.cfmu.cua.domain.env.ut.UnitPM;
import selveria.cfmu.chmi.model.env.rt.ChmiTrackPortionWithVerticalLimits;
import selveria.cfmu.chmi.model.env.rt.ChmiVerticalLimitPortion;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeHelper;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.DayOfYear;
import selveria.cfmu.cua.domain.DualTimeOfDay;
import selveria.cfmu.cua.domain.DualTimeOfDayExt;
import selveria.cfmu.cua.domain.Elevation;
import selveria.cfmu.cua.domain.ExtSpecialDayPeriod;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.ExtendedDate;
import selveria.cfmu.cua.domain.ExtendedDatesPair;
import selveria.cfmu.cua.domain.ExtendedPeriod;
import selveria.cfmu.cua.domain.ExtendedSpecialDay;
import selveria.cfmu.cua.domain.GeoAngle;
import selveria.cfmu.cua.domain.Month;
import selveria.cfmu.cua.domain.Offset;
import selveria.cfmu.cua.domain.PaxQuantity;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDate;
import selveria.cfmu.cua.domain.SpecialDateType;
import selveria.cfmu.cua.domain.SpecialDay;
import selveria.cfmu.cua.domain.SpecialDayPeriodList;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;
import selveria.cfmu.cua.domain.SpecialDaysCombinator;
import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.WeeklyDayPeriod;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;
import selveria.cfmu.cua.domain.WeeklyPeriod;
import selveria.cfmu.cua.domain.Weight;
import selveria.cfmu.cua.domain.env.common.PermanentCapacity;
import selveria.cfmu.cua.domain.env.common.TemporaryCapacity;

/**
 * Creates the model objects that the edition panels add to an object: each comes with the
 * sub-objects its table or panel edits, and the time frames given by the caller (copied, so the
 * new object never shares the period of the state). Whole-day time patterns run every day from
 * 00:00 to 23:59.
 */
public final class ComplexModelObjectFactory {

    /** The length of an AIRAC cycle: 28 days, in milliseconds. */
    private static final long AIRAC_CYCLE = 28L * 24 * 3600 * 1000;

    private ComplexModelObjectFactory() {
    }

    /**
     * Every caller takes its days from here, so "every day" means all the values of DayOfWeek.
     */
    private static DayOfWeek[] allDays() {
        return DayOfWeek.values();
    }

    /**
     * Null passes through: an object made from a missing period gets no period either.
     */
    private static Period copy(final Period period) {
        return period == null ? null : period.copy();
    }

    // ---------------------------------------------------------------- dates and times

    /**
     * @param time milliseconds since 1970 (UTC)
     * @return a date time at that time
     */
    public static DateTime createDateTime(final long time) {
        return DateHelper.createDateTime(time);
    }

    /**
     * @return a date time at the current time
     */
    public static DateTime createDateTime() {
        return DateHelper.createDateTime();
    }

    /**
     * @return a period from EPOCH to ETERNITY
     */
    public static Period createPeriod() {
        final Period period = new Period();
        // The date times are built anew from the times of the constants, so editing the period
        // cannot change DateHelper.EPOCH or ETERNITY.
        period.setStart(DateHelper.createDateTime(DateHelper.EPOCH.getTime()));
        period.setEnd(DateHelper.createDateTime(DateHelper.ETERNITY.getTime()));
        return period;
    }

    /**
     * A period counted in AIRAC cycles from the release date of the current data release, as the
     * "AIRAC+n" actions count: AIRAC+1 is the release date, AIRAC+2 is 28 days later.
     *
     * @param startAirac the AIRAC+n the period starts at
     * @param endAirac the AIRAC+n the period ends at
     * @return the period
     */
    public static Period createPeriod(final int startAirac, final int endAirac) {
        // This is read at each call, so the period follows the data release current at that
        // moment. A null anywhere in this chain throws NullPointerException.
        final long release = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId()
                .getReleaseDate().getTime();
        final Period period = new Period();
        // (startAirac - 1) is promoted to long by AIRAC_CYCLE; 28 days (2,419,200,000 ms) already
        // pass Integer.MAX_VALUE. For example, createPeriod(1, 3) runs from the release date to 56
        // days later. An argument of 0 falls 28 days before the release date, and no bound is
        // checked.
        period.setStart(DateHelper.createDateTime(release + (startAirac - 1) * AIRAC_CYCLE));
        period.setEnd(DateHelper.createDateTime(release + (endAirac - 1) * AIRAC_CYCLE));
        return period;
    }

    /**
     * @return the time of day 00:00
     */
    public static TimeOfDay createTimeOfDay() {
        return createTimeOfDay(0, 0);
    }

    /**
     * Hour and minute are set as given; no range is checked here.
     */
    private static TimeOfDay createTimeOfDay(final int hour, final int minute) {
        final TimeOfDay time = new TimeOfDay();
        time.setHour(hour);
        time.setMinute(minute);
        return time;
    }

    private static DualTimeOfDayExt createDualTimeOfDayExt(final int hour, final int minute) {
        final DualTimeOfDay time = new DualTimeOfDay();
        // Only the standard time is set, and the dual time goes in as the single form of the
        // extended time.
        time.setStandard(createTimeOfDay(hour, minute));
        final DualTimeOfDayExt ext = new DualTimeOfDayExt();
        ext.setSingle(time);
        return ext;
    }

    private static WeeklyDayPeriod createWeeklyDayPeriod(final DayOfWeek[] days) {
        final WeeklyDayPeriod pattern = new WeeklyDayPeriod();
        pattern.setDaysOfWeek(days);
        // Whole-day patterns end at 23:59, the same end used by every other whole-day time made in
        // this class.
        pattern.setWef(createTimeOfDay(0, 0));
        pattern.setTil(createTimeOfDay(23, 59));
        return pattern;
    }

    /**
     * @param period the validity period
     * @return an activation every day, 00:00 to 23:59, within a copy of the period
     */
    public static ConstrainedWeeklyDayPeriod createConstrainedWeeklyDayPeriod(final Period period) {
        final ConstrainedWeeklyDayPeriod activation = new ConstrainedWeeklyDayPeriod();
        activation.setValidityPeriod(copy(period));
        activation.setDaysOfWeek(allDays());
        activation.setWef(createTimeOfDay(0, 0));
        activation.setTil(createTimeOfDay(23, 59));
        return activation;
    }

    /**
     * @param timeFrame the time frame
     * @return a time table active every day, 00:00 to 23:59, within a copy of the time frame
     */
    public static WeeklyDayTimeTable createWeeklyDayTimeTable(final Period timeFrame) {
        final WeeklyDayTimeTable table = new WeeklyDayTimeTable();
        table.setTimeFrame(copy(timeFrame));
        table.setTimePattern(new WeeklyDayPeriod[] {createWeeklyDayPeriod(allDays())});
        return table;
    }

    /**
     * A time table of a series of entries: the starting entry is active every day, a follow-on
     * entry starts with no day chosen.
     *
     * @param timeFrame the time frame
     * @param start whether the entry is the starting one
     * @return the time table, within a copy of the time frame
     */
    public static WeeklyDayTimeTable createPartialWeeklyDayTimeTable(final Period timeFrame, final boolean start) {
        final WeeklyDayTimeTable table = new WeeklyDayTimeTable();
        table.setTimeFrame(copy(timeFrame));
        // A follow-on entry gets an empty day array, not null, so its pattern has a day list from
        // the start.
        table.setTimePattern(new WeeklyDayPeriod[] {createWeeklyDayPeriod(start ? allDays() : new DayOfWeek[0])});
        return table;
    }

    /**
     * @param timeFrame the time frame
     * @return a time table active every day, 00:00 to 23:59, with no special day, within a copy of
     *         the time frame
     */
    public static SpecialDayTimeTable createSpecialDayTimeTable(final Period timeFrame) {
        // This is built on the empty table, so special days stay empty and the combinator stays
        // OR; only the days and times are filled in.
        final SpecialDayTimeTable table = createEmptySpecialDayTimeTable(timeFrame);
        table.getTimePattern().setDaysOfWeek(allDays());
        table.getTimePattern().setWefTime(createTimeOfDay(0, 0));
        table.getTimePattern().setTilTime(createTimeOfDay(23, 59));
        return table;
    }

    /**
     * @param timeFrame the time frame
     * @return a time table with no day, no special day and no times, within a copy of the time
     *         frame
     */
    public static SpecialDayTimeTable createEmptySpecialDayTimeTable(final Period timeFrame) {
        final SpecialDayPeriodList pattern = new SpecialDayPeriodList();
        pattern.setDaysOfWeek(new DayOfWeek[0]);
        pattern.setSpecialDays(new ExtendedSpecialDay[0]);
        // The combinator is set even with no special day, so no field of the pattern except the
        // times is left unset.
        pattern.setExcluded(SpecialDaysCombinator.OR);
        final SpecialDayTimeTable table = new SpecialDayTimeTable();
        table.setTimeFrame(copy(timeFrame));
        table.setTimePattern(pattern);
        return table;
    }

    /**
     * @param period a period
     * @return an extended period of concrete dates: the start and end of the period
     */
    public static ExtendedPeriod createExtendedPeriod(final Period period) {
        final ExtendedDate wef = new ExtendedDate();
        // The period and both its ends must be non-null. The date times are built anew from their
        // times, so the extended period shares none of them with the period.
        wef.setConcrete(DateHelper.createDateTime(period.getStart().getTime()));
        final ExtendedDate til = new ExtendedDate();
        til.setConcrete(DateHelper.createDateTime(period.getEnd().getTime()));
        final ExtendedDatesPair dates = new ExtendedDatesPair();
        dates.setWef(wef);
        dates.setTil(til);
        final ExtendedPeriod extendedPeriod = new ExtendedPeriod();
        extendedPeriod.setExtendedDatesPair(dates);
        return extendedPeriod;
    }

    /**
     * @return a time pattern of every day, 00:00 to 23:59, with no special day
     */
    public static ExtSpecialDayPeriod createExtSpecialDayPeriod() {
        final ExtSpecialDayPeriod pattern = new ExtSpecialDayPeriod();
        pattern.setDaysOfWeek(allDays());
        pattern.setSpecialDays(new SpecialDay[0]);
        pattern.setWefTimeOfDay(createDualTimeOfDayExt(0, 0));
        pattern.setTilTimeOfDay(createDualTimeOfDayExt(23, 59));
        return pattern;
    }

    /**
     * @param period the period the time table applies in
     * @return a time table of every day, 00:00 to 23:59, over the period
     */
    public static ExtSpecialDayTimeTable createExtSpecialDayTimeTable(final Period period) {
        final ExtSpecialDayTimeTable table = new ExtSpecialDayTimeTable();
        // The period is converted rather than copied; the conversion builds new date times, so
        // nothing is shared with the caller either.
        table.setTimeFrame(createExtendedPeriod(period));
        table.setTimePattern(createExtSpecialDayPeriod());
        return table;
    }

    /**
     * @return a special date: a holiday on January 1st, every year
     */
    public static SpecialDate createSpecialDate() {
        final DayOfYear day = new DayOfYear();
        day.setMonth(Month.JANUARY);
        day.setDayOfMonth(1);
        final SpecialDate date = new SpecialDate();
        date.setDayOfYear(day);
        date.setType(SpecialDateType.HOL);
        return date;
    }

    // ---------------------------------------------------------------- values

    /**
     * @return an altitude with no value
     */
    public static Altitude createAltitude() {
        return new Altitude();
    }

    /**
     * @return the whole vertical range, from GND (0) to UNL (999)
     */
    public static AltitudeRange createAltRange() {
        final AltitudeRange range = new AltitudeRange();
        range.setMin(AltitudeHelper.FLOOR.copy());
        range.setMax(AltitudeHelper.CEILING.copy());
        return range;
    }

    /**
     * @return a coordinate with no latitude and no longitude
     */
    public static Coordinate createCoordinate() {
        return new Coordinate();
    }

    /**
     * @return an elevation of 0
     */
    public static Elevation createElevation() {
        return createElevation(0);
    }

    /**
     * @param value the elevation
     * @return an elevation of that value
     */
    public static Elevation createElevation(final int value) {
        final Elevation elevation = new Elevation();
        elevation.setValue(value);
        return elevation;
    }

    /**
     * @return an angle of 0
     */
    public static GeoAngle createGeoAngle() {
        return new GeoAngle();
    }

    /**
     * @param value the offset
     * @return an offset of that value
     */
    public static Offset createOffset(final short value) {
        final Offset offset = new Offset();
        offset.setValue(value);
        return offset;
    }

    /**
     * @return a number of passengers of 0
     */
    public static PaxQuantity createPaxQuantity() {
        return new PaxQuantity();
    }

    /**
     * @return a weight of 0
     */
    public static Weight createWeight() {
        return new Weight();
    }

    /**
     * @return a capacity of 0 every week, from Monday 00:00 to Sunday 23:59
     */
    public static PermanentCapacity createPermanentCapacity() {
        // Monday 00:00 to Sunday 23:59 covers the whole week, so the default capacity applies at
        // every time.
        final WeeklyPeriod week = new WeeklyPeriod();
        week.setWefDay(DayOfWeek.MONDAY);
        week.setWefTime(createTimeOfDay(0, 0));
        week.setTilDay(DayOfWeek.SUNDAY);
        week.setTilTime(createTimeOfDay(23, 59));
        final PermanentCapacity capacity = new PermanentCapacity();
        capacity.setWeeklyPeriod(week);
        return capacity;
    }

    /**
     * @param period the validity period
     * @return a capacity of 0 within a copy of the period
     */
    public static TemporaryCapacity createTemporaryCapacity(final Period period) {
        final TemporaryCapacity capacity = new TemporaryCapacity();
        capacity.setValidityPeriod(copy(period));
        return capacity;
    }

    /**
     * @return an empty string, as a model object
     */
    public static StringComplexModelObject createStringComplexModelObject() {
        return new StringComplexModelObject("");
    }

    // ---------------------------------------------------------------- references

    /**
     * @param type the type of the referenced object
     * @return an empty header of that type (a basic point header for a point), with an empty uid and
     *         business id
     */
    public static EnvObjectHeader createEnvObjectRef(final EnvObjectType type) {
        // Both identifiers are set to empty strings at creation rather than left unset; the header
        // class comes from the switch below.
        final EnvObjectHeader ref = newEnvObjectRef(type);
        ref.setUid("");
        ref.setBusinessId("");
        return ref;
    }

    private static EnvObjectHeader newEnvObjectRef(final EnvObjectType type) {
        // Each type passed to createEnvObjectRef needs a case here. Any other type throws
        // IllegalArgumentException, and a null type throws NullPointerException at the switch.
        switch (type) {
            case AERODROME:
                return new AerodromeHeader();
            case AERODROME_SET:
                return new AerodromeSetHeader();
            case AIRBLOCK:
                return new AirblockHeader();
            case AIRCRAFT:
                return new AircraftHeader();
            case AIRSPACE:
                return new AirspaceHeader();
            case FLOW:
                return new FlowHeader();
            case POINT:
                // A point reference is always a basic point header, whatever the kind of point.
                return new BasicPointHeader();
            case REFERENCE_LOCATION:
                return new ReferenceLocationHeader();
            case RESTRICTION:
                return new RestrictionHeader();
            case RESTRICTION_GROUP:
                return new RestrictionGroupHeader();
            case ROUTE:
                return new RouteHeader();
            case OTS_ROUTE:
                return new OtsRouteHeader();
            case TRAFFIC_VOLUME:
                return new TrafficVolumeHeader();
            case TRAFFIC_VOLUME_SET:
                return new TrafficVolumeSetHeader();
            case UNIT:
                return new UnitHeader();
            default:
                throw new IllegalArgumentException("Unknown type " + type);
        }
    }


    // ---------------------------------------------------------------- parts of ENV objects

    /**
     * @return the departure code assignment times of an aerodrome assigning on a timer, with no
     *         time set yet
     */
    public static AerodromeSsrCodeTimes createAerodromeSsrCodeTimesForOnTimer() {
        final AerodromeSsrCodeTimes times = new AerodromeSsrCodeTimes();
        // The two aerodrome code time factories differ only by the departure assignment mode.
        times.setDepartureSsrCodeAssignmentMode(CcamsCodeAssignmentMode.ON_TIMER);
        return times;
    }

    /**
     * @return the departure code assignment times of an aerodrome assigning on request, with no
     *         time set yet
     */
    public static AerodromeSsrCodeTimes createAerodromeSsrCodeTimesForOnRequest() {
        final AerodromeSsrCodeTimes times = new AerodromeSsrCodeTimes();
        times.setDepartureSsrCodeAssignmentMode(CcamsCodeAssignmentMode.ON_REQUEST);
        return times;
    }

    /**
     * @return border code times with an empty unit reference
     */
    public static BorderSsrCodeTimes createBorderSSRCodeTimes() {
        final BorderSsrCodeTimes times = new BorderSsrCodeTimes();
        // The id of border code times is a UNIT reference.
        times.setId(createEnvObjectRef(EnvObjectType.UNIT));
        return times;
    }

    /**
     * @return a code definition with no code range
     */
    public static SsrCodeDefinition createSsrCodeDefinition() {
        final SsrCodeDefinition definition = new SsrCodeDefinition();
        // Lists with no element are set as empty arrays throughout this class, never as null.
        definition.setCodeList(new SsrCodeRange[0]);
        return definition;
    }

    /**
     * @return a code range with no bound set
     */
    public static SsrCodeRange createSsrCodeRange() {
        return new SsrCodeRange();
    }

    /**
     * @return the performance data of an aircraft type, with its three mass levels at 0 and no performance line
     */
    public static AircraftPerformance createAircraftPerformance() {
        final AircraftPerformance performance = new AircraftPerformance();
        performance.setPerformance(new Performance[0]);
        // There are three separate Weight objects, so setting one mass level never changes
        // another.
        performance.setMassLevelLow(new Weight());
        performance.setMassLevelNominal(new Weight());
        performance.setMassLevelHigh(new Weight());
        return performance;
    }

    /**
     * @return a performance line over the whole vertical range
     */
    public static Performance createPerformance() {
        final Performance performance = new Performance();
        performance.setFlightLevelRange(createAltRange());
        return performance;
    }

    /**
     * @param defaultRange whether the block gets the whole vertical range (else no range)
     * @return a block of an empty airspace reference
     */
    public static SpaceBlock createAirspaceBlock(final boolean defaultRange) {
        final SpaceBlock block = new SpaceBlock();
        // This is the same field as in createSpaceBlock; only the type of the empty reference
        // differs.
        block.setAirblock(createEnvObjectRef(EnvObjectType.AIRSPACE));
        // With defaultRange false, the range is left null, not empty.
        block.setRange(defaultRange ? createAltRange() : null);
        return block;
    }

    /**
     * @return a block of an empty airblock reference over the whole vertical range
     */
    public static SpaceBlock createSpaceBlock() {
        final SpaceBlock block = new SpaceBlock();
        block.setAirblock(createEnvObjectRef(EnvObjectType.AIRBLOCK));
        block.setRange(createAltRange());
        return block;
    }

    /**
     * @return a route availability of an airspace: empty route and point references, the whole
     *         vertical range
     */
    public static CdrInfo createCdrInfo() {
        final CdrInfo info = new CdrInfo();
        info.setRouteId(createEnvObjectRef(EnvObjectType.ROUTE));
        // The from and to points get separate references, so filling one leaves the other empty.
        info.setFromPointId(createEnvObjectRef(EnvObjectType.POINT));
        info.setToPointId(createEnvObjectRef(EnvObjectType.POINT));
        info.setAltitudeRange(createAltRange());
        return info;
    }

    /**
     * @param period the period of the state
     * @return an activation over a copy of the period and an open flight level range, with no FUA restriction activation
     */
    public static RsaActivation createRsaActivation(final Period period) {
        final RsaActivation activation = new RsaActivation();
        activation.setApplicability(copy(period));
        activation.setFlRange(createAltRange());
        activation.setFuaRestrictionActivations(new FuaRestrictionActivation[0]);
        return activation;
    }

    /**
     * @return a sector configuration with no activation and no sector
     */
    public static SectorConfiguration createSectorConfiguration() {
        final SectorConfiguration configuration = new SectorConfiguration();
        configuration.setActivation(new ConstrainedWeeklyDayPeriod[0]);
        configuration.setCompositions(new EnvObjectHeader[0]);
        return configuration;
    }

    /**
     * @return the runway information of an aerodrome, with no runway direction
     */
    public static RunwayInfo createRunwayInfo() {
        final RunwayInfo info = new RunwayInfo();
        info.setRunwayDirections(new RunwayDirection[0]);
        return info;
    }

    /**
     * @return flight plan message requirements with no terminal procedure usage
     */
    public static FplMessageRequirements createFplMessageRequirements() {
        final FplMessageRequirements requirements = new FplMessageRequirements();
        requirements.setTpUsage(new ConstrainedWeeklyDayPeriod[0]);
        return requirements;
    }

    /**
     * @return an assigned airspace: an empty airspace reference over the whole vertical range
     */
    public static AssignedAirspace createAssignedAirspace() {
        final AssignedAirspace airspace = new AssignedAirspace();
        airspace.setAsIdentification(createEnvObjectRef(EnvObjectType.AIRSPACE));
        airspace.setAltitudeRange(createAltRange());
        return airspace;
    }

    /**
     * @return a collocated navigation aid with an empty coordinate
     */
    public static CollocatedNavigationAid createCollocatedNavigationAid() {
        final CollocatedNavigationAid aid = new CollocatedNavigationAid();
        aid.setCoordinates(createCoordinate());
        return aid;
    }

    /**
     * @return a flow element at a significant point (an empty point reference)
     */
    public static FlowLocationElement createFlowLocationElement() {
        final FlowLocationElement element = new FlowLocationElement();
        // The element type and the reference type go together: SP with a POINT reference.
        element.setFlowElementType(FlowLocationElementType.SP);
        element.setFlowElemId(createEnvObjectRef(EnvObjectType.POINT));
        return element;
    }

    /**
     * @return a routing with no sequence
     */
    public static FlowRouting createFlowRouting() {
        final FlowRouting routing = new FlowRouting();
        routing.setSequences(new RoutingSequence[0]);
        return routing;
    }

    /**
     * @return a flow of a traffic volume: an empty flow reference, included
     */
    public static TrafficVolumeFlow createTrafficVolumeFlow() {
        final TrafficVolumeFlow flow = new TrafficVolumeFlow();
        flow.setFlowId(createEnvObjectRef(EnvObjectType.FLOW));
        flow.setFlowRole(FlowRole.IN);
        return flow;
    }

    /**
     * @return a delegation of an empty airspace reference, with no applicability yet
     */
    public static AirspaceDelegation createAirspaceDelegation() {
        final AirspaceDelegation delegation = new AirspaceDelegation();
        delegation.setAirspaceId(createEnvObjectRef(EnvObjectType.AIRSPACE));
        delegation.setApplicability(new WeeklyDayTimeTable[0]);
        return delegation;
    }

    /**
     * @return an IFPS error group with no rejection mode
     */
    public static IfpsErrorGroup createIfpsErrorGroup() {
        return new IfpsErrorGroup();
    }

    /**
     * @param period the period of the unit state
     * @return an address applicable over a copy of the period
     */
    public static UnitAddress createUnitAddress(final Period period) {
        final UnitAddress address = new UnitAddress();
        address.setApplicability(copy(period));
        return address;
    }

    /**
     * @param period the period of the unit state
     * @return a relation to an empty unit reference, applicable over a copy of the period
     */
    public static UnitPM createUnitPM(final Period period) {
        final UnitPM unitPm = new UnitPM();
        unitPm.setUnitId(createEnvObjectRef(EnvObjectType.UNIT));
        unitPm.setApplicability(copy(period));
        return unitPm;
    }

    /**
     * @return a point of the complete track of a route: an empty point reference
     */
    public static RoutePointRef createRoutePointRef() {
        final RoutePointRef point = new RoutePointRef();
        point.setUid(createEnvObjectRef(EnvObjectType.POINT));
        return point;
    }

    /**
     * @param period the period of the route state
     * @return a CDR applicability that follows the default (the period, copied)
     */
    public static CdrApplicability createCdrApplicability(final Period period) {
        final CdrApplicability applicability = new CdrApplicability();
        // The applicability starts as following the default, with the period of the route state as
        // that default.
        applicability.setIsDefault(true);
        applicability.setDefaultApplicability(copy(period));
        return applicability;
    }

    /**
     * @param period the period of the route state
     * @return a CDR definition of undefined category over the whole vertical range, with one
     *         default applicability
     */
    public static CdrDefinition createCdrDefinition(final Period period) {
        final CdrDefinition definition = new CdrDefinition();
        definition.setCategory(CdrCategory.UNDEFINED);
        definition.setFlRange(createAltRange());
        // There is exactly one applicability, made from the same period.
        definition.setCdrApplicability(new CdrApplicability[] {createCdrApplicability(period)});
        return definition;
    }

    /**
     * @param period the period of the route state
     * @return a track portion between two empty point references over the whole vertical range,
     *         with no CDR definition
     */
    public static RouteTrackPortion createRouteTrackPortion(final Period period) {
        final RouteTrackPortion portion = new RouteTrackPortion();
        portion.setFirstPoint(createEnvObjectRef(EnvObjectType.POINT));
        portion.setLastPoint(createEnvObjectRef(EnvObjectType.POINT));
        portion.setVerticalLimits(createAltRange());
        portion.setCdrDefinitions(new CdrDefinition[0]);
        return portion;
    }

    /**
     * @param completeTrack the complete track of the route
     * @return a CDR update from the first to the last point of the track (copies of their
     *         references, empty ones for an empty track), over the whole vertical range, during the
     *         current AIRAC cycle
     */
    public static RouteCdrUpdate createRouteCdrUpdate(final RoutePointRef[] completeTrack) {
        final RouteCdrUpdate update = new RouteCdrUpdate();
        // A null or empty track gives empty point references. A one-point track gives two copies
        // of the same reference, first and last. A track point with a null uid throws
        // NullPointerException.
        final boolean empty = completeTrack == null || completeTrack.length == 0;
        update.setFirstPoint(empty ? createEnvObjectRef(EnvObjectType.POINT) : completeTrack[0].getUid().copy());
        update.setLastPoint(empty ? createEnvObjectRef(EnvObjectType.POINT)
                : completeTrack[completeTrack.length - 1].getUid().copy());
        update.setFlRange(createAltRange());
        // AIRAC+1 to AIRAC+2 runs from the release date of the current data release to 28 days
        // later.
        update.setApplicability(createPeriod(1, 2));
        return update;
    }

    /**
     * @return an airblock point given by its coordinate (empty), with an empty point reference for
     *         when it is switched to a significant point
     */
    public static ChmiAirblockPoint createChmiAirblockPoint() {
        final ChmiAirblockPoint point = new ChmiAirblockPoint();
        point.setRef(createEnvObjectRef(EnvObjectType.POINT));
        point.setCoordinate(createCoordinate());
        point.setIsSigPoint(false);
        return point;
    }


    /**
     * @param start the start date of the entry
     * @return an OTMV entry from that date, with no value set
     */
    public static OtmvEntry createOtmvEntry(final DateTime start) {
        final OtmvEntry entry = new OtmvEntry();
        entry.setStart(start);
        return entry;
    }

    /**
     * @param start the start date of its first entry
     * @return an OTMV duration (of 0 minutes) with one entry from that date
     */
    public static OtmvDuration createOtmvDuration(final DateTime start) {
        final OtmvDuration duration = new OtmvDuration();
        // The duration starts with exactly one entry, not an empty list.
        duration.setOtmvEntries(new OtmvEntry[] {createOtmvEntry(start)});
        return duration;
    }

    // ---------------------------------------------------------------- route vertical limits

    /**
     * @param timeFrame the time frame of its applicability, or null for none
     * @return a vertical limit portion over the whole vertical range, applicable every day within a
     *         copy of the time frame (with no applicability for a null time frame)
     */
    public static ChmiVerticalLimitPortion createChmiVerticalLimitPortion(final Period timeFrame) {
        final ChmiVerticalLimitPortion portion = new ChmiVerticalLimitPortion();
        portion.setFlRange(createAltRange());
        // A null time frame leaves the applicability unset rather than making an empty one.
        if (timeFrame != null) {
            portion.setApplicability(createSpecialDayTimeTable(timeFrame));
        }
        return portion;
    }

    /**
     * @param timeFrame the time frame of its first vertical limit
     * @return a track portion with two empty point references and one vertical limit portion
     */
    public static ChmiTrackPortionWithVerticalLimits createChmiTrackPortionWithVerticalLimits(final Period timeFrame) {
        // This is built on the empty portion, then given one limit over the same time frame, so
        // the two factory methods differ only by that limit.
        final ChmiTrackPortionWithVerticalLimits portion = createEmptyChmiTrackPortionWithVerticalLimits(timeFrame);
        portion.setChmiVerticalLimitPortion(new ChmiVerticalLimitPortion[] {createChmiVerticalLimitPortion(timeFrame)});
        return portion;
    }

    /**
     * @param timeFrame the time frame of the portion (not used: an empty portion has no vertical
     *        limit yet)
     * @return a track portion with two empty point references and no vertical limit portion
     */
    public static ChmiTrackPortionWithVerticalLimits createEmptyChmiTrackPortionWithVerticalLimits(final Period timeFrame) {
        final ChmiTrackPortionWithVerticalLimits portion = new ChmiTrackPortionWithVerticalLimits();
        portion.setFirstPoint(createEnvObjectRef(EnvObjectType.POINT));
        portion.setLastPoint(createEnvObjectRef(EnvObjectType.POINT));
        portion.setChmiVerticalLimitPortion(new ChmiVerticalLimitPortion[0]);
        return portion;
    }
}
