/*
 * Shows the detail text of one job in a framed, read-only styled text panel, with print, export,
 * refresh and close actions. When the controller moves from NEW to RUNNING, stateChanged opens the
 * frame and launches a DisplayJobDetailTask for the current data release. displayDetails receives
 * the detail text, keeps it in jobDetail and renders it line by line, colouring the WARNING:,
 * ERROR:, FATAL: and Summary: markers. export and doPrint both read that stored text, so they
 * produce output only after displayDetails has run. Refresh launches the task again, and close or
 * a data release change goes through prepareShutdown.
 */
package selveria.cfmu.chmi.controller.env.process.common;

import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvProcessContext;
import selveria.cfmu.chmi.controller.env.process.util.MnemonicAction;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.desktop.action.ChmiPrintAction;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.task.env.process.common.DisplayJobDetailTask;
import selveria.cfmu.chmi.view.CHMIOptionPane;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.env.process.common.JobDetailPanel;
import selveria.cfmu.cua.domain.env.process.Job;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ShowJobDetailControllerImpl extends
        AbstractUIController<ShowJobDetailControllerStub> implements
        ShowJobDetailController {
    /**
     * Marker strings searched for in each detail line; displayDetails and applyColorToPatterns
     * both use them, so a change here changes which lines get coloured.
     */
    private static final String WARNING = "WARNING:";
    private static final String ERROR = "ERROR:";
    private static final String FATAL = "FATAL:";
    private static final String SUMMARY = "Summary:";
    /**
     * Frame title; the constructor appends the job id when a job is given, e.g. "Job Detail for
     * Job 42" for id 42.
     */
    private String name = "Job Detail";
    private JobDetailPanel view;
    private List<Action> actions;
    private Job job;
    
    /**
     * The constructor always replaces this initial value with the caller's context extended by
     * ShowJob.
     */
    private UsageContext context = new UsageContext(
            EnvProcessContext.EnvProcess);
    private Action printAction;
    private Action exportAction;
    private Action refreshAction;
    private Action closeAction;
    /**
     * Raw detail text last passed to displayDetails; export writes it and doPrint prints it, so
     * both see the text of the latest display.
     */
    private String jobDetail;
    
    /**
     * The view must exist before initViewProperties, which binds actions to its buttons, and
     * initViewProperties must run before initActionList, which adds those actions to the list
     * created there.
     */
    public ShowJobDetailControllerImpl(UsageContext baseContext, Job job) {
        this.context = baseContext.append(EnvProcessContext.ShowJob);
        this.job = job;
        this.view = new JobDetailPanel();        
        if (job != null) {
            this.name = name + " for Job " + job.getJobId();
        }
        initViewProperties();
        initActionList();
    }
    
    /**
     * Creates the action list and the four actions, binds each to its button in the panel, and
     * makes the detail area read-only but focusable so its text can still be selected and its
     * popup menu reached.
     */
    private void initViewProperties() {
        this.actions = new ArrayList<Action>();
        this.view.getDetailArea().setEditable(false);
        this.view.getDetailArea().setFocusable(true);
        this.printAction = new ChmiPrintAction() {
            private static final long serialVersionUID = -8770479626599811361L;

            public void actionPerformed(ActionEvent e) {                
                // Prints the stored jobDetail under a title built from the job id; the lines
                // themselves are emitted through doPrint.
                print("-screen", "Detail for job "+job.getJobId(), 0 , null, false);
            }
        };                
        this.view.getPrintButton().setAction(printAction);
        
        this.exportAction = new ShowJobDetailControllerImpl.ExportAction();
        this.view.getExportButton().setAction(exportAction);        
        
        this.refreshAction = new ShowJobDetailControllerImpl.RefreshAction();
        this.view.getRefreshButton().setAction(refreshAction);           
        
        this.closeAction = new ShowJobDetailControllerImpl.CloseAction();
        this.view.getCloseButton().setAction(closeAction);        
        
        //Popup menu action for the detail area
        registerPopupActionForComponent(printAction, this.view.getDetailArea(), true);        
    }
    
    /**
     * Only print, export and refresh are listed; stateChanged publishes this list to the frame, so
     * close reaches the user only through its button.
     */
    protected void initActionList() {              
        this.actions.add(printAction);
        this.actions.add(exportAction);               
        this.actions.add(refreshAction);
    }
    
    
    public JComponent getView() {
        return this.view;
    }
    
    
    /**
     * Runs on every controller state transition and always ends with refreshViewState, so the
     * enabled state of the actions follows each transition.
     */
    protected void stateChanged(UIControllerState previousUIState,
            UIControllerState newUIState, ControllerState previousState,
            ControllerState newState) {
        if (previousState == ControllerState.NEW
                && newState == ControllerState.RUNNING) {
            // The frame must be launched before getFrameAdapter is used; the calls that follow set
            // its title, size handling, visibility and published actions, then start loading the
            // detail.
            launchInFrame(WorkspaceComponentOwner.ENV_PROCESS);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(true);
            getFrameAdapter().setVisible(true);                       
            getFrameAdapter().setActions(actions);
            launchJobDetailView();
            
        } else if (newState == ControllerState.DISPOSED) {
            //Clean actions
            this.view.getPrintButton().setAction(null);
            // On disposal the print, refresh and close button actions are detached from the view.
            this.view.getRefreshButton().setAction(null);
            this.view.getCloseButton().setAction(null);            
        }
        refreshViewState(); 
    
    }
 
    /**
     * On a data release change, the window asks to shut down. If that succeeds, success is
     * reported and the controller shuts down; any other status is passed on unchanged and the
     * window stays open.
     */
    public void doPrepareDRChange(ChmiDataRelease currentDr,
            ChmiDataRelease nextDr) {
        prepareShutdown(new IProcedureStatusListener() {
            public void procedureCompleted(ProcedureStatus status) {
                if (status == ProcedureStatus.SUCCESS) {
                    notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
                    shutdown();
                } else {
                    notifyDRChangePreparationStatus(status);
                }
            }
        });
    }
    
    /**
     * Reads the current data release on every call, so a refresh after a release change loads the
     * detail for the new release; the task is started as a foreground task.
     */
    private void launchJobDetailView() {
        ChmiDataRelease dr = ChmiControllerAccess
                .getChmiControllerImplInstance().getCurrentDataRelease();
        DisplayJobDetailTask task = new DisplayJobDetailTask(this.context
                .append(EnvProcessContext.Display), dr, job);
        launchForegroundTask(task);
    }    
        
    /**
     * Exports the job detail to a text file chosen by the user
     */
    private void export() {
        final String EXPORT_EXTENSION = ".txt";
        final String DEFAULT_EXPORT_FILE = "job_detail.txt";

        // Directories pass the filter so the user can navigate. Files pass only if their path ends
        // with ".txt" (case-sensitive). The accept-all filter stays available, and no extension is
        // added to the chosen name.
        JFileChooser chooser = new JFileChooser();
        chooser.setAcceptAllFileFilterUsed(true);
        chooser.setFileFilter(new FileFilter() {
            public boolean accept(File f) {
                if (f.isDirectory()) {
                    return true;
                }
                if (!f.getAbsolutePath().endsWith(EXPORT_EXTENSION)) {
                    return false;
                }
                return true;
            }

            public String getDescription() {
                return "Text (*" + EXPORT_EXTENSION + ")";
            }
        });

        chooser.setSelectedFile(new File(DEFAULT_EXPORT_FILE));

        // Loops until an export succeeds or the dialog is cancelled. Declining to overwrite, or
        // any write failure, shows the save dialog again with the last selection.
        boolean exportComplete = false;
        while (!exportComplete) {
            if (chooser.showSaveDialog(DesktopManager.getInstance()
                    .getDesktopFrame()) == JFileChooser.APPROVE_OPTION) {
                File exportFile = chooser.getSelectedFile();

                // Wants to overwrite an existing file?
                int confirm = 0;
                if (exportFile.exists()) {
                    confirm = JOptionPane
                            .showConfirmDialog(DesktopManager.getInstance()
                                    .getDesktopFrame(),
                                    "Do you want to replace the existing "
                                            + exportFile, "Export",
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE);
                }
                if (confirm == 0) {
                    FileOutputStream fos = null;

                    try {
                        fos = new FileOutputStream(exportFile);

                        // Writes in ISO-8859-1, where characters that encoding cannot represent
                        // are replaced by the writer rather than failing.
                        BufferedWriter bw = new BufferedWriter(
                                new OutputStreamWriter(fos, "8859_1"));

                        bw.write(jobDetail);

                        bw.flush();
                        // Closing the writer also closes fos; the finally block closes fos again,
                        // which covers failures thrown before this line.
                        bw.close();
                             

                        CHMIOptionPane
                                .showMessageDialog(
                                        getView(), 
                                        null,
                                        "Job detail has been successfully exported.",                                        
                                        "Export job detail to file",
                                        JOptionPane.INFORMATION_MESSAGE);
                        exportComplete = true;
                    } catch (FileNotFoundException fnfE) {
                        CHMIOptionPane
                                .showMessageDialog(
                                        getView(),
                                        "Error creating file. "
                                        + "Verify if the file is opened by another application.", 
                                        "Job detail NOT exported.", "Export job detail to file",
                                        JOptionPane.ERROR_MESSAGE);
                    } catch (IOException ioe) {
                        CHMIOptionPane
                                .showMessageDialog(
                                        getView(), 
                                        "Error exporting job detail", 
                                        "Job detail NOT exported.",
                                        "Export job detail to file",
                                        JOptionPane.ERROR_MESSAGE);
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ioe) {
                                LoggerAccess.getLogger().log(ioe);
                            }
                            fos = null;
                        }
                    }
                }
                else {
                    exportComplete = false;
                }
            } else {
                exportComplete = true;
            }
           
        }
    }

    /**
     * Keeps the raw text for export and printing, clears the area, then appends each line with its
     * styles. The first line and any line containing a tab are set bold, but lines containing a
     * marker go through applyColorToPatterns, which sets its own Bold values and so overrides
     * this. Any exception, including a BadLocationException from the document, is logged and ends
     * the rendering, leaving the lines inserted so far.
     */
    public void displayDetails(String detail) {
        this.jobDetail = detail;
        BufferedReader htmlDetailReader = new BufferedReader(new StringReader(detail));
        String line = null;
        int lineNumber = 0;
        // One attribute set is shared by all inserts and changed before each one. Every branch
        // sets Foreground and Bold again, so no style carries over from the previous line.
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        attributes.addAttribute(StyleConstants.FontFamily, "tahoma");
        attributes.addAttribute(StyleConstants.FontSize, new Integer(11));
        
        view.getDetailArea().setText("");
        StyledDocument doc = view.getDetailArea().getStyledDocument();
        
        try {                            
            while ((line = htmlDetailReader.readLine()) != null) {
                //Highlight the text
                if (lineNumber == 0 || (line.contains("\t"))) {
                    attributes.addAttribute(StyleConstants.Bold, Boolean.TRUE);
                } else {
                    attributes.addAttribute(StyleConstants.Bold, Boolean.FALSE);
                }
                // Highlight warnings and errors
                if (line.indexOf(WARNING) > -1 || line.indexOf(ERROR) > -1
                        || line.indexOf(FATAL) > -1
                        || line.indexOf(SUMMARY) > -1) {
                    applyColorToPatterns(line + "\n", doc, attributes);
                } else {
                    attributes.addAttribute(StyleConstants.Foreground,
                            java.awt.Color.BLACK);
                    // readLine strips line terminators, so "\n" is added back to keep one document
                    // line per detail line.
                    doc.insertString(doc.getLength(), line
                            + "\n", attributes);
                }
                lineNumber++;
            }
            htmlDetailReader.close();
        } catch (Exception e) {
            LoggerAccess.getLogger().log("Unexpected Exception", e);
        }
        
        // Moves keyboard focus to the refresh button once the text is shown.
        this.view.getRefreshButton().grabFocus();
    }
    /**
     * A utility that accepts a string and a document as input and inserts the
     * text into the document at the end. The inserted text is parsed to insert
     * the correct colour of the text when there is a warning/error message in
     * the line
     * 
     */
    private static void applyColorToPatterns(String line, StyledDocument doc,
            SimpleAttributeSet attr) throws BadLocationException {
        // Walks the line from fromIndex, each time finding the nearest marker. The text before the
        // marker is inserted in plain black, the marker in its own style, and then the search
        // continues after the marker. For example, with "a ERROR: b WARNING: c\n", ERROR: at index
        // 2 is nearest, so "a " and a red "ERROR:" are inserted and fromIndex becomes 8. Next,
        // "WARNING:" at 11 gives " b " plus the orange marker, with fromIndex 19. Then no marker
        // is found, and the tail " c\n" is inserted black.
        int fromIndex = 0;
        // matchIndex points to the place in the line string where the
        // nearest search token (WARNING, ERROR, FATAL, SUMMARY) starts
        int matchIndex = -1;
        int patternType = -1;
        final int PATTERN_WARNING = 1;
        final int PATTERN_ERROR = 2;
        final int PATTERN_FATAL = 3;
        final int PATTERN_SUMMARY = 4;

        do {
            int warningIndex = line.indexOf(WARNING, fromIndex); // warning
            // start of
            // index
            int errorIndex = line.indexOf(ERROR, fromIndex); // error start of
            // index
            int fatalIndex = line.indexOf(FATAL, fromIndex);
            int summaryIndex = line.indexOf(SUMMARY, fromIndex);
            String pattern = null;
            // Missing markers are mapped to Integer.MAX_VALUE so that the strict "less than all
            // others" comparisons below pick the nearest found marker. The four markers start with
            // different letters, so two found markers can never tie at one index.
            if (warningIndex < 0) {
                warningIndex = Integer.MAX_VALUE;
            }
            if (errorIndex < 0) {
                errorIndex = Integer.MAX_VALUE;
            }

            if (fatalIndex < 0) {
                fatalIndex = Integer.MAX_VALUE;
            }
            if (summaryIndex < 0) {
                summaryIndex = Integer.MAX_VALUE;
            }

            if (warningIndex < errorIndex && warningIndex < fatalIndex
                    && warningIndex < summaryIndex) {
                matchIndex = warningIndex;
                patternType = PATTERN_WARNING;
                pattern = "WARNING:";
            } else if (errorIndex < warningIndex && errorIndex < fatalIndex
                    && errorIndex < summaryIndex) {
                matchIndex = errorIndex;
                patternType = PATTERN_ERROR;
                pattern = "ERROR:";
            } else if (fatalIndex < errorIndex && fatalIndex < warningIndex
                    && fatalIndex < summaryIndex) {
                matchIndex = fatalIndex;
                patternType = PATTERN_FATAL;
                pattern = "FATAL:";
            } else if (summaryIndex < errorIndex && summaryIndex < warningIndex
                    && summaryIndex < fatalIndex) {
                matchIndex = summaryIndex;
                patternType = PATTERN_SUMMARY;
                pattern = "Summary:";
            } else {
                matchIndex = -1;
            }

            /*
             * Got the matchIndex; insert the text before the match in plain
             * black, then the pattern itself in its own colour.
             */
            if (matchIndex != -1) {
                // First, update the document with the plain text.
                attr.addAttribute(StyleConstants.Foreground,
                        java.awt.Color.BLACK);
                attr.addAttribute(StyleConstants.Bold, Boolean.FALSE);
                doc.insertString(doc.getLength(), line.substring(fromIndex,
                        matchIndex), attr);
                // Also, print the pattern with its color
                if (patternType == PATTERN_WARNING) {
                    // Warnings are orange, errors plain red, fatal markers bold red, and Summary:
                    // bold black; only the marker text gets these styles.
                    attr.addAttribute(StyleConstants.Foreground, new Color(255,
                            150, 0));
                    attr.addAttribute(StyleConstants.Bold, Boolean.FALSE);
                } else if (patternType == PATTERN_ERROR) {
                    attr.addAttribute(StyleConstants.Foreground, Color.RED);
                    attr.addAttribute(StyleConstants.Bold, Boolean.FALSE);
                } else if (patternType == PATTERN_FATAL) {
                    attr.addAttribute(StyleConstants.Foreground, Color.RED);
                    attr.addAttribute(StyleConstants.Bold, Boolean.TRUE);
                } else if (patternType == PATTERN_SUMMARY) {
                    attr.addAttribute(StyleConstants.Foreground,
                            java.awt.Color.BLACK);
                    attr.addAttribute(StyleConstants.Bold, Boolean.TRUE);
                }
                doc.insertString(doc.getLength(), pattern, attr);
                // Skips past the marker so that the next search cannot find the same occurrence
                // again.
                fromIndex = matchIndex + pattern.length();
            }
        } while (matchIndex != -1);
        // The caller always passes a line ending in "\n", which no marker contains, so this check
        // is always true there and the newline is always emitted in plain black.
        if (fromIndex < line.length()) {
            attr.addAttribute(StyleConstants.Foreground, java.awt.Color.BLACK);
            attr.addAttribute(StyleConstants.Bold, Boolean.FALSE);
            doc.insertString(doc.getLength(), line.substring(fromIndex), attr);
        }
    }
    
    /**
     * Starts with a blank line, then prints each stored detail line followed by a new line, so the
     * printout keeps the screen's line breaks without any colouring.
     */
    protected void doPrint(IPrintService printService) {        
        printService.newLine();
        BufferedReader jobDetailReader = new BufferedReader(new StringReader(jobDetail));
        String line = null;
        
        try {                            
            while ((line = jobDetailReader.readLine()) != null) {                        
                printService.print(line);    
                printService.newLine();
            }
            jobDetailReader.close();
        } catch (IOException e) {
            LoggerAccess.getLogger().log("Unexpected Exception", e);
        }                
    }
    public String getName() {                
        return name;        
    }
    
    /**
     * The frame adapter exists only after launchInFrame, so this does nothing for earlier state
     * changes. While the controller is inactive the frame shows waiting and the print, export and
     * refresh actions are disabled; close stays enabled.
     */
    protected void refreshViewState() {  
        boolean active = isActive();        
        if (getFrameAdapter() != null) {
            getFrameAdapter().setWaiting(!active);                         
            printAction.setEnabled(active);            
            exportAction.setEnabled(active);
            refreshAction.setEnabled(active);
        }        
    }
        
    /**
     * Published on the menu and toolbar with mnemonic R; reloads the detail by launching the
     * display task again.
     */
    private final class RefreshAction extends MnemonicAction {
        private static final long serialVersionUID = 897540069840553076L;

        public RefreshAction() {
            super("Refresh", 'R');
            putValue(Action.SMALL_ICON, ChmiIconManager
                    .getIcon("/selveria/cfmu/chmi/view/icon/refresh.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        public void actionPerformed(ActionEvent e) {
            launchJobDetailView();
        }
    }   
    
    /**
     * Published on the menu and toolbar with mnemonic E; runs the interactive export of the stored
     * detail text.
     */
    private final class ExportAction extends MnemonicAction {
        private static final long serialVersionUID = -8310903651910562646L;

        public ExportAction() {
            super("Export...", 'E');
            putValue(Action.SMALL_ICON, ChmiIconManager
                    .getIcon("/selveria/cfmu/chmi/view/icon/export.gif"));
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        public void actionPerformed(ActionEvent e) {
            export();
        }
    }    
    
    private final class CloseAction extends AbstractAction {
        private static final long serialVersionUID = 3978750467567087895L;

        public CloseAction() {
            super("Close");
            putValue("Desktop Menu", DesktopMenu.ACTION);
            putValue("Action Publication Destination",
                    ActionPublicationDestination.MENU_AND_TOOLBAR);
        }

        /**
         * Shuts down only after prepareShutdown reports SUCCESS; any other status leaves the
         * window open with no further action.
         */
        public void actionPerformed(ActionEvent e) {
            prepareShutdown(new IProcedureStatusListener() {
                public void procedureCompleted(ProcedureStatus status) {
                    if (status == ProcedureStatus.SUCCESS) {
                        shutdown();
                    }
                }
            });
        }
    }        
    
}
