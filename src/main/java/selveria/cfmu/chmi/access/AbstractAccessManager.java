package selveria.cfmu.chmi.access;

import java.util.Set;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.stubs.logon.Profile;

/**
 * Base of the access managers: answers whether the profile holds a right identifier. Rights that
 * depend on the data release are looked up under the area of the release: "live_" for a minor
 * data release (live update session), "prep_" for a preparation release, "ops_" for the others.
 */
public abstract class AbstractAccessManager {

    private final Set<String> _rights;

    /**
     * @param profile the profile of the signed-in user
     */
    protected AbstractAccessManager(Profile profile) {
        // The set is fetched once, at construction, and never fetched again.
        _rights = profile.getRights();
    }

    /**
     * @param right a right identifier, for example "env_live_ab_info"
     * @return true when the profile holds the right (or every right)
     */
    protected boolean hasRight(String right) {
        // Holding Profile.ALL_RIGHTS grants every right, whatever its name.
        return _rights.contains(Profile.ALL_RIGHTS) || _rights.contains(right);
    }

    /**
     * @param scope a right scope, for example "env_as_aoi"
     * @return true when the profile holds the scope itself or any right inside it: a right that
     *         starts with the scope, or with the scope's live or preparation form ("env_live_as_aoi",
     *         "live_env_as_aoi"), followed by '_'
     */
    protected boolean hasSomeRight(String scope) {
        if (_rights.contains(Profile.ALL_RIGHTS)) {
            return true;
        }
        // Example: "env_as_aoi" gives rest "as_aoi", which is also tried as "env_live_as_aoi" and
        // "live_env_as_aoi". For "env" itself, rest is null, so only "env" and rights starting
        // with "env_" match.
        String rest = scope.startsWith("env_") ? scope.substring("env_".length()) : null;
        for (String right : _rights) {
            if (within(right, scope) || ((rest != null) && (within(right, "env_live_" + rest) || within(right, "live_env_" + rest)))) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(String right, String scope) {
        // The '_' boundary keeps "env_as_aua" from matching "env_as_auag_info", while "env_as_aua"
        // and "env_as_aua_info" still match.
        return right.equals(scope) || right.startsWith(scope + "_");
    }

    /**
     * @param dr a data release, may be null
     * @param right a right name, for example "CreateMajorDR"
     * @return true when the profile holds the right in the area of the release
     */
    protected boolean hasReleaseRight(ChmiDataRelease dr, String right) {
        // Example: a preparation release with "CreateMajorDR" asks for "prep_CreateMajorDR". A
        // null release answers false before any lookup.
        return (dr != null) && hasRight(releaseArea(dr) + "_" + right);
    }

    /**
     * Objects are created and changed only in a preparation release or in a minor data release.
     *
     * @param dr a data release, may be null
     * @param right a right name, for example "env_Create"
     * @return true when the release allows edition and the profile holds the right in its area
     */
    protected boolean hasEditionRight(ChmiDataRelease dr, String right) {
        // In an ops release this is false even when "ops_env_Create" is held. A minor release asks
        // for "live_env_Create" and a preparation release for "prep_env_Create".
        return (dr != null) && !"ops".equals(releaseArea(dr)) && hasReleaseRight(dr, right);
    }

    /**
     * @param dr a data release
     * @return "live" for a minor data release, "prep" for a preparation release, "ops" otherwise
     */
    protected static String releaseArea(ChmiDataRelease dr) {
        // Checked first, so a minor release is "live" whatever the level of its underlying
        // release.
        if (dr.getMinorDRId() != null) {
            return "live";
        }
        return (dr.getCuaDataRelease().getLevel() == DataReleaseType.PREPARATION) ? "prep" : "ops";
    }
}
