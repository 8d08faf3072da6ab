/*
 * Adapts a list of runway directions to a sortable four-column table covering direction, relative
 * position, runway type and default indicator. getConfigurators builds the column definitions,
 * including a private renderer for the direction column, and passes them to the superclass.
 * getValueAt and setValueAt convert between the row's stored fields and the cell values by column
 * index. The relative position is stored as a character in the row and shown as a
 * RunwayRelativePosition value, with null meaning unset.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.chmi.controller.env.common.EnvStringCellEditor;
import selveria.cfmu.chmi.format.DefaultEnumFormat;
import selveria.cfmu.chmi.format.DefaultEnumFormatWithNull;
import selveria.cfmu.chmi.util.EnumComparator;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormatCellRenderer;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.RunwayRelativePosition;
import selveria.cfmu.cua.domain.env.RunwayDefaultIndicator;
import selveria.cfmu.cua.domain.env.RunwayType;
import selveria.cfmu.cua.domain.env.ad.RunwayDirection;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * CFMU table model for handling runway directions for an {@link EnvTable}.
 * The table model has a fixed number of columns with their own renderers and
 * cell editors.
 */
public class RunwayDirectionTableModel extends
        ChmiSortableTableModel<RunwayDirection> {

    private static final long serialVersionUID = 6843385827541593623L;

    protected RunwayDirectionTableModel(EnvTable table) {
        // The configurators come from a static method because nothing on the instance is available
        // before super returns.
        super(getConfigurators(), table);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(RunwayDirection rowObject, int column,
            Class<F> columnClass) {
        switch (column) {
        case 0:
            return (F) rowObject.getDirection();
        case 1:
            // When the row flags its relative position as null, the cell is null, so no character
            // lookup is attempted.
            return rowObject.isRelativePositionNull() ? null : (F) RunwayRelativePosition.fromChar(rowObject.getRelativePosition());
        case 2:
            return (F) rowObject.getType();
        case 3:
            return (F) rowObject.getDefaultIndicator();
        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(RunwayDirection rowObject, F aValue,
            int column) {
        switch (column) {
        case 0:
            rowObject.setDirection((String) aValue);
            break;
        case 1:
            // A null cell value, for example the empty last entry of the combo box, clears the
            // position through setRelativePositionNull instead of storing a character.
            if (aValue == null) {
                rowObject.setRelativePositionNull();
            } else {
                // The enum is turned back into the character form the row stores, the reverse of
                // fromChar in getValueAt.
                rowObject.setRelativePosition(((RunwayRelativePosition) aValue).asCharacter());                
            }
            break;
        case 2:
            rowObject.setType((RunwayType) aValue);
            break;
        case 3:
            rowObject.setDefaultIndicator((RunwayDefaultIndicator) aValue);
            break;
        default:
            // Any index other than 0 to 3 is out of step with the four configurators.
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    private static TableColumnConfigurator<?>[] getConfigurators() {
        // The order of the configurators fixes the column indices 0 to 3 that both switches rely
        // on.
        return new TableColumnConfigurator<?>[] {
                new TableColumnConfigurator<String>("Direction", String.class,
                        null, new DirectionRenderer(), new EnvStringCellEditor(
                                new EnvStdTextField(2, 0, false)), null),
                new TableColumnConfigurator<RunwayRelativePosition>(
                        "Relative Position", RunwayRelativePosition.class,
                        new EnumComparator(),
                        new FormatCellRenderer(DefaultEnumFormatWithNull
                                .getInstance()),
                        new CfmuDefaultEditor(new EnvComboBox(
                                new RunwayRelativePosition[] {
                                        RunwayRelativePosition.LEFT,
                                        RunwayRelativePosition.RIGHT,
                                        RunwayRelativePosition.CENTER,
                                        RunwayRelativePosition.GRASS,
                                        RunwayRelativePosition.TARMAC, null })),
                        null),
                new DefaultEnumTableColumnConfigurator<RunwayType>(
                        "Runway Type", RunwayType.class,
                        DefaultEnumFormat.getInstance(), true),
                new DefaultEnumTableColumnConfigurator<RunwayDefaultIndicator>(
                        "Default Runway", RunwayDefaultIndicator.class,
                        DefaultEnumFormat.getInstance(), true) };
    }

    /**
     * Custom renderer for runway identifier column of the RWY/THR table.
     */
    private static class DirectionRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 7159065726471471228L;

        @Override
        public Component getTableCellRendererComponent(final JTable table,
                final Object value, final boolean isSelected,
                final boolean hasFocus, final int row, final int col) {
            // The cast assumes the direction column holds strings. Any other type would raise
            // ClassCastException.
            String direction = (String) value;

            // Null and empty values skip normalization and are rendered as they are.
            if (direction != null && direction.length() > 0) {
                // Non-empty values go through StringUtil.getNormalizedString with length 2 and
                // '0', matching the two-character editor field.
                direction = StringUtil.getNormalizedString(2, direction, '0');
            }

            // Only the displayed text changes. The value stored in the row keeps its original
            // form.
            return super.getTableCellRendererComponent(table, direction,
                    isSelected, hasFocus, row, col);
        }
    }

}
