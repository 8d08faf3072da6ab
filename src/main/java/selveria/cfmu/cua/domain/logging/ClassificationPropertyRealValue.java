package selveria.cfmu.cua.domain.logging;

/**
 * A real number value of a classification property.
 */
public class ClassificationPropertyRealValue extends ClassificationPropertyValue {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0.0 until set; NaN and infinities are stored as given.
     */
    private double _value;

    public double getValue() {
        return _value;
    }

    public void setValue(final double value) {
        _value = value;
    }
}
