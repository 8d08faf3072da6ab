package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Builds the ATSS relationships form. The top area puts the Interfacing table on the west, the
 * Comprising group in the centre and the Servicing group on the east. Each group pairs a table
 * with a column holding a read-only text pane and a load button, and below the groups sits a
 * label/field grid for the areas of responsibility, interest and protection. The Passes Message to
 * table takes the remaining space in the centre of the panel. Every component is created once in
 * the constructor and exposed through getters, and the panel itself sets no contents and registers
 * no listeners.
 */
public class AtssRelationshipsPanel extends JPanel {

  private static final long serialVersionUID = 4056537023683870641L;

  // Fields
  private final EnvTable interfacingTable;
  private final EnvTable comprisingTable;
  private final EnvTable servicingTable;

  /**
   * Disabled at construction, so users cannot type into it; any text it shows has to be set by
   * other code.
   */
  private final JTextPane comprisingTextPane;

  private final JButton comprisingButton;

  private final JTextPane servicingTextPane;

  private final JButton servicingButton;

  private final EnvAutoCompletableStdTextField aorTextField;
  private final EnvAutoCompletableStdTextField aoiTextField;
  private final EnvAutoCompletableStdTextField aopTextField;

  private final EnvTable passesMessageToTable;

  /**
   * The constructor.
   */
  public AtssRelationshipsPanel() {

    super(new BorderLayout());

    // UT Interfacing
    final JPanel northPanel = new JPanel(new BorderLayout());

    interfacingTable = new EnvTable();
    
    final JScrollPane interfacingTablePanel = new JScrollPane();
    interfacingTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Interfacing"));
    interfacingTablePanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    interfacingTablePanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    // In the WEST slot the width stays at the 150 preferred width, and rows beyond the visible
    // height are reached with the vertical bar.
    interfacingTablePanel.setPreferredSize(new Dimension(150, 150));
    interfacingTablePanel.setViewportView(interfacingTable);
    // Named components can be found through getName; the Comprising and Servicing tables below are
    // named the same way.
    interfacingTable.setName("UtInterfacing");

    // UT Comprising
    comprisingTable = new EnvTable();

    // Comprising table panel
    final JScrollPane comprisingTablePanel = new JScrollPane();
    comprisingTablePanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    comprisingTablePanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    comprisingTablePanel.setPreferredSize(new Dimension(150, 150));
    comprisingTablePanel.setViewportView(comprisingTable);
    comprisingTable.setName("UtComprising");

    // UT Servicing
    servicingTable = new EnvTable();

    // Servicing table panel
    final JScrollPane servicingTablePanel = new JScrollPane();
    servicingTablePanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    servicingTablePanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    servicingTablePanel.setPreferredSize(new Dimension(150, 150));
    servicingTablePanel.setViewportView(servicingTable);
    servicingTable.setName("UtServicing");

    // One attribute set serves both text panes. The left indent of 10 is added after
    // comprisingTextPane receives the set, so when the set reaches servicingTextPane it already
    // carries that indent along with left alignment.
    final SimpleAttributeSet set = new SimpleAttributeSet();
    comprisingTextPane = new JTextPane();
    StyleConstants.setAlignment(set, StyleConstants.ALIGN_LEFT);
    comprisingTextPane.setParagraphAttributes(set, true);
    StyleConstants.setLeftIndent(set, 10);
    comprisingTextPane.setEnabled(false);
    comprisingTextPane.setPreferredSize(new Dimension(120, 40));
    comprisingTextPane.setBorder(BorderFactory.createBevelBorder(EtchedBorder.LOWERED));

    final JScrollPane comprisingScrollPane = new JScrollPane();
    comprisingScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // With both bars turned off, the pane shows only what fits in its 120x40 preferred size.
    comprisingScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    comprisingScrollPane.setViewportView(comprisingTextPane);

    comprisingButton = new JButton("Load ATC Units");
    comprisingButton.setPreferredSize(new Dimension(100, 25));

    // Stacks the text pane over the button and ends with an empty JPanel as a spacer below the
    // button.
    final JPanel comprisingRightPanel = new JPanel();
    comprisingRightPanel.setLayout(new BoxLayout(comprisingRightPanel, BoxLayout.Y_AXIS));
    comprisingRightPanel.add(comprisingScrollPane);
    comprisingRightPanel.add(comprisingButton);
    comprisingRightPanel.add(new JPanel());

    // The table in the centre takes the group's free width, while the text-and-button column on
    // the east keeps its preferred width.
    final JPanel comprisingPanel = new JPanel(new BorderLayout());
    comprisingPanel.setBorder(new TitledBorder(new EtchedBorder(), "Comprising"));
    comprisingPanel.add(comprisingTablePanel, BorderLayout.CENTER);
    comprisingPanel.add(comprisingRightPanel, BorderLayout.EAST);

    servicingTextPane = new JTextPane();
    StyleConstants.setAlignment(set, StyleConstants.ALIGN_LEFT);
    servicingTextPane.setParagraphAttributes(set, true);
    StyleConstants.setLeftIndent(set, 10);
    servicingTextPane.setEnabled(false);
    servicingTextPane.setPreferredSize(new Dimension(120, 40));
    servicingTextPane.setBorder(BorderFactory.createBevelBorder(EtchedBorder.LOWERED));

    final JScrollPane servicingScrollPane = new JScrollPane();
    servicingScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    servicingScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    servicingScrollPane.setViewportView(servicingTextPane);

    servicingButton = new JButton("Load Tower Units");
    servicingButton.setPreferredSize(new Dimension(100, 25));

    final JPanel servicingRightPanel = new JPanel();
    servicingRightPanel.setLayout(new BoxLayout(servicingRightPanel, BoxLayout.Y_AXIS));
    servicingRightPanel.add(servicingScrollPane);
    servicingRightPanel.add(servicingButton);
    servicingRightPanel.add(new JPanel());

    final JPanel servicingPanel = new JPanel(new BorderLayout());
    servicingPanel.setBorder(new TitledBorder(new EtchedBorder(), "Servicing"));
    servicingPanel.add(servicingTablePanel, BorderLayout.CENTER);
    servicingPanel.add(servicingRightPanel, BorderLayout.EAST);

    // Completion behaviour belongs to EnvAutoCompletableStdTextField; this panel configures only
    // the width of the three fields.
    aorTextField = new EnvAutoCompletableStdTextField();
    aorTextField.setColumns(10);

    aoiTextField = new EnvAutoCompletableStdTextField();
    aoiTextField.setColumns(10);

    aopTextField = new EnvAutoCompletableStdTextField();
    aopTextField.setColumns(10);

    // A three-column grid: right-aligned labels in column 0, fields in column 1 and a stretching
    // filler in column 2.
    final JPanel southPanel = new JPanel(new GridBagLayout());
    final GridBagConstraints gc = new GridBagConstraints();
    gc.insets = new Insets(3, 5, 2, 5);
    gc.gridx=0;
    gc.gridy=0;
    gc.anchor = GridBagConstraints.EAST;
    southPanel.add(new JLabel("Area of Responsibility (*):"), gc);

    gc.gridy++;
    southPanel.add(new JLabel("Area of Interest (*):"), gc);

    gc.gridy++;
    southPanel.add(new JLabel("Area of Protection (*):"), gc);

    // gc is reused, so the values in force at the next add are column 1, row 0, west anchor, no
    // fill and weighty 0, which lines the fields up left-aligned beside their labels.
    gc.gridy++;
    gc.fill = GridBagConstraints.VERTICAL;
    gc.weighty = 1.0;
    gc.anchor = GridBagConstraints.WEST;
    gc.gridx++;
    gc.gridy=0;
    gc.weighty = 0.0;
    gc.fill = GridBagConstraints.NONE;
    southPanel.add(aorTextField, gc);
    
    gc.gridy++;
    southPanel.add(aoiTextField, gc);

    gc.gridy++;
    southPanel.add(aopTextField, gc);

    // The empty filler in column 2 takes all extra width with weightx 1, keeping the labels and
    // fields packed at the left edge.
    gc.gridy++;
    gc.gridx++;
    gc.gridy=0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.weightx = 1.0;
    southPanel.add(new JPanel(), gc);

    // passes message to
    passesMessageToTable = new EnvTable();

    final JScrollPane passesMessageToTablePanel = new JScrollPane();
    passesMessageToTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Passes Message to"));
    passesMessageToTablePanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    passesMessageToTablePanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    // In the CENTER slot the table's actual size is whatever space is left over; the 150x350
    // preferred size only feeds into the panel's own preferred size.
    passesMessageToTablePanel.setPreferredSize(new Dimension(150, 350));
    passesMessageToTablePanel.setViewportView(passesMessageToTable);
    passesMessageToTable.setName("AtssUtPassesMessagesTo");

    // The grid goes to SOUTH, so it spans the full width under the three relationship groups.
    northPanel.add(interfacingTablePanel, BorderLayout.WEST);
    northPanel.add(comprisingPanel, BorderLayout.CENTER);
    northPanel.add(servicingPanel, BorderLayout.EAST);
    northPanel.add(southPanel, BorderLayout.SOUTH);

    // northPanel in NORTH stays at its preferred height, while the passes-message table in CENTER
    // grows and shrinks with the panel.
    this.add(northPanel, BorderLayout.NORTH);
    this.add(passesMessageToTablePanel, BorderLayout.CENTER);
  }

  /**
   * @return the interfacingTable
   */
  public EnvTable getInterfacingTable() {
    // Each getter returns the single instance made in the constructor; the scroll panes and layout
    // panels have no getters.
    return interfacingTable;
  }

  /**
   * @return the comprisingTable
   */
  public EnvTable getComprisingTable() {
    return this.comprisingTable;
  }

  /**
   * @return the comprisingTextPane
   */
  public JTextPane getComprisingTextPane() {
    return this.comprisingTextPane;
  }

  /**
   * @return the comprisingButton
   */
  public JButton getComprisingButton() {
    return comprisingButton;
  }

  /**
   * @return the servicingTable
   */
  public EnvTable getServicingTable() {
    return servicingTable;
  }

  /**
   * @return the servicingTextPane
   */
  public JTextPane getServicingTextPane() {
    return servicingTextPane;
  }

  /**
   * @return the servicingButton
   */
  public JButton getServicingButton() {
    return servicingButton;
  }

  /**
   * @return the aorTextField
   */
  public EnvAutoCompletableStdTextField getAorTextField() {
    return aorTextField;
  }

  /**
   * @return the aoiTextField
   */
  public EnvAutoCompletableStdTextField getAoiTextField() {
    return aoiTextField;
  }

  /**
   * @return the aopTextField
   */
  public EnvAutoCompletableStdTextField getAopTextField() {
    return aopTextField;
  }

  /**
   * @return the passesMessageToTable
   */
  public EnvTable getPassesMessagesToTable() {
    return passesMessageToTable;
  }
}
