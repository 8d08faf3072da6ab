/*
 * Binds the tower detail sub-panel to the aerodrome SSR code times held by a TwrState. A check box
 * adds or removes that object, a combo box picks its departure assignment mode, and three text
 * fields edit its departure assignment time, arrival release time and arrival holding time. Each
 * listener writes the edit into the model, then refreshPanel copies the model back into the
 * widgets, and saveAllowed decides whether the parent controller is told there is no change.
 * refreshDetailViewState decides which widgets can be edited from the active flag, the
 * TWR_SSR_CODE right, the check box and the mode.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.view.env.ut.TwrAerodromeSsrCodeTimesPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.cua.domain.env.ccams.AerodromeSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.ut.TwrState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class TwrAerodromeSsrCodeTimesPanelController
	extends
		EnvObjectPanelController<Unit, UnitHeader, UnitState, UIControllerStub>
{
    /**
     * Parent edition controller, set through setParentController; the check box and text listeners
     * call it without a null check, so it must be set before any of them can fire.
     */
    private UtEditionControllerImpl parentController;

	protected void initPanel()
    {
        // The click toggles whether the state has an AerodromeSsrCodeTimes object; the toggle
        // ignores the box's new selection and relies on refreshPanel to bring the tick back in
        // line with the model.
        getCastedSubPanel().getAerodromeSsrCodeTimesCheckBox().addActionListener(new UserActionListener()
        {
            @Override
			protected void doActionPerformed()
            {
                // The old refreshing flag is kept and this controller is marked refreshing while
                // the model is toggled and refreshPanel rewrites the fields, then the kept value
                // is restored.
                boolean refreshing = isRefreshing();
                setRefreshing(true);
                parentController.setParentRefreshing(false);
                setAerodromeSsrCodeTimes();
                setRefreshing(refreshing);
                // When the box is ticked in ON_TIMER mode with no whole number in the departure
                // time field, the parent's changed flag is cleared, it is put back into refreshing
                // mode and its view is refreshed, and this controller leaves refreshing mode.
                if (!saveAllowed())
                {
                    parentController.setParentChanged(false);
                    parentController.setParentRefreshing(true);
                    parentController.refreshParentViewState();
                    setRefreshing(false);
                }
            }
        });
	    
        // Blank text goes through the isNull path, so an emptied field ends up stored as 0 marked
        // null.
        getCastedSubPanel().getDepartureSSRCodeAssignmentTimeTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getDepartureSSRCodeAssignmentTimeTextField())
        {
            @Override
			protected void doChanged()
            {
                parentController.setParentRefreshing(false);

                // Text that is not a whole number, such as "12a", leaves the stored time as it was.
                String txt = getCastedSubPanel().getDepartureSSRCodeAssignmentTimeTextField().getText();
                if (txt.trim().length() > 0)
                {
                	try
                	{
                		// Digit strings outside the int range also throw here, so they too leave
                		// the stored time unchanged.
                		setDepartureSSRCodeAssignmentTime(Integer.parseInt(txt.trim()), false);
                	}
                	catch (NumberFormatException e)
                	{
                		// not a whole number: the stored time stays as it was
                	}
                	// Only this listener refreshes the parent view after a non-blank edit; the
                	// arrival listeners reach refreshParentViewState only through the saveAllowed
                	// branch below.
                	parentController.refreshParentViewState();
                }
                else
                {
                	setDepartureSSRCodeAssignmentTime(0, true);
                }
                
                if (!saveAllowed())
                {
                    parentController.setParentChanged(false);
                    parentController.setParentRefreshing(true);
                    parentController.refreshParentViewState();
                    setRefreshing(false);
                }
            }
        });
        
        // The arrival release time plays no part in saveAllowed, so the check at the end of this
        // listener depends only on the tick, the mode and the departure field.
        getCastedSubPanel().getArrivalSSRCodeReleaseTimeTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getArrivalSSRCodeReleaseTimeTextField())
        {
            @Override
			protected void doChanged()
            {
                parentController.setParentRefreshing(false);

                String txt = getCastedSubPanel().getArrivalSSRCodeReleaseTimeTextField().getText();
                if (txt.trim().length() > 0)
                {
                	// Same parse rules as the departure time: non-numeric text leaves the stored
                	// time as it was, and blank becomes null.
                	try
                	{
                		setArrivalSSRCodeReleaseTime(Integer.parseInt(txt.trim()), false);
                	}
                	catch (NumberFormatException e)
                	{
                		// not a whole number: the stored time stays as it was
                	}
                }
                else
                {
                	setArrivalSSRCodeReleaseTime(0, true);
                }
                
                if (!saveAllowed())
                {
                    parentController.setParentChanged(false);
                    parentController.setParentRefreshing(true);
                    parentController.refreshParentViewState();
                    setRefreshing(false);
                }
            }
        });
        
        // Same handling as the arrival release time, writing the holding time instead.
        getCastedSubPanel().getArrivalHoldingTimeTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getArrivalHoldingTimeTextField())
        {
            @Override
			protected void doChanged()
            {
                parentController.setParentRefreshing(false);

                String txt = getCastedSubPanel().getArrivalHoldingTimeTextField().getText();
                if (txt.trim().length() > 0)
                {
                	try
                	{
                		setArrivalHoldingTime(Integer.parseInt(txt.trim()), false);
                	}
                	catch (NumberFormatException e)
                	{
                		// not a whole number: the stored time stays as it was
                	}
                }
                else
                {
                	setArrivalHoldingTime(0, true);
                }
                
                if (!saveAllowed())
                {
                    parentController.setParentChanged(false);
                    parentController.setParentRefreshing(true);
                    parentController.refreshParentViewState();
                    setRefreshing(false);
                }
            }
        });
        
        // Choosing a mode first makes sure an AerodromeSsrCodeTimes exists, built by the factory
        // for that mode, then stores the mode on it; an existing object keeps its times and only
        // has its mode replaced. A selection that is neither ON_TIMER nor ON_REQUEST creates
        // nothing.
        getCastedSubPanel().getDepartureSSRCodeAssignmentModeComboBox().addActionListener(new ActionListener()
        {
            @Override
			public void actionPerformed(ActionEvent e)
            {
            	CcamsCodeAssignmentMode assignmentMode = (CcamsCodeAssignmentMode)getCastedSubPanel().getDepartureSSRCodeAssignmentModeComboBox().getSelectedItem();
            	
            	if (assignmentMode == CcamsCodeAssignmentMode.ON_TIMER)
            	{
                    if (((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements() == null)
                    {
                    	AerodromeSsrCodeTimes aerodromeSsrCodeTimes =
                                ComplexModelObjectFactory.createAerodromeSsrCodeTimesForOnTimer();
                    	
                    	((TwrState)getEnvObjectState()).setSsrCodeAssignmentRequirements(aerodromeSsrCodeTimes);
                    }
            	}
            	else if (assignmentMode == CcamsCodeAssignmentMode.ON_REQUEST)
            	{
                    if (((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements() == null)
                    {
                    	AerodromeSsrCodeTimes aerodromeSsrCodeTimes =
                                ComplexModelObjectFactory.createAerodromeSsrCodeTimesForOnRequest();
                    	
                    	((TwrState)getEnvObjectState()).setSsrCodeAssignmentRequirements(aerodromeSsrCodeTimes);
                    }
            	}
            	
            	setDepartureSsrCodeAssignmentMode(assignmentMode);
            	
            	// refreshPanel rewrites the departure time field for the new mode (switching to
            	// ON_REQUEST empties it) before editionPerformed reports the edit.
            	refreshPanel();
	            editionPerformed(true);
	            
                if (!saveAllowed())
                {
                    parentController.setParentChanged(false);
                    parentController.setParentRefreshing(true);
                    parentController.refreshParentViewState();
                    setRefreshing(false);
                }
            }
        });
    }

	/**
	 * Does nothing when the state has no AerodromeSsrCodeTimes.
	 */
	private void setDepartureSsrCodeAssignmentMode(CcamsCodeAssignmentMode mode)
	{
        AerodromeSsrCodeTimes codeTimes = ((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements();

        if (codeTimes != null)
        {
            ((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements().setDepartureSsrCodeAssignmentMode(mode);
        }
	}

	/**
	 * Writes the release time, or with isNull true stores 0 and then marks the time null. With no
	 * AerodromeSsrCodeTimes on the state the call is ignored, so text typed while the box is
	 * unticked leaves the model untouched.
	 */
	private void setArrivalSSRCodeReleaseTime(int val, boolean isNull)
	{
        AerodromeSsrCodeTimes codeTimes = ((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements();

        if (codeTimes != null)
        {
            if (!isNull)
            {
                codeTimes.setArrivalSsrCodeReleaseTime(val);
            }
            else
            {
                codeTimes.setArrivalSsrCodeReleaseTime(0);
                codeTimes.setArrivalSsrCodeReleaseTimeNull();
            }
        }
	}

	/**
	 * Same pattern as setArrivalSSRCodeReleaseTime, applied to the holding time.
	 */
	private void setArrivalHoldingTime(int val, boolean isNull)
	{
        AerodromeSsrCodeTimes codeTimes = ((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements();

        if (codeTimes != null)
        {
            if (!isNull)
            {
                codeTimes.setArrivalHoldingTime(val);
            }
            else
            {
                codeTimes.setArrivalHoldingTime(0);
                codeTimes.setArrivalHoldingTimeNull();
            }
        }
	}

	/**
	 * Same pattern again; the value is stored whatever the current mode, even though the field is
	 * only editable in ON_TIMER mode.
	 */
	private void setDepartureSSRCodeAssignmentTime(int val, boolean isNull)
	{
        AerodromeSsrCodeTimes codeTimes = ((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements();

        if (codeTimes != null)
        {
            if (!isNull)
            {
            	((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements().setDepartureSsrCodeAssignmentTime(val);
            }
            else
            {
            	((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements().setDepartureSsrCodeAssignmentTime(0);
            	((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements().setDepartureSsrCodeAssignmentTimeNull();
            }
        }
	    
	}

	/**
	 * Toggles the model rather than reading the check box: an absent object is created for the
	 * mode shown in the combo, and a present one is removed along with all three times, so ticking
	 * again starts from factory values. Example: with a selection other than ON_TIMER or
	 * ON_REQUEST nothing is created, and refreshPanel then clears the tick the user just set.
	 */
	private void setAerodromeSsrCodeTimes()
	{
        if (((TwrState)getEnvObjectState()).getSsrCodeAssignmentRequirements() == null)
        {
        	CcamsCodeAssignmentMode
        		assignmentMode = (CcamsCodeAssignmentMode)getCastedSubPanel().getDepartureSSRCodeAssignmentModeComboBox().getSelectedItem();

        	if (assignmentMode == CcamsCodeAssignmentMode.ON_TIMER)
        	{
                AerodromeSsrCodeTimes aerodromeSsrCodeTimes =
                                ComplexModelObjectFactory.createAerodromeSsrCodeTimesForOnTimer();
    	    	
    	    	((TwrState)getEnvObjectState()).setSsrCodeAssignmentRequirements(aerodromeSsrCodeTimes);
        	}
        	else if (assignmentMode == CcamsCodeAssignmentMode.ON_REQUEST)
        	{
                AerodromeSsrCodeTimes aerodromeSsrCodeTimes =
                                ComplexModelObjectFactory.createAerodromeSsrCodeTimesForOnRequest();
    	    	
    	    	((TwrState)getEnvObjectState()).setSsrCodeAssignmentRequirements(aerodromeSsrCodeTimes);
        	}
        }
	    else
	    {
	    	((TwrState)getEnvObjectState()).setSsrCodeAssignmentRequirements(null);
	    }
        
        refreshPanel();
	}
	
	/**
	 * The check box is enabled only for an active panel whose TWR_SSR_CODE right holds in the
	 * current edition mode. The combo box and arrival fields also need the box ticked, and the
	 * departure time field also needs ON_TIMER, so in ON_REQUEST mode that field stays read-only.
	 */
	@Override
	public void refreshDetailViewState()
	{
        boolean active = isActive();

        TwrAerodromeSsrCodeTimesPanel infoPanel = ((UtDetailPanel)view).getTwrAerodromeSsrCodeTimesPanel();
        
        infoPanel.getAerodromeSsrCodeTimesCheckBox().setEnabled(active && UtRights.getRight("TWR_SSR_CODE", getEditionMode()));

        CcamsCodeAssignmentMode
        	assignmentMode = (CcamsCodeAssignmentMode)getCastedSubPanel().getDepartureSSRCodeAssignmentModeComboBox().getSelectedItem();

        boolean enabled = infoPanel.getAerodromeSsrCodeTimesCheckBox().isSelected();
        boolean isOnTimer = assignmentMode == CcamsCodeAssignmentMode.ON_TIMER;
            
        // refreshPanel also sets this combo's enabled state from whether the model object exists,
        // so whichever of the two runs last decides it.
        infoPanel.getDepartureSSRCodeAssignmentModeComboBox().setEnabled(active &&
        	enabled &&
            UtRights.getRight("TWR_SSR_CODE", getEditionMode()));

        infoPanel.getDepartureSSRCodeAssignmentTimeTextField().setEditable(active &&
            enabled && isOnTimer &&
            UtRights.getRight("TWR_SSR_CODE", getEditionMode()));
        
        infoPanel.getArrivalSSRCodeReleaseTimeTextField().setEditable(active &&
            enabled &&
            UtRights.getRight("TWR_SSR_CODE", getEditionMode()));
        
        infoPanel.getArrivalHoldingTimeTextField().setEditable(active &&
            enabled &&
            UtRights.getRight("TWR_SSR_CODE", getEditionMode()));

	}

	/**
	 * Returns false and leaves the widgets as they are unless the state is a TwrState and the
	 * access manager grants tower assignment access. The stored mode is selected in the combo
	 * before refreshPanel runs, because refreshPanel reads the mode from the combo, not from the
	 * model, to choose what the departure field shows.
	 */
	@Override
	protected boolean fillOrEmptyPanel()
    {
        boolean hasAccess = getEnvObjectState() instanceof TwrState && getAccessMgr().hasAccessTo_env_live_ut_twr_assr();

        if (hasAccess)
        {
            TwrState state = (TwrState)getEnvObjectState();
            
            if (state.getSsrCodeAssignmentRequirements() != null)
            {
            	getCastedSubPanel().getDepartureSSRCodeAssignmentModeComboBox().
            		setSelectedItem(state.getSsrCodeAssignmentRequirements().getDepartureSsrCodeAssignmentMode());
            }
        }
        
        refreshPanel();
        
        return hasAccess;
    }

	/**
	 * Copies the model into the widgets: the tick and the combo's enabled state follow whether
	 * AerodromeSsrCodeTimes exists, and each time field shows its number or empty text for a null
	 * time. Returns the same access test as fillOrEmptyPanel, and without access nothing is
	 * touched.
	 */
	private boolean refreshPanel()
	{
        boolean hasAccess = getEnvObjectState() instanceof TwrState && getAccessMgr().hasAccessTo_env_live_ut_twr_assr();

        if (hasAccess)
        {
            TwrState state = (TwrState)getEnvObjectState();
            
            boolean enabled = state.getSsrCodeAssignmentRequirements() != null;
            
            getCastedSubPanel().getAerodromeSsrCodeTimesCheckBox().setSelected(enabled);
            getCastedSubPanel().getDepartureSSRCodeAssignmentModeComboBox().setEnabled(enabled);

            if (enabled)
            {
            	CcamsCodeAssignmentMode
                	assignmentMode = (CcamsCodeAssignmentMode)getCastedSubPanel().getDepartureSSRCodeAssignmentModeComboBox().getSelectedItem();

            	// Mixing "" and an int in the conditional gives an Object, so a release time of 30
            	// shows as "30" and a null time as an empty field.
            	getCastedSubPanel().getArrivalSSRCodeReleaseTimeTextField().setText(
                		""+(state.getSsrCodeAssignmentRequirements().
                        		isArrivalSsrCodeReleaseTimeNull() ? "" :
                            state.getSsrCodeAssignmentRequirements().getArrivalSsrCodeReleaseTime()));

                getCastedSubPanel().getArrivalHoldingTimeTextField().setText(
                		""+(state.getSsrCodeAssignmentRequirements().
                        		isArrivalHoldingTimeNull() ? "" :
                            state.getSsrCodeAssignmentRequirements().getArrivalHoldingTime()));
                
            	// With any selection other than ON_TIMER or ON_REQUEST the departure field keeps
            	// whatever text it already had.
            	if (assignmentMode == CcamsCodeAssignmentMode.ON_TIMER)
            	{
                    getCastedSubPanel().getDepartureSSRCodeAssignmentTimeTextField().setText(
                    		""+(state.getSsrCodeAssignmentRequirements().
                            		isDepartureSsrCodeAssignmentTimeNull() ? "" :
                                state.getSsrCodeAssignmentRequirements().getDepartureSsrCodeAssignmentTime()));
            	}
            	else if (assignmentMode == CcamsCodeAssignmentMode.ON_REQUEST)
            	{
                	getCastedSubPanel().getDepartureSSRCodeAssignmentTimeTextField().setText("");
            	}
            }
            else
            {
            	// Without a model object all three fields are emptied, which also fires their
            	// document listeners; their setters then find no object and change nothing.
            	getCastedSubPanel().getDepartureSSRCodeAssignmentTimeTextField().setText("");
            	getCastedSubPanel().getArrivalSSRCodeReleaseTimeTextField().setText("");
                getCastedSubPanel().getArrivalHoldingTimeTextField().setText("");
            }
        }
        
        return hasAccess;
	}

	/**
	 * Reads only the widgets, never the model, so it reflects what the user sees even where a
	 * parse left the stored time unchanged.
	 */
	private boolean saveAllowed()
	{
		CcamsCodeAssignmentMode
    		departAssignMode = (CcamsCodeAssignmentMode)getCastedSubPanel().getDepartureSSRCodeAssignmentModeComboBox().getSelectedItem();
    	String
    		departAssignTime = getCastedSubPanel().getDepartureSSRCodeAssignmentTimeTextField().getText();
    	
		// On-timer assignment needs a departure assignment time before saving
		if (getCastedSubPanel().getAerodromeSsrCodeTimesCheckBox().isSelected())
		{
			// Example: trimmed text "+15" or "-3" passes, while "", "1.5" and "15 min" fail; with
			// the box unticked or in ON_REQUEST mode any text passes.
			if (departAssignMode == CcamsCodeAssignmentMode.ON_TIMER)
			{
				// Text that is not a whole number gives no time, as blank text does.
				if (!departAssignTime.trim().matches("[-+]?[0-9]+"))
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	@Override
	public String getName()
	{
		return "Aerodrome SSR Code Times";
	}

	@Override
	public int getId()
	{
		return 12;
	}

	@Override
	public boolean highlight(ValidationContext error)
	{
	    // Reports every validation context as handled without marking any widget.
	    return true;
	}

	@Override
    protected JPanel getSubPanel()
    {
        // The sub-panel is taken from view, so view must be a UtDetailPanel or this cast throws
        // ClassCastException.
        return ((UtDetailPanel) view).getTwrAerodromeSsrCodeTimesPanel();
    }

	private TwrAerodromeSsrCodeTimesPanel getCastedSubPanel()
    {
        return (TwrAerodromeSsrCodeTimesPanel) getSubPanel();
    }

	/**
	 * No popup actions are registered for this panel's components.
	 */
	@Override
	protected void registerPopupActionsForComponents()
	{
	}

	/**
	 * Must be called before initPanel's listeners can fire, since they use this reference
	 * directly.
	 */
	public void setParentController(UtEditionControllerImpl parentController)
    {
        this.parentController = parentController;
    }
}
