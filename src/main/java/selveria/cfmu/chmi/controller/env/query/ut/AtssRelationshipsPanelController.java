package selveria.cfmu.chmi.controller.env.query.ut;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/** The ATSS relationships panel of a unit detail window. */
public interface AtssRelationshipsPanelController {

    /**
     * Shows the ATC units the ATSS comprises, loaded by LoadAtcUnitsTask.
     * @param units the units
     */
    void displayAtcUnits(List<EnvObjectHeader> units);

    /**
     * Shows the towers the ATSS services, loaded by LoadTwrUnitsTask.
     * @param units the units
     */
    void displayServicingTowers(List<EnvObjectHeader> units);
}
