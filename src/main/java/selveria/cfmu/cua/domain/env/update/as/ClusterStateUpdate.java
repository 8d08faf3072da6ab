/*
 * Extends the airspace state update with a sector configurations field. The inherited period and
 * capacity stay available, so one object can report both changes for a cluster state.
 */
package selveria.cfmu.cua.domain.env.update.as;

/**
 * Live update of a cluster state: its sector configurations.
 */
public class ClusterStateUpdate extends AirspaceStateUpdate {

    private static final long serialVersionUID = 1L;

    private SectorConfigurationArrayUpdate _sectorConfigurations;

    public SectorConfigurationArrayUpdate getSectorConfigurations() {
        return _sectorConfigurations;
    }

    public void setSectorConfigurations(final SectorConfigurationArrayUpdate sectorConfigurations) {
        _sectorConfigurations = sectorConfigurations;
    }
}
