/*
 * Holds what an airblock is during one period: a name, a note, a status and its ordered boundary
 * points, with the period itself inherited from the state base class. An Airblock keeps an array
 * of these, one per period. The setters store references, so the points array is shared with
 * whoever passed it in.
 */
package selveria.cfmu.cua.domain.env.ab;

import selveria.cfmu.cua.domain.env.AirblockStatus;
import selveria.cfmu.cua.domain.env.EnvObjectState;

/**
 * The attributes of an airblock during one period: name, note, status and boundary points.
 */
public class AirblockState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    private String _name;
    private String _note;
    private AirblockStatus _status;
    /**
     * Boundary points, each either a coordinate point or a reference to a significant point; the
     * array may mix both subclasses and is stored without a copy or validation.
     */
    private AirblockPoint[] _points;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }

    public AirblockStatus getStatus() {
        return _status;
    }

    public void setStatus(final AirblockStatus status) {
        _status = status;
    }

    public AirblockPoint[] getPoints() {
        return _points;
    }

    public void setPoints(final AirblockPoint[] points) {
        _points = points;
    }

    /**
     * The cast holds only if the inherited copy keeps the runtime class, AirblockState here.
     */
    @Override
    public AirblockState copy() {
        return (AirblockState) super.copy();
    }
}
