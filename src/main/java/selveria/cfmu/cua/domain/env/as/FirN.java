/*
 * Adds no fields; only its type sets it apart from the other Ir subclasses.
 */
package selveria.cfmu.cua.domain.env.as;

/**
 * A FIR/N.
 */
public class FirN extends Ir {

    private static final long serialVersionUID = 1L;
}
