/*
 * Binds a Swing sub-panel of message-requirement controls to the unit state being edited, in both
 * directions. initPanel attaches a listener to every control, so each user edit is written at once
 * into the message requirement of the current ReducedUnitState, or into the identifier fields of
 * an AoaState. fillOrEmptyPanel works the other way: it decides from the unit's discriminators
 * whether the user may see this data, then copies the state into the controls.
 * refreshDetailViewState enables or locks controls from the active flag, the edition mode,
 * UtRights and the stored FPM and RPL choices, and setFieldsAsOptionalOrMandatory marks them
 * mandatory. highlight maps a validation error's property path onto the control to flag, and every
 * method reads the state through getEnvObjectState() when it runs.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.chmi.view.env.ut.UtReducedMsgReqsPanel;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.FpmFormat;
import selveria.cfmu.cua.domain.env.FpmRequiredFlag;
import selveria.cfmu.cua.domain.env.RplFormat;
import selveria.cfmu.cua.domain.env.RplMedia;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.ut.UnitUpdate;
import selveria.cfmu.cua.domain.env.ut.AmcState;
import selveria.cfmu.cua.domain.env.ut.AoaState;
import selveria.cfmu.cua.domain.env.ut.AtsState;
import selveria.cfmu.cua.domain.env.ut.EnState;
import selveria.cfmu.cua.domain.env.ut.NonCoUnit;
import selveria.cfmu.cua.domain.env.ut.ReducedUnitState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.text.ParseException;

import javax.swing.JPanel;

/**
 * Controller to manage {@link UtReducedMsgReqsPanel}.
 *
 */
public class UtReducedMsgReqsPanelController extends EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>> {


    /**
     * Registers one listener per control, and each listener writes a single property of the edited
     * state as soon as the user changes it, so no separate copy from view to state is needed. Each
     * listener fetches the state through getEnvObjectState() when it fires rather than capturing
     * it here, so if the base controller swaps in another state later, the new one is written. The
     * anonymous classes are inner classes of the generic base controller, which is why they are
     * created with the fully qualified outer type and reach this controller through
     * UtReducedMsgReqsPanelController.this.
     */
    protected void initPanel() {

        // The identifier listeners cast the state to AoaState, so they need the state to be of
        // that type whenever the field is edited. refreshDetailViewState makes these fields
        // editable only for an AoaState. The whole current text is re-read from the panel on each
        // document change, so every keystroke replaces Iata2Id with the full field content, not a
        // delta.
        this.getCastedSubPanel().getIata2TextField().getDocument().addDocumentListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.DocListener(this.getCastedSubPanel().getIata2TextField()) {
            @Override
            protected void doChanged() {
                ((AoaState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).setIata2Id(((UtDetailPanel) UtReducedMsgReqsPanelController.this.view).getUtReducedMsgReqsPanel().getIata2TextField().getText());
            }
        });

        // Same pattern as the Iata2 field: the full text of the Icao2 field replaces Icao2Id on
        // each edit, under the same AoaState precondition.
        this.getCastedSubPanel().getIcao2TextField().getDocument().addDocumentListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.DocListener(this.getCastedSubPanel().getIcao2TextField()) {
            @Override
            protected void doChanged() {
                ((AoaState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).setIcao2Id(((UtDetailPanel) UtReducedMsgReqsPanelController.this.view).getUtReducedMsgReqsPanel().getIcao2TextField().getText());
            }
        });

        // Writes Iata3Id. Like the other two identifiers, it reads the text through the
        // UtReducedMsgReqsPanel held by the UtDetailPanel view, which is the same panel that
        // getCastedSubPanel returns.
        this.getCastedSubPanel().getIata3TextField().getDocument().addDocumentListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.DocListener(this.getCastedSubPanel().getIata3TextField()) {
            @Override
            protected void doChanged() {
                ((AoaState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).setIata3Id(((UtDetailPanel) UtReducedMsgReqsPanelController.this.view).getUtReducedMsgReqsPanel().getIata3TextField().getText());
            }
        });

        // The ready date is a formatted text field, so its text goes through the field's own
        // formatter to become a DateTime and is never stored as a raw string.
        this.getCastedSubPanel().getIcao2012ReadyDateTextField().getDocument().addDocumentListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.DocListener(this.getCastedSubPanel().getIcao2012ReadyDateTextField()) {
            @Override
            protected void doChanged() {
                // stringToValue converts the current text, and the resulting DateTime goes through
                // setIcao2012ReayDate into the message requirement of the ReducedUnitState.
                try {
                    setIcao2012ReayDate((DateTime) getCastedSubPanel().getIcao2012ReadyDateTextField().getFormatter().stringToValue(getCastedSubPanel().getIcao2012ReadyDateTextField().getText()));
                } catch (ParseException e) {
                    // Text that does not parse yet, such as a date only half typed, raises
                    // ParseException. The exception is only traced, and the previously stored date
                    // stays in the state until the text parses again.
                    LoggerAccess.getLogger().trace(e.getMessage());
                }
            }
        });

        // The typed number is stored multiplied by 60, and refreshFpmPanel divides by 60 when it
        // shows the value, so the two conversions must change together.
        this.getCastedSubPanel().getWhenIfpmTextField().getDocument().addDocumentListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.DocListener(this.getCastedSubPanel().getWhenIfpmTextField()) {
            @Override
            protected void doChanged() {
                // The text is read from the field at event time, not from the document event, so
                // it always reflects the complete field content.
                String txt = getCastedSubPanel().getWhenIfpmTextField().getText();
                // Blank or whitespace-only text leaves the stored value as it was instead of
                // writing zero. Example: text 15 is parsed to 15 and stored as 900, and the text
                // 0000 that the FPM listener can set parses to 0 and would store 0.
                if (txt.trim().length()>0)
                    ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setWhenIfpmRequired(Integer.parseInt(txt) * 60);
            }
        });

        // From here on, each checkbox-style control gets a UserActionListener that copies its
        // isSelected() value into one boolean of the message requirement. The casts need a
        // ReducedUnitState, and fillOrEmptyPanel only loads these controls from a ReducedUnitState
        // that is not an AtsState.
        this.getCastedSubPanel().getFplRejSumComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplSummaryRequiredIfReject(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplRejSumComboBox().isSelected());
            }
        });

        // The Rej, Ack and Man prefixes on these control names select the reject, acknowledge and
        // manual variant of the setter. This one is the acknowledge summary flag.
        this.getCastedSubPanel().getFplAckSumComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplSummaryRequiredIfAcknowledge(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplAckSumComboBox().isSelected());
            }
        });

        // The manual summary flag completes the reject, acknowledge and manual trio of summary
        // controls.
        this.getCastedSubPanel().getFplManSumComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplSummaryRequiredIfManual(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplManSumComboBox().isSelected());
            }
        });

        // The FplChanged controls write the ChgFld flags, so the control names and setter names
        // differ. The same three prefixes pick the variant.
        this.getCastedSubPanel().getFplRejFplChangedComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplChgFldRequiredIfReject(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplRejFplChangedComboBox().isSelected());
            }
        });

        // The acknowledge variant of the ChgFld flag.
        this.getCastedSubPanel().getFplAckFplChangedComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplChgFldRequiredIfAcknowledge(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplAckFplChangedComboBox().isSelected());
            }
        });

        // The manual variant of the ChgFld flag.
        this.getCastedSubPanel().getFplManFplChangedComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplChgFldRequiredIfManual(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplManFplChangedComboBox().isSelected());
            }
        });

        // FplAckFpl writes the Fpd flag for acknowledge. initPanel wires no reject or manual Fpd
        // control, and highlight ignores all three Fpd error properties.
        this.getCastedSubPanel().getFplAckFplComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplFpdRequiredIfAcknowledge(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplAckFplComboBox().isSelected());
            }
        });

        // The controls ending in Man write the reply-required flags: FplRejMan sets the reject
        // reply, FplAckMan the acknowledge reply and FplManMan the manual reply.
        this.getCastedSubPanel().getFplRejManComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplRejectReplyRequired(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplRejManComboBox().isSelected());
            }
        });

        // The acknowledge reply flag, the second of the three reply controls.
        this.getCastedSubPanel().getFplAckManComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplAcknowledgeReplyRequired(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplAckManComboBox().isSelected());
            }
        });

        // The manual reply flag. It is distinct from the manual procedure flag that the next
        // control writes.
        this.getCastedSubPanel().getFplManManComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplManualReplyRequired(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplManManComboBox().isSelected());
            }
        });

        // The manual processing control maps to setFplManualProcedureRequired. highlight flags it
        // for the ManualProcRequired error property.
        this.getCastedSubPanel().getFplManualProcessingComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFplManualProcedureRequired(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getFplManualProcessingComboBox().isSelected());
            }
        });

        // The RPL group mirrors the FPL flags, but its controls are named after their setters and
        // it has only reject and acknowledge variants, with no manual ones.
        this.getCastedSubPanel().getRplAckReplyRequiredComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setRplAcknowledgeReplyRequired(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getRplAckReplyRequiredComboBox().isSelected());
            }
        });

        // The RPL ChgFld flag for acknowledge.
        this.getCastedSubPanel().getRplChgFldRequiredIfAckComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setRplChgFldRequiredIfAcknowledge(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getRplChgFldRequiredIfAckComboBox().isSelected());
            }
        });

        // The RPL ChgFld flag for reject.
        this.getCastedSubPanel().getRplChgFldRequiredIfRejComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setRplChgFldRequiredIfReject(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getRplChgFldRequiredIfRejComboBox().isSelected());
            }
        });

        // The RPL Fpd flag, which exists only for acknowledge, as in the FPL group.
        this.getCastedSubPanel().getRplFpdRequiredIfAckComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setRplFpdRequiredIfAcknowledge(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getRplFpdRequiredIfAckComboBox().isSelected());
            }
        });

        // The RPL reject reply flag, the counterpart of FplRejMan.
        this.getCastedSubPanel().getRplRejectReplyRequiredComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setRplRejectReplyRequired(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getRplRejectReplyRequiredComboBox().isSelected());
            }
        });

        // The RPL summary flag for acknowledge.
        this.getCastedSubPanel().getRplSummaryRequiredIfAckComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setRplSummaryRequiredIfAcknowledge(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getRplSummaryRequiredIfAckComboBox().isSelected());
            }
        });

        // The RPL summary flag for reject.
        this.getCastedSubPanel().getRplSummaryRequiredIfRejComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setRplSummaryRequiredIfReject(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getRplSummaryRequiredIfRejComboBox().isSelected());
            }
        });

        // The remaining flags (Casa, rerouting, Iarr, Cpm, activation monitoring, its candidate
        // flag and ready for improvement) each write only their own property. None of them changes
        // another control, and refreshDetailViewState gates them only on active and rights.
        this.getCastedSubPanel().getCasaComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setCasaMessageRequired(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getCasaComboBox().isSelected());
            }
        });

        this.getCastedSubPanel().getReroutingComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setReroutingMessageRequired(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getReroutingComboBox().isSelected());
            }
        });

        // The Iarr control writes setIarrNotificationRequested, and highlight maps the
        // IarrNotificationRequested error property back to it.
        this.getCastedSubPanel().getIarrComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setIarrNotificationRequested(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getIarrComboBox().isSelected());
            }
        });

        // The Cpm control writes setCpmProcessing, and fillOrEmptyPanel reads it back with the
        // same null-as-false rule as the other flags.
        this.getCastedSubPanel().getCpmComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setCpmProcessing(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getCpmComboBox().isSelected());
            }
        });

        this.getCastedSubPanel().getActivationMonitoringComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setActivationMonitoring(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getActivationMonitoringComboBox().isSelected());
            }
        });

        // The candidate flag is stored independently of the activation monitoring flag, and each
        // has its own control.
        this.getCastedSubPanel().getActivationMonitoringCandidateComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setActivationMonitoringCandidate(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getActivationMonitoringCandidateComboBox().isSelected());
            }
        });

        this.getCastedSubPanel().getReadyForImprovementComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setReadyForImprovement(UtReducedMsgReqsPanelController.this.getCastedSubPanel().getReadyForImprovementComboBox().isSelected());
            }
        });

        // Unlike the plain flags, the RPL files control also drives the preferred format and media
        // controls, then reloads the RPL group from the state.
        this.getCastedSubPanel().getRplFilesComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                // The condition parses as (!isSelected()) == stored flag, so it holds only when
                // the control and the stored value disagree, that is, on a real change. Example:
                // stored true and the box unticked gives true == true, so the block runs. Stored
                // true and the box still ticked gives false == true, so nothing is reset.
                if (!getCastedSubPanel().getRplFilesComboBox().isSelected() == ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().getRplFilesRequired()) {
                    ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setRplFilesRequired(getCastedSubPanel().getRplFilesComboBox().isSelected());
                    // Unticking resets format and media to NONE. These values are set on the
                    // combos, not written to the state directly.
                    if (!getCastedSubPanel().getRplFilesComboBox().isSelected()) {
                        getCastedSubPanel().getPreferredRplFormatComboBox().setSelectedItem(RplFormat.NONE);
                        getCastedSubPanel().getPreferredRplMediaComboBox().setSelectedItem(RplMedia.NONE);
                    } else {
                        // Ticking proposes IFPS and DISKET as the starting format and media.
                        getCastedSubPanel().getPreferredRplFormatComboBox().setSelectedItem(RplFormat.IFPS);
                        getCastedSubPanel().getPreferredRplMediaComboBox().setSelectedItem(RplMedia.DISKET);
                    }
                }
                // Runs on every event, whether or not the flag changed, and copies the stored
                // files flag, format and media back into the three controls so that they show what
                // the state holds.
                refreshRplPanel();
            }
        });

        // Stores the chosen flag first, then sets the Ifpm and Rfpm combos to match it. This
        // listener does not recompute which controls are enabled; that happens only when
        // refreshDetailViewState runs.
        this.getCastedSubPanel().getFpmComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setFpmRequiredFlag((FpmRequiredFlag) getCastedSubPanel().getFpmComboBox().getSelectedItem());
                // Decision table: NONE gives NONE for both combos and resets the text to 0000; FPL
                // gives Ifpm ICAO and Rfpm NONE; RPL gives Ifpm NONE and Rfpm ICAO; any other
                // flag, such as BOTH, gives ICAO for both. This matches refreshDetailViewState,
                // which enables Ifpm for FPL or BOTH and Rfpm for RPL or BOTH.
                if (getCastedSubPanel().getFpmComboBox().getSelectedItem().equals(FpmRequiredFlag.NONE)) {
                    getCastedSubPanel().getIfpmComboBox().setSelectedItem(FpmFormat.NONE);
                    getCastedSubPanel().getRfpmComboBox().setSelectedItem(FpmFormat.NONE);
                    // 0000 is the text shown when no FPM is required; the when-field listener
                    // would parse it as 0.
                    getCastedSubPanel().getWhenIfpmTextField().setText("0000");
                } else if (getCastedSubPanel().getFpmComboBox().getSelectedItem().equals(FpmRequiredFlag.FPL)) {
                    getCastedSubPanel().getRfpmComboBox().setSelectedItem(FpmFormat.NONE);
                    getCastedSubPanel().getIfpmComboBox().setSelectedItem(FpmFormat.ICAO);
                } else if (getCastedSubPanel().getFpmComboBox().getSelectedItem().equals(FpmRequiredFlag.RPL)) {
                    getCastedSubPanel().getRfpmComboBox().setSelectedItem(FpmFormat.ICAO);
                    getCastedSubPanel().getIfpmComboBox().setSelectedItem(FpmFormat.NONE);
                } else {
                    getCastedSubPanel().getRfpmComboBox().setSelectedItem(FpmFormat.ICAO);
                    getCastedSubPanel().getIfpmComboBox().setSelectedItem(FpmFormat.ICAO);
                }
            }
        });

        // Copies the chosen RplFormat into the state. The RPL files listener also sets this combo
        // when the files flag changes.
        this.getCastedSubPanel().getPreferredRplFormatComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setRplFormat((RplFormat) getCastedSubPanel().getPreferredRplFormatComboBox().getSelectedItem());
            }
        });

        // Copies the chosen RplMedia into the state. refreshRplPanel reads it back from
        // getRplMedia.
        this.getCastedSubPanel().getPreferredRplMediaComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setRplMedia((RplMedia) getCastedSubPanel().getPreferredRplMediaComboBox().getSelectedItem());
            }
        });

        // The Ifpm combo writes PiFpmFormat and the Rfpm combo writes PrFpmFormat. refreshFpmPanel
        // reads the same two properties back into the same combos.
        this.getCastedSubPanel().getIfpmComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setPiFpmFormat((FpmFormat) getCastedSubPanel().getIfpmComboBox().getSelectedItem());
            }
        });

        this.getCastedSubPanel().getRfpmComboBox().addActionListener(new EnvObjectPanelController<Unit, UnitHeader, UnitState, EnvObjectEditionControllerStub<UnitHeader, Unit, UnitUpdate, UnitState>>.UserActionListener() {
            @Override
            protected void doActionPerformed() {
                ((ReducedUnitState) UtReducedMsgReqsPanelController.this.getEnvObjectState()).getMessageRequirement().setPrFpmFormat((FpmFormat) getCastedSubPanel().getRfpmComboBox().getSelectedItem());
            }
        });

        // The group starts hidden, so it stays out of sight before the first refresh.
        // refreshDetailViewState then shows it only for an AoaState.
        this.getCastedSubPanel().getAoaPanel().setVisible(false);
    }

    /**
     * Set Icao2012ready date.
     * @param readyDate readyDate
     */
    private void setIcao2012ReayDate(DateTime readyDate) {
        ((ReducedUnitState) getEnvObjectState()).getMessageRequirement().setIcao2012ReadyDate(readyDate);
    }

    /**
     * Recomputes the enabled and editable flags of every control from isActive(), the edition mode
     * passed to UtRights, and the type and stored FPM and RPL choices of the current state. It
     * changes only editability and the visibility of the AOA group, never any value.
     */
    @Override
    public void refreshDetailViewState() {
        boolean active = isActive();

        // The AOA check drives both the visibility of the identifier group and whether its fields
        // can be edited.
        boolean aoa = getEnvObjectState() instanceof AoaState;

        // When a live AMC or EN unit is being created, every message-requirement control is
        // locked, whatever the rights or the active flag.
        boolean amcOrEnLiveCreate = getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE &&
                (getEnvObjectState() instanceof AmcState || getEnvObjectState() instanceof EnState);

        // These four flags default to false, so for an AtsState, or for a state that is not a
        // ReducedUnitState, the dependent controls (when-text, Ifpm, Rfpm, RPL format and media)
        // end up locked.
        boolean isRplReq = false;
        boolean isFpmReq = false;
        boolean isFpmFpl = false;
        boolean isFpmRpl = false;
        if (getEnvObjectState() instanceof ReducedUnitState && !(getEnvObjectState() instanceof AtsState)) {
            ReducedUnitState state = (ReducedUnitState) getEnvObjectState();
            // A null RPL files flag counts as false, the same rule refreshRplPanel uses to tick
            // the box.
            isRplReq = state.getMessageRequirement().isRplFilesRequiredNull() ? false: state.getMessageRequirement().getRplFilesRequired();
            // Example: flag RPL gives isFpmReq true, isFpmRpl true and isFpmFpl false, so Rfpm is
            // enabled and Ifpm locked. BOTH makes all three true, and NONE makes all three false.
            isFpmReq = !state.getMessageRequirement().getFpmRequiredFlag().equals(FpmRequiredFlag.NONE);
            isFpmRpl = state.getMessageRequirement().getFpmRequiredFlag().equals(FpmRequiredFlag.RPL) || state.getMessageRequirement().getFpmRequiredFlag().equals(FpmRequiredFlag.BOTH);
            isFpmFpl = state.getMessageRequirement().getFpmRequiredFlag().equals(FpmRequiredFlag.FPL ) || state.getMessageRequirement().getFpmRequiredFlag().equals(FpmRequiredFlag.BOTH);
        }

        // Each identifier has its own right key, so the three fields can differ in editability
        // while the group is shown.
        if (aoa) {
            this.getCastedSubPanel().getIata2TextField().setEditable(active && aoa && UtRights.getRight("AOA_IATA2", this.getEditionMode()));
            this.getCastedSubPanel().getIcao2TextField().setEditable(active && aoa && UtRights.getRight("AOA_ICAO2", this.getEditionMode()));
            this.getCastedSubPanel().getIata3TextField().setEditable(active && aoa && UtRights.getRight("AOA_IATA3", this.getEditionMode()));
            this.getCastedSubPanel().getAoaPanel().setVisible(true);
        } else {
            // For any non-AOA state, the identifiers are locked and the group is hidden.
            this.getCastedSubPanel().getIata2TextField().setEditable(false);
            this.getCastedSubPanel().getIcao2TextField().setEditable(false);
            this.getCastedSubPanel().getIata3TextField().setEditable(false);
            this.getCastedSubPanel().getAoaPanel().setVisible(false);
        }

        if (amcOrEnLiveCreate) {
            this.getCastedSubPanel().getFpmComboBox().setEnabled(false);
            // Text fields are made non-editable, while combos and checkboxes are disabled. The
            // same split applies to the ready date below.
            this.getCastedSubPanel().getWhenIfpmTextField().setEditable(false);
            this.getCastedSubPanel().getIfpmComboBox().setEnabled(false);
            this.getCastedSubPanel().getRfpmComboBox().setEnabled(false);
            this.getCastedSubPanel().getRplFilesComboBox().setEnabled(false);
            this.getCastedSubPanel().getPreferredRplFormatComboBox().setEnabled(false);
            this.getCastedSubPanel().getPreferredRplMediaComboBox().setEnabled(false);
            this.getCastedSubPanel().getCasaComboBox().setEnabled(false);
            this.getCastedSubPanel().getReroutingComboBox().setEnabled(false);
            this.getCastedSubPanel().getIarrComboBox().setEnabled(false);
            this.getCastedSubPanel().getCpmComboBox().setEnabled(false);
            this.getCastedSubPanel().getActivationMonitoringComboBox().setEnabled(false);
            this.getCastedSubPanel().getActivationMonitoringCandidateComboBox().setEnabled(false);
            this.getCastedSubPanel().getReadyForImprovementComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplManualProcessingComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplRejFplChangedComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplRejManComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplRejSumComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplAckFplChangedComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplAckFplComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplAckSumComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplAckManComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplManFplChangedComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplManManComboBox().setEnabled(false);
            this.getCastedSubPanel().getFplManSumComboBox().setEnabled(false);
            this.getCastedSubPanel().getRplAckReplyRequiredComboBox().setEnabled(false);
            this.getCastedSubPanel().getRplChgFldRequiredIfAckComboBox().setEnabled(false);
            this.getCastedSubPanel().getRplChgFldRequiredIfRejComboBox().setEnabled(false);
            this.getCastedSubPanel().getRplFpdRequiredIfAckComboBox().setEnabled(false);
            this.getCastedSubPanel().getRplRejectReplyRequiredComboBox().setEnabled(false);
            this.getCastedSubPanel().getRplSummaryRequiredIfAckComboBox().setEnabled(false);
            this.getCastedSubPanel().getRplSummaryRequiredIfRejComboBox().setEnabled(false);
            // The ready date is locked like the when-text, through setEditable rather than
            // setEnabled.
            this.getCastedSubPanel().getIcao2012ReadyDateTextField().setEditable(false);
        } else {
            // Outside the live AMC or EN creation case, every control needs active and the
            // REDUCED_MSG_REQS right for the current edition mode. Some controls also depend on
            // the stored FPM or RPL choice.
            this.getCastedSubPanel().getFpmComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            // The when-text is editable only when a stored FPM flag other than NONE is set.
            this.getCastedSubPanel().getWhenIfpmTextField().setEditable(active && isFpmReq && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            // Ifpm is enabled for FPL or BOTH, and Rfpm for RPL or BOTH.
            this.getCastedSubPanel().getIfpmComboBox().setEnabled(active && isFpmReq && isFpmFpl && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getRfpmComboBox().setEnabled(active && isFpmReq && isFpmRpl && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getRplFilesComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            // Format and media follow the stored RPL files flag. The RPL files listener does not
            // call this method itself, so their enabled state catches up only when
            // refreshDetailViewState next runs.
            this.getCastedSubPanel().getPreferredRplFormatComboBox().setEnabled(active && isRplReq && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getPreferredRplMediaComboBox().setEnabled(active && isRplReq && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getCasaComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getReroutingComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getIarrComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getCpmComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getActivationMonitoringComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getActivationMonitoringCandidateComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getReadyForImprovementComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplManualProcessingComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplRejFplChangedComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplRejManComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplRejSumComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplAckFplChangedComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplAckFplComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplAckSumComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplAckManComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplManFplChangedComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplManManComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getFplManSumComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getRplAckReplyRequiredComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getRplChgFldRequiredIfAckComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getRplChgFldRequiredIfRejComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getRplFpdRequiredIfAckComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getRplRejectReplyRequiredComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getRplSummaryRequiredIfAckComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getRplSummaryRequiredIfRejComboBox().setEnabled(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
            this.getCastedSubPanel().getIcao2012ReadyDateTextField().setEditable(active && UtRights.getRight("REDUCED_MSG_REQS", this.getEditionMode()));
        }
    }

    /**
     * Refresh fpm fields
     */
    private void refreshFpmPanel() {
        // Loads the FPM flag, the when value and both FPM formats from the state. fillOrEmptyPanel
        // calls it before loading the other flags.
        ReducedUnitState state = (ReducedUnitState) getEnvObjectState();
        this.getCastedSubPanel().getFpmComboBox().setSelectedItem(state.getMessageRequirement().getFpmRequiredFlag());
        // Integer division undoes the factor of 60 applied by the when-field listener: a stored
        // 900 shows 15, and a stored 90 shows 1.
        this.getCastedSubPanel().getWhenIfpmTextField().setValue(state.getMessageRequirement().getWhenIfpmRequired()/ 60);
        this.getCastedSubPanel().getIfpmComboBox().setSelectedItem(state.getMessageRequirement().getPiFpmFormat());
        this.getCastedSubPanel().getRfpmComboBox().setSelectedItem(state.getMessageRequirement().getPrFpmFormat());
    }

    /**
     * Refresh Rpl fields.
     */
    private void refreshRplPanel() {
        // Loads the RPL files flag, format and media. fillOrEmptyPanel calls it, and so does the
        // RPL files listener after every event.
        ReducedUnitState state = (ReducedUnitState) getEnvObjectState();
        // A null files flag is shown unticked.
        this.getCastedSubPanel().getRplFilesComboBox().setSelected(state.getMessageRequirement().isRplFilesRequiredNull() ?  false: state.getMessageRequirement().getRplFilesRequired());
        this.getCastedSubPanel().getPreferredRplFormatComboBox().setSelectedItem(state.getMessageRequirement().getRplFormat());
        this.getCastedSubPanel().getPreferredRplMediaComboBox().setSelectedItem(state.getMessageRequirement().getRplMedia());
    }

    /**
     * @see selveria.cfmu.chmi.controller.env.EnvObjectPanelController#fillOrEmptyPanel()
     */
    @Override
    protected boolean fillOrEmptyPanel() {

        // special treatment in case of object active but no access granted.
        Unit obj = getObject();

        // hasAccess starts false, so any unit kind the switch does not grant stays without access
        // and the panel is not filled.
        boolean hasAccess = false;
        // Two-level dispatch: Unit.discriminator picks Co or NonCoUnit, and for NonCoUnit a second
        // discriminator picks the unit kind, each mapped to its own access-manager check.
        switch (Unit.discriminator(obj)) {
        case _env_ut_Co:
            hasAccess = false; // we should never access to it
            break;
        case _env_ut_NonCoUnit:
            // NonCoUnit.class.cast does the same as a plain cast, and the resulting NonCoUnit is
            // only used to read its discriminator.
            switch (NonCoUnit.discriminator((NonCoUnit) NonCoUnit.class.cast(obj))) {
            case _env_ut_Acc:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_acc_msgreqs();
                break;
            case _env_ut_Aisu:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aisu_msgreqs();
                break;
            case _env_ut_Amc:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_amc_msgreqs();
                break;
            case _env_ut_Ansp:
                // Ansp, Ats, Dpio and Fsao are fixed to no access, so for them this panel is never
                // filled from state.
                hasAccess = false;
                break;
            case _env_ut_Aoa:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aoa_msgreqs();
                break;
            case _env_ut_Aocc:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aocc_msgreqs();
                break;
            case _env_ut_Aocu:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aocu_msgreqs();
                break;
            case _env_ut_Aoro:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aoro_msgreqs();
                break;
            case _env_ut_App:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_app_msgreqs();
                break;
            case _env_ut_Aro:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aro_msgreqs();
                break;
            case _env_ut_Ats:
                hasAccess = false;
                break;
            case _env_ut_Ceu:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ceu_msgreqs();
                break;
            case _env_ut_Cfpu:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_cfpu_msgreqs();
                break;
            case _env_ut_Dpio:
                hasAccess = false;
                break;
            case _env_ut_En:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_en_msgreqs();
                break;
            case _env_ut_Fic:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fic_msgreqs();
                break;
            case _env_ut_Fmp:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fmp_msgreqs();
                break;
            case _env_ut_Fmu:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fmu_msgreqs();
                break;
            case _env_ut_Fsao:
                hasAccess = false;
                break;
            case _env_ut_Hdla:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_hdla_msgreqs();
                break;
            case _env_ut_Ifpu:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ifpu_msgreqs();
                break;
            case _env_ut_Oac:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fic_msgreqs();
                break;
            case _env_ut_Rcc:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_rcc_msgreqs();
                break;
            case _env_ut_Ro:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ro_msgreqs();
                break;
            case _env_ut_Twr:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_twr_msgreqs();
                break;
            case _env_ut_Uac:
                hasAccess = getAccessMgr().hasAccessTo_env_live_ut_uac_msgreqs();
                break;
            // An unlisted kind leaves hasAccess false.
            default:
                break;
            }
            break;
        default:
            break;
        }


        // Values are loaded only for a ReducedUnitState that is not an AtsState, and only when
        // access is granted; otherwise this block leaves the controls untouched.
        if (getEnvObjectState() instanceof ReducedUnitState && !(getEnvObjectState() instanceof AtsState) && hasAccess){
            ReducedUnitState state = (ReducedUnitState) getEnvObjectState();

            // The FPM and RPL groups load through the same helpers that the listeners use, so both
            // paths apply the same conversion and null rules.
            refreshFpmPanel();
            refreshRplPanel();

            // Each boolean flag has its own null test. A null flag is shown unticked, and loading
            // it writes nothing back, but a later click stores a real true or false.
            this.getCastedSubPanel().getCasaComboBox().setSelected(state.getMessageRequirement().isCasaMessageRequiredNull() ?  false: state.getMessageRequirement().getCasaMessageRequired());
            this.getCastedSubPanel().getReroutingComboBox().setSelected(state.getMessageRequirement().isReroutingMessageRequiredNull() ?  false: state.getMessageRequirement().getReroutingMessageRequired());
            this.getCastedSubPanel().getIarrComboBox().setSelected(state.getMessageRequirement().isIarrNotificationRequestedNull() ?  false: state.getMessageRequirement().getIarrNotificationRequested());
            this.getCastedSubPanel().getCpmComboBox().setSelected(state.getMessageRequirement().isCpmProcessingNull() ? false : state.getMessageRequirement().getCpmProcessing());
            this.getCastedSubPanel().getActivationMonitoringComboBox().setSelected(state.getMessageRequirement().isActivationMonitoringNull() ?  false: state.getMessageRequirement().getActivationMonitoring());
            this.getCastedSubPanel().getActivationMonitoringCandidateComboBox().setSelected(state.getMessageRequirement().isActivationMonitoringCandidateNull() ?  false: state.getMessageRequirement().getActivationMonitoringCandidate());
            this.getCastedSubPanel().getReadyForImprovementComboBox().setSelected(state.getMessageRequirement().isReadyForImprovementNull() ?  false: state.getMessageRequirement().getReadyForImprovement());
            this.getCastedSubPanel().getFplManualProcessingComboBox().setSelected(state.getMessageRequirement().isFplManualProcedureRequiredNull() ?  false: state.getMessageRequirement().getFplManualProcedureRequired());
            this.getCastedSubPanel().getFplRejFplChangedComboBox().setSelected(state.getMessageRequirement().isFplChgFldRequiredIfRejectNull() ?  false: state.getMessageRequirement().getFplChgFldRequiredIfReject());
            this.getCastedSubPanel().getFplRejManComboBox().setSelected(state.getMessageRequirement().isFplRejectReplyRequiredNull() ?  false: state.getMessageRequirement().getFplRejectReplyRequired());
            this.getCastedSubPanel().getFplRejSumComboBox().setSelected(state.getMessageRequirement().isFplSummaryRequiredIfRejectNull() ?  false: state.getMessageRequirement().getFplSummaryRequiredIfReject());
            this.getCastedSubPanel().getFplAckFplChangedComboBox().setSelected(state.getMessageRequirement().isFplChgFldRequiredIfAcknowledgeNull() ?  false: state.getMessageRequirement().getFplChgFldRequiredIfAcknowledge());
            this.getCastedSubPanel().getFplAckFplComboBox().setSelected(state.getMessageRequirement().isFplFpdRequiredIfAcknowledgeNull() ?  false: state.getMessageRequirement().getFplFpdRequiredIfAcknowledge());
            this.getCastedSubPanel().getFplAckSumComboBox().setSelected(state.getMessageRequirement().isFplSummaryRequiredIfAcknowledgeNull() ?  false: state.getMessageRequirement().getFplSummaryRequiredIfAcknowledge());
            this.getCastedSubPanel().getFplAckManComboBox().setSelected(state.getMessageRequirement().isFplAcknowledgeReplyRequiredNull() ?  false: state.getMessageRequirement().getFplAcknowledgeReplyRequired());
            this.getCastedSubPanel().getFplManFplChangedComboBox().setSelected(state.getMessageRequirement().isFplChgFldRequiredIfManualNull() ?  false: state.getMessageRequirement().getFplChgFldRequiredIfManual());
            this.getCastedSubPanel().getFplManManComboBox().setSelected(state.getMessageRequirement().isFplManualReplyRequiredNull() ?  false: state.getMessageRequirement().getFplManualReplyRequired());
            this.getCastedSubPanel().getFplManSumComboBox().setSelected(state.getMessageRequirement().isFplSummaryRequiredIfManualNull() ?  false: state.getMessageRequirement().getFplSummaryRequiredIfManual());
            // The ready date is given as a value rather than as text, so the field's formatter
            // renders it.
            this.getCastedSubPanel().getIcao2012ReadyDateTextField().setValue(state.getMessageRequirement().getIcao2012ReadyDate());
            this.getCastedSubPanel().getRplAckReplyRequiredComboBox().setSelected(state.getMessageRequirement().isRplAcknowledgeReplyRequiredNull() ?  false: state.getMessageRequirement().getRplAcknowledgeReplyRequired());
            this.getCastedSubPanel().getRplChgFldRequiredIfAckComboBox().setSelected(state.getMessageRequirement().isRplChgFldRequiredIfAcknowledgeNull() ?  false: state.getMessageRequirement().getRplChgFldRequiredIfAcknowledge());
            this.getCastedSubPanel().getRplChgFldRequiredIfRejComboBox().setSelected(state.getMessageRequirement().isRplChgFldRequiredIfRejectNull() ?  false: state.getMessageRequirement().getRplChgFldRequiredIfReject());
            this.getCastedSubPanel().getRplFpdRequiredIfAckComboBox().setSelected(state.getMessageRequirement().isRplFpdRequiredIfAcknowledgeNull() ?  false: state.getMessageRequirement().getRplFpdRequiredIfAcknowledge());
            this.getCastedSubPanel().getRplRejectReplyRequiredComboBox().setSelected(state.getMessageRequirement().isRplRejectReplyRequiredNull() ?  false: state.getMessageRequirement().getRplRejectReplyRequired());
            this.getCastedSubPanel().getRplSummaryRequiredIfAckComboBox().setSelected(state.getMessageRequirement().isRplSummaryRequiredIfAcknowledgeNull() ?  false: state.getMessageRequirement().getRplSummaryRequiredIfAcknowledge());
            this.getCastedSubPanel().getRplSummaryRequiredIfRejComboBox().setSelected(state.getMessageRequirement().isRplSummaryRequiredIfRejectNull() ?  false: state.getMessageRequirement().getRplSummaryRequiredIfReject());
        }

        // The AOA identifiers are filled only for an AoaState with access. In every other case
        // they are blanked, so identifiers from a previously shown unit do not stay on screen.
        if (getEnvObjectState() instanceof AoaState && hasAccess) {
            this.getCastedSubPanel().getIata2TextField().setText(((AoaState) getEnvObjectState()).getIata2Id());
            this.getCastedSubPanel().getIcao2TextField().setText(((AoaState) getEnvObjectState()).getIcao2Id());
            this.getCastedSubPanel().getIata3TextField().setText(((AoaState) getEnvObjectState()).getIata3Id());
        } else {
            this.getCastedSubPanel().getIata2TextField().setText("");
            this.getCastedSubPanel().getIcao2TextField().setText("");
            this.getCastedSubPanel().getIata3TextField().setText("");
        }

        // A false result means neither block above filled anything from the state.
        return hasAccess;
    }

    @Override
    public String getName() {
        // A fixed panel name, the same for every instance.
        return "MsgReqs";
    }

    @Override
    public int getId() {
        return 5;
    }

    /**
     * Reads the error's items as a property path: item 0 must be states, item 1 the object-states
     * attributes, and item 2 either the message requirements or one of the AOA identifiers. For
     * message requirements, item 3 names the field.
     */
    @Override
    public boolean highlight(ValidationContext error) {
        // An error with no items highlights nothing.
        if (error.getItems().length >0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            // The first two path items are checked together; any other prefix highlights nothing.
            if (firstProperty.equals("states") && error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnObjectStatesAttributes))  {
                if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements)) {
                    // A path that ends at the message requirements, with exactly three items,
                    // names no field, so nothing is highlighted.
                    if (error.getItems().length!=3) {
                        // Several error properties share a control. CasaMsgRequired and
                        // CasaMsgToFplOriginator both flag the Casa control, and FpmRequired and
                        // both preferred FPM format properties flag the FPM combo, not Ifpm or
                        // Rfpm.
                        if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_AckReplyRequired)) {
                            this.getCastedSubPanel().getFplAckManComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_ActivationMonitoring)) {
                            this.getCastedSubPanel().getActivationMonitoringComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_ActivationMonitoringCandidate)) {
                            this.getCastedSubPanel().getActivationMonitoringCandidateComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_AoaExtractedFromOpr)) {
							/*
							 * Nothing to do.
							 */
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_CasaMsgRequired)) {
                            this.getCastedSubPanel().getCasaComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_CasaMsgToFplOriginator)) {
                            this.getCastedSubPanel().getCasaComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_ChgfldRequiredIfAck)) {
                            // The ChgFld errors map onto the FplChanged controls, using the same
                            // Ack, Man and Rej naming as initPanel.
                            this.getCastedSubPanel().getFplAckFplChangedComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_ChgfldRequiredIfMan)) {
                            this.getCastedSubPanel().getFplManFplChangedComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_ChgfldRequiredIfRej)) {
                            this.getCastedSubPanel().getFplRejFplChangedComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_CpmProcessing)) {
                            this.getCastedSubPanel().getCpmComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_FpdRequiredIfAck) ||
                                error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_FpdRequiredIfMan) ||
                                error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_FpdRequiredIfRej)) {
							/*
							 * Nothing to do.
							 */
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_FpmRequired)) {
                            // The FPM flag combo is also the target for both preferred FPM format
                            // errors below.
                            this.getCastedSubPanel().getFpmComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_Icao2012ReadyDate)) {
                            ((Highlightable) this.getCastedSubPanel().getIcao2012ReadyDateTextField()).highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_IarrNotificationRequested)) {
                            this.getCastedSubPanel().getIarrComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_ManualProcRequired)) {
                            this.getCastedSubPanel().getFplManualProcessingComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_ManualReplyRequired)) {
                            // The manual reply error goes to FplManMan, which is the control
                            // initPanel wires to setFplManualReplyRequired.
                            this.getCastedSubPanel().getFplManManComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_PreferredIndividualFpmFormat)) {
                            this.getCastedSubPanel().getFpmComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_PreferredRepetitiveFpmFormat)) {
                            this.getCastedSubPanel().getFpmComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_PreferredRplFileFormat)) {
                            // The RPL file format and media errors go to the preferred RPL combos,
                            // whose enabled state depends on the RPL files flag.
                            this.getCastedSubPanel().getPreferredRplFormatComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_PreferredRplFileMedia)) {
                            this.getCastedSubPanel().getPreferredRplMediaComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_ReadyForImprovement)) {
                            this.getCastedSubPanel().getReadyForImprovementComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_RejectReplyRequired)) {
                            // The reject reply error goes to FplRejMan.
                            this.getCastedSubPanel().getFplRejManComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_ReroutingMsgRequired)) {
                            this.getCastedSubPanel().getReroutingComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_RplFilesRequired)) {
                            this.getCastedSubPanel().getRplFilesComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_SummaryRequiredIfAck)) {
                            // The summary errors go to the FPL summary checkboxes; no RPL summary
                            // control is targeted here.
                            this.getCastedSubPanel().getFplAckSumComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_SummaryRequiredIfMan)) {
                            this.getCastedSubPanel().getFplManSumComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_SummaryRequiredIfRej)) {
                            this.getCastedSubPanel().getFplRejSumComboBox().highlight();
                        } else if (error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements_WhenIfpmRequired)) {
                            ((Highlightable) this.getCastedSubPanel().getWhenIfpmTextField()).highlight();
                        }
                    }
                } else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIata2Id)) {
                    ((Highlightable) this.getCastedSubPanel().getIata2TextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIcao2Id)) {
                    ((Highlightable) this.getCastedSubPanel().getIcao2TextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIata3Id)) {
                    ((Highlightable) this.getCastedSubPanel().getIata3TextField()).highlight();
                }
            }
        }
        // Returns true for every error, whether or not a control was found and highlighted.
        return true;
    }

    /**
     * Each control becomes mandatory only when editable is true and UtRights.isMandatory approves
     * its key for the unit type derived from the edited object's class. The three AOA identifiers
     * use their own keys, while every other control shares REDUCED_MSG_REQS, so those controls
     * always switch together.
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable) this.getCastedSubPanel().getIata2TextField()).setMandatory(editable && UtRights.isMandatory("AOA_IATA2", UnitTypeHelper.getUnitType(getObject().getClass())));
        ((MandatoryCapable) this.getCastedSubPanel().getIata3TextField()).setMandatory(editable && UtRights.isMandatory("AOA_IATA3", UnitTypeHelper.getUnitType(getObject().getClass())));
        ((MandatoryCapable) this.getCastedSubPanel().getIcao2TextField()).setMandatory(editable && UtRights.isMandatory("AOA_ICAO2", UnitTypeHelper.getUnitType(getObject().getClass())));
        // Combo and checkbox controls expose setMandatory directly, whereas the text fields go
        // through the MandatoryCapable cast.
        this.getCastedSubPanel().getFpmComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        ((MandatoryCapable) this.getCastedSubPanel().getIcao2012ReadyDateTextField()).setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        ((MandatoryCapable) this.getCastedSubPanel().getWhenIfpmTextField()).setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getIfpmComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getRfpmComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getRplFilesComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getCasaComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getReroutingComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getIarrComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getCpmComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getActivationMonitoringComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getActivationMonitoringCandidateComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getReadyForImprovementComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplManualProcessingComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplRejFplChangedComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplRejManComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplRejSumComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplAckFplChangedComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplAckFplComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplAckSumComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplAckManComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplManFplChangedComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplManManComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getFplManSumComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getRplAckReplyRequiredComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getRplChgFldRequiredIfAckComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getRplChgFldRequiredIfRejComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getRplFpdRequiredIfAckComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getRplRejectReplyRequiredComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getRplSummaryRequiredIfAckComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        this.getCastedSubPanel().getRplSummaryRequiredIfRejComboBox().setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
        ((MandatoryCapable) this.getCastedSubPanel().getIcao2012ReadyDateTextField()).setMandatory(editable && UtRights.isMandatory("REDUCED_MSG_REQS", UnitTypeHelper.getUnitType(getObject().getClass())));
    }

    @Override
    protected JPanel getSubPanel() {
        // The sub-panel lives inside the UtDetailPanel view, so the cast needs the view to be that
        // type.
        return ((UtDetailPanel) this.view).getUtReducedMsgReqsPanel();
    }

    // Convenient method to avoid casting view
    private UtReducedMsgReqsPanel getCastedSubPanel() {
        // Each call goes back through getSubPanel, so this controller keeps no reference to the
        // sub-panel of its own.
        return (UtReducedMsgReqsPanel) getSubPanel();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * selveria.cfmu.chmi.controller.env.EnvObjectPanelController#registerPopupActionsForComponents
     * ()
     */
    @Override
    protected void registerPopupActionsForComponents() {
        // nothing
    }


}
