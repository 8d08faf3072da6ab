/*
 * Drives the aircraft-type query panel: it wires listeners on a two-tab panel and translates the
 * panel's fields into query parameters and background tasks. The tab whose title is "Criteria" or
 * "Where Used" decides which branch clear, display and focus handling take, and the tab title is
 * re-read on every call. Each field edit fires a property change so that readiness can be
 * re-checked through the queryReady methods. The ICAO field is one document shared by both tabs.
 * "All" in the wake turbulence combo and "???" in the classification panel stand for no filter.
 * Once the controller is disposed the panel reference is dropped.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.ac.AcCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.ac.AcWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.query.AcQueryPanel;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.WakeTurbulenceCategory;
import selveria.cfmu.cua.domain.env.ac.AcQueryParameters;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implementation for AC querying functionality.
 */
public class AcQueryControllerImpl extends EnvQueryByTypeControllerImpl<AcQueryControllerStub>
        implements AcQueryController {

    /**
     * Built in the field initializer, so it exists before the constructor body calls
     * initViewProperties.
     */
    private AcQueryPanel view = new AcQueryPanel();

    /**
     * The super call binds the controller to the AC context; the listener wiring that follows
     * needs the panel built above.
     */
    public AcQueryControllerImpl() {
        super(EnvObjectTypeContext.AC);
        initViewProperties();
    }

    /**
     * Every listener only fires a property change and reads no field value; the values are read
     * later, when parameters or readiness are computed.
     */
    private void initViewProperties() {
        // A tab switch counts as a change because readiness is judged differently for each tab.
        view.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                firePropertyChanged();
            }
        });

        // Only insertUpdate and removeUpdate fire, since changedUpdate reports attribute changes,
        // which plain text fields do not use for their content.
        view.getCriteriaIcaoIdTextField().getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });

        view.getCriteriaIataIdTextField().getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });

        view.getAcNameTextField().getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });

        // The classification panel and the WTC combo report selections through action events, not
        // document events.
        view.getClassificationPanel().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });

        view.getWtcCategoryComboBox().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });

        // After this the where-used ICAO field edits the same document as the criteria ICAO field,
        // so text typed on either tab shows on both and triggers the listener added above. The
        // listener has to be on the criteria document before this line, because that is the
        // document the two fields now share.
        view.getWhereUsedIcaoIdTextField().setDocument(view.getCriteriaIcaoIdTextField().getDocument());

        // Toggling the restriction checkbox changes where-used readiness, which requires it to be
        // selected.
        view.getWhereUsedRestrictionCheckbox().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setAllWhereUsedTypesSelected(view.getWhereUsedRestrictionCheckbox().isSelected());
            }
        });

        // Resets both tabs to their empty defaults. clearWhereUsed also clears the criteria ICAO
        // text, because the two fields share one document.
        clearCriteria();
        clearWhereUsed();
    }

    private void setAllWhereUsedTypesSelected(boolean selected) {
        // Only re-evaluates query readiness; the selected types are read when the query is built
        firePropertyChanged();
    }

    public boolean canBePlotted() {
        return EnvUtil.isPlottable(EnvObjectType.AIRCRAFT);
    }

    /**
     * Clears only the visible tab, then re-applies enabled states and fires a change. If neither
     * tab title matches, nothing happens. Clearing the where-used tab still empties the criteria
     * ICAO field, through the shared document.
     */
    public void clear() {
        if (isCriteriaQuery()) {
            clearCriteria();
            refreshViewState();
            firePropertyChanged();
        } else if (isWhereUsedQuery()) {
            clearWhereUsed();
            refreshViewState();
            firePropertyChanged();
        }
    }

    /**
     * Resets the checkbox to selected, so a fresh where-used query searches restrictions by
     * default.
     */
    private void clearWhereUsed() {
        view.getWhereUsedIcaoIdTextField().setText("");
        view.getWhereUsedRestrictionCheckbox().setSelected(true);
    }

    /**
     * "All" and "???" are the no-filter values that the readiness and parameter methods compare
     * against. setClassification declares ParseException, which is logged here rather than thrown,
     * so the remaining fields are still reset.
     */
    private void clearCriteria() {
        view.getCriteriaIcaoIdTextField().setText("");
        view.getCriteriaIataIdTextField().setText("");
        view.getAcNameTextField().setText("");
        view.getWtcCategoryComboBox().setSelectedItem("All");
        try {
            view.getClassificationPanel().setClassification("???");
        } catch (ParseException e) {
            LoggerAccess.getLogger().log(e);
        }
    }

    /**
     * Creation is only allowed from the criteria tab. Only the ICAO text becomes the business id;
     * the IATA and name fields are not copied. The names and IATA id arrays start empty, cargo is
     * false, and weight and passenger values come from the factory defaults.
     */
    public void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        if (!isCriteriaQuery()) {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }

        AircraftHeader ref = new AircraftHeader();

        EnvObjectHeaderHelper.setBusinessId(ref, view.getCriteriaIcaoIdTextField().getText());
        // The uid is the current time in milliseconds as a decimal string, and the object below
        // reuses it, so the header and the object carry the same value.
        ref.setUid(Long.toString(System.currentTimeMillis()));

        AircraftType object = null;
        object = new AircraftType();
        AircraftTypeState aircraftTypeState = new AircraftTypeState();
        aircraftTypeState.setPeriod(period);
        // A classification left at "???" is stored as "LCP"; any other value is copied as typed.
        if (view.getClassificationPanel().getClassification().equals("???")) {
            aircraftTypeState.setClassification("LCP");
        } else {
            aircraftTypeState.setClassification(view.getClassificationPanel().getClassification());
        }
        // The combo's non-"All" items are cast to WakeTurbulenceCategory, so it must hold only
        // that type besides the "All" string. With "All" chosen, no category is set.
        if (!view.getWtcCategoryComboBox().getSelectedItem().equals("All")) {
            aircraftTypeState.setWakeTurbulenceCategory(
                    (WakeTurbulenceCategory)view.getWtcCategoryComboBox().getSelectedItem());
        }
        aircraftTypeState.setCargo(false);
        aircraftTypeState.setNames(new String[]{});
        aircraftTypeState.setIataId(new String[]{});
        aircraftTypeState.setMaxTow(ComplexModelObjectFactory.createWeight());
        aircraftTypeState.setPaxQuantity(ComplexModelObjectFactory.createPaxQuantity());
        object.setStates(new AircraftTypeState[]{aircraftTypeState});
        // The bid is read back through the helper rather than from the text field, so it is
        // exactly what was stored on the header.
        object.setBid(EnvObjectHeaderHelper.getBusinessId(ref));
        object.setUid(ref.getUid());

        // Runs in the foreground through the base class, under the Create context, with the
        // nested-embedding preference passed along.
        executeCreation(ref, object);
    }

    @SuppressWarnings({"unchecked"})
    protected void executeCreation(AircraftHeader ref, AircraftType object) {
        launchForegroundTask(new EnvObjectCreateTask(
                getBaseContext().append(EnvContext.Create),
                "AC Create",
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ref,
                object,
                EnvPreferences.useNesEmbeddeding()));
    }

    /**
     * Branches on the visible tab. A where-used query sends two parameter sets: one to find the
     * aircraft by ICAO id, the other to choose which referencing object types to search. The data
     * release argument is not used here.
     */
    public void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        if (isCriteriaQuery()) {
            AcQueryParameters params = getCriteriaQueryParameters(period);
            executeDisplay(showData, plot, params);
        } else if (isWhereUsedQuery()) {
            AcQueryParameters queryParams = getWhereUsedAcSearchQueryParameters(period);
            WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
            executeWhereUsed(showData, plot, queryParams, whereUsedParams);
        }
    }

    @SuppressWarnings({"unchecked"})
    protected void executeWhereUsed(boolean showData, boolean plot,
                                    AcQueryParameters queryParams,
                                    WhereUsedQueryParameters whereUsedParams) {
        // Runs under the WhereUsed context and gets both the environment and map applications so
        // the results can be shown as data or plotted.
        launchForegroundTask(new AcWhereUsedQueryTask(
                getBaseContext().append(EnvContext.WhereUsed),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                queryParams,
                whereUsedParams,
                showData,
                plot));
    }

    @SuppressWarnings({"unchecked"})
    protected void executeDisplay(boolean showData, boolean plot, AcQueryParameters params) {
        // The false argument marks a read-only criteria query; executeModify uses the same task
        // with true.
        launchForegroundTask(new AcCriteriaQueryTask(
                getBaseContext().append(EnvContext.Criteria),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                params,
                false,
                showData,
                plot));
    }

    /**
     * Builds the same criteria parameters as display, but the task runs under the Edit context
     * with the edit flag set.
     */
    public void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        if (isCriteriaQuery()) {
            AcQueryParameters params = getCriteriaQueryParameters(period);
            executeModify(showData, plot, params);
        } else {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }
    }

    @SuppressWarnings({"unchecked"})
    protected void executeModify(boolean showData, boolean plot, AcQueryParameters params) {
        launchForegroundTask(new AcCriteriaQueryTask(
                getBaseContext().append(EnvContext.Edit),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                params,
                true,
                showData,
                plot));
    }

    protected boolean isLiveCreatable() {
        return false;
    }

    /**
     * Example: ICAO "A320" with the creation check true and the controller active is ready; "A3*"
     * is not, because of the wildcard; blank fields with only a classification set are not ready
     * either.
     */
    public boolean queryReadyForCreate() {
        if (isCriteriaQuery()) {
            // Create needs the creation-allowed check, an active controller, at least one non-blank
            // identifier field and no wildcard in them; the classification alone does not enable it.
            return isCreationAllowedInDataRelease() &&
                    (isActive() &&
                    (view.getCriteriaIcaoIdTextField().getText().trim().length() > 0 ||
                            view.getCriteriaIataIdTextField().getText().trim().length() > 0 ||
                            view.getAcNameTextField().getText().trim().length() > 0) &&
                            view.getCriteriaIcaoIdTextField().getText().indexOf("*") == -1 &&
                            view.getCriteriaIataIdTextField().getText().indexOf("*") == -1 &&
                            view.getAcNameTextField().getText().indexOf("*") == -1);
        } else {
            return false;
        }
    }
    
    /**
     * Blank text fields become null patterns, while the classification is passed through as is,
     * "???" included. Example: ICAO " B738 " gives pattern "B738" and a blank IATA field gives
     * null.
     */
    private AcQueryParameters getCriteriaQueryParameters(Period period) {
    
        AcQueryParameters params = new AcQueryParameters();
        
        params.setReferencePeriod(period);
        params.setIcaoIdPattern(getTextOrNull(view.getCriteriaIcaoIdTextField()));
        params.setIataIdPattern(getTextOrNull(view.getCriteriaIataIdTextField()));
        params.setNamesPattern(getTextOrNull(view.getAcNameTextField()));
        params.setClassificationPattern(view.getClassificationPanel().getClassification());

        // The category is wrapped in a one-element array, because the parameter takes a set of
        // categories and the combo picks one.
        if (!view.getWtcCategoryComboBox().getSelectedItem().equals("All")) {
            params.setWakeTurbulenceCategoryPattern(
                    new WakeTurbulenceCategory[]{(WakeTurbulenceCategory)
                            view.getWtcCategoryComboBox().getSelectedItem()});
        }

        return params;
    }

    /**
     * Uses only the shared ICAO text, so it matches what the criteria tab shows.
     */
    private AcQueryParameters getWhereUsedAcSearchQueryParameters(Period period) {
        AcQueryParameters params = new AcQueryParameters();

        params.setReferencePeriod(period);
        params.setIcaoIdPattern(getTextOrNull(view.getWhereUsedIcaoIdTextField()));

        return params;
    }

    /**
     * With the checkbox cleared the list stays empty and the types are set to null rather than an
     * empty array. queryReadyForDisplay does not allow a where-used query in that state, so
     * display normally sends RESTRICTION.
     */
    private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period) {
        WhereUsedQueryParameters params = new WhereUsedQueryParameters();
        
        params.setReferencePeriod(period);

        List<EnvObjectType> types = new ArrayList<EnvObjectType>();
        
        if (view.getWhereUsedRestrictionCheckbox().isSelected()) {
            types.add(EnvObjectType.RESTRICTION);
        }

        params.setObjectTypes((types.size() > 0) ? types.toArray(new EnvObjectType[types.size()]) : null);

        return params;
    }

    /**
     * Trims before testing, so a field holding only spaces counts as empty and the pattern sent is
     * the trimmed text.
     */
    private static String getTextOrNull(JTextField tf) {
        String txt = tf.getText().trim();
        return (txt.length() == 0) ? null : txt;
    }

    /**
     * Any single criterion is enough, and unlike create and modify, wildcards are allowed.
     * Example: every text blank, classification "???" and WTC set to a category is ready;
     * everything at defaults is not. The where-used tab needs a non-blank ICAO id and the
     * restriction checkbox.
     */
    public boolean queryReadyForDisplay() {
        if (isCriteriaQuery()) {
            return isActive() && 
                ((view.getCriteriaIcaoIdTextField().getText().trim().length() > 0 ||
                  view.getCriteriaIataIdTextField().getText().trim().length() > 0 ||
                  !(view.getWtcCategoryComboBox().getSelectedItem().equals("All")) ||
                  view.getAcNameTextField().getText().trim().length() > 0 ||
                  !view.getClassificationPanel().getClassification().equals("???")));
        } else if (isWhereUsedQuery()) {
            return isActive() && 
                view.getWhereUsedIcaoIdTextField().getText().trim().length() > 0 &&
                    view.getWhereUsedRestrictionCheckbox().isSelected();
        } else { return false; }
    }

    /**
     * Each text field counts only when it is non-blank and has no "*". Example: ICAO "A320" counts
     * on its own, while ICAO "A3*" with IATA "320" still counts, through the IATA field.
     */
    public boolean queryReadyForModify() {
        if (isCriteriaQuery()) {
            // The trailing || makes a non-"???" classification enough on its own once edition is
            // allowed, regardless of isActive and the wildcard checks.
            return isEditionAllowedInDataRelease() && 
                (isActive() && 
                ((view.getCriteriaIcaoIdTextField().getText().trim().length() > 0 &&
                  view.getCriteriaIcaoIdTextField().getText().indexOf("*") == -1) ||
                 (view.getCriteriaIataIdTextField().getText().trim().length() > 0 &&
                  view.getCriteriaIataIdTextField().getText().indexOf("*") == -1) ||
                 (view.getAcNameTextField().getText().trim().length() > 0 &&
                  view.getAcNameTextField().getText().indexOf("*") == -1))
                 || !view.getClassificationPanel().getClassification().equals("???"));
        } else {
            return false;
        }
    }

    /**
     * The enabled state follows isActive, so an inactive controller locks every input on both
     * tabs.
     */
    private void refreshWhereUsedViewState() {
        boolean active = isActive();
        view.getWhereUsedIcaoIdTextField().setEnabled(active);
        view.getWhereUsedRestrictionCheckbox().setEnabled(active);
    }

    private void refreshCriteriaViewState() {
        boolean active = isActive();
        view.getCriteriaIcaoIdTextField().setEnabled(active);
        view.getCriteriaIataIdTextField().setEnabled(active);
        view.getAcNameTextField().setEnabled(active);
        view.getWtcCategoryComboBox().setEnabled(active);
        view.getClassificationPanel().setEnabled(active);
    }

    /**
     * Refreshes both tabs whichever is visible, so switching tabs never shows stale enabled
     * states.
     */
    protected void refreshViewState() {
        refreshCriteriaViewState();
        refreshWhereUsedViewState();
    }

    public String getName() {
        return "ENV AC query";
    }

    public JComponent getView() {
        return view;
    }

    /**
     * Compares the title of the selected tab, so renaming a tab title in the panel changes which
     * branch every method takes.
     */
    private boolean isCriteriaQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("Criteria");
    }

    private boolean isWhereUsedQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("Where Used");
    }

    /**
     * Opens a modal-style selection dialog owned by the desktop frame and returns whatever header
     * it yields for the given results.
     */
    public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
        return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
    }

    protected boolean isLiveUpdatable() {
        return false;
    }

    /**
     * Anything other than the criteria tab falls to the where-used panel.
     */
    protected JComponent getFirstComponentToFocus() {
        if (isCriteriaQuery()) {
            return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
        } else {
            return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
        }
    }

    /**
     * The superclass handles the state change first; only then is the panel reference cleared on
     * DISPOSED. Any later call that reads the panel would then find null.
     */
    protected void stateChanged(UIControllerState previousUIState,
            UIControllerState newUIState,
            ControllerState previousState,
            ControllerState newState) {
        super.stateChanged(previousUIState, newUIState, previousState, newState);
        if (newState == ControllerState.DISPOSED) {
            view = null;
        }
    }

}
