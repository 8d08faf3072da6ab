package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * A unit (air traffic services unit, flow management unit, country, ...): an ENV object whose kind is
 * told by its class, a country (Co) or one of the NonCoUnit kinds; its states hold its attributes over time.
 */
public abstract class Unit extends EnvObject {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of Unit, one for each class directly below it.
     */
    public enum Discriminator {
        _env_ut_NonCoUnit,
        _env_ut_Co
    }

    /**
     * The elements are typed UnitState<?>, so states of any unit kind can be stored. The setter
     * keeps the caller's array itself.
     */
    private UnitState<?>[] _states;

    public UnitState<?>[] getStates() {
        return _states;
    }

    public void setStates(final UnitState<?>[] states) {
        _states = states;
    }

    /**
     * @param object an instance of Unit or of a class below it
     * @return the constant of the class of the object, or of the class directly below Unit that it extends
     */
    public static Discriminator discriminator(final Unit object) {
        // The constant names must match what Subtypes.below gives for each direct subclass. A name
        // with no matching constant makes valueOf throw IllegalArgumentException.
        return Discriminator.valueOf(Subtypes.below(Unit.class, object));
    }

    @Override
    public Unit copy() {
        return (Unit) super.copy();
    }
}
