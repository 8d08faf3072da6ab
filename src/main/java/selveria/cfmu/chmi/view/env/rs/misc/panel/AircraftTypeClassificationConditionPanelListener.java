/*
 * Receives all three current selections on every change in
 * AircraftTypeClassificationConditionPanel; any of them is null when its combo has no selection.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import selveria.cfmu.cua.domain.env.AircraftEngineNumber;
import selveria.cfmu.cua.domain.env.AircraftEngineType;
import selveria.cfmu.cua.domain.env.AircraftType;

import java.util.EventListener;

public interface AircraftTypeClassificationConditionPanelListener extends EventListener
{
  void classificationChanged(AircraftType aircraftType, AircraftEngineNumber aircraftEngineNumber, AircraftEngineType aircraftEngineType);
}
