/*
 * Holds the property names that appear in validation error contexts. preValidate builds its points
 * error path from them, and getTabToBeHighlighted matches error items against them.
 */
package selveria.cfmu.chmi.controller.env.ab;

import selveria.cfmu.chmi.controller.EscErrors;

public class AbEscErrors implements EscErrors
{
	
	
    // Property names of airblock state fields, prefixed with "Pn",
    // as found in validation error contexts

	protected static final String EscPnObjectStatesAttributes = "objectStateAttributes";
	protected static final String EscPnName = "name";
	protected static final String EscPnNote = "note";
	
	protected static final String EscPnPoints = "points";
	protected static final String EscPnPointUid = "uid";
	protected static final String EscPnPointPosition = "position";
	protected static final String EscPnLatitude = "latitude";
	protected static final String EscPnLongitude = "longitude";

	protected static final String EscPnPeriod = "period";


	protected static final String EscPnAdditionalNomTemporalAttributes = "additionalNonTemporalAttributes";
	protected static final String EscPnAirblockId = "airblockId";
	/**
	 * Same value as EscPnPointUid, so a comparison with either constant matches any item named
	 * uid.
	 */
	protected static final String EscPnUid = "uid";
	
	
	/**
	 * Private constructor: only the static constants are used.
	 */
	private AbEscErrors(){}
}
