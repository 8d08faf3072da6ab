package selveria.cfmu.chmi.controller.env.query.ut;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.cua.domain.env.update.ut.UnitUpdate;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;

/** The unit detail window, as seen by its tasks. */
public interface UtEditionController extends EnvObjectEditionController<UnitHeader, Unit, UnitUpdate, UnitState> {

    /**
     * Shows the child units of the unit, loaded by LoadChildUnitsTask.
     * @param units the units
     */
    void displayChildUnits(List<EnvObjectHeader> units);

    /**
     * Shows the units the unit gets messages from, loaded by LoadGetMessageFromUnitsTask.
     * @param units the units
     */
    void displayGetMessageFromUnits(List<EnvObjectHeader> units);
}
