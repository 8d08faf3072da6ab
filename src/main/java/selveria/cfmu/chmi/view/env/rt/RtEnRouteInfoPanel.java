/*
 * Lays out an edit form for an en-route route, with a label column on the left. The rows are: the
 * ICAO id with route type and length on one line, an auto DST check box, a note area and a CFMU
 * id. The inputs are built in the constructor and handed out through getters, so values are filled
 * and read by other code; showCfmuId hides or shows the CFMU id row. All rows sit in one
 * GridBagLayout panel placed at BorderLayout.NORTH. They keep their preferred height at the top,
 * and spare vertical space stays empty below.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class RtEnRouteInfoPanel  extends JPanel {

	private static final long serialVersionUID = 343028937173829729L;

	private final EnvStdTextField idTextField ;
	private final EnvStdTextField lengthTextField;
	private final EnvStdTextField typeTextField;
	private final EnvStdTextArea  noteTextArea;
	private final EnvStdTextField cfmuIdTextField;
	/**
	 * Kept as a field, unlike the other labels, so showCfmuId can hide it together with its text
	 * field.
	 */
	private final JLabel cfmuIdLabel = new JLabel("CFMU Id:");
	private final EnvCheckBox autoDstCheckBox;

	public RtEnRouteInfoPanel() {
		super (new BorderLayout());

		idTextField = new EnvStdTextField(15, 2);
		// In this class only the id field and the note area get an allowed character set; none is
		// applied here to the length, type or CFMU id fields.
		idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain (EnvDefinitionDomain.getEnvAlphaNum()));
		idTextField.setColumns(15);

        lengthTextField = new EnvStdTextField(4, 0);
		lengthTextField.setColumns(4);

		typeTextField = new EnvStdTextField(6, 2);
		typeTextField.setColumns(6);

		noteTextArea = new EnvStdTextArea(3, 51, 255, 2);
		noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain ("NOTE"));

		cfmuIdTextField = new EnvStdTextField(35, 2);
		cfmuIdTextField.setColumns(35);

		autoDstCheckBox = new EnvCheckBox();
		autoDstCheckBox.setName("autoDstCheckBox");
   		JPanel autoDstCheckBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		autoDstCheckBoxPanel.add(autoDstCheckBox);

		// ICAO Id subpanel
		JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		idPanel.add (idTextField);
		idPanel.add(new JLabel ("Route Type: "));
		idPanel.add (typeTextField);
		idPanel.add (new JLabel ("Length(NM): "));
		idPanel.add (lengthTextField);

		// noteTextArea
		JScrollPane noteScrollPane = new JScrollPane();
		// Horizontal scrolling is off, so only the vertical bar can appear, and only when the note
		// overflows the 350 by 80 preferred viewport.
		noteScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		noteScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		noteScrollPane.setMinimumSize(new Dimension(130,40));
		noteScrollPane.setPreferredSize(new Dimension(350,80));

		noteScrollPane.setViewportView(noteTextArea);

		
		
		 // Create a panel for the route information
		JPanel northPanel = new JPanel(new GridBagLayout());
		
		GridBagConstraints gc = new GridBagConstraints();
		// These insets stay on the shared constraints object for every cell added below, because
		// no later step resets them.
		gc.insets = new Insets(3,5,2,5);

		// Column 0
		
		gc.gridx = 0;
		gc.gridy = 0;
		// Column 0 holds the labels, right-aligned against their fields. Its weightx is left at 0,
		// so this column never takes spare width.
		gc.anchor = GridBagConstraints.EAST;
		northPanel.add(new JLabel("ICAO Id:"), gc);

		gc.gridy++;
		northPanel.add(new JLabel("Is Enabled for Auto DST change:"), gc);

		gc.gridy++;
		northPanel.add(new JLabel("Note:"), gc);

		gc.gridy++;
		northPanel.add(cfmuIdLabel, gc);

		gc.gridy++;
		gc.fill = GridBagConstraints.VERTICAL;
		gc.weighty = 1.0;
		gc.anchor = GridBagConstraints.WEST;

		// column 1

		gc.gridx++;
		gc.gridy = 0;
		gc.weighty = 0.0;
		// Spare width is shared by weight between the field column and the spacer in column 2.
		// With 100 spare pixels, column 1 gets 60 and column 2 gets 40.
		gc.weightx  = 0.6;
		gc.fill = GridBagConstraints.HORIZONTAL;
		northPanel.add (idPanel, gc);

		gc.gridy++;
		northPanel.add(autoDstCheckBoxPanel, gc);
		
		gc.gridy++;
		northPanel.add(noteScrollPane, gc);
		
		gc.gridy++;
		northPanel.add(cfmuIdTextField, gc);
		
		gc.gridy++;

		// column 2

		gc.gridx++;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.weightx  = 0.4;
		// An empty spacer in row 0. It takes its 0.4 share of spare width so the fields do not
		// stretch across the whole panel.
		northPanel.add(new JPanel(), gc);

		// add everything at the North of the EnRouteInfoPanel
		add (northPanel, BorderLayout.NORTH);
	}

	public EnvStdTextField getIdTextField () {
		return idTextField;
	}

	public EnvStdTextField getCfmuIdTextField () {
		return cfmuIdTextField;
	}

	public EnvStdTextField getLengthTextField() { return  lengthTextField; }

	public EnvStdTextField getTypeTextField () {
		return typeTextField;
	}

	public EnvCheckBox getAutoDstCheckBox() {
		return autoDstCheckBox;
	}

	public EnvStdTextArea getNoteTextArea () {
		return noteTextArea;
	}

	/**
	 * The label and field are toggled together so the row disappears as a unit; GridBagLayout
	 * leaves invisible components out of the layout.
	 */
	public void showCfmuId (boolean show) {
		cfmuIdTextField.setVisible(show);
		cfmuIdLabel.setVisible(show);
	}
}
