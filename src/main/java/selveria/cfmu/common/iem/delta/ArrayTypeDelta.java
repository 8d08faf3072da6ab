package selveria.cfmu.common.iem.delta;

/**
 * The difference between two arrays: null-ness, size, and the differences of the elements at the
 * same index (null where they are equal).
 */
public class ArrayTypeDelta extends TypeDelta {

    private static final long serialVersionUID = 1L;

    /**
     * Whether each side, left and right, is null.
     */
    private BooleanTypeDelta _nullDelta;
    /**
     * Left and right sizes; by the delta convention, null when both arrays have the same size.
     */
    private ValueTypeDelta<Integer> _sizeDelta;
    /**
     * The entries are indexed like the arrays themselves.
     */
    private TypeDelta[] _elementDeltas;

    public BooleanTypeDelta getNullDelta() {
        return _nullDelta;
    }

    public void setNullDelta(final BooleanTypeDelta nullDelta) {
        _nullDelta = nullDelta;
    }

    public ValueTypeDelta<Integer> getSizeDelta() {
        return _sizeDelta;
    }

    public void setSizeDelta(final ValueTypeDelta<Integer> sizeDelta) {
        _sizeDelta = sizeDelta;
    }

    public TypeDelta[] getElementDeltas() {
        return _elementDeltas;
    }

    public void setElementDeltas(final TypeDelta[] elementDeltas) {
        _elementDeltas = elementDeltas;
    }
}
