package selveria.cfmu.cua.domain.env.update.pt;

/**
 * Live update of a point of kind NVA.
 */
public class NvaPointUpdate extends PointUpdate {

    /**
     * It adds no fields; the class alone marks the point kind.
     */
    private static final long serialVersionUID = 1L;
}
