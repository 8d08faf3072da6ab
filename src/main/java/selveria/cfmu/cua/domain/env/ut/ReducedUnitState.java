package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.AreaFlag;
import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * The attributes shared by most unit kinds during one period: message requirements, old IFPZ
 * flag, parent and child units, and the units it gets messages from and passes messages to.
 * 
 * @param <U> the kind of unit the state belongs to
 */
public abstract class ReducedUnitState<U extends NonCoUnit> extends NonCoUnitState<U> {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of ReducedUnitState, one for each class below it.
     */
    public enum Discriminator {
        /**
         * One constant for each class shown extending ReducedUnitState; AnspState, DpioState and
         * FsaoState extend NonCoUnitState directly and are absent.
         */
        _env_ut_AccState,
        _env_ut_AisuState,
        _env_ut_AmcState,
        _env_ut_AoaState,
        _env_ut_AoccState,
        _env_ut_AocuState,
        _env_ut_AoroState,
        _env_ut_AppState,
        _env_ut_AroState,
        _env_ut_AtsState,
        _env_ut_CeuState,
        _env_ut_CfpuState,
        _env_ut_EnState,
        _env_ut_FicState,
        _env_ut_FmpState,
        _env_ut_FmuState,
        _env_ut_HdlaState,
        _env_ut_IfpuState,
        _env_ut_OacState,
        _env_ut_RccState,
        _env_ut_RoState,
        _env_ut_TwrState,
        _env_ut_UacState
    }

    /**
     * No default is applied to the flag or the requirement; both getters may return null.
     */
    private AreaFlag _oldIfpzInOut;
    private UnitMessageRequirement _messageRequirement;
    /**
     * Parent and child lists are set independently; nothing here keeps them consistent with the
     * lists of the other units.
     */
    private EnvObjectHeader[] _parentUnits;
    private EnvObjectHeader[] _childUnits;
    private EnvObjectHeader[] _getMessageFromUnits;
    /**
     * Held as UnitPM entries rather than headers, unlike the units messages are got from.
     */
    private UnitPM[] _passMessageToUnits;

    public AreaFlag getOldIfpzInOut() {
        return _oldIfpzInOut;
    }

    public void setOldIfpzInOut(final AreaFlag oldIfpzInOut) {
        _oldIfpzInOut = oldIfpzInOut;
    }

    public UnitMessageRequirement getMessageRequirement() {
        return _messageRequirement;
    }

    public void setMessageRequirement(final UnitMessageRequirement messageRequirement) {
        _messageRequirement = messageRequirement;
    }

    public EnvObjectHeader[] getParentUnits() {
        return _parentUnits;
    }

    public void setParentUnits(final EnvObjectHeader[] parentUnits) {
        _parentUnits = parentUnits;
    }

    public EnvObjectHeader[] getChildUnits() {
        return _childUnits;
    }

    public void setChildUnits(final EnvObjectHeader[] childUnits) {
        _childUnits = childUnits;
    }

    public EnvObjectHeader[] getGetMessageFromUnits() {
        return _getMessageFromUnits;
    }

    public void setGetMessageFromUnits(final EnvObjectHeader[] getMessageFromUnits) {
        _getMessageFromUnits = getMessageFromUnits;
    }

    public UnitPM[] getPassMessageToUnits() {
        return _passMessageToUnits;
    }

    public void setPassMessageToUnits(final UnitPM[] passMessageToUnits) {
        _passMessageToUnits = passMessageToUnits;
    }

    /**
     * @param object an instance of ReducedUnitState or of a class below it
     * @return the constant of the class of the object, or of the class directly below ReducedUnitState that it extends
     */
    public static Discriminator discriminator(final ReducedUnitState<?> object) {
        // Every listed class extends ReducedUnitState directly, so an AtsState maps to
        // _env_ut_AtsState; an unlisted subclass makes valueOf throw IllegalArgumentException.
        return Discriminator.valueOf(Subtypes.below(ReducedUnitState.class, object));
    }
}
