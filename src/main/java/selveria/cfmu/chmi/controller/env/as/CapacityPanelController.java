/*
 * Provides the capacity tab of the airspace editor. fillOrEmptyPanel picks the access right that
 * matches the edited airspace's kind, passes it to the base class's fillOrEmptyPanel(boolean) and
 * returns it. The capacity accessors read and write the array held by the state object from
 * getEnvObjectState. Only global capacity is shown, and whether the tab is visible in an edition
 * mode comes from the CAPACITY entry of AsRights.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractCapacityController;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.ComposedAirspace;
import selveria.cfmu.cua.domain.env.as.ElementaryAirspace;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

public class CapacityPanelController extends AbstractCapacityController<Airspace, AirspaceHeader, AirspaceState> {

	/**
	 * Dispatch happens in two levels. The outer switch splits composed from elementary airspaces,
	 * and the inner one picks the subtype after a Class.cast, which throws ClassCastException if
	 * the object is not of that class. An unknown kind at either level throws
	 * IllegalArgumentException naming the runtime class, rather than emptying the panel.
	 */
	@Override
	protected boolean fillOrEmptyPanel() {
		boolean hasAccess = false;
	    EnvAccessManager mgr = getAccessMgr();
	    Airspace obj = getObject();
	    switch (Airspace.discriminator(obj)) 
	    {
	    case _env_as_ComposedAirspace:
	    	switch(ComposedAirspace.discriminator(ComposedAirspace.class.cast(obj)))
	    	{
	    		case _env_as_Area:
        		   hasAccess = mgr.hasAccessTo_env_live_as_area_capacity();
	    		   break;
	    		case _env_as_Aua:
        		   hasAccess = mgr.hasAccessTo_env_live_as_aua_capacity();
	    		   break;
	    		case _env_as_Cluster:
	    		   hasAccess = mgr.hasAccessTo_env_live_as_cluster_capacity();
		    	   break;
	    		case _env_as_Auag:
	    		   hasAccess = mgr.hasAccessTo_env_live_as_auag_capacity();
	    		   break;
	    		case _env_as_Cs:
	    		   hasAccess = mgr.hasAccessTo_env_live_as_sector_cs_capacity();
		    	   break;
	    		case _env_as_Nas:
	    		   hasAccess = mgr.hasAccessTo_env_live_as_nas_capacity();
	    		   break;
	    		case _env_as_Region:
		    	   hasAccess = mgr.hasAccessTo_env_live_as_region_capacity();
		    	   break;
	    		// Rsag is checked against the crsa capacity right, as Rsa is checked against the
	    		// ersa one further down.
	    		case _env_as_Rsag:
		    	   hasAccess = mgr.hasAccessTo_env_live_as_crsa_capacity();
		    	   break;
	    		case _env_as_Cras:
		    	   hasAccess = mgr.hasAccessTo_env_live_as_cras_capacity();
		    	   break;
	    		default:
	    		   throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName()); 
	    	}
	    	break;
	    case _env_as_ElementaryAirspace:
	    	switch(ElementaryAirspace.discriminator(ElementaryAirspace.class.cast(obj)))
	    	{
	    		case _env_as_Aoi:
	    		   hasAccess = getAccessMgr().hasAccessTo_env_live_as_aoi_capacity();
	    		   break;
	    		case _env_as_Aop:
	    		   hasAccess = getAccessMgr().hasAccessTo_env_live_as_aop_capacity();
	    		   break;
	    		case _env_as_Cda:
	    		   // no capacity access for CDA airspaces
	    		   break;
	    		case _env_as_Es:
	    		   hasAccess = mgr.hasAccessTo_env_live_as_sector_es_capacity();
	    		   break;
	    		case _env_as_Ir:
	    		   hasAccess = mgr.hasAccessTo_env_live_as_ir_capacity();
	    		   break;
	    		case _env_as_Rsa:
	    		   hasAccess = mgr.hasAccessTo_env_live_as_ersa_capacity();
	    		   break;
	    		case _env_as_Eras:
	    		   hasAccess = mgr.hasAccessTo_env_live_as_eras_capacity();
	    		   break;
	    		default:
	    		   throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName()); 
	    	}
	    	break;
	    default:
		    throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
	    }
		fillOrEmptyPanel(hasAccess);	    
		return hasAccess;
	}
	
	@Override
	public String getName() {
		return "Capacity"; //$NON-NLS-1$
	}

	@Override
	public int getId() {
		return 2;
	}

	@Override
	protected void initPanel() {
		super.initPanel();
	}
	
	/**
	 * Together with the two methods below, this limits the panel to the global capacity, with
	 * departure and arrival capacity hidden.
	 */
	@Override
	protected boolean isGlobalCapacityShown() {
		return true;
	}
	
	@Override
	protected boolean isDepartureCapacityShown() {
		return false;
	}
	
	@Override
	protected boolean isArrivalCapacityShown() {
		return false;
	}

	/**
	 * Reads straight from the edited object's state; setCapacities below stores the given array on
	 * that same state.
	 */
	@Override
	protected CapacityBody[] getCapacities() {
		return getEnvObjectState().getCapacities();
	}

	@Override
	protected void setCapacities(CapacityBody[] capacities) {
		getEnvObjectState().setCapacities(capacities);
	}

	/**
	 * True only for the modes in the array AsRights holds for CAPACITY, which is ALL_CONTEXTS.
	 */
	@Override
	protected boolean getVisibility(EnvObjectEditionControllerImpl.EditionMode editionMode) {
		return AsRights.getRight(AsFieldNames.CAPACITY, editionMode);
	}
}
