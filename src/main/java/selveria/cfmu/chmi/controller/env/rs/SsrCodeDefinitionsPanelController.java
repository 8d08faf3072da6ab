/*
 * Drives the "SSR Code Definitions" sub-panel of a restriction detail view: it edits the
 * restriction type, the SSR code usage, the SSR code priority and a table of SSR code ranges.
 * initPanel wires the widgets so that each user change is written straight into the current
 * restriction state, cast to SsrRestrictionState, whose SsrCodeDefinition is created on first
 * need. fillOrEmptyPanel copies that state back into the widgets, and refreshDetailViewState
 * enables them according to RsRights and the edition mode. All table edits go through one shared
 * TableActionListener that stores the table rows back into the definition. initPanel must run
 * before the refresh methods, because the action fields are only assigned from within it.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.format.EnumMappingFormat;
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
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.chmi.view.env.rs.SsrCodeDefinitionsPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeDefinition;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeRange;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeUsage;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The type arguments tie the base controller to restriction objects, their headers and states; the
 * state returned by getEnvObjectState is cast to SsrRestrictionState wherever SSR code data is
 * read or written.
 */
public class SsrCodeDefinitionsPanelController
        extends
        EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {
    /**
     * Popup actions for the SSR code range table, all assigned in initSsrCodesTableActions and
     * null until it runs; each B/A pair (InsertB/InsertA, PasteIB/PasteIA) differs only in the
     * boolean passed to its constructor, true for B and false for A.
     */
    private Action ssrCodesTableAddAction;

    private Action ssrCodesTableInsertBAction;

    private Action ssrCodesTableInsertAAction;

    private Action ssrCodesTableCopyAction;

    private Action ssrCodesTablePasteAction;

    private Action ssrCodesTablePasteAddAction;

    private Action ssrCodesTablePasteIBAction;

    private Action ssrCodesTablePasteIAAction;

    private Action ssrCodesTableRemoveAction;

    /**
     * Each widget listener writes into the current state as soon as the user acts, so no separate
     * save step is needed here; the ctrl argument is only handed to the table model, which uses it
     * to show messages.
     */
    protected void initPanel(RsEditionControllerImpl ctrl) {
        // keep the restriction type of the state in sync with the combo box
        getCastedSubPanel().getRestrictionTypeComboBox().addActionListener(
                new UserActionListener() {
                    protected void doActionPerformed() {
                        String selectedItem = (String) getCastedSubPanel().getRestrictionTypeComboBox()
                                .getSelectedItem();
                        // A combo box with nothing selected yields null, and the restriction type
                        // is then left unchanged.
                        if (selectedItem != null) {
                            setRestrictionType(selectedItem);
                        }
                    }
                });

        getCastedSubPanel().getSsrCodeUsageComboBox().addActionListener(
                new UserActionListener() {
                    protected void doActionPerformed() {
                        // The combo shows formatted strings, so the selected text is parsed back
                        // through the same format that fillOrEmptyPanel uses to select it.
                        setSsrCodeUsage(((EnumMappingFormat<SsrCodeUsage>)EnumFormats.SSR_CODE_USAGE_FORMAT).parse((String) getCastedSubPanel().getSsrCodeUsageComboBox()
                                        .getSelectedItem()));
                    }
                });

        getCastedSubPanel().getSsrCodePriorityTextBox().getDocument().addDocumentListener(
                new DocListener(getCastedSubPanel().getSsrCodePriorityTextBox()) {
                    protected void doChanged() {
                        String prio = getCastedSubPanel().getSsrCodePriorityTextBox().getText();
                        // An empty text box, or text that is not an integer, means priority 0.
                        int priority;
                        try {
                            // Negative text is not rejected: "-3" gives -3, while "007" gives 7
                            // and "7a" falls into the catch and gives 0.
                            priority = "".equalsIgnoreCase(prio) ? 0 : Integer.valueOf(prio).intValue();
                        } catch (NumberFormatException e) {
                            priority = 0;
                        }
                        // The priority is only stored when the state already has a code
                        // definition; otherwise the typed value is dropped.
                        setSsrCodePriority(priority);
                    }
                });

        EnvTable codesTable = getCastedSubPanel().getSsrCodesTable();
        codesTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Most table actions depend on whether a row is selected, so their enabled
                        // state is recomputed on every selection change.
                        refreshSsrCodesTableActionState();
                    }
                });
        // The model's flavour of the table is built before the listener is added and the actions
        // created, and later code casts the table's model to SsrCodeRangeTableModel.
        SsrCodeRangeTableModel elementsModel = new SsrCodeRangeTableModel(ctrl, codesTable);
        codesTable.getModel().addTableModelListener(tableListener);
        initSsrCodesTableActions(elementsModel);
    }

    /**
     * The text is parsed with the flight plan processing of the edited object's class, then the
     * priority field is shown or hidden for the new type together with the current usage.
     */
    private void setRestrictionType(String cat) {
        getEnvObjectState().setRestrictionType(
                RestrictionTypeHelper.parse(cat, RestrictionTypeHelper
                        .getFlightPlanProcessing(getObject().getClass())));

        updateSsrCodeFields(cat,
                (String) getCastedSubPanel().getSsrCodeUsageComboBox().getSelectedItem());
    }

    /**
     * Creates the SSR code definition first if it is missing.
     */
    private void setSsrCodeUsage(SsrCodeUsage ssrCodeUsage) {
        if (((SsrRestrictionState) getEnvObjectState()).getSsrCodeDefinition() == null) {
            ((SsrRestrictionState) getEnvObjectState()).setSsrCodeDefinition(ComplexModelObjectFactory.createSsrCodeDefinition());
        }
        ((SsrRestrictionState) getEnvObjectState()).getSsrCodeDefinition().setUsage(ssrCodeUsage);
        // Re-evaluates the priority field now that the usage has changed; the definition is
        // guaranteed non-null at this point.
        updateSsrCodeFields(
                (String) getCastedSubPanel().getRestrictionTypeComboBox().getSelectedItem(),
                ssrCodeUsage.toString());
    }

    /**
     * Without a definition there is nowhere to keep the priority, so the call has no effect.
     */
    private void setSsrCodePriority(int ssrCodePriority) {
        if (((SsrRestrictionState) getEnvObjectState()).getSsrCodeDefinition() != null) {
            ((SsrRestrictionState) getEnvObjectState()).getSsrCodeDefinition().setPriority(ssrCodePriority);
        }
    }

    /**
     * The priority field is visible only when the type text equals "ALLOWED" ignoring case and the
     * state's definition exists with usage B; the decision reads the usage from that definition.
     * For example "allowed" with usage B shows it, while "ALLOWED" with no definition hides it and
     * the reset to 0 does nothing.
     */
    private void updateSsrCodeFields(String cat, String ssrCodeUsage) {
        if ("ALLOWED".equalsIgnoreCase(cat) && ((SsrRestrictionState) getEnvObjectState()).getSsrCodeDefinition() != null
                && (((SsrRestrictionState) getEnvObjectState()).getSsrCodeDefinition().getUsage() == SsrCodeUsage.B)) {
            getCastedSubPanel().getSsrCodePriorityLabel().setVisible(true);
            getCastedSubPanel().getSsrCodePriorityTextBox().setVisible(true);
        } else {
            getCastedSubPanel().getSsrCodePriorityLabel().setVisible(false);
            getCastedSubPanel().getSsrCodePriorityTextBox().setVisible(false);
            // Hiding the field also clears the stored priority, so a value typed earlier does not
            // survive once the field no longer applies.
            setSsrCodePriority(0);
        }
    }

    /**
     * Every editable control is enabled only when the controller is active and RsRights grants
     * that control's key in the current edition mode; the table model's editable flag follows the
     * same rule.
     */
    public void refreshDetailViewState() {
        boolean active = this.isActive();

        ((SsrCodeRangeTableModel) getCastedSubPanel().getSsrCodesTable().getModel())
                .setEditable(active
                        && RsRights.getRight("RS_SSR_CODE_RANGE", getEditionMode()));
        refreshSsrCodesTableActionState();

        getCastedSubPanel().getSsrCodeUsageComboBox().setEnabled(
                active
                        && RsRights.getRight("RS_SSR_CODE_USAGE", getEditionMode()));

        getCastedSubPanel().getRestrictionTypeComboBox().setEnabled(
                active
                        && RsRights.getRight("RS_TYPE", getEditionMode()));

        getCastedSubPanel().getSsrCodePriorityTextBox().setEnabled(
                active
                        && RsRights.getRight("RS_SSR_CODE_PRIORITY", getEditionMode()));
    }

    /**
     * Returns whether the user may see this panel: only SSR restriction states with SSR code
     * access qualify, and otherwise the widgets are left as they were and false is returned.
     */
    protected boolean fillOrEmptyPanel() {
        boolean hasAccess = false;

        if (getEnvObjectState() instanceof SsrRestrictionState) {
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_ssr_codes();
        }

        if (hasAccess) {
            InfoPanelController.updateRestrictionTypeComboBox(getCastedSubPanel()
                    .getRestrictionTypeComboBox(), getEnvObjectState(), (AbstractRestriction) getObject());

            EnvTable table = getCastedSubPanel().getSsrCodesTable();
            SsrRestrictionState ssrState = (SsrRestrictionState) getEnvObjectState();
            SsrCodeDefinition defs = ssrState.getSsrCodeDefinition();
            // With no definition the table is emptied and the priority shows "0", while the usage
            // combo keeps its previous selection.
            if (defs == null) {
                ((SsrCodeRangeTableModel) table.getModel()).setContent(new SsrCodeRange[0]);
            } else {
                ((SsrCodeRangeTableModel) table.getModel()).setContent(defs.getCodeList());
                getCastedSubPanel().getSsrCodeUsageComboBox().setSelectedItem(
                        EnumFormats.SSR_CODE_USAGE_FORMAT.format(ssrState.getSsrCodeDefinition().getUsage()));
            }
            getCastedSubPanel().getSsrCodePriorityTextBox().setText(
                    String.valueOf(defs == null ? 0 : defs.getPriority()));

            // Run last so that the visibility test sees the restriction type combo already updated
            // above.
            updateSsrCodeFields(
                    (String) getCastedSubPanel().getRestrictionTypeComboBox()
                            .getSelectedItem(),
                    (String) getCastedSubPanel().getSsrCodeUsageComboBox()
                            .getSelectedItem());
        }

        return hasAccess;
    }

    public String getName() {
        return "SSR Code Definitions";
    }

    public int getId() {
        return 5;
    }

    /**
     * Highlights the SSR code table only when the error's property path starts with "states", then
     * the object states attributes entry, then the SSR code range entry; the result is true in
     * every case.
     */
    public boolean highlight(ValidationContext error) {
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states")
                    && error.getItems()[1].getPropertyName().equals(
                            RsEscErrors.EscPnObjectStatesAttributes)
                    && error.getItems()[2].getPropertyName().equals(
                            RsEscErrors.EscSsrCodeRange)) {
                getCastedSubPanel().getSsrCodesTable().highlight();
            }
        }
        return true;
    }

    /**
     * A field is marked mandatory only while editable and when RsRights declares that field's key
     * mandatory for the flight plan processing of the edited object's class; the same rule is
     * applied to the type, usage and priority fields.
     */
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        getCastedSubPanel().getRestrictionTypeComboBox().setMandatory(
                editable
                        && RsRights
                                .isMandatory(
                                        "RS_TYPE",
                                        RestrictionTypeHelper
                                                .getFlightPlanProcessing(((AbstractRestriction) getObject())
                                                        .getClass())));

        getCastedSubPanel().getSsrCodeUsageComboBox().setMandatory(
                editable
                        && RsRights
                                .isMandatory(
                                        "RS_SSR_CODE_USAGE",
                                        RestrictionTypeHelper
                                                .getFlightPlanProcessing(((AbstractRestriction) getObject())
                                                        .getClass())));

        getCastedSubPanel().getSsrCodePriorityTextBox().setMandatory(
                editable
                        && RsRights
                                .isMandatory(
                                        "RS_SSR_CODE_PRIORITY",
                                        RestrictionTypeHelper
                                                .getFlightPlanProcessing(((AbstractRestriction) getObject())
                                                        .getClass())));
    }

    /**
     * The sub-panel is taken from the inherited view, which must be an RsDetailPanel.
     */
    protected JPanel getSubPanel() {
        return ((RsDetailPanel) view).getSsrCodeDefinitionsPanel();
    }

    private SsrCodeDefinitionsPanel getCastedSubPanel() {
        return (SsrCodeDefinitionsPanel) getSubPanel();
    }

    /**
     * Registration order fixes the popup menu order, with a separator just before Remove; every
     * entry is registered with the current canUpdate() value.
     */
    protected void registerPopupActionsForComponents() {
        registerPopupActionForComponent(ssrCodesTableAddAction, getCastedSubPanel()
                .getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(ssrCodesTableInsertBAction, getCastedSubPanel()
                .getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(ssrCodesTableInsertAAction, getCastedSubPanel()
                .getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(ssrCodesTableCopyAction, getCastedSubPanel()
                .getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(ssrCodesTablePasteAction, getCastedSubPanel()
                .getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(ssrCodesTablePasteAddAction, getCastedSubPanel()
                .getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(ssrCodesTablePasteIBAction, getCastedSubPanel()
                .getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(ssrCodesTablePasteIAAction, getCastedSubPanel()
                .getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel()
                .getSsrCodesTable(), canUpdate());
        registerPopupActionForComponent(ssrCodesTableRemoveAction, getCastedSubPanel()
                .getSsrCodesTable(), canUpdate());
    }

    /**
     * All actions share one listener, so every add, insert, paste or remove ends in the same
     * write-back of the whole row list into the state.
     */
    private void initSsrCodesTableActions(SsrCodeRangeTableModel model) {
        TableActionListener<SsrCodeRange> listener = new TableActionListener<SsrCodeRange>() {
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            public void tableChanged(
                    ChmiSortableTableModel<SsrCodeRange> tableModel) {
                // The full list is taken from the model's original content, not from the rows as
                // currently shown.
                List<SsrCodeRange> list = tableModel.getOriginalContent();

                AbstractRestrictionState rsState = getEnvObjectState();

                // For a state that is not an SsrRestrictionState the rows are not stored, but
                // editionPerformed(false) is still called.
                if (getEnvObjectState() instanceof SsrRestrictionState) {
                    if (((SsrRestrictionState) rsState).getSsrCodeDefinition() == null) {
                        ((SsrRestrictionState) rsState).setSsrCodeDefinition(ComplexModelObjectFactory.
                                createSsrCodeDefinition());
                    }
                    ((SsrRestrictionState) rsState).getSsrCodeDefinition().setCodeList(
                            list.toArray(new SsrCodeRange[list.size()]));
                }

                editionPerformed(false);
            }
        };
        // Add and both insert actions build each new row through
        // ComplexModelObjectFactory.createSsrCodeRange.
        ssrCodesTableAddAction = new AddAction<SsrCodeRange>(model, listener) {
            private static final long serialVersionUID = 2488064591060720363L;

            protected SsrCodeRange createNewElement() {
                return ComplexModelObjectFactory.createSsrCodeRange();
            }
        };
        ssrCodesTableInsertBAction =
                new InsertAction<SsrCodeRange>(model, listener, true) {
                    private static final long serialVersionUID = 2259693575137190882L;

                    protected SsrCodeRange createNewElement() {
                        return ComplexModelObjectFactory.createSsrCodeRange();
                    }
                };
        ssrCodesTableInsertAAction =
                new InsertAction<SsrCodeRange>(model, listener, false) {
                    private static final long serialVersionUID = 167542411640480363L;

                    protected SsrCodeRange createNewElement() {
                        return ComplexModelObjectFactory.createSsrCodeRange();
                    }
                };
        ssrCodesTableCopyAction = new CopyAction<SsrCodeRange>(model, listener) {
            private static final long serialVersionUID = 9177962833397578262L;

            protected String getFlavourVisualName() {
                return "SSR Code Range(s)";
            }
        };
        // Every paste action accepts only the flavours from getAllowedFlavoursInTable, that is SSR
        // code ranges.
        ssrCodesTablePasteAction = new PasteAction<SsrCodeRange>(model, listener) {
            private static final long serialVersionUID = 6178125565936654721L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        ssrCodesTablePasteAddAction = new PasteAddAction<SsrCodeRange>(model, listener) {
            private static final long serialVersionUID = -1882505199236447494L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        ssrCodesTablePasteIBAction =
                new PasteInsertAction<SsrCodeRange>(model, listener, true) {
                    private static final long serialVersionUID = 792732853420192974L;

                    protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                        return getAllowedFlavoursInTable();
                    }
                };
        ssrCodesTablePasteIAAction =
                new PasteInsertAction<SsrCodeRange>(model, listener, false) {
                    private static final long serialVersionUID = 6323966617559563807L;

                    protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                        return getAllowedFlavoursInTable();
                    }
                };
        ssrCodesTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * A new single-element list is built on each call, so callers may change it without affecting
     * later calls.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(SsrCodeRange.class);
        return list;
    }

    /**
     * Add and PasteAdd need no selected row; every other action needs one. For example, when
     * active with the RS_SSR_CODE_RANGE right and no row selected, only Add and PasteAdd are
     * enabled.
     */
    private void refreshSsrCodesTableActionState() {
        boolean active = isActive();
        boolean itemSelected = !(getCastedSubPanel().getSsrCodesTable().getSelectedRow() < 0);
        ssrCodesTableAddAction.setEnabled(active
                && RsRights.getRight("RS_SSR_CODE_RANGE", getEditionMode()));
        ssrCodesTableInsertBAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("RS_SSR_CODE_RANGE", getEditionMode()));
        ssrCodesTableInsertAAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("RS_SSR_CODE_RANGE", getEditionMode()));
        // Copy changes nothing in the state, so it is gated by canUpdate() rather than by the code
        // range right.
        ssrCodesTableCopyAction.setEnabled(active && itemSelected && canUpdate());
        ssrCodesTablePasteAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("RS_SSR_CODE_RANGE", getEditionMode()));
        ssrCodesTablePasteAddAction.setEnabled(active
                && RsRights.getRight("RS_SSR_CODE_RANGE", getEditionMode()));
        ssrCodesTablePasteIBAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("RS_SSR_CODE_RANGE", getEditionMode()));
        ssrCodesTablePasteIAAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("RS_SSR_CODE_RANGE", getEditionMode()));
        ssrCodesTableRemoveAction.setEnabled(active
                && itemSelected
                && RsRights.getRight("RS_SSR_CODE_RANGE", getEditionMode()));
    }
}
