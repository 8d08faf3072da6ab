/*
 * DCT limit restriction state for free route airspace, adding one optional flag that reads as
 * false while unset; isEnableFraPointGenerationNull tells an unset flag from a stored false.
 */
package selveria.cfmu.cua.domain.env.rs;

/**
 * A state of a FRA DCT limit restriction.
 */
public class FraDctLimitRestrictionState extends DctLimitRestrictionState {

    private static final long serialVersionUID = 1L;

    private Boolean _enableFraPointGeneration;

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
