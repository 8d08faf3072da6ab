/*
 * Runs a where-used query. execute resolves the data release, looks up the subject from its
 * criteria, and asks the server's EnvQueryArea for the objects of the requested types that
 * reference it during the reference period. It then lists and plots them. No subject ends the run
 * without a message, and no users ends it with a warning, before any display or plot. Unit-role
 * filtering is added only for the UT form of the parameters.
 */
package selveria.cfmu.chmi.task.env.query;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.ut.UtWhereUsedQueryParameters;
import selveria.cfmu.stubs.cua.EnvQueryArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * Base of the where-used query tasks: finds the subject (the user picks one when several match),
 * then the objects of the requested types that reference it in the period, and shows them in a
 * where-used result list (and on the map).
 *
 * @param <S> the stub of the controller launching the task
 */
public abstract class AbstractWhereUsedQueryTask<S extends ControllerStub> extends AbstractEnvQueryTask<S> {

    private final EnvObjectType _type;
    private final Object _subjectParams;
    private final WhereUsedQueryParameters _whereUsed;

    protected AbstractWhereUsedQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            EnvObjectType type, Object subjectParams, WhereUsedQueryParameters whereUsed, boolean showData, boolean plot) {
        super(context, envApp, mapApp, showData, plot);
        _type = type;
        _subjectParams = subjectParams;
        _whereUsed = whereUsed;
    }

    @Override
    protected void execute() throws Exception {
        ChmiDataRelease dr = getDataRelease();
        EnvObjectHeader subject = findSubject(_type, _subjectParams);
        if (subject == null) {
            return;
        }
        // Stays null when no types were requested, and null is passed to the server as is.
        // Otherwise each type is mapped through convertDeprecatedEnvObjectType into a new array of
        // the same length and order, so three requested types give three converted entries.
        EnvObjectType[] types = null;
        if (_whereUsed.getObjectTypes() != null) {
            types = new EnvObjectType[_whereUsed.getObjectTypes().length];
            for (int i = 0; i < types.length; i++) {
                types[i] = EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(_whereUsed.getObjectTypes()[i]);
            }
        }
        // Only UtWhereUsedQueryParameters carry unit roles; every other parameter kind sends null
        // roles.
        Enum<?>[] roles = _whereUsed instanceof UtWhereUsedQueryParameters
                ? ((UtWhereUsedQueryParameters) _whereUsed).getUnitRoles() : null;
        List<EnvObjectHeader> users = getServer().area(EnvQueryArea.class).whereUsed(dr.getMdr().getDrId(), subject,
                types, _whereUsed.getReferencePeriod(), roles);
        if (users.isEmpty()) {
            setWarning(describe(subject) + " is not used by the requested object types.");
            return;
        }
        if (isShowData()) {
            getEnvApp().displayWhereUsedQueryResults(getContext(), dr, subject, users);
        }
        // The plot reuses the query's own reference period rather than a single instant.
        plot(users, dr, _whereUsed.getReferencePeriod());
    }
}
