/*
 * Lets the user pick an aircraft type, an engine count and an engine type from three combo boxes
 * in a table layout. Each box lists every constant of its enum and draws it with a long-format
 * renderer. Any action on a box runs conditionChanged, whether it comes from the user or from
 * setType, setEngineNr or setEngineType. conditionChanged reads all three current selections,
 * sends them to each AircraftTypeClassificationConditionPanelListener and then fires
 * field-changed. Nothing in this class reads or writes the condition object itself.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import selveria.cfmu.chmi.view.FormatListCellRenderer;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.tree.StandardTreePanel;
import selveria.cfmu.cua.domain.env.AircraftEngineNumber;
import selveria.cfmu.cua.domain.env.AircraftEngineType;
import selveria.cfmu.cua.domain.env.AircraftType;
import selveria.cfmu.cua.domain.env.rs.trees.AircraftTypeClassificationCondition;
import selveria.cfmu.swing.util.TableLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class AircraftTypeClassificationConditionPanel extends StandardTreePanel<AircraftTypeClassificationCondition>
{

  private static final long serialVersionUID = -54582726885316079L;

  public static final String TEXT = "Aircraft Type Classification";

  private JLabel typeLabel;
  /**
   * The combos are protected, so subclasses can reach them directly.
   */
  protected JComboBox<AircraftType> typeCombo;
  private JLabel engineNrLabel;
  protected JComboBox<AircraftEngineNumber> engineNrCombo;
  private JLabel engineTypeLabel;
  protected JComboBox<AircraftEngineType> engineTypeCombo;

  public AircraftTypeClassificationConditionPanel(AircraftTypeClassificationCondition condition, int level)
  {
    super(condition, level, true);
    panel.setLayout(new TableLayout(6, 7, 0));

    typeLabel = new JLabel("Type");
    engineNrLabel = new JLabel("Nr of Engines");
    engineTypeLabel = new JLabel("Engine Type");
    // A JComboBox built from a non-empty array starts with its first item selected, so each box
    // shows the first enum constant until a setter selects something else.
    typeCombo = new JComboBox<AircraftType>(AircraftType.values());
    // The fixed component names identify each combo when components are looked up by name.
    typeCombo.setName("type");
    //noinspection unchecked
    typeCombo.setRenderer(new FormatListCellRenderer(EnumFormats.AIRCRAFT_TYPE_LONG_FORMAT));
    engineNrCombo = new JComboBox<AircraftEngineNumber>(AircraftEngineNumber.values());
    engineNrCombo.setName("engineNr");
    //noinspection unchecked
    engineNrCombo.setRenderer(new FormatListCellRenderer(EnumFormats.AIRCRAFT_ENGINE_NUMBER_LONG_FORMAT));
    engineTypeCombo = new JComboBox<AircraftEngineType>(AircraftEngineType.values());
    engineTypeCombo.setName("engineType");
    //noinspection unchecked
    engineTypeCombo.setRenderer(new FormatListCellRenderer(EnumFormats.AIRCRAFT_ENGINE_TYPE_LONG_FORMAT));

    panel.add(typeLabel);
    panel.add(typeCombo);
    panel.add(engineNrLabel);
    panel.add(engineNrCombo);
    panel.add(engineTypeLabel);
    panel.add(engineTypeCombo);

    // Listeners are attached only after the boxes are built and filled, so construction triggers
    // no conditionChanged call.
    typeCombo.addActionListener(event -> conditionChanged());

    engineNrCombo.addActionListener(event -> conditionChanged());

    engineTypeCombo.addActionListener(event -> conditionChanged());
  }

  private void conditionChanged()
  {
    // getItemAt returns null for index -1, so a box with no selection (for example after
    // setType(null)) reports null to the listeners.
    AircraftType aircraftType = typeCombo.getItemAt(typeCombo.getSelectedIndex());
    AircraftEngineNumber aircraftEngineNumber = engineNrCombo.getItemAt(engineNrCombo.getSelectedIndex());
    AircraftEngineType aircraftEngineType = engineTypeCombo.getItemAt(engineTypeCombo.getSelectedIndex());

    for (AircraftTypeClassificationConditionPanelListener listener : getListeners(
        AircraftTypeClassificationConditionPanelListener.class
    )) {
      listener.classificationChanged(aircraftType, aircraftEngineNumber, aircraftEngineType);
    }

    // Panel listeners hear the new values before the generic field-changed event goes out.
    fireFieldChanged();
  }

  /**
   * setSelectedItem fires the combo's action event, so these setters also reach conditionChanged;
   * a value not in the list is ignored by a non-editable combo.
   */
  public void setType(AircraftType aircraftType)
  { typeCombo.setSelectedItem(aircraftType); }

  public void setEngineNr(AircraftEngineNumber aircraftEngineNumber)
  { engineNrCombo.setSelectedItem(aircraftEngineNumber); }

  public void setEngineType(AircraftEngineType aircraftEngineType)
  { engineTypeCombo.setSelectedItem(aircraftEngineType); }

  /**
   * The type combo comes first in the layout, so focus starts there.
   */
  public JComponent getFirstFocusableComponent()
  { return typeCombo; }

  /**
   * Each label is enabled or disabled together with its combo.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    typeLabel.setEnabled(enabled);
    typeCombo.setEnabled(enabled);
    engineNrLabel.setEnabled(enabled);
    engineNrCombo.setEnabled(enabled);
    engineTypeLabel.setEnabled(enabled);
    engineTypeCombo.setEnabled(enabled);
  }

  public void addAircraftTypeClassificationConditionPanelListener(AircraftTypeClassificationConditionPanelListener listener)
  { listenerList.add(AircraftTypeClassificationConditionPanelListener.class, listener); }

  public void removeAircraftTypeClassificationConditionPanelListener(AircraftTypeClassificationConditionPanelListener listener)
  { listenerList.remove(AircraftTypeClassificationConditionPanelListener.class, listener); }
}
