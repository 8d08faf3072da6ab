package selveria.cfmu.common.iem.validation;

import java.io.Serializable;

/**
 * The errors found when validating one value of a model type. A null error means "valid".
 */
public abstract class TypeValidationError implements Serializable {

    /**
     * Serializable, so errors can travel with the model objects.
     */
    private static final long serialVersionUID = 1L;
}
