/*
 * Adds HS-only values to the HSPT restriction state update: the HS classification and the vertical
 * limit reference as plain values, and two FRA flags as BooleanUpdate wrappers. Per the class
 * comment, hsClassification is applied to the state's HSClassification, a name that differs only
 * in letter case.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.cua.domain.env.VerticalLimitReferenceType;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;

/**
 * Live update of an HS restriction state. Per-type rule when applied: {@code hsClassification}
 * sets the state's {@code HSClassification}.
 */
public class HSRestrictionStateUpdate extends HSPTRestrictionStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Maps to the state's HSClassification, so a copy that matches names exactly must handle this
     * field by hand.
     */
    private HSClassification _hsClassification;
    private VerticalLimitReferenceType _verticalLimitReference;
    private BooleanUpdate _fraArrivalDeparture;
    /**
     * Declared here and also on the FRA DCT limit state update. The two classes share no parent
     * that holds it, so code handling both must read each one separately.
     */
    private BooleanUpdate _enableFraPointGeneration;

    public HSClassification getHsClassification() {
        return _hsClassification;
    }

    public void setHsClassification(final HSClassification hsClassification) {
        _hsClassification = hsClassification;
    }

    public VerticalLimitReferenceType getVerticalLimitReference() {
        return _verticalLimitReference;
    }

    public void setVerticalLimitReference(final VerticalLimitReferenceType verticalLimitReference) {
        _verticalLimitReference = verticalLimitReference;
    }

    public BooleanUpdate getFraArrivalDeparture() {
        return _fraArrivalDeparture;
    }

    public void setFraArrivalDeparture(final BooleanUpdate fraArrivalDeparture) {
        _fraArrivalDeparture = fraArrivalDeparture;
    }

    public BooleanUpdate getEnableFraPointGeneration() {
        return _enableFraPointGeneration;
    }

    public void setEnableFraPointGeneration(final BooleanUpdate enableFraPointGeneration) {
        _enableFraPointGeneration = enableFraPointGeneration;
    }
}
