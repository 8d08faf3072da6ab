/*
 * Builds the flow information form: text fields for the flow id, category and name, and a
 * scrolling note area, each limited to the characters of its own EnvDefinitionDomain set. Captions
 * sit in one grid column and the inputs in the next. The grid goes in the north of a BorderLayout,
 * so it keeps its preferred height and spare vertical space stays empty below it. Getters return
 * the live components for callers to read and fill.
 */
package selveria.cfmu.chmi.view.env.fw;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Flow information panel (identifier, category, name and note).
 * 
 */
public class FwInfoPanel extends JPanel {
  private static final long serialVersionUID = 2256765405362118524L;
  private final EnvStdTextField idTextField = new EnvStdTextField(8, 2);
  private final EnvStdTextField categoryTextField;
  private final EnvStdTextField nameTextField;
  private final EnvStdTextArea noteTextArea;

  /**
   * Constructor defining the identifier, category, name and note inputs for a flow.
   * 
   */
  public FwInfoPanel() {
    super(new BorderLayout());
    
    // Each input takes its allowed characters from a different EnvDefinitionDomain set: the id
    // uses the alphanumeric set, and the other inputs use flow-specific or note-specific sets.
    idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
        .getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));
    categoryTextField = new EnvStdTextField(2, 2);
    categoryTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
        .getDefinitionDomain(EnvDefinitionDomain.getCategoryFlow()));
    nameTextField = new EnvStdTextField(40, 2);
    nameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
        .getDefinitionDomain(EnvDefinitionDomain.getNameFlow()));
    
    noteTextArea = new EnvStdTextArea( 3, 51, 255, 2);
    noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance
        .getDefinitionDomain(EnvDefinitionDomain.getNoteFlowTv()));
    JScrollPane noteScrollPane = new JScrollPane();
    noteScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    noteScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    // The 30 x 30 minimum keeps the note box visible when the layout cannot give it its 100 x 60
    // preferred size. Its width is stretched anyway by the horizontal fill of column 1.
    noteScrollPane.setMinimumSize( new Dimension( 30, 30));
    noteScrollPane.setPreferredSize( new Dimension( 100, 60));
    noteScrollPane.setViewportView( noteTextArea);
    
    JPanel northPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gc = new GridBagConstraints();
    gc.insets = new Insets(3, 5, 2, 5);
    gc.gridx = 0;
    gc.gridy = 0;
    gc.weightx = 0.0;
    // NORTHEAST keeps each caption level with the top of its input, which matters for the Note
    // caption beside the taller note box.
    gc.anchor = GridBagConstraints.NORTHEAST;
    gc.fill = GridBagConstraints.NONE;
    northPanel.add(new JLabel("Flow Id:"), gc);
    gc.gridy++;
    northPanel.add(new JLabel("Category:"), gc);
    gc.gridy++;
    northPanel.add(new JLabel("Name:"), gc);
    gc.gridy++;
    northPanel.add(new JLabel("Note:"), gc);
    gc.gridy++;
    gc.weighty = 1.0;
    gc.weightx = 1.0;
    gc.anchor = GridBagConstraints.NORTHWEST;
    // In column 1, weightx 1.0 together with horizontal fill makes every input stretch across the
    // remaining panel width.
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.gridx++;
    gc.gridy = 0;
    gc.weighty = 0.0;
    northPanel.add(idTextField, gc);
    gc.gridy++;
    northPanel.add(categoryTextField, gc);
    gc.gridy++;
    northPanel.add(nameTextField, gc);
    gc.gridy++;
    northPanel.add( noteScrollPane, gc);
    gc.gridy++;
    add(northPanel, BorderLayout.NORTH);
  } // end FwInfoPanel Constructor header

  public EnvStdTextField getIdTextField() {
    return idTextField;
  }

  public EnvStdTextField getCategoryTextField() {
    return categoryTextField;
  }

  public EnvStdTextField getNameTextField() {
    return nameTextField;
  }
  
  public EnvStdTextArea getNoteTextArea() {
    return noteTextArea;
  }
}
