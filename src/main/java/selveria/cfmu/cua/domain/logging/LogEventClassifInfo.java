package selveria.cfmu.cua.domain.logging;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A classification of logging events: its dotted name and the properties its events carry.
 */
public class LogEventClassifInfo extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _name;
    /**
     * Each entry gives a property's name and type; the values stay unset. The array is kept by
     * reference.
     */
    private ClassificationProperty[] _properties;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public ClassificationProperty[] getProperties() {
        return _properties;
    }

    public void setProperties(final ClassificationProperty[] properties) {
        _properties = properties;
    }
}
