/*
 * Describes one runway direction: its identifier, direction, type, default indicator and optional
 * relative position, plus its default times and its per-period permanent times. The relative
 * position is a boxed Character, so it can be unset, set, or cleared again.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.RunwayDefaultIndicator;
import selveria.cfmu.cua.domain.env.RunwayType;

/**
 * One runway direction of an aerodrome with its default and permanent taxi times.
 */
public class RunwayDirection extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _id;
    private String _direction;
    private RunwayType _type;
    private RunwayDefaultIndicator _defaultIndicator;
    /**
     * Null means no relative position. getRelativePosition returns '\0' in that case, and
     * isRelativePositionNull tells it apart from a stored character.
     */
    private Character _relativePosition;
    private RunwayTaxiTimes _defaultTaxiTimes;
    /**
     * Held by reference as given. Each element carries its own weekly applicability.
     */
    private PermanentTaxiTimes[] _permanentTaxiTimes;

    public String getId() {
        return _id;
    }

    public void setId(final String id) {
        _id = id;
    }

    public String getDirection() {
        return _direction;
    }

    public void setDirection(final String direction) {
        _direction = direction;
    }

    public RunwayType getType() {
        return _type;
    }

    public void setType(final RunwayType type) {
        _type = type;
    }

    public RunwayDefaultIndicator getDefaultIndicator() {
        return _defaultIndicator;
    }

    public void setDefaultIndicator(final RunwayDefaultIndicator defaultIndicator) {
        _defaultIndicator = defaultIndicator;
    }

    /**
     * An unset position reads as '\0'. Example: a new object gives getRelativePosition() == '\0'
     * and isRelativePositionNull() == true.
     */
    public char getRelativePosition() {
        return _relativePosition == null ? '\0' : _relativePosition;
    }

    public void setRelativePosition(final char relativePosition) {
        _relativePosition = relativePosition;
    }

    public boolean isRelativePositionNull() {
        return _relativePosition == null;
    }

    /**
     * The only way back to the unset state, since setRelativePosition always stores a non-null
     * value.
     */
    public void setRelativePositionNull() {
        _relativePosition = null;
    }

    public RunwayTaxiTimes getDefaultTaxiTimes() {
        return _defaultTaxiTimes;
    }

    public void setDefaultTaxiTimes(final RunwayTaxiTimes defaultTaxiTimes) {
        _defaultTaxiTimes = defaultTaxiTimes;
    }

    public PermanentTaxiTimes[] getPermanentTaxiTimes() {
        return _permanentTaxiTimes;
    }

    public void setPermanentTaxiTimes(final PermanentTaxiTimes[] permanentTaxiTimes) {
        _permanentTaxiTimes = permanentTaxiTimes;
    }
}
