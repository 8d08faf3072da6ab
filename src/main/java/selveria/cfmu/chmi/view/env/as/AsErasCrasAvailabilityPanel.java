package selveria.cfmu.chmi.view.env.as;

/**
 * 
 * Class <code>AsErasCrasAvailabilityPanel</code> is the ERAS/CRAS activation panel
 * in the Airspace object type detail panel.
 * 
 */
public class AsErasCrasAvailabilityPanel extends AbstractErsaErasCrasAvailabilityPanel {

	/**
	 * Generated uid.
	 */
	private static final long serialVersionUID = 7188886541826165399L;
	
	/* (non-Javadoc)
	 * @see selveria.cfmu.chmi.view.env.as.AbstractErsaErasCrasAvailabilityPanel#getTitle()
	 */
	@Override
	protected String getTitle() {
		// This returns "Activation", which is also the text of TAB_ACTIVATION, so the title alone
		// does not tell this panel apart from the other activation panel.
		return AsDetailPanel.TAB_ERAS_CRAS_ACTIVATION;
	}
	
	/**
	 * Returns the name of the table.
	 * @return The name of the table.
	 */
	@Override
	protected String getTableName() {
		// Component names such as "activationTable" presumably let code find this table by name;
		// each one differs from the ERSA subclass so the two panels can be told apart.
		return "activationTable"; //$NON-NLS-1$
	}
	
	/**
	 * Returns the name of the combo box.
	 * @return The name of the combo box.
	 */
	@Override
	protected String getComboName() {
		return "activationComboBox"; //$NON-NLS-1$
	}
}
