package selveria.cfmu.chmi.model.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.TypeDelta;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

/**
 * Virtual (defined internally and not part of the nominal NM model) model object representing an ExitCondition
 */
public class ExitCondition extends Condition
{

    /**
     * This is the same serialVersionUID as FlowCondition; each class is checked separately during
     * deserialization, so the match has no effect.
     */
    private static final long serialVersionUID = 4717753629936497937L;

    private final EnvObjectHeader envObjectHeader;

    /**
     * The header is stored as given, with no null check, and getEnvObjectHeader() returns exactly
     * this reference.
     */
    public ExitCondition(EnvObjectHeader envObjectHeader)
    {
        super();
        this.envObjectHeader = envObjectHeader;
    }

    /**
     * @return An EnvObjectHeader for the action concerned by this exit condition
     */
    public EnvObjectHeader getEnvObjectHeader()
    {
        return envObjectHeader;
    }

    /**
     * <p>Same as deepCopy ... to be customised</p>
     * {@inheritDoc}
     */
    @Override
    public ComplexModelObject copy()
    {
        // Returns this same instance, not a new object, so the "copy" and the original share the
        // header; changing one changes the other.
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
        // A null delta is returned whatever o and context are.
        return null;
    }

    /**
     * <p>Completely default, non-validating implementation</p>
     * {@inheritDoc}
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        // A null result is returned for every context and version, so no input is ever reported as
        // invalid.
        return null;
    }

}
