/*
 * Edits an aircraft classification through three combo boxes for aircraft type, engine count and
 * engine type, each listing the long labels of its enum format. getClassification maps each
 * selected label back to its enum value and joins the short forms of the three values into one
 * string. setClassification does the reverse: it reads one character per box and selects the
 * matching long label. Enabling, listeners, highlighting and the mandatory state are applied to
 * all three boxes alike.
 */
package selveria.cfmu.chmi.view.component;

import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.AircraftEngineNumber;
import selveria.cfmu.cua.domain.env.AircraftEngineType;
import selveria.cfmu.cua.domain.env.AircraftType;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang.ArrayUtils;

/**
 * Panel for aircraft type classification data edition.
 * 
 */
public class ClassificationPanel extends JPanel implements Highlightable, MandatoryCapable {

	private static final long serialVersionUID = -3698505372142144530L;

	protected EnvComboBox<String> engineNumberBox;

	protected EnvComboBox<String> engineTypeBox;

	protected EnvComboBox<String> typeBox;

	public ClassificationPanel() {
		this(true);
	}

	/**
	 * With includeWildCards false, each list leaves out the entry whose long label equals that of
	 * the wildcard value (CLASSIFICATION_WILCARD, ALLNUMS or ALLENGTYPES), so the wildcard cannot
	 * be picked. The remaining labels keep the format's order.
	 */
	public ClassificationPanel(boolean includeWildCards) {

		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		String spacer = " "; //$NON-NLS-1$

		ArrayList<String> aircraftTypeStringArray = new ArrayList<String>();
		for (int i = 0; i < EnumFormats.AIRCRAFT_TYPE_LONG_FORMAT.getStringArray().length; i++) {
			if (includeWildCards
					|| (!includeWildCards && !EnumFormats.AIRCRAFT_TYPE_LONG_FORMAT.getStringArray()[i]
							.equals(EnumFormats.AIRCRAFT_TYPE_LONG_FORMAT.format(AircraftType.CLASSIFICATION_WILCARD))))
				aircraftTypeStringArray.add(EnumFormats.AIRCRAFT_TYPE_LONG_FORMAT.getStringArray()[i]);
		}
		// The empty array only sets the element type for toArray, which then allocates a String
		// array of the list's size.
		this.typeBox = new EnvComboBox<String>(aircraftTypeStringArray.toArray(ArrayUtils.EMPTY_STRING_ARRAY));
		JPanel typeFieldPanel = new JPanel(new GridLayout(1, 1));
		typeFieldPanel.add(this.typeBox);
		JPanel typeLabelPanel = new JPanel(new GridLayout(1, 1));
		typeLabelPanel.add(new JLabel("(Type)" + spacer)); //$NON-NLS-1$

		List<String> engineNumberStringArray = new ArrayList<String>();
		for (int i = 0; i < EnumFormats.AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.getStringArray().length; i++) {
			if (includeWildCards
					|| (!includeWildCards && !EnumFormats.AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.getStringArray()[i]
							.equals(EnumFormats.AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.format(AircraftEngineNumber.ALLNUMS))))
				engineNumberStringArray.add(EnumFormats.AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT.getStringArray()[i]);
		}
		this.engineNumberBox = new EnvComboBox<String>(engineNumberStringArray.toArray(ArrayUtils.EMPTY_STRING_ARRAY));
		JPanel engineNumberFieldPanel = new JPanel(new GridLayout(1, 1));
		engineNumberFieldPanel.add(this.engineNumberBox);
		JPanel engineNumberLabelPanel = new JPanel(new GridLayout(1, 1));
		engineNumberLabelPanel.add(new JLabel("(Number of Engines)" + spacer)); //$NON-NLS-1$

		List<String> engineTypeStringArray = new ArrayList<String>();
		for (int i = 0; i < EnumFormats.AIRCRAFT_ENGINE_TYPE_LONG_FORMAT.getStringArray().length; i++) {
			if (includeWildCards
					|| (!includeWildCards && !EnumFormats.AIRCRAFT_ENGINE_TYPE_LONG_FORMAT.getStringArray()[i]
							.equals(EnumFormats.AIRCRAFT_ENGINE_TYPE_LONG_FORMAT
									.format(AircraftEngineType.ALLENGTYPES))))
				engineTypeStringArray.add(EnumFormats.AIRCRAFT_ENGINE_TYPE_LONG_FORMAT.getStringArray()[i]);
		}
		this.engineTypeBox = new EnvComboBox<String>(engineTypeStringArray.toArray(ArrayUtils.EMPTY_STRING_ARRAY));
		JPanel engineTypeFieldPanel = new JPanel(new GridLayout(1, 1));
		engineTypeFieldPanel.add(this.engineTypeBox);
		JPanel engineTypeLabelPanel = new JPanel(new GridLayout(1, 1));
		engineTypeLabelPanel.add(new JLabel("(Engine Type)" + spacer)); //$NON-NLS-1$

		// Each field is added before its label, in a left-aligned flow with no gaps, so every
		// label sits right after its box.
		add(typeFieldPanel);
		add(typeLabelPanel);
		add(engineNumberFieldPanel);
		add(engineNumberLabelPanel);
		add(engineTypeFieldPanel);
		add(engineTypeLabelPanel);
		
		typeBox.setName("Classification.Type"); //$NON-NLS-1$
		engineNumberBox.setName("Classification.EngineNumber"); //$NON-NLS-1$
		engineTypeBox.setName("Classification.EngineType"); //$NON-NLS-1$
		
		typeBox.setMandatory(false);
		engineNumberBox.setMandatory(false);
		engineTypeBox.setMandatory(false);
	}

	private JComboBox<String> getEngineNumberBox() {
		return this.engineNumberBox;
	}

	private JComboBox<String> getEngineTypeBox() {
		return this.engineTypeBox;
	}

	private JComboBox<String> getTypeBox() {
		return this.typeBox;
	}

	/**
	 * Concatenates the short forms in a fixed order: type, then engine number, then engine type.
	 * setClassification reads them back at positions 0, 1 and 2, so each short form must be
	 * exactly one character long for the two methods to round-trip.
	 */
	public static String encodeClassification(AircraftType anAircraftType, AircraftEngineNumber anAircraftEngineNumber,
			AircraftEngineType anAircraftEngineType) {
		StringBuffer classification = new StringBuffer(""); //$NON-NLS-1$
		classification.append((String) EnumFormats.AIRCRAFT_TYPE_FORMAT.format(anAircraftType));
		classification.append((String) EnumFormats.AIRCRAFT_ENGINE_NUMBER_FORMAT.format(anAircraftEngineNumber));
		classification.append((String) EnumFormats.AIRCRAFT_ENGINE_TYPE_FORMAT.format(anAircraftEngineType));
		return classification.toString();
	}

	/**
	 * Each selected label is parsed back to its enum value through the long format and then
	 * re-encoded with the short formats. The casts rely on the long formats being
	 * EnumMappingFormat instances.
	 */
	public String getClassification() {
		return encodeClassification(((AircraftType) ((EnumMappingFormat<?>) EnumFormats.AIRCRAFT_TYPE_LONG_FORMAT)
				.parse((String) this.typeBox.getSelectedItem())),
				(AircraftEngineNumber) ((EnumMappingFormat<?>) EnumFormats.AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT)
						.parse((String) this.engineNumberBox.getSelectedItem()),
				(AircraftEngineType) ((EnumMappingFormat<?>) EnumFormats.AIRCRAFT_ENGINE_TYPE_LONG_FORMAT)
						.parse((String) this.engineTypeBox.getSelectedItem()));
	}

	/**
	 * A null argument fails on length() with a NullPointerException, and any length other than 3
	 * gives a ParseException at offset 0. These boxes keep JComboBox's default non-editable mode.
	 * So a decoded label missing from a box's list, such as a wildcard when wildcards are
	 * excluded, leaves that box's selection unchanged instead of failing.
	 */
	public void setClassification(String classification) throws ParseException {
		if (classification.length() != 3)
			throw new ParseException("Wrong classification", 0); //$NON-NLS-1$
		getTypeBox().setSelectedItem(
				EnumFormats.AIRCRAFT_TYPE_LONG_FORMAT
						.format(EnumFormats.AIRCRAFT_TYPE_FORMAT.parse(classification.substring(0, 1))));
		getEngineNumberBox().setSelectedItem(
				EnumFormats.AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT
						.format(EnumFormats.AIRCRAFT_ENGINE_NUMBER_FORMAT.parse(classification.substring(1, 2))));
		getEngineTypeBox().setSelectedItem(
				EnumFormats.AIRCRAFT_ENGINE_TYPE_LONG_FORMAT
						.format(EnumFormats.AIRCRAFT_ENGINE_TYPE_FORMAT.parse(classification.substring(2, 3))));
	}

	public void setEnabled(boolean enabled) {
		this.typeBox.setEnabled(enabled);
		this.engineNumberBox.setEnabled(enabled);
		this.engineTypeBox.setEnabled(enabled);
	}

	/**
	 * When one event is fired by one of the combo box, the action listener is executed the number of times it is
	 * registered
	 */
	public void addActionListener(final ActionListener l) {
		// One listener goes on all three boxes. The ActionEvent source is the box that fired,
		// which is how the listener can tell which part changed.
		this.typeBox.addActionListener(l);
		this.engineNumberBox.addActionListener(l);
		this.engineTypeBox.addActionListener(l);
	}

	public void removeActionListener(final ActionListener l) {
		this.typeBox.removeActionListener(l);
		this.engineNumberBox.removeActionListener(l);
		this.engineTypeBox.removeActionListener(l);
	}

	/**
	 * Editability is mapped onto enabling, so a non-editable panel also disables its boxes.
	 */
	public void setEditable(boolean aFlag) {
		setEnabled(aFlag);
	}

	/**
	 * Each box keeps its own highlight toggle, so the three boxes stay in step only while they are
	 * always highlighted together.
	 */
	public void highlight() {
		this.typeBox.highlight();
		this.engineNumberBox.highlight();
		this.engineTypeBox.highlight();
	}

	public void highlight(final int[] specificItems) {
		highlight();
	}

	public void setMandatory(boolean mandatory) {
		this.typeBox.setMandatory(mandatory);
		this.engineNumberBox.setMandatory(mandatory);
		this.engineTypeBox.setMandatory(mandatory);
	}

	/**
	 * The type box stands for all three, since this class only sets the mandatory state on all
	 * three boxes together.
	 */
	public Color getNonHighlightedColor() {
		return this.typeBox.getNonHighlightedColor();
	}

}
