/*
 * State of an air route that adds one text field to what EnRouteState holds; it is null until set.
 */
package selveria.cfmu.cua.domain.env.rt;

/**
 * A state of an air route.
 */
public class AirRouteState extends EnRouteState {

    private static final long serialVersionUID = 1L;

    private String _cfmuId;

    public String getCfmuId() {
        return _cfmuId;
    }

    public void setCfmuId(final String cfmuId) {
        _cfmuId = cfmuId;
    }
}
