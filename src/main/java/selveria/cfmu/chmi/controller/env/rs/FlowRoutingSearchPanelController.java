/*
 * Supplies the flow-routing search part of the restriction detail view to the shared
 * routing-search controller logic: the sub-panel it works on, three search field keys and the
 * routing sequences of the current restriction state. Sequences come only from HSPT or
 * aircraft-type restriction states that carry a routing; every other case yields null.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.view.env.rs.FlowRoutingPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;

import javax.swing.JPanel;

public class FlowRoutingSearchPanelController extends
        AbstractRoutingSearchPanelController<FlowRoutingPanel, AbstractRestrictionState>
{

    /**
     * Prefix for the search field keys; a number from 1 to 3 is appended.
     */
    private static final String RS_FLOW_ROUTING_SEARCH_FIELD = "RS_FLOW_ROUTING_SEARCH_FIELD_";

    @Override
    protected JPanel getSubPanel()
    {
        return ((RsDetailPanel) view).getFlowRoutingsPanel();
    }

    @Override
    protected String[] getNonTemporalFieldKeys()
    {
        // Yields the prefix followed by 1, 2 and 3, in that order.
        return new String[]
            { RS_FLOW_ROUTING_SEARCH_FIELD + "1", RS_FLOW_ROUTING_SEARCH_FIELD + "2", RS_FLOW_ROUTING_SEARCH_FIELD + "3" };
    }

    @Override
    protected RoutingSequence[] getRoutingSequences()
    {
        // Null is returned when the state has no routing and also when the state is of another
        // type.
        if (getEnvObjectState() instanceof HSPTRestrictionState)
        {
            if (((HSPTRestrictionState) getEnvObjectState()).getRouting() != null)
            {
                return ((HSPTRestrictionState) getEnvObjectState()).getRouting().getSequences();
            }
            else
            {
                return null;
            }
        }
        else if (getEnvObjectState() instanceof TpAircraftTypeRestrictionState)
        {
            if (((TpAircraftTypeRestrictionState) getEnvObjectState()).getRouting() != null)
            {
                return ((TpAircraftTypeRestrictionState) getEnvObjectState()).getRouting().getSequences();
            }
            else
            {
                return null;
            }
        }
        return null;
    }

}
