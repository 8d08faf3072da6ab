package selveria.cfmu.chmi.controller;

/**
 * Define the different contexts of use of environment objects.
 */
public enum EnvContext {
	/**
	 * Constants are matched by identity, not by name or position; launchCreation looks for
	 * CreateFrom among a UsageContext's entries, so renaming or removing it changes how creation
	 * controllers are set up.
	 */
	Env, /*
			 * throughout the application For any action on an environment
			 * object
			 */
	ObjectList, /*
				 * in any component that displays a list of environment objects
				 * (e.g. query results or structure browser)
				 */
	Display, /* when a specific environment object is displayed */
	Edit, // when a specific environment object is edited
	Create, /*
			 * when a new environment object is created and the last Save
			 * operation has not yet been performed
			 */
	ChangeBid, /*
				 * when a CHANGE_BAU or REMOVE_FROM_BAU is to be sent on an
				 * environment object
				 */
	Save, /*
			 * when the last SUBMIT_CIRCLE operation in the session has not yet
			 * been performed
			 */
	Validate, /*
			 * when any or the last update in the session has a hard failure
			 * validation status
			 */
	Unlock, // when an object needs to be unlocked
	/**
	 * Presence of this value in the usage context is what switches a new list edition controller
	 * into create-from mode in launchCreation.
	 */
	CreateFrom, // when a Env Object is created from an existing one
	Delete, // when an Env Object is deleted
	ManRefresh, // when manual refresh of a query is requested
	AutoRefresh, // to enable/disable automatic refresh of a query
	Query, // when a query is prepared
	Predef, // when a pre-defined query is prepared
	Criteria, // when a criteria/filter value is selected
	WhereUsed, // when a where used is requested
	AutoComplete, // when an auto-completion is requested
	Expand, // when an Env Object needs to be expanded in its current DR
	AutoMapRefresh // to enable/disable automatic map refresh
};
