/*
 * Holds the identifier, description and status of a DMR as mutable properties. DMRSignature wraps
 * this object and reads the identifier from it.
 */
package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * The data of a DMR (data modification request): its identifier, description and status.
 */
public class DMRData extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private String _id;
    private String _description;
    /**
     * Null until set, so code reading it must handle an unset case besides the two enum values.
     */
    private DMRStatus _status;

    public String getId() {
        return _id;
    }

    public void setId(final String id) {
        _id = id;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(final String description) {
        _description = description;
    }

    public DMRStatus getStatus() {
        return _status;
    }

    public void setStatus(final DMRStatus status) {
        _status = status;
    }
}
