/*
 * Lets an implementer expose its current environment object state through one getter.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.cua.domain.env.EnvObjectState;

public interface RouteStateAware {
	public EnvObjectState getEnvObjectState();
}
