package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.StringUpdate;

/**
 * Live update of one unit state, named by its period. A null field is unchanged.
 */
public abstract class UnitStateUpdate extends EnvObjectStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * Name and note reach every unit kind, and they are all a country state can change, since
     * CoStateUpdate adds nothing.
     */
    private StringUpdate _name;
    private StringUpdate _note;

    public StringUpdate getName() {
        return _name;
    }

    public void setName(final StringUpdate name) {
        _name = name;
    }

    public StringUpdate getNote() {
        return _note;
    }

    public void setNote(final StringUpdate note) {
        _note = note;
    }
}
