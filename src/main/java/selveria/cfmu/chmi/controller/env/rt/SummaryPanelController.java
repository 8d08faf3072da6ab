package selveria.cfmu.chmi.controller.env.rt;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtSummaryPanel;
import selveria.cfmu.chmi.view.env.rt.summary.exceptions.SummaryDataException;
import selveria.cfmu.chmi.view.env.rt.summary.table.MergeCellTableModel;
import selveria.cfmu.chmi.view.env.rt.summary.table.SummaryInfoRenderer;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.AbstractTrackPortion;
import selveria.cfmu.cua.domain.env.rt.CdrDefinition;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

/**
 * Controls the "Route Track Information" part of the summary tab: on Update, a table with one
 * column per point of the complete route track and one row per direction, each portion spanning
 * the columns of its points and listing its CDR definitions.
 */
public class SummaryPanelController extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub> {

    private static final String[] DIRECTIONS = {"Up", "Down"};

    /** Adds the Update button's action. */
    public void initPanel() {
        getCastedSubPanel().getUpdateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateRouteTrackInfo();
            }
        });
    }

    @Override
    public void refreshDetailViewState() {
        // Update is enabled only for a route state, because updateRouteTrackInfo casts the state
        // to AbstractRouteState.
        getCastedSubPanel().getUpdateButton().setEnabled(isActive() && getEnvObjectState() instanceof AbstractRouteState);
    }

    /** The route track information of another state is not shown until Update is pressed again. */
    @Override
    protected boolean fillOrEmptyPanel() {
        // Clears the old table so that it is never shown against a different state.
        getCastedSubPanel().getGraphicPanel().removeAll();
        getCastedSubPanel().getGraphicPanel().revalidate();
        getCastedSubPanel().getGraphicPanel().repaint();
        return true;
    }

    @Override
    protected JPanel getSubPanel() {
        return ((RtDetailPanel) view).getRtSummaryPanel();
    }

    private RtSummaryPanel getCastedSubPanel() {
        return (RtSummaryPanel) getSubPanel();
    }

    @Override
    protected void registerPopupActionsForComponents() {
    }

    private void updateRouteTrackInfo() {
        JPanel graphic = getCastedSubPanel().getGraphicPanel();
        // Cleared first, so that a failed build leaves the panel empty under the error message.
        graphic.removeAll();
        try {
            JTable table = new JTable(buildRouteTrackInfo((AbstractRouteState) getEnvObjectState()));
            table.setDefaultRenderer(Object.class, new SummaryInfoRenderer());
            graphic.add(new JScrollPane(table), BorderLayout.CENTER);
        } catch (SummaryDataException e) {
            notifyMessage(MessageLevel.ERROR, "Route Track Information", "", e.getMessage(), PromptOptions.OK);
        }
        // Swing needs revalidate and repaint after children are added or removed.
        graphic.revalidate();
        graphic.repaint();
    }

    /**
     * Builds the route track information of a route state.
     *
     * @param state the route state
     * @return the table: first column the direction, then one column per point of the complete
     *         track; a portion's text sits in the cell of its first point, merged up to the cell before
     *         its last point so that consecutive portions do not share a cell
     * @throws SummaryDataException when a portion point is not in the complete track, the portions
     *         of a direction do not follow each other, or a portion has no CDR definition
     */
    public static MergeCellTableModel buildRouteTrackInfo(AbstractRouteState state) throws SummaryDataException {
        // A null complete track gives no point columns, so any portion then fails the point
        // lookup.
        RoutePointRef[] track = state.getCompleteTrack() == null ? new RoutePointRef[0] : state.getCompleteTrack();
        Object[] columns = new Object[track.length + 1];
        columns[0] = "";
        for (int i = 0; i < track.length; i++) {
            columns[i + 1] = track[i].getUid() == null ? "" : EnvObjectHeaderHelper.getBusinessId(track[i].getUid());
        }
        AbstractTrackPortion[][] directions = {state.getTrackPortionsUp(), state.getTrackPortionsDown()};
        Object[][] data = new Object[directions.length][columns.length];
        List<int[]> spans = new ArrayList<int[]>();
        for (int row = 0; row < directions.length; row++) {
            data[row][0] = DIRECTIONS[row];
            for (int col = 1; col < columns.length; col++) {
                data[row][col] = "";
            }
            // Reset for each direction: continuity is only checked between portions of the same
            // row.
            EnvObjectHeader previousLast = null;
            for (AbstractTrackPortion portion : directions[row] == null ? new AbstractTrackPortion[0] : directions[row]) {
                int first = indexOf(track, portion.getFirstPoint());
                int last = indexOf(track, portion.getLastPoint());
                if (first < 0 || last < 0) {
                    throw new SummaryDataException(SummaryDataException.ROUTE_TRACK_PONTS_SYNCH_SUM_DATA_ERR);
                }
                // Each portion must start at the point where the previous one ended.
                if (previousLast != null && !sameUid(previousLast, portion.getFirstPoint())) {
                    throw new SummaryDataException(SummaryDataException.ROUTE_TRACK_SUM_DATA_ERR);
                }
                previousLast = portion.getLastPoint();
                // The text goes in the cell of whichever end comes first in the track, so reversed
                // portions work too.
                data[row][Math.min(first, last) + 1] = describe(portion);
                // E.g. points 2 to 5 span columns 3 to 5, leaving column 6 for the next portion;
                // with first == last (2), the +1 gives the span 3 to 3 instead of an empty one.
                spans.add(new int[] {row, Math.min(first, last) + 1, Math.max(first, last) + (first == last ? 1 : 0)});
            }
        }
        MergeCellTableModel model = new MergeCellTableModel(data, columns);
        for (int[] span : spans) {
            // One entry per merged column, from the start to the end column inclusive.
            int[] cols = new int[span[2] - span[1] + 1];
            for (int i = 0; i < cols.length; i++) {
                cols[i] = span[1] + i;
            }
            model.getCellAttribute().combine(new int[] {span[0]}, cols);
        }
        return model;
    }

    private static List<String> describe(AbstractTrackPortion portion) throws SummaryDataException {
        // A portion must be a RouteTrackPortion with at least one CDR definition.
        if (!(portion instanceof RouteTrackPortion) || ((RouteTrackPortion) portion).getCdrDefinitions() == null
                || ((RouteTrackPortion) portion).getCdrDefinitions().length == 0) {
            throw new SummaryDataException(SummaryDataException.ROUTE_TRACK_CDRDEF_SUM_DATA_ERR);
        }
        AltitudeFormat format = new AltitudeFormat(true, true);
        List<String> lines = new ArrayList<String>();
        for (CdrDefinition definition : ((RouteTrackPortion) portion).getCdrDefinitions()) {
            // One line per definition: its category, then "min-max" flight levels when it has a
            // range.
            StringBuilder line = new StringBuilder(String.valueOf(definition.getCategory()));
            if (definition.getFlRange() != null) {
                line.append(' ').append(format.format(definition.getFlRange().getMin())).append('-')
                        .append(format.format(definition.getFlRange().getMax()));
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private static int indexOf(RoutePointRef[] track, EnvObjectHeader point) {
        // A null point is never found, which makes the caller throw.
        for (int i = 0; point != null && i < track.length; i++) {
            if (track[i].getUid() != null && sameUid(track[i].getUid(), point)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean sameUid(EnvObjectHeader a, EnvObjectHeader b) {
        // Compared on uid when the first header has one, else on business ids.
        return a.getUid() != null ? a.getUid().equals(b.getUid())
                : EnvObjectHeaderHelper.getBusinessId(a).equals(EnvObjectHeaderHelper.getBusinessId(b));
    }
}
