package selveria.cfmu.chmi.controller.env;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;

/**
 * The window holding a list of ENV objects and the detail of the selected one, as seen by its
 * tasks.
 */
public interface EnvObjectListEditionController {

    /** Shows one object. */
    void displayObject(ChmiDataRelease dataRelease, EnvObject obj, EnvObjectHeader ref, DateTime queryTime);

    /** Shows the objects of the headers, the first one in detail. */
    void displayObjects(ChmiDataRelease dataRelease, List<EnvObjectHeader> ref, DateTime queryTime);

    /** Opens an OTS route for edition, with the summary of the OTS. */
    void editOtsRoute(ChmiDataRelease dataRelease, String dmr, OtsRouteHeader ref, DateTime queryTime,
            OtsRoute editedOtsRoute, List<OtsRoute> otsSummary);
}
