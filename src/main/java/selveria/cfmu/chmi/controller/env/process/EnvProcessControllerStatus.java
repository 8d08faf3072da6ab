package selveria.cfmu.chmi.controller.env.process;

/**
 * Status of a {@link EnvProcessController}.
 * <p>
 * Definition of all the possible status of controller after DR modification.
 *
 */
public enum EnvProcessControllerStatus
{
    /**
     * To signal that the controller is available after a DR change.
     */
    DR_CHANGE_STATUS,
    /**
     * To signal that the controller (ERX) has been launched after a DR change with failure and should be shutdowned.
     */
    SHUTDOWN_STATUS;
}
