/*
 * Supplies the list table for this env object list as a striped table whose rows are String
 * values. Both pivot columns are 0, and a row counts as related to the one before it only when the
 * two strings are equal.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.view.component.CustomStripingEnvTable;

public class VsListPanel extends EnvObjectListPanel {

    private static final long serialVersionUID = -6590889081018881861L;

    @Override
    protected void initTable() {
        this.table = new CustomStripingEnvTable<String>() {

            private static final long serialVersionUID = -5621378713753256909L;

            @Override
            protected boolean isColoredStripe(String elt) {
                // Rows at even model positions are coloured: position 0 gets a stripe, 1 does not,
                // and 2 does.
                return ((this.getPositionInModel(elt) % 2) == 0);
            }

            @Override
            protected int getBoxingPivotColumn() {
                return 0;
            }

            @Override
            protected boolean isFollowingRelatedRow(String current, String previous) {
                return current.equals(previous);
            }

            @Override
            protected int getColouringPivotColumn() {
                return 0;
            }
        };
    }
}
