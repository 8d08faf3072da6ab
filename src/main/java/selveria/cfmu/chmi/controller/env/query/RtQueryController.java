package selveria.cfmu.chmi.controller.env.query;

import java.util.List;

import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;

/** The route query form, as seen by the query screen and by its tasks. */
public interface RtQueryController extends EnvQueryByTypeController {

    /** @return the NAT signal period the user confirms for the OTS creation, null when cancelled */
    Period getNatSignalPeriod();

    /** @return the ICAO id of the next NAT track to create, "" when the user stops */
    String getNatId();

    /** Opens the OTS route creation for the next track. */
    void displayOtsRouteCreation(OtsRoute previous, String dmrSiloId, List<OtsRoute> summary);
}
