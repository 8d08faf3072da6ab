package selveria.cfmu.chmi.task.env.rt;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/**
 * Completes a point typed in a track portion cell among the points of the complete route track
 * of the state ("*" = any characters).
 */
public class QueryWithinRouteTask<S extends ControllerStub> extends QueryCompleteTask<S> {

    private final String _text;

    private final AbstractRouteState _state;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param modelId the table the text was typed in
     * @param row its row
     * @param col its column
     * @param text the point id typed
     * @param state the route state whose track holds the point
     */
    public QueryWithinRouteTask(UsageContext context, ChmiDataRelease dr, String modelId, int row, int col, String text,
            AbstractRouteState state) {
        super(context, dr, modelId, row, col, text, EnvObjectType.POINT);
        _text = text;
        _state = state;
    }

    @Override
    protected List<EnvObjectHeader> find(EnvEditionArea area, String drId) {
        List<EnvObjectHeader> found = new ArrayList<EnvObjectHeader>();
        // Candidates come only from the complete track of the state, not from the server. A state
        // with no complete track offers nothing.
        if (_state.getCompleteTrack() != null) {
            for (RoutePointRef point : _state.getCompleteTrack()) {
                // Points without a uid are skipped. A point that appears more than once on the
                // track is offered only once, and the check uses the header's equals.
                if (point.getUid() != null && matches(EnvObjectHeaderHelper.getBusinessId(point.getUid()))
                        && !found.contains(point.getUid())) {
                    found.add(point.getUid());
                }
            }
        }
        return found;
    }

    private boolean matches(String bid) {
        // The typed text is quoted so that regex characters in it match literally, and each '*'
        // closes the quote, adds '.*' and reopens it. For example, " ab*c " becomes \QAB\E.*\QC\E
        // and matches ABXYC but not XABC, because the whole business id must match, compared in
        // upper case.
        String regex = ("\\Q" + _text.trim().toUpperCase() + "\\E").replace("*", "\\E.*\\Q");
        return bid != null && bid.toUpperCase().matches(regex);
    }
}
