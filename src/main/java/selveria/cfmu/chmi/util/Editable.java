package selveria.cfmu.chmi.util;

/**
 * A component that can be made editable or read-only, and mandatory or optional.
 */
public interface Editable {

    /**
     * @param editable true to allow the edition
     */
    void setEditable(boolean editable);

    /**
     * @param mandatory true to show the component as mandatory
     */
    void setMandatory(boolean mandatory);
}
