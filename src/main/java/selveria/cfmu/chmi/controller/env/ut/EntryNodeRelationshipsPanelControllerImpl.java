package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.controller.env.query.ut.EntryNodeRelationshipsPanelController;
import selveria.cfmu.chmi.controller.env.query.ut.EntryNodeRelationshipsPanelControllerStub;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.ut.LoadAtsUnitsTask;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.ut.EntryNodeRelationshipsPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.ut.EnState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is the implementation part of the <em>MVC</em> pattern.
 */

public class EntryNodeRelationshipsPanelControllerImpl
	extends EnvObjectPanelController<
        Unit, UnitHeader, UnitState, EntryNodeRelationshipsPanelControllerStub>
	implements EntryNodeRelationshipsPanelController,
    EntryNodeRelationshipsPanelControllerStub {

    /**
     * interfacingTableShowDetailAction
     */
    private Action interfacingTableShowDetailAction;


    /**
     * we get back the CTRL to refresh the form check
     */
    private UtEditionControllerImpl ctrl;

    /**
     * constructor
     *
     * @param ctrl UtEditionControllerImpl
     */
    public EntryNodeRelationshipsPanelControllerImpl(UtEditionControllerImpl ctrl) {
        this.ctrl = ctrl;
    }


    // -------------------------------------------------------------------------
    // Other methods
    // -------------------------------------------------------------------------

    /**
     * initPanel
     */
    protected void initPanel() {

        // actions - must be set before enabled states are set
        EnvTable interfacingTable = getCastedSubPanel().getInterfacingTable();
        interfacingTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Selection changes only toggle the detail action; nothing else in this
                        // panel depends on the selected row.
                        refreshInterfacingTableActionState();
                    }
                }
        );

        // Si cette ligne jette une ClassCastException c'est simplement que l'on n'a pas mis
        // <ctrl> dans l'interface ...
        EnvObjectTableModel<EnvObjectHeader> interfacingModel = new EnvObjectTableModel<EnvObjectHeader>(
                (EnvObjectRefEditorInterface) ctrl,
                "ATS System Id",
                interfacingTable, "En Relationships ATSS",
                ctrl.getBaseContext().append(EnvContext.AutoComplete),
                EnvObjectType.UNIT, true);
        // Changes to the interfacing table's model are reported to the shared tableListener kept
        // by the parent controller.
        interfacingTable.getModel().addTableModelListener(tableListener);
        // The detail action is built here, after the model exists;
        // refreshInterfacingTableActionState dereferences it, so a selection event firing before
        // this call would throw.
        initInterfacingTableActions(interfacingModel);

        // text to be displayed at the right of the drop-down
        getCastedSubPanel().getInterfacingTextPane().setText("ATS Systems Not Loaded!");
        getCastedSubPanel().getInterfacingTextPane().setEditable(false);

        // button actions
        getCastedSubPanel().getInterfacingButton().addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The task is launched with the unit's own reference, the current data
                        // release and the period of the state on display, so the units it loads
                        // match what is being viewed.
                        launchForegroundTask(new LoadAtsUnitsTask
                                (ctrl.getBaseContext().append(EnvContext.AutoComplete), ctrl.getDataRelease(),
                                        getEnvObjectState().getPeriod(), getObjectRef()));
                    }
                });
    }

    /**
     * refreshDetailViewState
     */
    public void refreshDetailViewState() {

        // enable/disable tables
        ((EnvObjectTableModel<EnvObjectHeader>) getCastedSubPanel().getInterfacingTable().getModel()).setEditable
                (false);

        // update tables
        refreshInterfacingTableActionState();

        // Handle insertion feature
        getCastedSubPanel().getInterfacingButton().setEnabled(getEditionMode()
                == EnvObjectEditionControllerImpl.EditionMode.NOT_EDITABLE);
    }

    /**
     * Check if this panel has any information to display
     * and set the title and enable the panel if required
     *
     * @return true if the panel has any information to display
     */
    protected boolean fillOrEmptyPanel() {

        // ATS Relationships
        boolean hasAccess = getAccessMgr().hasAccessTo_env_live_ut_en_rels();

        // Update the panel according to the state
        if (getEnvObjectState() instanceof EnState && hasAccess) {
            // The text is reset every time the panel is filled, so a "Child Units Loaded!" message
            // left over from an earlier object does not remain.
            getCastedSubPanel().getInterfacingTextPane().setText("ATS Systems Not Loaded!");

            // The panel is shown only when the state is an EnState and the user holds the
            // relationships right; any other state hides it even with access.
            return true;
        } else {
            return false;
        }
    }

    /**
     * initInterfacingTableActions
     *
     * @param model EnvObjectTableModel
     */
    private void initInterfacingTableActions(EnvObjectTableModel<EnvObjectHeader> model) {

        // one detail action for all reports - update the reference so
        // that field updates can update the menu
        interfacingTableShowDetailAction = new ShowDetailAction() {

            private static final long serialVersionUID = 8369265144863879120L;

            // Opens the detail view of whichever row the action was invoked on, using this
            // controller's context and data release rather than those of the edition controller.
            public void actionPerformed(ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail
                        (EntryNodeRelationshipsPanelControllerImpl.this.getBaseContext(),
                                EntryNodeRelationshipsPanelControllerImpl.this.getDataRelease(), getRef());
            }

        };
    }

    /**
     * Specifies the allowed Flavour elements for copy paste funtion
     *
     * @return the list of allowed classes
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {

        List<Class<? extends ComplexModelObject>> list = new ArrayList
            <Class<? extends ComplexModelObject>>();

        list.add(EnvObjectHeader.class);

        return list;

    }

    /**
     * getName
     *
     * @return String
     */
    public String getName() {
        return "ATS Relationships";
    }

    /**
     * getId
     *
     * @return int
     */
    public int getId() {
        // Numeric identifier for this panel; it must stay distinct from those of the other panels
        // in the same detail view.
        return 13;
    }


    /**
     * refreshInterfacingTableActionState
     */
    private void refreshInterfacingTableActionState() {
        boolean active = isActive();
        // Only the show-detail action exists for this table, so the active flag alone decides
        // whether it can be used.
        interfacingTableShowDetailAction.setEnabled(active);
    }

    /**
     * setFieldsAsOptionalOrMandatory
     *
     * @param editable boolean
     */
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        // The table is marked mandatory only while editable and only when the rights table flags
        // "EN_ATSS_REL" as mandatory for this unit's concrete class.
        getCastedSubPanel().getInterfacingTable().
                setMandatory(editable &&
                        UtRights.isMandatory("EN_ATSS_REL", UnitTypeHelper.getUnitType(((Unit) getObject()).getClass())));
    }

    /**
     * Fills the interfacing table with the loaded units and disables the load button, so the same
     * list cannot be requested twice for this panel.
     */
    public void displayAtsUnits(List<EnvObjectHeader> units) {

        EnvTable childTable = getCastedSubPanel().getInterfacingTable();

        ((EnvObjectTableModel) childTable.getModel()).setContent(units);

        getCastedSubPanel().getInterfacingButton().setEnabled(false);

        getCastedSubPanel().
                getInterfacingTextPane().setText("Child Units Loaded!");

    }

    /**
     * @return JPanel
     */
    protected JPanel getSubPanel() {
        // Assumes the view is a UtDetailPanel; any other view type fails here with a
        // ClassCastException.
        return ((UtDetailPanel) view).getEntryNodeRelationshipsPanel();
    }

    /**
     * @return EntryNodeRelationshipsPanel
     */
    private EntryNodeRelationshipsPanel getCastedSubPanel() {
        return (EntryNodeRelationshipsPanel) getSubPanel();
    }

    /**
     * registerPopupActionsForComponents
     */
    protected void registerPopupActionsForComponents() {
        registerPopupActionForComponent(
                interfacingTableShowDetailAction,
                getCastedSubPanel().getInterfacingTable(), true);

    }
}
