/*
 * Adapts the shared capacity panel controller to aerodrome sets. Capacities are read from and
 * written to the current AerodromeSetState, and global, departure and arrival capacities are all
 * shown. Visibility in each edition mode comes from the CAPACITY entry of AzRights.
 */
package selveria.cfmu.chmi.controller.env.az;

import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.AbstractCapacityController;
import selveria.cfmu.cua.domain.env.az.AerodromeSet;
import selveria.cfmu.cua.domain.env.az.AerodromeSetState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

/**
 * Controller dealing with capacities.
 */
public class CapacityPanelController extends
    AbstractCapacityController<AerodromeSet, AerodromeSetHeader, AerodromeSetState>
{

  @Override
  public String getName()
  {
    return "Capacities";
  }

  @Override
  public int getId()
  {
    return 2;
  }

  @Override
  protected void initPanel()
  {
    super.initPanel();
  }

  @Override
  protected boolean fillOrEmptyPanel()
  {
    // Capacity access decides whether the panel is filled or emptied, and the same flag is
    // returned to the caller.
    boolean hasAccess = getAccessMgr().hasAccessTo_env_live_az_capacity();
    fillOrEmptyPanel(hasAccess);
    return hasAccess;
  }

  @Override
  protected boolean isGlobalCapacityShown()
  {
    return true;
  }

  @Override
  protected boolean isDepartureCapacityShown()
  {
    return true;
  }

  @Override
  protected boolean isArrivalCapacityShown()
  {
    return true;
  }

  @Override
  protected CapacityBody[] getCapacities()
  {
    return getEnvObjectState().getCapacities();
  }

  @Override
  protected void setCapacities(CapacityBody[] capacities)
  {
    // Replaces the whole capacity array on the state being edited.
    getEnvObjectState().setCapacities(capacities);
  }

  @Override
  protected boolean getVisibility(EnvObjectEditionControllerImpl.EditionMode editionMode)
  {
    // CAPACITY maps to ALL_CONTEXTS, so the panel is visible in every mode that array lists.
    return AzRights.getRight("CAPACITY", editionMode);
  }
}
