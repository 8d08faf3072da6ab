package selveria.cfmu.cua.domain.env.ut;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tests that the kind of a unit and of a unit state is told level by level, as the unit edition
 * controller switches on it: first the class directly below the level asked, then the concrete class.
 */
public class UnitDiscriminatorTest {

    /** A country is told apart at the first level; other units at the NonCoUnit level. */
    @Test
    public void unitKindIsToldLevelByLevel() {
        Unit acc = new Acc();
        // At the first level an Acc is only a NonCoUnit; telling it is an Acc takes a second call
        // at the NonCoUnit level.
        assertEquals(Unit.Discriminator._env_ut_NonCoUnit, Unit.discriminator(acc));
        assertEquals(NonCoUnit.Discriminator._env_ut_Acc, NonCoUnit.discriminator((NonCoUnit) acc));
        assertEquals(Unit.Discriminator._env_ut_Co, Unit.discriminator(new Co()));
    }

    /** Reduced unit states go through ReducedUnitState; ANSP and DPIO states stop at NonCoUnitState. */
    @Test
    public void unitStateKindIsToldLevelByLevel() {
        AtsState ats = new AtsState();
        assertEquals(UnitState.Discriminator._env_ut_NonCoUnitState, UnitState.discriminator(ats));
        // An ATS state goes through three levels: NonCoUnitState, then ReducedUnitState, then
        // AtsState.
        assertEquals(NonCoUnitState.Discriminator._env_ut_ReducedUnitState, NonCoUnitState.discriminator(ats));
        assertEquals(ReducedUnitState.Discriminator._env_ut_AtsState, ReducedUnitState.discriminator(ats));
        assertEquals(NonCoUnitState.Discriminator._env_ut_DpioState, NonCoUnitState.discriminator(new DpioState()));
        // A country state is told apart at the first level already.
        assertEquals(UnitState.Discriminator._env_ut_CoState, UnitState.discriminator(new CoState()));
    }
}
