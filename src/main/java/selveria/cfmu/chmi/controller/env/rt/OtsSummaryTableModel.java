/*
 * Read-only sortable table model listing OTS routes, one row per route, with the ICAO id and the
 * complete route track. The track shown is the one in the last route info of the route's last
 * state. Both columns are display-only; edits are ignored and the track formatter cannot parse
 * text back.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultMultilineTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

@SuppressWarnings("all")
public class OtsSummaryTableModel extends ChmiSortableTableModel<OtsRoute> {

    private static final long serialVersionUID = -1232315089413793706L;

    protected OtsSummaryTableModel(EnvTable table) {
        super(getConfigurators(), table);
     }

    @Override
    protected <F> F getValueAt(OtsRoute rowObject, int column, Class<F> columnClass) {
        switch(column) {
        case 0: return (F)rowObject.getIcaoId();
        case 1: 
            // Uses the last state and its last route info, so both arrays must be non-empty. For
            // example, with 3 states whose last holds 2 infos, the track comes from states[2]
            // info[1].
            int stateNumber = rowObject.getStates().length-1;
            int infoNumber = rowObject.getStates()[stateNumber].getOtsRouteInfo().length-1;
            return (F)rowObject.getStates()[stateNumber].getOtsRouteInfo()[infoNumber].getCompleteRouteTrack();        
        // Only columns 0 and 1 exist, matching the two configurators below.
        default: throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(OtsRoute rowObject, F aValue, int column) {
        // read only
    }
    
    private static TableColumnConfigurator<?>[] getConfigurators() {
        // The ICAO id column is plain String text with no formatter; the track column turns the
        // array into a comma-separated list of business ids.
        return new TableColumnConfigurator[] { new DefaultMultilineTableColumnConfigurator("ICAO Id(s)", String.class, null, true), 
                                               new DefaultMultilineTableColumnConfigurator("Complete Route Track", RoutePointRef[].class, new Format(){

                                                   private static final long serialVersionUID = -5177148449047673926L;

                                                @Override
                                                public StringBuffer format(Object object,
                                                                        StringBuffer toAppendTo,
                                                                        FieldPosition fieldPos) {
                                                 RoutePointRef[] array = (RoutePointRef[])object;
                                                            // A null array gives an empty string. The result is
                                                            // a new buffer, and toAppendTo is not appended to.
                                                            StringBuffer finalString = new StringBuffer(OtsRouteHelper.getVisualizableCompleteTrack(array));
                                                           
                                                            return finalString;
                                                }

                                                @Override
                                                public Object parseObject(String source, ParsePosition position) {
                                                        // Returning null means a typed track is never turned
                                                        // back into route points.
                                                        return null;
                                                }
                                        }, false)};
    }
}
