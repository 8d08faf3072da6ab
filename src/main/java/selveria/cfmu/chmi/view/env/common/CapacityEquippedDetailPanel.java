/*
 * Gives callers the capacity tab of any detail panel having one.
 */
package selveria.cfmu.chmi.view.env.common;

public interface CapacityEquippedDetailPanel {
	CapacityPanel getCapacityPanel();

}
