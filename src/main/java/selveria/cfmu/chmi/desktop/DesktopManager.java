package selveria.cfmu.chmi.desktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;

/**
 * The desktop: the main window with the application menus and toolbar built from the registered
 * actions, the named workspaces holding the frames of the controllers, and the modal prompts.
 */
public final class DesktopManager {

    /** Action property naming the menu of an action (a DesktopMenu). */
    public static final String DESKTOP_MENU = "Desktop Menu";
    /** Action property telling whether an action also goes to the toolbar (an ActionPublicationDestination). */
    public static final String PUBLICATION_DESTINATION = "Action Publication Destination";
    /** Action property holding the List&lt;Action&gt; of a container action, shown as a sub-menu. */
    public static final String SUB_ACTIONS = "Sub Actions";

    /**
     * The four fixed workspaces, which get radio items in the Workspace menu in this order. The
     * first is the one shown at start.
     */
    private static final String[] WORKSPACES = {"Workspace 1", "Workspace 2", "Workspace 3", "Workspace 4"};

    /**
     * Created lazily in getInstance, under the class lock.
     */
    private static DesktopManager _instance;

    private final JFrame _frame = new JFrame("CHMI - ENV");
    private final JMenuBar _menuBar = new JMenuBar();
    private final JMenu _applicationMenu = new JMenu("Applications");
    private final JMenu _workspaceMenu = new JMenu("Workspace");
    private final JToolBar _toolBar = new JToolBar();
    private final JLabel _dataReleaseLabel = new JLabel("No Data Release Available", SwingConstants.LEFT);
    private final JLabel _workspaceLabel = new JLabel();
    private final JLabel _messageLabel = new JLabel();
    private final List<Action> _actions = new ArrayList<Action>();
    /**
     * Only frames placed in a workspace are keys. A free-standing frame is never here, so
     * switching workspaces never hides it. Insertion order is creation order.
     */
    private final Map<FrameAdapter, String> _frameWorkspaces = new LinkedHashMap<FrameAdapter, String>();
    private String _currentWorkspace = WORKSPACES[0];
    private Runnable _exitHandler;
    private JMenu _fileMenu;

    private DesktopManager() {
        // Closing the window must go through exit(), so the exit handler decides what happens.
        // Without this, Swing would hide the window whatever the handler does.
        _frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        _frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });
        ButtonGroup group = new ButtonGroup();
        for (final String workspace : WORKSPACES) {
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(new AbstractAction(workspace) {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    setCurrentWorkspace(workspace);
                }
            });
            // Only the item of the starting workspace is selected here. After that, the
            // ButtonGroup keeps exactly one item selected.
            item.setSelected(workspace.equals(_currentWorkspace));
            group.add(item);
            _workspaceMenu.add(item);
        }
        _toolBar.setFloatable(false);
        _dataReleaseLabel.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        _workspaceLabel.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        _workspaceLabel.setText(_currentWorkspace);
        JComponent status = new javax.swing.JPanel(new BorderLayout());
        status.add(_dataReleaseLabel, BorderLayout.WEST);
        status.add(_messageLabel, BorderLayout.CENTER);
        status.add(_workspaceLabel, BorderLayout.EAST);
        _frame.setJMenuBar(_menuBar);
        _frame.getContentPane().add(_toolBar, BorderLayout.NORTH);
        _frame.getContentPane().add(status, BorderLayout.SOUTH);
        _frame.setSize(new Dimension(900, 200));
        // The menu bar is filled only by rebuild. Without this call it stays empty until the first
        // action is registered.
        rebuild();
    }

    /**
     * @return the desktop, created on first use (on the Swing thread)
     */
    public static synchronized DesktopManager getInstance() {
        if (_instance == null) {
            _instance = new DesktopManager();
        }
        return _instance;
    }

    /**
     * @return the main window, owner of the dialogs
     */
    public Frame getDesktopFrame() {
        return _frame;
    }

    /**
     * Publishes an application action (and its sub-actions) in the menus, and in the toolbar when
     * its destination is MENU_AND_TOOLBAR.
     *
     * @param action the action
     */
    public void registerAction(Action action) {
        // A second registration of an equal action is ignored, so each action appears once in the
        // menus and the toolbar.
        if (!_actions.contains(action)) {
            _actions.add(action);
            rebuild();
        }
    }

    /**
     * Withdraws an action; an action that is not registered is ignored.
     *
     * @param action the action
     */
    public void unregisterAction(Action action) {
        if (_actions.remove(action)) {
            rebuild();
        }
    }

    /**
     * @return the registered actions, in registration order
     */
    public List<Action> getRegisteredActions() {
        // A copy, so changing the returned list leaves the registrations as they are.
        return new ArrayList<Action>(_actions);
    }

    /**
     * Sets the handler run when the user closes the desktop or chooses File/Exit.
     *
     * @param handler the handler
     */
    public void setExitHandler(Runnable handler) {
        _exitHandler = handler;
    }

    /**
     * Shows the current data release in the desktop's status line.
     *
     * @param text the description of the current data release
     */
    public void setDataReleaseText(String text) {
        _dataReleaseLabel.setText(text);
    }

    /**
     * Shows a non-modal status text in the desktop's status line.
     *
     * @param message the text
     */
    public void showMessage(String message) {
        _messageLabel.setText(message);
    }

    /**
     * @return the text shown for the current data release
     */
    public String getDataReleaseText() {
        return _dataReleaseLabel.getText();
    }

    /**
     * @return the name of the workspace shown
     */
    public String getCurrentWorkspace() {
        return _currentWorkspace;
    }

    /**
     * @param frame a frame, may be null
     * @return the workspace holding the frame, or null when it is in none
     */
    public String getWorkspaceContainingFrame(FrameAdapter frame) {
        return _frameWorkspaces.get(frame);
    }

    /**
     * Shows another workspace: the frames of the other workspaces are hidden.
     *
     * @param workspace the workspace name
     */
    public void setCurrentWorkspace(String workspace) {
        // Any name is accepted. A name outside WORKSPACES hides every frame placed in a workspace.
        _currentWorkspace = workspace;
        _workspaceLabel.setText(workspace);
        for (Map.Entry<FrameAdapter, String> entry : _frameWorkspaces.entrySet()) {
            // Only the workspace flag of each frame changes. Each frame keeps its own requested
            // visibility and shows again when its workspace comes back.
            entry.getKey().setShownInWorkspace(entry.getValue().equals(workspace));
        }
    }

    /**
     * Creates a frame outside the controllers.
     *
     * @param inWorkspace true to place the frame in the current workspace, false for a free-standing frame
     * @param content the content of the frame
     * @param size the size of the frame
     * @param listener told when the user asks to close the frame
     * @return the frame, not visible yet
     */
    public FrameAdapter createFrameAdapter(boolean inWorkspace, JComponent content, Dimension size,
                                           FrameAdapterAdapter listener) {
        FrameAdapter frame = new FrameAdapter(this, content, listener);
        frame.setSize(size.width, size.height);
        if (inWorkspace) {
            // The frame belongs to the workspace current at creation, not the one current when it
            // is first shown.
            _frameWorkspaces.put(frame, _currentWorkspace);
        }
        return frame;
    }

    /**
     * Creates the frame of a controller in the current workspace.
     *
     * @param owner the application of the controller
     * @param content the view of the controller
     * @param listener told when the user asks to close the frame
     * @return the frame, not visible yet
     */
    public FrameAdapter createControllerFrame(WorkspaceComponentOwner owner, JComponent content,
                                              FrameAdapterAdapter listener) {
        FrameAdapter frame = new FrameAdapter(this, content, listener);
        frame.setOwner(owner);
        _frameWorkspaces.put(frame, _currentWorkspace);
        return frame;
    }

    /** Forgets a disposed frame. */
    void frameDisposed(FrameAdapter frame) {
        // Keeps disposed frames out of the map, so later workspace switches no longer touch them.
        _frameWorkspaces.remove(frame);
    }

    private void exit() {
        // With no handler, only the desktop window is disposed. Frames created here stay open.
        if (_exitHandler != null) {
            _exitHandler.run();
        } else {
            _frame.dispose();
        }
    }

    private void rebuild() {
        // The bar is rebuilt from scratch on each change to the registry. The order is File,
        // Applications, one menu per container action in registration order, then Workspace last.
        _menuBar.removeAll();
        _applicationMenu.removeAll();
        _toolBar.removeAll();
        _menuBar.add(fileMenu());
        _menuBar.add(_applicationMenu);
        for (Action action : _actions) {
            List<Action> subActions = subActions(action);
            if (subActions != null) {
                // A container action becomes its own top-level menu, not an item of Applications.
                _menuBar.add(toMenu(action, subActions));
            } else {
                _applicationMenu.add(new JMenuItem(action));
            }
            // Called for containers too, so their sub-actions can still get toolbar buttons.
            addToToolBar(action);
        }
        // Applications stays on the bar but is disabled when only container actions, or none, are
        // registered.
        _applicationMenu.setEnabled(_applicationMenu.getItemCount() > 0);
        _menuBar.add(_workspaceMenu);
        _menuBar.revalidate();
        _menuBar.repaint();
        _toolBar.revalidate();
        _toolBar.repaint();
    }

    private JMenu fileMenu() {
        // Built once and reused, so repeated rebuilds do not add another Exit item each time.
        if (_fileMenu == null) {
            _fileMenu = new JMenu("File");
            _fileMenu.add(new JMenuItem(new AbstractAction("Exit") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    exit();
                }
            }));
        }
        return _fileMenu;
    }

    private void addToToolBar(Action action) {
        List<Action> subActions = subActions(action);
        // Separators never reach the desktop toolbar. The frame toolbar does get them.
        if (FrameAdapter.isSeparator(action)) {
            return;
        } else if (subActions != null) {
            for (Action sub : subActions) {
                addToToolBar(sub);
            }
        } else if (action.getValue(PUBLICATION_DESTINATION) == ActionPublicationDestination.MENU_AND_TOOLBAR) {
            // Compared by identity with the enum constant. Any other value, or none, keeps the
            // action menu-only.
            JButton button = _toolBar.add(action);
            button.setHideActionText(false);
            // The tooltip falls back to the name when there is no short description. Both values
            // are cast to String.
            button.setToolTipText((String) (action.getValue(Action.SHORT_DESCRIPTION) != null
                    ? action.getValue(Action.SHORT_DESCRIPTION) : action.getValue(Action.NAME)));
        }
    }

    /**
     * Builds the menu of a container action: a sub-menu for each sub-container, an item for each
     * action, a separator for each null or separator entry.
     */
    static JMenu toMenu(Action container, List<Action> subActions) {
        JMenu menu = new JMenu(container);
        for (Action sub : subActions) {
            // A null entry also gives a separator.
            if (FrameAdapter.isSeparator(sub)) {
                menu.addSeparator();
            } else if (subActions(sub) != null) {
                // Nested containers recurse, so the sub-action lists must not form a cycle.
                menu.add(toMenu(sub, subActions(sub)));
            } else {
                menu.add(new JMenuItem(sub));
            }
        }
        return menu;
    }

    @SuppressWarnings("unchecked")
    static List<Action> subActions(Action action) {
        // A null action gives null, so separator entries pass through. A non-List value throws
        // ClassCastException here.
        return (action == null) ? null : (List<Action>) action.getValue(SUB_ACTIONS);
    }

    /**
     * Shows a modal prompt and waits for the answer.
     *
     * @param owner the component the prompt is centred on, may be null
     * @param level the level, which gives the icon
     * @param title the title
     * @param primaryText the main text, may be null
     * @param secondaryText the detail text, may be null
     * @param options the buttons offered
     * @return OK for OK or Yes, NO for No, CANCEL for Cancel or a closed dialog
     */
    public static PromptChoices notifyMessage(Component owner, MessageLevel level, String title, String primaryText,
                                              String secondaryText, PromptOptions options) {
        StringBuilder text = new StringBuilder();
        // Either text may be null. The newline goes in only when both are present: "Save?" and
        // "Unsaved edits" give "Save?\nUnsaved edits".
        if (primaryText != null) {
            text.append(primaryText);
        }
        if (secondaryText != null) {
            text.append((text.length() > 0) ? "\n" : "").append(secondaryText);
        }
        // Blocks until the dialog closes. Called on the Swing thread, it runs a nested event loop
        // meanwhile.
        int answer = JOptionPane.showConfirmDialog(owner, text.toString(), title, toOptionType(options),
                toMessageType(level));
        return toChoice(answer);
    }

    /**
     * @param answer a JOptionPane answer
     * @return the choice it stands for: YES and OK give OK, NO gives NO, anything else (Cancel,
     *         closed dialog) gives CANCEL
     */
    static PromptChoices toChoice(int answer) {
        switch (answer) {
        // OK_OPTION has the same value as YES_OPTION, so this case covers OK as well.
        case JOptionPane.YES_OPTION:
            return PromptChoices.OK;
        case JOptionPane.NO_OPTION:
            return PromptChoices.NO;
        // CANCEL_OPTION and CLOSED_OPTION (closing the dialog with no button) both land here.
        default:
            return PromptChoices.CANCEL;
        }
    }

    private static int toOptionType(PromptOptions options) {
        // A null options throws NullPointerException from the switch.
        switch (options) {
        case OK_CANCEL:
            return JOptionPane.OK_CANCEL_OPTION;
        case YES_NO:
            return JOptionPane.YES_NO_OPTION;
        case YES_NO_CANCEL:
            return JOptionPane.YES_NO_CANCEL_OPTION;
        default:
            // Any other value gets a single OK button.
            return JOptionPane.DEFAULT_OPTION;
        }
    }

    private static int toMessageType(MessageLevel level) {
        // A null level throws NullPointerException from the switch.
        switch (level) {
        case WARNING:
            return JOptionPane.WARNING_MESSAGE;
        case ERROR:
            return JOptionPane.ERROR_MESSAGE;
        case QUESTION:
            return JOptionPane.QUESTION_MESSAGE;
        default:
            return JOptionPane.INFORMATION_MESSAGE;
        }
    }
}
