/*
 * Describes a navigation aid that sits beside a navigation aid point, by its kind and its own
 * coordinates. NvaPointState holds an array of these.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.env.PointNvaType;

/**
 * A navigation aid co-located with a navigation aid point: its kind and coordinates.
 */
public class CollocatedNavigationAid extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private PointNvaType _type;
    /**
     * The aid's own position, kept apart from the point's coordinates and null until set.
     */
    private Coordinate _coordinates;

    public PointNvaType getType() {
        return _type;
    }

    public void setType(final PointNvaType type) {
        _type = type;
    }

    public Coordinate getCoordinates() {
        return _coordinates;
    }

    public void setCoordinates(final Coordinate coordinates) {
        _coordinates = coordinates;
    }
}
