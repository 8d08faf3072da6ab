/*
 * Shows the live updates queued in the current minor data release in a fixed-size window whose
 * title carries the release's kind and status. The constructor builds the title, panel, table
 * model and Close action. stateChanged opens the frame on the NEW to RUNNING transition and
 * launches DisplayMinorDrQueueTask when the access manager allows it; displayQueue then fills the
 * table. A selection listener, added at construction and removed on DISPOSED, reruns
 * refreshViewState, which only toggles the frame's waiting state.
 */
package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.LiveUpdateListTableModel;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.domain.env.DataReleaseKindHelper;
import selveria.cfmu.chmi.domain.env.DataReleaseTypeHelper;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.process.minor.DisplayMinorDrQueueTask;
import selveria.cfmu.chmi.view.env.process.minor.MinorDRQueuePanel;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * {@link MinorDRQueueControllerImpl} class.
 * 
 * 
 */
public class MinorDRQueueControllerImpl extends
                AbstractUIController<MinorDRQueueControllerStub> implements
                MinorDRQueueController {

    /**
     * Suffixed in the constructor with the release kind and status, and used as the frame title.
     */
    private String name = "Minor Data Release Queue";

    private MinorDRQueuePanel view;

    private EnvProcessAccessManager mgr;

    private LiveUpdateListTableModel model;

    private Action closeAction;

    /**
     * Starts at EnvProcess; the constructor appends MinorDr, and the display task appends Display.
     */
    private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);

    /**
     * Kept in a field so the same instance can be removed when the controller is disposed.
     */
    private ListSelectionListener listSelectionListener;

    /**
     * {@link MinorDRQueueControllerImpl} constructor.
     */
    public MinorDRQueueControllerImpl()
    {
        context.append(EnvProcessContext.MinorDr);

        view = new MinorDRQueuePanel();
        mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication()
                        .getAccessManager(context);

        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        String drType = DataReleaseKindHelper.getDescription(dr.getKind());
        String releaseStatus = DataReleaseTypeHelper.getDescription(dr.getMdr().getReleaseStatus());
        // Example: kind description K and status description S give "Minor Data Release Queue : K
        // - S".
        name += " : " + drType + " - " + releaseStatus;

        initViewProperties();
    }

    /**
     * Initializes the view
     */
    private void initViewProperties()
    {
        model = new LiveUpdateListTableModel(view.getQueueTable());
        // Lets the user select several rows, including non-adjacent ones.
        model.getTable().getSelectionModel().setSelectionMode(
                        ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        listSelectionListener = new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e)
            {
                // Every selection change, including the first-row selection made by displayQueue,
                // reruns refreshViewState.
                refreshViewState();
            }
        };

        model.getTable().getSelectionModel().addListSelectionListener(listSelectionListener);

        closeAction = new AbstractAction("Close") {

            private static final long serialVersionUID = 6319009554935691830L;

            public void actionPerformed(ActionEvent e)
            {
                // The window closes only when prepareShutdown reports SUCCESS.
                prepareShutdown(new IProcedureStatusListener() {

                    public void procedureCompleted(ProcedureStatus status)
                    {
                        if (status == ProcedureStatus.SUCCESS)
                        {
                            shutdown();
                        }
                    }
                });
            }
        };
        view.getCloseButton().setAction(closeAction);

    }

    public JComponent getView()
    {
        return view;
    }

    protected void stateChanged(UIControllerState previousUIState,
                                UIControllerState newUIState,
                                ControllerState previousState,
                                ControllerState newState)
    {

        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING)
        {

            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);

            getFrameAdapter().setTitle(getName());
            // Unlike the content window, this frame is not resizable, and Close is the default
            // button, so Enter closes it.
            getFrameAdapter().setResizable(false);
            getFrameAdapter().setVisible(true);
            getFrameAdapter().setDefaultButton(view.getCloseButton());

            launchQueueView();

        } else if (newState == ControllerState.DISPOSED)
        {
            // Unregisters the listener added in initViewProperties, then detaches the Close
            // action.
            model.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
            view.getCloseButton().setAction(null);
        }

        refreshViewState();
    }

    @Override
    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr)
    {
        // On SUCCESS the status is reported before shutdown; otherwise it is forwarded and the
        // window stays open.
        prepareShutdown(new IProcedureStatusListener() {

            public void procedureCompleted(ProcedureStatus status)
            {
                if (status == ProcedureStatus.SUCCESS)
                {
                    notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
                    shutdown();
                } else
                {
                    notifyDRChangePreparationStatus(status);
                }
            }
        });
    }

    private void launchQueueView()
    {
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // If access is denied, no task runs and the table stays as it was.
        if (mgr.hasAccessToViewMinorDRQueue(dr))
        {
            ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
            DisplayMinorDrQueueTask task = new DisplayMinorDrQueueTask(context.append(EnvProcessContext.Display), currentDr);
            launchForegroundTask(task);
        }

    }

    public void displayQueue(List<MiDRLiveUpdate> liveUpdateList)
    {
        model.setContent(liveUpdateList);

        // A non-empty list gets row 0 selected; an empty list leaves no row selected.
        if (liveUpdateList.size() > 0)
        {
            model.getTable().addRowSelectionInterval(0, 0);
        }

    }

    /**
     * @return the name of current controller.
     */
    public String getName()
    {
        return name;
    }

    protected void refreshViewState()
    {
        boolean active = this.isActive();

        // Only the waiting state is updated, and nothing happens while the frame adapter is null.
        if (this.getFrameAdapter() != null)
        {
            this.getFrameAdapter().setWaiting(!active);
        }
    }

}
