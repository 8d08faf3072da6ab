package selveria.cfmu.chmi.desktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.view.action.TActionSeparator;

/**
 * A desktop frame: the window showing the view of one controller (or a free-standing panel), with
 * the action menu and toolbar built from the actions of its controller, a waiting state, and the
 * DMR of the edited object.
 */
public class FrameAdapter {

    private final DesktopManager _desktop;
    private final JFrame _frame = new JFrame();
    private final JPanel _framePanel = new JPanel(new BorderLayout());
    private final JToolBar _toolBar = new JToolBar();
    private final JLabel _dmrLabel = new JLabel();
    private final JLabel _messageLabel = new JLabel();
    private final JComponent _glassPane = new JPanel();
    private WorkspaceComponentOwner _owner;
    private PreferenceKey<?> _defaultPreferenceKey;
    private boolean _visible;
    /**
     * True until the desktop says otherwise. A free-standing frame is never in the workspace map,
     * so it shows whenever it is made visible.
     */
    private boolean _shownInWorkspace = true;
    /**
     * Set by the first pack or by an explicit size or bounds. After that, showing the frame again
     * neither packs nor re-centres it.
     */
    private boolean _sized;

    FrameAdapter(DesktopManager desktop, JComponent content, final FrameAdapterAdapter listener) {
        _desktop = desktop;
        // Closing only notifies the listener. With a null listener, the close button does nothing.
        _frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        _frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (listener != null) {
                    listener.frameClosingRequested(FrameAdapter.this);
                }
            }
        });
        _toolBar.setFloatable(false);
        _toolBar.setVisible(false);
        _dmrLabel.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        _dmrLabel.setVisible(false);
        if (content != null) {
            _framePanel.add(content, BorderLayout.CENTER);
        }
        _frame.getContentPane().add(_toolBar, BorderLayout.NORTH);
        _frame.getContentPane().add(_framePanel, BorderLayout.CENTER);
        JPanel status = new JPanel(new BorderLayout());
        status.add(_messageLabel, BorderLayout.CENTER);
        status.add(_dmrLabel, BorderLayout.EAST);
        _messageLabel.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        _frame.getContentPane().add(status, BorderLayout.SOUTH);
        _glassPane.setOpaque(false);
        // An empty listener still makes the glass pane take the mouse events, so clicks do not
        // reach the view while waiting. Keys still get through.
        _glassPane.addMouseListener(new MouseAdapter() {
        });
        // The busy cursor shows only while the glass pane is visible.
        _glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        _frame.setGlassPane(_glassPane);
    }

    public void setTitle(String title) {
        _frame.setTitle(title);
    }

    /**
     * Shows or hides the frame; a frame of a workspace that is not shown stays hidden until its
     * workspace is shown.
     *
     * @param visible true to show the frame
     */
    public void setVisible(boolean visible) {
        // Remembered so that a later workspace switch restores what was asked for.
        _visible = visible;
        if (visible && !_sized) {
            _frame.pack();
            _frame.setLocationRelativeTo(_desktop.getDesktopFrame());
            _sized = true;
        }
        // The window shows only when it is both requested and in the shown workspace.
        _frame.setVisible(visible && _shownInWorkspace);
    }

    void setShownInWorkspace(boolean shown) {
        _shownInWorkspace = shown;
        _frame.setVisible(_visible && shown);
    }

    public void setResizable(boolean resizable) {
        _frame.setResizable(resizable);
    }

    public void setSize(int width, int height) {
        _frame.setSize(width, height);
        _sized = true;
    }

    /**
     * @param bounds the position and size of the window
     */
    public void setBounds(Rectangle bounds) {
        _frame.setBounds(bounds);
        _sized = true;
    }

    public Rectangle getBounds() {
        return _frame.getBounds();
    }

    public void toFront() {
        _frame.toFront();
    }

    /**
     * Closes the window for good.
     */
    public void dispose() {
        // Cleared so that a later setShownInWorkspace call cannot show the window again.
        _visible = false;
        _frame.dispose();
        _desktop.frameDisposed(this);
    }

    public void setCursor(Cursor cursor) {
        _frame.setCursor(cursor);
    }

    /**
     * @param waiting true to show the busy cursor and block the input of the frame
     */
    public void setWaiting(boolean waiting) {
        _glassPane.setVisible(waiting);
    }

    /**
     * Builds the action menu and the toolbar of the frame. Container actions become sub-menus,
     * separators become separators, and actions published MENU_AND_TOOLBAR also get a button.
     *
     * @param actions the actions of the frame, in order
     */
    public void setActions(List<Action> actions) {
        // A new menu bar on each call replaces the old action menu. The toolbar is reused and
        // emptied instead.
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu("Actions");
        _toolBar.removeAll();
        for (Action action : actions) {
            if (isSeparator(action)) {
                menu.addSeparator();
                // Separators go to the toolbar too, even between actions that have no button.
                _toolBar.addSeparator();
                continue;
            }
            List<Action> subActions = DesktopManager.subActions(action);
            if (subActions != null) {
                menu.add(DesktopManager.toMenu(action, subActions));
            } else {
                menu.add(new JMenuItem(action));
            }
            // A container marked MENU_AND_TOOLBAR gets a button of its own. Its sub-actions get
            // none here.
            if (action.getValue(DesktopManager.PUBLICATION_DESTINATION) == ActionPublicationDestination.MENU_AND_TOOLBAR) {
                JButton button = _toolBar.add(action);
                button.setHideActionText(false);
            }
        }
        menuBar.add(menu);
        _frame.setJMenuBar(menuBar);
        // Hidden when empty. A list holding only separators still shows the toolbar.
        _toolBar.setVisible(_toolBar.getComponentCount() > 0);
        // Lays out the new menu bar and toolbar at once when the frame is already showing.
        _frame.validate();
    }

    /**
     * @return true for a null entry or a separator entry of an action list
     */
    static boolean isSeparator(Action action) {
        return (action == null) || (action instanceof TActionSeparator);
    }

    public void setDefaultButton(JButton button) {
        _frame.getRootPane().setDefaultButton(button);
    }

    /**
     * @return the window of the frame, owner of its dialogs
     */
    public Frame getTopmostFrame() {
        return _frame;
    }

    /**
     * @return the panel holding the view
     */
    public Component getFramePanel() {
        return _framePanel;
    }

    /**
     * @param key the preference shown first when the user opens the preferences from this frame
     */
    public void setDefaultPreferenceKey(PreferenceKey<?> key) {
        _defaultPreferenceKey = key;
    }

    public PreferenceKey<?> getDefaultPreferenceKey() {
        return _defaultPreferenceKey;
    }

    /**
     * @param dmrId the DMR of the edited object, shown at the bottom of the frame; null hides it
     */
    public void setDmrId(String dmrId) {
        // With null, the text reads "DMR: null", but the label is hidden.
        _dmrLabel.setText("DMR: " + dmrId);
        _dmrLabel.setVisible(dmrId != null);
    }

    /**
     * @param message a status text shown at the bottom of the frame
     */
    public void showMessage(String message) {
        _messageLabel.setText(message);
    }

    void setOwner(WorkspaceComponentOwner owner) {
        _owner = owner;
    }

    /**
     * @return the application of the frame, null for a free-standing frame
     */
    public WorkspaceComponentOwner getOwner() {
        return _owner;
    }
}
