/*
 * Drives a form window that creates a major data release from a cycle number and release date
 * entered by the user. The constructor builds the panel, the usage context and the access manager,
 * then wires the Create and Close actions. On the NEW to RUNNING transition, stateChanged opens
 * the frame and pre-fills the fields from the current data release. Create parses the cycle field
 * and launches a task with the current release, the cycle and the date. doPrepareDRChange closes
 * the window when the next release no longer allows major-release creation.
 */
package selveria.cfmu.chmi.controller.env.process.major;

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
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.process.major.CreateMajorDrTask;
import selveria.cfmu.chmi.view.env.process.major.CreateMajorDRPanel;
import selveria.cfmu.cua.domain.DateTime;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Default {@linkplain CreateMajorDRController controller} implementation.<br>
 * 
 */
@SuppressWarnings("serial")
public class CreateMajorDRControllerImpl extends
        AbstractUIController<CreateMajorDRControllerStub> implements CreateMajorDRController {

    private String name;

    private CreateMajorDRPanel view;

    /**
     * Access manager for the construction-time context; consulted only in doPrepareDRChange.
     */
    private EnvProcessAccessManager mgr;

    private List<Action> actions;

    private Action createAction;

    private Action closeAction;

    /**
     * Base context for the access manager and for the creation task's context.
     */
    private UsageContext context;

    /**
     * Instantiates the controller.
     */
    public CreateMajorDRControllerImpl() {

        name = "Create Major Data Release from Preparation Area";

        view = new CreateMajorDRPanel();

        context = new UsageContext(EnvProcessContext.EnvProcess);
        context.append(EnvProcessContext.MajorDr);

        mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication()
                .getAccessManager(context);

        initViewProperties();

        initActionList();

    }

    /**
     * Initializes view properties.
     */
    private void initViewProperties() {

        actions = new ArrayList<Action>();

        // The AIRAC number field is display-only: setInitialContent fills it, and Create never
        // reads it.
        view.getAiracNumberField().setEnabled(false);

        createAction = new MnemonicAction("Create", 'C') {

            private static final long serialVersionUID = -1683778733018646609L;

            @Override
            public void actionPerformed(ActionEvent e) {

                // An empty cycle field is told to the user and nothing is created.
                Integer airacCycle;
                try {
                    // Integer.valueOf rejects empty text, letters, surrounding spaces and values
                    // beyond int range such as "3000000000", all through NumberFormatException. A
                    // sign is accepted, so "-5" parses to -5, and "1204" gives 1204.
                    airacCycle = Integer.valueOf(view.getCfmuCycleField().getText());
                } catch (NumberFormatException ex) {
                    notifyMessage(MessageLevel.ERROR, getName(), null, "The cycle must be a whole number.", PromptOptions.OK);
                    return;
                }
                // The field's value is cast to DateTime; a null value passes the cast and reaches
                // the task as null.
                DateTime releaseDate = (DateTime) view.getReleaseDateField().getValue();

                // The current data release is read when Create is clicked, not when the window
                // opened, so a release change in between is picked up.
                CreateMajorDrTask task = new CreateMajorDrTask(context
                        .append(EnvProcessContext.Create),
                        ChmiControllerAccess.getChmiControllerImplInstance()
                                .getCurrentDataRelease(), airacCycle, releaseDate);

                launchForegroundTask(task);
            }

        };

        view.getCreateButton().setAction(createAction);

        // Close requests a shutdown and closes only when that request reports SUCCESS.
        closeAction = new AbstractAction("Close") {

            private static final long serialVersionUID = 2758888028224992743L;

            @Override
            public void actionPerformed(ActionEvent e) {

                prepareShutdown(new IProcedureStatusListener() {

                    @Override
                    public void procedureCompleted(ProcedureStatus status) {

                        if (status == ProcedureStatus.SUCCESS) {
                            shutdown();
                        }

                    }

                });

            }

        };

        view.getCloseButton().setAction(closeAction);

    }

    /**
     * Initializes the list of actions.
     */
    private void initActionList() {

        // Only Create is published to the desktop menu; Close stays on the panel button.
        actions.add(createAction);

        for (Action action : actions) {

            action.putValue("Desktop Menu", DesktopMenu.ACTION);

            action.putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU);
        }

    }

    /**
     * Return the view (see {@link selveria.cfmu.chmi.controller.AbstractUIController}).
     * 
     * This method returns the view to be displayed in the workspace when launched with
     * {@link #stateChanged(UIControllerState, UIControllerState, ControllerState, ControllerState)}.
     * 
     * @see AbstractUIController
     * @return Component The component displayed in the desktop workspace
     * 
     */
    public JComponent getView() {
        return view;
    }

    /**
     * @see selveria.cfmu.chmi.controller.AbstractUIController#stateChanged(selveria.cfmu.chmi.model.UIControllerState,
     * selveria.cfmu.chmi.model.UIControllerState,
     * selveria.cfmu.chmi.model.ControllerState,
     * selveria.cfmu.chmi.model.ControllerState)
     */
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
            ControllerState previousState, ControllerState newState) {

        // The frame is built and the fields are pre-filled only on the first transition from NEW
        // to RUNNING.
        if ((previousState == ControllerState.NEW) && (newState == ControllerState.RUNNING)) {

            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(true);
            getFrameAdapter().setVisible(true);
            getFrameAdapter().setActions(actions);

            setInitialContent();

        } else if (newState == ControllerState.DISPOSED) {

            // This window registers no selection listener, so disposal only detaches the two
            // button actions.
            view.getCloseButton().setAction(null);
            view.getCreateButton().setAction(null);

        }

        // Runs after every transition so the frame's waiting state follows the controller's
        // activity.
        refreshViewState();

    }

    /**
     * @see selveria.cfmu.chmi.controller.AbstractUIController#doPrepareDRChange(selveria.cfmu.chmi.model.ChmiDataRelease,
     * selveria.cfmu.chmi.model.ChmiDataRelease)
     */
    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {

        // When the next release denies major-release creation, the window asks to shut down:
        // SUCCESS is reported before shutdown, and any other status is forwarded while the window
        // stays open. With access granted, SUCCESS is reported at once.
        if (!mgr.hasAccessToCreateMajorDR(nextDr)) {

            prepareShutdown(new IProcedureStatusListener() {

                @Override
                public void procedureCompleted(ProcedureStatus status) {

                    if (status == ProcedureStatus.SUCCESS) {
                        notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
                        shutdown();
                    } else {
                        notifyDRChangePreparationStatus(status);
                    }

                }

            });

        } else {
            notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
        }

    }

    public String getName() {
        return name;
    }

    /**
     * Sets the initial content of view fields (cfmu cycle, airac number... etc).
     */
    private void setInitialContent() {

        ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance()
                .getCurrentDataRelease();

        // The cycle number is written back as plain decimal text, for example 1204 becomes "1204",
        // so an untouched field parses back to the same value when Create is clicked.
        int airacCycleNumber = currentDr.getMdr().getReleaseId().getAiracCycleNumber();
        DateTime releaseDate = currentDr.getMdr().getReleaseId().getReleaseDate();
        // The AIRAC field text comes from ChmiDataRelease.getDerivedAiracCycleNumber for the
        // current release, not from the raw cycle number.
        String airacNumber = ChmiDataRelease.getDerivedAiracCycleNumber(currentDr);

        view.getCfmuCycleField().setText(Integer.toString(airacCycleNumber));
        view.getReleaseDateField().setValue(releaseDate);
        view.getAiracNumberField().setText(airacNumber);

    }

    /**
     * Updates the state of the view, depending on the state of this controller.
     */
    protected void refreshViewState() {

        boolean active = isActive();

        // The frame is null before launchInFrame, so calls made earlier change nothing; unlike the
        // list windows, no action enablement depends on state here.
        if (getFrameAdapter() != null) {
            getFrameAdapter().setWaiting(!active);
        }

    }
}
