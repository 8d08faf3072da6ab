/*
 * Shows the text lines from an environment validation run in a read-only HTML pane with Print and
 * Close buttons. The constructor builds the panel and actions and stores the result lines. The
 * window opens and the lines are rendered when the controller first goes from NEW to RUNNING. The
 * same stored lines feed displayResults, which turns them into bold HTML and colours severity
 * keywords, and doPrint, which sends them unformatted to the print service. Any data release
 * change closes the window.
 */
package selveria.cfmu.chmi.controller.env.process.env;

import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.desktop.action.ChmiPrintAction;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.process.env.ValidationServiceResultsPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Concrete implementation of the controller interface, responsible for updating
 * the Validation Services Result GUI.
 */
public class ValidationResultsControllerImpl extends AbstractUIController<ValidationResultsControllerStub>
implements ValidationResultsController {

    /** The name of the Validation Results Controller */
    private String name = "Validation Service Results";

    /** The validation services result viewer GUI */
    private ValidationServiceResultsPanel view;

    /** The list of Validation Services Actions */
    private List<Action> actions;

    /** The Print Action */
    private Action printAction;

    /** The Close Action */
    private Action closeAction;

    /** The Usage Context of ValidationResultsControllerImpl */
    private UsageContext context =  new UsageContext(EnvProcessContext.EnvProcess);

    /** The Validation Results */
    List<String> validationResult;

    /**
     * Default constructor for {@code ValidationResultsControllerImpl} instances
     * @param validationResult the Validation Services results
     */
    public ValidationResultsControllerImpl(List<String> validationResult) {
        super();
        this.view = new ValidationServiceResultsPanel();
        this.validationResult = validationResult;
        context.append(EnvProcessContext.Validation).append(EnvProcessContext.Results);
        // initViewProperties creates the actions list and printAction, so it must run before
        // initActionList, which adds to that list; in the reverse order, the add would hit a null
        // list.
        this.initViewProperties();
        this.initActionList();
    }

    /**
     * initialing the properties of the view
     */
    private void initViewProperties() {
        this.actions = new ArrayList<Action>();

        this.printAction = new ChmiPrintAction() {
            private static final long serialVersionUID = -7177370493216795991L;
            @Override
            public void actionPerformed(ActionEvent e) {
                print("-screen", "Validation Service Results", 0, null, false);
            }
        };
        // The print button follows printAction's text and enabled state.
        this.view.getPrintButton().setAction(this.printAction);

        this.closeAction = new AbstractAction("Close") {
            private static final long serialVersionUID = -2398410568603392073L;
            @Override
            public void actionPerformed(ActionEvent e) {
                prepareShutdown(new IProcedureStatusListener() {
                    @Override
                    public void procedureCompleted(ProcedureStatus status) {
                        if (status == ProcedureStatus.SUCCESS) { shutdown(); }
                    }
                });
            }
        };

        this.view.getCloseButton().setAction(this.closeAction);
        // The pane is read-only but kept focusable, so it can still receive keyboard focus.
        this.view.getDetailArea().setEditable(false);
        this.view.getDetailArea().setFocusable(true);
    }

    /**
     * Initialize List of Actions
     */
    protected void initActionList() {
        // Only Print is published through setActions; Close is reachable only through its button.
        this.actions.add(this.printAction);
    }


    /**
     * @return the Validation Service Results view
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

        // The frame is opened and the results are rendered only on the first transition to
        // running; later state changes only refresh the waiting state.
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING)  {
            this.launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            this.getFrameAdapter().setTitle(this.getName());
            this.getFrameAdapter().setResizable(false);
            this.getFrameAdapter().setVisible(true);
            this.getFrameAdapter().setActions(this.actions);

            this.displayResults();
        } else if (newState == ControllerState.DISPOSED) {
            this.view.getCloseButton().setAction(null);
            this.view.getPrintButton().setAction(null);
        }
        this.refreshViewState();
    }


    /**************************************************************************
     *  => DR CHANGE MANAGEMENT
     **************************************************************************/

    /**
     * {@inheritDoc}
     */
    @Override
    public void doPrepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr) {
        // There is no access check here, so every data release change closes this window: SUCCESS
        // approves the change and shuts down; any other status is forwarded and the window stays
        // open.
        prepareShutdown(new IProcedureStatusListener() {
            @Override
            public void procedureCompleted(ProcedureStatus status) {
                if (status == ProcedureStatus.SUCCESS) {
                    notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
                    shutdown();
                } else { notifyDRChangePreparationStatus(status); }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    public String getName() { return this.name; }

    /**
     * refresh the view state by given activating status and buttons
     */
    protected void refreshViewState() {
        boolean active = this.isActive();
        // Only the waiting state is toggled, since no action here depends on activity.
        if (this.getFrameAdapter() != null) { this.getFrameAdapter().setWaiting(!active); }
    }


    /**
     * Displays the Validation Service results in the
     * Validation Service results GUI.
     */
    public void displayResults() {
        StringBuffer htmlResultsBuffer = new StringBuffer();
        // Each result line is made bold and followed by a line break; an empty list yields just
        // the body wrapper.
        for (String result : this.validationResult) {
            htmlResultsBuffer.append("<b>"+result+"</b>");
            htmlResultsBuffer.append("<br\\>");
        }
        String htmlDetail = htmlResultsBuffer.toString();
        htmlDetail = "<html><body style=\"font-family: tahoma; font-size: 11pt\">" + htmlDetail;
        htmlDetail += "</body></html>";
        // replaceAll takes a regex, but these patterns have no special characters, so they match
        // literally and wherever they occur in a line, not only at its start. For example, the
        // line ERROR: bad value stays bold, with only the ERROR: prefix coloured red.
        htmlDetail = htmlDetail.replaceAll("Summary:", "<b>Summary:</b>");
        htmlDetail = htmlDetail.replaceAll("FATAL:", "<b><font color=\"red\">FATAL:</font></b>");
        htmlDetail = htmlDetail.replaceAll("ERROR:", "<font color=\"red\">ERROR:</font>");
        htmlDetail = htmlDetail.replaceAll("WARNING:", "<font color=#FF9600>WARNING:</font>");

        // The content type must be set before setText; otherwise the string would be shown as
        // literal text instead of rendered HTML.
        this.view.getDetailArea().setContentType("text/html");
        this.view.getDetailArea().setText(htmlDetail);
        // Focus moves to the print button after the pane is filled.
        this.view.getPrintButton().grabFocus();
    }

    /**
     * Print the Validation Result
     * @param printService the print service
     */
    protected void doPrint(IPrintService printService) {
        // Printing uses the raw lines without any HTML markup: one leading blank line, then each
        // result on its own line.
        printService.newLine();
        for (String line : this.validationResult) {
            printService.print(line);
            printService.newLine();
        }
    }
}
