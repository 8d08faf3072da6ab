/*
 * Supplies a Swing table listing routing sequences with a single read-only "Seq No" column showing
 * each row's displayed position, counted from one. Edits are ignored: the column's editor refuses
 * to start, and setValueAt has an empty body.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;

import java.util.Comparator;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

public class RoutingSequenceTableModel extends ChmiSortableTableModel<RoutingSequence>
{


    private static final long serialVersionUID = -3961623083076432208L;

    public RoutingSequenceTableModel(
            EnvTable table)
    {
        super(getConfigurators(),
              table);
    }

    /**
     * Builds one column only, so the sole column index handled in getValueAt is 0.
     */
    private static TableColumnConfigurator<?>[] getConfigurators()
    {
        return new TableColumnConfigurator[]{

                                             new TableColumnConfigurator("Seq No",
                                                                          Integer.class,
                                                                          new Comparator<Integer>() {

                                                                              @Override
                                                                              public int compare(
                                                                                      Integer o1,
                                                                                      Integer o2)
                                                                              {
                                                                                  // Ascending natural order of the displayed sequence
                                                                                  // numbers, which getValueAt always builds as
                                                                                  // non-null.
                                                                                  return o1
                                                                                          .compareTo(o2);
                                                                              }
                                                                          },
                                                                          null,
                                                                          new DefaultCellEditor(
                                                                                                new JTextField()) {

                                                                              private static final long serialVersionUID = -2545172223122107124L;

                                                                              /**
                                                                               * Not editable.
                                                                               */
                                                                              @Override
                                                                              public boolean isCellEditable(
                                                                                      EventObject anEvent)
                                                                              {
                                                                                  // The number is derived from the row position, so
                                                                                  // the cell is never opened for editing.
                                                                                  return false;
                                                                              }
                                                                          },
                                                                          null
                    ),};

    }

    @Override
    protected <F> F getValueAt(RoutingSequence rowObject,
                               int column,
                               Class<F> columnClass)
    {
        switch (column)
        {
            case 0:
                // One is added to the visible position returned for the row object to give the
                // displayed sequence number.
                return (F) new Integer(this.getVisibleRowIndexOfObject(rowObject)+1);
            default:
                // Any column other than 0 is rejected with its number in the message.
                throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }

    /**
     * Intentionally empty: the only column is read-only, so a value passed in here is discarded
     * and no row object is changed.
     */
    @Override
    protected <F> void setValueAt(RoutingSequence rowObject,
                                  F aValue,
                                  int column)
    {
    }

}
