/*
 * Maps unit classes to UnitType values using a chain of exact Class identity checks, one per unit
 * kind. getVisibleUnitType accepts only the state classes and returns the enum's string form.
 * getUnitType accepts either the state class or the plain unit class and returns the enum itself.
 * For every state class, the two methods name the same constant. Both throw
 * IllegalArgumentException for any class outside their list, including null, since no comparison
 * with null succeeds. A new unit kind has to be added to both methods.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.cua.domain.env.ut.Acc;
import selveria.cfmu.cua.domain.env.ut.AccState;
import selveria.cfmu.cua.domain.env.ut.Aisu;
import selveria.cfmu.cua.domain.env.ut.AisuState;
import selveria.cfmu.cua.domain.env.ut.Amc;
import selveria.cfmu.cua.domain.env.ut.AmcState;
import selveria.cfmu.cua.domain.env.ut.Ansp;
import selveria.cfmu.cua.domain.env.ut.AnspState;
import selveria.cfmu.cua.domain.env.ut.Aoa;
import selveria.cfmu.cua.domain.env.ut.AoaState;
import selveria.cfmu.cua.domain.env.ut.Aocc;
import selveria.cfmu.cua.domain.env.ut.AoccState;
import selveria.cfmu.cua.domain.env.ut.Aocu;
import selveria.cfmu.cua.domain.env.ut.AocuState;
import selveria.cfmu.cua.domain.env.ut.Aoro;
import selveria.cfmu.cua.domain.env.ut.AoroState;
import selveria.cfmu.cua.domain.env.ut.App;
import selveria.cfmu.cua.domain.env.ut.AppState;
import selveria.cfmu.cua.domain.env.ut.Aro;
import selveria.cfmu.cua.domain.env.ut.AroState;
import selveria.cfmu.cua.domain.env.ut.Ats;
import selveria.cfmu.cua.domain.env.ut.AtsState;
import selveria.cfmu.cua.domain.env.ut.Ceu;
import selveria.cfmu.cua.domain.env.ut.CeuState;
import selveria.cfmu.cua.domain.env.ut.Cfpu;
import selveria.cfmu.cua.domain.env.ut.CfpuState;
import selveria.cfmu.cua.domain.env.ut.Co;
import selveria.cfmu.cua.domain.env.ut.CoState;
import selveria.cfmu.cua.domain.env.ut.Dpio;
import selveria.cfmu.cua.domain.env.ut.DpioState;
import selveria.cfmu.cua.domain.env.ut.En;
import selveria.cfmu.cua.domain.env.ut.EnState;
import selveria.cfmu.cua.domain.env.ut.Fic;
import selveria.cfmu.cua.domain.env.ut.FicState;
import selveria.cfmu.cua.domain.env.ut.Fmp;
import selveria.cfmu.cua.domain.env.ut.FmpState;
import selveria.cfmu.cua.domain.env.ut.Fmu;
import selveria.cfmu.cua.domain.env.ut.FmuState;
import selveria.cfmu.cua.domain.env.ut.Hdla;
import selveria.cfmu.cua.domain.env.ut.HdlaState;
import selveria.cfmu.cua.domain.env.ut.Ifpu;
import selveria.cfmu.cua.domain.env.ut.IfpuState;
import selveria.cfmu.cua.domain.env.ut.Oac;
import selveria.cfmu.cua.domain.env.ut.OacState;
import selveria.cfmu.cua.domain.env.ut.Rcc;
import selveria.cfmu.cua.domain.env.ut.RccState;
import selveria.cfmu.cua.domain.env.ut.Ro;
import selveria.cfmu.cua.domain.env.ut.RoState;
import selveria.cfmu.cua.domain.env.ut.Twr;
import selveria.cfmu.cua.domain.env.ut.TwrState;
import selveria.cfmu.cua.domain.env.ut.Uac;
import selveria.cfmu.cua.domain.env.ut.UacState;

/**
 * This static class helps to give the type of the unit
 */
public class UnitTypeHelper {

/**
 * Constructeur
 */
private UnitTypeHelper() {
    // The private constructor keeps the class from being instantiated, because every method is
    // static.
    super();
}

/**
 * return the string representation of the class type corresponding to the unit
 *         havind a state that is of the specified class.
 *  
 * @param unitTypeClass the specific state class
 * @return the string representation of the unit type
 */
public static String getVisibleUnitType(Class<?> unitTypeClass) {
    // The comparison uses ==, so only the exact class matches: a subclass of AccState, or
    // Acc.class itself, is not recognised here and falls through to the exception.
    if (unitTypeClass == AccState.class) {
        return UnitType.ACC.toString();
    }
    if (unitTypeClass == AisuState.class) {
        return UnitType.AISU.toString();
    }
    if (unitTypeClass == AmcState.class) {
        return UnitType.AMC.toString();
    }
    if (unitTypeClass == AnspState.class) {
        return UnitType.ANSP.toString();
    }
    if (unitTypeClass == AoaState.class) {
        return UnitType.AOA.toString();
    }
    if (unitTypeClass == AoccState.class) {
        return UnitType.AOCC.toString();
    }
    if (unitTypeClass == AocuState.class) {
        return UnitType.AOCU.toString();
    }
    if (unitTypeClass == AoroState.class) {
        return UnitType.AORO.toString();
    }
    if (unitTypeClass == AppState.class) {
        return UnitType.APP.toString();
    }
    if (unitTypeClass == AroState.class) {
        return UnitType.ARO.toString();
    }
    if (unitTypeClass == AtsState.class) {
        // This is the one pairing whose class name and enum constant differ: AtsState maps to
        // ATSS, not ATS.
        return UnitType.ATSS.toString();
    }
    if (unitTypeClass == CeuState.class) {
        return UnitType.CEU.toString();
    }
    if (unitTypeClass == CfpuState.class) {
        return UnitType.CFPU.toString();
    }
    if (unitTypeClass == DpioState.class) {
        return UnitType.DPIO.toString();
    }
    if (unitTypeClass == EnState.class) {
        return UnitType.EN.toString();
    }
    if (unitTypeClass == FicState.class) {
        return UnitType.FIC.toString();
    }
    if (unitTypeClass == FmpState.class) {
        return UnitType.FMP.toString();
    }
    if (unitTypeClass == FmuState.class) {
        return UnitType.FMU.toString();
    }
    if (unitTypeClass == HdlaState.class) {
        return UnitType.HDLA.toString();
    }
    if (unitTypeClass == IfpuState.class) {
        return UnitType.IFPU.toString();
    }
    if (unitTypeClass == OacState.class) {
        return UnitType.OAC.toString();
    }
    if (unitTypeClass == RccState.class) {
        return UnitType.RCC.toString();
    }
    if (unitTypeClass == RoState.class) {
        return UnitType.RO.toString();
    }
    if (unitTypeClass == TwrState.class) {
        return UnitType.TWR.toString();
    }
    if (unitTypeClass == UacState.class) {
        return UnitType.UAC.toString();
    }
    // The order of these checks does not affect the result, because each test is an exact identity
    // match and no class can satisfy two of them.
    if (unitTypeClass == CoState.class) {
        return UnitType.CO.toString();
    }
    // Reached for any class not listed, null included. For example, getVisibleUnitType(Acc.class)
    // throws, while getUnitType(Acc.class) returns ACC.
    throw new IllegalArgumentException("Wrong subtype class");
}

/**
 * return the unit type
 * @param unitTypeClass The specific state or unit class
 * @return the unit type
 */
public static UnitType getUnitType(Class<?> unitTypeClass) {
    // Each test accepts the pair of state class and unit class, so AccState.class and Acc.class
    // both give ACC. Matching is again by exact class identity, so subclasses are not resolved.
    if ( (unitTypeClass == AccState.class) || (unitTypeClass == Acc.class)) {
        return UnitType.ACC;
    }
    if ( (unitTypeClass == AisuState.class) || (unitTypeClass == Aisu.class)) {
        return UnitType.AISU;
    }
    if ( (unitTypeClass == AmcState.class) || (unitTypeClass == Amc.class)) {
        return UnitType.AMC;
    }
    if ( (unitTypeClass == AnspState.class) || (unitTypeClass == Ansp.class)) {
        return UnitType.ANSP;
    }
    if ( (unitTypeClass == AoaState.class) || (unitTypeClass == Aoa.class)) {
        return UnitType.AOA;
    }
    if ( (unitTypeClass == AoccState.class) || (unitTypeClass == Aocc.class)) {
        return UnitType.AOCC;
    }
    if ( (unitTypeClass == AocuState.class) || (unitTypeClass == Aocu.class)) {
        return UnitType.AOCU;
    }
    if ( (unitTypeClass == AoroState.class) || (unitTypeClass == Aoro.class)) {
        return UnitType.AORO;
    }
    if ( (unitTypeClass == AppState.class) || (unitTypeClass == App.class)) {
        return UnitType.APP;
    }
    if ( (unitTypeClass == AroState.class) || (unitTypeClass == Aro.class)) {
        return UnitType.ARO;
    }
    // Ats and AtsState map to ATSS, matching getVisibleUnitType for the state class.
    if ( (unitTypeClass == AtsState.class) || (unitTypeClass == Ats.class)) {
        return UnitType.ATSS;
    }
    if ( (unitTypeClass == CeuState.class) || (unitTypeClass == Ceu.class)) {
        return UnitType.CEU;
    }
    if ( (unitTypeClass == CfpuState.class) || (unitTypeClass == Cfpu.class)) {
        return UnitType.CFPU;
    }
    if ( (unitTypeClass == DpioState.class) || (unitTypeClass == Dpio.class)) {
        return UnitType.DPIO;
    }
    if ( (unitTypeClass == EnState.class) || (unitTypeClass == En.class)) {
        return UnitType.EN;
    }
    if ( (unitTypeClass == FicState.class) || (unitTypeClass == Fic.class)) {
        return UnitType.FIC;
    }
    if ( (unitTypeClass == FmpState.class) || (unitTypeClass == Fmp.class)) {
        return UnitType.FMP;
    }
    if ( (unitTypeClass == FmuState.class) || (unitTypeClass == Fmu.class)) {
        return UnitType.FMU;
    }
    if ( (unitTypeClass == HdlaState.class) || (unitTypeClass == Hdla.class)) {
        return UnitType.HDLA;
    }
    if ( (unitTypeClass == IfpuState.class) || (unitTypeClass == Ifpu.class)) {
        return UnitType.IFPU;
    }
    if ( (unitTypeClass == OacState.class) || (unitTypeClass == Oac.class)) {
        return UnitType.OAC;
    }
    if ( (unitTypeClass == RccState.class) || (unitTypeClass == Rcc.class)) {
        return UnitType.RCC;
    }
    if ( (unitTypeClass == RoState.class) || (unitTypeClass == Ro.class)) {
        return UnitType.RO;
    }
    if ( (unitTypeClass == TwrState.class) || (unitTypeClass == Twr.class)) {
        return UnitType.TWR;
    }
    if ( (unitTypeClass == UacState.class) || (unitTypeClass == Uac.class)) {
        return UnitType.UAC;
    }
    // The 26 pairs here mirror the 26 state-class checks in getVisibleUnitType.
    if ( (unitTypeClass == CoState.class) || (unitTypeClass == Co.class)) {
        return UnitType.CO;
    }
    // Thrown for null and for any class outside the 26 pairs, so callers must pass one of the
    // listed state or unit classes.
    throw new IllegalArgumentException("Wrong subtype class");
}

}
