/*
 * Builds change records for environment objects by comparing an edited value with a backup copy
 * taken before editing. Most get methods first ask a comparison helper (isChanged, isChangedArray,
 * or one of the type-specific array checks at the end) whether anything differs, and return null
 * if nothing does. Otherwise they wrap the current value in the matching update holder. A null
 * current value against a non-null backup counts as a change; depending on the method it becomes
 * an update holding null, an empty string, an unset field or a fresh empty object. The class keeps
 * no state, so its static methods can be called in any order.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.AirblockStatus;
import selveria.cfmu.cua.domain.env.AirportTypeDPI;
import selveria.cfmu.cua.domain.env.ApiOriginator;
import selveria.cfmu.cua.domain.env.AreaFlag;
import selveria.cfmu.cua.domain.env.OptionalBoolean;
import selveria.cfmu.cua.domain.env.OtsDirection;
import selveria.cfmu.cua.domain.env.ab.AirblockPoint;
import selveria.cfmu.cua.domain.env.ab.SigAirblockPoint;
import selveria.cfmu.cua.domain.env.ad.RunwayInfo;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.as.RsaActivation;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.ccams.AerodromeSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ccams.BorderSsrCodeTimes;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeDefinition;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.pt.AssignedAirspace;
import selveria.cfmu.cua.domain.env.rs.DependentApplicability;
import selveria.cfmu.cua.domain.env.rs.EMReplaceAction;
import selveria.cfmu.cua.domain.env.rs.FlowRouting;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossingBorder;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionTpFlowCondition;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.rt.OtsRouteInfo;
import selveria.cfmu.cua.domain.env.rt.RouteCdrUpdate;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.rt.VerticalLimitPortion;
import selveria.cfmu.cua.domain.env.tv.PermanentOtmv;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeFlow;
import selveria.cfmu.cua.domain.env.update.AirblockStatusUpdate;
import selveria.cfmu.cua.domain.env.update.AirportTypeDPIUpdate;
import selveria.cfmu.cua.domain.env.update.ApiOriginatorUpdate;
import selveria.cfmu.cua.domain.env.update.AreaFlagUpdate;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;
import selveria.cfmu.cua.domain.env.update.ConstrainedWeeklyDayPeriodArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefUpdate;
import selveria.cfmu.cua.domain.env.update.ExtSpecialDayTimeTableArrayUpdate;
import selveria.cfmu.cua.domain.env.update.IntUpdate;
import selveria.cfmu.cua.domain.env.update.OtsDirectionUpdate;
import selveria.cfmu.cua.domain.env.update.RsaActivationArrayUpdate;
import selveria.cfmu.cua.domain.env.update.StringArrayUpdate;
import selveria.cfmu.cua.domain.env.update.StringUpdate;
import selveria.cfmu.cua.domain.env.update.ab.AirblockPointsUpdate;
import selveria.cfmu.cua.domain.env.update.ad.RunwayDirectionArrayUpdate;
import selveria.cfmu.cua.domain.env.update.ad.RunwayInfoUpdate;
import selveria.cfmu.cua.domain.env.update.as.CdrInfoArrayUpdate;
import selveria.cfmu.cua.domain.env.update.as.SectorConfigurationArrayUpdate;
import selveria.cfmu.cua.domain.env.update.as.SpaceBlockArrayUpdate;
import selveria.cfmu.cua.domain.env.update.ccams.AerodromeSsrCodeTimesUpdate;
import selveria.cfmu.cua.domain.env.update.ccams.SsrCodeDefinitionUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyArrayUpdate;
import selveria.cfmu.cua.domain.env.update.common.CapacityBodyUpdate;
import selveria.cfmu.cua.domain.env.update.pt.AssignedAirspaceArrayUpdate;
import selveria.cfmu.cua.domain.env.update.rs.RestrictionHSPTFlowConditionUpdate;
import selveria.cfmu.cua.domain.env.update.rt.AbstractTrackPortionArrayUpdate;
import selveria.cfmu.cua.domain.env.update.rt.OtsRouteInfoArrayUpdate;
import selveria.cfmu.cua.domain.env.update.rt.RouteCdrUpdateArrayUpdate;
import selveria.cfmu.cua.domain.env.update.rt.RoutePointRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.rt.RunwayInfoArrayUpdate;
import selveria.cfmu.cua.domain.env.update.rt.VerticalLimitPortionArrayUpdate;
import selveria.cfmu.cua.domain.env.update.tv.PermanentOtmvUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AirspaceDelegationUpdate;
import selveria.cfmu.cua.domain.env.update.ut.DelayDelegationUpdate;
import selveria.cfmu.cua.domain.env.update.ut.IfpsErrorGroupArrayUpdate;
import selveria.cfmu.cua.domain.env.update.ut.UnitAddressArrayUpdate;
import selveria.cfmu.cua.domain.env.update.ut.UnitMessageRequirementUpdate;
import selveria.cfmu.cua.domain.env.update.ut.UnitPMArrayUpdate;
import selveria.cfmu.cua.domain.env.ut.AirspaceDelegation;
import selveria.cfmu.cua.domain.env.ut.DelayDelegation;
import selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup;
import selveria.cfmu.cua.domain.env.ut.UnitAddress;
import selveria.cfmu.cua.domain.env.ut.UnitMessageRequirement;
import selveria.cfmu.cua.domain.env.ut.UnitPM;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.ObjectUtils;

public class UpdateHelper {

	/**
	 * Private so the class is used only through its static methods; it has no instance state.
	 */
	private UpdateHelper() {

	}

	/**
	 * Returns null when the arrays match entry by entry in order. Otherwise it wraps the whole
	 * current array, so a change in one entry resends every entry.
	 */
	public static PermanentOtmvUpdate getPermanentOTMVUpdate(PermanentOtmv[] current, PermanentOtmv[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}

		PermanentOtmvUpdate update = new PermanentOtmvUpdate();
		update.setValue(current);
		return update;
	}

	public static CapacityBodyUpdate getCapacityUpdate(CapacityBody[] currentArray, CapacityBody[] backupArray) {

		// Only the first entry of each array is compared and sent, and later entries are ignored.
		// For example, current [X, Y] against backup [X] compares X with X and returns null
		// despite the different lengths. An empty or null current against a non-empty backup gives
		// an update holding null.
		CapacityBody current = currentArray == null || currentArray.length == 0 ? null : currentArray[0];
		CapacityBody backup = backupArray == null || backupArray.length == 0 ? null : backupArray[0];

		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		CapacityBodyUpdate capUpdate = new CapacityBodyUpdate();
		capUpdate.setValue(current == null ? null : current);
		return capUpdate;
	}

	public static CapacityBodyArrayUpdate getCapacityArrayUpdate(CapacityBody[] current, CapacityBody[] backup) {

		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		CapacityBodyArrayUpdate update = new CapacityBodyArrayUpdate();
		update.setValue(current);
		return update;
	}

	/**
	 * The whole RunwayInfo is compared through its equals, but only the runway directions go into
	 * the result; when updates is null the direction update holds null.
	 */
	public static RunwayInfoUpdate getRunwayInfoUpdate(RunwayInfo updates, RunwayInfo backup) {
		if (!UpdateHelper.isChanged(updates, backup)) {
			return null;
		}
		RunwayDirectionArrayUpdate dirUpdate = new RunwayDirectionArrayUpdate();
		dirUpdate.setValue(updates == null ? null : updates.getRunwayDirections());

		RunwayInfoUpdate update = new RunwayInfoUpdate();
		update.setRunwayDirections(dirUpdate);
		return update;
	}

	public static ConstrainedWeeklyDayPeriodArrayUpdate getActivationUpdate(ConstrainedWeeklyDayPeriod[] current,
			ConstrainedWeeklyDayPeriod[] backup) {

		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		ConstrainedWeeklyDayPeriodArrayUpdate update = new ConstrainedWeeklyDayPeriodArrayUpdate();
		update.setValue(current);
		return update;
	}

	public static ExtSpecialDayTimeTableArrayUpdate getAvailabilityUpdate(ExtSpecialDayTimeTable[] current,
			ExtSpecialDayTimeTable[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		ExtSpecialDayTimeTableArrayUpdate update = new ExtSpecialDayTimeTableArrayUpdate();
		update.setValue(current);
		return update;
	}

	/**
	 * A Boolean cleared from true or false to null yields an update whose value is null, which is
	 * distinct from the null return that means no change.
	 */
	public static BooleanUpdate getBooleanUpdate(Boolean current, Boolean backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		BooleanUpdate boolUpdate = new BooleanUpdate();
		boolUpdate.setValue(current == null ? null : current);
		return boolUpdate;
	}

	public static SectorConfigurationArrayUpdate getSectorConfigurationUpdate(SectorConfiguration[] current,
			SectorConfiguration[] backup) {

		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		SectorConfigurationArrayUpdate update = new SectorConfigurationArrayUpdate();
		update.setValue(current);
		return update;

	}

	public static EnvObjectRefArrayUpdate getEnvObjectRefArrayUpdate(EnvObjectHeader[] current,
			EnvObjectHeader[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		EnvObjectRefArrayUpdate update = new EnvObjectRefArrayUpdate();
		update.setValue(current);
		return update;
	}

	/**
	 * Strings are compared with String.equals position by position, so a reordered array such as
	 * ["A","B"] against ["B","A"] is reported as changed.
	 */
	public static StringArrayUpdate getStringArrayUpdate(String[] current, String[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		StringArrayUpdate update = new StringArrayUpdate();
		update.setValue(current);
		return update;
	}

	public static AssignedAirspaceArrayUpdate getAssignedAirspacesUpdate(AssignedAirspace[] current,
			AssignedAirspace[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		AssignedAirspaceArrayUpdate update = new AssignedAirspaceArrayUpdate();
		update.setValue(current);
		return update;
	}

	public static StringUpdate getStringUpdate(String current, String backup) {

		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		StringUpdate stringUpdate = new StringUpdate();
		// A cleared string is sent as an empty string rather than null.
		stringUpdate.setValue(current == null ? "" : current);

		return stringUpdate;
	}

	/**
	 * Returns the current constant itself rather than a holder, so null comes back both when
	 * nothing changed and when the value was cleared to null.
	 */
	public static Enum<?> getEnumUpdate(Enum<?> current, Enum<?> backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		Enum<?> radUpdate = current == null ? null : current;

		return radUpdate;

	}

	public static RoutePointRefArrayUpdate getRoutePointRefArrayUpdate(RoutePointRef[] current,
			RoutePointRef[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		RoutePointRefArrayUpdate update = new RoutePointRefArrayUpdate();
		update.setValue(current);
		return update;
	}

	public static RouteCdrUpdateArrayUpdate getRouteCdrUpdateArrayUpdate(RouteCdrUpdate[] current,
			RouteCdrUpdate[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		RouteCdrUpdateArrayUpdate update = new RouteCdrUpdateArrayUpdate();
		update.setValue(current);
		return update;
	}

	public static AbstractTrackPortionArrayUpdate getTrackPortionArrayUpdate(RouteTrackPortion[] current,
			RouteTrackPortion[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		AbstractTrackPortionArrayUpdate update = new AbstractTrackPortionArrayUpdate();
		update.setValue(current);
		return update;
	}

	public static VerticalLimitPortionArrayUpdate getVerticalLimitPortionArrayUpdate(VerticalLimitPortion[] current,
			VerticalLimitPortion[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		VerticalLimitPortionArrayUpdate update = new VerticalLimitPortionArrayUpdate();
		update.setValue(current);
		return update;
	}

	/**
	 * Takes the route-package RunwayInfo type, not the aerodrome RunwayInfo used by
	 * getRunwayInfoUpdate, which is why the parameter types are fully qualified.
	 */
	public static RunwayInfoArrayUpdate setAerodromeRunwaysUpdate(
			selveria.cfmu.cua.domain.env.rt.RunwayInfo[] current,
			selveria.cfmu.cua.domain.env.rt.RunwayInfo[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		RunwayInfoArrayUpdate update = new RunwayInfoArrayUpdate();
		update.setValue(current);
		return update;
	}

	public static AreaFlagUpdate getAreaFlagUpdate(AreaFlag current, AreaFlag backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		AreaFlagUpdate areaFlagUpdate = new AreaFlagUpdate();
		areaFlagUpdate.setValue(current == null ? null : current);
		return areaFlagUpdate;
	}

	public static AirblockStatusUpdate getAirblockStatusUpdate(AirblockStatus current, AirblockStatus backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		AirblockStatusUpdate airblockStatusUpdate = new AirblockStatusUpdate();
		airblockStatusUpdate.setValue(current == null ? null : current);
		return airblockStatusUpdate;
	}

	/**
	 * Uses isChangedAirblockPointArray instead of the generic array check, so a significant point
	 * that keeps its uid is not treated as changed even if its other fields differ.
	 */
	public static AirblockPointsUpdate getAirblockPointsUpdate(AirblockPoint[] current, AirblockPoint[] backup) {
		if (!isChangedAirblockPointArray(current, backup)) {
			return null;
		}

		AirblockPointsUpdate airblockPointsUpdate = new AirblockPointsUpdate();
		airblockPointsUpdate.setValue(current);
		return airblockPointsUpdate;
	}

	/**
	 * Returns the current array itself, not a holder. The change test looks only at the flow id
	 * and flow role of each entry, so a difference in any other field still gives null.
	 */
	public static TrafficVolumeFlow[] getTrafficVolumeFlowArrayUpdate(TrafficVolumeFlow[] current,
			TrafficVolumeFlow[] backup) {
		if (!isChangedTrafficVolumeFlow(current, backup)) {
			return null;
		}

		return current;
	}

	public static EnvObjectRefUpdate getEnvObjectRefUpdate(EnvObjectHeader current, EnvObjectHeader backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		EnvObjectRefUpdate envObjRefUpdate = new EnvObjectRefUpdate();
		envObjRefUpdate.setValue(current == null ? null : current);
		return envObjRefUpdate;
	}

	public static IfpsErrorGroupArrayUpdate getIfpsErrorGroupUpdate(IfpsErrorGroup[] current,
			IfpsErrorGroup[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		IfpsErrorGroupArrayUpdate update = new IfpsErrorGroupArrayUpdate();
		update.setValue(current);
		return update;
	}

	public static UnitMessageRequirementUpdate getMessageRequirementUpdate(UnitMessageRequirement updates,
			UnitMessageRequirement backup) {
		if (!UpdateHelper.isChanged(updates, backup)) {
			return null;
		}
		UnitMessageRequirementUpdate msgReqUpdate = new UnitMessageRequirementUpdate();
		msgReqUpdate.setValue(updates == null ? null : updates);
		return msgReqUpdate;
	}

	public static UnitAddressArrayUpdate getAddressesUpdate(UnitAddress[] current, UnitAddress[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		UnitAddressArrayUpdate update = new UnitAddressArrayUpdate();
		update.setValue(current);
		return update;

	}

	public static UnitPMArrayUpdate getUnitPMArrayUpdate(UnitPM[] current, UnitPM[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		UnitPMArrayUpdate update = new UnitPMArrayUpdate();
		update.setValue(current);
		return update;

	}

	/**
	 * isChanged is applied to the arrays themselves, and arrays inherit Object.equals. Two
	 * distinct array instances therefore count as changed even with equal contents; only the same
	 * instance or two nulls give null.
	 */
	public static BorderSsrCodeTimes[] getNonCcamsUpdate(BorderSsrCodeTimes[] current, BorderSsrCodeTimes[] backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		BorderSsrCodeTimes[] ssrUpdate = current == null ? null : current;
		return ssrUpdate;
	}

	public static AerodromeSsrCodeTimesUpdate getAerodromeSsrCodeTimesUpdate(AerodromeSsrCodeTimes current,
			AerodromeSsrCodeTimes backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		// Each of the three times is copied only when current exists and that time's null flag is
		// clear; otherwise that field of the update stays unset. Clearing the whole record thus
		// yields an update with no times set.
		AerodromeSsrCodeTimesUpdate update = new AerodromeSsrCodeTimesUpdate();

		IntUpdate arrivalUpdate = new IntUpdate();
		if (current != null && !current.isArrivalSsrCodeReleaseTimeNull()) {
			arrivalUpdate.setValue(current.getArrivalSsrCodeReleaseTime());
			update.setArrivalSsrCodeReleaseTime(arrivalUpdate);
		}

		IntUpdate holdingUpdate = new IntUpdate();
		if (current != null && !current.isArrivalHoldingTimeNull()) {
			holdingUpdate.setValue(current.getArrivalHoldingTime());
			update.setArrivalHoldingTime(holdingUpdate);
		}

		IntUpdate departureUpdate = new IntUpdate();
		if (current != null && !current.isDepartureSsrCodeAssignmentTimeNull()) {
			departureUpdate.setValue(current.getDepartureSsrCodeAssignmentTime());
			update.setDepartureSsrCodeAssignmentTime(departureUpdate);
		}

		// The assignment mode is copied without a null-flag check and becomes null when current is
		// null.
		update.setDepartureSsrCodeAssignmentMode(current == null ? null : current.getDepartureSsrCodeAssignmentMode());

		return update;
	}

	/**
	 * Always builds an update with no comparison, so callers must decide beforehand whether the
	 * direction changed.
	 */
	public static OtsDirectionUpdate getOtsDirectionUpdate(OtsDirection current) {
		OtsDirectionUpdate otsDirectionUpdate = new OtsDirectionUpdate();
		otsDirectionUpdate.setValue(current == null ? null : current);
		return otsDirectionUpdate;
	}

	/**
	 * current must be non-null because its length is read directly. Null entries are dropped, so
	 * [a, null, b] becomes the two-entry array [a, b]. An update is returned even when nothing
	 * differs from the stored value.
	 */
	public static OtsRouteInfoArrayUpdate getOtsRouteInfoArrayUpdate(OtsRouteInfo[] current) {
		List<OtsRouteInfo> infos = new ArrayList<OtsRouteInfo>();
		for (int i = 0; i < current.length; i++) {
			if(current[i] != null) {
				infos.add(current[i]);
			}
		}
		OtsRouteInfoArrayUpdate update = new OtsRouteInfoArrayUpdate();
		update.setValue(infos.toArray(new OtsRouteInfo[infos.size()]));
		return update;
	}

	/**
	 * Overloads getActivationUpdate for RSA activations; Java chooses between the two by the
	 * static array type of the arguments.
	 */
	public static RsaActivationArrayUpdate getActivationUpdate(RsaActivation[] current, RsaActivation[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		RsaActivationArrayUpdate update = new RsaActivationArrayUpdate();
		update.setValue(current);
		return update;
	}

	public static CdrInfoArrayUpdate getCdrInfoArrayUpdate(CdrInfo[] current, CdrInfo[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		CdrInfoArrayUpdate update = new CdrInfoArrayUpdate();
		update.setValue(current);
		return update;
	}

	public static SpaceBlockArrayUpdate getSpaceBlockArrayUpdate(SpaceBlock[] current, SpaceBlock[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		SpaceBlockArrayUpdate update = new SpaceBlockArrayUpdate();
		update.setValue(current);
		return update;
	}

	/**
	 * Compares with == instead of equals, so only the same reference counts as unchanged;
	 * otherwise the current value, possibly null, is returned as the change.
	 */
	public static OptionalBoolean getOptionalBooleanUpdate(OptionalBoolean current, OptionalBoolean backup) {
		return backup == current ? null : current;
	}

	public static IntUpdate getIntUpdate(Integer current, Integer backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		IntUpdate intUpdate = new IntUpdate();
		// When current is null the update is returned without a value set, which is how a cleared
		// integer is expressed here.
		if (current != null) {
			intUpdate.setValue(current);
		}
		return intUpdate;
	}

	public static AirportTypeDPIUpdate getAirportTypeUpdate(AirportTypeDPI updates, AirportTypeDPI backup) {
		if (!UpdateHelper.isChanged(updates, backup)) {
			return null;
		}
		AirportTypeDPIUpdate typeUpdate = new AirportTypeDPIUpdate();
		typeUpdate.setValue(updates == null ? null : updates);
		return typeUpdate;
	}

	public static ApiOriginatorUpdate getApiOriginatorUpdate(ApiOriginator updated, ApiOriginator original) {
		if (!UpdateHelper.isChanged(updated, original)) {
			return null;
		}
		ApiOriginatorUpdate apiOriginatorUpdate = new ApiOriginatorUpdate();
		// Reads flags from both arguments after the overall check, so when they differ both must
		// be non-null. Each flag goes through getBooleanUpdate on its own, so only differing flags
		// carry a value. For example, if only targetTakeOff goes from false to true, that is the
		// only field filled and the other two stay null.
		apiOriginatorUpdate.setGeneral(UpdateHelper.getBooleanUpdate(updated.getGeneral(), original.getGeneral()));
		apiOriginatorUpdate.setTargetTakeOff(
				UpdateHelper.getBooleanUpdate(updated.getTargetTakeOff(), original.getTargetTakeOff()));
		apiOriginatorUpdate.setTargetTimeOver(
				UpdateHelper.getBooleanUpdate(updated.getTargetTimeOver(), original.getTargetTimeOver()));

		return apiOriginatorUpdate;
	}

	public static SsrCodeDefinitionUpdate getSsrCodeDefinitionUpdate(SsrCodeDefinition current,
			SsrCodeDefinition backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		SsrCodeDefinitionUpdate update = new SsrCodeDefinitionUpdate();

		// Priority, code list and usage are all copied whenever anything differs, not only the
		// ones that changed. A cleared definition gives an update with none of them set.
		if (current != null) {
			update.setPriority(current.getPriority());
			update.setCodeList(current.getCodeList());
			update.setUsage(current.getUsage());
		}

		return update;
	}

	public static RestrictionDctFlowCondition getRestrictionDctFlowCondition(RestrictionDctFlowCondition current,
			RestrictionDctFlowCondition backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		if (current != null) {
			return current;
		} else {
			// current is null here only because backup is not, so the type of the old condition
			// picks which empty subtype is returned to mark the removal. A backup of any other
			// subtype falls through to null, the same result as no change.
			if (backup instanceof RestrictionDctFlowConditionCrossing) {

				return new RestrictionDctFlowConditionCrossing();
			} else if (backup instanceof RestrictionDctFlowConditionCrossingBorder) {
				return new RestrictionDctFlowConditionCrossingBorder();
			} else if (backup instanceof RestrictionDctFlowConditionTerminalArriving) {
				return new RestrictionDctFlowConditionTerminalArriving();
			} else if (backup instanceof RestrictionDctFlowConditionTerminalDeparting) {
				return new RestrictionDctFlowConditionTerminalDeparting();
			}

		}
		return null;
	}

	public static EMReplaceAction[] getEmReplaceActionUpdate(EMReplaceAction[] current, EMReplaceAction[] backup) {
		if (!UpdateHelper.isChangedEmReplaceActionArray(current, backup)) {
			return null;
		}
		return current;
	}

	public static FlowRouting getFlowRouting(FlowRouting current, FlowRouting backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		// A removed routing comes back as a new empty FlowRouting rather than null, so a null
		// result from this method means only that nothing changed.
		return current != null ? current : new FlowRouting();
	}

	public static RestrictionTpFlowCondition getRestrictionTpFlowCondition(RestrictionTpFlowCondition current,
			RestrictionTpFlowCondition backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		// As in getFlowRouting, a removed condition is signalled by a fresh empty instance,
		// keeping null for the unchanged case.
		return current != null ? current : new RestrictionTpFlowCondition();
	}

	public static RestrictionHSPTFlowCondition getRestrictionHSPTFlowCondition(RestrictionHSPTFlowCondition current,
			RestrictionHSPTFlowCondition backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		return current != null ? current : new RestrictionHSPTFlowCondition();
	}

	public static RestrictionHSPTFlowConditionUpdate getRestrictionHSPTFlowConditionUpdate(
			RestrictionHSPTFlowCondition current, RestrictionHSPTFlowCondition backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}

		// All five parts are copied from current whenever anything differs, and a cleared
		// condition yields an update with none of them set. The singular getCondition supplies
		// setConditions.
		RestrictionHSPTFlowConditionUpdate update = new RestrictionHSPTFlowConditionUpdate();
		if (current != null) {
			update.setExitDestinations(current.getExitDestinations());
			update.setIncludedLocation(current.getIncludedLocation());
			update.setLogicalOperandLocation(current.getLogicalOperandLocation());
			update.setSecondLocation(current.getSecondLocation());
			update.setConditions(current.getCondition());
		}

		return update;
	}

	public static DependentApplicability getDependentApplicability(DependentApplicability current,
			DependentApplicability backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		// A removed applicability is returned as a new empty DependentApplicability, so null here
		// always means unchanged.
		if (current != null) {
			return current;
		}
		return new DependentApplicability();
	}

	/**
	 * Returns current as is, so null means either no change or that the condition was removed.
	 */
	public static Condition getConditionUpdate(Condition current, Condition backup) {
		if (!UpdateHelper.isChanged(current, backup)) {
			return null;
		}
		return current;
	}

	public static DelayDelegationUpdate getDelayDelegationUpdate(DelayDelegation[] current, DelayDelegation[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		DelayDelegationUpdate update = new DelayDelegationUpdate();
		update.setValue(current);
		return update;
	}

	public static AirspaceDelegationUpdate getDelegatedAirspaces(AirspaceDelegation[] current,
			AirspaceDelegation[] backup) {
		if (!UpdateHelper.isChangedArray(current, backup)) {
			return null;
		}
		AirspaceDelegationUpdate update = new AirspaceDelegationUpdate();
		update.setValue(current);
		return update;
	}

	public static boolean isChanged(Object current, Object backup) {
		boolean changed = false;
		// The exclusive-or is true exactly when one side is null, which counts as a change. With
		// both null, neither branch runs and changed stays false. Otherwise current.equals(backup)
		// decides, so the result depends on each type's equals; for arrays that is reference
		// identity.
		if (backup == null ^ current == null) {
			changed = true;
		} else if (current != null) {
			changed = !current.equals(backup);
		}
		return changed;
	}

	public static boolean isChangedArray(Object[] current, Object[] backup) {
		boolean changed = false;

		if (backup == null && current == null) {
			changed = false;
		} else if (backup == null || current == null || current.length != backup.length) {
			changed = true;
		} else {
			for (int i = 0; i < current.length; i++) {
				if (!current[i].equals(backup[i])) {
					changed = true;
				}
			}
		}
		return changed;
	}

	public static boolean isChangedTrafficVolumeFlow(TrafficVolumeFlow[] current, TrafficVolumeFlow[] backup) {
		if (backup == null && current == null) {
			return false;
		}
		if (backup == null || current == null || current.length != backup.length) {
			return true;
		}
		// Only flow id and flow role are compared, using null-safe Objects.equals on those values;
		// the entries themselves must be non-null. The first differing position returns true at
		// once.
		for (int i = 0; i < current.length; i++) {
			if (!Objects.equals(current[i].getFlowId(), backup[i].getFlowId())
					|| !Objects.equals(current[i].getFlowRole(), backup[i].getFlowRole())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isChangedAirblockPointArray(AirblockPoint[] current, AirblockPoint[] backup) {
		if (backup == null && current == null) {
			return false;
		}
		if (backup == null || current == null || current.length != backup.length) {
			return true;
		}
		for (int i = 0; i < current.length; i++) {
			// significant points are compared by uid only
			if (current[i] instanceof SigAirblockPoint && backup[i] instanceof SigAirblockPoint) {
				SigAirblockPoint currentSig = (SigAirblockPoint) current[i];
				SigAirblockPoint backupSig = (SigAirblockPoint) backup[i];

				// The uid of each current significant point must be non-null, since equals is
				// called on it.
				if (!currentSig.getUid().equals(backupSig.getUid())) {
					return true;
				}

			} else {
				// A pair where only one side is a SigAirblockPoint, or neither is, falls back to
				// full equals. Replacing a significant point with another kind of point is
				// therefore caught here.
				if (!current[i].equals(backup[i])) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isChangedEmReplaceActionArray(EMReplaceAction[] current, EMReplaceAction[] backup) {
		if (backup == null && current == null) {
			return false;
		}
		if (backup == null || current == null || current.length != backup.length) {
			return true;
		}
		for (int i = 0; i < current.length; i++) {
			// Each action is judged only by its from and to values, compared with
			// ObjectUtils.equals so either may be null; the other fields of an EMReplaceAction do
			// not affect the result.
			if (!ObjectUtils.equals(current[i].getFrom(), backup[i].getFrom())
					|| !ObjectUtils.equals(current[i].getTo(), backup[i].getTo())) {
				return true;
			}
		}
		return false;
	}

}
