package selveria.cfmu.chmi.task.env.query;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Base of the criteria query tasks: finds the objects of one type matching the criteria in the
 * current data release, then either shows them (list window, map) or, for a modification, lets the
 * user pick one object and a DMR and opens it for edition.
 *
 * @param <S> the stub of the controller launching the task
 */
public abstract class AbstractCriteriaQueryTask<S extends ControllerStub> extends AbstractEnvQueryTask<S> {

    private final EnvObjectType _type;
    private final Object _params;
    private final Period _period;
    private final boolean _edit;

    protected AbstractCriteriaQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            EnvObjectType type, Object params, Period period, boolean edit, boolean showData, boolean plot) {
        super(context, envApp, mapApp, showData, plot);
        _type = type;
        _params = params;
        _period = period;
        _edit = edit;
    }

    @Override
    protected void execute() throws Exception {
        // dr is read once and used for edition, display and plot. query() reads the current
        // release again by itself.
        ChmiDataRelease dr = getDataRelease();
        List<EnvObjectHeader> found = query(_type, _params);
        // An empty result ends the task with a warning before any selection, DMR choice, display
        // or plot.
        if (found.isEmpty()) {
            setWarning("No " + _type + " found for the given criteria.");
            return;
        }
        // The edition path returns without showing or plotting, even when showData or plot was
        // asked for.
        if (_edit) {
            EnvObjectHeader ref = selectOne(found);
            // A null from selectOne means the user cancelled the choice among several results.
            if (ref == null) {
                setCancelled("No " + _type + " selected.");
                return;
            }
            // The DMR is asked for only once an object has been picked. Cancelling either choice
            // ends the task as cancelled.
            String dmr = chooseDmr();
            if (dmr == null) {
                setCancelled("No DMR selected.");
                return;
            }
            getEnvApp().launchEdition(getContext(), dr, dmr, ref);
            return;
        }
        if (isShowData()) {
            // With no period the query date is null. Otherwise it is the period's start.
            showResults(_type, dr, found, _period == null ? null : _period.getStart());
        }
        // This runs whether or not the results were shown; plot checks its own flag. _period may
        // be null here.
        plot(found, dr, _period);
    }
}
