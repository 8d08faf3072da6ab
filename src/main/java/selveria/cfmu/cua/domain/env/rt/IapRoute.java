/*
 * Models an instrument approach procedure route whose states are an array of IAP-specific terminal
 * procedure states, stored and returned by reference.
 */
package selveria.cfmu.cua.domain.env.rt;

/**
 * An instrument approach procedure (IAP).
 */
public class IapRoute extends TerminalProcedureRoute {

    private static final long serialVersionUID = 1L;

    private TerminalProcedureIapRouteState[] _states;

    public TerminalProcedureIapRouteState[] getStates() {
        return _states;
    }

    public void setStates(final TerminalProcedureIapRouteState[] states) {
        _states = states;
    }
}
