/*
 * Edits the "Info" part of an airblock detail view: the id, name and note text fields, the status
 * combo box and a table of the airblock's points. initPanel wires listeners once, fillOrEmptyPanel
 * copies the object and its state into the widgets, and the listeners write each edit back through
 * setId, setName, setNote and setStatus. Every table change rebuilds the state's whole point list
 * from the table content and calls editionPerformed(false). refreshDetailViewState and
 * refreshPositionsTableActionState gate widgets and table actions on the active flag and on
 * AbRights for the current edition mode. initPanel must run before either refresh method, because
 * the table actions they enable are only created there.
 */
package selveria.cfmu.chmi.controller.env.ab;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.env.ChmiAirblockStatus;
import selveria.cfmu.chmi.model.env.ab.ChmiAirblockPoint;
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
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.ab.AbDetailPanel;
import selveria.cfmu.chmi.view.env.ab.AbInfoPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Sub-panel controller for one airblock, its header and its state; the view is always cast to
 * AbDetailPanel, so it must be one.
 */
public class InfoPanelController extends
        EnvObjectPanelController<Airblock, AirblockHeader, AirblockState, UIControllerStub> {
    /**
     * The table action fields stay null until initPositionsTableActions runs, so
     * refreshPositionsTableActionState must not be called before initPanel.
     */
    private Action abTableShowDetailAction;

    private Action abTableAddAction;

    private Action abTableInsertBAction;

    private Action abTableInsertAAction;

    /**
     * Each text listener writes the widget's full current text to the model on every change, so
     * the model follows the field keystroke by keystroke.
     */
    void initPanel(AbEditionControllerImpl ctrl) {
        getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(
                new DocListener(getCastedSubPanel().getIdTextField()) {
                    protected void doChanged() {
                        setId(((AbDetailPanel) view).getInfoPanel().getIdTextField().getText());
                    }
                });

        getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(
                new DocListener(getCastedSubPanel().getNameTextField()) {
                    protected void doChanged() {
                        setName(((AbDetailPanel) view).getInfoPanel().getNameTextField().getText());
                    }
                });

        getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(
                new DocListener(getCastedSubPanel().getNoteTextArea()) {
                    protected void doChanged() {
                        setNote(((AbDetailPanel) view).getInfoPanel().getNoteTextArea().getText());
                    }
                });

        getCastedSubPanel().getStatusComboBox().addActionListener(
                new UserActionListener() {
                    protected void doActionPerformed() {
                        ChmiAirblockStatus selectedStatus = (ChmiAirblockStatus) getCastedSubPanel()
                                .getStatusComboBox().getSelectedItem();
                        // Only this status needs confirmation; picking any other status falls
                        // straight through to setStatus.
                        if (selectedStatus == ChmiAirblockStatus.EXTERNALLY_VALIDATED) {
                            Object[] options = { "Confirm", "Cancel" };
                            // options[1] ("Cancel") is the default button; showOptionDialog
                            // returns the index of the chosen option, so "Confirm" gives 0, which
                            // equals OK_OPTION, while "Cancel" gives 1 and closing the dialog
                            // gives CLOSED_OPTION (-1).
                            int option = JOptionPane.showOptionDialog(getCastedSubPanel(),
                                            "WARNING: Setting AB status to externally validated will impact IFPS/ETFMS OPS.",
                                            "WARNING", JOptionPane.OK_CANCEL_OPTION,
                                            JOptionPane.WARNING_MESSAGE, null, options, options[1]);
                            // On anything but "Confirm" the combo is reset to the status still
                            // stored in the state, and the return skips setStatus so the state is
                            // left unchanged.
                            if (option != JOptionPane.OK_OPTION) {
                                getCastedSubPanel().getStatusComboBox().setSelectedItem(
                                        ChmiAirblockStatus.getAirblockStatus(getEnvObjectState()
                                                .getStatus()));
                                return;
                            }
                        }

                        setStatus(selectedStatus);
                    }
                });

        // deal with position panel adaptation
        initPositionsPanel(ctrl);
    }
	
    /**
     * A widget is editable only when the controller is active and AbRights grants its field key in
     * the current edition mode; for example, with active true but no "NAME" right, the name field
     * becomes read-only.
     */
    public void refreshDetailViewState() {
        boolean active = isActive();

        getCastedSubPanel().getIdTextField().setEditable(active && AbRights.getRight("ID", getEditionMode()));

        getCastedSubPanel().getNameTextField().setEditable(active && AbRights.getRight("NAME", getEditionMode()));

        getCastedSubPanel().getNoteTextArea().setEditable(active && AbRights.getRight("NOTE", getEditionMode()));

        getCastedSubPanel().getStatusComboBox().setEnabled(active && AbRights.getRight("STATUS", getEditionMode()));
       
        ((AirblockPositionTableModel) getCastedSubPanel().getPositionsTable().getModel())
                .setEditable(active && AbRights.getRight("POSITIONS", getEditionMode()));
        // Action enablement depends on the same flags and on the table selection, so it is
        // recomputed after every rights refresh.
        refreshPositionsTableActionState();
    }

    /**
     * An empty field is stored as null, so clearing the name removes it instead of saving "".
     */
    private void setName(String txt) {
        txt = (txt.length() == 0) ? null : txt;

        getEnvObjectState().setName(txt);
    }

    private void setNote(String txt) {
        txt = (txt.length() == 0) ? null : txt;

        getEnvObjectState().setNote(txt);
    }

    /**
     * The same empty-to-null rule as for name and note applies, so "" ends up as null on both the
     * airblock and its header.
     */
    private void setId(String txt) {
        txt = (txt.length() == 0) ? null : txt;

        getObject().setBid(txt);

        // keep the business id of the object header in sync
        EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
    }

    /**
     * The combo holds view-side wrappers; the state stores only the underlying status value.
     */
    private void setStatus(ChmiAirblockStatus validationStatus) {
        getEnvObjectState().setStatus(validationStatus.getStatus());
    }

    /**
     * Returns whether the user has access to the live airblock info; without it the points table
     * is not refilled and keeps its previous content.
     */
    protected boolean fillOrEmptyPanel() {
        Airblock obj = getObject();
        AirblockState state = getEnvObjectState();

        setTextIfDifferent(getCastedSubPanel().getIdTextField(), obj.getBid());

        setTextIfDifferent(getCastedSubPanel().getNoteTextArea(), state.getNote());

        setTextIfDifferent(getCastedSubPanel().getNameTextField(), state.getName());

        // Raised while the stored status is shown, so its listener does not ask to confirm it.
        boolean refreshing = isRefreshing();
        setRefreshing(true);
        getCastedSubPanel().getStatusComboBox().setSelectedItem(
                ChmiAirblockStatus.getAirblockStatus(state.getStatus()));
        // The previous flag is restored rather than cleared, so a call made during an outer
        // refresh leaves that refresh still flagged.
        setRefreshing(refreshing);


        // This one access check both gates loading of the points and is the method's result.
        boolean hasAccess = getAccessMgr().hasAccessTo_env_live_ab_info();

        EnvTable table = getCastedSubPanel().getPositionsTable();
        if (hasAccess) {
            AirblockState abState = (AirblockState) getEnvObjectState();
            ((AirblockPositionTableModel) table.getModel()).setContent(AirblockPointHelper
                    .toChmi(abState.getPoints()));
        }

        return hasAccess;
    }

    private Action abTableCopyAction;

    private Action abTablePasteAction;

    private Action abTablePasteAddAction;

    private Action abTablePasteIBAction;

    private Action abTablePasteIAAction;

    private Action abTableRemoveAction;

    /**
     * Selection changes re-evaluate which table actions apply, since several need a selected row.
     */
    protected void initPositionsPanel(AbEditionControllerImpl ctrl) {
        EnvTable table = getCastedSubPanel().getPositionsTable();
        // Listen to selection changes
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                refreshPositionsTableActionState();
            }
        });

        // This model instance is the one handed to every table action below.
        AirblockPositionTableModel model = new AirblockPositionTableModel(ctrl, table);

        table.getModel().addTableModelListener(tableListener);
        // Any model change, whether edit, add, insert, paste or remove, rewrites the state's
        // points from the full table content.
        table.getModel().addTableModelListener(new TableModelListener() {
        	public void tableChanged(TableModelEvent e) {
        		fireUpdateForPoints();
        	}
        });
        
        // Fix the width of the first two columns
        table.getColumnModel().getColumn(0).setMaxWidth(80);
        table.getColumnModel().getColumn(1).setMaxWidth(80);
        table.getColumnModel().getColumn(0).setWidth(80);
        table.getColumnModel().getColumn(1).setWidth(80);

        // Init actions attached to the table
        initPositionsTableActions(model);
    }

    private void initPositionsTableActions(AirblockPositionTableModel model) {

        // Shared callback for all edit actions: tableChanged writes the model's original content,
        // converted with toCua, into the state and reports the edition, and elementsCopied
        // confirms the copy and refreshes the enablement of fields and actions.
        TableActionListener<ChmiAirblockPoint> listener = new TableActionListener<ChmiAirblockPoint>() {
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            public void tableChanged(ChmiSortableTableModel<ChmiAirblockPoint> tableModel) {
                // keep the object state in sync with the table content
                List<ChmiAirblockPoint> list = tableModel.getOriginalContent();
                ((AirblockState) getEnvObjectState()).setPoints(AirblockPointHelper.toCua(list
                        .toArray(new ChmiAirblockPoint[list.size()])));
                editionPerformed(false);
            }
        };

        // Opens the detail of the point's referenced object in the same base context and data
        // release as the edited airblock.
        abTableShowDetailAction = new AirblockPointShowDetailAction() {

            private static final long serialVersionUID = -6517243924648162973L;

            public void actionPerformed(ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                        .showDetail(getBaseContext(), getDataRelease(), getRef());
            }
        };

        // Add, InsertB and InsertA all create a fresh point through ComplexModelObjectFactory; the
        // two insert actions differ only in the boolean passed to InsertAction.
        abTableAddAction = new AddAction<ChmiAirblockPoint>(model, listener) {

            private static final long serialVersionUID = -6062396556076705615L;

            protected ChmiAirblockPoint createNewElement() {
                return ComplexModelObjectFactory.createChmiAirblockPoint();
            }
        };

        abTableInsertBAction = new InsertAction<ChmiAirblockPoint>(model, listener, true) {

            private static final long serialVersionUID = -1940693018477419722L;

            protected ChmiAirblockPoint createNewElement() {
                return ComplexModelObjectFactory.createChmiAirblockPoint();
            }
        };

        abTableInsertAAction = new InsertAction<ChmiAirblockPoint>(model, listener, false) {

            private static final long serialVersionUID = -1178482972240841237L;

            protected ChmiAirblockPoint createNewElement() {
                return ComplexModelObjectFactory.createChmiAirblockPoint();
            }
        };

        // Label used for copied points.
        abTableCopyAction = new CopyAction<ChmiAirblockPoint>(model, listener) {

            private static final long serialVersionUID = -1431643733853007107L;

            protected String getFlavourVisualName() {
                return "Point(s)";
            }
        };

        // All four paste actions accept only the flavours listed by getAllowedFlavoursInTable.
        abTablePasteAction = new PasteAction<ChmiAirblockPoint>(model, listener) {

            private static final long serialVersionUID = 2706716826720837770L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        abTablePasteAddAction = new PasteAddAction<ChmiAirblockPoint>(model, listener) {

            private static final long serialVersionUID = 150491884550730915L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        abTablePasteIBAction = new PasteInsertAction<ChmiAirblockPoint>(model, listener, true) {

            private static final long serialVersionUID = -4841714261201072313L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        abTablePasteIAAction = new PasteInsertAction<ChmiAirblockPoint>(model, listener, false) {

            private static final long serialVersionUID = -2885105124410602271L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        // Remove needs no hook of its own; it works through the shared model and listener.
        abTableRemoveAction = new RemoveAction<ChmiAirblockPoint>(model, listener);
    }

    /**
     * Builds a new single-entry list on each call, so points are the only pasteable type.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(ChmiAirblockPoint.class);
        return list;
    }

    /**
     * Show-detail needs only the active flag; add and paste-add need the POSITIONS right but no
     * selection; insert, paste, paste-insert and remove also need a selected row. Copy uses
     * canUpdate instead of the right. For example, when active with the right but no row selected
     * (getSelectedRow is -1), only show-detail, add and paste-add are enabled.
     */
    private void refreshPositionsTableActionState() {
        boolean active = isActive();
        boolean abSelected = ((AbDetailPanel) view).getInfoPanel().getPositionsTable().getSelectedRow() >= 0;

        abTableShowDetailAction.setEnabled(active);
        abTableAddAction.setEnabled(active && AbRights.getRight("POSITIONS", getEditionMode()));
        abTableInsertBAction.setEnabled(active && abSelected && AbRights.getRight("POSITIONS", getEditionMode()));
        abTableInsertAAction.setEnabled(active && abSelected && AbRights.getRight("POSITIONS", getEditionMode()));
        abTableCopyAction.setEnabled(active && abSelected && canUpdate());
        abTablePasteAction.setEnabled(active && abSelected && AbRights.getRight("POSITIONS", getEditionMode()));
        abTablePasteAddAction.setEnabled(active && AbRights.getRight("POSITIONS", getEditionMode()));
        abTablePasteIBAction.setEnabled(active && abSelected && AbRights.getRight("POSITIONS", getEditionMode()));
        abTablePasteIAAction.setEnabled(active && abSelected && AbRights.getRight("POSITIONS", getEditionMode()));
        abTableRemoveAction.setEnabled(active && abSelected && AbRights.getRight("POSITIONS", getEditionMode()));
    }

    /**
     * Fixed label of this sub-panel.
     */
    public String getName() {
        return "Info";
    }

    /**
     * Fixed id 0 for this sub-panel.
     */
    public int getId() {
        return 0;
    }

    /**
     * Reads the validation error's property path: "uid" or "additionalNonTemporalAttributes" marks
     * the id field, and states/objectStateAttributes/x marks the name, note or points widget by x.
     * For example, a path of "states", "objectStateAttributes", "note" highlights the note area.
     * Any other path highlights nothing, yet the method still returns true.
     */
    public boolean highlight(ValidationContext error) {
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("uid")) {
                ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
            } else if (firstProperty.equals("additionalNonTemporalAttributes")) {
                ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
            } else if (firstProperty.equals("states") && error.getItems().length > 2) {
                if (error.getItems()[1].getPropertyName().equals("objectStateAttributes")) {
                    if (error.getItems()[2].getPropertyName().equals("name")) {
                        // name
                        ((Highlightable) getCastedSubPanel().getNameTextField()).highlight();
                    } else if (error.getItems()[2].getPropertyName().equals("note")) {
                        // note
                        ((Highlightable) getCastedSubPanel().getNoteTextArea()).highlight();
                    } else if (error.getItems()[2].getPropertyName().equals("points")) {
                        getCastedSubPanel().getPositionsTable().highlight();
                    }
                }
            }
        }
		return true;
    }

    /**
     * A field is shown as mandatory only when the panel is editable and AbRights marks its key
     * mandatory, so read-only panels never show mandatory markers.
     */
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable) getCastedSubPanel().getIdTextField()).setMandatory(editable
                && AbRights.isMandatory("ID"));
        ((MandatoryCapable) getCastedSubPanel().getNameTextField()).setMandatory(editable
                && AbRights.isMandatory("NAME"));
        ((MandatoryCapable) getCastedSubPanel().getNoteTextArea()).setMandatory(editable
                && AbRights.isMandatory("NOTE"));
        getCastedSubPanel().getStatusComboBox().setMandatory(
                editable && AbRights.isMandatory("STATUS"));

        getCastedSubPanel().getPositionsTable().setMandatory(
                editable && AbRights.isMandatory("POSITIONS"));
    }

    /**
     * Casts the view to AbDetailPanel; any other view type throws ClassCastException.
     */
    protected JPanel getSubPanel() {
        return ((AbDetailPanel) view).getInfoPanel();
    }

    private AbInfoPanel getCastedSubPanel() {
        return (AbInfoPanel) getSubPanel();
    }
    
	/**
	 * Rebuilds the state's complete point list from the table's original content on each call
	 * rather than patching single rows, then reports the edition.
	 */
	private void fireUpdateForPoints() {
        EnvTable table = getCastedSubPanel().getPositionsTable();
        List<ChmiAirblockPoint> list = ((AirblockPositionTableModel) table.getModel()).getOriginalContent();
        getEnvObjectState().setPoints(AirblockPointHelper.toCua(list.toArray(new ChmiAirblockPoint[list.size()])));
        editionPerformed(false);
    }

    /**
     * Row is a visible row index, so it follows the table's current sort; the point's reference is
     * replaced, the state's points are rebuilt from the table, and the row is reselected and
     * focused so the user stays on the changed point.
     */
    void updatePointAt(EnvObjectHeader newRef, int row) {
        ChmiAirblockPoint point = (ChmiAirblockPoint) ((AirblockPositionTableModel) getCastedSubPanel()
                .getPositionsTable().getModel()).getObjectAtVisibleRow(row);
        point.setRef(newRef);
        fireUpdateForPoints();
        getCastedSubPanel().getPositionsTable().getSelectionModel().setSelectionInterval(row, row);
        getCastedSubPanel().getPositionsTable().requestFocusInWindow();
    } 

    /**
     * Registration order sets the popup order, with a separator before remove. Show-detail is
     * always registered with true, while every edit action uses canUpdate(); add is also
     * registered for the focused window through PopupHelper.
     */
    protected void registerPopupActionsForComponents() {
        registerPopupActionForComponent(abTableShowDetailAction, getCastedSubPanel().getPositionsTable(), true);
        registerPopupActionForComponent(abTableAddAction, getCastedSubPanel().getPositionsTable(), canUpdate());   
        PopupHelper.registerPopupActionForFocusedWindow(abTableAddAction, getCastedSubPanel().getPositionsTable());  
        registerPopupActionForComponent(abTableInsertBAction, getCastedSubPanel().getPositionsTable(), canUpdate());
        registerPopupActionForComponent(abTableInsertAAction, getCastedSubPanel().getPositionsTable(), canUpdate());
        registerPopupActionForComponent(abTableCopyAction, getCastedSubPanel().getPositionsTable(), canUpdate());
        registerPopupActionForComponent(abTablePasteAction, getCastedSubPanel().getPositionsTable(), canUpdate());
        registerPopupActionForComponent(abTablePasteAddAction, getCastedSubPanel().getPositionsTable(), canUpdate());
        registerPopupActionForComponent(abTablePasteIBAction, getCastedSubPanel().getPositionsTable(), canUpdate());
        registerPopupActionForComponent(abTablePasteIAAction, getCastedSubPanel().getPositionsTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getPositionsTable(), canUpdate());
        registerPopupActionForComponent(abTableRemoveAction, getCastedSubPanel().getPositionsTable(), canUpdate());
    }

}
