/*
 * Configures a table column of RoutingElement values: rows sort by a helper-derived comparison
 * term, and each cell renders as one to three read-only text fields laid out by the element's UI
 * type. Editing goes to a RoutingElementEditor built with the same controller and isForDct flag,
 * and valueToString gives a space-separated text form. Each render call builds a fresh panel
 * through createPanelForRenderer and fills it with fields from createSimpleFormattedTextField,
 * which take the table's selected or normal colors. The superclass gets a null formatter.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.model.env.rs.RestrictionRoutingElementTypeForUI;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.SimpleFormattedTextField;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementAirspace;
import selveria.cfmu.cua.domain.env.rs.RoutingElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPointList;
import selveria.cfmu.cua.domain.env.rs.RoutingElementRouteIdRelevant;
import selveria.cfmu.cua.domain.env.rs.RoutingElementTerminalProcedure;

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

public class RoutingElementColumnConfigurator extends TableColumnConfigurator<RoutingElement> {


    /**
     * Factory method for a simple text field acting as a way to display a text, mainly used in cell
     * renderers.
     * 
     * @param isSelected Whether the control is to be rendered with selected or normal colors.
     * 
     * @return A SimpleFormattedTextField.
     */
    private static SimpleFormattedTextField createSimpleFormattedTextField(JTable table, boolean isSelected) {
        // The anonymous subclass swaps an empty string for "?" so that an empty business id still
        // shows a visible mark in the cell. Any other text, including whitespace, is shown as
        // given.
        SimpleFormattedTextField returnComponent = new SimpleFormattedTextField() {

            private static final long serialVersionUID = -1950451651408394746L;

            @Override
            public void setText(String t) {
                if (t.equals(""))
                    super.setText("?");
                else
                    super.setText(t);
            }
        };

        // The returned component is painted in place of the cell, so each field copies the table's
        // selection colors or normal colors to match the row's state.
        if (isSelected) {
            returnComponent.setForeground(table.getSelectionForeground());
            returnComponent.setBackground(table.getSelectionBackground());
        }
        else {
            returnComponent.setForeground(table.getForeground());
            returnComponent.setBackground(table.getBackground());
        }
        return returnComponent;
    }

    

    /**
     * The superclass receives the column type, comparator, renderer, editor and a null formatter,
     * in that order. isForDct only reaches the editor and does not change rendering.
     */
    public RoutingElementColumnConfigurator(String title, RsEditionControllerImpl ctrl, boolean isForDct) {
        super(title, RoutingElement.class, new Comparator<RoutingElement>() {

            // Comparator
            @Override
            public int compare(RoutingElement o1, RoutingElement o2) {
                // Ordering rests entirely on the helper's comparison term, so two elements with
                // equal terms compare as 0 whatever their other ids.
                return RoutingElementHelper.getTermOfComparison(o1).compareTo(RoutingElementHelper.getTermOfComparison(o2));
            }
        },

        // Renderer
        new DefaultTableCellRenderer() {

            private static final long serialVersionUID = 6615877516325289050L;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object v, boolean isSelected, boolean hasFocus,
                    int row, int column) {
                // The UI type fixes the number of fields: one for a point, procedure or airspace,
                // two for any DCT segment, and three for any route portion.
                RestrictionRoutingElementTypeForUI type = RoutingElementHelper.getRoutingElementTypeFromElement((RoutingElement) v);
                switch (type) {
                    case SIGNIFICANT_POINT:
                        // A significant point
                        JPanel panel = createPanelForRenderer(new GridLayout(1, 1));
                        SimpleFormattedTextField txt1 = createSimpleFormattedTextField(table, isSelected);
                        // A lone field needs no divider, so its border is removed.
                        txt1.setBorder(null);
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementPoint) v).getId()));
                        panel.add(txt1);
                        return panel;

                    case TERMINAL_PROCEDURE:
                        // A terminal procedure
                        panel = createPanelForRenderer(new GridLayout(1, 1));
                        txt1 = createSimpleFormattedTextField(table, isSelected);
                        txt1.setBorder(null);
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementTerminalProcedure) v).getId()));
                        panel.add(txt1);
                        return panel;


                    case AIRSPACE:
                        // An airspace
                        panel = createPanelForRenderer(new GridLayout(1, 1));
                        txt1 = createSimpleFormattedTextField(table, isSelected);
                        txt1.setBorder(null);
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementAirspace) v).getId()));
                        panel.add(txt1);
                        return panel;


                    // All three DCT variants share one layout, because the renderer only shows the
                    // two positioned objects in order. The aerodrome/point distinction matters
                    // only to the editor's query types.
                    case DCT_SEGMENT_AD_PT:
                    case DCT_SEGMENT_PT_AD:
                    case DCT_SEGMENT_PT_PT:
                        // A dct segment
                        panel = createPanelForRenderer(new GridLayout(1, 2));
                        txt1 = createSimpleFormattedTextField(table, isSelected);
                        // A one-pixel gray line on the right acts as a column divider. The last
                        // field in each panel gets no border, so there is no line at the panel's
                        // edge.
                        txt1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementDctSegment) v).getPositionedObject1()));
                        panel.add(txt1);

                        SimpleFormattedTextField txt2 = createSimpleFormattedTextField(table, isSelected);
                        txt2.setBorder(null);
                        txt2.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementDctSegment) v).getPositionedObject2()));
                        panel.add(txt2);
                        return panel;

                    // Point-list portions show first object, route id, then second object. This is
                    // the same left-to-right order the editor uses for its three fields.
                    case RTPORTION_POINTLIST_AD_RT_AD:
                    case RTPORTION_POINTLIST_AD_RT_PT:
                    case RTPORTION_POINTLIST_PT_RT_AD:
                    case RTPORTION_POINTLIST_PT_RT_PT:
                        // A point list with a route
                        panel = createPanelForRenderer(new GridLayout(1, 3));
                        txt1 = createSimpleFormattedTextField(table, isSelected);
                        txt1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementPointList) v).getPositionedObject1()));
                        panel.add(txt1);

                        txt2 = createSimpleFormattedTextField(table, isSelected);
                        txt2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt2.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementPointList) v).getRouteId()));
                        panel.add(txt2);

                        SimpleFormattedTextField txt3 = createSimpleFormattedTextField(table, isSelected);
                        txt3.setBorder(null);
                        txt3.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementPointList) v).getPositionedObject2()));
                        panel.add(txt3);
                        return panel;

                    // The layout matches the point-list case, but the element is cast to
                    // RoutingElementRouteIdRelevant to read its ids.
                    case RTPORTION_IDRELEVANT_AD_RT_AD:
                    case RTPORTION_IDRELEVANT_AD_RT_PT:
                    case RTPORTION_IDRELEVANT_PT_RT_AD:
                    case RTPORTION_IDRELEVANT_PT_RT_PT:
                        // A route portion with a relevant route id
                        panel = createPanelForRenderer(new GridLayout(1, 3));
                        txt1 = createSimpleFormattedTextField(table, isSelected);
                        txt1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt1.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementRouteIdRelevant) v).getPositionedObject1()));
                        panel.add(txt1);

                        txt2 = createSimpleFormattedTextField(table, isSelected);
                        txt2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
                        txt2.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementRouteIdRelevant) v).getRouteId()));
                        panel.add(txt2);

                        txt3 = createSimpleFormattedTextField(table, isSelected);
                        txt3.setBorder(null);
                        txt3.setText(EnvObjectHeaderHelper.getBusinessId(((RoutingElementRouteIdRelevant) v).getPositionedObject2()));
                        panel.add(txt3);
                        return panel;
                }
                // Any type not listed in the switch falls through to here, and the renderer
                // returns null for that cell.
                return null;
            }
        },


        // Editor
        new RoutingElementEditor(ctrl, isForDct),

        // Formatter
        null);
    }

    /**
     * Constructs the stringified value of a cell.
     * 
     * @param value The value to stringify.
     * 
     * @return The stringified value.
     */
    @Override
    public String valueToString(RoutingElement value) {

        // For each index from 0 up to the helper's element count, this appends the business id, or
        // nothing when that id is null, followed by a space. For example, two ids A and B give "A
        // B ", and A with a null second id gives "A  ". A count of 0 yields "".
        String stringifiedElement = "";
        int howMany = RoutingElementHelper.getElementCount(value); 
        for (int i = 0; i < howMany; i++) {
            stringifiedElement += RoutingElementHelper.getNthIdFromRoutingElementForPrinting(i, value) == null ? "" : EnvObjectHeaderHelper
                    .getBusinessId(RoutingElementHelper.getNthIdFromRoutingElementForPrinting(i, value));
            stringifiedElement += " ";
        }
        return stringifiedElement;
    }


    /**
     * The panel passes color changes on to every child text component present at call time, then
     * applies them to itself. Because fields are added after construction, the renderer also sets
     * colors on each field directly.
     */
    private static JPanel createPanelForRenderer(LayoutManager layout) {
        JPanel panel = new JPanel(layout) {
            
            private static final long serialVersionUID = 7577525139119152100L;

            @Override
            public void setBackground(Color bg) {
                for (Component c : getComponents()) {
                    if (c instanceof JTextComponent)
                        c.setBackground(bg);
                }
                // The superclass call comes after the loop so the panel's own background and
                // foreground change too, not only its text children.
                super.setBackground(bg);
            }
            
            @Override
            public void setForeground(Color bg) {
                for (Component c : getComponents()) {
                    if (c instanceof JTextComponent)
                        c.setForeground(bg);
                }
                super.setForeground(bg);
            }
            
        };
        
        return panel;
    }


}
