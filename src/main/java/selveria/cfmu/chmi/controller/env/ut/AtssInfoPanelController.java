/*
 * Ties the ATSS info fields of the unit detail view to the unit being edited. initPanel installs
 * listeners that copy each user edit straight into the unit (its id) or its AtsState (CCAMS
 * participation, default SSR code assignment mode and times). fillOrEmptyPanel copies those values
 * back into the fields, and the checkbox and mode handlers call it after their change so the
 * fields show the resulting state. refreshDetailViewState and setFieldsAsOptionalOrMandatory
 * decide which fields can be edited and which are marked mandatory, from UtRights keys with the
 * edition mode or the unit's type. The state handlers cast the current state to AtsState, so they
 * expect an ATSS unit to be shown.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.ut.AtssInfoPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.cua.domain.env.OptionalBoolean;
import selveria.cfmu.cua.domain.env.ccams.CcamsCodeAssignmentMode;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.ut.AtsState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import javax.swing.JPanel;

/**
 * ATSS info panel controller
 *
 */
public class AtssInfoPanelController extends
        EnvObjectPanelController<Unit, UnitHeader, UnitState, UIControllerStub> {

    /**
     * Registers the listeners of the panel components.
     */
    protected void initPanel() {
        // id Jtextfield listener
        this.getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getIdTextField()) {
                    // Copies the id field's current text into the unit through setId on each
                    // change DocListener reports.
                    @Override
                    protected void doChanged() {
                        setId(AtssInfoPanelController.this.getCastedSubPanel().getIdTextField().getText());
                    }
                });

        // participates to ccams chekcbox
        this.getCastedSubPanel().getParticipatesToCcamsCheckBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                // Remembers the previous flag and restores it afterwards instead of writing false,
                // so a click handled during an outer refresh leaves that refresh marked. For the
                // duration of the call the controller counts as refreshing while
                // setParticipatesToCcams refills the panel.
                boolean refreshing = AtssInfoPanelController.this.isRefreshing();
                AtssInfoPanelController.this.setRefreshing(true);
                setParticipatesToCcams(AtssInfoPanelController.this.getCastedSubPanel().
                        getParticipatesToCcamsCheckBox().isSelected());
                AtssInfoPanelController.this.setRefreshing(refreshing);
            }
        });

        // default ssr assignment time jTextField
        this.getCastedSubPanel().getDefaultSSRCodeAssignmentTimeTextField().getDocument()
                .addDocumentListener(new DocListener(this.getCastedSubPanel().getDefaultSSRCodeAssignmentTimeTextField()) {
                    @Override
                    protected void doChanged() {
                        String txt = AtssInfoPanelController.this.getCastedSubPanel()
                                .getDefaultSSRCodeAssignmentTimeTextField().getText();
                        // A blank or whitespace-only field clears the assignment time instead of
                        // storing a value; text that is not a whole number leaves it as it was.
                        if (txt.trim().length() > 0) {
                            // The trimmed text is parsed, so " 12 " stores 12; a negative text
                            // such as "-3" also parses and is stored, since no range is checked
                            // here.
                            try {
                                ((AtsState) getEnvObjectState()).setDefaultSsrCodeAssignmentTime(Integer.parseInt(txt.trim()));
                            } catch (NumberFormatException e) {
                                // not a whole number: the stored time stays as it was
                            }
                        } else {
                            ((AtsState) getEnvObjectState()).setDefaultSsrCodeAssignmentTimeNull();
                        }
                    }
                });

        // default ssr release time jTextField
        this.getCastedSubPanel().getDefaultSSRCodeReleaseTimeTextField().getDocument()
                .addDocumentListener(new DocListener(this.getCastedSubPanel().getDefaultSSRCodeReleaseTimeTextField()) {
                    @Override
                    protected void doChanged() {
                        String txt = AtssInfoPanelController.this.getCastedSubPanel()
                                .getDefaultSSRCodeReleaseTimeTextField().getText();
                        // A blank field clears the release time; text that is not a whole number
                        // leaves it as it was.
                        if (txt.trim().length() > 0) {
                            // Same parsing as the assignment time: " 30 " stores 30, and "abc"
                            // leaves the stored release time untouched.
                            try {
                                ((AtsState) getEnvObjectState()).setDefaultSsrCodeReleaseTime(Integer.parseInt(txt.trim()));
                            } catch (NumberFormatException e) {
                                // not a whole number: the stored time stays as it was
                            }
                        } else {
                            ((AtsState) getEnvObjectState()).setDefaultSsrCodeReleaseTimeNull();
                        }
                    }
                });


        // ssr assignment mode combobox
        this.getCastedSubPanel().getDefaultSSRCodeAssignmentModeComboBox().addActionListener(new UserActionListener() {
            @Override
            @SuppressWarnings("synthetic-access")
            protected void doActionPerformed() {
                // The selected item is cast to CcamsCodeAssignmentMode, so the combo box must hold
                // mode values when the user picks one.
                setEntrySSRCodeAssignmentMode(
                        (CcamsCodeAssignmentMode) AtssInfoPanelController.this.getCastedSubPanel()
                                .getDefaultSSRCodeAssignmentModeComboBox().getSelectedItem());
            }
        });
    }


    /**
     * @param ccamsCodeAssignmentMode ccams assignment mode
     */
    protected void setEntrySSRCodeAssignmentMode(CcamsCodeAssignmentMode ccamsCodeAssignmentMode) {
        // Only two cases write to the state. ON_REQUEST always stores the mode and clears the
        // assignment time. ON_TIMER stores the mode and resets the time to 0 only when the stored
        // mode was something else, so reselecting ON_TIMER keeps a time of, say, 20. Any other
        // value, including null, leaves the state as it was.
        if (ccamsCodeAssignmentMode == CcamsCodeAssignmentMode.ON_REQUEST) {
            // we have to empty assignment time
            ((AtsState) getEnvObjectState()).setDefaultSsrCodeAssignmentMode(ccamsCodeAssignmentMode);
            ((AtsState) getEnvObjectState()).setDefaultSsrCodeAssignmentTimeNull();
        } else if (ccamsCodeAssignmentMode == CcamsCodeAssignmentMode.ON_TIMER &&
                ((AtsState) getEnvObjectState()).getDefaultSsrCodeAssignmentMode()
                != CcamsCodeAssignmentMode.ON_TIMER) {
            // we changed mode, so we give it an initial time value (0)
            if (ccamsCodeAssignmentMode == CcamsCodeAssignmentMode.ON_TIMER) {
                ((AtsState) getEnvObjectState()).setDefaultSsrCodeAssignmentMode(ccamsCodeAssignmentMode);
                ((AtsState) getEnvObjectState()).setDefaultSsrCodeAssignmentTime(0);
            }
        }
        // Runs in every case, so the time field shows the cleared or zeroed value the mode change
        // produced.
        fillOrEmptyPanel();
    }

    @Override
    public void refreshDetailViewState() {
        // Each control below is writable only while the controller is active and the right for its
        // key allows it in the current edition mode.
        boolean active = isActive();

        final AtssInfoPanel infoPanel = this.getCastedSubPanel();

        // The id field is made non-editable rather than disabled, while the other inputs are
        // disabled. The type field is never editable because fillOrEmptyPanel derives it from the
        // state's class.
        infoPanel.getIdTextField().setEditable(active && UtRights.getRight("ATSS_ID", getEditionMode()));
        infoPanel.getTypeTextField().setEditable(false);

        infoPanel.getParticipatesToCcamsCheckBox()
                .setEnabled(active && UtRights.getRight("ATSS_PART_TO_CCAMS", getEditionMode()));
        infoPanel.getDefaultSSRCodeAssignmentTimeTextField()
                .setEnabled(active && UtRights.getRight("ATSS_DEFAULT_SSR_ASSIGNMENT_TIME", getEditionMode()));
        infoPanel.getDefaultSSRCodeAssignmentModeComboBox()
                .setEnabled(active && UtRights.getRight("ATSS_DEFAULT_SSR_ASSIGNMENT_MODE", getEditionMode()));
        infoPanel.getDefaultSSRCodeReleaseTimeTextField()
                .setEnabled(active && UtRights.getRight("ATSS_DEFAULT_SSR_RELEASE_TIME", getEditionMode()));

    }

    /**
     * @param txt new id, an empty text clears it
     */
    private void setId(String txt) {
        // Only the empty string becomes null; whitespace such as " " is stored as it is.
        txt = (txt.length() == 0) ? null : txt;

        getObject().setBid(txt);
    }

    /**
     * @param selected boolean selected
     */
    private void setParticipatesToCcams(boolean selected) {
        ((AtsState) getEnvObjectState()).setParticipatesToCcams(selected ? OptionalBoolean.TRUE : OptionalBoolean.FALSE);
        // The checkbox maps only to TRUE or FALSE, never to another OptionalBoolean value. The
        // panel is then refilled so the checkbox shows the stored value.
        fillOrEmptyPanel();

    }

    /*
     * (non-Javadoc)
     *
     * @see selveria.cfmu.chmi.controller.env.EnvObjectPanelController#fillOrEmptyPanel()
     */
    @Override
    protected boolean fillOrEmptyPanel() {
        // Returns false without touching any field when the state is not an AtsState or the user
        // lacks access to ATSS info.
        Unit obj = getObject();
        boolean hasAccess = getAccessMgr().hasAccessTo_env_live_ut_atss_info();
        if ((getEnvObjectState() instanceof AtsState) && hasAccess) {
            AtsState state = (AtsState) getEnvObjectState();
            this.setTextIfDifferent(this.getCastedSubPanel().getIdTextField(), obj.getBid());

            this.setTextIfDifferent(this.getCastedSubPanel().getTypeTextField(),
                    UnitTypeHelper.getVisibleUnitType(state.getClass()));

            // Only TRUE checks the box; FALSE and any other OptionalBoolean value show it
            // unchecked.
            boolean enabled = state.getParticipatesToCcams() == OptionalBoolean.TRUE;
            this.getCastedSubPanel().getParticipatesToCcamsCheckBox().setSelected(enabled);

            (this.getCastedSubPanel()).getDefaultSSRCodeAssignmentModeComboBox()
                    .setSelectedItem((state.getDefaultSsrCodeAssignmentMode() == null) ? "" :
                            state.getDefaultSsrCodeAssignmentMode());

            (this.getCastedSubPanel()).getDefaultSSRCodeAssignmentTimeTextField()
                    .setText((state.isDefaultSsrCodeAssignmentTimeNull()) ? "" : state
                            .getDefaultSsrCodeAssignmentTime() + "");

            (this.getCastedSubPanel()).getDefaultSSRCodeReleaseTimeTextField()
                    .setText((state.isDefaultSsrCodeReleaseTimeNull()) ? "" : state
                            .getDefaultSsrCodeReleaseTime() + "");

            // By this point a null assignment mode has selected the empty string in the combo box,
            // and a time whose null flag is set is shown as empty text. Otherwise the integer is
            // written in decimal, so 15 becomes "15".
            return true;
        }
        return false;
    }


    @Override
    public String getName() {
        return "Info";
    }

    @Override
    public int getId() {
        return 9;
    }


    @Override
    public boolean highlight(ValidationContext error) {
        // Only the first item picks the field; nested properties are read from the second item.
        if (error.getItems().length > 0) {
            // The unit id property highlights the id field. The additional temporal attributes
            // property acts only when a second item exists, whose name then chooses the type or id
            // field. Other names highlight nothing here.
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals(UtEscErrors.EscPnUid)) {
                ((Highlightable) (this.getCastedSubPanel().getIdTextField())).highlight();
            } else if (firstProperty.equals(UtEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1) {
                if (error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnType)) {
                    ((Highlightable) (this.getCastedSubPanel().getTypeTextField())).highlight();
                } else if (error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnId)) {
                    ((Highlightable) (this.getCastedSubPanel().getIdTextField())).highlight();
                }
            } else if (firstProperty.equals("states") && error.getItems().length > 2) {
                if (error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnObjectStatesAttributes)) {
                }
            }
        }

        // True is returned whether or not a field was highlighted, including for an error with no
        // items.
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * selveria.cfmu.chmi.controller.env.EnvObjectPanelController#setFieldsAsOptionalOrMandatory(boolean)
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable) this.getCastedSubPanel().getIdTextField())
                .setMandatory(editable && UtRights.isMandatory("ATSS_ID", UnitTypeHelper.getUnitType(getObject().getClass())));
        // Each field is mandatory only when the panel is editable and UtRights marks its key
        // mandatory for this unit's type, which is looked up from the unit object's class. The id
        // field above follows the same rule.
        this.getCastedSubPanel().getParticipatesToCcamsCheckBox()
                .setMandatory(editable && UtRights.isMandatory(
                        "ATSS_PART_TO_CCAMS", UnitTypeHelper.getUnitType(getObject().getClass())));
        ((MandatoryCapable) this.getCastedSubPanel().getDefaultSSRCodeAssignmentTimeTextField())
                .setMandatory(editable && UtRights.isMandatory(
                        "ATSS_DEFAULT_SSR_ASSIGNMENT_TIME", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getDefaultSSRCodeAssignmentModeComboBox()
                .setMandatory(editable && UtRights.isMandatory(
                        "ATSS_DEFAULT_SSR_ASSIGNMENT_TIME", UnitTypeHelper.getUnitType(getObject().getClass())));
        ((MandatoryCapable) this.getCastedSubPanel().getDefaultSSRCodeReleaseTimeTextField())
                .setMandatory(editable && UtRights.isMandatory(
                        "ATSS_DEFAULT_SSR_RELEASE_TIME", UnitTypeHelper.getUnitType(getObject().getClass())));

    }


    /**
     * No popup actions are registered for this panel's components.
     */
    @Override
    protected void registerPopupActionsForComponents() {
    }

    @Override
    protected JPanel getSubPanel() {
        // The view must be a UtDetailPanel, and getCastedSubPanel further casts its ATSS panel to
        // AtssInfoPanel; a different view type throws ClassCastException here.
        return (((UtDetailPanel) this.view).getAtssInfoPanel());
    }

    private AtssInfoPanel getCastedSubPanel() {
        return ((AtssInfoPanel) this.getSubPanel());
    }
}
