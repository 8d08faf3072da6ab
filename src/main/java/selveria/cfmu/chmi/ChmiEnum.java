package selveria.cfmu.chmi;

/**
 * An enumeration of the client (not of the domain model) whose constants have a text to show.
 */
public interface ChmiEnum {

    /**
     * @return the text shown for the constant
     */
    String getDescription();
}
