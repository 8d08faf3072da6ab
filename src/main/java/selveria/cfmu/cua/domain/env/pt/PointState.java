package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * The attributes of a point during one period: names, coordinates, the NAS it lies in, the airspaces
 * it is assigned to, its capacities and its free route usages.
 */
public class PointState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of PointState: the plain state and one constant for each class below it.
     */
    public enum Discriminator {
        _env_pt_PointState,
        _env_pt_BdyPointState,
        _env_pt_CorPointState,
        _env_pt_GeoPointState,
        _env_pt_IcpPointState,
        _env_pt_NvaPointState,
        _env_pt_PwpPointState,
        _env_pt_RadPointState,
        _env_pt_RfpPointState,
        _env_pt_TerPointState
    }

    /**
     * Name and display name are independent; neither is derived from the other here.
     */
    private String _name;
    private String _note;
    private String _displayName;
    private String _oldDbePointId;
    /**
     * Coordinates and published coordinates are set apart; nothing here keeps them equal or close.
     */
    private Coordinate _coordinates;
    private Coordinate _publishedCoordinates;
    private Boolean _oceanicEntryExit;
    /**
     * All four arrays are null until set, which differs from empty, and are stored and returned by
     * reference, never copied.
     */
    private EnvObjectHeader[] _nas;
    private AssignedAirspace[] _assignedAirspaces;
    private CapacityBody[] _capacities;
    private PointUsage[] _pointUsage;

    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        _name = name;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public void setDisplayName(final String displayName) {
        _displayName = displayName;
    }

    public String getOldDbePointId() {
        return _oldDbePointId;
    }

    public void setOldDbePointId(final String oldDbePointId) {
        _oldDbePointId = oldDbePointId;
    }

    public Coordinate getCoordinates() {
        return _coordinates;
    }

    public void setCoordinates(final Coordinate coordinates) {
        _coordinates = coordinates;
    }

    public Coordinate getPublishedCoordinates() {
        return _publishedCoordinates;
    }

    public void setPublishedCoordinates(final Coordinate publishedCoordinates) {
        _publishedCoordinates = publishedCoordinates;
    }

    public boolean getOceanicEntryExit() {
        // Unset reads as false, so false cannot tell unset from a real false;
        // isOceanicEntryExitNull does.
        return _oceanicEntryExit == null ? false : _oceanicEntryExit;
    }

    public void setOceanicEntryExit(final boolean oceanicEntryExit) {
        // Takes a primitive, so once set the flag can never be cleared back to null by this
        // setter.
        _oceanicEntryExit = oceanicEntryExit;
    }

    /**
     * @return true if oceanicEntryExit is not set
     */
    public boolean isOceanicEntryExitNull() {
        return _oceanicEntryExit == null;
    }

    public EnvObjectHeader[] getNas() {
        return _nas;
    }

    public void setNas(final EnvObjectHeader[] nas) {
        _nas = nas;
    }

    public AssignedAirspace[] getAssignedAirspaces() {
        return _assignedAirspaces;
    }

    public void setAssignedAirspaces(final AssignedAirspace[] assignedAirspaces) {
        _assignedAirspaces = assignedAirspaces;
    }

    public CapacityBody[] getCapacities() {
        return _capacities;
    }

    public void setCapacities(final CapacityBody[] capacities) {
        _capacities = capacities;
    }

    public PointUsage[] getPointUsage() {
        return _pointUsage;
    }

    public void setPointUsage(final PointUsage[] pointUsage) {
        _pointUsage = pointUsage;
    }

    /**
     * @param object an instance of PointState or of a class below it
     * @return the constant of the class of the object, or of the class directly below PointState that it extends
     */
    public static Discriminator discriminator(final PointState object) {
        // valueOf throws IllegalArgumentException when the string from Subtypes.below names no
        // constant, so each class below PointState needs one here.
        return Discriminator.valueOf(Subtypes.below(PointState.class, object));
    }

    @Override
    public PointState copy() {
        return (PointState) super.copy();
    }
}
