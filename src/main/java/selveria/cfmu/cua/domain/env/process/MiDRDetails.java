/*
 * Gives the name of an open minor data release and the live updates made in it. The array is kept
 * by reference and may be null or empty.
 */
package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * An open minor data release: its name and the changes made in it.
 */
public class MiDRDetails extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _name;
    private MiDRLiveUpdate[] _liveUpdates;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public MiDRLiveUpdate[] getLiveUpdates() {
        return _liveUpdates;
    }

    public void setLiveUpdates(final MiDRLiveUpdate[] liveUpdates) {
        _liveUpdates = liveUpdates;
    }

    @Override
    public MiDRDetails copy() {
        // Returns the inherited copy narrowed to this type.
        return (MiDRDetails) super.copy();
    }
}
