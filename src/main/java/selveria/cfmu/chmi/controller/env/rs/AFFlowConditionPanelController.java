/*
 * Binds the aerodrome flight-rule flow-condition sub-panel to the current restriction state; the
 * sub-panel holds a terminal-type combo box and an aerodrome identifier field. initPanel makes the
 * combo box write the parsed terminal type into the state's condition, gives the identifier field
 * an auto-completing controller, and builds the show-detail action that
 * registerPopupActionsForComponents later attaches to that field. fillOrEmptyPanel copies the
 * condition into the widgets, refreshDetailViewState and setFieldsAsOptionalOrMandatory apply
 * edition rights, and highlight maps validation error paths onto the two fields. The setters,
 * completer and action all assume the state is an AerodromeFlightRuleRestrictionState: the setters
 * throw IllegalStateException otherwise, and the others cast without checking.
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
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.rs.AFFlowConditionPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.TerminalType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestrictionState;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JPanel;

public class AFFlowConditionPanelController extends EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {

    /**
     * Created by initRefLocTextFieldAction at the end of initPanel, so initPanel must run before
     * refreshDetailViewState or registerPopupActionsForComponents, which both dereference it.
     */
    private Action refLocFieldShowDetailAction;

    protected void initPanel(final RsEditionControllerImpl ctrl) {

        // listener for combo boxes
        this.getCastedSubPanel().getTypeComboBox().addActionListener(new UserActionListener() {
            protected void doActionPerformed() {
                // The combo box holds display strings written by TERMINAL_TYPE_FORMAT.format in
                // fillOrEmptyPanel, so parsing the selection through the same format turns it back
                // into a TerminalType before setRefLoc stores it in the condition.
                AFFlowConditionPanelController.this.setRefLoc((TerminalType) ((EnumMappingFormat) EnumFormats.TERMINAL_TYPE_FORMAT).parse((String) AFFlowConditionPanelController.this.getCastedSubPanel().getTypeComboBox().getSelectedItem()));
            }
        });

        // initialize the text field controller for the identifier field
        this.getCastedSubPanel().getIdTextField().setController(new EnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>(this.getCastedSubPanel().getIdTextField(), ctrl, EnvObjectType.AERODROME, "Flow Condition AF Reference Location") {

            public EnvObjectHeader getStoredValue() {
                // The completer compares against the aerodrome currently held by the condition;
                // the state is cast without a type check, so this only works while an aerodrome
                // flight-rule restriction is shown.
                return ((AerodromeFlightRuleRestrictionState) AFFlowConditionPanelController.this.getEnvObjectState()).getCondition().getAerodrome();
            }

            public UsageContext getContext() {
                // Auto-complete lookups run in the panel's base context with AutoComplete
                // appended, not in the base context itself.
                return AFFlowConditionPanelController.this.getBaseContext().append(EnvContext.AutoComplete);
            }

            public ChmiDataRelease getDataRelease() {
                return AFFlowConditionPanelController.this.getDataRelease();
            }

            public Period getQueryPeriod() {
                // Candidate aerodromes are looked up over the restriction state's own period.
                return ((AbstractRestrictionState) AFFlowConditionPanelController.this.getEnvObjectState()).getPeriod();
            }

        });

        // Runs after the field controller is set so the action exists before the popup
        // registration and the rights refresh use it.
        this.initRefLocTextFieldAction();
    }

    protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String message) {
        // The identifier field is reset after any foreground task, whatever its status or message.
        this.getCastedSubPanel().getIdTextField().reset();
    }

    private void initRefLocTextFieldAction() {
        this.refLocFieldShowDetailAction = new AbstractShowDetailAction() {

            private static final long serialVersionUID = 4613977977467593656L;

            public void actionPerformed(ActionEvent e) {
                // Opens the detail view of the aerodrome stored in the condition, using this
                // panel's base context and data release.
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(AFFlowConditionPanelController.this.getBaseContext(), AFFlowConditionPanelController.this.getDataRelease(), ((AerodromeFlightRuleRestrictionState) AFFlowConditionPanelController.this.getEnvObjectState()).getCondition().getAerodrome());
            }

            public boolean isEnabled() {
                // Needs both the base enabled flag and a valid aerodrome reference, so
                // refreshDetailViewState enabling it still leaves it disabled while the condition
                // holds no valid aerodrome.
                return super.isEnabled() && AFFlowConditionPanelController.this.isEnvObjectRefValid(((AerodromeFlightRuleRestrictionState) AFFlowConditionPanelController.this.getEnvObjectState()).getCondition().getAerodrome());
            }
        };
    }

    /**
     * Stores the chosen aerodrome header in the condition; throws IllegalStateException when the
     * state is any other restriction kind.
     */
    protected void setAfRefLoc(EnvObjectHeader ref) {
        if (!(this.getEnvObjectState() instanceof AerodromeFlightRuleRestrictionState)) {
            throw new IllegalStateException("This component should not be visible");
        }
        ((AerodromeFlightRuleRestrictionState) this.getEnvObjectState()).getCondition().setAerodrome(ref);
    }

    /**
     * Called from the combo-box listener; the same state-type guard applies before the terminal
     * type is written.
     */
    private void setRefLoc(TerminalType type) {
        if (!(this.getEnvObjectState() instanceof AerodromeFlightRuleRestrictionState)) {
            throw new IllegalStateException("This component should not be visible");
        }
        ((AerodromeFlightRuleRestrictionState) this.getEnvObjectState()).getCondition().setTerminalType(type);
    }

    /**
     * Returns false for any state other than an aerodrome flight-rule restriction and then leaves
     * the widgets untouched. For that state the flag comes from the live AF-conditions access
     * right, but the widgets are filled whether or not access is granted.
     */
    protected boolean fillOrEmptyPanel() {
        boolean hasAccess = false;


        AbstractRestrictionState rsState = this.getEnvObjectState();

        if (rsState instanceof AerodromeFlightRuleRestrictionState) {
            hasAccess = this.getAccessMgr().hasAccessTo_env_live_rs_af_conds();

            // update AF restricted to airport extension
            this.getCastedSubPanel().getTypeComboBox().setSelectedItem(EnumFormats.TERMINAL_TYPE_FORMAT.format(((AerodromeFlightRuleRestrictionState) rsState).getCondition().getTerminalType()));
            // A null aerodrome shows as empty text; otherwise the field shows the header's
            // business identifier.
            this.getCastedSubPanel().getIdTextField().setText(((AerodromeFlightRuleRestrictionState) rsState).getCondition().getAerodrome() == null ? "" :
                    EnvObjectHeaderHelper.getBusinessId(((AerodromeFlightRuleRestrictionState) rsState).getCondition().getAerodrome()));

        }

        return hasAccess;
    }

    public void refreshDetailViewState() {
        boolean active = this.isActive();

        // Each widget is usable only while the panel is active and RsRights grants its key in the
        // current edition mode; the identifier field becomes read-only rather than disabled.
        this.getCastedSubPanel().getTypeComboBox().setEnabled(active && RsRights.getRight("AF_FLOW_COND_TYPE", this.getEditionMode()));
        this.getCastedSubPanel().getIdTextField().setEditable(active && RsRights.getRight("AF_FLOW_COND_ID", this.getEditionMode()));
        // The action ignores edition rights; its isEnabled override still requires a valid
        // aerodrome.
        this.refLocFieldShowDetailAction.setEnabled(active);
    }

    public String getName() {
        return "Flow Conditions";
    }

    public int getId() {
        return 8;
    }

    /**
     * Highlights a field only for an error path of at least four items: states, the
     * state-attributes item, the flow-condition item, and then the terminal-type or aerodrome
     * property. Shorter paths are ignored. Always returns true.
     */
    public boolean highlight(ValidationContext error) {

        if (error.getItems().length >= 4) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states") &&
                    error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes) &&
                    error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnFlowCondition)) {
                if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_TerminalType)) {
                    this.getCastedSubPanel().getTypeComboBox().highlight();
                } else if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_AerodromeId)) {
                    ((Highlightable) this.getCastedSubPanel().getIdTextField()).highlight();
                }
            }
        }
        return true;
    }


    /**
     * When not editable both fields become optional; otherwise mandatory status comes from
     * RsRights for the flight-plan processing derived from the restriction object's concrete
     * class.
     */
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable) this.getCastedSubPanel().getIdTextField()).setMandatory(
                editable && RsRights.isMandatory("AF_FLOW_COND_ID", RestrictionTypeHelper.getFlightPlanProcessing(this.getObject().getClass())));
        this.getCastedSubPanel().getTypeComboBox().setMandatory(
                editable && RsRights.isMandatory("AF_FLOW_COND_TYPE", RestrictionTypeHelper.getFlightPlanProcessing(this.getObject().getClass())));
    }

    protected JPanel getSubPanel() {
        // The view must be an RsDetailPanel; this controller works on that panel's AF
        // flow-condition sub-panel.
        return ((RsDetailPanel) this.view).getAfFlowConditionPanel();
    }

    private AFFlowConditionPanel getCastedSubPanel() {
        return (AFFlowConditionPanel) this.getSubPanel();
    }

    protected void registerPopupActionsForComponents() {
        // Attaches the show-detail action as a popup action on the identifier field.
        this.registerPopupActionForComponent(this.refLocFieldShowDetailAction, this.getCastedSubPanel().getIdTextField(), true);
    }
}
