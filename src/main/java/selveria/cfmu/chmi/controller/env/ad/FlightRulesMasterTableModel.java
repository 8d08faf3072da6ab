/*
 * A sortable table model with a single Flight Rule column over AerodromeFlightRule rows. Cells are
 * edited through a combo box listing every FlightRule value and sorted with EnumComparator. Reads
 * and writes go straight to the row's flight rule.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.chmi.util.EnumComparator;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.FlightRule;
import selveria.cfmu.cua.domain.env.ad.AerodromeFlightRule;

import java.util.Comparator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class FlightRulesMasterTableModel extends ChmiSortableTableModel<AerodromeFlightRule> {

    public FlightRulesMasterTableModel(EnvTable table) {
        super(getConfigurators(), table);
    }

    /**
     * Must be static because it is evaluated as an argument to super(...), before the instance
     * exists.
     */
    private static TableColumnConfigurator[] getConfigurators() {
        // Flight Rule
        JComboBox<FlightRule> flightRulesCombo = new JComboBox<FlightRule>(FlightRule.values());
        Comparator<FlightRule> comparator = new EnumComparator();

        return new TableColumnConfigurator[] { new TableColumnConfigurator("Flight Rule", FlightRule.class, comparator, null, new DefaultCellEditor(
                flightRulesCombo), null) };
    }

    /**
     * The column index is ignored because only one column is configured. The unchecked cast relies
     * on that column being declared with FlightRule.class.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(AerodromeFlightRule rowObject, int column, @SuppressWarnings("unused") Class<F> columnClass) {
        return (F) rowObject.getFlightRule();
    }

    /**
     * A value that is not a FlightRule fails the cast with ClassCastException. The combo editor
     * offers only FlightRule values.
     */
    @Override
    protected <F> void setValueAt(AerodromeFlightRule rowObject, F value, int column) {
        rowObject.setFlightRule((FlightRule) value);
    }

    private static final long serialVersionUID = -5868228273005986742L;
}
