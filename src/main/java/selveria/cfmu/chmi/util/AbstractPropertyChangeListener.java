package selveria.cfmu.chmi.util;

import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

/**
 * Property change listener acting on an object it refers to weakly, so that listening does not keep
 * the object alive.
 *
 * @param <T> the type of the object
 */
public abstract class AbstractPropertyChangeListener<T> implements PropertyChangeListener {

    private final WeakReference<T> reference;

    /**
     * @param object the object the listener acts on
     */
    public AbstractPropertyChangeListener(T object) {
        this.reference = new WeakReference<T>(object);
    }

    /**
     * @return the object, or null once it has been collected
     */
    protected T getObject() {
        return reference.get();
    }
}
