package selveria.cfmu.common.em.engine;

import selveria.cfmu.common.em.ComplexModelObject;

/**
 * Describes one model class: its Java type, whether it is abstract or final, and how to create an
 * empty instance. Model classes hold their engine as a nested {@code Engine} singleton, whose
 * attribute engines run the model operations on the attributes.
 *
 * @param <T> the model class
 */
public class ClassEngine<T extends ComplexModelObject> {

    private final Class<T> _type;
    private final boolean _isAbstract;
    private final boolean _isFinal;

    /**
     * @param type the model class
     * @param isAbstract whether the class is abstract
     * @param isFinal whether the class is final
     */
    public ClassEngine(final Class<T> type, final boolean isAbstract, final boolean isFinal) {
        _type = type;
        _isAbstract = isAbstract;
        _isFinal = isFinal;
    }

    /**
     * @return a new empty instance of the class, made with its no-argument constructor
     */
    public T create() {
        // This is checked before reflection, so an abstract class fails with its own message
        // instead of an instantiation error.
        if (_isAbstract) {
            throw new IllegalStateException(_type.getName() + " is abstract");
        }
        try {
            final java.lang.reflect.Constructor<T> constructor = _type.getDeclaredConstructor();
            // This lets a non-public no-argument constructor be used. A missing constructor or one
            // that throws ends in IllegalStateException.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + _type.getName(), e);
        }
    }
}
