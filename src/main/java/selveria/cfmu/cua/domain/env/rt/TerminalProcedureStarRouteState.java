/*
 * Adds to a terminal procedure state the header of the STAR's initial approach fix, a nullable
 * field stored and returned as given through its accessors.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * A state of a STAR, with its initial approach fix.
 */
public class TerminalProcedureStarRouteState extends TerminalProcedureRouteState {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _initialApproachFix;

    public EnvObjectHeader getInitialApproachFix() {
        return _initialApproachFix;
    }

    public void setInitialApproachFix(final EnvObjectHeader initialApproachFix) {
        _initialApproachFix = initialApproachFix;
    }
}
