/*
 * Answers the airspace composition query. execute resolves the data release, looks up the airspace
 * subject from its criteria, and asks the server's EnvQueryArea for its components at the
 * reference time. It then shows and plots them. A missing subject ends the run without a message,
 * and an empty component list ends it with a warning; in both cases nothing is displayed or
 * plotted. Display is optional through isShowData, while plot is reached for every non-empty
 * result.
 */
package selveria.cfmu.chmi.task.env.query.as;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractEnvQueryTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.as.AsCompositionQueryParameters;
import selveria.cfmu.cua.domain.env.as.AsQueryParameters;
import selveria.cfmu.stubs.cua.EnvQueryArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * The airspace composition query: the airspaces and airblocks an airspace is made of at the
 * reference time, shown in a predefined query result list.
 *
 * @param <S> the stub of the controller launching the task
 */
public class AsCompositionQueryTask<S extends ControllerStub> extends AbstractEnvQueryTask<S> {

    /**
     * Criteria locating the airspace whose composition is asked; the subject type passed with them
     * is AIRSPACE.
     */
    private final AsQueryParameters _subjectParams;
    /**
     * Supplies the reference time, read at each use in execute for the query, the list and the
     * plot period.
     */
    private final AsCompositionQueryParameters _compositionParams;

    public AsCompositionQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            AsQueryParameters subjectParams, AsCompositionQueryParameters compositionParams, boolean showData, boolean plot) {
        super(context, envApp, mapApp, showData, plot);
        _subjectParams = subjectParams;
        _compositionParams = compositionParams;
    }

    @Override
    protected void execute() throws Exception {
        ChmiDataRelease dr = getDataRelease();
        EnvObjectHeader subject = findSubject(EnvObjectType.AIRSPACE, _subjectParams);
        // A null subject stops the task before the composition call.
        if (subject == null) {
            return;
        }
        List<EnvObjectHeader> components = getServer().area(EnvQueryArea.class).composition(dr.getMdr().getDrId(), subject,
                _compositionParams.getReferenceTime());
        if (components.isEmpty()) {
            setWarning(describe(subject) + " has no component at that time.");
            return;
        }
        if (isShowData()) {
            getEnvApp().displayPredefinedQueryResults(getContext(), dr, _compositionParams.getReferenceTime(), subject,
                    components);
        }
        // The map needs a period, so the reference time T becomes the zero-length period [T, T].
        Period period = new Period();
        period.setStart(_compositionParams.getReferenceTime());
        period.setEnd(_compositionParams.getReferenceTime());
        plot(components, dr, period);
    }
}
