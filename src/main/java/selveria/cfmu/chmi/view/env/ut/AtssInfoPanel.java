/*
 * Builds a form for ATSS/border unit settings: an id/type row sits above a titled CCAMS box
 * holding the participation check box, the default SSR code assignment mode, and the default
 * assignment and release times in minutes. Each row is a left-aligned FlowLayout panel, and the
 * rows are stacked with vertical BoxLayouts. The whole stack sits in the NORTH region, so it keeps
 * its preferred height and any leftover space below stays empty. Getters expose the input
 * components, while their values and listeners are handled by other code.
 */
package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The panel containing the ATSS/BORDER / OGHT general info.
 */
public class AtssInfoPanel extends JPanel {

  private static final long serialVersionUID = 7588094914725883402L;

  // Fields
  private final EnvStdTextField idTextField;
  /**
   * Unlike idTextField, this field has no character-domain restriction.
   */
  private final EnvStdTextField typeTextField;
  // CCAMS code assignment mode
  private final EnvComboBox<CcamsCodeAssignmentMode> defaultSSRCodeAssignmentModeComboBox;
  /**
   * Both time fields are built with identical constructor arguments and widths, and each is
   * followed by a "(Minutes)" label in its row.
   */
  private final EnvStdTextField defaultSSRCodeAssignmentTimeTextField;
  private final EnvStdTextField defaultSSRCodeReleaseTimeTextField;
  private final EnvCheckBox participatesToCcamsCheckBox;

  /**
   * Kept as a field, but only the check box beside it has a getter.
   */
  private final JLabel participatesToCcamsLabel;

  /**
   * The constructor.
   */
  public AtssInfoPanel() {

    super(new BorderLayout());

    // General information panel
    idTextField = new EnvStdTextField(13, JTextField.LEFT);
    idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getIdUnit()));
    idTextField.setColumns(12);

    typeTextField = new EnvStdTextField(5, JTextField.LEFT);
    typeTextField.setColumns(5);

    // Offers every CcamsCodeAssignmentMode constant in the order values() returns them, which for
    // an enum is declaration order.
    defaultSSRCodeAssignmentModeComboBox = new EnvComboBox<CcamsCodeAssignmentMode>(CcamsCodeAssignmentMode.values());

    defaultSSRCodeAssignmentTimeTextField = new EnvStdTextField(3, 0, 7, true);
    defaultSSRCodeAssignmentTimeTextField.setColumns(3);

    defaultSSRCodeReleaseTimeTextField = new EnvStdTextField(3, 0, 7, true);
    defaultSSRCodeReleaseTimeTextField.setColumns(3);

    participatesToCcamsCheckBox = new EnvCheckBox();
    participatesToCcamsLabel = new JLabel("Participates to CCAMS");
    
    // First row
    final JPanel firstRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    firstRowPanel.add(new JLabel("Id: "));
    firstRowPanel.add(idTextField);
    firstRowPanel.add(new JLabel("Type: "));
    firstRowPanel.add(typeTextField);

    // Participates to CCAMS row
    final JPanel secondRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    secondRowPanel.add(participatesToCcamsLabel);
    secondRowPanel.add(participatesToCcamsCheckBox);

    // Third row
    final JPanel thirdRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    thirdRowPanel.add(new JLabel("Default SSR Code Assignment Mode:"));
    thirdRowPanel.add(defaultSSRCodeAssignmentModeComboBox);

    // Fourth row
    final JPanel fourthRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fourthRowPanel.add(new JLabel("Default SSR Code Assignment Time:"));
    fourthRowPanel.add(defaultSSRCodeAssignmentTimeTextField);
    fourthRowPanel.add(new JLabel("(Minutes)"));

    // Fifth row
    final JPanel fifthRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    fifthRowPanel.add(new JLabel("Default SSR Code Release Time:"));
    fifthRowPanel.add(defaultSSRCodeReleaseTimeTextField);
    fifthRowPanel.add(new JLabel("(Minutes)"));

    final JPanel ccamsPanel = new JPanel();
    ccamsPanel.setBorder(new TitledBorder(BorderFactory.createLineBorder(Color.black), "CCAMS"));
    // Y_AXIS stacks the rows top to bottom in the order they are added: participation, mode,
    // assignment time, release time.
    ccamsPanel.setLayout(new BoxLayout(ccamsPanel, BoxLayout.Y_AXIS));

    ccamsPanel.add(secondRowPanel);
    ccamsPanel.add(thirdRowPanel);
    ccamsPanel.add(fourthRowPanel);
    ccamsPanel.add(fifthRowPanel);

    // Panel North
    final JPanel northPanel = new JPanel();
    
    // BoxLayout needs its target container passed in, which is why the layout is set after
    // northPanel exists rather than through its constructor.
    northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
    northPanel.add(firstRowPanel);
    northPanel.add(ccamsPanel);

    this.add(northPanel, BorderLayout.NORTH);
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
   * @return the defaultSSRCodeAssignmentTimeTextField
   */
  public EnvStdTextField getDefaultSSRCodeAssignmentTimeTextField() {
    return this.defaultSSRCodeAssignmentTimeTextField;
  }

  /**
   * @return the defaultSSRCodeAssignmentModeComboBox
   */
  public EnvComboBox<CcamsCodeAssignmentMode> getDefaultSSRCodeAssignmentModeComboBox() {
    return this.defaultSSRCodeAssignmentModeComboBox;
  }

  /**
   * @return the defaultSSRCodeReleaseTimeTextField
   */
  public EnvStdTextField getDefaultSSRCodeReleaseTimeTextField() {
    return this.defaultSSRCodeReleaseTimeTextField;
  }
  
  /**
   * @return the participatesToCcamsCheckBox
   */
  public EnvCheckBox getParticipatesToCcamsCheckBox() {
    return this.participatesToCcamsCheckBox;
  }
}
