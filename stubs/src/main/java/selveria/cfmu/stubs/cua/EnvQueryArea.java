package selveria.cfmu.stubs.cua;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.GeoLocatedInPosition;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.SectorType;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.chmi.controller.env.as.AirspaceTypeHelper;
import selveria.cfmu.chmi.controller.env.rt.RouteHelper;

/**
 * STAND-IN part of the CUA server (see CuaServer): the ENV queries over the objects of
 * EnvObjectArea.
 * <ul>
 * <li>Criteria: every property set on the query parameters (but the reference period) is a
 * criterion on the property of the same name (without "Pattern"/"Pat", "only", a plural "s") of
 * the header, the object or its states valid in the reference period. "No filter" is null, a blank
 * text, "???", an empty array or an array holding every value of its enumeration. Texts match
 * with "*" as wildcard, ignoring case; arrays match when they hold the value; other values when
 * equal. The OTS flag queryApplicabilityPeriods is a mode, not a criterion.</li>
 * <li>Where-used: the objects whose states valid in the period hold a reference (a header) to the
 * subject; unit roles are the names of the fields holding the reference.</li>
 * <li>Located-in, composition, in/out: the airspaces reaching the subject through their references
 * (directly or through the airspaces and airblocks they reference), at a time; an object (an
 * aerodrome, a point) also lies in the airspaces reaching, or being, the NAS it references, and a
 * route in those holding a point of its complete track.</li>
 * </ul>
 */
public class EnvQueryArea extends CuaServerArea {

    /** The role of the references by which an object tells the NAS it lies in. */
    private static final Enum<?>[] NAS = {AirspaceType.NAS};

    /** Criterion names that differ from the property names of the objects. */
    private static final Map<String, String[]> ALIASES = new LinkedHashMap<String, String[]>();
    static {
        ALIASES.put("bid", new String[] {"bid", "businessId"});
        ALIASES.put("id", new String[] {"bid", "businessId"});
        ALIASES.put("businessId", new String[] {"bid", "businessId"});
        ALIASES.put("icaoId", new String[] {"icaoId", "bid"});
        ALIASES.put("asType", new String[] {"airspaceType", "type"});
        ALIASES.put("ptType", new String[] {"pointType", "type"});
        ALIASES.put("type", new String[] {"type", "unitType"});
        ALIASES.put("routeType", new String[] {"routeType", "type"});
        ALIASES.put("name", new String[] {"name", "names"});
        ALIASES.put("names", new String[] {"names", "name"});
        ALIASES.put("addresseInfo", new String[] {"addresseInfo", "addressInfo", "addresses"});
    }

    /**
     * @param server the server the area belongs to
     */
    public EnvQueryArea(CuaServer server) {
        super(server);
    }

    private EnvObjectArea store() {
        return getServer().area(EnvObjectArea.class);
    }

    /**
     * Criteria query.
     *
     * @param drId the data release
     * @param type the type of the objects looked for
     * @param params the query parameters (XxQueryParameters)
     * @return the headers of the matching objects
     */
    public synchronized List<EnvObjectHeader> query(String drId, EnvObjectType type, Object params) {
        Period period = (Period) property(params, "referencePeriod");
        List<EnvObjectHeader> result = new ArrayList<EnvObjectHeader>();
        for (EnvObjectArea.Entry entry : store().entries(drId)) {
            if (EnvObjectHeaderHelper.getType(entry.getHeader()) == type && matches(entry, params, period)) {
                result.add(entry.getHeader());
            }
        }
        return result;
    }

    /**
     * Where-used query.
     *
     * @param drId the data release
     * @param subject the header of the object referenced
     * @param types the types of the referencing objects (null or empty: all)
     * @param period the period the references must hold in
     * @param roles names of the fields holding the reference (null or empty: any)
     * @return the headers of the referencing objects
     */
    public synchronized List<EnvObjectHeader> whereUsed(String drId, EnvObjectHeader subject, EnvObjectType[] types,
            Period period, Enum<?>[] roles) {
        List<EnvObjectHeader> result = new ArrayList<EnvObjectHeader>();
        for (EnvObjectArea.Entry entry : store().entries(drId)) {
            EnvObjectType type = EnvObjectHeaderHelper.getType(entry.getHeader());
            if (isNoFilter(types) || contains(types, type)) {
                if (!sameObject(entry.getHeader(), subject)
                        && referencesIn(states(entry.getObject(), period), subject, isNoFilter(roles) ? null : roles)) {
                    result.add(entry.getHeader());
                }
            }
        }
        return result;
    }

    /**
     * Located-in query: the airspaces of the given types that reach the subject at a time.
     */
    public synchronized List<EnvObjectHeader> locatedIn(String drId, EnvObjectHeader subject, Enum<?>[] airspaceTypes,
            DateTime time) {
        Period at = instant(time);
        List<EnvObjectHeader> result = new ArrayList<EnvObjectHeader>();
        List<EnvObjectArea.Entry> entries = store().entries(drId);
        for (EnvObjectArea.Entry entry : entries) {
            if (EnvObjectHeaderHelper.getType(entry.getHeader()) == EnvObjectType.AIRSPACE
                    && (isNoFilter(airspaceTypes)
                            || matchesCriterion(entry, states(entry.getObject(), at), "airspaceType", airspaceTypes))
                    && reachable(entries, entry, at).containsKey(key(subject, entries))) {
                result.add(entry.getHeader());
            }
        }
        return result;
    }

    /**
     * Composition query: the airspaces and airblocks an airspace is made of at a time.
     */
    public synchronized List<EnvObjectHeader> composition(String drId, EnvObjectHeader airspace, DateTime time) {
        Period at = instant(time);
        List<EnvObjectArea.Entry> entries = store().entries(drId);
        List<EnvObjectHeader> result = new ArrayList<EnvObjectHeader>();
        EnvObjectArea.Entry entry = entry(entries, airspace);
        if (entry != null) {
            for (EnvObjectHeader ref : references(states(entry.getObject(), at), null)) {
                EnvObjectArea.Entry component = entry(entries, ref);
                if (component != null && !result.contains(component.getHeader())) {
                    EnvObjectType type = EnvObjectHeaderHelper.getType(component.getHeader());
                    if (type == EnvObjectType.AIRSPACE || type == EnvObjectType.AIRBLOCK) {
                        result.add(component.getHeader());
                    }
                }
            }
        }
        return result;
    }

    /**
     * @return the stored headers of the objects an object references in the period
     */
    public synchronized List<EnvObjectHeader> references(String drId, EnvObjectHeader ref, Period period) {
        List<EnvObjectArea.Entry> entries = store().entries(drId);
        List<EnvObjectHeader> result = new ArrayList<EnvObjectHeader>();
        EnvObjectArea.Entry entry = entry(entries, ref);
        if (entry != null) {
            for (EnvObjectHeader reference : references(states(entry.getObject(), period), null)) {
                EnvObjectArea.Entry target = entry(entries, reference);
                if (target != null && !result.contains(target.getHeader())) {
                    result.add(target.getHeader());
                }
            }
        }
        return result;
    }

    /**
     * Geographic query on an airspace: the objects of the given types inside (reached through its
     * references, or lying in it by their NAS) or outside it in the period. On/near the border needs the geometry, which this
     * stand-in does not hold.
     */
    public synchronized List<EnvObjectHeader> geoLocatedIn(String drId, EnvObjectHeader airspace, GeoLocatedInPosition position,
            EnvObjectType[] types, Period period) {
        if (position != GeoLocatedInPosition.INSIDE && position != GeoLocatedInPosition.OUTSIDE) {
            throw new CuaServerException("Queries on or near the border of an airspace are not available on this server.");
        }
        List<EnvObjectArea.Entry> entries = store().entries(drId);
        EnvObjectArea.Entry subject = entry(entries, airspace);
        Map<String, EnvObjectArea.Entry> inside = subject == null
                ? new LinkedHashMap<String, EnvObjectArea.Entry>() : reachable(entries, subject, period);
        List<EnvObjectHeader> result = new ArrayList<EnvObjectHeader>();
        for (EnvObjectArea.Entry entry : entries) {
            if (entry != subject && (isNoFilter(types) || contains(types, EnvObjectHeaderHelper.getType(entry.getHeader())))
                    && inside.containsKey(entry.getHeader().getUid()) == (position == GeoLocatedInPosition.INSIDE)
                    && !states(entry.getObject(), period).isEmpty()) {
                result.add(entry.getHeader());
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- criteria

    private boolean matches(EnvObjectArea.Entry entry, Object params, Period period) {
        List<Object> states = states(entry.getObject(), period);
        if (period != null && states.isEmpty() && hasStates(entry.getObject())) {
            return false;
        }
        for (Field field : fields(params.getClass())) {
            String name = field.getName().startsWith("_") ? field.getName().substring(1) : field.getName();
            if (name.equals("referencePeriod") || name.equals("queryApplicabilityPeriods")) {
                continue;
            }
            Object criterion = value(field, params);
            if (isNoFilter(criterion)) {
                continue;
            }
            if (!matchesCriterion(entry, states, name, criterion)) {
                return false;
            }
        }
        return true;
    }

    private boolean matchesCriterion(EnvObjectArea.Entry entry, List<Object> states, String criterion, Object wanted) {
        Object kind = kind(entry.getObject(), criterion);
        if (kind != null) {
            return matchesValue(kind, wanted);
        }
        if (entry.getObject() instanceof Airspace && criterion.endsWith("TypePattern")) {
            // the airspace query: SECTOR and IR name the families of the sectors and information regions,
            // and a subtype criterion filters only the airspaces whose subtype is of its enum
            Enum<?> subtype = AirspaceTypeHelper.getSubType((Airspace) entry.getObject());
            if (!criterion.equals("asTypePattern")) {
                return subtype == null || subtype.getClass() != wanted.getClass().getComponentType()
                        || matchesValue(subtype, wanted);
            }
            if (subtype instanceof SectorType || subtype instanceof IrType) {
                return matchesValue(subtype instanceof SectorType ? AirspaceType.SECTOR : AirspaceType.IR, wanted);
            }
        }
        for (String property : propertyNames(criterion)) {
            Object[] holders = {entry.getHeader(), entry.getObject()};
            for (Object holder : holders) {
                if (hasProperty(holder, property)) {
                    return matchesValue(property(holder, property), wanted);
                }
            }
            if (!states.isEmpty() && hasProperty(states.get(0), property)) {
                for (Object state : states) {
                    if (matchesValue(property(state, property), wanted)) {
                        return true;
                    }
                }
                return false;
            }
        }
        // an object without the property does not meet the criterion (only information regions have a NAS)
        return false;
    }

    /**
     * @return the kind a criterion asks for when the object's class alone tells it (route type), else
     *         null
     */
    private static Object kind(Object object, String criterion) {
        if (object instanceof Route && criterion.equals("routeTypes")) {
            return RouteHelper.getRouteType(object.getClass());
        }
        return null;
    }

    /** The names a criterion may have on the objects, most likely first. */
    private static List<String> propertyNames(String criterion) {
        String base = criterion;
        for (String suffix : new String[] {"Pattern", "Pat"}) {
            if (base.endsWith(suffix)) {
                base = base.substring(0, base.length() - suffix.length());
                break;
            }
        }
        List<String> names = new ArrayList<String>();
        names.add(base);
        if (base.startsWith("only") && base.length() > 4) {
            base = Character.toLowerCase(base.charAt(4)) + base.substring(5);
            names.add(base);
        }
        if (base.startsWith("is") && base.length() > 2 && Character.isUpperCase(base.charAt(2))) {
            base = Character.toLowerCase(base.charAt(2)) + base.substring(3);
            names.add(base);
        }
        if (base.endsWith("s")) {
            names.add(base.substring(0, base.length() - 1));
        }
        for (String name : new ArrayList<String>(names)) {
            String[] aliases = ALIASES.get(name);
            if (aliases != null) {
                // the aliases first: "id" is the business id even where the object has an "id" of its own
                names.addAll(0, java.util.Arrays.asList(aliases));
            }
        }
        return names;
    }

    /**
     * @return true when a criterion value means "no filter": null, a blank text, "???", an empty
     *         array or an array holding every value of its enumeration
     */
    static boolean isNoFilter(Object criterion) {
        if (criterion == null) {
            return true;
        }
        if (criterion instanceof String) {
            String text = ((String) criterion).trim();
            return text.length() == 0 || text.equals("???");
        }
        if (criterion.getClass().isArray()) {
            int length = Array.getLength(criterion);
            if (length == 0) {
                return true;
            }
            Class<?> element = criterion.getClass().getComponentType();
            if (element.isEnum()) {
                for (Object constant : element.getEnumConstants()) {
                    if (!contains((Object[]) criterion, constant)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /** A value of an object matches a criterion. */
    static boolean matchesValue(Object value, Object wanted) {
        if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                if (matchesValue(Array.get(value, i), wanted)) {
                    return true;
                }
            }
            return false;
        }
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                if (matchesValue(element, wanted)) {
                    return true;
                }
            }
            return false;
        }
        if (wanted.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(wanted); i++) {
                if (matchesValue(value, Array.get(wanted, i))) {
                    return true;
                }
            }
            return false;
        }
        if (wanted instanceof String) {
            return value != null && matchesPattern(value instanceof EnvObjectHeader
                    ? String.valueOf(EnvObjectHeaderHelper.getBusinessId((EnvObjectHeader) value)) : value.toString(), (String) wanted);
        }
        if (wanted instanceof Boolean) {
            return wanted.equals(value == null ? Boolean.FALSE : value);
        }
        if (wanted instanceof Enum && value instanceof Enum) {
            // the query enums (cua.domain.env) and the header enums (airspace.iem) differ: same name but for
            // underscores (IrType.FIRP is AirspaceType.FIR_P)
            return ((Enum<?>) wanted).name().replace("_", "").equals(((Enum<?>) value).name().replace("_", ""));
        }
        return wanted.equals(value);
    }

    /**
     * @return true when the text matches the pattern ("*" = any characters, case ignored)
     */
    static boolean matchesPattern(String text, String pattern) {
        String[] parts = pattern.trim().split("\\*", -1);
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(parts[i]));
        }
        String expression = regex.toString();
        return Pattern.compile(expression, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text.trim()).matches();
    }

    // ---------------------------------------------------------------- references

    private Map<String, EnvObjectArea.Entry> reachable(List<EnvObjectArea.Entry> entries, EnvObjectArea.Entry from,
            Period period) {
        Map<String, EnvObjectArea.Entry> found = new LinkedHashMap<String, EnvObjectArea.Entry>();
        List<EnvObjectArea.Entry> todo = new ArrayList<EnvObjectArea.Entry>();
        todo.add(from);
        while (!todo.isEmpty()) {
            EnvObjectArea.Entry current = todo.remove(0);
            for (EnvObjectHeader ref : references(states(current.getObject(), period), null)) {
                EnvObjectArea.Entry target = entry(entries, ref);
                if (target != null && !found.containsKey(target.getHeader().getUid())) {
                    found.put(target.getHeader().getUid(), target);
                    EnvObjectType type = EnvObjectHeaderHelper.getType(target.getHeader());
                    if (type == EnvObjectType.AIRSPACE || type == EnvObjectType.AIRBLOCK) {
                        todo.add(target);
                    }
                }
            }
        }
        for (EnvObjectArea.Entry entry : entries) {
            for (EnvObjectHeader nas : references(states(entry.getObject(), period), NAS)) {
                if (sameObject(nas, from.getHeader()) || found.containsKey(key(nas, entries))) {
                    found.put(entry.getHeader().getUid(), entry);
                }
            }
        }
        for (EnvObjectArea.Entry entry : entries) {
            for (Object state : states(entry.getObject(), period)) {
                // a route lies in the airspaces holding a point of its complete track
                List<Object> track = Collections.singletonList(property(state, "completeTrack"));
                for (EnvObjectHeader point : references(track, null)) {
                    if (found.containsKey(key(point, entries))) {
                        found.put(entry.getHeader().getUid(), entry);
                    }
                }
            }
        }
        return found;
    }

    private boolean referencesIn(List<Object> states, EnvObjectHeader subject, Enum<?>[] roles) {
        for (EnvObjectHeader ref : references(states, roles)) {
            if (sameObject(ref, subject)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the headers held (at any depth) by the given values; with roles, only those held
     *         under a field whose name contains one of the roles
     */
    public static List<EnvObjectHeader> references(List<Object> values, Enum<?>[] roles) {
        List<EnvObjectHeader> found = new ArrayList<EnvObjectHeader>();
        Map<Object, Boolean> seen = new IdentityHashMap<Object, Boolean>();
        for (Object value : values) {
            collect(value, roles == null, roles, seen, found);
        }
        return found;
    }

    private static void collect(Object value, boolean inRole, Enum<?>[] roles, Map<Object, Boolean> seen,
            List<EnvObjectHeader> found) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Enum
                || value instanceof Boolean || value instanceof Date || seen.containsKey(value)) {
            return;
        }
        seen.put(value, Boolean.TRUE);
        if (value instanceof EnvObjectHeader) {
            if (inRole) {
                found.add((EnvObjectHeader) value);
            }
            return;
        }
        if (value.getClass().isArray()) {
            if (!value.getClass().getComponentType().isPrimitive()) {
                for (Object element : (Object[]) value) {
                    collect(element, inRole, roles, seen, found);
                }
            }
            return;
        }
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                collect(element, inRole, roles, seen, found);
            }
            return;
        }
        if (value instanceof Map) {
            collect(((Map<?, ?>) value).keySet(), inRole, roles, seen, found);
            collect(((Map<?, ?>) value).values(), inRole, roles, seen, found);
            return;
        }
        if (!value.getClass().getName().startsWith("selveria.")) {
            return;
        }
        for (Field field : fields(value.getClass())) {
            collect(value(field, value), inRole || isRoleField(field, roles), roles, seen, found);
        }
    }

    private static boolean isRoleField(Field field, Enum<?>[] roles) {
        if (roles == null) {
            return false;
        }
        String name = field.getName().toLowerCase(Locale.ROOT);
        for (Enum<?> role : roles) {
            if (name.contains(role.name().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameObject(EnvObjectHeader a, EnvObjectHeader b) {
        if (a.getUid() != null && b.getUid() != null) {
            return a.getUid().equals(b.getUid());
        }
        return EnvObjectHeaderHelper.getType(a) == EnvObjectHeaderHelper.getType(b)
                && EnvObjectHeaderHelper.getBusinessId(a) != null
                && EnvObjectHeaderHelper.getBusinessId(a).equals(EnvObjectHeaderHelper.getBusinessId(b));
    }

    private static EnvObjectArea.Entry entry(List<EnvObjectArea.Entry> entries, EnvObjectHeader ref) {
        for (EnvObjectArea.Entry entry : entries) {
            if (sameObject(entry.getHeader(), ref)) {
                return entry;
            }
        }
        return null;
    }

    private static String key(EnvObjectHeader ref, List<EnvObjectArea.Entry> entries) {
        EnvObjectArea.Entry entry = entry(entries, ref);
        return entry == null ? null : entry.getHeader().getUid();
    }

    // ---------------------------------------------------------------- states and periods

    private static boolean hasStates(EnvObject object) {
        return hasProperty(object, "states");
    }

    /**
     * @return the states of the object valid (at least partly) in the period; all of them with no
     *         period
     */
    private static List<Object> states(EnvObject object, Period period) {
        List<Object> result = new ArrayList<Object>();
        Object states = hasStates(object) ? property(object, "states") : null;
        if (states == null) {
            return result;
        }
        for (Object state : (Object[]) states) {
            if (state != null && (period == null || overlaps(((EnvObjectState) state).getPeriod(), period))) {
                result.add(state);
            }
        }
        return result;
    }

    /** Two periods [start, end) overlap; a missing bound is open. */
    static boolean overlaps(Period a, Period b) {
        if (a == null || b == null) {
            return true;
        }
        boolean startsBeforeEnd = a.getStart() == null || b.getEnd() == null || a.getStart().before(b.getEnd());
        boolean endsAfterStart = a.getEnd() == null || b.getStart() == null || a.getEnd().after(b.getStart());
        boolean instant = b.getStart() != null && b.getStart().equals(b.getEnd());
        if (instant) {
            return (a.getStart() == null || !a.getStart().after(b.getStart()))
                    && (a.getEnd() == null || a.getEnd().after(b.getStart()));
        }
        return startsBeforeEnd && endsAfterStart;
    }

    private static Period instant(DateTime time) {
        if (time == null) {
            return null;
        }
        Period period = new Period();
        period.setStart(time);
        period.setEnd(time);
        return period;
    }

    // ---------------------------------------------------------------- reflection

    private static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    result.add(field);
                }
            }
        }
        return result;
    }

    private static Object value(Field field, Object holder) {
        try {
            field.setAccessible(true);
            return field.get(holder);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method getter(Object holder, String property) {
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (String prefix : new String[] {"get", "is"}) {
            try {
                Method method = holder.getClass().getMethod(prefix + suffix);
                if (method.getReturnType() != void.class) {
                    return method;
                }
            } catch (NoSuchMethodException e) {
                // try the next prefix
            }
        }
        return null;
    }

    private static boolean hasProperty(Object holder, String property) {
        return getter(holder, property) != null;
    }

    private static Object property(Object holder, String property) {
        Method method = getter(holder, property);
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(holder);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean contains(Object[] values, Object value) {
        for (Object element : values) {
            if (element == value || element != null && element.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
