/*
 * Supplies the FRA points search field to the shared routing search logic. It names a single
 * non-temporal field key, reads the sequences from the current FRA DCT limit state, and formats
 * the FRA points found by RoutingElementHelper with the FRA point type format.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.rs.FRAPointsPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;

import javax.swing.JPanel;

/**
 * Controller for the FRA points search panel
 */
public class FRAPointsSearchPanelController extends AbstractRoutingSearchPanelController<FRAPointsPanel, FraDctLimitRestrictionState>
{
    private static final String FRA_POINTS_SEARCH_FIELD = "FRA_POINTS_SEARCH_FIELD";

    @Override
    protected JPanel getSubPanel()
    {
        return ((RsDetailPanel) view).getFRAPointsPanel();
    }

    @Override
    protected String[] getNonTemporalFieldKeys()
    {
        return new String[] {FRA_POINTS_SEARCH_FIELD};
    }

    @Override
    protected RoutingSequence[] getRoutingSequences()
    {
        // A state without routing yields null rather than an empty array.
        if (getEnvObjectState().getRouting() != null) {
            return getEnvObjectState().getRouting().getSequences();
        }
        else {
            return null;
        }
    }

    @Override
    protected String getResultString(RoutingSequence[] sequences, String[] idTextFieldsContent)
    {
        // Only the first text field content is used, matching the single key returned by
        // getNonTemporalFieldKeys.
        return EnumFormats.FRA_POINT_TYPE_FORMAT.format(
                RoutingElementHelper.searchFraPoints(sequences,idTextFieldsContent[0]));
    }
}
