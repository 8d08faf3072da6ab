/*
 * Table model for the track portions of a route, with three columns: from point, to point and
 * virtual length. The point columns use TrackPortionPointColumnConfigurator for display and
 * tooltips and TrackPortionPointRefEditor for input. That editor resolves typed ids through a
 * query task rather than setValueAt, so the only value this model writes is the virtual length.
 * The subclass of each editor maps it to the first or last point of the RouteTrackPortion row.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvStringCellEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;

public class TrackPortionTableModel extends ChmiSortableTableModel<RouteTrackPortion> {

    private static final long serialVersionUID = 9120856676716818523L;

    /**
     * ctrl serves both as controller and as the editors' EnvObjectRefEditorInterface, and subCtrl
     * provides the sequence numbers and portion points shown in the point columns.
     */
    protected TrackPortionTableModel(RtEditionControllerImpl ctrl,
                                     RouteTrackAware subCtrl,
                                     EnvTable table,
                                     String tableIdFrom,
                                     String tableIdTo) {
        super(getConfigurators(ctrl, subCtrl, tableIdFrom, tableIdTo, table), table);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(RouteTrackPortion rowObject, int column, Class<F> columnClass) {

        // Column indexes follow the configurator array: 0 is the from point, 1 the to point, 2 the
        // virtual length.
        switch(column) {

        case 0:
            return (F) rowObject.getFirstPoint();

        case 1:
            return (F) rowObject.getLastPoint();

        case 2:
            // The virtual length is shown as text, and a null length as an empty cell; for example
            // 7 is shown as "7".
            return rowObject.isVirtualLengthNull() ? (F) "" : (F) new Integer(rowObject.getVirtualLength()).toString();

        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    @Override
    protected <F> void setValueAt(RouteTrackPortion rowObject, F aValue, int column) {

        switch(column) {

        // The point editors cancel editing and resolve the typed id through a query task, so
        // nothing reaches the row here for these columns.
        case 0:
        case 1:
            // From & To PT are not set here
            break;

        case 2:
            // Only null or an exact empty string clears the length; any other value goes to
            // parsing, where a space-only value trims to "" and parseInt throws
            // NumberFormatException.
            if(aValue == null || aValue.equals("")) {
                rowObject.setVirtualLengthNull();
            } else {
                // The value must be a String, and surrounding spaces are removed first, so "  42 "
                // stores 42.
                rowObject.setVirtualLength(Integer.parseInt(((String) aValue).trim()));
            }
            break;

        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    private static TableColumnConfigurator<?>[] getConfigurators(RtEditionControllerImpl ctrl,
                                                                 RouteTrackAware subCtrl,
                                                                 String tableIdFrom,
                                                                 String tableIdTo,
                                                                 EnvTable table) {

        // Builds the three columns in the order used by getValueAt and setValueAt; each point
        // column gets its own editor bound to the table id for its end of the portion.
        return new TableColumnConfigurator<?>[] { new TrackPortionPointColumnConfigurator("From PT", subCtrl, new TrackPortionPointRefEditor(ctrl, subCtrl,
                                                                                                                                             tableIdFrom,
                                                                                                                                             ctrl.getBaseContext().append(EnvContext.AutoComplete),
                                                                                                                                             table) {

                                                                                      private static final long serialVersionUID = 5869318123474191046L;

                                                                                      @Override
                                                                                      protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                                                                                          // The "From PT" editor compares the typed text with
                                                                                          // the row's first point.
                                                                                          return ((RouteTrackPortion) element).getFirstPoint();
                                                                                      }
                                                                                  }),
                new TrackPortionPointColumnConfigurator("To PT", subCtrl, new TrackPortionPointRefEditor(ctrl, subCtrl, tableIdTo,
                                                                                                         ctrl.getBaseContext().append(EnvContext.AutoComplete),
                                                                                                         table) {

                    private static final long serialVersionUID = -7359256709924707947L;

                    @Override
                    protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                        // The "To PT" editor compares the typed text with the row's last point.
                        return ((RouteTrackPortion) element).getLastPoint();
                    }
                }), new TableColumnConfigurator<String>("Vir L", String.class, null, null, new EnvStringCellEditor(new EnvStdTextField(4, 0, false)), null) };
    }
}
