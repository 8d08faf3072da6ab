package selveria.cfmu.chmi.view.component;

/**
 * Combo box offering "Yes" and "No" (in that order), read and set as a boolean.
 */
public class YesNoComboBox extends EnvComboBox<String> {

    private static final long serialVersionUID = 1L;

    private static final String YES = "Yes";

    private static final String NO = "No";

    /**
     * An optional combo box, set to No.
     */
    public YesNoComboBox() {
        this(false);
    }

    /**
     * @param mandatory true to show the combo box as mandatory
     */
    public YesNoComboBox(boolean mandatory) {
        // The order is fixed: Yes is item 0 and No is item 1.
        super(new String[] { YES, NO });
        // No is selected before setMandatory runs, so an unset combo box reads false.
        setSelectedItem(NO);
        setMandatory(mandatory);
    }

    /**
     * @return true when Yes is selected
     */
    public boolean getSelected() {
        // The constant is compared first, so having no selection reads as false.
        return YES.equals(getSelectedItem());
    }

    /**
     * @param selected true to select Yes, false for No
     */
    public void setSelected(boolean selected) {
        setSelectedItem(selected ? YES : NO);
    }
}
