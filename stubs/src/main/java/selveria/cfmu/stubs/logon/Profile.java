package selveria.cfmu.stubs.logon;

import java.util.Collections;
import java.util.Set;

/**
 * STAND-IN for the profile given by the logon service, which is not rebuilt: the signed-in user,
 * the identifiers of the rights granted to it ("*" grants every right), and its NES settings.
 * It is read from chmi-logon.properties by LogonController.
 */
public class Profile {

    /** The right identifier that grants every right. */
    public static final String ALL_RIGHTS = "*";

    private final String _userName;
    private final Set<String> _rights;
    private final boolean _useNES;
    private final String _nesURL;

    /**
     * @param userName the user name
     * @param rights the right identifiers granted
     * @param useNES whether the user works with the NES web application
     * @param nesURL the base URL of the NES web application, may be null
     */
    public Profile(String userName, Set<String> rights, boolean useNES, String nesURL) {
        _userName = userName;
        _rights = Collections.unmodifiableSet(rights);
        _useNES = useNES;
        _nesURL = nesURL;
    }

    public String getUserName() {
        return _userName;
    }

    /**
     * @return the right identifiers granted to the user
     */
    public Set<String> getRights() {
        return _rights;
    }

    public boolean getUseNES() {
        return _useNES;
    }

    public String getNesURL() {
        return _nesURL;
    }
}
