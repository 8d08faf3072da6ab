package selveria.cfmu.chmi.model.env.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

/**
 * Virtual (defined internally and not part of the nominal NM model) model object representing a Flow Condition
 */
public class FlowCondition extends Condition
{

    /**
     * This is the same serialVersionUID as ExitCondition; serialization compares it per class, so
     * the duplicate is harmless.
     */
    private static final long serialVersionUID = 4717753629936497937L;

    private final LocationConditionGroupElement locationConditionGroupElement;
    /**
     * The index is whatever the caller passes; no range check is made, so negative or repeated
     * indexes are kept as given.
     */
    private final int index;

    /**
     * Both arguments are stored without checks; a null group element is kept and later returned
     * unchanged.
     */
    public FlowCondition(LocationConditionGroupElement locationConditionGroupElement, int index)
    {
        super();
        this.locationConditionGroupElement = locationConditionGroupElement;
        this.index = index;
    }

    /**
     * @return The location condition group element related to the flow condition
     */
    public LocationConditionGroupElement getLocationConditionGroupElement()
    {
        return locationConditionGroupElement;
    }

    /**
     * @return The index of this Flow Condition
     */
    public int getIndex()
    {
        return index;
    }

    /**
     * <p>Same as deepCopy ... to be customised</p>
     * {@inheritDoc}
     */
    @Override
    public ComplexModelObject copy()
    {
        // Returns this instance itself, so any copy shares the group element and the index with
        // the original.
        return this;
    }

    /**
     * <p>Same as deepCopy ... to be customised</p>
     * {@inheritDoc}
     */
    public ComplexModelObject deepCopy(CopyContext context)
    {
        return this;
    }

    /**
     * <p>Completely DEFAULT empty implementation: must be customised as necessary</p>
     * {@inheritDoc}
     */
    @Override
    public TypeDelta delta(ModelObject o, DeltaContext context)
    {
        // Always returns null, whatever o and context are.
        return null;
    }

    /**
     * <p>Completely default, non-validating implementation</p>
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        // Always returns null, so every FlowCondition passes validation.
        return null;
    }

}
