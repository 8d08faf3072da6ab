/*
 * Adds one optional runway change to the route state fields inherited from
 * AbstractRouteStateUpdate. The change is a RunwayInfoArrayUpdate that wraps a whole RunwayInfo
 * array, stored and returned by reference.
 */
package selveria.cfmu.cua.domain.env.update.rt;

/**
 * Live update of a terminal procedure route state.
 */
public class TerminalProcedureRouteStateUpdate extends AbstractRouteStateUpdate {

    private static final long serialVersionUID = 1L;

    private RunwayInfoArrayUpdate _aerodromeRunways;

    public RunwayInfoArrayUpdate getAerodromeRunways() {
        return _aerodromeRunways;
    }

    public void setAerodromeRunways(final RunwayInfoArrayUpdate aerodromeRunways) {
        _aerodromeRunways = aerodromeRunways;
    }
}
