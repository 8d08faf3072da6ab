package selveria.cfmu.common.iem.delta;

import java.io.Serializable;

/**
 * The difference between two values of one model type. A null delta means "no difference".
 */
public abstract class TypeDelta implements Serializable {

    /**
     * Serializable, so a delta can be sent or stored with the model.
     */
    private static final long serialVersionUID = 1L;
}
