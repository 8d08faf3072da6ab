/*
 * Declares the calls the ENV application answers: picking and reading a DMR for a usage context,
 * and reporting where-used and predefined query results. It also opens creation and edition, shows
 * per-type result lists and object details, and opens the query screen. Every call except
 * displayQueryScreen takes a UsageContext first. The launch, show-results and OTS edition calls
 * have the same signatures as in EnvEditionController. EnvApplicationControllerStub extends this
 * interface, so calls made through it run on the Swing thread, and callers on other threads wait
 * for the return values.
 */
package selveria.cfmu.chmi.controller;

import java.util.List;
import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.BooleanStatus;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;

/**
 * The ENV application: it opens the query screen and the object windows, and shows query results.
 */
public interface EnvApplicationController {

    /**
     * Receives the candidate DMRSignature list and returns a single DMRSignature. Through the
     * stub, a caller off the Swing thread waits until that value exists.
     */
    DMRSignature selectDmr(UsageContext context, List<DMRSignature> dmrs);

    DMRSignature getCurrentDmr(UsageContext context);

    void displayWhereUsedQueryResults(UsageContext context, ChmiDataRelease dr, EnvObjectHeader queriedObject, List<EnvObjectHeader> results);

    /**
     * Same as displayWhereUsedQueryResults, plus a refDate that goes with the results.
     */
    void displayPredefinedQueryResults(UsageContext context, ChmiDataRelease dr, DateTime refDate, EnvObjectHeader queriedObject, List<EnvObjectHeader> results);

    EnvAccessManager getAccessManager(UsageContext context);

    /**
     * Creation gets both a header and a full EnvObject, while launchEdition below gets only the
     * header. Both also carry the DMR as a plain string.
     */
    void launchCreation(UsageContext context, ChmiDataRelease dr, String dmr, EnvObjectHeader ref, EnvObject obj);

    void launchEdition(UsageContext context, ChmiDataRelease dr, String dmr, EnvObjectHeader ref);

    /**
     * The fourteen show-results calls differ only in the header type of their list. Each one pairs
     * a result list with the DateTime of its query.
     */
    void showABResults(UsageContext context, ChmiDataRelease dr, List<AirblockHeader> results, DateTime queryDate);

    void showACResults(UsageContext context, ChmiDataRelease dr, List<AircraftHeader> results, DateTime queryDate);

    void showADResults(UsageContext context, ChmiDataRelease dr, List<AerodromeHeader> results, DateTime queryDate);

    void showASResults(UsageContext context, ChmiDataRelease dr, List<AirspaceHeader> results, DateTime queryDate);

    void showAZResults(UsageContext context, ChmiDataRelease dr, List<AerodromeSetHeader> results, DateTime queryDate);

    void showFWResults(UsageContext context, ChmiDataRelease dr, List<FlowHeader> results, DateTime queryDate);

    void showPTResults(UsageContext context, ChmiDataRelease dr, List<PointHeader> results, DateTime queryDate);

    void showRLResults(UsageContext context, ChmiDataRelease dr, List<ReferenceLocationHeader> results, DateTime queryDate);

    void showRSResults(UsageContext context, ChmiDataRelease dr, List<RestrictionHeader> results, DateTime queryDate);

    void showRGResults(UsageContext context, ChmiDataRelease dr, List<RestrictionGroupHeader> results, DateTime queryDate);

    void showRTResults(UsageContext context, ChmiDataRelease dr, List<RouteHeader> results, DateTime queryDate);

    void showTVResults(UsageContext context, ChmiDataRelease dr, List<TrafficVolumeHeader> results, DateTime queryDate);

    void showUTResults(UsageContext context, ChmiDataRelease dr, List<UnitHeader> results, DateTime queryDate);

    void showVSResults(UsageContext context, ChmiDataRelease dr, List<TrafficVolumeSetHeader> results, DateTime queryDate);

    /**
     * Gets the header, the route being edited and a separate summary list of OtsRoute values.
     */
    void launchOtsEdition(UsageContext context, ChmiDataRelease dr, String dmr, OtsRouteHeader ref, OtsRoute editedOtsRoute, List<OtsRoute> summary);

    /**
     * Takes the same arguments as the overload below, plus an untyped detailInfo. The caller
     * receives the BooleanStatus once the Swing thread returns it.
     */
    BooleanStatus showDetailInCurrentDR(UsageContext context, EnvObjectHeader ref, DateTime time, Object detailInfo);

    BooleanStatus showDetailInCurrentDR(UsageContext context, EnvObjectHeader ref, DateTime time);

    /**
     * The detail calls differ in how the data release is chosen. Here it is passed explicitly, the
     * next two use a DateTime or a Period, and the two above use the current release.
     */
    BooleanStatus showDetail(UsageContext context, ChmiDataRelease dr, EnvObjectHeader ref);

    BooleanStatus showDetailInDRMatchingTime(UsageContext context, EnvObjectHeader ref, DateTime time);

    BooleanStatus showDetailInDRsMatchingPeriod(UsageContext context, EnvObjectHeader ref, Period period);

    /**
     * Takes no arguments, so it is not tied to any usage context.
     */
    void displayQueryScreen();
}
