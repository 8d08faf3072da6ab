/*
 * Routes requests to create, edit or show environment objects to new child controllers. For each
 * request it builds a child, links it with its stub, registers it with this composed controller
 * and then starts it. When the NES embedding preference is on, aerodromes, points and units go to
 * a NesDetailsControllerImpl started with null. Every other type, and these three when the
 * preference is off, go to an EnvObjectListEditionControllerImpl made for that object type. A
 * rollback child, created in the constructor, rolls back the session of the current data release
 * before a switch to another release. Once that child reports DISPOSED, its field is cleared.
 */
package selveria.cfmu.chmi.controller;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectListEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectListEditionControllerStub;
import selveria.cfmu.chmi.controller.env.EnvRollbackControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvRollbackControllerStub;
import selveria.cfmu.chmi.controller.env.nes.NesDetailsControllerImpl;
import selveria.cfmu.chmi.controller.env.process.nes.NesControllerStub;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.DataReleaseTaskHelper;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Implementation of EnvEditionController
 */
public class EnvEditionControllerImpl extends
		AbstractComposedController<EnvEditionControllerStub, AbstractUIController<?>> implements
		EnvEditionController {

	/**
	 * The one rollback child, registered in the constructor and used by doPrepareSelfDRChange.
	 * processChildControllerStateChange sets this field to null once the child reports DISPOSED,
	 * so from then on any code that reads it gets null.
	 */
	private EnvRollbackControllerImpl rollbackController = new EnvRollbackControllerImpl();

	/**
	 * Constructor
	 */
	public EnvEditionControllerImpl() {
		// create the stub of the rollback controller
		EnvRollbackControllerStub stub = EnvRollbackControllerStub.Factory
				.newInstance(rollbackController);
		// The stub is built around the controller and then set back on it, so the two refer to
		// each other. Every child made in this class follows the same steps: create, set stub,
		// register, then start or load data.
		rollbackController.setControllerStub(stub);
		// register the rollback controller
		this.registerChildController(rollbackController);
	}

	/*
	 * SUPER CLASS / ABSTRACT CONTROLLER METHODS
	 */

	@Override
	protected PromptChoices doNotifyMessage(MessageLevel level, String title,
			String primaryText, String secondaryText, PromptOptions choices) {
		// Passes null as the parent component and returns the choice the user made in the prompt.
		return DesktopManager.notifyMessage(null, level, title, primaryText,
				secondaryText, choices);
	}

	@Override
	protected void doShowMessage(String msg) {
		// Shows a plain info box with an empty secondary text and only an OK button; the returned
		// choice is dropped.
		DesktopManager.notifyMessage(null, MessageLevel.INFO, "Info", msg, "",
				PromptOptions.OK);
	}

	/**
	 * Nothing to do when state change from parent (master) controller
	 */
	@Override
	protected void stateChanged(ControllerState previousState,
			ControllerState newState) {
		// nothing to do here
	}

	/*
	 * EVENT CONTROLLER METHODS
	 */

	@Override
	public String getName() {
		// Fixed display name for this controller; it does not depend on any state.
		return "Env Edition Controller";
	}

	@Override
	protected void doPrepareSelfDRChange(ChmiDataRelease currentDr,
			ChmiDataRelease nextDr) {
		// A rollback runs only when all three hold: the two releases have different ids, a current
		// release exists, and it has a minor DR id. For example, switching between two releases
		// with the same id, or starting with currentDr == null, skips the rollback and reports
		// SUCCESS at once.
		if (!DataReleaseTaskHelper.sameId(currentDr, nextDr)
				&& (currentDr != null)
				&& (currentDr.getMinorDRId() != null)) {
			// rollback the session of currentDr
			this.rollbackController.doRollbackForDRChange(currentDr, nextDr,
					new IProcedureStatusListener() {
						// The rollback reports its result through this callback, so the
						// preparation status is sent only after the rollback has finished,
						// whatever status it gives.
						@Override
						public void procedureCompleted(
								ProcedureStatus statusCode) {
							notifyDRChangePreparationStatus(statusCode);
						}
					});
		} else {
			// Nothing to roll back, so the change can go ahead.
			this.notifyDRChangePreparationStatus(ProcedureStatus.SUCCESS);
		}
	}

	@Override
	public void launchCreation(UsageContext context, ChmiDataRelease dr,
			String dmr, EnvObjectHeader ref, EnvObject obj) {
		// The object type is read from the reference header and chooses which kind of child
		// controller handles the creation.
		final EnvObjectType type = EnvObjectHeaderHelper.getType(ref);
		// Only AERODROME, POINT and UNIT can take the NES path; every other type falls through to
		// the list controller below.
		if (EnvPreferences.useNesEmbeddeding()) {
			switch (type) {
			case AERODROME:
			case POINT:
			case UNIT: {
				// Built from the type alone, since a new object has no header yet. On this path
				// the dr, dmr and obj arguments are not passed on.
				final NesDetailsControllerImpl ctrl = new NesDetailsControllerImpl(
						type);
				final NesControllerStub stub = NesControllerStub.Factory
						.newInstance(ctrl);
				ctrl.setControllerStub(stub);
				this.registerChildController(ctrl);
				ctrl.start(null);
				// Returning here keeps the list controller below from also being created for the
				// same request.
				return;
			}
			default:
				break;
			}
		}
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectHeaderHelper.getType(ref));
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		// The create-from flag is true only when the usage context lists CreateFrom. For example,
		// contexts {Create} give false, and {Create, CreateFrom} give indexOf 1, so true.
		ctrl.setCreateFrom(Arrays.asList(context.getContext()).indexOf(
				EnvContext.CreateFrom) >= 0);
		this.registerChildController(ctrl);
		// The creation is dated at the release date of the data release's MDR, so dr and its MDR
		// release id must be non-null.
		ctrl.createObject(dr, dmr, obj, ref, dr.getMdr().getReleaseId()
				.getReleaseDate());
	}

	@Override
	public void launchEdition(UsageContext context, ChmiDataRelease dr,
			String dmr, EnvObjectHeader ref) {
		// Unlike launchCreation, the header here names an existing object, so the NES controller
		// below is built from ref rather than from the type.
		final EnvObjectType type = EnvObjectHeaderHelper.getType(ref);
		if (EnvPreferences.useNesEmbeddeding()) {
			switch (type) {
			case AERODROME:
			case POINT:
			case UNIT: {
				final NesDetailsControllerImpl ctrl = new NesDetailsControllerImpl(
						ref);
				final NesControllerStub stub = NesControllerStub.Factory
						.newInstance(ctrl);
				ctrl.setControllerStub(stub);
				this.registerChildController(ctrl);
				ctrl.start(null);
				return;
			}
			default:
				break;
			}
		}
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				type);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		// Edits the existing object as of the release date of dr's MDR, under the given dmr.
		ctrl.editObject(dr, dmr, ref, dr.getMdr().getReleaseId()
				.getReleaseDate());
	}

	@Override
	public void showABResults(UsageContext context, ChmiDataRelease dr,
			List<AirblockHeader> results, DateTime queryDate) {
		// The list controller is fixed to AIRBLOCK; context is not used.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.AIRBLOCK);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		// The typed results are copied into a new list whose element type the controller accepts.
		// The copy also keeps later changes to the caller's list from reaching the controller.
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	@Override
	public void showACResults(UsageContext context, ChmiDataRelease dr,
			List<AircraftHeader> results, DateTime queryDate) {
		// Aircraft results always use the list controller, whatever the NES preference.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.AIRCRAFT);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	/**
	 * Aerodromes are one of the three types that switch on the NES preference.
	 */
	@Override
	public void showADResults(UsageContext context, ChmiDataRelease dr,
			List<AerodromeHeader> results, DateTime queryDate) {
		// When the preference is on, every result goes to one NES controller, and queryDate and dr
		// are not passed on.
		if (EnvPreferences.useNesEmbeddeding()) {
			final NesDetailsControllerImpl ctrl = new NesDetailsControllerImpl(
					results.stream().collect(Collectors.toList()));
			final NesControllerStub stub = NesControllerStub.Factory
					.newInstance(ctrl);
			ctrl.setControllerStub(stub);
			this.registerChildController(ctrl);
			ctrl.start(null);
		} else {
			final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
					EnvObjectType.AERODROME);
			final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
					.newInstance(ctrl);
			ctrl.setControllerStub(stub);
			this.registerChildController(ctrl);
			// Preference off: the usual list display for the AERODROME type.
			ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
		}
	}

	@Override
	public void showASResults(UsageContext context, ChmiDataRelease dr,
			List<AirspaceHeader> results, DateTime queryDate) {
		// Airspaces always use the list controller.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.AIRSPACE);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	@Override
	public void showAZResults(UsageContext context, ChmiDataRelease dr,
			List<AerodromeSetHeader> results, DateTime queryDate) {
		// Aerodrome sets use the list controller, even though single aerodromes may use NES.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.AERODROME_SET);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	@Override
	public void showFWResults(UsageContext context, ChmiDataRelease dr,
			List<FlowHeader> results, DateTime queryDate) {
		// Flows always use the list controller.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.FLOW);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	@Override
	public void showPTResults(UsageContext context, ChmiDataRelease dr,
			List<PointHeader> results, DateTime queryDate) {
		// Point results follow the same NES-or-list choice as showADResults.
		if (EnvPreferences.useNesEmbeddeding()) {
			final NesDetailsControllerImpl ctrl = new NesDetailsControllerImpl(
					results.stream().collect(Collectors.toList()));
			final NesControllerStub stub = NesControllerStub.Factory
					.newInstance(ctrl);
			ctrl.setControllerStub(stub);
			this.registerChildController(ctrl);
			ctrl.start(null);
		} else {
			// Preference off: list display fixed to POINT.
			final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
					EnvObjectType.POINT);
			final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
					.newInstance(ctrl);
			ctrl.setControllerStub(stub);
			this.registerChildController(ctrl);
			ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
		}
	}

	@Override
	public void showRLResults(UsageContext context, ChmiDataRelease dr,
			List<ReferenceLocationHeader> results, DateTime queryDate) {
		// Reference locations always use the list controller.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.REFERENCE_LOCATION);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	@Override
	public void showRSResults(UsageContext context, ChmiDataRelease dr,
			List<RestrictionHeader> results, DateTime queryDate) {
		// Restrictions always use the list controller.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.RESTRICTION);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	@Override
	public void showRGResults(UsageContext context, ChmiDataRelease dr,
			List<RestrictionGroupHeader> results, DateTime queryDate) {
		// Restriction groups always use the list controller.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.RESTRICTION_GROUP);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	@Override
	public void showRTResults(UsageContext context, ChmiDataRelease dr,
			List<RouteHeader> results, DateTime queryDate) {
		// Routes always use the list controller; OTS routes go through launchOtsEdition instead.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.ROUTE);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	@Override
	public void showTVResults(UsageContext context, ChmiDataRelease dr,
			List<TrafficVolumeHeader> results, DateTime queryDate) {
		// Traffic volumes always use the list controller.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.TRAFFIC_VOLUME);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	@Override
	public void showUTResults(UsageContext context, ChmiDataRelease dr,
			List<UnitHeader> results, DateTime queryDate) {
		// Unit results follow the same NES-or-list choice as showADResults and showPTResults.
		if (EnvPreferences.useNesEmbeddeding()) {
			final NesDetailsControllerImpl ctrl = new NesDetailsControllerImpl(
					results.stream().collect(Collectors.toList()));
			final NesControllerStub stub = NesControllerStub.Factory
					.newInstance(ctrl);
			ctrl.setControllerStub(stub);
			this.registerChildController(ctrl);
			ctrl.start(null);
		} else {
			// Preference off: list display fixed to UNIT.
			final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
					EnvObjectType.UNIT);
			final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
					.newInstance(ctrl);
			ctrl.setControllerStub(stub);
			this.registerChildController(ctrl);
			ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
		}
	}

	@Override
	public void showVSResults(UsageContext context, ChmiDataRelease dr,
			List<TrafficVolumeSetHeader> results, DateTime queryDate) {
		// Traffic volume sets always use the list controller.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.TRAFFIC_VOLUME_SET);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		ctrl.displayObjects(dr, new ArrayList<>(results), queryDate);
	}

	@Override
	public void launchOtsEdition(UsageContext context, ChmiDataRelease dr,
			String dmr, OtsRouteHeader ref, OtsRoute editedOtsRoute,
			List<OtsRoute> summary) {
		// OTS routes have no NES branch, so they always go to a list controller fixed to
		// OTS_ROUTE.
		final EnvObjectListEditionControllerImpl ctrl = new EnvObjectListEditionControllerImpl(
				EnvObjectType.OTS_ROUTE);
		final EnvObjectListEditionControllerStub stub = EnvObjectListEditionControllerStub.Factory
				.newInstance(ctrl);
		ctrl.setControllerStub(stub);
		this.registerChildController(ctrl);
		// Hands over the route being edited and the summary list along with the header, dated at
		// the release date of dr's MDR.
		ctrl.editOtsRoute(dr, dmr, ref, dr.getMdr().getReleaseId()
				.getReleaseDate(), editedOtsRoute, summary);
	}

	/**
	 * Display a single environment object header.
	 */
	@Override
	public void displayObject(UsageContext context, ChmiDataRelease dr,
			EnvObjectHeader result) {
		// eventually embedds using new Nes details view
		if (EnvPreferences.useNesEmbeddeding()) {
			// Same three-type NES check as in launchCreation and launchEdition, but the NES
			// controller is built from the result header.
			switch (EnvObjectHeaderHelper.getType(result)) {
			case AERODROME:
			case POINT:
			case UNIT: {
				final NesDetailsControllerImpl ctrl = new NesDetailsControllerImpl(
						result);
				final NesControllerStub stub = NesControllerStub.Factory
						.newInstance(ctrl);
				ctrl.setControllerStub(stub);
				this.registerChildController(ctrl);
				ctrl.start(null);
				return;
			}
			default:
				break;
			}
		}

		// embedd using old object table/form view
		final DateTime queryDate = dr.getMdr().getReleaseId().getReleaseDate();
		// Each case wraps the single header in a one-element list of its own header type and hands
		// it to the matching show method, dated at the release date of dr's MDR. The AERODROME,
		// POINT and UNIT cases are reached only when the NES preference is off, because the block
		// above returns first otherwise.
		switch (EnvObjectHeaderHelper.getType(result)) {
		case AERODROME: { // AERODROME
			final List<AerodromeHeader> ref = new ArrayList<>();
			// The general header is cast to the list's element type by EnvUtilities.safelyCast
			// before it is added.
			ref.add(EnvUtilities.safelyCast(result));
			this.showADResults(context, dr, ref, queryDate);
			break;
		}
		case POINT: { // POINT
			final List<PointHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showPTResults(context, dr, ref, queryDate);
			break;
		}
		case UNIT: { // UNIT
			final List<UnitHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showUTResults(context, dr, ref, queryDate);
			break;
		}
		case AIRBLOCK: { // Airblock
			final List<AirblockHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showABResults(context, dr, ref, queryDate);
			break;
		}
		case AIRCRAFT: { // AIRCRAFT
			final List<AircraftHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showACResults(context, dr, ref, queryDate);
			break;
		}
		case AIRSPACE: { // AIRSPACE
			final List<AirspaceHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showASResults(context, dr, ref, queryDate);
			break;
		}
		case AERODROME_SET: { // AZ
			final List<AerodromeSetHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showAZResults(context, dr, ref, queryDate);
			break;
		}
		case FLOW: { // FW
			final List<FlowHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showFWResults(context, dr, ref, queryDate);
			break;
		}
		case REFERENCE_LOCATION: { // RL
			final List<ReferenceLocationHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showRLResults(context, dr, ref, queryDate);
			break;
		}
		case RESTRICTION: { // RS
			final List<RestrictionHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showRSResults(context, dr, ref, queryDate);
			break;
		}
		case RESTRICTION_GROUP: { // RG
			final List<RestrictionGroupHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showRGResults(context, dr, ref, queryDate);
			break;
		}
		case ROUTE: { // Route
			final List<RouteHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showRTResults(context, dr, ref, queryDate);
			break;
		}
		case TRAFFIC_VOLUME: { // TV
			final List<TrafficVolumeHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showTVResults(context, dr, ref, queryDate);
			break;
		}
		case TRAFFIC_VOLUME_SET: { // VS
			final List<TrafficVolumeSetHeader> ref = new ArrayList<>();
			ref.add(EnvUtilities.safelyCast(result));
			this.showVSResults(context, dr, ref, queryDate);
			break;
		}
		// Any type without a case here, for example OTS_ROUTE, is not displayed and no child
		// controller is created.
		default:
			break;
		}
	}

	/**
	 * Only one change is acted on: the rollback child reaching DISPOSED. State changes of the
	 * other registered children are ignored.
	 */
	@Override
	protected void processChildControllerStateChange(
			final AbstractUIController<?> controller,
			final ControllerState previousState, final ControllerState newState) {
		// if the disposed controller is the rollback controller, set the
		// reference to null
		if (newState == ControllerState.DISPOSED) {
			// Compares by reference, so only the instance made in the constructor clears the
			// field.
			if (controller == this.rollbackController) {
				this.rollbackController = null;
			}
		}
	}

	/**
	 * Printing status reports are received but have no effect here.
	 */
	@Override
	public void notifyPrintingStatus(ProcedureStatus status) {
		// Do nothing !
	}
}
