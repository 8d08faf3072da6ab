/*
 * Provides the search fields and searchable rows for the DCT segments panel. It supplies three
 * numbered field keys and, when the edited DCT limit state has a routing, the routing sequences
 * currently visible in the segments table. The search logic itself comes from the inherited
 * routing search controller.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.view.env.rs.DCTSegmentsPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;

import java.util.List;

import javax.swing.JPanel;

public class DCTSegmentsSearchPanelController extends 
AbstractRoutingSearchPanelController<DCTSegmentsPanel, DctLimitRestrictionState> 
{
    
	/**
	 * Prefix for the field keys; appending 1 to 3 gives DCT_SEGMENT_SEARCH_FIELD_1 to
	 * DCT_SEGMENT_SEARCH_FIELD_3.
	 */
	private static final String DCT_SEGMENT_SEARCH_FIELD = "DCT_SEGMENT_SEARCH_FIELD_";

	@Override
	protected JPanel getSubPanel() 
	{	
		return ((RsDetailPanel)view).getDCTSegmentsPanel();
	}

	@Override
	protected String[] getNonTemporalFieldKeys()
	{
		return new String[]{
				DCT_SEGMENT_SEARCH_FIELD+1,
				DCT_SEGMENT_SEARCH_FIELD+2,
				DCT_SEGMENT_SEARCH_FIELD+3
		};
	}

	@Override
	protected RoutingSequence[] getRoutingSequences() 
	{
		// With no routing on the state there is nothing to search, and null is returned instead of
		// an empty array.
		if(((DctLimitRestrictionState)getEnvObjectState()).getRouting() != null)
		{
			// Rows are read from the table model's visible content rather than from the state, so
			// the search sees what the table model currently reports as visible.
			List<RoutingSequence> dctElements = ((DCTElementsTableModel)((RsDetailPanel)view).getDCTSegmentsPanel().
					getSegmentsTable().getModel()).getVisibleContent();
			return dctElements.toArray(new RoutingSequence[dctElements.size()]);
		}
		return null;
	}

	

}
