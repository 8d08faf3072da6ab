package selveria.cfmu.chmi.task.env.map;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.map.AMapAdapter;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Plots (again) the preview of an object shown or edited: the adapter, set on the state, goes to
 * the map application. An automatic refresh (show = false) only replots what is already plotted.
 */
public class UpdateMapProxyTask<S extends ControllerStub> extends AbstractTask<S> {

    private final AMapAdapter _adapter;

    private final EnvObjectState _state;

    private final ChmiDataRelease _dr;

    private final MapApplication _map;

    private final boolean _show;

    /**
     * @param context the usage context
     * @param adapter the map adapter of the object
     * @param state the state drawn
     * @param dr the data release
     * @param map the map application
     * @param creating true when the object is being created
     * @param show true to plot, false to replot only what is already plotted
     */
    public UpdateMapProxyTask(UsageContext context, AMapAdapter adapter, EnvObjectState state, ChmiDataRelease dr,
            MapApplication map, boolean creating, boolean show) {
        super(context);
        _adapter = adapter;
        _state = state;
        _dr = dr;
        _map = map;
        _show = show;
    }

    @Override
    protected void execute() throws Exception {
        // An automatic refresh of an object not plotted does nothing, so it never plots an object
        // the user did not ask for.
        if (!_show && _adapter.getMapObjectProxy() == null) {
            return;
        }
        // A plotted object is unplotted first, so the map keeps one drawing of it.
        if (_adapter.getMapObjectProxy() != null) {
            _map.unplot(getContext(), _adapter);
        }
        // The new state must be on the adapter before plotting, as the adapter is what goes to the
        // map.
        _adapter.setEnvObjectState(_state);
        _map.plotPreview(getContext(), _adapter, _dr);
    }
}
