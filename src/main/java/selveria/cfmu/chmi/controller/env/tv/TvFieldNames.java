/*
 * Holds one string key per traffic volume field, each spelled the same as its constant's name, for
 * example REF_LOC holds "REF_LOC"; the class has only these constants and no behaviour.
 */
package selveria.cfmu.chmi.controller.env.tv;

public class TvFieldNames {

	public static final String NOTE = "NOTE";
	public static final String ID = "ID";
	public static final String NAME = "NAME";
	public static final String CATEGORY = "CATEGORY";
	public static final String SKIP_IN = "SKIP_IN";
	public static final String SKIP_OUT = "SKIP_OUT";
	public static final String LOCATION = "LOCATION";
	public static final String REF_LOC = "REF_LOC";
	public static final String TV_FLOWS = "TV_FLOWS";
	public static final String CAPACITY = "CAPACITY";
	public static final String ACTIVATION = "ACTIVATION";
	public static final String AUTO_DST_CHANGE = "AUTO_DST_CHANGE";
	public static final String OTMV = "OTMV";
}
