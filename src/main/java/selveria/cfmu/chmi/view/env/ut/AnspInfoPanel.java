/*
 * Lays out a Swing form for an ANSP's general details. At the top is a GridBag grid with
 * right-aligned labels in column 0, left-aligned inputs in column 1 and a stretching filler in
 * column 2, and a vertically scrolling table fills the space below. The constructor builds and
 * places every component but sets no values, models or listeners. Other code reaches the fields
 * and the table only through the getters, which return the same final instances for the life of
 * the panel.
 */
package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.BinaryComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The panel containing the ANSP general info.
 */
public class AnspInfoPanel extends JPanel {

  private static final long serialVersionUID = 6518034268370630616L;

  // Fields
  private final EnvStdTextField idTextField;
  private final EnvStdTextField typeTextField;
  private final EnvStdTextField nameTextField;
  private final BinaryComboBox stateOwnedComboBox;

  /**
   * Created here with no arguments; its rows and columns come from whatever code obtains it
   * through getIfpsErrorGroupTable.
   */
  private final EnvTable ifpsErrorGroupTable;

  private final JScrollPane ifpsPanel;

  /**
   * The constructor.
   */
  public AnspInfoPanel() {

    super(new BorderLayout());

    // General information panel
    idTextField = new EnvStdTextField(13, JTextField.LEFT);
    // Typed characters are limited to the domain that the EnvDefinitionDomain singleton returns
    // for the id unit. The name field below uses the env-name domain instead, and the type field
    // gets no such limit.
    idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getIdUnit()));
    idTextField.setColumns(12);

    typeTextField = new EnvStdTextField(5, JTextField.LEFT);
    typeTextField.setColumns(5);

    nameTextField = new EnvStdTextField(40, JTextField.LEFT);
    nameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvName()));
    nameTextField.setColumns(40);

    stateOwnedComboBox = new BinaryComboBox();

    final JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    idPanel.add(idTextField);
    idPanel.add(new JLabel("Type: "));
    idPanel.add(typeTextField);

    final JPanel northPanel = new JPanel(new GridBagLayout());
    final GridBagConstraints gc = new GridBagConstraints();
    gc.insets = new Insets(3, 5, 2, 5);
    gc.gridx=0;
    gc.gridy=0;
    gc.anchor = GridBagConstraints.EAST;
    northPanel.add(new JLabel("Id:"), gc);

    gc.gridy++;
    northPanel.add(new JLabel("State Owned:"), gc);

    gc.gridy++;
    northPanel.add(new JLabel("Location Name:"), gc);

    // One constraint object is shared by every add, so only the values still set when
    // northPanel.add is next called take effect. Here those are column 1, row 0, west anchor, no
    // fill and weighty 0, which puts the inputs left-aligned beside their labels.
    gc.gridy++;
    gc.fill = GridBagConstraints.VERTICAL;
    gc.weighty = 1.0;
    gc.anchor = GridBagConstraints.WEST;
    gc.gridx++;
    gc.gridy=0;
    gc.weighty = 0.0;
    gc.fill = GridBagConstraints.NONE;
    northPanel.add(idPanel, gc);
    
    gc.gridy++;
    northPanel.add(stateOwnedComboBox, gc);

    gc.gridy++;
    northPanel.add(nameTextField, gc);

    // The empty filler in column 2 gets all the extra width through weightx 1 and horizontal fill,
    // so columns 0 and 1 keep their preferred widths and stay packed at the left edge as the panel
    // widens.
    gc.gridy++;
    gc.gridx++;
    gc.gridy=0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.weightx = 1.0;
    northPanel.add(new JPanel(), gc);

    // IFPS Error Connection
    ifpsErrorGroupTable = new EnvTable();

    ifpsPanel = new JScrollPane();
    // With no horizontal bar, wide table content cannot be scrolled sideways; the vertical bar
    // appears only when the rows overflow.
    ifpsPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    ifpsPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    ifpsPanel.setViewportView(ifpsErrorGroupTable);

    // NORTH keeps the form at its preferred height, and CENTER hands all remaining space to the
    // table's scroll pane.
    this.add(northPanel, BorderLayout.NORTH);
    this.add(ifpsPanel, BorderLayout.CENTER);

  }

  /**
   * @return the idTextField
   */
  public EnvStdTextField getIdTextField() {
    return this.idTextField;
  }
  /**
   * @return the typeTextField
   */
  public EnvStdTextField getTypeTextField() {
    return this.typeTextField;
  }

  /**
   * @return the stateOwnedComboBox
   */
  public BinaryComboBox getStateOwnedComboBox() {
    return stateOwnedComboBox;
  }

  /**
   * @return the nameTextField
   */
  public EnvStdTextField getNameTextField() {
    return this.nameTextField;
  }

  /**
   * @return the ifpsErrorGroupTable
   */
  public EnvTable getIfpsErrorGroupTable() {
    return this.ifpsErrorGroupTable;
  }

}
