package selveria.cfmu.airspace.iem;

/**
 * The header of a reference location, with its NAS codes.
 */
public class ReferenceLocationHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    private String[] _nasCodes;

    /**
     * A header of type REFERENCE_LOCATION.
     */
    public ReferenceLocationHeader() {
        super(EnvObjectType.REFERENCE_LOCATION);
    }

    public String[] getNasCodes() {
        // Returns the stored array itself, not a copy, so changes to its elements show in the
        // header.
        return _nasCodes;
    }

    public void setNasCodes(final String[] nasCodes) {
        // Stored as given, without a copy.
        _nasCodes = nasCodes;
    }

    @Override
    public ReferenceLocationHeader copy() {
        return (ReferenceLocationHeader) super.copy();
    }
}
