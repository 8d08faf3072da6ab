package selveria.cfmu.cua.domain.env;

/**
 * The types of restricted airspaces.
 */
public enum RsaType {
    /**
     * Declaration order fixes ordinal() and compareTo(), so append rather than reorder.
     */
    CBA,
    D,
    MRA,
    MTA,
    NPZ,
    P,
    R,
    RCA,
    TRA,
    TSA
}
