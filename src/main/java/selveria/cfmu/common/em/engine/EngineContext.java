package selveria.cfmu.common.em.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the contexts of one model operation: it remembers, by identity, the objects (or
 * {@link IdentityPair}s) already visited and the result found for each, so that shared and cyclic
 * object graphs are handled once.
 */
public abstract class EngineContext {

    private final ExchangeModelType _modelType;
    /**
     * Keys are IdentityPairs, so model objects that override equals still match by identity. A
     * null value means visited with no result yet, so getVisitedDetails cannot tell that from
     * unvisited; use wasVisited for that.
     */
    private final Map<Object, Object> _visited = new HashMap<Object, Object>();

    /**
     * @param modelType the exchange model the operation is run for
     */
    protected EngineContext(final ExchangeModelType modelType) {
        _modelType = modelType;
    }

    public ExchangeModelType getModelType() {
        return _modelType;
    }

    /** Objects are keys by identity; pairs already are. */
    private static Object key(final Object o) {
        // An object o is stored as the pair (o, null), so o and that pair share one key.
        return o instanceof IdentityPair ? o : new IdentityPair<Object>(o, null);
    }

    /**
     * @param o an object or an identity pair
     * @return true if it has been marked visited in this context
     */
    public boolean wasVisited(final Object o) {
        return _visited.containsKey(key(o));
    }

    /**
     * Marks an object or an identity pair visited, with no result yet.
     *
     * @param o the object or pair
     */
    public void setVisited(final Object o) {
        _visited.put(key(o), null);
    }

    /**
     * @param o the object or pair
     * @return the result stored for it, or null
     */
    public Object getVisitedDetails(final Object o) {
        return _visited.get(key(o));
    }

    /**
     * Marks an object or pair visited and stores its result.
     *
     * @param o the object or pair
     * @param details the result
     */
    public void setVisitedDetails(final Object o, final Object details) {
        _visited.put(key(o), details);
    }
}
