package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.task.AbstractTask;

/**
 * Interface allowing launching {@link AbstractTask} s.
 */
public interface TaskService<S extends ControllerStub> {

    /**
     * Launch the task.
     * 
     * @param task the task to launch.
     */
    void runTask(AbstractTask<S> task);
}
