/*
 * Builds a modal, non-resizable dialog for entering a reference location query. The left side
 * holds a type combo, an id field and a category combo, the right side holds minimum and maximum
 * flight level fields, and Query and Cancel buttons sit below. The dialog attaches no listeners
 * itself, so callers read the fields and wire the buttons through the getters. Callers can hide
 * both flight level rows with showFlightLevels, and closing the window disposes the dialog.
 */
package selveria.cfmu.chmi.view.env.tv;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.SimpleFormattedTextField;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class ReferenceLocationDialog extends JDialog {
    private static final long serialVersionUID = -7275399995302483179L;

    private JButton queryButton = new JButton ("Query");
    private JButton cancelButton = new JButton ("Cancel");

	private final JPanel namePanel;
	private SimpleFormattedTextField idTextField;
    private EnvComboBox<ReferenceLocationType> typeComboBox;
    private EnvComboBox<ReferenceLocationCategory> categoryComboBox;
	private EnvFormattedTextField minTextField;
	private EnvFormattedTextField maxTextField;
	
	private JPanel upperRightPanel;
	private JPanel lowerRightPanel;
	private JLabel minLabel = new JLabel("MNM Flight Level:");
	private JLabel maxLabel = new JLabel("MAX Flight Level:");
    
	public ReferenceLocationDialog(Frame frame) {
		super(frame);
		
		// Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
		// hidden or disposed.
		setModal(true);
		setTitle("Reference Location");		
		setPreferredSize(new Dimension(250, 150));
		
		namePanel = new JPanel(new BorderLayout());
		
		idTextField = new SimpleFormattedTextField(); 
		idTextField.setColumns(13);
        
        // Each combo box is given all constants of its enum type, taken from values() in
        // declaration order.
        typeComboBox = new EnvComboBox<ReferenceLocationType>(ReferenceLocationType.values());
        categoryComboBox = new EnvComboBox<ReferenceLocationCategory>(ReferenceLocationCategory.values());

		try {
			// Each flight level field gets its own formatter, as a formatter is bound to the
			// field it is installed on.
			ChmiMaskFormatter formatter = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true, true));
			// The three-position mask accepts only the digits and the letters listed here. The max
			// field repeats the same setup on its own formatter.
			formatter.setValidCharacters("1234567890GNDUNL");
			minTextField = new EnvFormattedTextField(formatter);
			ChmiMaskFormatter maxFormatter = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true, true));
			maxFormatter.setValidCharacters("1234567890GNDUNL");
			maxTextField = new EnvFormattedTextField(maxFormatter);
		} catch (ParseException e) {
			// A ParseException from a mask pattern is rethrown unchecked. A bad pattern therefore
			// fails construction of the dialog instead of leaving the flight level fields null.
			throw new RuntimeException(e);
		}
		minTextField.setColumns(5);
		maxTextField.setColumns(5);
		
		JPanel upperLeftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		upperLeftPanel.add(new JLabel("Type / Id (*)/ Cat"));
		upperLeftPanel.add(typeComboBox);
		upperLeftPanel.add(idTextField);
		upperLeftPanel.add(categoryComboBox);
		
		// The min and max rows sit in their own panels so that showFlightLevels can hide them
		// without touching the type, id and category row.
		upperRightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        upperRightPanel.add(minLabel);
        upperRightPanel.add(minTextField);
		
		lowerRightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        lowerRightPanel.add(maxLabel);
        lowerRightPanel.add(maxTextField);
		
        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.add(upperLeftPanel, BorderLayout.NORTH);
        
        JPanel rightPanel = new JPanel(new BorderLayout());
        rightPanel.add(upperRightPanel, BorderLayout.NORTH);
        rightPanel.add(lowerRightPanel, BorderLayout.SOUTH);
        
        namePanel.add(leftPanel, BorderLayout.CENTER);
        namePanel.add(rightPanel, BorderLayout.EAST);
		namePanel.setBorder(new TitledBorder(new LineBorder(Color.black), "Reference Location"));

		JPanel buttonPanel  = new JPanel(new FlowLayout(FlowLayout.CENTER));		
		queryButton.setPreferredSize(new Dimension(100, 25));
		cancelButton.setPreferredSize(new Dimension(100, 25));

		buttonPanel.add(queryButton);
		buttonPanel.add(cancelButton);
		
		setLayout(new BorderLayout());
		add(namePanel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
      
        setResizable(false);
		
		setLocationRelativeTo(frame);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack() runs after all components are added and sizes the dialog from the 250 by 150
        // preferred size set at the start.
        pack();		
	}
	
	/**
	 * @return the queryButton
	 */
	public JButton getQueryButton() {
		return queryButton;
	}

	/**
	 * @return the cancelButton
	 */
	public JButton getCancelButton() {
		return cancelButton;
	}

    /**
     * @return the typeComboBox
     */
    public EnvComboBox<ReferenceLocationType> getTypeComboBox() {
        return typeComboBox;
    }

    /**
     * @return the categoryComboBox
     */
    public EnvComboBox<ReferenceLocationCategory> getCategoryComboBox() {
        return categoryComboBox;
    }
    

	/**
	 * @return the idTextField
	 */
	public SimpleFormattedTextField getIdTextField() {
		return idTextField;
	}

	/**
	 * @return the minTextField
	 */
	public EnvFormattedTextField getMinTextField() {
		return minTextField;
	}

	/**
	 * @return the maxTextField
	 */
	public EnvFormattedTextField getMaxTextField() {
		return maxTextField;
	}

	/**
	 * @return the minLabel
	 */
	public JLabel getMinLabel() {
		return minLabel;
	}

	/**
	 * @return the maxLabel
	 */
	public JLabel getMaxLabel() {
		return maxLabel;
	}

	/**
	 * Shows or hides both flight level rows together, labels and fields alike. The dialog is not
	 * packed again here, so its size stays as first packed.
	 */
	public void showFlightLevels(boolean aFlag) {
		upperRightPanel.setVisible(aFlag);
		lowerRightPanel.setVisible(aFlag);
	}
}
