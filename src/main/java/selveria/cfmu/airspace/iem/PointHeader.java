package selveria.cfmu.airspace.iem;

/**
 * The header of a point; its subclass tells the kind of point.
 */
public abstract class PointHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    /** The point header classes, for switching on the class of a point header. */
    public enum Discriminator {
        airspace_BasicPointHeader,
        airspace_BoundaryPointHeader,
        airspace_NavaidPointHeader,
        airspace_RadarPointHeader,
        airspace_TerminalPointHeader,
        airspace_WayPointHeader
    }

    /**
     * A header of type POINT.
     */
    protected PointHeader() {
        // Every point header has type POINT. The kind of point comes from the subclass.
        super(EnvObjectType.POINT);
    }

    /**
     * @param header a point header
     * @return the constant naming its class
     */
    public static Discriminator discriminator(final PointHeader header) {
        // A subclass without a constant here makes valueOf throw IllegalArgumentException.
        return Discriminator.valueOf("airspace_" + header.getClass().getSimpleName());
    }

    @Override
    public PointHeader copy() {
        return (PointHeader) super.copy();
    }
}
