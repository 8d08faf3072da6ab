/*
 * Adds one flag update, for FRA point generation, to the DCT limit restriction state update; the
 * condition and routing come from the parent. The HS state update declares a flag of the same name
 * separately.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.cua.domain.env.update.BooleanUpdate;

/**
 * Live update of a FRA DCT limit restriction state.
 */
public class FraDctLimitRestrictionStateUpdate extends DctLimitRestrictionStateUpdate {

    private static final long serialVersionUID = 1L;

    private BooleanUpdate _enableFraPointGeneration;

    public BooleanUpdate getEnableFraPointGeneration() {
        return _enableFraPointGeneration;
    }

    public void setEnableFraPointGeneration(final BooleanUpdate enableFraPointGeneration) {
        _enableFraPointGeneration = enableFraPointGeneration;
    }
}
