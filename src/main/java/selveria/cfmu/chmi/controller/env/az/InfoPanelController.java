/*
 * Keeps the info sub-panel of an aerodrome set detail view in step with the edited AerodromeSet
 * and its AerodromeSetState. initPanel attaches listeners so that each edit to the id, name,
 * display name, note or category control is written straight into the object or its state.
 * fillOrEmptyPanel copies the other way, from the model to the controls, but only when the user
 * has access. refreshDetailViewState and setFieldsAsOptionalOrMandatory work out editability and
 * mandatory flags from AzRights and the current edition mode. highlight maps a validation error
 * path onto the matching control, and every control is reached through getCastedSubPanel.
 */
package selveria.cfmu.chmi.controller.env.az;

import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.az.AzDetailPanel;
import selveria.cfmu.chmi.view.env.az.AzInfoPanel;
import selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType;
import selveria.cfmu.cua.domain.env.az.AerodromeSet;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import javax.swing.JPanel;

public class InfoPanelController extends
        EnvObjectPanelController<AerodromeSet, AerodromeSetHeader, AerodromeSetState, UIControllerStub> {

    @Override
    protected void registerPopupActionsForComponents() {
    }

    /**
     * Every listener reads its control back through the AzDetailPanel view, so the view must be
     * set before this runs. Each listener forwards the control's whole current text, not just the
     * change, to one private setter.
     */
    protected void initPanel() {
        this.getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getIdTextField()) {
                    @Override
                    protected void doChanged() {
                        InfoPanelController.this.setId(((AzDetailPanel) view).getInfoPanel().getIdTextField()
                                .getText());
                    }
                });
        this.getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getNameTextField()) {
                    @Override
                    protected void doChanged() {
                        InfoPanelController.this.setName(((AzDetailPanel) view).getInfoPanel().getNameTextField()
                                .getText());
                    }
                });
        this.getCastedSubPanel().getDisplayNameTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getDisplayNameTextField()) {
                    @Override
                    protected void doChanged() {
                        InfoPanelController.this.setDisplayName(((AzDetailPanel) view).getInfoPanel()
                                .getDisplayNameTextField().getText());
                    }
                });
        this.getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getNoteTextArea()) {
                    @Override
                    protected void doChanged() {
                        InfoPanelController.this.setNote(((AzDetailPanel) view).getInfoPanel().getNoteTextArea()
                                .getText());
                    }
                });

        // The combo holds display strings, so the selected item is parsed back into a
        // SetOfAerodromeCategoryType. It uses the same enum format that fillOrEmptyPanel uses to
        // format the category, cast to EnumMappingFormat for the parse.
        this.getCastedSubPanel().getCategoryComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                InfoPanelController.this.setCategory((SetOfAerodromeCategoryType) ((EnumMappingFormat) EnumFormats.SET_OF_AERODROME_CATEGORY_TYPE_FORMAT)
                        .parse((String) ((AzDetailPanel) view).getInfoPanel().getCategoryComboBox()
                                .getSelectedItem()));
            }
        });
    }

    @Override
    public void refreshDetailViewState() {
        // A control is editable only when the controller is active and AzRights grants that field
        // key in the current edition mode. For example, an inactive controller locks every
        // control, whatever the rights say.
        boolean active = this.isActive();
        this.getCastedSubPanel().getIdTextField().setEditable(active && AzRights.getRight("ID", this.getEditionMode()));
        this.getCastedSubPanel().getNameTextField().setEditable(
                active && AzRights.getRight("NAME", this.getEditionMode()));
        this.getCastedSubPanel().getDisplayNameTextField().setEditable(
                active && AzRights.getRight("DISPLAY_NAME", this.getEditionMode()));
        // The combo box is switched with setEnabled rather than setEditable, so without the right
        // its selection cannot be changed at all.
        this.getCastedSubPanel().getCategoryComboBox().setEnabled(
                active && AzRights.getRight("CATEGORY", this.getEditionMode()));
        this.getCastedSubPanel().getNoteTextArea().setEditable(
                active && AzRights.getRight("NOTE", this.getEditionMode()));
    }

    private void setCategory(SetOfAerodromeCategoryType cat) {
        this.getObject().setCategory(cat);
    }

    /**
     * The text must be non-null because its length is read. An empty field clears the business id:
     * "" is stored as null, both as the object's bid and on the header reference from
     * getObjectRef, so the two get the same value.
     */
    private void setId(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        this.getObject().setBid(txt);
        EnvObjectHeaderHelper.setBusinessId(this.getObjectRef(), txt);
    }

    private void setNote(String txt) {
        // As with the name, an empty note is stored as null rather than "".
        txt = (txt.length() == 0) ? null : txt;
        this.getEnvObjectState().setNote(txt);
    }

    private void setName(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        this.getEnvObjectState().setName(txt);
    }

    /**
     * Unlike the other setters, this one maps null to "" and keeps an empty string as it is, so a
     * cleared display name is stored as "".
     */
    private void setDisplayName(String txt) {
        txt = (txt != null) ? txt : "";
        this.getEnvObjectState().setDisplayName(txt);
    }

    @Override
    protected boolean fillOrEmptyPanel() {
        // Refresh everything
        AerodromeSet obj = this.getObject();
        AerodromeSetState state = this.getEnvObjectState();
        // Without access the controls are left as they were and false is returned. With access,
        // each control is loaded from the object (bid, category) or its state (note, name, display
        // name).
        boolean hasAccess = this.getAccessMgr().hasAccessTo_env_live_az_info();

        if (hasAccess) {
            setTextIfDifferent(this.getCastedSubPanel().getIdTextField(), obj.getBid());
            setTextIfDifferent(this.getCastedSubPanel().getNoteTextArea(), state.getNote());
            setTextIfDifferent(this.getCastedSubPanel().getNameTextField(), state.getName());
            setTextIfDifferent(this.getCastedSubPanel().getDisplayNameTextField(), state.getDisplayName());

            // The category enum is turned into its display string by the same format the combo
            // listener parses with.
            this.getCastedSubPanel().getCategoryComboBox().setSelectedItem(
                    EnumFormats.SET_OF_AERODROME_CATEGORY_TYPE_FORMAT.format(obj.getCategory()));
        }
        return hasAccess;
    }

    @Override
    public String getName() {
        return "Info";
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public boolean highlight(ValidationContext error) {
        // The items form a property path whose first entries pick the control, and each branch
        // checks the array length before reading item 1 or 2. For example, [states,
        // EscPnObjectStatesAttributes, EscPnNote] highlights the note area, and
        // [EscPnAdditionalNomTemporalAttributes, EscPn_AerodromeSet_category] highlights the
        // category combo. Unmatched paths highlight nothing, and true is returned in every case.
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals(AzEscErrors.EscPnUid)) {
                ((Highlightable) this.getCastedSubPanel().getIdTextField()).highlight();
            } else if (firstProperty.equals(AzEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1) {
                if (error.getItems()[1].getPropertyName()
                        .equals(AzEscErrors.EscPn_AerodromeSet_category)) {
                    this.getCastedSubPanel().getCategoryComboBox().highlight();
                }
            } else if (firstProperty.equals("states") && error.getItems().length > 2) {
                if (error.getItems()[1].getPropertyName().equals(AzEscErrors.EscPnObjectStatesAttributes)) {
                    if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPnName)) {
                        ((Highlightable) this.getCastedSubPanel().getNameTextField()).highlight();
                    } else if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPnDisplayName)) {
                        ((Highlightable) this.getCastedSubPanel().getDisplayNameTextField()).highlight();
                    } else if (error.getItems()[2].getPropertyName().equals(AzEscErrors.EscPnNote)) {
                        ((Highlightable) this.getCastedSubPanel().getNoteTextArea()).highlight();
                    } else if (error.getItems()[2].getPropertyName()
                            .equals(AzEscErrors.EscPn_AerodromeSet_category)) {
                        this.getCastedSubPanel().getCategoryComboBox().highlight();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Only the ID, NAME, CATEGORY and NOTE controls get a mandatory flag here. Each is flagged
     * only when editable is true and AzRights marks its key mandatory, so none is flagged when
     * editable is false.
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable) this.getCastedSubPanel().getIdTextField())
                .setMandatory(editable && AzRights.isMandatory("ID"));
        ((MandatoryCapable) this.getCastedSubPanel().getNameTextField())
                .setMandatory(editable && AzRights.isMandatory("NAME"));
        this.getCastedSubPanel().getCategoryComboBox()
                .setMandatory(editable && AzRights.isMandatory("CATEGORY"));
        ((MandatoryCapable) this.getCastedSubPanel().getNoteTextArea())
                .setMandatory(editable && AzRights.isMandatory("NOTE"));
    }

    @Override
    protected JPanel getSubPanel() {
        // The view is cast to AzDetailPanel here, and getCastedSubPanel then narrows the result to
        // AzInfoPanel for the typed control getters.
        return ((AzDetailPanel) this.view).getInfoPanel();
    }

    private AzInfoPanel getCastedSubPanel() {
        return (AzInfoPanel) this.getSubPanel();
    }
}
