/*
 * Shows the flow routings of an HS or PT restriction as a flat table of routing elements, with a
 * popup action that opens the details of the objects a selected element references. initPanel must
 * run first, because it sets up the table model, the column widths and the show-detail action that
 * refreshDetailViewState and registerPopupActionsForComponents later use. fillOrEmptyPanel checks
 * the user's route access for the state's type, then flattens the routing's sequences into rows
 * numbered by sequence. The detail action maps the selected visible row back to its position in
 * the model's unsorted content before reading the element.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.query.rs.RsEditionControllerStub;
import selveria.cfmu.chmi.model.env.rs.ChmiRoutingSequence;
import selveria.cfmu.chmi.task.env.ots.ShowDetailFromEnvObjectListTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.rs.FlowRoutingSummaryPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.pt.AssignedAirspace;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.PTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;

public class FlowRoutingSummaryPanelController
        extends
        EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub>
{

    /**
     * Created in initPanel and null until then.
     */
    private Action flowRoutingElementsTableShowDetailMultiAction;

    void initPanel(final RsEditionControllerImpl ctrl)
    {
        final EnvTable table = getCastedSubPanel().getElementsTable();

        // The instance is not kept here; fillOrEmptyPanel reads it back through table.getModel()
        // and casts it to this type.
        new ExtendedRoutingElementsTableModel(ctrl, table);

        // set column width
        final int maxWidth = 50;
        table.getColumnModel().getColumn(0).setMaxWidth(maxWidth);
        // Columns 1 and 2 are capped at 80 pixels, column 0 at 50.
        table.getColumnModel().getColumn(1).setMaxWidth(80);
        table.getColumnModel().getColumn(2).setMaxWidth(80);
        table.getColumnModel().getColumn(0).setWidth(maxWidth);
        table.getColumnModel().getColumn(1).setWidth(80);
        table.getColumnModel().getColumn(2).setWidth(80);

        // action showing the details of the objects referenced by the selected routing element
        this.flowRoutingElementsTableShowDetailMultiAction = new AbstractShowDetailAction()
        {

            private static final long serialVersionUID = 7136881057420496145L;

            private List<EnvObjectHeader> envRefList;

            @Override
            public void actionPerformed(ActionEvent e)
            {

                ctrl.launchTaskInForeground(new ShowDetailFromEnvObjectListTask<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState, RsEditionControllerStub>(
                       ChmiControllerAccess.getChmiControllerImplInstance()
                                .getEnvApplication(), getBaseContext().append(EnvContext.Display))

                {
                    @Override
                    public List<EnvObjectHeader> getList()
                    {

                        // -1 when no row is selected; the first visible row is then used instead.
                        int selectedIndex = getCastedSubPanel().getElementsTable().getSelectedRow();

                        @SuppressWarnings("unchecked")
                        ChmiSortableTableModel<ChmiRoutingSequence> model = (ChmiSortableTableModel<ChmiRoutingSequence>) 
                                getCastedSubPanel()
                                        .getElementsTable().getModel();
                        List<ChmiRoutingSequence> original = model.getOriginalContent();
                        // The table may be sorted, so the visible row is turned into its object
                        // and located in the unsorted original list. indexOf finds it through
                        // equals.
                        int selectedOriginalIndex = original.indexOf(model
                                .getObjectAtVisibleRow((selectedIndex == -1) ? 0 : selectedIndex));

                        RoutingElement elementToProcess = original.get(selectedOriginalIndex).getRoutingElement();

                        envRefList = new ArrayList<EnvObjectHeader>();

                        // every field of the element is tried; invalid references are skipped

                        int fields = RoutingElementHelper.getElementCount(elementToProcess);

                        for (int i = 0; i < fields; i++)
                        {

                            // Each field index from 0 to fields - 1 yields at most one header.
                            // Those failing isEnvObjectRefValid are dropped, so the list can be
                            // shorter than the field count or empty.
                            EnvObjectHeader elementToBeAdded = RoutingElementHelper.getNthIdFromRoutingElementForPrinting(
 i,
                                    elementToProcess);

                            if (isEnvObjectRefValid(elementToBeAdded))
                            {
                                envRefList.add(elementToBeAdded);
                            }

                        }
                        return envRefList;

                    }
                });
            }

            @Override
            public boolean isEnabled()
            {
                // The enabled state is computed from the table selection alone.
                return getCastedSubPanel().getElementsTable().getSelectedRow() >= 0;
            }
        };
    }

    @Override
    public void refreshDetailViewState()
    {
        final boolean active = isActive();
        // Sets the action's stored enabled flag from the controller's active state.
        this.flowRoutingElementsTableShowDetailMultiAction.setEnabled(active);
    }

    @Override
    protected boolean fillOrEmptyPanel()
    {
        boolean hasAccess = false;
        // Route access is checked per state type; any other state type gets no access and the
        // panel is left unfilled.
        if (getEnvObjectState() instanceof HSRestrictionState)
        {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_hs_routes();
        }
        else if (getEnvObjectState() instanceof PTRestrictionState)
        {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_pt_routes();
        }
        if (hasAccess)
        {
            final EnvTable table = getCastedSubPanel().getElementsTable();
            final ExtendedRoutingElementsTableModel model = (ExtendedRoutingElementsTableModel) table.getModel();

            // Only HS and PT states get here, and both are read through HSPTRestrictionState.
            HSPTRestrictionState state = (HSPTRestrictionState) getEnvObjectState();

            if (state.getRouting() != null)
            {
                model.setContent(convert(state.getRouting().getSequences()));
            }
            else
            {
                // With no routing the model is emptied.
                model.setContent(new ChmiRoutingSequence[0]);
            }
        }
        // False tells the caller the panel was not filled.
        return hasAccess;
    }

    /**
     * Only AssignedAirspace is listed.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable()
    {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(AssignedAirspace.class);
        return list;
    }

    @Override
    public String getName()
    {
        return "Flow Routings Summary";
    }

    @Override
    public int getId()
    {
        // Identifies this panel; FlowRoutingsPanelController uses 1.
        return 2;
    }

    @Override
    protected JPanel getSubPanel()
    {
        return ((RsDetailPanel) view).getFlowRoutingsSummaryPanel();
    }

    private FlowRoutingSummaryPanel getCastedSubPanel()
    {
        return (FlowRoutingSummaryPanel) getSubPanel();
    }

    @Override
    protected void registerPopupActionsForComponents()
    {
        // Uses the action built in initPanel, so initPanel must have run before this.
        this.registerPopupActionForComponent(this.flowRoutingElementsTableShowDetailMultiAction, 
                getCastedSubPanel().getElementsTable(),
                true);
    }

    /**
     * Flattens the sequences into one row per element, tagging each row with its 1-based sequence
     * number. For example, sequences [[a, b], [c]] give (1, a), (1, b), (2, c), and an empty array
     * gives no rows.
     */
    private static ChmiRoutingSequence[] convert(RoutingSequence[] sequences)
    {
        List<ChmiRoutingSequence> result = new ArrayList<ChmiRoutingSequence>();
        for (int i = 0; i < sequences.length; i++)
        {
            for (int j = 0; j < sequences[i].getElements().length; j++)
            {
                result.add(new ChmiRoutingSequence(i + 1, sequences[i].getElements()[j]));
            }
        }
        return result.toArray(new ChmiRoutingSequence[result.size()]);
    }
}
