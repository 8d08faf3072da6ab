package selveria.cfmu.chmi.view.component;

/**
 * Text field of an octal number (an SSR code, for example): only the digits 0 to 7 can be typed.
 */
public class OctalTextField extends EnvStdTextField {

    private static final long serialVersionUID = 1L;

    /**
     * @param length the maximum number of digits
     * @param upperCase passed to the standard field (letters are refused anyway)
     */
    public OctalTextField(int length, boolean upperCase) {
        super(length, 0, upperCase);
        // Set after the parent constructor, so only 0 to 7 can be typed; 8, 9 and letters are
        // refused.
        setAllowedCharacters("01234567");
    }
}
