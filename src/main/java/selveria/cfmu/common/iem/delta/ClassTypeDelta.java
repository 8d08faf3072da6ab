package selveria.cfmu.common.iem.delta;

/**
 * The difference between two complex objects: either one of them is null (null delta), or they
 * are of different types (type id delta), or the list of their differing attributes.
 */
public class ClassTypeDelta extends TypeDelta {

    private static final long serialVersionUID = 1L;

    /**
     * Names the type that the attribute deltas belong to.
     */
    private String _typeId;
    private BooleanTypeDelta _nullDelta;
    /**
     * By the class rule, only one of the null, type id and attribute deltas describes the
     * difference.
     */
    private StringTypeDelta _typeIdDelta;
    /**
     * Lists only the differing attributes; equal attributes have no entry.
     */
    private AttributeDelta[] _attributeDeltas;

    public String getTypeId() {
        return _typeId;
    }

    public void setTypeId(final String typeId) {
        _typeId = typeId;
    }

    /** @return whether each side is null (left, right), or null if neither is */
    public BooleanTypeDelta getNullDelta() {
        return _nullDelta;
    }

    public void setNullDelta(final BooleanTypeDelta nullDelta) {
        _nullDelta = nullDelta;
    }

    public StringTypeDelta getTypeIdDelta() {
        return _typeIdDelta;
    }

    public void setTypeIdDelta(final StringTypeDelta typeIdDelta) {
        _typeIdDelta = typeIdDelta;
    }

    public AttributeDelta[] getAttributeDeltas() {
        return _attributeDeltas;
    }

    public void setAttributeDeltas(final AttributeDelta[] attributeDeltas) {
        _attributeDeltas = attributeDeltas;
    }
}
