/*
 * Drives the traffic volume query panel, which has a "Criteria" tab and a "Where Used" tab; the
 * title of the selected tab decides which mode every public method works in. Edits to the panel's
 * fields call firePropertyChanged, and the queryReadyFor* methods read the same fields to decide
 * whether display, modify or create may run. display, modify and create turn the fields into
 * parameter objects or a new TrafficVolume, then launch a foreground task with a context chosen by
 * the operation. All methods share the one view, which is set to null once the controller reaches
 * DISPOSED.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.tv.TvCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.tv.TvWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.env.query.TvQueryPanel;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeFlow;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.env.tv.TvQueryParameters;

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

public class TvQueryControllerImpl extends EnvQueryByTypeControllerImpl<TvQueryControllerStub> implements
        TvQueryController {

	/**
	 * Created by the field initializer, which runs after super(...) returns, so the panel exists
	 * before the constructor calls initViewProperties. It becomes null on DISPOSED, so no
	 * view-reading method may be called after that.
	 */
	private TvQueryPanel view = new TvQueryPanel();

	/**
	 * Registers this controller for the TV object type, then wires listeners and resets both tabs
	 * to their defaults.
	 */
	public TvQueryControllerImpl() {
		super(EnvObjectTypeContext.TV);
		initViewProperties();
	}

	/**
	 * Every user edit to a query field, the option panel or the checkbox ends in
	 * firePropertyChanged, so property listeners learn of each change as it happens.
	 */
	private void initViewProperties() {
		view.addChangeListener(new ChangeListener() {
					public void stateChanged(final ChangeEvent evt) {
						firePropertyChanged();
					}
				});

		view.getCriteriaIdTextField().getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(final DocumentEvent e) {
						firePropertyChanged();
					}

					public void removeUpdate(final DocumentEvent e) {
						firePropertyChanged();
					}

					// For a plain text document, Swing calls changedUpdate only for attribute
					// changes, never for text changes, so only insert and remove events count as
					// edits.
					public void changedUpdate(final DocumentEvent e) {
						// nothing
					}
				});
		view.getCriteriaCategoryTextField().getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(final DocumentEvent e) {
						firePropertyChanged();
					}

					public void removeUpdate(final DocumentEvent e) {
						firePropertyChanged();
					}

					public void changedUpdate(final DocumentEvent e) {
						// nothing
					}
				});
		view.getWhereUsedIdTextField().getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(final DocumentEvent e) {
						firePropertyChanged();
					}

					public void removeUpdate(final DocumentEvent e) {
						firePropertyChanged();
					}

					public void changedUpdate(final DocumentEvent e) {
						// nothing
					}
				});
		view.getCriteriaFlowIdTextField().getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(final DocumentEvent e) {
						firePropertyChanged();
					}

					public void removeUpdate(final DocumentEvent e) {
						firePropertyChanged();
					}

					public void changedUpdate(final DocumentEvent e) {
						// nothing
					}
				});
		view.getCriteriaNameTextField().getDocument().addDocumentListener(new DocumentListener() {
					public void insertUpdate(final DocumentEvent e) {
						firePropertyChanged();
					}

					public void removeUpdate(final DocumentEvent e) {
						firePropertyChanged();
					}

					public void changedUpdate(final DocumentEvent e) {
						// nothing
					}
				});

		view.getCriteriaOnlyAutoDstFlaggedOptionPanel().addActionListener(new ActionListener() {
					public void actionPerformed(final ActionEvent e) {
						firePropertyChanged();
					}
				});

		// The Where Used id field now uses the Criteria id field's document, so both fields show
		// the same text. An id of "ABC" typed in Criteria also appears in Where Used, and clearing
		// either field empties both.
		view.getWhereUsedIdTextField().setDocument(view.getCriteriaIdTextField().getDocument());

		ActionListener checkboxListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				firePropertyChanged();
			}
		};
		view.getWhereUsedTrafficVolumeSetCheckBox().addActionListener(checkboxListener);

		// Runs after the document sharing, so it resets the shared id text once for both tabs and
		// leaves the Where Used checkbox selected.
		clearCriteria();
		clearWhereUsed();
	}

	/**
	 * Whether traffic volumes can be plotted is decided by the object type, not by the current
	 * field contents.
	 */
	public boolean canBePlotted() {
		return EnvUtil.isPlottable(EnvObjectType.TRAFFICVOLUME);
	}

	@Override
	public void clear() {
		// Resets only the tab in view. Because the id document is shared, clearing either tab also
		// empties the other tab's id. If the selected title matches neither tab, nothing happens.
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

	private void clearWhereUsed() {
		view.getWhereUsedIdTextField().setText("");
		// The checkbox defaults to selected because queryReadyForDisplay in Where Used mode is
		// false while it is unchecked.
		view.getWhereUsedTrafficVolumeSetCheckBox().setSelected(true);
	}

	private void clearCriteria() {
		view.getCriteriaIdTextField().setText("");
		view.getCriteriaCategoryTextField().setText("");
		view.getCriteriaFlowIdTextField().setText("");
		view.getCriteriaNameTextField().setText("");
		view.getCriteriaOnlyAutoDstFlaggedOptionPanel().setNotSelected();
	}

	/**
	 * Builds a new, mostly empty traffic volume from the Criteria tab alone. The business id is
	 * the raw, untrimmed id field text, the name comes from the name field, and the object gets
	 * one state covering the given period, with empty capacities, flows and activation periods.
	 */
	public void create(final ChmiDataRelease dr, final Period period, final boolean showData, final boolean plot) {
		if (!isCriteriaQuery()) {
			throw new IllegalStateException("Modification can only occur with criteria query");
		}

		TrafficVolumeHeader ref = new TrafficVolumeHeader();
		EnvObjectHeaderHelper.setBusinessId(ref, view.getCriteriaIdTextField().getText());
		// temporary UID derived from the current time
		   ref.setUid(Long.toString(System.currentTimeMillis()));
		TrafficVolume object = null;
		object = new TrafficVolume();
			
		TrafficVolumeState tvState = new TrafficVolumeState();
		tvState.setName(view.getCriteriaNameTextField().getText());
		tvState.setPeriod(period);
		tvState.setCapacities(new CapacityBody[0]);
		tvState.setFlows(new TrafficVolumeFlow[0]);
		tvState.setActivationPeriods(new ConstrainedWeeklyDayPeriod[0]);
		tvState.setAutoDSTChangeEnabled(false);
		tvState.setSkipIn(99999);
		tvState.setSkipOut(99999);
		
		// The object takes the same business id and UID as the header, so both refer to the one
		// new object.
		object.setStates(new TrafficVolumeState[] { tvState });
		   object.setBid(EnvObjectHeaderHelper.getBusinessId(ref));
		   object.setUid(ref.getUid());
		this.executeCreation(ref, object);
	}

	/**
	 * Runs the creation as a foreground task under the Create context, labelled "TV Create", with
	 * the header, the object and the embedding preference.
	 */
	protected void executeCreation(TrafficVolumeHeader ref, TrafficVolume object) {
		this.launchForegroundTask(new EnvObjectCreateTask(this.getBaseContext().append(EnvContext.Create), "TV Create",
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ref, object,
				EnvPreferences.useNesEmbeddeding()));
	}

	/**
	 * Criteria mode runs a criteria search. Where Used mode passes two parameter sets: one that
	 * finds traffic volumes by id, and one that limits which kinds of objects that use them are
	 * returned. In any other tab nothing is launched.
	 */
	public void display(final ChmiDataRelease dr, final Period period, final boolean showData, final boolean plot) {
		if (isCriteriaQuery()) {
			TvQueryParameters params = getCriteriaQueryParameters(period);
			this.executeDisplay(showData, plot, params);
		} else if (isWhereUsedQuery()) {
			TvQueryParameters queryParams = getWhereUsedTvSearchQueryParameters(period);
			WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
			this.executeWhereUsed(showData, plot, queryParams, whereUsedParams);
		}
	}

	protected void executeWhereUsed(boolean showData, boolean plot, TvQueryParameters queryParams,
			WhereUsedQueryParameters whereUsedParams) {
		this.launchForegroundTask(new TvWhereUsedQueryTask(this.getBaseContext().append(EnvContext.WhereUsed),
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), queryParams, whereUsedParams, showData,
				plot));
	}

	/**
	 * The false flag and the Criteria context mark this as a read-only search. executeModify
	 * passes true and the Edit context to the same task type.
	 */
	protected void executeDisplay(boolean showData, boolean plot, TvQueryParameters params) {
		this.launchForegroundTask(new TvCriteriaQueryTask(this.getBaseContext().append(EnvContext.Criteria),
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, false, showData, plot));
	}

	/**
	 * Unlike display, any tab other than Criteria throws IllegalStateException, even one with an
	 * unknown title.
	 */
	public void modify(final ChmiDataRelease dr, final Period period, final boolean showData, final boolean plot) {
		if (isCriteriaQuery()) {
			TvQueryParameters params = getCriteriaQueryParameters(period);
			executeModify(showData, plot, params);
		} else {
			throw new IllegalStateException("Modification can only occur with criteria query");
		}
	}

	protected void executeModify(boolean showData, boolean plot, TvQueryParameters params) {
		this.launchForegroundTask(new TvCriteriaQueryTask(this.getBaseContext().append(EnvContext.Edit),
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
						.getChmiControllerImplInstance().getMapApplication(), params, true, showData, plot));
	}

	/**
	 * True only when the controller is active, creation is allowed, at least one Criteria field is
	 * non-blank after trimming, and no field contains '*'. For example, id "LF*" gives false even
	 * though it is non-blank, and a name of "   " with every other field empty also gives false.
	 */
	public boolean queryReadyForCreate() {
		if (isCriteriaQuery()) {
			return isActive()
					&& isCreationAllowedInDataRelease()
					&& (view.getCriteriaIdTextField().getText().trim().length() > 0
							|| view.getCriteriaCategoryTextField().getText().trim().length() > 0
							|| view.getCriteriaFlowIdTextField().getText().trim().length() > 0 || view
							.getCriteriaNameTextField().getText().trim().length() > 0)
					// check pattern not allowed for criteria query
					&& view.getCriteriaIdTextField().getText().indexOf("*") == -1
					&& view.getCriteriaCategoryTextField().getText().indexOf("*") == -1
					&& view.getCriteriaFlowIdTextField().getText().indexOf("*") == -1
					&& view.getCriteriaNameTextField().getText().indexOf("*") == -1;
		} else {
			return false;
		}
	}

	/**
	 * Blank fields become null, not empty strings. The auto-DST option is three-way: with no
	 * choice made the flag is set to null explicitly, otherwise it carries the selected boolean.
	 */
	private TvQueryParameters getCriteriaQueryParameters(final Period period) {
		TvQueryParameters params = new TvQueryParameters();
		params.setReferencePeriod(period);
		params.setIdPattern(getTextOrNull(view.getCriteriaIdTextField()));
		params.setCategory(getTextOrNull(view.getCriteriaCategoryTextField()));
		params.setFlowBusinessId(getTextOrNull(view.getCriteriaFlowIdTextField()));
		params.setNamePattern(getTextOrNull(view.getCriteriaNameTextField()));
		if (view.getCriteriaOnlyAutoDstFlaggedOptionPanel().isNotSelected()) {
			params.setOnlyAutoDstFlaggedNull();
		} else {
			params.setOnlyAutoDstFlagged(view.getCriteriaOnlyAutoDstFlaggedOptionPanel().getSelected());
		}
		return params;
	}

	/**
	 * Only the id is used to find the traffic volumes whose users are searched for; the other
	 * Criteria fields play no part here.
	 */
	private TvQueryParameters getWhereUsedTvSearchQueryParameters(final Period period) {
		TvQueryParameters params = new TvQueryParameters();
		params.setReferencePeriod(period);
		params.setIdPattern(getTextOrNull(view.getWhereUsedIdTextField()));
		return params;
	}

	/**
	 * The checkbox is the only type filter. When checked, the array holds only TRAFFICVOLUMESET;
	 * when unchecked, null is sent instead of an empty array.
	 */
	private WhereUsedQueryParameters getWhereUsedQueryParameters(final Period period) {
		WhereUsedQueryParameters params = new WhereUsedQueryParameters();
		params.setReferencePeriod(period);
		List<EnvObjectType> types = new ArrayList<EnvObjectType>();
		if (view.getWhereUsedTrafficVolumeSetCheckBox().isSelected()) {
			types.add(EnvObjectType.TRAFFICVOLUMESET);
		}
		params.setObjectTypes(types.size() > 0 ? types.toArray(new EnvObjectType[types.size()]) : null);
		return params;
	}

	/**
	 * Trims the text and maps blank to null: "  AB " gives "AB", and "   " gives null.
	 */
	private static String getTextOrNull(final JTextField tf) {
		String txt = tf.getText().trim();
		return txt.length() == 0 ? null : txt;
	}

	/**
	 * Unlike create and modify, display does not reject '*', so wildcard patterns are allowed for
	 * searches. Where Used mode also needs the type checkbox selected.
	 */
	public boolean queryReadyForDisplay() {
		if (isCriteriaQuery()) {
			return isActive()
					&& (view.getCriteriaIdTextField().getText().trim().length() > 0
							|| view.getCriteriaCategoryTextField().getText().trim().length() > 0
							|| view.getCriteriaNameTextField().getText().trim().length() > 0 || view
							.getCriteriaFlowIdTextField().getText().trim().length() > 0);
		} else if (isWhereUsedQuery()) {
			return isActive() && view.getWhereUsedIdTextField().getText().trim().length() > 0
					&& view.getWhereUsedTrafficVolumeSetCheckBox().isSelected();
		}
		return false;
	}

	/**
	 * Uses the same field and wildcard rules as queryReadyForCreate, but checks edit rights in the
	 * data release instead of creation rights.
	 */
	public boolean queryReadyForModify() {
		if (isCriteriaQuery()) {
			return isActive()
					&& isEditionAllowedInDataRelease()
					&& (view.getCriteriaIdTextField().getText().trim().length() > 0
							|| view.getCriteriaCategoryTextField().getText().trim().length() > 0
							|| view.getCriteriaFlowIdTextField().getText().trim().length() > 0 || view
							.getCriteriaNameTextField().getText().trim().length() > 0)
					// check pattern not allowed for criteria query
					&& view.getCriteriaIdTextField().getText().indexOf("*") == -1
					&& view.getCriteriaCategoryTextField().getText().indexOf("*") == -1
					&& view.getCriteriaFlowIdTextField().getText().indexOf("*") == -1
					&& view.getCriteriaNameTextField().getText().indexOf("*") == -1;
		} else {
			return false;
		}
	}

	/**
	 * Enables the Where Used inputs only while the controller is active.
	 */
	private void refreshWhereUsedViewState() {
		final boolean active = isActive();
		view.getWhereUsedIdTextField().setEnabled(active);
		view.getWhereUsedTrafficVolumeSetCheckBox().setEnabled(active);
	}

	/**
	 * The auto-DST option panel is made editable or read-only rather than enabled or disabled.
	 */
	private void refreshCriteriaViewState() {
		final boolean active = isActive();
		view.getCriteriaIdTextField().setEnabled(active);
		view.getCriteriaCategoryTextField().setEnabled(active);

		view.getCriteriaFlowIdTextField().setEnabled(active);
		view.getCriteriaNameTextField().setEnabled(active);
		view.getCriteriaOnlyAutoDstFlaggedOptionPanel().setEditable(active);
	}

	/**
	 * Refreshes both tabs, whichever one is in view.
	 */
	@Override
	protected void refreshViewState() {
		refreshCriteriaViewState();
		refreshWhereUsedViewState();
	}

	public String getName() {
		return "ENV TV query";
	}

	public JComponent getView() {
		return view;
	}

	/**
	 * The mode is found by matching the tab title exactly, so renaming the "Criteria" or "Where
	 * Used" tab changes which branch every method takes.
	 */
	private boolean isCriteriaQuery() {
		return view.getTitleAt(view.getSelectedIndex()).equals("Criteria");
	}

	private boolean isWhereUsedQuery() {
		return view.getTitleAt(view.getSelectedIndex()).equals("Where Used");
	}

	/**
	 * Asks the user to pick one header from several matches, using a dialog whose owner is the
	 * desktop frame.
	 */
	public EnvObjectHeader selectAmongMultipleResults(final List<EnvObjectHeader> results) {
		return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
	}

	/**
	 * Traffic volumes can be created and updated live.
	 */
	@Override
	protected boolean isLiveCreatable() {
		return true;
	}

	@Override
	protected boolean isLiveUpdatable() {
		return true;
	}

	/**
	 * Any tab other than Criteria is treated as Where Used here.
	 */
	@Override
	protected JComponent getFirstComponentToFocus() {
		if (isCriteriaQuery()) {
			return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
		} else {
			return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
		}
	}

	/**
	 * Lets the superclass handle the transition first, and only then releases the panel.
	 */
	@Override
	protected void stateChanged(final UIControllerState previousUIState, final UIControllerState newUIState,
			final ControllerState previousState, final ControllerState newState) {
		super.stateChanged(previousUIState, newUIState, previousState, newState);

		if (newState == ControllerState.DISPOSED) {
			view = null;
		}
	}
}
