/*
 * Drives the DCT segments part of the restriction detail view. It shows the routing sequences of a
 * DCT limit restriction state in a table and the restriction type in a combo box, and writes user
 * edits back into that state. initPanel must run first: it keeps the edition controller, wires the
 * listeners, builds the filtered table model and creates the table actions.
 * refreshElementsTableActionState and registerPopupActionsForComponents later enable and register
 * those actions. Table edits go through one shared TableActionListener, which rebuilds the
 * routing's sequence array and signals both this panel and the edition controller. A type change
 * updates the state and the F flag, then notifies the registered RestrictionTypeListeners.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.query.rs.RsEditionControllerStub;
import selveria.cfmu.chmi.model.env.rs.RestrictionRoutingElementTypeForUI;
import selveria.cfmu.chmi.task.env.ots.ShowDetailFromEnvObjectListTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableFilter;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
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
import selveria.cfmu.chmi.view.env.rs.DCTSegmentsPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller for the DCT segments panel view.
 */
public class DCTRoutingsPanelController
        extends
        EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {

    /**
     * Opens the detail view for the references held in the first routing element of the selected
     * row. It is enabled only while a row is selected.
     */
    private Action dctSegmentsTableShowDetailAction;

    private Action dctSegmentsTableAddAction;

    /**
     * Built with the insert flag true; the action at 65 is the same insert built with false.
     */
    private Action dctSegmentsTableInsertBAction;

    private Action dctSegmentsTableInsertAAction;

    private Action dctSegmentsTableCopyAction;

    private Action dctSegmentsTablePasteAction;

    private Action dctSegmentsTablePasteAddAction;

    /**
     * Paste insert built with the flag true; the action at 75 uses false.
     */
    private Action dctSegmentsTablePasteIBAction;

    private Action dctSegmentsTablePasteIAAction;

    private Action dctSegmentsTableRemoveAction;

    /**
     * Handed to the table model. It is evaluated on each call, so it follows whichever state is
     * current rather than the state at initPanel time.
     */
    private TableFilter<RestrictionRoutingElementTypeForUI> routingPointFREFilter;

    /**
     * Kept by initPanel and used later by the table listener and the show-detail task. It is null
     * until initPanel has run.
     */
    private RsEditionControllerImpl ctrl;

    /**
     * Receivers of fireRestrictionTypeChanged, called in the order they were added. A listener
     * added twice is stored twice and called twice.
     */
    private List<RestrictionTypeListener> listeners = new ArrayList<RestrictionTypeListener>();

    /**
     * Refreshed only through setRestrictionType via storeRestrictionType. After a state is loaded
     * it keeps its old value until a type is chosen in the combo box.
     */
    private boolean notAllowedRestriction = false;

    /**
     * Check if restriction is an 'F' case non-editable restriction
     * 
     * @return true if the restriction type is 'F'
     */
    public boolean getRestrictionType() {
        // Returns the F flag, not a RestrictionType value.
        return notAllowedRestriction;
    }

    @Override
    public void refreshDetailViewState() {
        // Table editing needs both an active panel and the DCT_SEGMENTS right for the current
        // edition mode.
        boolean active = isActive();

        ((DCTElementsTableModel) getCastedSubPanel().getSegmentsTable()
                .getModel()).setEditable(active
                && RsRights.getRight("DCT_SEGMENTS", getEditionMode()));

        // Action enablement depends on the same activity and rights, so it is recomputed whenever
        // the detail state changes.
        refreshElementsTableActionState();

        // The type combo uses its own right, RS_TYPE_NO_LIVEUPDATE, which is separate from the
        // segments right.
        getCastedSubPanel().getRestrictionTypeComboBox().setEnabled(
                active && RsRights.getRight("RS_TYPE_NO_LIVEUPDATE", getEditionMode()));
    }

    /**
     * Rebuilds the combo items only when they differ from the allowed D-processing types, then
     * always resets the selection. For example, allowed {"A","B"} against combo items {"A","C"}
     * differ at index 1, so the combo is cleared and refilled.
     */
    private void updateTypeComboBox() {
        String[] items = RestrictionTypeHelper.getAllowedVisualRestrictionType(FlightPlanProcessing.D);

        // Set when any position up to the allowed list's length is missing from the combo or holds
        // another string.
        boolean different = false;
        for (int i = 0; i < items.length; i++) {
            if (getCastedSubPanel().getRestrictionTypeComboBox().getItemAt(i) == null
                    || !((String) getCastedSubPanel().getRestrictionTypeComboBox().getItemAt(i))
                            .equals(items[i])) {
                different = true;
            }
        }

        if (different) {
            getCastedSubPanel().getRestrictionTypeComboBox().removeAllItems();
            for (int i = 0; i < items.length; i++) {
                getCastedSubPanel().getRestrictionTypeComboBox().addItem(items[i]);
            }
        }

        // Formats the state's type with the same D processing used for the items, so the string
        // matches one of them.
        getCastedSubPanel().getRestrictionTypeComboBox().setSelectedItem(
                RestrictionTypeHelper.format(getEnvObjectState().getRestrictionType(),
                        FlightPlanProcessing.D));
    }

    @Override
    protected boolean fillOrEmptyPanel() {
        // Stays false for a state that is neither kind, so the panel is left unfilled.
        boolean hasAccess = false;

        // A FRA state is also a DctLimitRestrictionState; the FRA segment right decides for it.
        if (getEnvObjectState() instanceof FraDctLimitRestrictionState) {
            // The FRA check must come first because an FRA state also matches the
            // DctLimitRestrictionState test below.
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_fra_segm();
        }
        else if (getEnvObjectState() instanceof DctLimitRestrictionState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_dct_segm();
        }
        EnvTable table = getCastedSubPanel().getSegmentsTable();

        if (hasAccess) {
            updateTypeComboBox();

            // segments table
            AbstractRestrictionState rsState = getEnvObjectState();

            // Only DCT limit states carry a routing; for other states the model content is not
            // touched.
            if (rsState instanceof DctLimitRestrictionState) {
                FlowRouting routing = ((DctLimitRestrictionState) rsState).getRouting();
                // A missing routing shows an empty table. tableChanged creates the routing the
                // first time the table is edited.
                if (routing == null) {
                    ((DCTElementsTableModel) table.getModel())
                            .setContent(new RoutingSequence[0]);
                } else {
                    ((DCTElementsTableModel) table.getModel()).setContent(routing
                            .getSequences());
                }
            }
            // set the same selection as before the update
            int index = table.getSelectedRow();
            // Re-applies the row index that was selected before setContent. With no prior
            // selection the index is -1.
            table.getSelectionModel().setSelectionInterval(index, index);
        }

        // Tells the base controller whether the panel was filled, which holds only when the access
        // right matched.
        return hasAccess;
    }

    /**
     * Setter method. Sets the restriction type parsed from the cat parameter
     * 
     * @param cat category from which the new type should be set
     */
    private void setRestrictionType(String cat) {
        // A null combo selection leaves the state and the F flag unchanged.
        if (cat != null) {
            getEnvObjectState().setRestrictionType(
                    RestrictionTypeHelper.parse(cat, FlightPlanProcessing.D));
            // Keeps the F flag in step with the type just written.
            storeRestrictionType();
        }
    }

    /**
     * Setter method. Handles differences between the non editable 'F' case restriction and others
     */
    private void storeRestrictionType() {
        if (RestrictionType.F == getEnvObjectState().getRestrictionType()) {
            this.notAllowedRestriction = true;
        } else {
            this.notAllowedRestriction = false;
        }
    }

    /**
     * Must run before refreshDetailViewState, refreshElementsTableActionState and
     * registerPopupActionsForComponents. Those dereference the action fields and ctrl, which are
     * set only here.
     */
    protected void initPanel(RsEditionControllerImpl ctrl) {
        this.ctrl = ctrl;
        getCastedSubPanel().getRestrictionTypeComboBox().addActionListener(
                new UserActionListener() {

                    @Override
                    protected void doActionPerformed() {
                        // The state is updated before listeners are told, so listeners that read
                        // the state see the new type. Listeners receive the type parsed again from
                        // the same combo text.
                        setRestrictionType((String) getCastedSubPanel()
                                .getRestrictionTypeComboBox().getSelectedItem());
                        fireRestrictionTypeChanged(RestrictionTypeHelper
                                .parse((String) getCastedSubPanel()
                                        .getRestrictionTypeComboBox().getSelectedItem(), FlightPlanProcessing.D));
                    }

                });

        EnvTable elementsTable = getCastedSubPanel().getSegmentsTable();
        // Every selection change re-gates the actions, since most of them need a selected row.
        elementsTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    public void valueChanged(ListSelectionEvent e) {
                        refreshElementsTableActionState();
                    }
                });

        routingPointFREFilter = new TableFilter<RestrictionRoutingElementTypeForUI>() {

            public boolean accept(RestrictionRoutingElementTypeForUI object) {
                // Accepts every type for non-FRA states. For an FRA state it rejects only
                // SIGNIFICANT_POINT.
                return !(getEnvObjectState() instanceof FraDctLimitRestrictionState)
                        || object != RestrictionRoutingElementTypeForUI.SIGNIFICANT_POINT;
            }
        };
        // The model is not assigned to the table here. Later casts of
        // getSegmentsTable().getModel() to DCTElementsTableModel rely on the table holding this
        // kind of model.
        DCTElementsTableModel elementsModel = new DCTElementsTableModel(ctrl,
                elementsTable, routingPointFREFilter);
        // Adds the inherited tableListener to whatever model the table holds.
        elementsTable.getModel().addTableModelListener(tableListener);

        initElementsTableActions(elementsModel);

        // Caps columns 0, 3 and 4 and sets their current width too, so the limits show at once.
        elementsTable.getColumnModel().getColumn(0).setMaxWidth(50);
        elementsTable.getColumnModel().getColumn(3).setMaxWidth(80);
        elementsTable.getColumnModel().getColumn(4).setMaxWidth(80);
        elementsTable.getColumnModel().getColumn(0).setWidth(50);
        elementsTable.getColumnModel().getColumn(3).setWidth(80);
        elementsTable.getColumnModel().getColumn(4).setWidth(80);
    }

    /**
     * Each action shares the one model and the one listener below, so every edit ends in the same
     * write-back.
     */
    private void initElementsTableActions(final DCTElementsTableModel model) {

        // Bridges table edits back to the restriction state.
        final TableActionListener<RoutingSequence> listener = new TableActionListener<RoutingSequence>() {

            public void elementsCopied() {
                showMessage("OK, copy completed");
                // Re-gates the actions after a copy, for example to update paste availability.
                refreshDetailViewState();
            }

            @Override
            public void tableChanged(
                    ChmiSortableTableModel<RoutingSequence> tableModel) {
                // Takes the model's original content rather than the visible rows, so the stored
                // order does not follow the table's sorting.
                List<RoutingSequence> list = tableModel.getOriginalContent();
                // Casts without checking, so it assumes a DCT limit state. It creates the routing
                // on first use when the state has none.
                if (((DctLimitRestrictionState) getEnvObjectState()).getRouting() == null) {
                    ((DctLimitRestrictionState) getEnvObjectState())
                            .setRouting(ComplexModelObjectFactory
                                    .createFlowRouting());
                }
                ((DctLimitRestrictionState) getEnvObjectState()).getRouting()
                        .setSequences(
                                list.toArray(new RoutingSequence[list
                                        .size()]));
                // This panel is signalled with false and the edition controller with true, in that
                // order.
                DCTRoutingsPanelController.this.editionPerformed(false);
                ctrl.editionPerformed(true);
            }
        };

        // Add, both inserts and the show-detail action differ only in how they place or use rows.
        // New rows always come from newRoutingSequence.
        dctSegmentsTableAddAction = new AddAction<RoutingSequence>(
                model, listener) {

            private static final long serialVersionUID = -3160632952413586698L;

            @Override
            protected RoutingSequence createNewElement() {
                return DCTRoutingsPanelController.newRoutingSequence();
            }
        };

        dctSegmentsTableInsertBAction = new InsertAction<RoutingSequence>(model, listener,
                true) {

            private static final long serialVersionUID = -4398262836396101584L;

            @Override
            protected RoutingSequence createNewElement() {
                return DCTRoutingsPanelController.newRoutingSequence();
            }
        };

        dctSegmentsTableInsertAAction = new InsertAction<RoutingSequence>(model, listener,
                false) {
            private static final long serialVersionUID = -8450696947686264920L;

            @Override
            protected RoutingSequence createNewElement() {
                return DCTRoutingsPanelController.newRoutingSequence();
            }
        };

        dctSegmentsTableCopyAction = new CopyAction<RoutingSequence>(model, listener) {

            private static final long serialVersionUID = -8586514704684585920L;

            protected String getFlavourVisualName() {
                // Label for the copied data.
                return "Routing Element(s)";
            }
        };

        // All four paste actions accept only RoutingSequence objects, through
        // getAllowedFlavoursInTable.
        dctSegmentsTablePasteAction = new PasteAction<RoutingSequence>(model, listener) {

            private static final long serialVersionUID = -1181014547768092252L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        dctSegmentsTablePasteAddAction = new PasteAddAction<RoutingSequence>(model,
                listener) {
            private static final long serialVersionUID = -370474591243977407L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        dctSegmentsTablePasteIBAction = new PasteInsertAction<RoutingSequence>(model,
                listener, true) {

            private static final long serialVersionUID = 2809232557686716242L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        dctSegmentsTablePasteIAAction = new PasteInsertAction<RoutingSequence>(model,
                listener, false) {

            private static final long serialVersionUID = 4432264927290925712L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        // Remove needs no element factory or flavour list, only the shared model and listener.
        dctSegmentsTableRemoveAction = new RemoveAction(model, listener);

        dctSegmentsTableShowDetailAction = new AbstractShowDetailAction() {

            private static final long serialVersionUID = -8246957804652922843L;

            public void actionPerformed(ActionEvent e) {
                ctrl.launchTaskInForeground(
                        new ShowDetailFromEnvObjectListTask<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState, RsEditionControllerStub>(
                                ChmiControllerAccess.getChmiControllerImplInstance()
                                        .getEnvApplication(), getBaseContext().append(
                                        EnvContext.Display)) {

                            public List<EnvObjectHeader> getList() {

                                // With no selected row this falls back to visible row 0.
                                int selectedIndex = model.getTable()
                                        .getSelectedRow();
                                List<RoutingSequence> original = model.getOriginalContent();
                                // Maps the visible row to its index in the original list using
                                // indexOf. If equal sequences occur, the first match is used.
                                int selectedOriginalIndex = original.indexOf(model.getObjectAtVisibleRow(selectedIndex==-1?0:selectedIndex));
                                // Only the first element of the sequence is inspected, matching
                                // the single element that newRoutingSequence creates.
                                RoutingElement elementToProcess = original.get(selectedOriginalIndex).getElements()[0];
                                List<EnvObjectHeader> envRefList = new ArrayList<EnvObjectHeader>();
                                // Walks each reference slot of the element and keeps only those
                                // that isEnvObjectRefValid accepts. The result can be empty.
                                int fields = RoutingElementHelper.getElementCount(elementToProcess);
                                for(int i = 0; i < fields; i++){
                                    EnvObjectHeader elementToBeAdded = RoutingElementHelper.getNthIdFromRoutingElementForPrinting(i, elementToProcess);
                                    if(isEnvObjectRefValid(elementToBeAdded)){
                                        envRefList.add(elementToBeAdded);
                                    }
                                }
                                return envRefList;
                            }
                        });
            }
        };
    }

    /**
     * Returns a new one-entry list on each call, so callers may change it freely.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(RoutingSequence.class);
        return list;
    }

    private void refreshElementsTableActionState() {
        boolean active = isActive();

        // Reads the model through the detail view, which reaches the same table as
        // getCastedSubPanel.
        DCTElementsTableModel elementsModel = (DCTElementsTableModel) ((RsDetailPanel) view)
                .getDCTSegmentsPanel().getSegmentsTable().getModel();
        // A row counts as selected when the table reports index 0 or more.
        boolean seqSelected = elementsModel.getTable().getSelectedRow() >= 0;

        dctSegmentsTableShowDetailAction.setEnabled(active && seqSelected);

        // Add needs no selection because it appends.
        dctSegmentsTableAddAction.setEnabled(active
                && RsRights.getRight("DCT_SEGMENTS", getEditionMode()));
        dctSegmentsTableInsertBAction.setEnabled(active && seqSelected
                && RsRights.getRight("DCT_SEGMENTS", getEditionMode()));
        dctSegmentsTableInsertAAction.setEnabled(active && seqSelected
                && RsRights.getRight("DCT_SEGMENTS", getEditionMode()));
        // Copy is gated by canUpdate instead of the DCT_SEGMENTS right.
        dctSegmentsTableCopyAction.setEnabled(active && seqSelected && canUpdate());
        dctSegmentsTablePasteAction.setEnabled(active && seqSelected
                && RsRights.getRight("DCT_SEGMENTS", getEditionMode()));
        dctSegmentsTablePasteAddAction.setEnabled(active && seqSelected
                && RsRights.getRight("DCT_SEGMENTS", getEditionMode()));
        // Unlike the other paste actions, this one needs no selected row.
        dctSegmentsTablePasteIBAction.setEnabled(active
                && RsRights.getRight("DCT_SEGMENTS", getEditionMode()));
        dctSegmentsTablePasteIAAction.setEnabled(active && seqSelected
                && RsRights.getRight("DCT_SEGMENTS", getEditionMode()));
        dctSegmentsTableRemoveAction.setEnabled(active && seqSelected
                && RsRights.getRight("DCT_SEGMENTS", getEditionMode()));
    }

    /**
     * Builds a sequence holding exactly one routing element created for D processing. Code that
     * reads index 0 of the element array depends on this.
     */
    private static RoutingSequence newRoutingSequence() {
        RoutingSequence element = new RoutingSequence();

        RoutingElement[] elements = new RoutingElement[1];
        elements[0] = RoutingElementHelper.newRoutingElement(FlightPlanProcessing.D);
        element.setElements(elements);

        return element;
    }

    /**
     * Writes a chosen reference into the sequence shown at the visible row. The DCT_SEGMENTS entry
     * 0 sets the first positioned object and entry 1 sets the second. Entry 2 rejects the three
     * DCT segment subtypes, and any other modelId or element type is ignored.
     */
    protected void setFlowRoutingId(String modelId, int row, int column,
            EnvObjectHeader newRef) {
        DCTElementsTableModel elementsModel = (DCTElementsTableModel) getCastedSubPanel()
                .getSegmentsTable().getModel();

        // row is a visible row index, so sorting decides which sequence is changed.
        RoutingSequence element = (RoutingSequence) elementsModel.getObjectAtVisibleRow(row);
        if (modelId.equals(RsEditionControllerImpl.DCT_SEGMENTS[0])) {
            switch (RoutingElementHelper.getRoutingElementTypeFromElement(element
                    .getElements()[0])) {
                case DCT_SEGMENT_AD_PT:
                case DCT_SEGMENT_PT_AD:
                case DCT_SEGMENT_PT_PT:
                    ((RoutingElementDctSegment) element.getElements()[0])
                            .setPositionedObject1(newRef);
                    // Reselects the edited row so the selection and the action state stay on it.
                    getCastedSubPanel().getSegmentsTable().getSelectionModel()
                            .setSelectionInterval(row, row);
                    break;
                default:
                    break;
            }
        } else if (modelId.equals(RsEditionControllerImpl.DCT_SEGMENTS[1])) {
            switch (RoutingElementHelper.getRoutingElementTypeFromElement(element
                    .getElements()[0])) {
                case DCT_SEGMENT_AD_PT:
                case DCT_SEGMENT_PT_AD:
                case DCT_SEGMENT_PT_PT:
                    ((RoutingElementDctSegment) element.getElements()[0])
                            .setPositionedObject2(newRef);
                    getCastedSubPanel().getSegmentsTable().getSelectionModel()
                            .setSelectionInterval(row, row);
                    break;
                default:
                    break;
            }
        } else if (modelId.equals(RsEditionControllerImpl.DCT_SEGMENTS[2])) {
            switch (RoutingElementHelper.getRoutingElementTypeFromElement(element
                    .getElements()[0])) {
                case DCT_SEGMENT_AD_PT:
                case DCT_SEGMENT_PT_AD:
                case DCT_SEGMENT_PT_PT:
                    // Entry 2 cannot take a reference for a DCT segment element, so the call fails
                    // instead of silently doing nothing.
                    throw new IllegalArgumentException("Wrong Routing Element subtype");
                default:
                    break;
            }

        }
    }

    /**
     * If validation context contains errors about the flow routing then highlight the segments table.
     * 
     * @param error validation context
     * @return always true
     */
    @Override
    public boolean highlight(ValidationContext error) {
        // Needs at least three items to match the path states, then state attributes, then flow
        // routing. Shorter contexts highlight nothing.
        if (error.getItems().length > 2) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states")
                    && error.getItems()[1].getPropertyName().equals(
                            RsEscErrors.EscPnObjectStatesAttributes)
                    && error.getItems()[2].getPropertyName().equals(
                            RsEscErrors.EscPnFlowRouting)) {
                getCastedSubPanel().getSegmentsTable().highlight();
            }
        }
        // Returns true whether or not anything was highlighted.
        return true;
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        // The combo is mandatory only when editable and only when the RS_TYPE_NO_LIVEUPDATE rule
        // marks it so for the object's flight plan processing.
        getCastedSubPanel().getRestrictionTypeComboBox().setMandatory(
                editable
                        && RsRights.isMandatory(
                                "RS_TYPE_NO_LIVEUPDATE",
                                RestrictionTypeHelper
                                        .getFlightPlanProcessing(getObject()
                                                .getClass())));
    }

    public void addRestrictionTypeListener(RestrictionTypeListener listener) {
        listeners.add(listener);

    }

    public void removeRestrictionTypeListener(RestrictionTypeListener listener) {
        // Removes only the first occurrence of a listener that was added more than once.
        listeners.remove(listener);

    }

    private void fireRestrictionTypeChanged(RestrictionType newType) {
        // A listener that adds or removes listeners during this callback would make the iterator
        // throw ConcurrentModificationException.
        for (RestrictionTypeListener listener : listeners) {
            listener.restrictionTypeChanged(newType);
        }
    }

    @Override
    protected JPanel getSubPanel() {
        // Casts the view, so this controller works only with an RsDetailPanel.
        return ((RsDetailPanel) view).getDCTSegmentsPanel();
    }

    private DCTSegmentsPanel getCastedSubPanel() {
        return (DCTSegmentsPanel) getSubPanel();
    }

    @Override
    protected void registerPopupActionsForComponents() {

        // Show detail is always registered. Each other entry, including the separator before
        // remove, depends on canUpdate at the time of registration.
        registerPopupActionForComponent(dctSegmentsTableShowDetailAction,
                getCastedSubPanel().getSegmentsTable(), true);
        registerPopupActionForComponent(dctSegmentsTableAddAction,
                getCastedSubPanel().getSegmentsTable(), canUpdate());
        registerPopupActionForComponent(dctSegmentsTableInsertBAction,
                getCastedSubPanel().getSegmentsTable(), canUpdate());
        registerPopupActionForComponent(dctSegmentsTableInsertAAction,
                getCastedSubPanel().getSegmentsTable(), canUpdate());
        registerPopupActionForComponent(dctSegmentsTableCopyAction,
                getCastedSubPanel().getSegmentsTable(), canUpdate());
        registerPopupActionForComponent(dctSegmentsTablePasteAction,
                getCastedSubPanel().getSegmentsTable(), canUpdate());
        registerPopupActionForComponent(dctSegmentsTablePasteAddAction,
                getCastedSubPanel().getSegmentsTable(), canUpdate());
        registerPopupActionForComponent(dctSegmentsTablePasteIBAction,
                getCastedSubPanel().getSegmentsTable(), canUpdate());
        registerPopupActionForComponent(dctSegmentsTablePasteIAAction,
                getCastedSubPanel().getSegmentsTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(),
                getCastedSubPanel().getSegmentsTable(), canUpdate());
        registerPopupActionForComponent(dctSegmentsTableRemoveAction,
                getCastedSubPanel().getSegmentsTable(), canUpdate());
    }
}
