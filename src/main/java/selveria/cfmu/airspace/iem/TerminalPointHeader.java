package selveria.cfmu.airspace.iem;

/**
 * The header of a terminal point, with its NAS codes.
 */
public class TerminalPointHeader extends PointHeader {

    private static final long serialVersionUID = 1L;

    private String[] _nasCodes;

    public String[] getNasCodes() {
        // Returns the stored array itself, so changes to its elements show in the header.
        return _nasCodes;
    }

    public void setNasCodes(final String[] nasCodes) {
        _nasCodes = nasCodes;
    }

    @Override
    public TerminalPointHeader copy() {
        return (TerminalPointHeader) super.copy();
    }
}
