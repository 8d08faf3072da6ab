/*
 * Kinds of unit a UnitHeader can hold; its field stays null until setUnitType assigns one.
 */
package selveria.cfmu.airspace.iem;

/**
 * The types of units.
 */
public enum UnitType {
    ACC,
    AISU,
    AMC,
    ANSP,
    AOA,
    AOCC,
    AOCU,
    AORO,
    APP,
    ARO,
    ATSS,
    CEU,
    CFPU,
    CO,
    DPIO,
    EN,
    FIC,
    FMP,
    FMU,
    FSAO,
    HDLA,
    IFPU,
    NONE,
    OAC,
    RCC,
    RO,
    TWR,
    UAC
}
