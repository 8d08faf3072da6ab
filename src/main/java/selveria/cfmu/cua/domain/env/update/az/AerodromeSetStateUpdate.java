/*
 * Carries the changed membership and capacities of one aerodrome set state. Membership comes in
 * two forms: implicit aerodromes as plain strings and explicit aerodromes as ENV object header
 * references. Each form is a separate update, so either can change on its own.
 */
package selveria.cfmu.cua.domain.env.update.az;

import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.StringArrayUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyArrayUpdate;

/**
 * Live update of one aerodrome set state, named by its period. A null field is unchanged.
 */
public class AerodromeSetStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Holds plain strings rather than object headers, unlike the explicit list below.
     */
    private StringArrayUpdate _implicitAerodromes;
    private EnvObjectRefArrayUpdate _explicitAerodromes;
    /**
     * Uses the same array update type that the aerodrome state uses for its capacities.
     */
    private CapacityBodyArrayUpdate _capacities;

    public StringArrayUpdate getImplicitAerodromes() {
        return _implicitAerodromes;
    }

    public void setImplicitAerodromes(final StringArrayUpdate implicitAerodromes) {
        _implicitAerodromes = implicitAerodromes;
    }

    public EnvObjectRefArrayUpdate getExplicitAerodromes() {
        return _explicitAerodromes;
    }

    public void setExplicitAerodromes(final EnvObjectRefArrayUpdate explicitAerodromes) {
        _explicitAerodromes = explicitAerodromes;
    }

    public CapacityBodyArrayUpdate getCapacities() {
        return _capacities;
    }

    public void setCapacities(final CapacityBodyArrayUpdate capacities) {
        _capacities = capacities;
    }
}
