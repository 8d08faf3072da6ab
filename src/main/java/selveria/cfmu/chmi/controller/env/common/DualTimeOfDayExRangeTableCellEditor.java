/*
 * Edits a DualTimeOfDayExtRange cell: typed text goes through the formatter passed to the
 * superclass, while the dialogue uses a DualTimeOfDayExRangePanel filled from the current value
 * and read back by getValue. The permissions object decides on each edit whether the dialogue
 * button is offered, and autoShowDialogue asks for the dialogue up front when either bound is not
 * a single fixed time.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.cua.domain.DualTimeOfDayExtRange;
import selveria.cfmu.cua.domain.DualTimeOfDayExtType;
import selveria.cfmu.cua.domain.TimeOfDayType;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JTable;

/**
 * Table cell editor for a DualTimeOfDayExtRange, with a dialogue for editing extended values.
 */
public class DualTimeOfDayExRangeTableCellEditor
        extends DialogueTableCellEditor<DualTimeOfDayExtRange, DualTimeOfDayExRangePanel>
{
    /**
     * SVUID.
     */
    private static final long serialVersionUID = 5441625149653571945L;

    /**
     * Read on every getTableCellEditorComponent call, so one editor instance follows whatever the
     * permissions object answers at that moment.
     */
    private final DualTimeOfDayExRangeTableCellEditorPermissions permissions;

    /**
     * Creates an instance of <code>DualTimeOfDayExRangeTableCellEditor</code>.
     * 
     * @param formatter Cua formatter to use.
     */
    public DualTimeOfDayExRangeTableCellEditor(final ChmiMaskFormatter formatter,
            final DualTimeOfDayExRangeTableCellEditorPermissions permissions) {
        super(formatter);
        this.permissions = permissions;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
            final int row, final int column) {
        // The dialogue button is shown only when the permissions allow extended values.
        showButton(this.permissions.allowExtended() || this.permissions.allowExtended());
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    protected DualTimeOfDayExRangePanel createPanel() throws ParseException {
        DualTimeOfDayExRangePanel panel = new DualTimeOfDayExRangePanel();
        panel.setDualTimeOfDayExRange(value);
        return panel;
    }

    @Override
    protected DualTimeOfDayExtRange getValue(DualTimeOfDayExRangePanel panel) {
        return panel.getDualTimeOfDayExtRange();
    }

    /**
     * Short-circuit order matters here, because getSingle is read only once a bound is known to be
     * Single. For example, a fixed single start with a Comparison end gives true, so the dialogue
     * opens.
     */
    @Override
    protected boolean autoShowDialogue() {
        // return true if one of the values is an extended one
        return value.getStartRange().getDiscriminant() != DualTimeOfDayExtType.Single
                || value.getStartRange().getSingle().getDiscriminant() != TimeOfDayType.Standard
                || value.getEndRange().getDiscriminant() != DualTimeOfDayExtType.Single
                || value.getEndRange().getSingle().getDiscriminant() != TimeOfDayType.Standard;
    }
}
