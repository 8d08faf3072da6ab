/*
 * Turns an ENV object header into a short one-line description for display. The two public methods
 * dispatch on the header's discriminator, cast the header to its concrete type, and pass it to a
 * private per-type formatter. Each formatter appends whichever fields are present and writes "?"
 * for most missing values. getExtraInfo differs from getInfo only for traffic volumes: it returns
 * the name, while getInfo returns an empty string. A discriminator with no case yields an empty
 * string. All members are static, and the class is not meant to be instantiated.
 */
package selveria.cfmu.chmi.view.env;

import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.BoundaryPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.NavaidPointHeader;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.PointHeaderHelper;
import selveria.cfmu.airspace.iem.RadarPointHeader;
import selveria.cfmu.airspace.iem.RadarPointHeaderHelper;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.TerminalPointHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.airspace.iem.WayPointHeader;
import selveria.cfmu.chmi.format.CfmuLatitudeFormat;
import selveria.cfmu.chmi.format.CfmuLongitudeFormat;
import selveria.cfmu.common.iem.FlightLevelRange;
import selveria.cfmu.cua.domain.LatitudeHelper;
import selveria.cfmu.cua.domain.LongitudeHelper;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.SectorType;
import selveria.cfmu.geo.iem.Coordinates;

/**
 * Builds short descriptive texts for ENV object headers.
 */
public class ExtraInfoExtractor
{
    /**
     * Placeholder written in place of a null field. The prefixes below start with " - " so they
     * can directly follow a point type name.
     */
    private static final String       UNDEFINED_VALUE    = "?";
    private static final String       PREFIX_AERODROME   = " - Aerodrome: ";
    private static final String       PREFIX_NAS         = " - Nas: ";
    private static final String       PREFIX_COORDINATE  = " - Lat, Long: ";
    private static final String       SEPARATOR          = " - ";
    private static final String       LIST_SEPARATOR     = ", ";

    /**
     * Formatters shared by every call, used for boundary point coordinates.
     */
    private static final CfmuLatitudeFormat latitudeFormat     = new CfmuLatitudeFormat();
    private static final CfmuLongitudeFormat longitudeFormat    = new CfmuLongitudeFormat();

    /**
     * The private constructor leaves the static methods as the only way to use the class.
     */
    private ExtraInfoExtractor()
    {
        super();
    }

    /**
     * Handles traffic volumes here and passes every other header to getInfo, so for example an
     * airspace header yields the same text from both methods.
     */
    public static String getExtraInfo(EnvObjectHeader ref)
    {
        switch (EnvObjectHeader.discriminator(ref))
        {
            case airspace_TrafficVolumeHeader:
                return ExtraInfoExtractor
                        .getExtraInfo((TrafficVolumeHeader) TrafficVolumeHeader.class.cast(ref));
            default:
                return ExtraInfoExtractor.getInfo(ref);
        }
    }

    /**
     * Each case casts with Class.cast, which throws ClassCastException if the header's Java type
     * does not match its discriminator. Aerodrome sets are formatted inline as just their name,
     * and any discriminator without a case here returns an empty string.
     */
    public static String getInfo(EnvObjectHeader ref)
    {
        switch (EnvObjectHeader.discriminator(ref))
        {
            case airspace_TrafficVolumeHeader:
                return ExtraInfoExtractor
                        .getInfo((TrafficVolumeHeader) TrafficVolumeHeader.class.cast(ref));

            case airspace_AirspaceHeader:
                return ExtraInfoExtractor
                        .getExtraInfo((AirspaceHeader) AirspaceHeader.class.cast(ref));

            case airspace_AerodromeSetHeader:
                return ((AerodromeSetHeader) AerodromeSetHeader.class.cast(ref)).getName();

            case airspace_OtsRouteHeader:
                return ExtraInfoExtractor
                        .getExtraInfo((OtsRouteHeader) OtsRouteHeader.class.cast(ref));

            case airspace_PointHeader:
                return ExtraInfoExtractor
                        .getExtraInfo((PointHeader) PointHeader.class.cast(ref));

            case airspace_ReferenceLocationHeader:
                return ExtraInfoExtractor
                        .getExtraInfo((ReferenceLocationHeader) ReferenceLocationHeader.class
                                .cast(ref));

            case airspace_RestrictionHeader:
                return ExtraInfoExtractor
                        .getExtraInfo((RestrictionHeader) RestrictionHeader.class.cast(ref));

            case airspace_RouteHeader:
                return ExtraInfoExtractor
                        .getExtraInfo((RouteHeader) RouteHeader.class.cast(ref));

            case airspace_UnitHeader:
                return ExtraInfoExtractor
                        .getExtraInfo((UnitHeader) UnitHeader.class.cast(ref));

            default:
                return "";
        }
    }

    /**
     * Describes an airspace as its type followed by its flight level range. The FIR-like types
     * print IR plus the matching IR subtype, CS and ES print SECTOR plus the sector subtype, and
     * other types print their own name. For example, an FIR_P airspace with minimum 245 and no
     * maximum gives "IR - FIRP: 245 - ?". With no type but a range the text starts with ": ", and
     * with neither it is empty.
     */
    private static String getExtraInfo(AirspaceHeader cua)
    {
        StringBuffer extraInfo = new StringBuffer();

        if (cua.getAirspaceType() != null)
        {
            switch (cua.getAirspaceType())
            {
                case FIR:
                {
                    extraInfo.append(AirspaceType.IR.name());
                    extraInfo.append(SEPARATOR).append(IrType.FIR.name());
                }
                    break;
                case FIR_P:
                {
                    extraInfo.append(AirspaceType.IR.name());
                    extraInfo.append(SEPARATOR).append(IrType.FIRP.name());
                }
                    break;
                case UIR_P:
                {
                    extraInfo.append(AirspaceType.IR.name());
                    extraInfo.append(SEPARATOR).append(IrType.UIRP.name());
                }
                    break;
                case OTA:
                {
                    extraInfo.append(AirspaceType.IR.name());
                    extraInfo.append(SEPARATOR).append(IrType.OTA.name());
                }
                    break;
                case FIR_N:
                {
                    extraInfo.append(AirspaceType.IR.name());
                    extraInfo.append(SEPARATOR).append(IrType.FIRN.name());
                }
                    break;
                case UIR:
                {
                    extraInfo.append(AirspaceType.IR.name());
                    extraInfo.append(SEPARATOR).append(IrType.UIR.name());
                }
                    break;
                case CS:
                {
                    extraInfo.append(AirspaceType.SECTOR.name());
                    extraInfo.append(SEPARATOR).append(SectorType.CS.name());
                }
                    break;
                case ES:
                {
                    extraInfo.append(AirspaceType.SECTOR.name());
                    extraInfo.append(SEPARATOR).append(SectorType.ES.name());
                }
                    break;
                default:
                    extraInfo.append(cua.getAirspaceType().name());
                    break;
            }
        }
        if (cua.getAltitudeRange() != null)
        {
            FlightLevelRange cuaRange = cua.getAltitudeRange();

            extraInfo.append(": ");
            // Each bound is checked on its own, so a half-open range still prints the known bound
            // and "?" for the other.
            if (cuaRange.isMinNull())
                extraInfo.append(UNDEFINED_VALUE);
            else
                extraInfo.append(Integer.toString(cuaRange.getMin()));

            extraInfo.append(SEPARATOR);

            if (cuaRange.isMaxNull())
                extraInfo.append(UNDEFINED_VALUE);
            else
                extraInfo.append(Integer.toString(cuaRange.getMax()));
        }

        return extraInfo.toString();
    }

    /**
     * The text always starts with "points: ", even for a null or empty point array. Points are
     * joined with " - ", so the points A, B, C give "points: A - B - C".
     */
    private static String getExtraInfo(OtsRouteHeader cua)
    {
        StringBuffer extraInfo = new StringBuffer("points: ");

        String[] cuaPoints = cua.getPoints();

        if (cuaPoints != null)
        {
            for (int i = 0; i < cuaPoints.length; i++)
            {
                if (i > 0)
                {
                    extraInfo.append(SEPARATOR);
                }
                extraInfo.append(cuaPoints[i]);
            }
        }

        return extraInfo.toString();
    }

    /**
     * Starts with the point type name. For any header other than a basic point header, it appends
     * details chosen by that type, reading them from the subtype the type implies. For example, a
     * navaid point with NAS codes X and Y gives "NVA - Nas: X, Y". A null point type gives an
     * empty string, and types with no case here add nothing after the name.
     */
    private static String getExtraInfo(PointHeader cua)
    {
        StringBuffer extraInfo = new StringBuffer();
        if (PointHeaderHelper.getPointType(cua) != null)
        {
            extraInfo.append(PointHeaderHelper.getPointType(cua).name());
            if (PointHeader.discriminator(cua) != PointHeader.Discriminator.airspace_BasicPointHeader)
            {
                // Each case relies on the point type matching the header's Java subtype;
                // Class.cast throws ClassCastException if it does not.
                switch (PointHeaderHelper.getPointType(cua))
                {
                    case RAD:
                        // Radar points show their aerodrome id only when one is set. The helper is
                        // called twice, once to test the id and once to append it.
                        if (RadarPointHeaderHelper
                                .getAerodromeId((RadarPointHeader) RadarPointHeader.class.cast(cua)) != null)
                        {
                            extraInfo.append(PREFIX_AERODROME);
                            extraInfo.append(RadarPointHeaderHelper
                                    .getAerodromeId((RadarPointHeader) RadarPointHeader.class
                                            .cast(cua)));
                        }
                        break;
                    case BDY:
                        // Boundary points show their position through the shared latitude and
                        // longitude formatters, with "?" for each missing coordinate. Nothing
                        // follows the type name when the position itself is null.
                        if (((BoundaryPointHeader) BoundaryPointHeader.class.cast(cua))
                                .getPosition() != null)
                        {
                            Coordinates cuaPosition = ((BoundaryPointHeader) BoundaryPointHeader.class
                                    .cast(cua)).getPosition();
                            extraInfo.append(PREFIX_COORDINATE);

                            if (cuaPosition.isLatitudeNull())
                                extraInfo.append(UNDEFINED_VALUE);
                            else
                            {
                                extraInfo.append(latitudeFormat.format(LatitudeHelper
                                        .create(cuaPosition.getLatitude())));
                            }

                            if (cuaPosition.isLongitudeNull())
                                extraInfo.append(UNDEFINED_VALUE);
                            else
                            {
                                extraInfo.append(longitudeFormat.format(LongitudeHelper
                                        .create(cuaPosition.getLongitude())));
                            }
                        }
                        break;
                    case NVA:
                        NavaidPointHeader nva = (NavaidPointHeader) NavaidPointHeader.class
                                .cast(cua);
                        // NAS codes are listed after the prefix only when the array is non-empty.
                        // Null entries are skipped, and a separator is written before every
                        // non-null entry whose index is above 0.
                        if ((nva.getNasCodes() != null) && (nva.getNasCodes().length > 0))
                        {
                            extraInfo.append(PREFIX_NAS);
                            String[] cuaNas = nva.getNasCodes();
                            for (int i = 0; i < cuaNas.length; i++)
                            {
                                if (cuaNas[i] != null)
                                {
                                    if (i > 0)
                                    {
                                        extraInfo.append(LIST_SEPARATOR);
                                    }
                                    extraInfo.append(cuaNas[i]);
                                }
                            }
                        }
                        break;
                    case PWP:
                        WayPointHeader pwp = (WayPointHeader) WayPointHeader.class.cast(cua);
                        // Same NAS code listing as the navaid case, read from the waypoint header.
                        if ((pwp.getNasCodes() != null) && (pwp.getNasCodes().length > 0))
                        {
                            extraInfo.append(PREFIX_NAS);
                            String[] cuaNas = pwp.getNasCodes();
                            for (int i = 0; i < cuaNas.length; i++)
                            {
                                if (cuaNas[i] != null)
                                {
                                    if (i > 0)
                                    {
                                        extraInfo.append(LIST_SEPARATOR);
                                    }
                                    extraInfo.append(cuaNas[i]);
                                }
                            }
                        }
                        break;
                    case TER:
                        TerminalPointHeader ter = (TerminalPointHeader) TerminalPointHeader.class
                                .cast(cua);
                        // Same NAS code listing again, read from the terminal point header.
                        if ((ter.getNasCodes() != null) && (ter.getNasCodes().length > 0))
                        {
                            extraInfo.append(PREFIX_NAS);
                            String[] cuaNas = ter.getNasCodes();
                            for (int i = 0; i < cuaNas.length; i++)
                            {
                                if (cuaNas[i] != null)
                                {
                                    if (i > 0)
                                    {
                                        extraInfo.append(LIST_SEPARATOR);
                                    }
                                    extraInfo.append(cuaNas[i]);
                                }
                            }
                        }
                        break;
                }
            }
        }

        return extraInfo.toString();
    }

    /**
     * Reference locations show only their NAS codes, with the same prefix and skipping rules as
     * NAS-coded points. With no codes the result is an empty string, not "?".
     */
    private static String getExtraInfo(ReferenceLocationHeader cua)
    {
        StringBuffer extraInfo = new StringBuffer();
        if ((cua.getNasCodes() != null) && (cua.getNasCodes().length > 0))
        {
            extraInfo.append(PREFIX_NAS);
            String[] cuaNas = cua.getNasCodes();
            for (int i = 0; i < cuaNas.length; i++)
            {
                if (cuaNas[i] != null)
                {
                    if (i > 0)
                    {
                        extraInfo.append(LIST_SEPARATOR);
                    }
                    extraInfo.append(cuaNas[i]);
                }
            }
        }

        return extraInfo.toString();
    }

    /**
     * Restrictions are described only by the name of their flight plan processing value, or "?"
     * when it is unset.
     */
    private static String getExtraInfo(RestrictionHeader cua)
    {
        StringBuffer extraInfo = new StringBuffer();
        extraInfo
                .append(cua.getFlightPlanProcessing() != null ? cua.getFlightPlanProcessing().name()
                        : UNDEFINED_VALUE);

        return extraInfo.toString();
    }

    /**
     * Describes a route by the business ids of its first and last points. Each id becomes "?" when
     * the point or its id is null, so a route without a last point gives for example "A - ?".
     */
    private static String getExtraInfo(RouteHeader cua)
    {
        StringBuffer extraInfo = new StringBuffer();
        if ((cua.getFirstPoint() != null)
                && (EnvObjectHeaderHelper.getBusinessId(cua.getFirstPoint()) != null))
            extraInfo.append(EnvObjectHeaderHelper.getBusinessId(cua.getFirstPoint()));
        else
            extraInfo.append(UNDEFINED_VALUE);

        extraInfo.append(SEPARATOR);

        if ((cua.getLastPoint() != null)
                && (EnvObjectHeaderHelper.getBusinessId(cua.getLastPoint()) != null))
            extraInfo.append(EnvObjectHeaderHelper.getBusinessId(cua.getLastPoint()));
        else
            extraInfo.append(UNDEFINED_VALUE);

        return extraInfo.toString();
    }

    /**
     * Reached only from getInfo, so the getInfo path describes traffic volumes with an empty
     * string.
     */
    private static String getInfo(TrafficVolumeHeader cua)
    {
        return "";
    }

    /**
     * Reached only from the public getExtraInfo; the name is returned unchanged, with no "?"
     * substitution.
     */
    private static String getExtraInfo(TrafficVolumeHeader cua)
    {
        return cua.getName();
    }

    /**
     * Units are described only by their unit type name, or "?" when it is unset.
     */
    private static String getExtraInfo(UnitHeader cua)
    {
        return cua.getUnitType() != null ? cua.getUnitType().name() : UNDEFINED_VALUE;
    }
}
