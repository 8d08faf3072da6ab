/*
 * Declares a two-way conversion between one classification string and the aircraft type, engine
 * number and engine type that it combines.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.cua.domain.env.AircraftEngineNumber;
import selveria.cfmu.cua.domain.env.AircraftEngineType;
import selveria.cfmu.cua.domain.env.AircraftType;

public interface AircraftTypeClassificationConversion {

    String getClassification(AircraftType aircraftType, AircraftEngineNumber aircraftEngineNumber, AircraftEngineType aircraftEngineType);

    /**
     * The three reverse lookups each take the same classification string, so a caller rebuilds the
     * full triple with three separate calls.
     */
    AircraftType getAircraftType (String classification);

    AircraftEngineNumber getAircraftEngineNumber (String classification);

    AircraftEngineType getAircraftEngineType (String classification);

 }
