/*
 * Read-only sortable table model with one row per OTS route info and three columns: the complete
 * route track, the NAT signal (CDR applicability) period and the activation period. getValueAt
 * maps each column number to a getter, and getConfigurators supplies the header, type and
 * formatter for each column in the same order. Both period columns use the same formatter and
 * header text.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultMultilineTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.rt.OtsRouteInfo;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;

@SuppressWarnings("all")
public class OtsRouteInfoTableModel extends ChmiSortableTableModel<OtsRouteInfo> {

    private static final long serialVersionUID = -2709849167711777704L;

    protected OtsRouteInfoTableModel(EnvTable table) {
        // The configurators are built statically because they must exist before the superclass
        // constructor runs.
        super(getConfigurators(table), table);
     }

    @Override
    protected <F> F getValueAt(OtsRouteInfo rowObject, int column, Class<F> columnClass) {
        switch(column) {
        // The order of these cases must match the configurator array; column 3 or higher throws
        // IndexOutOfBoundsException.
        case 0: return (F)rowObject.getCompleteRouteTrack();
        case 1: return (F)rowObject.getCdrApplicabilityPeriod();
        case 2: return (F)rowObject.getActivationPeriod();
        default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * Edits from the table are silently dropped.
     */
    @Override
    protected <F> void setValueAt(OtsRouteInfo rowObject, F aValue, int column) {
        // read only
    }
    
    private static TableColumnConfigurator<?>[] getConfigurators(EnvTable table)  {
        try {

            return new TableColumnConfigurator[] {
                               new DefaultMultilineTableColumnConfigurator("Complete Route Track", RoutePointRef[].class, new Format(){

                           private static final long serialVersionUID = 6640169780950066826L;

                        @Override
                        public StringBuffer format(Object object,
                                                StringBuffer toAppendTo,
                                                FieldPosition fieldPos) {
                         RoutePointRef[] array = (RoutePointRef[])object;
                                    // Joins the points' business ids with ", "; a null array gives
                                    // an empty string. The result is a new buffer, and toAppendTo
                                    // is not appended to.
                                    StringBuffer finalString = new StringBuffer(OtsRouteHelper.getVisualizableCompleteTrack(array));

                                    return finalString;
                        }

                        @Override
                        public Object parseObject(String source, ParsePosition position) {
                                // Text cannot be parsed back into a track; the column is
                                // display-only.
                                return null;
                        }
                }, false),
                new FormattedTextConfigurator("Start -> End (Date / Time)", Period.class, new EnvPeriodFormatter(new EnvPeriodFormat())),
                new FormattedTextConfigurator("Start -> End (Date / Time)", Period.class, new EnvPeriodFormatter(new EnvPeriodFormat()))};
        } catch (ParseException e) {
            // The catch is needed because the configurator constructors can raise the checked
            // ParseException; it is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
