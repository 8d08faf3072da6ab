/*
 * Edits an aircraft type's IATA identifier list through a one-column table bound to the aircraft
 * state's string array. initPanel builds the table model and then the nine table actions; all nine
 * share one listener that writes the whole table content back into the state and flags the object
 * as edited. Each action is enabled or disabled from three inputs: whether the panel is active,
 * whether a row is selected, and whether AcRights grants "IATA_IDS" in the current edition mode.
 * fillOrEmptyPanel loads the table from the state, and an edited cell in the table model writes
 * into the state and calls it again. initPanel must run before any refresh or popup registration,
 * because those methods use the action fields it assigns.
 */
package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvCommonUtils;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.util.PopupHelper;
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
import selveria.cfmu.chmi.view.env.ac.AcDetailPanel;
import selveria.cfmu.chmi.view.env.ac.IataIdentifiersPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Controller which handle the table of IATA codes in the creation/edition form.
 * 
 */
public class IataIdentifiersPanelController extends
        EnvObjectPanelController<AircraftType,
                                 AircraftHeader,
                                 AircraftTypeState,
                                 UIControllerStub> {

    /**
     * Action to add an IATA identifier.
     */
    private Action iataTableAddAction;

    /**
     * Action to insert an IATA identifier before the selected one.
     */
    private Action iataTableInsertBAction;

    /**
     * Action to insert an IATA identifier after the selected IATA identifier.
     */
    private Action iataTableInsertAAction;

    /**
     * Action to copy the selected IATA identifier.
     */
    private Action iataTableCopyAction;

    /**
     * Action to paste the previously copied IATA identifier.
     */
    private Action iataTablePasteAction;

    /**
     * Action used to paste and add copied IATA identifiers.
     */
    private Action iataTablePasteAddAction;

    /**
     * Action to paste and insert before an IATA identifier copied from other
     * IATA identifier.
     */
    private Action iataTablePasteIBAction;

    /**
     * Action to paste and insert after an IATA identifier copied from an other
     * IATA identifier.
     */
    private Action iataTablePasteIAAction;

    /**
     * Action to remove the selected IATA identifier(s) from the list.
     */
    private Action iataTableRemoveAction;

    IataIdentifiersPanelController() {
        super();
    }

    /**
     * Initialize the IATA identifiers subpanel actions.
     */
    private void initIataIdentifiersPanelActions(IataIdentifiersTableModel model) {

        // One listener shared by every action, so any add, insert, paste or remove goes through
        // the same write-back to the state.
        TableActionListener<StringComplexModelObject> listener =
                new TableActionListener<StringComplexModelObject>() {

                    // Runs after a copy; the refresh recomputes which actions are enabled and
                    // whether the table is editable.
                    public void elementsCopied() {
                        showMessage("OK, copy completed");
                        refreshDetailViewState();
                    }

                    public void tableChanged(
                            ChmiSortableTableModel<StringComplexModelObject> tableModel) {

                        // Converts the full row list into a string array and replaces the state's
                        // IATA array with it, so the state always holds exactly the table's rows
                        // after a change.
                        List<StringComplexModelObject> list = tableModel.getOriginalContent();
                        getEnvObjectState().setIataId(
                                EnvCommonUtils.convertComplexModelObjectToStringArray(
                                        list.toArray(new StringComplexModelObject[list.size()])));

                        // for other attributes than the object's name; flag the
                        // aircraft as
                        // 'in edition'.
                        editionPerformed(false);
                    };
                };

        iataTableAddAction = new AddAction<StringComplexModelObject>(model, listener) {

            // Each add or insert creates a fresh, empty string object from the factory, so no row
            // shares an instance with another.
            protected StringComplexModelObject createNewElement() {
                return ComplexModelObjectFactory.createStringComplexModelObject();
            }

            private static final long serialVersionUID = -8095360430845259423L;
        };

        // The boolean passed to InsertAction selects the side of the selected row: true here
        // (insert before), false for iataTableInsertAAction (insert after).
        iataTableInsertBAction =
                new InsertAction<StringComplexModelObject>(model, listener, true) {

                    protected StringComplexModelObject createNewElement() {
                        return ComplexModelObjectFactory.createStringComplexModelObject();
                    }

                    private static final long serialVersionUID = 4874717906416906645L;
                };

        iataTableInsertAAction =
                new InsertAction<StringComplexModelObject>(model, listener, false) {

                    protected StringComplexModelObject createNewElement() {
                        return ComplexModelObjectFactory.createStringComplexModelObject();
                    }

                    private static final long serialVersionUID = 7722859033813080319L;
                };

        iataTableCopyAction = new CopyAction<StringComplexModelObject>(model, listener) {

            // The label shown for what the copy action places on the clipboard.
            protected String getFlavourVisualName() {
                return "Name(s)";
            }

            private static final long serialVersionUID = -3492219822493169945L;
        };

        iataTablePasteAction =
                new PasteAction<StringComplexModelObject>(model, listener) {

                    // All four paste variants delegate to the same helper, so they accept the same
                    // single type.
                    protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                        return getAllowedFlavoursInTable();
                    }

                    private static final long serialVersionUID = -7390421929457669514L;
                };

        /* Paste - add. */
        iataTablePasteAddAction =
                new PasteAddAction<StringComplexModelObject>(model, listener) {

                    protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                        return getAllowedFlavoursInTable();
                    }

                    private static final long serialVersionUID = 756562510923907537L;
                };

        /* Paste - insert before. */
        iataTablePasteIBAction =
                new PasteInsertAction<StringComplexModelObject>(model, listener, true) {

                    protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                        return getAllowedFlavoursInTable();
                    }

                    private static final long serialVersionUID = 676578148810445123L;
                };

        /* Paste - insert after. */
        iataTablePasteIAAction =
                new PasteInsertAction<StringComplexModelObject>(model, listener, false) {

                    protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                        return getAllowedFlavoursInTable();
                    }

                    private static final long serialVersionUID = -2306710503288073803L;
                };

        // Remove works on the model and listener alone and needs no element factory.
        iataTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * Helper returning the list of all recognized types that can be pasted in
     * the table.
     * 
     * @return a non-null list of types that can be pasted.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        // Builds a new list on each call holding only StringComplexModelObject, so the paste
        // actions are offered just this one type.
        List<Class<? extends ComplexModelObject>> list =
                new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(StringComplexModelObject.class);
        return list;
    }

    protected void initPanel() {

        // Row selection drives the enabled state of the actions, so every selection change
        // recomputes it.
        EnvTable table = getCastedSubPanel().getIataIdentifiersTable();

        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                refreshIataIdentifiersPanelActionState();
            }
        });

        // The model is given this controller and the current state, so that a cell edit can write
        // into the state and reload the panel.
        IataIdentifiersTableModel model =
                new IataIdentifiersTableModel(this, table, getEnvObjectState());
        table.getModel().addTableModelListener(tableListener);
        // The actions need the model just created, so they must be built after it.
        initIataIdentifiersPanelActions(model);
    }

    /**
     * Updates the IATA identifiers panel actions state.
     */
    protected void refreshIataIdentifiersPanelActionState() {
        // Add and Paste-add do not need a selected row, since they append; every insert,
        // paste-over and remove needs one (selected row index 0 or more).
        boolean active = isActive();
        boolean abSelected =
                ((AcDetailPanel) view).getIataIdentifiersPanel().getIataIdentifiersTable().getSelectedRow() >= 0;

        iataTableAddAction.setEnabled(active
                && AcRights.getRight("IATA_IDS", getEditionMode()));
        iataTableInsertBAction.setEnabled(active
                && abSelected
                && AcRights.getRight("IATA_IDS", getEditionMode()));
        iataTableInsertAAction.setEnabled(active
                && abSelected
                && AcRights.getRight("IATA_IDS", getEditionMode()));
        // Copy uses canUpdate instead of the "IATA_IDS" edition-mode right, so it can stay enabled
        // while the other actions are disabled.
        iataTableCopyAction.setEnabled(active && abSelected && canUpdate());
        iataTablePasteAction.setEnabled(active
                && abSelected
                && AcRights.getRight("IATA_IDS", getEditionMode()));
        iataTablePasteAddAction.setEnabled(active
                && AcRights.getRight("IATA_IDS", getEditionMode()));
        iataTablePasteIBAction.setEnabled(active
                && abSelected
                && AcRights.getRight("IATA_IDS", getEditionMode()));
        iataTablePasteIAAction.setEnabled(active
                && abSelected
                && AcRights.getRight("IATA_IDS", getEditionMode()));

        iataTableRemoveAction.setEnabled(active
                && abSelected
                && AcRights.getRight("IATA_IDS", getEditionMode()));

    }

    @Override
    public void refreshDetailViewState() {
        IataIdentifiersTableModel model =
                (IataIdentifiersTableModel) getCastedSubPanel().getIataIdentifiersTable().getModel();
        // The cells can be edited only when the panel is active and the current edition mode is in
        // the array that AcRights holds for "IATA_IDS"; if either check fails, the table is
        // read-only.
        model.setEditable(isActive()
                && AcRights.getRight("IATA_IDS", getEditionMode()));
        // Editability is set before the actions are refreshed, so that both reflect the same
        // active state and edition mode.
        refreshIataIdentifiersPanelActionState();
    }

    @Override
    protected boolean fillOrEmptyPanel() {
        boolean hasAccess = false;

        // Without access the table is left as it was, and false is returned to the caller.
        hasAccess = getAccessMgr().hasAccessTo_env_live_ac_iataids();
        if (hasAccess) {
            EnvTable iataTable = getCastedSubPanel().getIataIdentifiersTable();
            // The editing row is read before setContent replaces the rows, because a cell edit
            // calls this method and its selection would otherwise be lost.
            int editingRow = iataTable.convertRowIndexToModel(iataTable.getEditingRow());

            AircraftTypeState acState = getEnvObjectState();
            ((IataIdentifiersTableModel) iataTable.getModel()).setContent(
                    EnvCommonUtils.convertStringArrayToComplexModelObject(acState.getIataId()));
            // Restores the selection only if a row was being edited and that index still exists;
            // for example, an edit in row 3 of a table that now has 2 rows selects nothing.
            if (editingRow != -1 && editingRow < iataTable.getRowCount()) {
                iataTable.getSelectionModel().setSelectionInterval(editingRow, editingRow);
            }
        }

        return hasAccess;
    }

    @Override
    public String getName() {
        return "IATA Identifier(s)";
    }

    @Override
    public int getId() {
        return 2;
    }

    @Override
    protected void setEnvObjectState(AircraftTypeState state) {
        // The state is also passed to the table model, so that later cell edits write into the new
        // state and not into the previous one.
        super.setEnvObjectState(state);
        // Propagate the state to the table model.
        TableModel tableModel =
                ((AcDetailPanel) view).getIataIdentifiersPanel().getIataIdentifiersTable().getModel();
        // Guards against a table that has no model yet; if the model is present it must be an
        // IataIdentifiersTableModel, or the cast fails.
        if (null != tableModel) {
            ((IataIdentifiersTableModel) tableModel).setEnvObjectState(state);
        }
    }

    @Override
    public boolean highlight(ValidationContext error) {
        // The table is highlighted only for the path states, objectStateAttributes, iataIds (in
        // that order); any other error leaves the table unchanged, yet true is still returned.
        if (error.getItems().length > 2
                && error.getItems()[0].getPropertyName().equals("states")) {
            // A path with fewer than three items is not examined further.
            if (error.getItems()[1].getPropertyName().equals("objectStateAttributes")) {
                if (error.getItems()[2].getPropertyName().equals("iataIds")) {
                    getCastedSubPanel().getIataIdentifiersTable().highlight();
                }
            }
        }
        return true;
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        // The table is mandatory only when it can be edited and AcRights flags "IATA_IDS" as
        // mandatory; with the map as built in AcRights that flag is false, so this always passes
        // false.
        getCastedSubPanel().getIataIdentifiersTable().setMandatory(
                editable && AcRights.isMandatory("IATA_IDS"));
    }

    @Override
    protected JPanel getSubPanel() {
        // The subpanel lives inside the aircraft detail view, so view must be an AcDetailPanel
        // when this is called.
        return ((AcDetailPanel) view).getIataIdentifiersPanel();
    }

    private IataIdentifiersPanel getCastedSubPanel() {
        return (IataIdentifiersPanel) getSubPanel();
    }

    @Override
    protected void registerPopupActionsForComponents() {
        // Registration order sets the popup menu order; the separator puts Remove apart from the
        // add, insert, copy and paste entries. Add is the only action also registered for the
        // focused window.
        registerPopupActionForComponent(iataTableAddAction, getCastedSubPanel().getIataIdentifiersTable(), canUpdate());
        PopupHelper.registerPopupActionForFocusedWindow(iataTableAddAction, getCastedSubPanel().getIataIdentifiersTable());
        registerPopupActionForComponent(iataTableInsertBAction, getCastedSubPanel().getIataIdentifiersTable(), canUpdate());
        registerPopupActionForComponent(iataTableInsertAAction, getCastedSubPanel().getIataIdentifiersTable(), canUpdate());
        registerPopupActionForComponent(iataTableCopyAction, getCastedSubPanel().getIataIdentifiersTable(), canUpdate());
        registerPopupActionForComponent(iataTablePasteAction, getCastedSubPanel().getIataIdentifiersTable(), canUpdate());
        registerPopupActionForComponent(iataTablePasteAddAction, getCastedSubPanel().getIataIdentifiersTable(), canUpdate());
        registerPopupActionForComponent(iataTablePasteIBAction, getCastedSubPanel().getIataIdentifiersTable(), canUpdate());
        registerPopupActionForComponent(iataTablePasteIAAction, getCastedSubPanel().getIataIdentifiersTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getIataIdentifiersTable(), canUpdate());
        registerPopupActionForComponent(iataTableRemoveAction, getCastedSubPanel().getIataIdentifiersTable(), canUpdate());
    }
}
