/*
 * Names the restriction group fields as string constants, used as keys into the right and
 * mandatory maps of RgRights and when checking rights on the restrictions table.
 */
package selveria.cfmu.chmi.controller.env.rg;

/**
 * Interface which defines field names as String constants.
 */
public interface RgFieldNames {

    String ID = "ID";

    String ORIGIN = "ORIGIN";

    String GROUP_ID = "GROUP_ID";

    String CATEGORY = "CATEGORY";

    String SUFFIX = "SUFFIX";

    String OPERATIONAL_GOAL = "OPERATIONAL_GOAL";

    String TEXTUAL_DESCRIPTION = "TEXTUAL_DESCRIPTION";

    String ENABLED = "ENABLED";

    String RESTRICTIONS_TABLE = "RESTRICTIONS_TABLE";
}
