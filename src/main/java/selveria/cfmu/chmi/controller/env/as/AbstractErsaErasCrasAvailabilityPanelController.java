/*
 * Runs the availability sub-panel of an airspace editor. It shows the edited state's
 * ExtSpecialDayTimeTable list in a table, with a combo for the During flag and row actions such as
 * add, insert, copy, paste, remove and reset period. Subclasses pick which availability field and
 * During flag are read and written, through the abstract accessors. initPanel must run before the
 * refresh and popup methods, because it chooses the table model from a preference, wires the
 * listeners and builds every action field those methods use. Each table edit goes through one
 * shared listener, which writes the table content back with setAvailability. The expand button
 * starts a background task, and the period dialog and result dialog methods serve the expansion
 * interface.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ActivationTableModel;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.DualTimeOfDayExRangeTableCellEditorPermissions;
import selveria.cfmu.chmi.controller.env.common.ExtendedPeriodTableCellEditorPermissions;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.controller.env.common.SpecialDaysAvailabilityCheckBoxesTableModel;
import selveria.cfmu.chmi.controller.env.common.SpecialDaysAvailabilityTableModel;
import selveria.cfmu.chmi.controller.env.common.StateProvider;
import selveria.cfmu.chmi.controller.env.query.as.ErsaAvailabilityPanelControllerStub;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.as.ExpandErsaTask;
import selveria.cfmu.chmi.util.AiracHelper;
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
import selveria.cfmu.chmi.view.env.as.AbstractErsaErasCrasAvailabilityPanel;
import selveria.cfmu.chmi.view.env.common.ExpandResultDialog;
import selveria.cfmu.chmi.view.env.common.PeriodSelectionPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.common.ExpandResult;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
 * Implements both the query-side controller interface and its own stub type parameter, and answers
 * StateProvider through getStatePeriod.
 */
public abstract class AbstractErsaErasCrasAvailabilityPanelController extends
        EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, ErsaAvailabilityPanelControllerStub> implements
        selveria.cfmu.chmi.controller.env.query.as.ErsaAvailabilityPanelController,
        ErsaAvailabilityPanelControllerStub, StateProvider {

    // airspace availability table actions
    private Action availTableAddAction;

    /**
     * Built in initAvailPanelActions as an InsertAction with its flag set to true; the next field
     * uses the same class with false.
     */
    private Action availTableInsertBAction;

    private Action availTableInsertAAction;

    private Action availTableCopyAction;

    private Action availTablePasteAction;

    private Action availTablePasteAddAction;

    /**
     * PasteInsertAction with flag true; the following field is the same action with false.
     */
    private Action availTablePasteIBAction;

    private Action availTablePasteIAAction;

    private Action availTableRemoveAction;

    private Action availTableResetPeriodAction;

    /**
     * Compared against the applicability-table-type preference by initPanel, adjustColumnWidths
     * and handlePreferenceEvent. equals is called on the constant, so a null preference value does
     * not throw and selects the plain model. Any value other than this one selects the plain model
     * too.
     */
    private static final String CHECKBOX_TABLE_TYPE = "Checkbox";

    /**
     * Replaced whenever the table-type preference changes; every action reads it through its
     * getTableModel override, so actions follow the current model rather than the one passed to
     * their constructors.
     */
    private ChmiSortableTableModel<ExtSpecialDayTimeTable> specialApplicabilityTableModel;

    /**
     * Receives the whole table content as an array after every table edit, so implementations
     * replace the list rather than merging into it.
     */
    protected abstract void setAvailability(ExtSpecialDayTimeTable[] availability);

    /**
     * Gets the AS availability of the edited object
     * @return the availability
     */
    protected abstract ExtSpecialDayTimeTable[] getAvailability();

    /**
     * Gets the AS availability corresponding to the state
     * @return the availability
     */
    protected abstract ExtSpecialDayTimeTable[] getAvailability(AirspaceState state);

    /**
     * Set the During availability to true or false
     * 
     */
    protected abstract void setDuring();

    /**
     * Set during for state
     * @param state the {@link AirspaceState}. It will be changed on a new copy of the airspace during adaptEnvObjectFormat
     *            invocation
     * @param value the boolean value
     */
    protected abstract void setDuring(AirspaceState state, boolean value);

    /**
     * Gets the During availability (use only when isDuringNull() == false)
     * 
     * @return the During availability
     */
    protected abstract boolean getDuring();

    /**
     * Indicates if During availability is null for the edited object
     * 
     * @return true if During availability is null
     */
    protected abstract boolean isDuringNull();

    /**
     * Indicates if During availability is null for the state
     * @param state the state to check
     * @return true if During availability is null
     */
    protected abstract boolean isDuringNull(AirspaceState state);

    /**
     * Sets the During availability to null for the state. Used only in adaptEnvObjectFormat
     * @param state the state to change
     */
    protected abstract void setDuringNull(AirspaceState state);

    /**
     * Indicates whether the airspace availability panel is accessible
     * 
     * @return true if the panel is accessible
     */
    protected abstract boolean hasAccess();

    /**
     * Gets the AS field name linked to the AS availability (for rights checking)
     * 
     * @return the field name
     */
    protected abstract String getApplicabilityFieldName();

    /**
     * Inits Actions relative to the airspace availability panel.
     * 
     * @param model the model to use
     */
    private void initAvailPanelActions(final ChmiSortableTableModel<ExtSpecialDayTimeTable> model) {
        // A single listener shared by all ten actions, so copy feedback and write-back behave the
        // same whichever action ran.
        final TableActionListener<ExtSpecialDayTimeTable> listener = new TableActionListener<ExtSpecialDayTimeTable>() {
            public void elementsCopied() {
                showMessage("OK, copy completed");
                // Runs after the message so that the combo, the table's editable flag and the
                // action enablement are recomputed once the copy is done.
                refreshDetailViewState();
            }

            @Override
            public void tableChanged(final ChmiSortableTableModel<ExtSpecialDayTimeTable> tableModel) {
                // The list is sized exactly into the array, so toArray fills it with no trailing
                // nulls; an emptied table writes an empty array, not null.
                final List<ExtSpecialDayTimeTable> list = tableModel.getOriginalContent();
                setAvailability(list.toArray(new ExtSpecialDayTimeTable[list.size()]));
                // Reports the change to the base controller only after the new availability has
                // been stored, so anything it triggers sees the updated object.
                editionPerformed(false);                
            }
        };
        this.availTableAddAction = new AddAction<ExtSpecialDayTimeTable>(model, listener) {
            private static final long serialVersionUID = -2087171465443722209L;

            @Override
            protected ExtSpecialDayTimeTable createNewElement() {
                // New rows start with the current state's period as their time frame, so a row
                // added to a state with a given period inherits exactly that period.
                return ComplexModelObjectFactory.createExtSpecialDayTimeTable(getEnvObjectState().getPeriod());
            }

            // Returns the field instead of the constructor argument, so the action keeps working
            // after handlePreferenceEvent swaps the model.
            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };
        // Flag true here and false for the A variant below; otherwise the two insert actions
        // create identical elements.
        this.availTableInsertBAction = new InsertAction<ExtSpecialDayTimeTable>(model, listener, true) {
            private static final long serialVersionUID = 7096200383533978403L;

            @Override
            protected ExtSpecialDayTimeTable createNewElement() {
                return ComplexModelObjectFactory.createExtSpecialDayTimeTable(getEnvObjectState().getPeriod());
            }

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };
        this.availTableInsertAAction = new InsertAction<ExtSpecialDayTimeTable>(model, listener, false) {
            private static final long serialVersionUID = 7658633016077943526L;

            @Override
            protected ExtSpecialDayTimeTable createNewElement() {
                return ComplexModelObjectFactory.createExtSpecialDayTimeTable(getEnvObjectState().getPeriod());
            }

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };
        this.availTableCopyAction = new CopyAction<ExtSpecialDayTimeTable>(model, listener) {
            private static final long serialVersionUID = -3800314693950353827L;

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }

            // Label used for the copied content's flavour; the paste actions accept it because
            // ExtSpecialDayTimeTable is in getAllowedFlavoursInTable.
            protected String getFlavourVisualName() {
                return "Availability";
            }
        };
        this.availTablePasteAction = new PasteAction<ExtSpecialDayTimeTable>(model, listener) {
            private static final long serialVersionUID = -833482816260939399L;

            // Pasting accepts only the classes returned by getAllowedFlavoursInTable, so a
            // subclass override changes the paste rules of all four paste actions at once.
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };
        this.availTablePasteAddAction = new PasteAddAction<ExtSpecialDayTimeTable>(model, listener) {
            private static final long serialVersionUID = 7935725783741825930L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };
        this.availTablePasteIBAction = new PasteInsertAction<ExtSpecialDayTimeTable>(model, listener, true) {
            private static final long serialVersionUID = -1616727728228033150L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };
        this.availTablePasteIAAction = new PasteInsertAction<ExtSpecialDayTimeTable>(model, listener, false) {
            private static final long serialVersionUID = -3327753618182274804L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };
        this.availTableRemoveAction = new RemoveAction<ExtSpecialDayTimeTable>(model, listener) {
            private static final long serialVersionUID = -8877768864329233228L;

            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };
        this.availTableResetPeriodAction = new ResetPeriodAction<ExtSpecialDayTimeTable>(model, listener) {
            private static final long serialVersionUID = 4010143643008538078L;

            @Override
            protected void resetPeriod(final ExtSpecialDayTimeTable element) {
                // Resetting replaces only the row's time frame, using an extended period built
                // from the current state's period; the row's other content is kept.
                element.setTimeFrame(ComplexModelObjectFactory.createExtendedPeriod(getEnvObjectState().getPeriod()));
            }

            @Override
            protected ChmiSortableTableModel<ExtSpecialDayTimeTable> getTableModel() {
                return specialApplicabilityTableModel;
            }
        };
    }

    /**
     * Gets all the flavours allowed in table
     * 
     * @return the allowed flavours
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        // A new list is built on each call, so callers may change it without affecting later
        // calls; by default only ExtSpecialDayTimeTable is accepted.
        final List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(ExtSpecialDayTimeTable.class);
        return list;
    }

    /**
     * Refreshes Actions state relative to airspace availability panel according to selection and state
     * 
     */
    protected void refreshAvailPanelActionState() {
        final boolean active = isActive();
        // getSelectedRow returns -1 when no row is selected, so selected is false on an empty
        // table or with no selection.
        final boolean selected = getCastedSubPanel().getAvailabilityTable().getSelectedRow() >= 0;
        // Add and PasteAdd need no selection; insert, paste, remove and reset also need a selected
        // row. Copy checks canUpdate instead of the field right. For example, with the panel
        // active, the right granted and no row selected, only Add and PasteAdd are enabled.
        this.availTableAddAction.setEnabled(active &&
                AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
        this.availTableInsertBAction.setEnabled(active && selected &&
                AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
        this.availTableInsertAAction.setEnabled(active && selected &&
                AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
        this.availTableCopyAction.setEnabled(active && selected && canUpdate());
        this.availTablePasteAction.setEnabled(active && selected &&
                AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
        this.availTablePasteAddAction.setEnabled(active &&
                AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
        this.availTablePasteIBAction.setEnabled(active && selected &&
                AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
        this.availTablePasteIAAction.setEnabled(active && selected &&
                AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
        this.availTableRemoveAction.setEnabled(active && selected &&
                AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
        this.availTableResetPeriodAction.setEnabled(active && selected &&
                AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
    }

    /**
     * We configure the airspace availability table
     * 
     */
    protected void initPanel() {
        // table init
        final EnvTable table = getCastedSubPanel().getAvailabilityTable();
        // Keeps action enablement in step with the selection, since most actions require a
        // selected row.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                refreshAvailPanelActionState();
            }
        });
        // Read once here; later changes of the preference arrive through handlePreferenceEvent.
        final String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            // The checkbox model gets the NONE period permission and the plain model gets SEASONS;
            // both disallow the dual time-of-day range editor.
            this.specialApplicabilityTableModel = new SpecialDaysAvailabilityCheckBoxesTableModel(table, ExtendedPeriodTableCellEditorPermissions.NONE,
                    DualTimeOfDayExRangeTableCellEditorPermissions.DISALLOW);
        }
        else {
            this.specialApplicabilityTableModel = new SpecialDaysAvailabilityTableModel(table,
                    ExtendedPeriodTableCellEditorPermissions.SEASONS, DualTimeOfDayExRangeTableCellEditorPermissions.DISALLOW);
        }
        // The model must be set before adjustColumnWidths, which sets widths on the table's
        // columns by index and so relies on the column layout of this model.
        getCastedSubPanel().getAvailabilityTable().setModel(this.specialApplicabilityTableModel);
        adjustColumnWidths();
        // Registered on the model that was just set, so it has to be registered again whenever the
        // model is replaced, as handlePreferenceEvent does.
        getCastedSubPanel().getAvailabilityTable().getModel().addTableModelListener(this.tableListener);
        // User changes to the combo are passed to the subclass's setDuring, which decides how the
        // combo's value reaches the edited object.
        getCastedSubPanel().getApplicabilityComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setDuring();
            }
        });
        getCastedSubPanel().getExpandButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                expandAvailability();
            }
        });
        // Built last, after the final model exists, so the actions start out attached to the same
        // model the table shows.
        initAvailPanelActions(this.specialApplicabilityTableModel);
    }

    /**
     * We refresh editable flags.
     * 
     */
    @Override
    public void refreshDetailViewState() {
        // Without access, no component is touched, so the combo, table and button keep whatever
        // state they had.
        if (hasAccess()) {
            final boolean active = isActive();
            // Applicability
            getCastedSubPanel().getApplicabilityComboBox().setEnabled(
                    active && AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
            // Availability table
            final ChmiSortableTableModel<ExtSpecialDayTimeTable> dtab = (ChmiSortableTableModel<ExtSpecialDayTimeTable>) getCastedSubPanel()
                    .getAvailabilityTable().getModel();
            // Editing in cells uses the same condition as the combo: an active panel and the right
            // on the applicability field in the current edition mode.
            dtab.setEditable(active && AsRights.getRight(getApplicabilityFieldName(), getEditionMode()));
            refreshAvailPanelActionState();
            // Only a null availability disables expansion; an empty array still enables the
            // button.
            getCastedSubPanel().getExpandButton().setEnabled(active && getAvailability() != null);
        }
    }

    /**
     * Launches the expansion of the availability.
     * 
     */
    protected void expandAvailability() {
        // The task gets the base context extended with Expand, the data release, the object
        // reference, the object and the current availability array.
        launchBackgroundTask((AbstractTask) new ExpandErsaTask(getBaseContext().append(EnvContext.Expand),
                getDataRelease(),
                getObjectRef(), getObject(), getAvailability()));
    }

    /**
     * Fills DetailView components with model data.
     * 
     * @return true if the panel is accessible and was filled
     */
    @Override
    protected boolean fillOrEmptyPanel() {
        // Returns false and leaves the table and combo untouched when the panel is not accessible.
        boolean hasAccess = false;
        if (hasAccess()) {
            hasAccess = true;
            final ExtSpecialDayTimeTable[] availabilities = getAvailability();
            ((ChmiSortableTableModel<ExtSpecialDayTimeTable>) getCastedSubPanel().getAvailabilityTable().getModel())
                    .setContent(availabilities);
            // A null During is shown as an unselected combo, the same as false; getDuring is only
            // read when the value is not null.
            final boolean single = isDuringNull() ? false : getDuring();
            getCastedSubPanel().getApplicabilityComboBox().setSelected(single);
        }
        return hasAccess;
    }

    // ErsaAvailabilityPanelController
    public Period getExpansionPeriod() {
        // Filled only by the OK action; closing the dialog any other way leaves it without start
        // and end, and the final test treats that as cancelled.
        final Period period = new Period();
        final Frame owner = DesktopManager.getInstance().getDesktopFrame();
        final JDialog dlg = new JDialog(owner);
        DateTime startDate = null;
        // The default is based on the current data release's release date when a release is
        // loaded, otherwise on the date made by DateHelper.createDateTime.
        if (ChmiAccess.getChmiControllerInstance().getCurrentDataRelease() != null)
            startDate = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId()
                    .getReleaseDate();
        else
            startDate = DateHelper.createDateTime();
        // Computed once from startDate; the Default button restores this same period.
        final Period defaultPeriod = AiracHelper.getAiracPeriod(startDate);
        final PeriodSelectionPanel panel = new PeriodSelectionPanel();
        panel.setPeriod(defaultPeriod);
        final JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        btnPanel.add(new JButton(new AbstractAction("OK") {
            private static final long serialVersionUID = 7600090608408675184L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                final Period selected = panel.getPeriod();
                // Strictly earlier is required: a period whose start equals its end is rejected
                // with an error, and the dialog stays open for another try.
                if (selected.getStart().getTime() < selected.getEnd().getTime()) {
                    period.setStart(selected.getStart());
                    period.setEnd(selected.getEnd());
                    dlg.dispose();
                }
                else {
                    notifyMessage(MessageLevel.ERROR, "Error", "", "Invalid period", PromptOptions.OK);
                }
            }

        }));
        btnPanel.add(new JButton(new AbstractAction("Default") {
            private static final long serialVersionUID = -8821259645575301593L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                panel.setPeriod(defaultPeriod);
            }

        }));
        dlg.getContentPane().setLayout(new BorderLayout());
        dlg.getContentPane().add(panel, BorderLayout.CENTER);
        dlg.getContentPane().add(btnPanel, BorderLayout.SOUTH);
        dlg.setLocationRelativeTo(owner);
        dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Being modal, setVisible blocks until OK disposes the dialog or the user closes it, so
        // the return line reads the final choice.
        dlg.setModal(true);
        dlg.setSize(500, 100);
        dlg.setTitle("Select period");
        dlg.setResizable(false);
        dlg.setVisible(true);
        // Returns null on cancel, or the selected period when OK was accepted.
        return (period.getStart() != null && period.getEnd() != null) ? period : null;
    }

    public void displayExpandedAvailability(final AirspaceHeader reference,
            final Period period,
            final ExpandResult result) {
        // Dates in the period label use this pattern, for example 2020/01/31 23:59:00.
        final EnvDateTimeFormat format = new EnvDateTimeFormat("yyyy/MM/dd HH:mm:ss");
        final ExpandResultDialog dialog = new ExpandResultDialog(DesktopManager.getInstance().getDesktopFrame());
        // Opens the detail view of the result's holiday unit, and is enabled only while that
        // reference is valid.
        final Action countryShowDetailAction = new AbstractShowDetailAction() {
            private static final long serialVersionUID = 3581750967821913987L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                        .showDetail(getBaseContext(), getDataRelease(), result.getHolidayUnit());
            }

            @Override
            public boolean isEnabled() {
                return super.isEnabled() && isEnvObjectRefValid(result.getHolidayUnit());
            }
        };
        // A failed status shows only the error description; no result dialog is opened.
        if (!result.getStatus().getStatus()) {
            notifyMessage(MessageLevel.ERROR, "Error", "", result.getStatus().getDescription(), PromptOptions.OK);
        }
        else {
            countryShowDetailAction.setEnabled(true);
            // A popup menu is created when the field has none, so that the show-detail action can
            // be added to it.
            if (dialog.getCountryTextField().getComponentPopupMenu() == null) {
                dialog.getCountryTextField().setComponentPopupMenu(new JPopupMenu());
            }
            dialog.getCountryTextField().getComponentPopupMenu().add(countryShowDetailAction);
            registerPopupActionForComponent(countryShowDetailAction, dialog.getCountryTextField(), true);

            final EnvTable table = dialog.getApplicabilityTable();
            // The activation model displays the result's applicability list, and column 1 is held
            // at 80 pixels.
            final ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> model = new ActivationTableModel(table);
            model.setContent(result.getApplicability());
            table.getColumnModel().getColumn(1).setMaxWidth(80);
            table.getColumnModel().getColumn(1).setPreferredWidth(80);

            // The id label shows the edited object's business id.
            dialog.getIdLabel().setText(getObject().getBid());
            dialog.getPeriodLabel().setText("Start: " + format.format(period.getStart()) + ", End: " + format.format(period.getEnd()));
            dialog.getCountryTextField().setText(EnvObjectHeaderHelper.getBusinessId(result.getHolidayUnit()));
            dialog.setTitle("Availability");
            dialog.setVisible(true);
        }
    }

    /**
     * Adjust the column widths of the main table.
     */
    private void adjustColumnWidths() {
        final EnvTable table = getCastedSubPanel().getAvailabilityTable();
        final String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            // The checkbox layout narrows columns 1 to 11 to 30 pixels. The plain layout narrows
            // columns 1 to 4 to 30 and column 5 to 100. Column 0 keeps its width in both.
            for (int i = 1; i < 12; ++i) {
                table.getColumnModel().getColumn(i).setMaxWidth(30);
                table.getColumnModel().getColumn(i).setWidth(30);
            }
        }
        else {
            for (int i = 1; i < 5; ++i) {
                table.getColumnModel().getColumn(i).setMaxWidth(30);
                table.getColumnModel().getColumn(i).setWidth(30);
            }
            table.getColumnModel().getColumn(5).setMaxWidth(100);
            table.getColumnModel().getColumn(5).setWidth(100);
        }
    }

    @Override
    public boolean highlight(final ValidationContext error) {
        // Reports true for every validation context, without marking any component.
        return true;
    }

    protected AbstractErsaErasCrasAvailabilityPanel getCastedSubPanel() {
        // The sub-panel must be an AbstractErsaErasCrasAvailabilityPanel; any other type throws
        // ClassCastException here.
        return (AbstractErsaErasCrasAvailabilityPanel) getSubPanel();
    }

    @Override
    protected void registerPopupActionsForComponents() {
        // Popup order is add, insert B, insert A, copy, paste, paste-add, paste IB, paste IA,
        // reset, a separator, then remove. Add is also registered for the focused window.
        registerPopupActionForComponent(this.availTableAddAction, getCastedSubPanel().getAvailabilityTable(), canUpdate());
        PopupHelper.registerPopupActionForFocusedWindow(this.availTableAddAction, getCastedSubPanel()
                .getAvailabilityTable());
        registerPopupActionForComponent(this.availTableInsertBAction, getCastedSubPanel().getAvailabilityTable(),
                canUpdate());
        registerPopupActionForComponent(this.availTableInsertAAction, getCastedSubPanel().getAvailabilityTable(),
                canUpdate());
        registerPopupActionForComponent(this.availTableCopyAction, getCastedSubPanel().getAvailabilityTable(),
                canUpdate());
        registerPopupActionForComponent(this.availTablePasteAction, getCastedSubPanel().getAvailabilityTable(),
                canUpdate());
        registerPopupActionForComponent(this.availTablePasteAddAction, getCastedSubPanel().getAvailabilityTable(),
                canUpdate());
        registerPopupActionForComponent(this.availTablePasteIBAction, getCastedSubPanel().getAvailabilityTable(),
                canUpdate());
        registerPopupActionForComponent(this.availTablePasteIAAction, getCastedSubPanel().getAvailabilityTable(),
                canUpdate());
        registerPopupActionForComponent(this.availTableResetPeriodAction, getCastedSubPanel().getAvailabilityTable(),
                canUpdate());
        // separator before removeAction
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getAvailabilityTable(), canUpdate());
        registerPopupActionForComponent(this.availTableRemoveAction, getCastedSubPanel().getAvailabilityTable(),
                canUpdate());
    }

    /**
     * Works on a copy of the object and adjusts the During flag of each of its states according to
     * that state's availability.
     */
    public Airspace adaptEnvObjectFormat(final Airspace originalEnvObject) {
        final Airspace as = originalEnvObject.copy();
        for (final AirspaceState state : as.getStates()) {
            // A null or empty availability clears During to null. A non-empty availability with
            // During null sets it to true. A non-empty availability with During already set keeps
            // its value, so an explicit false stays false.
            if ( (getAvailability(state) == null) || (getAvailability(state).length == 0)) {
                // During at null
                setDuringNull(state);
            }
            else {
                // During true if not already set
                if (isDuringNull(state)) {
                    setDuring(state, true);
                }
            }
        }

        return as;
    }

    protected PreferenceKey<?>[] getPreferencesOfInterest() {
        // The table-type preference is the only key listed here.
        final PreferenceKey<?>[] prefKeys = {EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE};
        return prefKeys;
    }

    protected <T> void handlePreferenceEvent(final PreferenceKey<T> key, final T oldValue, final T newValue) {
        // Only the checkbox value selects the checkbox model; any other new value, null included,
        // builds the plain model.
        if (CHECKBOX_TABLE_TYPE.equals(newValue)) {
            this.specialApplicabilityTableModel = new SpecialDaysAvailabilityCheckBoxesTableModel(
                    getCastedSubPanel().getAvailabilityTable(), ExtendedPeriodTableCellEditorPermissions.NONE,
                    DualTimeOfDayExRangeTableCellEditorPermissions.DISALLOW);
        }
        else {
            this.specialApplicabilityTableModel = new SpecialDaysAvailabilityTableModel(getCastedSubPanel()
                    .getAvailabilityTable(),
                    ExtendedPeriodTableCellEditorPermissions.NONE, DualTimeOfDayExRangeTableCellEditorPermissions.DISALLOW);
        }
        // The new model replaces the one the table had, and fillOrEmptyPanel reloads the current
        // availability into it. The table model listener is registered on the new model as in
        // initPanel, and the editable flag is refreshed. The model held by the row actions built in
        // initPanel is not moved over here; the actions' getTableModel override reads the field and
        // so sees the new model.
        getCastedSubPanel().getAvailabilityTable().setModel(this.specialApplicabilityTableModel);
        getCastedSubPanel().getAvailabilityTable().getModel().addTableModelListener(this.tableListener);
        fillOrEmptyPanel();
        refreshDetailViewState();
        // Widths are set again after the swap because the two models lay out different column
        // counts.
        adjustColumnWidths();
    }

    @Override
    public Period getStatePeriod() {
        // The same state period that new rows and reset rows receive as their time frame.
        return getEnvObjectState().getPeriod();
    }
}
