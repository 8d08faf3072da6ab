package selveria.cfmu.cua.domain.env.rt;

/**
 * A state of a SID.
 */
public class TerminalProcedureSidRouteState extends TerminalProcedureRouteState {

    /**
     * Adds no fields; SidRoute's states array is typed to it.
     */
    private static final long serialVersionUID = 1L;
}
