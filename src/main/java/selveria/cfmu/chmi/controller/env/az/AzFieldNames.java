/*
 * Defines string keys for the Az edition fields, each equal to its own constant name, with no
 * behaviour of its own.
 */
package selveria.cfmu.chmi.controller.env.az;

public class AzFieldNames {
	public static final String NOTE = "NOTE";
	public static final String ID = "ID";
	public static final String NAME = "NAME";
	public static final String DISPLAY_NAME = "DISPLAY_NAME";
	public static final String CATEGORY = "CATEGORY";
	public static final String EXPLICIT = "EXPLICIT";
	public static final String IMPLICIT = "IMPLICIT";
	public static final String ICAO_IATA_QUERY = "ICAO_IATA_QUERY";
	public static final String CAPACITY = "CAPACITY";
}
