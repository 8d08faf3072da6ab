package selveria.cfmu.stubs.cua;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.logging.ClassificationProperty;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyBooleanValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyDateTimeValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyEnumValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyIntValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyRawValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyRealValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyStringValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyValue;
import selveria.cfmu.cua.domain.logging.LogEventClassifInfo;
import selveria.cfmu.cua.domain.logging.LoggingEvent;
import selveria.cfmu.cua.domain.logging.LoggingPredicate;
import selveria.cfmu.cua.domain.logging.LoggingPredicateBooleanValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateDateTimeValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateEnumValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateIntValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateRealValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateStringValue;
import selveria.cfmu.cua.domain.logging.LoggingPredicateValue;

/**
 * STAND-IN part of the CUA server (see CuaServer): the logging service. It keeps, in memory, the
 * events that the server's own work causes (the other areas call {@link #record} when they save an
 * object, create or delete a data release, ...), and answers the logging queries of the ENV
 * Logging application on them. It starts empty.
 * <p>
 * An event has a dotted classification name (for example "ENV.Object.Save") and typed properties:
 * every event carries Time (when it was recorded), User (who caused it) and Classification, plus
 * those given to record. The classifications offered to a client are those of the events it may
 * see, each with the properties its events carried (the first type seen for a name is kept).
 */
public class LoggingArea extends CuaServerArea {

    /** Name of the property holding the time of an event. */
    public static final String TIME = "Time";
    /** Name of the property holding the user who caused an event. */
    public static final String USER = "User";
    /** Name of the property holding the classification of an event. */
    public static final String CLASSIFICATION = "Classification";

    /** The events, in the order they were recorded. */
    private final List<Event> _events = new ArrayList<Event>();

    /** One stored event: its classification, its user and its properties. */
    private static final class Event {
        private final String _classification;
        private final String _user;
        private final ClassificationProperty[] _properties;

        Event(String classification, String user, ClassificationProperty[] properties) {
            _classification = classification;
            _user = user;
            _properties = properties;
        }
    }

    /**
     * @param server the server
     */
    public LoggingArea(CuaServer server) {
        super(server);
    }

    /**
     * Records an event, for the other areas of the server. Each value is typed by its class:
     * String, Boolean, Integer (or another whole number), Double (or another real number), Date
     * (as a date time), an enum constant (its allowed values are the constants of its enum); any
     * other value is kept raw as its text. A null value leaves the property out.
     *
     * @param classification the dotted classification name, for example "ENV.Object.Save"
     * @param user the user who caused the event
     * @param namesAndValues property names, each followed by its value
     */
    public synchronized void record(String classification, String user, Object... namesAndValues) {
        List<ClassificationProperty> properties = new ArrayList<ClassificationProperty>();
        properties.add(property(TIME, new Date()));
        properties.add(property(USER, user));
        properties.add(property(CLASSIFICATION, classification));
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                properties.add(property((String) namesAndValues[i], namesAndValues[i + 1]));
            }
        }
        _events.add(new Event(classification, user,
                properties.toArray(new ClassificationProperty[properties.size()])));
    }

    /**
     * Lists the classifications of the events the logging user may see, sorted by name, each with
     * the properties of its events typed but without values (enum properties carry their allowed
     * values).
     *
     * @param user the logging user: an empty user sees every event, another user only the events
     *        he caused
     * @return the classifications
     */
    public synchronized List<LogEventClassifInfo> getClassifications(String user) {
        Map<String, Map<String, ClassificationPropertyValue>> types = new TreeMap<String, Map<String, ClassificationPropertyValue>>();
        for (Event event : _events) {
            if (isVisible(event, user)) {
                Map<String, ClassificationPropertyValue> properties = types.get(event._classification);
                if (properties == null) {
                    properties = new LinkedHashMap<String, ClassificationPropertyValue>();
                    types.put(event._classification, properties);
                }
                for (ClassificationProperty property : event._properties) {
                    if (!properties.containsKey(property.getName())) {
                        properties.put(property.getName(), typeOf(property.getValue()));
                    }
                }
            }
        }
        List<LogEventClassifInfo> result = new ArrayList<LogEventClassifInfo>();
        for (Map.Entry<String, Map<String, ClassificationPropertyValue>> entry : types.entrySet()) {
            List<ClassificationProperty> properties = new ArrayList<ClassificationProperty>();
            for (Map.Entry<String, ClassificationPropertyValue> type : entry.getValue().entrySet()) {
                ClassificationProperty property = new ClassificationProperty();
                property.setName(type.getKey());
                property.setValue(type.getValue());
                properties.add(property);
            }
            LogEventClassifInfo info = new LogEventClassifInfo();
            info.setName(entry.getKey());
            info.setProperties(properties.toArray(new ClassificationProperty[properties.size()]));
            result.add(info);
        }
        return result;
    }

    /**
     * Finds the events the logging user may see that have one of the classifications and meet
     * every predicate, in the order they were recorded. Each event comes back with only the
     * properties named.
     *
     * @param user the logging user (see getClassifications)
     * @param propertyNames the properties to return
     * @param classifications the full classification names; an event of another one is left out
     * @param predicates the conditions, all of which an event must meet
     * @return copies of the events found
     */
    public synchronized List<LoggingEvent> query(String user, Set<String> propertyNames, List<String> classifications,
            List<LoggingPredicate> predicates) {
        List<LoggingEvent> result = new ArrayList<LoggingEvent>();
        for (Event event : _events) {
            if (isVisible(event, user) && classifications.contains(event._classification) && matchesAll(event, predicates)) {
                List<ClassificationProperty> properties = new ArrayList<ClassificationProperty>();
                for (ClassificationProperty property : event._properties) {
                    if (propertyNames.contains(property.getName())) {
                        properties.add(CuaServer.copy(property));
                    }
                }
                LoggingEvent found = new LoggingEvent();
                found.setProperties(properties.toArray(new ClassificationProperty[properties.size()]));
                result.add(found);
            }
        }
        return result;
    }

    private static boolean isVisible(Event event, String user) {
        return (user == null) || user.isEmpty() || user.equals(event._user);
    }

    private static boolean matchesAll(Event event, List<LoggingPredicate> predicates) {
        for (LoggingPredicate predicate : predicates) {
            if (!matches(event, predicate)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true when the event has the property the predicate names and its value meets the
     *         predicate; a predicate of another type than the property never holds
     */
    private static boolean matches(Event event, LoggingPredicate predicate) {
        for (ClassificationProperty property : event._properties) {
            if (property.getName().equals(predicate.getName())) {
                return matches(property.getValue(), predicate.getValue());
            }
        }
        return false;
    }

    /**
     * The rules of the predicates: a text matches its pattern ('*' stands for any characters,
     * case ignored); a yes/no, integer or real value equals the one asked; an enumerated value is
     * one of those asked; a date time lies in the range, bounds included.
     *
     * @param value the value of a property of an event
     * @param condition the condition on it
     * @return true when the value meets the condition
     */
    private static boolean matches(ClassificationPropertyValue value, LoggingPredicateValue condition) {
        if (condition instanceof LoggingPredicateStringValue) {
            String text = (value instanceof ClassificationPropertyStringValue) ? ((ClassificationPropertyStringValue) value).getValue()
                    : (value instanceof ClassificationPropertyRawValue) ? value.toString() : null;
            return (text != null) && wildcard(((LoggingPredicateStringValue) condition).getValue()).matcher(text).matches();
        }
        if (condition instanceof LoggingPredicateBooleanValue) {
            return (value instanceof ClassificationPropertyBooleanValue)
                    && ((ClassificationPropertyBooleanValue) value).getValue() == ((LoggingPredicateBooleanValue) condition).getValue();
        }
        if (condition instanceof LoggingPredicateIntValue) {
            return (value instanceof ClassificationPropertyIntValue)
                    && ((ClassificationPropertyIntValue) value).getValue() == ((LoggingPredicateIntValue) condition).getValue();
        }
        if (condition instanceof LoggingPredicateRealValue) {
            return (value instanceof ClassificationPropertyRealValue)
                    && ((ClassificationPropertyRealValue) value).getValue() == ((LoggingPredicateRealValue) condition).getValue();
        }
        if (condition instanceof LoggingPredicateEnumValue) {
            if (value instanceof ClassificationPropertyEnumValue) {
                for (String allowed : ((LoggingPredicateEnumValue) condition).getValue()) {
                    if (allowed.equals(((ClassificationPropertyEnumValue) value).getValue())) {
                        return true;
                    }
                }
            }
            return false;
        }
        if (condition instanceof LoggingPredicateDateTimeValue) {
            if (!(value instanceof ClassificationPropertyDateTimeValue)) {
                return false;
            }
            Date time = ((ClassificationPropertyDateTimeValue) value).getValue();
            LoggingPredicateDateTimeValue range = (LoggingPredicateDateTimeValue) condition;
            return ((range.getMin() == null) || !time.before(range.getMin())) && ((range.getMax() == null) || !time.after(range.getMax()));
        }
        return false;
    }

    private static Pattern wildcard(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("\\*", -1)) {
            if (regex.length() > 0) {
                regex.append(".*");
            }
            regex.append(Pattern.quote(part));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
    }

    /** The value typed after the class of the given object (see record). */
    private static ClassificationProperty property(String name, Object object) {
        ClassificationPropertyValue value;
        if (object instanceof Boolean) {
            ClassificationPropertyBooleanValue typed = new ClassificationPropertyBooleanValue();
            typed.setValue((Boolean) object);
            value = typed;
        } else if ((object instanceof Double) || (object instanceof Float)) {
            ClassificationPropertyRealValue typed = new ClassificationPropertyRealValue();
            typed.setValue(((Number) object).doubleValue());
            value = typed;
        } else if (object instanceof Number) {
            ClassificationPropertyIntValue typed = new ClassificationPropertyIntValue();
            typed.setValue(((Number) object).intValue());
            value = typed;
        } else if (object instanceof Date) {
            ClassificationPropertyDateTimeValue typed = new ClassificationPropertyDateTimeValue();
            typed.setValue(DateHelper.createDateTime(((Date) object).getTime()));
            value = typed;
        } else if (object instanceof Enum) {
            ClassificationPropertyEnumValue typed = new ClassificationPropertyEnumValue();
            typed.setValue(((Enum<?>) object).name());
            Object[] constants = ((Enum<?>) object).getDeclaringClass().getEnumConstants();
            String[] allowed = new String[constants.length];
            for (int i = 0; i < constants.length; i++) {
                allowed[i] = ((Enum<?>) constants[i]).name();
            }
            typed.setAllowedValues(allowed);
            value = typed;
        } else if ((object instanceof String) || (object == null)) {
            ClassificationPropertyStringValue typed = new ClassificationPropertyStringValue();
            typed.setValue((String) object);
            value = typed;
        } else {
            ClassificationPropertyRawValue typed = new ClassificationPropertyRawValue();
            typed.setValue(object.toString());
            value = typed;
        }
        ClassificationProperty property = new ClassificationProperty();
        property.setName(name);
        property.setValue(value);
        return property;
    }

    /** The type of a value: a value of the same class with only the allowed values kept. */
    private static ClassificationPropertyValue typeOf(ClassificationPropertyValue value) {
        try {
            ClassificationPropertyValue type = value.getClass().getConstructor().newInstance();
            if (value instanceof ClassificationPropertyEnumValue) {
                ((ClassificationPropertyEnumValue) type).setAllowedValues(((ClassificationPropertyEnumValue) value).getAllowedValues().clone());
            }
            return type;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot type " + value, e);
        }
    }
}
