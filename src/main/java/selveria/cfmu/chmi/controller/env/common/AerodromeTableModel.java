package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.IcaoIataOptionModel;
import selveria.cfmu.common.em.ComplexModelObject;

/**
 * Table of aerodrome references: one column, the row object itself shown by its id and edited
 * through an {@link AerodromeEditor} (ICAO or IATA id, as chosen in the window).
 */
public class AerodromeTableModel extends ChmiSortableTableModel<EnvObjectHeader> {

    private static final long serialVersionUID = 1L;

    /**
     * @param ctrl the controller of the window (for the completion queries)
     * @param title the column title
     * @param table the table shown
     * @param modelId the id of the table, given back with the completions
     * @param taskInfo the usage context of the queries
     * @param icaoIata the ICAO/IATA choice of the window
     */
    public AerodromeTableModel(EnvObjectRefEditorInterface<?> ctrl, String title, EnvTable table, String modelId,
            UsageContext taskInfo, IcaoIataOptionModel icaoIata) {
        // There is a single column. The editor is subclassed here because the rows of this table
        // are the headers themselves.
        super(new TableColumnConfigurator<?>[] { new EnvObjectRefColumnConfigurator(title,
                new AerodromeEditor(ctrl, table, modelId, taskInfo, icaoIata) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                        // Rows are EnvObjectHeader objects, so the element is the reference and
                        // needs only a cast.
                        return (EnvObjectHeader) element;
                    }
                }) }, table);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <F> F getValueAt(EnvObjectHeader rowObject, int column, Class<F> columnClass) {
        // Any column but 0 is an error, as the table has only one.
        if (column != 0) {
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
        // The header is returned whatever columnClass asks for; the cast is unchecked and cannot
        // fail here.
        return (F) rowObject;
    }

    @Override
    protected <F> void setValueAt(EnvObjectHeader rowObject, F aValue, int column) {
        // The completed reference is written back by the window's completeEdition, not here.
        if (column != 0) {
            throw new IndexOutOfBoundsException(Integer.toString(column));
        }
    }
}
