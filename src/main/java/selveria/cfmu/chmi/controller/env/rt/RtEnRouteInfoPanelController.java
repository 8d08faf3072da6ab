/*
 * Binds the info sub-panel of the route detail view to a route object and its state. Edits in the
 * id field, the note field and the auto DST check box go straight back into the model.
 * fillOrEmptyPanel copies model values into the widgets, but only when the user holds the right
 * for that route kind. refreshDetailViewState decides editability from the active flag and
 * per-field rights for the edition mode, and setFieldsAsOptionalOrMandatory marks fields mandatory
 * per route type. highlight follows a validation error's property path to the widget that shows
 * the failing property.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtEnRouteInfoPanel;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.AirRoute;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRoute;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.PtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.SstRoute;

import javax.swing.JPanel;

public class RtEnRouteInfoPanelController extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub> {

  /**
   * The id and note listeners read the text back from the view's info panel and pass it to setId
   * and setNote, which both turn an empty text into null.
   */
  protected void initPanel() {
    getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getIdTextField()) {
      protected void doChanged() {
        setId(((RtDetailPanel) view).getEnRouteInfoPanel().getIdTextField().getText());
      }
    });
    getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getNoteTextArea()) {
      protected void doChanged() {
        setNote(((RtDetailPanel) view).getEnRouteInfoPanel().getNoteTextArea().getText());
      }
    });
    getCastedSubPanel().getAutoDstCheckBox().addActionListener(new UserActionListener() {
      protected void doActionPerformed() {
        // The previous refreshing flag is saved and restored rather than cleared, so a toggle made
        // while a refresh is already running leaves the flag set.
        boolean refreshing = isRefreshing();
        setRefreshing(true);
        setAutoDst(getCastedSubPanel().getAutoDstCheckBox().isSelected());
        setRefreshing(refreshing);
      }
    });

  }

  private void setAutoDst(boolean selected) {
    getEnvObjectState().setAutoDSTChangeEnabled(selected);
  }

  public void refreshDetailViewState() {

    // A field is editable only when isActive() holds and RtRights grants that field in the current
    // edition mode; the CFMU id, length and type fields are display-only in every mode.
    boolean active = isActive();

    RtEnRouteInfoPanel infoPanel = ((RtDetailPanel) view).getEnRouteInfoPanel();
    infoPanel.getIdTextField().setEditable(active && RtRights.getRight(RtFieldNames.ID, getEditionMode()));
    infoPanel.getCfmuIdTextField().setEditable(false);
    infoPanel.getNoteTextArea().setEditable(active && RtRights.getRight(RtFieldNames.NOTE, getEditionMode()));
    infoPanel.getLengthTextField().setEditable(false);
    infoPanel.getTypeTextField().setEditable(false);
    infoPanel.getAutoDstCheckBox().setEnabled(active && RtRights.getRight(RtFieldNames.AUTO_DST_CHANGE, getEditionMode()));
  }

  private void setId(String txt) {
    // An empty text is stored as null, so clearing the field removes the id instead of saving an
    // empty string.
    txt = txt.length() == 0 ? null : txt;
    getObject().setBid(txt);
    // The same value goes to the object's business id, to the header reference through
    // EnvObjectHeaderHelper and, below, to the ICAO id of the route subtype.
    EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
    // Only the first matching type in this chain sets the ICAO id; a route of none of these types
    // keeps only the business id.
    if (getObject() instanceof PtsRoute) {
      ((PtsRoute) getObject()).setIcaoId(txt);
    } else if (getObject() instanceof SstRoute) {
      ((SstRoute) getObject()).setIcaoId(txt);
    } else if (getObject() instanceof AirRoute) {
      ((AirRoute) getObject()).setIcaoId(txt);
    } else if (getObject() instanceof EnRoute) {
      ((EnRoute) getObject()).setIcaoId(txt);
    }
  }

  private void setNote(String txt) {
    txt = txt.length() == 0 ? null : txt;
    ((EnRouteState) getEnvObjectState()).setNote(txt);
  }

  protected AbstractRouteState getEnvObjectState() {
    // Yields null when the inherited state is not a route state; fillOrEmptyPanel treats that as
    // nothing to show and returns false.
    if (super.getEnvObjectState() instanceof AbstractRouteState) {
      return (AbstractRouteState) super.getEnvObjectState();
    } else {
      return null;
    }
  }

  protected boolean fillOrEmptyPanel() {
    Route obj = getObject();
    AbstractRouteState state = getEnvObjectState();
    if (state == null) {
      return false;
    }

    // check if the user has access to the informations
    boolean hasAccess = false;
    // Access is granted only for an EnRouteState whose object is a PtsRoute, SstRoute or AirRoute,
    // each with its own right; any other pairing leaves hasAccess false and the fields untouched.
    if (state instanceof EnRouteState) {
      if (obj instanceof PtsRoute) {
        hasAccess = getAccessMgr().hasAccessTo_env_live_rt_pts_info();
      } else if (obj instanceof SstRoute) {
        hasAccess = getAccessMgr().hasAccessTo_env_live_rt_sst_info();
      } else if (obj instanceof AirRoute) {
        hasAccess = getAccessMgr().hasAccessTo_env_live_rt_ar_info();
      }
    }

    if (hasAccess && state instanceof EnRouteState) {
      if (obj instanceof PtsRoute) {
        setTextIfDifferent(getCastedSubPanel().getIdTextField(), ((PtsRoute) obj).getIcaoId());
      } else if (obj instanceof SstRoute) {
        setTextIfDifferent(getCastedSubPanel().getIdTextField(), ((SstRoute) obj).getIcaoId());
      } else if (obj instanceof AirRoute) {
        setTextIfDifferent(getCastedSubPanel().getIdTextField(), ((AirRoute) obj).getIcaoId());
      }
      // A null length shows as an empty field; otherwise the number is concatenated into text, so
      // a length of 42 becomes "42". An unset auto DST flag below leaves the box unchecked.
      setTextIfDifferent(getCastedSubPanel().getLengthTextField(), "" + (((EnRouteState) state).isLengthNull() ? ("") : (((EnRouteState) state).getLength())));
      setTextIfDifferent(getCastedSubPanel().getNoteTextArea(), ((EnRouteState) state).getNote());
      setTextIfDifferent(getCastedSubPanel().getTypeTextField(),
                         RouteHelper.getVisibleRouteType(getObject().getClass()));
      getCastedSubPanel().getAutoDstCheckBox().setSelected(getEnvObjectState().isAutoDSTChangeEnabledNull() ? false : getEnvObjectState().getAutoDSTChangeEnabled());
    }
    // The CFMU id row is shown only with access and an AirRouteState, and is hidden in every other
    // case, including when access is denied.
    if (hasAccess && state instanceof AirRouteState) {
      setTextIfDifferent(getCastedSubPanel().getCfmuIdTextField(), ((AirRouteState) state).getCfmuId());
      getCastedSubPanel().showCfmuId(true);
    } else {
      getCastedSubPanel().showCfmuId(false);
    }

    // Tells the caller whether the panel was filled; false covers both a missing route state and a
    // missing right.
    return hasAccess;
  }

  public String getName() {
    return "Info";
  }

  protected void registerPopupActionsForComponents() {

  }

  public int getId() {
    return 0;
  }

  public boolean highlight(ValidationContext error) {
    // Error items form a property path from the outermost name inward: the first item picks the
    // branch and later items pick the field. For example, "states", "objectStateAttributes",
    // "length" highlights the length field, and "virtualLength" in the third place does the same.
    if (error.getItems().length > 0) {
      String firstProperty = error.getItems()[0].getPropertyName();
      if (firstProperty.equals(RtEscErrors.EscPnUid)) {
        ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
      } else if (firstProperty.equals(RtEscErrors.EscPnAdditionalNomTemporalAttributes)) {
        // Under the non-temporal attributes the second item decides: an ICAO id error marks the id
        // field, a type error marks the type field, and a non-ICAO id error marks no field.
        if (error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnIcaoId)) {
          ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
        } else if (error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnNonIcaoId)) {
        } else if (error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnType)) {
          ((Highlightable) getCastedSubPanel().getTypeTextField()).highlight();
        }
      } else if (firstProperty.equals("states") && error.getItems().length > 2) {
        // The "states" branch is entered only with at least three items, so the third name can be
        // read here.
        if (error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnObjectStatesAttributes)) {
          if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnNote)) {
            ((Highlightable) getCastedSubPanel().getNoteTextArea()).highlight();
          } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnLength)) {
            ((Highlightable) getCastedSubPanel().getLengthTextField()).highlight();
          } else if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnVirtualLength)) {
            ((Highlightable) getCastedSubPanel().getLengthTextField()).highlight();
          } else if (error.getItems()[2].getPropertyName().equals("autoDST")) {
            getCastedSubPanel().getAutoDstCheckBox().highlight();
          }
        }
      }
    }
    // Returns true whether or not any field matched the error.
    return true;
  }

  /**
   * A field is flagged mandatory only when editable is true and RtRights requires it for the route
   * type derived from the object's class; with editable false every flag is cleared.
   */
  protected void setFieldsAsOptionalOrMandatory(boolean editable) {

    ((MandatoryCapable) getCastedSubPanel().getIdTextField()).setMandatory(editable && RtRights.isMandatory(RtFieldNames.ID, RouteHelper.getRouteType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getNoteTextArea()).setMandatory(editable && RtRights.isMandatory(RtFieldNames.NOTE, RouteHelper.getRouteType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getLengthTextField()).setMandatory(editable && RtRights.isMandatory(RtFieldNames.LENGTH, RouteHelper.getRouteType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getTypeTextField()).setMandatory(editable && RtRights.isMandatory(RtFieldNames.TYPE, RouteHelper.getRouteType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getCfmuIdTextField()).setMandatory(editable && RtRights.isMandatory(RtFieldNames.CFMU_ID, RouteHelper.getRouteType(getObject().getClass())));
    getCastedSubPanel().getAutoDstCheckBox().setMandatory(editable && RtRights.isMandatory(RtFieldNames.AUTO_DST_CHANGE, RouteHelper.getRouteType(getObject().getClass())));
  }

  /**
   * Returns the info panel of the shared detail view rather than a panel of its own;
   * getCastedSubPanel casts this result to reach the typed widget getters.
   */
  protected JPanel getSubPanel() {
    return ((RtDetailPanel) view).getEnRouteInfoPanel();
  }

  private RtEnRouteInfoPanel getCastedSubPanel() {
    return (RtEnRouteInfoPanel) getSubPanel();
  }
}
