/*
 * Holds the shared logic for flight-property flow-condition panels whose reference location is a
 * terminal type plus an aerodrome. Subclasses supply the concrete panel through getCurrentPanel
 * and the access rule through checkAccess. initPanel wires the reference-location combo box and an
 * auto-completing aerodrome field to the TpAircraftTypeRestrictionState condition and creates the
 * show-detail action; fillOrEmptyPanel copies that condition into the widgets, and
 * refreshDetailViewState shows the reference-location sub-panel only for that state type and
 * applies edition rights. initPanel must run before refreshDetailViewState and
 * registerPopupActionsForComponents, which use the action it creates.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.rs.FlightPropertyConditionPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.TerminalType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.AircraftType;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public abstract class AbstractFlightPropertyConditionPanelController extends EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {

    /**
     * Created by initParentTextFieldAction at the end of initPanel.
     */
    private Action refLocShowDetailAction;

    /**
     * The combo-box listener captures the panel returned during initPanel, while every later
     * method calls this again, so both should refer to the same panel.
     */
    public abstract FlightPropertyConditionPanel getCurrentPanel();

    protected void initPanel(RsEditionControllerImpl ctrl) {

        final FlightPropertyConditionPanel panel = this.getCurrentPanel();

        panel.getRefLocComboBox().addActionListener(new UserActionListener() {
            protected void doActionPerformed() {
                // Parses the selected display string back into a TerminalType with the same format
                // that fillOrEmptyPanel uses to fill the combo box, then stores it through
                // setRefLoc.
                AbstractFlightPropertyConditionPanelController.this.setRefLoc((TerminalType) ((EnumMappingFormat) EnumFormats.TERMINAL_TYPE_FORMAT).parse((String) panel.getRefLocComboBox().getSelectedItem()));
            }
        });

        panel.getRefLocTextField().setController(new EnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>(panel.getRefLocTextField(), ctrl, EnvObjectType.AERODROME, "Flow Condition T Reference Location") {

            public EnvObjectHeader getStoredValue() {
                // The state is cast without a type check, so the completer only works while a
                // TpAircraftTypeRestrictionState is shown.
                return ((TpAircraftTypeRestrictionState) AbstractFlightPropertyConditionPanelController.this.getEnvObjectState()).getCondition().getAerodrome();
            }

            public UsageContext getContext() {
                // Auto-complete lookups use the base context with AutoComplete appended.
                return AbstractFlightPropertyConditionPanelController.this.getBaseContext().append(EnvContext.AutoComplete);
            }

            public ChmiDataRelease getDataRelease() {
                return AbstractFlightPropertyConditionPanelController.this.getDataRelease();
            }

            public Period getQueryPeriod() {
                // Candidate aerodromes are looked up over the restriction state's own period.
                return ((AbstractRestrictionState) AbstractFlightPropertyConditionPanelController.this.getEnvObjectState()).getPeriod();
            }

        });

        // Creates the show-detail action after the field controller so that the later popup
        // registration and the rights refresh find it set.
        this.initParentTextFieldAction();
    }

    protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String message) {
        // The reference-location field is reset after any foreground task, whatever its status or
        // message.
        this.getCurrentPanel().getRefLocTextField().reset();
    }

    /**
     * Stores the aerodrome header in the condition; throws IllegalStateException for any other
     * state type.
     */
    protected void setTpRefLoc(EnvObjectHeader ref) {
        if (!(this.getEnvObjectState() instanceof TpAircraftTypeRestrictionState)) {
            throw new IllegalStateException("This component should not be visible");
        }
        ((TpAircraftTypeRestrictionState) this.getEnvObjectState()).getCondition().setAerodrome(ref);
    }

    /**
     * Called from the combo-box listener, with the same state-type guard before the terminal type
     * is written.
     */
    private void setRefLoc(TerminalType type) {
        if (!(this.getEnvObjectState() instanceof TpAircraftTypeRestrictionState)) {
            throw new IllegalStateException("This component should not be visible");
        }
        ((TpAircraftTypeRestrictionState) this.getEnvObjectState()).getCondition().setTerminalType(type);
    }


    /**
     * Supplied by each subclass; fillOrEmptyPanel returns its result and also uses it to decide
     * whether to fill the widgets.
     */
    protected abstract boolean checkAccess();

    protected boolean fillOrEmptyPanel() {

        final FlightPropertyConditionPanel panel = this.getCurrentPanel();
        boolean hasAccess = this.checkAccess();
        AbstractRestrictionState rsState = this.getEnvObjectState();

        // Widgets are filled only when access is granted and the state is a
        // TpAircraftTypeRestrictionState that is not also an HSPTRestrictionState; in every other
        // case they keep their previous content, but the access flag is still returned.
        if (hasAccess && !((Object) rsState instanceof HSPTRestrictionState) && rsState instanceof TpAircraftTypeRestrictionState) {

            panel.getRefLocComboBox().setSelectedItem(EnumFormats.TERMINAL_TYPE_FORMAT.format(((TpAircraftTypeRestrictionState) rsState).getCondition().getTerminalType()));
            // A null aerodrome shows as empty text; otherwise the field shows the header's
            // business identifier.
            panel.getRefLocTextField().setText(((TpAircraftTypeRestrictionState) rsState).getCondition().getAerodrome() == null ? "" :
                    EnvObjectHeaderHelper.getBusinessId(((TpAircraftTypeRestrictionState) rsState).getCondition().getAerodrome()));
        }
        return hasAccess;
    }

    public void refreshDetailViewState() {

        boolean active = this.isActive();

        final FlightPropertyConditionPanel panel = this.getCurrentPanel();

        // Visibility depends on the state type alone, independent of access and of the HSPT
        // exclusion used when filling.
        panel.getTpPanel().setVisible(this.getEnvObjectState() instanceof TpAircraftTypeRestrictionState);

        // Each widget is usable only while the panel is active and RsRights grants its key in the
        // current edition mode; the text field turns read-only rather than disabled.
        panel.getRefLocComboBox().setEnabled(active && RsRights.getRight("FPC_REF_LOC_TYPE", this.getEditionMode()));
        panel.getRefLocTextField().setEditable(active && RsRights.getRight("FPC_REF_LOC_ID", this.getEditionMode()));

        // Edition rights are not consulted here; the action's isEnabled still requires a valid
        // aerodrome reference.
        this.refLocShowDetailAction.setEnabled(active);
    }

    private void initParentTextFieldAction() {

        this.refLocShowDetailAction = new AbstractShowDetailAction() {
            private static final long serialVersionUID = 6354043300982407545L;

            public void actionPerformed(ActionEvent e) {
                // Opens the detail view of the condition's aerodrome in this panel's base context
                // and data release.
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(AbstractFlightPropertyConditionPanelController.this.getBaseContext(), AbstractFlightPropertyConditionPanelController.this.getDataRelease(), ((TpAircraftTypeRestrictionState) AbstractFlightPropertyConditionPanelController.this.getEnvObjectState()).getCondition().getAerodrome());
            }

            public boolean isEnabled() {
                // Needs both the base enabled flag and a valid aerodrome reference.
                return super.isEnabled() && AbstractFlightPropertyConditionPanelController.this.isEnvObjectRefValid(((TpAircraftTypeRestrictionState) AbstractFlightPropertyConditionPanelController.this.getEnvObjectState()).getCondition().getAerodrome());
            }
        };
    }

    /**
     * Builds a new single-entry list on each call, allowing only AircraftType rows in the table.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(AircraftType.class);
        return list;
    }

    public String getName() {
        return "Flow Conditions";
    }

    public int getId() {
        return 6;
    }

    /**
     * Acts only on error paths longer than three items whose first three are states, the
     * state-attributes item and the flow-condition item. For example, the path states / attributes
     * / flow condition / airspace id highlights both reference-location widgets, and so does an
     * aerodrome-id fourth item. Always returns true.
     */
    public boolean highlight(ValidationContext error) {
        final FlightPropertyConditionPanel panel = this.getCurrentPanel();

        if (error.getItems().length > 3) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states") &&
                    error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes) &&
                    error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnFlowCondition)) {
                if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_AerodromeId)) {
                    ((Highlightable) panel.getRefLocTextField()).highlight();
                    panel.getRefLocComboBox().highlight();
                } else if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_AirspaceId)) {
                    ((Highlightable) panel.getRefLocTextField()).highlight();
                    panel.getRefLocComboBox().highlight();
                } else if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_FlightPropertyCondition)) {
                    if (error.getItems().length > 4 &&
                            !error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_FlightPropertyCondition_Aircraft) &&
                            error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_FlightPropertyCondition_AircraftType)) {
                    }
                } else if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_FlightType)) {
                }
            }
        }
        return true;
    }


    protected void registerPopupActionsForComponents() {
        // Attaches the show-detail action as a popup action on the reference-location text field.
        this.registerPopupActionForComponent(this.refLocShowDetailAction, this.getCurrentPanel().getRefLocTextField(), true);
    }
}
