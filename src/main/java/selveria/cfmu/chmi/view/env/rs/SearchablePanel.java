package selveria.cfmu.chmi.view.env.rs;

/**
 * Implemented by the parent panel which uses/provides the Search Panel
 */
public interface SearchablePanel {

	/**
	 * The parent's search panel, used to reach its fields and result label.
	 */
	SearchPanel getSearchPanel();

}
