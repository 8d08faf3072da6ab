package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.AltitudeRange;

/**
 * An airspace a point is assigned to, with the altitude range and usage of the assignment and whether
 * the point is an entry/exit point of it.
 */
public class AssignedAirspace extends AbstractModelObject {

    /**
     * No copy() override; copy() keeps the inherited return type.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Header, range and usage stay null until set; all are stored by reference.
     */
    private EnvObjectHeader _asIdentification;
    /**
     * A primitive boolean: false until set and never unset, unlike oceanicEntryExit of PointState,
     * which tells unset from false.
     */
    private boolean _entryExit;
    private AltitudeRange _altitudeRange;
    private String _usage;

    public EnvObjectHeader getAsIdentification() {
        return _asIdentification;
    }

    public void setAsIdentification(final EnvObjectHeader asIdentification) {
        _asIdentification = asIdentification;
    }

    public boolean getEntryExit() {
        return _entryExit;
    }

    public void setEntryExit(final boolean entryExit) {
        _entryExit = entryExit;
    }

    public AltitudeRange getAltitudeRange() {
        return _altitudeRange;
    }

    public void setAltitudeRange(final AltitudeRange altitudeRange) {
        _altitudeRange = altitudeRange;
    }

    public String getUsage() {
        return _usage;
    }

    public void setUsage(final String usage) {
        _usage = usage;
    }
}
