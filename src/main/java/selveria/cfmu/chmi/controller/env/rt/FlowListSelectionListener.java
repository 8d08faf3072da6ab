package selveria.cfmu.chmi.controller.env.rt;

/**
 * Interface for watching selections.
 * 
 */
public interface FlowListSelectionListener {
    /**
     * Method that gets invoked when someone selects an item in the list.
     * @param indexSelected the selected item's index
     */
    void selectionPerformed(int indexSelected);
}
