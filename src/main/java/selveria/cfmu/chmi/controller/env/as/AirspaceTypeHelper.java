/*
 * Maps an airspace to the enums that classify it and to the child airspace types it can be queried
 * for, then turns those child types into a column title. getType walks the Airspace discriminator
 * hierarchy to an AirspaceType, and getSubType walks the hierarchy of the airspace's first state
 * to a finer enum or null. getSupportedQuerySubTypes uses getType to choose a fixed array of child
 * types, and getColumnTitle joins that array into text. Every member is static and no state is
 * kept between calls.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.chmi.controller.env.common.ParentEnumFinder;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.SectorType;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.AreaState;
import selveria.cfmu.cua.domain.env.as.AuaState;
import selveria.cfmu.cua.domain.env.as.ComposedAirspace;
import selveria.cfmu.cua.domain.env.as.ComposedAirspaceState;
import selveria.cfmu.cua.domain.env.as.ElementaryAirspace;
import selveria.cfmu.cua.domain.env.as.ElementaryAirspaceState;
import selveria.cfmu.cua.domain.env.as.Ir;
import selveria.cfmu.cua.domain.env.as.IrState;
import selveria.cfmu.cua.domain.env.as.PirState;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.as.RsagState;

public class AirspaceTypeHelper {

    /**
     * The private constructor prevents instantiation, since every member is static.
     */
    private AirspaceTypeHelper() {

    }

    /**
     * Return the upper AirspaceType give the instance of a class
     * 
     * @param object represents an instance of an Airspace
     * @return the upper AirspaceType
     */
    protected static AirspaceType getType(Airspace object) {
        // Dispatch runs in up to three levels: elementary versus composed, then the concrete kind,
        // and for IR the region kind. An unknown discriminator at any level throws
        // IllegalArgumentException naming the concrete class.
        switch (Airspace.discriminator(object)) {
        case _env_as_ElementaryAirspace:

            switch (ElementaryAirspace.discriminator(ElementaryAirspace.class.cast(object))) {
            case _env_as_Aoi:
                return AirspaceType.AOI;
            case _env_as_Aop:
                return AirspaceType.AOP;
            case _env_as_Cda:
                return AirspaceType.CDA;
            case _env_as_Es:
                return AirspaceType.ELEMENTARY_SECTOR;
            case _env_as_Ir:
                // The object is cast through ElementaryAirspace to Ir because Ir.discriminator
                // takes an Ir. Each IR kind maps to its own AirspaceType rather than to a shared
                // IR value.
                switch (Ir.discriminator(Ir.class.cast(ElementaryAirspace.class.cast(object)))) {
                case _env_as_Fir:
                    return AirspaceType.FIR;
                case _env_as_Uir:
                    return AirspaceType.UIR;
                case _env_as_FirP:
                    return AirspaceType.FIR_P;
                case _env_as_UirP:
                    return AirspaceType.UIR_P;
                case _env_as_Ota:
                    return AirspaceType.OTA;
                case _env_as_FirN:
                    return AirspaceType.FIR_N;
                default:
                    throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
                }
            // The naming differs between levels here: Rsa maps to ERSA, while Rsag below maps to
            // CRSA.
            case _env_as_Rsa:
                return AirspaceType.ERSA;
            case _env_as_Eras:
                return AirspaceType.ERAS;
            default:
                throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
            }
        case _env_as_ComposedAirspace:

            switch (ComposedAirspace.discriminator(ComposedAirspace.class.cast(object))) {
            case _env_as_Area:
                return AirspaceType.AREA;
            case _env_as_Aua:
                return AirspaceType.AUA;
            case _env_as_Cluster:
                return AirspaceType.CLUSTER;
            case _env_as_Auag:
                return AirspaceType.AUAG;
            case _env_as_Cs:
                return AirspaceType.COMPOSED_SECTOR;
            case _env_as_Nas:
                return AirspaceType.NAS;
            case _env_as_Region:
                return AirspaceType.REGION;
            case _env_as_Rsag:
                return AirspaceType.CRSA;
            case _env_as_Cras:
                return AirspaceType.CRAS;
            default:
                throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
            }
        default:
            throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
        }
    }

    /**
     * Return the inner type (sub-type) of the airspace or null if not applicable
     * 
     * 
     * @param as the airspace
     * @return the enum
     */
    public static final Enum<?> getSubType(Airspace as) {

        // Only the first state is inspected, so an airspace with zero states yields null. The
        // argument must be non-null, because getStates() is called on it directly.
        AirspaceState state = as.getStates().length > 0 ? as.getStates()[0] : null;
        if (state != null) {
            // Unlike getType, an unknown discriminator at any level returns null instead of
            // throwing. Kinds without a finer classification, such as AUAG, cluster, NAS, region,
            // CRAS, AOI, AOP, CDA and ERAS, also return null.
            switch (AirspaceState.discriminator(state)) {
            case _env_as_ComposedAirspaceState:
                ComposedAirspaceState cas = ComposedAirspaceState.class.cast(state);
                switch (ComposedAirspaceState.discriminator(cas)) {
                case _env_as_AreaState:
                    AreaState areaState = AreaState.class.cast(cas);
                    // The enum type of the result depends on the state. Area and AUA states supply
                    // their own sub type, sector states give SectorType, IR states give IrType,
                    // and RSA and RSAG states give their rsa type.
                    return areaState.getSubType();
                case _env_as_AuagState:
                    return null;
                case _env_as_ClusterState:
                    return null;
                case _env_as_AuaState:
                    AuaState auaState = AuaState.class.cast(cas);
                    return auaState.getSubType();
                case _env_as_CsState:
                    return SectorType.CS;
                case _env_as_NasState:
                    return null;
                case _env_as_RegionState:
                    return null;
                case _env_as_RsagState:
                    RsagState rsagState = RsagState.class.cast(cas);
                    return rsagState.getRsaType();
                case _env_as_CrasState:
                    return null;

                default:
                    return null;
                }
            case _env_as_ElementaryAirspaceState:
                ElementaryAirspaceState eas = ElementaryAirspaceState.class.cast(state);
                switch (ElementaryAirspaceState.discriminator(eas)) {
                case _env_as_AoiState:
                    return null;
                case _env_as_AopState:
                    return null;
                case _env_as_CdaState:
                    return null;
                case _env_as_EsState:
                    return SectorType.ES;
                case _env_as_IrState:
                    // FIR and UIR states are matched at this level. Prefixed region kinds sit one
                    // level lower and are resolved through PirState's own discriminator.
                    switch (IrState.discriminator(IrState.class.cast(eas))) {
                    case _env_as_FirState:
                        return IrType.FIR;
                    case _env_as_UirState:
                        return IrType.UIR;
                    case _env_as_PirState:
                        switch (PirState.discriminator(PirState.class.cast(eas))) {
                        case _env_as_FirPState:
                            return IrType.FIRP;
                        case _env_as_UirPState:
                            return IrType.UIRP;
                        case _env_as_OtaState:
                            return IrType.OTA;
                        case _env_as_FirNState:
                            return IrType.FIRN;

                        default:
                            return null;
                        }
                    default:
                        return null;
                    }
                case _env_as_RsaState:
                    RsaState rsaState = RsaState.class.cast(eas);
                    return rsaState.getRsaType();
                case _env_as_ErasState:
                    return null;
                default:
                    return null;
                }
            default:
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds the column title listing the airspace types the given airspace may be composed of
     * 
     * @param object The airspace
     * @return the title, or an empty string if the airspace type has no supported sub types
     */
    public static String getColumnTitle(Airspace object) {
        // The title starts empty, so an airspace without supported sub types produces "" rather
        // than null.
        String colTitle = "";
        Enum<?>[] supportedQueryTypes = getSupportedQuerySubTypes(object);
        if (supportedQueryTypes != null) {
            // Trace for an AREA airspace: the types {NAS, IR} give " Composed of Airspace(s) : ",
            // then the parent of NAS + " - NAS, ", then the parent of IR + " - IR", then a
            // trailing space. The prefix is added only before the first entry, and ", " only
            // between entries.
            for (int i = 0; i < supportedQueryTypes.length; i++) {
                if (i == 0) {
                    colTitle += " Composed of Airspace(s) : ";
                }
                // Each entry pairs the enum returned by ParentEnumFinder.getParent for the type
                // with the type itself, both rendered through toString.
                colTitle += (ParentEnumFinder.getParent(supportedQueryTypes[i]).toString() + " - " + supportedQueryTypes[i]
                        .toString());
                if ((i + 1) != supportedQueryTypes.length) {
                    colTitle += ", ";
                }
            }
            colTitle += " ";
        }
        return colTitle;
    }

    /**
     * Return a list of inner supported queries based on the airspace type. If the query is not supported this method will return null
     * 
     * @param object the instance of an airspace
     * @return List of supported include queries
     */
    protected static Enum<?>[] getSupportedQuerySubTypes(Airspace object) {
        // A null airspace gives null, which getColumnTitle treats as having no sub types.
        if (object == null) {
            return null;
        }

        // getType throws IllegalArgumentException for unrecognised kinds, so this method also
        // throws for such non-null input.
        AirspaceType type = AirspaceTypeHelper.getType(object);

        // The checks run in order, and the first match returns a newly built array. Types with no
        // branch, such as FIR or ELEMENTARY_SECTOR, reach the final null.
        if (type.equals(AirspaceType.NAS)) {
            return new Enum<?>[] {AirspaceType.IR};
        }

        if (type.equals(AirspaceType.AUA) || type.equals(AirspaceType.COMPOSED_SECTOR) || type.equals(AirspaceType.CLUSTER)) {
            // AUA, composed sector and cluster airspaces all list only elementary sectors as
            // children.
            return new Enum<?>[] {SectorType.ES};
        }

        if (type.equals(AirspaceType.AUAG)) {
            // Only AUA
            return new Enum<?>[] {AirspaceType.AUA};
        }

        if (type.equals(AirspaceType.CRSA)) {
            // Only ERSA
            return new Enum<?>[] {AirspaceType.ERSA};
        }

        if (type.equals(AirspaceType.AREA)) {
            // An area can be composed of NAS airspaces and of IRs; the generic IR constant is used
            // here, not the individual FIR or UIR values that getType returns.
            return new Enum<?>[] {AirspaceType.NAS, AirspaceType.IR};
        }

        if (type.equals(AirspaceType.SECTOR) && AirspaceType.COMPOSED_SECTOR.equals(AirspaceTypeHelper.getSubType(object))) {
            return new Enum<?>[] {AirspaceType.SECTOR};
        }

        if (type.equals(AirspaceType.REGION)) {
            // The region and CRAS arrays mix AirspaceType and SectorType constants, which is why
            // the return type is Enum<?>[] and not an array of AirspaceType.
            return new Enum<?>[] {AirspaceType.AUA, AirspaceType.AUAG, SectorType.ES,};
        }

        if (type.equals(AirspaceType.CRAS)) {
            return new Enum<?>[] {AirspaceType.ERAS, AirspaceType.AUA, SectorType.ES,};
        }

        return null;
    }
}
