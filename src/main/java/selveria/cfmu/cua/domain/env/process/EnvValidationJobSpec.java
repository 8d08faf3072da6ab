/*
 * Names one validation service offered by the server, as a single mutable name.
 */
package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * An ENV validation service the server offers, by its name.
 */
public class EnvValidationJobSpec extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _name;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    @Override
    public EnvValidationJobSpec copy() {
        // Narrows the inherited copy to this type so callers need no cast.
        return (EnvValidationJobSpec) super.copy();
    }
}
