package selveria.cfmu.airspace.iem;

/**
 * A header that only holds the identifiers and the type of the object it refers to.
 */
public class BasicEnvObjectHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    /**
     * @param type the type of the referenced object
     */
    public void setType(final EnvObjectType type) {
        // Unlike the other headers, this one is built without a type, and the type stays null
        // until this is called.
        setEnvObjectType(type);
    }
}
