/*
 * Connects the dependent applicability part of an edited restriction state to the applicability
 * sub-panel of the restriction detail view. User events from the panel are written into the
 * state's DependentApplicability, and each one ends by marking the edition. These events come from
 * the master checkbox, the FUA and vertical-limit toggles, the condition tree, and the child
 * airspace-activation and route-availability panels. In the other direction, fillOrEmptyPanel,
 * updateFuaState and updateTreeState push the state into the panel. refreshDetailViewState and
 * setFieldsAsOptionalOrMandatory then derive enabled and mandatory flags from rights lookups.
 * initPanel stores the edition controller that the autocompletion and postEdit paths use, and it
 * registers this controller as the panel listener, so events only start arriving after it has run.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.AbstractEnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldControllerGeneric;
import selveria.cfmu.chmi.util.ActionRegistration;
import selveria.cfmu.chmi.util.Enableable;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.env.rs.RSApplicabilityPanelListener;
import selveria.cfmu.chmi.view.env.rs.RsApplicabilityPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityAirspaceActivationPanel;
import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityAirspaceActivationPanelListener;
import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityRouteAvailabilityPanel;
import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityRouteAvailabilityPanelListener;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Offset;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.TerminalLocationElementType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspace;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspaceBorder;
import selveria.cfmu.cua.domain.env.rs.DACondition;
import selveria.cfmu.cua.domain.env.rs.DependentApplicability;
import selveria.cfmu.cua.domain.env.rs.DependentApplicabilityAirspaceActivation;
import selveria.cfmu.cua.domain.env.rs.DependentApplicabilityRouteAvailability;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal;
import selveria.cfmu.cua.domain.env.rs.TerminalLocationElement;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Handles the applicability panel's events as its RSApplicabilityPanelListener, and acts as the
 * ActionRegistration that child panels use to put their detail actions into this controller's
 * popup menus.
 */
public class DependentApplicabilityPanelController
    extends EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub>
	implements ActionRegistration, RSApplicabilityPanelListener
{

	/**
	 * Set by initPanel; it is passed as the query context to every autocompletion and is notified
	 * by postEdit.
	 */
	private RsEditionControllerImpl rsEditionController;
	/**
	 * initialiseAirspace is true only while dependentFuaChanged runs with FUA switched on, so
	 * airspace panels created in that window get a default airspace. defaultAirspaceFilled records
	 * that such a prefill happened; refreshDetailViewState then locks the airspace id, and
	 * fillOrEmptyPanel clears the flag.
	 */
	private boolean initialiseAirspace, defaultAirspaceFilled;

	/**
	 * Used after an autocompletion picks a value; it notifies the edition controller and then
	 * fires its after-complete-edit action, whereas plain field edits only call this controller's
	 * editionPerformed.
	 */
	private void postEdit() {
		rsEditionController.editionPerformed(false);
		rsEditionController.fireActionAfterCompleteEdit();
	}

	/**
	 * The tree is in boolean mode only when FUA is set and true; an unset FUA is checked first
	 * with isFuaNull and counts as false.
	 */
	private boolean booleanMode() {
		final AbstractRestrictionState state = getEnvObjectState();
		return !state.getDependentApplicability().isFuaNull() && state.getDependentApplicability().getFua();
	}

	/**
	 * Copies the condition's airspace header into the panel; the cast means the panel's condition
	 * must be an airspace activation.
	 */
	@SuppressWarnings("unchecked")
	private static void updateAirspace(
		final DependentApplicabilityAirspaceActivationPanel panel)
	{
		panel.setAirspace(((DependentApplicabilityAirspaceActivation) panel.getCondition())
			.getAirspace());
	}

	/**
	 * Full redraw of an airspace panel: the airspace first, then the start and end offsets.
	 */
	@SuppressWarnings("unchecked")
	private static void updateDependentApplicabilityAirspaceActivationPanel(
		final DependentApplicabilityAirspaceActivationPanel panel)
	{
		updateAirspace(panel);
		panel.setOffsetWef(((DependentApplicabilityAirspaceActivation) panel.getCondition())
			.getWef());
		panel.setOffsetTil(((DependentApplicabilityAirspaceActivation) panel.getCondition())
			.getTil());
	}

	/**
	 * The from type selector is set only when a point exists. With a null point, the field is
	 * cleared but the type the user chose stays selected; for example, after fromTypeChanged nulls
	 * the point, the new type remains shown with an empty field.
	 */
	@SuppressWarnings("unchecked")
	private static void updateFrom(
		final DependentApplicabilityRouteAvailabilityPanel panel)
	{
		if (((DependentApplicabilityRouteAvailability) panel.getCondition()).getFromPoint() != null) {
			panel.setFromType(EnvObjectHeaderHelper
				.getType(((DependentApplicabilityRouteAvailability) panel.getCondition())
					.getFromPoint()));
		}
		panel.setFrom(((DependentApplicabilityRouteAvailability) panel.getCondition()).getFromPoint());
	}

	/**
	 * Same rule as updateFrom for the to point: a null point keeps the selected type and only
	 * empties the field.
	 */
	@SuppressWarnings("unchecked")
	private static void updateTo(
		final DependentApplicabilityRouteAvailabilityPanel panel)
	{
		if (((DependentApplicabilityRouteAvailability) panel.getCondition()).getToPoint() != null) {
			panel.setToType(EnvObjectHeaderHelper
				.getType(((DependentApplicabilityRouteAvailability) panel.getCondition())
					.getToPoint()));
		}
		panel.setTo(((DependentApplicabilityRouteAvailability) panel.getCondition()).getToPoint());
	}

	/**
	 * Rewrites the to field from the condition too, then sets the route type only when a route is
	 * stored, then the route itself.
	 */
	@SuppressWarnings("unchecked")
	private static void updateRoute(
		final DependentApplicabilityRouteAvailabilityPanel panel)
	{
		panel.setTo(((DependentApplicabilityRouteAvailability) panel.getCondition()).getToPoint());
		if (((DependentApplicabilityRouteAvailability) panel.getCondition()).getRoute() != null) {
			panel.setRouteType(EnvObjectHeaderHelper
				.getType(((DependentApplicabilityRouteAvailability) panel.getCondition())
					.getRoute()));
		}
		panel.setRoute(((DependentApplicabilityRouteAvailability) panel.getCondition()).getRoute());
	}

	/**
	 * Full redraw of a route panel in a fixed order: from, to and route (each with its type), then
	 * both offsets, then the vertical limit.
	 */
	@SuppressWarnings("unchecked")
	private static void updateDependentApplicabilityRouteAvailabilityPanel(
		final DependentApplicabilityRouteAvailabilityPanel panel)
	{
		updateFrom(panel);
		updateTo(panel);
		updateRoute(panel);
		panel.setOffsetWef(((DependentApplicabilityRouteAvailability) panel.getCondition())
			.getWef());
		panel.setOffsetTil(((DependentApplicabilityRouteAvailability) panel.getCondition())
			.getTil());
		panel.setAltitudeRange(((DependentApplicabilityRouteAvailability) panel.getCondition())
			.getVerticalLimit());
	}

	/**
	 * A generic field change carries no value to store; it only marks the edition.
	 */
	@Override
	public void fieldChanged() {
		editionPerformed(false);
	}

	/**
	 * The tree's new root replaces the stored condition only when a dependent applicability
	 * exists. With none, the change is dropped, and no edition is marked here.
	 */
	@Override
	public void rootConditionChanged(final DACondition condition) {
		// do update
		final AbstractRestrictionState envObjectState = getEnvObjectState();
		if (envObjectState.getDependentApplicability() != null) {
			envObjectState.getDependentApplicability().setCondition(condition);
		}
	}

	/**
	 * Wires one route-availability panel when the panel creates it. The panel is first filled from
	 * its condition, then a detail action is registered for each of from, to and route, then one
	 * autocompletion controller is built per field, and finally the panel's listener is attached.
	 * The anonymous classes capture this panel, so each controller and listener acts only on it.
	 */
	@Override
	public void dependentApplicabilityRouteAvailabilityPanelCreated(
		final DependentApplicabilityRouteAvailabilityPanel panel)
	{
		updateDependentApplicabilityRouteAvailabilityPanel(panel);
		// The enabled test reads the condition each time it is asked, so it follows later edits.
		// The action is enabled only for a non-null header that isEnvObjectRefValid accepts.
		panel.registerFromAction(this, new Enableable() {

			@Override
			public boolean isEnabled() {
				final EnvObjectHeader envObjHeader = ((DependentApplicabilityRouteAvailability) panel.getCondition())
					.getFromPoint();
				return envObjHeader != null && isEnvObjectRefValid(envObjHeader);
			}

		});
		panel.registerToAction(this, new Enableable() {

			@Override
			public boolean isEnabled() {
				final EnvObjectHeader envObjHeader = ((DependentApplicabilityRouteAvailability) panel.getCondition())
					.getToPoint();
				return envObjHeader != null && isEnvObjectRefValid(envObjHeader);
			}

		});
		panel.registerRouteAction(this, new Enableable() {

			@Override
			public boolean isEnabled() {
				final EnvObjectHeader envObjHeader = ((DependentApplicabilityRouteAvailability) panel.getCondition())
					.getRoute();
				return envObjHeader != null && isEnvObjectRefValid(envObjHeader);
			}

		});

		// Autocompletion for the from point. The query is started by fromChanged, and complete
		// receives the chosen header, which may be null.
		final AbstractEnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState> fromController = new EnvAutoCompletableStdTextFieldControllerGeneric<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>() {

			@Override
			protected void reset() {
				panel.resetFrom();
			}

			@Override
			protected void complete(final EnvObjectHeader choice) {
				// note: do reset; it may be that no envobject has been returned; and the field should
				// be reset
				reset();
				((DependentApplicabilityRouteAvailability) panel.getCondition()).setFromPoint(choice);
				// Redraws from the stored choice, so a null choice leaves the field empty and
				// keeps the selected type; postEdit then notifies the edition controller.
				updateFrom(panel);
				postEdit();
			}

		};

		// Autocompletion for the to point; it follows the same reset, store, redraw and postEdit
		// order as the from controller.
		final AbstractEnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState> toController = new EnvAutoCompletableStdTextFieldControllerGeneric<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>() {

			@Override
			protected void reset() {
				panel.resetTo();
			}

			@Override
			protected void complete(final EnvObjectHeader choice) {
				// note: do reset; it may be that no envobject has been returned; and the field should
				// be reset
				reset();
				((DependentApplicabilityRouteAvailability) panel.getCondition()).setToPoint(choice);
				updateTo(panel);
				postEdit();
			}

		};

		// Autocompletion for the route; complete stores the choice through setRoute and redraws
		// with updateRoute.
		final AbstractEnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState> routeController = new EnvAutoCompletableStdTextFieldControllerGeneric<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>() {

			@Override
			protected void reset() {
				panel.resetRoute();
			}

			@Override
			protected void complete(final EnvObjectHeader choice) {
				// note: do reset; it may be that no envobject has been returned; and the field should
				// be reset
				reset();
				((DependentApplicabilityRouteAvailability) panel.getCondition()).setRoute(choice);
				updateRoute(panel);
				postEdit();
			}

		};

		// Offset, altitude and type events are applied only when handleEvent allows it. Text
		// changes start queries, and detail events open the stored object.
		panel.addDependentApplicabilityRouteAvailabilityPanelListener(new DependentApplicabilityRouteAvailabilityPanelListener() {

			@Override
			public void lowerChanged(final Offset offset) {
				if (handleEvent()) {
					((DependentApplicabilityRouteAvailability) panel.getCondition()).setWef(offset);
					editionPerformed(false);
				}
			}

			@Override
			public void upperChanged(final Offset offset) {
				if (handleEvent()) {
					((DependentApplicabilityRouteAvailability) panel.getCondition()).setTil(offset);
					editionPerformed(false);
				}
			}

			@Override
			public void altitudeRangeChanged(final AltitudeRange altitudeRange) {
				if (handleEvent()) {
					((DependentApplicabilityRouteAvailability) panel.getCondition())
						.setVerticalLimit(altitudeRange);
					editionPerformed(false);
				}
			}

			// A point chosen under the old type is cleared when the type changes. updateFrom then
			// keeps the new type because the point is now null.
			@Override
			public void fromTypeChanged(final EnvObjectType fromType) {
				if (handleEvent()) {
					((DependentApplicabilityRouteAvailability) panel.getCondition()).setFromPoint(null);
					updateFrom(panel);
					editionPerformed(false);
				}
			}

			@Override
			public void toTypeChanged(final EnvObjectType toType) {
				if (handleEvent()) {
					((DependentApplicabilityRouteAvailability) panel.getCondition()).setToPoint(null);
					updateTo(panel);
					editionPerformed(false);
				}
			}

			// Each typed change starts a query. It uses the text, the type currently selected in
			// the panel, the current point, the autocomplete context, the data release and the
			// state's period. The result comes back through fromController.complete.
			@Override
			public void fromChanged(final String from) {
				fromController.performQuery(
					from,
					rsEditionController,
					panel.getFromType(),
					((DependentApplicabilityRouteAvailability) panel.getCondition()).getFromPoint(),
					getBaseContext().append(EnvContext.AutoComplete),
					getDataRelease(),
					getEnvObjectState().getPeriod());
			}

			@Override
			public void toChanged(final String to) {
				toController.performQuery(
					to,
					rsEditionController,
					panel.getToType(),
					((DependentApplicabilityRouteAvailability) panel.getCondition()).getToPoint(),
					getBaseContext().append(EnvContext.AutoComplete),
					getDataRelease(),
					getEnvObjectState().getPeriod());
			}

			@Override
			public void routeChanged(final String route) {
				routeController.performQuery(
					route,
					rsEditionController,
					panel.getRouteType(),
					((DependentApplicabilityRouteAvailability) panel.getCondition()).getRoute(),
					getBaseContext().append(EnvContext.AutoComplete),
					getDataRelease(),
					getEnvObjectState().getPeriod());
			}

			// Opens the detail view of the stored from point in this controller's base context and
			// data release.
			@Override
			public void fromDetailFired() {
				ChmiControllerAccess
					.getChmiControllerImplInstance()
					.getEnvApplication()
					.showDetail(
						getBaseContext(),
						getDataRelease(),
						((DependentApplicabilityRouteAvailability) panel.getCondition()).getFromPoint());
			}

			@Override
			public void toDetailFired() {
				ChmiControllerAccess
					.getChmiControllerImplInstance()
					.getEnvApplication()
					.showDetail(
						getBaseContext(),
						getDataRelease(),
						((DependentApplicabilityRouteAvailability) panel.getCondition()).getToPoint());
			}

			@Override
			public void routeDetailFired() {
				ChmiControllerAccess
					.getChmiControllerImplInstance()
					.getEnvApplication()
					.showDetail(
						getBaseContext(),
						getDataRelease(),
						((DependentApplicabilityRouteAvailability) panel.getCondition()).getRoute());
			}

		});

	}

	/**
	 * Wires one airspace-activation panel. The condition may first be prefilled with a default
	 * airspace, then the panel is drawn and its detail action, autocompletion and listener are
	 * attached.
	 */
	@Override
	public void dependentApplicabilityAirspaceActivationPanelCreated(
		final DependentApplicabilityAirspaceActivationPanel panel)
	{
		// Prefill only happens inside the dependentFuaChanged window. If the restriction's
		// reference location yields airspace X, the new panel's condition gets X and
		// defaultAirspaceFilled becomes true. If no airspace is found, the condition is left as it
		// is and the flag is not set.
		if (initialiseAirspace) {
			final EnvObjectHeader defaultAirspace = getDefaultAirspace();
			if (defaultAirspace != null) {
				defaultAirspaceFilled = true;
				((DependentApplicabilityAirspaceActivation) panel.getCondition())
					.setAirspace(defaultAirspace);
			}
		}
		updateDependentApplicabilityAirspaceActivationPanel(panel);
		// Unlike the route actions, this test also returns false when there is no state to read.
		panel.registerAirspaceAction(this, new Enableable() {

			@Override
			public boolean isEnabled() {
				final AbstractRestrictionState envObjectState = getEnvObjectState();
				if (envObjectState != null) {
					final EnvObjectHeader envObjHeader = ((DependentApplicabilityAirspaceActivation) panel
						.getCondition()).getAirspace();
					return (envObjHeader != null && isEnvObjectRefValid(envObjHeader));
				} else {
					return false;
				}
			}

		});
		// Autocompletion for the airspace. complete stores the choice, which may be null, redraws
		// only the airspace field and then calls postEdit.
		final AbstractEnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState> airspaceController = new EnvAutoCompletableStdTextFieldControllerGeneric<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>() {

			@Override
			protected void reset() {
				panel.resetAirspace();
			}

			@Override
			protected void complete(final EnvObjectHeader choice) {
				// note: do reset; it may be that no envobject has been returned; and the field should
				// be reset
				reset();
				((DependentApplicabilityAirspaceActivation) panel.getCondition()).setAirspace(choice);
				updateAirspace(panel);
				postEdit();
			}

		};

		// Each offset edit is written straight into the condition's start or end offset and marks
		// the edition; the airspace field goes through autocompletion instead.
		panel
			.addDependentApplicabilityAirspaceActivationPanelListener(new DependentApplicabilityAirspaceActivationPanelListener() {

				@Override
				public void lowerChanged(final Offset offset) {
					((DependentApplicabilityAirspaceActivation) panel.getCondition()).setWef(offset);
					editionPerformed(false);
				}

				@Override
				public void upperChanged(final Offset offset) {
					((DependentApplicabilityAirspaceActivation) panel.getCondition()).setTil(offset);
					editionPerformed(false);
				}

				@Override
				public void airspaceDetailFired() {
					ChmiControllerAccess
						.getChmiControllerImplInstance()
						.getEnvApplication()
						.showDetail(
							getBaseContext(),
							getDataRelease(),
							((DependentApplicabilityAirspaceActivation) panel.getCondition()).getAirspace());
				}

				// The query is fixed to the AIRSPACE type, and the enum array limits suggestions
				// to the listed airspace and RSA kinds; it is otherwise built like the route
				// queries, with the state's period.
				@Override
				public void airspaceChanged(final String airspace) {
					// do query
					airspaceController
						.performQuery(
							airspace,
							rsEditionController,
							EnvObjectType.AIRSPACE,
							((DependentApplicabilityAirspaceActivation) panel.getCondition()).getAirspace(),
							getBaseContext().append(EnvContext.AutoComplete),
							getDataRelease(),
							null,
							null,
							new Enum<?>[] {
								AirspaceType.ERSA,
								AirspaceType.CRSA,
								RsaType.CBA,
								RsaType.D,
								RsaType.MRA,
								RsaType.MTA,
								RsaType.P,
								RsaType.R,
								RsaType.RCA,
								RsaType.TRA,
								RsaType.TSA,
								RsaType.NPZ },
							getEnvObjectState().getPeriod(),
							-1,
							-1);
				}

			});

	}

	/**
	 * Must be called before the panel produces events. It keeps the edition controller used by
	 * postEdit and the queries, then subscribes this controller to the applicability panel.
	 */
	protected void initPanel(final RsEditionControllerImpl rsEditionController) {
		// set data
		this.rsEditionController = rsEditionController;
		getCastedSubPanel().addRsApplicabilityPanelListener(this);
	}

	/**
	 * Finds the airspace of the restriction's reference location. It walks the included location
	 * elements in order, considers only those flagged as reference locations, and returns the
	 * first non-null airspace id found; with no condition or no match it returns null. The state
	 * is cast to HSPTRestrictionState, the only kind fillOrEmptyPanel accepts.
	 */
	private EnvObjectHeader getDefaultAirspace() {
		final HSPTRestrictionState hsptRestrictionState = (HSPTRestrictionState) getEnvObjectState();
		if (hsptRestrictionState.getCondition() != null) {
			final LocationConditionGroup locationConditionGroup = hsptRestrictionState
				.getCondition()
				.getIncludedLocation();
			if (locationConditionGroup.getElements() != null) {
				// Match order inside one element: a crossing airspace id, or a border's airspace1
				// and then its airspace2. For example, a border with airspace1 null and airspace2
				// B gives B. For a terminal element, only entries of type AIRSPACE with an id
				// count.
				for (final LocationConditionGroupElement element : locationConditionGroup.getElements()) {
					if (element.getReferenceLocation()) {
						if (element instanceof LocationConditionGroupElementCrossing) {
							final LocationConditionGroupElementCrossing locationConditionGroupElementCrossing = (LocationConditionGroupElementCrossing) element;
							for (final CrossingLocationElement crossingLocationElement : locationConditionGroupElementCrossing
								.getCrossingLocation()) {
								if (crossingLocationElement instanceof CrossingLocationElementAirspace) {
									final CrossingLocationElementAirspace crossingLocationElementAirspace = (CrossingLocationElementAirspace) crossingLocationElement;
									if (crossingLocationElementAirspace.getId() != null) {
										return crossingLocationElementAirspace.getId();
									}
								}
								if (crossingLocationElement instanceof CrossingLocationElementAirspaceBorder) {
									final CrossingLocationElementAirspaceBorder crossingLocationElementAirspace = (CrossingLocationElementAirspaceBorder) crossingLocationElement;
									if (crossingLocationElementAirspace.getAirspace1() != null) {
										return crossingLocationElementAirspace.getAirspace1();
									}
									if (crossingLocationElementAirspace.getAirspace2() != null) {
										return crossingLocationElementAirspace.getAirspace2();
									}
								}
							}
						}
						if (element instanceof LocationConditionGroupElementTerminal) {
							final LocationConditionGroupElementTerminal locationConditionGroupElementTerminal = (LocationConditionGroupElementTerminal) element;
							for (final TerminalLocationElement terminalLocationElement : locationConditionGroupElementTerminal
								.getTerminalLocation()) {
								if (terminalLocationElement.getType() == TerminalLocationElementType.AIRSPACE) {
									if (terminalLocationElement.getId() != null) {
										return terminalLocationElement.getId();
									}
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Turning FUA on or off sets FUA, FUA default active and dependent vertical limits to the same
	 * value in the state. For example, checking FUA stores true for all three. The panel's two
	 * related checkboxes are then mirrored, and the condition tree is rebuilt in the matching
	 * boolean mode.
	 */
	@Override
	public void dependentFuaChanged(final boolean dependentFua) {
		if (handleEvent()) {
			if (getEnvObjectState().getDependentApplicability() != null) {
				setDependentApplicabilityFua(dependentFua);
				setDependentApplicabilityFuaDefaultActive(dependentFua);
				setDependentVerticalLimits(dependentFua);
				// initialiseAirspace stays true from here until it is cleared after
				// updateTreeState. Only airspace panels created during that span, such as by the
				// tree rebuild, get the default airspace.
				initialiseAirspace = dependentFua;
				// disable listeners
				final boolean wasRefreshing = refreshing;
				// The previous refreshing value is saved and restored rather than reset to false,
				// so a call made during an outer refresh leaves that refresh's flag in place.
				refreshing = true;
				getCastedSubPanel().setFuaDefaultActive(dependentFua);
				getCastedSubPanel().setDependentVerticalLimits(dependentFua);
				// enable listeners
				refreshing = wasRefreshing;
				updateTreeState();
				initialiseAirspace = false;
				editionPerformed(false);
			}
		}
	}

	/**
	 * Stores only the default-active flag; nothing happens when no dependent applicability exists.
	 */
	@Override
	public void dependentFuaDefaultActiveChanged(
		final boolean dependentFuaDefaultActive)
	{
		if (handleEvent()) {
			if (getEnvObjectState().getDependentApplicability() != null) {
				setDependentApplicabilityFuaDefaultActive(dependentFuaDefaultActive);
				editionPerformed(false);
			}
		}
	}

	/**
	 * Stores only the dependent vertical limits flag, under the same guards as the default-active
	 * handler.
	 */
	@Override
	public void dependentVerticalLimitsChanged(
		final boolean dependentVerticalLimits)
	{
		if (handleEvent()) {
			if (getEnvObjectState().getDependentApplicability() != null) {
				setDependentVerticalLimits(dependentVerticalLimits);
				editionPerformed(false);
			}
		}
	}

	/**
	 * Recomputes which controls may be edited. Every flag needs the view to be active and the
	 * matching right for the current edition mode, and all but the master checkbox also need the
	 * dependent applicability checkbox to be ticked. The FUA default-active box additionally needs
	 * FUA to be ticked.
	 */
	@Override
	public void refreshDetailViewState() {
		final boolean active = isActive();
		getCastedSubPanel()
			.setDependentApplicabilityEnabled(
				active && RsRights.getRight("RS_APPLICABILITY_DEPENDENT", getEditionMode()));
		final boolean dependentApplicability = getCastedSubPanel().getDependentApplicability();
		getCastedSubPanel().setDependentVerticalLimitsEnabled(
			active
				&& dependentApplicability
				&& RsRights.getRight(
					"RS_APPLICABILITY_DEPENDENT_VERTICAL_LIMITS",
					getEditionMode()));
		final boolean fua = getCastedSubPanel().getFua();
		getCastedSubPanel().setConditionTreeEditable(
			active
				&& dependentApplicability
				&& RsRights.getRight("RS_APPLICABILITY_DEPENDENT_TREE", getEditionMode()));
		getCastedSubPanel().setFuaEnabled(
			active
				&& dependentApplicability
				&& RsRights.getRight("RS_APPLICABILITY_DEPENDENT_FUA", getEditionMode()),
			active
				&& dependentApplicability
				&& RsRights.getRight("RS_APPLICABILITY_DEPENDENT_FUA_DEFAULT_ACTIVE", getEditionMode())
				&& getCastedSubPanel().getFua());
		// Each airspace panel is first made editable or not as a whole, then per field: airspace
		// id, start offset and end offset.
		for (final DependentApplicabilityAirspaceActivationPanel dependentApplicabilityAirspaceActivationPanel : getCastedSubPanel()
			.getPanels(DependentApplicabilityAirspaceActivationPanel.class))
		{
			dependentApplicabilityAirspaceActivationPanel.setEditable(active
				&& dependentApplicability
				&& RsRights.getRight("RS_APPLICABILITY_AIRSPACE_PANEL", getEditionMode()));
			// The airspace id is locked when FUA is on and the airspace was prefilled. For
			// example, fua true with defaultAirspaceFilled true gives false here even when the
			// right is granted, while the offsets still follow their own rights.
			dependentApplicabilityAirspaceActivationPanel.setEditable(
				active
					&& dependentApplicability
					&& (!fua || !defaultAirspaceFilled)
					&& RsRights.getRight("RS_APPLICABILITY_AIRSPACE_ID", getEditionMode()),
				active
					&& dependentApplicability
					&& RsRights.getRight("RS_APPLICABILITY_OFFSET_WEF", getEditionMode()),
				active
					&& dependentApplicability
					&& RsRights.getRight("RS_APPLICABILITY_OFFSET_TIL", getEditionMode()));
		}
		// Each route panel is likewise set as a whole, then per field in this order: start offset,
		// end offset, lower and upper flight level, both points, and route.
		for (final DependentApplicabilityRouteAvailabilityPanel dependentApplicabilityRouteAvailabilityPanel : getCastedSubPanel()
			.getPanels(DependentApplicabilityRouteAvailabilityPanel.class))
		{
			dependentApplicabilityRouteAvailabilityPanel.setEditable(active
				&& dependentApplicability
				&& RsRights.getRight("RS_APPLICABILITY_ROUTE_PANEL", getEditionMode()));
			dependentApplicabilityRouteAvailabilityPanel.setEditable(
				active
					&& dependentApplicability
					&& RsRights.getRight("RS_APPLICABILITY_OFFSET_WEF", getEditionMode()),
				active
					&& dependentApplicability
					&& RsRights.getRight("RS_APPLICABILITY_OFFSET_TIL", getEditionMode()),
				active
					&& dependentApplicability
					&& RsRights.getRight("RS_APPLICABILITY_LOWER_FL", getEditionMode()),
				active
					&& dependentApplicability
					&& RsRights.getRight("RS_APPLICABILITY_UPPER_FL", getEditionMode()),
				active
					&& dependentApplicability
					&& RsRights.getRight("RS_APPLICABILITY_POINT_AD1", getEditionMode()),
				active
					&& dependentApplicability
					&& RsRights.getRight("RS_APPLICABILITY_POINT_AD2", getEditionMode()),
				active
					&& dependentApplicability
					&& RsRights.getRight("RS_APPLICABILITY_ROUTE", getEditionMode()));
		}
	}

	/**
	 * The three setters below write into the existing dependent applicability; every caller checks
	 * first that it is not null.
	 */
	private void setDependentApplicabilityFua(final boolean fua) {
		getEnvObjectState().getDependentApplicability().setFua(fua);
	}

	private void setDependentApplicabilityFuaDefaultActive(
		final boolean fuaDefaultActive)
	{
		getEnvObjectState().getDependentApplicability().setFuaDefaultActive(fuaDefaultActive);
	}

	private void setDependentVerticalLimits(final boolean dependentVerticalLimits) {
		getEnvObjectState()
			.getDependentApplicability()
			.setDependentVerticalLimits(dependentVerticalLimits);
	}

	/**
	 * With no dependent applicability, the tree is cleared and leaves boolean mode; otherwise it
	 * shows the stored condition in the mode that booleanMode derives.
	 */
	private void updateTreeState() {
		final AbstractRestrictionState state = getEnvObjectState();
		if (state.getDependentApplicability() == null) {
			getCastedSubPanel().setBooleanMode(false);
			getCastedSubPanel().setRootCondition(null);
		} else {
			boolean booleanMode = booleanMode();
			getCastedSubPanel().setBooleanMode(booleanMode);
			getCastedSubPanel().setRootCondition(state.getDependentApplicability().getCondition());
		}
	}

	/**
	 * Ticking the box with no dependent applicability creates a new one seeded from the panel's
	 * current FUA, default-active and vertical-limits checkboxes. Unticking drops it and marks the
	 * removal with setRemoveDependentApplicability(true). If the box already matches the state,
	 * neither branch runs, but the panel is still re-synced and the edition marked.
	 */
	@Override
	public void dependentApplicabilityChanged(final boolean dependentApplicability) {
		if (handleEvent()) {
			final AbstractRestrictionState state = getEnvObjectState();
			if (dependentApplicability && state.getDependentApplicability() == null) {
				state.setDependentApplicability(new DependentApplicability());
				state.getDependentApplicability().setFua(getCastedSubPanel().getFua());
				state.getDependentApplicability().setFuaDefaultActive(
					getCastedSubPanel().getFuaDefaultActive());
				state.getDependentApplicability().setDependentVerticalLimits(
					getCastedSubPanel().getDependentVerticalLimits());
				// The creating branch calls the Null variant of the removal setter, where the
				// unticking branch sets the removal to true.
				state.setRemoveDependentApplicabilityNull();
			} else if (!dependentApplicability && state.getDependentApplicability() != null) {
				state.setDependentApplicability(null);
				state.setRemoveDependentApplicability(true);
			}
			updateFuaState();
			updateTreeState();
			editionPerformed(false);
		}
	}

	/**
	 * Each unset flag in the state shows as an unticked box; for example, FUA unset with default
	 * active true shows FUA off and default active on. With no dependent applicability, all three
	 * boxes are unticked.
	 */
	private void updateFuaState() {
		final AbstractRestrictionState state = getEnvObjectState();
		if (state.getDependentApplicability() != null) {
			if (state.getDependentApplicability().isFuaNull()) {
				getCastedSubPanel().setFua(false);
			} else {
				getCastedSubPanel().setFua(state.getDependentApplicability().getFua());
			}
			if (state.getDependentApplicability().isFuaDefaultActiveNull()) {
				getCastedSubPanel().setFuaDefaultActive(false);
			} else {
				getCastedSubPanel().setFuaDefaultActive(
					state.getDependentApplicability().getFuaDefaultActive());
			}
			if (state.getDependentApplicability().isDependentVerticalLimitsNull()) {
				getCastedSubPanel().setDependentVerticalLimits(false);
			} else {
				getCastedSubPanel().setDependentVerticalLimits(
					state.getDependentApplicability().getDependentVerticalLimits());
			}
		} else {
			getCastedSubPanel().setFua(false);
			getCastedSubPanel().setFuaDefaultActive(false);
			getCastedSubPanel().setDependentVerticalLimits(false);
		}
	}

	/**
	 * Only HSPTRestrictionState states are shown: the master box follows whether a dependent
	 * applicability exists, and the flags and tree are then synced. Any other state returns false
	 * and leaves the panel untouched. defaultAirspaceFilled is cleared first, so the airspace lock
	 * from a prefill lasts only until the next fill.
	 */
	@Override
	protected boolean fillOrEmptyPanel() {
		defaultAirspaceFilled = false;
		final AbstractRestrictionState state = getEnvObjectState();
		final boolean hasAccess = state instanceof HSPTRestrictionState;
		if (hasAccess) {
			getCastedSubPanel().setDependentApplicability(
				state.getDependentApplicability() != null);
			// set fua and default active and dependentverticallimits if need be
			updateFuaState();
			updateTreeState();
			return true;
		}
		return false;
	}

	/**
	 * Reads the error's property path. A path of states, then the attributes entry, then the
	 * dependent applicability entry selects a sub-property at index 3, plus index 4 for vertical
	 * limits. The matching field is highlighted on every child panel of the relevant kind, and the
	 * result is true whether or not anything matched.
	 */
	@Override
	public boolean highlight(final ValidationContext error) {
		if (error.getItems().length > 0) {
			final String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals("states")) {
				if (error.getItems()[1].getPropertyName().equals(
					RsEscErrors.EscPnObjectStatesAttributes))
				{
					if (error.getItems()[2].getPropertyName().equals(
						RsEscErrors.EscPnDependentApplicability))
					{
						if (error.getItems().length > 3) {
							if (error.getItems()[3].getPropertyName().equals(
								RsEscErrors.EscPnDependentApplicability_AsId))
							{
								for (final DependentApplicabilityAirspaceActivationPanel dependentApplicabilityAirspaceActivationPanel : getCastedSubPanel()
									.getPanels(DependentApplicabilityAirspaceActivationPanel.class))
								{
									dependentApplicabilityAirspaceActivationPanel.highlightAirspace();
								}
							} else if (error.getItems()[3].getPropertyName().equals(
								RsEscErrors.EscPnDependentApplicability_Point1))
							{
								for (final DependentApplicabilityRouteAvailabilityPanel dependentApplicabilityRouteAvailabilityPanel : getCastedSubPanel()
									.getPanels(DependentApplicabilityRouteAvailabilityPanel.class))
								{
									dependentApplicabilityRouteAvailabilityPanel.highlightFrom();
								}
							} else if (error.getItems()[3].getPropertyName().equals(
								RsEscErrors.EscPnDependentApplicability_Point2))
							{
								for (final DependentApplicabilityRouteAvailabilityPanel dependentApplicabilityRouteAvailabilityPanel : getCastedSubPanel()
									.getPanels(DependentApplicabilityRouteAvailabilityPanel.class))
								{
									dependentApplicabilityRouteAvailabilityPanel.highlightTo();
								}
							} else if (error.getItems()[3].getPropertyName().equals(
								RsEscErrors.EscPnDependentApplicability_RouteId))
							{
								for (final DependentApplicabilityRouteAvailabilityPanel dependentApplicabilityRouteAvailabilityPanel : getCastedSubPanel()
									.getPanels(DependentApplicabilityRouteAvailabilityPanel.class))
								{
									dependentApplicabilityRouteAvailabilityPanel.highlightRoute();
								}
							} else if (error.getItems()[3].getPropertyName().equals(
								RsEscErrors.EscPnDependentApplicability_Fua))
							{
								getCastedSubPanel().highlightFua();
							} else if (error.getItems()[3].getPropertyName().equals(
								RsEscErrors.EscPnDependentApplicability_FuaDefaultActive))
							{
								getCastedSubPanel().highlightFuaDefaultActive();
							} else if (error.getItems().length > 4 && error.getItems()[3]
								.getPropertyName()
								.equals(RsEscErrors.EscPnDependentApplicability_VerticalLimit))
							{
								if (error.getItems()[4].getPropertyName().equals(
									RsEscErrors.EscPnDependentApplicability_LowerAltitude))
								{
									for (final DependentApplicabilityRouteAvailabilityPanel dependentApplicabilityRouteAvailabilityPanel : getCastedSubPanel()
										.getPanels(DependentApplicabilityRouteAvailabilityPanel.class))
									{
										dependentApplicabilityRouteAvailabilityPanel
											.highlightLowerAltitude();
									}
								} else if (error.getItems()[4].getPropertyName().equals(
									RsEscErrors.EscPnDependentApplicability_UpperAltitude))
								{
									for (final DependentApplicabilityRouteAvailabilityPanel dependentApplicabilityRouteAvailabilityPanel : getCastedSubPanel()
										.getPanels(DependentApplicabilityRouteAvailabilityPanel.class))
									{
										dependentApplicabilityRouteAvailabilityPanel
											.highlightUpperAltitude();
									}
								}
							} else if (error.getItems()[3].getPropertyName().equals(
								RsEscErrors.EscPnDependentApplicability_Offset))
							{
								for (final DependentApplicabilityAirspaceActivationPanel dependentApplicabilityAirspaceActivationPanel : getCastedSubPanel()
									.getPanels(DependentApplicabilityAirspaceActivationPanel.class))
								{
									dependentApplicabilityAirspaceActivationPanel.highlightOffset();
								}
								for (final DependentApplicabilityRouteAvailabilityPanel dependentApplicabilityRouteAvailabilityPanel : getCastedSubPanel()
									.getPanels(DependentApplicabilityRouteAvailabilityPanel.class))
								{
									dependentApplicabilityRouteAvailabilityPanel.highlightOffset();
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * A field is mandatory only when editable is true and the rule keyed by the edited object's
	 * flight plan processing requires it. Route panels receive the flight-level flag first and the
	 * id flag second.
	 */
	@Override
	protected void setFieldsAsOptionalOrMandatory(final boolean editable) {
		for (final DependentApplicabilityAirspaceActivationPanel dependentApplicabilityAirspaceActivationPanel : getCastedSubPanel()
			.getPanels(DependentApplicabilityAirspaceActivationPanel.class))
		{
			dependentApplicabilityAirspaceActivationPanel.setMandatory(editable
				&& RsRights.isMandatory(
					"RS_APPLICABILITY_DEPENDENT_ID",
					RestrictionTypeHelper.getFlightPlanProcessing(getObject().getClass())));
		}
		for (final DependentApplicabilityRouteAvailabilityPanel dependentApplicabilityRouteAvailabilityPanel : getCastedSubPanel()
			.getPanels(DependentApplicabilityRouteAvailabilityPanel.class))
		{
			dependentApplicabilityRouteAvailabilityPanel.setMandatory(editable
				&& RsRights.isMandatory(
					"RS_APPLICABILITY_DEPENDENT_FL",
					RestrictionTypeHelper.getFlightPlanProcessing(getObject().getClass())), editable
				&& RsRights.isMandatory(
					"RS_APPLICABILITY_DEPENDENT_ID",
					RestrictionTypeHelper.getFlightPlanProcessing(getObject().getClass())));
		}
		getCastedSubPanel().setDependentVerticalLimitsMandatory(
			editable
				&& RsRights.isMandatory(
					"RS_APPLICABILITY_DEPENDENT_VERTICAL_LIMITS",
					RestrictionTypeHelper.getFlightPlanProcessing(getObject().getClass())));
		getCastedSubPanel().setFuaMandatory(
			editable
				&& RsRights.isMandatory(
					"RS_APPLICABILITY_DEPENDENT_FUA",
					RestrictionTypeHelper.getFlightPlanProcessing(getObject().getClass())),
			editable
				&& RsRights.isMandatory(
					"RS_APPLICABILITY_DEPENDENT_FUA_DEFAULT_ACTIVE",
					RestrictionTypeHelper.getFlightPlanProcessing(getObject().getClass())));

	}

	/**
	 * The view must be an RsDetailPanel; the cast fails otherwise.
	 */
	@Override
	protected JPanel getSubPanel() {
		return ((RsDetailPanel) view).getApplicabilityPanel();
	}

	@Override
	protected void registerPopupActionsForComponents() {
		// do nothing
	}

	/**
	 * Every panel access in this controller goes through this cast, so the sub-panel must be an
	 * RsApplicabilityPanel.
	 */
	private RsApplicabilityPanel getCastedSubPanel() {
		return (RsApplicabilityPanel) getSubPanel();
	}

	/**
	 * Called by child panels when they register their detail actions, which puts each action into
	 * the popup menu of the given component.
	 */
	@Override
	public void registerAction(final JComponent component, final Action action) {
		registerPopupActionForComponent(action, component, true);
	}

	/**
	 * Adds a TActionSeparator to the component's popup menu through the same registration path as
	 * actions.
	 */
	public void addSeparator(final JComponent component) {
		registerPopupActionForComponent(new TActionSeparator(), component);

	}
}
