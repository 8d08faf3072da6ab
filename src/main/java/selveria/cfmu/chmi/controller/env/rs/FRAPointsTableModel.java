/*
 * Table model for FRA points in which each row is a RoutingSequence shown through its first
 * routing element only. getConfigurators builds five column configurators per table: point
 * reference, point type, element type string, low flight level and upper flight level. getValueAt
 * and setValueAt address the same column indices. Only the two flight level columns write back,
 * and they keep the element's vertical limits null whenever both bounds are empty.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.TableFilter;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.FraPointType;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;

import java.text.ParseException;

public class FRAPointsTableModel extends ChmiSortableTableModel<RoutingSequence>
{

    private static final long serialVersionUID = -3594421560969777577L;

    /**
     * This constructor creates a reusable table model for rendering <code>RoutingSequence</code> (Embedded entity). The
     * table has five columns : 1. The point id 2. The point type 3. The element type 4. The low FL 5. The upper FL
     *
     * @param table The table displaying this model
     * @param ctrl The controller managing the table
     */
    protected FRAPointsTableModel(EnvTable table, RsEditionControllerImpl ctrl,
                                  String tableId, TableFilter<String> filter)
    {
        // The configurators are built statically before the super constructor runs, since they are
        // its first argument.
        super(getConfigurators(ctrl,tableId,table,filter), table);
    }

    /**
     * The column order here must stay in step with the configurator array built in
     * getConfigurators.
     */
    @Override
    protected <F> F getValueAt(RoutingSequence rowObject, int column, Class<F> columnClass)
    {
        switch (column) {
        // Routing element
        case 0:
            // Column 0 is modeled by the string id of first routing sequence element
            if (getRoutingElement(rowObject) instanceof RoutingElementPoint) {
                return (F) ((RoutingElementPoint)getRoutingElement(rowObject)).getId();
            } else {
                return null;
            }

        case 1:
            // Column 1 is modeled by the entry/exit indicator
            if (getRoutingElement(rowObject) instanceof RoutingElementPoint) {
                return (F) ((RoutingElementPoint)getRoutingElement(rowObject)).getFraType();
            } else {
                return null;
            }

        case 2:
            // Column 2 is modeled by the routing element type
            if (getRoutingElement(rowObject) instanceof RoutingElementPoint) {
                return (F) (getRoutingElement(rowObject).getClass().toString() + "_" + ((RoutingElementPoint)getRoutingElement(rowObject)).getFraType().toString());
            } else {
                return (F) "";
            }
        case 3:
            // Column 3 is modeled with the min limit value
            if (getRoutingElement(rowObject).getVerticalLimits() != null) {
                return (F) getRoutingElement(rowObject).getVerticalLimits().getMin();
            } else {
                return null;
            }
        case 4:
            // Column 4 is modeled by the max limit value
            if (getRoutingElement(rowObject).getVerticalLimits() != null) {
                return (F) getRoutingElement(rowObject).getVerticalLimits().getMax();
            } else {
                return null;
            }
        default:
            // Any index outside 0 to 4 is rejected, with the column number as the message.
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }


    @Override
    protected <F> void setValueAt(RoutingSequence rowObject, F aValue, int column)
    {
        switch (column) {
        // Columns 0 to 2 are accepted and ignored, so values set through this method never change
        // the row object there.
        case 0 :
            // Column 0 is modeled by the string id of first routing sequence element
            break;

        case 1:
            // Column 1 is modeled by the entry/exit indicator
            break;

        case 2:
            // Column 2 is modeled by the routing element type
            break;

        case 3:
            // Column 3 is modeled with the min limit value
            if (getRoutingElement(rowObject).getVerticalLimits() == null) {
                getRoutingElement(rowObject).setVerticalLimits(new AltitudeRange());
            }
            getRoutingElement(rowObject).getVerticalLimits().setMin((Altitude) aValue);
            // Example: with max already null, clearing the low FL sets min to null, both bounds
            // are then null, and the range is removed, so the element goes back to having no
            // vertical limits.
            if (getRoutingElement(rowObject).getVerticalLimits().getMin() == null &&
                    getRoutingElement(rowObject).getVerticalLimits().getMax() == null) {
                getRoutingElement(rowObject).setVerticalLimits(null);
            }
            break;

        case 4:
            // Column 4 is modeled by the max limit value
            if (getRoutingElement(rowObject).getVerticalLimits() == null) {
                getRoutingElement(rowObject).setVerticalLimits(new AltitudeRange());
            }
            getRoutingElement(rowObject).getVerticalLimits().setMax((Altitude) aValue);
            if (getRoutingElement(rowObject).getVerticalLimits().getMin() == null &&
                    getRoutingElement(rowObject).getVerticalLimits().getMax() == null) {
                getRoutingElement(rowObject).setVerticalLimits(null);
            }
            break;
        default :
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

   private static TableColumnConfigurator<?>[] getConfigurators(
            RsEditionControllerImpl ctrl, String tableId, EnvTable table, TableFilter<String> filter) {
        try {
            // Each level column gets its own formatter instance, shared by its configurator and
            // its editor field.
            ChmiMaskFormatter altitudeFormatterMin =  new ChmiStringValidationMaskFormatter(
                    "AAA", new AltitudeFormat(true)) {
                private static final long serialVersionUID = -2233145772202778784L;

                @Override
                public Object stringToValue(String value)
                        throws ParseException
                {
                    // Exactly three spaces, the blank three-character mask, parse to null so a
                    // level can be cleared; any other text goes to AltitudeFormat and may throw
                    // ParseException.
                    if (value.equals("   ")) {
                        return null;
                    }
                    else {
                        return getFormat().parseObject(value);
                    }
                }
            };

            ChmiMaskFormatter altitudeFormatterMax =  new ChmiStringValidationMaskFormatter(
                    "AAA", new AltitudeFormat(true)) {
                 private static final long serialVersionUID = 6449100453032998795L;

                 @Override
                 public Object stringToValue(String value)
                         throws ParseException
                 {
                     if (value.equals("   ")) {
                         return null;
                     }
                     else {
                         return getFormat().parseObject(value);
                     }
                 }
            };

            // The array order sets the column indices used by getValueAt and setValueAt: id, point
            // type, type, low FL, upper FL. The reference editor uses the controller as its
            // callback, extends its base context with AutoComplete and looks up POINT objects.
            return new TableColumnConfigurator<?>[] {
                new EnvObjectRefColumnConfigurator("Point Id(*)", new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl,
                        tableId, ctrl.getBaseContext().append(
                        EnvContext.AutoComplete), EnvObjectType.POINT, table) {
                    private static final long serialVersionUID = -8917581343447146458L;

                    @Override
                    protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element)
                    {
                        // Reads the reference from the first element, which must be a
                        // RoutingElementPoint for this cast to succeed.
                        return ((RoutingElementPoint) ((RoutingSequence) element).getElements()[0]).getId();
                    }
                }
                ),
                new DefaultEnumTableColumnConfigurator("Point Type", FraPointType.class,
                        EnumFormats.FRA_POINT_TYPE_FORMAT, true, null),
                new DefaultTableColumnConfigurator("Type", String.class,
                        null,
                        false, false, filter),
                new FormattedTextConfigurator("Low FL", Altitude.class,
                altitudeFormatterMin,
                new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMin) {
                    private static final long serialVersionUID = 5145593976794110431L;

                    // Empty input is allowed, which pairs with the formatter returning null for a
                    // blank mask.
                    public boolean isAllowNullValue()
                    {
                        return true;
                    }
                })),
                new FormattedTextConfigurator("Upp FL", Altitude.class,
                altitudeFormatterMax,
                new CfmuDefaultEditor(new EnvFormattedTextField(altitudeFormatterMax) {
                    private static final long serialVersionUID = -6256405432550678670L;

                    public boolean isAllowNullValue()
                    {
                        return true;
                    }
                }))
            };
        }
        catch (ParseException e) {
            // A ParseException from building the formatters is rethrown unchecked, so the table
            // model constructor fails.
            throw new RuntimeException(e);
        }
    }

   /**
     * Returns the routing element of the routing sequence to be displayed. This implementation
     * returns the first element
     *
     * @return The element to be considered for visualization.
     */
    private static RoutingElement getRoutingElement(RoutingSequence rs)
    {
            // Every column reads this element; a sequence with no elements throws
            // ArrayIndexOutOfBoundsException.
            return rs.getElements()[0];
    }

}
