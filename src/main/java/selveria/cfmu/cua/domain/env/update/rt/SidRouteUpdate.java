package selveria.cfmu.cua.domain.env.update.rt;

/**
 * Live update of a SID.
 */
public class SidRouteUpdate extends TerminalProcedureRouteUpdate {

    /**
     * Adds no fields, so SID and STAR updates differ only by their class.
     */
    private static final long serialVersionUID = 1L;
}
