package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * An aircraft type row of a flight property condition.
 */
public class AircraftType extends AbstractModelObject {

    /**
     * Changing this value breaks deserialization of instances serialized before the change.
     */
    private static final long serialVersionUID = 1L;
}
