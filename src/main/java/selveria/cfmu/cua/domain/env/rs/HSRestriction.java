/*
 * Concrete HS restriction with no members; HSPTRestriction.discriminator maps it to its own
 * constant.
 */
package selveria.cfmu.cua.domain.env.rs;

/**
 * An HS restriction.
 */
public class HSRestriction extends HSPTRestriction {

    private static final long serialVersionUID = 1L;
}
