package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * Update of a field referencing one ENV object, in a live update.
 */
public class EnvObjectRefUpdate extends ValueUpdate<EnvObjectHeader> {

    /**
     * Holds one header; EnvObjectRefArrayUpdate is the form for several references.
     */
    private static final long serialVersionUID = 1L;
}
