/*
 * Binds the id, name, note and category fields of the flow info sub-panel to the edited Flow and
 * its state. Document listeners push each text change into the model, storing empty text as null.
 * fillOrEmptyPanel copies model values back into the fields only when the user has access to live
 * flow info. Editability and the mandatory marker of each field follow FwRights for the current
 * edition mode, and highlight maps a validation error's property path onto the field to flag.
 */
package selveria.cfmu.chmi.controller.env.fw;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.fw.FwDetailPanel;
import selveria.cfmu.chmi.view.env.fw.FwInfoPanel;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.fw.Flow;
import selveria.cfmu.cua.domain.env.fw.FlowState;

import javax.swing.JPanel;

public class InfoPanelController extends EnvObjectPanelController<Flow, FlowHeader, FlowState, UIControllerStub> {

    protected void initPanel() {
        // Each listener reads the text back through the FwDetailPanel view and hands it to the
        // matching private setter below.
        this.getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(new DocListener(this.getCastedSubPanel().getIdTextField()) {

            protected void doChanged() {
                InfoPanelController.this.setId(((FwDetailPanel) view).getInfoPanel().getIdTextField().getText());
            }
        });
        this.getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(new DocListener(this.getCastedSubPanel().getNameTextField()) {

            protected void doChanged() {
                InfoPanelController.this.setName(((FwDetailPanel) view).getInfoPanel().getNameTextField().getText());
            }
        });
        this.getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(new DocListener(this.getCastedSubPanel().getNoteTextArea()) {

            protected void doChanged() {
                InfoPanelController.this.setNote(((FwDetailPanel) view).getInfoPanel().getNoteTextArea().getText());
            }
        });
        this.getCastedSubPanel().getCategoryTextField().getDocument().addDocumentListener(new DocListener(this.getCastedSubPanel().getNameTextField()) {

            protected void doChanged() {
                InfoPanelController.this.setCategory(((FwDetailPanel) view).getInfoPanel().getCategoryTextField().getText());
            }

        });
    }

    public void refreshDetailViewState() {
        boolean active = isActive();

        // A field is editable only while the controller is active and FwRights lists the current
        // edition mode for it. For example, ID is open only in the modes of CREATION_ONLY.
        this.getCastedSubPanel().getIdTextField().setEditable(active && FwRights.getRight("ID", this.getEditionMode()));
        this.getCastedSubPanel().getNameTextField().setEditable(active && FwRights.getRight("NAME", this.getEditionMode()));
        this.getCastedSubPanel().getCategoryTextField().setEditable(active && FwRights.getRight("CATEGORY", this.getEditionMode()));
        this.getCastedSubPanel().getNoteTextArea().setEditable(active && FwRights.getRight("NOTE", this.getEditionMode()));
    }

    private void setCategory(String txt) {
        // A cleared field is stored as null, not as an empty string.
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setCategory(txt);
    }

    private void setId(String txt) {
        // The business id goes both to the Flow and, through the helper, to its header reference,
        // so the two carry the same value while the user types.
        txt = (txt.length() == 0) ? null : txt;
        getObject().setBid(txt);
        EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
    }

    private void setNote(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setNote(txt);
    }

    private void setName(String txt) {
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setName(txt);
    }

    /**
     * Returns the access flag so the caller knows whether the fields were filled. Without access
     * the fields keep whatever text they had.
     */
    protected boolean fillOrEmptyPanel() {
        Flow obj = getObject();

        boolean hasAccess = getAccessMgr().hasAccessTo_env_live_fw_info();
        if (hasAccess) {
            setTextIfDifferent(this.getCastedSubPanel().getIdTextField(), obj.getBid());
            setTextIfDifferent(this.getCastedSubPanel().getNoteTextArea(), getEnvObjectState().getNote());
            setTextIfDifferent(this.getCastedSubPanel().getNameTextField(), getEnvObjectState().getName());
            setTextIfDifferent(this.getCastedSubPanel().getCategoryTextField(), getEnvObjectState().getCategory());
        }
        return hasAccess;
    }

    public String getName() {
        return "Info";
    }

    public int getId() {
        return 0;
    }

    protected void registerPopupActionsForComponents() {
        return;
    }

    /*
     * Hilighting mecanism
     * */


    public boolean highlight(ValidationContext error) {
        // Only the leading items of the error's property path are examined. An empty path
        // highlights nothing, and the method returns true in every case.
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();

            // A uid error or an additional temporal attributes error both flag the id field. A
            // path of states, then object-state attributes, then a third item picks name, note or
            // category. The third item is read only after checking that more than two items exist.
            if (firstProperty.equals(FwEscErrors.EscPnUid)) {
                ((Highlightable) this.getCastedSubPanel().getIdTextField()).highlight();
            } else if (firstProperty.equals(FwEscErrors.EscPnAdditionalNomTemporalAttributes)) {
                ((Highlightable) this.getCastedSubPanel().getIdTextField()).highlight();
            } else if (firstProperty.equals("states") && error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(FwEscErrors.EscPnObjectStatesAttributes)) {
                if (error.getItems()[2].getPropertyName().equals(FwEscErrors.EscPnName)) {
                    ((Highlightable) this.getCastedSubPanel().getNameTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals(FwEscErrors.EscPnNote)) {
                    ((Highlightable) this.getCastedSubPanel().getNoteTextArea()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals(FwEscErrors.EscPnCategory)) {
                    ((Highlightable) this.getCastedSubPanel().getCategoryTextField()).highlight();
                }
            }
        }
        return true;
    }

    /**
     * A field is marked mandatory only while editable and flagged in FwRights. Of these four
     * fields that means only the id, since name, category and note are optional there.
     */
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable) this.getCastedSubPanel().getIdTextField()).setMandatory(editable && FwRights.isMandatory("ID"));
        ((MandatoryCapable) this.getCastedSubPanel().getNameTextField()).setMandatory(editable && FwRights.isMandatory("NAME"));
        ((MandatoryCapable) this.getCastedSubPanel().getCategoryTextField()).setMandatory(editable && FwRights.isMandatory("CATEGORY"));
        ((MandatoryCapable) this.getCastedSubPanel().getNoteTextArea()).setMandatory(editable && FwRights.isMandatory("NOTE"));
    }

    /**
     * The sub-panel is reached through the view, so view must be a FwDetailPanel holding the info
     * panel before any field access here.
     */
    protected JPanel getSubPanel() {
        return ((FwDetailPanel) view).getInfoPanel();
    }

    /**
     * Narrows the sub-panel to FwInfoPanel so its field getters can be used.
     */
    private FwInfoPanel getCastedSubPanel() {
        return (FwInfoPanel) getSubPanel();
    }

}
