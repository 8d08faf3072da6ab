package selveria.cfmu.cua.domain.env.update.rt;

/**
 * Live update of an IAP.
 */
public class IapRouteUpdate extends TerminalProcedureRouteUpdate {

    /**
     * It adds no fields; the class alone marks an IAP.
     */
    private static final long serialVersionUID = 1L;
}
