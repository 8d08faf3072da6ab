/*
 * Loads, edits and enables the replace-action table of an error-management restriction in the
 * restriction detail view. initPanel creates one ReplaceActionTableModel, hands it to every table
 * action and makes selection changes re-run refreshTableActionState. fillOrEmptyPanel fills the
 * model from the state's replace actions only when the state is an ErrorManagementRestrictionState
 * of type RE and access is granted. Every add, insert, paste or remove goes through one shared
 * listener, which writes the model's whole content back into the state as an array and then calls
 * editionPerformed(false). Whether the table and actions are enabled depends on isActive, the
 * "REPLACE_ACTION" right for the current edition mode and, for most actions, a selected row.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.rs.ReplaceActionPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.EMReplaceAction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Controller delegated to manage the <code>ReplaceActionPanel</code> of a restriction.
 *
 */
public class ReplaceActionPanelController
        extends EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, EnvObjectEditionControllerStub<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>> {

    /**
     * <code>Action</code> by which user can add a new Replace Action.
     */
    private Action replaceActionTableAddAction;
    /**
     * <code>Action</code> by which user can insert a new Replace Action before the one selected.
     */
    private Action replaceActionTableInsertBAction;
    /**
     * <code>Action</code> by which user can insert a new Replace Action after the one selected.
     */
    private Action replaceActionTableInsertAAction;
    /**
     * <code>Action</code> by which user can copy the Replace Actions.
     */
    private Action replaceActionTableCopyAction;
    /**
     * <code>Action</code> by which user can paste one or more Replace Actions.
     */
    private Action replaceActionTablePasteAction;
    /**
     * <code>Action</code> by which user can paste one or more Replace Actions in add mode.
     */
    private Action replaceActionTablePasteAddAction;
    /**
     * <code>Action</code> by which user can paste one or more Replace Actions before the one selected.
     */
    private Action replaceActionTablePasteIBAction;
    /**
     * <code>Action</code> by which user can paste one or more Replace Actions after the one selected.
     */
    private Action replaceActionTablePasteIAAction;
    /**
     * <code>Action</code> by which user can remove the selected Replace Action.
     */
    private Action replaceActionTableRemoveAction;

    /** {@inheritDoc} */
    @Override
    public void refreshDetailViewState() {
        // Read once and combined with the right check, so the table can only be edited when the
        // panel is active and the right is granted for the current edition mode.
        boolean active = isActive();

        //replace actions
        ((ReplaceActionTableModel) this.getCastedSubPanel().getReplaceActionTable().getModel()).setEditable(active && RsRights.getRight("REPLACE_ACTION", this.getEditionMode()));
        // Actions
        refreshTableActionState();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean fillOrEmptyPanel() {

        // Stays false when the state is not an ErrorManagementRestrictionState, so that case
        // returns false without touching the table.
        boolean hasAccess = false;
        if (getEnvObjectState() instanceof ErrorManagementRestrictionState) {
            ErrorManagementRestrictionState state = (ErrorManagementRestrictionState) getEnvObjectState();

            // Both conditions are needed. For example, a state of type R returns false even when
            // access is granted, and the table is not filled.
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_em_conds() && (state.getRestrictionType() == RestrictionType.RE);

            // Without access, the table keeps whatever content it already had.
            if (hasAccess) {
                EnvTable replaceActionTable = this.getCastedSubPanel().getReplaceActionTable();
                ((ReplaceActionTableModel) replaceActionTable.getModel()).setContent(state.getReplaceActions());
            }

        }
        return hasAccess;

    }

    /** {@inheritDoc} */
    protected void initPanel() {
        // init table
        EnvTable replaceActionTable = this.getCastedSubPanel().getReplaceActionTable();
        // This single model instance is shared by the table listener and by every action built in
        // initActions.
        ReplaceActionTableModel replaceActionTableModel = new ReplaceActionTableModel(replaceActionTable);
        replaceActionTableModel.addTableModelListener(this.tableListener);
        // Must run before the selection listener is added, because refreshTableActionState calls
        // setEnabled on the action fields and would hit null fields if they were not yet created.
        this.initActions(replaceActionTableModel);

        // Most actions need a selected row, so each selection change re-evaluates their enabled
        // state.
        replaceActionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                ReplaceActionPanelController.this.refreshTableActionState();
            }

        });
    }


    /**
     * Init actions.
     *
     * @param tableModel the associated <code>ReplaceActionTableModel</code>
     */
    private void initActions(final ReplaceActionTableModel tableModel) {
        // All nine table actions share this one listener, so every edit they make is pushed into
        // the state in the same way.
        TableActionListener<EMReplaceAction> intermediateListener = new TableActionListener<EMReplaceAction>() {
            /**
             * {@inheritDoc}
             */
            public void elementsCopied() {
                // A copy leaves the content unchanged, so only a message and a view refresh
                // follow; no edition is reported.
                showMessage("OK, copy completed");
                ReplaceActionPanelController.this.refreshDetailViewState();
            }

            @Override
            public void tableChanged(ChmiSortableTableModel<EMReplaceAction> tableModel) {
                // The model's full content list replaces the state's replace actions as a new
                // array, so after each notified change the state holds what the table holds, and
                // the edition is then flagged.
                List<EMReplaceAction> list = tableModel.getOriginalContent();
                ((ErrorManagementRestrictionState) ReplaceActionPanelController.this.getEnvObjectState()).setReplaceActions(list.toArray(new EMReplaceAction[0]));
                //an edition has been done
                ReplaceActionPanelController.this.editionPerformed(false);
            }

        };
        // Each creating action gets its blank element from newReplaceAction.
        this.replaceActionTableAddAction = new AddAction<EMReplaceAction>(tableModel, intermediateListener) {

            private static final long serialVersionUID = 3799580292464414555L;

            @Override
            protected EMReplaceAction createNewElement() {
                return newReplaceAction();
            }

        };
        // The boolean picks the insert position: true inserts before the selected row and false
        // inserts after it, matching the InsertA action below.
        this.replaceActionTableInsertBAction = new InsertAction<EMReplaceAction>(tableModel, intermediateListener, true) {

            private static final long serialVersionUID = 8045873405959453018L;

            @Override
            protected EMReplaceAction createNewElement() {
                return newReplaceAction();
            }

        };
        this.replaceActionTableInsertAAction = new InsertAction<EMReplaceAction>(tableModel, intermediateListener, false) {

            private static final long serialVersionUID = 8391504675271985556L;

            /**
             * {@inheritDoc}
             */
            @Override
            protected EMReplaceAction createNewElement() {
                return newReplaceAction();
            }

        };
        // The returned label is the name this copy action gives to the copied replace-action
        // flavour.
        this.replaceActionTableCopyAction = new CopyAction<EMReplaceAction>(tableModel, intermediateListener) {
            /**
             * CAN BE CHANGED.
             */
            private static final long serialVersionUID = 6057825437582878331L;

            /**
             * {@inheritDoc}
             */
            protected String getFlavourVisualName() {
                return "Replace Action(s)";
            }

        };
        // All four paste variants restrict what they accept to getAllowedFlavoursInTable, which
        // holds only EMReplaceAction.
        this.replaceActionTablePasteAction = new PasteAction<EMReplaceAction>(tableModel, intermediateListener) {

            /**
             * CAN BE CHANGED.
             */
            private static final long serialVersionUID = -9183543905503361624L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };
        this.replaceActionTablePasteAddAction = new PasteAddAction<EMReplaceAction>(tableModel, intermediateListener) {

            /**
             * CAN BE CHANGED.
             */
            private static final long serialVersionUID = 6904551969689333019L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };
        this.replaceActionTablePasteIBAction = new PasteInsertAction<EMReplaceAction>(tableModel, intermediateListener, true) {

            /**
             * CAN BE CHANGED.
             */
            private static final long serialVersionUID = -890486079031233131L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };
        this.replaceActionTablePasteIAAction = new PasteInsertAction<EMReplaceAction>(tableModel, intermediateListener, false) {

            /**
             * CAN BE CHANGED.
             */
            private static final long serialVersionUID = 9099985264876879851L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

        };
        // Remove needs no element factory or flavour list, so it is used without overrides.
        this.replaceActionTableRemoveAction = new RemoveAction(tableModel, intermediateListener);
    }

    /**
     * get the flavours that can be allowed in the replace action table.
     *
     * @return the list of flavour classes, allowed
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        // A new list is built on each call, so a caller that changes it does not affect later
        // calls.
        List<Class<? extends ComplexModelObject>> list = new ArrayList<>();
        list.add(EMReplaceAction.class);
        return list;
    }

    /**
     * Refresh the table <code>Actions</code>.
     */
    private void refreshTableActionState() {
        // Add needs only active plus the right. Both inserts, paste, paste-add, paste-after and
        // remove also need a selected row. Copy needs active, a selection and canUpdate instead of
        // the right. Paste-before needs active plus the right, without a selection.
        boolean active = isActive();

        // Casts the view to RsDetailPanel and reaches the intermediate-points table of its FRA
        // points panel, whose editable flag is set below with the same active-and-right condition.
        FRAPointsTableModel elementsModel = (FRAPointsTableModel) ((RsDetailPanel) this.view).getFRAPointsPanel().getFRAIntermediatePointsTable().getModel();
        // A negative row index means no row is selected.
        boolean selected = this.getCastedSubPanel().getReplaceActionTable().getSelectedRow() >= 0;


        //points
        elementsModel.setEditable(active && RsRights.getRight("REPLACE_ACTION", this.getEditionMode())
        );

        //Actions
        this.replaceActionTableAddAction.setEnabled(
                active && RsRights.getRight("REPLACE_ACTION", this.getEditionMode())
        );
        this.replaceActionTableInsertBAction.setEnabled(
                active && selected && RsRights.getRight("REPLACE_ACTION", this.getEditionMode())
        );
        this.replaceActionTableInsertAAction.setEnabled(
                active && selected && RsRights.getRight("REPLACE_ACTION", this.getEditionMode())
        );
        this.replaceActionTableCopyAction.setEnabled(
                active && selected && this.canUpdate()
        );
        this.replaceActionTablePasteAction.setEnabled(
                active && selected && RsRights.getRight("REPLACE_ACTION", this.getEditionMode())
        );
        this.replaceActionTablePasteAddAction.setEnabled(
                active && selected && RsRights.getRight("REPLACE_ACTION", this.getEditionMode())
        );
        this.replaceActionTablePasteIBAction.setEnabled(
                active && RsRights.getRight("REPLACE_ACTION", this.getEditionMode())
        );
        this.replaceActionTablePasteIAAction.setEnabled(
                active && selected && RsRights.getRight("REPLACE_ACTION", this.getEditionMode())
        );
        this.replaceActionTableRemoveAction.setEnabled(
                active && selected && RsRights.getRight("REPLACE_ACTION", this.getEditionMode())
        );
    }

    /**
     * create a new Replace Action.
     *
     * @return a new Replace Action
     */
    private static EMReplaceAction newReplaceAction() {
        // Returns a new EMReplaceAction built with its no-argument constructor, so From and To
        // hold whatever that constructor leaves in them.
        return new EMReplaceAction();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean highlight(final ValidationContext error) {
        // Indexes 1 and 2 are read only when the first item is "states" and at least three items
        // are present.
        if (error.getItems().length > 0) {
            // Example: items named "states", then RsEscErrors.EscPnObjectStatesAttributes, then
            // RsEscErrors.EscPnReplaceAction highlight the table. An item list holding only
            // "states" fails the length check and highlights nothing.
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states")
                    && error.getItems().length >= 3
                    && (error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes))
                    && (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnReplaceAction))) {
                ReplaceActionPanelController.this.getCastedSubPanel().getReplaceActionTable().highlight();
            }
        }
        // Returns true whether or not anything was highlighted.
        return true;
    }

    /**
     * Gets the sub panel.
     *
     * @return the sub panel
     */
    @Override
    protected JPanel getSubPanel() {
        // Assumes the view is an RsDetailPanel; any other view type throws ClassCastException
        // here.
        return ((RsDetailPanel) view).getReplaceActionPanel();
    }

    /**
     * Get sub panel casted.
     *
     * @return sub panel casted
     */
    private ReplaceActionPanel getCastedSubPanel() {
        // Every table access in this controller goes through this cast of getSubPanel's result.
        return (ReplaceActionPanel) this.getSubPanel();
    }

    /**
     * register popup actions for components.
     */
    @Override
    protected void registerPopupActionsForComponents() {
        // Complex items
        this.registerPopupActionForComponent(this.replaceActionTableAddAction, this.getCastedSubPanel().getReplaceActionTable(), this.canUpdate());
        // Each action is registered on the same table with the same canUpdate flag. The separator
        // is registered between the paste actions and Remove.
        this.registerPopupActionForComponent(this.replaceActionTableInsertBAction, this.getCastedSubPanel().getReplaceActionTable(), this.canUpdate());
        this.registerPopupActionForComponent(this.replaceActionTableInsertAAction, this.getCastedSubPanel().getReplaceActionTable(), this.canUpdate());
        this.registerPopupActionForComponent(this.replaceActionTableCopyAction, this.getCastedSubPanel().getReplaceActionTable(), this.canUpdate());
        this.registerPopupActionForComponent(this.replaceActionTablePasteAction, this.getCastedSubPanel().getReplaceActionTable(), this.canUpdate());
        this.registerPopupActionForComponent(this.replaceActionTablePasteAddAction, this.getCastedSubPanel().getReplaceActionTable(), this.canUpdate());
        this.registerPopupActionForComponent(this.replaceActionTablePasteIBAction, this.getCastedSubPanel().getReplaceActionTable(), this.canUpdate());
        this.registerPopupActionForComponent(this.replaceActionTablePasteIAAction, this.getCastedSubPanel().getReplaceActionTable(), this.canUpdate());
        this.registerPopupActionForComponent(new TActionSeparator(), this.getCastedSubPanel().getReplaceActionTable(), this.canUpdate());
        this.registerPopupActionForComponent(this.replaceActionTableRemoveAction, this.getCastedSubPanel().getReplaceActionTable(), this.canUpdate());
    }

    @Override
    public String getName() {
        return "Replace Action";
    }

    @Override
    public int getId() {
        return 12;
    }
}
