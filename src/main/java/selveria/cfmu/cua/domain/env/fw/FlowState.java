/*
 * Extends the generic object state with a flow's name, category and note, and with two arrays of
 * location elements, upstream and downstream. A Flow holds several of these states over time, and
 * all values pass through unchecked.
 */
package selveria.cfmu.cua.domain.env.fw;

import selveria.cfmu.cua.domain.env.EnvObjectState;

/**
 * The attributes of a flow during one period: its upstream and downstream locations.
 */
public class FlowState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    private String _name;
    private String _category;
    private String _note;
    /**
     * Both stream arrays are kept and returned by reference. A null or empty array is accepted
     * without a check, so readers have to handle null.
     */
    private FlowLocationElement[] _upStream;
    private FlowLocationElement[] _downStream;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public String getCategory() {
        return _category;
    }

    public void setCategory(final String category) {
        _category = category;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }

    public FlowLocationElement[] getUpStream() {
        return _upStream;
    }

    public void setUpStream(final FlowLocationElement[] upStream) {
        _upStream = upStream;
    }

    public FlowLocationElement[] getDownStream() {
        return _downStream;
    }

    public void setDownStream(final FlowLocationElement[] downStream) {
        _downStream = downStream;
    }

    @Override
    public FlowState copy() {
        return (FlowState) super.copy();
    }
}
