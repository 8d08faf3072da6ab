/*
 * Drives a two-tab Swing panel, Criteria and Where Used, that searches, creates and edits
 * reference locations. The constructor attaches listeners that turn widget edits into
 * property-change notifications and keep the flight-level and category widgets consistent with the
 * selected type. The display, modify and create entry points read the title of the selected tab to
 * pick which widget set to read. They turn those widgets into query parameters and launch a
 * foreground task. The ID text document is shared by both tabs, so an ID typed on one tab is the
 * ID on the other. After the controller reaches DISPOSED the view is gone, so no view-reading
 * method may be called then.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.query.rl.RlCreateTask;
import selveria.cfmu.chmi.task.env.query.rl.RlCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.rl.RlWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.env.query.RlQueryPanel;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.rl.RlQueryParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Every public action and readiness check first asks which tab is selected, so the same call can
 * read entirely different widgets depending on what the user has on screen.
 */
public class RlQueryControllerImpl extends EnvQueryByTypeControllerImpl<RlQueryControllerStub> implements RlQueryController {

	/**
	 * Created with the controller and the only panel it drives; stateChanged sets it to null on
	 * disposal.
	 */
	private RlQueryPanel view = new RlQueryPanel();

	/**
	 * Passes the RL type context to the base controller, then wires the panel before any caller
	 * can use it.
	 */
	public RlQueryControllerImpl() {
		super(EnvObjectTypeContext.RL);
		initViewProperties();
	}

	/**
	 * Listeners are attached before both tabs are cleared, so any document or action events raised
	 * while setting the defaults already reach them.
	 */
	private void initViewProperties() {
	    // Tab switches notify too, because every queryReadyFor method reads the selected tab and
	    // its answer can change without any field being edited.
	    view.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent evt) {
                    firePropertyChanged();
                }
            });

		// Criteria panel
		this.view.getCriteriaIdTextField().getDocument().addDocumentListener(new DocumentListener() {

			public void insertUpdate(DocumentEvent e) {
				firePropertyChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				firePropertyChanged();
			}

			// Attribute changes do not alter the text, so only inserts and removals count as
			// edits.
			public void changedUpdate(DocumentEvent e) {}

		});

		this.view.getCriteriaCategoryComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });

		this.view.getCriteriaTypeComboBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// The parse returns null for a selection that is not a type, such as "All", so the
				// null check comes before equals. SP shows the flight-level fields and any other
				// type hides them.
				boolean cruising = EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) view.getCriteriaTypeComboBox().getSelectedItem()) != null
						&& EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) view.getCriteriaTypeComboBox().getSelectedItem()).equals(ReferenceLocationType.SP);
				view.showCriteriaFlightLevels(cruising);

				boolean airspace = EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) view.getCriteriaTypeComboBox().getSelectedItem()) != null
		                && (EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) view.getCriteriaTypeComboBox().getSelectedItem())
		                        .equals(ReferenceLocationType.AS) ||
		                EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) view.getCriteriaTypeComboBox().getSelectedItem()).equals(ReferenceLocationType.SP));
		        // Both AS and SP force category G and lock the combo. For example, picking SP
		        // shows the levels, selects G and disables the category combo. Picking any other
		        // type resets the category to "All" and unlocks it, which discards the category
		        // chosen earlier.
		        if(airspace) {
	                view.getCriteriaCategoryComboBox().setSelectedItem(EnumFormats.REFERENCE_LOCATION_CATEGORY_FORMAT.format(ReferenceLocationCategory.G));
	                view.getCriteriaCategoryComboBox().setEnabled(false);
		        } else {
		            view.getCriteriaCategoryComboBox().setSelectedItem("All");
		            view.getCriteriaCategoryComboBox().setEnabled(true);
		        }
		        // Runs after the category has been forced, so listeners see the final combined
		        // state of type and category.
		        firePropertyChanged();
			}

		});

		// Where used panel
		this.view.getWhereUsedIdTextField().setDocument(this.view.getCriteriaIdTextField().getDocument());

		this.view.getWhereUsedCategoryComboBox().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });

		this.view.getWhereUsedTypeComboBox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Same rule as the criteria type combo, applied to the where-used widgets.
				boolean cruising = EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) view.getWhereUsedTypeComboBox().getSelectedItem()) != null
						&& EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) view.getWhereUsedTypeComboBox().getSelectedItem()).equals(ReferenceLocationType.SP);
				view.showWhereUsedFlightLevels(cruising);

				boolean airspace = EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) view.getWhereUsedTypeComboBox().getSelectedItem()) != null
		                && (EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) view.getWhereUsedTypeComboBox().getSelectedItem())
		                        .equals(ReferenceLocationType.AS) ||
		                        EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) view.getWhereUsedTypeComboBox().getSelectedItem()).equals(ReferenceLocationType.SP));
		        if(airspace) {
	                view.getWhereUsedCategoryComboBox().setSelectedItem(EnumFormats.REFERENCE_LOCATION_CATEGORY_FORMAT.format(ReferenceLocationCategory.G));
	                view.getWhereUsedCategoryComboBox().setEnabled(false);
		        } else {
		            view.getWhereUsedCategoryComboBox().setSelectedItem("All");
		            view.getWhereUsedCategoryComboBox().setEnabled(true);
		        }
		        firePropertyChanged();
			}

		});

		// Edits to the minimum level change the where-used search and so notify listeners.
		this.view.getWhereUsedFlightLevelMinTextField().getDocument().addDocumentListener(new DocumentListener() {

			public void insertUpdate(DocumentEvent e) {
				firePropertyChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				firePropertyChanged();
			}

			public void changedUpdate(DocumentEvent e) {}

		});

		// Same notification for the maximum level.
		this.view.getWhereUsedFlightLevelMaxTextField().getDocument().addDocumentListener(new DocumentListener() {

			public void insertUpdate(DocumentEvent e) {
				firePropertyChanged();
			}

			public void removeUpdate(DocumentEvent e) {
				firePropertyChanged();
			}

			public void changedUpdate(DocumentEvent e) {}

		});

		// The checkbox state is not stored here; getWhereUsedQueryParameters reads it when the
		// search is built.
		this.view.getWhereUsedTrafficVolumeCheckbox().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setAllWhereUsedTypesSelected(view.getWhereUsedTrafficVolumeCheckbox().isSelected());
			}

		});

		clearCriteria();
        clearWhereUsed();
	}

	/**
	 * Only notifies listeners, so readiness and parameters are re-evaluated from the checkbox's
	 * current state.
	 */
	private void setAllWhereUsedTypesSelected(boolean selected) {
	    firePropertyChanged();
	}

	/**
	 * Depends only on the object type, not on anything entered in the panel.
	 */
	public boolean canBePlotted() {
		return EnvUtil.isPlottable(EnvObjectType.REFLOC);
	}

	/**
	 * Resets only the visible tab and leaves the other tab's widgets alone, except for the ID they
	 * share. Nothing happens if the selected title matches neither tab.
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
	 * Defaults are an empty ID, "All" for type and category, traffic volumes included, and levels
	 * "GND" and "UNL" as text. The flight-level formatter turns these into Altitude values only
	 * when a query is built.
	 */
	private void clearWhereUsed() {
	    this.view.getWhereUsedIdTextField().setText("");
        this.view.getWhereUsedTypeComboBox().setSelectedItem("All");
        this.view.getWhereUsedCategoryComboBox().setSelectedItem("All");
        this.view.getWhereUsedTrafficVolumeCheckbox().setSelected(true);
        this.view.getWhereUsedFlightLevelMinTextField().setText("GND");
        this.view.getWhereUsedFlightLevelMaxTextField().setText("UNL");
	}

	/**
	 * Same defaults as the where-used tab, without the traffic-volume checkbox.
	 */
	private void clearCriteria() {
	    this.view.getCriteriaIdTextField().setText("");
        this.view.getCriteriaTypeComboBox().setSelectedItem("All");
        this.view.getCriteriaCategoryComboBox().setSelectedItem("All");
        this.view.getCriteriaFlightLevelMinTextField().setText("GND");
        this.view.getCriteriaFlightLevelMaxTextField().setText("UNL");
	}

	/**
	 * Only valid on the Criteria tab; otherwise it throws IllegalStateException. The business ID
	 * is read from the ID field, and the uid is the current time in milliseconds as text. Callers
	 * are expected to have checked queryReadyForCreate, which excludes "All" for type and
	 * category, so both parses yield real values.
	 */
	public void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
		// Check query type
		if (!isCriteriaQuery()) {
			throw new IllegalStateException("Modification can only occur with criteria query");
		}

		// Header
		ReferenceLocationHeader ref = new ReferenceLocationHeader();
		EnvObjectHeaderHelper.setBusinessId(ref, this.view.getCriteriaIdTextField().getText());
		ref.setUid(Long.toString(System.currentTimeMillis()));

        // Object
        ReferenceLocation object = null;
        object = new ReferenceLocation();
        object.setRLType((ReferenceLocationType) (EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) this.view.getCriteriaTypeComboBox().getSelectedItem())));
        object.setRLCategory((ReferenceLocationCategory) (EnumFormats.REFERENCE_LOCATION_CATEGORY_FORMAT.parse((String) this.view.getCriteriaCategoryComboBox().getSelectedItem())));
        // The ID is copied through the header so that the object and the header carry the same
        // business ID.
        object.setBid(EnvObjectHeaderHelper.getBusinessId(ref));
        object.setUid(ref.getUid());
        // Only SP locations get an altitude range. For any other type the level fields are ignored
        // even if they contain text.
        if(object.getRLType() == ReferenceLocationType.SP) {
            Altitude min = new Altitude();
            Altitude max = new Altitude();
            // If either bound fails to parse, the error is logged and no location is created.
            try {
                // Both bounds must parse; a failure in either stops the creation before a task is
                // launched.
                min = (Altitude) this.view.getCriteriaFlightLevelMinTextField().getFormatter()
                        .stringToValue(this.view.getCriteriaFlightLevelMinTextField().getText());
                max = (Altitude) this.view.getCriteriaFlightLevelMaxTextField().getFormatter()
                        .stringToValue(this.view.getCriteriaFlightLevelMaxTextField().getText());
            } catch (ParseException e) {
                LoggerAccess.getLogger().log(e);
                return;
            }
            // Max is set before min here; each bound is set on its own, with no check that min is
            // below max.
            AltitudeRange altitudeRange = new AltitudeRange();
            altitudeRange.setMax(max);
            altitudeRange.setMin(min);
            object.setAltitudeRange(altitudeRange);
        }

        // Single state covering the requested period
        ReferenceLocationState referenceLocationState = new ReferenceLocationState();
        // The object gets exactly one state, spanning the period the caller passed in.
        referenceLocationState.setPeriod(period);
        object.setStates(new ReferenceLocationState[] {referenceLocationState });

		// Launch creation
        executeCreation(period, ref, object);
	}

    /**
     * Besides the header and object, the task also gets the criteria search parameters for the
     * same period. Protected so that a subclass can replace the launch.
     */
    protected void executeCreation(Period period, ReferenceLocationHeader ref, ReferenceLocation object) {
        launchForegroundTask((AbstractTask) new RlCreateTask(getBaseContext().append(EnvContext.Create), "RL Create",
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), getCriteriaQueryParameters(period), ref, object));
    }

	/**
	 * If neither tab title matches, nothing is launched and no error is raised.
	 */
	public void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        if (isCriteriaQuery()) {
            RlQueryParameters params = getCriteriaQueryParameters(period);
            executeDisplay(showData, plot, params);
        } else if (isWhereUsedQuery()) {
			// Where-used builds the location search from the where-used widgets. The ID matches
			// the criteria tab because the document is shared.
			RlQueryParameters queryParams = getWhereUsedRlSearchQueryParameters(period);
			// Only the period and the object-type filter from the checkbox go into the where-used
			// part; the location search itself comes from the line above.
			WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
			executeWhereUsed(showData, plot, queryParams, whereUsedParams);
		}
	}

    /**
     * Uses the WhereUsed context and gives the task both the env and map applications, plus the
     * show and plot flags unchanged.
     */
    protected void executeWhereUsed(boolean showData, boolean plot, RlQueryParameters queryParams,
            WhereUsedQueryParameters whereUsedParams) {
        launchForegroundTask((AbstractTask) new RlWhereUsedQueryTask(getBaseContext().append(EnvContext.WhereUsed),
        		ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
        		ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), queryParams, whereUsedParams, showData, plot));
    }

    /**
     * Differs from executeModify only in the Criteria context and the false flag, where
     * executeModify passes Edit and true.
     */
    protected void executeDisplay(boolean showData, boolean plot, RlQueryParameters params) {
        launchForegroundTask((AbstractTask) new RlCriteriaQueryTask(getBaseContext().append(EnvContext.Criteria),
        		ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
        		ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), params, false, showData, plot));
    }

	/**
	 * Reuses the criteria search but launches it in edit mode; any other tab throws
	 * IllegalStateException.
	 */
	public void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
		if (isCriteriaQuery()) {
			RlQueryParameters params = getCriteriaQueryParameters(period);
	        executeModify(showData, plot, params);
		} else {
			throw new IllegalStateException("Modification can only occur with criteria query");
		}
	}

    /**
     * The true flag and the Edit context are what distinguish editing from a plain display.
     */
    protected void executeModify(boolean showData, boolean plot, RlQueryParameters params) {
        launchForegroundTask((AbstractTask) new RlCriteriaQueryTask(getBaseContext().append(EnvContext.Edit),
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(), params, true, showData, plot));
    }

	/**
	 * For example, with the controller active and creation allowed, ID "EBBR", type SP and
	 * category G give true. ID "EB*" gives false because of the wildcard, and type "All" gives
	 * false too. The where-used tab never allows creation.
	 */
	public boolean queryReadyForCreate() {
		if (isCriteriaQuery()) {
            return
                isActive() && isCreationAllowedInDataRelease() &&
                (view.getCriteriaIdTextField().getText().trim().length() > 0) &&
                // must not have ALL in type & category
                !view.getCriteriaTypeComboBox().getSelectedItem().equals("All") &&
                !view.getCriteriaCategoryComboBox().getSelectedItem().equals("All") &&
                // ID must not have a *
                view.getCriteriaIdTextField().getText().indexOf("*")==-1;
		}
		return false;
	}

	/**
	 * Criteria-tab widgets feed the shared parameter builder.
	 */
	private RlQueryParameters getCriteriaQueryParameters(Period period) {
		return getQueryParameters(period, view.getCriteriaIdTextField(), view.getCriteriaCategoryComboBox(),
				view.getCriteriaTypeComboBox(), view.getCriteriaFlightLevelMinTextField(),
				view.getCriteriaFlightLevelMaxTextField());
	}

	/**
	 * Where-used widgets feed the same builder; the ID equals the criteria ID because the document
	 * is shared.
	 */
	private RlQueryParameters getWhereUsedRlSearchQueryParameters(Period period) {
		return getQueryParameters(period, view.getWhereUsedIdTextField(), view.getWhereUsedCategoryComboBox(),
				view.getWhereUsedTypeComboBox(), view.getWhereUsedFlightLevelMinTextField(),
				view.getWhereUsedFlightLevelMaxTextField());
	}

	/**
	 * Builds the reference location search from the id, category, type and flight level fields of
	 * one tab.
	 */
	private RlQueryParameters getQueryParameters(Period period, JTextField idField,
			JComboBox<String> categoryComboBox, JComboBox<String> typeComboBox,
			JFormattedTextField minField, JFormattedTextField maxField) {
		// A blank ID gives a null pattern through getTextOrNull rather than an empty string.
		RlQueryParameters params = new RlQueryParameters();
		params.setReferencePeriod(period);
		params.setIdPattern(getTextOrNull(idField));
		// A selection that parses to null, such as "All", leaves the category unset on the
		// parameters.
		if(EnumFormats.REFERENCE_LOCATION_CATEGORY_FORMAT.parse((String) categoryComboBox.getSelectedItem()) != null) {
		    params.setCategory((ReferenceLocationCategory) (EnumFormats.REFERENCE_LOCATION_CATEGORY_FORMAT
	                .parse((String) categoryComboBox.getSelectedItem())));
		}
		// Same rule for the type. The SP branch below depends on this, because an unset type is
		// never SP.
		if(EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT.parse((String) typeComboBox.getSelectedItem()) != null) {
		    params.setType((ReferenceLocationType) (EnumFormats.REFERENCE_LOCATION_TYPE_FORMAT
	                .parse((String) typeComboBox.getSelectedItem())));
		}
		// Altitude bounds are sent only for SP searches, matching the flight-level fields the type
		// listener shows.
		if(params.getType() == ReferenceLocationType.SP) {
			Altitude min = null;
			Altitude max = null;
			// Unlike create, a parse failure is only logged and the search still goes out. If min
			// fails, both bounds stay null. If only max fails, min is set and max is null.
			try {
				min = (Altitude) minField.getFormatter().stringToValue(minField.getText());
				max = (Altitude) maxField.getFormatter().stringToValue(maxField.getText());
			} catch (ParseException e) {
				LoggerAccess.getLogger().log(e);
			}
			AltitudeRange altitudeRange = new AltitudeRange();
			altitudeRange.setMax(max);
			altitudeRange.setMin(min);
			params.setAltitudeRange(altitudeRange);
		}
		return params;
	}

	/**
	 * Builds the object-type filter for where-used searches.
	 */
	private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period) {
        WhereUsedQueryParameters params = new WhereUsedQueryParameters();
        params.setReferencePeriod(period);
        List<EnvObjectType> types = new ArrayList<EnvObjectType>();
        if (this.view.getWhereUsedTrafficVolumeCheckbox().isSelected()) {
            types.add(EnvObjectType.TRAFFICVOLUME);
        }
        // With the checkbox ticked the filter is [TRAFFICVOLUME]; unticked, null is passed instead
        // of an empty array.
        params.setObjectTypes(types.size() > 0 ? types.toArray(new EnvObjectType[types.size()]) : null);
        return params;
	}

	/**
	 * Surrounding spaces are trimmed, so "  AB " becomes "AB" and a field of spaces alone becomes
	 * null.
	 */
	private static String getTextOrNull(JTextField tf) {
		String txt = tf.getText().trim();
		return txt.length() == 0 ? null : txt;
	}

	/**
	 * Display only needs an active controller and a non-blank ID on the visible tab. Wildcards and
	 * "All" are allowed here, unlike for create and modify.
	 */
	public boolean queryReadyForDisplay() {
		if (isCriteriaQuery()) {
            return
                isActive() &&
                (view.getCriteriaIdTextField().getText().trim().length() > 0);
		} else if(isWhereUsedQuery()) {
		    return
	                isActive() &&
	                (view.getWhereUsedIdTextField().getText().trim().length() > 0);
		}
		return false;
	}

	/**
	 * Same conditions as queryReadyForCreate, except that editing must be allowed in the data
	 * release instead of creation.
	 */
	public boolean queryReadyForModify() {
		if (isCriteriaQuery()) {
            return
                isActive() && isEditionAllowedInDataRelease() &&
                (view.getCriteriaIdTextField().getText().trim().length() > 0) &&
                // must not have ALL in type & category
                !view.getCriteriaTypeComboBox().getSelectedItem().equals("All") &&
                !view.getCriteriaCategoryComboBox().getSelectedItem().equals("All") &&
                // ID must not have a *
                view.getCriteriaIdTextField().getText().indexOf("*")==-1;
		}
		return false;
	}

	/**
	 * Enables or disables every where-used widget together, following whether the controller is
	 * active.
	 */
	private void refreshWhereUsedViewState() {
        boolean active = isActive();

        this.view.getWhereUsedIdTextField().setEnabled(active);
        this.view.getWhereUsedCategoryComboBox().setEnabled(active);
        this.view.getWhereUsedTypeComboBox().setEnabled(active);
        this.view.getWhereUsedFlightLevelMaxTextField().setEnabled(active);
        this.view.getWhereUsedFlightLevelMinTextField().setEnabled(active);
        this.view.getWhereUsedTrafficVolumeCheckbox().setEnabled(active);
    }

	/**
	 * Same for the criteria widgets. Setting the category combo's enabled state here replaces
	 * whatever lock the type listener had set.
	 */
	private void refreshCriteriaViewState() {
        boolean active = isActive();

        this.view.getCriteriaIdTextField().setEnabled(active);
        this.view.getCriteriaCategoryComboBox().setEnabled(active);
        this.view.getCriteriaTypeComboBox().setEnabled(active);
        this.view.getCriteriaFlightLevelMaxTextField().setEnabled(active);
        this.view.getCriteriaFlightLevelMinTextField().setEnabled(active);
	}

	/**
	 * Both tabs are refreshed whichever one is visible, so switching tabs shows an up-to-date
	 * enabled state.
	 */
	protected void refreshViewState() {
	    refreshCriteriaViewState();
	    refreshWhereUsedViewState();
	}

	public String getName() {
		return "ENV RL query";
	}

	public JComponent getView() {
		return view;
	}

	/**
	 * Tabs are told apart only by their titles, so these strings must match the panel's titles
	 * exactly or every action falls through to its default branch.
	 */
	private boolean isCriteriaQuery() {
		return view.getTitleAt(view.getSelectedIndex()).equals("Criteria");
	}

	private boolean isWhereUsedQuery() {
		return view.getTitleAt(view.getSelectedIndex()).equals("Where Used");
	}

	/**
	 * The user's choice is whatever the dialog's select returns for this list, shown over the
	 * desktop frame.
	 */
	public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
		return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
	}

	protected boolean isLiveCreatable() {
		return true;
	}

	protected boolean isLiveUpdatable() {
		return true;
	}

	/**
	 * Any tab other than Criteria is treated as Where Used here, unlike the two-branch checks
	 * elsewhere.
	 */
	protected JComponent getFirstComponentToFocus() {
		if (isCriteriaQuery()) {
			return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
		} else {
			return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
		}
	}

	/**
	 * The base class handles the transition first. On DISPOSED the panel reference is dropped,
	 * after which any method that reads the view throws NullPointerException.
	 */
	protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
		super.stateChanged(previousUIState, newUIState, previousState, newState);
		if (newState == ControllerState.DISPOSED) {
			view = null;
		}
	}
}
