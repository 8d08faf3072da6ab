package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A DMR (data modification request) as the server lists it: its data (identifier, description,
 * status). Objects are locked, created and changed under a DMR.
 */
public class DMRSignature extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private DMRData _data;

    public DMRData getData() {
        return _data;
    }

    public void setData(final DMRData data) {
        // Replacing the data also changes what getDmrId returns.
        _data = data;
    }

    /**
     * @return the identifier of the DMR, as held in its data
     */
    public String getDmrId() {
        // A signature without data yields null here instead of throwing NullPointerException.
        return (_data == null) ? null : _data.getId();
    }

    @Override
    public DMRSignature copy() {
        return (DMRSignature) super.copy();
    }
}
