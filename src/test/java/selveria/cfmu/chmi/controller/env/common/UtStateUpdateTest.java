package selveria.cfmu.chmi.controller.env.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selveria.cfmu.cua.domain.env.update.ut.AccStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.UnitStateUpdate;
import selveria.cfmu.cua.domain.env.ut.UnitMessageRequirement;

/**
 * Tests the live update of a unit state as the unit edition controller builds it: a state whose
 * message requirements are unchanged gives no useful update, a changed flag does.
 */
public class UtStateUpdateTest {

    @Test
    public void unitStateUpdateIsUsefulOnlyWhenAFieldChanged() {
        UnitMessageRequirement backup = new UnitMessageRequirement();
        backup.setCasaMessageRequired(false);
        UnitMessageRequirement edited = (UnitMessageRequirement) backup.copy();

        AccStateUpdate acc = new AccStateUpdate();
        // The same object, seen as the general unit state update that the checker takes.
        UnitStateUpdate update = acc;
        // An unchanged message requirement gives null, so the ACC update carries nothing and the
        // checker finds it not useful.
        acc.setMessageRequirement(UpdateHelper.getMessageRequirementUpdate(edited, backup));
        assertNull(acc.getMessageRequirement());
        assertFalse(UpdateStateChecker.check(update));

        edited.setCasaMessageRequired(true);
        acc.setMessageRequirement(UpdateHelper.getMessageRequirementUpdate(edited, backup));
        // A changed flag gives an update that carries the edited requirement itself.
        assertSame(edited, acc.getMessageRequirement().getValue());
        assertTrue(UpdateStateChecker.check(update));
    }
}
