package selveria.cfmu.cua.domain.env.update.rt;

/**
 * Live update of a STAR.
 */
public class StarRouteUpdate extends TerminalProcedureRouteUpdate {

    /**
     * Adds no fields, so STAR and SID updates differ only by their class.
     */
    private static final long serialVersionUID = 1L;
}
