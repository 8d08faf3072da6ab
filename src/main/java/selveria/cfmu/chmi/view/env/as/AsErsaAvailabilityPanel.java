package selveria.cfmu.chmi.view.env.as;

/**
 * 
 * Class <code>AsErsaAvailabilityPanel</code> is the ERSA availability panel in the
 * Airspace object type detail panel.
 * 
 */
public class AsErsaAvailabilityPanel extends AbstractErsaErasCrasAvailabilityPanel {

	/**
	 * Generated uid.
	 */
	private static final long serialVersionUID = 2170381391351276160L;
	

	/* (non-Javadoc)
	 * @see selveria.cfmu.chmi.view.env.as.AbstractErsaErasCrasAvailabilityPanel#getTitle()
	 */
	@Override
	protected String getTitle() {
		// This returns "Availability", which is also the title used by the CRSA tab.
		return AsDetailPanel.TAB_ERSA_AVAILABILITY;
	}
	
	/**
	 * Returns the name of the table.
	 * @return The name of the table.
	 */
	@Override
	protected String getTableName() {
		// The table and combo names here differ from those of the ERAS/CRAS subclass, which keeps
		// lookups by name distinct.
		return "availabilityTable"; //$NON-NLS-1$
	}
	
	/**
	 * Returns the name of the combo box.
	 * @return The name of the combo box.
	 */
	@Override
	protected String getComboName() {
		return "applicabilityComboBox"; //$NON-NLS-1$
	}
}
