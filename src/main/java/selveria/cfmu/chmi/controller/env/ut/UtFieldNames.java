/*
 * Gathers string keys as public static final fields, grouped by shared prefixes such as ANSP_,
 * DPIO_, ATSS_, AOA_, COUNTRY_ and REDUCED_, along with relation keys that have no prefix, such as
 * CHILD and PARENT. Each field is a compile-time constant, so the compiler copies its value into
 * every class that uses it, and a changed value reaches those classes only when they are
 * recompiled. All the values are distinct, so each one can serve as a unique map key or a switch
 * case label, and every value but one equals its field name. The class has no instance state and
 * keeps the default public constructor.
 */
package selveria.cfmu.chmi.controller.env.ut;

public class UtFieldNames {

    /**
     * In each block the value repeats the field name exactly, so the name as written is the stored
     * key.
     */
    public final static String ANSP_ID = "ANSP_ID";
    public final static String ANSP_NAME = "ANSP_NAME";
    public final static String ANSP_STATE_OWNED = "ANSP_STATE_OWNED";

    public final static String DPIO_ID = "DPIO_ID";
    public final static String DPIO_NAME = "DPIO_NAME";
    public final static String DPIO_NOTE = "DPIO_NOTE";
    public final static String DPIO_EARLY = "DPIO_EARLY";
    public final static String DPIO_TARGET = "DPIO_TARGET";
    public final static String DPIO_ATC = "DPIO_ATC";
    public final static String DPIO_CANCEL = "DPIO_CANCEL";
    public final static String DPIO_SEQUENCED = "DPIO_SEQUENCED";
    public final static String DPIO_PREDICTED = "DPIO_PREDICTED";
    public final static String DPIO_TOWER_UPDATE = "DPIO_TOWER_UPDATE";
    public final static String DPIO_AIRPORT_TYPE = "DPIO_AIRPORT_TYPE";

    public final static String ATSS_ID = "ATSS_ID";
    public final static String ATSS_DEFAULT_SSR_ASSIGNMENT_MODE = "ATSS_DEFAULT_SSR_ASSIGNMENT_MODE";
    public final static String ATSS_DEFAULT_SSR_ASSIGNMENT_TIME = "ATSS_DEFAULT_SSR_ASSIGNMENT_TIME";
    public final static String ATSS_DEFAULT_SSR_RELEASE_TIME = "ATSS_DEFAULT_SSR_RELEASE_TIME";
    public final static String ATSS_ENTRY_RELEASE_TIME = "ATSS_ENTRY_RELEASE_TIME";
    public final static String ATSS_PART_TO_CCAMS = "ATSS_PART_TO_CCAMS";
    public final static String ATSS_BORDER_SSR_CODES = "ATSS_BORDER_SSR_CODES";
    public final static String ATSS_INTERFACING = "ATSS_INTERFACING";
    public final static String ATSS_COMPRISING = "ATSS_COMPRISING";
    public final static String ATSS_AOR = "ATSS_AOR";
    public final static String ATSS_AOI = "ATSS_AOI";
    public final static String ATSS_AOP = "ATSS_AOP";

    public final static String AOA_IATA2 = "AOA_IATA2";
    public final static String AOA_IATA3 = "AOA_IATA3";
    public final static String AOA_ICAO2 = "AOA_ICAO2";

    public final static String COUNTRY_ID = "COUNTRY_ID";
    public final static String COUNTRY_NAME = "COUNTRY_NAME";
    public final static String COUNTRY_ECAC = "COUNTRY_ECAC";
    public final static String COUNTRY_ROLE = "COUNTRY_ROLE";
    public final static String COUNTRY_ISO = "COUNTRY_ISO";
    public final static String COUNTRY_ICAO = "COUNTRY_ICAO";
    public final static String COUNTRY_PARTNER = "COUNTRY_PARTNER";
    public final static String COUNTRY_NOTE = "COUNTRY_NOTE";
    public final static String COUNTRY_NAS = "COUNTRY_NAS";
    public final static String COUNTRY_DELEGATE = "COUNTRY_DELEGATE";
    public final static String COUNTRY_SPECIAL_DATES = "COUNTRY_SPECIAL_DATES";
    /**
     * This value begins with the whole COUNTRY_SPECIAL_DATES value, so a startsWith test on that
     * shorter key also matches this one.
     */
    public final static String COUNTRY_SPECIAL_DATES_NOTE = "COUNTRY_SPECIAL_DATES_NOTE";

    public final static String REDUCED_ADDRESS = "REDUCED_ADDRESS";
    public final static String REDUCED_ID = "REDUCED_ID";
    public final static String REDUCED_TYPE = "REDUCED_TYPE";
    public final static String REDUCED_NAME = "REDUCED_NAME";
    public final static String REDUCED_COUNTRY = "REDUCED_COUNTRY";
    public final static String REDUCED_IFPZ = "REDUCED_IFPZ";
    public final static String REDUCED_NOTE = "REDUCED_NOTE";
    public final static String REDUCED_IFPS_ERROR_GROUP = "REDUCED_IFPS_ERROR_GROUP";
    public final static String REDUCED_MSG_REQS = "REDUCED_MSG_REQS";
    public final static String REDUCED_ADS = "REDUCED_ADS";
    /**
     * Sits among the REDUCED_ keys without that prefix, as does RELATED_ROUTES, so a startsWith
     * test on REDUCED_ misses both.
     */
    public final static String DELAY_DELEGATIONS = "DELAY_DELEGATIONS";
    /**
     * The only value that differs from its field name: code matching on strings must use
     * REDUCED_ASS, not REDUCED_AIRSPACES.
     */
    public final static String REDUCED_AIRSPACES = "REDUCED_ASS";
    public final static String RELATED_ROUTES = "RELATED_ROUTES";

    /**
     * Relation keys with no group prefix; the two message keys spell MSGS, while UtEscErrors holds
     * passesMsgTo and getMsgFrom.
     */
    public final static String CHILD = "CHILD";
    public final static String PARENT = "PARENT";
    public final static String PASSES_MSGS_TO = "PASSES_MSGS_TO";
    public final static String GET_MSGS_FROM = "GET_MSGS_FROM";

    /**
     * This block mixes the TWR_ and EN_ prefixes, so a single prefix test does not select all six
     * keys.
     */
    public final static String TWR_DEP_CODE_TIME = "TWR_DEP_CODE_TIME";
    public final static String TWR_ARR_CODE_TIME = "TWR_ARR_CODE_TIME";
    public final static String TWR_HAS_CODE_TIME = "TWR_HAS_CODE_TIME";
    public final static String EN_SSR_CODE = "EN_SSR_CODE";
    public final static String EN_ATSS_REL = "EN_ATSS_REL";
    public final static String TWR_SSR_CODE = "TWR_SSR_CODE";

    public final static String DST_ACTIVATION = "DST_ACTIVATION";

    public final static String DELEGATED_AIRSPACES = "DELEGATED_AIRSPACES";
    /**
     * Begins with the whole DELEGATED_AIRSPACES value, so a startsWith test on DELEGATED_AIRSPACES
     * matches both keys, while an equals test matches only one.
     */
    public final static String DELEGATED_AIRSPACES_APPLICABILITY = "DELEGATED_AIRSPACES_APPLICABILITY";

}
