/*
 * Restriction subtype with no fields of its own; copy() only narrows the inherited copy result by
 * a cast.
 */
package selveria.cfmu.cua.domain.env.rs;

/**
 * An SSR code restriction (SC).
 */
public class SsrRestriction extends AbstractRestriction {

    private static final long serialVersionUID = 1L;

    @Override
    public SsrRestriction copy() {
        return (SsrRestriction) super.copy();
    }
}
