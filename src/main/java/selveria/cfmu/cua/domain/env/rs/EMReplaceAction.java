package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A replace action of an error management restriction: a text replaced by another.
 */
public class EMReplaceAction extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * A plain text pair; null and empty strings are stored as given, with no check here.
     */
    private String _from;
    private String _to;

    public String getFrom() {
        return _from;
    }

    public void setFrom(final String from) {
        _from = from;
    }

    public String getTo() {
        return _to;
    }

    public void setTo(final String to) {
        _to = to;
    }
}
