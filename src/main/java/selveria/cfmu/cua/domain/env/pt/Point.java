package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * A significant point: an ENV object whose kind (BDY, COR, GEO, ...) is told by its class, the plain
 * Point or one of the classes below it; its states hold its attributes over time.
 */
public class Point extends EnvObject {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of Point: the plain point and one constant for each class below it.
     */
    public enum Discriminator {
        _env_pt_Point,
        _env_pt_BdyPoint,
        _env_pt_CorPoint,
        _env_pt_GeoPoint,
        _env_pt_IcpPoint,
        _env_pt_NvaPoint,
        _env_pt_PwpPoint,
        _env_pt_RadPoint,
        _env_pt_RfpPoint,
        _env_pt_TerPoint
    }

    /**
     * Typed PointState[]: the setter accepts any state class, so pairing a point kind with its
     * state kind is not checked here.
     */
    private PointState[] _states;

    public PointState[] getStates() {
        return _states;
    }

    public void setStates(final PointState[] states) {
        _states = states;
    }

    /**
     * @param object an instance of Point or of a class below it
     * @return the constant of the class of the object, or of the class directly below Point that it extends
     */
    public static Discriminator discriminator(final Point object) {
        // valueOf throws IllegalArgumentException when the string from Subtypes.below names no
        // constant, so each class below Point needs one.
        return Discriminator.valueOf(Subtypes.below(Point.class, object));
    }

    @Override
    public Point copy() {
        return (Point) super.copy();
    }
}
