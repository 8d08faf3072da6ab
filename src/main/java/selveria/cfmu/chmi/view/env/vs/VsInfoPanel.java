package selveria.cfmu.chmi.view.env.vs;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Panel showing information about currently selected Traffic Volume Set
 */
public class VsInfoPanel extends JPanel {

	private static final long serialVersionUID = -7956353139723710682L;

	/**
	 * Identifier text field
	 */
	private final EnvStdTextField idTextField;

    /**
     * Name text field
     */
    private final EnvStdTextField nameTextField;

	/**
	 * Table showing the collection of Traffic Volumes
	 */
	private final EnvTable tvTable;


	public VsInfoPanel() {

		super(new BorderLayout());

		// Both the constructor arguments and setColumns use 8, so the field's width and its size
		// argument stay in step; change them together.
		this.idTextField = new EnvStdTextField(8, 2);
        // Input is limited to the alphanumeric definition domain, while the name field below uses
        // the wider name domain.
        this.idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
				.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNum()));
		this.idTextField.setColumns(8);

        // The name field is 40 columns wide, matching the setColumns call below.
        this.nameTextField = new EnvStdTextField(40, 2);
        this.nameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
                .getDefinitionDomain(EnvDefinitionDomain.getEnvName()));
        this.nameTextField.setColumns(40);

		JPanel panelId = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panelId.add(new JLabel("Traffic Volume Set Id: "));
		panelId.add(this.idTextField);

        // The name field sits in its own left-aligned flow panel so the border layout's centre
        // region does not stretch it to the full width.
        JPanel panelNameField = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panelNameField.add(this.nameTextField);
        JPanel panelName = new JPanel(new BorderLayout());
        panelName.add(new JLabel("Name: "), BorderLayout.WEST);
        panelName.add(panelNameField, BorderLayout.CENTER);

        JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.add(panelId, BorderLayout.WEST);
        northPanel.add(panelName, BorderLayout.CENTER);

		this.tvTable = new EnvTable();

		JScrollPane tvTablePanel = new JScrollPane();
		tvTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Collection of Traffic Volumes"));
		// Horizontal scrolling is disabled, so the table columns must fit the visible width.
		tvTablePanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tvTablePanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		tvTablePanel.setViewportView(this.tvTable);

		this.add(northPanel, BorderLayout.NORTH);
		this.add(tvTablePanel, BorderLayout.CENTER);
	}

	/**
	 * Provides access to the identifier text field of this panel
	 * 
	 * @return the identifier text field
	 */
	public EnvStdTextField getIdTextField() {
		return this.idTextField;
	}

	/**
	 * Provides access to the table showing Traffic Volumes
	 * 
	 * @return the table of Traffic Volumes
	 */
	public EnvTable getTvTable() {
		return this.tvTable;
	}

    /**
     * Provides access to the name text field of this panel
     *
     * @return the name text field
     */
    public EnvStdTextField getNameTextField() {
        return this.nameTextField;
    }
}
