/*
 * Converts route applicability data between the weekday and special-day timetable model and
 * GeneralDay values, and maps route classes to their RouteType and displayed id. The two
 * applicability convert methods start from a row's existing timetable and set the chosen weekdays.
 * When weekdays are chosen they drop BFRI and WRK special days the row already lists, and they
 * fill missing times; they call the GeneralDay convert to detect those special days.
 * isDefaultLegal checks flight-level overlap with existing definitions before a default is
 * allowed. All methods are static and keep no state.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.env.rt.GeneralDay;
import selveria.cfmu.chmi.util.AiracHelper;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.ExtendedSpecialDay;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDay;
import selveria.cfmu.cua.domain.SpecialDayPeriodList;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.rt.AirRoute;
import selveria.cfmu.cua.domain.env.rt.CdrApplicability;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;
import selveria.cfmu.cua.domain.env.rt.EnRoute;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.PtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.SstRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;

import java.util.ArrayList;
import java.util.List;

public class RouteHelper {

    /**
     * The private constructor keeps the helper from being instantiated; every method is called
     * statically.
     */
    private RouteHelper() {
        super();
    }

    /**
     * Maps a route class to the text of its RouteType by exact class identity, so a subclass of a
     * listed route class is rejected. EnRoute, which getRouteType accepts, falls through to the
     * IllegalArgumentException here.
     */
    public static String getVisibleRouteType(Class<?> routeTypeClass) {
        if (routeTypeClass == AirRoute.class)
            return RouteType.AR.toString();
        else if (routeTypeClass == SstRoute.class)
            return RouteType.SST.toString();
        else if (routeTypeClass == OtsRoute.class)
            return RouteType.OTS.toString();
        else if (routeTypeClass == StarRoute.class)
            return RouteType.STAR.toString();
        else if (routeTypeClass == SidRoute.class)
            return RouteType.SID.toString();
        else if (routeTypeClass == IapRoute.class)
            return RouteType.IAP.toString();
        else if (routeTypeClass == PtsRoute.class)
            return RouteType.PTS.toString();
        else
            throw new IllegalArgumentException("Wrong subtype class");
    }

    /**
     * Same class-to-type mapping as getVisibleRouteType, but it returns the enum itself and also
     * accepts EnRoute, which maps to AR like AirRoute. Any other class, or null, raises
     * IllegalArgumentException.
     */
    public static RouteType getRouteType(Class<?> routeTypeClass) {
        if (routeTypeClass == AirRoute.class)
            return RouteType.AR;
        else if (routeTypeClass == SstRoute.class)
            return RouteType.SST;
        else if (routeTypeClass == OtsRoute.class)
            return RouteType.OTS;
        else if (routeTypeClass == StarRoute.class)
            return RouteType.STAR;
        else if (routeTypeClass == SidRoute.class)
            return RouteType.SID;
        else if (routeTypeClass == IapRoute.class)
            return RouteType.IAP;
        else if (routeTypeClass == PtsRoute.class)
            return RouteType.PTS;
        else if (routeTypeClass == EnRoute.class)
            return RouteType.AR;
        else
            throw new IllegalArgumentException("Wrong subtype class");
    }

    /**
     * Builds a new non-default CdrApplicability whose weekdays are the entries of chmi and whose
     * timetable comes from rowObject, or a blank one over period when rowObject has none. Returns
     * null when chmi is null; otherwise rowObject must be non-null because its applicability is
     * read. Example: chmi [MONDAY, FRIDAY] on a row listing HOL and BFRI gives days [MONDAY,
     * FRIDAY] and special days [HOL], provided ExtendedSpecialDay.equals matches the BFRI instance
     * made below.
     */
    public static CdrApplicability convert(CdrApplicability rowObject, DayOfWeek[] chmi, Period period) {
        CdrApplicability cua = null;
        boolean isDefault = false;
        if (chmi != null) {
            cua = new CdrApplicability();
            List<DayOfWeek> weekDays = new ArrayList<DayOfWeek>();
            // Copies only the seven named weekdays in their given order; null or other entries are
            // dropped, and duplicates are kept.
            for (int i = 0; i < chmi.length; i++) {
                if (chmi[i] == DayOfWeek.MONDAY) {
                    weekDays.add(DayOfWeek.MONDAY);
                } else if (chmi[i] == DayOfWeek.TUESDAY) {
                    weekDays.add(DayOfWeek.TUESDAY);
                } else if (chmi[i] == DayOfWeek.WEDNESDAY) {
                    weekDays.add(DayOfWeek.WEDNESDAY);
                } else if (chmi[i] == DayOfWeek.THURSDAY) {
                    weekDays.add(DayOfWeek.THURSDAY);
                } else if (chmi[i] == DayOfWeek.FRIDAY) {
                    weekDays.add(DayOfWeek.FRIDAY);
                } else if (chmi[i] == DayOfWeek.SATURDAY) {
                    weekDays.add(DayOfWeek.SATURDAY);
                } else if (chmi[i] == DayOfWeek.SUNDAY) {
                    weekDays.add(DayOfWeek.SUNDAY);
                }
            }

            // isDefault stays false in this method, so this block runs whenever chmi is non-null
            // and the result is always marked non-default.
            if (!isDefault) {
                cua.setIsDefault(false);
                cua.setDefaultApplicability(null);
                // Sized to the collected days, so an empty chmi yields an empty days array rather
                // than null.
                DayOfWeek[] cuaDaysofWeekArray = new DayOfWeek[weekDays.size()];
                if (weekDays.size() > 0) {
                    weekDays.toArray(cuaDaysofWeekArray);
                }
                SpecialDayTimeTable appl;
                // A missing timetable is replaced by an empty one covering period, so the time
                // pattern below can be filled.
                if (rowObject.getApplicability() == null) {
                    appl = ComplexModelObjectFactory.createEmptySpecialDayTimeTable(period);
                } else {
                    appl = rowObject.getApplicability();
                }
                ExtendedSpecialDay[] cuaSpecialDaysArray = new ExtendedSpecialDay[0];
                if (rowObject.getApplicability() != null) {
                    cuaSpecialDaysArray = rowObject.getApplicability().getTimePattern().getSpecialDays();
                }

                // Choosing weekdays clears the BFRI special day when the row's current
                // applicability, read as GeneralDay values, holds BFR. The lookup sees the row as
                // it was before this method edits it. Removal goes through
                // ExtendedSpecialDay.equals against this fresh instance.
                if (weekDays.size() > 0 && contains(convert(rowObject), GeneralDay.BFR)) {
                    ExtendedSpecialDay bfri = new ExtendedSpecialDay();
                    bfri.setDay(SpecialDay.BFRI);
                    cuaSpecialDaysArray = addOrRemove(cuaSpecialDaysArray, bfri, false);
                }

                // Same rule for WRK: with weekdays chosen, an existing WRK special day is dropped.
                if (weekDays.size() > 0 && contains(convert(rowObject), GeneralDay.WRK)) {
                    ExtendedSpecialDay wrk = new ExtendedSpecialDay();
                    wrk.setDay(SpecialDay.WRK);
                    cuaSpecialDaysArray = addOrRemove(cuaSpecialDaysArray, wrk, false);
                }

                SpecialDayTimeTable applicability = new SpecialDayTimeTable();
                applicability.setTimeFrame(appl.getTimeFrame());
                // The time pattern is changed in place. When rowObject had a timetable, its own
                // pattern object is edited and then shared by the new table, so the row sees the
                // new days too.
                appl.getTimePattern().setSpecialDays(cuaSpecialDaysArray);
                appl.getTimePattern().setDaysOfWeek(cuaDaysofWeekArray);
                // Missing til and wef times are filled with a fresh time of day from the factory,
                // so the result carries no null times for these two fields.
                appl.getTimePattern().setTilTime(
                        appl.getTimePattern().getTilTime() != null ? appl.getTimePattern().getTilTime() : ComplexModelObjectFactory
                                .createTimeOfDay());
                appl.getTimePattern().setWefTime(
                        appl.getTimePattern().getWefTime() != null ? appl.getTimePattern().getWefTime() : ComplexModelObjectFactory
                                .createTimeOfDay());
                applicability.setTimePattern(appl.getTimePattern());
                cua.setApplicability(applicability);
            }
        }
        return cua;
    }

    /**
     * Same conversion as the CdrApplicability overload but on a bare timetable; it returns the
     * fresh table created below, or null when chmi is null. A null rowObject is allowed: a blank
     * timetable over period is used and no special days start out.
     */
    public static SpecialDayTimeTable convert(SpecialDayTimeTable rowObject, DayOfWeek[] chmi, Period period) {
        SpecialDayTimeTable cua = null;
        if (chmi != null) {
            cua = new SpecialDayTimeTable();
            List<DayOfWeek> weekDays = new ArrayList<DayOfWeek>();
            for (int i = 0; i < chmi.length; i++) {
                if (chmi[i] == DayOfWeek.MONDAY) {
                    weekDays.add(DayOfWeek.MONDAY);
                } else if (chmi[i] == DayOfWeek.TUESDAY) {
                    weekDays.add(DayOfWeek.TUESDAY);
                } else if (chmi[i] == DayOfWeek.WEDNESDAY) {
                    weekDays.add(DayOfWeek.WEDNESDAY);
                } else if (chmi[i] == DayOfWeek.THURSDAY) {
                    weekDays.add(DayOfWeek.THURSDAY);
                } else if (chmi[i] == DayOfWeek.FRIDAY) {
                    weekDays.add(DayOfWeek.FRIDAY);
                } else if (chmi[i] == DayOfWeek.SATURDAY) {
                    weekDays.add(DayOfWeek.SATURDAY);
                } else if (chmi[i] == DayOfWeek.SUNDAY) {
                    weekDays.add(DayOfWeek.SUNDAY);
                }
            }

            DayOfWeek[] cuaDaysofWeekArray = new DayOfWeek[weekDays.size()];
            if (weekDays.size() > 0) {
                weekDays.toArray(cuaDaysofWeekArray);
            }
            SpecialDayTimeTable appl;
            if (rowObject == null) {
                appl = ComplexModelObjectFactory.createEmptySpecialDayTimeTable(period);
            } else {
                appl = rowObject;
            }
            ExtendedSpecialDay[] cuaSpecialDaysArray = new ExtendedSpecialDay[0];
            if (rowObject != null) {
                cuaSpecialDaysArray = rowObject.getTimePattern().getSpecialDays();
            }

            // With a null rowObject, convert(null) wraps a null timetable and returns an empty
            // array, so contains is false and nothing is removed.
            if (weekDays.size() > 0 && contains(convert(rowObject), GeneralDay.BFR)) {
                ExtendedSpecialDay bfri = new ExtendedSpecialDay();
                bfri.setDay(SpecialDay.BFRI);
                cuaSpecialDaysArray = addOrRemove(cuaSpecialDaysArray, bfri, false);
            }

            if (weekDays.size() > 0 && contains(convert(rowObject), GeneralDay.WRK)) {
                ExtendedSpecialDay wrk = new ExtendedSpecialDay();
                wrk.setDay(SpecialDay.WRK);
                cuaSpecialDaysArray = addOrRemove(cuaSpecialDaysArray, wrk, false);
            }

            // applicability is the same object as cua, so the settings below go straight into the
            // returned table.
            SpecialDayTimeTable applicability = cua;
            applicability.setTimeFrame(appl.getTimeFrame());
            // As in the other overload, a non-null rowObject's time pattern is edited in place and
            // shared with the result.
            appl.getTimePattern().setSpecialDays(cuaSpecialDaysArray);
            appl.getTimePattern().setDaysOfWeek(cuaDaysofWeekArray);
            appl.getTimePattern()
                    .setTilTime(
                            appl.getTimePattern().getTilTime() != null ? appl.getTimePattern().getTilTime() : ComplexModelObjectFactory
                                    .createTimeOfDay());
            appl.getTimePattern()
                    .setWefTime(
                            appl.getTimePattern().getWefTime() != null ? appl.getTimePattern().getWefTime() : ComplexModelObjectFactory
                                    .createTimeOfDay());
            applicability.setTimePattern(appl.getTimePattern());
        }
        return cua;
    }

    /**
     * Wraps the timetable in a non-default CdrApplicability so the GeneralDay mapping is kept in
     * one place; a null table gives an empty array.
     */
    public static GeneralDay[] convert(SpecialDayTimeTable cua) {
        CdrApplicability appl = new CdrApplicability();
        appl.setIsDefault(false);
        appl.setApplicability(cua);

        return convert(appl);
    }

    /**
     * Same wrapping as convert(SpecialDayTimeTable), delegating to the CdrApplicability overload;
     * a null table gives an empty array.
     */
    public static DayOfWeek[] convertToDaysOfWeek(SpecialDayTimeTable cua) {
        CdrApplicability appl = new CdrApplicability();
        appl.setIsDefault(false);
        appl.setApplicability(cua);

        return convertToDaysOfWeek(appl);
    }

    /**
     * Flattens an applicability into GeneralDay values. Null input gives null, a default one gives
     * just DEF, and otherwise the weekdays come first in stored order, followed by the special
     * days. Example: days [MONDAY, SUNDAY] with special days [HOL, WRK] give [MON, SUN, HOL, WRK].
     */
    public static GeneralDay[] convert(CdrApplicability cua) {
        GeneralDay[] array = null;
        if (cua != null) {
            List<GeneralDay> generalDays = new ArrayList<GeneralDay>();
            if (cua.getIsDefault()) {
                generalDays.add(GeneralDay.DEF);
            } else {
                if (cua.getApplicability() != null) {
                    // The time pattern's days array and special-days array must be non-null, since
                    // both are iterated directly.
                    SpecialDayPeriodList periodList = cua.getApplicability().getTimePattern();
                    DayOfWeek[] weekDays = periodList.getDaysOfWeek();
                    for (DayOfWeek day : weekDays) {
                        if (day == DayOfWeek.MONDAY) {
                            generalDays.add(GeneralDay.MON);
                        } else if (day == DayOfWeek.TUESDAY) {
                            generalDays.add(GeneralDay.TUE);
                        } else if (day == DayOfWeek.WEDNESDAY) {
                            generalDays.add(GeneralDay.WED);
                        } else if (day == DayOfWeek.THURSDAY) {
                            generalDays.add(GeneralDay.THU);
                        } else if (day == DayOfWeek.FRIDAY) {
                            generalDays.add(GeneralDay.FRI);
                        } else if (day == DayOfWeek.SATURDAY) {
                            generalDays.add(GeneralDay.SAT);
                        } else if (day == DayOfWeek.SUNDAY) {
                            generalDays.add(GeneralDay.SUN);
                        }
                    }
                    // Only HOL, DBH, DAH, BFRI and WRK are mapped, with BFRI becoming BFR; any
                    // other special day is skipped.
                    ExtendedSpecialDay[] specialDays = periodList.getSpecialDays();
                    for (ExtendedSpecialDay day : specialDays) {
                        if (day.getDay() == SpecialDay.HOL) {
                            generalDays.add(GeneralDay.HOL);
                        } else if (day.getDay() == SpecialDay.DBH) {
                            generalDays.add(GeneralDay.DBH);
                        } else if (day.getDay() == SpecialDay.DAH) {
                            generalDays.add(GeneralDay.DAH);
                        } else if (day.getDay() == SpecialDay.BFRI) {
                            generalDays.add(GeneralDay.BFR);
                        } else if (day.getDay() == SpecialDay.WRK) {
                            generalDays.add(GeneralDay.WRK);
                        }
                    }
                }
            }
            array = new GeneralDay[generalDays.size()];
            generalDays.toArray(array);
        }
        return array;
    }

    /**
     * Returns the stored weekdays: null for null input, and an empty array for a default or
     * timetable-less applicability. Otherwise it returns only the seven named days, in stored
     * order.
     */
    public static DayOfWeek[] convertToDaysOfWeek(CdrApplicability cua) {
        DayOfWeek[] array = null;
        if (cua != null) {
            List<DayOfWeek> days = new ArrayList<DayOfWeek>();
            if (!cua.getIsDefault()) {
                if (cua.getApplicability() != null) {
                    SpecialDayPeriodList periodList = cua.getApplicability().getTimePattern();
                    DayOfWeek[] weekDays = periodList.getDaysOfWeek();
                    for (DayOfWeek day : weekDays) {
                        if (day == DayOfWeek.MONDAY) {
                            days.add(DayOfWeek.MONDAY);
                        } else if (day == DayOfWeek.TUESDAY) {
                            days.add(DayOfWeek.TUESDAY);
                        } else if (day == DayOfWeek.WEDNESDAY) {
                            days.add(DayOfWeek.WEDNESDAY);
                        } else if (day == DayOfWeek.THURSDAY) {
                            days.add(DayOfWeek.THURSDAY);
                        } else if (day == DayOfWeek.FRIDAY) {
                            days.add(DayOfWeek.FRIDAY);
                        } else if (day == DayOfWeek.SATURDAY) {
                            days.add(DayOfWeek.SATURDAY);
                        } else if (day == DayOfWeek.SUNDAY) {
                            days.add(DayOfWeek.SUNDAY);
                        }
                    }
                }
            }
            array = new DayOfWeek[days.size()];
            days.toArray(array);
        }
        return array;
    }

    /**
     * Picks the id to show for a route by exact class: the ICAO id, except that STAR and SID
     * routes fall back to the non-ICAO id when the ICAO id is null. Unlisted classes, IapRoute
     * included, throw IllegalArgumentException, and a null route fails on getClass.
     */
    public static String getVisibleRouteId(Route object) {
        if (object.getClass() == AirRoute.class)
            return ((AirRoute) object).getIcaoId();
        else if (object.getClass() == SstRoute.class)
            return ((SstRoute) object).getIcaoId();
        else if (object.getClass() == OtsRoute.class)
            return ((OtsRoute) object).getIcaoId();
        else if (object.getClass() == StarRoute.class)
            return ((StarRoute) object).getIcaoId() == null ? ((StarRoute) object).getNonIcaoId() : ((StarRoute) object)
                    .getIcaoId();
        else if (object.getClass() == SidRoute.class)
            return ((SidRoute) object).getIcaoId() == null ? ((SidRoute) object).getNonIcaoId() : ((SidRoute) object)
                    .getIcaoId();
        else if (object.getClass() == PtsRoute.class)
            return ((PtsRoute) object).getIcaoId();
        else
            throw new IllegalArgumentException("Wrong subtype class");
    }

    /**
     * Tests membership by identity, which is enough for enum values; a null array gives false, and
     * the labelled break stops at the first match.
     */
    public static Boolean contains(GeneralDay[] array, GeneralDay element) {
        boolean contains = false;
        if (array != null) {
            fe: for (GeneralDay day : array) {
                if (element == day) {
                    contains = true;
                    break fe;
                }
            }
        }
        return new Boolean(contains);
    }

    /**
     * Returns a new array and leaves current unchanged; a null current counts as empty. Adding
     * first removes one equal entry and then appends, so an element already present moves to the
     * end instead of doubling. Removing drops only the first equal entry, using
     * ExtendedSpecialDay.equals.
     */
    public static ExtendedSpecialDay[] addOrRemove(ExtendedSpecialDay[] current, ExtendedSpecialDay toAddOrRemove, boolean add) {
        List<ExtendedSpecialDay> list = new ArrayList<ExtendedSpecialDay>();
        for(int i = 0; current != null && i< current.length; i++){
            list.add(current[i]);
        }
        if (add) {
            list.remove(toAddOrRemove);
            list.add(toAddOrRemove);
        } else {
            list.remove(toAddOrRemove);
        }
        return list.toArray(new ExtendedSpecialDay[list.size()]);
    }

    /**
     * Unlike the ExtendedSpecialDay overload, add appends without removing first, so adding a day
     * already present lists it twice; remove drops one occurrence.
     */
    public static DayOfWeek[] addOrRemove(DayOfWeek[] current, DayOfWeek toAddOrRemove, boolean add) {
        List<DayOfWeek> list = new ArrayList<DayOfWeek>();
        for(int i = 0; current != null && i< current.length; i++){
            list.add(current[i]);
        }
        if (add) {
            list.add(toAddOrRemove);
        } else {
            list.remove(toAddOrRemove);
        }
        return list.toArray(new DayOfWeek[list.size()]);
    }

    /**
     * A new default definition is refused when any existing definition on the portion overlaps its
     * flight-level range and already has a default applicability. The portion's definitions and
     * each definition's applicability array must be non-null.
     */
    public static boolean isDefaultLegal(CdrDefinition newDefaultDefinition, RouteTrackPortion portion) {
        // check for conflict with existing cdr definitions
        List<CdrDefinition> interestedDefinitions = extractInterestedDefinitions(portion.getCdrDefinitions(),
                newDefaultDefinition.getFlRange());

        for (CdrDefinition def : interestedDefinitions) {
            CdrApplicability[] applicabilities = def.getCdrApplicability();
            for (CdrApplicability appl : applicabilities) {
                if (appl.getIsDefault()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Keeps definitions that overlap currentRange: currentRange's min lies strictly inside, its
     * max lies strictly inside, or it covers the definition with inclusive ends. Example against
     * 100-200: 150-300 and 100-200 are kept, while 200-300 only touches the edge and is left out.
     */
    private static List<CdrDefinition> extractInterestedDefinitions(CdrDefinition[] cdrDefinitions, AltitudeRange currentRange) {
        List<CdrDefinition> definitionsList = new ArrayList<CdrDefinition>();

        for (CdrDefinition definition : cdrDefinitions) {
            if ((currentRange.getMin().getValue() > definition.getFlRange().getMin().getValue() && currentRange.getMin()
                    .getValue() < definition.getFlRange().getMax().getValue())
                    || (currentRange.getMax().getValue() > definition.getFlRange().getMin().getValue() && currentRange.getMax()
                            .getValue() < definition.getFlRange().getMax().getValue())
                    || (currentRange.getMin().getValue() <= definition.getFlRange().getMin().getValue() && currentRange.getMax()
                            .getValue() >= definition.getFlRange().getMax().getValue())) {
                definitionsList.add(definition);
            }

        }

        return definitionsList;
    }

    /**
     * Returns the index of the first track point whose uid equals id, skipping null points, or -1
     * when none matches or the track is null. Each non-null point's uid must be non-null, since
     * equals is called on it.
     */
    public static int getSequenceInTrack(EnvObjectHeader id, RoutePointRef[] completeTrack) {
        for (int i = 0; completeTrack != null && i < completeTrack.length; i++) {
            if (completeTrack[i] != null && completeTrack[i].getUid().equals(id))
                return i;
        }
        return -1;
    }

    /**
     * The period comes from the controller's current data release, not from the dataRelease
     * argument. It starts at that release's date and ends where AiracHelper places the end of the
     * AIRAC period containing that date.
     */
    public static Period getExpansionDefaultPeriod(ChmiDataRelease dataRelease) {
        // from the current release date till the end of its AIRAC cycle
        final DateTime currentAiracStart = DateHelper.createDateTime(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease()
                .getMdr().getReleaseId().getReleaseDate().getTime());
        final Period defaultPeriod = new Period();
        defaultPeriod.setStart(currentAiracStart);
        defaultPeriod.setEnd(AiracHelper.getAiracPeriod(currentAiracStart).getEnd());

        return defaultPeriod;
    }
}
