/*
 * Adds no fields; only its type sets it apart from the other elementary airspaces.
 */
package selveria.cfmu.cua.domain.env.as;

/**
 * A CDA airspace.
 */
public class Cda extends ElementaryAirspace {

    private static final long serialVersionUID = 1L;
}
