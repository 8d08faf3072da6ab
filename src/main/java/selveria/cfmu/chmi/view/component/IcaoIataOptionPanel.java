package selveria.cfmu.chmi.view.component;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Two radio buttons choosing the kind of aerodrome identifier, ICAO or IATA, kept in an
 * {@link IcaoIataOptionModel}.
 */
public class IcaoIataOptionPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final IcaoIataOptionModel model = new IcaoIataOptionModel();

    private final JRadioButton icaoButton = new JRadioButton("ICAO");

    private final JRadioButton iataButton = new JRadioButton("IATA");

    /**
     * The buttons side by side, ICAO chosen.
     */
    public IcaoIataOptionPanel() {
        this(true);
    }

    /**
     * @param horizontal true to place the buttons side by side, false one above the other
     */
    public IcaoIataOptionPanel(boolean horizontal) {
        // Horizontal gives one row of two columns; vertical gives two rows of one column.
        super(horizontal ? new GridLayout(1, 2) : new GridLayout(2, 1));
        // The group makes the two buttons exclusive, so exactly one stays selected after a click.
        ButtonGroup group = new ButtonGroup();
        group.add(icaoButton);
        group.add(iataButton);
        add(icaoButton);
        add(iataButton);
        // One listener serves both buttons. It reads the IATA button, so the model follows
        // whichever button was clicked.
        ActionListener listener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                model.setSelected(iataButton.isSelected() ? IcaoIataOptionModel.IATA : IcaoIataOptionModel.ICAO);
            }
        };
        icaoButton.addActionListener(listener);
        iataButton.addActionListener(listener);
        // Selects ICAO in both the model and the buttons, so the two agree from the start.
        setSelected(IcaoIataOptionModel.ICAO);
    }

    /**
     * @return the model of the choice
     */
    public IcaoIataOptionModel getModel() {
        return model;
    }

    /**
     * @param selected ICAO (0) or IATA (1)
     */
    public void setSelected(int selected) {
        // The model is set directly because JRadioButton.setSelected fires no ActionEvent, so the
        // listener would not update it.
        model.setSelected(selected);
        icaoButton.setSelected(selected == IcaoIataOptionModel.ICAO);
        // Any value other than ICAO selects the IATA button.
        iataButton.setSelected(selected != IcaoIataOptionModel.ICAO);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling a panel does not disable its children in Swing, so each button is done by
        // hand.
        super.setEnabled(enabled);
        icaoButton.setEnabled(enabled);
        iataButton.setEnabled(enabled);
    }
}
