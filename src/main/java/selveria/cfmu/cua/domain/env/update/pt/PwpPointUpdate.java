package selveria.cfmu.cua.domain.env.update.pt;

/**
 * Live update of a point of kind PWP.
 */
public class PwpPointUpdate extends PointUpdate {

    /**
     * It adds no fields; the class alone marks the point kind.
     */
    private static final long serialVersionUID = 1L;
}
