package selveria.cfmu.cua.domain.env.rs;

/**
 * A free route airspace DCT limit restriction (flight plan processing F).
 */
public class FraDctLimitRestriction extends DctLimitRestriction {

    private static final long serialVersionUID = 1L;

    @Override
    public FraDctLimitRestriction copy() {
        // The cast throws if the inherited copy returns another class.
        return (FraDctLimitRestriction) super.copy();
    }
}
