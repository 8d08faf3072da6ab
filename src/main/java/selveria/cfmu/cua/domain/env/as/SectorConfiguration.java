/*
 * Describes one sector configuration as a plain bean: an id, name and note, the constrained weekly
 * day periods in which it is active, and header references to the objects it is composed of. Every
 * field is null until set, and both arrays are stored and returned by reference.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;

/**
 * A sector configuration of an AUA or cluster: the sectors it opens and when it is active.
 */
public class SectorConfiguration extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _id;
    private String _name;
    private String _note;
    private ConstrainedWeeklyDayPeriod[] _activation;
    /**
     * Compositions are EnvObjectHeader references rather than the objects they name.
     */
    private EnvObjectHeader[] _compositions;

    public String getId() {
        return _id;
    }

    public void setId(final String id) {
        _id = id;
    }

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

    public ConstrainedWeeklyDayPeriod[] getActivation() {
        return _activation;
    }

    public void setActivation(final ConstrainedWeeklyDayPeriod[] activation) {
        _activation = activation;
    }

    public EnvObjectHeader[] getCompositions() {
        return _compositions;
    }

    public void setCompositions(final EnvObjectHeader[] compositions) {
        _compositions = compositions;
    }
}
