package selveria.cfmu.stubs.cua;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.task.env.as.AvailabilityExpansion;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DailyTimeTable;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.DualTimeOfDayExt;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.ExtendedDatesPair;
import selveria.cfmu.cua.domain.ExtendedPeriod;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;
import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.WeeklyDayPeriod;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;
import selveria.cfmu.cua.domain.WeeklyPeriod;
import selveria.cfmu.cua.domain.WeeklyTimeTable;
import selveria.cfmu.cua.domain.env.BooleanStatus;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.ExpandedWeeklyTimeTables;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.common.ExpandResult;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.AbstractTrackPortion;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;
import selveria.cfmu.cua.domain.env.rt.CdrExpandResult;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.ut.NonCoUnitState;
import selveria.cfmu.common.em.AbstractModelObject;

/**
 * STAND-IN part of the CUA server (see CuaServer): the restriction, route and OTS computations
 * (applicability and CDR expansion, operational goal text, restrictions naming a route, OTS track
 * check), worked out from what it is given and from the
 * objects of EnvObjectArea.
 */
public class RsRtArea extends CuaServerArea {

    /**
     * @param server the server the area belongs to
     */
    public RsRtArea(CuaServer server) {
        super(server);
    }

    /**
     * Expands the basic applicabilities of a restriction state over a period, as an airspace's
     * availability is expanded (AvailabilityExpansion).
     *
     * @param state the restriction state
     * @param period the period of the expansion
     * @return the expansion
     */
    public synchronized ExpandResult expandApplicability(AbstractRestrictionState state, Period period) {
        List<ConstrainedWeeklyDayPeriod> rows = AvailabilityExpansion.expand(state.getEventApplicabilities(), period);
        ExpandResult result = new ExpandResult();
        result.setStatus(status(true, null));
        result.setApplicability(rows.toArray(new ConstrainedWeeklyDayPeriod[rows.size()]));
        // no special day is resolved, so no country's holidays were used: an empty reference
        UnitHeader noHolidays = new UnitHeader();
        noHolidays.setBusinessId("");
        result.setHolidayUnit(noHolidays);
        return result.copy();
    }

    /**
     * Writes the operational goal of a restriction state from its type, basic applicabilities and
     * description.
     *
     * @param state the restriction state
     * @return the operational goal text
     */
    public synchronized String generateOperationalGoal(AbstractRestrictionState state) {
        StringBuilder text = new StringBuilder();
        text.append(state.getRestrictionType() == null ? "Restriction" : "Type " + state.getRestrictionType()
                + " restriction");
        if (state.getPeriod() != null) {
            text.append(" valid ").append(describe(state.getPeriod()));
        }
        if (state.getEventApplicabilities() != null) {
            for (ExtSpecialDayTimeTable table : state.getEventApplicabilities()) {
                Period frame = concrete(table.getTimeFrame());
                text.append(", applicable");
                if (frame != null) {
                    text.append(' ').append(describe(frame));
                }
                if (table.getTimePattern() != null) {
                    text.append(' ').append(describe(table.getTimePattern().getDaysOfWeek(),
                            standard(table.getTimePattern().getWefTimeOfDay()),
                            standard(table.getTimePattern().getTilTimeOfDay())));
                }
            }
        }
        text.append('.');
        if (state.getTextualDescription() != null && state.getTextualDescription().trim().length() > 0) {
            text.append(' ').append(state.getTextualDescription().trim());
        }
        return text.toString();
    }

    /**
     * Expands the CDR applicabilities of a route portion over a period: each CDR definition gets
     * its applicabilities, cut to the period, as weekly time tables. The country is that of the
     * unit whose related routes hold the portion in the period (a unit header with an empty id
     * when none).
     *
     * @param drId the data release
     * @param route the route
     * @param portion the route portion
     * @param period the period of the expansion
     * @return the expansion (copies of the definitions)
     */
    public synchronized CdrExpandResult expandPortion(String drId, EnvObjectHeader route, RouteTrackPortion portion,
            Period period) {
        CdrExpandResult result = new CdrExpandResult();
        result.setCountryUnit(countryOf(drId, route, portion, period));
        if (portion.getCdrDefinitions() == null || portion.getCdrDefinitions().length == 0) {
            result.setStatus(status(false, "The portion has no CDR definition."));
            return result;
        }
        CdrDefinition[] definitions = new CdrDefinition[portion.getCdrDefinitions().length];
        for (int i = 0; i < definitions.length; i++) {
            definitions[i] = (CdrDefinition) portion.getCdrDefinitions()[i].copy();
            expand(definitions[i], period);
        }
        result.setCdrDefinitions(definitions);
        result.setStatus(status(true, null));
        return result;
    }

    /**
     * Expands every route portion (up and down) of every state of a stored route over a period.
     *
     * @param drId the data release
     * @param ref the route
     * @param period the period of the expansion
     * @return a copy of the route with its CDR definitions expanded
     */
    public synchronized EnvObject expandAllPortions(String drId, EnvObjectHeader ref, Period period) {
        EnvObject route = getServer().area(EnvEditionArea.class).load(drId, ref);
        for (EnvObjectState state : EnvEditionArea.states(route)) {
            if (state instanceof AbstractRouteState) {
                expand(((AbstractRouteState) state).getTrackPortionsUp(), period);
                expand(((AbstractRouteState) state).getTrackPortionsDown(), period);
            }
        }
        return route;
    }

    /**
     * @param drId the data release
     * @param period the period looked at
     * @param route the route
     * @return the headers of the restrictions with a state in the period that names the route
     */
    public synchronized List<EnvObjectHeader> restrictionsNaming(String drId, Period period, EnvObjectHeader route) {
        EnvObjectHeader stored = getServer().area(EnvObjectArea.class).getHeader(drId, route);
        String uid = stored == null ? route.getUid() : stored.getUid();
        List<EnvObjectHeader> found = new ArrayList<EnvObjectHeader>();
        for (EnvObjectArea.Entry entry : getServer().area(EnvObjectArea.class).entries(drId)) {
            if (EnvObjectHeaderHelper.getType(entry.getHeader()) != EnvObjectType.RESTRICTION) {
                continue;
            }
            for (EnvObjectState state : EnvEditionArea.states(entry.getObject())) {
                if ((period == null || intersection(state.getPeriod(), period) != null)
                        && names(state, uid, new IdentityHashMap<Object, Object>())) {
                    found.add(entry.getHeader());
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Checks a typed OTS track: each word (blank, comma or dash separated) must be the id of a
     * point of the release.
     *
     * @param drId the data release
     * @param text the typed track
     * @param recognised the points found, in track order (filled)
     * @param notRecognised the words that are no point id (filled)
     */
    public synchronized void checkOtsTrack(String drId, String text, List<EnvObjectHeader> recognised,
            List<String> notRecognised) {
        List<EnvObjectHeader> points = getServer().area(EnvObjectArea.class).list(drId, EnvObjectType.POINT);
        for (String word : text.trim().split("[\\s,\\-]+")) {
            if (word.length() == 0) {
                continue;
            }
            EnvObjectHeader match = null;
            for (EnvObjectHeader point : points) {
                if (word.equalsIgnoreCase(EnvObjectHeaderHelper.getBusinessId(point))) {
                    match = point;
                    break;
                }
            }
            if (match == null) {
                notRecognised.add(word);
            } else {
                recognised.add(match.copy());
            }
        }
    }

    private EnvObjectHeader countryOf(String drId, EnvObjectHeader route, RouteTrackPortion portion, Period period) {
        EnvObjectHeader stored = getServer().area(EnvObjectArea.class).getHeader(drId, route);
        for (EnvObjectArea.Entry entry : getServer().area(EnvObjectArea.class).entries(drId)) {
            for (EnvObjectState state : EnvEditionArea.states(entry.getObject())) {
                if (!(state instanceof NonCoUnitState) || ((NonCoUnitState<?>) state).getRelatedRoutes() == null
                        || intersection(state.getPeriod(), period) == null) {
                    continue;
                }
                for (CdrInfo cdr : ((NonCoUnitState<?>) state).getRelatedRoutes()) {
                    if (stored != null && sameUid(cdr.getRouteId(), stored)
                            && sameUid(cdr.getFromPointId(), portion.getFirstPoint())
                            && sameUid(cdr.getToPointId(), portion.getLastPoint())
                            && ((NonCoUnitState<?>) state).getCountry() != null) {
                        return ((NonCoUnitState<?>) state).getCountry().copy();
                    }
                }
            }
        }
        UnitHeader none = new UnitHeader();
        none.setBusinessId("");
        return none;
    }

    private static boolean sameUid(EnvObjectHeader a, EnvObjectHeader b) {
        return a != null && b != null && a.getUid() != null && a.getUid().equals(b.getUid());
    }

    private void expand(AbstractTrackPortion[] portions, Period period) {
        if (portions == null) {
            return;
        }
        for (AbstractTrackPortion portion : portions) {
            if (portion instanceof RouteTrackPortion && ((RouteTrackPortion) portion).getCdrDefinitions() != null) {
                for (CdrDefinition definition : ((RouteTrackPortion) portion).getCdrDefinitions()) {
                    expand(definition, period);
                }
            }
        }
    }

    /**
     * Fills the full expanded applicability of a definition with its applicabilities cut to the
     * period, and the same as weekly rows (one per applicability) and daily rows (one per day of
     * the week).
     */
    private void expand(CdrDefinition definition, Period period) {
        List<WeeklyDayTimeTable> tables = new ArrayList<WeeklyDayTimeTable>();
        List<WeeklyTimeTable> weekly = new ArrayList<WeeklyTimeTable>();
        List<DailyTimeTable> daily = new ArrayList<DailyTimeTable>();
        if (definition.getCdrApplicability() != null) {
            for (CdrApplicability applicability : definition.getCdrApplicability()) {
                WeeklyDayPeriod pattern = new WeeklyDayPeriod();
                Period within;
                if (applicability.getIsDefault()) {
                    within = intersection(applicability.getDefaultApplicability(), period);
                    pattern.setDaysOfWeek(DayOfWeek.values());
                } else {
                    SpecialDayTimeTable table = applicability.getApplicability();
                    if (table == null) {
                        continue;
                    }
                    within = intersection(table.getTimeFrame(), period);
                    if (table.getTimePattern() != null) {
                        pattern.setDaysOfWeek(table.getTimePattern().getDaysOfWeek());
                        pattern.setWef(table.getTimePattern().getWefTime());
                        pattern.setTil(table.getTimePattern().getTilTime());
                    }
                }
                if (within != null) {
                    WeeklyDayTimeTable expanded = new WeeklyDayTimeTable();
                    expanded.setTimeFrame(within);
                    expanded.setTimePattern(new WeeklyDayPeriod[] {pattern});
                    tables.add(expanded);
                    WeeklyTimeTable week = new WeeklyTimeTable();
                    week.setTimeFrame(within.copy());
                    week.setTimePattern(pattern);
                    weekly.add(week);
                    for (DayOfWeek day : pattern.getDaysOfWeek() == null ? new DayOfWeek[0] : pattern.getDaysOfWeek()) {
                        WeeklyPeriod hours = new WeeklyPeriod();
                        hours.setWefDay(day);
                        hours.setWefTime(pattern.getWef());
                        hours.setTilDay(day);
                        hours.setTilTime(pattern.getTil());
                        DailyTimeTable row = new DailyTimeTable();
                        row.setTimeFrame(within.copy());
                        row.setTimePattern(hours);
                        daily.add(row);
                    }
                }
            }
        }
        definition.setFullExpandedApplicability(tables.toArray(new WeeklyDayTimeTable[tables.size()]));
        ExpandedWeeklyTimeTables expanded = new ExpandedWeeklyTimeTables();
        expanded.setWpApplicability(weekly.toArray(new WeeklyTimeTable[weekly.size()]));
        expanded.setDpApplicability(daily.toArray(new DailyTimeTable[daily.size()]));
        definition.setExpandedApplicability(expanded);
    }

    /** @return the common part of two periods (a null bound is open), null when they do not overlap */
    public static Period intersection(Period a, Period b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? null : b.copy()) : a.copy();
        }
        DateTime start = later(a.getStart(), b.getStart());
        DateTime end = a.getEnd() == null ? b.getEnd()
                : b.getEnd() == null ? a.getEnd() : (a.getEnd().before(b.getEnd()) ? a.getEnd() : b.getEnd());
        if (start != null && end != null && !start.before(end)) {
            return null;
        }
        Period result = new Period();
        result.setStart(start == null ? null : (DateTime) start.clone());
        result.setEnd(end == null ? null : (DateTime) end.clone());
        return result;
    }

    /** @return the period of a time frame given by concrete dates, null when it is given otherwise */
    private static Period concrete(ExtendedPeriod frame) {
        ExtendedDatesPair dates = frame == null ? null : frame.getExtendedDatesPair();
        if (dates == null || dates.getWef() == null || dates.getTil() == null
                || dates.getWef().getConcrete() == null || dates.getTil().getConcrete() == null) {
            return null;
        }
        Period period = new Period();
        period.setStart(dates.getWef().getConcrete());
        period.setEnd(dates.getTil().getConcrete());
        return period;
    }

    /** @return the standard time of day of a time, null when it is given otherwise */
    private static TimeOfDay standard(DualTimeOfDayExt time) {
        return time == null || time.getSingle() == null ? null : time.getSingle().getStandard();
    }

    private static DateTime later(DateTime a, DateTime b) {
        if (a == null) {
            return b;
        }
        return b == null || a.after(b) ? a : b;
    }

    /** @return true when an object graph holds a header with that uid */
    private static boolean names(Object value, String uid, Map<Object, Object> seen) {
        if (value == null || uid == null || seen.put(value, value) != null) {
            return false;
        }
        if (value instanceof EnvObjectHeader) {
            return uid.equals(((EnvObjectHeader) value).getUid());
        }
        if (value instanceof Object[]) {
            for (Object element : (Object[]) value) {
                if (names(element, uid, seen)) {
                    return true;
                }
            }
            return false;
        }
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                if (names(element, uid, seen)) {
                    return true;
                }
            }
            return false;
        }
        if (!(value instanceof AbstractModelObject)) {
            return false;
        }
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (names(field.get(value), uid, seen)) {
                        return true;
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return false;
    }

    private static BooleanStatus status(boolean ok, String description) {
        BooleanStatus status = new BooleanStatus();
        status.setStatus(ok);
        status.setDescription(description);
        return status;
    }

    private static String describe(Period period) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "from " + (period.getStart() == null ? "EPOCH" : format.format(period.getStart())) + " to "
                + (period.getEnd() == null ? "ETERNITY" : format.format(period.getEnd()));
    }

    private static String describe(DayOfWeek[] days, TimeOfDay wef, TimeOfDay til) {
        StringBuilder text = new StringBuilder();
        if (days != null) {
            for (DayOfWeek day : days) {
                text.append(day).append(' ');
            }
        }
        text.append(describe(wef)).append('-').append(describe(til));
        return text.toString();
    }

    private static String describe(TimeOfDay time) {
        return time == null ? "" : String.format("%02d:%02d", time.getHour(), time.getMinute());
    }
}
