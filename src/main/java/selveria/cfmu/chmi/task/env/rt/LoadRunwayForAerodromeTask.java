package selveria.cfmu.chmi.task.env.rt;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/** Loads the aerodrome a terminal procedure connects to, so that the window offers its runways. */
public class LoadRunwayForAerodromeTask extends AbstractTask<RtEditionControllerStub> {

    private final ChmiDataRelease _dr;

    private final AerodromeHeader _ref;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param ref the aerodrome (business id and uid)
     */
    public LoadRunwayForAerodromeTask(UsageContext context, ChmiDataRelease dr, AerodromeHeader ref) {
        super(context);
        _dr = dr;
        _ref = ref;
    }

    @Override
    protected void execute() throws Exception {
        // The cast expects loading an aerodrome header to give an Aerodrome. Any other object
        // makes the task fail here, before the controller reads any runway directions.
        getControllerStub().extractRunwayDirectionsFromAerodrome(
                (Aerodrome) getServer().area(EnvEditionArea.class).load(_dr.getMdr().getDrId(), _ref));
    }
}
