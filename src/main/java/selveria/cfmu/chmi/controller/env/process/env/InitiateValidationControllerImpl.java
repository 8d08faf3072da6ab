/*
 * Drives the dialog for starting environment validation runs on the current data release. When the
 * controller first goes from NEW to RUNNING, it launches a background task that fetches the
 * available validation services. setEnvValServices then builds the panel, wires the checkboxes and
 * buttons, and opens the frame. The Initiate action pairs each ticked service with the mode chosen
 * in its combo box and launches a foreground task; displayEnvValResults passes the outcome to the
 * environment process application. refreshViewState keeps the busy state, the "all" checkbox and
 * the Initiate button consistent, and a data release change closes the dialog if the user lacks
 * initiate access to the new release.
 */
package selveria.cfmu.chmi.controller.env.process.env;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.util.MnemonicAction;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.process.env.DisplayValidationServicesTask;
import selveria.cfmu.chmi.task.env.process.env.InitiateValidationTask;
import selveria.cfmu.chmi.view.DrListTableModel;
import selveria.cfmu.chmi.view.env.process.env.ValidationServicePanel;
import selveria.cfmu.cua.domain.env.process.EnvValidationJobSpec;
import selveria.cfmu.cua.domain.env.process.EnvValidationMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Concrete implementation of the Validation Services controller
 * interface, responsible for updating the Validation Services GUI.
 * Implements {@link #getView()}
 * as well as the additional public methods declared by the controller interface.
 */
public class InitiateValidationControllerImpl extends AbstractUIController<InitiateValidationControllerStub>
implements InitiateValidationController {

    /** The name of the Initiate Validation Services Controller */
    private String name = "Validation Service";

    /** The GUI of selecting services for validation */
    private ValidationServicePanel view;

    /** The EnvProcessAccessManager instance of environment process*/
    private EnvProcessAccessManager mgr;

    /** The list of Validation Services Actions */
    private List<Action> actions;

    /** The Initiate Action */
    private Action initiateAction;

    /** The Close Action */
    private Action closeAction;

    /** The Usage Context of InitiateValidationControllerImpl*/
    private UsageContext context =  new UsageContext(EnvProcessContext.EnvProcess);

    /** The DataRelease Table Model */
    private DrListTableModel model;

    /** The ActionListener instance of the individual service checkboxes*/
    private ActionListener refreshActionListener;

    /** The ActionListener instance of the "all" checkBox*/
    private ActionListener allCbActionListener;


    /**
     * Default constructor for {@code InitiateValidationControllerImpl} instances
     */
    public InitiateValidationControllerImpl() {
        super();
        // The access manager below is fetched for this extended context, so both append calls must
        // come before it.
        context.append(EnvProcessContext.Validation).append(EnvProcessContext.Initiate);
        mgr = ChmiControllerAccess.
                getChmiControllerImplInstance().
                getEnvProcessApplication().
                getAccessManager(context);
        // Only the actions are built here, because the view does not exist until
        // setEnvValServices; the actions reach the view only when they fire.
        initActionList();
    }


    /**
     * init the properties of the view
     */
    private void initViewProperties() {
        // Binding an action makes each button follow the action's text and enabled state, so
        // disabling initiateAction in refreshViewState also disables the button.
        this.view.getInitiateButton().setAction(initiateAction);
        this.view.getCloseButton().setAction(closeAction);

        // One shared listener instance is kept in a field so that stateChanged can remove it from
        // every checkbox by reference on disposal.
        refreshActionListener = new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                refreshViewState();
            }
        };
        for(JCheckBox cBox : view.getCheckboxList()){
            cBox.addActionListener(refreshActionListener);
        }

        // setSelected fires no action events on the service checkboxes, so refreshViewState is
        // called once explicitly after all of them have been updated.
        allCbActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                for(JCheckBox cBox : view.getCheckboxList()){
                    cBox.setSelected(view.getAllCheckBox().isSelected());
                }
                refreshViewState();
            }
        };
        view.getAllCheckBox().addActionListener(allCbActionListener);
    }

    /**
     * Initialize List of Actions
     */
    private void initActionList() {
        this.actions = new ArrayList<Action>();

        initiateAction = new MnemonicAction("Initiate", 'I') {
            private static final long serialVersionUID = 1377795356613987958L;
            @Override
            public void actionPerformed(ActionEvent e) {
                ChmiDataRelease currentDr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();
                // Builds one entry per ticked service, mapped to the mode its combo box currently
                // shows; for example, two ticked services give a two-entry map even if both use
                // the same mode.
                List<EnvValidationJobSpec> selJobSpec = view.getSelectedValServices();
                Map<EnvValidationJobSpec, JComboBox<EnvValidationMode>> comboBoxMap = view.getComboBoxMap();
                Map<EnvValidationJobSpec,EnvValidationMode> services = new HashMap<>();
                for(EnvValidationJobSpec jobSpec : selJobSpec){
                    JComboBox<EnvValidationMode> cBox = comboBoxMap.get(jobSpec);
                    services.put(jobSpec,(EnvValidationMode)cBox.getSelectedItem());
                }
                InitiateValidationTask task = new InitiateValidationTask(context, currentDr, services);
                // Runs as a foreground task, while the service list is fetched in the background.
                launchForegroundTask((AbstractTask) task);
            }
        };
        this.actions.add(this.initiateAction);

        this.closeAction = new AbstractAction("Close") {
            private static final long serialVersionUID = -633977509050452533L;
            @Override
            public void actionPerformed(ActionEvent e) {
                // Shutdown happens only when preparation reports SUCCESS; any other status leaves
                // the dialog open.
                prepareShutdown(new IProcedureStatusListener() {
                    @Override
                    public void procedureCompleted(ProcedureStatus status) {
                        if (status == ProcedureStatus.SUCCESS) { shutdown(); }
                    }
                });
            }
        };

        // Only initiateAction is in the list, so it alone gets these menu properties and is
        // published through setActions; Close is reachable only through its button.
        for (Action action : this.actions) {
            action.putValue("Desktop Menu", DesktopMenu.ACTION);
            action.putValue("Action Publication Destination", ActionPublicationDestination.MENU);
        }
    }
    /**
     * @return the Initiate Env Validation view
     */
    public JComponent getView() { return this.view; }

    /**************************************************************************
     *  => CONSTRUCTION / VALIDATION / DR CHANGE / SUSPENSION / CLOSING
     **************************************************************************/

    /**
     * {@inheritDoc}
     */
    protected void stateChanged(UIControllerState previousUIState,
            UIControllerState newUIState,
            ControllerState previousState,
            ControllerState newState) {

        // The first transition to running only requests the service list; the window itself opens
        // later, in setEnvValServices.
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING)  {
            launchDisplayPrevalDrList();
        } else if (newState == ControllerState.DISPOSED && this.view != null) {
            this.view.getCloseButton().setAction(null);
            this.view.getInitiateButton().setAction(null);
            for(JCheckBox cBox : view.getCheckboxList()){
                cBox.removeActionListener(refreshActionListener);
            }
            view.getAllCheckBox().removeActionListener(allCbActionListener);
        }
        // This runs for every transition, but it does nothing until a frame exists.
        this.refreshViewState();
    }

    /**************************************************************************
     *  => DR CHANGE MANAGEMENT
     **************************************************************************/

    /**
     * {@inheritDoc}
     */
    @Override
    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr)  {
        // Without access to the next release, the dialog must close before the change: on SUCCESS
        // the change is approved and the dialog shuts down; any other status is forwarded and the
        // dialog stays open.
        if (!this.mgr.hasAccessToInitiateEnvValidation(nextDr)) {
            prepareShutdown(new IProcedureStatusListener() {
                @Override
                public void procedureCompleted(ProcedureStatus status) {
                    if (status == ProcedureStatus.SUCCESS) {
                        notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
                        shutdown(); }
                    else { notifyDRChangePreparationStatus(status); }
                }
            });
        } else {
            // With access, the dialog stays open and the change is approved at once.
            this.notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getName() { return this.name; }

    /*************************************************************************
     *  => VALIDATION MANAGEMENT
     **************************************************************************/

    /**
     * refresh the view state by given activating status and buttons
     */
    private void refreshViewState() {
        boolean active = this.isActive();
        // The frame adapter is null before launchInFrame has run, which is also before the view
        // exists, so the whole refresh is skipped until then.
        if (this.getFrameAdapter() != null) {
            this.getFrameAdapter().setWaiting(!active);
            // For example, with 4 services and all 4 ticked, the "all" box becomes checked; with 3
            // ticked, it is cleared.
            boolean allTypesSelected= view.getSelectedValServices().size() == view.getCheckboxList().size();
            view.getAllCheckBox().setSelected(allTypesSelected);
            // The button is enabled only while the controller is active and at least one service
            // is ticked; while it is inactive, the frame also shows the waiting state.
            this.initiateAction.setEnabled(
                    active && (view.getSelectedValServices().size() != 0 || view.getAllCheckBox().isSelected()));
        }
    }

    /**
     * Launches a background task that collects the validation
     * services for the DR currently set in the workspace.
     */
    public void launchDisplayPrevalDrList () {
        ChmiDataRelease currentDr = ChmiAccess.getChmiControllerInstance().getCurrentDataRelease();
        // The task runs under the context extended with DataSet and Display.
        DisplayValidationServicesTask task =
                new DisplayValidationServicesTask(context.append(EnvProcessContext.DataSet).append(EnvProcessContext.Display) , currentDr);
        this.launchBackgroundTask((AbstractTask) task);
    }


    /**
     * Displays a given prevalidated DR list.
     *
     * @param drList prevalidated DR list
     */
    public void displayPrevalDRList(List<ChmiDataRelease> drList) {

        this.model.setContent(drList);

        // The first row is selected only when the list is not empty, because JTable rejects a
        // selection index outside its row range.
        if (drList.size() != 0) {
            this.model.getTable().addRowSelectionInterval(0, 0);
        }
    }

    /**
     * starts a full update of the data release list
     */
    public void updatePrevalDRList() {
        // Reruns the full fetch, not an incremental update.
        this.launchDisplayPrevalDrList();
    }



    public void displayEnvValResults(List<String> validationResult) {
        // The results window is opened by the environment process application, not by this
        // controller.
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().launchDisplayEnvValidationResults(validationResult);
    }


    /**
     * Displays given Validation Services list.
     *
     * @param jobSpecList Validation Services list
     */
    public void setEnvValServices(List<EnvValidationJobSpec> jobSpecList) {
        // Each call builds a fresh panel; initViewProperties must run before launchInFrame so that
        // the buttons already carry their actions when the frame appears.
        this.view = new ValidationServicePanel(jobSpecList);
        this.initViewProperties();
        this.launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
        // The frame adapter exists only after launchInFrame, so these calls must follow it.
        this.getFrameAdapter().setTitle(this.getName());
        this.getFrameAdapter().setResizable(false);
        this.getFrameAdapter().setVisible(true);
        this.getFrameAdapter().setActions(this.actions);
    }
}
