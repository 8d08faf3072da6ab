/*
 * A cell of a flow list that pairs a small grey index label with an auto-completing text field for
 * one route point reference. The reference sets the field's font and background. When the field
 * gains focus, every registered selection listener gets the cell's 0-based index. The owner then
 * calls selectionGained or selectionLost to draw a blue or white border. The preferred size is
 * fixed from font metrics, so all cells line up whatever text they hold.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.view.env.rt.RtCompleteRouteTrackPanel;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 
 * Panel with a textfield and a label for the data to be displayed.
 * 
 */
public final class FlowListPanel extends JPanel {   

    private static final long serialVersionUID = 9213339236297861463L;
    
    private RoutePointRef ref;
    /**
     * The 1-based number shown in the label; getIndex and the focus notification both subtract one
     * from it.
     */
    private int visualIndex;
    private EnvAutoCompletableStdTextField idField;
    private JLabel indexLabel = new JLabel("", SwingConstants.RIGHT);
    
    /**
     * Used only in the constructor, both as the field's column count and as the number of 'm'
     * widths in the panel's preferred width, so changing it later affects neither.
     */
    protected int fieldLength = 12;
    
    Color focusedColor = Color.BLUE;
    Color unfocusedColor = Color.WHITE;
    Color iafColor = Color.RED;
    
    /**
     * An ArrayList, so the same listener can be added twice and is then notified twice;
     * removeSelectionListener drops only the first occurrence.
     */
    private List<FlowListSelectionListener> listeners = new ArrayList<FlowListSelectionListener>();
    
    public FlowListPanel(RoutePointRef aObj, int indexNo) {
        visualIndex = indexNo;

        setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));

        setBackground(Color.white);
        
        idField  = new EnvAutoCompletableStdTextField();
        // The name keeps the construction index, e.g. "flowList.3", even after setVisualIndex
        // renumbers the label.
        idField.setName("flowList." + indexNo);
        
        indexLabel.setText(""+ indexNo);
        indexLabel.setFont(new Font(getFont().getName(), getFont().getStyle()+Font.BOLD, 10));
        //reserve the width of two 'm' characters for the index.
        Dimension dim2 = new Dimension(getMetrics(indexLabel.getFont(), 2), 15);
        // Two 'm' widths of the bold 10-point label font by 15 pixels, so one- and two-digit
        // indexes take the same space.
        indexLabel.setPreferredSize(dim2);
        indexLabel.setForeground(Color.gray);
        
        idField.setColumns(fieldLength);
        idField.setBorder(BorderFactory.createEmptyBorder());
        
        // The unselected border is white on a white background and as thick as the selected one,
        // so selection changes only the colour and never the layout.
        setBorder(BorderFactory.createLineBorder(unfocusedColor, 2));
        // This runs after idField is created because adjustBackgroundAndFont writes to the field.
        setRef(aObj);
        add(indexLabel);
        add(idField);
        
        idField.addFocusListener( new SelectionFocusListener());
        
        // A fixed preferred size, so each panel takes the same space in the flow list whatever its
        // content is.
        // It holds the index, the field in its widest (bold) font, the three gaps and the border.
        int fieldWidth = getMetrics(new Font(getFont().getName(), getFont().getStyle() + Font.BOLD, 12), fieldLength);
        // Adds the label width, the field width, the three FlowLayout gaps of 3 pixels (left,
        // middle, right) and the 2-pixel border on both sides. For example, with an 'm' 9 pixels
        // wide in the label font and 11 in the field font, the width is 18 + 132 + 9 + 4 = 163 and
        // the height is 25.
        setPreferredSize(new Dimension(dim2.width + fieldWidth + 3 * 3 + 2 * 2, 25));
    }
    
    /**
     * set the index visually displayed
     */
    public void setVisualIndex(int index) { 
        visualIndex = index;
        // Only the label and visualIndex change; the component name set in the constructor stays
        // as it was.
        indexLabel.setText(new Integer(index).toString()); 
    }
    
    /**
     * return the index visually displayed
     */
    public int getVisualIndex() { return visualIndex; }

    /**
     * return the 0-based index matching this JPanel
     */
    public int getIndex() { return visualIndex - 1; }
 
    public RoutePointRef getRef() { return ref; }
    
    public EnvAutoCompletableStdTextField getField() { return idField; }
    
    public void setRef(RoutePointRef ref) {
        this.ref = ref;
        adjustBackgroundAndFont();
    }
 
    /**
     * Uses the width of 'm', a wide character, times the count as a generous width for that many
     * characters.
     */
    private int getMetrics(Font aFont, int aFieldLength) {
        FontMetrics metrics = this.getFontMetrics(aFont);
        return metrics.charWidth( 'm' ) * aFieldLength;
    }

    /**
     * A null reference or uid leaves the font and background as they were. Aerodromes get a plain
     * font on the aerodrome colour. References explicitly marked not AIP-published get a plain
     * font on white. Everything else, including an unknown published flag, gets bold on white,
     * which is why the constructor sizes the field with the bold font.
     */
    private void adjustBackgroundAndFont() {
        if(ref != null && ref.getUid() != null) {
            if( EnvObjectHeaderHelper.getType(ref.getUid()).equals(EnvObjectType.AERODROME) ) {
                idField.setFont(new Font(getFont().getName(), getFont().getStyle(), 12));
                idField.setBackground(RtCompleteRouteTrackPanel.AERODROME_COLOR);
            }
            else if( !ref.isAipPublishedNull() && !ref.getAipPublished() ) {
                idField.setFont(new Font(getFont().getName(), getFont().getStyle(), 12));
                idField.setBackground(Color.white);
            }
            else {
                idField.setFont(new Font(getFont().getName(), getFont().getStyle()+Font.BOLD, 12));
                idField.setBackground(Color.white);
            }
        }
    }

    public void setEditable(boolean editable) {
        idField.setEditable(editable);
    }


    public void addSelectionListener(FlowListSelectionListener listener) {
        listeners.add(listener);
    }
    
    public void removeSelectionListener(FlowListSelectionListener listener) {
        listeners.remove(listener);
    }
    
    public void reset() {
        idField.reset();        
    }
    
    public void setText(String s) {
        idField.setText(s);
    }
    
    public String getText() {
        return idField.getText();
    }

    public void selectionGained() {        
        setBorder(BorderFactory.createLineBorder(focusedColor, 2));
        // Revalidates so the new border is laid out again.
        this.revalidate();
    }
    
    public void selectionLost() {
        setBorder(BorderFactory.createLineBorder(unfocusedColor, 2));
        this.revalidate();
    }
    
    private class SelectionFocusListener extends FocusAdapter {
        @Override
        public void focusGained(FocusEvent e) {
            for (FlowListSelectionListener listener: listeners) {
                // Sends the same 0-based value that getIndex returns.
                listener.selectionPerformed(getVisualIndex()-1);
            }
        }
    }
    

    /**
     * Change the state of this component to mark it as the initial approach fix.
     * @param value
     */
    public void setAsInitialApproachFix(boolean value){
        // Marks the fix only through the text colour, red when set and black otherwise; font and
        // background are left as adjustBackgroundAndFont made them.
        if(value){
            idField.setForeground(iafColor);
        }else{
            idField.setForeground(Color.BLACK);
        }
    }
}
