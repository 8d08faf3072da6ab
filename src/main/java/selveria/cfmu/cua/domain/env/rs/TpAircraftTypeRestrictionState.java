/*
 * State of a terminal procedure aircraft type restriction that holds one
 * RestrictionTpFlowCondition, carrying the aerodrome, terminal type and condition tree; it is null
 * until set.
 */
package selveria.cfmu.cua.domain.env.rs;

/**
 * A state of a terminal procedure aircraft type restriction.
 */
public class TpAircraftTypeRestrictionState extends AbstractRestrictionState {

    private static final long serialVersionUID = 1L;

    private RestrictionTpFlowCondition _condition;

    public RestrictionTpFlowCondition getCondition() {
        return _condition;
    }

    public void setCondition(final RestrictionTpFlowCondition condition) {
        _condition = condition;
    }
}
