package selveria.cfmu.cua.domain.env.rs.trees;

/**
 * Condition on the code of a flight.
 */
public class CodeCondition extends Condition {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as given; null until set, not validated here.
     */
    private String _value;

    public String getValue() {
        return _value;
    }

    public void setValue(final String value) {
        _value = value;
    }
}
