/*
 * Builds a form for a crisis region: an airblock table, crisis reference, airspace and restriction
 * fields, a Crisis checkbox that gates a traffic volume field, a read-only status pane that can
 * hold clickable links, and Process and Cancel buttons. User actions are not handled here; they
 * are forwarded to every CrisisRegionPanelListener registered in the component's listener list.
 * The Process button gets no text or handler until setMode picks the create or enable action.
 * Hand-cursor feedback over links needs setFrameAdapter, while clicking a link works without it.
 */
package selveria.cfmu.chmi.view.env.process.crisisregion;

import selveria.cfmu.chmi.controller.env.process.util.MnemonicAction;
import selveria.cfmu.chmi.desktop.FrameAdapter;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.swing.util.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class CrisisRegionPanel extends JPanel {

    private static final long serialVersionUID = -6192398638179437059L;

    /**
     * Selects which action the shared Process button runs: CREATE binds actionCreate and ENABLE
     * binds actionEnable.
     */
    public enum Mode {
        CREATE,
        ENABLE
    }

    /**
     * Null until setMode is called, and while null the Process button keeps no action.
     */
    private Mode mode;

    /**
     * Used only to switch the cursor over status-pane links; when null the mouse handlers skip
     * cursor changes.
     */
    private FrameAdapter frameAdapter;

    private JComponent lblAirblocks, lblCrisisReference, lblAirspaceId, lblRestrictionId, lblTrafficVolumeId;
    private JTextField txtCrisisReference, txtAirspaceId, txtRestrictionId, txtTrafficVolumeId;
    private JCheckBox chkCrisis;

    private EnvTable airblockTable;

    private JTextPane txtProcessStatus;
    private JButton btnProcess;

    /**
     * Buttons built from these actions follow their enabled state, so setCancelEnabled and
     * setProcessEnabled switch the buttons through the actions.
     */
    private Action actionCancel;
    private Action actionCreate;
    private Action actionEnable;

    public CrisisRegionPanel() {
        super(new BorderLayout());

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The actions must exist before createActionsPanel runs, because it passes actionCancel
        // straight into the Cancel button.
        actionCancel = new CancelAction();
        actionCreate = new CreateAction();
        actionEnable = new EnableAction();

        JPanel topPanel = new JPanel(null);
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.add(createMiddleFieldsPanel());
        topPanel.add(createBottomFieldsPanel());
        topPanel.add(Box.createRigidArea(new Dimension(0, 10)));

        add(topPanel, BorderLayout.NORTH);
        add(createProcessStatusPanel(), BorderLayout.CENTER);
        add(createActionsPanel(), BorderLayout.SOUTH);

        // Brings the traffic volume label and field in line with the checkbox, which starts
        // unselected, so both start disabled.
        updateCrisisState();
    }

    /**
     * Rebinding the button replaces its text, mnemonic, enabled state and handler with those of
     * the chosen action.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        updateButtonState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The buttons are not touched here; their state comes only from setCancelEnabled and
        // setProcessEnabled.
        super.setEnabled(enabled);

        // Allow fields to be disabled
        lblAirblocks.setEnabled(enabled);
        lblCrisisReference.setEnabled(enabled);
        txtCrisisReference.setEnabled(enabled);
        lblAirspaceId.setEnabled(enabled);
        txtAirspaceId.setEnabled(enabled);
        lblRestrictionId.setEnabled(enabled);
        txtRestrictionId.setEnabled(enabled);
        chkCrisis.setEnabled(enabled);
        lblTrafficVolumeId.setEnabled(enabled);
        txtTrafficVolumeId.setEnabled(enabled);
        airblockTable.setEnabled(enabled);
    }

    public void setCancelEnabled(boolean enabled) {
        actionCancel.setEnabled(enabled);
    }

    /**
     * Both process actions are switched together, so whichever one the button holds follows this
     * flag, even after a later setMode.
     */
    public void setProcessEnabled(boolean enabled) {
        actionCreate.setEnabled(enabled);
        actionEnable.setEnabled(enabled);
    }

    public void setFrameAdapter(FrameAdapter frameAdapter) {
        this.frameAdapter = frameAdapter;
    }

    /**
     * Runs at construction and on each user click of the checkbox; the traffic volume row is
     * usable only while Crisis is ticked.
     */
    private void updateCrisisState() {
        boolean enabled = chkCrisis.isSelected();
        lblTrafficVolumeId.setEnabled(enabled);
        txtTrafficVolumeId.setEnabled(enabled);
    }

    /**
     * Any other value, including null, leaves the button's current action as it is.
     */
    private void updateButtonState() {
        if (mode == Mode.CREATE) {
            btnProcess.setAction(actionCreate);
        } else if (mode == Mode.ENABLE) {
            btnProcess.setAction(actionEnable);
        }
    }

    /**
     * Glue on both sides centres the two buttons, with a 15 px strut between them.
     */
    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel(null);
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // Created without an action; setMode supplies its label and handler.
        btnProcess = new JButton();
        btnProcess.setName("processCrisisRegionButton");
        JButton btnCancel = new JButton(actionCancel);
        btnCancel.setName("closeButton");

        actionsPanel.add(Box.createHorizontalGlue());
        actionsPanel.add(btnProcess);
        actionsPanel.add(Box.createHorizontalStrut(15));
        actionsPanel.add(btnCancel);
        actionsPanel.add(Box.createHorizontalGlue());

        return actionsPanel;
    }

    private JPanel createMiddleFieldsPanel() {
        lblAirblocks = new JLabel("Airblocks:");
        lblCrisisReference = new JLabel("Crisis Reference: ");
        txtCrisisReference = new EnvStdTextField(200, 2);
        lblAirspaceId = new JLabel("Airspace ID: ");
        txtAirspaceId = new EnvStdTextField(10, 2);
        txtAirspaceId.setName("airspaceIdTextField");
        lblRestrictionId = new JLabel("Restriction ID: ");
        txtRestrictionId = new EnvStdTextField(10, 2);
        txtRestrictionId.setName("restrictionIdTextField");
        chkCrisis = new JCheckBox("Crisis");
        chkCrisis.setName("crisisCheckbox");
        // An ActionListener fires on user clicks only; setSelected, used by setCrisis, does not
        // send it.
        chkCrisis.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateCrisisState();
            }
        });

        // Labels and inputs are added in pairs, label first, and the checkbox last; their
        // placement comes from the shared TableLayout.
        JPanel panel = new JPanel(getDefaultTableLayout());

        panel.add(lblAirblocks);
        panel.add(createAirblockTablePanel());
        panel.add(lblCrisisReference);
        panel.add(txtCrisisReference);
        panel.add(lblAirspaceId);
        panel.add(txtAirspaceId);
        panel.add(lblRestrictionId);
        panel.add(txtRestrictionId);
        panel.add(chkCrisis);

        return panel;
    }

    private JPanel createBottomFieldsPanel() {
        lblTrafficVolumeId = new JLabel("Traffic Volume ID: ");
        txtTrafficVolumeId = new EnvStdTextField(10, 2);
        txtTrafficVolumeId.setName("trafficVolumeIdTextField");

        JPanel outer = new JPanel(new BorderLayout());
        JPanel inner = new JPanel(getDefaultTableLayout());
        outer.add(inner);
        outer.add(Box.createHorizontalStrut(30), BorderLayout.WEST);		// alignment only
        inner.add(lblTrafficVolumeId);
        inner.add(txtTrafficVolumeId);
        return outer;
    }

    private JPanel createAirblockTablePanel() {
        airblockTable = new EnvTable();
        airblockTable.setName("airblockTable");
        // Each selection change, including those made while the user is still dragging, notifies
        // listeners with no details, so they must read the selection from getAirblockTable.
        airblockTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // getListeners reads the same listener list that addCrisisRegionPanelListener
                // fills.
                for (CrisisRegionPanelListener listener : getListeners(CrisisRegionPanelListener.class)) {
                    listener.tableSelectionChanged();
                }
            }
        });

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        JScrollPane scrollPane = new JScrollPane();
        // No horizontal scroll bar, so the table is kept to the viewport width; the preferred size
        // asks for 120 px of height and leaves width to the layout.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(airblockTable);
        scrollPane.setPreferredSize(new Dimension(0, 120));
        panel.add(scrollPane, BorderLayout.CENTER);

        return panel;
    }

    private JPanel createProcessStatusPanel() {
        txtProcessStatus = new JTextPane();
        txtProcessStatus.setName("processStatusTextPane");
        // Not editable and not opaque, so the user cannot type into the log and the pane shows the
        // panel background.
        txtProcessStatus.setEditable(false);
        txtProcessStatus.setOpaque(false);

        txtProcessStatus.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseExited(MouseEvent e) {
                // Leaving the pane resets the cursor, since mouseMoved may have set a hand cursor.
                if (frameAdapter == null) {
                    return;
                }

                frameAdapter.setCursor(Cursor.getDefaultCursor());
            }

            public void mouseClicked(MouseEvent e) {
                // viewToModel turns the click point into a document offset, and the character
                // element at that offset carries the attributes of the appended run that holds it.
                Element ele = txtProcessStatus.getStyledDocument().getCharacterElement(txtProcessStatus.viewToModel(e.getPoint()));
                AttributeSet as = ele.getAttributes();
                // Only appendStatusMessage sets "linkaction", always to a LinkAction, so the cast
                // holds; plain text has no such attribute, gets null and does nothing.
                LinkAction link = (LinkAction)as.getAttribute("linkaction");
                if (link != null) {
                    link.execute();
                }

            }
        });

        txtProcessStatus.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                // Cursor feedback needs a frameAdapter, but mouseClicked above still runs links
                // without one.
                if (frameAdapter == null) {
                    return;
                }

                // Same offset-to-element lookup as mouseClicked: a hand cursor over linked text
                // and the default cursor elsewhere.
                Element ele = txtProcessStatus.getStyledDocument().getCharacterElement(txtProcessStatus.viewToModel(e.getPoint()));
                AttributeSet as = ele.getAttributes();
                LinkAction link = (LinkAction)as.getAttribute("linkaction");
                if (link != null) {
                    frameAdapter.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                } else {
                    frameAdapter.setCursor(Cursor.getDefaultCursor());
                }
            }
        });

        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder("Process Status"));
        panel.setLayout(new BorderLayout());
        panel.add(new JScrollPane(txtProcessStatus), BorderLayout.CENTER);

        return panel;
    }

    /**
     * Getters return the raw field text, with no trimming or check for empty input.
     */
    public String getCrisisReference() {
        return txtCrisisReference.getText();
    }

    public void setCrisisReference(String crisisReference) {
        txtCrisisReference.setText(crisisReference);
    }

    public String getAirspaceId() {
        return txtAirspaceId.getText();
    }

    public void setAirspaceId(String airspaceId) {
        txtAirspaceId.setText(airspaceId);
    }

    public String getRestrictionId() {
        return txtRestrictionId.getText();
    }

    public void setRestrictionId(String restrictionId) {
        txtRestrictionId.setText(restrictionId);
    }

    public boolean isCrisis() {
        return chkCrisis.isSelected();
    }

    /**
     * Does not fire the checkbox ActionListener, so the traffic volume row's enabled state is not
     * updated by this call.
     */
    public void setCrisis(boolean crisis) {
        chkCrisis.setSelected(crisis);
    }

    public String getTrafficVolumeId() {
        return txtTrafficVolumeId.getText();
    }

    public void setTrafficVolumeId(String trafficVolumeId) {
        txtTrafficVolumeId.setText(trafficVolumeId);
    }

    public EnvTable getAirblockTable() {
        return airblockTable;
    }

    // Static helper methods

    private static TableLayout getDefaultTableLayout() {
        // A fresh layout on each call, so the middle and bottom field panels each get their own
        // instance with the same settings.
        return new TableLayout(2, 25, 4, true);
    }

    /* Public method for handling an appending of text to the status text box */
    public void appendStatusMessage(final String text, final Color color) {
        // Passes no link, so the text is plain coloured text with no underline.
        appendStatusMessage(text, color, null);
    }

    public void appendStatusMessage(final String text, final Color color, LinkAction linkAction) {
        // A new style per call, with underline first cleared, so only text given a link is
        // underlined; for example, appending "See log" with a link yields underlined Lucida
        // Console text whose characters all carry the link, and clicking any of them runs execute.
        StyleContext sc = new StyleContext();
        Style s = sc.getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setUnderline(s, false);
        StyleConstants.setForeground(s, color);
        StyleConstants.setFontFamily(s, "Lucida Console");
        StyleConstants.setAlignment(s, StyleConstants.ALIGN_JUSTIFIED);
        if (linkAction != null) {
            StyleConstants.setUnderline(s, true);
            s.addAttribute("linkaction", linkAction);
        }

        try {
            // Inserting at the current document length appends to the end; a BadLocationException
            // is caught and dropped, so nothing is reported.
            txtProcessStatus.getStyledDocument().insertString(txtProcessStatus.getStyledDocument().getLength(), text, s);
        } catch (BadLocationException ble) {
        }
    }

    /**
     * Callback tied to a run of status text, run from mouseClicked on the Swing event thread when
     * that text is clicked.
     */
    public static interface LinkAction {
        public void execute();
    }

    public void addCrisisRegionPanelListener(CrisisRegionPanelListener listener) {
        // Stored under the CrisisRegionPanelListener class key, so getListeners for that class
        // returns only these listeners.
        listenerList.add(CrisisRegionPanelListener.class, listener);
    }

    public void removeCrisisRegionPanelListener(CrisisRegionPanelListener listener) {
        listenerList.remove(CrisisRegionPanelListener.class, listener);
    }

    private class CancelAction extends AbstractAction {
        private static final long serialVersionUID = 1541030548138797593L;

        public CancelAction() {
            super("Cancel");
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            // Cancel, Create and Enable each fan out to every registered listener, calling only
            // the method that matches the button.
            for (CrisisRegionPanelListener listener : getListeners(CrisisRegionPanelListener.class)) {
                listener.cancelFired();
            }
        }
    }

    private class CreateAction extends MnemonicAction {
        private static final long serialVersionUID = -4644721805526576578L;

        public CreateAction() {
            super("Create", 'C');
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            for (CrisisRegionPanelListener listener : getListeners(CrisisRegionPanelListener.class)) {
                listener.createFired();
            }
        }
    }

    private class EnableAction extends MnemonicAction {
        private static final long serialVersionUID = 3967667410693956272L;

        public EnableAction() {
            super("Enable", 'E');
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            for (CrisisRegionPanelListener listener : getListeners(CrisisRegionPanelListener.class)) {
                listener.enableFired();
            }
        }
    }
}
