/*
 * Pairs a property name with its value; the concrete ClassificationPropertyValue subclass set as
 * the value carries the property's type, and both fields stay null until set.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A named property of a logging event classification, with its typed value.
 */
public class ClassificationProperty extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _name;
    /**
     * Null until setValue is called.
     */
    private ClassificationPropertyValue _value;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public ClassificationPropertyValue getValue() {
        return _value;
    }

    public void setValue(final ClassificationPropertyValue value) {
        _value = value;
    }
}
