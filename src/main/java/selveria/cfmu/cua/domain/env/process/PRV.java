package selveria.cfmu.cua.domain.env.process;

/**
 * A prevalidation release: a data release made for validation from a major or preparation
 * release, described like a major data release.
 */
public class PRV extends MDR {

    /**
     * Adds nothing to MDR; copy() is inherited without narrowing to PRV.
     */
    private static final long serialVersionUID = 1L;
}
