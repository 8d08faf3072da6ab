/*
 * Callbacks from AircraftTypeConditionPanel: the typed text with the stored header on each edit,
 * and a plain signal when the details action runs.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

import java.util.EventListener;

public interface AircraftTypeConditionPanelListener extends EventListener
{
  void aircraftTypeChanged(String wildcard, EnvObjectHeader aircraftType);

  void detailFired();
}
