/*
 * Table model for CDR definitions attached to route track portions, one row per definition, with
 * nine columns: from point, to point, lower and upper vertical limit, lower and upper flight level
 * range, category, flight level series and virtual length. getValueAt maps each column index to an
 * accessor of the row, and getConfigurators builds the column descriptors in the same order, so
 * the two must be kept aligned. setValueAt is empty, so values edited in cells are not stored by
 * this model. The point columns get reference editors that use the controller's autocomplete
 * context.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvStringCellEditor;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.model.env.rt.CdrDefinitionWithRouteTrackPortion;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.env.CdrCategory;
import selveria.cfmu.cua.domain.env.FlightLevelSeries;

import java.text.ParseException;

public class TrackPortionCdrTableModel extends ChmiSortableTableModel<CdrDefinitionWithRouteTrackPortion> {

    private static final long serialVersionUID = -5796810295245249070L;

    /**
     * The column setup is built before the super constructor runs, and ctrl must also implement
     * EnvObjectRefEditorInterface, because getConfigurators casts it to that type.
     */
    protected TrackPortionCdrTableModel(RtEditionControllerImpl ctrl, EnvTable table, String tableIdFrom, String tableIdTo) {
        super(getConfigurators(ctrl, tableIdFrom, tableIdTo, table), table);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected <F> F getValueAt(CdrDefinitionWithRouteTrackPortion rowObject, int column, Class<F> columnClass) {

        // Column indexes follow the order of the configurator array: 0 and 1 are points, 2 and 3
        // are vertical limits, 4 and 5 are the flight level range, and 6 to 8 are category, series
        // and virtual length.
        switch(column) {

        case 0:
            return (F) rowObject.getFirstPoint();

        case 1:
            return (F) rowObject.getLastPoint();

        case 2:
            // getVerticalLimits must not return null, or this column throws a
            // NullPointerException; the same holds for getFlRange in columns 4 and 5.
            return (F) rowObject.getVerticalLimits().getMin();

        case 3:
            return (F) rowObject.getVerticalLimits().getMax();

        case 4:
            return (F) rowObject.getFlRange().getMin();

        case 5:
            return (F) rowObject.getFlRange().getMax();

        case 6:
            return (F) rowObject.getCategory();

        case 7:
            return (F) rowObject.getFlSeriesId();

        case 8:
            // The "Vir L" column is typed String, so the length is turned into text, and a null
            // length becomes an empty cell; for example a length of 12 is shown as "12".
            return rowObject.isVirtualLengthNull() ? (F) "" : (F) new Integer(rowObject.getVirtualLength()).toString();

        default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * Does nothing, so no column of this model writes back to the row object.
     */
    @Override
    protected <F> void setValueAt(CdrDefinitionWithRouteTrackPortion rowObject, F aValue, int column) {
    }

    /**
     * Builds the nine column descriptors in the order that getValueAt reads them; the two point
     * columns each get their own editor bound to the table id given for that end of the portion.
     */
    private static TableColumnConfigurator<?>[] getConfigurators(RtEditionControllerImpl ctrl, String tableIdFrom, String tableIdTo, EnvTable table) {

        try {

            // The "From PT" editor limits autocomplete to POINT objects, and its subclass tells
            // the editor which reference of the row to compare against.
            return new TableColumnConfigurator<?>[] { new EnvObjectRefColumnConfigurator("From PT", new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl,
                                                                                                                          tableIdFrom,
                                                                                                                          ctrl.getBaseContext().append(EnvContext.AutoComplete),
                                                                                                                          EnvObjectType.POINT, table) {

                                                                                                                          private static final long serialVersionUID = -1330977494623656624L;

                                                                                                                          @Override
                                                                                                                          protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {

                                                                                                                              // Returns the first point held by the model row,
                                                                                                                              // which the editor uses as the stored reference for
                                                                                                                              // that cell.
                                                                                                                              return ((CdrDefinitionWithRouteTrackPortion) element).getFirstPoint();
                                                                                                                          }
                                                                                                                      }), new EnvObjectRefColumnConfigurator("To PT",
                                                                                                                                                             new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl,
                                                                                                                                                                                    tableIdTo,
                                                                                                                                                                                    ctrl.getBaseContext().append(EnvContext.AutoComplete),
                                                                                                                                                                                    EnvObjectType.POINT,
                                                                                                                                                                                    table) {

                                                                                                                                                                 private static final long serialVersionUID = -1360294526467949535L;

                                                                                                                                                                 @Override
                                                                                                                                                                 protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {

                                                                                                                                                                     // Returns the last point held by the model row, the
                                                                                                                                                                     // stored reference for the "To PT" cell.
                                                                                                                                                                     return ((CdrDefinitionWithRouteTrackPortion) element).getLastPoint();
                                                                                                                                                                 }
                                                                                                                                                             }),
                    new FormattedTextConfigurator<Altitude>("L VL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))),
                    new FormattedTextConfigurator<Altitude>("U VL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))),
                    new FormattedTextConfigurator<Altitude>("L FLR", Altitude.class,
                                                            new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))),
                    new FormattedTextConfigurator<Altitude>("U FLR", Altitude.class,
                                                            new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true))),
                    new DefaultEnumTableColumnConfigurator<CdrCategory>("Cat", CdrCategory.class, EnumFormats.CDR_CATEGORY_FORMAT, true),
                    new DefaultEnumTableColumnConfigurator<FlightLevelSeries>("FL series", FlightLevelSeries.class, EnumFormats.FL_SERIES_FORMAT, true),
                    new TableColumnConfigurator<String>("Vir L", String.class, null, null, new EnvStringCellEditor(new EnvStdTextField(4, 0, false)), null) };
        } catch(ParseException e) {
            // A ParseException from building a formatter is rethrown unchecked, so building the
            // model fails at once instead of making each caller handle a checked exception.
            throw new RuntimeException(e);
        }
    }

}
