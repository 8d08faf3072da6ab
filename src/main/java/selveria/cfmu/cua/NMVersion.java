package selveria.cfmu.cua;

import java.io.Serializable;

/**
 * A version of the NM (CUA) exchange model. Model classes and their attributes say which versions
 * support them, and validation is made for one version.
 */
public final class NMVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The version this client is built for. */
    public static final NMVersion CURRENT_VERSION = new NMVersion("current");

    private final String _name;

    /**
     * Private, so CURRENT_VERSION is the only instance that is built.
     */
    private NMVersion(final String name) {
        _name = name;
    }

    @Override
    public String toString() {
        return _name;
    }

    /** Keeps the constant unique after deserialisation. */
    private Object readResolve() {
        // Any deserialised version resolves to CURRENT_VERSION, whatever name it carried, so ==
        // comparison still holds.
        return CURRENT_VERSION;
    }
}
