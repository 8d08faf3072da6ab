/*
 * Holds the property names used in flow validation error paths; getTabToBeHighlighted compares
 * error items against these strings to choose a tab. Only static fields are held.
 */
package selveria.cfmu.chmi.controller.env.fw;

import selveria.cfmu.chmi.controller.EscErrors;

public class FwEscErrors implements EscErrors {

    /**
     * Private so that only the static names are used.
     */
    private FwEscErrors() {
        // only constants
    }

    protected static String EscPnUid = "uid";

    /**
     * Spelled differently from its field name; the string, not the field name, is what must match
     * the error item.
     */
    protected static String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";

    protected static String EscPnId = "id";

    protected static String EscPnPeriod = "period";

    protected static String EscPnObjectStatesAttributes = "objectStateAttributes";

    protected static String EscPnName = "name";

    protected static String EscPnNote = "note";

    protected static String EscPnCategory = "category";

    protected static String EscPnUpstreamLocation = "upstreamLocation";

    /**
     * type, id and seqnr are the same strings for upstream and downstream, and EscPnId is also id,
     * so the parent item is needed to tell these paths apart.
     */
    protected static String EscPnUpstreamLocation_Type = "type";

    protected static String EscPnUpstreamLocation_Id = "id";

    protected static String EscPnUpstreamLocation_Seqnr = "seqnr";

    protected static String EscPnDownstreamLocation = "downstreamLocation";

    protected static String EscPnDownstreamLocation_Type = "type";

    protected static String EscPnDownstreamLocation_Id = "id";

    protected static String EscPnDownstreamLocation_Seqnr = "seqnr";

}
