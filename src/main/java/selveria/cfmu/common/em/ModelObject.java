package selveria.cfmu.common.em;

import java.io.Serializable;

import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.cua.NMVersion;

/**
 * An object of the exchange model: it can be copied, compared attribute by attribute (delta) and
 * validated for a role and a model version. Model objects are serialisable, as they travel to and
 * from the server.
 */
public interface ModelObject extends Serializable, Versioned {

    /**
     * @return a deep copy of this object
     */
    ModelObject copy();

    /**
     * @return the identifier of this object's model type; a delta compares it first
     */
    String typeId();

    /**
     * @return the identity of this object across a delta
     */
    Object deltaId();

    /**
     * The changes that turn this object into the other one.
     *
     * @param other the object to compare to
     * @return null if the two are the same, else the differences
     */
    TypeDelta delta(ModelObject other);

    /**
     * The changes that turn this object into the other one, within a running comparison.
     *
     * @param other the object to compare to
     * @param context the running comparison
     * @return null if the two are the same, else the differences
     */
    TypeDelta delta(ModelObject other, DeltaContext context);

    /**
     * Validates this object for the current version.
     *
     * @param role the role in which the object is validated
     * @return null if valid, else the errors
     */
    TypeValidationError validate(String role);

    /**
     * Validates this object for a version.
     *
     * @param role the role in which the object is validated
     * @param version the version to validate for
     * @return null if valid, else the errors
     */
    TypeValidationError validate(String role, NMVersion version);

    /**
     * Validates this object within a running validation, for the current version.
     *
     * @param context the running validation
     * @return null if valid, else the errors
     */
    TypeValidationError validate(ValidateContext context);

    /**
     * Validates this object within a running validation.
     *
     * @param context the running validation
     * @param version the version to validate for
     * @return null if valid, else the errors
     */
    TypeValidationError validate(ValidateContext context, NMVersion version);
}
