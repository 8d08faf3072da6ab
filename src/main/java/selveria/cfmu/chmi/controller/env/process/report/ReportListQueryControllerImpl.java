/*
 * Drives a Swing window that lists reports for the current data release, lets the user filter them
 * by user id, text field and affected/causing type check-boxes, and lets them delete rows or open
 * the affected or causing entity of one row. The constructor builds the usage context, access
 * managers, panel and window title, then creates actions and listeners, then publishes some
 * actions to the desktop menu. Query and delete read the filter fields when clicked and run
 * foreground tasks. Editing an entity runs a background task. Selection changes, check-box clicks
 * and every state change call refreshViewState, which keeps the enabled flags, the description
 * area and the "all" boxes consistent. A data-release change closes the window when the next
 * release denies viewing the report list.
 */
package selveria.cfmu.chmi.controller.env.process.report;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.access.EnvProcessAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.model.ListEntryModel;
import selveria.cfmu.chmi.controller.env.process.util.MnemonicAction;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.domain.env.DataReleaseKindHelper;
import selveria.cfmu.chmi.domain.env.DataReleaseTypeHelper;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.process.report.DeleteReportTask;
import selveria.cfmu.chmi.task.env.process.report.DisplayReportListTask;
import selveria.cfmu.chmi.task.env.process.report.EditValidationEntityTask;
import selveria.cfmu.chmi.view.env.process.report.ReportListPanel;
import selveria.cfmu.cua.domain.env.process.ListEntry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>
 * Implements a controller to display a list of report.<br />
 * Keep a reference to the
 * {@link selveria.cfmu.chmi.view.env.process.report.ReportListPanel}.
 * </p>
 */
public class ReportListQueryControllerImpl extends
	AbstractUIController<ReportListQueryControllerStub> implements ReportListQueryController
{
    /**
     * The view.
     */
    private ReportListPanel view;

    /**
     * The access manager to check rights.
     */
    private EnvProcessAccessManager envProcessMgr;

    /**
     * The access manager to check rights.
     */
    private EnvAccessManager envMgr;

    /**
     * The list of actions.
     */
    private List<Action> actions;

    /**
     * The query action.
     */
    private Action queryAction;

    /**
     * The clear action.
     */
    private Action clearAction;

    /**
     * The delete action.
     */
    private Action deleteAction;

    /**
     * The close action.
     */
    private Action closeAction;

    /**
     * The edit affected environment entity action.
     */
    private Action editAffectedEntity;

    /**
     * The edit causing environment entity action.
     */
    private Action editCausingEntity;

    /**
     * The report list model.
     */
    private ListEntryModel model;

    /**
     * The usage context.
     */
    private UsageContext context;

    /**
     * The list model listener.
     */
    private ListSelectionListener listSelectionListener;

    /**
     * The all affected type check-box listener.
     */
    private ActionListener allAffCbActionListener;

    /**
     * The all causing type check-box listener.
     */
    private ActionListener allCauCbActionListener;

    /**
     * The action listener of each check-box.
     */
    private ActionListener refreshActionListener;
    
    /**
     * The Name
     */
    private String name = "Report List";

    /**
     * Default constructor.
     */
    public ReportListQueryControllerImpl()
    {
	// The context is created first because both access managers are obtained with it.
	this.context = new UsageContext(EnvProcessContext.EnvProcess);
	view = new ReportListPanel();
	envProcessMgr = ChmiControllerAccess.getChmiControllerImplInstance()
		.getEnvProcessApplication().getAccessManager(this.context);
	envMgr = ChmiControllerAccess.getChmiControllerImplInstance()
		.getEnvApplication().getAccessManager(this.context);
	this.context.append(EnvProcessContext.Report).append(
		EnvProcessContext.List);

	// The constructor needs a current data release, and that release needs an MDR, because the
	// title is built from both.
	ChmiDataRelease dr = ChmiControllerAccess.getChmiControllerImplInstance()
				.getCurrentDataRelease();
	String drType = DataReleaseKindHelper.getDescription( dr.getKind() );
	String releaseStatus = DataReleaseTypeHelper.getDescription( dr.getMdr().getReleaseStatus() );
		
	// The title has the form "Report List : <kind description> - <release status description>",
	// and getName returns it unchanged.
	name += " : " + drType + " - " + releaseStatus;
	
	// initViewProperties must run before initActionList, because it creates the query, clear and
	// delete actions that the list collects; reversed, the list would hold nulls.
	initViewProperties();
	initActionList();
    }

    /**
     * This method initializes the view properties.
     */
    private void initViewProperties()
    {
	// The model wraps the panel's table. Multiple-interval selection lets delete work on several
	// rows at once, while the edit actions require exactly one selected row.
	model = new ListEntryModel(view.getListTable());
	model.getTable().getSelectionModel().setSelectionMode(
		ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	// Any change of selection recomputes the description text and the enabled state of the
	// actions.
	listSelectionListener = new ListSelectionListener()
	{
	    public void valueChanged(ListSelectionEvent event)
	    {
		refreshViewState();
	    }
	};
	model.getTable().getSelectionModel().addListSelectionListener(
		listSelectionListener);
	queryAction = new MnemonicAction("Query", 'Q')
	{
	    private static final long serialVersionUID = 8551382751979375880L;

	    public void actionPerformed(ActionEvent e)
	    {
		ChmiDataRelease currentDr = ChmiAccess.getChmiControllerInstance()
			.getCurrentDataRelease();
		// The filter values are read at click time, so the query uses whatever is typed and
		// checked at that moment.
		final DisplayReportListTask task = new DisplayReportListTask(
			context, currentDr, view.getUserIdField().getText(),
			view.getDmrField().getText(), view.getSelectedAffectedTypes(),
			view.getSelectedCausingTypes());
		launchForegroundTask(task);
	    }
	};
	this.view.getQueryButton().setAction(queryAction);
	clearAction = new AbstractAction("Clear")
	{
	    private static final long serialVersionUID = 2837971100720804293L;

	    public void actionPerformed(ActionEvent e)
	    {
		// setSelected does not fire action events, so clearing the boxes here does not trigger the
		// refresh listeners.
		view.getUserIdField().setText("");
		view.getDmrField().setText("");
		view.getAllAffCheckBox().setSelected(false);

		for ( JCheckBox cBox : view.getAffCheckboxList() ) 
		{
			cBox.setSelected(false);
		}		
		view.getAllCauCheckBox().setSelected(false);
		for ( JCheckBox cBox : view.getCauCheckboxList() ) 
		{
			cBox.setSelected(false);
		}		
	    }
	};
	this.view.getClearButton().setAction(clearAction);
	deleteAction = new MnemonicAction("Delete", 'D')
	{
	    private static final long serialVersionUID = -8729733953340625814L;

	    public void actionPerformed(ActionEvent e)
	    {
		ChmiDataRelease currentDr = ChmiAccess.getChmiControllerInstance()
			.getCurrentDataRelease();
		List<ListEntry> selectedEntries = model.getSelection();
		// With no row selected, the delete action does nothing.
		if (selectedEntries.size() > 0)
		{
		    // The delete task receives the current filter values together with the selected rows.
		    DeleteReportTask task = new DeleteReportTask(context.append(EnvProcessContext.Delete),
			    selectedEntries, currentDr, view.getUserIdField()
				    .getText(), view.getDmrField().getText(),
			    view.getSelectedAffectedTypes(), view
				    .getSelectedCausingTypes());
		    launchForegroundTask(task);
		}
	    }
	};
	this.view.getDeleteButton().setAction(deleteAction);
	closeAction = new AbstractAction("Close")
	{
	    private static final long serialVersionUID = 8812140323696755608L;

	    public void actionPerformed(ActionEvent e)
	    {
		// The window closes only when the shutdown preparation reports SUCCESS; any other status
		// leaves it open.
		prepareShutdown(new IProcedureStatusListener()
		{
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
	this.view.getCloseButton().setAction(closeAction);
	// Clicking the "all affected" box copies its new state onto every affected-type box. The
	// refresh that follows then recomputes the "all" box from the resulting counts.
	allAffCbActionListener = new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		for ( JCheckBox cBox : view.getAffCheckboxList() ) 
		{
			cBox.setSelected( view.getAllAffCheckBox().isSelected() );
		}		
		refreshViewState();
	    }
	};
	view.getAllAffCheckBox().addActionListener( allAffCbActionListener );
	// These setSelected calls fire no action event, so the boxes start fully checked without a
	// refresh running. The same holds for the per-type boxes below.
	view.getAllAffCheckBox().setSelected(true);

	// One listener instance is shared by every affected-type and causing-type box, so a single
	// removeActionListener call per box detaches it on disposal.
	refreshActionListener = new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		refreshViewState();
	    }
	};
	for ( JCheckBox cBox : view.getAffCheckboxList() ) 
	{
		cBox.addActionListener( refreshActionListener );
		cBox.setSelected( true );
	}		
	
	allCauCbActionListener = new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		for ( JCheckBox cBox : view.getCauCheckboxList() ) 
		{
			cBox.setSelected( view.getAllCauCheckBox().isSelected() );
		}		
		refreshViewState();
	    }
	};
	view.getAllCauCheckBox().addActionListener( allCauCbActionListener );
	view.getAllCauCheckBox().setSelected(true);

	for ( JCheckBox cBox : view.getCauCheckboxList() ) 
	{
		cBox.addActionListener( refreshActionListener );
		cBox.setSelected( true );
	}		
	
	view.getAllAffCheckBox().setSelected(true);
	editAffectedEntity = new AbstractAction("Edit Affected Env Id")
	{
	    private static final long serialVersionUID = 1349132274690994913L;

	    public void actionPerformed(ActionEvent e)
	    {
		// The affected entity is edited only when exactly one row is selected, using that row's
		// affected uid, type and bid.
		if (model.getSelection().size() == 1)
		{
		    ListEntry entry = model.getSelection().get(0);
		    EnvApplicationControllerStub envCtrl = ChmiControllerAccess.
		    	getChmiControllerImplInstance().getEnvApplication();
		    launchBackgroundTask(new EditValidationEntityTask(context.append(EnvProcessContext.EditAffectedEntity),
			    envCtrl, entry.getAffectedEnvDataUid(), entry.getAffectedEnvDataType(),
			    entry.getAffectedEnvDataBid() ));
		}
	    }
	};
	editCausingEntity = new AbstractAction("Edit Causing Env Id")
	{
	    private static final long serialVersionUID = 7887230654283191360L;

	    public void actionPerformed(ActionEvent e)
	    {
		// This mirrors the affected-entity edit, but uses the causing uid, type and bid and
		// appends the EditCausingEntity context.
		if (model.getSelection().size() == 1)
		{
		    ListEntry entry = model.getSelection().get(0);
		    EnvApplicationControllerStub envCtrl = ChmiControllerAccess.
		    	getChmiControllerImplInstance().getEnvApplication();
		    launchBackgroundTask(new EditValidationEntityTask(context.append(EnvProcessContext.EditCausingEntity),
			    envCtrl, entry.getCausingEnvDataUid(), entry.getCausingEnvDataType(),
			    entry.getCausingEnvDataBid() ));
		}
	    }
	};
	// The description area is only display space for the selected row's description, filled by
	// refreshViewState.
	view.getDescriptionArea().setEditable(false);
	// Delete and both edit actions appear in the table's popup menu. Close is reachable only
	// through its button.
	registerPopupActionForComponent(deleteAction, model.getTable());
	registerPopupActionForComponent(editAffectedEntity, model.getTable(), false);
	registerPopupActionForComponent(editCausingEntity, model.getTable(), false);
    }

    /**
     * This method initializes the action list.
     */
    private void initActionList()
    {
	// Only query, clear and delete are tagged for the desktop menu; close and the two edit actions
	// are not in this list.
	actions = new ArrayList<Action>();
	actions.add(queryAction);
	actions.add(clearAction);
	actions.add(deleteAction);
	for (Action action : actions)
	{
	    action.putValue("Desktop Menu", DesktopMenu.ACTION);
	    action.putValue("Action Publication Destination",
		    ActionPublicationDestination.MENU);
	}
    }

    /**
     * ${@inheritDoc}.
     */
    public JComponent getView()
    {
	return view;
    }

    /**
     * ${@inheritDoc}.
     */
    @Override
    protected void stateChanged(UIControllerState previousUIState,
	    UIControllerState newUIState, ControllerState previousState,
	    ControllerState newState)
    {
	// The frame is opened only on the transition NEW to RUNNING, titled with getName and given the
	// menu actions.
	if (previousState == ControllerState.NEW
		&& newState == ControllerState.RUNNING)
	{
	    launchInFrame(WorkspaceComponentOwner.ENV_PROCESS );
	    getFrameAdapter().setTitle( getName() );
	    getFrameAdapter().setResizable(true);
	    getFrameAdapter().setVisible(true);
	    getFrameAdapter().setActions(actions);

	}
	else if (newState == ControllerState.DISPOSED)
	{
	    model.getTable().getSelectionModel().removeListSelectionListener(
		    listSelectionListener);
	    view.getCloseButton().setAction(null);
	    view.getDeleteButton().setAction(null);
	    view.getQueryButton().setAction(null);
	    view.getClearButton().setAction(null);
	    view.getAllAffCheckBox().removeActionListener( allAffCbActionListener );
	    for ( JCheckBox cBox : view.getAffCheckboxList() ) 
	    {
	    	cBox.removeActionListener( refreshActionListener );
	    }		
		view.getAllCauCheckBox().removeActionListener( allCauCbActionListener );
		for ( JCheckBox cBox : view.getCauCheckboxList() ) 
		{
			cBox.removeActionListener( refreshActionListener );
		}		
	}
	// This runs on every state change. It does nothing while no frame adapter exists.
	refreshViewState();
    }

    /**
     * ${@inheritDoc}.
     */
    public void doPrepareDRChange(ChmiDataRelease currentDr,
	    ChmiDataRelease nextDr)
    {
	// When the next release still allows viewing the report list, the window stays open and
	// preparation succeeds at once.
	if (!envProcessMgr.hasAccessToViewReportList(nextDr))
	{
	    // Otherwise the window tries to shut down. SUCCESS is reported before shutdown, and any
	    // other status is passed on unchanged, leaving the window open.
	    prepareShutdown(new IProcedureStatusListener()
	    {
		public void procedureCompleted(ProcedureStatus status)
		{
		    if (status == ProcedureStatus.SUCCESS)
		    {
			notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
			shutdown();
		    }
		    else
		    {
			notifyDRChangePreparationStatus(status);
		    }
		}
	    });
	}
	else
	{
	    notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
	}
    }

    /**
     * ${@inheritDoc}.
     */
    public String getName()
    {
	return name;
    }

    /**
     * Refresh the states of all potentially enablable/disablable component.
     */
    private void refreshViewState()
    {
	// While the controller is not active, the frame shows a waiting state and query and delete are
	// disabled.
	boolean active = isActive();
	if (getFrameAdapter() != null)
	{
	    getFrameAdapter().setWaiting(!active);

	    if (model.getSelection().size() == 1)
	    {
		ListEntry entry = model.getSelection().get(0);
		view.getDescriptionArea().setText(entry.getDescription());
	    }
	    else
	    {
		view.getDescriptionArea().setText("");
	    }
	    // Each "all" box is derived from counts. For example, with 3 of 4 affected types selected
	    // the box is cleared, and with 4 of 4 it is checked. This also covers single-box clicks,
	    // because those never update the "all" box themselves.
	    boolean allAffTypesSelected = view.getSelectedAffectedTypes().size() == view.getAffCheckboxList().size();
	    view.getAllAffCheckBox().setSelected(allAffTypesSelected);
	    boolean allCauTypesSelected = view.getSelectedCausingTypes().size() == view.getCauCheckboxList().size();
	    view.getAllCauCheckBox().setSelected(allCauTypesSelected);
	    // Query needs at least one affected or causing type. For example, 0 affected and 2 causing
	    // types enables it, but 0 and 0 disables it.
	    queryAction.setEnabled(active && ( view.getSelectedAffectedTypes().size() != 0 || 
	    		view.getSelectedCausingTypes().size() != 0) );
	    deleteAction.setEnabled(active && model.getSelection().size() > 0);
	    
	    ChmiDataRelease dr = ChmiAccess.getChmiControllerInstance().
	    getCurrentDataRelease();
	    // The edit actions ignore isActive; they depend only on the update right for the current
	    // release and on exactly one selected row.
	    editAffectedEntity.setEnabled(envMgr.hasAccessToUpdate(dr) && 
		    model.getSelection().size() == 1);
	    editCausingEntity.setEnabled(envMgr.hasAccessToUpdate(dr) && 
		    model.getSelection().size() == 1);
	    if (model.getSelection().size() == 1)
	    {
		ListEntry entry = model.getSelection().get(0);
		// With one row selected, the labels carry that row's bids, for example "Edit Affected Env
		// Id " followed by the affected bid. Otherwise the plain labels are restored.
		editAffectedEntity.putValue(Action.NAME, "Edit Affected Env Id "+entry.getAffectedEnvDataBid());
		editCausingEntity.putValue(Action.NAME, "Edit Causing Env Id "+entry.getCausingEnvDataBid());
	    }
	    else
	    {
		editAffectedEntity.putValue(Action.NAME, "Edit Affected Env Id");
		editCausingEntity.putValue(Action.NAME, "Edit Causing Env Id");
	    }
	}
    }

    /**
     * ${@inheritDoc}.
     */
    public void setReportList(List<ListEntry> reportList)
    {
	// Only the table rows are replaced; the filter fields and check-boxes keep their current
	// values.
	model.setContent(reportList);
    }
}
