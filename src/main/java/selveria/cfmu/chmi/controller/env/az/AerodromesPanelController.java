/*
 * Keeps the two tables of the aerodromes sub-panel in step with the AerodromeSetState held by the
 * base controller: one table lists implicit aerodromes as plain strings and the other lists
 * explicit aerodromes as EnvObjectHeader references. initPanel wires the selection listeners,
 * builds the table models and creates every action object. fillOrEmptyPanel loads the state into
 * the tables, and each table's TableActionListener writes the edited rows back into the state and
 * then calls editionPerformed(false). Action enablement is recomputed from isActive, the row
 * selection and AzRights for the current edition mode, on each selection change and in
 * refreshDetailViewState. The refresh methods and registerPopupActionsForComponents dereference
 * the action fields, so they need initPanel to have run first.
 */
package selveria.cfmu.chmi.controller.env.az;

import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.AerodromeTableModel;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvCommonUtils;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.az.AzAerodromesPanel;
import selveria.cfmu.chmi.view.env.az.AzDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.az.AerodromeSet;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Controller for the Ads Panel
 */
public class AerodromesPanelController extends EnvObjectPanelController<AerodromeSet, AerodromeSetHeader, AerodromeSetState, UIControllerStub> {

    /**
     * Actions on implicit
     */
    private Action implicitTableAddAction;
    /**
     * Built in initImplicitTableActions as an InsertAction with the flag true; the next field is
     * the same action built with the flag false.
     */
    private Action implicitTableInsertBAction;
    private Action implicitTableInsertAAction;
    private Action implicitTableCopyAction;
    private Action implicitTablePasteAction;
    private Action implicitTablePasteAddAction;
    /**
     * PasteInsertAction built with the flag true; the next field is the same action built with
     * false.
     */
    private Action implicitTablePasteIBAction;
    private Action implicitTablePasteIAAction;
    /**
     * Every implicit action above stays null until initImplicitTableActions assigns it from
     * initPanel.
     */
    private Action implicitTableRemoveAction;

    /**
     * Actions on explicit
     */
    private Action explicitTableShowDetailAction;
    /**
     * Like the implicit set, these are assigned only in initExplicitTableActions. ShowDetail is
     * the one action here with no implicit counterpart.
     */
    private Action explicitTableAddAction;
    private Action explicitTableInsertBAction;
    private Action explicitTableInsertAAction;
    private Action explicitTableCopyAction;
    private Action explicitTablePasteAction;
    private Action explicitTablePasteAddAction;
    private Action explicitTablePasteIBAction;
    private Action explicitTablePasteIAAction;
    private Action explicitTableRemoveAction;

    /**
     * @inheritDoc
     */
    public void refreshDetailViewState() {

        // Read once so both tables and both action refreshes see the same active flag. A table
        // becomes editable only when the controller is active and AzRights grants the right for
        // that table's key under the current edition mode.
        final boolean active = isActive();
        ((ImplicitAdsTableModel) getCastedSubPanel().getImplicitAdsTable().getModel()).setEditable(active && AzRights.getRight("IMPLICIT", getEditionMode()));
        // Runs after setEditable so that the enabled actions match the table's new editability.
        refreshImplicitTableActionState();
        ((AerodromeTableModel) getCastedSubPanel().getExplicitAdsTable().getModel()).setEditable(active && AzRights.getRight("EXPLICIT", getEditionMode()));
        refreshExplicitTableActionState();
    }

    /**
     * Fill or empty the panel depending on the access rights.
     *
     * @return true if the panel is filled
     */

    @SuppressWarnings("unchecked")
	protected boolean fillOrEmptyPanel() {

        // When access is denied, both tables keep their current content and the method returns
        // false.
        final boolean hasAccess = getAccessMgr().hasAccessTo_env_live_az_aerodromes();
        final EnvTable table = getCastedSubPanel().getImplicitAdsTable();

        // filling implicit aerodromes table
        if (hasAccess) {
            // Captured before setContent replaces the rows, so that the row being edited can be
            // selected again afterwards.
            final int editingRow = table.convertRowIndexToModel(table.getEditingRow());
            final AerodromeSetState azState = (AerodromeSetState) getEnvObjectState();
            ImplicitAdsTableModel tableModel = (ImplicitAdsTableModel) table.getModel();
            // The state stores implicit aerodromes as a string array, which is wrapped into
            // StringComplexModelObject rows for the table.
            tableModel.setContent(EnvCommonUtils.convertStringArrayToComplexModelObject(azState.getImplicitAerodromes()));
            // -1 means no edit was in progress. The row-count check drops the selection when the
            // new content is shorter: for example, editing row 4 against 3 new rows selects
            // nothing.
            if (editingRow != -1 && editingRow < table.getRowCount()) {
                // something is in edition
                table.getSelectionModel().setSelectionInterval(editingRow, editingRow);
            }
        }

        /*
         * Explicit aerodromes table
         */
        EnvTable exTable = getCastedSubPanel().getExplicitAdsTable();
        // The explicit rows are already EnvObjectHeader objects, so they go into the model without
        // conversion. No editing row is restored for this table.
        if (hasAccess) {
        	
            final AerodromeSetState azState = (AerodromeSetState) getEnvObjectState();
            AerodromeTableModel atm = (AerodromeTableModel) exTable.getModel();
            atm.setContent(azState.getExplicitAerodromes());
        }

        // The caller learns whether the panel was filled or left as it was.
        return hasAccess;
    }

    /**
     * @inheritDoc
     */
    protected void initPanel(final AzEditionControllerImpl ctrl) {

        /* default ICAO / IATA type of aerodrome */

        getCastedSubPanel().getIcaoIataPanel().setSelected(0);

        /*
         * Implicit table generic part
         */
        EnvTable table = getCastedSubPanel().getImplicitAdsTable();
        //Listen for when the selection changes.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            // Each selection change re-evaluates the implicit actions, because most of them need a
            // selected row.
            public void valueChanged(ListSelectionEvent e) {
                refreshImplicitTableActionState();
            }
        });

        // The new model receives this controller, the table and the current state.
        // setEnvObjectState later forwards replacement states to whatever ImplicitAdsTableModel
        // the table holds.
        ImplicitAdsTableModel model = new ImplicitAdsTableModel(this, table, (AerodromeSetState) getEnvObjectState());

        // Attached to table.getModel(), not to the local model, so it listens to whatever model
        // the table holds at this point.
        table.getModel().addTableModelListener(tableListener);

        // Every implicit action is bound to this model instance.
        initImplicitTableActions(model);


        /*
         * Explicit table generic part
         */

        EnvTable exTable = getCastedSubPanel().getExplicitAdsTable();
        //Listen for when the selection changes.
        exTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            // Same pattern as the implicit table, for the explicit actions.
            public void valueChanged(ListSelectionEvent e) {
                refreshExplicitTableActionState();
            }
        });

        // Gets the edition controller, the base context extended with AutoComplete, and the
        // ICAO/IATA panel's model. That model's selection was set to index 0 at the start of this
        // method.
        AerodromeTableModel exModel = new AerodromeTableModel(ctrl,
                "Explicit Aerodromes (*)",
                exTable,
                "Explicit Ads table",
                ctrl.getBaseContext().append(EnvContext.AutoComplete), getCastedSubPanel().getIcaoIataPanel().getModel());

        // Same listener instance as the implicit table, so one handler receives changes from both
        // models.
        exTable.getModel().addTableModelListener(tableListener);

        // Starts with column 0 sorted in INC order.
        exModel.setSorting(0, ChmiSortableTableModel.SortingOrder.INC);
        initExplicitTableActions(exModel);
    }

    /**
     * Initialize the actions/listener for the implicit table
     */
    private void initImplicitTableActions(final ImplicitAdsTableModel model) {

        // table listener
        TableActionListener<StringComplexModelObject> listener = new TableActionListener<StringComplexModelObject>() {

            // Shows a confirmation, then re-runs refreshDetailViewState to recompute editability
            // and action enablement.
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            // Replaces the whole implicit list in the state with the model's original content
            // converted back to strings, not just the changed rows.
            public void tableChanged(ChmiSortableTableModel<StringComplexModelObject> model) {
                List<StringComplexModelObject> list = model.getOriginalContent();
                ((AerodromeSetState) getEnvObjectState()).setImplicitAerodromes(
                        EnvCommonUtils.convertComplexModelObjectToStringArray(
                                list.toArray(new StringComplexModelObject[list.size()]))
                        );
                // Notifies the base controller after the state has been updated, so it sees the
                // new list.
                editionPerformed(false);
            }
        };

        // row actions part
        implicitTableAddAction = new AddAction<StringComplexModelObject>(model, listener) {

            private static final long serialVersionUID = -1724049287089931105L;

            // Add and both Insert actions each create a fresh string row through the factory, so
            // rows never share an object.
            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory.createStringComplexModelObject();
            }
        };

        // Same as the next action except for the flag passed to InsertAction: true here, false
        // there.
        implicitTableInsertBAction = new InsertAction<StringComplexModelObject>(model, listener, true) {

            private static final long serialVersionUID = 6568179521812912986L;

            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory.createStringComplexModelObject();
            }
        };

        implicitTableInsertAAction = new InsertAction<StringComplexModelObject>(model, listener, false) {

            private static final long serialVersionUID = 8098437513080979485L;

            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory.createStringComplexModelObject();
            }
        };

        // copy paste stuff

        implicitTableCopyAction = new CopyAction<StringComplexModelObject>(model, listener) {

            private static final long serialVersionUID = 4989661630623981160L;

            // Label shown for the clipboard flavour of copied implicit rows.
            protected String getFlavourVisualName() {
                return "Implicit Aerodrome(s)";
            }
        };

        implicitTablePasteAction = new PasteAction<StringComplexModelObject>(model, listener) {

            private static final long serialVersionUID = -800184983424416814L;

            // All four paste variants on this table accept only StringComplexModelObject content,
            // taken from getAllowedFlavoursInTableImplicit.
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableImplicit();
            }
        };

        implicitTablePasteAddAction = new PasteAddAction<StringComplexModelObject>(model, listener) {

            private static final long serialVersionUID = 994614409851120721L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableImplicit();
            }
        };

        implicitTablePasteIBAction = new PasteInsertAction<StringComplexModelObject>(model, listener, true) {

            private static final long serialVersionUID = 3877075290953559142L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableImplicit();
            }
        };

        implicitTablePasteIAAction = new PasteInsertAction<StringComplexModelObject>(model, listener, false) {

            private static final long serialVersionUID = -6533297142762267114L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableImplicit();
            }
        };

        // Uses the raw type, unlike the other actions, and shares the same listener, so removals
        // also rewrite the state.
        implicitTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * Returns a new list on each call with the single class EnvObjectHeader. The explicit paste
     * actions use it to accept only references.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableEnvObjectRef() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(EnvObjectHeader.class);
        return list;
    }

    /**
     * The string counterpart used by the implicit paste actions, also rebuilt on each call.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableImplicit() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(StringComplexModelObject.class);
        return list;
    }

    private void initExplicitTableActions(AerodromeTableModel model) {

        // Mirrors the implicit listener, but explicit rows are stored as EnvObjectHeader objects
        // and need no conversion.
        TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>() {

            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            // Writes the original content back as an EnvObjectHeader array, replacing the state's
            // explicit aerodromes, then flags the edition.
            public void tableChanged(ChmiSortableTableModel<EnvObjectHeader> model) {
                List<EnvObjectHeader> list = model.getOriginalContent();
                ((AerodromeSetState) getEnvObjectState()).setExplicitAerodromes(list.toArray(new EnvObjectHeader[list.size()]));
                editionPerformed(false);
            }
        };

        explicitTableShowDetailAction = new ShowDetailAction() {

            private static final long serialVersionUID = 2546383915476877865L;

            // Opens the detail view through the global controller instance, using this
            // controller's base context and data release.
            public void actionPerformed(ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                        .showDetail(getBaseContext(), getDataRelease(), getRef());
            }
        };

        explicitTableAddAction = new AddAction<EnvObjectHeader>(model, listener) {

            private static final long serialVersionUID = 6999285591503596533L;

            // Each new explicit row is an empty reference typed EnvObjectType.AERODROME.
            protected EnvObjectHeader createNewElement() {
                return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME);
            }
        };

        explicitTableInsertBAction = new InsertAction<EnvObjectHeader>(model, listener, true) {

            private static final long serialVersionUID = -8780652527229535667L;

            protected EnvObjectHeader createNewElement() {
                return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME);
            }
        };

        explicitTableInsertAAction = new InsertAction<EnvObjectHeader>(model, listener, false) {

            private static final long serialVersionUID = -1698701390883919621L;

            protected EnvObjectHeader createNewElement() {
                return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AERODROME);
            }
        };

        // copy paste stuff

        explicitTableCopyAction = new CopyAction<EnvObjectHeader>(model, listener) {

            private static final long serialVersionUID = -1879450358198959750L;

            protected String getFlavourVisualName() {
                // Label shown for the clipboard flavour of copied explicit rows.
                return "Explicit Aerodrome(s)";
            }
        };

        explicitTablePasteAction = new PasteAction<EnvObjectHeader>(model, listener) {

            private static final long serialVersionUID = -818337637880359937L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                // Only EnvObjectHeader content can be pasted into the explicit table.
                return getAllowedFlavoursInTableEnvObjectRef();
            }
        };

        explicitTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(model, listener) {

            private static final long serialVersionUID = -5770896426184407376L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableEnvObjectRef();
            }
        };

        explicitTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(model, listener, true) {

            private static final long serialVersionUID = 9120120222971929483L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableEnvObjectRef();
            }
        };

        explicitTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(model, listener, false) {

            private static final long serialVersionUID = 2207518293531863759L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableEnvObjectRef();
            }
        };

        explicitTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * Update to reflect the new current rights
     */
    private void refreshImplicitTableActionState() {

        // Both inputs are read fresh on each call. A selected row is any index of 0 or more.
        final boolean active = isActive();
        final boolean itemSelected = getCastedSubPanel().getImplicitAdsTable().getSelectedRow() >= 0;

        // Add and PasteAdd need no selection. Insert, Paste, PasteInsert and Remove also need a
        // row. For example, active with the right granted and nothing selected enables only Add
        // and PasteAdd.
        implicitTableAddAction.setEnabled(active && AzRights.getRight("IMPLICIT", getEditionMode()));
        implicitTableInsertBAction.setEnabled(active && itemSelected && AzRights.getRight("IMPLICIT", getEditionMode()));
        implicitTableInsertAAction.setEnabled(active && itemSelected && AzRights.getRight("IMPLICIT", getEditionMode()));
        // Copy depends on canUpdate rather than on the AzRights edit right, unlike the other
        // actions.
        implicitTableCopyAction.setEnabled(active && itemSelected && canUpdate());
        implicitTablePasteAction.setEnabled(active && itemSelected && AzRights.getRight("IMPLICIT", getEditionMode()));
        implicitTablePasteAddAction.setEnabled(active && AzRights.getRight("IMPLICIT", getEditionMode()));
        implicitTablePasteIBAction.setEnabled(active && itemSelected && AzRights.getRight("IMPLICIT", getEditionMode()));
        implicitTablePasteIAAction.setEnabled(active && itemSelected && AzRights.getRight("IMPLICIT", getEditionMode()));
        implicitTableRemoveAction.setEnabled(active && itemSelected && AzRights.getRight("IMPLICIT", getEditionMode()));
    }

    /**
     * Update to reflect the new current rights
     */
    private void refreshExplicitTableActionState() {

        final boolean active = isActive();
        final boolean itemSelected = getCastedSubPanel().getExplicitAdsTable().getSelectedRow() >= 0;

        // ShowDetail needs only an active controller and a selected row, so viewing a referenced
        // aerodrome does not depend on edit rights.
        explicitTableShowDetailAction.setEnabled(active && itemSelected);
        // The remaining actions follow the same rules as the implicit table, checked against the
        // "EXPLICIT" right.
        explicitTableAddAction.setEnabled(active && AzRights.getRight("EXPLICIT", getEditionMode()));
        explicitTableInsertBAction.setEnabled(active && itemSelected && AzRights.getRight("EXPLICIT", getEditionMode()));
        explicitTableInsertAAction.setEnabled(active && itemSelected && AzRights.getRight("EXPLICIT", getEditionMode()));
        explicitTableCopyAction.setEnabled(active && itemSelected && canUpdate());
        explicitTablePasteAction.setEnabled(active && itemSelected && AzRights.getRight("EXPLICIT", getEditionMode()));
        explicitTablePasteAddAction.setEnabled(active && AzRights.getRight("EXPLICIT", getEditionMode()));
        explicitTablePasteIBAction.setEnabled(active && itemSelected && AzRights.getRight("EXPLICIT", getEditionMode()));
        explicitTablePasteIAAction.setEnabled(active && itemSelected && AzRights.getRight("EXPLICIT", getEditionMode()));
        explicitTableRemoveAction.setEnabled(active && itemSelected && AzRights.getRight("EXPLICIT", getEditionMode()));
    }

    /**
     * @inheritDoc
     */
    public String getName() {
        // Fixed display name of this panel.
        return "Aerodromes";
    }

    /**
     * @inheritDoc
     */
    public int getId() {
        // Fixed numeric identifier of this panel.
        return 1;
    }

    protected void setExplicitAd(String modelId, int row, int column, EnvObjectHeader newRef) {

        // The lookup below takes a visible row index, so row is a view position.
        AerodromeTableModel model = (AerodromeTableModel) getCastedSubPanel().getExplicitAdsTable().getModel();

        // Updates the existing header in place, copying the business id and then the uid from
        // newRef, instead of replacing the row object.
        EnvObjectHeaderHelper.setBusinessId(model.getObjectAtVisibleRow(row), EnvObjectHeaderHelper.getBusinessId(newRef));
        model.getObjectAtVisibleRow(row).setUid(newRef.getUid());
    }

    protected void setEnvObjectState(AerodromeSetState state) {
		// The base class stores the new state first. The implicit model is then pointed at the
		// same object so that both see it.
		super.setEnvObjectState(state);

		TableModel tableModel = ((AzDetailPanel) view).getAzAerodromesPanel()
				.getImplicitAdsTable().getModel();
		// Skips the forwarding while the implicit table has no model yet.
		if (tableModel != null)
			((ImplicitAdsTableModel) tableModel).setEnvObjectState(state);
	}

    /**
     * @inheritDoc
     */
    public boolean highlight(final ValidationContext error) {

        // Reads the error's property path: the first item must be "states", the second must match
        // the attributes constant and the third picks the table to highlight. Any other path
        // highlights nothing.
        if (error.getItems().length > 0) {
            final String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states") && error.getItems()[1].getPropertyName().equals(AzEscErrors.EscPnObjectStatesAttributes)) {
                if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPnContainsExplicitly)) {
                    getCastedSubPanel().getExplicitAdsTable().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPnContainsImplicitly)) {
                    getCastedSubPanel().getImplicitAdsTable().highlight();
                }
            }
        }

        // Returns true whether or not a table was highlighted.
        return true;
    }

    /**
     * @inheritDoc
     */
    protected void setFieldsAsOptionalOrMandatory(final boolean editable) {

        // A table is marked mandatory only when the fields are editable and AzRights marks that
        // table's key as mandatory.
        getCastedSubPanel().getImplicitAdsTable().setMandatory(editable && AzRights.isMandatory("IMPLICIT"));
        getCastedSubPanel().getExplicitAdsTable().setMandatory(editable && AzRights.isMandatory("EXPLICIT"));
    }

    /**
     * @inheritDoc
     */
    protected JPanel getSubPanel() {
        // The view is cast to AzDetailPanel, and this sub-panel is taken from it.
        return ((AzDetailPanel) view).getAzAerodromesPanel();
    }

    /**
     * @return sub-panel casted to proper type
     */
    private AzAerodromesPanel getCastedSubPanel() {
        // getCastedSubPanel calls this on each use, so it always returns the panel the view
        // currently holds.
        return (AzAerodromesPanel) getSubPanel();
    }

    /**
     * Registers every action on its table, so all actions must already exist.
     */
    protected void registerPopupActionsForComponents() {

        /*
         * Ads table
         */

        registerPopupActionForComponent(implicitTableAddAction, getCastedSubPanel().getImplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(implicitTableInsertBAction, getCastedSubPanel().getImplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(implicitTableInsertAAction, getCastedSubPanel().getImplicitAdsTable(), canUpdate());

        registerPopupActionForComponent(implicitTableCopyAction, getCastedSubPanel().getImplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(implicitTablePasteAction, getCastedSubPanel().getImplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(implicitTablePasteAddAction, getCastedSubPanel().getImplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(implicitTablePasteIBAction, getCastedSubPanel().getImplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(implicitTablePasteIAAction, getCastedSubPanel().getImplicitAdsTable(), canUpdate());

        // A new separator is created on each call and placed just before Remove in the popup.
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getImplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(implicitTableRemoveAction, getCastedSubPanel().getImplicitAdsTable(), canUpdate());


        // ShowDetail is registered with true instead of canUpdate, so it stays available when the
        // user cannot update.
        registerPopupActionForComponent(explicitTableShowDetailAction, getCastedSubPanel().getExplicitAdsTable(), true);
        registerPopupActionForComponent(explicitTableAddAction, getCastedSubPanel().getExplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(explicitTableInsertBAction, getCastedSubPanel().getExplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(explicitTableInsertAAction, getCastedSubPanel().getExplicitAdsTable(), canUpdate());

        registerPopupActionForComponent(explicitTableCopyAction, getCastedSubPanel().getExplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(explicitTablePasteAction, getCastedSubPanel().getExplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(explicitTablePasteAddAction, getCastedSubPanel().getExplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(explicitTablePasteIBAction, getCastedSubPanel().getExplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(explicitTablePasteIAAction, getCastedSubPanel().getExplicitAdsTable(), canUpdate());

        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getExplicitAdsTable(), canUpdate());
        registerPopupActionForComponent(explicitTableRemoveAction, getCastedSubPanel().getExplicitAdsTable(), canUpdate());

    }

}
