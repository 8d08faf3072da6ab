package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.cua.domain.Period;

/**
 * Gives the validity period of a state to code that shows or compares it.
 */
public interface StateProvider {
	
	/**
	 * Returns temporal validity range of the represented state
	 */
	public Period getStatePeriod();
}
