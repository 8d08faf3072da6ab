/*
 * Builds a dialog that shows the result of an expansion: an identifier and a period in a titled
 * header, a read-only country field for special dates, and a scrolling table titled Expanded Time
 * Table below them. The constructor only lays out empty components. Callers fill the labels, the
 * field and the table through the getters, which return the live instances. Closing the window
 * disposes of the dialog rather than hiding it.
 */
package selveria.cfmu.chmi.view.env.common;

import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * The dialog component displaying the result of an expansion.
 * 
 */
public class ExpandResultDialog extends JDialog{

  private static final long serialVersionUID = 5305262127406692961L;

  /**
   * Created in the constructor and shown inside a scroll pane; the constructor sets no model or
   * rows, so its contents come from the caller.
   */
  private EnvTable applicabilityTable;
  private JLabel idLabel;
  private JLabel periodLabel;
  private EnvStdTextField countryTextField;

  /**
   * Constructor defining the components of the expand result dialog.<br>
   * 
   */
  public ExpandResultDialog(Frame frame) {
    super(frame);
    setLayout(new BorderLayout());
    setTitle("Expansion");
    setPreferredSize(new Dimension(400, 350));

    // applicability panel
    JPanel applicabilityPanel = new JPanel(new BorderLayout());

    applicabilityTable = new EnvTable();
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setBorder((new TitledBorder(new LineBorder(
        Color.black), "Expanded Time Table")));
    // The table never scrolls sideways; a vertical scroll bar appears only once the rows overflow
    // the viewport.
    scrollPane
        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane
        .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setViewportView(applicabilityTable);
    applicabilityPanel.add(scrollPane, BorderLayout.CENTER);

    idLabel = new JLabel();
    periodLabel = new JLabel();
    countryTextField = new EnvStdTextField(15, 2, false);
        
    // Columns and editability are set again after construction, so the field shows 15 columns and
    // the user cannot change the country shown.
    countryTextField.setColumns(15);
    countryTextField.setEditable(false);

    JPanel northPanel = new JPanel(new BorderLayout());
    // details panel
    JPanel northNorthPanel = new JPanel(new GridBagLayout());
    northNorthPanel.setBorder(new TitledBorder(new LineBorder(
        Color.black), "Expand on"));

    GridBagConstraints gc = new GridBagConstraints();
    gc.insets = new Insets(3, 5, 2, 5);

    gc.gridx = 0;
    gc.gridy = 0;
    // Column 0 holds the captions, right-aligned so each sits against its value in column 1.
    gc.anchor = GridBagConstraints.EAST;

    northNorthPanel.add(new JLabel("Id:"), gc);
    gc.gridy++;
    northNorthPanel.add(new JLabel("Period:"), gc);

    gc.gridy++;
    gc.fill = GridBagConstraints.VERTICAL;
    gc.weighty = 1.0;

    gc.anchor = GridBagConstraints.WEST;

    gc.gridx++;
    gc.gridy = 0;
    gc.weighty = 0.0;
    gc.fill = GridBagConstraints.NONE;
    northNorthPanel.add(idLabel, gc);
    gc.gridy++;
    northNorthPanel.add(periodLabel, gc);
    gc.gridy++;
    gc.gridx++;

    // Row 0 of column 2 gets an empty panel with weightx 1.0 and horizontal fill, so all extra
    // width goes there and the caption and value columns stay packed to the left instead of
    // centred.
    gc.gridy = 0;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.weightx = 1.0;
    northNorthPanel.add(new JPanel(), gc);
   
    
    JPanel northSouthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    northSouthPanel.add( new JLabel("Special dates for Country: "));
    northSouthPanel.add( countryTextField);

    northPanel.add(northNorthPanel, BorderLayout.CENTER);
    northPanel.add(northSouthPanel, BorderLayout.SOUTH);
        
    add(applicabilityPanel, BorderLayout.CENTER);
    add(northPanel, BorderLayout.NORTH);
    setLocationRelativeTo(frame);

    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    // pack sizes the dialog from its preferred size, so the 400 x 350 set above becomes its
    // initial size.
    pack();
  } // end ExpandResultDialog Constructor header

  public JLabel getIdLabel() {
    return idLabel;
  }

  public JLabel getPeriodLabel() {
    return periodLabel;
  }

  public EnvStdTextField getCountryTextField() {
    return countryTextField;
  }

  public EnvTable getApplicabilityTable() {
    return applicabilityTable;
  }

}
