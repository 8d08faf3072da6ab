package selveria.cfmu.chmi.task.env.tv;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.rl.RlQueryParameters;
import selveria.cfmu.stubs.cua.EnvQueryArea;

/**
 * Looks up the reference location of a traffic volume with the criteria of the query dialog; the
 * one found (or chosen among several) goes back to the window's field.
 */
public class QueryForRefLocTask<S extends ControllerStub> extends AbstractTask<S> {

    private final String _modelId;

    private final ChmiDataRelease _dr;

    private final RlQueryParameters _params;

    /**
     * @param context the usage context
     * @param modelId the field the reference location is for
     * @param dr the data release
     * @param params the criteria
     */
    public QueryForRefLocTask(UsageContext context, String modelId, ChmiDataRelease dr, RlQueryParameters params) {
        super(context);
        _modelId = modelId;
        _dr = dr;
        _params = params;
    }

    @Override
    protected void execute() throws Exception {
        // The launching controller must be an EnvObjectQueryControllerStub, whatever S is. Any
        // other controller fails here, before the query is sent.
        EnvObjectQueryControllerStub stub = (EnvObjectQueryControllerStub) getControllerStub();
        List<EnvObjectHeader> found = getServer().area(EnvQueryArea.class).query(_dr.getMdr().getDrId(),
                EnvObjectType.REFERENCE_LOCATION, _params);
        EnvObjectHeader choice;
        // There are three outcomes. With none found, the user is warned and the task ends as a
        // warning. One result is taken as it is, and several are offered for a choice.
        if (found.isEmpty()) {
            stub.notifyMessage(MessageLevel.WARNING, "Reference Location", "",
                    "No reference location matches the criteria.", PromptOptions.OK);
            setWarning("No reference location found");
            return;
        } else if (found.size() == 1) {
            choice = found.get(0);
        } else {
            choice = stub.selectAmongMultipleResults(found);
            // Null means the user chose nothing, so the field keeps its value.
            if (choice == null) {
                setCancelled("No reference location chosen");
                return;
            }
        }
        // Row and column are -1 because the target is the field named by the model id, not a table
        // cell.
        stub.completeEdition(_modelId, -1, -1, choice);
    }
}
