package selveria.cfmu.chmi.view.component;

/**
 * NM designator text field: 2 to 6 characters.
 */
public class NmDesignatorField extends EnvStdTextField {

    private static final long serialVersionUID = 1L;

    public NmDesignatorField() {
        // The values 6 and 2 match the 2-to-6-character range in the class comment.
        super(6, 2);
    }
}
