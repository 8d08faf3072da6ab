package selveria.cfmu.common.em.engine;

/**
 * A pair of objects compared by identity (not by equals), used to remember which pairs a running
 * comparison has already met.
 *
 * @param <T> the type of both objects
 */
public final class IdentityPair<T> {

    private final T _left;
    private final T _right;

    /**
     * @param left the first object
     * @param right the second object
     */
    public IdentityPair(final T left, final T right) {
        _left = left;
        _right = right;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof IdentityPair)) {
            return false;
        }
        final IdentityPair<?> that = (IdentityPair<?>) o;
        // Both members are compared with ==, so (a, b) differs from (b, a). Null members are
        // allowed.
        return _left == that._left && _right == that._right;
    }

    @Override
    public int hashCode() {
        // identityHashCode agrees with ==. A null member hashes to 0, so (o, null) hashes to 31
        // times o's identity hash.
        return 31 * System.identityHashCode(_left) + System.identityHashCode(_right);
    }
}
