package selveria.cfmu.cua.domain.env.update.pt;

/**
 * Live update of a point of kind GEO.
 */
public class GeoPointUpdate extends PointUpdate {

    /**
     * It adds no fields; the class alone marks the point kind.
     */
    private static final long serialVersionUID = 1L;
}
