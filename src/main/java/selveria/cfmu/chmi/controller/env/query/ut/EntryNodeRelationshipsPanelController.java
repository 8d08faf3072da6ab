package selveria.cfmu.chmi.controller.env.query.ut;

/** The entry node relationships panel of a unit detail window. */
public interface EntryNodeRelationshipsPanelController {
}
