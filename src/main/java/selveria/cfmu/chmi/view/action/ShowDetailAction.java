package selveria.cfmu.chmi.view.action;

/**
 * Action opening the detail of the object referenced in the selected row of a table.
 */
public abstract class ShowDetailAction extends AbstractShowDetailAction {

    private static final long serialVersionUID = 1L;
}
