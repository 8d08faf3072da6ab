/*
 * Builds, once, a map from domain names to the characters a field of that kind may hold, and
 * answers lookups from it. The map is filled only in the constructor of the single constant and
 * only read afterwards. The static getters return the name strings; each must be spelled exactly
 * like its key in the constructor, or the lookup gives null.
 */
package selveria.cfmu.chmi.task.env.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The definition domains of the ENV fields: for each kind of value, the characters it may hold.
 * The static getters give the names of the domains; {@link #getDefinitionDomain(String)} gives the
 * characters of a domain, so that a field can be restricted with
 * {@code setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvName()))}.
 * The query domains add the wildcard '*' to the characters of the value.
 */
public enum EnvDefinitionDomain {

    /** The single instance. */
    Instance;

    private static final String DIGITS = "0123456789";

    private static final String UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";

    private static final String WILDCARD = "*";

    /**
     * Holds the blank, so every domain built with it lets values contain spaces.
     */
    private static final String PUNCTUATION = " -_/.,:;()'&+";

    /**
     * Keyed by the strings the static getters return.
     */
    private final Map<String, String> domains = new HashMap<String, String>();

    /**
     * An enum constructor may read the static fields above only because they are compile-time
     * constants. It runs once, when the enum class is initialised.
     */
    EnvDefinitionDomain() {
        StringBuilder printable = new StringBuilder();
        // Walks ' ' to '~' inclusive, giving the 95 printable ASCII characters. After '~' the char
        // becomes 127, so the loop ends without wrapping.
        for (char c = ' '; c <= '~'; c++) {
            printable.append(c);
        }
        domains.put("DIGIT", DIGITS);
        domains.put("ALL", printable.toString());
        // Adds newline and tab to the printable characters, so notes may span several lines and
        // hold tabs.
        domains.put("NOTE", printable.toString() + "\n\t");
        domains.put("EXTENDEDALFANUMERIC", UPPER + LOWER + DIGITS + PUNCTUATION);
        domains.put("ALLOWED_BLANK", " ");
        domains.put("QUERY_SEPARATOR", ",");
        domains.put("ENV_ALPHABETIC", UPPER);
        domains.put("ENV_ALPHANUMERIC", UPPER + DIGITS);
        // Each "_QUERY" domain is its base domain plus '*'. For example, "AB*" passes
        // ENV_ALPHANUMERIC_QUERY but not ENV_ALPHANUMERIC.
        domains.put("ENV_ALPHANUMERIC_QUERY", UPPER + DIGITS + WILDCARD);
        domains.put("ENV_ALPHANUM", UPPER + DIGITS + "-_");
        domains.put("ENV_ALPHANUM_QUERY", UPPER + DIGITS + "-_" + WILDCARD);
        domains.put("ENV_NAME", UPPER + LOWER + DIGITS + PUNCTUATION);
        domains.put("ENV_NAME_QUERY", UPPER + LOWER + DIGITS + PUNCTUATION + WILDCARD);
        domains.put("ID_AIRSPACE", UPPER + DIGITS + "-_");
        domains.put("ID_AIRSPACE_QUERY", UPPER + DIGITS + "-_" + WILDCARD);
        domains.put("ID_DERIVED", UPPER + DIGITS);
        domains.put("ID_DERIVED_QUERY", UPPER + DIGITS + WILDCARD);
        domains.put("ID_OLD_DBE_POINT", UPPER + DIGITS);
        domains.put("ID_OLD_DBE_POINT_QUERY", UPPER + DIGITS + WILDCARD);
        // Allows '-' but not '_', unlike ID_AIRSPACE_QUERY, so "AS-*" passes and "AS_*" does not.
        domains.put("ID_REFERENCE_LOCATION_QUERY", UPPER + DIGITS + "-" + WILDCARD);
        domains.put("ID_RESTRICTION", UPPER + DIGITS + "-_");
        domains.put("ID_RESTRICTION_QUERY", UPPER + DIGITS + "-_" + WILDCARD);
        domains.put("ID_UNIT", UPPER + DIGITS + "-_");
        domains.put("ID_UNIT_QUERY", UPPER + DIGITS + "-_" + WILDCARD);
        domains.put("CATEGORY_FLOW", UPPER + DIGITS);
        domains.put("NAME_FLOW", UPPER + LOWER + DIGITS + PUNCTUATION);
        domains.put("NAME_TV", UPPER + LOWER + DIGITS + PUNCTUATION);
        domains.put("NOTE_FLOW_TV", printable.toString() + "\n\t");
    }

    /**
     * @param name the name of a domain
     * @return the characters of the domain; null (no restriction) for an unknown name
     */
    public String getDefinitionDomain(String name) {
        // A HashMap lookup, so an unknown name, or null, gives null.
        return domains.get(name);
    }

    /**
     * Returns the key of the single blank domain, a domain of one character.
     */
    public static String getAllowedBlank() {
        return "ALLOWED_BLANK";
    }

    /**
     * Returns the key of the domain holding only the comma.
     */
    public static String getQuerySeparator() {
        return "QUERY_SEPARATOR";
    }

    public static String getEnvAlphabetic() {
        return "ENV_ALPHABETIC";
    }

    public static String getEnvAlphaNumeric() {
        return "ENV_ALPHANUMERIC";
    }

    public static String getEnvAlphaNumericQuery() {
        return "ENV_ALPHANUMERIC_QUERY";
    }

    public static String getEnvAlphaNum() {
        return "ENV_ALPHANUM";
    }

    public static String getEnvAlphaNumQuery() {
        return "ENV_ALPHANUM_QUERY";
    }

    public static String getEnvName() {
        return "ENV_NAME";
    }

    public static String getEnvNameQuery() {
        return "ENV_NAME_QUERY";
    }

    public static String getIdAirspace() {
        return "ID_AIRSPACE";
    }

    public static String getIdAirspaceQuery() {
        return "ID_AIRSPACE_QUERY";
    }

    public static String getIdDerived() {
        return "ID_DERIVED";
    }

    public static String getIdDerivedQuery() {
        return "ID_DERIVED_QUERY";
    }

    public static String getIdOldDbePoint() {
        return "ID_OLD_DBE_POINT";
    }

    public static String getIdOldDbePointQuery() {
        return "ID_OLD_DBE_POINT_QUERY";
    }

    public static String getIdReferenceLocationQuery() {
        return "ID_REFERENCE_LOCATION_QUERY";
    }

    public static String getIdRestriction() {
        return "ID_RESTRICTION";
    }

    public static String getIdRestrictionQuery() {
        return "ID_RESTRICTION_QUERY";
    }

    public static String getIdUnit() {
        return "ID_UNIT";
    }

    public static String getIdUnitQuery() {
        return "ID_UNIT_QUERY";
    }

    public static String getCategoryFlow() {
        return "CATEGORY_FLOW";
    }

    public static String getNameFlow() {
        return "NAME_FLOW";
    }

    public static String getNameTv() {
        return "NAME_TV";
    }

    /**
     * Returns the key of a domain with the same characters as NOTE: printable ASCII plus newline
     * and tab.
     */
    public static String getNoteFlowTv() {
        return "NOTE_FLOW_TV";
    }
}
