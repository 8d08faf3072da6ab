/*
 * Location element naming a terminal location by its header, with a TerminalLocationElementType
 * telling which kind of location it is. Id and type are set separately and never checked against
 * each other.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.TerminalLocationElementType;

/**
 * A terminal location: an aerodrome, an airspace or a set of aerodromes.
 */
public class TerminalLocationElement extends LocationElement {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _id;
    private TerminalLocationElementType _type;

    public EnvObjectHeader getId() {
        return _id;
    }

    public void setId(final EnvObjectHeader id) {
        _id = id;
    }

    public TerminalLocationElementType getType() {
        return _type;
    }

    public void setType(final TerminalLocationElementType type) {
        _type = type;
    }
}
