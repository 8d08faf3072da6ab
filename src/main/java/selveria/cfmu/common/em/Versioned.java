package selveria.cfmu.common.em;

import selveria.cfmu.cua.NMVersion;

/**
 * Something (a model class or one of its attributes) that exists only in some versions of the
 * exchange model.
 */
public interface Versioned {

    /**
     * @param version the version to check
     * @return true if this exists in the given version
     */
    boolean isSupportedBy(NMVersion version);
}
