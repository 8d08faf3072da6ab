package selveria.cfmu.chmi.controller.env.query.ut;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/** The entry node relationships panel of a unit detail window. */
public interface EntryNodeRelationshipsPanelController {

    /**
     * Shows the ATS systems interfacing with the entry node, loaded by LoadAtsUnitsTask.
     * @param units the units
     */
    void displayAtsUnits(List<EnvObjectHeader> units);
}
