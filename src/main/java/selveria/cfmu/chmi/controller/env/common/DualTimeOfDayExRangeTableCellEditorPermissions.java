/*
 * Answers whether the range cell editor may offer extended editing. ALLOW always answers true and
 * DISALLOW always answers false, so callers can pass either constant instead of writing their own
 * implementation.
 */
package selveria.cfmu.chmi.controller.env.common;

/**
 * Controls some aspects for DualTimeOfDayExRangeTableCellEditor.
 */
public interface DualTimeOfDayExRangeTableCellEditorPermissions {

    DualTimeOfDayExRangeTableCellEditorPermissions ALLOW = new DualTimeOfDayExRangeTableCellEditorPermissions() {
        @Override
        public boolean allowExtended() {
            return true;
        }
    };

    DualTimeOfDayExRangeTableCellEditorPermissions DISALLOW = new DualTimeOfDayExRangeTableCellEditorPermissions() {
        @Override
        public boolean allowExtended() {
            return false;
        }
    };

    boolean allowExtended();
}
