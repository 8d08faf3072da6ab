package selveria.cfmu.common.iem.delta;

import java.io.Serializable;

/**
 * The difference of one attribute between two objects of the same class.
 */
public class AttributeDelta implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String _attribute;
    private final TypeDelta _delta;

    /**
     * @param attribute the attribute name
     * @param delta the difference of its values
     */
    public AttributeDelta(final String attribute, final TypeDelta delta) {
        _attribute = attribute;
        // The delta is stored as given; a null delta would mean that this attribute does not
        // differ.
        _delta = delta;
    }

    public String getAttribute() {
        return _attribute;
    }

    public TypeDelta getDelta() {
        return _delta;
    }
}
