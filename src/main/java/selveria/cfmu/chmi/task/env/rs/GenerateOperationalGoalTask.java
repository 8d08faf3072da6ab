package selveria.cfmu.chmi.task.env.rs;

import selveria.cfmu.chmi.controller.env.query.rs.RsEditionControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.stubs.cua.RsRtArea;

/** Writes the operational goal of a restriction state and puts it in the window. */
public class GenerateOperationalGoalTask extends AbstractTask<RsEditionControllerStub> {

    private final AbstractRestrictionState _state;

    /**
     * @param context the usage context
     * @param state the restriction state shown
     */
    public GenerateOperationalGoalTask(UsageContext context, AbstractRestrictionState state) {
        super(context);
        _state = state;
    }

    @Override
    protected void execute() throws Exception {
        // The goal is generated on the server from the state as given and handed to the window.
        // The state itself is not changed here.
        getControllerStub().updateOperationalGoal(getServer().area(RsRtArea.class).generateOperationalGoal(_state));
    }
}
