package selveria.cfmu.chmi.task.env.as;

import java.util.HashMap;
import java.util.Map;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.query.as.AsActivationPanelControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.as.FuaRestrictionActivation;
import selveria.cfmu.cua.domain.env.as.FuaRestrictionForRsa;
import selveria.cfmu.cua.domain.env.as.RsaActivation;

/**
 * Fills the FUA restriction activations of activations of a restricted airspace: one per FUA
 * restriction or group of the airspace from a date on (see FuaRestrictions), a group's children under
 * its own, keeping the active flag an activation already gives a restriction and taking its default
 * activity otherwise; then has the panel show them.
 */
public class GetFuaRestrictionActivationsTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final DateTime _date;

    private final String _airspaceUid;

    private final RsaActivation[] _activations;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param date the start of the airspace state shown
     * @param airspaceUid the uid of the airspace
     * @param activations the activations to fill
     */
    public GetFuaRestrictionActivationsTask(UsageContext context, ChmiDataRelease dr, DateTime date,
            String airspaceUid, RsaActivation... activations) {
        super(context);
        _dr = dr;
        _date = date;
        _airspaceUid = airspaceUid;
        _activations = activations;
    }

    @Override
    protected void execute() throws Exception {
        // The restrictions are looked up once and shared by every activation.
        FuaRestrictionForRsa[] restrictions = FuaRestrictions.find(getServer(), _dr, _date, _airspaceUid);
        for (RsaActivation activation : _activations) {
            // Each activation gets its own map, so one activation's flags never reach another.
            Map<String, Boolean> given = new HashMap<String, Boolean>();
            collect(activation.getFuaRestrictionActivations(), given);
            activation.setFuaRestrictionActivations(fill(restrictions, given));
        }
        ((AsActivationPanelControllerStub) getControllerStub()).refreshFuaRsTable();
    }

    /**
     * Flattens the tree by uid. Children are visited after their parent, so a restriction given
     * both at the top level and under a group keeps the flag met last. A null array is skipped.
     */
    private static void collect(FuaRestrictionActivation[] activations, Map<String, Boolean> given) {
        if (activations != null) {
            for (FuaRestrictionActivation old : activations) {
                given.put(key(old.getFuaRestrictionOrGroupId()), old.getActive());
                collect(old.getChildren(), given);
            }
        }
    }

    /**
     * Builds the same tree as the restrictions. Given flags are kept by uid; every other entry
     * takes its default, which is false for groups. Given entries whose restriction is no longer
     * found are dropped.
     */
    private static FuaRestrictionActivation[] fill(FuaRestrictionForRsa[] restrictions, Map<String, Boolean> given) {
        FuaRestrictionActivation[] filled = new FuaRestrictionActivation[restrictions.length];
        for (int i = 0; i < restrictions.length; i++) {
            EnvObjectHeader ref = restrictions[i].getFuaRestrictionOrGroup();
            Boolean active = given.get(key(ref));
            filled[i] = new FuaRestrictionActivation();
            filled[i].setFuaRestrictionOrGroupId(ref);
            filled[i].setActive(active != null ? active : restrictions[i].getDefaultActive());
            filled[i].setChildren(fill(restrictions[i].getChildren(), given));
        }
        return filled;
    }

    /**
     * Matching by uid lets different header instances of one object meet. A null header gives the
     * null key, which HashMap accepts.
     */
    private static String key(EnvObjectHeader ref) {
        return ref == null ? null : ref.getUid();
    }
}
