/*
 * Decides whether an environment state update carries any change, through one static check
 * overload per update type, each returning true once any field it inspects is non-null and false
 * when all of them are null. Overloads that take a general type test the runtime subtype with
 * instanceof and cast, so that Java, which picks an overload from the static argument type, calls
 * the narrower check. Unit updates run down a chain: subtype fields, then
 * check(ReducedUnitStateUpdate), then check(NonCoUnitStateUpdate), then checkBasic on name and
 * note. The class holds no state, so calls can be made in any order.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.cua.domain.env.update.ab.AirblockStateUpdate;
import selveria.cfmu.cua.domain.env.update.ad.AerodromeStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.AirspaceStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.AuaStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.ClusterStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.CsStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.RsaStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.RsagStateUpdate;
import selveria.cfmu.cua.domain.env.update.az.AerodromeSetStateUpdate;
import selveria.cfmu.cua.domain.env.update.pt.PointStateUpdate;
import selveria.cfmu.cua.domain.env.update.rg.RestrictionGroupStateUpdate;
import selveria.cfmu.cua.domain.env.update.rl.ReferenceLocationStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.DctLimitRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.ErrorManagementRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.FraDctLimitRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.HSPTRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.HSRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.RestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.SsrRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rs.TpAircraftTypeRestrictionStateUpdate;
import selveria.cfmu.cua.domain.env.update.rt.AbstractRouteStateUpdate;
import selveria.cfmu.cua.domain.env.update.rt.EnRouteStateUpdate;
import selveria.cfmu.cua.domain.env.update.rt.TerminalProcedureRouteStateUpdate;
import selveria.cfmu.cua.domain.env.update.tv.TrafficVolumeStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AccStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AisuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AmcStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AnspStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AoaStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AoccStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AocuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AoroStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AppStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AroStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AtsStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.CeuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.CfpuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.CoStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.DpioStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.EnStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.FicStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.FmpStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.FmuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.HdlaStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.IfpuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.NonCoUnitStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.OacStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.RccStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.ReducedUnitStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.RoStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.TwrStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.UacStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.UnitStateUpdate;
import selveria.cfmu.cua.domain.env.update.vs.TrafficVolumeSetStateUpdate;

/**
 * Used to identify when an update is useful or not.<br>
 *
 */
public class UpdateStateChecker {

	
	/**
	 * An aerodrome update counts as useful if it sets capacities or runway info; || stops at the
	 * first non-null getter, so later getters may not run.
	 */
	public static boolean check( AerodromeStateUpdate u ) {
		
		return  u.getCapacities() != null || 
		        u.getRunwayInfo() != null;
		     
	}
	
	
	/**
	 * An airblock update counts only through its status or its points.
	 */
	public static boolean check( AirblockStateUpdate u ) {
		
		return  u.getStatus() != null || 
		        u.getPoints() != null;
		     
	}	

	/**
	 * Dispatches on the runtime subtype, and the first matching instanceof wins, so the order of
	 * the tests matters if any of these types extend one another; without the casts, check(u)
	 * would resolve to this same method and recurse without end.
	 */
	public static boolean check( AirspaceStateUpdate u ) {
		if ( u instanceof AuaStateUpdate ) {
			// The capacity test here repeats the one in the narrower overload, and short-circuits
			// before the cast when capacity is set.
			return u.getCapacity() != null || check( ( AuaStateUpdate ) u );
		}
		if ( u instanceof ClusterStateUpdate ) {
			return u.getCapacity() != null || check( ( ClusterStateUpdate ) u );
		}
		if ( u instanceof RsagStateUpdate ) {
			return u.getCapacity() != null || check( ( RsagStateUpdate ) u );
		}		
		if ( u instanceof RsaStateUpdate ) {
			return u.getCapacity() != null || check( ( RsaStateUpdate ) u );
		}		
		if ( u instanceof CsStateUpdate ) {
			return u.getCapacity() != null || check( ( CsStateUpdate ) u );
		}		
		// Any airspace subtype not listed above is judged on capacity alone.
		return u.getCapacity() != null; 
	}		
	
	/**
	 * An AUA update counts through capacity or sector configurations; the cluster check below
	 * tests the same two fields.
	 */
	public static boolean check( AuaStateUpdate u ) {
		
		return  u.getCapacity() != null || 
		        u.getSectorConfigurations() != null;
		     
	}
	
	public static boolean check( ClusterStateUpdate u ) {
		
		return  u.getCapacity() != null || 
		        u.getSectorConfigurations() != null;
		     
	}
	
	/**
	 * Lists the activation, flexible-use, FUA level, CDR, availability and default-activation
	 * fields; unlike the RSA check it adds composed airspaces instead of during and space blocks.
	 */
	public static boolean check( RsagStateUpdate u ) {
		
		return  u.getCapacity() != null || 
		        u.getActivation() != null || 
		        u.getFlexibleUse() != null ||
		        u.getFuaLevel1() != null ||
		        u.getFuaLevel2() != null ||
		        u.getFuaLevel3() != null ||
		        u.getNearbyCDRs() != null ||
		        u.getOffloadCDRs() != null ||
		        u.getNotAffectedCdrs() != null ||
		        u.getAvailability() != null ||
		        u.getDefaultForActivation() != null ||
		        u.getComposedAirspaces() != null;
		     
	}
	
	/**
	 * A CS update counts only through capacity or composed airspaces.
	 */
	public static boolean check( CsStateUpdate u ) {
		
		return  u.getCapacity() != null ||		          
		          u.getComposedAirspaces() != null;
		     
	}
	
	/**
	 * Same field list as the RSAG check except for during and space blocks in place of composed
	 * airspaces.
	 */
	public static boolean check( RsaStateUpdate u ) {
		
		return  u.getCapacity() != null || 
				u.getDuring() != null ||
		        u.getActivation() != null || 
		        u.getFlexibleUse() != null ||
		        u.getFuaLevel1() != null ||
		        u.getFuaLevel2() != null ||
		        u.getFuaLevel3() != null ||
		        u.getNearbyCDRs() != null ||
		        u.getOffloadCDRs() != null ||
		        u.getNotAffectedCdrs() != null ||
		        u.getAvailability() != null ||
		        u.getDefaultForActivation() != null ||
		        u.getSpaceBlocks() != null;
		     
	}
	
	/**
	 * An aerodrome set counts through capacities or either of its implicit or explicit aerodrome
	 * lists.
	 */
	public static boolean check( AerodromeSetStateUpdate u ) {
		return u.getCapacities() != null || u.getImplicitAerodromes() != null || u.getExplicitAerodromes() != null;     
	}	
		
	/**
	 * A point update counts through capacity or its assigned airspaces.
	 */
	public static boolean check( PointStateUpdate u ) {
		
		return  u.getCapacity() != null || 
		        u.getAssignedAirspaces() != null;
		     
	}
	
	/**
	 * A reference location update counts only when its flows are set.
	 */
	public static boolean check( ReferenceLocationStateUpdate u ) {
		return  u.getFlows() != null;		
	}
	
	/**
	 * Common restriction fields are tested first, then fields of the runtime subtype are ORed in
	 * with |=, which does not short-circuit, so every getter of the matching branch runs even once
	 * result is already true.
	 */
	public static boolean check( RestrictionStateUpdate update ) {
		
		// getRemoveDependentApplicability is read for its value rather than tested for null, so
		// that field makes the update useful only when its value is true, and the getter must
		// return a non-null object.
		boolean result = update.getDuringApplicability() != null || 
		                 update.getEnabled() != null ||
		                 update.getEventApplicabilities() != null ||
		                 update.getExternallyAvailable() != null ||
		                 update.getAirborneOnly() != null ||
		                 update.getTextualDescription() != null ||
		                 update.getOperationalGoal() != null ||
		                 update.getDependentApplicability() != null ||
		                 update.getRemoveDependentApplicability().getValue() ||
		                 update.getIsAutoDSTChangeEnabled() != null;	
		
		// The subtype branches are exclusive else-ifs; the nested tests add fields for the more
		// specific FRA and HS variants on top of their parent's fields.
		if ( update instanceof DctLimitRestrictionStateUpdate ) {
			
			result |= ( ( DctLimitRestrictionStateUpdate ) update ).getCondition() != null;
			result |= ( ( DctLimitRestrictionStateUpdate) update ).getRouting() != null;
			
			if ( update instanceof FraDctLimitRestrictionStateUpdate ) {
				
				result |= ( ( FraDctLimitRestrictionStateUpdate ) update ).getEnableFraPointGeneration() != null;
				
			}
					
		} else if ( update instanceof TpAircraftTypeRestrictionStateUpdate ) {
			
			// TP aircraft type restrictions add condition, routing and restriction type.
			result |= ( ( TpAircraftTypeRestrictionStateUpdate ) update ).getCondition() != null;			
			result |= ( ( TpAircraftTypeRestrictionStateUpdate ) update ).getRouting() != null;
			result |= ( ( TpAircraftTypeRestrictionStateUpdate ) update ).getRestrictionType() != null;
			
		} else if ( update instanceof HSPTRestrictionStateUpdate ) {
			
			result |= ( ( HSPTRestrictionStateUpdate ) update ).getCondition() != null;			
			result |= ( ( HSPTRestrictionStateUpdate) update ).getRouting() != null;
			result |= ( ( HSPTRestrictionStateUpdate ) update ).getRestrictionType() != null;
			
			// An HS update first gains the HSPT fields from the enclosing branch, then its own
			// classification, vertical reference and FRA fields.
			if ( update instanceof HSRestrictionStateUpdate ) {
				
				result |= ( ( HSRestrictionStateUpdate  ) update ).getHsClassification() != null;
				result |= ( ( HSRestrictionStateUpdate  ) update ).getVerticalLimitReference() != null;
				result |= ( ( HSRestrictionStateUpdate ) update ).getEnableFraPointGeneration() != null;
				result |= ( ( HSRestrictionStateUpdate  ) update ).getFraArrivalDeparture() != null;				
			}
			
		} else if ( update instanceof SsrRestrictionStateUpdate ) {
			
			// SSR restrictions use the SSR code definition in place of a routing.
			result |= ( ( SsrRestrictionStateUpdate ) update ).getSsrCodeDefinition() != null;			
			result |= ( ( SsrRestrictionStateUpdate ) update ).getCondition() != null;
			result |= ( ( SsrRestrictionStateUpdate ) update ).getRestrictionType() != null;
			
		} else if ( update instanceof ErrorManagementRestrictionStateUpdate ) {
			
			// Error-management restrictions use a flow condition plus mode, priority and replace
			// actions.
			result |= ( ( ErrorManagementRestrictionStateUpdate ) update ).getFlowCondition() != null;			
			result |= ( ( ErrorManagementRestrictionStateUpdate ) update ).getRestrictionType() != null;
			result |= ( ( ErrorManagementRestrictionStateUpdate ) update ).getMode() != null;
			result |= ( ( ErrorManagementRestrictionStateUpdate ) update ).getPriority() != null;
			result |= ( ( ErrorManagementRestrictionStateUpdate ) update ).getReplaceActions() != null;
		}
		// A restriction of a subtype outside these branches is judged on the common fields alone.
		return result; 
	}	


	/**
	 * A restriction group counts through its enabled flag or its restriction list.
	 */
	public static boolean check( RestrictionGroupStateUpdate u ) {
		return  u.getEnabled() != null || u.getRestrictions() != null;		
	}
	
	
	/**
	 * The update must be either an en-route or a terminal procedure route update; any other
	 * runtime type reaches the else branch and its cast throws ClassCastException.
	 */
	public static boolean check( AbstractRouteStateUpdate update ) {
		
		if ( update instanceof EnRouteStateUpdate ) {
			
			return ( ( EnRouteStateUpdate ) update ).getCompleteTrack() != null || 
				   ( ( EnRouteStateUpdate ) update ).getRoutePortions() != null ||
				   ( ( EnRouteStateUpdate ) update ).getVlPortions() != null ||
				   ( ( EnRouteStateUpdate ) update ).getTrackPortionsDown() != null ||
				   ( ( EnRouteStateUpdate ) update ).getTrackPortionsUp() != null;
				   
		} else {
			
			// Terminal procedure routes test aerodrome runways where en-route updates test route
			// portions; the other four fields are shared.
			return  ( ( TerminalProcedureRouteStateUpdate ) update ).getCompleteTrack() != null || 
					( ( TerminalProcedureRouteStateUpdate ) update ).getAerodromeRunways() != null ||					
					( ( TerminalProcedureRouteStateUpdate) update ).getVlPortions() != null ||
					( ( TerminalProcedureRouteStateUpdate ) update ).getTrackPortionsDown() != null ||
					( ( TerminalProcedureRouteStateUpdate ) update  ).getTrackPortionsUp() != null;
					
		}
		
	}	

	
	/**
	 * A traffic volume counts through any of eight fields, name and note included.
	 */
	public static boolean check( TrafficVolumeStateUpdate u ) {
		return  u.getCapacity() != null || 
				u.getCategory() != null ||
				u.getNote() != null || 
				u.getName() != null || 
				u.getActivationPeriods() != null ||
				u.getPermanentOtmvs() != null ||
				u.getReferenceLocation() != null ||
				u.getFlows() != null;		
	}
	
	/**
	 * A traffic volume set counts only when its traffic volumes are set.
	 */
	public static boolean check( TrafficVolumeSetStateUpdate u ) {
		return  u.getTrafficVolumes() != null;
	}			

	
	/**
	 * Each listed unit subtype tests its own extra fields, then falls back to a shared chain; for
	 * example, an ACC update with only a name set fails getIfpsErrorGroup, then the four
	 * reduced-unit fields, then the seven non-CO fields, and becomes true in checkBasic on the
	 * name.
	 */
	public static boolean check( UnitStateUpdate update ) {
		
		// A CO update is judged on name and note alone, skipping the reduced and non-CO fields.
		if ( update instanceof CoStateUpdate ) {
			
			return checkBasic( update ); 
			
		} else if ( update instanceof AnspStateUpdate ) {
			
			// ANSP and DPIO updates skip the reduced-unit fields and go straight to
			// check(NonCoUnitStateUpdate), so the runtime object must be a NonCoUnitStateUpdate or
			// the cast throws.
			return ( ( AnspStateUpdate ) update ).getLocationName() != null || 
					( ( AnspStateUpdate ) update ).getStateOwned() != null || 
					check( ( NonCoUnitStateUpdate ) update );
					
		} else if ( update instanceof DpioStateUpdate ) {
			
			 return ( ( DpioStateUpdate ) update ).getAtc() != null || 
					( ( DpioStateUpdate ) update ).getEarly() != null || 
					( ( DpioStateUpdate ) update ).getTarget() != null ||
					( ( DpioStateUpdate ) update ).getCancel() != null ||
					( ( DpioStateUpdate ) update ).getPredicted() != null ||
					( ( DpioStateUpdate ) update ).getTowerUpdate() != null ||
					( ( DpioStateUpdate ) update ).getSequenced() != null ||
					( ( DpioStateUpdate ) update ).getAirportType() != null ||
					check( ( NonCoUnitStateUpdate ) update );
					
		} else if ( update instanceof AccStateUpdate ) {
			
			// Every branch from here to the UAC branch delegates to check(ReducedUnitStateUpdate),
			// so those runtime types must be ReducedUnitStateUpdate instances for the cast to
			// succeed.
			return ( ( AccStateUpdate ) update ).getIfpsErrorGroup() != null || 
					check( ( ReducedUnitStateUpdate ) update ) ;
					
		} else if ( update instanceof AisuStateUpdate ) {
			
			return check( ( ReducedUnitStateUpdate ) update ); 
			
		} else if ( update instanceof AmcStateUpdate ) {
			
			return check( ( ReducedUnitStateUpdate ) update );
							
		} else if ( update instanceof AoaStateUpdate ) {
			
			// AOA updates add their IATA and ICAO identifiers and delay delegation.
			return ((AoaStateUpdate)update).getIata2Id() != null || 
					((AoaStateUpdate)update).getIata3Id() != null || 
					((AoaStateUpdate)update).getIcao2Id() != null || 
					((AoaStateUpdate)update).getDelayDelegation() != null ||
					check( ( ReducedUnitStateUpdate ) update );
					
		} else if ( update instanceof AoccStateUpdate ) {
			
			return ((AoccStateUpdate)update).getIfpsErrorGroup() != null || 
					check( ( ReducedUnitStateUpdate ) update );
		
		} else if ( update instanceof AocuStateUpdate ) {
			
			return ((AocuStateUpdate)update).getIfpsErrorGroup() != null || 
					check( ( ReducedUnitStateUpdate ) update );
					
		} else if ( update instanceof AoroStateUpdate ) {
			
			return check( ( ReducedUnitStateUpdate ) update );
			
		} else if ( update instanceof AppStateUpdate ) {
			
			return           ((AppStateUpdate)update).getIfpsErrorGroup() != null || 
					check( ( ReducedUnitStateUpdate ) update );
					
		} else if ( update instanceof AroStateUpdate ) {
					
			return ((AroStateUpdate)update).getIfpsErrorGroup() != null || 
					check( ( ReducedUnitStateUpdate ) update );
					
		} else if ( update instanceof AtsStateUpdate ) {
			
			// ATS updates add the default SSR code assignment and release times and the two CCAMS
			// fields.
			return ((AtsStateUpdate)update).getDefaultSsrCodeAssignmentTime() != null || 
					((AtsStateUpdate)update).getDefaultSsrCodeReleaseTime() != null || 
					((AtsStateUpdate)update).getParticipatesToCcams() != null || 
					((AtsStateUpdate)update).getNonCcams() != null || 
					check( ( ReducedUnitStateUpdate ) update );
					
		} else if ( update instanceof CeuStateUpdate ) {
			
			return check( ( ReducedUnitStateUpdate ) update );
				
		} else if ( update instanceof CfpuStateUpdate ) {
			
			return check( ( ReducedUnitStateUpdate ) update );
			
		} else if ( update instanceof EnStateUpdate ) {
			
			return check( ( ReducedUnitStateUpdate ) update );
		
		} else if ( update instanceof FicStateUpdate ) {
			
			return ((FicStateUpdate)update).getIfpsErrorGroup() != null || 
					check( ( ReducedUnitStateUpdate ) update );
					
		} else if ( update instanceof FmpStateUpdate ) {
			
			return check( ( ReducedUnitStateUpdate ) update );
			
		} else if ( update instanceof FmuStateUpdate ) {
			
			return check( ( ReducedUnitStateUpdate ) update ); 
			
		} else if ( update instanceof HdlaStateUpdate ) {
			
			return ((HdlaStateUpdate)update).getIfpsErrorGroup() != null || 
					check( ( ReducedUnitStateUpdate ) update );
					
		} else if ( update instanceof IfpuStateUpdate ) {
					
			return check( ( ReducedUnitStateUpdate ) update );
			
		} else if ( update instanceof OacStateUpdate ) {
			
			return ((OacStateUpdate)update).getIfpsErrorGroup() != null || 
					check( ( ReducedUnitStateUpdate ) update );

		} else if ( update instanceof RccStateUpdate ) {
			
			return check( ( ReducedUnitStateUpdate ) update );

		} else if ( update instanceof RoStateUpdate ) {
			
			return check( ( ReducedUnitStateUpdate ) update );
			
		} else if ( update instanceof TwrStateUpdate ) {
			
			// TWR updates are the only unit updates here that also test SSR code assignment
			// requirements.
			return ((TwrStateUpdate)update).getIfpsErrorGroup() != null || 
					((TwrStateUpdate)update).getSsrCodeAssignmentRequirements() != null || 
					check( ( ReducedUnitStateUpdate ) update );
					
		} else if ( update instanceof UacStateUpdate ) {
			
			return ((UacStateUpdate)update).getIfpsErrorGroup() != null || 
					check( ( ReducedUnitStateUpdate ) update );
			
		}
		// A unit subtype not listed above is reported as not useful, whatever its fields hold.
		return false;
	
	}
	
	/**
	 * Tests the four reduced-unit fields, then delegates to the non-CO check, which ends in
	 * checkBasic.
	 */
	public static boolean check( ReducedUnitStateUpdate update ) {
		
		return update.getOldIfpzInOut() != null || 
				update.getMessageRequirement() != null || 
				update.getPassMessageToUnits() != null || 
				update.getParentUnits() != null ||
				check( ( NonCoUnitStateUpdate ) update );	
	}		
	
	/**
	 * getIfpsErrorGroup is tested here too, so for subtypes whose branch already tests it the
	 * chain reads that getter twice when it is null.
	 */
	public static boolean check( NonCoUnitStateUpdate update ) {

		return update.getAirspaceUnits() != null || 
				update.getAerodromeUnits() != null || 
				update.getRelatedRoutes() != null || 
				update.getAddresses() != null || 
				update.getCountry() != null ||
				update.getIfpsErrorGroup() != null ||
				update.getDelegatedAirspaces() != null ||
				checkBasic( ( UnitStateUpdate ) update );
	}		
	
	/**
	 * Last link of the unit chain: a unit update with nothing but a name or a note set still
	 * counts as useful.
	 */
	private static boolean checkBasic( UnitStateUpdate u ) {
		return u.getName() != null || u.getNote() != null;
	}
	
}
