/*
 * Models a standard arrival route whose states are an array of STAR-specific terminal procedure
 * states, stored and returned by reference.
 */
package selveria.cfmu.cua.domain.env.rt;

/**
 * A standard arrival route (STAR).
 */
public class StarRoute extends TerminalProcedureRoute {

    private static final long serialVersionUID = 1L;

    private TerminalProcedureStarRouteState[] _states;

    public TerminalProcedureStarRouteState[] getStates() {
        return _states;
    }

    public void setStates(final TerminalProcedureStarRouteState[] states) {
        _states = states;
    }
}
