package selveria.cfmu.chmi.view.component;

/**
 * A component that can be shown as mandatory (a value must be given).
 */
public interface MandatoryCapable {

    /**
     * Marks the component as mandatory or optional.
     *
     * @param mandatory
     *            true to show the component as mandatory
     */
    void setMandatory(boolean mandatory);
}
