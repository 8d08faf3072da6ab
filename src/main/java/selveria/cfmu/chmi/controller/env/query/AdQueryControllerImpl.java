/*
 * Drives a tabbed aerodrome query panel with three modes: criteria, where-used and located-in. The
 * selected tab's title decides which mode is active. Listeners on the inputs call
 * firePropertyChanged, so the inherited controller can ask the queryReadyFor methods again; those
 * decide from the current text and checkbox state whether display, create or modify may run. When
 * one of them runs, a get-parameters helper turns the fields into a parameter object and an
 * execute method hands it to a foreground task. Several identifier fields share one Swing document
 * across tabs, so typing or clearing in one tab changes the others too.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.ad.AdCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.ad.AdLocatedInQueryTask;
import selveria.cfmu.chmi.task.env.query.ad.AdWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.query.AdQueryPanel;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AerodromeCategory;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.AerodromeType;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.ad.AdQueryParameters;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.common.LocatedInQueryParameters;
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

import org.apache.commons.lang.StringUtils;

/**
 * Binds the inherited by-type query controller to the AD object type context and supplies the
 * aerodrome view, its readiness rules and the tasks each action launches.
 */
public class AdQueryControllerImpl extends EnvQueryByTypeControllerImpl<AdQueryControllerStub> implements AdQueryController {

    /**
     * Tabbed panel that holds every input; it is set to null when the controller reaches DISPOSED,
     * so it may only be read while the controller is alive.
     */
    private AdQueryPanel view;

    /**
     * Used both to write the located-in reference date into its field and to parse it back, so the
     * text always round-trips through this one pattern.
     */
    private final EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");

    public AdQueryControllerImpl() {
        super(EnvObjectTypeContext.AD);
        this.view = new AdQueryPanel();
        // Runs before initViewProperties. When the tab is shown, the date written here for
        // getDataRelease is then overwritten with the current AIRAC start or the epoch.
        arrangeTabs(getDataRelease());
        initViewProperties();
    }

    /**
     * Wires each input to firePropertyChanged, links the shared documents, fills the reference
     * date and finally blanks every tab; the link step must follow the listener step, because
     * setDocument swaps the documents those listeners were added to.
     */
    private void initViewProperties() {
        // Selection changes on the tabbed view also fire, because readiness and the meaning of
        // each action depend on which tab is selected.
        view.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                firePropertyChanged();
            }
        });

        view.getCriteriaIcaoIdTextField().getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            // Attribute-only changes leave the text unchanged, so no query readiness can change
            // and nothing is fired.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });


        view.getCriteriaIataIdTextField().getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        
        view.getCriteriaDesignatorTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        view.getCriteriaEadDesignatorTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        // This listener goes on the where-used field's own document, which is replaced further
        // down by the criteria ICAO document; after that, edits in this field reach the listeners
        // registered on the criteria document.
        view.getWhereUsedIcaoIdTextField().getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        view.getWhereUsedDesignatorTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        view.getWhereUsedEadDesignatorTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });


        // Like the where-used listeners, this one sits on a document that is replaced below by the
        // shared criteria ICAO document.
        view.getLocatedInIcaoIdTextField().getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        view.getAdNameTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        view.getLocationNameTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });


        // These option panels have a not-selected state besides their selected value, and they
        // report changes through action events rather than documents.
        view.getParentChildField().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });

        view.getOnlyAutoDstFlaggedOptionPanel().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });
        view.getOnlyWater().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });
        view.getOnlyAbandoned().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });
        view.getOnlyUncontrolled().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });
        view.getOnlyPrivate().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });

        // share the ICAO id, IATA id, designator and EAD designator criteria documents with the where-used fields
        view.getWhereUsedIcaoIdTextField().setDocument(view.getCriteriaIcaoIdTextField().getDocument());
        // After these calls each sharing pair edits one text, so typing or clearing in either
        // field changes both; for example, clearWhereUsed also empties the criteria IATA id.
        view.getWhereUsedIataIdTextField().setDocument(view.getCriteriaIataIdTextField().getDocument());
        view.getWhereUsedDesignatorTextField().setDocument(view.getCriteriaDesignatorTextField().getDocument());
        view.getWhereUsedEadDesignatorTextField().setDocument(view.getCriteriaEadDesignatorTextField().getDocument());
        // share the ICAO id criteria document with the located-in field
        view.getLocatedInIcaoIdTextField().setDocument(view.getCriteriaIcaoIdTextField().getDocument());

        // One listener shared by the individual type checkboxes of both tabs; the two all
        // checkboxes get their own handlers, which cascade to these.
        ActionListener checkboxListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        };

        view.getWhereUsedSetOfAerodromeCheckbox().addActionListener(checkboxListener);
        view.getWhereUsedAerodromeCheckbox().addActionListener(checkboxListener);
        view.getWhereUsedPointCheckbox().addActionListener(checkboxListener);
        view.getWhereUsedUnitCheckbox().addActionListener(checkboxListener);
        view.getWhereUsedRouteCheckbox().addActionListener(checkboxListener);
        view.getWhereUsedReflocCheckbox().addActionListener(checkboxListener);
        view.getWhereUsedRestrictionCheckbox().addActionListener(checkboxListener);
        view.getWhereUsedFlowCheckbox().addActionListener(checkboxListener);
        // Pushes the all box's new state onto every where-used type box; the all box itself is
        // never read when parameters are built.
        view.getWhereUsedAllCheckbox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setAllWhereUsedTypesSelected(view.getWhereUsedAllCheckbox().isSelected());
            }
        });

        // reference date is the current AIRAC start, or the epoch when the desktop is not initialized
        boolean chmiCtrlInitialized;
        // getInstance serves only as a probe here: an IllegalStateException from it is taken to
        // mean the desktop is not available, and no release date can then be read.
        try {
            DesktopManager.getInstance();
            chmiCtrlInitialized = true;
        }
        catch (IllegalStateException ise) {
            chmiCtrlInitialized = false;
        }
        
        // Converts the current data release's date through DateHelper; the epoch fallback still
        // yields text that dateFormat can parse in getLocatedInQueryParams.
        final DateTime currentAiracStart = chmiCtrlInitialized ? 
                DateHelper.createDateTime(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime())
                : DateHelper.EPOCH;
        view.getLocatedInRefDateTextField().setText(dateFormat.format(currentAiracStart));
        // Read-only, so the text only ever holds what dateFormat wrote, which is what lets the
        // parse in getLocatedInQueryParams succeed.
        view.getLocatedInRefDateTextField().setEditable(false);

        view.getLocatedInNasCheckbox().addActionListener(checkboxListener);
        view.getLocatedInAreaCheckbox().addActionListener(checkboxListener);

        view.getLocatedInAllCheckbox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setAllLocatedInTypesSelected(view.getLocatedInAllCheckbox().isSelected());
            }
        });
        // clear queries
        clearCriteria();
        // clearWhereUsed and clearLocatedIn write empty text to the same shared documents that
        // clearCriteria already emptied, then untick their own checkboxes.
        clearWhereUsed();
        clearLocatedIn();
    }

    /**
     * In Swing, a programmatic setSelected does not fire ActionListeners, so each box is set
     * quietly and one firePropertyChanged is sent at the end.
     */
    private void setAllWhereUsedTypesSelected(final boolean selected) {
        view.getWhereUsedAerodromeCheckbox().setSelected(selected);
        view.getWhereUsedAllCheckbox().setSelected(selected);
        view.getWhereUsedFlowCheckbox().setSelected(selected);
        view.getWhereUsedPointCheckbox().setSelected(selected);
        view.getWhereUsedRouteCheckbox().setSelected(selected);
        view.getWhereUsedReflocCheckbox().setSelected(selected);
        view.getWhereUsedRestrictionCheckbox().setSelected(selected);
        view.getWhereUsedSetOfAerodromeCheckbox().setSelected(selected);
        view.getWhereUsedUnitCheckbox().setSelected(selected);
        firePropertyChanged();
    }

    /**
     * Same cascade for the two located-in airspace boxes plus the all box itself, with one
     * notification at the end.
     */
    private void setAllLocatedInTypesSelected(final boolean selected) {
        view.getLocatedInNasCheckbox().setSelected(selected);
        view.getLocatedInAllCheckbox().setSelected(selected);
        view.getLocatedInAreaCheckbox().setSelected(selected);
        firePropertyChanged();
    }

    @Override
    public boolean canBePlotted() {
        // Depends only on the aerodrome object type, not on the selected tab or on any field
        // contents.
        return EnvUtil.isPlottable(EnvObjectType.AERODROME);
    }

    @Override
    public void clear() {

        // Only the selected tab is reset. Because documents are shared, resetting where-used or
        // located-in also empties the criteria identifier fields, and resetting criteria empties
        // theirs.
        if (isCriteriaQuery()) {
            clearCriteria();
            refreshViewState();
            firePropertyChanged();
        }
        else if (isWhereUsedQuery()) {
            clearWhereUsed();
            refreshViewState();
            firePropertyChanged();
        }
        else if (isLocatedInQuery()) {
            clearLocatedIn();
            refreshViewState();
            firePropertyChanged();
        }
    }

    /**
     * Resets the located-in inputs. The reference date is left untouched because it follows the
     * data release.
     */
    private void clearLocatedIn() {
        // This document is shared with the criteria ICAO id and the where-used ICAO id, so all
        // three become empty.
        view.getLocatedInIcaoIdTextField().setText("");
        view.getLocatedInNasCheckbox().setSelected(false);
        view.getLocatedInAllCheckbox().setSelected(false);
        view.getLocatedInAreaCheckbox().setSelected(false);
    }

    private void clearWhereUsed() {
        // These four documents are shared, so the criteria ICAO id, IATA id, designator and EAD
        // designator, and the located-in ICAO id, become empty as well.
        view.getWhereUsedIcaoIdTextField().setText("");
        view.getWhereUsedIataIdTextField().setText("");
        view.getWhereUsedDesignatorTextField().setText("");
        view.getWhereUsedEadDesignatorTextField().setText("");
        view.getWhereUsedAerodromeCheckbox().setSelected(false);
        view.getWhereUsedAllCheckbox().setSelected(false);
        view.getWhereUsedFlowCheckbox().setSelected(false);
        view.getWhereUsedPointCheckbox().setSelected(false);
        view.getWhereUsedRouteCheckbox().setSelected(false);
        view.getWhereUsedReflocCheckbox().setSelected(false);
        view.getWhereUsedRestrictionCheckbox().setSelected(false);
        view.getWhereUsedSetOfAerodromeCheckbox().setSelected(false);
        view.getWhereUsedUnitCheckbox().setSelected(false);
    }

    /**
     * Option panels return to their not-selected state, which getCriteriaQueryParameters turns
     * into null filters; combo boxes return to All, which adds no filter.
     */
    private void clearCriteria() {
        view.getCriteriaIcaoIdTextField().setText("");
        view.getCriteriaIataIdTextField().setText("");
        view.getCriteriaDesignatorTextField().setText("");
        view.getCriteriaEadDesignatorTextField().setText("");
        
        view.getAdNameTextField().setText("");
        view.getParentChildField().setNotSelected();
        view.getOnlyAutoDstFlaggedOptionPanel().setNotSelected();
        view.getOnlyAbandoned().setNotSelected();
        view.getOnlyPrivate().setNotSelected();
        view.getOnlyUncontrolled().setNotSelected();
        view.getOnlyWater().setNotSelected();
        view.getLocationNameTextField().setText("");
        // The literal All is the same string every builder compares against to mean no filter, so
        // the combo item and these comparisons must stay identical.
        view.getCategoryComboBox().setSelectedItem("All");
        view.getTypeComboBox().setSelectedItem("All");
        view.getCriteriaControlTypeComboBox().setSelectedItem("All");
    }
    

    @Override
    public void create(ChmiDataRelease dr,
                       Period period,
                       boolean showData,
                       boolean plot) {
        // Creation is only defined for the criteria tab; queryReadyForCreate returns false on the
        // other tabs, so callers that check it first never reach this exception.
        if (!isCriteriaQuery()) {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }

        // The header gets exactly one key: the ICAO id if non-empty, else the IATA id if
        // non-empty, else the designator, which may itself be empty. StringUtils.isEmpty does not
        // trim, so a field of spaces counts as set. Example: ICAO empty and IATA ABC gives a
        // header with only the IATA id.
        AerodromeHeader ref = new AerodromeHeader();

        final String icaoId = view.getCriteriaIcaoIdTextField().getText();
        final String iataId = view.getCriteriaIataIdTextField().getText();
        final String designator = view.getCriteriaDesignatorTextField().getText();
        if (!StringUtils.isEmpty(icaoId)) {
            ref.setIcaoId(icaoId);
        }
        else if (!StringUtils.isEmpty(iataId)) {
            ref.setIataId(iataId);
        }
        else {
            ref.setDesignator(designator);
        }
        // The current time in milliseconds, as text, becomes the uid; it is copied to the
        // aerodrome object below so that header and object carry the same uid.
        ref.setUid(Long.toString(System.currentTimeMillis()));

        Aerodrome object = null;
        object = new Aerodrome();
        object.setIataId(iataId);
        object.setDesignator(designator);

        final AerodromeState aerodromeState = new AerodromeState();

        aerodromeState.setEadDesignator(view.getCriteriaEadDesignatorTextField().getText());

        aerodromeState.setAerodromeName(view.getAdNameTextField().getText());
        // A query may leave category at All, but a created state needs a value, so INTL is used
        // then; type and control type below follow the same rule with AD and CIVIL.
        if (!view.getCategoryComboBox().getSelectedItem().equals("All")) {
            aerodromeState.setAerodromeCategory((AerodromeCategory) EnumFormats.AERODROME_CATEGORY_FORMAT.parse((String) view.getCategoryComboBox().getSelectedItem()));
        }
        else {
            aerodromeState.setAerodromeCategory(AerodromeCategory.INTL);
        }
        if (!view.getTypeComboBox().getSelectedItem().equals("All")) {
            aerodromeState.setAerodromeType((AerodromeType) EnumFormats.AERODROME_TYPE_FORMAT.parse((String) view.getTypeComboBox().getSelectedItem()));
        }
        else {
            aerodromeState.setAerodromeType(AerodromeType.AD);
        }
        aerodromeState.setLocationName(view.getLocationNameTextField().getText());
        aerodromeState.setPeriod(period);
        aerodromeState.setNote("");
        aerodromeState.setDisplayName("");
        // The remaining state is filled with factory defaults and empty values; the five boolean
        // flags are set to false rather than read from the option panels.
        aerodromeState.setElevation(ComplexModelObjectFactory.createElevation());
        aerodromeState.setCapacities(new CapacityBody[] {});
        aerodromeState.setCoordinates(ComplexModelObjectFactory.createCoordinate());
        aerodromeState.setPublishedCoordinates(ComplexModelObjectFactory.createCoordinate());
        aerodromeState.setAutoDSTChangeEnabled(false);
        aerodromeState.setAbandoned(false);
        aerodromeState.setIsPrivate(false);
        aerodromeState.setUncontrolled(false);
        aerodromeState.setWater(false);
        if (!view.getCriteriaControlTypeComboBox().getSelectedItem().equals("All")) {
            aerodromeState.setControlType((AerodromeControlType) EnumFormats.AERODROME_CONTROL_TYPE_FORMAT.parse((String) view.getCriteriaControlTypeComboBox().getSelectedItem()));
        }
        else {
            aerodromeState.setControlType(AerodromeControlType.CIVIL);
        }
        object.setStates(new AerodromeState[] {aerodromeState});

        // build object

        object.setBid(icaoId);
        // The business id set above takes the raw ICAO text even when it is empty and the header
        // used another key; the uid repeats the header's.
        object.setUid(ref.getUid());

        executeCreation(ref, object);
    }

    /**
     * Protected hook that ends the create path; it launches the task in the foreground under the
     * Create context, with the embedding preference read at launch time.
     */
    protected void executeCreation(AerodromeHeader ref, Aerodrome object) {
        launchForegroundTask(new EnvObjectCreateTask(getBaseContext().append(EnvContext.Create),
                                                     "AD Create",
                                                     ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                                                     ref,
                                                     object,
                                                     EnvPreferences.useNesEmbeddeding()));
    }

    @Override
    public void display(ChmiDataRelease dr,
                        Period period,
                        boolean showData,
                        boolean plot) {
        // Each tab builds its own parameters. The where-used and located-in branches both read
        // identifiers from the where-used fields, which share documents with the criteria fields.
        if (isCriteriaQuery()) {
            final AdQueryParameters params = getCriteriaQueryParameters(period);
            executeDisplay(showData, plot, params);
        }
        else if (isWhereUsedQuery()) {
            final AdQueryParameters queryParams = getWhereUsedAdSearchQueryParameters(period);
            final WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
            executeWhereUsed(showData, plot, queryParams, whereUsedParams);
        }
        else if (isLocatedInQuery()) {
            // Located-in reuses the where-used identifier builder. Its ICAO id is the same shared
            // document, and the IATA id, designator and EAD designator come from the where-used
            // fields, so criteria values left in those fields also narrow this query.
            final AdQueryParameters queryParams = getWhereUsedAdSearchQueryParameters(period);
            final LocatedInQueryParameters locatedInParams = getLocatedInQueryParams(period);
            executeLocatedIn(showData, plot, queryParams, locatedInParams);
        }
    }

    protected void executeLocatedIn(boolean showData,
                                    boolean plot,
                                    AdQueryParameters queryParams,
                                    LocatedInQueryParameters locatedInParams) {
        // Tagged with the Predef context; the tab this serves only exists when arrangeTabs finds
        // predefined-query access for the release.
        launchForegroundTask(new AdLocatedInQueryTask(getBaseContext().append(EnvContext.Predef),
                                                      ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                                                      ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                                                      queryParams,
                                                      locatedInParams,
                                                      showData,
                                                      plot));
    }

    protected void executeWhereUsed(boolean showData,
                                    boolean plot,
                                    AdQueryParameters queryParams,
                                    WhereUsedQueryParameters whereUsedParams) {
        launchForegroundTask(new AdWhereUsedQueryTask(getBaseContext().append(EnvContext.WhereUsed),
                                                      ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                                                      ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                                                      queryParams,
                                                      whereUsedParams,
                                                      showData,
                                                      plot));
    }

    protected void executeDisplay(boolean showData, boolean plot, AdQueryParameters params) {
        // The false flag is what separates display from executeModify, which builds the same task
        // with true under the Edit context.
        launchForegroundTask(new AdCriteriaQueryTask(getBaseContext().append(EnvContext.Criteria),
                                                     ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                                                     ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                                                     params,
                                                     false,
                                                     showData,
                                                     plot,
                                                     EnvPreferences.useNesEmbeddeding()));
    }

    @Override
    public void modify(ChmiDataRelease dr,
                       Period period,
                       boolean showData,
                       boolean plot) {
        // Modify uses the same getCriteriaQueryParameters as display, so the same patterns select
        // the aerodromes opened for editing.
        if (isCriteriaQuery()) {
            final AdQueryParameters params = getCriteriaQueryParameters(period);
            executeModify(showData, plot, params);

        }
        else {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }
    }

    protected void executeModify(boolean showData, boolean plot, AdQueryParameters params) {
        launchForegroundTask(new AdCriteriaQueryTask(getBaseContext().append(EnvContext.Edit),
                                                     ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                                                     ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                                                     params,
                                                     true,
                                                     showData,
                                                     plot,
                                                     EnvPreferences.useNesEmbeddeding()));
    }

    @Override
    public boolean queryReadyForCreate() {
        if (isCriteriaQuery()) {
            // Needs release permission, an active controller, at least one non-blank field among
            // the six, and no asterisk in any of them. Example: ICAO ABCD with an empty name
            // passes, while ICAO AB* fails even if the name is filled.
            return isCreationAllowedInDataRelease() && // creation allowed for selected version
                   isActive() && (view.getCriteriaIcaoIdTextField().getText().trim().length() > 0 ||
                                  view.getCriteriaIataIdTextField().getText().trim().length() > 0 ||
                                  view.getAdNameTextField().getText().trim().length() > 0 ||
                                  view.getLocationNameTextField().getText().trim().length() > 0 ||
                                  view.getCriteriaDesignatorTextField().getText().trim().length() > 0 ||
                                  view.getCriteriaEadDesignatorTextField().getText().trim().length() > 0) &&
                   view.getCriteriaIcaoIdTextField().getText().indexOf("*") == -1 &&
                   view.getCriteriaIataIdTextField().getText().indexOf("*") == -1 &&
                   view.getAdNameTextField().getText().indexOf("*") == -1 &&
                   view.getLocationNameTextField().getText().indexOf("*") == -1 &&
                   view.getCriteriaDesignatorTextField().getText().indexOf("*") == -1 &&
                   view.getCriteriaEadDesignatorTextField().getText().indexOf("*") == -1;
        }
        return false;
    }

    /**
     * Blank text becomes null through getTextOrNull, and a combo at All leaves its filter unset,
     * so only filled inputs constrain the query.
     */
    private AdQueryParameters getCriteriaQueryParameters(Period period) {
        final AdQueryParameters params = new AdQueryParameters();
        params.setReferencePeriod(period);
        params.setIcaoIdPattern(getTextOrNull(view.getCriteriaIcaoIdTextField()));
        params.setIataIdPattern(getTextOrNull(view.getCriteriaIataIdTextField()));
        params.setDesignatorPattern(getTextOrNull(view.getCriteriaDesignatorTextField()));
        params.setEadDesignatorPattern(getTextOrNull(view.getCriteriaEadDesignatorTextField()));
        
        
        params.setAerodromeNamePattern(getTextOrNull(view.getAdNameTextField()));
        params.setLocationNamePattern(getTextOrNull(view.getLocationNameTextField()));
        if (!view.getCriteriaControlTypeComboBox().getSelectedItem().equals("All")) {
            params.setControlType((AerodromeControlType) EnumFormats.AERODROME_CONTROL_TYPE_FORMAT.parse((String) view.getCriteriaControlTypeComboBox().getSelectedItem()));
        }
        
        // Each option panel gives one of three outcomes: the Null setter when not selected,
        // otherwise its selected value; the same pattern repeats for the next five flags.
        if (view.getParentChildField().isNotSelected()) {
            params.setOnlyParentAerodromesNull();
        }
        else {
            params.setOnlyParentAerodromes(view.getParentChildField().getSelected());
        }
        if (view.getOnlyAutoDstFlaggedOptionPanel().isNotSelected()) {
            params.setOnlyAutoDstFlaggedNull();
        }
        else {
            params.setOnlyAutoDstFlagged(view.getOnlyAutoDstFlaggedOptionPanel().getSelected());
        }
        if (view.getOnlyAbandoned().isNotSelected()) {
            params.setOnlyAbandonedNull();
        }
        else {
            params.setOnlyAbandoned(view.getOnlyAbandoned().getSelected());
        }
        if (view.getOnlyUncontrolled().isNotSelected()) {
            params.setOnlyUncontrolledNull();
        }
        else {
            params.setOnlyUncontrolled(view.getOnlyUncontrolled().getSelected());
        }

        if (view.getOnlyPrivate().isNotSelected()) {
            params.setOnlyPrivateNull();
        }
        else {
            params.setOnlyPrivate(view.getOnlyPrivate().getSelected());
        }

        if (view.getOnlyWater().isNotSelected()) {
            params.setOnlyWaterNull();
        }
        else {
            params.setOnlyWater(view.getOnlyWater().getSelected());
        }
        if (!view.getCategoryComboBox().getSelectedItem().equals("All")) {
            // The one chosen category is wrapped in a one-element array; the type combo below is
            // handled the same way.
            params.setAerodromeCategories(new AerodromeCategory[] {(AerodromeCategory) EnumFormats.AERODROME_CATEGORY_FORMAT.parse((String) view.getCategoryComboBox().getSelectedItem())});
        }
        if (!view.getTypeComboBox().getSelectedItem().equals("All")) {
            params.setAerodromeTypes(new AerodromeType[] {(AerodromeType) EnumFormats.AERODROME_TYPE_FORMAT.parse((String) view.getTypeComboBox().getSelectedItem())});
        }
        return params;
    }

    /**
     * Copies only the four identifier patterns; name, location, combos and flags play no part in
     * where-used or located-in searches.
     */
    private AdQueryParameters getWhereUsedAdSearchQueryParameters(Period period) {
        final AdQueryParameters params = new AdQueryParameters();
        params.setReferencePeriod(period);
        params.setIcaoIdPattern(getTextOrNull(view.getWhereUsedIcaoIdTextField()));
        params.setIataIdPattern(getTextOrNull(view.getWhereUsedIataIdTextField()));
        params.setDesignatorPattern(getTextOrNull(view.getWhereUsedDesignatorTextField()));
        params.setEadDesignatorPattern(getTextOrNull(view.getWhereUsedEadDesignatorTextField()));
        return params;
    }

    private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period) {
        final WhereUsedQueryParameters params = new WhereUsedQueryParameters();
        params.setReferencePeriod(period);

        // Adds one type per ticked box in a fixed order; the all box is not consulted, because
        // ticking it already ticks every individual box.
        final List<EnvObjectType> types = new ArrayList<EnvObjectType>();
        if (view.getWhereUsedRestrictionCheckbox().isSelected()) {
            types.add(EnvObjectType.RESTRICTION);
        }
        if (view.getWhereUsedAerodromeCheckbox().isSelected()) {
            types.add(EnvObjectType.AERODROME);
        }
        if (view.getWhereUsedFlowCheckbox().isSelected()) {
            types.add(EnvObjectType.FLOW);
        }
        if (view.getWhereUsedPointCheckbox().isSelected()) {
            types.add(EnvObjectType.POINT);
        }
        if (view.getWhereUsedRouteCheckbox().isSelected()) {
            types.add(EnvObjectType.ROUTE);
        }
        if (view.getWhereUsedReflocCheckbox().isSelected()) {
            types.add(EnvObjectType.REFLOC);
        }
        if (view.getWhereUsedSetOfAerodromeCheckbox().isSelected()) {
            types.add(EnvObjectType.SETOFAERODROME);
        }
        if (view.getWhereUsedUnitCheckbox().isSelected()) {
            types.add(EnvObjectType.UNIT);
        }
        // An empty selection is sent as null rather than as an empty array; queryReadyForDisplay
        // requires at least one ticked box, so display sends a non-empty array.
        params.setObjectTypes(types.size() > 0 ? types.toArray(new EnvObjectType[types.size()]) : null);
        return params;
    }

    /**
     * Unlike the where-used builder, this returns an empty array rather than null when no box is
     * ticked.
     */
    private AirspaceType[] getSelectedLocatedInAirspaceTypes() {
        final List<AirspaceType> types = new ArrayList<AirspaceType>();
        if (view.getLocatedInAreaCheckbox().isSelected()) {
            types.add(AirspaceType.AREA);
        }
        if (view.getLocatedInNasCheckbox().isSelected()) {
            types.add(AirspaceType.NAS);
        }
        return types.toArray(new AirspaceType[types.size()]);
    }

    private LocatedInQueryParameters getLocatedInQueryParams(Period period) {
        final LocatedInQueryParameters params = new LocatedInQueryParameters();
        params.setObjectSubTypes(getSelectedLocatedInAirspaceTypes());
        // The reference time comes from the read-only date field, not from the period argument.
        try {
            params.setReferenceTime(dateFormat.parseDate(view.getLocatedInRefDateTextField().getText()));
        }
        catch (ParseException e) {
            // The field is written only by this same dateFormat and cannot be edited, so a parse
            // failure is not expected and is rethrown unchecked.
            throw new RuntimeException("Should never happen");
        }
        return params;
    }

    /**
     * Trims before testing, so a field of spaces counts as empty, and filled values are sent
     * without surrounding spaces.
     */
    private static String getTextOrNull(JTextField tf) {
        final String txt = tf.getText().trim();
        return txt.length() == 0 ? null : txt;
    }


    @Override
    public boolean queryReadyForDisplay() {
        // Display needs only one non-blank text and, unlike create and modify, allows asterisks.
        if (isCriteriaQuery()) {
            return isActive() &&
                    (view.getCriteriaIcaoIdTextField().getText().trim().length() > 0 ||
                    view.getCriteriaIataIdTextField().getText().trim().length() > 0 ||
                            view.getLocationNameTextField().getText().trim().length() > 0 ||
                            view.getAdNameTextField().getText().trim().length() > 0 ||
                            view.getCriteriaDesignatorTextField().getText().trim().length() > 0 ||
                            view.getCriteriaEadDesignatorTextField().getText().trim().length() > 0);
        }
        else if (isWhereUsedQuery()) {
            // Where-used needs one identifier and at least one object type; the all box counts
            // only through the individual boxes it ticks.
            return isActive() &&
                    (view.getWhereUsedIcaoIdTextField().getText().trim().length() > 0 ||
                     view.getWhereUsedIataIdTextField().getText().trim().length() > 0 ||
                            view.getWhereUsedDesignatorTextField().getText().trim().length() > 0 ||
                            view.getWhereUsedEadDesignatorTextField().getText().trim().length() > 0) &&
                    (view.getWhereUsedAerodromeCheckbox().isSelected() ||
                            view.getWhereUsedFlowCheckbox().isSelected() ||
                            view.getWhereUsedPointCheckbox().isSelected() ||
                            view.getWhereUsedRouteCheckbox().isSelected() ||
                            view.getWhereUsedReflocCheckbox().isSelected() ||
                            view.getWhereUsedRestrictionCheckbox().isSelected() ||
                            view.getWhereUsedSetOfAerodromeCheckbox().isSelected() ||
                    view.getWhereUsedUnitCheckbox().isSelected());
        }
        else if (isLocatedInQuery()) {
            // Located-in needs the shared ICAO id plus at least one airspace type.
            return isActive() &&
                    (view.getLocatedInIcaoIdTextField().getText().trim().length() > 0) &&
                    (view.getLocatedInAreaCheckbox().isSelected() ||
                            view.getLocatedInNasCheckbox().isSelected());
        }
        else {
            return false;
        }
    }

    @Override
    public boolean queryReadyForModify() {
        if (isCriteriaQuery()) {
            // Looser than create: one field that is non-blank and free of asterisks is enough, and
            // the other fields may hold asterisks. Example: ICAO AB* with the name Foo passes here
            // but fails queryReadyForCreate.
            return isEditionAllowedInDataRelease() && // modification allowed for selected version
                   isActive() && ((view.getCriteriaIcaoIdTextField().getText().trim().length() > 0 &&
                                   view.getCriteriaIcaoIdTextField().getText().indexOf("*") == -1) ||

                                  (view.getCriteriaIataIdTextField().getText().trim().length() > 0 &&
                                   view.getCriteriaIataIdTextField().getText().indexOf("*") == -1) ||

                                  (view.getLocationNameTextField().getText().trim().length() > 0 &&
                                   view.getLocationNameTextField().getText().indexOf("*") == -1) ||

                                  (view.getAdNameTextField().getText().trim().length() > 0 &&
                                   view.getAdNameTextField().getText().indexOf("*") == -1) ||

                                  (view.getCriteriaDesignatorTextField().getText().trim().length() > 0 &&
                                   view.getCriteriaDesignatorTextField().getText().indexOf("*") == -1) ||

                                  (view.getCriteriaEadDesignatorTextField().getText().trim().length() > 0 &&
                                   view.getCriteriaEadDesignatorTextField().getText().indexOf("*") == -1));
        }
        return false;
    }

    /**
     * Enabled state follows isActive alone; the criteria and located-in variants below do the same
     * for their tabs.
     */
    private void refreshWhereUsedViewState() {
        boolean active = isActive();
        view.getWhereUsedIcaoIdTextField().setEnabled(active);
        view.getWhereUsedIataIdTextField().setEnabled(active);
        view.getWhereUsedDesignatorTextField().setEnabled(active);
        view.getWhereUsedEadDesignatorTextField().setEnabled(active);
        
        view.getWhereUsedAerodromeCheckbox().setEnabled(active);
        view.getWhereUsedAllCheckbox().setEnabled(active);
        
        view.getWhereUsedFlowCheckbox().setEnabled(active);
        view.getWhereUsedPointCheckbox().setEnabled(active);
        view.getWhereUsedRouteCheckbox().setEnabled(active);
        view.getWhereUsedReflocCheckbox().setEnabled(active);
        view.getWhereUsedRestrictionCheckbox().setEnabled(active);
        view.getWhereUsedSetOfAerodromeCheckbox().setEnabled(active);
        view.getWhereUsedUnitCheckbox().setEnabled(active);

    }

    private void refreshCriteriaViewState() {
        boolean active = isActive();
        view.getCriteriaIcaoIdTextField().setEnabled(active);
        view.getCriteriaIataIdTextField().setEnabled(active);
        view.getCriteriaDesignatorTextField().setEnabled(active);
        view.getCriteriaEadDesignatorTextField().setEnabled(active);
        view.getAdNameTextField().setEnabled(active);
        view.getLocationNameTextField().setEnabled(active);

        // Option panels are switched with setEditable, while text fields and combo boxes use
        // setEnabled.
        view.getParentChildField().setEditable(active);
        view.getOnlyAutoDstFlaggedOptionPanel().setEditable(active);

        view.getOnlyAbandoned().setEditable(active);
        view.getOnlyPrivate().setEditable(active);
        view.getOnlyUncontrolled().setEditable(active);
        view.getOnlyWater().setEditable(active);

        view.getCategoryComboBox().setEnabled(active);
        view.getTypeComboBox().setEnabled(active);
        view.getCriteriaControlTypeComboBox().setEnabled(active);

    }

    private void refreshLocatedInViewState() {
        final boolean active = isActive();
        view.getLocatedInIcaoIdTextField().setEnabled(active);
        view.getLocatedInAllCheckbox().setEnabled(active);
        view.getLocatedInNasCheckbox().setEnabled(active);
        view.getLocatedInAreaCheckbox().setEnabled(active);
    }

    @Override
    protected void refreshViewState() {
        refreshCriteriaViewState();
        refreshWhereUsedViewState();
        refreshLocatedInViewState();
    }

    public String getName() {
        return "ENV AD query";
    }

    @Override
    public JComponent getView() {
        return view;
    }

    private boolean isCriteriaQuery() {
        // Modes are told apart by exact tab title; these strings must match the panel's titles,
        // and AD Located In must also match the title arrangeTabs adds and removes.
        return view.getTitleAt(view.getSelectedIndex()).equals("Criteria");
    }

    private boolean isWhereUsedQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("Where Used");
    }

    private boolean isLocatedInQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("AD Located In");
    }

    public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
        // Needs the desktop to exist, since initViewProperties treats an IllegalStateException
        // from getInstance as its absence; returns whatever header the dialog yields for the list.
        return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
    }

    @Override
    protected boolean isLiveCreatable() {
        return false;
    }

    @Override
    protected boolean isLiveUpdatable() {
        return true;
    }

    @Override
    protected void arrangeTabs(ChmiDataRelease nextDr) {
        // Treat predefined option
        final boolean show = getAccessMgr().hasAccessTo_live_env_ad_predefq() && isPredefinedQueryAllowedInDataRelease(nextDr);
        // Removes the located-in tab when access or the release forbids it, adds it when it is
        // allowed and absent, and otherwise leaves it, so repeated calls do not duplicate the tab.
        if((view.indexOfTab("AD Located In") != -1) && !show) {
            view.remove(view.indexOfTab("AD Located In"));
        }
        else if((view.indexOfTab("AD Located In") == -1) && show) {
            view.addTab("AD Located In", view.getLocatedInPanel());
        }
        if (show) {
            // While the tab is shown, the reference date follows the release date of nextDr; when
            // it is hidden, the old text stays.
            view.getLocatedInRefDateTextField().setText(dateFormat.format(DateHelper.createDateTime(nextDr.getMdr().getReleaseId().getReleaseDate().getTime())));
        }
    }

    @Override
    protected JComponent getFirstComponentToFocus() {
        // Falls back to the located-in panel whenever neither the criteria nor the where-used tab
        // is selected.
        if (isCriteriaQuery()) {
            return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
        }
        if (isWhereUsedQuery()) {
            return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
        }
        return view.getLocatedInQueryTabPanel().getFirstComponentToFocus();
    }

    @Override
    protected void stateChanged(UIControllerState previousUIState,
                                UIControllerState newUIState,
                                ControllerState previousState,
                                ControllerState newState) {
        // The base class is notified first; after the DISPOSED transition the view is null, so any
        // later call that reads it throws NullPointerException.
        super.stateChanged(previousUIState, newUIState, previousState, newState);
        if (newState == ControllerState.DISPOSED) {
        	this.view = null;
        }
    }
}
