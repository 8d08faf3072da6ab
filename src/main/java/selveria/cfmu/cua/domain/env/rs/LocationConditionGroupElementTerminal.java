package selveria.cfmu.cua.domain.env.rs;

/**
 * A location condition element met at one of its terminal locations.
 */
public abstract class LocationConditionGroupElementTerminal extends LocationConditionGroupElement {

    private static final long serialVersionUID = 1L;

    /**
     * The array is stored and returned by reference; the subclass tells arriving from departing.
     */
    private TerminalLocationElement[] _terminalLocation;

    public TerminalLocationElement[] getTerminalLocation() {
        return _terminalLocation;
    }

    public void setTerminalLocation(final TerminalLocationElement[] terminalLocation) {
        _terminalLocation = terminalLocation;
    }
}
