package selveria.cfmu.chmi.format;

/**
 * Helper of the mask formatters of this package.
 */
final class MaskHelper {

    /**
     * These are the special characters of javax.swing.text.MaskFormatter; a quote before one shows
     * it as itself.
     */
    private static final String MASK_CHARACTERS = "#'ULA?*H";

    private MaskHelper() {
    }

    /**
     * @param text a text
     * @return the mask that shows the text as it is (mask characters quoted)
     */
    static String literal(String text) {
        StringBuilder mask = new StringBuilder();
        for (char c : text.toCharArray()) {
            // " # " becomes " '# ", while "->" stays as it is because '-' and '>' are not special.
            if (MASK_CHARACTERS.indexOf(c) >= 0) {
                mask.append('\'');
            }
            mask.append(c);
        }
        return mask.toString();
    }
}
