/*
 * Intermediate base that adds four wrapper fields to NonCoUnitStateUpdate: oldIfpzInOut, a message
 * requirement, parent unit references and the list of units to pass messages to. Most unit kinds,
 * such as ACC, APP and FMP, subclass it without adding fields. AoaStateUpdate, AtsStateUpdate and
 * TwrStateUpdate add fields of their own.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.AreaFlagUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;

/**
 * Live update of the fields shared by most unit kinds. A null field is unchanged.
 */
public abstract class ReducedUnitStateUpdate extends NonCoUnitStateUpdate {

    private static final long serialVersionUID = 1L;

    private AreaFlagUpdate _oldIfpzInOut;
    /**
     * Wraps one UnitMessageRequirement value, not an array, unlike the other three fields.
     */
    private UnitMessageRequirementUpdate _messageRequirement;
    /**
     * Uses the same EnvObjectRefArrayUpdate type as the aerodrome and airspace unit lists in the
     * superclass.
     */
    private EnvObjectRefArrayUpdate _parentUnits;
    private UnitPMArrayUpdate _passMessageToUnits;

    public AreaFlagUpdate getOldIfpzInOut() {
        return _oldIfpzInOut;
    }

    public void setOldIfpzInOut(final AreaFlagUpdate oldIfpzInOut) {
        _oldIfpzInOut = oldIfpzInOut;
    }

    public UnitMessageRequirementUpdate getMessageRequirement() {
        return _messageRequirement;
    }

    public void setMessageRequirement(final UnitMessageRequirementUpdate messageRequirement) {
        _messageRequirement = messageRequirement;
    }

    public EnvObjectRefArrayUpdate getParentUnits() {
        return _parentUnits;
    }

    public void setParentUnits(final EnvObjectRefArrayUpdate parentUnits) {
        _parentUnits = parentUnits;
    }

    public UnitPMArrayUpdate getPassMessageToUnits() {
        return _passMessageToUnits;
    }

    public void setPassMessageToUnits(final UnitPMArrayUpdate passMessageToUnits) {
        _passMessageToUnits = passMessageToUnits;
    }
}
