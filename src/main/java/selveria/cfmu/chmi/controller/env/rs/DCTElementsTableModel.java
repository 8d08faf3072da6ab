/*
 * Table model that shows each RoutingSequence as one row built only from its first routing
 * element: a 1-based row number, the element type, the element itself as id, and the lower and
 * upper flight levels. getConfigurators defines five columns whose array order matches the column
 * indices used by getValueAt and setValueAt. Edits write straight into the sequence. The type
 * column replaces the element, the id column swaps it, and the two flight-level columns create or
 * remove the element's AltitudeRange as needed.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.controller.env.common.TableModelHelper;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.EnumDescriptionFormat;
import selveria.cfmu.chmi.model.env.rs.RestrictionRoutingElementTypeForUI;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.TableFilter;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;

import java.text.ParseException;
import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class DCTElementsTableModel extends ChmiSortableTableModel<RoutingSequence> {

  private static final long serialVersionUID = -7139345174322387167L;

  TableFilter<RestrictionRoutingElementTypeForUI> filter;

  /**
   * Create a new DCTElementsTableModel
   */
  public DCTElementsTableModel(RsEditionControllerImpl ctrl,
    EnvTable table, TableFilter<RestrictionRoutingElementTypeForUI> filter) {
    // The configurators are built by a static method because they must exist before the superclass
    // constructor runs.
    super(getConfigurators(ctrl, filter), table);
  }

  /**
   * A ParseException raised while building the mask formatters is rethrown as a RuntimeException,
   * so a bad mask makes the model's construction fail instead of yielding a partial column set.
   */
  private static TableColumnConfigurator<?>[] getConfigurators(
    RsEditionControllerImpl ctrl,
    TableFilter<RestrictionRoutingElementTypeForUI> filter) {
    // define the column structure for this table model
    try {
      // each FL column shares one formatter between rendering and its editor field
      ChmiMaskFormatter altitudeFormatterMin;
      ChmiMaskFormatter altitudeFormatterMax;
      // The position of each configurator in this array is its column index, 0 to 4; reordering it
      // requires the same change in both switch statements below.
      return new TableColumnConfigurator[]{
        new TableColumnConfigurator<Integer>("Seq No",
          Integer.class, new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2) {
              return o1.compareTo(o2);
            }
          }, null, new DefaultCellEditor(new JTextField()) {
          private static final long serialVersionUID = -2680014301602719570L;

          @Override
          public boolean isCellEditable(EventObject anEvent) {
            // The sequence number is computed from the row's position, so its editor refuses every
            // edit.
            return false;
          }
        }, null), 
          new TableColumnConfigurator<RestrictionRoutingElementTypeForUI>(
            "Routing Element Type", RestrictionRoutingElementTypeForUI.class,
            new TableModelHelper.DefaultComparator<RestrictionRoutingElementTypeForUI>(),
            new TableModelHelper.DefaultRenderer(EnumDescriptionFormat
              .getInstance()), new TableModelHelper.DefaultEditor<RestrictionRoutingElementTypeForUI>(
              getRoutingElementTypesFromFpp(), EnumDescriptionFormat
                .getInstance()), filter), 
          new RoutingElementColumnConfigurator(
            "Routing Element Id (*)", ctrl, true),
          new FormattedTextConfigurator<Altitude>(
            "Low FL", Altitude.class,
            altitudeFormatterMin = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(
              true)) {
              private static final long serialVersionUID = -5540588862664603014L;

              @Override
              public Object stringToValue(String value) throws ParseException {
                // The "AAA" mask gives a three-character field, so three spaces means nothing was
                // typed. It yields null instead of a parse error, and null later clears that bound
                // in setValueAt.
                if (value.equals("   ")) {
                  return null;
                }
                return getFormat().parseObject(value);
              }
            }, 
            new CfmuDefaultEditor<Altitude>(
              new EnvFormattedTextField(altitudeFormatterMin)
            {
              private static final long serialVersionUID = 6971086693491018753L;

              // Lets the editor commit the null produced by an empty field, which is how a user
              // removes a flight level.
              public boolean isAllowNullValue() {
                return true;
              }
            })
          ), 
          new FormattedTextConfigurator<Altitude>(
            "Upp FL", Altitude.class,
            altitudeFormatterMax = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(
              true)) {

              private static final long serialVersionUID = -1141263469199780073L;

              @Override
              public Object stringToValue(String value) throws ParseException {
                // Same empty-field handling as the lower bound, so the upper bound can be cleared
                // on its own.
                if (value.equals("   ")) {
                  return null;
                }
                return getFormat().parseObject(value);
              }
            },
            new CfmuDefaultEditor<Altitude>(
              new EnvFormattedTextField(altitudeFormatterMax)
            {
              private static final long serialVersionUID = -9051102786833240179L;

              // Matches the lower-bound editor so either bound can be committed as null.
              public boolean isAllowNullValue() {
                return true;
              }
            }
            ))
            };
    } catch (ParseException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  protected <F> F getValueAt(RoutingSequence rowObject, int column,
    Class<F> columnClass) {
    switch (column) {
      case 0: // line index in table
        // The index is looked up for each call rather than stored in the sequence, and 1 is added
        // so the first visible row shows 1.
        return (F) new Integer(getVisibleRowIndexRawEquals(rowObject) + 1);
      case 1: // routing element type
        // Only the first element is read. A sequence with no elements shows empty type, id and
        // flight-level cells.
        if (rowObject.getElements().length > 0)
          return (F) RoutingElementHelper
            .getRoutingElementTypeFromElement(rowObject.getElements()[0]);
        else return null;
      case 2: // routing element id
        if (rowObject.getElements().length > 0)
          return (F) rowObject.getElements()[0];
        else
          return null;
      case 3: // low fl
        // A missing AltitudeRange shows both flight-level cells as empty.
        if (rowObject.getElements().length > 0
          && rowObject.getElements()[0].getVerticalLimits() != null)
          return (F) rowObject.getElements()[0].getVerticalLimits().getMin();
        else return null;
      case 4: // up fl
        if (rowObject.getElements().length > 0
          && rowObject.getElements()[0].getVerticalLimits() != null)
          return (F) rowObject.getElements()[0].getVerticalLimits().getMax();
        else return null;
      default:
        throw new IndexOutOfBoundsException(Integer.toString(column));
    }
  }

  @Override
  protected <F> void setValueAt(RoutingSequence rowObject, F aValue, int column) {
    switch (column) {
      // Column 0 is derived, so any value written to it is ignored.
      case 0: // line index is not to be set !
        break;
      case 1: // routing element type
        // The element is replaced with an empty one only when the chosen type differs, so picking
        // the same type again keeps the current id and flight levels. A sequence with no element
        // yet gets an empty element of the chosen type.
        if (rowObject.getElements().length == 0 || RoutingElementHelper
          .getRoutingElementTypeFromElement(rowObject.getElements()[0]) != (RestrictionRoutingElementTypeForUI) aValue) {
          rowObject
            .setElements(new RoutingElement[]{RoutingElementHelper
              .getEmptyRoutingElement((RestrictionRoutingElementTypeForUI) aValue)});
        }
        break;
      case 2: // routing element id
        // The element array is replaced by a one-element array, so any elements after the first
        // are dropped.
        rowObject.setElements(new RoutingElement[]{(RoutingElement) aValue});
        break;
      case 3: // low fl
        // This assumes the sequence already has a first element, which the type column creates. An
        // empty range is made on demand so a single bound can be set.
        if (rowObject.getElements()[0].getVerticalLimits() == null) {
          rowObject.getElements()[0].setVerticalLimits(new AltitudeRange());
        }
        rowObject.getElements()[0].getVerticalLimits().setMin((Altitude) aValue);
        if (rowObject.getElements()[0].getVerticalLimits().getMin() == null
          && rowObject.getElements()[0].getVerticalLimits().getMax() == null) {
          // Once both bounds are null the range itself is removed. For example, clearing the lower
          // bound while the upper is already null sets the vertical limits to null, and getValueAt
          // then shows both cells as empty.
          rowObject.getElements()[0].setVerticalLimits(null);
        }
        break;
      case 4: // up fl
        // Same on-demand creation as the lower bound, so setting only an upper level works on an
        // element without limits.
        if (rowObject.getElements()[0].getVerticalLimits() == null) {
          rowObject.getElements()[0].setVerticalLimits(new AltitudeRange());
        }
        rowObject.getElements()[0].getVerticalLimits().setMax((Altitude) aValue);
        if (rowObject.getElements()[0].getVerticalLimits().getMin() == null
          && rowObject.getElements()[0].getVerticalLimits().getMax() == null) {
          // Mirrors the lower-bound case, so an element never keeps a range whose two bounds are
          // both null.
          rowObject.getElements()[0].setVerticalLimits(null);
        }
        break;
      default:
        throw new IndexOutOfBoundsException(Integer.toString(column));
    }
  }

  /**
   * The allowed values for the routing element type column: the DCT segment
   * types.
   */
  private static RestrictionRoutingElementTypeForUI[] getRoutingElementTypesFromFpp() {
    // A new array is returned on each call. These three segment types are the only choices the
    // type column's editor offers.
    return new RestrictionRoutingElementTypeForUI[]{
      RestrictionRoutingElementTypeForUI.DCT_SEGMENT_AD_PT,
      RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_AD,
      RestrictionRoutingElementTypeForUI.DCT_SEGMENT_PT_PT};
  }

}
