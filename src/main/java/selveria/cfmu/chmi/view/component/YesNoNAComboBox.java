package selveria.cfmu.chmi.view.component;

/**
 * Combo box offering "Yes", "No" and "N/A", read and set as a Boolean (null for N/A).
 */
public class YesNoNAComboBox extends EnvComboBox<String> {

    private static final long serialVersionUID = 1L;

    private static final String YES = "Yes";

    private static final String NO = "No";

    private static final String NA = "N/A";

    /**
     * @param mandatory true to show the combo box as mandatory
     */
    public YesNoNAComboBox(boolean mandatory) {
        super(new String[] { YES, NO, NA });
        // Starts at N/A, so an unset combo box reads null.
        setSelectedItem(NA);
        setMandatory(mandatory);
    }

    /**
     * @return TRUE for Yes, FALSE for No, null for N/A
     */
    public Boolean getSelected() {
        Object item = getSelectedItem();
        // Anything that is neither Yes nor No, including no selection, reads null.
        return YES.equals(item) ? Boolean.TRUE : (NO.equals(item) ? Boolean.FALSE : null);
    }

    /**
     * @param selected TRUE for Yes, FALSE for No, null for N/A
     */
    public void setSelected(Boolean selected) {
        // Null selects N/A.
        setSelectedItem(selected == null ? NA : (selected.booleanValue() ? YES : NO));
    }
}
