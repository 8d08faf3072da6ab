/*
 * Header of a boundary point with its coordinates; the type POINT comes from PointHeader, and
 * PointHeaderHelper reports BDY because the discriminator matches this simple class name.
 */
package selveria.cfmu.airspace.iem;

import selveria.cfmu.geo.iem.Coordinates;

/**
 * The header of a boundary point, with its position.
 */
public class BoundaryPointHeader extends PointHeader {

    private static final long serialVersionUID = 1L;

    private Coordinates _position;

    public Coordinates getPosition() {
        return _position;
    }

    public void setPosition(final Coordinates position) {
        _position = position;
    }

    @Override
    public BoundaryPointHeader copy() {
        return (BoundaryPointHeader) super.copy();
    }
}
