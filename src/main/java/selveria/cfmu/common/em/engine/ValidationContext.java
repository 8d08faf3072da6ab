package selveria.cfmu.common.em.engine;

import java.io.Serializable;

/**
 * A validation context as the engines see it: the key under which an attribute engine finds the
 * presence rule and type engine that apply in that context.
 */
public interface ValidationContext extends Serializable {

    /**
     * @return the name of the context
     */
    String getName();
}
