/*
 * Builds an OTS panel holding two cards in a CardLayout. The create card puts an editing form
 * (ICAO id, NAT signal date, direction and a complete route track table) beside a summary table,
 * with CREATE / UPDATE and STOP buttons below. The display card shows read-only fields for each
 * group. build(groups) must run before any per-group getter, because it allocates the arrays those
 * getters index and refills the display card. Callers switch cards through the exposed CardLayout
 * and card container, using the DISPLAY_PANEL and CREATE_PANEL names.
 */
package selveria.cfmu.chmi.view.env.ots;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.env.OtsDirection;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;

public class OtsCreateInfoPanel extends JPanel {    
	
	private static final long serialVersionUID = -8518603752331454397L;
	private EnvStdTextField idIcaoTextField;
	private EnvStdTextField directionTextField; 
	/**
	 * The per-group arrays are null until build runs. After that each has exactly groups elements,
	 * replaced on every call.
	 */
	private EnvStdTextField [] completeRouteTrackTextFields;
	private EnvFormattedTextField[] natSignalPeriodTextFields;	
	private EnvFormattedTextField [] activationPeriodTextFields;
	/**
	 * The group count from the last build call; the per-group getters check their index against
	 * it, and it is 0 before any build.
	 */
	private int groups;
	private final EnvStdTextField idCreateIcaoTextField;
    private final EnvFormattedTextField natSignalPeriodTextField;
	private final EnvComboBox<OtsDirection> directionComboBox;
    private final EnvTable completeRouteTrackTable;
    private final EnvTable summaryTable;
    private final JButton createUpdateButton;
    private final JButton stopButton;
    private final JSplitPane editionSummarySplitPane;
    
   private CardLayout editionModeCards = new CardLayout();
   private JPanel editionModePanel = new JPanel(editionModeCards);
   /**
    * These are the card names used when adding to editionModePanel; pass one to the CardLayout's
    * show method with that panel to switch cards.
    */
   public static final String DISPLAY_PANEL = "0";
   public static final String CREATE_PANEL = "1";
   private JPanel displayPanel = new JPanel(new BorderLayout());
   private JPanel createPanel = new JPanel(new BorderLayout());
   
    /**
     * Builds both cards; the display card's centre stays empty until build is called.
     */
    public OtsCreateInfoPanel() {
        super(new BorderLayout());
   
        // ICAO Id Text Field
        this.idIcaoTextField = new EnvStdTextField(20, 2);
        this.idIcaoTextField.setEditable(false);        
        
        // ICAO Direction Text Field
        this.directionTextField = new EnvStdTextField(10, 2);
        this.directionTextField.setEditable(false);
        
        // ICAO Id and Direction Panel
        JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        idPanel.add(new JLabel("ICAO Id: "));
        idPanel.add(idIcaoTextField);
        idPanel.add(new JLabel("Direction: "));
        idPanel.add(directionTextField);
        
        displayPanel.add(idPanel,BorderLayout.NORTH);
        
        // Buttons
        this.createUpdateButton = new JButton("CREATE / UPDATE");
        this.stopButton = new JButton("STOP");
        
        // Buttons Panel
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonsPanel.add(createUpdateButton);        
        buttonsPanel.add(stopButton);
               
        // ICAO Id Text Field CREATE mode
        this.idCreateIcaoTextField = new EnvStdTextField(20, 2);
        
        // Direction Combo Box
        this.directionComboBox = new EnvComboBox<OtsDirection>(OtsDirection.values());
        
        // NAT Signal Period Text Field
        ChmiMaskFormatter periodFormatter = null;
        // EnvPeriodFormatter's constructor declares ParseException. It is rethrown unchecked, so a
        // bad format fails the panel's construction instead of leaving a null formatter.
        try {
        	periodFormatter = new EnvPeriodFormatter(new EnvPeriodFormat());
        }catch(ParseException ex) {
        	throw new RuntimeException(ex);
        }
        this.natSignalPeriodTextField = new EnvFormattedTextField(periodFormatter); 
        natSignalPeriodTextField.setColumns(25);
        
        // Complete Route Track Table Panel
        this.completeRouteTrackTable = new EnvTable();
        
        // Complete Route Track Table Scroll Pane
        JScrollPane leftScrollPane = new JScrollPane();
        // The table scrolls only vertically, and its scroll pane asks for 300 by 200 pixels, with
        // a minimum of 220 by 200 inside the split pane's left side.
        leftScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        leftScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        leftScrollPane.setViewportView(completeRouteTrackTable);
        leftScrollPane.setPreferredSize(new Dimension(300, 200));
        leftScrollPane.setMinimumSize(new Dimension(220, 200));
        
        completeRouteTrackTable.setName("OtsCompleteRouteTrack");
        // Panel with Id, NAT Signal Date, Direction and Complete Route Track
        JPanel leftGridPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        
        // Labels go in column 0, rows 0 to 3, anchored east so they sit against their fields. The
        // matching fields then go in column 1 at the same rows.
        gc.insets = new Insets(3,5,2,5);
        gc.gridx=0;
        gc.gridy=0;
        
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.anchor = GridBagConstraints.EAST;
        leftGridPanel.add(new JLabel("ICAO Id: "),gc);
        gc.gridy++;        
        leftGridPanel.add(new JLabel("NAT Signal Date: "),gc);
        gc.gridy++;
        leftGridPanel.add(new JLabel("Direction:"),gc);
        gc.gridy++;        
        leftGridPanel.add(new JLabel("Complete Route Track:"),gc);      
        
        gc.gridy++;
        gc.anchor = GridBagConstraints.WEST;        
        // The field column starts again at row 0, so each field lines up with its label.
        gc.gridx++;
        gc.gridy=0;
        leftGridPanel.add(idCreateIcaoTextField,gc);
        gc.gridy++;
        leftGridPanel.add(natSignalPeriodTextField,gc);
        gc.gridy++;
        leftGridPanel.add(directionComboBox,gc);       
        gc.gridy++;              
        leftGridPanel.add(leftScrollPane,gc);        
        gc.gridy++;              
                
        JPanel leftPanel = new JPanel(new BorderLayout());
        leftPanel.add(leftGridPanel,BorderLayout.NORTH);
        
        // Right Panel (Complete Edition Summary)
        JPanel rightPanel = new JPanel(new BorderLayout());
        JPanel rightNorthPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        rightNorthPanel.add(new JLabel("SUMMARY"));

         // Summary Table
        this.summaryTable = new EnvTable();
            
        // Summary Table Scroll Pane
        JScrollPane rightScrollPane = new JScrollPane();
        rightScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        rightScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        rightScrollPane.setViewportView(summaryTable);
        add(rightScrollPane,BorderLayout.CENTER);
        summaryTable.setName("OtsSummary");
               
        rightPanel.add(rightNorthPanel,BorderLayout.NORTH);
        rightPanel.add(rightScrollPane,BorderLayout.CENTER);        
        
   		// Left/Right Split Pane
   		this.editionSummarySplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);

   		this.editionSummarySplitPane.setDividerLocation(0.5);
   		this.editionSummarySplitPane.setResizeWeight(0.5);
   		this.editionSummarySplitPane.setOneTouchExpandable(true);
   		this.editionSummarySplitPane.setDividerSize(8);
   		createPanel.add(this.editionSummarySplitPane,BorderLayout.CENTER);
   		createPanel.add(buttonsPanel,BorderLayout.SOUTH);
   		
   		// CardLayout first shows the first card added, so the create card is visible until a
   		// caller calls show.
   		this.editionModePanel.add(createPanel,OtsCreateInfoPanel.CREATE_PANEL);
   		this.editionModePanel.add(displayPanel,OtsCreateInfoPanel.DISPLAY_PANEL);
    	// With a BorderLayout and no constraint, the card container goes in the centre and fills
    	// the panel.
    	this.add(editionModePanel);
    }

	/**
	 * Refills the display card for the given number of groups. Each call removes the card's
	 * current content and makes new arrays and fields, so references from earlier calls no longer
	 * point at the visible fields. Fields are read-only and named with the group index, for
	 * example NatSignalPeriod.0. Zero groups gives an empty bordered list; a negative count throws
	 * NegativeArraySizeException at the first array.
	 */
	public void build(int groups) {    	
    	// remove all
    	this.groups = groups;
    	displayPanel.removeAll();
    	this.natSignalPeriodTextFields = new EnvFormattedTextField[groups];
        this.activationPeriodTextFields = new EnvFormattedTextField[groups];
        this.completeRouteTrackTextFields = new EnvStdTextField[groups];
        ChmiMaskFormatter periodFormatter = null;
        try {
        	periodFormatter = new EnvPeriodFormatter(new EnvPeriodFormat());
            for (int i =0; i < groups;i++) {
                this.natSignalPeriodTextFields[i] = new EnvFormattedTextField(periodFormatter);
                this.natSignalPeriodTextFields[i].setColumns(55);
                this.natSignalPeriodTextFields[i].setEditable(false);
                this.natSignalPeriodTextFields[i].setName("NatSignalPeriod."+i);
                this.activationPeriodTextFields[i] = new EnvFormattedTextField(periodFormatter);
                this.activationPeriodTextFields[i].setColumns(55);
                this.activationPeriodTextFields[i].setEditable(false);
                this.activationPeriodTextFields[i].setName("ActivationPeriod."+i);
                this.completeRouteTrackTextFields[i] = new EnvStdTextField(104, 2, false);
                // The three fields of a group all get 55 columns, so they share one column count.
                this.completeRouteTrackTextFields[i].setColumns(55);
                this.completeRouteTrackTextFields[i].setEditable(false);
                this.completeRouteTrackTextFields[i].setBorder(new LineBorder(Color.GREEN));
                this.completeRouteTrackTextFields[i].setName("CompleteRouteTrack."+i);
            }
        }catch(ParseException ex) {
        	throw new RuntimeException(ex);
        } 
         JPanel infoPanel = new JPanel();
         infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
         infoPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        
         // Each group becomes a grid with labels in column 0 and fields in column 1. The grid is
         // wrapped in the north of a BorderLayout panel, so it keeps its preferred height at the
         // top of its slot even when the vertical box layout gives that slot more room.
         for(int i = 0; i < groups;i++) {
        	 
        	 JPanel trackPanel = new JPanel(new GridBagLayout());
        	 GridBagConstraints gc = new GridBagConstraints();
        	 
             gc.insets = new Insets(3,5,2,5);
             gc.gridx=0;
             gc.gridy=0;
             
             gc.anchor = GridBagConstraints.EAST;
             trackPanel.add(new JLabel("Complete Route Track: "),gc);
             gc.gridy++;        
             trackPanel.add(new JLabel("NAT Signal Period: "),gc);
             gc.gridy++; 
             trackPanel.add(new JLabel("Activation Period:"),gc);
            
             gc.gridy++;              
             gc.fill = GridBagConstraints.BOTH;
             gc.weighty=1.0;
             gc.anchor = GridBagConstraints.WEST;
            
             gc.gridx++;
             gc.gridy=0;
             gc.weighty=0.0;
             // Fields keep their preferred size instead of stretching to the cell.
             gc.fill = GridBagConstraints.NONE;
             trackPanel.add(completeRouteTrackTextFields[i],gc);
             gc.gridy++;            
             trackPanel.add(natSignalPeriodTextFields[i],gc);
             gc.gridy++;              
             trackPanel.add(activationPeriodTextFields[i],gc); 
             
             gc.gridy++;
             // An empty panel in column 2 with weightx 1 takes up the spare width, keeping the
             // label and field columns packed to the left.
             gc.gridx++;              
             gc.gridy=0;
             gc.fill = GridBagConstraints.HORIZONTAL;
             gc.weightx=1.0;              
             trackPanel.add(new JPanel(), gc);
             
             JPanel borderLayoutPanel = new JPanel(new BorderLayout());
             borderLayoutPanel.add(trackPanel,BorderLayout.NORTH);
             infoPanel.add(borderLayoutPanel);            
         }
        
        JScrollPane scrollPane = new JScrollPane();
        // With only vertical scrolling, many groups make the list scroll down rather than widen
        // the display card.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(infoPanel);
        displayPanel.add(scrollPane,BorderLayout.CENTER);
    }
    

    public EnvStdTextField getIdIcaoTextField() {
		return idIcaoTextField;
	}


	public EnvStdTextField getDirectionTextField() {
		return directionTextField;
	}


	public EnvStdTextField getCompleteRouteTrackTextField(int group) {
		// Only the upper bound is checked: an index at or past groups throws
		// IllegalArgumentException. Before any build, groups is 0, so every non-negative index
		// throws.
		if(group >= this.groups) throw new IllegalArgumentException("Illegal group number");
		return completeRouteTrackTextFields[group];
	}


	public EnvFormattedTextField getNatSignalPeriodTextField(int group) {
		if(group >= this.groups) throw new IllegalArgumentException("Illegal group number");
		// Uses the same bounds rule; index i returns the field named NatSignalPeriod.i.
		return natSignalPeriodTextFields[group];
	}

	
	public EnvFormattedTextField getActivationPeriodTextField(int group) {
		if(group >= this.groups) throw new IllegalArgumentException("Illegal group number");
		// Uses the same bounds rule; index i returns the field named ActivationPeriod.i.
		return activationPeriodTextFields[group];
	}


	public EnvStdTextField getIdCreateIcaoTextField() {
		return idCreateIcaoTextField;
	}


	public EnvComboBox<OtsDirection> getDirectionComboBox() {
		return directionComboBox;
	}


	/**
	 * Returns the create card's editable NAT signal date field, not the per-group read-only fields
	 * returned by the overload that takes a group.
	 */
	public EnvFormattedTextField getNatSignalPeriodTextField() {
		return natSignalPeriodTextField;
	}


	public EnvTable getCompleteRouteTrackTable() {
		return completeRouteTrackTable;
	}


	public EnvTable getSummaryTable() {
		return summaryTable;
	}


	public JButton getCreateUpdateButton() {
		return createUpdateButton;
	}


	public JButton getStopButton() {
		return stopButton;
	}


	public JSplitPane getEditionSummarySplitPane() {
		return editionSummarySplitPane;
	}
	

	/**
	 * Switch cards by calling show with getOtsCreatePanel as the parent and DISPLAY_PANEL or
	 * CREATE_PANEL as the name.
	 */
	public CardLayout getEditionModeCardLayout() {
		return editionModeCards;
	}
	
	/**
	 * Returns the card container holding both cards, not the create card itself.
	 */
	public JPanel getOtsCreatePanel() {
		return editionModePanel;
	}
	
	/**
	 * Returns the display card, whose content each build call replaces.
	 */
	public JPanel getDisplayModePanel() {
		return displayPanel;
	}
    
}
