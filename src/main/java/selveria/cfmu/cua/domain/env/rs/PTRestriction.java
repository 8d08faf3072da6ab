/*
 * Concrete PT restriction with no members; HSPTRestriction.discriminator maps it to its own
 * constant.
 */
package selveria.cfmu.cua.domain.env.rs;

/**
 * A PT restriction.
 */
public class PTRestriction extends HSPTRestriction {

    private static final long serialVersionUID = 1L;
}
