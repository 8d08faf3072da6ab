/*
 * Adds to a terminal procedure state the fields an IAP state needs: a header for its initial
 * approach fix, a category string and an NM id, all nullable and stored as given.
 */
package selveria.cfmu.cua.domain.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * A state of an IAP, with its initial approach fix, category and NM id.
 */
public class TerminalProcedureIapRouteState extends TerminalProcedureRouteState {

    private static final long serialVersionUID = 1L;

    /**
     * Declared here as well as in the STAR state, since the two classes share only the terminal
     * procedure base.
     */
    private EnvObjectHeader _initialApproachFix;
    private String _category;
    private String _nmId;

    public EnvObjectHeader getInitialApproachFix() {
        return _initialApproachFix;
    }

    public void setInitialApproachFix(final EnvObjectHeader initialApproachFix) {
        _initialApproachFix = initialApproachFix;
    }

    public String getCategory() {
        return _category;
    }

    public void setCategory(final String category) {
        _category = category;
    }

    public String getNmId() {
        return _nmId;
    }

    public void setNmId(final String nmId) {
        _nmId = nmId;
    }
}
