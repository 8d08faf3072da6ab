/*
 * Shows ChmiTrackPortionWithVerticalLimits rows as two columns, the from point and the to point,
 * read from getFirstPoint and getLastPoint. setValueAt returns without changing the row for either
 * column, so this model writes nothing back. Each column is configured with an anonymous
 * TrackPortionPointRefEditor subclass that tells the editor which point of the row it refers to,
 * using the controller's base context with AutoComplete appended.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.model.env.rt.ChmiTrackPortionWithVerticalLimits;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;

/**
 * Two-column model; indices 0 and 1 match the two configurators built in getConfigurators.
 */
@SuppressWarnings({"VariableArgumentMethod"})
public class VerticalLimitsTrackPortionTableModel extends ChmiSortableTableModel<ChmiTrackPortionWithVerticalLimits> {
    private static final long serialVersionUID = -6418013803625760777L;

    /**
     * Constructor
     *
     * @param tableDescriptorTo
     * @param tableDescriptorFrom
     * @param ctrl
     * @param subCtrl
     */
    protected VerticalLimitsTrackPortionTableModel(
            RtEditionControllerImpl ctrl,
            RouteTrackAware subCtrl,
            String tableDescriptorFrom,
            String tableDescriptorTo,
            EnvTable table
    ) {
        // The configurators are built by a static method because they must be passed to the
        // superclass constructor.
        super(getConfigurators(ctrl, subCtrl, tableDescriptorFrom, tableDescriptorTo, table), table);
    }

    /**
     * @see selveria.cfmu.chmi.view.ChmiSortableTableModel#getValueAt(selveria.cfmu.common.em.ComplexModelObject, int, Class)
     */
    @SuppressWarnings({"unchecked"})
    @Override
    protected <F> F getValueAt(ChmiTrackPortionWithVerticalLimits rowObject, int column, Class<F> columnClass) {
        // Column 0 is the first point and column 1 the last; any other index throws.
        switch (column) {
            case 0:
                return (F) rowObject.getFirstPoint();
            case 1:
                return (F) rowObject.getLastPoint();

            default:
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * @see selveria.cfmu.chmi.view.ChmiSortableTableModel#setValueAt(selveria.cfmu.common.em.ComplexModelObject, Object, int)
     */
    @Override
    protected <F> void setValueAt(ChmiTrackPortionWithVerticalLimits row, F aValue, int column) {
        // Both known columns return at once, leaving the row unchanged.
        switch (column) {
            case 0:
                //From Point
                return;
            case 1:
                //To Point
                return;

            default:
                // Reached only for an index other than 0 or 1.
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * get configurators
     *
     * @param ctrl
     * @param subCtrl
     * @param tableIdTo
     * @param tableIdFrom
     * @return
     */
    @SuppressWarnings({"unchecked"})
    private static TableColumnConfigurator[] getConfigurators(RtEditionControllerImpl ctrl, final RouteTrackAware subCtrl, final String tableIdFrom, final String tableIdTo, EnvTable table) {
        // Unlike the summary table, the configurators here are built without a trailing argument
        // and nothing declares a checked exception, so no try block is needed.
        return new TableColumnConfigurator[]{
                new TrackPortionPointColumnConfigurator("From PT", subCtrl, new TrackPortionPointRefEditor(ctrl, subCtrl, tableIdFrom, ctrl.getBaseContext().append(EnvContext.AutoComplete), table) {
                    private static final long serialVersionUID = -7153551957378571292L;

                    @Override
                    protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                        // The element is cast to ChmiTrackPortionWithVerticalLimits, so the editor
                        // must only be used on rows of this table.
                        return ((ChmiTrackPortionWithVerticalLimits) element).getFirstPoint();
                    }
                }),
                new TrackPortionPointColumnConfigurator("To PT", subCtrl, new TrackPortionPointRefEditor(ctrl, subCtrl, tableIdTo, ctrl.getBaseContext().append(EnvContext.AutoComplete), table) {
                    private static final long serialVersionUID = -3129903166532451354L;

                    @Override
                    protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                        // The same cast applies here, on the row's last point.
                        return ((ChmiTrackPortionWithVerticalLimits) element).getLastPoint();
                    }
                })
        };
    }
}
