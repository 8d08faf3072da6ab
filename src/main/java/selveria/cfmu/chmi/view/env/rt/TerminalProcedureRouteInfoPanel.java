/*
 * Builds the editing form for a terminal procedure route: an IcaoIataOptionPanel on top and,
 * beneath it, one GridBagLayout grid. Column 0 holds right-aligned labels and column 1 the fields.
 * Columns 2 and 3 hold, beside rows 2 to 8, a pair of connecting-points lists with ">" and "<"
 * buttons and a runway box, and column 4 holds an empty filler. The constructor sets no data and
 * no listeners, so callers fill and wire everything through the getters, including four labels
 * that are kept as fields.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.BinaryOptionPanel;
import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.IcaoIataOptionPanel;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.swing.util.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.commons.lang.ArrayUtils;

public class TerminalProcedureRouteInfoPanel extends JPanel {

	private static final long serialVersionUID = -3946933883600653101L;
	private final IcaoIataOptionPanel icaoIataOptionPanel;
    /**
     * idLabel, nonIcaoIdLabel, iafLabel and categoryLabel are the only labels with getters; every
     * other label is a local in the constructor and can't be reached afterwards.
     */
    private final JLabel idLabel;    
    private final EnvStdTextField idTextField;

    private final EnvStdTextField lengthTextField;
    private final EnvStdTextField typeTextField;
    private final EnvStdTextArea noteTextArea;
    private final JLabel nonIcaoIdLabel;
    private final EnvStdTextField nonIcaoIdTextField;
    
    private final EnvTable synonymTable;
    private final EnvAutoCompletableStdTextField connectsToAdTextField;
    private final EnvStdTextField iafTextField;
    private final JLabel iafLabel;
    
    private final EnvComboBox<String> categoryCombo;
    private final JLabel categoryLabel;
    
    private final EnvStdTextField virtualLengthTextField;
    private final EnvCheckBox aircraftTypeRestrictionCheckBox;
    private final BinaryOptionPanel specificOptionPanel;
     
    /**
     * The two lists hold different element types, RoutePointRef and EnvObjectHeader. The ">" and
     * "<" buttons placed between them get no actions here.
     */
    private final JList<RoutePointRef> completeList;
    private final JList<EnvObjectHeader> connectingList;  
    private final EnvTable runwayTable;
    private final JButton addButton = new JButton(">");
    private final JButton removeButton = new JButton("<");
    
    private final EnvCheckBox autoDstCheckBox;
    
    public TerminalProcedureRouteInfoPanel() {
        super(new BorderLayout());
        
        this.icaoIataOptionPanel = new IcaoIataOptionPanel();
        this.idLabel = new JLabel("ICAO Id:");
        this.idTextField = new EnvStdTextField(20, 2);
        // Input is limited to the character set EnvDefinitionDomain returns for getEnvAlphaNum().
        this.idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNum()));
        this.idTextField.setColumns(17);

        this.lengthTextField = new EnvStdTextField(4, 0);
        this.lengthTextField.setColumns(4);
        this.typeTextField = new EnvStdTextField(6, 2);
        this.typeTextField.setColumns(4);

        this.autoDstCheckBox = new EnvCheckBox();
        this.autoDstCheckBox.setName("autoDstCheckBox");
        // The FlowLayout LEFT wrapper keeps the check box at its own size, on the left of the
        // panel that goes into the id row.
        JPanel autoDstCheckBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        autoDstCheckBoxPanel.add(autoDstCheckBox);
        
        this.noteTextArea = new EnvStdTextArea(3, 51, 255, 2);
        // The note area accepts only the character set defined under the "NOTE" key.
        this.noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
        
        // Seven components follow, matching the 7 passed to TableLayout: the id field, then label
        // and field pairs for route type, length and the auto DST check box.
        JPanel idPanel = new JPanel(new TableLayout(7));
        idPanel.add(this.idTextField);
        idPanel.add(new JLabel("Route Type: "));
        idPanel.add(this.typeTextField);
        idPanel.add(new JLabel("Length (NM): "));
        idPanel.add(this.lengthTextField);
        idPanel.add(new JLabel("Is Enabled for Auto DST change:"));
        idPanel.add(autoDstCheckBoxPanel);

        JScrollPane noteScrollPane = new JScrollPane();
        noteScrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        noteScrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // GridBagLayout falls back to minimum sizes when the preferred ones don't fit, so the note
        // area never drops below 130 x 40 px.
        noteScrollPane.setMinimumSize(new Dimension(130, 40));
        noteScrollPane.setViewportView(this.noteTextArea);
        JPanel notePanel = new JPanel(new BorderLayout());
        notePanel.add(noteScrollPane, BorderLayout.CENTER);
        
        this.nonIcaoIdLabel = new JLabel("Non ICAO Id:");
        this.nonIcaoIdTextField = new EnvStdTextField(15, 2);
        this.nonIcaoIdTextField.setColumns(15);
        
        // synonyms
        JPanel synonymPanel = new JPanel(new BorderLayout());
        this.synonymTable = new EnvTable();
        JScrollPane synonymScrollPane = new JScrollPane();
        synonymScrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        synonymScrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Preferred and minimum sizes are the same, so the synonym table asks for 150 x 100 px and
        // GridBagLayout won't shrink it below that.
        synonymScrollPane.setPreferredSize(new Dimension(150,100));
        synonymScrollPane.setMinimumSize(new Dimension(150,100));
        synonymScrollPane.setViewportView(this.synonymTable);
        synonymPanel.add(synonymScrollPane, BorderLayout.CENTER);
        this.synonymTable.setName("RtSynonym");
        
        // connects to AD
        this.connectsToAdTextField = new EnvAutoCompletableStdTextField();
        this.connectsToAdTextField.setColumns(15);
        // initial approach fix
        this.iafTextField = new EnvStdTextField(15, 2);
        this.iafTextField.setColumns(15);
        this.iafLabel = new JLabel("Initial Approach Fix: ");
        // category
        this.categoryCombo = new EnvComboBox<>(EnumFormats.STRING_TO_IAP.keySet().toArray(ArrayUtils.EMPTY_STRING_ARRAY));
        this.categoryLabel = new JLabel("Category: ");
        
        this.virtualLengthTextField = new EnvStdTextField(4, 0);
        this.aircraftTypeRestrictionCheckBox = new EnvCheckBox();
        // check box panel
        JPanel atrPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        atrPanel.add(this.aircraftTypeRestrictionCheckBox);
        
        // CONNECTING POINTS
        // complete list
        JPanel completeListPanel = new JPanel(new BorderLayout());
        this.completeList = new JList<>();
        this.completeList.setName("completeList");
        completeListPanel.setBorder(new TitledBorder(new LineBorder(Color.black),"Complete"));
        JScrollPane completeScrollPane = new JScrollPane();
        completeScrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        completeScrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        completeScrollPane.setViewportView(this.completeList);
        completeListPanel.add(completeScrollPane, BorderLayout.CENTER);
        completeListPanel.setPreferredSize(new Dimension(110,190));
        // connecting list
        JPanel connectingListPanel = new JPanel(new BorderLayout());
        this.connectingList = new JList<>();
        this.connectingList.setName("connectingList");
        connectingListPanel.setBorder(new TitledBorder(new LineBorder(Color.black),"Connecting"));
        JScrollPane connectingScrollPane = new JScrollPane();
        connectingScrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        connectingScrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        connectingScrollPane.setViewportView(this.connectingList);
        connectingListPanel.add(connectingScrollPane, BorderLayout.CENTER);
        connectingListPanel.setPreferredSize(new Dimension(110,190));
        // add-remove buttons
        this.addButton.setPreferredSize(new Dimension(45,30));
        this.removeButton.setPreferredSize(new Dimension(45,30));
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.add(this.addButton);
        buttonPanel.add(this.removeButton);
        // The button panel is sized to fit the two stacked buttons plus 10 px each way: width 45 +
        // 10 = 55 and height 30 + 30 + 10 = 70. These values are read back from the preferred
        // sizes set just above.
        buttonPanel.setPreferredSize(new Dimension(this.addButton.getPreferredSize().width + 10,
        		this.addButton.getPreferredSize().height + this.removeButton.getPreferredSize().height + 10));
        // The Complete list, the button stack and the Connecting list sit in one flow, with
        // preferred widths summing to 110 + 55 + 110 = 275 px. FlowLayout moves a child to a new
        // row when the width it gets can't hold that child together with its gaps and the border.
        JPanel listPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        listPanel.setBorder(new TitledBorder(new LineBorder(Color.black),"Connecting points"));
        listPanel.add(completeListPanel); 
        listPanel.add(buttonPanel);
        listPanel.add(connectingListPanel);
        listPanel.setPreferredSize(new Dimension(300,240));
        listPanel.setMinimumSize(new Dimension(300,150));
        
        // connect runways (specific, all ?)
        this.specificOptionPanel = new BinaryOptionPanel("Specific: ", "All:");
        // specific table
        JPanel runwayTablePanel = new JPanel(new BorderLayout());
        this.runwayTable = new EnvTable();
        JScrollPane runwayScrollPane = new JScrollPane();
        runwayScrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        runwayScrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        runwayScrollPane.setViewportView(this.runwayTable);
        // A minimum height of 100 against a preferred 200 lets the runway table drop to 100 px
        // when the grid is laid out at minimum sizes.
        runwayScrollPane.setPreferredSize(new Dimension(150,200));
        runwayScrollPane.setMinimumSize(new Dimension(150,100));
        runwayTablePanel.add(runwayScrollPane, BorderLayout.CENTER);
        this.runwayTable.setName("RtRunway");
        // assemble
        JPanel runwayPanel = new JPanel(new BorderLayout());
        runwayPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "Connect runway(s)"));
        // The specific/all option panel sits above the runway table inside the "Connect runway(s)"
        // box.
        runwayPanel.add(this.specificOptionPanel, BorderLayout.NORTH);
        runwayPanel.add(runwayTablePanel, BorderLayout.CENTER);
        
        // COMPOSITION
        // South panel
        JPanel southPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        // Each cell gets 3 px above, 5 px left, 2 px below and 5 px right. GridBagLayout copies
        // the constraints on each add, so one object is reused and a changed field affects only
        // later adds, then stays until it is set again.
        gc.insets = new Insets(3, 5, 2, 5);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.weightx = 0.0;
        // Labels go in column 0 with weight 0, so that column never widens, and the EAST anchor
        // puts each label against its field.
        gc.anchor = GridBagConstraints.EAST;
        // add labels
        southPanel.add(this.idLabel, gc);
        gc.gridy++;
        southPanel.add(new JLabel("Note:"), gc);
        gc.gridy++;
        southPanel.add(this.nonIcaoIdLabel, gc);
        gc.gridy++;
        southPanel.add(new JLabel("Synonym Ids:"), gc);
        gc.gridy++; 
        southPanel.add(new JLabel("Connects to AD (*):"), gc);
        gc.gridy++; 
        southPanel.add(new JLabel("Virtual Length (NM):"), gc);
        gc.gridy++; 
        southPanel.add(new JLabel("Aircraft type Restr.:"), gc);
        gc.gridy++; 
        southPanel.add(this.iafLabel, gc);
        
        gc.gridy++; 
        southPanel.add(this.categoryLabel, gc);
        gc.gridy++; 
        gc.fill = GridBagConstraints.VERTICAL;
        gc.weighty = 1.0;
        gc.anchor = GridBagConstraints.WEST;
        // Column 1 takes the fields, left-aligned by the WEST anchor.
        gc.gridx++;
        
        // 2. fields

        gc.gridy = 0;
        gc.weighty = 0.0;
        // Column weights end up as 0, 0.5, 0, 0.3 and 0.1 for columns 0 to 4, and extra width is
        // shared in that ratio. For example, 90 px of growth gives 50 px to column 1, 30 px to
        // column 3 and 10 px to column 4, while labels and lists keep their width.
        gc.weightx = 0.5;
        // The id row and the note row span columns 1 to 3, above the lists and the runway box.
        // gridwidth goes back to 1 from row 2, so the other fields stay in column 1.
        gc.gridwidth = 3;
        gc.fill = GridBagConstraints.HORIZONTAL;
        southPanel.add(idPanel, gc);
        gc.gridy++;
        southPanel.add(notePanel, gc);
        gc.gridy++;
        gc.gridwidth = 1;
        southPanel.add(this.nonIcaoIdTextField, gc);
        gc.gridy++;
        southPanel.add(synonymPanel, gc);
        gc.gridy++;
        southPanel.add(this.connectsToAdTextField, gc);
        gc.gridy++;
        southPanel.add(this.virtualLengthTextField, gc);
        gc.gridy++;
        southPanel.add(atrPanel, gc);
        gc.gridy++;
        southPanel.add(this.iafTextField, gc);
        gc.gridy++;
        southPanel.add(this.categoryCombo, gc);
        
        gc.gridy++; 
        gc.anchor = GridBagConstraints.WEST;
        gc.gridx++;
        
        // 3. connection points list
        gc.gridy = 2;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.gridheight = 7;
        gc.fill = GridBagConstraints.HORIZONTAL;
        southPanel.add(listPanel, gc);
        
        gc.anchor = GridBagConstraints.WEST;
        gc.gridx++;
        
        // 4. connect runways (specific - table, all ?)
        gc.gridy = 2;
        gc.weightx = 0.3;
        gc.weighty = 0.0;
        gc.gridheight = 7;
        gc.fill = GridBagConstraints.HORIZONTAL;
        southPanel.add(runwayPanel, gc);

        // The empty panel starts in column 4 at row 0 and, since gridheight is still 7, spans rows
        // 0 to 6. Its weight of 0.1 puts part of any extra width to the right of the form.
        gc.gridx++;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 0.1;
        southPanel.add(new JPanel(), gc);
        
        // assemble panels
        JPanel subPanel = new JPanel(new BorderLayout());
        // In BorderLayout's NORTH the grid keeps its preferred height, so extra height goes to the
        // empty center below instead of stretching the rows.
        subPanel.add(southPanel, BorderLayout.NORTH);
        
        add(this.icaoIataOptionPanel, BorderLayout.NORTH);
        add(subPanel, BorderLayout.CENTER);
    }

	public EnvStdTextField getIdTextField() {
		return idTextField;
	}

	public JLabel getIdLabel() {
		return idLabel;
	}

	public EnvStdTextField getNonIcaoIdTextField() {
		return nonIcaoIdTextField;
	}

	public JLabel getNonIcaoIdLabel() {
		return nonIcaoIdLabel;
	}

	public EnvStdTextField getLengthTextField() {
		return lengthTextField;
	}

	public EnvStdTextField getTypeTextField() {
		return typeTextField;
	}

	public EnvStdTextArea getNoteTextArea() {
		return noteTextArea;
	}

	public JList<RoutePointRef> getCompleteList() {
		return completeList;
	}

	public JList<EnvObjectHeader> getConnectingList() {
		return connectingList;
	}

	public IcaoIataOptionPanel getIcaoIataOptionPanel() {
		return icaoIataOptionPanel;
	}

	public EnvTable getSynonymTable() {
		return synonymTable;
	}

	public EnvTable getRunwayTable() {
		return runwayTable;
	}

	public EnvAutoCompletableStdTextField getConnectsToAdTextField() {
		return connectsToAdTextField;
	}

	public EnvStdTextField getIafTextField() {
		return iafTextField;
	}

	public JLabel getIafLabel() {
		return iafLabel;
	}

	public EnvComboBox<String> getCategoryCombo() {
		return categoryCombo;
	}

	public JLabel getCategoryLabel() {
		return categoryLabel;
	}

	public EnvStdTextField getVirtualLengthTextField() {
		return virtualLengthTextField;
	}

	public BinaryOptionPanel getSpecificOptionPanel() {
		return specificOptionPanel;
	}

	public EnvCheckBox getAircraftTypeRestrictionCheckBox() {
		return aircraftTypeRestrictionCheckBox;
	}

	public JButton getRemoveButton() {
		return removeButton;
	}

	/**
	 * The add and remove buttons come without actions, so callers must attach them.
	 */
	public JButton getAddButton() {
		return addButton;
	}
	
	public EnvCheckBox getAutoDstCheckBox() {
		return this.autoDstCheckBox;
	}
}
