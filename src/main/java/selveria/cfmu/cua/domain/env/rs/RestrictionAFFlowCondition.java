package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.TerminalType;

/**
 * The flow condition of an aerodrome flight rule restriction: the aerodrome and whether flights
 * depart from or arrive at it.
 */
public class RestrictionAFFlowCondition extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _aerodrome;
    /**
     * Tells whether the rule applies to departures from or arrivals at the aerodrome; null is
     * accepted and not checked here.
     */
    private TerminalType _terminalType;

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
