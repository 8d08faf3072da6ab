/*
 * Backs the aerodrome-set query panel: it turns the panel's fields into query parameters and
 * launches foreground tasks for a criteria search, a where-used search, a modification and a
 * creation. The title of the selected tab decides which of these paths `display`, `clear`,
 * `create` and `modify` take. Every edit to a text field, checkbox or category button, and every
 * tab change, calls `firePropertyChanged`. The three `queryReady...` methods read the same fields
 * to decide whether an action may run. The create and modify checks also use the base class's
 * data-release and access rules. When the controller is disposed, the view is refreshed one last
 * time and then released.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.az.AzCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.az.AzWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.query.AzQueryPanel;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType;
import selveria.cfmu.cua.domain.env.az.AerodromeSet;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;
import selveria.cfmu.cua.domain.env.az.AzQueryParameters;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * ENV AZ query controller implementation
 */
public class AzQueryControllerImpl extends EnvQueryByTypeControllerImpl<AzQueryControllerStub> implements
        AzQueryController {

    /**
     * Built in the constructor and read by almost every method; it is set to null when the
     * controller reaches DISPOSED, so no view-reading method may run after that.
     */
    private AzQueryPanel view;

    
    /**
     * Constructor
     */
    public AzQueryControllerImpl() {
        // The AZ type context feeds the base class's usage context (Env + AZ) and its creation and
        // update rules. AZ is not AD, PT or UT, so a minor data release stays required for live
        // creation and update.
        super(EnvObjectTypeContext.AZ);
        // The panel must exist before initViewProperties runs, because every listener is attached
        // to its components.
        view = new AzQueryPanel();
        
        // View properties
        initViewProperties();
    }


    /**
     * Initializes the view properties
     */
    private void initViewProperties() {
        
        // tab changes
        view.addChangeListener(new ChangeListener() {
            
            // The selected tab decides which readiness rules apply, so a tab switch must be
            // announced like a field edit.
            @Override
            public void stateChanged(ChangeEvent evt) {
                firePropertyChanged();    
            }
        });
        
        // criteria id changes
        view.getCriteriaIdTextField().getDocument().addDocumentListener(new DocumentListener() {
            
            // Deleting characters from the ID can make the query ready or not ready, for example
            // by emptying the field or removing a '*'.
            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();    
            }
            
            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();    
            }
            
            // For plain text documents this event only reports attribute changes; typing is
            // already covered by the insert and remove callbacks.
            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        
        // name changes
        view.getAzNameTextField().getDocument().addDocumentListener(new DocumentListener() {
            
            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();    
            }
            
            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();    
            }
            
            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        
        // handle category changes & where used toggle elements
        ActionListener componentListener = new ActionListener() {
            
            // One listener is shared by the three type checkboxes and the six category buttons;
            // each of them only needs to announce a change.
            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();  
            }
        };
        
        // keep id equals in both places
        view.getWhereUsedIdTextField().setDocument(view.getCriteriaIdTextField().getDocument());

        // Because the line above makes both ID fields share one document, typing in the where-used
        // ID also triggers the criteria document listener registered earlier.
        view.getWhereUsedReflocCheckbox().addActionListener(componentListener);
        view.getWhereUsedRestrictionCheckbox().addActionListener(componentListener);
        view.getWhereUsedFlowCheckbox().addActionListener(componentListener);
        // The All checkbox does not use the shared listener. It copies its own state onto the
        // three type checkboxes. Ticking a single type later does not update the All box.
        view.getWhereUsedAllCheckbox().addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                setAllWhereUsedTypesSelected(view.getWhereUsedAllCheckbox().isSelected());
            }
        });        
        
        // The All category maps to no type, so selecting it makes getSelectedCategory return null.
        view.getCategoryAllButton().addActionListener(componentListener);
        view.getDisableFamButton().addActionListener(componentListener);
        view.getIfpsAGButton().addActionListener(componentListener);
        view.getTrafficFlowButton().addActionListener(componentListener);
        view.getFsaButton().addActionListener(componentListener);
        view.getModeSenabledButton().addActionListener(componentListener);
        
        // initial state
        clearCriteria();
        // Sets the start state: empty ID and name, category All, and no where-used types selected.
        clearWhereUsed();
    }

    /**
     * Change selection state of where-used checkboxes (all, flow, refloc, restriction).
     * 
     * @param selected
     */
    private void setAllWhereUsedTypesSelected(boolean selected) {
        // setSelected does not fire ActionEvents, so these calls do not re-enter the All listener.
        // That is why a single explicit firePropertyChanged follows them.
        view.getWhereUsedAllCheckbox().setSelected(selected);
        view.getWhereUsedFlowCheckbox().setSelected(selected);
        view.getWhereUsedReflocCheckbox().setSelected(selected);
        view.getWhereUsedRestrictionCheckbox().setSelected(selected);
        
        firePropertyChanged();
    }
    
    @Override
    public boolean canBePlotted() {
        // Plottability depends only on the aerodrome-set object type, not on the selected tab or
        // on any field contents.
        return EnvUtil.isPlottable(EnvObjectType.SETOFAERODROME);
    }

    @Override
    public void clear() {
        // Only the panel of the selected tab is reset. If the title matches neither tab, nothing
        // is cleared and nothing is fired.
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
     * Reset the where used panel
     */
    private void clearWhereUsed() {
        // Resets the checkboxes without firing anything; callers such as clear fire the change
        // themselves.
        view.getWhereUsedAllCheckbox().setSelected(false);
        view.getWhereUsedFlowCheckbox().setSelected(false);
        view.getWhereUsedReflocCheckbox().setSelected(false);
        view.getWhereUsedRestrictionCheckbox().setSelected(false);
        
    }

    /**
     * Reset criteria panel
     */
    private void clearCriteria() {
        // Because the two ID fields share one document, this also empties the where-used ID.
        view.getCriteriaIdTextField().setText("");
        view.getAzNameTextField().setText("");
        // Leaves no category filter: getSelectedCategory returns null while All is selected.
        view.getCategoryAllButton().setSelected(true);
    }

    /**
     * Get the selected category button.
     * 
     * @return null for ALL, else SetOfAerodromeCategoryType
     */
    private SetOfAerodromeCategoryType getSelectedCategory() {
        // The checks run in a fixed order and the first selected button wins. If none of the five
        // typed buttons is selected, for example when All is selected, the result stays null.
        SetOfAerodromeCategoryType selected = null;
        
        if (view.getFsaButton().isSelected()) {
            selected = SetOfAerodromeCategoryType.FSA_OBLIGATORY;
        } else if (view.getIfpsAGButton().isSelected()) {
            selected = SetOfAerodromeCategoryType.IFPS_AERODROME_GROUP;
        } else if (view.getTrafficFlowButton().isSelected()) {
            selected = SetOfAerodromeCategoryType.TRAFFIC_FLOW;
        } else if (view.getDisableFamButton().isSelected()) {
            selected = SetOfAerodromeCategoryType.DISABLE_FAM;
        } else if (view.getModeSenabledButton().isSelected()) {
            selected = SetOfAerodromeCategoryType.MODE_S_ENABLED;
        }
        
        return selected;
    }
    
    
           
    @Override
    public void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        // Creation needs the ID, name and category from the criteria tab, so any other tab is
        // rejected.
        if (!isCriteriaQuery()) {
            // creation is only supported from the criteria tab
            throw new IllegalStateException("Modification can only occur with criteria query");
        }
        
        // dummy reference for create header
        AerodromeSetHeader ref = new AerodromeSetHeader();
        // Takes the raw, untrimmed ID text as the header's business ID.
        EnvObjectHeaderHelper.setBusinessId(ref, view.getCriteriaIdTextField().getText());
        
        // time-based uid for the new object
        ref.setUid(Long.toString(System.currentTimeMillis())); 
        
        AerodromeSet object = null;
        
        object = new AerodromeSet();
        object.setBid(view.getCriteriaIdTextField().getText());
        // This is null while All is selected. queryReadyForCreate refuses that case, but create
        // itself does not check it.
        object.setCategory(getSelectedCategory());
        // The new object gets a single state that covers the given period. Its capacities and its
        // implicit and explicit aerodromes are empty arrays, not null.
        AerodromeSetState aerodromeSetState = new AerodromeSetState();
        aerodromeSetState.setName(view.getAzNameTextField().getText());
        aerodromeSetState.setDisplayName("");
        aerodromeSetState.setPeriod(period);
        aerodromeSetState.setCapacities(new CapacityBody[0]);
        aerodromeSetState.setImplicitAerodromes(new String[0]);
        aerodromeSetState.setExplicitAerodromes(new EnvObjectHeader [0]);
        object.setStates( new AerodromeSetState[] { aerodromeSetState } );
        // Reads the business ID back from the header, so the object and the header carry the same
        // ID.
        object.setBid(EnvObjectHeaderHelper.getBusinessId(ref));
        // The UID is the millisecond clock rendered as text; for example, a clock value of 12345
        // gives "12345".
        object.setUid(ref.getUid());
       
        // A protected hook, so a subclass can change how the finished header and object are
        // submitted.
        executeCreation(ref, object);
    }

    
    /**
     * Launch the creation task
     * 
     * @param ref
     * @param object
     */
    protected void executeCreation(AerodromeSetHeader ref, AerodromeSet object) {
        // Runs the create task in the Env/AZ/Create context with the "AZ Create" label. It passes
        // the embedded-NES preference at launch time.
        launchForegroundTask((AbstractTask) new EnvObjectCreateTask(getBaseContext().append(EnvContext.Create), "AZ Create", ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ref, object,
                EnvPreferences.useNesEmbeddeding()));
    }

    
    @Override
    public void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        // If the selected tab title matches neither tab, no task is launched.
        if (isCriteriaQuery()) {
            
            AzQueryParameters params = getCriteriaQueryParameters(period);
            executeDisplay(showData, plot, params);
            
        } else if (isWhereUsedQuery()) {
           
            // Two parameter sets are built from the same period. The first locates the aerodrome
            // set by the where-used ID, and the second lists the object types to search for
            // references.
            AzQueryParameters queryParams = getWhereUsedAzSearchQueryParameters(period);
            WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
            executeWhereUsed(showData, plot, queryParams, whereUsedParams);
        }
    }

    
    /**
     * Launch the where used query task
     * 
     * @param showData
     * @param plot
     * @param queryParams
     * @param whereUsedParams
     */
    protected void executeWhereUsed(boolean showData, boolean plot, AzQueryParameters queryParams, WhereUsedQueryParameters whereUsedParams) {
        // Launched in the Env/AZ/WhereUsed context, with both the ENV and map applications so
        // results can be shown as data and plotted.
        launchForegroundTask((AbstractTask) new AzWhereUsedQueryTask(getBaseContext().append(EnvContext.WhereUsed), ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), queryParams, whereUsedParams, showData, plot));
    }

    
    /**
     * Launch the criteria query task
     * 
     * @param showData
     * @param plot
     * @param params
     */
    protected void executeDisplay(boolean showData, boolean plot, AzQueryParameters params) {
        // Uses the same task class as executeModify. Only the Criteria context and the `false`
        // argument differ from the Edit context and `true` used there.
        launchForegroundTask((AbstractTask) new AzCriteriaQueryTask(getBaseContext().append(EnvContext.Criteria), ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), params, false, showData, plot));
    }

    
    @Override
    public void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        // The where-used tab has no single-object criteria to edit, so modification is refused
        // anywhere but the criteria tab.
        if (isCriteriaQuery()) {
            
            AzQueryParameters params = getCriteriaQueryParameters(period);
            executeModify(showData, plot, params);
        } else {
            
            // modification is only supported from the criteria tab
            throw new IllegalStateException("Modification can only occur with criteria query");
        }
    }

    
    /**
     * Launch the criteria query in modification mode
     * 
     * @param showData
     * @param plot
     * @param params
     */
    protected void executeModify(boolean showData, boolean plot, AzQueryParameters params) {
        launchForegroundTask((AbstractTask) new AzCriteriaQueryTask(getBaseContext().append(EnvContext.Edit), ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), params, true, showData, plot));
    }


    @Override
    public boolean queryReadyForCreate() {
        
        if (isCriteriaQuery()) {
            // The base rules require create access on the current data release, plus either a
            // PREPARATION level or a minor data release. isLiveCreatable returning true here lets
            // a minor release qualify.
            if (!isCreationAllowedInDataRelease()) {
                return false;
            }
            
            // Examples: ID "ABC" with category All fails because the category is null. ID "A*"
            // fails because of the wildcard. An IFPS aerodrome group in a minor data release
            // fails, while the same group in a non-minor release passes.
            return isActive()
                    // any text (can be by-criteria)
                    && (view.getCriteriaIdTextField().getText().trim().length() > 0 || view.getAzNameTextField()
                            .getText().trim().length() > 0)
                    // without wildcards (creation is single object oriented)
                    && view.getCriteriaIdTextField().getText().indexOf("*") == -1
                    && view.getAzNameTextField().getText().indexOf("*") == -1
                    // need category anyway
                    && getSelectedCategory() != null
                    // IFPS aerodrome groups cannot be created in a minor DR
                    && (!isInMinorDataRelease() || getSelectedCategory() != SetOfAerodromeCategoryType.IFPS_AERODROME_GROUP);
        }

        return false;
    }

    /**
     * Get the criteria query parameters for display()
     * 
     * @param period
     * @return
     */
    private AzQueryParameters getCriteriaQueryParameters(Period period) {
        // Blank fields become null patterns. The category array is set only when a specific
        // category is selected; otherwise it is left as constructed, giving no category filter.
        AzQueryParameters params = new AzQueryParameters();
        params.setReferencePeriod(period); // reference period
        
        // ids
        params.setIdPattern(getTextOrNull(view.getCriteriaIdTextField()));
        // The pattern is the trimmed text, with any '*' wildcards kept as typed.
        params.setNamePattern(getTextOrNull(view.getAzNameTextField()));
        
        if (getSelectedCategory() != null) {
            params.setCategoryPattern(new SetOfAerodromeCategoryType[] { getSelectedCategory() });
        }

        return params;
    }
    
    /**
     * Get the where used query parameters for looking for the aerodrome set
     * 
     * @param period
     * @return
     */
    private AzQueryParameters getWhereUsedAzSearchQueryParameters(Period period) {
        // Only the ID is used, read from the shared document, so it equals the criteria ID. Name
        // and category do not narrow a where-used search.
        AzQueryParameters params = new AzQueryParameters();
        params.setReferencePeriod(period); // reference period
        
        // ids
        params.setIdPattern(getTextOrNull(view.getWhereUsedIdTextField()));
        
        return params;
    }

    /**
     * Get the where used parameters with the selected object types
     * 
     * @param period
     * @return
     */
    private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period) {
        WhereUsedQueryParameters params = new WhereUsedQueryParameters();
        
        params.setReferencePeriod(period);
        
        // Types are added in the order restriction, flow, refloc. If none is ticked, null is sent
        // rather than an empty array; queryReadyForDisplay stops that case from reaching display.
        List<EnvObjectType> types = new ArrayList<EnvObjectType>();
        if (view.getWhereUsedRestrictionCheckbox().isSelected()) {
            types.add(EnvObjectType.RESTRICTION);
        }
        if (view.getWhereUsedFlowCheckbox().isSelected()) {
            types.add(EnvObjectType.FLOW);
        }
        if (view.getWhereUsedReflocCheckbox().isSelected()) {
            types.add(EnvObjectType.REFLOC);
        }
        
        params.setObjectTypes(types.size()>0 ? types.toArray(new EnvObjectType[types.size()]) : null);
        
        return params;
    }


    /**
     * Extract text of TF or <code>null</code> if empty
     * @param tf
     * @return always <code>null</code> when there was no text
     */
    private static String getTextOrNull(JTextField tf) {
        // For example, "  AB " becomes "AB", and "   " or "" becomes null.
        String txt = tf.getText().trim();
        return txt.length() == 0 ? null : txt;
    }

    @Override
    public boolean queryReadyForDisplay() {
        
        if (isCriteriaQuery()) {
            
            // A criteria search needs a non-blank ID or name. Wildcards are allowed, and no
            // data-release check applies.
            return isActive()
                    // any text (can be by-criteria)
                    && (view.getCriteriaIdTextField().getText().trim().length() > 0 || view.getAzNameTextField()
                            .getText().trim().length() > 0);
        } else if (isWhereUsedQuery()) {
            
            // A where-used search needs a non-blank ID and at least one of the three type boxes.
            // The All box is not checked itself, since ticking it ticks all three.
            return isActive()
                    // any text
                    && view.getWhereUsedIdTextField().getText().trim().length() > 0
                    // one object required
                    && (view.getWhereUsedFlowCheckbox().isSelected()
                            || view.getWhereUsedReflocCheckbox().isSelected() || view.getWhereUsedRestrictionCheckbox()
                            .isSelected());
        }
        
        return false;
    }

    
    @Override
    public boolean queryReadyForModify() {
       
        if (isCriteriaQuery()) {
            
            // The base rules require update access on the current data release, plus either a
            // PREPARATION level or a minor data release, which isLiveUpdatable allows.
            if (!isEditionAllowedInDataRelease()) {
                return false;
            }
            
            // Unlike creation, modification needs no category and has no IFPS aerodrome-group
            // restriction.
            return isActive()
                    // any text (can be by-criteria)
                    && (view.getCriteriaIdTextField().getText().trim().length() > 0 || view.getAzNameTextField()
                            .getText().trim().length() > 0)
                    // without wildcards (modification is single object oriented)
                    && view.getCriteriaIdTextField().getText().indexOf("*") == -1
                    && view.getAzNameTextField().getText().indexOf("*") == -1;
        }

        return false;
    }


    /**
     * Refresh the view state of where used panel
     */
    private void refreshWhereUsedViewState() {
        
        // The four where-used checkboxes follow isActive. The where-used ID field is not toggled
        // here.
        boolean active = isActive();
        
        view.getWhereUsedAllCheckbox().setEnabled(active);
        view.getWhereUsedFlowCheckbox().setEnabled(active);
        view.getWhereUsedReflocCheckbox().setEnabled(active);
        view.getWhereUsedRestrictionCheckbox().setEnabled(active);
    }

    /**
     * Refresh the view state of criteria panel
     */
    private void refreshCriteriaViewState() {
        
        // All criteria inputs, including every category button, follow isActive together.
        boolean active = isActive();
        
        view.getCriteriaIdTextField().setEnabled(active);
        view.getAzNameTextField().setEnabled(active);
        
        view.getCategoryAllButton().setEnabled(active);
        view.getFsaButton().setEnabled(active);
        view.getDisableFamButton().setEnabled(active);
        view.getIfpsAGButton().setEnabled(active);
        view.getTrafficFlowButton().setEnabled(active);
        view.getModeSenabledButton().setEnabled(active);
    }

    @Override
    protected void refreshViewState() {
        // refresh sub-panels
        refreshCriteriaViewState();
        // The base class calls this on every controller state change, so both panels follow the
        // active state whatever tab is shown.
        refreshWhereUsedViewState();
    }

    
    public String getName() {
        // A fixed label that does not depend on the tab or on any field.
        return "ENV AZ query";
    }

    @Override
    public JComponent getView() {
        return view;
    }


    @Override
    protected JComponent getFirstComponentToFocus() {
        
        // Any tab other than the criteria one falls through to the where-used panel's focus
        // component.
        if (isCriteriaQuery()) {
            return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
        } 
    
        return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
    }

    /**
     * Is the selected query tab the criteria one ?
     */
    private boolean isCriteriaQuery() {
        // Tabs are identified by their title text. Renaming a tab makes both this check and
        // isWhereUsedQuery return false, which disables every action.
        return view.getTitleAt(view.getSelectedIndex()).equals("Criteria");
    }
    
    
    /**
     * Is the selected query tab the where used one ?
     */
    private boolean isWhereUsedQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("Where Used");
    }


    public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
        // Opens a selection dialog owned by the desktop frame and returns the header that the
        // dialog's select method returns.
        return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
    }


    @Override
    protected boolean isLiveCreatable() {
        // Returning true lets the base creation rule accept a minor data release, not only a
        // PREPARATION one.
        return true;
    }


    @Override
    protected boolean isLiveUpdatable() {
        // Returning true lets the base update rule accept a minor data release, not only a
        // PREPARATION one.
        return true;
    }
    
    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
            ControllerState previousState, ControllerState newState) {
        // The base call refreshes the view state, which reads the view, so it must run before the
        // view is released below.
        super.stateChanged(previousUIState, newUIState, previousState, newState);
        
        if (newState == ControllerState.DISPOSED) {
            // release view
            view = null;
        }
    }
}
