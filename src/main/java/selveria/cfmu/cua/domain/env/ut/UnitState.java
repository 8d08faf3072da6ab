package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * The attributes of a unit during one period: its name and note, and those of its kind in the classes
 * below.
 * 
 * @param <U> the kind of unit the state belongs to
 */
public abstract class UnitState<U extends Unit> extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of UnitState, one for each class directly below it.
     */
    public enum Discriminator {
        _env_ut_NonCoUnitState,
        _env_ut_CoState
    }

    private String _name;
    private String _note;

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

    /**
     * @param object an instance of UnitState or of a class below it
     * @return the constant of the class of the object, or of the class directly below UnitState that it extends
     */
    public static Discriminator discriminator(final UnitState<?> object) {
        // The constant names must match what Subtypes.below gives for each direct subclass. A name
        // with no matching constant makes valueOf throw IllegalArgumentException.
        return Discriminator.valueOf(Subtypes.below(UnitState.class, object));
    }

    @Override
    @SuppressWarnings("unchecked")
    public UnitState<U> copy() {
        return (UnitState<U>) super.copy();
    }
}
