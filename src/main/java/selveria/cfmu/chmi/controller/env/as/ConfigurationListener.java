/*
 * Callback interface with one no-argument notification that configurations changed.
 */
package selveria.cfmu.chmi.controller.env.as;

public interface ConfigurationListener {

  public void configurationsChanged();
}
