/*
 * Lets a reference location be created only when none matches the form criteria: checkNotInUse,
 * which overrides the base create task's check, queries the data release for reference locations
 * matching those criteria and throws a server exception when any exist.
 */
package selveria.cfmu.chmi.task.env.query.rl;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.RlQueryParameters;
import selveria.cfmu.stubs.cua.CuaServerException;
import selveria.cfmu.stubs.cua.EnvQueryArea;

/**
 * Starts the creation of a reference location: a reference location of the same id, type and
 * category (the criteria of the form) must not exist yet.
 */
public class RlCreateTask extends EnvObjectCreateTask<ReferenceLocation, ReferenceLocationHeader> {

    /**
     * The form criteria, used both as the query filter and, through its id pattern, in the error
     * message.
     */
    private final RlQueryParameters _criteria;

    public RlCreateTask(UsageContext context, String name, EnvApplicationControllerStub envApp, RlQueryParameters criteria,
            ReferenceLocationHeader ref, ReferenceLocation object) {
        super(context, name, envApp, ref, object, false);
        _criteria = criteria;
    }

    @Override
    protected void checkNotInUse(ChmiDataRelease dr) {
        // A non-empty result for these criteria in the release's DR id blocks the creation; an
        // empty result lets the check return normally.
        if (!getServer().area(EnvQueryArea.class).query(dr.getMdr().getDrId(), EnvObjectType.REFERENCE_LOCATION, _criteria)
                .isEmpty()) {
            // Throwing rather than returning a flag ends the create path; the message quotes the
            // id pattern as it was typed.
            throw new CuaServerException("RL Create: the reference location " + _criteria.getIdPattern() + " already exists.");
        }
    }
}
