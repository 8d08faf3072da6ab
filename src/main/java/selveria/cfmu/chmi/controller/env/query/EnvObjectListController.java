package selveria.cfmu.chmi.controller.env.query;

/** A window listing the results of a where-used or predefined query. */
public interface EnvObjectListController {
}
