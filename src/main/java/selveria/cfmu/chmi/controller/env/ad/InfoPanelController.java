/*
 * Binds the aerodrome Info sub-panel's Swing widgets to the aerodrome being edited, in both
 * directions. Document listeners on the text fields and action listeners on the combo boxes and
 * check boxes copy each edit into the Aerodrome object, its header reference or its
 * AerodromeState. fillOrEmptyPanel copies the model back into the widgets. refreshDetailViewState
 * and setFieldsAsOptionalOrMandatory set editability and mandatory marks per field key through
 * AdRights, and highlight turns a validation error's property path into the widget to highlight.
 * initPanel must run before refreshDetailViewState and registerPopupActionsForComponents, because
 * it creates the two show-detail actions those methods use.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.ad.AdDetailPanel;
import selveria.cfmu.chmi.view.env.ad.AdInfoPanel;
import selveria.cfmu.cua.domain.Elevation;
import selveria.cfmu.cua.domain.Latitude;
import selveria.cfmu.cua.domain.Longitude;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AerodromeCategory;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.AerodromeType;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.update.ad.AerodromeUpdate;

import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.Action;
import javax.swing.JPanel;

/**
 * Sub-panel controller for the Info tab, typed on the aerodrome object, its header, its state and
 * a UIControllerStub; every widget is reached through getCastedSubPanel, and every model write
 * goes through getObject, getObjectRef or getEnvObjectState.
 */
public class InfoPanelController extends
        EnvObjectPanelController<Aerodrome, AerodromeHeader, AerodromeState, UIControllerStub>
{
    /**
     * Opens the parent aerodrome's detail view. Created by initParentTextFieldAction, enabled in
     * refreshDetailViewState and attached as a popup action to the parent AD field in
     * registerPopupActionsForComponents; it stays null until initPanel has run.
     */
    private Action                   parentFieldShowDetailAction;
    /**
     * Opens the detail view of the first NAS entry. It has the same lifecycle as
     * parentFieldShowDetailAction, but is attached to the NAS text field.
     */
    private Action                   nasFieldShowDetailAction;

    /**
     * Edition controller that owns this panel; it is handed to both autocompletable field
     * controllers as their owning controller.
     */
    AdEditionControllerImpl          ctrl;

    /**
     * Stores the owner only and adds no listeners; the widgets are wired later, by initPanel.
     */
    InfoPanelController(AdEditionControllerImpl ctrl)
    {
        this.ctrl = ctrl;
    }

    /**
     * Init all the fields listener and some accessory dialogs.
     */
    protected void initPanel()
    {
        // text fields
        getCastedSubPanel().getIdIcaoTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getIdIcaoTextField()) {
                    // Each doChanged re-reads the whole field text from the view and pushes it
                    // through the matching setter, so the model follows the field after every
                    // insert or remove.
                    @Override
                    protected void doChanged()
                    {
                        // Casting view to AdDetailPanel requires the view to be that panel type,
                        // the same assumption getSubPanel makes.
                        String txt = ((AdDetailPanel) view).getInfoPanel().getIdIcaoTextField().getText();
                        // setIdIcao stores null for empty text and updates both the object's bid
                        // and the header's ICAO id.
                        setIdIcao(txt);
                    }
                });

        getCastedSubPanel().getIdIataTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getIdIataTextField()) {
                    // Same pattern as the ICAO field, but for the IATA id.
                    @Override
                    protected void doChanged()
                    {
                        String txt = ((AdDetailPanel) view).getInfoPanel().getIdIataTextField().getText();
                        // Writes to both the object and the header reference, as for the ICAO id.
                        setIdIata(txt);
                    }
                });

        getCastedSubPanel().getDesignatorTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getDesignatorTextField()) {
                    // Designator edits go to both the object and the header reference.
                    @Override
                    protected void doChanged()
                    {
                        String txt = ((AdDetailPanel) view).getInfoPanel().getDesignatorTextField().getText();
                        // An empty designator is stored as null.
                        setDesignator(txt);
                    }
                });

        getCastedSubPanel().getEadDesignatorTextField().getDocument()
                .addDocumentListener(
                        new DocListener(this.getCastedSubPanel().getEadDesignatorTextField()) {
                            // The EAD designator lives only in the state, not on the object or the
                            // header.
                            @Override
                            protected void doChanged()
                            {
                                String txt = ((AdDetailPanel) view).getInfoPanel().getEadDesignatorTextField()
                                        .getText();
                                // An empty EAD designator is stored as null in the state.
                                setEadDesignator(txt);
                            }
                        });

        getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getNameTextField()) {
                    // The name field feeds the state's aerodrome name.
                    @Override
                    protected void doChanged()
                    {
                        String txt = ((AdDetailPanel) view).getInfoPanel().getNameTextField().getText();
                        // An empty name is stored as null.
                        setName(txt);
                    }
                });

        getCastedSubPanel().getDisplayNameTextField().getDocument()
                .addDocumentListener(
                        new DocListener(this.getCastedSubPanel().getDisplayNameTextField()) {
                            // The display name field feeds the state's display name.
                            @Override
                            protected void doChanged()
                            {
                                String txt = ((AdDetailPanel) view).getInfoPanel()
                                        .getDisplayNameTextField().getText();
                                // Unlike the other text setters, setDisplayName keeps empty text
                                // as an empty string instead of null.
                                setDisplayName(txt);
                            }
                        });

        getCastedSubPanel().getLocationNameTextField().getDocument()
                .addDocumentListener(
                        new DocListener(this.getCastedSubPanel().getLocationNameTextField()) {
                            // The location name field feeds the state's location name.
                            @Override
                            protected void doChanged()
                            {
                                String txt = ((AdDetailPanel) view).getInfoPanel()
                                        .getLocationNameTextField().getText();
                                // An empty location name is stored as null.
                                setLocationName(txt);
                            }
                        });

        getCastedSubPanel().getElevationTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getElevationTextField()) {
                    // Elevation text is parsed by the field's own formatter into an Elevation
                    // before it reaches the model.
                    @Override
                    protected void doChanged()
                    {
                        try
                        {
                            String txt = ((AdDetailPanel) view).getInfoPanel().getElevationTextField()
                                    .getText();
                            // Empty text clears the elevation to null instead of being parsed, so
                            // erasing the field removes the stored elevation.
                            if ("".equals(txt))
                            {
                                setElevation(null);
                            }
                            else
                            {
                                // stringToValue throws ParseException for text the formatter
                                // rejects, for example a half-typed value; setElevation is then
                                // skipped and the model keeps its previous elevation.
                                setElevation((Elevation) ((AdDetailPanel) view).getInfoPanel()
                                        .getElevationTextField().getFormatter()
                                        .stringToValue(txt));
                            }
                        }
                        catch (ParseException e)
                        {
                            // The failure is only logged; nothing is shown to the user and no
                            // model value changes.
                            LoggerAccess.getLogger().log(e);
                        }
                    }
                });

        getCastedSubPanel().getLatitudeTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getLatitudeTextField()) {
                    // Latitude text is parsed by the field's formatter into a Latitude.
                    @Override
                    protected void doChanged()
                    {
                        try
                        {
                            String txt = ((AdDetailPanel) view).getInfoPanel().getLatitudeTextField()
                                    .getText();
                            // Unlike elevation, empty latitude text is ignored: the model keeps
                            // its previous latitude, so clearing the field does not clear the
                            // coordinate.
                            if (!"".equals(txt))
                            {
                                // setLatitude writes the parsed value to both the coordinates and
                                // the published coordinates.
                                setLatitude((Latitude) ((AdDetailPanel) view).getInfoPanel()
                                        .getLatitudeTextField().getFormatter()
                                        .stringToValue(txt));
                            }
                        }
                        catch (ParseException e)
                        {
                            // On a parse failure neither coordinate set is touched; the error is
                            // only logged.
                            LoggerAccess.getLogger().log(e);
                        }
                    }
                });

        getCastedSubPanel().getLongitudeTextField().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getLongitudeTextField()) {
                    // Longitude follows the latitude rules: empty text is ignored and parsed text
                    // updates both coordinate sets.
                    @Override
                    protected void doChanged()
                    {
                        try
                        {
                            String txt = ((AdDetailPanel) view).getInfoPanel().getLongitudeTextField()
                                    .getText();
                            // Clearing the longitude field leaves the stored longitude in place.
                            if (!"".equals(txt))
                            {
                                // Cast to Longitude: the field's formatter must produce Longitude
                                // values.
                                setLongitude((Longitude) ((AdDetailPanel) view).getInfoPanel()
                                        .getLongitudeTextField().getFormatter()
                                        .stringToValue(txt));
                            }
                        }
                        catch (ParseException e)
                        {
                            // A rejected longitude is logged and the model keeps its last parsed
                            // value.
                            LoggerAccess.getLogger().log(e);
                        }
                    }
                });

        getCastedSubPanel().getNoteTextArea().getDocument().addDocumentListener(
                new DocListener(this.getCastedSubPanel().getNoteTextArea()) {
                    // The note area feeds the state's note.
                    @Override
                    protected void doChanged()
                    {
                        String txt = ((AdDetailPanel) view).getInfoPanel().getNoteTextArea().getText();
                        // An empty note is stored as null.
                        setNote(txt);
                    }
                });

        // buttons & checkbox actions
        getCastedSubPanel().getCategoryComboBox().addActionListener(
                new UserActionListener() {
                    // Each combo listener maps the selected display label back to an enum through
                    // the EnumMappingFormat parse; fillOrEmptyPanel uses format on the same
                    // formats for the reverse direction.
                    @Override
                    protected void doActionPerformed()
                    {
                        // The cast to EnumMappingFormat requires AERODROME_CATEGORY_FORMAT to be
                        // of that type; parse takes the selected item as a String.
                        setAdCategory((AerodromeCategory) ((EnumMappingFormat) EnumFormats.AERODROME_CATEGORY_FORMAT)
                                .parse((String) getCastedSubPanel()
                                        .getCategoryComboBox().getSelectedItem()));
                    }
                });

        getCastedSubPanel().getTypeComboBox().addActionListener(
                new UserActionListener() {
                    // Same label-to-enum mapping, but for the aerodrome type.
                    @Override
                    protected void doActionPerformed()
                    {
                        // The result is cast to AerodromeType, so AERODROME_TYPE_FORMAT must map
                        // labels to that enum.
                        setAdType((AerodromeType) ((EnumMappingFormat) EnumFormats.AERODROME_TYPE_FORMAT)
                                .parse((String) getCastedSubPanel().getTypeComboBox()
                                        .getSelectedItem()));
                    }
                });

        getCastedSubPanel().getControlTypeComboBox().addActionListener(
                new UserActionListener() {
                    // Same label-to-enum mapping, but for the control type.
                    @Override
                    protected void doActionPerformed()
                    {
                        // The result is cast to AerodromeControlType, matching
                        // AERODROME_CONTROL_TYPE_FORMAT.
                        setControlType((AerodromeControlType) ((EnumMappingFormat) EnumFormats.AERODROME_CONTROL_TYPE_FORMAT)
                                .parse((String) getCastedSubPanel()
                                        .getControlTypeComboBox().getSelectedItem()));
                    }
                });

        /* autocompletable text fields */
        // parent AD
        getCastedSubPanel().getParentAdTextField()
                .setController(
                        new EnvAutoCompletableStdTextFieldController<AerodromeHeader, Aerodrome, AerodromeUpdate, AerodromeState>(
                                getCastedSubPanel().getParentAdTextField(), ctrl,
                                EnvObjectType.AERODROME, "Parent AD text field")
                        {
                            // Supplies the state's current parent aerodrome header as the field's
                            // stored value.
                            @Override
                            public EnvObjectHeader getStoredValue()
                            {
                                // Read from the state on each call, so it reflects setParentAd
                                // changes at once.
                                return getEnvObjectState().getParentAerodrome();
                            }

                            @Override
                            public UsageContext getContext()
                            {
                                // Extends the panel's base usage context with AutoComplete for
                                // lookups.
                                return getBaseContext().append(EnvContext.AutoComplete);
                            }

                            @Override
                            public ChmiDataRelease getDataRelease()
                            {
                                // The qualified this is required: an unqualified getDataRelease()
                                // here would resolve to this anonymous override and call itself
                                // without end.
                                return InfoPanelController.this.getDataRelease();
                            }

                            @Override
                            public Period getQueryPeriod()
                            {
                                // Completions are queried for the edited state's own period.
                                return getEnvObjectState().getPeriod();
                            }
                        });

        // associated nas
        getCastedSubPanel().getNasTextField().setController(
                new EnvAutoCompletableStdTextFieldController<AerodromeHeader, Aerodrome, AerodromeUpdate, AerodromeState>(
                        getCastedSubPanel().getNasTextField(), ctrl,
                        EnvObjectType.AIRSPACE, new AirspaceType[] { AirspaceType.NAS },
                        "Nas text field") {
                    // The constructor arguments limit completion candidates to airspaces of type
                    // NAS; the stored value exposes only the first element of the state's NAS
                    // array.
                    @Override
                    public EnvObjectHeader getStoredValue()
                    {
                        // A null or empty NAS array gives null. Only the first NAS is shown or
                        // edited.
                        return getEnvObjectState().getNas() == null
                                || getEnvObjectState().getNas().length == 0 ? null
                                : getEnvObjectState().getNas()[0];
                    }

                    @Override
                    public UsageContext getContext()
                    {
                        // Same AutoComplete context as the parent field.
                        return getBaseContext().append(EnvContext.AutoComplete);
                    }

                    @Override
                    public ChmiDataRelease getDataRelease()
                    {
                        // Qualified this for the same reason as the parent field: it avoids
                        // calling this override again.
                        return InfoPanelController.this.getDataRelease();
                    }

                    @Override
                    public Period getQueryPeriod()
                    {
                        // NAS lookups use the same state period as parent lookups.
                        return getEnvObjectState().getPeriod();
                    }
                });

        getCastedSubPanel().getAutoDstCheckBox().addActionListener(
                new UserActionListener() {
                    // Only the auto-DST check box wraps its model write in the refreshing flag.
                    @Override
                    protected void doActionPerformed()
                    {
                        // The flag's previous value is saved so that it can be put back afterwards
                        // instead of being reset to false; a click during an ongoing refresh
                        // therefore leaves the flag on.
                        boolean saveInhibition = isRefreshing();
                        // The flag is forced true only for the duration of the setAutoDst call.
                        setRefreshing(true);
                        setAutoDst(getCastedSubPanel()
                                .getAutoDstCheckBox().isSelected());
                        // Restores the flag saved above.
                        setRefreshing(saveInhibition);
                    }
                });

        getCastedSubPanel().getPrivateCheckBox().addActionListener(
                new UserActionListener() {
                    // The check box's selected state is written straight to the state's private
                    // flag.
                    @Override
                    protected void doActionPerformed()
                    {
                        // Once the user clicks, an explicit true or false is stored, even if the
                        // state value was null before.
                        setPrivate(getCastedSubPanel()
                                .getPrivateCheckBox().isSelected());
                    }
                });

        getCastedSubPanel().getUncontrolledCheckBox().addActionListener(
                new UserActionListener() {
                    // The check box's selected state is written straight to the state's
                    // uncontrolled flag.
                    @Override
                    protected void doActionPerformed()
                    {
                        // An explicit boolean replaces any null.
                        setUncontrolled(getCastedSubPanel()
                                .getUncontrolledCheckBox().isSelected());
                    }
                });

        getCastedSubPanel().getAbandonedCheckBox().addActionListener(
                new UserActionListener() {
                    // The check box's selected state is written straight to the state's abandoned
                    // flag.
                    @Override
                    protected void doActionPerformed()
                    {
                        // An explicit boolean replaces any null.
                        setAbandoned(getCastedSubPanel()
                                .getAbandonedCheckBox().isSelected());
                    }
                });

        getCastedSubPanel().getWaterCheckBox().addActionListener(
                new UserActionListener() {
                    // The check box's selected state is written straight to the state's water
                    // flag.
                    @Override
                    protected void doActionPerformed()
                    {
                        // An explicit boolean replaces any null.
                        setWater(getCastedSubPanel()
                                .getWaterCheckBox().isSelected());
                    }
                });

        // Creates the two show-detail actions; refreshDetailViewState and
        // registerPopupActionsForComponents dereference them, so they must exist before either is
        // called.
        initParentTextFieldAction();
        initNasTextFieldAction();
    }

    /**
     * Resets both autocompletable fields after any foreground task, whatever its status or
     * message.
     */
    @Override
    protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String message)
    {
        getCastedSubPanel().getNasTextField().reset();
        getCastedSubPanel().getParentAdTextField().reset();
    }

    /**
     * ACTION: modify properties in the model.
     * @param selected
     */
    private void setAutoDst(boolean selected)
    {
        // fillOrEmptyPanel shows a null auto-DST flag as unchecked; this writes the explicit value
        // the user chose.
        getEnvObjectState().setAutoDSTChangeEnabled(selected);
    }

    private void initParentTextFieldAction()
    {
        // An anonymous show-detail action bound to the state's current parent, which is read when
        // the action fires, not when it is created.
        this.parentFieldShowDetailAction = new AbstractShowDetailAction() {
            // Serialization id for the anonymous action.
            private static final long serialVersionUID = -1876440623029566340L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Asks the env application to show the parent aerodrome's details, using the base
                // context and the data release.
                ChmiControllerAccess.getChmiControllerImplInstance()
                        .getEnvApplication().showDetail(getBaseContext(), getDataRelease(),
                                getEnvObjectState().getParentAerodrome());

            }

            @Override
            public boolean isEnabled()
            {
                // Enabled only when the base enablement is on and the parent reference passes
                // isEnvObjectRefValid; the setEnabled(active) call in refreshDetailViewState is
                // therefore necessary but not sufficient.
                return super.isEnabled()
                        && isEnvObjectRefValid(getEnvObjectState()
                                .getParentAerodrome());
            }

        };
    }

    private void initNasTextFieldAction()
    {
        // Same construction as the parent action, but targeting the first element of the state's
        // NAS array.
        this.nasFieldShowDetailAction = new AbstractShowDetailAction() {
            // Serialization id for the anonymous action.
            private static final long serialVersionUID = -5097975181009607264L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Opens index 0 of the NAS array; isEnabled returns false when that array is null
                // or empty.
                ChmiControllerAccess.getChmiControllerImplInstance()
                        .getEnvApplication()
                        .showDetail(getBaseContext(), getDataRelease(),
                                getEnvObjectState().getNas()[0]);
            }

            // The NAS array is checked for null and emptiness before index 0 is read; the
            // short-circuit && keeps that order.
            @Override
            public boolean isEnabled()
            {
                // Only the first NAS entry is checked. A null or empty NAS list disables the
                // action.
                return super.isEnabled()
                        && getEnvObjectState().getNas() != null
                        && getEnvObjectState().getNas().length > 0
                        && isEnvObjectRefValid(getEnvObjectState().getNas()[0]);
            }
        };

    }

    // //////////////////
    // Setters
    // //////////////////

    /**
     * ACTION: modify properties in the model.
     * @param txt
     */
    private void setIdIcao(String txt)
    {
        // Empty text becomes null, so a cleared field stores no ICAO id instead of "". The same
        // value goes to the object's bid and to the header's ICAO id, keeping the two in step;
        // fillOrEmptyPanel reads the field back from getBid.
        txt = txt.length() == 0 ? null : txt;
        getObject().setBid(txt);
        getObjectRef().setIcaoId(txt);
    }

    /**
     * ACTION: modify properties in the model.
     * @param txt
     */
    private void setIdIata(String txt)
    {
        // Same empty-to-null rule, applied to both the object's and the header's IATA id.
        txt = txt.length() == 0 ? null : txt;
        getObject().setIataId(txt);
        getObjectRef().setIataId(txt);
    }

    /**
     * ACTION: modify properties in the model.
     * @param txt
     */
    private void setDesignator(String txt)
    {
        // Same empty-to-null rule; the designator is written to both the object and the header.
        txt = txt.length() == 0 ? null : txt;
        getObject().setDesignator(txt);
        getObjectRef().setDesignator(txt);
    }

    /**
     * ACTION: modify properties in the model.
     * @param txt
     */
    private void setEadDesignator(String txt)
    {
        // Empty-to-null, then stored in the state only.
        txt = txt.length() == 0 ? null : txt;
        getEnvObjectState().setEadDesignator(txt);
    }

    /**
     * ACTION: modify properties in the model.
     * @param txt
     */
    private void setName(String txt)
    {
        // Empty-to-null, then stored as the aerodrome name.
        txt = txt.length() == 0 ? null : txt;
        getEnvObjectState().setAerodromeName(txt);
    }

    /**
     * ACTION: modify properties in the model.
     * @param txt
     */
    private void setDisplayName(String txt)
    {
        // The reverse rule: null becomes "" and empty text stays "", so the display name is never
        // stored as null by this method.
        txt = txt != null ? txt : "";
        getEnvObjectState().setDisplayName(txt);
    }

    /**
     * ACTION: modify properties in the model.
     * @param txt
     */
    private void setLocationName(String txt)
    {
        // Empty-to-null, then stored as the location name.
        txt = txt.length() == 0 ? null : txt;
        getEnvObjectState().setLocationName(txt);
    }

    /**
     * ACTION: modify properties in the model.
     * @param ref
     */
    protected void setNas(EnvObjectHeader ref)
    {
        // Replaces the whole NAS array with a one-element array, dropping any other entries. A
        // null ref gives {null}; fillOrEmptyPanel then shows "" and the NAS getStoredValue returns
        // that null element.
        getEnvObjectState().setNas(new EnvObjectHeader[] { ref });
    }

    /**
     * ACTION: modify properties in the model.
     * If the parent has changed then the data inside the underlying tab
     * becomes inconsistent (runways are associated to parent and we don't
     * want to have runway associated to an aerodrome that is not the
     * parent). The runway info is removed.
     * @param ref
     */
    protected void setParentAd(EnvObjectHeader ref)
    {
        // check if ref parent has changed compared to the model
        boolean changed = false;
        // The XOR is true when exactly one of the stored parent and ref is null. Example: stored
        // null, ref set gives true (changed); both null gives false here, and then the else-if
        // skips because ref is null, so nothing changed.
        if ((getEnvObjectState().getParentAerodrome() == null) ^ (ref == null))
        {
            changed = true;
        }
        else if (ref != null)
        {
            // Both sides are non-null here; header equality decides whether the parent changed.
            changed = !ref.equals(getEnvObjectState().getParentAerodrome());
        }

        // An unchanged parent keeps the runway info and shows no message.
        if (!changed)
        {
            // nothing has changed
            return;
        }

        // Any change clears the runway info, including setting a parent from none or clearing it
        // to null.
        getEnvObjectState().setParentAerodrome(ref);
        // An INFO message with an OK option tells the user the runway info was dropped.
        notifyMessage(MessageLevel.INFO, "Runway", "",
                "Runway Info removed, this data is no longer applicable to entered parent aerodrome.",
                PromptOptions.OK);
        // Runway info is set to null after the new parent is stored.
        getEnvObjectState().setRunwayInfo(null);
    }

    /**
     * ACTION: modify properties in the model.
     * @param alt
     */
    private void setElevation(Elevation alt)
    {
        // May receive null when the elevation field was emptied.
        getEnvObjectState().setElevation(alt);
    }

    /**
     * ACTION: modify properties in the model.
     * @param lat
     */
    private void setLatitude(Latitude lat)
    {
        // The same latitude goes into both the coordinates and the published coordinates;
        // fillOrEmptyPanel reads back only getCoordinates, so the two are not shown apart.
        getEnvObjectState().getCoordinates().setLat(lat);
        getEnvObjectState().getPublishedCoordinates().setLat(lat);
    }

    /**
     * ACTION: modify properties in the model.
     * @param cat
     */
    private void setAdCategory(AerodromeCategory cat)
    {
        // Receives whatever enum the category format parsed from the combo label.
        getEnvObjectState().setAerodromeCategory(cat);
    }

    /**
     * ACTION: modify properties in the model.
     * @param type
     */
    private void setAdType(AerodromeType type)
    {
        // Receives the type enum parsed from the combo label.
        getEnvObjectState().setAerodromeType(type);
    }

    /**
     * ACTION: modify properties in the model.
     * @param controlType
     */
    private void setControlType(AerodromeControlType controlType)
    {
        // Receives the control type enum parsed from the combo label.
        getEnvObjectState().setControlType(controlType);
    }

    /**
     * ACTION: modify properties in the model.
     * @param lon
     */
    private void setLongitude(Longitude lon)
    {
        // Mirrors setLatitude: both coordinate sets get the same longitude.
        getEnvObjectState().getCoordinates().setLon(lon);
        getEnvObjectState().getPublishedCoordinates().setLon(lon);
    }

    /**
     * ACTION: modify properties in the model.
     * @param txt
     */
    private void setNote(String txt)
    {
        // An empty note is stored as null.
        txt = txt.length() == 0 ? null : txt;
        getEnvObjectState().setNote(txt);
    }

    /**
     * ACTION: modify properties in the model.
     * @param isPrivate
     */
    private void setPrivate(boolean isPrivate)
    {
        // Fed by the private check box.
        getEnvObjectState().setIsPrivate(isPrivate);
    }

    /**
     * ACTION: modify properties in the model.
     * @param uncontrolled
     */
    private void setUncontrolled(boolean uncontrolled)
    {
        // Fed by the uncontrolled check box.
        getEnvObjectState().setUncontrolled(uncontrolled);        
    }

    /**
     * ACTION: modify properties in the model.
     * @param abandoned
     */
    private void setAbandoned(boolean abandoned)
    {
        // Fed by the abandoned check box.
        getEnvObjectState().setAbandoned(abandoned);        
    }

    /**
     * ACTION: modify properties in the model.
     * @param water
     */
    private void setWater(boolean water)
    {
        // Fed by the water check box.
        getEnvObjectState().setWater(water);        
    }

    // ///////////////////
    // refreshing
    // ///////////////////

    @Override
    public void refreshDetailViewState()
    {
        // Every widget is gated by isActive and by AdRights.getRight for its own key in the
        // current edition mode, so an inactive panel is fully read-only.
        boolean active = isActive();

        // Text fields use setEditable, so their content can still be selected, while the parent AD
        // field, the combo boxes and the check boxes use setEnabled.
        getCastedSubPanel().getIdIcaoTextField().setEditable(
                active && AdRights.getRight("AERODROME_ICAO_ID", getEditionMode()));
        getCastedSubPanel().getIdIataTextField().setEditable(
                active && AdRights.getRight("AERODROME_IATA_ID", getEditionMode()));
        getCastedSubPanel().getDesignatorTextField().setEditable(
                active && AdRights.getRight("DESIGNATOR", getEditionMode()));
        getCastedSubPanel().getEadDesignatorTextField().setEditable(
                active && AdRights.getRight("EAD_DESIGNATOR", getEditionMode()));
        getCastedSubPanel().getNameTextField().setEditable(
                active && AdRights.getRight("NAME", getEditionMode()));
        getCastedSubPanel().getDisplayNameTextField().setEditable(
                active && AdRights.getRight("DISPLAY_NAME", getEditionMode()));
        getCastedSubPanel().getLocationNameTextField().setEditable(
                active && AdRights.getRight("LOCATION_NAME", getEditionMode()));
        getCastedSubPanel().getNasTextField().setEditable(
                active && AdRights.getRight("NAS", getEditionMode()));
        // The parent AD field is gated with setEnabled, whereas the NAS field uses setEditable.
        getCastedSubPanel().getParentAdTextField().setEnabled(
                active && AdRights.getRight("PARENT", getEditionMode()));
        getCastedSubPanel().getElevationTextField().setEditable(
                active && AdRights.getRight("ELEVATION", getEditionMode()));
        getCastedSubPanel().getLatitudeTextField().setEditable(
                active && AdRights.getRight("LATITUDE", getEditionMode()));
        getCastedSubPanel().getLongitudeTextField().setEditable(
                active && AdRights.getRight("LONGITUDE", getEditionMode()));
        getCastedSubPanel().getNoteTextArea().setEditable(
                active && AdRights.getRight("NOTE", getEditionMode()));
        getCastedSubPanel().getCategoryComboBox().setEnabled(
                active && AdRights.getRight("CATEGORY", getEditionMode()));
        getCastedSubPanel().getTypeComboBox().setEnabled(
                active && AdRights.getRight("TYPE", getEditionMode()));
        getCastedSubPanel().getControlTypeComboBox().setEnabled(
                active && AdRights.getRight("CONTROL_TYPE", getEditionMode()));
        getCastedSubPanel().getAutoDstCheckBox().setEnabled(
                active && AdRights.getRight("AUTO_DST_CHANGE", getEditionMode()));
        getCastedSubPanel().getPrivateCheckBox().setEnabled(
                active && AdRights.getRight("IS_PRIVATE", getEditionMode()));
        getCastedSubPanel().getUncontrolledCheckBox().setEnabled(
                active && AdRights.getRight("UNCONTROLLED", getEditionMode()));
        getCastedSubPanel().getAbandonedCheckBox().setEnabled(
                active && AdRights.getRight("ABANDONED", getEditionMode()));
        getCastedSubPanel().getWaterCheckBox().setEnabled(
                active && AdRights.getRight("WATER", getEditionMode()));

        // The two show-detail actions depend only on isActive, not on rights; their isEnabled
        // overrides add the reference checks.
        this.parentFieldShowDetailAction.setEnabled(active);
        this.nasFieldShowDetailAction.setEnabled(active);
    }

    @Override
    protected boolean fillOrEmptyPanel()
    {
        // Returns false without touching any widget when the user lacks access to live aerodrome
        // info; otherwise it fills every widget and returns true.
        Aerodrome obj = getObject();
        AerodromeState state = getEnvObjectState();
        EnvAccessManager mgr = getAccessMgr();

        boolean hasAccess = false;

        // Access check first: without access the widgets keep whatever they showed before.
        if (!mgr.hasAccessTo_env_live_ad_info())
        {
            return hasAccess;
        }

        // From here on the method returns true.
        hasAccess = true;

        // text fields
        setTextIfDifferent(getCastedSubPanel().getIdIcaoTextField(), obj.getBid());
        // The ICAO field is filled from getBid, the same property setIdIcao writes.
        setTextIfDifferent(getCastedSubPanel().getIdIataTextField(), obj.getIataId());
        // The designator is read from the object, although setDesignator also updates the header
        // reference.
        setTextIfDifferent(getCastedSubPanel().getDesignatorTextField(),
                obj.getDesignator());
        // The remaining plain text fields are filled from the state.
        setTextIfDifferent(getCastedSubPanel().getEadDesignatorTextField(),
                state.getEadDesignator());
        // The note text area is filled from the state's note.
        setTextIfDifferent(getCastedSubPanel().getNoteTextArea(), state.getNote());
        // The location name is filled from the state.
        setTextIfDifferent(getCastedSubPanel().getLocationNameTextField(),
                state.getLocationName());
        // The display name is filled from the state.
        setTextIfDifferent(getCastedSubPanel().getDisplayNameTextField(),
                state.getDisplayName());
        // The aerodrome name is filled from the state.
        setTextIfDifferent(getCastedSubPanel().getNameTextField(),
                state.getAerodromeName());

        // nas - take the first one only
        getCastedSubPanel().getNasTextField().setText(
                state.getNas() == null
                        || state.getNas().length <= 0
                        || state.getNas()[0] == null ? "" : EnvObjectHeaderHelper
                        .getBusinessId(state.getNas()[0]));

        // parent
        getCastedSubPanel().getParentAdTextField().setText(
                state.getParentAerodrome() == null ? "" : EnvObjectHeaderHelper
                        .getBusinessId(state.getParentAerodrome()));

        // text fields
        getCastedSubPanel().getElevationTextField().setValue(state.getElevation());
        // Latitude and longitude are read from getCoordinates only, not from the published
        // coordinates.
        getCastedSubPanel().getLatitudeTextField().setValue(
                state.getCoordinates().getLat());
        // Longitude comes from the same coordinate object as latitude.
        getCastedSubPanel().getLongitudeTextField().setValue(
                state.getCoordinates().getLon());

        // combos
        getCastedSubPanel().getCategoryComboBox().setSelectedItem(
                EnumFormats.AERODROME_CATEGORY_FORMAT.format(state
                        .getAerodromeCategory()));
        // Combo items are formatted enum labels, the inverse of the parse in the combo listeners.
        getCastedSubPanel().getTypeComboBox().setSelectedItem(
                EnumFormats.AERODROME_TYPE_FORMAT.format(state.getAerodromeType()));
        // The control type combo is filled the same way, through its own format.
        getCastedSubPanel().getControlTypeComboBox().setSelectedItem(
                EnumFormats.AERODROME_CONTROL_TYPE_FORMAT.format(state.getControlType()));

        // check boxes
        getCastedSubPanel()
                .getAutoDstCheckBox()
                .setSelected(
                        getEnvObjectState().isAutoDSTChangeEnabledNull() ? false
                                : getEnvObjectState().getAutoDSTChangeEnabled());
        // Each boolean property can be null in the state; null is shown as unchecked, and a click
        // then stores an explicit value.
        getCastedSubPanel().getPrivateCheckBox()
                .setSelected(getEnvObjectState().isIsPrivateNull() ? false : getEnvObjectState().getIsPrivate());
        // Same null-as-unchecked rule for the uncontrolled flag.
        getCastedSubPanel().getUncontrolledCheckBox()
                .setSelected(getEnvObjectState().isUncontrolledNull() ? false : getEnvObjectState().getUncontrolled());
        // Same null-as-unchecked rule for the abandoned flag.
        getCastedSubPanel().getAbandonedCheckBox()
                .setSelected(getEnvObjectState().isAbandonedNull() ? false : getEnvObjectState().getAbandoned());
        // Same null-as-unchecked rule for the water flag.
        getCastedSubPanel().getWaterCheckBox()
                .setSelected(getEnvObjectState().isWaterNull() ? false : getEnvObjectState().getWater());

        // True here, since the access check passed.
        return hasAccess;
    }

    @Override
    public String getName()
    {
        // Title of this tab.
        return "Info";
    }

    @Override
    public int getId()
    {
        // Identifier of this sub-panel; 0 is returned unconditionally.
        return 0;
    }

    @Override
    public boolean highlight(ValidationContext error)
    {
        // Only the error's property path is inspected, by its first one to three items. [Uid]
        // highlights ICAO; [AdditionalNomTemporalAttributes, IataId or IcaoId] highlights that id
        // field; ["states", ObjectStatesAttributes, X] maps X to a widget. An empty path
        // highlights nothing.
        if (error.getItems().length > 0)
        {
            // The first item alone selects which path shape applies.
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals(AdEscErrors.EscPnUid))
            {
                ((Highlightable) getCastedSubPanel().getIdIcaoTextField()).highlight();
            }
            else if (firstProperty.equals(AdEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1)
            {
                // The length > 1 check above guarantees a second item exists before it is read
                // here.
                if (error.getItems()[1].getPropertyName().equals(AdEscErrors.EscPnIataId))
                {
                    ((Highlightable) getCastedSubPanel().getIdIataTextField()).highlight();
                }
                else if (error.getItems()[1].getPropertyName().equals(
                        AdEscErrors.EscPnIcaoId))
                {
                    ((Highlightable) getCastedSubPanel().getIdIcaoTextField()).highlight();
                }
            }
            else if (firstProperty.equals("states") && error.getItems().length > 2
                    && error.getItems()[1].getPropertyName().equals(
                            AdEscErrors.EscPnObjectStatesAttributes))
            {
                // Reached only with at least three items and a second item of
                // ObjectStatesAttributes; the third item names the state property at fault.
                if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnAerodormeName))
                {
                    ((Highlightable) getCastedSubPanel().getNameTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnNote))
                {
                    ((Highlightable) getCastedSubPanel().getNoteTextArea()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnDesignator))
                {
                    ((Highlightable) getCastedSubPanel().getDesignatorTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnEadDesignator))
                {
                    ((Highlightable) getCastedSubPanel().getEadDesignatorTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnChildAerodrome))
                {
                    ((Highlightable) getCastedSubPanel().getParentAdTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnParentAerodrome))
                {
                    ((Highlightable) getCastedSubPanel().getParentAdTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnCategory))
                {
                    // Combo boxes and check boxes are highlighted directly, while text fields are
                    // cast to Highlightable first.
                    getCastedSubPanel().getCategoryComboBox().highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnType))
                {
                    // Type errors highlight the type combo.
                    getCastedSubPanel().getTypeComboBox().highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnControlType))
                {
                    // Control type errors highlight the control type combo.
                    getCastedSubPanel().getControlTypeComboBox().highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnNasCode))
                {
                    ((Highlightable) getCastedSubPanel().getNasTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnLocationName))
                {
                    ((Highlightable) getCastedSubPanel().getLocationNameTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnDisplayName))
                {
                    ((Highlightable) getCastedSubPanel().getDisplayNameTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnPrivate))
                {
                    // Private-flag errors highlight the private check box.
                    getCastedSubPanel().getPrivateCheckBox().highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnUncontrolled))
                {
                    // Uncontrolled errors highlight the uncontrolled check box.
                    getCastedSubPanel().getUncontrolledCheckBox().highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnAbandoned))
                {
                    // Abandoned errors highlight the abandoned check box.
                    getCastedSubPanel().getAbandonedCheckBox().highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnWater))
                {
                    // Water errors highlight the water check box.
                    getCastedSubPanel().getWaterCheckBox().highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnElevation))
                {
                    ((Highlightable) getCastedSubPanel().getElevationTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnAerodromeTpUsage))
                {
                    // no field on this panel to highlight
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnPosition))
                {
                    ((Highlightable) getCastedSubPanel().getLongitudeTextField()).highlight();
                    ((Highlightable) getCastedSubPanel().getLatitudeTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        AdEscErrors.EscPnPublishedPosition))
                {
                    ((Highlightable) getCastedSubPanel().getLongitudeTextField()).highlight();
                    ((Highlightable) getCastedSubPanel().getLatitudeTextField()).highlight();
                }
                else if (error.getItems()[2].getPropertyName().equals(
                        "autoDST"))
                {
                    // Matched by the literal property name "autoDST" rather than by an AdEscErrors
                    // constant.
                    getCastedSubPanel().getAutoDstCheckBox().highlight();
                }
            }
        }
        // Returns true whether or not any widget was highlighted, including for unmatched or empty
        // paths.
        return true;
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable)
    {
        // A field is marked mandatory only when the panel is editable and AdRights.isMandatory
        // holds for its key; unlike getRight, isMandatory takes no edition mode.
        getCastedSubPanel().getIdIcaoTextField().setMandatory(
                editable && AdRights.isMandatory("AERODROME_ICAO_ID"));
        getCastedSubPanel().getIdIataTextField().setMandatory(
                editable && AdRights.isMandatory("AERODROME_IATA_ID"));
        getCastedSubPanel().getDesignatorTextField().setMandatory(
                editable && AdRights.isMandatory("DESIGNATOR"));
        getCastedSubPanel().getEadDesignatorTextField().setMandatory(
                editable && AdRights.isMandatory("EAD_DESIGNATOR"));
        getCastedSubPanel().getNameTextField().setMandatory(
                editable && AdRights.isMandatory("NAME"));
        getCastedSubPanel().getLocationNameTextField().setMandatory(
                editable && AdRights.isMandatory("LOCATION_NAME"));
        getCastedSubPanel().getNasTextField().setMandatory(
                editable && AdRights.isMandatory("NAS"));
        getCastedSubPanel().getParentAdTextField().setMandatory(
                editable && AdRights.isMandatory("PARENT"));
        getCastedSubPanel().getElevationTextField().setMandatory(
                editable && AdRights.isMandatory("ELEVATION"));
        getCastedSubPanel().getLatitudeTextField().setMandatory(
                editable && AdRights.isMandatory("LATITUDE"));
        getCastedSubPanel().getLongitudeTextField().setMandatory(
                editable && AdRights.isMandatory("LONGITUDE"));
        getCastedSubPanel().getNoteTextArea().setMandatory(
                editable && AdRights.isMandatory("NOTE"));
        getCastedSubPanel().getCategoryComboBox().setMandatory(
                editable && AdRights.isMandatory("CATEGORY"));
        getCastedSubPanel().getTypeComboBox().setMandatory(
                editable && AdRights.isMandatory("TYPE"));
        getCastedSubPanel().getControlTypeComboBox().setMandatory(
                editable && AdRights.isMandatory("CONTROL_TYPE"));
        getCastedSubPanel().getAutoDstCheckBox().setMandatory(
                editable && AdRights.isMandatory("AUTO_DST_CHANGE"));
        getCastedSubPanel().getPrivateCheckBox().setMandatory(
                editable && AdRights.isMandatory("IS_PRIVATE"));
        getCastedSubPanel().getUncontrolledCheckBox().setMandatory(
                editable && AdRights.isMandatory("UNCONTROLLED"));
        getCastedSubPanel().getAbandonedCheckBox().setMandatory(
                editable && AdRights.isMandatory("ABANDONED"));
        getCastedSubPanel().getWaterCheckBox().setMandatory(
                editable && AdRights.isMandatory("WATER"));
    }

    @Override
    protected JPanel getSubPanel()
    {
        // The Info sub-panel is taken from the detail view; view must be an AdDetailPanel.
        return ((AdDetailPanel) view).getInfoPanel();
    }

    private AdInfoPanel getCastedSubPanel()
    {
        // Each widget accessor in this class goes through this cast, so the Info sub-panel must be
        // an AdInfoPanel.
        return (AdInfoPanel) getSubPanel();
    }

    @Override
    protected void registerPopupActionsForComponents()
    {

        // autocompletable text fields
        registerPopupActionForComponent(this.parentFieldShowDetailAction,
                getCastedSubPanel().getParentAdTextField(), true);
        // Both show-detail actions become popup entries on their autocompletable fields; they must
        // already be created by initPanel.
        registerPopupActionForComponent(this.nasFieldShowDetailAction,
                getCastedSubPanel().getNasTextField(), true);
    }

}
