package selveria.cfmu.chmi.map;

import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;

/**
 * What a detail window hands the map application to plot a preview of an object being shown or
 * edited: the object, the state to draw, and the map's own handle of the drawing (the proxy, set
 * once the object was plotted).
 */
public abstract class AMapAdapter implements Cloneable {

    private EnvObject _envObject;

    private EnvObjectState _envObjectState;

    private Object _mapObjectProxy;

    /**
     * @param envObject the object plotted
     * @param envObjectState the state drawn
     * @param mapObjectProxy the map's handle of the drawing, null while not plotted
     */
    protected AMapAdapter(EnvObject envObject, EnvObjectState envObjectState, Object mapObjectProxy) {
        _envObject = envObject;
        _envObjectState = envObjectState;
        _mapObjectProxy = mapObjectProxy;
    }

    public EnvObject getEnvObject() {
        return _envObject;
    }

    public void setEnvObject(EnvObject envObject) {
        _envObject = envObject;
    }

    public EnvObjectState getEnvObjectState() {
        return _envObjectState;
    }

    public void setEnvObjectState(EnvObjectState envObjectState) {
        _envObjectState = envObjectState;
    }

    /**
     * @return the map's handle of the drawing, null while the object is not plotted
     */
    public Object getMapObjectProxy() {
        return _mapObjectProxy;
    }

    public void setMapObjectProxy(Object mapObjectProxy) {
        _mapObjectProxy = mapObjectProxy;
    }

    /**
     * @return an adapter of the same kind on the same object, state and drawing
     */
    public AMapAdapter copy() {
        // Object.clone gives a shallow copy of the same runtime subclass. The copy shares the
        // EnvObject, the state and the proxy instances, but its setters do not touch the original.
        try {
            return (AMapAdapter) clone();
        } catch (CloneNotSupportedException e) {
            // Never reached while the class implements Cloneable; the checked exception is only
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        // A missing object prints as "null", and a missing state leaves out the period.
        return getClass().getSimpleName() + " " + (_envObject == null ? null : _envObject.getBid())
                + (_envObjectState == null ? "" : " " + _envObjectState.getPeriod());
    }
}
