package selveria.cfmu.chmi.controller.env.query.rt;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionController;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.update.rt.RouteUpdate;

/** The route (and OTS route) detail window, as seen by its tasks. */
public interface RtEditionController extends EnvObjectEditionController<RouteHeader, Route, RouteUpdate, EnvObjectState> {

    /**
     * @param restrictions the restrictions that name the route, for the summary tab
     */
    void displayRestrictionsForSummary(List<EnvObjectHeader> restrictions);

    /** Rebuilds the complete route track from the portions of the shown state. */
    void refreshRouteTrack();

    /**
     * @param aerodrome the aerodrome the terminal procedure connects to, whose runways are offered
     */
    void extractRunwayDirectionsFromAerodrome(Aerodrome aerodrome);

    /**
     * Asks the user for the period to expand over.
     *
     * @return the period chosen, null when the user gave none
     */
    Period getExpansionPeriod();

    /**
     * @param route the route with all its portions expanded
     * @param period the period of the expansion
     */
    void displayExpandAllPortionsResult(Route route, Period period);

    /**
     * @param entries the points recognised in the typed track
     * @param notRecognisedEntries the typed ids that are not points of the release
     */
    void handleValidateAllResults(List<EnvObjectHeader> entries, List<String> notRecognisedEntries);

    /**
     * @param result the OTS route created
     * @param dmrId the DMR it was created in
     * @param summary the OTS routes of the NAT signal
     */
    void displayOtsRouteCreation(OtsRoute result, String dmrId, List<OtsRoute> summary);

    /**
     * @return the OTS routes of the summary as last saved
     */
    List<OtsRoute> getSavedSummaryEntries();

    /**
     * @param entries the OTS routes of the summary
     */
    void setSummaryEntries(List<OtsRoute> entries);

    /**
     * Asks the ICAO id of the next OTS track (empty when the user stops).
     *
     * @return the id typed
     */
    String getNatId();

    /**
     * @return the NAT signal period of the daily activation chosen for deletion, null when none
     */
    Period getDailyActivationToBeDeleted();
}
