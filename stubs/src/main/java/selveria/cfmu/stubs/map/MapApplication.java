package selveria.cfmu.stubs.map;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.map.AMapAdapter;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.model.map.MapComponent;
import selveria.cfmu.chmi.model.map.MapStateListener;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;

/**
 * STAND-IN for the map application (the renderer the client plots on, which cannot be had): it
 * records what it is asked to plot and lists it. Its map component is started from the beginning,
 * so the Plot choices that check the map are offered. Replaces the map renderer; never null
 * (ChmiControllerImpl.getMapApplication()).
 */
public class MapApplication {

    /** One plot request: what, in which release, over which period. */
    public static final class Plot {
        private final EnvObjectHeader _header;
        private final ChmiDataRelease _dataRelease;
        private final Period _period;

        Plot(EnvObjectHeader header, ChmiDataRelease dataRelease, Period period) {
            _header = header;
            _dataRelease = dataRelease;
            _period = period;
        }

        public EnvObjectHeader getHeader() {
            return _header;
        }

        public ChmiDataRelease getDataRelease() {
            return _dataRelease;
        }

        public Period getPeriod() {
            return _period;
        }

        @Override
        public String toString() {
            return _header.getClass().getSimpleName() + " " + _header.getBusinessId() + " " + _period;
        }
    }

    private final List<Plot> _plots = new ArrayList<Plot>();

    private final MapComponent _component = new MapComponent() {
        @Override
        public boolean isStarted() {
            return true;
        }

        @Override
        public void addStateListener(MapStateListener listener) {
            // started from the beginning and never stopped: no state change to report
        }

        @Override
        public void removeStateListener(MapStateListener listener) {
        }

        @Override
        public void setTime(DateTime time, Period period) {
        }
    };

    /**
     * Records a plot request (called from tasks and from the Swing thread).
     */
    public synchronized void plot(UsageContext context, EnvObjectHeader header, ChmiDataRelease dr, Period period) {
        _plots.add(new Plot(header, dr, period));
    }

    /**
     * @return the plot requests received so far, oldest first
     */
    public synchronized List<Plot> getPlots() {
        return new ArrayList<Plot>(_plots);
    }

    private final List<String> _previews = new ArrayList<String>();

    /**
     * Records a preview of an object being shown or edited (UpdateMapProxyTask) and gives the
     * adapter its map handle.
     */
    public synchronized void plotPreview(UsageContext context, AMapAdapter adapter, ChmiDataRelease dr) {
        adapter.setMapObjectProxy("preview " + (_previews.size() + 1));
        _previews.add(adapter.toString());
    }

    /**
     * Records a plot of one sector configuration of a composed airspace.
     */
    public synchronized void plotConfiguration(UsageContext context, AMapAdapter adapter, ChmiDataRelease dr, int index) {
        adapter.setMapObjectProxy("configuration " + index);
        _previews.add(adapter + " configuration " + index);
    }

    /**
     * Records a preview of the routes of an OTS summary.
     */
    public synchronized void plotPreviewSummary(UsageContext context, List<AMapAdapter> adapters, boolean creating,
            ChmiDataRelease dr) {
        for (AMapAdapter adapter : adapters) {
            plotPreview(context, adapter, dr);
        }
    }

    /**
     * Removes a preview.
     */
    public synchronized void unplot(UsageContext context, AMapAdapter adapter) {
        _previews.remove(adapter.toString());
        _previews.remove(adapter + " " + adapter.getMapObjectProxy());
    }

    /**
     * Removes previews.
     */
    public synchronized void unplot(UsageContext context, List<AMapAdapter> adapters) {
        for (AMapAdapter adapter : adapters) {
            unplot(context, adapter);
        }
    }

    /**
     * @return the previews plotted and not removed, oldest first
     */
    public synchronized List<String> getPreviews() {
        return new ArrayList<String>(_previews);
    }

    /**
     * @return the map component, always started
     */
    public MapComponent getMapComponent(UsageContext context) {
        return _component;
    }
}
