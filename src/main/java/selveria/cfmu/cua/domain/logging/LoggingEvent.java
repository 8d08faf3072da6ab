/*
 * Carries one logging event as an array of named, typed properties; the array is stored and
 * returned as given, with no copy.
 */
package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A logging event: the values of its properties.
 */
public class LoggingEvent extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private ClassificationProperty[] _properties;

    public ClassificationProperty[] getProperties() {
        return _properties;
    }

    public void setProperties(final ClassificationProperty[] properties) {
        _properties = properties;
    }
}
