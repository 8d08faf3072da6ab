/*
 * Builds a scrollable Swing form whose controls collect a set of yes/no flags, enum choices, short
 * designator codes, a four-digit value and a date-time. Every control is created, named and laid
 * out once, in the constructor, and kept in a final field. The panels are stacked top to bottom: a
 * row of designator fields, an IFPS/RPL section (two attribute grids over FPL and RPL reply
 * grids), and an ETFMS section. The class itself holds no entered values and has no listeners.
 * Callers read and fill the form through the getters, which hand out the live components
 * themselves.
 */
package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.view.component.BinaryComboBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.chmi.view.format.WhenFormat;
import selveria.cfmu.cua.domain.env.FpmFormat;
import selveria.cfmu.cua.domain.env.FpmRequiredFlag;
import selveria.cfmu.cua.domain.env.RplFormat;
import selveria.cfmu.cua.domain.env.RplMedia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.ParseException;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * Every control field is final and assigned exactly once in the constructor, so each getter
 * returns the same component instance for the panel's whole lifetime.
 */
public class UtReducedMsgReqsPanel extends JPanel {

	private static final long serialVersionUID = 5585429213015672551L;

	/**
	 * The three designator fields are built with small numeric arguments but widened to five
	 * columns, so their on-screen width does not follow those arguments.
	 */
	private final EnvStdTextField iata2TextField;
	private final EnvStdTextField icao2TextField;
	private final EnvStdTextField iata3TextField;

	/**
	 * These seven flags are created together, but they are placed apart: six go into the ETFMS
	 * section and iarrComboBox goes under the FPL processing grid.
	 */
	private final BinaryComboBox casaComboBox;
	private final BinaryComboBox reroutingComboBox;
	private final BinaryComboBox iarrComboBox;
	private final BinaryComboBox cpmComboBox;
	private final BinaryComboBox activationMonitoringComboBox;
	private final BinaryComboBox activationMonitoringCandidateComboBox;
	private final BinaryComboBox readyForImprovementComboBox;

	/**
	 * fpmComboBox, ifpmComboBox, rfpmComboBox and the two preferred RPL combo boxes are filled
	 * from enum values() and, unlike the BinaryComboBox fields, get no setName call here.
	 */
	private final EnvComboBox<FpmRequiredFlag> fpmComboBox;
	private final EnvFormattedTextField icao2012ReadyDateTextField;
	private final EnvFormattedTextField whenIfpmTextField;

	private final EnvComboBox<FpmFormat> ifpmComboBox;

	private final EnvComboBox<FpmFormat> rfpmComboBox;

	private final BinaryComboBox rplFilesComboBox;

	private final EnvComboBox<RplMedia> preferredRplMediaComboBox;

	private final EnvComboBox<RplFormat> preferredRplFormatComboBox;

	private final BinaryComboBox fplManualProcessingComboBox;

	private final BinaryComboBox fplRejManComboBox;
	private final BinaryComboBox fplRejSumComboBox;
	private final BinaryComboBox fplRrejFplChangedComboBox;
	private final BinaryComboBox fplAckManComboBox;
	private final BinaryComboBox fplAckFplComboBox;
	private final BinaryComboBox fplAckSumComboBox;
	private final BinaryComboBox fplAckFplChangedComboBox;
	private final BinaryComboBox fplManManComboBox;
	private final BinaryComboBox fplManSumComboBox;
	private final BinaryComboBox fplManFplChangedComboBox;

	private final BinaryComboBox rplRejectReplyRequiredComboBox;
	private final BinaryComboBox rplAckReplyRequiredComboBox;
	private final BinaryComboBox rplSummaryRequiredIfRejComboBox;
	private final BinaryComboBox rplChgFldRequiredIfRejComboBox;
	private final BinaryComboBox rplFpdRequiredIfAckComboBox;
	private final BinaryComboBox rplSummaryRequiredIfAckComboBox;
	private final BinaryComboBox rplChgFldRequiredIfAckComboBox;

	/**
	 * Refers to the same JPanel instance as the designator row inside mainPane, not a copy. Adding
	 * it to another container through getAoaPanel would move it out of this form, because a Swing
	 * component has only one parent.
	 */
	private final JPanel aoaPanel;

	public UtReducedMsgReqsPanel() {
		// BorderLayout with the scroll pane in CENTER makes the scroll pane take all of this
		// panel's space.
		super(new BorderLayout());

		final JScrollPane mainScrollPane = new JScrollPane();

		iata2TextField = new EnvStdTextField(2, 2);
		// The setName strings are what Component.getName returns for each control. Several differ
		// from the field names (for example a "Ut" or "FplUt" prefix), so search by the string
		// itself when changing one.
		iata2TextField.setName("iata2TextField");
		iata2TextField.setColumns(5);

		icao2TextField = new EnvStdTextField(2, 2);
		icao2TextField.setName("icao2TextField");
		icao2TextField.setColumns(5);

		iata3TextField = new EnvStdTextField(3, 2);
		iata3TextField.setName("iata3TextField");
		iata3TextField.setColumns(5);

		// The LEFT-aligned FlowLayout keeps the labels and the three fields packed at the left on
		// one line, and wraps them when the width runs short.
		JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		northPanel.add(new JLabel("Other AO designators:  IATA 2: "));
		northPanel.add(iata2TextField);
		northPanel.add(new JLabel("ICAO 2: "));
		northPanel.add(icao2TextField);
		northPanel.add(new JLabel("IATA 3: "));
		northPanel.add(iata3TextField);
		aoaPanel = northPanel;

		casaComboBox = new BinaryComboBox();
		casaComboBox.setName("UtcasaComboBox");
		reroutingComboBox = new BinaryComboBox();
		reroutingComboBox.setName("UtreroutingComboBox");
		iarrComboBox = new BinaryComboBox();
		iarrComboBox.setName("UtiarrComboBox");
		cpmComboBox = new BinaryComboBox();
		cpmComboBox.setName("UtcpmComboBox");
		activationMonitoringComboBox = new BinaryComboBox();
		activationMonitoringComboBox.setName("UtactivationMonitoringComboBox");
		activationMonitoringCandidateComboBox = new BinaryComboBox();
		activationMonitoringCandidateComboBox.setName("UtactivationMonitoringCandidateComboBox");
		readyForImprovementComboBox = new BinaryComboBox();
		readyForImprovementComboBox.setName("UtreadyForImprovementComboBox");

		// The 5-pixel gaps separate the three bordered sub-panels placed WEST, CENTER and EAST.
		// CENTER takes whatever width is left over.
		final JPanel southPanel = new JPanel(new BorderLayout(5, 5));
		southPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "ETFMS related attributes"));

		// Each GridBag sub-panel uses the same pattern: column 0 holds labels anchored EAST,
		// column 1 holds controls anchored WEST on the same rows, and a final column holds an
		// empty JPanel with weightx 1.0 that absorbs spare width so the pairs stay packed at the
		// left.
		final JPanel southWestPanel = new JPanel(new GridBagLayout());
		southWestPanel.setBorder(new LineBorder(Color.black));
		GridBagConstraints gcSouthWest = new GridBagConstraints();
		// Insets of 3 top, 5 left, 2 bottom and 5 right pad every cell added with these
		// constraints, because the constraints object is reused for each add.
		gcSouthWest.insets = new Insets(3, 5, 2, 5);
		gcSouthWest.gridx = 0;
		gcSouthWest.gridy = 0;
		gcSouthWest.anchor = GridBagConstraints.EAST;
		southWestPanel.add(new JLabel("CASA message required? :"), gcSouthWest);
		gcSouthWest.gridy++;
		southWestPanel.add(new JLabel("Re-routing message required? :"), gcSouthWest);
		gcSouthWest.gridy++;
		gcSouthWest.fill = GridBagConstraints.VERTICAL;
		gcSouthWest.weighty = 1.0;
		gcSouthWest.anchor = GridBagConstraints.WEST;
		gcSouthWest.gridx++;
		// gridy goes back to 0 after gridx advances, so the controls line up row by row with the
		// labels added above: CASA in row 0, re-routing in row 1.
		gcSouthWest.gridy = 0;
		gcSouthWest.weighty = 0;
		// The fill and weighty values set two lines earlier are overwritten here before any add,
		// so the controls are placed with fill NONE and no vertical weight.
		gcSouthWest.fill = GridBagConstraints.NONE;
		southWestPanel.add(casaComboBox, gcSouthWest);
		gcSouthWest.gridy++;
		southWestPanel.add(reroutingComboBox, gcSouthWest);
		gcSouthWest.gridy++;
		gcSouthWest.gridx++;
		gcSouthWest.gridy = 0;
		gcSouthWest.fill = GridBagConstraints.HORIZONTAL;
		gcSouthWest.weightx = 1.0;
		// This filler sits only in row 0 of column 2; its weightx of 1.0 is what pushes the label
		// and combo columns to the left edge of the bordered panel.
		southWestPanel.add(new JPanel(), gcSouthWest);

		final JPanel southCenterPanel = new JPanel(new GridBagLayout());
		southCenterPanel.setBorder(new LineBorder(Color.black));
		GridBagConstraints gcSouthCenter = new GridBagConstraints();
		gcSouthCenter.insets = new Insets(3, 5, 2, 5);
		gcSouthCenter.gridx = 0;
		gcSouthCenter.gridy = 0;
		gcSouthCenter.anchor = GridBagConstraints.EAST;
		// Three label rows (0 to 2) here match the three combo rows added below in the same order:
		// CPM, activation monitoring, activation monitoring candidate.
		southCenterPanel.add(new JLabel("CPM Processing:"), gcSouthCenter);
		gcSouthCenter.gridy++;
		southCenterPanel.add(new JLabel("Activation Monitoring:"), gcSouthCenter);
		gcSouthCenter.gridy++;
		southCenterPanel.add(new JLabel("Activation Monitoring Candidate:"), gcSouthCenter);
		gcSouthCenter.gridy++;
		gcSouthCenter.fill = GridBagConstraints.VERTICAL;
		gcSouthCenter.weighty = 1.0;
		gcSouthCenter.anchor = GridBagConstraints.WEST;
		gcSouthCenter.gridx++;
		gcSouthCenter.gridy = 0;
		gcSouthCenter.weighty = 0;
		gcSouthCenter.fill = GridBagConstraints.NONE;
		southCenterPanel.add(cpmComboBox, gcSouthCenter);
		gcSouthCenter.gridy++;
		southCenterPanel.add(activationMonitoringComboBox, gcSouthCenter);
		gcSouthCenter.gridy++;
		southCenterPanel.add(activationMonitoringCandidateComboBox, gcSouthCenter);
		gcSouthCenter.gridy++;
		gcSouthCenter.gridx++;
		gcSouthCenter.gridy = 0;
		gcSouthCenter.fill = GridBagConstraints.HORIZONTAL;
		gcSouthCenter.weightx = 1.0;
		southCenterPanel.add(new JPanel(), gcSouthCenter);

		final JPanel southEastPanel = new JPanel(new GridBagLayout());
		southEastPanel.setBorder(new LineBorder(Color.black));
		GridBagConstraints gcSouthEast = new GridBagConstraints();
		gcSouthEast.insets = new Insets(3, 5, 2, 5);
		gcSouthEast.gridx = 0;
		gcSouthEast.gridy = 0;
		gcSouthEast.anchor = GridBagConstraints.EAST;
		// This panel has a single label/combo pair in row 0, plus the same trailing filler column
		// as its siblings.
		southEastPanel.add(new JLabel("Ready for Improvement:"), gcSouthEast);
		gcSouthEast.gridy++;
		gcSouthEast.fill = GridBagConstraints.VERTICAL;
		gcSouthEast.weighty = 1.0;
		gcSouthEast.anchor = GridBagConstraints.WEST;
		gcSouthEast.gridx++;
		gcSouthEast.gridy = 0;
		gcSouthEast.weighty = 0;
		gcSouthEast.fill = GridBagConstraints.NONE;
		southEastPanel.add(readyForImprovementComboBox, gcSouthEast);
		gcSouthEast.gridy++;
		gcSouthEast.gridx++;
		gcSouthEast.gridy = 0;
		gcSouthEast.fill = GridBagConstraints.HORIZONTAL;
		gcSouthEast.weightx = 1.0;
		southEastPanel.add(new JPanel(), gcSouthEast);

		southPanel.add(southWestPanel, BorderLayout.WEST);
		southPanel.add(southCenterPanel, BorderLayout.CENTER);
		southPanel.add(southEastPanel, BorderLayout.EAST);

		// The combo box is populated straight from the enum constants, so the item order follows
		// the declaration order of FpmRequiredFlag.
		fpmComboBox = new EnvComboBox<>(FpmRequiredFlag.values());

		try {
			// Four-character mask. setValidCharacters limits input to the ten digits, and the
			// placeholder '0' fills positions not yet typed, so an untouched field shows four
			// zeros.
			ChmiMaskFormatter formatter = new ChmiMaskFormatter("####", new WhenFormat());
			formatter.setValidCharacters("1234567890");
			formatter.setPlaceholderCharacter('0');
			this.whenIfpmTextField = new EnvFormattedTextField(formatter);
			whenIfpmTextField.setName("whenIfpmTextField");

		} catch (ParseException e) {

			// The checked ParseException is rethrown unchecked. The final field is then never left
			// unassigned, and a bad mask makes construction of the whole panel fail.
			throw new RuntimeException(e);
		}

		try {
			// The pattern reads as four-digit year, month and day separated by slashes, then hours
			// and minutes. The field accepts and shows values only in that shape.
			EnvDateTimeFormatter dateTimeFormatter = new EnvDateTimeFormatter(
					new EnvDateTimeFormat("yyyy/MM/dd HH:mm"));
			icao2012ReadyDateTextField = new EnvFormattedTextField(dateTimeFormatter);
			icao2012ReadyDateTextField.setName("icao2012ReadyDateTextField");
			// The placeholder is set on the formatter after it has been handed to the field; the
			// field holds this same formatter object.
			dateTimeFormatter.setPlaceholderCharacter('0');
		} catch (ParseException ex) {
			throw new RuntimeException(ex);
		}
		JLabel icao2012ReadyDateLabel = new JLabel("ICAO 2012 Ready Date:");
		// The label is placed WEST and the date field EAST inside their own BorderLayout, so the
		// pair moves as one cell in the GridBag grid below.
		JPanel icao2012Panel = new JPanel(new BorderLayout());
		icao2012Panel.add(icao2012ReadyDateLabel, BorderLayout.WEST);
		icao2012Panel.add(icao2012ReadyDateTextField, BorderLayout.EAST);

		// ifpmComboBox and rfpmComboBox are separate boxes built from the same FpmFormat values,
		// so each keeps its own selection.
		ifpmComboBox = new EnvComboBox<>(FpmFormat.values());

		rfpmComboBox = new EnvComboBox<>(FpmFormat.values());

		rplFilesComboBox = new BinaryComboBox();
		rplFilesComboBox.setName("UtrplFilesComboBox");

		preferredRplMediaComboBox = new EnvComboBox<>(RplMedia.values());
		preferredRplFormatComboBox = new EnvComboBox<>(RplFormat.values());

		// Upper attribute grids go NORTH and the FPL/RPL reply grids go CENTER, so any extra
		// height in this section goes to the reply grids.
		final JPanel centerPanel = new JPanel(new BorderLayout(5, 5));
		centerPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "IFPS/RPL related attributes"));

		final JPanel centerUpperPanel = new JPanel(new BorderLayout(5, 5));
		final JPanel centerUpperWestPanel = new JPanel(new GridBagLayout());
		centerUpperWestPanel.setBorder(new LineBorder(Color.black));
		GridBagConstraints gcCenterUpperWest = new GridBagConstraints();
		gcCenterUpperWest.insets = new Insets(3, 5, 2, 5);
		gcCenterUpperWest.gridx = 0;
		gcCenterUpperWest.gridy = 0;
		gcCenterUpperWest.anchor = GridBagConstraints.EAST;
		centerUpperWestPanel.add(new JLabel("FPM required? :"), gcCenterUpperWest);
		gcCenterUpperWest.gridy++;
		centerUpperWestPanel.add(new JLabel("When IFPM required? :"), gcCenterUpperWest);
		gcCenterUpperWest.gridy++;
		centerUpperWestPanel.add(new JLabel("Preferred IFPM format :"), gcCenterUpperWest);
		gcCenterUpperWest.gridy++;
		centerUpperWestPanel.add(new JLabel("Preferred RFPM format :"), gcCenterUpperWest);
		gcCenterUpperWest.gridy++;
		gcCenterUpperWest.fill = GridBagConstraints.VERTICAL;
		gcCenterUpperWest.weighty = 1.0;
		gcCenterUpperWest.anchor = GridBagConstraints.WEST;
		gcCenterUpperWest.gridx++;
		gcCenterUpperWest.gridy = 0;
		gcCenterUpperWest.weighty = 0;
		// Unlike the ETFMS panels, this column uses fill HORIZONTAL, so the combo boxes and the
		// four-digit field stretch to the width of the widest control in the column.
		gcCenterUpperWest.fill = GridBagConstraints.HORIZONTAL;
		centerUpperWestPanel.add(fpmComboBox, gcCenterUpperWest);
		gcCenterUpperWest.gridy++;
		centerUpperWestPanel.add(whenIfpmTextField, gcCenterUpperWest);
		gcCenterUpperWest.gridy++;
		centerUpperWestPanel.add(ifpmComboBox, gcCenterUpperWest);
		gcCenterUpperWest.gridy++;
		centerUpperWestPanel.add(rfpmComboBox, gcCenterUpperWest);
		gcCenterUpperWest.gridy++;
		// The ICAO 2012 date pair gets a column of its own (column 2, row 0), beside the FPM
		// required row rather than under it.
		gcCenterUpperWest.gridx++;
		gcCenterUpperWest.gridy = 0;
		centerUpperWestPanel.add(icao2012Panel, gcCenterUpperWest);
		// The filler moves to column 3 here because column 2 is taken by the date panel.
		gcCenterUpperWest.gridx++;
		gcCenterUpperWest.gridy = 0;
		gcCenterUpperWest.fill = GridBagConstraints.HORIZONTAL;
		gcCenterUpperWest.weightx = 1.0;
		centerUpperWestPanel.add(new JPanel(), gcCenterUpperWest);

		final JPanel centerUpperEastPanel = new JPanel(new GridBagLayout());
		centerUpperEastPanel.setBorder(new LineBorder(Color.black));
		GridBagConstraints gcCenterUpperEast = new GridBagConstraints();
		gcCenterUpperEast.insets = new Insets(3, 5, 2, 5);
		gcCenterUpperEast.gridx = 0;
		gcCenterUpperEast.gridy = 0;
		gcCenterUpperEast.anchor = GridBagConstraints.EAST;
		centerUpperEastPanel.add(new JLabel("RPL files required? :"), gcCenterUpperEast);
		gcCenterUpperEast.gridy++;
		centerUpperEastPanel.add(new JLabel("Preferred RPL file media:"), gcCenterUpperEast);
		gcCenterUpperEast.gridy++;
		centerUpperEastPanel.add(new JLabel("Preferred RPL file format:"), gcCenterUpperEast);
		gcCenterUpperEast.gridy++;
		gcCenterUpperEast.fill = GridBagConstraints.VERTICAL;
		gcCenterUpperEast.weighty = 1.0;
		gcCenterUpperEast.anchor = GridBagConstraints.WEST;
		gcCenterUpperEast.gridx++;
		gcCenterUpperEast.gridy = 0;
		gcCenterUpperEast.weighty = 0;
		gcCenterUpperEast.fill = GridBagConstraints.HORIZONTAL;
		centerUpperEastPanel.add(rplFilesComboBox, gcCenterUpperEast);
		gcCenterUpperEast.gridy++;
		centerUpperEastPanel.add(preferredRplMediaComboBox, gcCenterUpperEast);
		gcCenterUpperEast.gridy++;
		centerUpperEastPanel.add(preferredRplFormatComboBox, gcCenterUpperEast);
		gcCenterUpperEast.gridy++;
		gcCenterUpperEast.gridx++;
		gcCenterUpperEast.gridy = 0;
		gcCenterUpperEast.fill = GridBagConstraints.HORIZONTAL;
		gcCenterUpperEast.weightx = 1.0;
		centerUpperEastPanel.add(new JPanel(), gcCenterUpperEast);

		// Only WEST and EAST are filled. CENTER stays empty, so any spare width shows up as a gap
		// between the two bordered grids.
		centerUpperPanel.add(centerUpperWestPanel, BorderLayout.WEST);
		centerUpperPanel.add(centerUpperEastPanel, BorderLayout.EAST);

		JPanel fplProcessingPanel = new JPanel();
		fplProcessingPanel.setLayout(new BoxLayout(fplProcessingPanel, BoxLayout.Y_AXIS));
		fplProcessingPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "FPL Processing"));
		// GridLayout(1, 5) gives five cells of equal width. The header row and the reply row both
		// use five columns, so each header sits above the matching column of combo boxes.
		JPanel fplCenterLowerPanel1stRow = new JPanel(new GridLayout(1, 5));
		JPanel fplCenterLowerPanel2ndRow = new JPanel(new GridLayout(1, 5));

		fplManualProcessingComboBox = new BinaryComboBox();
		fplManualProcessingComboBox.setName("FplUtmanualProcessingComboBox");

		// Each header cell is wrapped in a one-cell GridLayout panel, so the label or combo box
		// fills the whole cell.
		JPanel fplPanel00 = new JPanel(new GridLayout(1, 1));
		fplPanel00.add(new JLabel("Manual Processing required?"));

		JPanel fplPanel01 = new JPanel(new GridLayout(1, 1));
		fplPanel01.add(fplManualProcessingComboBox);

		JPanel fplPanel02 = new JPanel(new GridLayout(1, 1));
		fplPanel02.add(new JLabel("FPL data required?"));

		JPanel fplPanel03 = new JPanel(new GridLayout(1, 1));
		fplPanel03.add(new JLabel("Summary required?"));

		JPanel fplPanel04 = new JPanel(new GridLayout(1, 1));
		fplPanel04.add(new JLabel("FPL changed fields data required?"));

		// Header row, left to right: manual processing label, manual processing combo, then the
		// headers for the FPL data, summary and changed-fields columns.
		fplCenterLowerPanel1stRow.add(fplPanel00);
		fplCenterLowerPanel1stRow.add(fplPanel01);
		fplCenterLowerPanel1stRow.add(fplPanel02);
		fplCenterLowerPanel1stRow.add(fplPanel03);
		fplCenterLowerPanel1stRow.add(fplPanel04);

		fplRejManComboBox = new BinaryComboBox();
		fplRejManComboBox.setName("FplUtrejManComboBox");
		fplRejSumComboBox = new BinaryComboBox();
		fplRejSumComboBox.setName("FplUtrejSumComboBox");
		fplRrejFplChangedComboBox = new BinaryComboBox();
		// The field is spelled fplRrejFplChangedComboBox, the component name drops the double r,
		// and the getter is getFplRejFplChangedComboBox.
		fplRrejFplChangedComboBox.setName("FplUtrejFplChangedComboBox");
		fplAckManComboBox = new BinaryComboBox();
		fplAckManComboBox.setName("FplUtackManComboBox");
		fplAckFplComboBox = new BinaryComboBox();
		fplAckFplComboBox.setName("FplUtackFplComboBox");
		fplAckSumComboBox = new BinaryComboBox();
		fplAckSumComboBox.setName("FplUtackSumComboBox");
		fplAckFplChangedComboBox = new BinaryComboBox();
		fplAckFplChangedComboBox.setName("FplUtackFplChangedComboBox");
		fplManManComboBox = new BinaryComboBox();
		fplManManComboBox.setName("FplUtmanManComboBox");
		fplManSumComboBox = new BinaryComboBox();
		fplManSumComboBox.setName("FplUtmanSumComboBox");
		fplManFplChangedComboBox = new BinaryComboBox();
		fplManFplChangedComboBox.setName("FplUtmanFplChangedComboBox");

		// Row order in every three-row column below is REJ, ACK, MAN, so the combo in row n of
		// each column belongs to the label in row n here.
		JPanel fplPanel10 = new JPanel(new GridLayout(3, 1));
		fplPanel10.add(new JLabel("If REJ reply required? :"));
		fplPanel10.add(new JLabel("If ACK reply required? :"));
		fplPanel10.add(new JLabel("If MAN reply required? :"));

		JPanel fplPanel11 = new JPanel(new GridLayout(3, 1));
		fplPanel11.add(fplRejManComboBox);
		fplPanel11.add(fplAckManComboBox);
		fplPanel11.add(fplManManComboBox);

		JPanel fplPanel12 = new JPanel(new GridLayout(3, 1));
		fplPanel12.setBorder(new LineBorder(Color.black));
		// Empty JPanels hold the REJ and MAN slots, so the single FPL data combo stays in the
		// middle row beside the ACK label. REJ and MAN have no FPL data choice.
		fplPanel12.add(new JPanel());
		fplPanel12.add(fplAckFplComboBox);
		fplPanel12.add(new JPanel());

		JPanel fplPanel13 = new JPanel(new GridLayout(3, 1));
		fplPanel13.setBorder(new LineBorder(Color.black));
		fplPanel13.add(fplRejSumComboBox);
		fplPanel13.add(fplAckSumComboBox);
		fplPanel13.add(fplManSumComboBox);

		JPanel fplPanel14 = new JPanel(new GridLayout(3, 1));
		fplPanel14.setBorder(new LineBorder(Color.black));
		fplPanel14.add(fplRrejFplChangedComboBox);
		fplPanel14.add(fplAckFplChangedComboBox);
		fplPanel14.add(fplManFplChangedComboBox);

		fplCenterLowerPanel2ndRow.add(fplPanel10);
		fplCenterLowerPanel2ndRow.add(fplPanel11);
		fplCenterLowerPanel2ndRow.add(fplPanel12);
		fplCenterLowerPanel2ndRow.add(fplPanel13);
		fplCenterLowerPanel2ndRow.add(fplPanel14);
		fplCenterLowerPanel2ndRow.setBorder(new LineBorder(Color.black));

		fplProcessingPanel.add(fplCenterLowerPanel1stRow);
		fplProcessingPanel.add(fplCenterLowerPanel2ndRow);

		// The IARR flag is added as a third stacked row under the FPL grid, not in the ETFMS
		// section next to the other ETFMS flags.
		JPanel iarrPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		iarrPanel.add(new JLabel("IARR msg notification req? :"));
		iarrPanel.add(iarrComboBox);
		fplProcessingPanel.add(iarrPanel);

		rplRejectReplyRequiredComboBox = new BinaryComboBox();
		rplRejectReplyRequiredComboBox.setName("RplRejectReplyRequiredComboBox");
		rplAckReplyRequiredComboBox = new BinaryComboBox();
		rplAckReplyRequiredComboBox.setName("RplAckReplyRequiredComboBox");
		rplSummaryRequiredIfRejComboBox = new BinaryComboBox();
		rplSummaryRequiredIfRejComboBox.setName("RplSummaryRequiredIfRejComboBox");
		rplChgFldRequiredIfRejComboBox = new BinaryComboBox();
		rplChgFldRequiredIfRejComboBox.setName("RplChgFldRequiredIfRejComboBox");
		rplFpdRequiredIfAckComboBox = new BinaryComboBox();
		rplFpdRequiredIfAckComboBox.setName("RplFpdRequiredIfAckComboBox");
		rplSummaryRequiredIfAckComboBox = new BinaryComboBox();
		rplSummaryRequiredIfAckComboBox.setName("RplSummaryRequiredIfAckComboBox");
		rplChgFldRequiredIfAckComboBox = new BinaryComboBox();
		rplChgFldRequiredIfAckComboBox.setName("RplChgFldRequiredIfAckComboBox");

		// The RPL grid mirrors the FPL grid's five-column shape but has two reply rows, REJ and
		// ACK, with no MAN row.
		JPanel rplProcessingPanel = new JPanel();
		rplProcessingPanel.setLayout(new BoxLayout(rplProcessingPanel, BoxLayout.Y_AXIS));
		rplProcessingPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "RPL Processing"));
		JPanel rplCenterLowerPanel1stRow = new JPanel(new GridLayout(1, 5));
		JPanel rplCenterLowerPanel2ndRow = new JPanel(new GridLayout(1, 5));

		// Two empty panels in each of the first two header cells leave them blank. This keeps the
		// three headers in columns 2 to 4, above their combo columns, and there is no manual
		// processing pair in the RPL header.
		JPanel rplPanel00 = new JPanel(new GridLayout(2, 1));
		rplPanel00.add(new JPanel());
		rplPanel00.add(new JPanel());

		JPanel rplPanel01 = new JPanel(new GridLayout(2, 1));
		rplPanel01.add(new JPanel());
		rplPanel01.add(new JPanel());

		JPanel rplPanel02 = new JPanel(new GridLayout(1, 1));
		rplPanel02.add(new JLabel("FPL data required?"));

		JPanel rplPanel03 = new JPanel(new GridLayout(1, 1));
		rplPanel03.add(new JLabel("Summary required?"));

		JPanel rplPanel04 = new JPanel(new GridLayout(1, 1));
		rplPanel04.add(new JLabel("FPL changed fields data required?"));

		rplCenterLowerPanel1stRow.add(rplPanel00);
		rplCenterLowerPanel1stRow.add(rplPanel01);
		rplCenterLowerPanel1stRow.add(rplPanel02);
		rplCenterLowerPanel1stRow.add(rplPanel03);
		rplCenterLowerPanel1stRow.add(rplPanel04);
		JPanel rplPanel10 = new JPanel(new GridLayout(2, 1));
		rplPanel10.add(new JLabel("If REJ reply required? :"));
		rplPanel10.add(new JLabel("If ACK reply required? :"));

		JPanel rplPanel11 = new JPanel(new GridLayout(2, 1));
		rplPanel11.add(rplRejectReplyRequiredComboBox);
		rplPanel11.add(rplAckReplyRequiredComboBox);

		// As in the FPL grid, the FPL data column has no REJ choice: an empty panel holds row 0
		// and the FPD combo sits in the ACK row.
		JPanel rplPanel12 = new JPanel(new GridLayout(2, 1));
		rplPanel12.setBorder(new LineBorder(Color.black));
		rplPanel12.add(new JPanel());
		rplPanel12.add(rplFpdRequiredIfAckComboBox);

		// Summary and changed-fields columns each have both rows, REJ on top and ACK below,
		// matching the labels in rplPanel10.
		JPanel rplPanel13 = new JPanel(new GridLayout(2, 1));
		rplPanel13.setBorder(new LineBorder(Color.black));
		rplPanel13.add(rplSummaryRequiredIfRejComboBox);
		rplPanel13.add(rplSummaryRequiredIfAckComboBox);

		JPanel rplPanel14 = new JPanel(new GridLayout(2, 1));
		rplPanel14.setBorder(new LineBorder(Color.black));
		rplPanel14.add(rplChgFldRequiredIfRejComboBox);
		rplPanel14.add(rplChgFldRequiredIfAckComboBox);

		rplCenterLowerPanel2ndRow.add(rplPanel10);
		rplCenterLowerPanel2ndRow.add(rplPanel11);
		rplCenterLowerPanel2ndRow.add(rplPanel12);
		rplCenterLowerPanel2ndRow.add(rplPanel13);
		rplCenterLowerPanel2ndRow.add(rplPanel14);

		rplCenterLowerPanel2ndRow.setBorder(new LineBorder(Color.black));

		rplProcessingPanel.add(rplCenterLowerPanel1stRow);
		rplProcessingPanel.add(rplCenterLowerPanel2ndRow);

		// The FPL and RPL processing panels are stacked vertically so both reply grids share the
		// width of the IFPS/RPL section.
		JPanel fplRplPanel = new JPanel();
		fplRplPanel.setLayout(new BoxLayout(fplRplPanel, BoxLayout.Y_AXIS));
		fplRplPanel.add(fplProcessingPanel);
		fplRplPanel.add(rplProcessingPanel);

		centerPanel.add(centerUpperPanel, BorderLayout.NORTH);
		centerPanel.add(fplRplPanel, BorderLayout.CENTER);

		// The vertical BoxLayout stacks the designator row, the IFPS/RPL section and the ETFMS
		// section in that order, top to bottom.
		final JPanel mainPane = new JPanel();
		mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.Y_AXIS));
		mainPane.add(northPanel);
		mainPane.add(centerPanel);
		mainPane.add(southPanel);
		// This fixed preferred size is what the scroll pane uses for its view. Scroll bars
		// therefore appear only when the visible area is below 500 by 600, whatever space the
		// children would otherwise ask for.
		mainPane.setPreferredSize(new Dimension(500, 600));
		// The form is put into the scroll pane's viewport, and the scroll pane, not mainPane, is
		// the direct child of this panel.
		mainScrollPane.setViewportView(mainPane);
		add(mainScrollPane, BorderLayout.CENTER);
	}

	/**
	 * The getters hand back the live components. Text, selection and enabled state set by a caller
	 * show up directly in this form.
	 */
	public EnvStdTextField getIata2TextField() {
		return iata2TextField;
	}

	public EnvStdTextField getIata3TextField() {
		return iata3TextField;
	}

	public EnvStdTextField getIcao2TextField() {
		return icao2TextField;
	}

	public BinaryComboBox getFplManualProcessingComboBox() {
		return fplManualProcessingComboBox;
	}

	public BinaryComboBox getFplRejManComboBox() {
		return fplRejManComboBox;
	}

	public BinaryComboBox getFplRejSumComboBox() {
		return fplRejSumComboBox;
	}

	/**
	 * The getter name has a single "Rej", while the field behind it is spelled with "Rrej".
	 */
	public BinaryComboBox getFplRejFplChangedComboBox() {
		return fplRrejFplChangedComboBox;
	}

	public BinaryComboBox getFplAckManComboBox() {
		return fplAckManComboBox;
	}

	public BinaryComboBox getFplAckFplComboBox() {
		return fplAckFplComboBox;
	}

	public BinaryComboBox getFplAckSumComboBox() {
		return fplAckSumComboBox;
	}

	public BinaryComboBox getFplAckFplChangedComboBox() {
		return fplAckFplChangedComboBox;
	}

	public BinaryComboBox getFplManManComboBox() {
		return fplManManComboBox;
	}

	public BinaryComboBox getFplManSumComboBox() {
		return fplManSumComboBox;
	}

	public BinaryComboBox getFplManFplChangedComboBox() {
		return fplManFplChangedComboBox;
	}

	public BinaryComboBox getCasaComboBox() {
		return casaComboBox;
	}

	public BinaryComboBox getReroutingComboBox() {
		return reroutingComboBox;
	}

	/**
	 * Returns the IARR combo box, which sits in the FPL processing section and not in the ETFMS
	 * grids.
	 */
	public BinaryComboBox getIarrComboBox() {
		return iarrComboBox;
	}

	public BinaryComboBox getCpmComboBox() {
		return cpmComboBox;
	}

	public BinaryComboBox getActivationMonitoringComboBox() {
		return activationMonitoringComboBox;
	}

	public BinaryComboBox getActivationMonitoringCandidateComboBox() {
		return activationMonitoringCandidateComboBox;
	}

	public BinaryComboBox getReadyForImprovementComboBox() {
		return readyForImprovementComboBox;
	}

	public BinaryComboBox getRplFilesComboBox() {
		return rplFilesComboBox;
	}

	/**
	 * Returns the four-digit masked field, whose text shows '0' in every position not yet typed.
	 */
	public EnvFormattedTextField getWhenIfpmTextField() {
		return whenIfpmTextField;
	}

	public EnvComboBox<FpmRequiredFlag> getFpmComboBox() {
		return fpmComboBox;
	}

	/**
	 * Returns the date-time field, which is tied to the year/month/day hour:minute pattern set up
	 * in the constructor.
	 */
	public EnvFormattedTextField getIcao2012ReadyDateTextField() {
		return icao2012ReadyDateTextField;
	}

	public EnvComboBox<FpmFormat> getIfpmComboBox() {
		return ifpmComboBox;
	}

	public EnvComboBox<FpmFormat> getRfpmComboBox() {
		return rfpmComboBox;
	}

	public EnvComboBox<RplMedia> getPreferredRplMediaComboBox() {
		return preferredRplMediaComboBox;
	}

	public EnvComboBox<RplFormat> getPreferredRplFormatComboBox() {
		return preferredRplFormatComboBox;
	}

	/**
	 * Returns the designator row itself, the same instance that mainPane holds.
	 */
	public JPanel getAoaPanel() {
		return aoaPanel;
	}

	/**
	 * The RPL reply getters return the REJ and ACK combo boxes of the RPL Processing grid. No MAN
	 * counterpart exists for RPL.
	 */
	public BinaryComboBox getRplRejectReplyRequiredComboBox() {
		return rplRejectReplyRequiredComboBox;
	}

	public BinaryComboBox getRplAckReplyRequiredComboBox() {
		return rplAckReplyRequiredComboBox;
	}

	public BinaryComboBox getRplSummaryRequiredIfRejComboBox() {
		return rplSummaryRequiredIfRejComboBox;
	}

	public BinaryComboBox getRplChgFldRequiredIfRejComboBox() {
		return rplChgFldRequiredIfRejComboBox;
	}

	/**
	 * Returns the only FPL-data combo in the RPL grid, placed on the ACK row.
	 */
	public BinaryComboBox getRplFpdRequiredIfAckComboBox() {
		return rplFpdRequiredIfAckComboBox;
	}

	public BinaryComboBox getRplSummaryRequiredIfAckComboBox() {
		return rplSummaryRequiredIfAckComboBox;
	}

	public BinaryComboBox getRplChgFldRequiredIfAckComboBox() {
		return rplChgFldRequiredIfAckComboBox;
	}
}
