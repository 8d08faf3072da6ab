/*
 * Binds the info tab of a restriction group detail panel to the object being edited and its
 * current state. initPanel attaches a listener to each text field and to the enabled combo box.
 * Each listener pushes the new value into the object (origin, group id, suffix) or into the
 * current state (category, operational goal, textual description, enabled). fillOrEmptyPanel
 * copies those values back into the fields. refreshDetailViewState and
 * setFieldsAsOptionalOrMandatory set editability and mandatory marks per field from RgRights.
 * highlight maps a validation error path to the field to mark. The view must be set before
 * initPanel runs, since every field lookup casts it to RgDetailPanel.
 */
package selveria.cfmu.chmi.controller.env.rg;

import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.rg.RgDetailPanel;
import selveria.cfmu.chmi.view.env.rg.RgInfoPanel;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;

import javax.swing.JPanel;

public class InfoPanelController extends EnvObjectPanelController<RestrictionGroup, RestrictionGroupHeader, RestrictionGroupState, UIControllerStub> {
    /**
     * initialize all the listeners inside the info panel
     */
    protected void initPanel() {

        // The listener reads the text again through view rather than through getCastedSubPanel(),
        // but both reach the same component because getSubPanel returns the info panel of that
        // RgDetailPanel.
        getCastedSubPanel().getOriginTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getOriginTextField()) {
            @Override
            protected void doChanged() {
                setOrigin(((RgDetailPanel)view).getInfoPanel().getOriginTextField().getText());
            }
        });

        getCastedSubPanel().getGroupIdTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getGroupIdTextField()) {
            @Override
            protected void doChanged() {
                setGroupId(((RgDetailPanel)view).getInfoPanel().getGroupIdTextField().getText());
            }
        });

        getCastedSubPanel().getCategoryTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getCategoryTextField()) {
            @Override
            protected void doChanged() {
                setCategory(((RgDetailPanel)view).getInfoPanel().getCategoryTextField().getText());
            }
        });

        getCastedSubPanel().getSuffixTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getSuffixTextField()) {
            @Override
            protected void doChanged() {
                setSuffix(((RgDetailPanel)view).getInfoPanel().getSuffixTextField().getText());
            }
        });

        getCastedSubPanel().getOperationalGoalTextArea().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getOperationalGoalTextArea()) {
            @Override
            protected void doChanged() {
                setOperationalGoal(((RgDetailPanel)view).getInfoPanel().getOperationalGoalTextArea().getText());
            }
        });

        getCastedSubPanel().getTextualDescriptionTextArea().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getTextualDescriptionTextArea()) {
            @Override
            protected void doChanged() {
                setTextualDescriptionTextArea(((RgDetailPanel)view).getInfoPanel().getTextualDescriptionTextArea().getText());
            }
        });

        getCastedSubPanel().getEnabledComboBox().addActionListener(new UserActionListener() {
            @Override
            protected void doActionPerformed() {
                // Turns the combo's display string back into a RestrictionEnabledType through the
                // same RS_ENABLED_FORMAT that fillOrEmptyPanel uses to format the value, so the
                // combo items must be strings produced by that format.
                setEnabled((RestrictionEnabledType)((EnumMappingFormat)EnumFormats.RS_ENABLED_FORMAT).parse((String)getCastedSubPanel().getEnabledComboBox().getSelectedItem()));
            }
        });
    }

    @Override
    public void refreshDetailViewState() {
        boolean active = isActive();
        // A field is editable only when the controller is active and RgRights grants the named
        // right for the current edition mode; either being false makes it read-only.
        getCastedSubPanel().getIdTextField().setEditable(active && RgRights.getRight("ID", getEditionMode()));
        getCastedSubPanel().getOriginTextField().setEditable(active && RgRights.getRight("ORIGIN", getEditionMode()));
        getCastedSubPanel().getGroupIdTextField().setEditable(active && RgRights.getRight("GROUP_ID", getEditionMode()));
        getCastedSubPanel().getCategoryTextField().setEditable(active && RgRights.getRight("CATEGORY", getEditionMode()));
        getCastedSubPanel().getSuffixTextField().setEditable(active && RgRights.getRight("SUFFIX", getEditionMode()));
        getCastedSubPanel().getOperationalGoalTextArea().setEditable(active && RgRights.getRight("OPERATIONAL_GOAL", getEditionMode()));
        getCastedSubPanel().getTextualDescriptionTextArea().setEditable(active && RgRights.getRight("TEXTUAL_DESCRIPTION", getEditionMode()));
        // The combo box is switched with setEnabled rather than setEditable, so without the right
        // it is disabled as a whole instead of shown read-only.
        getCastedSubPanel().getEnabledComboBox().setEnabled(active && RgRights.getRight("ENABLED", getEditionMode()));
    }

    /**
     * Origin, group id and suffix are written to the object itself, not to a state, so they are
     * the same whichever state is shown; an emptied field stores null, for example "" becomes null
     * and "AB" stays "AB".
     */
    private void setOrigin(String txt) {
        // check if the field was emptied, thus restore the null
        txt = (txt.length() == 0) ? null : txt;
        getObject().setOrigin(txt);
    }

    private void setGroupId(String txt) {
        // check if the field was emptied, thus restore the null
        txt = (txt.length() == 0) ? null : txt;
        getObject().setGroupId(txt);
    }

    private void setSuffix(String txt) {
        // check if the field was emptied, thus restore the null
        txt = (txt.length() == 0) ? null : txt;
        getObject().setSuffix(txt);
    }

    /**
     * Category, operational goal, textual description and enabled go to the current state from
     * getEnvObjectState(), so changing them affects only that state.
     */
    private void setCategory(String txt) {
        // check if the field was emptied, thus restore the null
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setCategory(txt);
    }

    private void setOperationalGoal(String txt) {
        // check if the field was emptied, thus restore the null
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setOperationalGoal(txt);
    }

    private void setTextualDescriptionTextArea(String txt) {
        // check if the field was emptied, thus restore the null
        txt = (txt.length() == 0) ? null : txt;
        getEnvObjectState().setTextualDescription(txt);
    }

    private void setEnabled(RestrictionEnabledType enabled) {
        getEnvObjectState().setEnabled(enabled);
    }

    /**
     * Reports whether the user may see the info data; when access is denied no field is touched
     * and false is returned.
     */
    @Override
    protected boolean fillOrEmptyPanel() {
        // get the logic
        RestrictionGroup obj = getObject();
        RestrictionGroupState state = getEnvObjectState();

        // should we load the panel? (depends of the user access)
        boolean hasAccess = getAccessMgr().hasAccessTo_env_live_rg_info();

        // load the panel if required
        if (hasAccess) {
            // The id field shows the object's bid; it has no listener in initPanel, so text typed
            // into it is not written back from this controller.
            setTextIfDifferent(getCastedSubPanel().getIdTextField(), obj.getBid());
            setTextIfDifferent(getCastedSubPanel().getOriginTextField(), obj.getOrigin());
            setTextIfDifferent(getCastedSubPanel().getGroupIdTextField(), obj.getGroupId());
            setTextIfDifferent(getCastedSubPanel().getSuffixTextField(), obj.getSuffix());
            setTextIfDifferent(getCastedSubPanel().getCategoryTextField(), state.getCategory());
            setTextIfDifferent(getCastedSubPanel().getOperationalGoalTextArea(), state.getOperationalGoal());
            setTextIfDifferent(getCastedSubPanel().getTextualDescriptionTextArea(), state.getTextualDescription());
            // The enum is formatted to the display string that the combo's action listener parses
            // back, keeping the two directions consistent.
            getCastedSubPanel().getEnabledComboBox().setSelectedItem(EnumFormats.RS_ENABLED_FORMAT.format(state.getEnabled()));
        }

        return hasAccess;
    }

    @Override
    public String getName() {
        // This is the same tab name that RgEditionControllerImpl.getTabToBeHighlighted returns for
        // every error that is not about restrictions.
        return "Info";
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public boolean highlight(ValidationContext error) {
        // The error path is read item by item: the first item selects the branch and the third
        // names the field. For example states, objectStateAttributes, category highlights the
        // category field, and additionalNonTemporalAttributes, x, groupId highlights the group id
        // field. An empty path highlights nothing. The method returns true in every case.
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("id")) {
                ((Highlightable)getCastedSubPanel().getIdTextField()).highlight();
            } else  if (firstProperty.equals("additionalNonTemporalAttributes")) {
                // A path shorter than three items names no field and highlights nothing.
                if (error.getItems().length < 3) return true;
                // In this branch the second path item is not checked; only the third item decides
                // which field is marked.
                if (error.getItems()[2].getPropertyName().equals("groupId")) {
                    ((Highlightable)getCastedSubPanel().getGroupIdTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals("suffix")) {
                    ((Highlightable)getCastedSubPanel().getSuffixTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals("origin")) {
                    ((Highlightable)getCastedSubPanel().getOriginTextField()).highlight();
                }
            } else if (firstProperty.equals("states")) {
                // An error whose path is shorter than three items, or whose second item is not
                // objectStateAttributes, returns here without highlighting any field.
                if (error.getItems().length < 3 || !error.getItems()[1].getPropertyName().equals("objectStateAttributes")) return true;
                // Restrictions errors fall through these checks, since that property belongs to
                // the restrictions tab and not to this panel.
                if (error.getItems()[2].getPropertyName().equals("category")) {
                    ((Highlightable)getCastedSubPanel().getCategoryTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals("operationalGoal")) {
                    ((Highlightable)getCastedSubPanel().getOperationalGoalTextArea()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals("textualDescription")) {
                    ((Highlightable)getCastedSubPanel().getTextualDescriptionTextArea()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals("enabled")) {
                    // The combo box provides highlight itself, so it needs no Highlightable cast,
                    // unlike the text components.
                    getCastedSubPanel().getEnabledComboBox().highlight();
                }
            }
        }
        return true;
    }

    /**
     * A field is shown as mandatory only when the panel is editable and RgRights lists its key as
     * mandatory, so every field appears optional in read-only mode.
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable)getCastedSubPanel().getIdTextField()).setMandatory(editable && RgRights.isMandatory("ID"));
        ((MandatoryCapable)getCastedSubPanel().getOriginTextField()).setMandatory(editable && RgRights.isMandatory("ORIGIN"));
        ((MandatoryCapable)getCastedSubPanel().getGroupIdTextField()).setMandatory(editable && RgRights.isMandatory("GROUP_ID"));
        ((MandatoryCapable)getCastedSubPanel().getCategoryTextField()).setMandatory(editable && RgRights.isMandatory("CATEGORY"));
        ((MandatoryCapable)getCastedSubPanel().getSuffixTextField()).setMandatory(editable && RgRights.isMandatory("SUFFIX"));
        ((MandatoryCapable)getCastedSubPanel().getOperationalGoalTextArea()).setMandatory(editable && RgRights.isMandatory("OPERATIONAL_GOAL"));
        ((MandatoryCapable)getCastedSubPanel().getTextualDescriptionTextArea()).setMandatory(editable && RgRights.isMandatory("TEXTUAL_DESCRIPTION"));
        // As in highlight, the combo box offers setMandatory directly while the text components
        // are cast to MandatoryCapable.
        getCastedSubPanel().getEnabledComboBox().setMandatory(editable && RgRights.isMandatory("ENABLED"));
    }

    @Override
    protected JPanel getSubPanel() {
        // The inherited view must be an RgDetailPanel; any other view type makes this cast, and
        // every field access built on it, throw ClassCastException.
        return ((RgDetailPanel)view).getInfoPanel();
    }

    private RgInfoPanel getCastedSubPanel() {
        return (RgInfoPanel)getSubPanel();
    }

	/**
	 * This tab registers no popup actions on its components.
	 */
	@Override
	protected void registerPopupActionsForComponents() {
	}
}
