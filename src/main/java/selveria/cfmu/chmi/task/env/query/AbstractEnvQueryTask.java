package selveria.cfmu.chmi.task.env.query;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.controller.env.query.EnvQueryByTypeControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.common.DmrChoice;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.stubs.cua.EnvQueryArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Base of the ENV query tasks: runs a query in the current data release and hands the results to
 * the ENV application (list windows, edition) and to the map application.
 *
 * @param <S> the stub of the controller launching the task
 */
public abstract class AbstractEnvQueryTask<S extends ControllerStub> extends AbstractTask<S> {

    private final EnvApplicationControllerStub _envApp;
    private final MapApplication _mapApp;
    private final boolean _showData;
    private final boolean _plot;

    protected AbstractEnvQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            boolean showData, boolean plot) {
        super(context);
        _envApp = envApp;
        _mapApp = mapApp;
        _showData = showData;
        _plot = plot;
    }

    protected EnvApplicationControllerStub getEnvApp() {
        return _envApp;
    }

    protected boolean isShowData() {
        return _showData;
    }

    /**
     * @return the current data release
     */
    protected ChmiDataRelease getDataRelease() {
        // The current release is looked up on every call and not cached, so two calls may see
        // different releases if the current one changes in between.
        return ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
    }

    /**
     * Runs a criteria query in the current data release.
     */
    protected List<EnvObjectHeader> query(EnvObjectType type, Object params) {
        // The type and parameters go to the server unchanged. The release id is taken fresh from
        // getDataRelease.
        return getServer().area(EnvQueryArea.class).query(getDataRelease().getMdr().getDrId(), type, params);
    }

    /**
     * Finds the one object a where-used or predefined query is about: several found → the user
     * picks one (null when cancelled or none found; the task then ends with a warning or as
     * cancelled).
     */
    protected EnvObjectHeader findSubject(EnvObjectType type, Object params) {
        List<EnvObjectHeader> found = query(type, params);
        // An empty result gives a warning, not a cancellation. In both cases null is returned, and
        // the caller must stop, since the task state is already set.
        if (found.isEmpty()) {
            setWarning("No " + type + " found for the given criteria.");
            return null;
        }
        EnvObjectHeader subject = selectOne(found);
        // setCancelled is used only when objects were found but none was picked.
        if (subject == null) {
            setCancelled("No " + type + " selected.");
        }
        return subject;
    }

    /**
     * @return the only header, or the one the user picks among several (null when cancelled)
     */
    protected EnvObjectHeader selectOne(List<EnvObjectHeader> headers) {
        // A single result is returned without asking the user. Callers check for an empty list
        // before this, so the controller is only asked when there are several.
        if (headers.size() == 1) {
            return headers.get(0);
        }
        // This cast expects an EnvQueryByTypeControllerStub; other launching stubs fail here with
        // a ClassCastException.
        return ((EnvQueryByTypeControllerStub) getControllerStub()).selectAmongMultipleResults(headers);
    }

    /**
     * @return the id of the current DMR of the user, or of the one he picks among the open DMRs
     *         (null when cancelled)
     */
    protected String chooseDmr() {
        // The context, ENV application and server are passed through, and the choice is returned
        // unchanged, null meaning cancelled.
        return DmrChoice.choose(getContext(), _envApp, null, getServer());
    }

    /**
     * Plots the objects when the plot was asked for.
     */
    protected void plot(List<? extends EnvObjectHeader> headers, ChmiDataRelease dr, Period period) {
        // With _plot false nothing is plotted. Otherwise each header is plotted on its own, in
        // list order, with the same release and period. An empty list plots nothing.
        if (_plot) {
            for (EnvObjectHeader header : headers) {
                _mapApp.plot(getContext(), header, dr, period);
            }
        }
    }

    /**
     * Shows the results of a criteria query in the list window of their type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void showResults(EnvObjectType type, ChmiDataRelease dr, List<EnvObjectHeader> headers, DateTime queryDate) {
        // The copy goes into a raw list so the same list can be cast to each header subtype below.
        // The casts are unchecked, so the element types are not checked here. Because it is a
        // copy, the callee cannot change the caller's list.
        List list = new ArrayList<EnvObjectHeader>(headers);
        switch (type) {
            case AIRBLOCK:
                _envApp.showABResults(getContext(), dr, (List<AirblockHeader>) list, queryDate);
                break;
            case AIRCRAFT:
                _envApp.showACResults(getContext(), dr, (List<AircraftHeader>) list, queryDate);
                break;
            case AERODROME:
                _envApp.showADResults(getContext(), dr, (List<AerodromeHeader>) list, queryDate);
                break;
            case AIRSPACE:
                _envApp.showASResults(getContext(), dr, (List<AirspaceHeader>) list, queryDate);
                break;
            case AERODROME_SET:
                _envApp.showAZResults(getContext(), dr, (List<AerodromeSetHeader>) list, queryDate);
                break;
            case FLOW:
                _envApp.showFWResults(getContext(), dr, (List<FlowHeader>) list, queryDate);
                break;
            case POINT:
                _envApp.showPTResults(getContext(), dr, (List<PointHeader>) list, queryDate);
                break;
            case REFERENCE_LOCATION:
                _envApp.showRLResults(getContext(), dr, (List<ReferenceLocationHeader>) list, queryDate);
                break;
            case RESTRICTION:
                _envApp.showRSResults(getContext(), dr, (List<RestrictionHeader>) list, queryDate);
                break;
            case RESTRICTION_GROUP:
                _envApp.showRGResults(getContext(), dr, (List<RestrictionGroupHeader>) list, queryDate);
                break;
            case ROUTE:
            // ROUTE and OTS_ROUTE share the route result window.
            case OTS_ROUTE:
                _envApp.showRTResults(getContext(), dr, (List<RouteHeader>) list, queryDate);
                break;
            case TRAFFIC_VOLUME:
                _envApp.showTVResults(getContext(), dr, (List<TrafficVolumeHeader>) list, queryDate);
                break;
            case UNIT:
                _envApp.showUTResults(getContext(), dr, (List<UnitHeader>) list, queryDate);
                break;
            case TRAFFIC_VOLUME_SET:
                _envApp.showVSResults(getContext(), dr, (List<TrafficVolumeSetHeader>) list, queryDate);
                break;
            // A type with no result window throws IllegalArgumentException. Called from
            // AbstractCriteriaQueryTask, this fails the task after the query has already run.
            default:
                throw new IllegalArgumentException("No result list for " + type);
        }
    }

    /**
     * @return "TYPE bid" of a header, for messages
     */
    protected static String describe(EnvObjectHeader header) {
        // A header of type T with business id B gives "T B".
        return EnvObjectHeaderHelper.getType(header) + " " + EnvObjectHeaderHelper.getBusinessId(header);
    }
}
