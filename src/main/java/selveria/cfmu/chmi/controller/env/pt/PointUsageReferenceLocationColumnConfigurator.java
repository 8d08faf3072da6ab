/*
 * Supplies the sortable, rendered and editable "Element Id (*)" column of the point usage table,
 * whose cell value is the whole PointUsage. The comparator orders rows by a comparison term taken
 * from the reference location. The renderer draws one or two read-only text fields depending on
 * the location's discriminant, and editing is handed to PointUsageReferenceLocationEditor.
 * valueToString gives the text form of a cell by joining the printable ids of every element. Each
 * render call builds fresh components colored for the selection state.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.SimpleFormattedTextField;
import selveria.cfmu.cua.domain.env.pt.PointUsage;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang.StringUtils;

public class PointUsageReferenceLocationColumnConfigurator extends
        TableColumnConfigurator<PointUsage> {

    /**
     * Returned for discriminants without a dedicated layout; the same instance serves every such
     * cell.
     */
    private final static JLabel empty = new JLabel();

    /**
     * Builds a new display field per render call, colored from the table's selection or normal
     * colors. Its setText override shows "?" for null or empty text, so an element without an id
     * shows a placeholder instead of a blank half.
     */
    private static SimpleFormattedTextField createSimpleFormattedTextField(
            JTable table, boolean isSelected) {
        SimpleFormattedTextField returnComponent = new SimpleFormattedTextField() {

            private static final long serialVersionUID = 5500539819858459774L;

            @Override
            public void setText(String t) {
                if (t != null && !t.equals("")) {
                    super.setText(t);
                } else {
                    super.setText("?");
                }
            }
        };

        if (isSelected) {
            returnComponent.setForeground(table.getSelectionForeground());
            returnComponent.setBackground(table.getSelectionBackground());
        } else {
            returnComponent.setForeground(table.getForeground());
            returnComponent.setBackground(table.getBackground());
        }

        return returnComponent;
    }

    public PointUsageReferenceLocationColumnConfigurator(PtEditionControllerImpl ctrl) {

            // The comparator maps a null comparison term to an empty string, so such rows never
            // throw and sort before every row with a non-empty term in ascending order.
            super("Element Id (*)",
                    PointUsage.class,
                    new Comparator<PointUsage>() {

                        public int compare(PointUsage o1,
                                PointUsage o2) {
                            String c1 = StringUtils.defaultString(
                                    PointUsageHelper.getTermOfComparison(o1.getReferenceLocation()));
                            String c2 = StringUtils.defaultString(
                                    PointUsageHelper.getTermOfComparison(o2.getReferenceLocation()));
                            return c1.compareTo(c2);
                        }

                    },
                    new DefaultTableCellRenderer() {

                        private static final long serialVersionUID = 954501407429096398L;

                        @Override
                        public Component getTableCellRendererComponent(
                                JTable table, Object value, boolean isSelected,
                                boolean hasFocus, int row, int column) {
                            // Relies on the cell value being the PointUsage itself, which the
                            // model returns for this column.
                            PointUsage pointUsage = (PointUsage) value;
                            // A row without a reference location gets no renderer component at
                            // all.
                            if (pointUsage.getReferenceLocation() == null) {
                                return null;
                            }
                            // FraEntryExit shows the first entry's FRA airspace and bordering
                            // airspace side by side; FraArrivalDeparture shows elements 0 and 1 of
                            // its array; FraIntermediate shows one id; any other discriminant
                            // shows the shared empty label.
                            switch (pointUsage.getReferenceLocation().getDiscriminant()) {
                                case FraEntryExit:
                                    JPanel panel = createPanelForRenderer(new GridLayout(
                                            1, 2));
                                    SimpleFormattedTextField txt1 = createSimpleFormattedTextField(
                                            table, isSelected);
                                    // The left field gets a one-pixel gray right border as a
                                    // divider between the two halves; the right field has none.
                                    txt1.setBorder(BorderFactory.createMatteBorder(
                                            0, 0, 0, 1, Color.gray));
                                    // Only index 0 of the entry/exit array is shown, whatever its
                                    // length.
                                    txt1.setText(EnvObjectHeaderHelper.getBusinessId(pointUsage.getReferenceLocation().getFraEntryExit()[0].getFraAirspace()));
                                    panel.add(txt1);
                                    SimpleFormattedTextField txt2 = createSimpleFormattedTextField(
                                            table, isSelected);
                                    txt2.setBorder(null);
                                    txt2.setText(EnvObjectHeaderHelper.getBusinessId(pointUsage.getReferenceLocation().getFraEntryExit()[0].getBorderingAirspace()));
                                    panel.add(txt2);
                                    return panel;
                                case FraArrivalDeparture:
                                    JPanel panel1 = createPanelForRenderer(new GridLayout(
                                            1, 2));
                                    SimpleFormattedTextField txt3 = createSimpleFormattedTextField(
                                            table, isSelected);
                                    txt3.setBorder(BorderFactory.createMatteBorder(
                                            0, 0, 0, 1, Color.gray));
                                    txt3.setText(EnvObjectHeaderHelper.getBusinessId(pointUsage.getReferenceLocation().getFraArrivalDeparture()[0]));
                                    panel1.add(txt3);
                                    SimpleFormattedTextField  txt4 = createSimpleFormattedTextField(
                                            table, isSelected);
                                    txt4.setBorder(null);
                                    txt4.setText(EnvObjectHeaderHelper.getBusinessId(pointUsage.getReferenceLocation().getFraArrivalDeparture()[1]));
                                    panel1.add(txt4);
                                    return panel1;
                                case FraIntermediate:
                                    JPanel panel2 = createPanelForRenderer(new GridLayout(
                                            1, 1));
                                    SimpleFormattedTextField txt5 = createSimpleFormattedTextField(
                                            table, isSelected);
                                    txt5.setBorder(null);
                                    txt5.setText(EnvObjectHeaderHelper.getBusinessId(pointUsage.getReferenceLocation().getFraIntermediate()));
                                    panel2.add(txt5);
                                    return panel2;
                                default:
                                    return empty;
                            }
                        }

                    },
                    new PointUsageReferenceLocationEditor(ctrl),
                    null);
    }

    @Override
    public String valueToString(PointUsage value) {
        String stringifiedElement = "";

        int howMany = PointUsageHelper.getElementCount(
                value.getReferenceLocation());

        for (int i = 0; i < howMany; i++) {

            // The helper is called twice per index, once for the null check and once for the id
            // itself.
            stringifiedElement += PointUsageHelper.
                    getNthIdFromPointUsageForPrinting(i,
                    value.getReferenceLocation()) == null ? "" : EnvObjectHeaderHelper.getBusinessId(
                    PointUsageHelper.getNthIdFromPointUsageForPrinting(
                    i,
                    value.getReferenceLocation()));
            stringifiedElement += " ";

        }
        return stringifiedElement;
    }

    /**
     * The color setters also recolor the text children, so a color applied to the whole panel
     * reaches the fields inside it, not only the panel behind them.
     */
    private static JPanel createPanelForRenderer(LayoutManager layout) {
        JPanel panel = new JPanel(layout) {
            private static final long serialVersionUID = 6580329825104131978L;

            @Override
            public void setBackground(Color bg) {
                for (Component c : getComponents()) {
                    if (c instanceof JTextComponent) {
                        c.setBackground(bg);
                    }
                }
                super.setBackground(bg);
            }

            @Override
            public void setForeground(Color bg) {
                for (Component c : getComponents()) {
                    if (c instanceof JTextComponent) {
                        c.setForeground(bg);
                    }
                }
                super.setForeground(bg);
            }
        };
        return panel;
    }

}
