/*
 * Provides one JTable column for crossing location elements, with a comparator for sorting, a
 * renderer, an editor built from the controller and table ids, and a plain-text form of each
 * element. The comparator, the renderer and valueToString all rely on LocationElementHelper to
 * key, classify or list an element, and show ids through EnvObjectHeaderHelper.getBusinessId. The
 * renderer builds a new panel of one to three text fields on every call and casts the value to the
 * element class that matches its UI type. The panels pass color changes down to their text fields,
 * so every field follows the row's colors.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.model.env.rs.CrossingLocationElementTypeForUI;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.SimpleFormattedTextField;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspace;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspaceBorder;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPoint;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPointList;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementRouteIdRelevant;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementTerminalProcedure;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.JTextComponent;

/**
 * Column configurator for crossing location elements.
 **/

public class CrossingLocationColumnConfigurator extends TableColumnConfigurator<CrossingLocationElement> {
    /**
     * creates a SimpleFormattedTextField 
     * 
     * @param table the JTable containing the SimpleFormattedTextField
     * @param isSelected whether the row is currently selected
     */
    private static SimpleFormattedTextField createSimpleFormattedTextField(JTable table, boolean isSelected) {
        // The anonymous subclass shows "?" in place of an empty string, so a blank business id is
        // still visible in the cell; the text must not be null, because equals is called on it.
        SimpleFormattedTextField returnComponent = new SimpleFormattedTextField() {
            private static final long serialVersionUID = -3085544108349829038L;

            public void setText(String t) {
                if (t.equals("")) {
                    super.setText("?");
                } else {
                    super.setText(t);
                }
            }
        };
        
        // The caller wraps these fields in a panel rather than returning the renderer label, so
        // each field takes the table's selection or normal colors itself to match the rest of the
        // row.
        if (isSelected) {
            returnComponent.setForeground(table.getSelectionForeground());
            returnComponent.setBackground(table.getSelectionBackground());
        } else {
            returnComponent.setForeground(table.getForeground());
            returnComponent.setBackground(table.getBackground());
        }
        return returnComponent;
    }
    /**
     * basic constructor
     * 
     * @param title title of the column
     * @param ctrl RsEditionController instance
     * @param tableIds table identifiers passed to the cell editor
     */
    public CrossingLocationColumnConfigurator (String title, RsEditionControllerImpl ctrl, final String[] tableIds) {
        // Rows sort by the key that LocationElementHelper.getTermOfComparison derives from each
        // element, using that key's own compareTo ordering.
        super(title, CrossingLocationElement.class, new Comparator<CrossingLocationElement>() {
            public int compare(CrossingLocationElement o1, CrossingLocationElement o2) {
                return  LocationElementHelper.getTermOfComparison(o1).compareTo(LocationElementHelper.getTermOfComparison(o2)); 
            }
        }, 
        
        new DefaultTableCellRenderer() {
            private static final long serialVersionUID = -6277125294323937292L;

            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                CrossingLocationElement valueAsCLE = (CrossingLocationElement)value;
                // The UI type picks the layout, and each case then casts value to one concrete
                // element class, so the type returned here must agree with the runtime class of
                // the element or the cast fails.
                CrossingLocationElementTypeForUI type = LocationElementHelper.getLocationElementTypeFromElement(valueAsCLE);
                switch(type) {
                    case SIGNIFICANT_POINT: 
                        // Points, terminal procedures and airspaces each show a single business id
                        // in a one-cell grid.
                        JPanel panel = createPanelForRenderer(new GridLayout(1,1));
                        SimpleFormattedTextField txt1 = createSimpleFormattedTextField(table, isSelected);
                        // Only fields that have a neighbour on their right get a separator border,
                        // so the last or only field in a row has none.
                        txt1.setBorder(null);
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementPoint)value).getId()));
                        panel.add(txt1);
                        return panel;
                    case TERMINAL_PROCEDURE:
                        panel = createPanelForRenderer(new GridLayout(1,1));
                        txt1 = createSimpleFormattedTextField(table, isSelected);
                        txt1.setBorder(null);
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementTerminalProcedure)value).getId()));
                        panel.add(txt1);
                        return panel;
                    case AIRSPACE: 
                        panel = createPanelForRenderer(new GridLayout(1,1));
                        txt1 = createSimpleFormattedTextField(table, isSelected);
                        txt1.setBorder(null);
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementAirspace)value).getId()));
                        panel.add(txt1);
                        return panel;
                    case AIRSPACE_BORDER:
                        // An airspace border shows its two airspaces side by side. The matte
                        // border with insets (0, 0, 0, 1) draws only a one-pixel gray line on the
                        // right edge, which separates the first field from the second.
                        panel = createPanelForRenderer(new GridLayout(1,2));
                        txt1 = createSimpleFormattedTextField(table, isSelected);
                        txt1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementAirspaceBorder)value).getAirspace1()));
                        panel.add(txt1);
                        SimpleFormattedTextField txt2 = createSimpleFormattedTextField(table, isSelected);
                        txt2.setBorder(null);
                        txt2.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementAirspaceBorder)value).getAirspace2()));
                        panel.add(txt2);
                        return panel;
                    // All three direct segment variants share one two-field layout showing the
                    // first and second positioned objects, whichever of them are aerodromes or
                    // points.
                    case DCTSEGMENT_AD_PT: 
                    case DCTSEGMENT_PT_AD:
                    case DCTSEGMENT_PT_PT:
                        panel = createPanelForRenderer(new GridLayout(1,2));
                        txt1 = createSimpleFormattedTextField(table, isSelected);
                        txt1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementDctSegment)value).getPositionedObject1()));
                        panel.add(txt1);
                        txt2 = createSimpleFormattedTextField(table, isSelected);
                        txt2.setBorder(null);
                        txt2.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementDctSegment)value).getPositionedObject2()));
                        panel.add(txt2);
                        return panel;
                    // A route portion given as a point list shows three fields in the order start
                    // object, route id, end object, so the two separator lines fall between them.
                    case RTPORTION_POINTLIST_AD_RT_AD:
                    case RTPORTION_POINTLIST_AD_RT_PT:
                    case RTPORTION_POINTLIST_PT_RT_AD:
                    case RTPORTION_POINTLIST_PT_RT_PT:
                        panel = createPanelForRenderer(new GridLayout(1,3));
                        txt1 = createSimpleFormattedTextField(table, isSelected);
                        txt1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementPointList)value).getPositionedObject1()));
                        panel.add(txt1);
                        txt2 = createSimpleFormattedTextField(table, isSelected);
                        txt2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt2.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementPointList)value).getRouteId()));
                        
                        panel.add(txt2);
                        SimpleFormattedTextField txt3 = createSimpleFormattedTextField(table, isSelected);
                        txt3.setBorder(null);
                        txt3.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementPointList)value).getPositionedObject2()));
                        panel.add(txt3);
                        return panel;
                    // The route-id-relevant variants use the same three-field layout as the point
                    // list cases but cast to CrossingLocationElementRouteIdRelevant to read the
                    // ids.
                    case RTPORTION_IDRELEVANT_AD_RT_AD:
                    case RTPORTION_IDRELEVANT_AD_RT_PT:
                    case RTPORTION_IDRELEVANT_PT_RT_AD:
                    case RTPORTION_IDRELEVANT_PT_RT_PT:
                        panel = createPanelForRenderer(new GridLayout(1,3));
                        txt1 = createSimpleFormattedTextField(table, isSelected);                        
                        txt1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementRouteIdRelevant)value).getPositionedObject1()));
                        panel.add(txt1);
                        txt2 = createSimpleFormattedTextField(table, isSelected);
                        txt2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt2.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementRouteIdRelevant)value).getRouteId()));
                        panel.add(txt2);
                        txt3 = createSimpleFormattedTextField(table, isSelected);
                        txt3.setBorder(null);
                        txt3.setText(EnvObjectHeaderHelper.getBusinessId(((CrossingLocationElementRouteIdRelevant)value).getPositionedObject2()));
                        panel.add(txt3);
                        return panel;
                    // A type with no matching case renders as null instead of a component.
                    default:
                        return null;
                } 
            }
        }, 
        new CrossingLocationElementEditor(ctrl, tableIds), 
        null);
    }

    /**
     * Gives a string representation to a generic value object
     * 
     * @param value the value object
     * @return its string rendering
     **/
    public String valueToString(CrossingLocationElement value) {
        // Builds a space-separated list from the ids LocationElementHelper reports for the
        // element, for example ids A and B give "A B ", with a trailing space; a count of zero
        // gives "".
        String stringifiedElement = "";
        int howMany = LocationElementHelper.getElementCount(value);
        for (int i=0; i < howMany; i++) {
            // A null id adds nothing but is still followed by the space, so a null first id and B
            // give " B ". The helper is called twice per index, once for the null check and once
            // for the value.
            stringifiedElement += 
                (LocationElementHelper.getNthIdFromCrossingLocationElementForPrinting(i, value) == null? "" :
                EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElementForPrinting(i, value)));
                stringifiedElement += " ";
        }
        return stringifiedElement;
    }

    /**
     * Builds the container used for each rendered cell. Its overridden color setters let whoever
     * sets the panel's background or foreground recolor the text fields inside it as well.
     */
    static private JPanel createPanelForRenderer(LayoutManager layout) {
        JPanel panel = new JPanel(layout) {
            private static final long serialVersionUID = -6561550312595544712L;

            public void setBackground(Color bg) {
                // Only children already added when the setter runs are recolored; fields added
                // later keep the colors they were given at creation.
                for (Component c:getComponents()) {
                    if (c instanceof JTextComponent) c.setBackground(bg);
                }
                // The panel applies the color to itself after its text children, so the panel and
                // its fields end up with the same color.
                super.setBackground(bg);
            }
            // The parameter is named bg but carries the foreground color; the same push-down to
            // text children applies.
            public void setForeground(Color bg) {
                for (Component c:getComponents()) {
                    if (c instanceof JTextComponent) c.setForeground(bg);
                }
                super.setForeground(bg);
            }
        };
        return panel;
    }
};
