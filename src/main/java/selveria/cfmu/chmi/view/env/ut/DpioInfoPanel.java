/*
 * Builds a form of Swing controls: id, type, name and note text inputs, seven yes/no combo boxes,
 * and a combo box showing every AirportTypeDPI value as formatted text. The constructor creates
 * and names each control, groups them into row panels, and lays those out in a three-column
 * GridBagLayout: right-aligned labels, then the rows, then an empty stretching panel. No listeners
 * or data binding are set here; outside code fills and reads the controls only through the
 * getters.
 */
package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.BinaryComboBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.AirportTypeDPI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class DpioInfoPanel extends JPanel
{
	private static final long serialVersionUID = 4373175277255176093L;

    private final EnvStdTextField idTextField;

    private final EnvStdTextField typeTextField;

    private final EnvStdTextField nameTextField;

    private final BinaryComboBox earlyComboBox;

    private final BinaryComboBox targetComboBox;

    private final BinaryComboBox atcComboBox;

    private final BinaryComboBox cancelComboBox;

    private final BinaryComboBox sequencedComboBox;

    private final BinaryComboBox predictedComboBox;

    private final BinaryComboBox towerUpdateComboBox;

    private final EnvComboBox<String> airportTypeComboBox;

    private final EnvStdTextArea noteTextArea;

    public DpioInfoPanel()
    {
        super(new BorderLayout());
        
        // Create the controls
        this.idTextField = new EnvStdTextField(13, 2);
        // The id and name fields accept only the character sets returned by EnvDefinitionDomain
        // for getIdUnit() and getEnvName() respectively; the type field below gets no such
        // restriction.
        this.idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain
                .getIdUnit()));
        this.idTextField.setColumns(12);
        // Each control gets a component name, readable through Component.getName, so any code that
        // finds controls by name depends on these strings staying unchanged.
        this.idTextField.setName("idTextField");

        this.typeTextField = new EnvStdTextField(5, 2);
        typeTextField.setColumns(5);
        this.typeTextField.setName("typeTextField");

        this.nameTextField = new EnvStdTextField(40, 2);
        this.nameTextField.setAllowedCharacters(EnvDefinitionDomain.Instance
                .getDefinitionDomain(EnvDefinitionDomain.getEnvName()));
        this.nameTextField.setColumns(35);
        this.nameTextField.setName("nameTextField");

        this.earlyComboBox = new BinaryComboBox();
        this.earlyComboBox.setName("earlyComboBox");

        this.targetComboBox = new BinaryComboBox();
        this.targetComboBox.setName("targetComboBox");

        this.atcComboBox = new BinaryComboBox();
        this.atcComboBox.setName("atcComboBox");

        this.cancelComboBox = new BinaryComboBox();
        this.cancelComboBox.setName("cancelComboBox");

        this.sequencedComboBox = new BinaryComboBox();
        this.sequencedComboBox.setName("sequencedComboBox");

        this.predictedComboBox = new BinaryComboBox();
        this.predictedComboBox.setName("predictedComboBox");

        this.towerUpdateComboBox = new BinaryComboBox();
        this.towerUpdateComboBox.setName("towerUpdateComboBox");

        // Converts each AirportTypeDPI constant, in declaration order, to display text with
        // AIRPORT_TYPE_DPI_FORMAT; the combo box holds only these strings, so item i stands for
        // AirportTypeDPI.values()[i], and reordering or adding constants shifts that mapping.
        String[] atValues = new String[AirportTypeDPI.values().length];
        for (int i = 0; i < AirportTypeDPI.values().length; i++)
        {
            atValues[i] = EnumFormats.AIRPORT_TYPE_DPI_FORMAT.format(AirportTypeDPI.values()[i]);
        }
        this.airportTypeComboBox = new EnvComboBox<String>(atValues);
        this.airportTypeComboBox.setName("airportTypeComboBox");

        this.noteTextArea = new EnvStdTextArea(4, 50, 255, 2);
        this.noteTextArea.setName("noteTextArea");
        // The note's allowed characters come from the definition domain under the literal key
        // "NOTE" rather than from an EnvDefinitionDomain getter as for id and name.
        this.noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));

        JScrollPane noteScrollPane = new JScrollPane();
        noteScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        noteScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        noteScrollPane.setViewportView(this.noteTextArea);

        // Column 1 holds whole row panels: the id row carries its Type and Name labels inline,
        // while the label for each row's first control (Id, Cancel, Sequenced) sits in column 0 of
        // the grid.
        JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        idPanel.add(this.idTextField);
        idPanel.add(new JLabel("Type: "));
        idPanel.add(this.typeTextField);
        idPanel.add(new JLabel("Name: "));
        idPanel.add(this.nameTextField);

        JPanel etaPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        etaPanel1.add(this.cancelComboBox);
        etaPanel1.add(new JLabel("Predicted: "));
        etaPanel1.add(this.predictedComboBox);
        etaPanel1.add(new JLabel("Early: "));
        etaPanel1.add(this.earlyComboBox);
        etaPanel1.add(new JLabel("Target: "));
        etaPanel1.add(this.targetComboBox);

        JPanel etaPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        etaPanel2.add(this.sequencedComboBox);
        etaPanel2.add(new JLabel("ATC: "));
        etaPanel2.add(this.atcComboBox);
        etaPanel2.add(new JLabel("Tower Update: "));
        etaPanel2.add(this.towerUpdateComboBox);

        // Layout them
        JPanel northPanel = new JPanel(new GridBagLayout());

        // One GridBagConstraints object is reused for every add; GridBagLayout stores a copy,
        // insets included, at each add, so each later change to gc or gc.insets affects only
        // components added after it.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.EAST;

        // Column 0, rows 0 to 4, holds the labels anchored EAST so they sit against column 1; for
        // example "Cancel:" at row 1 faces etaPanel1, whose first control is the cancel combo box.
        northPanel.add(new JLabel("Id:"), gc);
        ++gc.gridy;
        northPanel.add(new JLabel("Cancel:"), gc);
        ++gc.gridy;
        northPanel.add(new JLabel("Sequenced:"), gc);
        ++gc.gridy;
        northPanel.add(new JLabel("Airport Type:"), gc);
        ++gc.gridy;
        northPanel.add(new JLabel("Note:"), gc);

        ++gc.gridy;
        gc.fill = GridBagConstraints.VERTICAL;
        gc.weighty = 1.0;
        gc.anchor = GridBagConstraints.WEST;

        // Column 1 restarts at row 0; weighty 0 and fill NONE keep each row at its preferred size,
        // and the WEST anchor set just above left-aligns them.
        ++gc.gridx;
        gc.gridy = 0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.NONE;
        // Only the id row gets a 10-pixel left inset; it drops back to 5 for the two yes/no rows.
        gc.insets.left = 10;

        northPanel.add(idPanel, gc);
        gc.insets.left = 5;

        ++gc.gridy;
        northPanel.add(etaPanel1, gc);
        ++gc.gridy;
        northPanel.add(etaPanel2, gc);

        ++gc.gridy;
        // The airport type combo box and the note pane are added directly, not inside flow panels,
        // with a 15-pixel left inset and extra top space of 13 and then 18 pixels; insets return
        // to 5 and 3 afterwards.
        gc.insets.left = 15;
        gc.insets.top = 13;
        northPanel.add(this.airportTypeComboBox, gc);

        ++gc.gridy;
        gc.insets.top = 18;
        northPanel.add(noteScrollPane, gc);
        gc.insets.left = 5;
        gc.insets.top = 3;
        gc.ipady = 0;

        ++gc.gridy;

        // Column 2, row 0: this empty panel is the only component with weightx, so it takes all
        // extra width and keeps columns 0 and 1 at their preferred widths on the left.
        ++gc.gridx;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
        northPanel.add(new JPanel(), gc);

        // In NORTH of the BorderLayout the grid keeps its preferred height, leaving any extra
        // height empty below.
        this.add(northPanel, BorderLayout.NORTH);
    }

    /**
     * @return the idTextField
     */
    public EnvStdTextField getIdTextField()
    {
        // Getters hand out the live controls, so callers set and read values on the displayed
        // instances directly.
        return idTextField;
    }

    /**
     * @return the typeTextField
     */
    public EnvStdTextField getTypeTextField()
    {
        return typeTextField;
    }

    /**
     * @return the earlyComboBox
     */
    public BinaryComboBox getEarlyComboBox()
    {
        return earlyComboBox;
    }

    /**
     * @return the targetComboBox
     */
    public BinaryComboBox getTargetComboBox()
    {
        return targetComboBox;
    }

    /**
     * @return the atcComboBox
     */
    public BinaryComboBox getAtcComboBox()
    {
        return atcComboBox;
    }

    /**
     * @return the cancelComboBox
     */
    public BinaryComboBox getCancelComboBox()
    {
        return cancelComboBox;
    }

    /**
     * @return the sequencedComboBox
     */
    public BinaryComboBox getSequencedComboBox()
    {
        return sequencedComboBox;
    }

    /**
     * @return the airportTypeComboBox
     */
    public EnvComboBox<String> getAirportTypeComboBox()
    {
        // The selected item is a display string, not an AirportTypeDPI; mapping it back relies on
        // the index order built in the constructor.
        return airportTypeComboBox;
    }

    /**
     * @return the predictedComboBox
     */
    public BinaryComboBox getPredictedComboBox()
    {
        return predictedComboBox;
    }

    /**
     * @return the towerUpdateComboBox
     */
    public BinaryComboBox getTowerUpdateComboBox()
    {
        return towerUpdateComboBox;
    }

    /**
     * @return the nameTextField
     */
    public EnvStdTextField getNameTextField()
    {
        return nameTextField;
    }

    /**
     * @return the noteTextArea
     */
    public EnvStdTextArea getNoteTextArea()
    {
        return noteTextArea;
    }
}
