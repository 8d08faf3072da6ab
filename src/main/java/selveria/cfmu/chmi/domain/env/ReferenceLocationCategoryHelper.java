package selveria.cfmu.chmi.domain.env;

import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;

/**
 * The texts shown for the categories of reference locations.
 */
public final class ReferenceLocationCategoryHelper {

    private ReferenceLocationCategoryHelper() {
    }

    /**
     * @param category a value, or null
     * @return the text shown for it, or null for null
     */
    public static String getDescription(final ReferenceLocationCategory category) {
        if (category == null) {
            return null;
        }
        switch (category) {
            case G:
                return "General";
            // Only G has a text of its own; every other category is shown by its constant name.
            default:
                return category.name();
        }
    }
}
