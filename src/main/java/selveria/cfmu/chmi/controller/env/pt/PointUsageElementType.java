package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.chmi.ChmiEnum;

/**
 * Enumeration to precise the type of element linked to a point usage
 * 
 *
 */
public enum PointUsageElementType implements ChmiEnum
{
	
	BORDER ("Airspace Border"),
	AIRSPACE ("Airspace"),
	AERODROME ("Aerodrome"),
	SET_OF_AERODROME ("Aerodrome Set"),
	/**
	 * Its empty description is used when a reference location is absent or of an unhandled kind.
	 */
	NONE ("");
	
	private String description;
	
	private PointUsageElementType(String description)
	{
		this.description = description;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getDescription()
	{
		return this.description;
	}
}
