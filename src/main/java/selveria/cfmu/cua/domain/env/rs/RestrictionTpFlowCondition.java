/*
 * Holds the flow condition used by TpAircraftTypeRestrictionState: an aerodrome header, a terminal
 * type and the root of a condition tree. Each part is a plain reference with its own setter, null
 * until set, and no part is checked against another.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.TerminalType;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;

/**
 * The flow condition of a terminal procedure aircraft type restriction: the aerodrome, the
 * terminal type and a condition tree.
 */
public class RestrictionTpFlowCondition extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Root of the condition tree; it may be a single leaf condition or a GroupCondition that joins
     * further conditions.
     */
    private Condition _condition;
    private EnvObjectHeader _aerodrome;
    private TerminalType _terminalType;

    public Condition getCondition() {
        return _condition;
    }

    public void setCondition(final Condition condition) {
        _condition = condition;
    }

    public EnvObjectHeader getAerodrome() {
        return _aerodrome;
    }

    public void setAerodrome(final EnvObjectHeader aerodrome) {
        _aerodrome = aerodrome;
    }

    public TerminalType getTerminalType() {
        return _terminalType;
    }

    public void setTerminalType(final TerminalType terminalType) {
        _terminalType = terminalType;
    }
}
