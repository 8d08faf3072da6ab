/*
 * Column descriptor for point reference cells in track portion tables. It sorts cells by uid and
 * shows only each point's business id. It also adds an HTML tooltip that lists every point of the
 * row's track portion, with the first and last in bold, after the point's sequence number. The
 * tooltip data is fetched from the RouteTrackAware controller on each render, using the row being
 * drawn.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.TableFilter;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;

import java.awt.Component;
import java.lang.ref.WeakReference;
import java.util.Comparator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

import org.apache.log4j.Logger;

public class TrackPortionPointColumnConfigurator extends TableColumnConfigurator<EnvObjectHeader> {

    public TrackPortionPointColumnConfigurator(String title, RouteTrackAware subctrl, TableCellEditor refEditor) {
        // Same as the full constructor, with no column filter.
        this(title, subctrl, refEditor, null);
    }

    public TrackPortionPointColumnConfigurator(String title, RouteTrackAware subctrl, TableCellEditor refEditor, TableFilter<EnvObjectHeader> filter) {
        super(title, EnvObjectHeader.class, new Comparator<EnvObjectHeader>() {
            // sort by uid

            @Override
            public int compare(EnvObjectHeader o1, EnvObjectHeader o2) {
                // Compares by uid only, so o1 and o2 must not be null and their uids must be
                // comparable.
                return o1.getUid().compareTo(o2.getUid());
            }
        }, new DefaultTableCellRenderer() {

            private static final long serialVersionUID = -8086097695729187331L;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

                // A null cell shows as an empty string; otherwise only the business id of the
                // header is shown.
                Component comp = super.getTableCellRendererComponent(table, value != null ? EnvObjectHeaderHelper.getBusinessId((EnvObjectHeader) value) : "",
                                                                     isSelected, hasFocus, row, column);

                // The controller's sequence number is shown one higher, so for example 0 becomes
                // "Seq#1"; the value is passed on even when the cell is null.
                int seqNo = subctrl.getSequenceNumber((EnvObjectHeader) value) + 1;

                try {

                    // Asks the controller for the points of the portion on the row being rendered.
                    RoutePointRef[] refs = subctrl.getTrackPortionPoints(row);

                    StringBuffer buffer = new StringBuffer();

                    buffer.append("<html>Seq#" + seqNo + ". Portion: <br>");
                    for(int i = 0; i < refs.length; i++) {
                        // A line break goes before every seventh point after the first, so with 15
                        // points the breaks fall before the 8th and the 15th.
                        if((i) % 7 == 0 && i > 0) {
                            buffer.append("<br>");
                        }
                        // Only the first and last points are set in bold; with a single point,
                        // that point is both and appears once in bold.
                        if(i != 0 && i != refs.length - 1) {
                            buffer.append(EnvObjectHeaderHelper.getBusinessId(refs[i].getUid()));
                        } else {
                            buffer.append("<b>" + EnvObjectHeaderHelper.getBusinessId(refs[i].getUid()) + "</b>");
                        }
                        // Points are comma separated, with no comma after the last one.
                        if(i != refs.length - 1) {
                            buffer.append(", ");
                        }
                    }
                    buffer.append("</html>");

                    ((JLabel) comp).setToolTipText(buffer.toString());
                    WeakReference<JLabel> weakCompRef = new WeakReference<JLabel>((JLabel) comp);
                    ToolTipManager manager = ToolTipManager.sharedInstance();
                    // Registers the label with the shared tooltip manager; the zero initial delay
                    // and 30 second dismiss delay are set on the shared instance, so they apply to
                    // every tooltip in the application.
                    manager.registerComponent(weakCompRef.get());
                    manager.setInitialDelay(0);
                    manager.setDismissDelay(30000);
                } catch(RuntimeException npe) {

                    // Any runtime error while building the tooltip, such as a null point array, is
                    // swallowed here, so the cell is still returned and drawn with its text.
                    Logger.getLogger(TrackPortionPointColumnConfigurator.class);
                }

                return comp;
            }
        }, refEditor, filter);
    }

    @Override
    public String valueToString(EnvObjectHeader value) {
        // A null reference is shown as an empty string, matching the renderer.
        if(null == value)
            return "";

        else {

            // only the business identifier of the EnvObjectHeader is displayed

            return EnvObjectHeaderHelper.getBusinessId(value);

        }
    }

}
