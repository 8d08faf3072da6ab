/*
 * Models a standard instrument departure route whose states are an array of SID-specific terminal
 * procedure states, stored and returned by reference.
 */
package selveria.cfmu.cua.domain.env.rt;

/**
 * A standard instrument departure (SID).
 */
public class SidRoute extends TerminalProcedureRoute {

    private static final long serialVersionUID = 1L;

    private TerminalProcedureSidRouteState[] _states;

    public TerminalProcedureSidRouteState[] getStates() {
        return _states;
    }

    public void setStates(final TerminalProcedureSidRouteState[] states) {
        _states = states;
    }
}
