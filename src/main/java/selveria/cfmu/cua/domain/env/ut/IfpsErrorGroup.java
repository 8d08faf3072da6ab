/*
 * Pairs an int group number with the rejection mode that applies to it; both are plain fields that
 * are set and read directly.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.IfpsErrorRejectionMode;

/**
 * An IFPS error group of a unit, with its rejection mode.
 */
public class IfpsErrorGroup extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Being a primitive int, a new object reads 0, and an unset group cannot be told from group 0.
     */
    private int _ifpsErrorGroup;
    private IfpsErrorRejectionMode _rejectionMode;

    public int getIfpsErrorGroup() {
        return _ifpsErrorGroup;
    }

    public void setIfpsErrorGroup(final int ifpsErrorGroup) {
        _ifpsErrorGroup = ifpsErrorGroup;
    }

    public IfpsErrorRejectionMode getRejectionMode() {
        return _rejectionMode;
    }

    public void setRejectionMode(final IfpsErrorRejectionMode rejectionMode) {
        _rejectionMode = rejectionMode;
    }
}
