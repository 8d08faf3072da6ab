/*
 * Drives the Export Data Release window. It builds an ExportDRPanel, wires listeners on the DB
 * slot field and the type checkboxes, and exposes an Export action that launches an ExportDrTask
 * for the current data release. When the controller moves from NEW to RUNNING it opens its frame
 * and fills in the reference date; when it is disposed it detaches its actions and listeners.
 * refreshViewState runs after every input change and state change. It keeps the all checkbox in
 * step with the individual boxes and enables Export only while the controller is active, export
 * access exists for the current release, some type is chosen and the slot is not blank. Before a
 * data release change, the controller shuts itself down if the next release would not allow
 * export.
 */
package selveria.cfmu.chmi.controller.env.process.common;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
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
import selveria.cfmu.chmi.task.env.process.common.ExportDrTask;
import selveria.cfmu.chmi.view.env.process.common.ExportDRPanel;
import selveria.cfmu.cua.domain.DateTime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class ExportDRControllerImpl extends AbstractUIController<ExportDRControllerStub> implements ExportDRController
{
    /** Controller name */
    private String name = "Export Data Release";

    /** the view */
    private ExportDRPanel view;

    /** the list of {@link Action}s offered by this Controller */
    private List<Action> actions;

    /** the {@link Action} to launch export */
    private Action exportAction;

    /** the {@link Action} to close view */
    private Action closeAction;

    /** the {@link EnvProcessAccessManager} for this controller */
    private EnvProcessAccessManager mgr;

    /**
     * Starts at the EnvProcess level; the constructor narrows it with ExportDr before the access
     * manager is requested.
     */
    private UsageContext context = new UsageContext(EnvProcessContext.EnvProcess);

    private CaretListener caretListener;

    private ActionListener allCbListener;

    private ActionListener refeshActionListener;

    /**
     * Constructor.
     */
    public ExportDRControllerImpl()
    {
        context.append(EnvProcessContext.ExportDr);
        view = new ExportDRPanel();
        // The access manager is tied to the ExportDr context and is consulted both when enabling
        // Export and when preparing a data release change.
        mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvProcessApplication().getAccessManager(context);

        // Order matters: initViewProperties creates the actions list and exportAction, and
        // initActionList then adds to that list, so swapping the calls would hit a null list.
        initViewProperties();
        initActionList();
    }

    /**
     * Initialize view properties
     */
    private void initViewProperties()
    {
        actions = new ArrayList<>();

        caretListener = new CaretListener()
        {
            @Override
            public void caretUpdate(CaretEvent e)
            {
               // The caret moves on every edit of the slot field, so the Export enable state
               // follows the text as it is typed.
               refreshViewState();
                
            }
        };
        view.getDbSlotField().addCaretListener(caretListener);


        allCbListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Copies the all box state to every type checkbox; setSelected does not fire
                // ActionEvents, so the per-box listeners stay silent and the refresh below is
                // called explicitly.
                for (JCheckBox cBox : view.getCheckboxList())
                {
                    cBox.setSelected(view.getAllCheckBox().isSelected());
                }

                refreshViewState();
            }
        };
        view.getAllCheckBox().addActionListener(allCbListener);

        refeshActionListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {

                refreshViewState();
            }
        };
        // Each type checkbox triggers a refresh, so unticking one box also clears the all box
        // through refreshViewState.
        for (JCheckBox cBox : view.getCheckboxList())
        {
            cBox.addActionListener(refeshActionListener);
        }

        exportAction = new AbstractAction("Export")
        {
            private static final long serialVersionUID = -8899515965940303902L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Launch export
                ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();

                // Collects the reference date from the date field (cast to DateTime), the selected
                // export types, the slot text as typed and the logged-in user name into one export
                // task for the current release.
                ExportDrTask task = new ExportDrTask(context.append(EnvProcessContext.Export), dr, (DateTime) view.getFromRefDateField().getValue(), view.getSelectedErsTypes(),
                        view.getDbSlotField().getText(), ChmiAccess.getProfile().getUserName());

                launchForegroundTask((AbstractTask) task);
            }
        };
        view.getExportButton().setAction(exportAction);

        closeAction = new AbstractAction("Close")
        {
            private static final long serialVersionUID = 2107555594726578665L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Closing only proceeds once the base class reports that shutdown preparation
                // succeeded; any other status leaves the window open.
                prepareShutdown(new IProcedureStatusListener()
                {
                    @Override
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

        view.getAllCheckBox().addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                for (JCheckBox cBox : view.getCheckboxList())
                {
                    cBox.setSelected(view.getAllCheckBox().isSelected());
                }
            }
        });
    }

    /**
     * Initialize action list
     */
    private void initActionList()
    {
        // Only Export is published as a menu action; Close is reachable only through its button.
        actions.add(exportAction);

        // set default additional properties
        for (Action action : actions)
        {
            // Each published action is tagged for the desktop Action menu and for menu
            // publication.
            action.putValue("Desktop Menu", DesktopMenu.ACTION);
            action.putValue("Action Publication Destination", ActionPublicationDestination.MENU);
        }
    }

    @Override
    public JComponent getView()
    {
        return view;
    }

    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState)
    {
        // The frame is opened only on the first move from NEW to RUNNING, with Close as the
        // default button, so pressing Enter closes the window.
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING)
        {
            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(false);
            getFrameAdapter().setVisible(true);
            getFrameAdapter().setActions(actions);

            getFrameAdapter().setDefaultButton(view.getCloseButton());

            // Runs after the frame is shown and seeds the reference date from the current release.
            setInitialValues();
        }
        else if (newState == ControllerState.DISPOSED)
        {
            // remove action to release reference on this controller
            view.getCloseButton().setAction(null);
            view.getExportButton().setAction(null);

            // Listeners are detached as well as actions, so the view's components keep no
            // reference to this controller after disposal.
            view.getDbSlotField().removeCaretListener(caretListener);

            view.getAllCheckBox().removeActionListener(allCbListener);

            for (JCheckBox cBox : view.getCheckboxList())
            {
                cBox.removeActionListener(refeshActionListener);
            }
        }

        // Runs on every state change, including disposal; it does nothing while no frame adapter
        // exists.
        refreshViewState();
    }

    @Override
    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr)
    {
        // Do not depend on current MDR
        if (!mgr.hasAccessToExportERS(nextDr))
        {
            // Shutdown controller
            prepareShutdown(new IProcedureStatusListener()
            {
                @Override
                public void procedureCompleted(ProcedureStatus status)
                {
                    // Success is reported before shutdown so the release change can go ahead; any
                    // other status is passed on unchanged so the change can react to the failure.
                    if (status == ProcedureStatus.SUCCESS)
                    {
                        // Notify preparation success
                        notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);

                        // Shutdown
                        shutdown();
                    }
                    else
                    {
                        // notify preparation status
                        notifyDRChangePreparationStatus(status);
                    }
                }
            });
        }
        else
        {
            // notify preparation success
            notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
        }
    }

    @Override
    public String getName()
    {
        return name;
    }

    /**
     * Set initial values for fields in view
     */
    private void setInitialValues()
    {
        ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        // The from-reference date defaults to the release date of the current data release.
        view.getFromRefDateField().setValue(dr.getMdr().getReleaseId().getReleaseDate());
    }

    /**
     * Refresh the view state
     */
    private void refreshViewState()
    {
        boolean active = isActive();

        // Nothing is refreshed until launchInFrame has created the frame adapter, which guards
        // against calls made before the frame is opened.
        if (getFrameAdapter() != null)
        {
            getFrameAdapter().setWaiting(!active);

            // With five type boxes and five ticked, the all box is set; unticking one gives 4
            // against 5 and clears it.
            boolean allTypesSelected = (view.getSelectedErsTypes().size() == view.getCheckboxList().size());
            view.getAllCheckBox().setSelected(allTypesSelected);

            ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
            // The slot text is trimmed before the length check, so a slot of only spaces has
            // length 0 and keeps Export disabled.
            exportAction.setEnabled(active && mgr.hasAccessToExportERS(dr) && (view.getAllCheckBox().isSelected() || view.getSelectedErsTypes().size() != 0)
                    && view.getDbSlotField().getText().trim().length() != 0);
        }
    }
}
