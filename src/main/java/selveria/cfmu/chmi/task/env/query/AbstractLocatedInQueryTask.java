/*
 * Runs a located-in query. execute resolves the data release, looks up the subject of the fixed
 * type from its criteria, and asks the server's EnvQueryArea for the airspaces of the requested
 * subtypes that contain it at the reference time. It then shows and plots those airspaces. A
 * missing subject or an empty result ends the run early, the latter with a warning, so nothing is
 * displayed or plotted. Subclasses only supply the subject type and its criteria.
 */
package selveria.cfmu.chmi.task.env.query;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.common.LocatedInQueryParameters;
import selveria.cfmu.stubs.cua.EnvQueryArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Base of the located-in query tasks (AD, PT, RT): finds the subject, then the airspaces of the
 * requested types it lies in at the reference time, shown in a predefined query result list.
 *
 * @param <S> the stub of the controller launching the task
 */
public abstract class AbstractLocatedInQueryTask<S extends ControllerStub> extends AbstractEnvQueryTask<S> {

    /**
     * Type of the subject, handed with _subjectParams to findSubject in execute.
     */
    private final EnvObjectType _type;
    private final Object _subjectParams;
    private final LocatedInQueryParameters _locatedIn;

    protected AbstractLocatedInQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            EnvObjectType type, Object subjectParams, LocatedInQueryParameters locatedIn, boolean showData, boolean plot) {
        super(context, envApp, mapApp, showData, plot);
        _type = type;
        _subjectParams = subjectParams;
        _locatedIn = locatedIn;
    }

    @Override
    protected void execute() throws Exception {
        ChmiDataRelease dr = getDataRelease();
        EnvObjectHeader subject = findSubject(_type, _subjectParams);
        // A null subject ends the task before any server call, display or plot.
        if (subject == null) {
            return;
        }
        // One reference time drives the server query, the result list and the plot period.
        DateTime time = _locatedIn.getReferenceTime();
        List<EnvObjectHeader> airspaces = getServer().area(EnvQueryArea.class).locatedIn(dr.getMdr().getDrId(), subject,
                _locatedIn.getObjectSubTypes(), time);
        if (airspaces.isEmpty()) {
            setWarning(describe(subject) + " is in no airspace of the requested types.");
            return;
        }
        if (isShowData()) {
            getEnvApp().displayPredefinedQueryResults(getContext(), dr, time, subject, airspaces);
        }
        // Plotting takes a period, so the single instant becomes a zero-length one: a reference
        // time T gives the period [T, T].
        Period period = new Period();
        period.setStart(time);
        period.setEnd(time);
        plot(airspaces, dr, period);
    }
}
