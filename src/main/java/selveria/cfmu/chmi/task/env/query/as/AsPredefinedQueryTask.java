/*
 * Runs the airspace geographic query. execute resolves the data release, looks up the airspace
 * subject from its criteria, converts the requested object types, and asks the server's
 * EnvQueryArea for the objects at the requested location position relative to that airspace over
 * the reference period. Results are listed against the period's start and plotted over the whole
 * period. A missing subject stops the run without a message, and an empty result stops it with a
 * warning, before any display or plot.
 */
package selveria.cfmu.chmi.task.env.query.as;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractEnvQueryTask;
import selveria.cfmu.cua.domain.env.as.AsGeoLocatedInQueryParameters;
import selveria.cfmu.cua.domain.env.as.AsQueryParameters;
import selveria.cfmu.stubs.cua.EnvQueryArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * The airspace geographic predefined query: the objects of the requested types in (or out of) an
 * airspace, shown in a predefined query result list.
 *
 * @param <S> the stub of the controller launching the task
 */
public class AsPredefinedQueryTask<S extends ControllerStub> extends AbstractEnvQueryTask<S> {

    private final AsQueryParameters _subjectParams;
    private final AsGeoLocatedInQueryParameters _geoParams;

    public AsPredefinedQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            AsQueryParameters subjectParams, AsGeoLocatedInQueryParameters geoParams, boolean showData, boolean plot) {
        super(context, envApp, mapApp, showData, plot);
        _subjectParams = subjectParams;
        _geoParams = geoParams;
    }

    @Override
    protected void execute() throws Exception {
        ChmiDataRelease dr = getDataRelease();
        EnvObjectHeader subject = findSubject(EnvObjectType.AIRSPACE, _subjectParams);
        if (subject == null) {
            return;
        }
        // Null when no types were requested and passed to the server unchanged; otherwise each
        // entry is converted through convertDeprecatedEnvObjectType, keeping length and order.
        EnvObjectType[] types = null;
        if (_geoParams.getObjectTypes() != null) {
            types = new EnvObjectType[_geoParams.getObjectTypes().length];
            for (int i = 0; i < types.length; i++) {
                types[i] = EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(_geoParams.getObjectTypes()[i]);
            }
        }
        List<EnvObjectHeader> found = getServer().area(EnvQueryArea.class).geoLocatedIn(dr.getMdr().getDrId(), subject,
                _geoParams.getLocationPosition(), types, _geoParams.getReferencePeriod());
        if (found.isEmpty()) {
            setWarning("No object found for the query on " + describe(subject) + ".");
            return;
        }
        // The result list takes one instant, so it gets the period's start, while the plot below
        // uses the whole period: a period from S to E is listed at S and plotted over S to E.
        if (isShowData()) {
            getEnvApp().displayPredefinedQueryResults(getContext(), dr, _geoParams.getReferencePeriod().getStart(), subject,
                    found);
        }
        plot(found, dr, _geoParams.getReferencePeriod());
    }
}
