package selveria.cfmu.airspace.iem;

/**
 * The header of a navigation aid point, with its NAS codes.
 */
public class NavaidPointHeader extends PointHeader {

    private static final long serialVersionUID = 1L;

    private String[] _nasCodes;

    public String[] getNasCodes() {
        // Returns the stored array itself, so changing its elements changes the header.
        return _nasCodes;
    }

    public void setNasCodes(final String[] nasCodes) {
        _nasCodes = nasCodes;
    }

    @Override
    public NavaidPointHeader copy() {
        return (NavaidPointHeader) super.copy();
    }
}
