/*
 * Shows the environment object headers returned by a query in a sortable table inside a desktop
 * frame, with actions to plot, show details, copy identifiers, print and export to CSV. The
 * constructor builds the actions and the table model. One of the three init methods then fills the
 * table, sets the title and labels, stores the data release and registers the popup actions. When
 * the controller moves from NEW to RUNNING the frame opens with that title and the action list,
 * and every state or selection change re-evaluates which actions are enabled. Traffic volume rows
 * have extra reference location, flow and role columns, which the two generic init methods remove
 * from the view.
 */
package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.FlowRole;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.query.EnvObjectListController;
import selveria.cfmu.chmi.controller.env.query.EnvObjectListControllerStub;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.desktop.action.ChmiPrintAction;
import selveria.cfmu.chmi.domain.env.DataReleaseKindHelper;
import selveria.cfmu.chmi.domain.env.DataReleaseTypeHelper;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.task.env.common.EnvObjectListShowDetailTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.CHMIOptionPane;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.MultiStringTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.ExtraInfoExtractor;
import selveria.cfmu.chmi.view.env.query.EnvObjectListPanel;
import selveria.cfmu.chmi.view.env.query.VsListPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableColumn;

public class EnvObjectListControllerImpl extends AbstractUIController<EnvObjectListControllerStub>
        implements EnvObjectListController {
    /**
     * Default exported file name.
     */
    public static final String DEFAULT_EXPORT_FILE = "data_export.csv";

    /**
     * Exported files extension.
     */
    public static final String EXPORT_EXTENSION = ".csv";

    private EnvObjectListPanel view;
    /**
     * Frame title, empty until an init method builds it from the query; it is also the first line
     * of an export and the heading of a printout.
     */
    private String title;
    /**
     * Formats the reference date shown by the predefined query init methods as a four-digit year,
     * month and day separated by slashes.
     */
    private final EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");
    private Action showDetailsAction;
    private Action plotAction;
    private Action copyIdAction;
    private Action copyRefLocAction;
    private Action copyFlowAction;
    private Action printAction;
    private Action exportAction;
    /**
     * Table model whose six columns are computed per row in initView; rows are addressed by
     * visible index, so lookups go through getObjectAtVisibleRow to respect the current sorting.
     */
    private MultiStringTableModel<EnvObjectHeader> model;
    /**
     * Release stored by the init methods and read by the plot action to build its period; null
     * until one of them runs.
     */
    private ChmiDataRelease dataRelease;
    /**
     * Actions handed to the frame when it opens and given common menu properties in initActions;
     * the copy reference location and copy flow actions are not in it.
     */
    private List<Action> actions = new ArrayList<Action>();

    /**
     * Builds the actions first and then the view and model; the table stays empty until one of the
     * init methods supplies content.
     */
    public EnvObjectListControllerImpl(boolean extendedModel) {
        super();
        title = "";
        initActions();
        initView(extendedModel);
    }
    
    /**
     * Maps the lead selected view row to its object through the model, so sorting does not mix up
     * rows; returns null when nothing is selected. With several rows selected only the row
     * reported by getSelectedRow is used.
     */
    private EnvObjectHeader getFirstSelection() {
        int selection = view.getTable().getSelectedRow();
        return selection<0?null:model.getObjectAtVisibleRow(selection);
    }

    /**
     * Returns the key of whichever entry the map's iterator yields first; an empty map makes
     * next() throw NoSuchElementException, so callers check the size before calling.
     */
    private static EnvObjectHeader getFirstFlow(Map<EnvObjectHeader, FlowRole> flowMap) {
        return flowMap.entrySet().iterator().next().getKey();
    }

    /**
     * Role of the first entry, under the same non-empty precondition as getFirstFlow; for the
     * single-entry maps built in initTvPredefinedQueryResults this is the role of the row's only
     * flow.
     */
    private static FlowRole getFirstFlowRole(Map<EnvObjectHeader, FlowRole> flowMap) {
        return flowMap.entrySet().iterator().next().getValue();
    }

    private void initActions() {
        plotAction = new AbstractAction() {
            private static final long serialVersionUID = 7760333980298781209L;

            @Override
            public void actionPerformed(ActionEvent e) {
                // Plots from the release date of the stored data release up to
                // DateHelper.ETERNITY, so dataRelease must already be set by an init method; the
                // action is enabled only for one plottable selected row.
                Period period = new Period();
                period.setStart(dataRelease.getMdr().getReleaseId().getReleaseDate());
                period.setEnd(DateHelper.ETERNITY);
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().plot(getContext(), getFirstSelection(), dataRelease, period);
            }
        };

        plotAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK, false));
        plotAction.putValue(AbstractAction.MNEMONIC_KEY, new Integer(KeyEvent.VK_L));
        plotAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Plot (Ctrl+Alt+L)");
        plotAction.putValue(AbstractAction.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_env_plot_16.gif"));
        plotAction.putValue(AbstractAction.NAME, "Plot");
        // Added to actions so the frame receives it and the loop at the end of this method gives
        // it menu properties.
        actions.add(plotAction);

        // No name or icon is set here, so what this action shows is left to
        // AbstractShowDetailAction; the loop below still adds menu properties if it has none.
        showDetailsAction = new AbstractShowDetailAction() {
            private static final long serialVersionUID = 4371682726613872319L;

            public void actionPerformed(ActionEvent e) {
                showDetails();
            }
        };
        actions.add(showDetailsAction);
        
        copyIdAction = new AbstractAction() {
            private static final long serialVersionUID = 3511387542315843310L;

            public void actionPerformed(ActionEvent e) {
                String str = EnvObjectHeaderHelper.getBusinessId(getFirstSelection());
                // Strips a two-character prefix with its dash and a one-character suffix with its
                // dash: AB-CDEF-G (length 9, dashes at 2 and 7) becomes CDEF. Ids of five
                // characters or fewer, or without both dashes, are copied unchanged.
                if (str.length()>5 && str.charAt(2)=='-' && str.charAt(str.length()-2)=='-') {
                    str=str.substring(3, str.length()-2);
                }
                // A null owner means no callback runs when another application later takes over
                // the clipboard.
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                clipboard.setContents(new StringSelection(str), null);
            }
        };

        copyIdAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_DOWN_MASK, false));
        copyIdAction.putValue(AbstractAction.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_copy_16.gif"));
        copyIdAction.putValue(AbstractAction.MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
        copyIdAction.putValue(AbstractAction.NAME, "Copy Id");
        actions.add(copyIdAction);
        
        copyRefLocAction = new AbstractAction() {
            private static final long serialVersionUID = -1475267017422219443L;

            public void actionPerformed(ActionEvent e) {
                // Casts the selection to TrafficVolumeHeader, so it relies on being registered
                // only for traffic volume lists, as in initTvPredefinedQueryResults; the reference
                // location id is copied without the dashes shown in the table.
                String str = EnvObjectHeaderHelper.getBusinessId(((TrafficVolumeHeader)getFirstSelection()).getReferenceLocation());
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                clipboard.setContents(new StringSelection(str), null);
            }
        };

        // Unlike the actions above, this one is not added to actions, so the frame does not
        // receive it and the common-properties loop leaves it untouched.
        copyRefLocAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_DOWN_MASK, false));
        copyRefLocAction.putValue(AbstractAction.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_copy_16.gif"));
        copyRefLocAction.putValue(AbstractAction.MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
        copyRefLocAction.putValue(AbstractAction.NAME, "Copy Ref.Loc.");
                
        copyFlowAction = new AbstractAction() {
            private static final long serialVersionUID = 8396513163222905150L;

            public void actionPerformed(ActionEvent e) {
                // Copies the first flow's id only when the traffic volume has at least one flow,
                // which keeps getFirstFlow from throwing on an empty map; otherwise the clipboard
                // is left as it was.
                if (((TrafficVolumeHeader)getFirstSelection()).getFlowMap().size()>0) {
                
                    String str = EnvObjectHeaderHelper.getBusinessId(getFirstFlow(((TrafficVolumeHeader)getFirstSelection()).getFlowMap()));
                    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                    clipboard.setContents(new StringSelection(str), null);
                }
            }
        };

        // Like copyRefLocAction it stays out of actions and is registered for the view only in
        // initTvPredefinedQueryResults.
        copyFlowAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_DOWN_MASK, false));
        copyFlowAction.putValue(AbstractAction.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_copy_16.gif"));
        copyFlowAction.putValue(AbstractAction.MNEMONIC_KEY, new Integer(KeyEvent.VK_F));
        copyFlowAction.putValue(AbstractAction.NAME, "Copy Flow");

        printAction = new ChmiPrintAction() {
            private static final long serialVersionUID = -4971956643132624969L;

            public void actionPerformed(ActionEvent e) {
                print("-screen", "Query Report", 0, null, true);
            }
        };

        printAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK, false));
        printAction.putValue(AbstractAction.MNEMONIC_KEY, new Integer(KeyEvent.VK_P));
        printAction.putValue(AbstractAction.NAME, "Print...");
        printAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Print (Ctrl+P)");
        printAction.putValue(AbstractAction.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/button_print_16.gif"));
        actions.add(printAction);

        // export() runs its whole dialog and write loop on the thread that delivers the action
        // event, which for Swing is the event dispatch thread.
        exportAction = new AbstractAction() {
            private static final long serialVersionUID = -7233102052858125223L;

            public void actionPerformed(ActionEvent e) {
                export();
            }
        };

        exportAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK, false));
        exportAction.putValue(AbstractAction.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
        exportAction.putValue(AbstractAction.NAME, "Export...");
        exportAction.putValue(AbstractAction.SHORT_DESCRIPTION, "Export (Ctrl+E)");
        exportAction.putValue(AbstractAction.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/export.gif"));
        actions.add(exportAction);

        // set common properties
        for (Action action : actions) {
            // Only actions without a Desktop Menu value get these defaults, so a value already
            // present on an action is kept.
            if (action.getValue("Desktop Menu") == null) {
                action.putValue("Desktop Menu", DesktopMenu.ACTION);
                action.putValue("Action Publication Destination", ActionPublicationDestination.MENU);
            }
        }
    }

    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
        // Opens the frame only on the NEW to RUNNING transition, so later state changes do not
        // open a second frame; the title is read here, so an init method must run before this for
        // it to show.
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
            launchInFrame(WorkspaceComponentOwner.ENV);
            getFrameAdapter().setTitle(title);
            getFrameAdapter().setActions(actions);
            getFrameAdapter().setVisible(true);
        }
        // Runs on every state change so the waiting indicator and the enabled actions follow the
        // controller's active state.
        refreshViewState();
    }

    private void initView(boolean extendedModel) {
  
        // The extended flag only chooses the panel class; the model below always has all six
        // columns.
        if (extendedModel ) {
            view = new VsListPanel();
        } else {
            view = new EnvObjectListPanel();
        }
        // Header positions 0 to 5 must stay aligned with the switch cases in getValueAt, with the
        // model indexes removed in removeUnusedColumnsFromModel and with the widths set in
        // initTvPredefinedQueryResults.
        model = new MultiStringTableModel<EnvObjectHeader>(new String[]{"Id", "Type", "Remarks/Name", "Ref. Loc.", "Flow","Role"}, view.getTable(), true) {
            private static final long serialVersionUID = 3254121505980836411L;

            @Override
            protected <F> F getValueAt(EnvObjectHeader rowObject, int column, Class<F> columnClass) {
                switch (column) {
                case 0:
                    return columnClass.cast(EnvObjectHeaderHelper.getBusinessId(rowObject));
                case 1:
                    // Traffic volumes use the short type format from EnumFormats; every other type
                    // shows its enum toString.
                    if(rowObject instanceof TrafficVolumeHeader)
                        return columnClass.cast(EnumFormats.ENV_OBJECT_TYPE_SHORT_FORMAT.format(EnvObjectHeaderHelper.getType(rowObject))); 
                    else
                        return columnClass.cast(EnvObjectHeaderHelper.getType(rowObject).toString());
                case 2:
                    return columnClass.cast(ExtraInfoExtractor.getExtraInfo(rowObject));
                case 3:
                    // Columns 3 to 5 are filled only for traffic volume rows; every other row gets
                    // an empty string there.
                    if(rowObject instanceof TrafficVolumeHeader)
                    {
                        StringBuffer formattedRefLoc = new StringBuffer("");
                        String rl = EnvObjectHeaderHelper.getBusinessId(((TrafficVolumeHeader)rowObject).getReferenceLocation());
                        // Inserts a dash after the second character and before the last: ABCDE
                        // (length 5) becomes AB-CD-E through substrings 0-2, 2-4 and 4-5. Ids of
                        // three characters or fewer are shown unchanged.
                        if(rl.length()>3)
                             formattedRefLoc.append(rl.substring(0, 2)+"-"+rl.substring(2, rl.length()-1)+"-"+rl.substring(rl.length()-1, rl.length()));
                        else formattedRefLoc.append(rl);
                        return columnClass.cast(formattedRefLoc.toString());
                    } 
                    else
                        
                        return columnClass.cast("");
                case 4:
                    // The size check keeps getFirstFlow from throwing on an empty map; rows built
                    // by initTvPredefinedQueryResults hold at most one flow, so this is the row's
                    // only flow.
                    if(rowObject instanceof TrafficVolumeHeader && ((TrafficVolumeHeader)rowObject).getFlowMap().size()>0)
                        return columnClass.cast(EnvObjectHeaderHelper.getBusinessId(getFirstFlow(((TrafficVolumeHeader)rowObject).getFlowMap()))); 
                    else
                        return columnClass.cast("");
                case 5:
                    if(rowObject instanceof TrafficVolumeHeader && ((TrafficVolumeHeader)rowObject).getFlowMap().size()>0)
                        return columnClass.cast(getFirstFlowRole(((TrafficVolumeHeader)rowObject).getFlowMap()).toString()); 
                    else
                        return columnClass.cast("");
                default:
                    // Any column index outside 0 to 5 is reported, with the index as the message.
                    throw new IndexOutOfBoundsException(Integer.toString(column));
                }
            }
        };
                
        // Two increasing sort settings are requested, Id first and then Remarks/Name; how they
        // combine is decided by the sortable model.
        model.setSorting(0, ChmiSortableTableModel.SortingOrder.INC);
        model.setSorting(2, ChmiSortableTableModel.SortingOrder.INC);
        // Multiple selection lets show details act on several rows at once, while the other
        // actions are enabled only for exactly one row.
        view.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Each selection change recomputes which actions are enabled.
        view.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                refreshViewState();
            }
        });
    }

    /**
     * Does nothing until the frame exists, which happens on the NEW to RUNNING transition.
     * Short-circuit evaluation calls getFirstSelection for the plot check only when count is 1, so
     * it never gets null. Example: with two rows selected only show details is enabled.
     */
    private final void refreshViewState() {
        boolean active = isActive();
        if (getFrameAdapter() != null) {
            // The frame shows a waiting state whenever the controller is not active.
            getFrameAdapter().setWaiting(!active);
            int count = view.getTable().getSelectedRowCount();
            showDetailsAction.setEnabled(count >= 1);
            plotAction.setEnabled(count == 1 && EnvUtil.isPlottable(EnvObjectHeaderHelper.getType(getFirstSelection())));
            // The three copy actions also need update access to the current data release, as
            // checked by isCrudAllowed.
            copyIdAction.setEnabled(count == 1 && isCrudAllowed());
            copyRefLocAction.setEnabled(count == 1 && isCrudAllowed());
            copyFlowAction.setEnabled(count == 1 && isCrudAllowed());
            printAction.setEnabled(count == 1);
            exportAction.setEnabled(count == 1);
        }
    }
    
    /**
     * Columns are found by model index, not by view position, so the lookup still works after the
     * user moves columns. They are collected first and removed after the loop, because removing
     * inside it would shift the indexes being iterated. Afterwards only Id, Type and Remarks/Name
     * stay visible, the three-column case that doPrint checks for.
     */
    private void removeUnusedColumnsFromModel() {
        TableColumn tvRefCol = null;
        TableColumn tvFlowCol = null;
        TableColumn tvRoleCol = null;
        
        for ( int i=0;i<view.getTable().getColumnModel().getColumnCount();i++){
            if(view.getTable().getColumnModel().getColumn(i).getModelIndex()==3)    tvRefCol = view.getTable().getColumnModel().getColumn(i);
            if(view.getTable().getColumnModel().getColumn(i).getModelIndex()==4)    tvFlowCol = view.getTable().getColumnModel().getColumn(i);
            if(view.getTable().getColumnModel().getColumn(i).getModelIndex()==5)    tvRoleCol = view.getTable().getColumnModel().getColumn(i);
        }
        
        if(tvRefCol!=null) view.getTable().removeColumn(tvRefCol);
        if(tvFlowCol!=null) view.getTable().removeColumn(tvFlowCol);
        if(tvRoleCol!=null) view.getTable().removeColumn(tvRoleCol);
        
    }

    /**
     * Fills the table for a predefined query at a given reference date; the title and the labels
     * are built from the query object and the release.
     */
    public void initPredefinedQueryResults(EnvObjectHeader query, ChmiDataRelease dr, DateTime date, List<EnvObjectHeader> results) {
        title = EnvObjectHeaderHelper.getType(query).toString() + " " + EnvObjectHeaderHelper.getBusinessId(query) + ": Predefined Query Results";
        view.getDataReleaseLabel().setText("Release: " + DataReleaseKindHelper.getDescription(dr.getKind()) + " " + DataReleaseTypeHelper.getDescription(dr.getMdr().getReleaseStatus()));
        view.getDateLabel().setText("Ref. Date: " + dateFormat.format(date));
        model.setContent(results);
                
        // Predefined results are not split per flow, so the traffic volume columns are hidden.
        removeUnusedColumnsFromModel();
        
        // Stored here because the plot action reads it to build its period.
        dataRelease = dr;
        // Only the generic actions are offered as popups here; the copy reference location and
        // copy flow actions, which cast to TrafficVolumeHeader, are left out.
        registerPopupActionForComponent(showDetailsAction, view);
        registerPopupActionForComponent(plotAction, view);
        registerPopupActionForComponent(copyIdAction, view);
        registerPopupActionForComponent(printAction, view);
        registerPopupActionForComponent(exportAction, view);
        
        
    }

    /**
     * Same steps as initPredefinedQueryResults, but with no reference date: the date label is
     * hidden instead.
     */
    public void initWhereUsedQueryResults(EnvObjectHeader query, ChmiDataRelease dr, List<EnvObjectHeader> results) {
        title = EnvObjectHeaderHelper.getType(query).toString() + " " + EnvObjectHeaderHelper.getBusinessId(query) + ": Where Used Query Results";
        view.getDataReleaseLabel().setText("Release: " + DataReleaseKindHelper.getDescription(dr.getKind()) + " " + DataReleaseTypeHelper.getDescription(dr.getMdr().getReleaseStatus()));
        view.getDateLabel().setVisible(false);
        model.setContent(results);

        removeUnusedColumnsFromModel();
        
        dataRelease = dr;
        registerPopupActionForComponent(showDetailsAction, view);
        registerPopupActionForComponent(plotAction, view);
        registerPopupActionForComponent(copyIdAction, view);
        registerPopupActionForComponent(printAction, view);
        registerPopupActionForComponent(exportAction, view);
    }
    
    /**
     * Fills the table with traffic volumes, one row per flow. Each element of results must be a
     * TrafficVolumeHeader or the cast throws ClassCastException. Example: a volume with two flows
     * and another with none give three rows: two copies of the first, each holding one flow and
     * its role, and one copy of the second with an empty flow map.
     */
    public void initTvPredefinedQueryResults(EnvObjectHeader query, ChmiDataRelease dr, DateTime date, List<EnvObjectHeader> results) {
        title = EnvObjectHeaderHelper.getType(query).toString() + " " + EnvObjectHeaderHelper.getBusinessId(query) + ": Predefined Query Results";
        view.getDataReleaseLabel().setText("Release: " + DataReleaseKindHelper.getDescription(dr.getKind()) + " " + DataReleaseTypeHelper.getDescription(dr.getMdr().getReleaseStatus()));
        view.getDateLabel().setText("Ref. Date: " + dateFormat.format(date));
        
        // The rows are new header objects built below, so the objects in results are read but not
        // changed.
        List<EnvObjectHeader> extendedList = new ArrayList();
        TrafficVolumeHeader supportRef;
        
        for(int i=0; i<results.size(); i++){
            TrafficVolumeHeader currentRef = (TrafficVolumeHeader)results.get(i);
            for(Map.Entry<EnvObjectHeader, FlowRole> entry : currentRef.getFlowMap().entrySet()){
                // Each row copies only the business id, uid, reference location and name, and gets
                // a fresh single-entry flow map, so columns 4 and 5 show exactly this entry.
                supportRef = new TrafficVolumeHeader();
                EnvObjectHeaderHelper.setBusinessId(supportRef, EnvObjectHeaderHelper.getBusinessId(currentRef));
                supportRef.setUid(currentRef.getUid());
                supportRef.setReferenceLocation(currentRef.getReferenceLocation());
                supportRef.setName(currentRef.getName());
                Map<EnvObjectHeader, FlowRole> flowMap = new HashMap<EnvObjectHeader, FlowRole>();
                flowMap.put(entry.getKey(), entry.getValue());
                supportRef.setFlowMap(flowMap);
                extendedList.add(supportRef);
            }
            // A volume with no flows still gets one row, with an empty map, so it does not drop
            // out of the list.
            if(currentRef.getFlowMap().size()==0){
                supportRef = new TrafficVolumeHeader();
                EnvObjectHeaderHelper.setBusinessId(supportRef, EnvObjectHeaderHelper.getBusinessId(currentRef));
                supportRef.setUid(currentRef.getUid());
                supportRef.setReferenceLocation(currentRef.getReferenceLocation());
                supportRef.setName(currentRef.getName());
                supportRef.setFlowMap(new HashMap<EnvObjectHeader, FlowRole>());
                extendedList.add(supportRef);
            }
        }
        
        model.setContent(extendedList);
        
        // Widths are set by view column index 0 to 5, so this relies on all six columns still
        // being in the view; unlike the other init methods, none are removed here.
        model.getTable().getColumnModel().getColumn(0).setMaxWidth(80);
        model.getTable().getColumnModel().getColumn(0).setPreferredWidth(80);
        model.getTable().getColumnModel().getColumn(1).setMaxWidth(40);
        model.getTable().getColumnModel().getColumn(1).setPreferredWidth(40);
        model.getTable().getColumnModel().getColumn(2).setMinWidth(90);
        model.getTable().getColumnModel().getColumn(3).setPreferredWidth(90);
        model.getTable().getColumnModel().getColumn(3).setMaxWidth(90);
        model.getTable().getColumnModel().getColumn(4).setPreferredWidth(70);
        model.getTable().getColumnModel().getColumn(4).setMaxWidth(70);
        model.getTable().getColumnModel().getColumn(5).setMaxWidth(40);
        model.getTable().getColumnModel().getColumn(5).setPreferredWidth(40);
        
        
        dataRelease = dr;
        // Also registers the copy flow and copy reference location actions, which fits here
        // because every row built above is a TrafficVolumeHeader, matching the casts in those
        // actions.
        registerPopupActionForComponent(showDetailsAction, view);
        registerPopupActionForComponent(plotAction, view);
        registerPopupActionForComponent(copyIdAction, view);
        registerPopupActionForComponent(copyFlowAction, view);
        registerPopupActionForComponent(copyRefLocAction, view);
        registerPopupActionForComponent(printAction, view);
        registerPopupActionForComponent(exportAction, view);
        
        
    }

    public JComponent getView() {
        return view;
    }

    public String getName() {
        return "ENV Object List";
    }

    /**
     * Collects each selected row's object and, for a traffic volume, also its reference location
     * and first flow when present. Example: one traffic volume row with a reference location and a
     * flow gives three objects. Objects shared by several rows are added once per row. The list
     * goes to a foreground task with a fresh usage context.
     */
    private void showDetails() {
        List<EnvObjectHeader> objects = new ArrayList<EnvObjectHeader>();
        int[] selection = view.getTable().getSelectedRows();
        for (int i = 0; i < selection.length; i++) {
            objects.add(model.getObjectAtVisibleRow(selection[i]));
            if (model.getObjectAtVisibleRow(selection[i]) instanceof TrafficVolumeHeader){
                TrafficVolumeHeader current = (TrafficVolumeHeader)model.getObjectAtVisibleRow(selection[i]);
                if (current.getReferenceLocation() != null) objects.add(current.getReferenceLocation());
                // The size check comes before getFirstFlow, so an empty map never reaches it.
                if (current.getFlowMap() != null && current.getFlowMap().size()>0 && getFirstFlow(current.getFlowMap()) != null)
                    objects.add(getFirstFlow(current.getFlowMap()));
            }
        }
        launchForegroundTask(new EnvObjectListShowDetailTask(getContext(), objects, ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()));
    }

    /**
     * Built anew on each call: the Env context extended by ObjectList.
     */
    private static UsageContext getContext() {
        return new UsageContext(EnvContext.Env).append(EnvContext.ObjectList);
    }

    @Override
    protected void doPrint(IPrintService printService) {
        printService.newLine();
        printService.print(title, 1);
        printService.newLine();
        printService.newLine();
        // Three columns means the traffic volume columns were removed; each width array has one
        // entry per printed column, so six entries are used otherwise.
        if(model.getTable().getColumnCount()==3){
            printService.print(model.getTable(), null, new double[] { 8, 10, 20});
            
        } else {
            printService.print(model.getTable(), null, new double[] { 8, 4, 24, 10, 7, 4 });
        }
            
    }

    /**
     * Checks update access against the controller's current data release, not the dataRelease
     * field set by the init methods, within a Query usage context.
     */
    private static boolean isCrudAllowed() {
        EnvAccessManager accessMgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().getAccessManager(new UsageContext(EnvContext.Env).append(EnvContext.Query));
        return (accessMgr.hasAccessToUpdate(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease()));
    }

    /**
     * Performs the export phases.
     */
    private void export() {
        JFileChooser chooser = new JFileChooser();
        // Keeps the All Files filter available next to the CSV filter added below.
        chooser.setAcceptAllFileFilterUsed(true);
        // add filter for csv
        chooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Directories are accepted so the user can navigate; files must end with .csv,
                // compared case-sensitively on the absolute path.
                if (f.isDirectory()) {
                    return true;
                }
                if (!f.getAbsolutePath().endsWith(EXPORT_EXTENSION)) {
                    return false;
                }
                return true;
            }

            @Override
            public String getDescription() {
                return "CSV (Comma delimited) (*" + EXPORT_EXTENSION + ")";
            }
        });

        // set default file name
        chooser.setSelectedFile(new File(DEFAULT_EXPORT_FILE));
        // Stays false after a failed write or a declined overwrite, so the dialog is shown again;
        // success or cancel sets it true and ends the loop. Example: choosing an existing file and
        // answering No reopens the dialog.
        boolean exportComplete = false;
        // show save dialog and asks the user if it wants to overwrite an existing file
        while (!exportComplete) {
            if (chooser.showSaveDialog(DesktopManager.getInstance().getDesktopFrame()) == JFileChooser.APPROVE_OPTION) {
                // The chosen name is used as typed; no .csv extension is appended.
                File exportFile = chooser.getSelectedFile();
                // Defaults to YES, so a file that does not exist yet is written without asking.
                int confirm = JOptionPane.YES_OPTION;
                if (exportFile.exists()) {
                    // the file exists ask user if he wants to overwrite
                    confirm = JOptionPane.showConfirmDialog(DesktopManager.getInstance().getDesktopFrame(), "Do you want to replace the existing " + exportFile, "Export", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                }
                if (confirm == JOptionPane.YES_OPTION) {
                    // export the table content to the file
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(exportFile);
                        // Written in the ISO-8859-1 (Latin-1) charset, so characters outside that
                        // set cannot be stored exactly.
                        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos, "8859_1"));

                        // write the title
                        bw.write("#" + title + "\n");
                        bw.flush();

                        // Rows and columns are read from the view, so the file follows the current
                        // sort order and holds only the visible columns, in their current order.
                        EnvTable table = view.getTable();
                        int numRows = table.getRowCount();
                        int numColumns = table.getColumnCount();

                        for (int iRow = 0; iRow < numRows; iRow++) {
                            for (int iCol = 0; iCol < numColumns; iCol++) {
                                Object value = table.getValueAt(iRow, iCol);
                                // Null cells write nothing, which leaves an empty field between
                                // the commas.
                                if (value != null) {
                                    // Line breaks are removed so each table row stays on a single
                                    // CSV line.
                                    value = value.toString().replace("\n", "");
                                    // Cells holding a comma or quote are quoted, with inner quotes
                                    // doubled, so they stay in a single CSV field.
                                    if (value.toString().indexOf(',') >= 0 || value.toString().indexOf('"') >= 0) {
                                        // Example: a cell holding a,"b is written as "a,""b" with
                                        // the whole field quoted.
                                        value = "\"" + value.toString().replace("\"", "\"\"") + "\"";
                                    }
                                    bw.write(value.toString());
                                }
                                bw.flush();
                                // Commas go only between fields, so a row of n columns has n-1
                                // separators and no trailing comma.
                                if (iCol != numColumns - 1) {
                                    bw.write(",");
                                    bw.flush();
                                }
                            }
                            bw.write("\n");
                            bw.flush();
                        }
                        bw.flush();
                        CHMIOptionPane.showMessageDialog(getView(), null, "Data has been successfully exported.", "Export data to file", JOptionPane.INFORMATION_MESSAGE);
                        // exit from the while cycle
                        exportComplete = true;

                    } catch (FileNotFoundException fnfE) {
                        // FileNotFoundException is raised when the file cannot be opened for
                        // writing; the loop then reopens the dialog so another name can be chosen.
                        CHMIOptionPane.showMessageDialog(getView(), "Error creating file. Verify if the file is opened by another application.", "Data NOT exported.", "Export data to file", JOptionPane.ERROR_MESSAGE);
                    } catch (IOException ioe) {
                        // Other write errors also leave exportComplete false, so the dialog is
                        // shown again.
                        CHMIOptionPane.showMessageDialog(getView(), "Error exporting preferences", "Data NOT exported.", "Export data to file", JOptionPane.ERROR_MESSAGE);

                    } finally {
                        // Closing the stream in finally releases the file after success or
                        // failure; an error while closing is only logged.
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
            } else {
                // Cancelling or closing the save dialog ends the loop without writing anything.
                exportComplete = true;
            }
        }
    }
}
