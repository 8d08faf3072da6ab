/*
 * Builds the query form for ENV entities. Data release fields and a row of entity type toggles run
 * across the top, a scrollable area in the centre holds type-specific query fields, and Data/Plot
 * checkboxes sit over Create, Modify, Display and Clear buttons on the right. The panel holds no
 * query logic: controllers reach every control through the getters, and several of those forward
 * to the embedded DataReleaseInfoPanel. All fourteen toggles share one ButtonGroup, so choosing a
 * type deselects the previous one, and AB starts selected.
 */
package selveria.cfmu.chmi.view.env;

import selveria.cfmu.chmi.view.component.EnvDatePicker;
import selveria.cfmu.chmi.view.component.UiConstants;
import selveria.cfmu.cua.domain.env.DataReleaseType;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;

public class EnvQueryPanel extends JPanel
{
    private static final long   serialVersionUID  = 1L;

    /**
     * These controls are assigned inside the private builder methods rather than at declaration,
     * so they are non-null only after the constructor has run both builders.
     */
    private JButton             clearButton;
    private JButton             createButton;
    private JButton             displayButton;
    private JButton             modifyButton;
    private JCheckBox           dataCheckbox;
    private JCheckBox           plotCheckbox;
    private JToggleButton       abButton;
    private JToggleButton       acButton;
    private JToggleButton       adButton;
    private JToggleButton       asButton;
    private JToggleButton       azButton;
    private JToggleButton       fwButton;
    private JToggleButton       ptButton;
    private JToggleButton       rlButton;
    private JToggleButton       rsButton;
    private JToggleButton       rgButton;
    private JToggleButton       rtButton;
    private JToggleButton       tvButton;
    private JToggleButton       utButton;
    private JToggleButton       vsButton;
    /**
     * This info panel belongs to this form alone; the release, AIRAC and date getters below return
     * components from inside it.
     */
    private DataReleaseInfoPanel drInfoPanel;
    private ButtonGroup         typeButtonGroup;
    /**
     * Empty centre panel, shown through a scroll pane that scrolls both ways as needed, so callers
     * may put query fields of any size in it.
     */
    private JPanel              queryByTypePanel;

    public EnvQueryPanel()
    {
        super();

        setLayout(new BorderLayout());
        drInfoPanel = new DataReleaseInfoPanel();
        // The types panel is built first because it goes below the info panel in the north section
        // further down.
        JPanel typesPanel = createEnvTypesPanel();

        queryByTypePanel = new JPanel(new BorderLayout());

        JScrollPane queryScrollPane = new JScrollPane();
        queryScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        queryScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        queryScrollPane.setViewportView(queryByTypePanel);
        add(queryScrollPane, BorderLayout.CENTER);

        // The north region stacks the data release fields above the entity type toggles.
        JPanel datesAndButtons = new JPanel();
        datesAndButtons.setLayout(new BorderLayout());
        datesAndButtons.add(drInfoPanel,BorderLayout.NORTH);
        datesAndButtons.add(typesPanel,BorderLayout.SOUTH);
        add(datesAndButtons, BorderLayout.NORTH);

        JPanel commandPanel = createButtonPanel();
        add(commandPanel, BorderLayout.EAST);

        // Preferred size and current size are both set to the same constant, so the panel reports
        // that size before its first layout and when a layout manager asks for its preferred size.
        setPreferredSize(UiConstants.QUERY_PANEL_DIMENSION);
        setSize(UiConstants.QUERY_PANEL_DIMENSION);
    }

    /**
     * Builds the right-hand column: a one-column grid of the four command buttons with 5 pixels
     * between rows, under a vertical stack of the two checkboxes.
     */
    private JPanel createButtonPanel()
    {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(5, 1, 0, 5));
        createButton = new JButton("Create");
        createButton.setMnemonic(KeyEvent.VK_C);
        buttonPanel.add(createButton);
        modifyButton = new JButton("Modify");
        modifyButton.setMnemonic(KeyEvent.VK_M);
        buttonPanel.add(modifyButton);
        displayButton = new JButton("Display");
        displayButton.setMnemonic(KeyEvent.VK_D);
        buttonPanel.add(displayButton);
        clearButton = new JButton("Clear");
        // Clear uses R as its mnemonic because C already belongs to Create; likewise Data uses T
        // and Plot uses L.
        clearButton.setMnemonic(KeyEvent.VK_R);
        buttonPanel.add(clearButton);

        dataCheckbox = new JCheckBox("Data");
        dataCheckbox.setMnemonic(KeyEvent.VK_T);
        // Data starts checked and Plot unchecked. They are independent check boxes, not a group,
        // so both or neither may be selected.
        dataCheckbox.setSelected(true);
        plotCheckbox = new JCheckBox("Plot");
        plotCheckbox.setMnemonic(KeyEvent.VK_L);
        JPanel checkboxPanel = new JPanel();
        checkboxPanel.setLayout(new BoxLayout(checkboxPanel, BoxLayout.Y_AXIS));
        checkboxPanel.add(dataCheckbox);
        checkboxPanel.add(plotCheckbox);
        JPanel actionPanel = new JPanel();
        actionPanel.setLayout(new BorderLayout());
        actionPanel.add(checkboxPanel, BorderLayout.NORTH);
        actionPanel.add(buttonPanel, BorderLayout.SOUTH);

        return actionPanel;
    }

    /**
     * Builds the titled row of entity type toggles and creates the shared button group as a side
     * effect, so calling it a second time would replace the group and every toggle field.
     */
    private JPanel createEnvTypesPanel()
    {
        JPanel typePanel = new JPanel();
        typeButtonGroup = new ButtonGroup();
        typePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        typePanel.setBorder(BorderFactory.createEtchedBorder());
        typePanel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), "ENV Entity"));

        abButton = new JToggleButton("AB");
        acButton = new JToggleButton("AC");
        adButton = new JToggleButton("AD");
        asButton = new JToggleButton("AS");
        azButton = new JToggleButton("AZ");
        fwButton = new JToggleButton("FW");
        ptButton = new JToggleButton("PT");
        rlButton = new JToggleButton("RL");
        rsButton = new JToggleButton("RS");
        rgButton = new JToggleButton("RG");
        rtButton = new JToggleButton("RT");
        tvButton = new JToggleButton("TV");
        utButton = new JToggleButton("UT");
        vsButton = new JToggleButton("VS");

        JToggleButton[] buttons = new JToggleButton[] { abButton, acButton,
                                                        adButton, asButton,
                                                        azButton, fwButton,
                                                        ptButton, rlButton,
                                                        rsButton, rgButton,
                                                        rtButton, tvButton,
                                                        utButton, vsButton };

        // Each toggle gets the fixed query button size and a 1 pixel margin. FlowLayout sizes
        // components by their preferred size, so every toggle comes out the same size. Adding the
        // toggles to the group makes selection exclusive.
        for (JToggleButton btn : buttons) {
            btn.setSize(UiConstants.QUERY_BUTTON_DIMENSION);
            btn.setPreferredSize(UiConstants.QUERY_BUTTON_DIMENSION);
            btn.setMargin(new Insets(1, 1, 1, 1));
            typeButtonGroup.add(btn);
            typePanel.add(btn);
        }

        // Selecting AB up front means one type is chosen from the start. ButtonGroup gives the
        // user no way to clear the selection again, so exactly one type stays selected.
        abButton.setSelected(true);

        return typePanel;
    }

    public JToggleButton getAbButton()
    {
        return abButton;
    }

    public JToggleButton getAcButton()
    {
        return acButton;
    }

    public JToggleButton getAdButton()
    {
        return adButton;
    }

    /**
     * Forwards to the embedded info panel, so listeners added to this field act on the field shown
     * in the north section.
     */
    public JTextField getAiracNoTextField()
    {
        return drInfoPanel.getAiracNoTextField();
    }

    public JToggleButton getAsButton()
    {
        return asButton;
    }

    public JToggleButton getAzButton()
    {
        return azButton;
    }

    public JButton getClearButton()
    {
        return clearButton;
    }

    public JButton getCreateButton()
    {
        return createButton;
    }

    public JCheckBox getDataCheckbox()
    {
        return dataCheckbox;
    }

    public JButton getDisplayButton()
    {
        return displayButton;
    }

    /**
     * Forwards to the info panel in the same way as the other release field getters.
     */
    public JComboBox<DataReleaseType> getDrLevelCombobox()
    {
        return drInfoPanel.getDrLevelCombobox();
    }

    public JTextField getDrReleaseDateTextField()
    {
        return drInfoPanel.getDrReleaseDateTextField();
    }

    public JTextField getDrTypeTextField()
    {
        return drInfoPanel.getDrTypeTextField();
    }

    public JToggleButton getFwButton()
    {
        return fwButton;
    }

    public JButton getModifyButton()
    {
        return modifyButton;
    }

    public JCheckBox getPlotCheckbox()
    {
        return plotCheckbox;
    }

    public JToggleButton getPtButton()
    {
        return ptButton;
    }

    /**
     * Despite its name, returns the info panel's date picker rather than a text field.
     */
    public EnvDatePicker getQueryDateTextField()
    {
        return drInfoPanel.getQueryDateTextField();
    }

    public JToggleButton getRlButton()
    {
        return rlButton;
    }

    public JToggleButton getRsButton()
    {
        return rsButton;
    }

    public JToggleButton getRgButton()
    {
        return rgButton;
    }

    public JToggleButton getRtButton()
    {
        return rtButton;
    }

    public JToggleButton getTvButton()
    {
        return tvButton;
    }

    public JToggleButton getUtButton()
    {
        return utButton;
    }

    public JToggleButton getVsButton()
    {
        return vsButton;
    }

    /**
     * Callers put type-specific query fields into this panel; it already sits inside the centre
     * scroll pane.
     */
    public JPanel getQueryByTypePanel()
    {
        return queryByTypePanel;
    }

    /**
     * Exposes the group so callers can read the selected type through the group's current
     * selection.
     */
    public ButtonGroup getTypeButtonGroup()
    {
        return typeButtonGroup;
    }
}
