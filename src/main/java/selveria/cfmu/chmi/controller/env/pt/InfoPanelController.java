/*
 * Binds the Info tab of a point editor to the point object and its type-specific state. Listeners
 * wired in initPanel push each edit straight into the current PointState. fillOrEmptyPanel copies
 * the object and state back into the widgets and picks the subtype card. refreshDetailViewState
 * and setFieldsAsOptionalOrMandatory set editability and mandatory flags from PtRights, keyed by
 * field name, while an EnvObjectTableModel drives the NAS table and its actions write the table
 * content back into the state. initPanel must run before the refresh and popup-registration
 * methods, because it creates the actions those methods dereference.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.PointType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.pt.PtDetailPanel;
import selveria.cfmu.chmi.view.env.pt.PtInfoPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.GeoAngle;
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.PointNvaType;
import selveria.cfmu.cua.domain.env.PointNvaTypeHelper;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.pt.BdyPoint;
import selveria.cfmu.cua.domain.env.pt.BdyPointState;
import selveria.cfmu.cua.domain.env.pt.CorPointState;
import selveria.cfmu.cua.domain.env.pt.GeoPointState;
import selveria.cfmu.cua.domain.env.pt.IcpPointState;
import selveria.cfmu.cua.domain.env.pt.NvaPointState;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.pt.RadPointState;
import selveria.cfmu.cua.domain.env.pt.RfpPointState;
import selveria.cfmu.cua.domain.env.pt.TerPointState;
import selveria.cfmu.cua.domain.env.update.pt.PointUpdate;

import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Most setters cast getEnvObjectState() to a concrete state subtype, so each is only valid while
 * the edited state is that subtype.
 */
public class InfoPanelController extends EnvObjectPanelController<Point, PointHeader, PointState, UIControllerStub> {

  /**
   * Show-detail actions for the reference fields and the NAS table. All stay null until initPanel
   * has run its init methods, and refreshDetailViewState, refreshNasTableActionState and
   * registerPopupActionsForComponents dereference them without a null check.
   */
  private Action radFieldShowDetailAction;
  private Action rfpFieldShowDetailAction;
  private Action terFieldShowDetailAction;
  private Action bdy1FieldShowDetailAction;
  private Action bdy2FieldShowDetailAction;
  /**
   * NAS table actions, built together in initNasTableActions so they share one model and one
   * TableActionListener.
   */
  private Action nasTableShowDetailAction;
  private Action nasTableAddAction;
  private Action nasTableInsertBAction;
  private Action nasTableInsertAAction;
  private Action nasTableCopyAction;
  private Action nasTablePasteAction;
  private Action nasTablePasteAddAction;
  private Action nasTablePasteIBAction;
  private Action nasTablePasteIAAction;
  private Action nasTableRemoveAction;
  /**
   * Owning edition controller. setNvaType uses it to signal an edition and fillOrEmptyPanel uses
   * it to complete the aerodrome reference.
   */
  private PtEditionControllerImpl ctrl;

  /**
   * Stores the owning controller only; no widget is wired until initPanel is called.
   */
  InfoPanelController(final PtEditionControllerImpl ctrl) {
    this.ctrl = ctrl;
  }

  /**
   * Wires every widget of the Info panel to the state. Text listeners convert the field text and
   * call the matching private setter on each document change, so the state follows typing
   * character by character. Autocomplete fields get controllers that read the stored reference
   * from the state, and the NAS table and show-detail actions are built at the end. Each call adds
   * another set of listeners, so it is meant to run once.
   */
  @SuppressWarnings("unchecked")
  void initPanel(final PtEditionControllerImpl ctrl) {

    // Each change sets the business ID through setId, which also updates the header reference.
    getCastedSubPanel().getIdIcaoTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getIdIcaoTextField()) {
              protected void doChanged() {
                setId(getCastedSubPanel().getIdIcaoTextField().getText());
              }
            });

    // Typed name goes through setName, where empty text becomes null.
    getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getNameTextField()) {
              protected void doChanged() {
                setName(getCastedSubPanel().getNameTextField().getText());
              }
            });

    // Display name goes through setDisplayName, which keeps empty text as an empty string rather
    // than null.
    getCastedSubPanel().getDisplayNameTextField().getDocument().
            addDocumentListener(new DocListener(getCastedSubPanel().getDisplayNameTextField()) {
              protected void doChanged() {
                setDisplayName(getCastedSubPanel().getDisplayNameTextField().getText());
              }
            });

    getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getNoteTextArea()) {
              protected void doChanged() {
                setNote(getCastedSubPanel().getNoteTextArea().getText());
              }
            });

    // Empty text is stored as null by setOldDbe.
    getCastedSubPanel().getOldDbePointIdTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getOldDbePointIdTextField()) {
              protected void doChanged() {
                setOldDbe(getCastedSubPanel().getOldDbePointIdTextField().getText());
              }
            });

    getCastedSubPanel().getLatitudeTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getLatitudeTextField()) {
              @Override
              protected void doChanged() {
                try {
                  String text = getCastedSubPanel().getLatitudeTextField().getText();
                  // An empty field leaves the stored latitude untouched rather than clearing it.
                  // Text that does not parse yet, such as a half-typed value, is logged at trace
                  // level and likewise ignored, so the state keeps the last value that parsed.
                  if (!"".equals(text)) {
                    setLatitude((Latitude) getCastedSubPanel().getLatitudeTextField().getFormatter().
                            stringToValue(text));
                  }
                }
                catch (ParseException e) {
                  LoggerAccess.getLogger().trace("ParseException");
                }
              }
            });

    getCastedSubPanel().getLongitudeTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getLongitudeTextField()) {
              @Override
              protected void doChanged() {
                try {
                  String text = getCastedSubPanel().getLongitudeTextField().getText();
                  // Same handling as latitude: empty text is skipped and unparseable text only
                  // logged, so the longitude in the state is the last value that parsed.
                  if (!"".equals(text)) {
                    setLongitude((Longitude) getCastedSubPanel().getLongitudeTextField().getFormatter().
                            stringToValue(text));
                  }
                }
                catch (ParseException e) {
                  LoggerAccess.getLogger().trace("ParseException");
                }
              }
            });

    // The new selection is written into the state each time the checkbox fires an action.
    getCastedSubPanel().getOceanicCheckBox().addActionListener(new UserActionListener() {
      @Override
      protected void doActionPerformed() {
        // Saves the current refreshing flag, holds it true while the checkbox value is written,
        // then restores the saved value instead of forcing false, so a call made during an outer
        // refresh leaves that refresh flagged.
        boolean refreshing = isRefreshing();
        setRefreshing(true);
        setOceanic(getCastedSubPanel().getOceanicCheckBox().isSelected());
        setRefreshing(refreshing);
      }
    });

    // The point type is derived from the state class in fillOrEmptyPanel and is never edited here.
    getCastedSubPanel().getPointTypeTextField().setEditable(false);

    // The directional checkbox only mirrors the selected aid type; setNvaDirectional and
    // fillOrEmptyPanel set it.
    getCastedSubPanel().getNvaDirectionalCheckBox().setEnabled(false);
    getCastedSubPanel().getNvaTypeComboBox().addActionListener(new UserActionListener() {
      @Override
      protected void doActionPerformed() {
        // Check if we really change the enum value
        if (((NvaPointState) getEnvObjectState()).getNavigationAid() != getCastedSubPanel().getNvaTypeComboBox().getSelectedItem()) {
          // Only a real change reaches setNvaType, because that call may signal an edition and
          // rewrites magnetic variation and date through setNvaDirectional.
          setNvaType((PointNvaType) getCastedSubPanel().getNvaTypeComboBox().getSelectedItem());
        }
      }
    });
    getCastedSubPanel().getNvaMagneticVariationTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getNvaMagneticVariationTextField()) {
              @Override
              protected void doChanged() {
                try {
                  String angle = getCastedSubPanel().getNvaMagneticVariationTextField().getText();
                  // Empty text is ignored, so clearing the field does not clear the stored
                  // variation.
                  if (angle.equals("")) {
                    return;
                  }
                  GeoAngle newAngle = (GeoAngle) getCastedSubPanel().getNvaMagneticVariationTextField().getFormatter().
                          stringToValue(angle);
                  // Writes only when the parsed angle differs from the stored one; a null stored
                  // value counts as different.
                  if (((NvaPointState) getEnvObjectState()).getMagneticVariation() == null ||
                          !((NvaPointState) getEnvObjectState()).getMagneticVariation().equals(newAngle)) {
                    setNvaMagneticVariation(newAngle);
                  }
                  // Case when Magnetic variation is entered with Nva not directional.
                  if (!PointNvaTypeHelper.isDirectional(((NvaPointState) getEnvObjectState()).getNavigationAid())) {
                    // Runs after the write above, so for a non-directional aid the value just
                    // typed is replaced by null and the state ends up with no variation for that
                    // aid type.
                    setNvaMagneticVariation(null);
                  }
                }
                catch (ParseException e) {
                  LoggerAccess.getLogger().trace(e.getMessage());
                }
              }
            });

    getCastedSubPanel().getNvaRefDateTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getNvaRefDateTextField()) {
              @Override
              protected void doChanged() {
                try {
                  String date = getCastedSubPanel().getNvaRefDateTextField().getText();
                  // Only text of exactly seven characters is parsed. Shorter or longer text,
                  // including the empty string, returns without touching the stored date, so the
                  // date changes only once a complete value has been typed.
                  if (date.equals("") || date.length() != 7) {
                    return;
                  }

                  DateTime newDate = (DateTime) getCastedSubPanel().getNvaRefDateTextField().getFormatter().
                          stringToValue(date);
                  // As with the variation, the date is written only when it differs from the
                  // stored one or none is stored.
                  if (((NvaPointState) getEnvObjectState()).getMvDate() == null
                          || !((NvaPointState) getEnvObjectState()).getMvDate().equals(newDate)) {
                    setNvaRefDate(newDate);
                  }
                }
                catch (ParseException e) {
                  LoggerAccess.getLogger().trace(e.getMessage());
                }
              }
            });

    getCastedSubPanel().getIcpUsageTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getIcpUsageTextField()) {
              // Empty text becomes null in setIcpUsage.
              protected void doChanged() {
                setIcpUsage(getCastedSubPanel().getIcpUsageTextField().getText());
              }
            });

    getCastedSubPanel().getRfpBearingTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getRfpBearingTextField()) {
              protected void doChanged() {
                // Blank or whitespace-only text stores 0; otherwise the trimmed text is parsed, so
                // " 45 " stores 45. Text such as "45x", or a number beyond int range, throws
                // NumberFormatException, which is logged and leaves the stored bearing unchanged.
                try {
                  setRfpBearing(getCastedSubPanel().getRfpBearingTextField().getText().trim().isEmpty() ? 0 : Integer
                          .parseInt(getCastedSubPanel().getRfpBearingTextField().getText().trim()));
                }
                catch (NumberFormatException nfe) {
                  /* Unparseable, do nothing */
                  LoggerAccess.getLogger().trace(nfe.getMessage());
                }
              }
            });

    getCastedSubPanel().getRfpDistanceTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getRfpDistanceTextField()) {
              protected void doChanged() {
                // Same parsing as the bearing: blank stores 0, trimmed digits are parsed, and
                // unparseable or overflowing text leaves the stored distance unchanged.
                try {
                  setRfpDistance(getCastedSubPanel().getRfpDistanceTextField().getText().trim().isEmpty() ? 0 : Integer
                          .parseInt(getCastedSubPanel().getRfpDistanceTextField().getText().trim()));
                }
                catch (NumberFormatException nfe) {
                  /* Unparseable, do nothing */
                  LoggerAccess.getLogger().trace(nfe.getMessage());
                }
              }
            });

    getCastedSubPanel().getTerSeqNoTextField().getDocument().addDocumentListener(
            new DocListener(getCastedSubPanel().getTerSeqNoTextField()) {
              protected void doChanged() {
                // Same parsing as the bearing. Blank text stores 0 rather than leaving the
                // sequence number null, which is the case fillOrEmptyPanel checks with
                // isSequenceNumberNull.
                try {
                  setTerSeqNo(getCastedSubPanel().getTerSeqNoTextField().getText().trim().isEmpty() ? 0 : Integer
                          .parseInt(getCastedSubPanel().getTerSeqNoTextField().getText().trim()));
                }
                catch (NumberFormatException nfe) {
                  /* Unparseable, do nothing */
                  LoggerAccess.getLogger().trace(nfe.getMessage());
                }
              }
            });

    // Autocomplete for the second boundary airspace, restricted to airspace objects of type IR.
    // The controller reads the current reference back from the state through getStoredValue,
    // queries within the state's period and the outer controller's data release, and tags its
    // usage context with AutoComplete.
    getCastedSubPanel().getBdyIr2TextField().setController(
            new EnvAutoCompletableStdTextFieldController<PointHeader, Point, PointUpdate, PointState>(
                    getCastedSubPanel().getBdyIr2TextField(), ctrl, EnvObjectType.AIRSPACE,
                    new AirspaceType[] { AirspaceType.IR }, "Bdy Ir2") {
              // The cast requires the edited state to be a BdyPointState whenever the controller
              // asks for the stored value.
              public EnvObjectHeader getStoredValue() {
                return ((BdyPointState) getEnvObjectState()).getFir2();
              }

              public UsageContext getContext() {
                return getBaseContext().append(EnvContext.AutoComplete);
              }

              public ChmiDataRelease getDataRelease() {
                return InfoPanelController.this.getDataRelease();
              }

              public Period getQueryPeriod() {
                return getEnvObjectState().getPeriod();
              }
            });

    // Same setup as the second boundary field, reading the first reference from the state.
    getCastedSubPanel().getBdyIr1TextField().setController(
            new EnvAutoCompletableStdTextFieldController<PointHeader, Point, PointUpdate, PointState>(
                    getCastedSubPanel().getBdyIr1TextField(), ctrl, EnvObjectType.AIRSPACE,
                    new AirspaceType[] { AirspaceType.IR }, "Bdy Ir1") {
              public EnvObjectHeader getStoredValue() {
                return ((BdyPointState) getEnvObjectState()).getFir1();
              }

              public UsageContext getContext() {
                return getBaseContext().append(EnvContext.AutoComplete);
              }

              public ChmiDataRelease getDataRelease() {
                return InfoPanelController.this.getDataRelease();
              }

              public Period getQueryPeriod() {
                return getEnvObjectState().getPeriod();
              }
            });

    // Autocomplete for the reference point, limited to points of type NVA; the name "Rfp point"
    // identifies this field to the edition controller.
    getCastedSubPanel().getRfpNvaIdTextField().setController(
            new EnvAutoCompletableStdTextFieldController<PointHeader, Point, PointUpdate, PointState>(
                    getCastedSubPanel().getRfpNvaIdTextField(), ctrl, EnvObjectType.POINT,
                    new PointType[] { PointType.NVA }, "Rfp point") {
              public EnvObjectHeader getStoredValue() {
                return ((RfpPointState) getEnvObjectState()).getRefPoint();
              }

              public UsageContext getContext() {
                return getBaseContext().append(EnvContext.AutoComplete);
              }

              public ChmiDataRelease getDataRelease() {
                return InfoPanelController.this.getDataRelease();
              }

              public Period getQueryPeriod() {
                return getEnvObjectState().getPeriod();
              }
            });

    // Autocomplete for the aerodrome with no subtype filter. Its name "Ter Ad" is the same key
    // that fillOrEmptyPanel passes to ctrl.completeEdition.
    getCastedSubPanel().getTerAerodromeTextField().setController(
            new EnvAutoCompletableStdTextFieldController<PointHeader, Point, PointUpdate, PointState>(
                    getCastedSubPanel().getTerAerodromeTextField(), ctrl, EnvObjectType.AERODROME, "Ter Ad") {
              public EnvObjectHeader getStoredValue() {
                return ((TerPointState) getEnvObjectState()).getAerodrome();
              }

              public UsageContext getContext() {
                return getBaseContext().append(EnvContext.AutoComplete);
              }

              public ChmiDataRelease getDataRelease() {
                return InfoPanelController.this.getDataRelease();
              }

              public Period getQueryPeriod() {
                return getEnvObjectState().getPeriod();
              }
            });

    // These run last. initNasPanel builds the table actions that refreshNasTableActionState later
    // enables and disables.
    initNasPanel(ctrl);
    initRadTextFieldAction();
    initTerTextFieldAction();
    initRfpTextFieldAction();
    initBdy1TextFieldAction();
    initBdy2TextFieldAction();
  }

  /**
   * After a foreground task ends, the four autocomplete fields are reset whatever the status or
   * message.
   */
  protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String message) {
    getCastedSubPanel().getBdyIr2TextField().reset();
    getCastedSubPanel().getBdyIr1TextField().reset();
    getCastedSubPanel().getRfpNvaIdTextField().reset();
    getCastedSubPanel().getTerAerodromeTextField().reset();
  }

  @SuppressWarnings("serial")
  private void initRadTextFieldAction() {
    // Opens the detail view of the referenced aerodrome. isEnabled adds the reference-validity
    // check to the flag set by refreshDetailViewState, and actionPerformed also skips the call
    // when the reference is null.
    radFieldShowDetailAction = new AbstractShowDetailAction() {
      private static final long serialVersionUID = 2867197268395821008L;

      public void actionPerformed(final ActionEvent e) {
        if (((RadPointState) getEnvObjectState()).getAerodrome() != null) {
          ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(),
                  getDataRelease(), ((RadPointState) getEnvObjectState()).getAerodrome());
        }
      }

      public boolean isEnabled() {
        return super.isEnabled() && isEnvObjectRefValid(((RadPointState) getEnvObjectState()).getAerodrome());
      }
    };
  }

  @SuppressWarnings("serial")
  private void initRfpTextFieldAction() {
    // Opens the detail of the reference point. Unlike the aerodrome action above, it relies on
    // isEnabled alone to decide whether the reference can be shown.
    rfpFieldShowDetailAction = new AbstractShowDetailAction() {
      private static final long serialVersionUID = 6245866574479716499L;

      public void actionPerformed(final ActionEvent e) {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(),
                getDataRelease(), ((RfpPointState) getEnvObjectState()).getRefPoint());
      }

      public boolean isEnabled() {
        return super.isEnabled() && isEnvObjectRefValid(((RfpPointState) getEnvObjectState()).getRefPoint());
      }
    };
  }

  @SuppressWarnings("serial")
  private void initTerTextFieldAction() {
    // Same pattern for the aerodrome of a TerPointState: enabled only when the tab is active and
    // the stored reference is valid.
    terFieldShowDetailAction = new AbstractShowDetailAction() {
      private static final long serialVersionUID = 6588836870465732096L;

      public void actionPerformed(final ActionEvent e) {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(),
                getDataRelease(), ((TerPointState) getEnvObjectState()).getAerodrome());
      }

      public boolean isEnabled() {
        return super.isEnabled() && isEnvObjectRefValid(((TerPointState) getEnvObjectState()).getAerodrome());
      }
    };
  }

  @SuppressWarnings("serial")
  private void initBdy1TextFieldAction() {
    // Same pattern for the first boundary reference.
    bdy1FieldShowDetailAction = new AbstractShowDetailAction() {
      private static final long serialVersionUID = 632513925412564458L;

      public void actionPerformed(final ActionEvent e) {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(),
                getDataRelease(), ((BdyPointState) getEnvObjectState()).getFir1());
      }

      public boolean isEnabled() {
        return super.isEnabled() && isEnvObjectRefValid(((BdyPointState) getEnvObjectState()).getFir1());
      }
    };
  }

  @SuppressWarnings("serial")
  private void initBdy2TextFieldAction() {
    // Same pattern for the second boundary reference, with an explicit null check before showing
    // the detail.
    bdy2FieldShowDetailAction = new AbstractShowDetailAction() {
      private static final long serialVersionUID = -5540481034058087094L;

      public void actionPerformed(final ActionEvent e) {
        if (((BdyPointState) getEnvObjectState()).getFir2() != null) {
          ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(),
                  getDataRelease(), ((BdyPointState) getEnvObjectState()).getFir2());
        }
      }

      public boolean isEnabled() {
        return super.isEnabled() && isEnvObjectRefValid(((BdyPointState) getEnvObjectState()).getFir2());
      }
    };
  }

  /**
   * Returns false only when the edited object is a BdyPoint. refreshDetailViewState uses it to
   * keep the ID and name fields read-only for that point kind, whatever the rights say.
   */
  private boolean allExceptBdyPointState() {
    boolean accepted = true;
    if (getObject() instanceof BdyPoint) {
      accepted = false;
    }

    return accepted;
  }

  /**
   * Recomputes editability: each field is editable only when the tab is active and PtRights grants
   * the field's key in the current edition mode. Subtype fields are adjusted only when the state
   * is of their subtype, and fields of other subtypes keep their previous flag. Example: an
   * RfpPointState in a mode granting RFP_BEARING makes the bearing field editable, while the
   * boundary fields are not touched.
   */
  public void refreshDetailViewState() {
    boolean active = isActive();
    getCastedSubPanel().getIdIcaoTextField().setEditable(active && allExceptBdyPointState() &&
            PtRights.getRight("ID_ICAO", getEditionMode()));
    getCastedSubPanel().getNameTextField().setEditable(active && allExceptBdyPointState() &&
            PtRights.getRight("NAME", getEditionMode()));
    getCastedSubPanel().getDisplayNameTextField().setEditable(active &&
            PtRights.getRight("DISPLAY_NAME", getEditionMode()));
    getCastedSubPanel().getPointTypeTextField().setEditable(false);
    getCastedSubPanel().getNoteTextArea().setEditable(active &&
            PtRights.getRight("NOTE", getEditionMode()));
    getCastedSubPanel().getOldDbePointIdTextField().setEditable(active &&
            PtRights.getRight("OLD_DBE", getEditionMode()));
    getCastedSubPanel().getLatitudeTextField().setEditable(active &&
            PtRights.getRight("LATITUDE", getEditionMode()));
    getCastedSubPanel().getLongitudeTextField().setEditable(active &&
            PtRights.getRight("LONGITUDE", getEditionMode()));
    getCastedSubPanel().getOceanicCheckBox().setEnabled(active &&
            PtRights.getRight("OCEANIC", getEditionMode()));
    ((EnvObjectTableModel) getCastedSubPanel().getNasTable().getModel()).setEditable(active && PtRights
            .getRight("NAS", getEditionMode()));
    refreshNasTableActionState();

    // The label is only changed for these four state kinds; for the others it keeps whatever text
    // it had.
    if (getEnvObjectState() instanceof NvaPointState ||
            getEnvObjectState() instanceof PwpPointState ||
            getEnvObjectState() instanceof RfpPointState ||
            getEnvObjectState() instanceof GeoPointState) {
      getCastedSubPanel().getCfmuIdDefaultLabel().setText("ICAO Id:");
    }
    if (getEnvObjectState() instanceof NvaPointState) {
      getCastedSubPanel().getNvaTypeComboBox().setEnabled(active &&
              PtRights.getRight("NVA_TYPE", getEditionMode()));
      getCastedSubPanel().getNvaMagneticVariationTextField().setEditable(active &&
              PtRights.getRight("NVA_MAGNETIC_VARIATION", getEditionMode()));
      getCastedSubPanel().getNvaRefDateTextField().setEditable(active &&
              PtRights.getRight("NVA_REF_DATE", getEditionMode()));
      // The directional block is visible only for an aid type that PointNvaTypeHelper reports as
      // directional, whether or not the tab is active.
      getCastedSubPanel().getNvaDirectionalPanel().setVisible(
              PointNvaTypeHelper.isDirectional(((NvaPointState) getEnvObjectState()).getNavigationAid()));
    }
    if (getEnvObjectState() instanceof IcpPointState) {
      getCastedSubPanel().getIcpUsageTextField().setEditable(active &&
              PtRights.getRight("ICP_USAGE", getEditionMode()));
    }
    if (getEnvObjectState() instanceof RfpPointState) {
      getCastedSubPanel().getRfpNvaIdTextField().setEditable(active &&
              PtRights.getRight("RFP_NVA_ID", getEditionMode()));
      getCastedSubPanel().getRfpBearingTextField().setEditable(active &&
              PtRights.getRight("RFP_BEARING", getEditionMode()));
      getCastedSubPanel().getRfpDistanceTextField().setEditable(active &&
              PtRights.getRight("v", getEditionMode()));
    }
    if (getEnvObjectState() instanceof TerPointState) {
      getCastedSubPanel().getTerAerodromeTextField().setEditable(active &&
              PtRights.getRight("TER_AD", getEditionMode()));
      getCastedSubPanel().getTerSeqNoTextField().setEditable(active &&
              PtRights.getRight("TER_SEQ_NO", getEditionMode()));
    }
    if (getEnvObjectState() instanceof BdyPointState) {
      getCastedSubPanel().getBdyIr1TextField().setEditable(active &&
              PtRights.getRight("BDY_IR1", getEditionMode()));
      getCastedSubPanel().getBdyIr2TextField().setEditable(active &&
              PtRights.getRight("BDY_IR2", getEditionMode()));
    }

    // These follow only the active flag; each action's isEnabled override then adds its own
    // reference check.
    terFieldShowDetailAction.setEnabled(active);
    rfpFieldShowDetailAction.setEnabled(active);
    radFieldShowDetailAction.setEnabled(active);
    bdy1FieldShowDetailAction.setEnabled(active);
    bdy2FieldShowDetailAction.setEnabled(active);
  }

  /**
   * Empty text is stored as null, not as an empty string.
   */
  private void setName(String txt) {
    txt = txt.length() == 0 ? null : txt;
    getEnvObjectState().setName(txt);
  }

  /**
   * Unlike the other text setters, this maps null to an empty string and keeps empty text as it
   * is.
   */
  private void setDisplayName(String txt) {
    txt = txt != null ? txt : "";
    getEnvObjectState().setDisplayName(txt);
  }

  /**
   * Empty text becomes null.
   */
  private void setOldDbe(String txt) {
    txt = txt.length() == 0 ? null : txt;
    getEnvObjectState().setOldDbePointId(txt);
  }

  /**
   * Writes the same value into both the coordinates and the published coordinates, so an edit here
   * keeps the two positions equal.
   */
  private void setLatitude(Latitude lat) {
    getEnvObjectState().getCoordinates().setLat(lat);
    getEnvObjectState().getPublishedCoordinates().setLat(lat);
  }

  /**
   * Same dual write as for latitude.
   */
  private void setLongitude(Longitude lon) {
    getEnvObjectState().getCoordinates().setLon(lon);
    getEnvObjectState().getPublishedCoordinates().setLon(lon);
  }

  private void setOceanic(final boolean selected) {
    getEnvObjectState().setOceanicEntryExit(selected);
  }

  /**
   * Empty text becomes null.
   */
  private void setNote(String txt) {
    txt = txt.length() == 0 ? null : txt;
    getEnvObjectState().setNote(txt);
  }

  /**
   * Empty text becomes null. The business ID is written both on the object and on its header
   * reference, so the two do not diverge.
   */
  private void setId(String txt) {
    txt = (txt.length() == 0) ? null : txt;
    getObject().setBid(txt);
    EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
  }

  /**
   * Aligns magnetic variation and reference date with the aid type. For a directional aid, an
   * existing value is kept and a missing one is replaced by a new factory instance; for a
   * non-directional aid, both are set to null. The checkbox is updated to match, and for a
   * directional aid the panel is refilled so the fields show the resulting values.
   */
  private void setNvaDirectional() {
    boolean isDirectional = PointNvaTypeHelper.isDirectional(((NvaPointState) getEnvObjectState()).getNavigationAid());
    getCastedSubPanel().getNvaDirectionalCheckBox().setSelected(isDirectional);
    ((NvaPointState) getEnvObjectState()).setMagneticVariation(isDirectional
                                                               ? ((NvaPointState) getEnvObjectState()).getMagneticVariation() == null
                                                                 ? (GeoAngle) ComplexModelObjectFactory
                                                                         .createGeoAngle()
                                                                 : ((NvaPointState) getEnvObjectState())
                                                                         .getMagneticVariation()
                                                               : null);
    ((NvaPointState) getEnvObjectState()).setMvDate(isDirectional
                                                    ? ((NvaPointState) getEnvObjectState()).getMvDate() == null
                                                      ? (DateTime) ComplexModelObjectFactory
                                                              .createDateTime()
                                                      : ((NvaPointState) getEnvObjectState())
                                                              .getMvDate()
                                                    : null);
    if (isDirectional) {
      fillOrEmptyPanel();
    }
  }

  /**
   * Records whether the old aid type has colocated nav aids, stores the new type, and compares the
   * two results. Only a change in that status triggers ctrl.editionPerformed(true). Switching
   * between two types with the same status skips that call but still runs setNvaDirectional.
   */
  private void setNvaType(PointNvaType type) {
    boolean oldHasColocatedNavAids = (getEnvObjectState() instanceof NvaPointState) &&
            PointHelper.hasColocatedNavAids(((NvaPointState) getEnvObjectState()).getNavigationAid());
    ((NvaPointState) getEnvObjectState()).setNavigationAid(type);
    boolean newHasColocatedNavAids = (getEnvObjectState() instanceof NvaPointState) &&
            PointHelper.hasColocatedNavAids(((NvaPointState) getEnvObjectState()).getNavigationAid());
    if (oldHasColocatedNavAids != newHasColocatedNavAids) {
      ctrl.editionPerformed(true);
    }
    setNvaDirectional();
  }

  /**
   * Writes the angle as given, null included; the variation listener passes null to clear it for
   * non-directional aids.
   */
  private void setNvaMagneticVariation(GeoAngle angle) {
    ((NvaPointState) getEnvObjectState()).setMagneticVariation(angle);
  }

  private void setNvaRefDate(DateTime date) {
    ((NvaPointState) getEnvObjectState()).setMvDate(date);
  }

  /**
   * Empty text is stored as null.
   */
  private void setIcpUsage(String txt) {
    txt = txt.length() == 0 ? null : txt;
    ((IcpPointState) getEnvObjectState()).setUsage(txt);
  }

  /**
   * These setters cast the state to the subtype that owns the value, so they require the edited
   * state to be that subtype.
   */
  protected void setRfpNvaId(EnvObjectHeader ref) {
    ((RfpPointState) getEnvObjectState()).setRefPoint(ref);
  }

  protected void setRfpBearing(int bearing) {
    ((RfpPointState) getEnvObjectState()).setBearing(bearing);
  }

  protected void setRfpDistance(int distance) {
    ((RfpPointState) getEnvObjectState()).setDistance(distance);
  }

  protected void setTerAerodrome(EnvObjectHeader ref) {
    ((TerPointState) getEnvObjectState()).setAerodrome(ref);
  }

  protected void setTerSeqNo(int dir) {
    ((TerPointState) getEnvObjectState()).setSequenceNumber(dir);
  }

  protected void setBdyIr1(EnvObjectHeader ref) {
    ((BdyPointState) getEnvObjectState()).setFir1(ref);
  }

  protected void setBdyIr2(EnvObjectHeader ref) {
    ((BdyPointState) getEnvObjectState()).setFir2(ref);
  }

  /**
   * Copies the object and state into every field, then chooses which subtype card to show. The NAS
   * table is filled only when the access manager grants the live info right for this point kind.
   * Returns that access result.
   */
  protected boolean fillOrEmptyPanel() {
    Point obj = getObject();
    PointState state = getEnvObjectState();
    // Plain text fields go through setTextIfDifferent, while the formatted coordinate fields are
    // set by value.
    setTextIfDifferent(getCastedSubPanel().getIdIcaoTextField(), obj.getBid());
    setTextIfDifferent(getCastedSubPanel().getNoteTextArea(), state.getNote());
    setTextIfDifferent(getCastedSubPanel().getNameTextField(), state.getName());
    setTextIfDifferent(getCastedSubPanel().getDisplayNameTextField(), state.getDisplayName());
    // The shown point type comes from the state's class through PointHelper, which is why the
    // field is never editable.
    setTextIfDifferent(getCastedSubPanel().getPointTypeTextField(),
            PointHelper.getVisiblePointType(state.getClass()));
    setTextIfDifferent(getCastedSubPanel().getOldDbePointIdTextField(), state.getOldDbePointId());
    // Latitude and longitude are shown from the coordinates, not the published coordinates;
    // setLatitude and setLongitude keep the two equal when edited here.
    getCastedSubPanel().getLatitudeTextField().setValue(state.getCoordinates().getLat());
    getCastedSubPanel().getLongitudeTextField().setValue(state.getCoordinates().getLon());
    getCastedSubPanel().getOceanicCheckBox().setSelected(state.getOceanicEntryExit());
    boolean hasAccess = false;
    // Picks the access right by point kind; a kind without a case here leaves hasAccess false.
    switch (Point.discriminator(getObject())) {
      case _env_pt_BdyPoint:
        hasAccess = getAccessMgr().hasAccessTo_env_live_pt_bdy_info();
        break;
      case _env_pt_GeoPoint:
        hasAccess = getAccessMgr().hasAccessTo_env_live_pt_geo_info();
        break;
      case _env_pt_IcpPoint:
        hasAccess = getAccessMgr().hasAccessTo_env_live_pt_icp_info();
        break;
      case _env_pt_NvaPoint:
        hasAccess = getAccessMgr().hasAccessTo_env_live_pt_nva_info();
        break;
      case _env_pt_PwpPoint:
        hasAccess = getAccessMgr().hasAccessTo_env_live_pt_pwp_info();
        break;
      case _env_pt_CorPoint:
        hasAccess = getAccessMgr().hasAccessTo_env_live_pt_crd_info();
        break;
      case _env_pt_RfpPoint:
        hasAccess = getAccessMgr().hasAccessTo_env_live_pt_rfp_info();
        break;
      case _env_pt_TerPoint:
        hasAccess = getAccessMgr().hasAccessTo_env_live_pt_ter_info();
        break;
      default:
        break;
    }

    EnvTable table = getCastedSubPanel().getNasTable();
    // Without access, the table keeps its previous content rather than being cleared.
    if (hasAccess) {
      ((EnvObjectTableModel) table.getModel()).setContent(((PointState) state).getNas());
    }

    // Subtype fields are refreshed only for the matching state subtype; fields of other subtypes
    // keep their previous values.
    if (getEnvObjectState() instanceof NvaPointState) {
      getCastedSubPanel().getNvaTypeComboBox().setSelectedItem(
              ((NvaPointState) getEnvObjectState()).getNavigationAid());
      getCastedSubPanel().getNvaMagneticVariationTextField().setValue(
              ((NvaPointState) getEnvObjectState()).getMagneticVariation());
      getCastedSubPanel().getNvaRefDateTextField().setValue(
              ((NvaPointState) getEnvObjectState()).getMvDate());
      getCastedSubPanel().getNvaDirectionalCheckBox().setSelected(PointNvaTypeHelper
              .isDirectional(((NvaPointState) getEnvObjectState()).getNavigationAid()));
    }
    if (getEnvObjectState() instanceof IcpPointState) {
      setTextIfDifferent(getCastedSubPanel().getIcpUsageTextField(),
              ((IcpPointState) getEnvObjectState()).getUsage());
    }
    // A null reference is shown as empty text; otherwise the header's business ID is shown.
    if (getEnvObjectState() instanceof RfpPointState) {
      getCastedSubPanel().getRfpNvaIdTextField().setText(
              ((RfpPointState) getEnvObjectState()).getRefPoint() == null ? "" : EnvObjectHeaderHelper
                      .getBusinessId(((RfpPointState) getEnvObjectState()).getRefPoint()));
      // Bearing and distance are always shown as numbers, so a stored 0 appears as "0".
      setTextIfDifferent(getCastedSubPanel().getRfpBearingTextField(),
              (new Integer(((RfpPointState) getEnvObjectState()).getBearing())).toString());
      setTextIfDifferent(getCastedSubPanel().getRfpDistanceTextField(),
              (new Integer(((RfpPointState) getEnvObjectState()).getDistance())).toString());
    }
    if (getEnvObjectState() instanceof TerPointState) {
      getCastedSubPanel().getTerAerodromeTextField().setText(
              ((TerPointState) getEnvObjectState()).getAerodrome() == null ? "" : EnvObjectHeaderHelper
                      .getBusinessId(((TerPointState) getEnvObjectState()).getAerodrome()));
      // A stored aerodrome is also handed to the edition controller under the "Ter Ad" key with
      // both indexes set to -1, the same name the aerodrome autocomplete controller uses.
      if (((TerPointState) getEnvObjectState()).getAerodrome() != null) {
        ctrl.completeEdition("Ter Ad", -1, -1, ((TerPointState) getEnvObjectState()).getAerodrome());
      }
      // When the sequence number is null, the field is not written and keeps its previous text.
      if (!((TerPointState) getEnvObjectState()).isSequenceNumberNull()) {
        setTextIfDifferent(getCastedSubPanel().getTerSeqNoTextField(),
                (new Integer(((TerPointState) getEnvObjectState()).getSequenceNumber())).toString());
      }
    }
    if (getEnvObjectState() instanceof BdyPointState) {
      getCastedSubPanel().getBdyIr1TextField().setText(
              ((BdyPointState) getEnvObjectState()).getFir1() == null ? "" : EnvObjectHeaderHelper
                      .getBusinessId(((BdyPointState) getEnvObjectState()).getFir1()));
      getCastedSubPanel().getBdyIr2TextField().setText(
              ((BdyPointState) getEnvObjectState()).getFir2() == null ? "" : EnvObjectHeaderHelper
                      .getBusinessId(((BdyPointState) getEnvObjectState()).getFir2()));
    }
    // Throws IllegalArgumentException if the state class is not one of the handled subtypes.
    showSubtypePanel(getEnvObjectState().getClass());
    return hasAccess;
  }

  /**
   * Wires selection changes to action enabling, builds the table model around the edition
   * controller, and creates the table actions. ctrl must implement EnvObjectRefEditorInterface for
   * the cast to succeed.
   */
  protected void initNasPanel(PtEditionControllerImpl ctrl) {
    EnvTable table = getCastedSubPanel().getNasTable();
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(final ListSelectionEvent e) {
        refreshNasTableActionState();
      }
    });

    // Model for the NAS table: airspace references with the AutoComplete usage context. This same
    // instance is handed to every table action.
    final EnvObjectTableModel<EnvObjectHeader> model = new EnvObjectTableModel<EnvObjectHeader>(
            (EnvObjectRefEditorInterface) ctrl, "NAS", table,
            "Nas table", ctrl.getBaseContext().append(EnvContext.AutoComplete), EnvObjectType.AIRSPACE, true);
    // Listens on whatever model the table currently holds, through the inherited tableListener.
    table.getModel().addTableModelListener(tableListener);

    initNasTableActions(model);
  }

  private void initNasTableActions(final EnvObjectTableModel<EnvObjectHeader> model) {
    // Shared callback for all NAS actions. After any change, the model's original content is
    // copied into the state as a new array, rather than the sorted view, and an edition is
    // signalled with false. An empty table stores an empty array.
    final TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>() {
      public void elementsCopied() {
        showMessage("OK, copy completed");
        refreshDetailViewState();
      }

      public void tableChanged(final ChmiSortableTableModel<EnvObjectHeader> tableModel) {
        List<EnvObjectHeader> list = tableModel.getOriginalContent();
        ((PointState) getEnvObjectState()).setNas(list.toArray(new EnvObjectHeader[list.size()]));
        editionPerformed(false);
      }
    };

    // Opens the detail of the reference returned by getRef.
    nasTableShowDetailAction = new ShowDetailAction() {
      private static final long serialVersionUID = -8821117399050418915L;

      public void actionPerformed(final ActionEvent e) {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(),
                getDataRelease(), getRef());
      }
    };

    // The add action and both insert actions create a blank airspace reference from the factory.
    // The insert actions differ only in the boolean passed: true for InsertB and false for
    // InsertA.
    nasTableAddAction = new AddAction<EnvObjectHeader>(model, listener) {
      private static final long serialVersionUID = -5060374491192754492L;

      protected EnvObjectHeader createNewElement() {
        return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
      }
    };

    nasTableInsertBAction = new InsertAction<EnvObjectHeader>(model, listener, true) {
      private static final long serialVersionUID = 5175093590909681226L;

      protected EnvObjectHeader createNewElement() {
        return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
      }
    };

    nasTableInsertAAction = new InsertAction<EnvObjectHeader>(model, listener, false) {
      private static final long serialVersionUID = -2938806406864634391L;

      protected EnvObjectHeader createNewElement() {
        return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE);
      }
    };

    // Copied entries are labelled with "NAS" as their flavour name.
    nasTableCopyAction = new CopyAction<EnvObjectHeader>(model, listener) {
      private static final long serialVersionUID = -4374939137747920402L;

      protected String getFlavourVisualName() {
        return "NAS";
      }
    };

    // All four paste actions accept only the flavours from getAllowedFlavoursInTable.
    nasTablePasteAction = new PasteAction<EnvObjectHeader>(model, listener) {
      private static final long serialVersionUID = 7558349251870917922L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    nasTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(model, listener) {
      private static final long serialVersionUID = -5726688402445118881L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    nasTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(model, listener, true) {
      private static final long serialVersionUID = 7214330595651589690L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    nasTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(model, listener, false) {
      private static final long serialVersionUID = -6580018163095035776L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    // Remove needs no element factory or flavour list, so the plain class is used.
    nasTableRemoveAction = new RemoveAction(model, listener);
  }

  /**
   * Builds a fresh list on each call holding only EnvObjectHeader, so paste accepts only header
   * objects.
   */
  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
    List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
    list.add(EnvObjectHeader.class);
    return list;
  }

  /**
   * Enables the NAS actions from three conditions: the active flag, the "NAS" right, and whether a
   * row is selected (a negative row means none). Show-detail needs only the active flag, add and
   * paste-add need no selection, and copy checks canUpdate instead of the NAS right. Insert,
   * paste, paste-insert and remove need all three conditions. Example: active, right granted and
   * no selection enables only show-detail, add and paste-add.
   */
  private void refreshNasTableActionState() {
    boolean active = isActive();
    boolean nasSelected = getCastedSubPanel().getNasTable().getSelectedRow() >= 0;
    nasTableShowDetailAction.setEnabled(active);
    nasTableAddAction.setEnabled(active && PtRights.getRight("NAS", getEditionMode()));
    nasTableInsertBAction.setEnabled(active && nasSelected &&
            PtRights.getRight("NAS", getEditionMode()));
    nasTableInsertAAction.setEnabled(active && nasSelected &&
            PtRights.getRight("NAS", getEditionMode()));
    nasTableCopyAction.setEnabled(active && nasSelected && canUpdate());
    nasTablePasteAction.setEnabled(active && nasSelected &&
            PtRights.getRight("NAS", getEditionMode()));
    nasTablePasteAddAction.setEnabled(active &&
            PtRights.getRight("NAS", getEditionMode()));
    nasTablePasteIBAction.setEnabled(active && nasSelected &&
            PtRights.getRight("NAS", getEditionMode()));
    nasTablePasteIAAction.setEnabled(active && nasSelected &&
            PtRights.getRight("NAS", getEditionMode()));
    nasTableRemoveAction.setEnabled(active && nasSelected &&
            PtRights.getRight("NAS", getEditionMode()));
  }

  /**
   * Fixed tab name.
   */
  public String getName() {
    return "Info";
  }

  /**
   * Fixed tab identifier.
   */
  public int getId() {
    return 0;
  }

  /**
   * Hides the five subtype-specific panels before a card is chosen.
   */
  private void hideAllSubtypePanels() {
    getCastedSubPanel().getBdyPanel().setVisible(false);
    getCastedSubPanel().getTerPanel().setVisible(false);
    getCastedSubPanel().getRfpPanel().setVisible(false);
    getCastedSubPanel().getIcpPanel().setVisible(false);
    getCastedSubPanel().getNvaPanel().setVisible(false);
  }

  /**
   * Matches the exact state class, so a subclass of one of these classes falls through to the
   * exception. Pwp, Cor and Geo states all share card "6"; the other five each have their own card
   * name.
   */
  private void showSubtypePanel(Class<? extends PointState> clazz) {
    hideAllSubtypePanels();
    if (clazz == BdyPointState.class) {
      getCastedSubPanel().getSubTypeCards().show(getCastedSubPanel().getSubtypePanel(), "5");
    }
    else if (clazz == TerPointState.class) {
      getCastedSubPanel().getSubTypeCards().show(getCastedSubPanel().getSubtypePanel(), "4");
    }
    else if (clazz == RfpPointState.class) {
      getCastedSubPanel().getSubTypeCards().show(getCastedSubPanel().getSubtypePanel(), "2");
    }
    else if (clazz == IcpPointState.class) {
      getCastedSubPanel().getSubTypeCards().show(getCastedSubPanel().getSubtypePanel(), "1");
    }
    else if (clazz == NvaPointState.class) {
      getCastedSubPanel().getSubTypeCards().show(getCastedSubPanel().getSubtypePanel(), "0");
    }
    else if (clazz == PwpPointState.class) {
      getCastedSubPanel().getSubTypeCards().show(getCastedSubPanel().getSubtypePanel(), "6");
    }
    else if (clazz == CorPointState.class) {
      getCastedSubPanel().getSubTypeCards().show(getCastedSubPanel().getSubtypePanel(), "6");
    }
    else if (clazz == GeoPointState.class) {
      getCastedSubPanel().getSubTypeCards().show(getCastedSubPanel().getSubtypePanel(), "6");
    }
    else {
      throw new IllegalArgumentException("Wrong subtype class");
    }
  }

  /**
   * Maps a validation error to a field by its property path. Item 0 as EscPnUid highlights the ID
   * field. Item 0 as EscPnAdditionalNomTemporalAttributes with a second item highlights the point
   * type field when item 1 is EscPnType, and otherwise the ID field. Item 0 "states", with item 1
   * as EscPnObjectStatesAttributes and a third item present, dispatches on item 2. Unmatched paths
   * highlight nothing.
   */
  public boolean highlight(ValidationContext error) {
    if (error.getItems().length > 0) {
      String firstProperty = error.getItems()[0].getPropertyName();
      if (firstProperty.equals(PtEscErrors.EscPnUid)) {
        ((Highlightable) getCastedSubPanel().getIdIcaoTextField()).highlight();
      }
      else if (firstProperty.equals(PtEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1) {
        if (error.getItems()[1].getPropertyName().equals(PtEscErrors.EscPnType)) {
          ((Highlightable) getCastedSubPanel().getPointTypeTextField()).highlight();
        }
        else {
          ((Highlightable) getCastedSubPanel().getIdIcaoTextField()).highlight();
        }
      }
      else if (firstProperty.equals("states") && error.getItems().length > 2 &&
              error.getItems()[1].getPropertyName().equals(PtEscErrors.EscPnObjectStatesAttributes)) {
        if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnName)) {
          ((Highlightable) getCastedSubPanel().getNameTextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnDisplayName)) {
          ((Highlightable) getCastedSubPanel().getDisplayNameTextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnNote)) {
          ((Highlightable) getCastedSubPanel().getNoteTextArea()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnOceanicEntryExit)) {
          getCastedSubPanel().getOceanicCheckBox().highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnNasCodes)) {
          // Both EscPnPublishedPosition and EscPnPosition below highlight the latitude and
          // longitude fields together.
          getCastedSubPanel().getNasTable().highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnOLD_dbePointId)) {
          ((Highlightable) getCastedSubPanel().getOldDbePointIdTextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnPublishedPosition)) {
          ((Highlightable) getCastedSubPanel().getLatitudeTextField()).highlight();
          ((Highlightable) getCastedSubPanel().getLongitudeTextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnPosition)) {
          ((Highlightable) getCastedSubPanel().getLatitudeTextField()).highlight();
          ((Highlightable) getCastedSubPanel().getLongitudeTextField()).highlight();
          // Subtypes
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnFir1)) {
          ((Highlightable) getCastedSubPanel().getBdyIr1TextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnFir2)) {
          ((Highlightable) getCastedSubPanel().getBdyIr2TextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnMvDate)) {
          ((Highlightable) getCastedSubPanel().getNvaRefDateTextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnMvAngle)) {
          ((Highlightable) getCastedSubPanel().getNvaMagneticVariationTextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnAerodrome)) {
          ((Highlightable) getCastedSubPanel().getTerAerodromeTextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnDistance)) {
          ((Highlightable) getCastedSubPanel().getRfpDistanceTextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnMagneticBearing)) {
          ((Highlightable) getCastedSubPanel().getRfpBearingTextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnRefNas)) {
          // EscPnRefNas highlights the same table as EscPnNasCodes, and EscPnRunwayDirection and
          // EscPnSequenceNr below both go to the sequence number field.
          getCastedSubPanel().getNasTable().highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnRunwayDirection)) {
          ((Highlightable) getCastedSubPanel().getTerSeqNoTextField()).highlight();
        }
        else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnSequenceNr)) {
          ((Highlightable) getCastedSubPanel().getTerSeqNoTextField()).highlight();
        }
      }
    }
    // Returns true in every case, including an empty item list or a path that matched no field.
    return true;
  }

  /**
   * Marks each field mandatory only when editable is true and PtRights declares its key mandatory
   * for the point type derived from the object class. Fields of every subtype are updated,
   * whichever subtype is shown; with editable false, all fields are optional.
   */
  protected void setFieldsAsOptionalOrMandatory(final boolean editable) {
    ((MandatoryCapable) getCastedSubPanel().getIdIcaoTextField()).setMandatory(editable &&
            PtRights
                    .isMandatory("ID_ICAO", PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getNameTextField()).setMandatory(editable &&
            PtRights
                    .isMandatory("NAME", PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getPointTypeTextField()).setMandatory(editable &&
            PtRights.isMandatory("POINT_TYPE", PointHelper.getPointType(
                    getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getNoteTextArea()).setMandatory(editable &&
            PtRights
                    .isMandatory("NOTE", PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getOldDbePointIdTextField()).
            setMandatory(editable && PtRights.isMandatory("OLD_DBE",
                    PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getLatitudeTextField()).setMandatory(editable &&
            PtRights
                    .isMandatory("LATITUDE", PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getLongitudeTextField()).setMandatory(editable &&
            PtRights
                    .isMandatory("LONGITUDE", PointHelper.getPointType(getObject().getClass())));
    getCastedSubPanel().getOceanicCheckBox().setMandatory(editable &&
            PtRights.isMandatory("OCEANIC",
                    PointHelper.getPointType(getObject().getClass())));
    getCastedSubPanel().getNasTable().setMandatory(editable && PtRights.isMandatory("NAS",
            PointHelper.getPointType(getObject().getClass())));
    getCastedSubPanel().getNvaTypeComboBox().setMandatory(editable &&
            PtRights.isMandatory("NVA_TYPE", PointHelper.getPointType(
                    getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getNvaMagneticVariationTextField()).
            setMandatory(editable && PtRights.isMandatory("NVA_MAGNETIC_VARIATION",
                    PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getNvaRefDateTextField()).setMandatory(editable &&
            PtRights.isMandatory("NVA_REF_DATE",
                    PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getIcpUsageTextField()).setMandatory(editable &&
            PtRights.isMandatory("ICP_USAGE", PointHelper.getPointType(
                    getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getRfpNvaIdTextField()).setMandatory(editable && PtRights.isMandatory(
            "RFP_NVA_ID", PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getRfpBearingTextField()).setMandatory(editable &&
            PtRights.isMandatory("RFP_BEARING", PointHelper
                    .getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getRfpDistanceTextField()).setMandatory(editable &&
            PtRights.isMandatory("v", PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getTerAerodromeTextField()).setMandatory(editable &&
            PtRights.isMandatory("TER_AD", PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getTerSeqNoTextField()).setMandatory(editable &&
            PtRights.isMandatory("TER_SEQ_NO",
                    PointHelper.getPointType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getBdyIr1TextField()).setMandatory(editable &&
            PtRights.isMandatory("BDY_IR1", PointHelper.getPointType(
                    getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getBdyIr2TextField()).setMandatory(editable &&
            PtRights.isMandatory("BDY_IR2", PointHelper.getPointType(
                    getObject().getClass())));
  }

  /**
   * Assumes the view is a PtDetailPanel and returns its info panel.
   */
  protected JPanel getSubPanel() {
    return ((PtDetailPanel) view).getInfoPanel();
  }

  /**
   * Cast used throughout this class; getSubPanel must return a PtInfoPanel.
   */
  private PtInfoPanel getCastedSubPanel() {
    return (PtInfoPanel) getSubPanel();
  }

  /**
   * Overwrites the business ID and UID of the header at the given visible row with those of
   * newRef, changing the entry in place rather than replacing it, then selects that row. The index
   * is in visible order, so with a sorted table it refers to the displayed position.
   */
  public void updateNasAt(EnvObjectHeader newRef, int row) {
    EnvObjectHeaderHelper.setBusinessId((EnvObjectHeader) ((EnvObjectTableModel) getCastedSubPanel()
            .getNasTable().getModel()).getObjectAtVisibleRow(row), EnvObjectHeaderHelper.getBusinessId(newRef));
    ((EnvObjectHeader) ((EnvObjectTableModel) getCastedSubPanel()
            .getNasTable().getModel()).getObjectAtVisibleRow(row)).setUid(newRef.getUid());
    // If this changes the selection, the selection listener refreshes the NAS action state.
    getCastedSubPanel()
            .getNasTable().getSelectionModel().setSelectionInterval(row, row);
  }

  /**
   * Attaches the actions to popup menus. Show-detail actions are registered with true and the
   * editing actions with canUpdate(). The add action is also registered for the focused window
   * through PopupHelper, and a separator is placed before remove.
   */
  protected void registerPopupActionsForComponents() {
    registerPopupActionForComponent(rfpFieldShowDetailAction, getCastedSubPanel().getRfpNvaIdTextField(), true);
    registerPopupActionForComponent(terFieldShowDetailAction, getCastedSubPanel().getTerAerodromeTextField(), true);
    registerPopupActionForComponent(bdy1FieldShowDetailAction, getCastedSubPanel().getBdyIr1TextField(), true);
    registerPopupActionForComponent(bdy2FieldShowDetailAction, getCastedSubPanel().getBdyIr2TextField(), true);

    // The table's show-detail entry comes first, ahead of the editing entries.
    registerPopupActionForComponent(nasTableShowDetailAction, getCastedSubPanel().getNasTable(), true);
    registerPopupActionForComponent(nasTableAddAction, getCastedSubPanel().getNasTable(), canUpdate());
    PopupHelper.registerPopupActionForFocusedWindow(nasTableAddAction, getCastedSubPanel().getNasTable());
    registerPopupActionForComponent(nasTableInsertBAction, getCastedSubPanel().getNasTable(),
            canUpdate());
    registerPopupActionForComponent(nasTableInsertAAction, getCastedSubPanel().getNasTable(),
            canUpdate());
    registerPopupActionForComponent(nasTableCopyAction, getCastedSubPanel().getNasTable(), canUpdate());
    registerPopupActionForComponent(nasTablePasteAction, getCastedSubPanel().getNasTable(),
            canUpdate());
    registerPopupActionForComponent(nasTablePasteAddAction, getCastedSubPanel().getNasTable(),
            canUpdate());
    registerPopupActionForComponent(nasTablePasteIBAction, getCastedSubPanel().getNasTable(),
            canUpdate());
    registerPopupActionForComponent(nasTablePasteIAAction, getCastedSubPanel().getNasTable(),
            canUpdate());
    registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getNasTable(), canUpdate());
    registerPopupActionForComponent(nasTableRemoveAction, getCastedSubPanel().getNasTable(),
            canUpdate());
  }

}
