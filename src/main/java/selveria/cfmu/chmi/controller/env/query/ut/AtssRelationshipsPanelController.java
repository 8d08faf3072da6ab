package selveria.cfmu.chmi.controller.env.query.ut;

/** The ATSS relationships panel of a unit detail window. */
public interface AtssRelationshipsPanelController {
}
