/*
 * Controls the "Info" sub-panel of a traffic volume set detail view, covering an id field, a name
 * field and a table of traffic volume references. initPanel must run first: it wires text edits
 * into the domain object and its state, attaches selection and table-model listeners, and creates
 * the table actions. fillOrEmptyPanel pushes object and state values back into the widgets when
 * access allows. refreshDetailViewState and refreshTvTableActionState set editability and action
 * enablement from isActive, the selection and the rights checks. The table actions report edits
 * through one shared listener that writes the table content into the state as an array.
 */
package selveria.cfmu.chmi.controller.env.vs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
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
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.vs.VsDetailPanel;
import selveria.cfmu.chmi.view.env.vs.VsInfoPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The first two type arguments tie the controller to TrafficVolumeSet objects and
 * TrafficVolumeSetState states, which is why getObject and getEnvObjectState are used without
 * casts in most places.
 */
public class InfoPanelController extends
EnvObjectPanelController<TrafficVolumeSet, TrafficVolumeSetHeader, TrafficVolumeSetState, UIControllerStub> {

    /**
     * Traffic Volume table related actions
     */
    private Action tvTableShowDetailAction;
    /**
     * Each action field stays null until initTvTableActions runs, and refreshTvTableActionState
     * and registerPopupActionsForComponents dereference all of them, so neither may be called
     * before initPanel.
     */
    private Action tvTableAddAction;
    private Action tvTableInsertBAction;
    private Action tvTableInsertAAction;
    private Action tvTableCopyAction;
    private Action tvTablePasteAction;
    private Action tvTablePasteAddAction;
    private Action tvTablePasteIBAction;
    private Action tvTablePasteIAAction;
    private Action tvTableRemoveAction;

    /**
     * Listeners are added before the actions exist, so the table must not change selection between
     * the listener registration and initTvTableActions, or refreshTvTableActionState would hit
     * null fields.
     */
    protected void initPanel(VsEditionControllerImpl ctrl) {

        // Text Field listeners
        getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getIdTextField()) {
            @Override
            protected void doChanged() {
                // Each keystroke rewrites the business id on both the object and its reference
                // header.
                setId(((VsDetailPanel) view).getInfoPanel().getIdTextField().getText());
            }
        });
        getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getNameTextField()) {
            @Override
            protected void doChanged() {
                setName(((VsDetailPanel) view).getInfoPanel().getNameTextField().getText());
            }
        });

        // Selection changes re-evaluate which table actions are enabled, since most of them need a
        // selected row.
        EnvTable table = getCastedSubPanel().getTvTable();
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                refreshTvTableActionState();
            }
        });
        // Later code casts table.getModel() to EnvObjectTableModel, so the table's model must be
        // an EnvObjectTableModel by the time those casts run.
        EnvObjectTableModel<EnvObjectHeader> model = new EnvObjectTableModel<EnvObjectHeader>(
                (EnvObjectRefEditorInterface) ctrl,
                "Traffic Volume",
                table,
                "Traffic Volumes table",
                ctrl.getBaseContext().append(EnvContext.AutoComplete),
                EnvObjectType.TRAFFIC_VOLUME);
        // tableListener is inherited, not declared in this class.
        table.getModel().addTableModelListener(tableListener);

        // Receives the local model, which the actions use to read and modify rows.
        initTvTableActions(model);
    }

    /**
     * Editability of each widget is the conjunction of isActive and the per-field rights check for
     * the current edition mode, so an inactive panel is read-only whatever the rights say.
     */
    public void refreshDetailViewState() {

        boolean active = isActive();

        VsInfoPanel infoPanel = ((VsDetailPanel) view).getInfoPanel();
        infoPanel.getIdTextField().setEditable(active && VsRights.getRight("ID", getEditionMode()));
        infoPanel.getNameTextField().setEditable(active && VsRights.getRight("NAME", getEditionMode()));

        ((EnvObjectTableModel<?>) infoPanel.getTvTable().getModel()).setEditable(active
                && VsRights.getRight("TV", getEditionMode()));
        // Called last so action enablement reflects the editability just applied.
        refreshTvTableActionState();
    }

    /**
     * An empty field is stored as null rather than "", so clearing the text removes the id. The
     * same value goes to the object and to its reference header so the two never disagree.
     */
    private void setId(String txt) {
        txt = (txt.length() == 0 ? null : txt);
        getObject().setBid(txt);
        EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
    }

    /**
     * Only the state holds the name; an empty field becomes null, as in setId.
     */
    private void setName(String txt) {
        txt = (txt.length() == 0 ? null : txt);
        getEnvObjectState().setName(txt);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean fillOrEmptyPanel() {
        // Widgets are filled only when the live info access check passes; otherwise they keep
        // whatever they showed, and the returned false tells the caller the panel was not filled.
        TrafficVolumeSet obj = getObject();
        boolean hasAccess = getAccessMgr().hasAccessTo_env_live_vs_info();
        if (hasAccess) {
            setTextIfDifferent(getCastedSubPanel().getIdTextField(), obj.getBid());
            setTextIfDifferent(getCastedSubPanel().getNameTextField(), getEnvObjectState().getName());
            EnvTable table = getCastedSubPanel().getTvTable();
            ((EnvObjectTableModel<EnvObjectHeader>) table.getModel()).setContent(getEnvObjectState().getTrafficVolumes());
        }
        return hasAccess;
    }

    /**
     * Traffic Volume table
     */

    private void initTvTableActions(final EnvObjectTableModel<EnvObjectHeader> model) {
        // Create listener to push the list in the model of the State
        TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>() {

            // Called after a copy; refreshing re-evaluates action enablement, for example so paste
            // actions can react to the new clipboard content.
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            @Override
            public void tableChanged(ChmiSortableTableModel<EnvObjectHeader> tableModel) {
                // getOriginalContent is used rather than the visible rows, so the state receives
                // the list in the model's own order, not the on-screen sort order.
                List<EnvObjectHeader> list = tableModel.getOriginalContent();
                ((TrafficVolumeSetState) getEnvObjectState()).setTrafficVolumes(list.toArray(new EnvObjectHeader[list.size()]));
                // Passing false to editionPerformed follows every table edit, whichever action
                // caused it.
                editionPerformed(false);
            }
        };

        tvTableShowDetailAction = new ShowDetailAction() {
            private static final long serialVersionUID = 6445309674509646289L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens the detail of the referenced object through the application-wide
                // controller instance.
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                .showDetail(getBaseContext(), getDataRelease(), getRef());
            }
        };
        tvTableAddAction = new AddAction<EnvObjectHeader>(model, listener) {
            private static final long serialVersionUID = -894933832440227914L;

            @Override
            protected EnvObjectHeader createNewElement() {
                // Every added row starts as a fresh, empty traffic volume reference from the
                // factory; both insert actions below do the same.
                return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.TRAFFIC_VOLUME);
            }
        };
        // The two insert actions are identical apart from the boolean flag passed to InsertAction;
        // the same holds for the two paste-insert actions.
        tvTableInsertBAction = new InsertAction<EnvObjectHeader>(model, listener, true) {
            private static final long serialVersionUID = 250798283194330753L;

            @Override
            protected EnvObjectHeader createNewElement() {
                return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.TRAFFIC_VOLUME);
            }
        };
        tvTableInsertAAction = new InsertAction<EnvObjectHeader>(model, listener, false) {
            private static final long serialVersionUID = 450569554675351890L;

            @Override
            protected EnvObjectHeader createNewElement() {
                return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.TRAFFIC_VOLUME);
            }
        };
        tvTableCopyAction = new CopyAction<EnvObjectHeader>(model, listener) {
            private static final long serialVersionUID = 6916760977366989884L;

            // Label shown for the copied elements, e.g. in messages about the clipboard.
            protected String getFlavourVisualName() {
                return "Traffic Volume(s)";
            }
        };
        tvTablePasteAction = new PasteAction<EnvObjectHeader>(model, listener) {
            private static final long serialVersionUID = 3223260740164977820L;

            // All four paste actions delegate here, so overriding getAllowedFlavoursInTable
            // changes what every paste action accepts.
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        tvTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(model, listener) {
            private static final long serialVersionUID = 4873485080437374155L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        tvTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(model, listener, true) {
            private static final long serialVersionUID = -6976089146826139331L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        tvTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(model, listener, false) {
            private static final long serialVersionUID = -1171584870226378061L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        // Remove needs no element factory, so the plain RemoveAction is used without subclassing.
        tvTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * Get the list of flavours allowed in the Traffic Volume table. It only includes EnvObjectHeader. Subclasses may
     * override this behaviour.
     * 
     * @return a list.
     */
    @SuppressWarnings("rawtypes")
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        // A new list is built on each call, so callers may modify it without affecting later
        // calls; it holds exactly one class.
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        (list).add(EnvObjectHeader.class);
        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        // Sub-panel label and identifier returned to the base controller.
        return "Info";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getId() {
        return 0;
    }

    /**
     * getSelectedRow returns -1 when nothing is selected, hence the >= 0 test. Add and PasteAdd
     * need no selection, ShowDetail needs no rights, and Copy depends on canUpdate instead of the
     * "TV" right. Example: active, no row selected and the "TV" right granted leaves only Add and
     * PasteAdd enabled.
     */
    private void refreshTvTableActionState() {
        boolean active = isActive();
        boolean tvSelected = ((VsDetailPanel) view).getInfoPanel().getTvTable().getSelectedRow() >= 0;

        tvTableShowDetailAction.setEnabled(active && tvSelected);
        tvTableAddAction.setEnabled(active && VsRights.getRight("TV", getEditionMode()));
        tvTableInsertBAction.setEnabled(active && tvSelected && VsRights.getRight("TV", getEditionMode()));
        tvTableInsertAAction.setEnabled(active && tvSelected && VsRights.getRight("TV", getEditionMode()));
        tvTableCopyAction.setEnabled(active && tvSelected && canUpdate());
        tvTablePasteAction.setEnabled(active && tvSelected && VsRights.getRight("TV", getEditionMode()));
        tvTablePasteAddAction.setEnabled(active && VsRights.getRight("TV", getEditionMode()));
        tvTablePasteIBAction.setEnabled(active && tvSelected && VsRights.getRight("TV", getEditionMode()));
        tvTablePasteIAAction.setEnabled(active && tvSelected && VsRights.getRight("TV", getEditionMode()));
        tvTableRemoveAction.setEnabled(active && tvSelected && VsRights.getRight("TV", getEditionMode()));
    }

    @Override
    public boolean highlight(ValidationContext error) {
        // Only the property path of the error items is inspected; with no items nothing is
        // highlighted, and the method still returns true.
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            // Both a uid error and an additional temporal attributes error highlight the id field.
            if (firstProperty.equals(VsEscErrors.EscPnUid)) {
                ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
            } else if (firstProperty.equals(VsEscErrors.EscPnAdditionalNomTemporalAttributes)) {
                ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
            } else if (firstProperty.equals("states") && error.getItems().length > 2
                    && error.getItems()[1].getPropertyName().equals(VsEscErrors.EscPnObjectStatesAttributes)) {
                // Reached only for a path like [states, states-attributes, X] with at least three
                // items; X selects the name field or the traffic volume table, and any other X
                // highlights nothing.
                if (error.getItems()[2].getPropertyName().equals(VsEscErrors.EscPnName)) {
                    ((Highlightable) getCastedSubPanel().getNameTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals(VsEscErrors.EscPnTrafficVolumes)) {
                    getCastedSubPanel().getTvTable().highlight();
                }
            }
        }
        // Returns true on every path, including when no widget was highlighted.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable) getCastedSubPanel().getIdTextField()).setMandatory(editable && VsRights.isMandatory("ID"));
        ((MandatoryCapable) getCastedSubPanel().getNameTextField()).setMandatory(editable
                && VsRights.isMandatory("NAME"));
        // A field is marked mandatory only while editable and when the mandatory rule for its key
        // holds, so read-only panels show no mandatory marks.
        getCastedSubPanel().getTvTable().setMandatory(editable && VsRights.isMandatory("TV"));
    }

    @Override
    protected JPanel getSubPanel() {
        // Assumes view is a VsDetailPanel; every getCastedSubPanel call relies on this cast.
        return ((VsDetailPanel) view).getInfoPanel();
    }

    private VsInfoPanel getCastedSubPanel() {
        return (VsInfoPanel) getSubPanel();
    }

    /**
     * row is a visible row index, resolved through getObjectAtVisibleRow so sorting is honoured.
     * The existing header is modified in place by copying newRef's business id and uid, rather
     * than replaced with newRef.
     */
    void updateTvAt(EnvObjectHeader newRef, int row) {
        EnvObjectHeaderHelper.setBusinessId((EnvObjectHeader) ((EnvObjectTableModel<?>) getCastedSubPanel().getTvTable().getModel())
                .getObjectAtVisibleRow(row), EnvObjectHeaderHelper.getBusinessId(newRef));
        ((EnvObjectHeader) ((EnvObjectTableModel<?>) getCastedSubPanel().getTvTable().getModel()).getObjectAtVisibleRow(row)).setUid(
                newRef.getUid());

        // Selecting the updated row fires the selection listener from initPanel when the selection
        // changes, which refreshes action enablement.
        getCastedSubPanel().getTvTable().getSelectionModel().setSelectionInterval(row, row);
    }

    /**
     * {@inheritDoc}
     */
    protected void registerPopupActionsForComponents() {

        // Show detail is registered with true, so it is offered whatever canUpdate returns; every
        // other entry, including the separator before Remove, depends on canUpdate.
        registerPopupActionForComponent(tvTableShowDetailAction, getCastedSubPanel().getTvTable(), true);

        registerPopupActionForComponent(tvTableAddAction, getCastedSubPanel().getTvTable(), canUpdate());
        registerPopupActionForComponent(tvTableInsertBAction, getCastedSubPanel().getTvTable(), canUpdate());
        registerPopupActionForComponent(tvTableInsertAAction, getCastedSubPanel().getTvTable(), canUpdate());
        registerPopupActionForComponent(tvTableCopyAction, getCastedSubPanel().getTvTable(), canUpdate());
        registerPopupActionForComponent(tvTablePasteAction, getCastedSubPanel().getTvTable(), canUpdate());
        registerPopupActionForComponent(tvTablePasteAddAction, getCastedSubPanel().getTvTable(), canUpdate());
        registerPopupActionForComponent(tvTablePasteIBAction, getCastedSubPanel().getTvTable(), canUpdate());
        registerPopupActionForComponent(tvTablePasteIAAction, getCastedSubPanel().getTvTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getTvTable(), canUpdate());
        registerPopupActionForComponent(tvTableRemoveAction, getCastedSubPanel().getTvTable(), canUpdate());
    }
}
