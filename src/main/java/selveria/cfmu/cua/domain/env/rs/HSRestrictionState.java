/*
 * State of an HS restriction, adding to the shared HSPT condition a classification, a vertical
 * limit reference type and two optional flags. The flags are Boolean fields read as false while
 * unset, each paired with a null check.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.cua.domain.env.VerticalLimitReferenceType;

/**
 * A state of an HS restriction.
 */
public class HSRestrictionState extends HSPTRestrictionState {

    private static final long serialVersionUID = 1L;

    private HSClassification _HSClassification;
    private VerticalLimitReferenceType _verticalLimitReference;
    private Boolean _fraArrivalDeparture;
    private Boolean _enableFraPointGeneration;

    public HSClassification getHSClassification() {
        return _HSClassification;
    }

    /**
     * The parameter shares the name of its type, so inside this method HSClassification as an
     * expression means the parameter, not the class.
     */
    public void setHSClassification(final HSClassification HSClassification) {
        _HSClassification = HSClassification;
    }

    public VerticalLimitReferenceType getVerticalLimitReference() {
        return _verticalLimitReference;
    }

    public void setVerticalLimitReference(final VerticalLimitReferenceType verticalLimitReference) {
        _verticalLimitReference = verticalLimitReference;
    }

    public boolean getFraArrivalDeparture() {
        return _fraArrivalDeparture == null ? false : _fraArrivalDeparture;
    }

    public void setFraArrivalDeparture(final boolean fraArrivalDeparture) {
        _fraArrivalDeparture = fraArrivalDeparture;
    }

    public boolean isFraArrivalDepartureNull() {
        return _fraArrivalDeparture == null;
    }

    /**
     * Same flag as on FraDctLimitRestrictionState but declared separately, since the two classes
     * share no parent below AbstractRestrictionState.
     */
    public boolean getEnableFraPointGeneration() {
        return _enableFraPointGeneration == null ? false : _enableFraPointGeneration;
    }

    public void setEnableFraPointGeneration(final boolean enableFraPointGeneration) {
        _enableFraPointGeneration = enableFraPointGeneration;
    }

    public boolean isEnableFraPointGenerationNull() {
        return _enableFraPointGeneration == null;
    }
}
