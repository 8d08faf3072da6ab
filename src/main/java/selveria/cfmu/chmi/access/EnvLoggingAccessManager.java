package selveria.cfmu.chmi.access;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.stubs.logon.Profile;

/**
 * The rights of the signed-in user in the ENV Logging application, read from the rights of its profile.
 * Each method asks for one right identifier, named after the method: hasAccessTo_X() asks for right X;
 * hasSomeAccessTo_X() for any right starting with X_; hasAccessToY(dr) for right Y in the area of the
 * release (see ReleaseRights).
 */
public class EnvLoggingAccessManager extends AbstractAccessManager {

    /**
     * @param profile the profile of the signed-in user
     */
    public EnvLoggingAccessManager(Profile profile) {
        super(profile);
    }

    /**
     * Asks for the right env_Logging as one plain right of the profile, the same for every data
     * release.
     */
    public boolean hasAccessTo_env_Logging() {
        return hasRight("env_Logging");
    }

}
