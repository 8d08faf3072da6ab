/*
 * Public string keys that name individual point fields. PT_AS and PT_AS_USAGE carry the same text
 * that PtAsPanelController passes to PtRights for the assigned-airspace table and its usage field.
 * The class has no methods and no state beyond these constants.
 */
package selveria.cfmu.chmi.controller.env.pt;

public class PtFieldNames {

  public final static String BDY_IR1 = "BDY_IR1";
  public final static String BDY_IR2 = "BDY_IR2";
  public final static String ICP_USAGE = "ICP_USAGE";
  public final static String ID_ICAO = "ID_ICAO";
  public final static String LATITUDE = "LATITUDE";
  public final static String LONGITUDE = "LONGITUDE";
  public final static String NAME = "NAME";
  public final static String DISPLAY_NAME = "DISPLAY_NAME";
  public final static String NAS = "NAS";
  public final static String NOTE = "NOTE";
  public final static String NVA_DIRECTIONAL = "NVA_DIRECTIONAL";
  public final static String NVA_MAGNETIC_VARIATION = "NVA_MAGNETIC_VARIATION";
  public final static String NVA_REF_DATE = "NVA_REF_DATE";
  public final static String NVA_TYPE = "NVA_TYPE";
  public final static String OCEANIC = "OCEANIC";
  public final static String OLD_DBE = "OLD_DBE";
  public final static String POINT_TYPE = "POINT_TYPE";
  public final static String RAD_AD = "RAD_AD";
  public final static String RFP_BEARING = "RFP_BEARING";
  /**
   * Unlike the other constants, this value is not the constant's own name, so code keyed on this
   * field must use the constant, not its name as text.
   */
  public final static String RFP_DISTANCE = "v";
  public final static String RFP_NVA_ID = "RFP_NVA_ID";
  public final static String TER_AD = "TER_AD";
  public final static String TER_SEQ_NO = "TER_SEQ_NO";
  /**
   * The same text is passed to PtRights.getRight and PtRights.isMandatory to decide edit rights
   * and mandatory marking for the assigned-airspace table.
   */
  public final static String PT_AS = "PT_AS";
  public final static String PT_AS_USAGE = "PT_AS_USAGE";
  public final static String COLOCATED_NAV_AIDS = "COLOCATED_NAV_AIDS";
  public final static String CAPACITY = "CAPACITY";
  public final static String PT_USAGE = "PT_USAGE";
  public final static String USAGE_MASTER = "USAGE_MASTER";
  public final static String USAGE_APPLICABILITY = "USAGE_APPLICABILITY";
}
