package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ActivationTableModel;
import selveria.cfmu.chmi.controller.env.common.ApplicabilityTooltipTableHeader;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.DualTimeOfDayExRangeTableCellEditorPermissions;
import selveria.cfmu.chmi.controller.env.common.ExpandAction;
import selveria.cfmu.chmi.controller.env.common.ExtendedPeriodTableCellEditorPermissions;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.controller.env.common.SpecialDaysAvailabilityCheckBoxesTableModel;
import selveria.cfmu.chmi.controller.env.common.SpecialDaysAvailabilityTableModel;
import selveria.cfmu.chmi.controller.env.common.StateProvider;
import selveria.cfmu.chmi.controller.env.query.rs.BasicOverallApplicabilityPanelController;
import selveria.cfmu.chmi.controller.env.query.rs.BasicOverallApplicabilityPanelControllerStub;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.rs.ExpandRestrictionTask;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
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
import selveria.cfmu.chmi.view.env.common.ExpandResultDialog;
import selveria.cfmu.chmi.view.env.common.PeriodSelectionPanel;
import selveria.cfmu.chmi.view.env.rs.BasicApplicabilityPanelListener;
import selveria.cfmu.chmi.view.env.rs.RsApplicabilityPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.common.ExpandResult;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.PTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * Implementation of the {@link BasicOverallApplicabilityPanelController}
 * interface for the basic and overall applicability panel of the RS detail
 * form.
 * <p>
 * Extended and repetitive periods in the basic table are only allowed for
 * Aerodrome Flight Rule Restrictions (RS/AF).
 */
public class BasicOverallApplicabilityPanelControllerImpl extends
        EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, BasicOverallApplicabilityPanelControllerStub>
        implements BasicOverallApplicabilityPanelController, BasicOverallApplicabilityPanelControllerStub, StateProvider,
        BasicApplicabilityPanelListener, ExtendedPeriodTableCellEditorPermissions, DualTimeOfDayExRangeTableCellEditorPermissions {

    /** Various actions for the basic applicability table */
    private Action basicApplicabilityTableAddAction;
    /**
     * The two insert actions, like the two paste-insert actions, differ only in the boolean passed
     * to their constructor (true for the B field, false for the A field); their element creation
     * and enable rules are identical.
     */
    private Action basicApplicabilityTableInsertBAction;
    private Action basicApplicabilityTableInsertAAction;
    private Action basicApplicabilityTableCopyAction;
    private Action basicApplicabilityTablePasteAction;
    private Action basicApplicabilityTablePasteAddAction;
    private Action basicApplicabilityTablePasteIBAction;
    private Action basicApplicabilityTablePasteIAAction;
    private Action basicApplicabilityTableRemoveAction;
    private Action basicApplicabilityTableResetPeriodAction;
    private Action basicApplicabilityTableExpandAction;

    /**
     * Only adjustTableHeader compares against NUMERIC_TABLE_TYPE; every model and width choice
     * compares against CHECKBOX_TABLE_TYPE, so any other preference value, null included, selects
     * the numeric models and widths.
     */
    private static final String NUMERIC_TABLE_TYPE = "Numeric";
    private static final String CHECKBOX_TABLE_TYPE = "Checkbox";
    /**
     * Current basic-table model, reassigned in initPanel and again on every preference change;
     * each action's getTableModel override reads this field at call time, so it returns the newest
     * model rather than the one handed to the action's constructor.
     */
    private ChmiSortableTableModel<ExtSpecialDayTimeTable> specialApplicabilityTableModel;

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshDetailViewState() {
        // True only when Boolean.valueOf reads the ccamsEnabled system property as false (default
        // "false"; only a case-insensitive "true" counts), the mode is EDITING_LIVE or
        // CREATING_LIVE, and the state is an SsrRestrictionState. Example: property unset,
        // EDITING_LIVE, SSR state gives true, so the basic table and During are made read-only
        // below.
        boolean ccamsDisabledAndSsrLU =
            !Boolean.valueOf(System.getProperty("ccamsEnabled", "false"))
                && (getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE
                || getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE) && getEnvObjectState() != null && getEnvObjectState() instanceof SsrRestrictionState;

        // Each editable flag below needs this active state together with the SSR lock and an
        // RsRights check for the current edition mode.
        boolean active = isActive();

        ((ChmiSortableTableModel) getCastedSubPanel().getBasicApplicabilityTable().getModel()).setEditable(!ccamsDisabledAndSsrLU && active && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));

        // Action enablement is recomputed here so it follows every detail refresh; that method
        // builds its own SSR lock flag rather than reusing the one above.
        refreshBasicApplicabilityTableActionState();

        ((ChmiSortableTableModel) getCastedSubPanel().getOverallApplicabilityTable().getModel()).setEditable(false);

        // The During control is gated by the RS_APPLICABILITY_DURING right, not the basic
        // applicability right used for the table.
        getCastedSubPanel().setDuringEnabled(!ccamsDisabledAndSsrLU && active && RsRights.getRight("RS_APPLICABILITY_DURING", getEditionMode()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean fillOrEmptyPanel() {
        // The access right depends on the state subclass; a null state or an unlisted subclass
        // gets false, in which case neither table receives content below.
        boolean hasAccess = hasAccess(getEnvObjectState(), getAccessMgr());

        EnvTable basicTable = getCastedSubPanel().getBasicApplicabilityTable();
        if (hasAccess) {
            AbstractRestrictionState rsState = getEnvObjectState();
            ((ChmiSortableTableModel) basicTable.getModel()).setContent(rsState.getEventApplicabilities());
            // A state whose during applicability is null is shown as true.
            getCastedSubPanel().setDuring(getEnvObjectState().isDuringApplicabilityNull() ? true : getEnvObjectState().getDuringApplicability());

            // override specifics
            if (getEnvObjectState() instanceof SsrRestrictionState) {
                // for SSR, remove the H-1, H0, H+1 and BFR columns from the basic table
                // and hide the overall table
                EnvTable applTable = getCastedSubPanel().getBasicApplicabilityTable();
                // Columns are only collected during the loop and removed afterwards, because
                // removing inside the loop would shift the view indexes that i walks and skip
                // columns.
                TableColumn hm1Col = null;
                TableColumn h0Col = null;
                TableColumn hp1Col = null;
                TableColumn bfrCol = null;
                // Matching on getModelIndex rather than on view position finds the right column
                // even if columns were reordered or some were removed earlier.
                for (int i = 0; i < applTable.getColumnModel().getColumnCount(); i++) {
                    if (applTable.getColumnModel().getColumn(i).getModelIndex() == 1) {
                        hm1Col = applTable.getColumnModel().getColumn(i);
                    }
                    if (applTable.getColumnModel().getColumn(i).getModelIndex() == 2) {
                        h0Col = applTable.getColumnModel().getColumn(i);
                    }
                    if (applTable.getColumnModel().getColumn(i).getModelIndex() == 3) {
                        hp1Col = applTable.getColumnModel().getColumn(i);
                    }
                    if (applTable.getColumnModel().getColumn(i).getModelIndex() == 4) {
                        bfrCol = applTable.getColumnModel().getColumn(i);
                    }
                }
                // Each removal is guarded because a column may already be gone from the column
                // model, for example after an earlier fill of the same table; such a column is
                // simply skipped.
                if (hm1Col != null) {
                    applTable.removeColumn(hm1Col);
                }
                if (h0Col != null) {
                    applTable.removeColumn(h0Col);
                }
                if (hp1Col != null) {
                    applTable.removeColumn(hp1Col);
                }
                if (bfrCol != null) {
                    applTable.removeColumn(bfrCol);
                }

                // Only the visibility changes for SSR; the overall table's content is not set in
                // this branch.
                getCastedSubPanel().getOverallApplicabilityTable().setVisible(false);

            } else {
                // Visibility is set back to true for every non-SSR state, since the same panel may
                // last have shown an SSR state that hid the table.
                getCastedSubPanel().getOverallApplicabilityTable().setVisible(true);
                EnvTable overallTable = getCastedSubPanel().getOverallApplicabilityTable();
                ((ChmiSortableTableModel) overallTable.getModel()).setContent(rsState.getApplicabilities());

            }
        }

        // false tells the caller the user lacks access for this restriction type and that neither
        // table was filled.
        return hasAccess;
    }

    /**
     * This and allowRepetitive answer the cell editor permission interface from the state loaded
     * at call time, so the answer follows state changes; a null state gives false.
     */
    @Override
    public boolean allowExtended() {
        return getEnvObjectState() instanceof AerodromeFlightRuleRestrictionState;
    }

    @Override
    public boolean allowRepetitive() {
        return getEnvObjectState() instanceof AerodromeFlightRuleRestrictionState;
    }

    /**
     * Seasons are allowed for every restriction type, independent of the state.
     */
    @Override
    public boolean allowSeasons() {
        return true;
    }

    /**
     * Order matters here: the basic model must exist before the column widths are set, since those
     * access columns by index; the tooltip header must be installed before adjustTableHeader,
     * which casts the header to ApplicabilityTooltipTableHeader and would otherwise throw
     * ClassCastException.
     */
    protected void initPanel() {
        EnvTable basicTable = getCastedSubPanel().getBasicApplicabilityTable();
        // Row selection drives the enabled state of most basic-table actions, so every selection
        // change re-runs the refresh.
        basicTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                refreshBasicApplicabilityTableActionState();
            }
        });
        // The preference is read once here; a checkbox value selects the checkbox models for both
        // tables, anything else the numeric ones.
        String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            // The controller fills two constructor arguments because it implements StateProvider
            // and both cell editor permission interfaces the model may consult.
            specialApplicabilityTableModel = new SpecialDaysAvailabilityCheckBoxesTableModel(basicTable, this, this);
        } else {
            specialApplicabilityTableModel = new SpecialDaysAvailabilityTableModel(basicTable, this, this);
        }
        getCastedSubPanel().getBasicApplicabilityTable().setModel(specialApplicabilityTableModel);
        adjustColumnWidthsBasic();
        // tableListener is attached to the model instance, so it must be re-attached to each new
        // model, as handlePreferenceEvent also does.
        getCastedSubPanel().getBasicApplicabilityTable().getModel().addTableModelListener(tableListener);
        // Actions are created once with this first model; later model swaps reach them through the
        // specialApplicabilityTableModel field.
        initBasicTableActions(specialApplicabilityTableModel);

        getCastedSubPanel().getBasicApplicabilityTable().setTableHeader(
            new ApplicabilityTooltipTableHeader(getCastedSubPanel().getBasicApplicabilityTable().getColumnModel()));
        adjustTableHeader();

        EnvTable overallTable = getCastedSubPanel().getOverallApplicabilityTable();
        ChmiSortableTableModel<VLWeeklyDayTimeTable> overallApplicabilityModel;
        // The overall model follows the same preference value as the basic model, so both tables
        // always use the same style.
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            overallApplicabilityModel = new OverallApplicabilityCheckBoxesEditableTableModel(overallTable);
        } else {
            overallApplicabilityModel = new OverallApplicabilityTableModel(overallTable);
        }
        overallTable.setModel(overallApplicabilityModel);
        adjustColumnWidthsOverall();

        // Registered last, so duringChanged callbacks only arrive once both tables are set up.
        getCastedSubPanel().addBasicApplicabilityPanelListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void duringChanged(boolean during) {
        // When the inherited handleEvent guard returns false the change is dropped and the state
        // is left untouched.
        if (handleEvent()) {
            setDuring(during);
            editionPerformed(false);
        }
    }

    private void setDuring(boolean during) {
        getEnvObjectState().setDuringApplicability(during);
    }

    /**
     * Initializes the basic table actions.
     *
     * @param model The table model.
     */
    private void initBasicTableActions(ChmiSortableTableModel<ExtSpecialDayTimeTable> model) {
        // A single listener serves every basic-table action, so any add, insert, paste, remove,
        // reset or expand change flows into the state through tableChanged.
        TableActionListener<ExtSpecialDayTimeTable> listener = new TableActionListener<ExtSpecialDayTimeTable>() {
            public void elementsCopied() {
                // The refresh after the message re-evaluates action enablement once the copy has
                // finished.
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            @Override
            public void tableChanged(ChmiSortableTableModel<ExtSpecialDayTimeTable> tableModel) {
                // The whole model content is copied into a new array sized from the list and
                // replaces the state's event applicabilities wholesale; an empty table stores an
                // empty array.
                List<ExtSpecialDayTimeTable> list = tableModel.getOriginalContent();
                getEnvObjectState().setEventApplicabilities(list.toArray(new ExtSpecialDayTimeTable[list.size()]));
                editionPerformed(false);
            }
        };
        // Add needs no selected row; each new element is built by ComplexModelObjectFactory from
        // the current state's period, read at click time.
        basicApplicabilityTableAddAction = new AddAction<ExtSpecialDayTimeTable>(model, listener) {
            private static final long serialVersionUID = 8905419873913178735L;

            @Override
            protected ExtSpecialDayTimeTable createNewElement() {
                return ComplexModelObjectFactory.createExtSpecialDayTimeTable(getEnvObjectState().getPeriod());
            }

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };

        // Insert with true builds its element exactly like Add, from the state's period.
        basicApplicabilityTableInsertBAction =
            new InsertAction<ExtSpecialDayTimeTable>(model, listener, true) {
                private static final long serialVersionUID = 694063331702088785L;

                @Override
                protected ExtSpecialDayTimeTable createNewElement() {
                    return ComplexModelObjectFactory.createExtSpecialDayTimeTable(getEnvObjectState().getPeriod());
                }

                protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                    return specialApplicabilityTableModel;
                }
            };

        // Same element creation as the true variant above; only the constructor flag differs.
        basicApplicabilityTableInsertAAction =
            new InsertAction<ExtSpecialDayTimeTable>(model, listener, false) {
                private static final long serialVersionUID = 8708592442916238791L;

                @Override
                protected ExtSpecialDayTimeTable createNewElement() {
                    return ComplexModelObjectFactory.createExtSpecialDayTimeTable(getEnvObjectState().getPeriod());
                }

                protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                    return specialApplicabilityTableModel;
                }
            };

        // The copied data is labelled "Applicability" as its flavour visual name.
        basicApplicabilityTableCopyAction = new CopyAction<ExtSpecialDayTimeTable>(model, listener) {
            private static final long serialVersionUID = -7002734132131385919L;

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }

            protected String getFlavourVisualName() {
                return "Applicability";
            }
        };

        // All four paste actions accept only the classes listed by getAllowedFlavoursInTable,
        // which is just ExtSpecialDayTimeTable.
        basicApplicabilityTablePasteAction =
            new PasteAction<ExtSpecialDayTimeTable>(model, listener) {
                private static final long serialVersionUID = 7075403488175223924L;

                protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                    return getAllowedFlavoursInTable();
                }

                protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                    return specialApplicabilityTableModel;
                }
            };

        basicApplicabilityTablePasteAddAction =
            new PasteAddAction<ExtSpecialDayTimeTable>(model, listener) {
                private static final long serialVersionUID = -5126466524752743194L;

                protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                    return getAllowedFlavoursInTable();
                }

                protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                    return specialApplicabilityTableModel;
                }
            };

        basicApplicabilityTablePasteIBAction =
            new PasteInsertAction<ExtSpecialDayTimeTable>(model, listener, true) {
                private static final long serialVersionUID = 5061739395950549773L;

                protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                    return getAllowedFlavoursInTable();
                }

                protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                    return specialApplicabilityTableModel;
                }
            };

        basicApplicabilityTablePasteIAAction =
            new PasteInsertAction<ExtSpecialDayTimeTable>(model, listener, false) {
                private static final long serialVersionUID = 1791780319272623742L;

                protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                    return getAllowedFlavoursInTable();
                }

                protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                    return specialApplicabilityTableModel;
                }
            };

        basicApplicabilityTableRemoveAction = new RemoveAction<ExtSpecialDayTimeTable>(model, listener) {
            private static final long serialVersionUID = -5132086048287939076L;

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };

        // Reset replaces a row's time frame with an extended period built from the state's current
        // period, keeping the rest of the row.
        basicApplicabilityTableResetPeriodAction =
            new ResetPeriodAction<ExtSpecialDayTimeTable>(model, listener) {
                private static final long serialVersionUID = 4523180706393996944L;

                @Override
                protected void resetPeriod(ExtSpecialDayTimeTable element) {
                    element.setTimeFrame(ComplexModelObjectFactory.createExtendedPeriod(getEnvObjectState().getPeriod()));

                }

                @Override
                protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                    return specialApplicabilityTableModel;
                }
            };

        // Expand does not change the table itself; it launches ExpandRestrictionTask in the
        // background with the base context extended by EnvContext.Expand, the data release, the
        // object, its reference and the current state.
        basicApplicabilityTableExpandAction = new ExpandAction<ExtSpecialDayTimeTable>(model, listener) {
            private static final long serialVersionUID = 6143621498067931870L;

            protected void doActionPerformed(ActionEvent e) {
                launchBackgroundTask((AbstractTask) new ExpandRestrictionTask(getBaseContext().append(EnvContext.Expand), getDataRelease(), getObject(), getObjectRef(), getEnvObjectState()));
            }

            @Override
            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };
    }

    /**
     * Refreshes the enabled state of the basic table actions.
     */
    private void refreshBasicApplicabilityTableActionState() {

        // Unlike the flag in refreshDetailViewState, this one checks only EDITING_LIVE, so in
        // CREATING_LIVE the SSR lock does not disable these actions.
        boolean ccamsDisabledAndSsrLU =
            !Boolean.valueOf(System.getProperty("ccamsEnabled", "false"))
                && getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE && getEnvObjectState() != null && getEnvObjectState() instanceof SsrRestrictionState;

        boolean active = isActive();
        // getSelectedRow returns -1 when no row is selected, giving false.
        boolean applSelected = getCastedSubPanel().getBasicApplicabilityTable().getSelectedRow() >= 0;

        // Add, PasteAdd and Expand need no selection; every other action also needs a selected
        // row. Example: active, right granted, no selection, non-SSR state: Add, PasteAdd and
        // Expand are enabled and the rest disabled.
        basicApplicabilityTableAddAction.setEnabled(!ccamsDisabledAndSsrLU && active && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));

        basicApplicabilityTableInsertBAction.setEnabled(!ccamsDisabledAndSsrLU && active && applSelected && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));

        basicApplicabilityTableInsertAAction.setEnabled(!ccamsDisabledAndSsrLU && active && applSelected && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));

        // Copy is gated by canUpdate rather than the RS_APPLICABILITY_BASIC right the other
        // actions check.
        basicApplicabilityTableCopyAction.setEnabled(!ccamsDisabledAndSsrLU && active && applSelected && canUpdate());

        basicApplicabilityTablePasteAction.setEnabled(!ccamsDisabledAndSsrLU && active && applSelected && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));

        basicApplicabilityTablePasteAddAction.setEnabled(!ccamsDisabledAndSsrLU && active && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));

        basicApplicabilityTablePasteIBAction.setEnabled(!ccamsDisabledAndSsrLU && active && applSelected && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));

        basicApplicabilityTablePasteIAAction.setEnabled(!ccamsDisabledAndSsrLU && active && applSelected && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));

        basicApplicabilityTableRemoveAction.setEnabled(!ccamsDisabledAndSsrLU && active && applSelected && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));

        basicApplicabilityTableResetPeriodAction.setEnabled(!ccamsDisabledAndSsrLU && active && applSelected && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));

        // Expand is always disabled for SSR states, whatever the CCAMS flag or mode.
        basicApplicabilityTableExpandAction.setEnabled(!ccamsDisabledAndSsrLU && active && !(getEnvObjectState() instanceof SsrRestrictionState) && RsRights.getRight("RS_APPLICABILITY_BASIC", getEditionMode()));
    }

    /**
     * @return the list of allowed flavours for the basic table
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        // A new single-element list is built on every call, so callers may modify it without
        // affecting later calls.
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(ExtSpecialDayTimeTable.class);
        return list;
    }

    /**
     * Fills an ExpandResultDialog: the reference parameter is unused; the id comes from the
     * current object, the period is printed in yyyy/MM/dd HH:mm:ss form, and the country field
     * shows the holiday unit's business id.
     */
    public void displayExpandedApplicability(RestrictionHeader reference, Period period, ExpandResult result) {
        EnvDateTimeFormat format = new EnvDateTimeFormat("yyyy/MM/dd HH:mm:ss");
        ExpandResultDialog dialog = new ExpandResultDialog(DesktopManager.getInstance().getDesktopFrame());

        // isEnabled is overridden so the holiday unit reference is checked whenever the action is
        // queried; the setEnabled(true) below cannot enable it for an invalid reference.
        Action countryShowDetailAction = new AbstractShowDetailAction() {
            private static final long serialVersionUID = -3447588376060869682L;

            @Override
            public void actionPerformed(ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(), getDataRelease(), result.getHolidayUnit());
            }

            @Override
            public boolean isEnabled() {
                return super.isEnabled() && isEnvObjectRefValid(result.getHolidayUnit());
            }
        };
        countryShowDetailAction.setEnabled(true);
        // A popup menu is created if the field has none, so the add on the following line always
        // has a menu to add to.
        if (dialog.getCountryTextField().getComponentPopupMenu() == null) {
            dialog.getCountryTextField().setComponentPopupMenu(new JPopupMenu());
        }
        dialog.getCountryTextField().getComponentPopupMenu().add(countryShowDetailAction);

        EnvTable table = dialog.getApplicabilityTable();
        ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> model = new ActivationTableModel(table);
        model.setContent(result.getApplicability());
        // Column 1 of the activation table is limited to 80 pixels, both maximum and preferred
        // width.
        table.getColumnModel().getColumn(1).setMaxWidth(80);
        table.getColumnModel().getColumn(1).setPreferredWidth(80);
        dialog.getIdLabel().setText(getObject().getBid());
        dialog.getPeriodLabel().setText("Start: " + format.format(period.getStart()) + ", End: " + format.format(period.getEnd()));
        dialog.getCountryTextField().setText(EnvObjectHeaderHelper.getBusinessId(result.getHolidayUnit()));
        dialog.setTitle("Basic Applicability");
        dialog.setVisible(true);
    }

    /**
     * Blocks in a modal dialog and returns the period chosen with OK, or null when start or end is
     * still null after the dialog closes, for example when it is closed without a valid OK.
     */
    public Period getExpansionPeriod() {
        final Period period = new Period();
        final Frame owner;
        final JDialog dlg = new JDialog(owner = DesktopManager.getInstance().getDesktopFrame());
        // The panel edits the object returned by copy() rather than the state's own period, and
        // Default resets the panel to that same copy.
        final Period defaultPeriod = getEnvObjectState().getPeriod().copy();

        final PeriodSelectionPanel panel = new PeriodSelectionPanel();
        panel.setPeriod(defaultPeriod);

        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        btnPanel.add(new JButton(new AbstractAction("OK") {
            private static final long serialVersionUID = -7252824510490869396L;

            @Override
            public void actionPerformed(ActionEvent e) {
                Period selected = panel.getPeriod();
                // The start must be strictly before the end in milliseconds; equal times, such as
                // 10:00 to 10:00, show "Invalid period" and keep the dialog open.
                if (selected.getStart().getTime() < selected.getEnd().getTime()) {
                    period.setStart(selected.getStart());
                    period.setEnd(selected.getEnd());
                    dlg.dispose();

                } else {
                    notifyMessage(MessageLevel.ERROR, "Error", "", "Invalid period", PromptOptions.OK);
                }
            }
        }));
        btnPanel.add(new JButton(new AbstractAction("Default") {
            private static final long serialVersionUID = 3017824674467484561L;

            @Override
            public void actionPerformed(ActionEvent e) {
                panel.setPeriod(defaultPeriod);
            }
        }));

        dlg.getContentPane().setLayout(new BorderLayout());
        dlg.getContentPane().add(panel, BorderLayout.CENTER);
        dlg.getContentPane().add(btnPanel, BorderLayout.SOUTH);
        dlg.setLocationRelativeTo(owner);
        dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Because the dialog is modal, setVisible(true) below does not return until OK disposes it
        // or the window is closed, and only then is the result checked.
        dlg.setModal(true);
        dlg.setSize(500, 100);
        dlg.setTitle("Select period");
        dlg.setVisible(true);
        return (period.getStart() != null && period.getEnd() != null) ? period : null;
    }

    /**
     * The key and old value are ignored, as the only preference of interest is the table type. The
     * models are rebuilt, but the actions are not; they reach the new basic model through the
     * field, and tableListener is re-attached to it.
     */
    protected <T> void handlePreferenceEvent(PreferenceKey<T> key, T oldValue, T newValue) {
        if (CHECKBOX_TABLE_TYPE.equals(newValue)) {
            specialApplicabilityTableModel = new SpecialDaysAvailabilityCheckBoxesTableModel(getCastedSubPanel().getBasicApplicabilityTable(), this, this);
        } else {
            specialApplicabilityTableModel = new SpecialDaysAvailabilityTableModel(getCastedSubPanel().getBasicApplicabilityTable(), this, this);
        }
        getCastedSubPanel().getBasicApplicabilityTable().setModel(specialApplicabilityTableModel);
        adjustColumnWidthsBasic();
        getCastedSubPanel().getBasicApplicabilityTable().getModel().addTableModelListener(tableListener);

        EnvTable overallTable = getCastedSubPanel().getOverallApplicabilityTable();
        ChmiSortableTableModel<VLWeeklyDayTimeTable> model;
        if (CHECKBOX_TABLE_TYPE.equals(newValue)) {
            model = new OverallApplicabilityCheckBoxesEditableTableModel(overallTable);
        } else {
            model = new OverallApplicabilityTableModel(overallTable);
        }
        overallTable.setModel(model);
        adjustColumnWidthsOverall();
        adjustTableHeader();
        // Refilling is needed because the new models start without the state's content; the access
        // result returned here is not used.
        fillOrEmptyPanel();
        refreshDetailViewState();
    }

    /**
     * Only the applicability table type triggers handlePreferenceEvent.
     */
    protected PreferenceKey<?>[] getPreferencesOfInterest() {
        return new PreferenceKey<?>[] { EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE };
    }

    /**
     * Reads the preference again instead of inspecting the installed model, so it assumes the
     * model was built for the same stored value; column 0 is never resized.
     */
    private void adjustColumnWidthsBasic() {
        EnvTable table = getCastedSubPanel().getBasicApplicabilityTable();
        String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            // Columns 1 to 12 are set to 30 pixels; the checkbox model must therefore have at
            // least 13 columns, or getColumn throws.
            for (int i = 1; i < 13; i++) {
                table.getColumnModel().getColumn(i).setMaxWidth(30);
                table.getColumnModel().getColumn(i).setWidth(30);
            }
        } else {
            // Columns 1 to 5 are set to 34 pixels and column 6 below to 100, so the numeric model
            // needs at least 7 columns.
            for (int i = 1; i < 6; i++) {
                table.getColumnModel().getColumn(i).setMaxWidth(34);
                table.getColumnModel().getColumn(i).setWidth(34);
            }
            table.getColumnModel().getColumn(6).setMaxWidth(100);
            table.getColumnModel().getColumn(6).setWidth(100);
        }
    }

    /**
     * The header mode is true only when the preference equals "Numeric" exactly; null or any other
     * value gives false.
     */
    private void adjustTableHeader() {
        RsApplicabilityPanel periodsPanel = ((RsDetailPanel) view).getApplicabilityPanel();
        EnvTable table = periodsPanel.getBasicApplicabilityTable();
        String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        ((ApplicabilityTooltipTableHeader) table.getTableHeader()).setMode(NUMERIC_TABLE_TYPE.equals(tableType));
    }

    /**
     * Checkbox style sets columns 1 to 7 to 30 pixels; the numeric style only sets column 1 to
     * 100.
     */
    private void adjustColumnWidthsOverall() {
        RsApplicabilityPanel periodsPanel = ((RsDetailPanel) view).getApplicabilityPanel();
        EnvTable table = periodsPanel.getOverallApplicabilityTable();
        String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            table.getColumnModel().getColumn(1).setMaxWidth(30);
            table.getColumnModel().getColumn(1).setWidth(30);
            table.getColumnModel().getColumn(2).setMaxWidth(30);
            table.getColumnModel().getColumn(2).setWidth(30);
            table.getColumnModel().getColumn(3).setMaxWidth(30);
            table.getColumnModel().getColumn(3).setWidth(30);
            table.getColumnModel().getColumn(4).setMaxWidth(30);
            table.getColumnModel().getColumn(4).setWidth(30);
            table.getColumnModel().getColumn(5).setMaxWidth(30);
            table.getColumnModel().getColumn(5).setWidth(30);
            table.getColumnModel().getColumn(6).setMaxWidth(30);
            table.getColumnModel().getColumn(6).setWidth(30);
            table.getColumnModel().getColumn(7).setMaxWidth(30);
            table.getColumnModel().getColumn(7).setWidth(30);
        } else {
            table.getColumnModel().getColumn(1).setMaxWidth(100);
            table.getColumnModel().getColumn(1).setWidth(100);
        }
    }

    /**
     * Follows the error's property path: items 0 and 1 must be "states" and the state attributes
     * marker, item 2 selects the overall table, the basic table or dependent applicability, and
     * for the latter item 3 must be the During marker. Any other path highlights nothing, and true
     * is returned in every case.
     */
    @Override
    public boolean highlight(ValidationContext error) {
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states") && error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes)) {
                if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnApplicability)) {
                    getCastedSubPanel().getOverallApplicabilityTable().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnEventApplicability)) {
                    getCastedSubPanel().getBasicApplicabilityTable().highlight();
                } else if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnDependentApplicability)) {
                    if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnDependentApplicability_During)) {
                        getCastedSubPanel().highlightDuring();
                    }
                }
            }
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        // During is mandatory only when the panel is editable and RsRights marks it mandatory for
        // the flight plan processing that RestrictionTypeHelper derives from the object's class.
        getCastedSubPanel().setDuringMandatory(editable && RsRights.isMandatory("RS_APPLICABILITY_DURING", RestrictionTypeHelper.getFlightPlanProcessing(getObject().getClass())));
    }

    /**
     * Requires the view to be an RsDetailPanel; the cast fails otherwise.
     */
    @Override
    protected JPanel getSubPanel() {
        return ((RsDetailPanel) view).getApplicabilityPanel();
    }

    private RsApplicabilityPanel getCastedSubPanel() {
        return (RsApplicabilityPanel) getSubPanel();
    }

    /**
     * Every basic-table action is registered with the same canUpdate() flag, in this sequence with
     * a separator before Remove; Add is additionally registered for the focused window through
     * PopupHelper.
     */
    @Override
    protected void registerPopupActionsForComponents() {
        registerPopupActionForComponent(basicApplicabilityTableAddAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());
        PopupHelper.registerPopupActionForFocusedWindow(basicApplicabilityTableAddAction, getCastedSubPanel().getBasicApplicabilityTable());

        registerPopupActionForComponent(basicApplicabilityTableInsertBAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(basicApplicabilityTableInsertAAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());

        registerPopupActionForComponent(basicApplicabilityTableCopyAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(basicApplicabilityTablePasteAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(basicApplicabilityTablePasteAddAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(basicApplicabilityTablePasteIBAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(basicApplicabilityTablePasteIAAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());

        registerPopupActionForComponent(basicApplicabilityTableResetPeriodAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(basicApplicabilityTableExpandAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());
        registerPopupActionForComponent(basicApplicabilityTableRemoveAction, getCastedSubPanel().getBasicApplicabilityTable(), canUpdate());
    }

    /**
     * Returns the state's period object itself, as obtained from getPeriod, for the table models
     * that use this controller as their StateProvider.
     */
    @Override
    public Period getStatePeriod() {
        return getEnvObjectState().getPeriod();
    }

    /**
     * Static so it needs no controller instance. The instanceof tests run in this order, so a
     * state matching more than one listed class gets the access right of the first match.
     */
    static boolean hasAccess(AbstractRestrictionState envObjectState, EnvAccessManager accessMgr) {
        if (envObjectState instanceof HSRestrictionState) {
            return accessMgr.hasAccessTo_env_live_rs_hs_appl();

        } else if (envObjectState instanceof PTRestrictionState) {
            return accessMgr.hasAccessTo_env_live_rs_pt_appl();

        } else if (envObjectState instanceof AerodromeFlightRuleRestrictionState) {
            return accessMgr.hasAccessTo_env_live_rs_af_appl();

        } else if (envObjectState instanceof TpAircraftTypeRestrictionState) {
            return accessMgr.hasAccessTo_env_live_rs_ac_appl();

        } else if (envObjectState instanceof FraDctLimitRestrictionState) {
            return accessMgr.hasAccessTo_env_live_rs_fra_appl();

        } else if (envObjectState instanceof DctLimitRestrictionState) {
            return accessMgr.hasAccessTo_env_live_rs_dct_appl();

        } else if (envObjectState instanceof SsrRestrictionState) {
            return accessMgr.hasAccessTo_env_live_rs_ssr_appl();

        } else if (envObjectState instanceof ErrorManagementRestrictionState) {
            return accessMgr.hasAccessTo_env_live_rs_em_appl();

        } else {
            // Reached for null states and for every restriction state type not listed above.
            return false;
        }
    }
}
