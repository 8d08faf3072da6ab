package selveria.cfmu.chmi.model.env.otmv;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The OTMV entries of a traffic volume for one monitoring duration (minutes); the client groups
 * the permanent OTMVs of a state by duration this way.
 */
public class OtmvDuration extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private int _duration;
    private OtmvEntry[] _otmvEntries;

    public int getDuration() {
        return _duration;
    }

    public void setDuration(final int duration) {
        _duration = duration;
    }

    public OtmvEntry[] getOtmvEntries() {
        return _otmvEntries;
    }

    public void setOtmvEntries(final OtmvEntry[] otmvEntries) {
        // The array is kept as given, not copied.
        _otmvEntries = otmvEntries;
    }

    @Override
    public OtmvDuration copy() {
        // The cast holds only when the inherited copy returns an object of the runtime class.
        return (OtmvDuration) super.copy();
    }
}
