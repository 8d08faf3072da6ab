package selveria.cfmu.cua.domain.env;

/**
 * Properties of the types of navigation aids.
 */
public final class PointNvaTypeHelper {

    private PointNvaTypeHelper() {
    }

    /**
     * @param type a type of navigation aid, or null
     * @return true if the aid gives a bearing (VOR, VOR/DME, VORTAC, TACAN), so that a magnetic
     *         variation applies to it
     */
    public static boolean isDirectional(final PointNvaType type) {
        // Null returns false, and so does every other type, DME, ILS and NDB included. A new
        // bearing type must be added here.
        return type == PointNvaType.VOR || type == PointNvaType.VOR_DME || type == PointNvaType.VORTAC
                || type == PointNvaType.TACAN;
    }
}
