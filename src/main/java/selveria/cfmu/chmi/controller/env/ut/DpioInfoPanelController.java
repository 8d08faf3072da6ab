/*
 * Binds the DPIO info sub-panel of a unit detail view to the unit and its DpioState. Listeners
 * registered in initPanel copy each text edit or flag toggle into the state, and fillOrEmptyPanel
 * copies the state back into the widgets. refreshDetailViewState decides which widgets are
 * editable from the active flag, the rights for the edition mode and the airport type. Picking an
 * airport type clears the flags that type does not allow, refills the panel and then refreshes the
 * enabled state, in that order. highlight maps validation error paths to the field to mark.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.ut.DpioInfoPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.cua.domain.env.AirportTypeDPI;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.ut.DpioState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import javax.swing.JPanel;

/**
 * Controller for the DPIO Info Panel.
 */
public class DpioInfoPanelController extends EnvObjectPanelController<Unit, UnitHeader, UnitState, UIControllerStub> {

    /**
     * Tell the controller how to attach itself to its model and underlying view.
     */
    protected void initPanel() {
        // Each document listener reads the text back from the view's DPIO info panel on every
        // change and hands it to the matching private setter, so the state follows the field
        // keystroke by keystroke.
        getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getIdTextField()) {
            public void doChanged() {
                setId(((UtDetailPanel) view).getDpioInfoPanel().getIdTextField().getText());
            }

        });
        getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getNameTextField()) {
            public void doChanged() {
                setName(((UtDetailPanel) view).getDpioInfoPanel().getNameTextField().getText());
            }
        });
        getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getNoteTextArea()) {
            public void doChanged() {
                setNote(((UtDetailPanel) view).getDpioInfoPanel().getNoteTextArea().getText());
            }
        });

        // Target available?
        getCastedSubPanel().getTargetComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                // Each flag listener copies the selection state straight into the DpioState with
                // no airport-type check; which flags a user can toggle at all is limited only by
                // the enabled state set in refreshDetailViewState.
                setTarget(getCastedSubPanel().getTargetComboBox().isSelected());
            }
        });
        // ATC available?
        getCastedSubPanel().getAtcComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setAtc(getCastedSubPanel().getAtcComboBox().isSelected());
            }
        });
        // Cancel available?
        getCastedSubPanel().getCancelComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setCancel(getCastedSubPanel().getCancelComboBox().isSelected());
            }
        });
        // sequenced available?
        getCastedSubPanel().getSequencedComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setSequenced(getCastedSubPanel().getSequencedComboBox().isSelected());
            }
        });
        // Early available?
        getCastedSubPanel().getEarlyComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setEarly(getCastedSubPanel().getEarlyComboBox().isSelected());
            }
        });
        // Predicted available?
        getCastedSubPanel().getPredictedComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setPredicted(getCastedSubPanel().getPredictedComboBox().isSelected());
            }
        });
        // Tower update available?
        getCastedSubPanel().getTowerUpdateComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                setTowerUpdate(getCastedSubPanel().getTowerUpdateComboBox().isSelected());
            }
        });

        getCastedSubPanel().getAirportTypeComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                // The combo holds display strings, so the selected text is parsed back into an
                // AirportTypeDPI before it is stored. refreshDetailViewState must run after
                // setAirportType because the enable rules read the newly stored type.
                setAirportType((AirportTypeDPI) ((EnumMappingFormat) EnumFormats.AIRPORT_TYPE_DPI_FORMAT).parse((String) getCastedSubPanel().
                        getAirportTypeComboBox().getSelectedItem()));
                refreshDetailViewState();
            }
        });
    }

    /**
     * STANDARD clears all seven flags; ADVANCED clears only predicted, target and sequenced,
     * keeping atc, early, cancel and tower update; any other value, such as CDM, leaves the flags
     * untouched. Example: a CDM unit with target true switched to ADVANCED ends with target false.
     * These cleared sets match the flags refreshDetailViewState disables for each type.
     */
    protected void setAirportType(AirportTypeDPI airportTypeDPI) {
        ((DpioState) getEnvObjectState()).setAirportType(airportTypeDPI);

        if (airportTypeDPI == AirportTypeDPI.STANDARD) {
            ((DpioState) getEnvObjectState()).setCancel(false);
            ((DpioState) getEnvObjectState()).setEarly(false);
            ((DpioState) getEnvObjectState()).setTarget(false);
            ((DpioState) getEnvObjectState()).setSequenced(false);
            ((DpioState) getEnvObjectState()).setPredicted(false);
            ((DpioState) getEnvObjectState()).setTowerUpdate(false);
            ((DpioState) getEnvObjectState()).setAtc(false);

        } else if (airportTypeDPI == AirportTypeDPI.ADVANCED) {
            ((DpioState) getEnvObjectState()).setPredicted(false);
            ((DpioState) getEnvObjectState()).setTarget(false);
            ((DpioState) getEnvObjectState()).setSequenced(false);
        }


        // Refilling makes the check boxes show the values just cleared, so the view does not keep
        // ticks that are no longer in the state.
        fillOrEmptyPanel();
    }

    /**
     * Enables or disables every widget of the panel; called after an airport type change and
     * whenever the active state or edition mode needs to be reflected.
     */
    public void refreshDetailViewState() {
        final boolean active = isActive();
        final DpioInfoPanel infoPanel =
                ((UtDetailPanel) view).getDpioInfoPanel();

        // A text field is editable only when the panel is active and the rights lookup grants its
        // key for the current edition mode.
        infoPanel.getIdTextField().setEditable(active && UtRights.getRight("DPIO_ID", getEditionMode()));
        // The type text is derived from the state class in fillOrEmptyPanel, so it is never
        // editable.
        infoPanel.getTypeTextField().setEditable(false);
        infoPanel.getNameTextField().setEditable(active && UtRights.getRight("DPIO_NAME", getEditionMode()));
        infoPanel.getNoteTextArea().setEditable(active && UtRights.getRight("DPIO_NOTE", getEditionMode()));
        infoPanel.getAirportTypeComboBox().setEnabled(active && UtRights.getRight("DPIO_AIRPORT_TYPE", getEditionMode()));

        // With no state, or a state that is not a DpioState, there is no airport type to consult,
        // so the flags are gated by the active flag and rights only.
        if (getEnvObjectState() == null || !(getEnvObjectState() instanceof DpioState)) {
            infoPanel.getTargetComboBox().setEnabled(active && UtRights.getRight("DPIO_ATC", getEditionMode()));
            infoPanel.getEarlyComboBox().setEnabled(active && UtRights.getRight("DPIO_EARLY", getEditionMode()));
            infoPanel.getAtcComboBox().setEnabled(active && UtRights.getRight("DPIO_TARGET", getEditionMode()));
            infoPanel.getCancelComboBox().setEnabled(active && UtRights.getRight("DPIO_CANCEL", getEditionMode()));
            infoPanel.getSequencedComboBox().setEnabled(active && UtRights.getRight("DPIO_SEQUENCED", getEditionMode()));
            infoPanel.getPredictedComboBox().setEnabled(active && UtRights.getRight("DPIO_PREDICTED", getEditionMode()));
            infoPanel.getTowerUpdateComboBox().setEnabled(active && UtRights.getRight("DPIO_TOWER_UPDATE", getEditionMode()));
        } else {
            // If the stored airport type is null, both booleans are false and every flag is
            // disabled. Example: ADVANCED allows atc, early, cancel and tower update; CDM also
            // allows sequenced, target and predicted; STANDARD allows none.
            boolean isCdm = ((DpioState) getEnvObjectState()).getAirportType() == AirportTypeDPI.CDM;
            boolean isAdvanced = ((DpioState) getEnvObjectState()).getAirportType() == AirportTypeDPI.ADVANCED;

            getCastedSubPanel().getAtcComboBox().setEnabled(active &&
                    UtRights.getRight("DPIO_ATC", getEditionMode()) && (isAdvanced || isCdm));
            getCastedSubPanel().getEarlyComboBox().setEnabled(active &&
                    UtRights.getRight("DPIO_ATC", getEditionMode()) && (isAdvanced || isCdm));
            getCastedSubPanel().getCancelComboBox().setEnabled(active &&
                    UtRights.getRight("DPIO_ATC", getEditionMode()) && (isAdvanced || isCdm));
            getCastedSubPanel().getSequencedComboBox().setEnabled(active &&
                    UtRights.getRight("DPIO_ATC", getEditionMode()) && isCdm);
            getCastedSubPanel().getTargetComboBox().setEnabled(active &&
                    UtRights.getRight("DPIO_ATC", getEditionMode()) && isCdm);
            getCastedSubPanel().getPredictedComboBox().setEnabled(active &&
                    UtRights.getRight("DPIO_ATC", getEditionMode()) && isCdm);
            getCastedSubPanel().getTowerUpdateComboBox().setEnabled(active &&
                    UtRights.getRight("DPIO_ATC", getEditionMode()) && (isAdvanced || isCdm));
        }

    }

    /**
     * An empty field is stored as null rather than as an empty string. The id is written both to
     * the unit and to its header reference so the two stay in step.
     */
    private void setId(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getObject().setBid(txt);
        EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
    }

    /**
     * Empty text becomes null, as for the id.
     */
    private void setName(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setName(txt);
    }

    private void setNote(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setNote(txt);
    }

    /**
     * These setters, like setAirportType, require the current state to be a DpioState; the cast
     * throws otherwise.
     */
    private void setTarget(boolean enabled) {
        ((DpioState) getEnvObjectState()).setTarget(enabled);
    }

    private void setEarly(boolean enabled) {
        ((DpioState) getEnvObjectState()).setEarly(enabled);
    }

    private void setCancel(boolean enabled) {
        ((DpioState) getEnvObjectState()).setCancel(enabled);
    }

    private void setPredicted(boolean enabled) {
        ((DpioState) getEnvObjectState()).setPredicted(enabled);
    }

    private void setTowerUpdate(boolean enabled) {
        ((DpioState) getEnvObjectState()).setTowerUpdate(enabled);
    }

    private void setSequenced(boolean enabled) {
        ((DpioState) getEnvObjectState()).setSequenced(enabled);
    }

    private void setAtc(boolean enabled) {
        ((DpioState) getEnvObjectState()).setAtc(enabled);
    }

    /**
     * Push the data hold by the underlying object into the view
     *
     * @return true if the panel has been successfully filled
     */
    protected boolean fillOrEmptyPanel() {
        // Returns false and leaves every widget as it is when the state is not a DpioState or the
        // user lacks access to the DPIO info.
        Unit obj = getObject();

        final boolean hasAccess = getAccessMgr().hasAccessTo_env_live_ut_dpio_info();

        if (getEnvObjectState() instanceof DpioState && hasAccess) {
            DpioState state = (DpioState) getEnvObjectState();

            setTextIfDifferent(getCastedSubPanel().getIdTextField(), obj.getBid());
            setTextIfDifferent(getCastedSubPanel().getNameTextField(), state.getName());
            setTextIfDifferent(getCastedSubPanel().getNoteTextArea(), state.getNote());
            setTextIfDifferent(getCastedSubPanel().getTypeTextField(),
                    UnitTypeHelper.getVisibleUnitType(state.getClass()));

            // Target, atc and early are read directly, while the remaining flags are first checked
            // for null.
            getCastedSubPanel().getTargetComboBox().setSelected(((DpioState) getEnvObjectState()).getTarget());
            getCastedSubPanel().getAtcComboBox().setSelected(((DpioState) getEnvObjectState()).getAtc());
            getCastedSubPanel().getEarlyComboBox().setSelected(((DpioState) getEnvObjectState()).getEarly());
            // A null flag is shown unchecked, so in the view a null flag and a false flag look the
            // same.
            if (!((DpioState) getEnvObjectState()).isSequencedNull()) {
                getCastedSubPanel().getSequencedComboBox().setSelected(((DpioState) getEnvObjectState()).getSequenced());
            } else {
                getCastedSubPanel().getSequencedComboBox().setSelected(false);
            }

            if (!((DpioState) getEnvObjectState()).isCancelNull()) {
                getCastedSubPanel().getCancelComboBox().setSelected(((DpioState) getEnvObjectState()).getCancel());
            } else {
                getCastedSubPanel().getCancelComboBox().setSelected(false);
            }
            if (!((DpioState) getEnvObjectState()).isPredictedNull()) {
                getCastedSubPanel().getPredictedComboBox().setSelected(((DpioState) getEnvObjectState()).getPredicted());
            } else {
                getCastedSubPanel().getPredictedComboBox().setSelected(false);
            }
            if (!((DpioState) getEnvObjectState()).isTowerUpdateNull()) {
                getCastedSubPanel().getTowerUpdateComboBox().setSelected(((DpioState) getEnvObjectState()).getTowerUpdate());
            } else {
                getCastedSubPanel().getTowerUpdateComboBox().setSelected(false);
            }

            // A null airport type is displayed as STANDARD, but the state itself stays null, so
            // refreshDetailViewState still treats it as neither CDM nor advanced.
            if (((DpioState) getEnvObjectState()).getAirportType() != null) {
                getCastedSubPanel().getAirportTypeComboBox().setSelectedItem(
                        EnumFormats.AIRPORT_TYPE_DPI_FORMAT.format(state.getAirportType()));
            } else {
                getCastedSubPanel().getAirportTypeComboBox().setSelectedItem(
                        EnumFormats.AIRPORT_TYPE_DPI_FORMAT.format(AirportTypeDPI.STANDARD));
            }


            // True tells the caller the widgets now reflect the state.
            return true;
        } else {
            return false;
        }
    }

    /**
     * No popup actions are registered for the components of this panel.
     */
    protected void registerPopupActionsForComponents() {
        //do nothing...
    }

    /**
     * Returns the name of this panel
     */
    public String getName() {
        // Fixed display name of this panel.
        return "Info";
    }

    /**
     * Returns the ID of this panel
     */
    public int getId() {
        return 0x4;
    }

    /**
     * Only the first item's property name chooses the branch; the second and third items pick the
     * exact field. Examples: [EscPnUid] marks the id field; [EscPnAdditionalNomTemporalAttributes,
     * EscPnType] marks the type field; ["states", EscPnObjectStatesAttributes, EscPnNote] marks
     * the note area. The length checks keep the index reads in range, and an empty item list
     * highlights nothing.
     */
    public boolean highlight(ValidationContext error) {
        // id
        if (error.getItems().length > 0) {
            final String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals(UtEscErrors.EscPnUid)) {
                ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();

            } else if (firstProperty.equals(UtEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1) {
                // For this first property the field is picked from the second item.
                if (error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnType)) {
                    ((Highlightable) getCastedSubPanel().getTypeTextField()).highlight();
                } else if (error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnId)) {
                    ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
                }

            } else if (firstProperty.equals("states") && error.getItems().length > 2) {
                // Under "states", only errors on the object-state attributes are handled, and only
                // the note and name fields can be marked from them.
                if (error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnObjectStatesAttributes)) {

                    if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnNote)) {
                        ((Highlightable) getCastedSubPanel().getNoteTextArea()).highlight();

                    } else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnName)) {
                        ((Highlightable) getCastedSubPanel().getNameTextField()).highlight();
                    }
                }

            }
        }
        // Returns true whether or not any field was marked, including for paths this panel does
        // not handle.
        return true;
    }

    /**
     * A field is marked mandatory only when the panel is editable and the rights table flags its
     * key as mandatory for the unit type of the object's class; passing false clears every mark.
     */
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable) getCastedSubPanel().getIdTextField()).setMandatory(editable && UtRights.isMandatory("DPIO_ID",
                UnitTypeHelper.getUnitType(getObject().getClass())));

        ((MandatoryCapable) getCastedSubPanel().getNoteTextArea()).setMandatory(editable && UtRights.isMandatory("DPIO_NOTE",
                UnitTypeHelper.getUnitType(getObject().getClass())));

        ((MandatoryCapable) getCastedSubPanel().getNameTextField()).setMandatory(editable && UtRights.isMandatory("DPIO_NAME",
                UnitTypeHelper.getUnitType(getObject().getClass())));

        // The check boxes expose setMandatory directly, whereas the text fields need the
        // MandatoryCapable cast above.
        getCastedSubPanel().getTargetComboBox().setMandatory(editable && UtRights.isMandatory("DPIO_ATC", UnitTypeHelper.getUnitType(getObject().getClass())));
        getCastedSubPanel().getEarlyComboBox().setMandatory(editable && UtRights.isMandatory("DPIO_EARLY", UnitTypeHelper.getUnitType(getObject().getClass())));
        getCastedSubPanel().getAtcComboBox().setMandatory(editable && UtRights.isMandatory("DPIO_TARGET", UnitTypeHelper.getUnitType(getObject().getClass())));
        getCastedSubPanel().getCancelComboBox().setMandatory(editable && UtRights.isMandatory("DPIO_CANCEL", UnitTypeHelper.getUnitType(getObject().getClass())));
        getCastedSubPanel().getSequencedComboBox().setMandatory(editable && UtRights.isMandatory("DPIO_SEQUENCED", UnitTypeHelper.getUnitType(getObject().getClass())));
        getCastedSubPanel().getPredictedComboBox().setMandatory(editable && UtRights.isMandatory("DPIO_PREDICTED", UnitTypeHelper.getUnitType(getObject().getClass())));
        getCastedSubPanel().getTowerUpdateComboBox().setMandatory(editable && UtRights.isMandatory("DPIO_TOWER_UPDATE", UnitTypeHelper.getUnitType(getObject().getClass())));
        getCastedSubPanel().getAirportTypeComboBox().setMandatory(editable && UtRights.isMandatory("DPIO_AIRPORT_TYPE", UnitTypeHelper.getUnitType(getObject().getClass())));

    }

    /**
     * Relies on the view being a UtDetailPanel; every cast in this controller goes through this
     * panel.
     */
    protected JPanel getSubPanel() {
        return ((UtDetailPanel) view).getDpioInfoPanel();
    }

    /**
     * Narrows the generic sub-panel to DpioInfoPanel so the typed widget getters can be used.
     */
    private DpioInfoPanel getCastedSubPanel() {
        return (DpioInfoPanel) getSubPanel();
    }
}
