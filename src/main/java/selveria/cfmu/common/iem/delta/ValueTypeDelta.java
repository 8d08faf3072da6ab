package selveria.cfmu.common.iem.delta;

/**
 * The difference between two simple values: the value on the left (this object) and on the right
 * (the target).
 *
 * @param <T> the value type
 */
public class ValueTypeDelta<T> extends TypeDelta {

    private static final long serialVersionUID = 1L;

    /**
     * Both sides are kept whole, and either may be null when only one side has a value.
     */
    private T _left;
    private T _right;

    public T getLeft() {
        return _left;
    }

    public void setLeft(final T left) {
        _left = left;
    }

    public T getRight() {
        return _right;
    }

    public void setRight(final T right) {
        _right = right;
    }
}
