package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * Condition on the aircraft equipment PBN (field 18) of a flight.
 */
public class AEPbnCondition extends Condition {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as given; nothing here checks it against field 18 PBN.
     */
    private String _value;

    public String getValue() {
        return _value;
    }

    public void setValue(final String value) {
        _value = value;
    }
}
