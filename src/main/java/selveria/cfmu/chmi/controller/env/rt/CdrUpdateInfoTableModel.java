/*
 * Table model listing the CDR updates of route portions, one RouteCdrUpdate per row, over eight
 * columns. The columns are the first and last point references, the lower and upper flight level,
 * the source, the type, the applicability period and a derived helper string. getValueAt and
 * setValueAt map indices 0 to 7 onto the row object in the order getConfigurators lists them. The
 * point columns use reference editors with auto-completion, and the two enum columns share nested
 * classes for ordinal comparison, formatted rendering and a non-editable combo box editor.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefColumnConfigurator;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.format.DefaultEnumFormat;
import selveria.cfmu.chmi.util.StringComparator;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.CdrUpdateSourceType;
import selveria.cfmu.cua.domain.env.RouteCdrUpdateType;
import selveria.cfmu.cua.domain.env.rt.RouteCdrUpdate;

import java.awt.Component;
import java.text.Format;
import java.text.ParseException;
import java.util.Comparator;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CdrUpdateInfoTableModel extends ChmiSortableTableModel<RouteCdrUpdate>
{

  private static final long serialVersionUID = 3680465327336896429L;

  @SuppressWarnings("unchecked")
  protected CdrUpdateInfoTableModel(RtEditionControllerImpl ctrl, EnvTable table, final String tableIdFrom,
      final String tableIdTo)
  {
    // The two ids name the first-point and last-point editors; the table is passed both to those
    // editors and to the superclass.
    super(getConfigurators(ctrl, tableIdFrom, tableIdTo, table), table);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected <F> F getValueAt(RouteCdrUpdate rowObject, int columnIndex, Class<F> columnClass)
  {
    switch (columnIndex)
    {
      case 0:
        return (F) rowObject.getFirstPoint();

      case 1:
        return (F) rowObject.getLastPoint();

      case 2:
        // Columns 2 and 3 both read the same FlRange, so a row needs a non-null range.
        return (F) rowObject.getFlRange().getMin();

      case 3:
        return (F) rowObject.getFlRange().getMax();

      case 4:
        return (F) rowObject.getSource();

      case 5:
        return (F) rowObject.getType();
        
      case 6:
        return (F) rowObject.getApplicability();

      case 7:
        // This value is derived on every read and never stored: with a first point whose business
        // id is A and a last point whose id is B, the cell holds "A,B".
        return (F) (EnvObjectHeaderHelper.getBusinessId(rowObject.getFirstPoint())+","+EnvObjectHeaderHelper.getBusinessId(rowObject.getLastPoint()));

      default:
        throw new IndexOutOfBoundsException(Integer.toString(columnIndex));
    }
  }

  @Override
  protected <F> void setValueAt(RouteCdrUpdate rowObject, F aValue, int columnIndex)
  {
    switch (columnIndex)
    {
      case 0:
      case 1:
      // The point columns and the derived column are not written here, so a value set on them
      // leaves the row unchanged.
      case 7:
        break;

      case 2:
        rowObject.getFlRange().setMin((Altitude) aValue);
        break;

      case 3:
        rowObject.getFlRange().setMax((Altitude) aValue);
        break;

      case 4:
        rowObject.setSource((CdrUpdateSourceType) aValue);
        break;
        
      case 5:
        rowObject.setType((RouteCdrUpdateType) aValue);
        break;
        
      case 6:
        rowObject.setApplicability((Period) aValue);
        break;
        
      default:
        throw new IndexOutOfBoundsException(Integer.toString(columnIndex));
    }
  }

  @SuppressWarnings("unchecked")
  private static TableColumnConfigurator<?>[] getConfigurators(final RtEditionControllerImpl ctrl,
      final String tableIdFrom, final String tableIdTo, EnvTable table)
  {
    try {
    // The array order fixes the column indices used by getValueAt and setValueAt, so inserting a
    // column means shifting every later case in both switches.
    return new TableColumnConfigurator[] {
        // pt from
        new EnvObjectRefColumnConfigurator("First PT", new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl,
            tableIdFrom, ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.POINT, table)
        {
          private static final long serialVersionUID = 2026241342696605833L;

          @Override
          protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element)
          {
            // Tells the configurator which point of the row this column refers to.
            return ((RouteCdrUpdate) element).getFirstPoint();
          }
        }),
        // pt to
        new EnvObjectRefColumnConfigurator("Last PT", new EnvObjectRefEditor((EnvObjectRefEditorInterface) ctrl,
            tableIdTo, ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.POINT, table)
        {
          private static final long serialVersionUID = -5573726563141311669L;

          @Override
          protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element)
          {
            // Same as the first-point column, but this one reads the row's last point.
            return ((RouteCdrUpdate) element).getLastPoint();
          }
        }),
        // lowFLRange
        new FormattedTextConfigurator("LFL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",
            new AltitudeFormat(true))),
        // upFLRange
        new FormattedTextConfigurator("UFL", Altitude.class, new ChmiStringValidationMaskFormatter("AAA",
            new AltitudeFormat(true))),
        // source
        new TableColumnConfigurator<CdrUpdateSourceType>("Source", CdrUpdateSourceType.class, new DefaultComparator(),
            new DefaultRenderer<CdrUpdateSourceType>(DefaultEnumFormat.getInstance()),
            new DefaultEditor<CdrUpdateSourceType>(CdrUpdateSourceType.class.getEnumConstants(),
                DefaultEnumFormat.getInstance()), null),
        // type
        new TableColumnConfigurator<RouteCdrUpdateType>("Type", RouteCdrUpdateType.class, new DefaultComparator(),
            new DefaultRenderer<RouteCdrUpdateType>(DefaultEnumFormat.getInstance()),
            new DefaultEditor<RouteCdrUpdateType>(RouteCdrUpdateType.class.getEnumConstants(),
                DefaultEnumFormat.getInstance()), null),
        // Applicability
        new FormattedTextConfigurator("Start -> End (Date / Time)", Period.class, new EnvPeriodFormatter(
            new EnvPeriodFormat())),
            
        // hidden column holding "firstPoint,lastPoint" business ids
        new TableColumnConfigurator<String>("Hidden", String.class, new StringComparator(), null, new DefaultCellEditor(new EnvStdTextField(40, 2, false)), null)
          
    };

    } catch (ParseException e)
    {
      // The checked ParseException from building the formatters is rethrown unchecked, so this
      // factory can be called inside the super constructor call.
      throw new RuntimeException(e);
    }
  }

  /**
   * Orders enum values by their declaration order.
   */
  private static class DefaultComparator<F extends Enum<?>> implements Comparator<F>
  {

    @Override
    public int compare(F o1, F o2)
    {
      // Ordinals are small and non-negative, so the subtraction cannot overflow; both arguments
      // must be non-null. Example: ordinals 3 and 1 give 2, which sorts the first value after the
      // second.
      return o1.ordinal()-o2.ordinal();
    }

  }
  
  private static class DefaultRenderer<F extends Enum<?>> extends DefaultTableCellRenderer
  {

    private static final long serialVersionUID = -8148284546528631560L;
    private final Format formatter;
    
    public DefaultRenderer(Format formatter)
    {
      this.formatter = formatter;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      // Null shows as an empty cell. Without a formatter the value's toString is used, otherwise
      // formatter.format. The resulting string, not the raw value, is handed to the superclass.
      String val = (value==null)?"":(formatter==null)?value.toString():formatter.format(value);
      return super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
    }

  }

  private static class DefaultEditor<F extends Enum<?>> extends CfmuDefaultEditor
  {
    private static final long serialVersionUID = 8105539026527928082L;

    public DefaultEditor(final F[] items, final Format format)
    {
      // The combo box offers exactly the given items and nothing else.
      super(new EnvComboBox<F>(items));

      // The component created in the super call is read back here to configure it.
      // setEditable(false) restricts input to the listed items.
      EnvComboBox<F> cbox = (EnvComboBox<F>) super.getComponent();
      cbox.setEditable(false);
      cbox.setRenderer(new DefaultListCellRenderer()
      {

        private static final long serialVersionUID = -2948522147772657959L;

        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
        {
          // Each item is shown through the given Format, with null shown as empty text; in the
          // shown usages this is the same format the cell renderer uses.
          String txt = (value == null) ? "" : format.format(value);
          return super.getListCellRendererComponent(list, txt, index, isSelected, cellHasFocus);
        }
      });

    }

  }


}
