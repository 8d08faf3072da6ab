package selveria.cfmu.stubs.cua;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.AirspaceType;
import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.env.common.ValidationReportHelper;
import selveria.cfmu.chmi.controller.env.pt.PointHelper;
import selveria.cfmu.chmi.controller.env.rt.RouteHelper;
import selveria.cfmu.chmi.controller.env.ut.UnitTypeHelper;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.VersionInfo;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.ad.RunwayDirection;
import selveria.cfmu.cua.domain.env.as.Cs;
import selveria.cfmu.cua.domain.env.as.Es;
import selveria.cfmu.cua.domain.env.as.Fir;
import selveria.cfmu.cua.domain.env.as.FirN;
import selveria.cfmu.cua.domain.env.as.FirP;
import selveria.cfmu.cua.domain.env.as.FirPState;
import selveria.cfmu.cua.domain.env.as.FirState;
import selveria.cfmu.cua.domain.env.as.Ota;
import selveria.cfmu.cua.domain.env.as.Uir;
import selveria.cfmu.cua.domain.env.as.UirP;
import selveria.cfmu.cua.domain.env.as.UirPState;
import selveria.cfmu.cua.domain.env.as.UirState;
import selveria.cfmu.cua.domain.env.common.ValidationClassification;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.common.ValidationReportItem;
import selveria.cfmu.cua.domain.env.process.LockSignature;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestriction;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestriction;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.HSRestriction;
import selveria.cfmu.cua.domain.env.rs.PTRestriction;
import selveria.cfmu.cua.domain.env.rs.SsrRestriction;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestriction;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.cua.domain.env.ut.CoState;

/**
 * STAND-IN part of the CUA server (see CuaServer): the edition of ENV objects on the store of
 * EnvObjectArea. Loads, locks (taken in DmrArea, per DMR), saves (whole objects, or the
 * ...Update of a live update applied by LiveUpdateApplier), creation, deletion, business-id
 * change, validation reports computed from the stored data, and the versions of every object.
 * A creation stores the unit type, flight plan processing, point type or airspace type of the new
 * object in its header; the object before a change under the DMR of an open minor release is kept
 * for its rollback (ReleaseWorkArea).
 */
public class EnvEditionArea extends CuaServerArea {

    /** One version of an object: what was stored after a change, and who made it. */
    private static final class Version {
        private final VersionInfo _info;
        private final EnvObject _object;

        Version(VersionInfo info, EnvObject object) {
            _info = info;
            _object = object;
        }
    }

    /** The flight plan processing of each class of restriction. */
    private static final Map<Class<?>, FlightPlanProcessing> FLIGHT_PLAN_PROCESSINGS =
            new HashMap<Class<?>, FlightPlanProcessing>();
    static {
        FLIGHT_PLAN_PROCESSINGS.put(AerodromeFlightRuleRestriction.class, FlightPlanProcessing.AF);
        FLIGHT_PLAN_PROCESSINGS.put(DctLimitRestriction.class, FlightPlanProcessing.D);
        FLIGHT_PLAN_PROCESSINGS.put(FraDctLimitRestriction.class, FlightPlanProcessing.F);
        FLIGHT_PLAN_PROCESSINGS.put(HSRestriction.class, FlightPlanProcessing.HS);
        FLIGHT_PLAN_PROCESSINGS.put(PTRestriction.class, FlightPlanProcessing.PT);
        FLIGHT_PLAN_PROCESSINGS.put(TpAircraftTypeRestriction.class, FlightPlanProcessing.T);
        FLIGHT_PLAN_PROCESSINGS.put(SsrRestriction.class, FlightPlanProcessing.SC);
        FLIGHT_PLAN_PROCESSINGS.put(ErrorManagementRestriction.class, FlightPlanProcessing.EM);
    }

    /** The airspace types of the sectors and information regions, left without one by the creation header. */
    private static final Map<Class<?>, AirspaceType> AIRSPACE_TYPES = new HashMap<Class<?>, AirspaceType>();
    static {
        AIRSPACE_TYPES.put(Es.class, AirspaceType.ES);
        AIRSPACE_TYPES.put(Cs.class, AirspaceType.CS);
        AIRSPACE_TYPES.put(Fir.class, AirspaceType.FIR);
        AIRSPACE_TYPES.put(Uir.class, AirspaceType.UIR);
        AIRSPACE_TYPES.put(FirP.class, AirspaceType.FIR_P);
        AIRSPACE_TYPES.put(UirP.class, AirspaceType.UIR_P);
        AIRSPACE_TYPES.put(Ota.class, AirspaceType.OTA);
        AIRSPACE_TYPES.put(FirN.class, AirspaceType.FIR_N);
    }

    /** uid -> versions, oldest first. */
    private final Map<String, List<Version>> _versions = new HashMap<String, List<Version>>();

    private int _lastUid;

    /**
     * @param server the server the area belongs to
     */
    public EnvEditionArea(CuaServer server) {
        super(server);
    }

    private EnvObjectArea store() {
        return getServer().area(EnvObjectArea.class);
    }

    /**
     * @return a copy of the object, with all its states; each state lists the objects that refer to
     *         the object during that state: a reference location the traffic volumes, a FIR or UIR
     *         (or FIR/UIR part) the units that have it among their airspaces, a country the countries
     *         that delegate their NAS responsibility to it
     */
    public synchronized EnvObject load(String drId, EnvObjectHeader ref) {
        EnvObject object = (EnvObject) existing(drId, ref).getObject().copy();
        for (EnvObjectState state : states(object) == null ? new EnvObjectState[0] : states(object)) {
            if (state instanceof ReferenceLocationState) {
                ((ReferenceLocationState) state).setTrafficVolumes(
                        referring(drId, EnvObjectType.TRAFFIC_VOLUME, ref, state, "referenceLocation"));
            } else if (state instanceof FirState) {
                ((FirState) state).setControllingUnits(referring(drId, EnvObjectType.UNIT, ref, state, "airspaceUnits"));
            } else if (state instanceof UirState) {
                ((UirState) state).setControllingUnits(referring(drId, EnvObjectType.UNIT, ref, state, "airspaceUnits"));
            } else if (state instanceof FirPState) {
                ((FirPState) state).setControllingUnits(referring(drId, EnvObjectType.UNIT, ref, state, "airspaceUnits"));
            } else if (state instanceof UirPState) {
                ((UirPState) state).setControllingUnits(referring(drId, EnvObjectType.UNIT, ref, state, "airspaceUnits"));
            } else if (state instanceof CoState) {
                ((CoState) state).setPartnerCountries(referring(drId, EnvObjectType.UNIT, ref, state, "responsibleCountry"));
            }
        }
        return object;
    }

    /**
     * @return the objects of a type that refer to the object in that property of their states valid
     *         during the state
     */
    private EnvObjectHeader[] referring(String drId, EnvObjectType type, EnvObjectHeader ref, EnvObjectState state,
            String property) {
        java.util.Set<EnvObjectHeader> found = referencing(drId, type, ref, state.getPeriod(), property).keySet();
        return found.toArray(new EnvObjectHeader[found.size()]);
    }

    /**
     * Locks the object under the DMR for its edition.
     *
     * @return a fresh copy of the object
     * @throws CuaServerException when the object is already locked, or the DMR is not open
     */
    public synchronized EnvObject lock(String drId, String dmrId, EnvObjectHeader ref, String user) {
        EnvObject object = load(drId, ref);
        getServer().area(DmrArea.class).lock(dmrId, EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(ref), object.getBid(), user);
        return object;
    }

    /**
     * Removes the lock held on the object, under whatever DMR it was taken.
     */
    public synchronized void unlock(EnvObjectHeader ref, String user) {
        DmrArea dmrs = getServer().area(DmrArea.class);
        LockSignature lock = dmrs.findLock(EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(
                EnvObjectHeaderHelper.getType(ref)), EnvObjectHeaderHelper.getBusinessId(ref));
        if (lock != null) {
            dmrs.unlock(Collections.singletonList(lock.getDmrId()), Collections.singletonList(lock.getUid()), user);
        }
    }

    /**
     * Saves an edited object: the whole object, or, for a live update, the update applied to
     * the stored object.
     *
     * @return the validation report of the object saved (errors: nothing was saved)
     */
    public synchronized ValidationReport save(String drId, EnvObjectHeader ref, EnvObject object,
            EnvObjectUpdate update, String user) {
        EnvObjectArea.Entry entry = existing(drId, ref);
        EnvObject saved;
        if (update != null) {
            saved = (EnvObject) entry.getObject().copy();
            LiveUpdateApplier.apply(saved, update);
        } else {
            saved = (EnvObject) object.copy();
        }
        nameRunwayDirections(saved);
        ValidationReport report = validate(drId, saved, ref, false);
        if (!hasErrors(report)) {
            keepForRollback(drId, lockDmr(entry.getHeader()), entry);
            EnvObjectHeader header = entry.getHeader().copy();
            header.setBusinessId(saved.getBid());
            setReferenceLocation(header, saved);
            store().put(drId, header, saved);
            addVersion(saved, user);
            if (!saved.equals(entry.getObject())) {
                getServer().area(JobArea.class).recordChange(drId, header, lockDmr(entry.getHeader()), "saved", user);
            }
            getServer().area(LoggingArea.class).record("ENV.Object.Save", user, "ObjectType",
                    EnvObjectHeaderHelper.getType(ref), "ObjectId", saved.getBid(), "DataRelease", drId);
        }
        return report;
    }

    /**
     * Creates a new object; the server gives it its uid.
     *
     * @return the validation report (its uid is the new object's when it was created)
     */
    public synchronized ValidationReport create(String drId, String dmrId, EnvObjectHeader ref, EnvObject object,
            String user) {
        EnvObject created = (EnvObject) object.copy();
        created.setUid(null);
        for (String indicator : new String[] {"airspaceIndicator", "locationIndicator"}) {
            if ((created.getBid() == null || created.getBid().isEmpty()) && states(created) != null
                    && states(created).length > 0 && read(states(created)[0], indicator) instanceof String) {
                // the creation window leaves a new airspace without id: the server names it after its airspace
                // indicator or, having none (NAS, FIR, UIR), its location indicator
                created.setBid((String) read(states(created)[0], indicator));
            }
        }
        if ((created.getBid() == null || created.getBid().isEmpty()) && created instanceof RestrictionGroup) {
            // nor does it give a new restriction group an id (its id is never edited): the server puts it together
            // from the parts fixed at the group's creation, its origin, group id and (optional) suffix
            RestrictionGroup group = (RestrictionGroup) created;
            created.setBid(Objects.toString(group.getOrigin(), "") + Objects.toString(group.getGroupId(), "")
                    + Objects.toString(group.getSuffix(), ""));
        }
        nameRunwayDirections(created);
        ValidationReport report = validate(drId, created, ref, true);
        if (!hasErrors(report)) {
            String uid = "UID-" + drId + "-" + (++_lastUid);
            created.setUid(uid);
            EnvObjectHeader header = ref.copy();
            header.setUid(uid);
            header.setBusinessId(created.getBid());
            if (header instanceof UnitHeader) {
                ((UnitHeader) header).setUnitType(UnitTypeHelper.getUnitType(created.getClass()));
            } else if (header instanceof RestrictionHeader) {
                ((RestrictionHeader) header).setFlightPlanProcessing(FLIGHT_PLAN_PROCESSINGS.get(created.getClass()));
            } else if (header instanceof BasicPointHeader) {
                ((BasicPointHeader) header).setPointType(PointHelper.getPointType(created.getClass()));
            } else if (header instanceof AirspaceHeader && AIRSPACE_TYPES.containsKey(created.getClass())) {
                ((AirspaceHeader) header).setAirspaceType(AIRSPACE_TYPES.get(created.getClass()));
            }
            setReferenceLocation(header, created);
            getServer().area(ReleaseWorkArea.class).keepBefore(drId, dmrId, uid, null);
            store().put(drId, header, created);
            addVersion(created, user);
            report.setUid(uid);
            getServer().area(LoggingArea.class).record("ENV.Object.Create", user, "ObjectType",
                    EnvObjectHeaderHelper.getType(ref), "ObjectId", created.getBid(), "DMR", dmrId, "DataRelease", drId);
        }
        return report;
    }

    /**
     * Deletes the object, and the lock held on it.
     */
    public synchronized void delete(String drId, EnvObjectHeader ref, String user) {
        EnvObjectArea.Entry entry = existing(drId, ref);
        keepForRollback(drId, lockDmr(entry.getHeader()), entry);
        store().remove(drId, entry.getHeader().getUid());
        getServer().area(JobArea.class).recordChange(drId, entry.getHeader(), lockDmr(entry.getHeader()), "deleted",
                user);
        unlock(entry.getHeader(), user);
        getServer().area(LoggingArea.class).record("ENV.Object.Delete", user, "ObjectType",
                EnvObjectHeaderHelper.getType(ref), "ObjectId", entry.getObject().getBid(), "DataRelease", drId);
    }

    /**
     * Gives the object a new business id from an AIRAC date, under a DMR (a minor release open under
     * it keeps the object before the change, for its rollback); the log records both.
     *
     * @throws CuaServerException when another object of the type already has that id
     */
    public synchronized void changeBusinessId(String drId, String dmrId, EnvObjectHeader ref, Date airacDate,
            String newBid, String user) {
        EnvObjectArea.Entry entry = existing(drId, ref);
        if (store().findByBid(drId, EnvObjectHeaderHelper.getType(ref), newBid) != null) {
            throw new CuaServerException(EnvObjectHeaderHelper.getType(ref) + " " + newBid + " already exists.");
        }
        EnvObject object = (EnvObject) entry.getObject().copy();
        object.setBid(newBid);
        EnvObjectHeader header = entry.getHeader().copy();
        header.setBusinessId(newBid);
        keepForRollback(drId, dmrId, entry);
        store().put(drId, header, object);
        addVersion(object, user);
        getServer().area(LoggingArea.class).record("ENV.Object.ChangeId", user, "ObjectType",
                EnvObjectHeaderHelper.getType(ref), "ObjectId", newBid, "AiracDate", airacDate, "DMR", dmrId,
                "DataRelease", drId);
    }

    /**
     * Validates an object; in a live update, the stored object with the update applied.
     *
     * @param update the live update, null outside a minor release
     * @param creation true when the object is to be created
     * @return the report; no error item when the object is valid
     */
    public synchronized ValidationReport validate(String drId, EnvObject object, EnvObjectHeader ref,
            EnvObjectUpdate update, boolean creation) {
        EnvObject checked = object;
        if (update != null && !creation) {
            checked = load(drId, ref);
            LiveUpdateApplier.apply(checked, update);
        }
        return validate(drId, checked, ref, creation);
    }

    /**
     * Validates an object against the stored data: a business id is given, unique among the objects
     * of its type, the states have periods that follow each other without overlapping, and each
     * state of a traffic volume has its reference location.
     *
     * @param creation true when the object is to be created
     * @return the report; no error item when the object is valid
     */
    public synchronized ValidationReport validate(String drId, EnvObject object, EnvObjectHeader ref, boolean creation) {
        List<ValidationReportItem> items = new ArrayList<ValidationReportItem>();
        String bid = object.getBid();
        EnvObjectType type = EnvObjectHeaderHelper.getType(ref);
        if (bid == null || bid.trim().length() == 0) {
            items.add(item(ValidationClassification.FATAL, 1, "The identifier is mandatory."));
        } else {
            EnvObjectArea.Entry other = store().findByBid(drId, type, bid);
            if (other != null && (creation || !other.getHeader().getUid().equals(ref.getUid()))) {
                items.add(item(ValidationClassification.FATAL, 2, type + " " + bid + " already exists."));
            }
        }
        EnvObjectState[] states = states(object);
        if (states == null || states.length == 0) {
            items.add(item(ValidationClassification.FATAL, 3, "The object has no validity period."));
        } else {
            for (int i = 0; i < states.length; i++) {
                Period period = states[i].getPeriod();
                if (period == null || period.getStart() == null || period.getEnd() == null
                        || !period.getStart().before(period.getEnd())) {
                    items.add(item(ValidationClassification.FATAL, 4, "Period " + (i + 1) + " is invalid."));
                } else if (i > 0 && states[i - 1].getPeriod() != null && states[i - 1].getPeriod().getEnd() != null
                        && period.getStart().before(states[i - 1].getPeriod().getEnd())) {
                    items.add(item(ValidationClassification.FATAL, 5, "Period " + (i + 1) + " overlaps period " + i + "."));
                }
                if (states[i] instanceof TrafficVolumeState && ((TrafficVolumeState) states[i]).getReferenceLocation() == null) {
                    ValidationReportItem missing = item(ValidationClassification.FATAL, 6,
                            "The reference location of period " + (i + 1) + " is mandatory.");
                    missing.setErrorContexts(ValidationReportHelper.createValidationContext("states", "objectStateAttributes",
                            "referenceLocation"));
                    missing.getErrorContexts()[0].getItems()[0].setRank(i);
                    items.add(missing);
                }
            }
        }
        ValidationReport report = new ValidationReport();
        report.setUid(ref.getUid());
        report.setType(EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(type));
        report.setErrors(items.toArray(new ValidationReportItem[items.size()]));
        return report;
    }

    /**
     * @return the versions of the object, oldest first
     */
    public synchronized VersionInfo[] getVersions(EnvObjectHeader ref) {
        List<Version> versions = _versions.get(ref.getUid());
        if (versions == null) {
            return new VersionInfo[0];
        }
        VersionInfo[] infos = new VersionInfo[versions.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = versions.get(i)._info.copy();
        }
        return infos;
    }

    /**
     * @return a copy of the object as it was stored in that version
     */
    public synchronized EnvObject getVersion(EnvObjectHeader ref, VersionInfo info) {
        List<Version> versions = _versions.get(ref.getUid());
        if (versions != null) {
            for (Version version : versions) {
                if (version._info.getNewStateId().equals(info.getNewStateId())) {
                    return (EnvObject) version._object.copy();
                }
            }
        }
        throw new CuaServerException("Version " + info.getNewStateId() + " of " + describe(ref) + " does not exist.");
    }

    /**
     * Completion of a reference: the objects of a type whose business id (or, when property is
     * given, that property of the object) matches the text ("*" = any characters, case ignored),
     * of one of the subtypes, valid in the period.
     *
     * @param property the property compared instead of the business id, null for the business id
     * @param subtypes the subtypes wanted (an enum value of that name held by the header, the object or
     *        the states, or a route's kind), null for all
     * @param period the period the object must have a state in, null for any
     * @return copies of the headers found
     */
    public synchronized List<EnvObjectHeader> complete(String drId, EnvObjectType type, String text, String property,
            Enum<?>[] subtypes, Period period) {
        List<EnvObjectHeader> found = new ArrayList<EnvObjectHeader>();
        for (EnvObjectArea.Entry entry : store().entries(drId)) {
            if (type != null && EnvObjectHeaderHelper.getType(entry.getHeader()) != type) {
                continue;
            }
            Object value = property == null ? entry.getObject().getBid() : read(entry.getObject(), property);
            if (!(value instanceof String) || !EnvQueryArea.matchesPattern((String) value, text)) {
                continue;
            }
            if (subtypes != null && subtypes.length > 0 && !holdsOne(entry, subtypes)) {
                continue;
            }
            if (period != null && !validIn(entry.getObject(), period)) {
                continue;
            }
            found.add(entry.getHeader());
        }
        return found;
    }

    /**
     * The objects of a type that refer to an object in a property of one of their states valid in
     * the period (the property holding a header, an array of headers, or objects holding the
     * header in their own property "path" second part, e.g. "passMessageToUnits.unitId").
     *
     * @param type the type of the referring objects
     * @param ref the object referred to
     * @param period the period, null for any
     * @param property the property of the states, or "property.subProperty"
     * @return copies of the headers of the referring objects with the class of their objects
     */
    public synchronized Map<EnvObjectHeader, Class<?>> referencing(String drId, EnvObjectType type, EnvObjectHeader ref,
            Period period, String property) {
        Map<EnvObjectHeader, Class<?>> found = new java.util.LinkedHashMap<EnvObjectHeader, Class<?>>();
        String[] path = property.split("\\.");
        for (EnvObjectArea.Entry entry : store().entries(drId)) {
            if (EnvObjectHeaderHelper.getType(entry.getHeader()) != type || states(entry.getObject()) == null) {
                continue;
            }
            for (EnvObjectState state : states(entry.getObject())) {
                if (period != null && !validIn(state.getPeriod(), period)) {
                    continue;
                }
                for (Object value : values(read(state, path[0]))) {
                    Object held = path.length > 1 && value != null ? read(value, path[1]) : value;
                    if (held instanceof EnvObjectHeader && sameObject((EnvObjectHeader) held, ref)) {
                        found.put(entry.getHeader(), entry.getObject().getClass());
                    }
                }
            }
        }
        return found;
    }

    private static List<Object> values(Object value) {
        List<Object> values = new ArrayList<Object>();
        if (value instanceof Object[]) {
            values.addAll(java.util.Arrays.asList((Object[]) value));
        } else if (value != null) {
            values.add(value);
        }
        return values;
    }

    private static boolean sameObject(EnvObjectHeader a, EnvObjectHeader b) {
        if (a.getUid() != null && b.getUid() != null) {
            return a.getUid().equals(b.getUid());
        }
        return EnvObjectHeaderHelper.getBusinessId(a) != null
                && EnvObjectHeaderHelper.getBusinessId(a).equals(EnvObjectHeaderHelper.getBusinessId(b));
    }

    /**
     * @return true when the header, the object or a state holds one of the subtypes (an enum value of
     *         the same name, whatever its enum), or the object is a route of one of them (its class)
     */
    private static boolean holdsOne(EnvObjectArea.Entry entry, Enum<?>[] subtypes) {
        if (entry.getObject() instanceof Route
                && EnvQueryArea.matchesValue(RouteHelper.getRouteType(entry.getObject().getClass()), subtypes)) {
            return true;
        }
        List<Object> holders = new ArrayList<Object>();
        holders.add(entry.getHeader());
        holders.add(entry.getObject());
        EnvObjectState[] states = states(entry.getObject());
        if (states != null) {
            for (EnvObjectState state : states) {
                holders.add(state);
            }
        }
        for (Object holder : holders) {
            for (Class<?> c = holder.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                    if (field.getType().isEnum() && !java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        try {
                            Object value = field.get(holder);
                            if (value != null && EnvQueryArea.matchesValue(value, subtypes)) {
                                return true;
                            }
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
        return false;
    }

    private static Object read(Object holder, String property) {
        try {
            return holder.getClass().getMethod("get" + Character.toUpperCase(property.charAt(0)) + property.substring(1))
                    .invoke(holder);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static boolean validIn(EnvObject object, Period period) {
        EnvObjectState[] states = states(object);
        if (states == null) {
            return true;
        }
        for (EnvObjectState state : states) {
            if (validIn(state.getPeriod(), period)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true when the two periods overlap
     */
    public static boolean validIn(Period p, Period period) {
        return p != null && (period.getEnd() == null || p.getStart() == null || p.getStart().before(period.getEnd()))
                && (period.getStart() == null || p.getEnd() == null || p.getEnd().after(period.getStart()));
    }

    /**
     * @return true when the report holds a FATAL item
     */
    public static boolean hasErrors(ValidationReport report) {
        if (report.getErrors() != null) {
            for (ValidationReportItem item : report.getErrors()) {
                if (item.getClassification() == ValidationClassification.FATAL) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return the states of an object (its getStates()), null when it has none
     */
    public static EnvObjectState[] states(EnvObject object) {
        try {
            Method method = object.getClass().getMethod("getStates");
            return (EnvObjectState[]) method.invoke(object);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Gives each runway direction of an aerodrome its id, the direction on two digits (e.g. "09"):
     * the aerodrome window edits only the direction.
     */
    private static void nameRunwayDirections(EnvObject object) {
        if (object instanceof Aerodrome) {
            for (AerodromeState state : ((Aerodrome) object).getStates()) {
                if (state.getRunwayInfo() != null) {
                    for (RunwayDirection direction : state.getRunwayInfo().getRunwayDirections()) {
                        direction.setId(StringUtil.getNormalizedString(2, direction.getDirection(), '0'));
                    }
                }
            }
        }
    }

    /**
     * Lets a minor release open under the DMR keep the stored object as it is before its change.
     */
    private void keepForRollback(String drId, String dmrId, EnvObjectArea.Entry entry) {
        if (dmrId != null) {
            getServer().area(ReleaseWorkArea.class).keepBefore(drId, dmrId, entry.getHeader().getUid(),
                    new EnvObjectArea.Entry(entry.getHeader().copy(), (EnvObject) entry.getObject().copy()));
        }
    }

    /**
     * @return the DMR of the lock held on the object, null when it is not locked
     */
    private String lockDmr(EnvObjectHeader header) {
        LockSignature lock = getServer().area(DmrArea.class).findLock(
                EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(header), EnvObjectHeaderHelper.getBusinessId(header));
        return lock == null ? null : lock.getDmrId();
    }

    /**
     * Gives the header of a traffic volume the reference location of its last state, which the
     * lists of traffic volumes (the VS report) show.
     */
    private static void setReferenceLocation(EnvObjectHeader header, EnvObject object) {
        if (header instanceof TrafficVolumeHeader) {
            EnvObjectState[] states = states(object);
            ((TrafficVolumeHeader) header).setReferenceLocation(
                    ((TrafficVolumeState) states[states.length - 1]).getReferenceLocation());
        }
    }

    private void addVersion(EnvObject object, String user) {
        List<Version> versions = _versions.get(object.getUid());
        if (versions == null) {
            versions = new ArrayList<Version>();
            _versions.put(object.getUid(), versions);
        }
        VersionInfo info = new VersionInfo();
        info.setTimestamp(new Date().getTime());
        info.setUser(user);
        info.setOldStateId(versions.isEmpty() ? null : versions.get(versions.size() - 1)._info.getNewStateId());
        info.setNewStateId(object.getUid() + "-" + (versions.size() + 1));
        versions.add(new Version(info, (EnvObject) object.copy()));
    }

    private static ValidationReportItem item(ValidationClassification classification, int code, String message) {
        ValidationReportItem item = new ValidationReportItem();
        item.setClassification(classification);
        item.setErrorCode(code);
        item.setErrorMessage(message);
        item.setErrorContexts(new ValidationContext[0]);
        return item;
    }

    /**
     * @return the stored entry (not a copy) of the object
     * @throws CuaServerException when the data release holds no such object
     */
    private EnvObjectArea.Entry existing(String drId, EnvObjectHeader ref) {
        EnvObjectArea.Entry entry = store().find(drId, ref);
        if (entry == null) {
            throw new CuaServerException(describe(ref) + " does not exist in data release " + drId + ".");
        }
        return entry;
    }

    private static String describe(EnvObjectHeader ref) {
        return EnvObjectHeaderHelper.getType(ref) + " " + EnvObjectHeaderHelper.getBusinessId(ref);
    }
}
