/*
 * Drives the availability sub-panel shown for airspaces whose state is an RsagState. initPanel
 * picks an activation table model from the applicability-table-type preference, fixes column
 * widths and wires the get-availability button to a foreground ExpandCrsaTask. When that
 * preference changes, handlePreferenceEvent swaps the model and resizes the columns again.
 * getExpansionPeriod asks the user for a period in a modal dialog. fillCrsaAvailabilityExpansion
 * shows the expanded period and rows, and writes them back into the RsagState as an
 * ExtSpecialDayTimeTable array. The table model, the preference value and the edited RsagState are
 * shared across these calls.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ActivationCheckBoxesEditableTableModel;
import selveria.cfmu.chmi.controller.env.common.ActivationTableModel;
import selveria.cfmu.chmi.controller.env.common.EnvCommonUtils;
import selveria.cfmu.chmi.controller.env.query.as.CrsaAvailabilityPanelControllerStub;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.as.ExpandCrsaTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.as.AsCrsaAvailabilityPanel;
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.chmi.view.env.common.PeriodSelectionPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.RsagState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.ExtSpecialDayTimeTableArrayUpdate;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The class is both the generic panel controller and its own stub type, because it implements the
 * stub interface named as the fourth type parameter.
 */
public class CrsaAvailabilityPanelController
        extends
        EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, CrsaAvailabilityPanelControllerStub>
        implements
        selveria.cfmu.chmi.controller.env.query.as.CrsaAvailabilityPanelController,
        CrsaAvailabilityPanelControllerStub {

    /**
     * Shared by all instances and used only to render the start and end dates of the expansion
     * period into the two read-only text fields.
     */
    private static final EnvDateTimeFormat dateFormat =
            new EnvDateTimeFormat("yyyy/MM/dd");

    /**
     * Compared with the applicability-table-type preference value to choose between the checkbox
     * model and the plain activation model; any other value, including null, selects the plain
     * model.
     */
    private static final String CHECKBOX_TABLE_TYPE = "Checkbox";

    /**
     * Makes the availability table read-only
     */
    protected void refreshCrsaAvailPanelActionState() {
        ((ChmiSortableTableModel<?>) getCastedSubPanel().getAvailabilityTable()
                .getModel()).setEditable(false);
    }

    @Override
    public void refreshDetailViewState() {
        //action buttons
        boolean active = isActive();
        // Only the get-availability button follows the active flag; the start and end fields are
        // always read-only because they are filled by fillCrsaAvailabilityExpansion, not typed.
        getCastedSubPanel().getGetAvailabilityButton().setEnabled(active);
        getCastedSubPanel().getStartTextField().setEditable(false);
        getCastedSubPanel().getEndTextField().setEditable(false);

        //table's cells
        ((ChmiSortableTableModel<?>) getCastedSubPanel().getAvailabilityTable()
                .getModel()).setEditable(
                active && AsRights
                        .getRight("ERSA_APPLICABILITY",
                                   getEditionMode()));

        // Runs after the rights-based editable flag has been set, and sets the model to
        // non-editable, so the table ends up read-only whatever the active flag and rights were.
        this.refreshCrsaAvailPanelActionState();
    }

    /**
     * Calls {@link #launchForegroundTask(AbstractTask)} with a ExpandCrsaTask
     * instance.
     */
    private void expandCrsaAvailability() {
        // The task gets the base context extended with Expand, the current data release, the
        // airspace and its state. The cast assumes the state is an RsagState, the same case that
        // fillOrEmptyPanel checks before granting access.
        launchForegroundTask(new ExpandCrsaTask(getBaseContext()
                .append(EnvContext.Expand), getDataRelease(), getObject(),
                (RsagState) getEnvObjectState()));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected PreferenceKey<?>[] getPreferencesOfInterest() {
        // Only this preference key is declared, so handlePreferenceEvent is written for the
        // table-type setting alone and does not look at the key it receives.
        return new PreferenceKey<?>[] { EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE };
    }

    /**
     * Handles preferenceEvent
     */
    @SuppressWarnings("unchecked")
    @Override
    protected <T> void handlePreferenceEvent(final PreferenceKey<T> key,
            T oldValue, T newValue) {
        
            // A fresh model is built around the same EnvTable on every change, so any rows shown
            // before are gone until fillOrEmptyPanel and later expansions refill them.
            ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> model;
            if (CHECKBOX_TABLE_TYPE.equals(newValue)) {
                model =
                        new ActivationCheckBoxesEditableTableModel(
                                getCastedSubPanel().getAvailabilityTable());

            } else {

                model =
                        new ActivationTableModel(
                                getCastedSubPanel().getAvailabilityTable());
            }
            getCastedSubPanel().getAvailabilityTable().setModel(model);

            // Widths are adjusted after setModel because the new model brings its own columns, and
            // widths set on the old ones would be lost.
            fillOrEmptyPanel();
            adjustColumnWidths();
    }

    /**
     * The model has to be installed before adjustColumnWidths, which reads columns 1 to 7 or
     * column 1 from the table's current column model. The listener is registered on whichever
     * model is installed at that point.
     */
    protected void initPanel() {

        // register table model
        String tableType = PreferenceService
                        .getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> model;
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            model =
                    new ActivationCheckBoxesEditableTableModel(
                            getCastedSubPanel().getAvailabilityTable());

        } else {

            model =
                    new ActivationTableModel(
                            getCastedSubPanel().getAvailabilityTable());
        }
        // The same selection as in handlePreferenceEvent, but driven by the stored preference
        // value, because no change event exists yet at panel creation.
        getCastedSubPanel().getAvailabilityTable().setModel(model);

        this.adjustColumnWidths();

        // register table model listener
        getCastedSubPanel().getAvailabilityTable().getModel()
                .addTableModelListener(tableListener);

        // action buttons listeners
        getCastedSubPanel().getGetAvailabilityButton().addActionListener(
                new ActionListener() {
                            // Runs on the event thread and only starts the foreground task; the
                            // expansion work itself is done by ExpandCrsaTask.
                            public void actionPerformed(ActionEvent e) {
                                expandCrsaAvailability();
                            }
                        });
        getCastedSubPanel().getStartTextField().setEditable(false);
        getCastedSubPanel().getEndTextField().setEditable(false);
    }

    @Override
    protected boolean fillOrEmptyPanel() {

        // Nothing is loaded into the table here. The result only reports whether the panel may be
        // shown: true when the state is an RsagState and the access manager grants the CRSA
        // applicability right, otherwise false.
        boolean hasAccess = false;
        // check access rights
        if ((getEnvObjectState() instanceof RsagState)
                && getAccessMgr()
                        .hasAccessTo_env_live_as_crsa_applicability()) {
            hasAccess = true;
        }

        return hasAccess;

    }

    /**
     * Builds an ExtSpecialDayTimeTableArrayUpdate instance from the given
     * values.
     * 
     * @param periods
     *            if not null, all its elements are set as value in the
     *            ExtSpecialDayTimeTableArrayUpdate instance
     * @return a non-null ExtSpecialDayTimeTableArrayUpdate instance
     */
    protected ExtSpecialDayTimeTableArrayUpdate getAvailabilityUpdate(
            ExtSpecialDayTimeTable[] periods) {
        // The array is stored as given, so a null argument yields an update whose value is null
        // rather than an empty array.
        ExtSpecialDayTimeTableArrayUpdate update =
                new ExtSpecialDayTimeTableArrayUpdate();
        update.setValue(periods);
        return update;
    }

    @Override
    public String getName() {
        return "Availability";
    }

    @Override
    public int getId() {
        return 8;
    }

    /**
     * A null queryPeriod clears both date fields to empty strings but still loads the rows. The
     * list is copied into an array, converted, and stored on the RsagState, so the shown rows and
     * the saved availability come from the same list. A null list is not handled.
     */
    public void fillCrsaAvailabilityExpansion(Period queryPeriod,
            List<ConstrainedWeeklyDayPeriod> availability) {

        // update state
        getCastedSubPanel().getStartTextField().setText(
                queryPeriod != null ? dateFormat.format(queryPeriod.getStart())
                        : "");
        getCastedSubPanel().getEndTextField().setText(
                queryPeriod != null ? dateFormat.format(queryPeriod.getEnd())
                        : "");

        ((ChmiSortableTableModel) getCastedSubPanel().getAvailabilityTable()
                .getModel()).setContent(availability);
        ((RsagState) getEnvObjectState()).setAvailability(
                EnvCommonUtils
                        .convertConstrainedWeeklyPeriodToExtSpecialDayTimeTableArray(availability
                                .toArray(new ConstrainedWeeklyDayPeriod[availability
                                        .size()])));
    }

    public Period getExpansionPeriod() {

        // Stays empty unless OK is pressed with a valid period, which is how the method tells a
        // cancel apart from a confirmed choice.
        final Period period = new Period();
        // create dialog
        Frame owner;
        final JDialog dlg =
                new JDialog(owner =
                        DesktopManager.getInstance().getDesktopFrame());

        // A copy of the state's period, so editing in the dialog does not change the state's own
        // period object.
        final Period defaultPeriod = getEnvObjectState().getPeriod().copy();
        final PeriodSelectionPanel panel = new PeriodSelectionPanel();
        panel.setPeriod(defaultPeriod);

        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));

        // The check is strict: start 10:00 with end 10:00 is rejected and an error is shown, while
        // start 10:00 with end 10:01 is accepted, copied into period, and closes the dialog.
        btnPanel.add(new JButton(new AbstractAction("OK") {
            private static final long serialVersionUID = 2091385011486991738L;

            public void actionPerformed(ActionEvent e) {

                Period selected = panel.getPeriod();

                if (selected.getStart().getTime() < selected.getEnd()
                        .getTime()) {

                    period.setStart(selected.getStart());
                    period.setEnd(selected.getEnd());
                    dlg.dispose();
                } else {

                    notifyMessage(MessageLevel.ERROR, "Error", "",
                            "Invalid period", PromptOptions.OK);
                }

            }
        }));

        btnPanel.add(new JButton(new AbstractAction("Default") {
            private static final long serialVersionUID = 6098724168177862041L;

            public void actionPerformed(ActionEvent e) {
                // Puts back the period the dialog opened with; it does not close the dialog.
                panel.setPeriod(defaultPeriod);

            }
        }));

        dlg.getContentPane().setLayout(new BorderLayout());
        dlg.getContentPane().add(panel, BorderLayout.CENTER);
        dlg.getContentPane().add(btnPanel, BorderLayout.SOUTH);

        dlg.setLocationRelativeTo(owner);
        dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // A modal dialog makes setVisible block until dispose is called by OK or by the window
        // close, so the return statement below reads the user's final choice.
        dlg.setModal(true);
        dlg.setSize(500, 100);
        dlg.setTitle("Select period");
        dlg.setResizable(false);

        dlg.setVisible(true);

        // Returns null when the dialog was closed without a valid OK, because only OK sets both
        // start and end.
        return period.getStart() != null && period.getEnd() != null ? period
                : null;

    }

    /**
     * Adjust columns widths
     */
    private void adjustColumnWidths() {
        // final fields treatment => no default size
        EnvTable table = getCastedSubPanel().getAvailabilityTable();

        // Reads the stored preference rather than the model in use, so it assumes the preference
        // already holds the value the current model was built from.
        String tableType = PreferenceService
                .getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        // In checkbox mode, columns 1 to 7 are each capped and set to 30 pixels. Column 0 keeps
        // its default sizing.
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            // size of checkboxes columns has to be fixed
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

            // size of start/end datetime columns has to be fixed only
            table.getColumnModel().getColumn(1).setMaxWidth(100);
            table.getColumnModel().getColumn(1).setWidth(100);
        }
    }

    public boolean highlight(ValidationContext error) {
        // Always reports success, whatever the validation context.
        return true;
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        // The table is marked mandatory only while editable and when AsRights says
        // ERSA_APPLICABILITY is mandatory for this airspace's type.
        getCastedSubPanel().getAvailabilityTable().setMandatory(
                editable
                        && AsRights
                                .isMandatory(
                                        "ERSA_APPLICABILITY",
                                        AirspaceTypeHelper
                                                .getType(getObject())));
    }

    @Override
    protected void registerPopupActionsForComponents() {
        // Nothing special here
    }

    @Override
    protected JPanel getSubPanel() {
        // Assumes the view is an AsDetailPanel; getCastedSubPanel further casts the result to
        // AsCrsaAvailabilityPanel.
        return ((AsDetailPanel) view).getCrsaAvailabilityPanel();
    }

    private AsCrsaAvailabilityPanel getCastedSubPanel() {
        return ((AsCrsaAvailabilityPanel) getSubPanel());
    }
}
