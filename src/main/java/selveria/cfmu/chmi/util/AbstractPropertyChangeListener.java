package selveria.cfmu.chmi.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;

/**
 * Property change listener acting on an object it refers to weakly, so that listening does not keep
 * the object alive: the events go to {@link #propertyChange(Object, PropertyChangeEvent)} with the
 * object, and once the object is gone the listener removes itself at the next event.
 *
 * @param <T> the type of the object
 */
public abstract class AbstractPropertyChangeListener<T> implements PropertyChangeListener {

    /**
     * This weak reference is the only one the listener holds. A subclass that keeps a strong
     * reference to the object stops it from ever being collected.
     */
    private final WeakReference<T> reference;

    /**
     * @param object the object the listener acts on
     */
    public AbstractPropertyChangeListener(T object) {
        this.reference = new WeakReference<T>(object);
    }

    /**
     * Handles an event for the object.
     */
    public abstract void propertyChange(T object, PropertyChangeEvent event);

    /**
     * Removes the listener from what it listens to.
     */
    public abstract void removePropertyChangeListener(PropertyChangeListener listener);

    public final void propertyChange(PropertyChangeEvent event) {
        // The object is read once into a local, so it cannot be collected between the null check
        // and the call.
        T object = reference.get();
        if (object == null) {
            // The object has been collected, so this event is dropped. Whether later events still
            // arrive depends on the subclass's removePropertyChangeListener.
            removePropertyChangeListener(this);
        } else {
            propertyChange(object, event);
        }
    }
}
