package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.cua.domain.DateTime;

/**
 * A date and time value of a classification property.
 */
public class ClassificationPropertyDateTimeValue extends ClassificationPropertyValue {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; unlike the primitive-valued subclasses, this value can be absent.
     */
    private DateTime _value;

    public DateTime getValue() {
        return _value;
    }

    public void setValue(final DateTime value) {
        _value = value;
    }
}
