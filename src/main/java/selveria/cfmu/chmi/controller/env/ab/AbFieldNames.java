/*
 * Field keys under which AbRights stores each airblock field's allowed edition modes and mandatory
 * flag.
 */
package selveria.cfmu.chmi.controller.env.ab;

public class AbFieldNames
{
	// AirBlock specific Fields
	public final static String NOTE = "NOTE";
	public static final String ID = "ID";
	public static final String NAME = "NAME";
	public final static String POSITIONS = "POSITIONS";
	public final static String STATUS = "STATUS";

}
