package selveria.cfmu.cua.domain.env.update;

import selveria.cfmu.cua.domain.env.as.RsaActivation;

/**
 * Update of the activations of a restricted airspace state, in a live update.
 */
public class RsaActivationArrayUpdate extends ValueUpdate<RsaActivation[]> {

    /**
     * The whole activation array is replaced at once.
     */
    private static final long serialVersionUID = 1L;
}
