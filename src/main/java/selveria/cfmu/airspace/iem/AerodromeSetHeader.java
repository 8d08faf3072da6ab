package selveria.cfmu.airspace.iem;

/**
 * The header of a set of aerodromes, with its name.
 */
public class AerodromeSetHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    private String _name;

    /**
     * A header of type AERODROME_SET.
     */
    public AerodromeSetHeader() {
        // Fixes the type at construction. The name is a list attribute only and plays no part in
        // the business id.
        super(EnvObjectType.AERODROME_SET);
    }

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    @Override
    public AerodromeSetHeader copy() {
        return (AerodromeSetHeader) super.copy();
    }
}
