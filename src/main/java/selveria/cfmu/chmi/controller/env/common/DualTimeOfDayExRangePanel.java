package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.CuaDualTimeOfDayExtRangeFormat;
import selveria.cfmu.cua.domain.DualTimeOfDayExtRange;
import selveria.cfmu.swing.util.TableLayout;

import java.text.Format;
import java.text.ParseException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <p>
 * DualTimeOfDayExRangePanel for editing a DualTimeOfDayExtRange instance.
 * </p>
 */
public class DualTimeOfDayExRangePanel extends JPanel implements ChangeListener
{
    /**
     * SVUID.
     */
    private static final long serialVersionUID = 4590638786989868218L;
    /**
     * Uses to edit the From date time ranged
     */
    private DualTimeOfDayExPanel panelFrom;
    /**
     * Uses to edit the To date time ranged
     */
    private DualTimeOfDayExPanel panelTo;

    /** The preview of the ranged results */
    private JLabel lblPreview;

    private Format format;

    /**
     * 
     * Creates an instance of the DualTimeOfDayExRangePanel
     * 
     * @throws ParseException
     */
    public DualTimeOfDayExRangePanel() throws ParseException {
        // by default the table layout
        super(new TableLayout(2));
        this.panelFrom = new DualTimeOfDayExPanel();
        this.panelTo = new DualTimeOfDayExPanel();
        this.lblPreview = new JLabel();
        add(new JLabel("From: "));
        add(this.panelFrom);
        add(new JLabel("To: "));
        add(this.panelTo);
        add(new JLabel("Preview: "));
        add(this.lblPreview);
        this.panelFrom.addChangeListener(this);
        this.panelTo.addChangeListener(this);
        // The format is set before the first preview, since updatePreview uses it.
        format = new CuaDualTimeOfDayExtRangeFormat(" to ");

        // The preview is built from the default panel values, so it is never blank at start.
        updatePreview();
    }

    /**
     * Method setDualTimeOfDayExRange.
     * 
     * @param dualTimeOfDayExtRange
     */
    public void setDualTimeOfDayExRange(final DualTimeOfDayExtRange dualTimeOfDayExtRange) {
        this.panelFrom.setDualTimeOfDayExt(dualTimeOfDayExtRange.getStartRange());
        // No explicit refresh is needed: setting the panels fires their change listeners, which
        // update the preview.
        this.panelTo.setDualTimeOfDayExt(dualTimeOfDayExtRange.getEndRange());
    }

    /**
     * Method getDualTimeOfDayExtRange.
     * 
     * @return
     */
    public DualTimeOfDayExtRange getDualTimeOfDayExtRange() {
        DualTimeOfDayExtRange dualTimeOfDayExtRange = new DualTimeOfDayExtRange();
        dualTimeOfDayExtRange.setStartRange(this.panelFrom.getDualTimeOfDayExt());
        dualTimeOfDayExtRange.setEndRange(this.panelTo.getDualTimeOfDayExt());
        return dualTimeOfDayExtRange;
    }

    /**
     * updates the preview of this range
     */
    private void updatePreview() {
        DualTimeOfDayExtRange dualTimeOfDayExtRange = getDualTimeOfDayExtRange();
        String text = format.format(dualTimeOfDayExtRange);
        this.lblPreview.setText(text);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    @Override
    public void stateChanged(final ChangeEvent e) {
        updatePreview();
    }

    /**
     * for test and dev purposes
     */
    public static void main(final String[] args) throws ParseException {
        JFrame frame = new JFrame();
        frame.setContentPane(new DualTimeOfDayExRangePanel());
        frame.pack();
        frame.setVisible(true);

    }

}
