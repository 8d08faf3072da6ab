/*
 * Binds the aircraft type's Info sub-panel to the current object and its state. Each listener set
 * up in initPanel writes an edited value straight into getEnvObjectState() or into the object.
 * fillOrEmptyPanel copies the stored values back into the widgets. refreshDetailViewState and
 * setFieldsAsOptionalOrMandatory gate each widget by the same AcRights keys, and highlight maps a
 * validation error path to the widget that shows that field. All widget access goes through
 * getCastedSubPanel, which casts the view's info panel.
 */
package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.view.component.ClassificationPanel;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.ac.AcDetailPanel;
import selveria.cfmu.chmi.view.env.ac.AcInfoPanel;
import selveria.cfmu.cua.domain.PaxQuantity;
import selveria.cfmu.cua.domain.Weight;
import selveria.cfmu.cua.domain.env.WakeTurbulenceCategory;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.text.ParseException;

import javax.swing.JPanel;

/**
 * The sub-panel that is the default one when the UI is the Aircraft Type service,
 * i.e. the "Info" Panel
 * 
 */
public class InfoPanelController extends  EnvObjectPanelController<AircraftType, AircraftHeader, AircraftTypeState, UIControllerStub> {

	/**
	 * {@inheritDoc}
	 */
    protected void initPanel() {
		// The raw text is passed on as typed, including any whitespace; setId turns only a
		// completely empty string into null.
		getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(new DocListener( getCastedSubPanel().getIdTextField() ) {					
			protected void doChanged() {
				setId(((AcDetailPanel)view).getInfoPanel().getIdTextField().getText());
			}					
		});	

		getCastedSubPanel().getMaxTOWTextField().getDocument().addDocumentListener(new DocListener( getCastedSubPanel().getMaxTOWTextField() ) {					
			protected void doChanged() {
				String txt = ((AcDetailPanel)view).getInfoPanel().getMaxTOWTextField().getText();
				// A blank field leaves the stored max take-off weight as it was, because it is
				// skipped rather than cleared. Text that is not a whole number, such as "12a", is
				// skipped the same way.
				if( txt.trim().length() > 0 ) { 
					try {
						setMaxTOW(Integer.parseInt(txt.trim()));
					} catch (NumberFormatException e) {
						// not a whole number: the stored value stays as it was
					}
				}
			}					
		});	
		
		getCastedSubPanel().getPaxQuantityTextField().getDocument().addDocumentListener(new DocListener( getCastedSubPanel().getPaxQuantityTextField() ) {					
			protected void doChanged() {
				String txt = ((AcDetailPanel)view).getInfoPanel().getPaxQuantityTextField().getText();
				// This uses the same rule as max take-off weight: blank input and non-numeric
				// input are both skipped.
				if( txt.trim().length() > 0 ) { 
					try {
						setPaxQuantity(Integer.parseInt(txt.trim()));
					} catch (NumberFormatException e) {
						// not a whole number: the stored value stays as it was
					}
				}
			}					
		});	
		
		// Like the id, a cleared note area is stored as null, but a note of only spaces is kept as
		// text.
		getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(new DocListener( getCastedSubPanel().getNoteTextArea() ) {					
			protected void doChanged() {
				setNote(((AcDetailPanel)view).getInfoPanel().getNoteTextArea().getText());
			}					
		});			
			
		// The selected item is cast to WakeTurbulenceCategory and stored as is, so a combo with no
		// selection stores null.
		getCastedSubPanel().getWtcComboBox().addActionListener(new UserActionListener() {
			protected void doActionPerformed() {
				setWtc(((WakeTurbulenceCategory)((AcDetailPanel)view).getInfoPanel().getWtcComboBox().getSelectedItem()));
			}
	
		});		
		
		getCastedSubPanel().getClassificationPanel().addActionListener(new UserActionListener() {
			protected void doActionPerformed() {
				updateClassification();
			}	
		});	

		getCastedSubPanel().getCargoPanel().addActionListener(new UserActionListener() {
			protected void doActionPerformed() {
				// The refreshing flag is saved, forced to true around the cargo write, then set
				// back to its earlier value rather than cleared, so a refresh that is already
				// running stays marked.
				boolean refreshing = isRefreshing();
				setRefreshing(true);
				setCargo(((AcDetailPanel)view).getInfoPanel().getCargoPanel().getSelected());
				setRefreshing(refreshing);
			}					
		});
		
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void refreshDetailViewState( ) {
		// An inactive controller locks every widget whatever the rights are; when active, each
		// widget follows its own AcRights key in the current edition mode.
		boolean active = isActive();

		getCastedSubPanel().getIdTextField().setEditable(active && AcRights.getRight("ID", getEditionMode()));
		getCastedSubPanel().getMaxTOWTextField().setEditable(active && AcRights.getRight("MAX_TOW", getEditionMode()));
		getCastedSubPanel().getPaxQuantityTextField().setEditable(active && AcRights.getRight("PAX", getEditionMode()));
		getCastedSubPanel().getWtcComboBox().setEnabled(active && AcRights.getRight("WTC", getEditionMode()));	
		getCastedSubPanel().getClassificationPanel().setEditable(active && AcRights.getRight("CLASSIFICATION", getEditionMode()));
		getCastedSubPanel().getNoteTextArea().setEditable(active && AcRights.getRight("NOTE", getEditionMode()));
		getCastedSubPanel().getCargoPanel().setEditable(active && AcRights.getRight("CARGO", getEditionMode()));	
	}

	private void setWtc(WakeTurbulenceCategory cat) {
		getEnvObjectState().setWakeTurbulenceCategory(cat);
	}
	
	private void setId(String txt) {
		// Only the empty string becomes null, so clearing the field removes the business id, while
		// "  " is stored unchanged.
		txt = (txt.length() == 0) ? null : txt;
		getObject().setBid(txt);
		// The business id is written both on the object and on its reference header, so the two
		// hold the same value.
		EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
	}
	
	private void setNote(String txt) {
		txt = (txt.length() == 0) ? null : txt;
		getEnvObjectState().setNote(txt);
	}	
	
	private void setMaxTOW(int val) {	
	    // A new Weight is built on every accepted change, so typing "120" stores 1, then 12, then
	    // 120.
	    Weight current = new Weight();
	    current.setValue(val);
	    getEnvObjectState().setMaxTow(current);
	}
	
	private void setPaxQuantity(int val) {	
	    PaxQuantity current = new PaxQuantity();
	    current.setValue(val);
	    getEnvObjectState().setPaxQuantity(current);
	}	

	private void updateClassification() {

		ClassificationPanel panel = 
			((AcDetailPanel)view).getInfoPanel().getClassificationPanel();	
		getEnvObjectState().setClassification(panel.getClassification());	
	}
	
	/**
	 * A null selection goes through setCargoNull rather than becoming false, which keeps "not set"
	 * apart from "not cargo".
	 */
	private void setCargo(Boolean val) {	
	    if (val == null)  
	        getEnvObjectState().setCargoNull();
	    else 
	        getEnvObjectState().setCargo(val);
	}	


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean fillOrEmptyPanel() {

		AircraftType obj = getObject();
		AircraftTypeState state = getEnvObjectState();
		// Id and note go through setTextIfDifferent, while the two numeric fields below always
		// have their text reset.
		setTextIfDifferent(getCastedSubPanel().getIdTextField(), obj.getBid());
		setTextIfDifferent(getCastedSubPanel().getNoteTextArea(), state.getNote());

		// A missing max TOW is shown as "0", so the field cannot tell an absent weight from a
		// weight of zero.
		getCastedSubPanel().getMaxTOWTextField().setText(""+ (state.getMaxTow()==null ? "0" : state.getMaxTow().getValue()));
		getCastedSubPanel().getPaxQuantityTextField().setText(""+ (state.getPaxQuantity()==null ? "0" : state.getPaxQuantity().getValue()));

		getCastedSubPanel().getWtcComboBox().setSelectedItem(state.getWakeTurbulenceCategory()); 
		// When cargo is unset the panel is given null, which matches the null that setCargo turns
		// back into setCargoNull.
		getCastedSubPanel().getCargoPanel().setSelected(state.isCargoNull() ? null : Boolean.valueOf(state.getCargo()));

		// A classification the panel cannot parse makes the fill fail with an unchecked exception
		// carrying only a fixed message; the ParseException cause is dropped.
		try {
			getCastedSubPanel().getClassificationPanel().setClassification(state.getClassification());
			return true;
		} catch( ParseException e) {
			throw new RuntimeException("Invalid classification" );
		}  
	}

	/** 
	 * {@inheritDoc}
	 */
	public String getName() {
		return "Info";
	}	

	/** 
	 * {@inheritDoc}
	 * 
	 */
	public int getId() {
		// The id and name "Info" identify this sub-panel; the manufacturer models controller uses
		// id 1.
		return 0;
	}

	@Override
	public boolean highlight(ValidationContext error) {
		// The error path is matched from the top down. Item 0 is the root property, and for
		// "states", item 1 must be "objectStateAttributes" and item 2 names the field. A path too
		// short to name a field highlights nothing.
		if(error.getItems().length > 0) {
			String firstProperty =  error.getItems()[0].getPropertyName();

			// Both "uid" and "additionalNonTemporalAttributes / icaoId" point at the id field,
			// since the id text feeds the business id.
			if (firstProperty.equals("uid"))
				((Highlightable)this.getCastedSubPanel().getIdTextField()).highlight();
			
			else if (firstProperty.equals("additionalNonTemporalAttributes")) {
				if (error.getItems().length > 1 && error.getItems()[1].getPropertyName().equals("icaoId"))
					((Highlightable)this.getCastedSubPanel().getIdTextField()).highlight();
			
			} else if (firstProperty.equals("states") && error.getItems().length > 2 &&
					error.getItems()[1].getPropertyName().equals("objectStateAttributes")) {

				// For example, the path states / objectStateAttributes / mtow highlights the max
				// TOW field; a field name not listed here highlights nothing.
				if (error.getItems()[2].getPropertyName().equals("note"))
					((Highlightable)this.getCastedSubPanel().getNoteTextArea()).highlight();
				else if (error.getItems()[2].getPropertyName().equals("mtow"))
					((Highlightable)this.getCastedSubPanel().getMaxTOWTextField()).highlight();
				else if (error.getItems()[2].getPropertyName().equals("isCargo"))
					getCastedSubPanel().getCargoPanel().highlight();
				else if (error.getItems()[2].getPropertyName().equals("wtc"))
					getCastedSubPanel().getWtcComboBox().highlight();
				else if (error.getItems()[2].getPropertyName().equals("classification"))
					getCastedSubPanel().getClassificationPanel().highlight();	
				else if (error.getItems()[2].getPropertyName().equals("paxQuantity")) 
					((Highlightable)getCastedSubPanel().getPaxQuantityTextField()).highlight();	
			} 
					
		}

		// The result is true whether or not any widget was highlighted.
		return true;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {
		((MandatoryCapable) this.getCastedSubPanel().getIdTextField()).setMandatory(editable && AcRights.isMandatory("ID"));
		((MandatoryCapable) this.getCastedSubPanel().getMaxTOWTextField()).setMandatory(editable && AcRights.isMandatory("MAX_TOW"));
		((MandatoryCapable) this.getCastedSubPanel().getPaxQuantityTextField()).setMandatory(editable && AcRights.isMandatory("PAX"));
		// The combo, classification and cargo panels take setMandatory directly, while the text
		// widgets are cast to MandatoryCapable; a field is marked mandatory only when editable is
		// true.
		this.getCastedSubPanel().getWtcComboBox().setMandatory(editable && AcRights.isMandatory("WTC")); 
		this.getCastedSubPanel().getClassificationPanel().setMandatory(editable && AcRights.isMandatory("CLASSIFICATION")); 
		((MandatoryCapable) this.getCastedSubPanel().getNoteTextArea()).setMandatory(editable && AcRights.isMandatory("NOTE"));
		this.getCastedSubPanel().getCargoPanel().setMandatory(editable && AcRights.isMandatory("CARGO")); 	
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	protected JPanel getSubPanel() { 
		return ((AcDetailPanel)this.view).getInfoPanel(); 
	}

	/**
	 * The cast assumes the view's info panel is an AcInfoPanel.
	 */
	private AcInfoPanel getCastedSubPanel() {
		return (AcInfoPanel)getSubPanel(); 
	}

	/** 
	 * {@inheritDoc}
	 * @see selveria.cfmu.chmi.controller.env.EnvObjectPanelController#registerPopupActionsForComponents()
	 */
	@Override
	protected void registerPopupActionsForComponents() {
	
		// this panel registers no pop-up actions
	}

}
