/*
 * Supplies the condition-specific half of a generic condition-tree model by extending
 * AbstractGenericChmiTreeModel. For each supported condition type it can build an editing panel,
 * create a new condition from a menu label, render text lines for display and printing, and
 * validate values. Display and printing share one route: each leaf condition goes to a getText
 * overload that returns a String array of lines, and the caller hands those lines to the inherited
 * appendText or printCondition helper. Group conditions are passed to the inherited group helpers
 * instead. Validation stops at the first problem, reports it through the supplied Consumer and
 * returns false. The formatters and ValueRange limits are static and shared by all instances, and
 * the injected classification conversion is the only per-instance state.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.env.rs.AircraftTypeClassificationConversion;
import selveria.cfmu.chmi.controller.env.rs.FlightTypeConversion;
import selveria.cfmu.chmi.domain.env.AircraftEngineNumberHelper;
import selveria.cfmu.chmi.domain.env.AircraftEngineTypeHelper;
import selveria.cfmu.chmi.domain.env.AircraftTypeHelper;
import selveria.cfmu.chmi.domain.env.FlightTypeHelper;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.PeriodFormat;
import selveria.cfmu.chmi.model.env.rs.ExitCondition;
import selveria.cfmu.chmi.model.env.rs.FlowCondition;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.rs.ae.panel.AEComNavPanel;
import selveria.cfmu.chmi.view.env.rs.ae.panel.AEPbnPanel;
import selveria.cfmu.chmi.view.env.rs.ae.panel.AESurPanel;
import selveria.cfmu.chmi.view.env.rs.em.panel.EobtPeriodConditionPanel;
import selveria.cfmu.chmi.view.env.rs.em.panel.EobtWithinConditionPanel;
import selveria.cfmu.chmi.view.env.rs.em.panel.ErrorArgumentConditionPanel;
import selveria.cfmu.chmi.view.env.rs.em.panel.ErrorArgumentWildcardConditionPanel;
import selveria.cfmu.chmi.view.env.rs.em.panel.ErrorNumberConditionPanel;
import selveria.cfmu.chmi.view.env.rs.em.panel.FlightPlanPatternConditionPanel;
import selveria.cfmu.chmi.view.env.rs.em.panel.MessageOriginatorConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.AircraftTypeClassificationConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.AircraftTypeConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.AoIdConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.CodeConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.FlightPlanSourceConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.FlightStatusConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.FlightTypeConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.RegConditionPanel;
import selveria.cfmu.chmi.view.tree.AbstractGenericChmiTreeModel;
import selveria.cfmu.chmi.view.tree.TreeGroupPanel;
import selveria.cfmu.chmi.view.tree.TreePanel;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeHelper;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspace;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspaceBorder;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPoint;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPointList;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementRouteIdRelevant;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementTerminalProcedure;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.TerminalLocationElement;
import selveria.cfmu.cua.domain.env.rs.trees.AEComNavCondition;
import selveria.cfmu.cua.domain.env.rs.trees.AEPbnCondition;
import selveria.cfmu.cua.domain.env.rs.trees.AESurCondition;
import selveria.cfmu.cua.domain.env.rs.trees.AOIdCondition;
import selveria.cfmu.cua.domain.env.rs.trees.AircraftTypeClassificationCondition;
import selveria.cfmu.cua.domain.env.rs.trees.AircraftTypeCondition;
import selveria.cfmu.cua.domain.env.rs.trees.CodeCondition;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.rs.trees.EMArgumentCondition;
import selveria.cfmu.cua.domain.env.rs.trees.EMArgumentWildcardCondition;
import selveria.cfmu.cua.domain.env.rs.trees.EMEobtPeriodCondition;
import selveria.cfmu.cua.domain.env.rs.trees.EMEobtWithinCondition;
import selveria.cfmu.cua.domain.env.rs.trees.EMFlightPlanPatternCondition;
import selveria.cfmu.cua.domain.env.rs.trees.EMMessageOriginatorCondition;
import selveria.cfmu.cua.domain.env.rs.trees.EMNumberCondition;
import selveria.cfmu.cua.domain.env.rs.trees.FlightPlanSource;
import selveria.cfmu.cua.domain.env.rs.trees.FlightPlanSourceCondition;
import selveria.cfmu.cua.domain.env.rs.trees.FlightStatus;
import selveria.cfmu.cua.domain.env.rs.trees.FlightStatusCondition;
import selveria.cfmu.cua.domain.env.rs.trees.FlightType;
import selveria.cfmu.cua.domain.env.rs.trees.FlightTypeCondition;
import selveria.cfmu.cua.domain.env.rs.trees.GroupCondition;
import selveria.cfmu.cua.domain.env.rs.trees.RegCondition;

import java.util.function.Consumer;

import org.apache.commons.lang.StringUtils;

/**
 * Each dispatch method keeps its own instanceof chain over the same condition types, so a new
 * condition type has to be added to doCreatePanel, appendText, print, to createCondition if it has
 * a menu label, and to doValidate if it needs checks. A type left out of a chain gets a null
 * panel, adds no text, or passes validation without checks.
 */
public class RsGenericTreeModel extends AbstractGenericChmiTreeModel {

    /**
     * Inclusive length limits for the Flight Plan Wildcard text checked in doValidate: 1 to 48
     * characters, so both an empty pattern and a 49-character pattern are rejected.
     */
    private static final ValueRange flightPlanWildcardLength = new ValueRange(1, 48);
    /**
     * Inclusive length limits for the wildcard text of an EMArgumentWildcardCondition, checked in
     * validateWildcardCondition: a 39-character text passes and a 40-character text fails.
     */
    private static final ValueRange wildcardConditionLength = new ValueRange(1, 39);

    /**
     * Inclusive range for EMNumberCondition values: 1 and 999 pass, while 0 and 1000 fail with the
     * message 'Error number should be between 1 and 999'.
     */
    private static final ValueRange errorNumberConditionRange = new ValueRange(1, 999);

    /**
     * Shared by every instance of the model and used for the vertical-limit text in both the flow
     * line and the error-argument line.
     */
    private static final AltitudeFormat altitudeFormat = new AltitudeFormat(true);
    /**
     * Shared formatter that produces the EOBT Period text line.
     */
    private static final PeriodFormat periodFormat = new PeriodFormat();

    /**
     * Read only by the classification getText, which splits one classification string into
     * aircraft type, engine number and engine type. Because it needs this field, that getText is
     * the one text method that is not static.
     */
    private AircraftTypeClassificationConversion aircraftTypeClassificationConversion;

    /**
     * The conversion is dereferenced only when text for an AircraftTypeClassificationCondition is
     * built, so a model that never renders such a condition never uses it.
     */
    public RsGenericTreeModel(AircraftTypeClassificationConversion aircraftTypeClassificationConversion) {
        this.aircraftTypeClassificationConversion = aircraftTypeClassificationConversion;
    }

    /**
     * Picks the editing panel by testing the condition's runtime type in a fixed order, and the
     * first matching branch wins. If one condition class extends another, the order of these tests
     * decides which panel it gets. Every panel receives level. Only the group panel receives
     * booleanMode, and only the group and text panels receive this model. Any condition type not
     * in the chain returns null.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected TreePanel<? extends Condition> doCreatePanel(Condition condition, int level, boolean booleanMode) {
        // Groups are tested first, so any GroupCondition gets the group panel whatever other type
        // it may also have.
        if (condition instanceof GroupCondition) {
            // TreeGroupPanel is typed for GroupCondition, so it is cast to the raw TreePanel to
            // fit the wildcard return type. This unchecked conversion is what the SuppressWarnings
            // annotation covers.
            return (TreePanel) new TreeGroupPanel((GroupCondition) condition, level, this, booleanMode);
        } else if (condition instanceof FlowCondition || condition instanceof ExitCondition) {
            // Flow and exit conditions share one panel class, and it is the only leaf panel that
            // also receives the model.
            return new TextConditionPanel(this, condition, level);
        } else if (condition instanceof AEComNavCondition) {
            return new AEComNavPanel((AEComNavCondition) condition, level);
        } else if (condition instanceof AEPbnCondition) {
            return new AEPbnPanel((AEPbnCondition) condition, level);
        } else if (condition instanceof AESurCondition) {
            return new AESurPanel((AESurCondition) condition, level);
        } else if (condition instanceof EMNumberCondition) {
            return new ErrorNumberConditionPanel((EMNumberCondition)condition, level);
        } else if (condition instanceof EMArgumentCondition) {
            return new ErrorArgumentConditionPanel((EMArgumentCondition)condition, level);
        } else if (condition instanceof EMArgumentWildcardCondition) {
            return new ErrorArgumentWildcardConditionPanel((EMArgumentWildcardCondition)condition, level);
        } else if (condition instanceof EMMessageOriginatorCondition) {
            return new MessageOriginatorConditionPanel((EMMessageOriginatorCondition) condition, level);
        } else if (condition instanceof EMFlightPlanPatternCondition) {
            return new FlightPlanPatternConditionPanel((EMFlightPlanPatternCondition) condition, level);
        } else if (condition instanceof EMEobtWithinCondition) {
            return new EobtWithinConditionPanel((EMEobtWithinCondition) condition, level);
        } else if (condition instanceof EMEobtPeriodCondition) {
            return new EobtPeriodConditionPanel((EMEobtPeriodCondition) condition, level);
        } else if (condition instanceof CodeCondition) {
            return new CodeConditionPanel((CodeCondition) condition, level);
        } else if (condition instanceof AOIdCondition) {
            return new AoIdConditionPanel((AOIdCondition) condition, level);
        } else if (condition instanceof FlightStatusCondition) {
            return new FlightStatusConditionPanel((FlightStatusCondition) condition, level);
        } else if (condition instanceof FlightTypeCondition) {
            return new FlightTypeConditionPanel((FlightTypeCondition) condition, level);
        } else if (condition instanceof RegCondition) {
            return new RegConditionPanel((RegCondition) condition, level);
        } else if (condition instanceof FlightPlanSourceCondition) {
            return new FlightPlanSourceConditionPanel((FlightPlanSourceCondition) condition, level);
        } else if (condition instanceof AircraftTypeCondition) {
            return new AircraftTypeConditionPanel((AircraftTypeCondition) condition, level);
        } else if (condition instanceof AircraftTypeClassificationCondition) {
            return new AircraftTypeClassificationConditionPanel((AircraftTypeClassificationCondition) condition, level);
        } else {
            // Any condition type not tested above has no panel.
            return null;
        }
    }

    /**
     * Maps a menu label to a new condition. A switch on a String compares with equals, so labels
     * must match these texts exactly, including case and spacing. Any other label returns null,
     * and a null label throws NullPointerException. Most conditions are returned exactly as their
     * constructors build them; five get values set here first.
     */
    @Override
    protected Condition createCondition(String menuItemName) {
        switch (menuItemName) {
            case "ComNav (Field 10a)":
                return new AEComNavCondition();
            case "PBN (Field 18)":
                return new AEPbnCondition();
            case "Surveillance (Field 10b)":
                return new AESurCondition();
            case "Error Number":
                return new EMNumberCondition();
            case "Error Argument":
                return new EMArgumentCondition();
            case "Error Argument Wildcard":
                return new EMArgumentWildcardCondition();
            case "Known Message Originator":
                return new EMMessageOriginatorCondition();
            case "Flight Plan Wildcard":
                return new EMFlightPlanPatternCondition();
            case "EOBT Within":
                return new EMEobtWithinCondition();
            case "EOBT Period":
                // doValidate calls getPeriod().getStart() with no null check on the period itself,
                // and the period text formats getPeriod() directly, so the Period and both of its
                // bounds are created before the condition is returned.
                EMEobtPeriodCondition emEobtPeriodCondition = new EMEobtPeriodCondition();

                // The Period is attached first, so each following line reaches it through
                // getPeriod() rather than through a local variable.
                emEobtPeriodCondition.setPeriod(new Period());
                emEobtPeriodCondition.getPeriod().setStart(new DateTime());
                emEobtPeriodCondition.getPeriod().setEnd(new DateTime());

                // Both bounds start at the current time. Each reads the clock separately, so the
                // two values may differ by a few milliseconds.
                emEobtPeriodCondition.getPeriod().getStart().setTime(System.currentTimeMillis());
                emEobtPeriodCondition.getPeriod().getEnd().setTime(System.currentTimeMillis());

                return emEobtPeriodCondition;
            case "AO Id":
                return new AOIdCondition();
            case "Code":
                // Code and Reg get no value here, so whether they are accepted depends only on the
                // StringUtils.isEmpty checks in doValidate.
                CodeCondition codeCondition = new CodeCondition();
                return codeCondition;
            case "Reg":
                RegCondition regCondition = new RegCondition();
                return regCondition;
            case "Flight Status":
                FlightStatusCondition flightStatusCondition = new FlightStatusCondition();
                // The three enum-valued conditions each get a first choice here, which their text
                // lines show until it is changed: FFR for flight status, G for flight type and
                // AFIL for flight plan source.
                flightStatusCondition.setValue(FlightStatus.FFR);
                return flightStatusCondition;
            case "Flight Type":
                FlightTypeCondition flightTypeCondition = new FlightTypeCondition();
                flightTypeCondition.setValue(FlightType.G);
                return flightTypeCondition;
            case "Flight Plan Source":
                FlightPlanSourceCondition flightPlanSourceCondition = new FlightPlanSourceCondition();
                flightPlanSourceCondition.setValue(FlightPlanSource.AFIL);
                return flightPlanSourceCondition;
            case "Aircraft Type":
                return new AircraftTypeCondition();
            case "Aircraft Type Classification":
                AircraftTypeClassificationCondition aircraftTypeClassificationCondition = new AircraftTypeClassificationCondition();
                // The preset text is non-empty, so the emptiness check in doValidate accepts it as
                // it stands. It is also the exact string the classification conversion receives
                // when the text lines are built.
                aircraftTypeClassificationCondition.setValue("???");
                return aircraftTypeClassificationCondition;
            // An unknown label produces no condition.
            default:
                return null;
        }
    }

    /**
     * Builds the display text into sb. Groups go to the inherited appendConditionGroup. Every
     * other known type becomes lines from its getText overload, which the inherited
     * appendText(String[], StringBuilder) adds to sb. ComNav and Surveillance use the short 'COM:'
     * and 'SUR:' labels here, while print uses the long labels. Types not in the chain append
     * nothing.
     */
    @Override
    protected void appendText(Condition condition, StringBuilder sb) {
        // asGroup is used instead of an instanceof test, so whatever that inherited helper treats
        // as a group takes the group path.
        GroupCondition group = asGroup(condition);
        if(group != null) {
            // Group rendering, including any child conditions, is handled by the inherited method,
            // not by this chain.
            appendConditionGroup(group, sb);
        }
        else if (condition instanceof FlowCondition) {
            appendText(getText((FlowCondition)condition), sb);
        } else if (condition instanceof ExitCondition) {
            appendText(getText((ExitCondition)condition), sb);
        } else if (condition instanceof AEPbnCondition) {
            appendText(getText((AEPbnCondition)condition), sb);
        } else if (condition instanceof AEComNavCondition) {
            // The false argument selects the short 'COM:' label for display text.
            appendText(getText((AEComNavCondition)condition, false), sb);
        } else if (condition instanceof AESurCondition) {
            appendText(getText((AESurCondition)condition, false), sb);
        } else if (condition instanceof EMNumberCondition) {
            appendText(getText((EMNumberCondition)condition), sb);
        } else if (condition instanceof EMFlightPlanPatternCondition) {
            appendText(getText((EMFlightPlanPatternCondition)condition), sb);
        } else if (condition instanceof EMArgumentWildcardCondition) {
            // The wildcard argument type is tested before the plain argument type. In an
            // instanceof chain the first match wins, so swapping these two tests would change the
            // result if one class extends the other.
            appendText(getText((EMArgumentWildcardCondition)condition), sb);
        } else if (condition instanceof EMArgumentCondition) {
            appendText(getText((EMArgumentCondition)condition), sb);
        } else if (condition instanceof EMMessageOriginatorCondition) {
            appendText(getText((EMMessageOriginatorCondition)condition), sb);
        } else if (condition instanceof EMEobtWithinCondition) {
            appendText(getText((EMEobtWithinCondition)condition), sb);
        } else if (condition instanceof EMEobtPeriodCondition) {
            appendText(getText((EMEobtPeriodCondition)condition), sb);
        } else if (condition instanceof AOIdCondition) {
            appendText(getText((AOIdCondition)condition), sb);
        } else if (condition instanceof CodeCondition) {
            appendText(getText((CodeCondition)condition), sb);
        } else if (condition instanceof FlightStatusCondition) {
            appendText(getText((FlightStatusCondition)condition), sb);
        } else if (condition instanceof FlightTypeCondition) {
            appendText(getText((FlightTypeCondition)condition), sb);
        } else if (condition instanceof RegCondition) {
            appendText(getText((RegCondition)condition), sb);
        } else if (condition instanceof FlightPlanSourceCondition) {
            appendText(getText((FlightPlanSourceCondition)condition), sb);
        } else if (condition instanceof AircraftTypeCondition) {
            appendText(getText((AircraftTypeCondition)condition), sb);
        } else if (condition instanceof AircraftTypeClassificationCondition) {
            appendText(getText((AircraftTypeClassificationCondition)condition), sb);
        }
    }

    /**
     * Mirrors appendText, but sends each set of lines to printCondition at the given indent and
     * uses the verbose 'ComNav:' and 'Surveillance:' labels. The EOBT Period and EOBT Within tests
     * appear in the reverse order from appendText, which matters only if one of those classes
     * extends the other.
     */
    @Override
    protected void print(IPrintService printService, Condition condition, int indent) {

        GroupCondition group = asGroup(condition);

        if (group != null) {
            // Groups go to the inherited printConditionGroup at the current indent.
            printConditionGroup(printService, (GroupCondition) condition, indent);
        } else if (condition instanceof FlowCondition) {
            printCondition(printService, getText((FlowCondition)condition), indent);
        } else if (condition instanceof ExitCondition) {
            printCondition(printService, getText((ExitCondition)condition), indent);
        } else if (condition instanceof AEPbnCondition) {
            printCondition(printService, getText((AEPbnCondition)condition), indent);
        } else if (condition instanceof AEComNavCondition) {
            // The true argument selects the long 'ComNav:' label for printed output.
            printCondition(printService, getText((AEComNavCondition) condition, true), indent);
        } else if (condition instanceof AESurCondition) {
            printCondition(printService, getText((AESurCondition) condition, true), indent);
        } else if (condition instanceof EMNumberCondition) {
            printCondition(printService, getText((EMNumberCondition)condition), indent);
        } else if (condition instanceof EMFlightPlanPatternCondition) {
            printCondition(printService, getText((EMFlightPlanPatternCondition)condition), indent);
        } else if (condition instanceof EMArgumentWildcardCondition) {
            printCondition(printService, getText((EMArgumentWildcardCondition)condition), indent);
        } else if (condition instanceof EMArgumentCondition) {
            printCondition(printService, getText((EMArgumentCondition)condition), indent);
        } else if (condition instanceof EMMessageOriginatorCondition) {
            printCondition(printService, getText((EMMessageOriginatorCondition)condition), indent);
        } else if (condition instanceof EMEobtPeriodCondition) {
            printCondition(printService, getText((EMEobtPeriodCondition)condition), indent);
        } else if (condition instanceof EMEobtWithinCondition) {
            printCondition(printService, getText((EMEobtWithinCondition)condition), indent);
        } else if (condition instanceof AOIdCondition) {
            printCondition(printService, getText((AOIdCondition)condition), indent);
        } else if (condition instanceof CodeCondition) {
            printCondition(printService, getText((CodeCondition)condition), indent);
        } else if (condition instanceof FlightStatusCondition) {
            printCondition(printService, getText((FlightStatusCondition)condition), indent);
        } else if (condition instanceof FlightTypeCondition) {
            printCondition(printService, getText((FlightTypeCondition)condition), indent);
        } else if (condition instanceof RegCondition) {
            printCondition(printService, getText((RegCondition)condition), indent);
        } else if (condition instanceof FlightPlanSourceCondition) {
            printCondition(printService, getText((FlightPlanSourceCondition)condition), indent);
        } else if (condition instanceof AircraftTypeCondition) {
            printCondition(printService, getText((AircraftTypeCondition)condition), indent);
        } else if (condition instanceof AircraftTypeClassificationCondition) {
            printCondition(printService, getText((AircraftTypeClassificationCondition)condition), indent);
        }
    }

    //region toString methods

    private static String toString(EnvObjectHeader envObjectHeader) {
        // A missing header renders as an empty string, so the text line shows its label with
        // nothing after it.
        if (envObjectHeader == null) {
            return "";
        }
        // An object's displayed name is its business id as returned by EnvObjectHeaderHelper.
        return EnvObjectHeaderHelper.getBusinessId(envObjectHeader);
    }

    //endregion

    //region get text methods

    private static String[] getText(FlowCondition condition) {
        // Describes one location of a flow condition as a single line. The condition's index picks
        // one entry from the crossing or terminal array, and an index outside that array throws
        // ArrayIndexOutOfBoundsException. The line is built from a prefix, the location, an
        // optional flight level and an optional reference marker, giving for example 'Arriving
        // Aerodrome <id>'. A group element that is neither crossing nor terminal throws
        // IllegalStateException, and a null element throws NullPointerException from its toString
        // call.
        StringBuilder sb = new StringBuilder();
        LocationConditionGroupElement locationConditionGroupElement = condition.getLocationConditionGroupElement();
        // Stays null for terminal locations, so only crossings get the Flight Level part.
        AltitudeRange verticalLimits = null;

        if (locationConditionGroupElement instanceof LocationConditionGroupElementCrossing) {
            sb.append("Crossing ");
            LocationConditionGroupElementCrossing crossing = (LocationConditionGroupElementCrossing) locationConditionGroupElement;
            // Each flow condition describes a single entry of the crossing array, chosen by its
            // index.
            CrossingLocationElement crossingLocationElement = crossing.getCrossingLocation()[condition.getIndex()];
            verticalLimits = crossingLocationElement.getVerticalLimits();
            // Each crossing kind appends its own wording after 'Crossing '. A kind not listed adds
            // nothing, leaving just the prefix and any flight level.
            if (crossingLocationElement instanceof CrossingLocationElementAirspace) {
                CrossingLocationElementAirspace crossingLocationElementAirspace = (CrossingLocationElementAirspace) crossingLocationElement;
                EnvObjectHeader airspaceId = crossingLocationElementAirspace.getId();
                sb.append("Airspace ").append(toString(airspaceId));
            } else if (crossingLocationElement instanceof CrossingLocationElementAirspaceBorder) {
                CrossingLocationElementAirspaceBorder crossingLocationElementAirspaceBorder = (CrossingLocationElementAirspaceBorder) crossingLocationElement;
                EnvObjectHeader airspaceId1 = crossingLocationElementAirspaceBorder.getAirspace1();
                EnvObjectHeader airspaceId2 = crossingLocationElementAirspaceBorder.getAirspace2();
                sb.append("Airspace Border ").append(toString(airspaceId1)).append(" and ").append(toString(airspaceId2));
            } else if (crossingLocationElement instanceof CrossingLocationElementDctSegment) {
                CrossingLocationElementDctSegment crossingLocationElementDctSegment = (CrossingLocationElementDctSegment) crossingLocationElement;
                EnvObjectHeader objectId1 = crossingLocationElementDctSegment.getPositionedObject1();
                EnvObjectHeader objectId2 = crossingLocationElementDctSegment.getPositionedObject2();
                // getType is applied to each header directly, so the type word comes from the
                // header rather than a fixed label.
                sb.append(EnvObjectHeaderHelper.getType(objectId1)).append(' ').append(toString(objectId1)).append(" and ").append(EnvObjectHeaderHelper.getType(objectId2)).append(' ').append(toString(objectId2));
            } else if (crossingLocationElement instanceof CrossingLocationElementPoint) {
                CrossingLocationElementPoint crossingLocationElementPoint = (CrossingLocationElementPoint) crossingLocationElement;
                EnvObjectHeader pointId = crossingLocationElementPoint.getId();
                sb.append("Point ").append(toString(pointId));
            } else if (crossingLocationElement instanceof CrossingLocationElementPointList) {
                CrossingLocationElementPointList crossingLocationElementPointList = (CrossingLocationElementPointList) crossingLocationElement;
                EnvObjectHeader routeId = crossingLocationElementPointList.getRouteId();
                EnvObjectHeader objectId1 = crossingLocationElementPointList.getPositionedObject1();
                EnvObjectHeader objectId2 = crossingLocationElementPointList.getPositionedObject2();
                sb.append("Route ").append(toString(routeId)).append(", ").append(EnvObjectHeaderHelper.getType(objectId1)).append(' ').append(toString(objectId1)).append(" and ").append(EnvObjectHeaderHelper.getType(objectId2)).append(' ').append(toString(objectId2));
            } else if (crossingLocationElement instanceof CrossingLocationElementRouteIdRelevant) {
                CrossingLocationElementRouteIdRelevant crossingLocationElementRouteIdRelevant = (CrossingLocationElementRouteIdRelevant) crossingLocationElement;
                EnvObjectHeader routeId = crossingLocationElementRouteIdRelevant.getRouteId();
                EnvObjectHeader objectId1 = crossingLocationElementRouteIdRelevant.getPositionedObject1();
                EnvObjectHeader objectId2 = crossingLocationElementRouteIdRelevant.getPositionedObject2();
                sb.append("Route ").append(toString(routeId)).append(", ").append(EnvObjectHeaderHelper.getType(objectId1)).append(' ').append(toString(objectId1)).append(" and ").append(EnvObjectHeaderHelper.getType(objectId2)).append(' ').append(toString(objectId2));
            } else if (crossingLocationElement instanceof CrossingLocationElementTerminalProcedure) {
                CrossingLocationElementTerminalProcedure crossingLocationElementTerminalProcedure = (CrossingLocationElementTerminalProcedure) crossingLocationElement;
                EnvObjectHeader tpId = crossingLocationElementTerminalProcedure.getId();
                sb.append(EnvObjectHeaderHelper.getType(tpId)).append(' ').append(toString(tpId));
            }

        } else if (locationConditionGroupElement instanceof LocationConditionGroupElementTerminal) {
            // Only arriving and departing terminals are described. Any other terminal subclass
            // throws, just like an unknown group element.
            if (locationConditionGroupElement instanceof LocationConditionGroupElementTerminalArriving) {
                sb.append("Arriving ");
            } else if (locationConditionGroupElement instanceof LocationConditionGroupElementTerminalDeparting) {
                sb.append("Departing ");
            } else {
                throw new IllegalStateException(locationConditionGroupElement.toString());
            }
            LocationConditionGroupElementTerminal terminal = (LocationConditionGroupElementTerminal) locationConditionGroupElement;
            // Terminal entries are picked by the same index rule as crossings.
            TerminalLocationElement terminalLocationElement = terminal.getTerminalLocation()[condition.getIndex()];
            // Three terminal types add a word. Any other type adds no prefix, so the id follows
            // 'Arriving ' or 'Departing ' directly.
            switch (terminalLocationElement.getType()) {
                case AERODROME:
                    sb.append("Aerodrome ");
                    break;
                case AIRSPACE:
                    sb.append("Airspace ");
                    break;
                case SET_OF_AERODROME:
                    sb.append("Set of Aerodrome ");
                    break;
                default:
                    break;
            }
            // The id is appended whatever the terminal type, and is empty when the header is null.
            sb.append(toString(terminalLocationElement.getId()));
        } else {
            throw new IllegalStateException(locationConditionGroupElement.toString());
        }

        // Five spaces separate the location from its limits, as in 'Crossing Airspace <id>
        // Flight Level: <min>-<max>', with both ends passed through the shared altitudeFormat.
        if (verticalLimits != null) {
            sb.append("     Flight Level: ").append(altitudeFormat.format(verticalLimits.getMin())).append("-").append(altitudeFormat.format(verticalLimits.getMax()));
        }

        // The null check comes first, so getReferenceLocation is read only when a value is
        // present. The marker is added only when that value is true.
        if (!condition.getLocationConditionGroupElement().isReferenceLocationNull() &&
                condition.getLocationConditionGroupElement().getReferenceLocation()) {
            sb.append(" (Reference Location)");
        }

        // This method returns a one-element array or throws, so flow text is never more than one
        // line.
        return new String[]{sb.toString()};
    }

    /**
     * Exit conditions name only the target airspace, and a missing header leaves the name blank.
     */
    private static String[] getText(ExitCondition condition) {
        return new String[]{"Exiting to Airspace " + toString(condition.getEnvObjectHeader())};
    }

    /**
     * The aircraft type value is an object header and is shown by its business id.
     */
    private static String[] getText(AircraftTypeCondition condition) {
        return new String[]{"Aircraft Type: " + toString(condition.getValue())};
    }

    /**
     * Closed integer interval used for both length limits and value limits. isWithin and
     * formatText read the same min and max, so a check and its message always quote the same
     * bounds. For (1, 48), isWithin(48) is true, isWithin(49) is false, and formatText returns
     * 'between 1 and 48'.
     */
    private static class ValueRange {
        private int min;
        private int max;

        public ValueRange(int min, int max) {
            this.min = min;
            this.max = max;
        }

        public boolean isWithin(int x) {
            return min <= x && x <= max;
        }

        public String formatText() {
            return String.format("between %d and %d", min, max);
        }
    }

    /**
     * Expands one classification string into three labelled lines. Each line asks the injected
     * conversion for a different part and passes the result to the matching helper to get its
     * description. With the preset from createCondition, the conversion receives the text '???'
     * unchanged.
     */
    private String[] getText(AircraftTypeClassificationCondition condition) {
        String classification = condition.getValue();
        return new String[]{
                "Aircraft Type: " + AircraftTypeHelper.getDescription(aircraftTypeClassificationConversion.getAircraftType(classification)),
                "Aircraft Engine Number: " + AircraftEngineNumberHelper.getDescription(aircraftTypeClassificationConversion.getAircraftEngineNumber(classification)),
                "Aircraft Engine Type: " + AircraftEngineTypeHelper.getDescription(aircraftTypeClassificationConversion.getAircraftEngineType(classification))};
    }

    /**
     * The AO Id value is an object header, shown by business id or left blank when null.
     */
    private static String[] getText(AOIdCondition condition) {
        return new String[]{"AO Id: " + toString(condition.getValue())};
    }

    /**
     * trimToEmpty shows a null code as blank and removes surrounding spaces in the text only; the
     * stored value is not changed.
     */
    private static String[] getText(CodeCondition condition) {
        return new String[]{"Code: " + StringUtils.trimToEmpty(condition.getValue())};
    }

    /**
     * String concatenation shows an enum value by its toString and a null value as the word
     * 'null'. Flight plan source text is built the same way.
     */
    private static String[] getText(FlightStatusCondition condition) {
        return new String[]{"Flight Status: " + condition.getValue()};
    }

    /**
     * The tree enum is converted to the domain flight type before the helper looks up its
     * description.
     */
    private static String[] getText(FlightTypeCondition condition) {
        return new String[]{"Flight Type: " + FlightTypeHelper.getDescription(FlightTypeConversion.fromTree(condition.getValue()))};
    }

    /**
     * Same trimming as the code line: a null registration shows as blank.
     */
    private static String[] getText(RegCondition condition) {
        return new String[]{"Reg: " + StringUtils.trimToEmpty(condition.getValue())};
    }

    /**
     * The PBN value is trimmed in the text only, and PBN has a single label in both display and
     * print.
     */
    private static String[] getText(AEPbnCondition condition) {
        return new String[]{"PBN: " + StringUtils.trimToEmpty(condition.getValue())};
    }

    private static String[] getText(FlightPlanSourceCondition condition) {
        return new String[]{"Flight Plan Source: " + condition.getValue()};
    }

    /**
     * verbose selects the long 'ComNav:' label used by print rather than the short 'COM:' label
     * used by appendText.
     */
    private static String[] getText(AEComNavCondition condition, boolean verbose) {
        if (verbose) {
            return new String[]{"ComNav: " + StringUtils.trimToEmpty(condition.getValue())};
        } else {
            return new String[]{"COM: " + StringUtils.trimToEmpty(condition.getValue())};
        }
    }

    /**
     * The same verbose switch as ComNav: 'Surveillance:' when printing and 'SUR:' when displaying.
     */
    private static String[] getText(AESurCondition condition, boolean verbose) {
        if (verbose) {
            return new String[]{"Surveillance: " + StringUtils.trimToEmpty(condition.getValue())};
        } else {
            return new String[]{"SUR: " + StringUtils.trimToEmpty(condition.getValue())};
        }
    }




    /**
     * isValueNull is tested before getValue, so an unset error number shows an empty value rather
     * than a number.
     */
    private static String[] getText(EMNumberCondition condition) {
        return new String[]{"Error Number: " + (condition.isValueNull() ? "" : condition.getValue())};
    }

    /**
     * A null originator shows as blank, and surrounding spaces are trimmed in the text.
     */
    private static String[] getText(EMMessageOriginatorCondition condition) {
        return new String[] {"Known Message Originator: " + StringUtils.trimToEmpty(condition.getValue())};
    }

    /**
     * Four lines: error number, argument number, word number and wildcard text, each left blank
     * when unset.
     */
    private static String[] getText(EMArgumentWildcardCondition condition) {
        return new String[]{
                "Error Number: " + (condition.isErrorNumberNull() ? "" : condition.getErrorNumber()), "Argument number: " + (condition.isPositionNull() ? "" : condition.getPosition()), "Word number in argument: " + (condition.isSubPositionNull() ? "" : condition.getSubPosition()), "Wildcard Text: " + StringUtils.trimToEmpty(condition.getStringWithWildcards())};
    }

    /**
     * Produces five entries: three numbered fields, then the type with its reference, then the
     * vertical limit. The last two entries are null, not omitted, when the type or the vertical
     * limit is absent, so the array always has five slots and callers can receive null entries.
     */
    private static String[] getText(EMArgumentCondition condition) {
        AltitudeRange verticalLimit = condition.getVerticalLimit();

        return new String[]{
                "Error Number: " + (condition.isErrorNumberNull() ? "" :
                        condition.isErrorNumberNull() ? "" : condition.getErrorNumber()), "Argument number: " + (condition.isPositionNull() ? "" : condition.getPosition()), "Word number in argument: " + (condition.isSubPositionNull() ? "" : condition.getSubPosition()),
                condition.getType() == null ? null : condition.getType() + " " + (condition.getReference() == null ? "" : condition.getReference()), verticalLimit != null ? ("Vertical limit: " + altitudeFormat.format(verticalLimit.getMin()) + "-" + altitudeFormat.format(verticalLimit.getMax())) : null
        };
    }

    /**
     * The pattern is shown untrimmed, so a null pattern appears as 'FlightPlanPattern: null'.
     */
    private static String[] getText(EMFlightPlanPatternCondition condition) {
        return new String[]{"FlightPlanPattern: " + condition.getValue()};
    }

    /**
     * Integer.toString writes the within value as plain digits, and an unset value leaves it
     * blank.
     */
    private static String[] getText(EMEobtWithinCondition emEobtWithinCondition) {
        return new String[]{"EOBT Within: " + (emEobtWithinCondition.isWithinNull() ? "" : Integer.toString(emEobtWithinCondition.getWithin()))};
    }

    /**
     * getPeriod() is formatted as is. Period conditions created through createCondition already
     * have a Period with both bounds set.
     */
    private static String[] getText(EMEobtPeriodCondition emEobtPeriodCondition) {
        return new String[]{"EOBT Period: " + periodFormat.format(emEobtPeriodCondition.getPeriod())};
    }

    //endregion

    //region validate methods

    @Override
    protected boolean doValidate(Condition condition, Consumer<String> errorMessageHandler) {
        // The checks run as independent if blocks in a fixed order. The first failing check
        // reports one message through showImpossibleToProceedWarning and returns false.
        // StringUtils.isEmpty treats only null and '' as empty, so a value made of spaces passes
        // these checks, unlike the trimmed test used for the message originator. Flow, exit,
        // flight status, flight type and flight plan source conditions have no block here and fall
        // through to true.
        if (condition instanceof AEComNavCondition) {
            AEComNavCondition aeComNavCondition = (AEComNavCondition) condition;
            if (StringUtils.isEmpty(aeComNavCondition.getValue())) {
                showImpossibleToProceedWarning("Please specify ComNav value", errorMessageHandler);
                return false;
            }
        }

        // These are separate if statements rather than an else-if chain, so a condition that
        // matched an earlier type still reaches later type tests if it passed.
        if (condition instanceof AEPbnCondition) {
            AEPbnCondition aePbnCondition = (AEPbnCondition) condition;
            if (StringUtils.isEmpty(aePbnCondition.getValue())) {
                showImpossibleToProceedWarning("Please specify PBN value", errorMessageHandler);
                return false;
            }

        }

        if (condition instanceof AESurCondition) {
            AESurCondition aeSurCondition = (AESurCondition) condition;
            if (StringUtils.isEmpty(aeSurCondition.getValue())) {
                showImpossibleToProceedWarning("Please specify Surveillance value", errorMessageHandler);
                return false;
            }
        }

        // Length is measured on the raw string, so spaces count. A 48-character pattern passes,
        // while a 49-character or empty pattern fails with 'Flight Plan Wildcard text should be
        // between 1 and 48 characters'.
        if (condition instanceof EMFlightPlanPatternCondition) {
            String pattern = ((EMFlightPlanPatternCondition) condition).getValue();
            if (pattern == null || !flightPlanWildcardLength.isWithin(pattern.length())) {
                showImpossibleToProceedWarning("Flight Plan Wildcard text should be " + flightPlanWildcardLength.formatText() + " characters", errorMessageHandler);
                return false;
            }
        }

        if (condition instanceof EMMessageOriginatorCondition) {
            String messageCondition = ((EMMessageOriginatorCondition) condition).getValue();
            // Trimming before the emptiness test also rejects values made only of whitespace.
            if (messageCondition == null || messageCondition.trim().isEmpty()) {
                showImpossibleToProceedWarning("Please specify a Message Originator Condition", errorMessageHandler);
                return false;
            }
        }

        if (condition instanceof EMNumberCondition) {
            EMNumberCondition numberCondition = (EMNumberCondition) condition;
            // isValueNull is tested first, so getValue is read only when a value is set. Values 0
            // and 1000 fall outside the 1 to 999 range.
            if (numberCondition.isValueNull() || !errorNumberConditionRange.isWithin(numberCondition.getValue())) {
                showImpossibleToProceedWarning("Error number should be " + errorNumberConditionRange.formatText(), errorMessageHandler);
                return false;
            }
            // Returns as soon as this check passes, so no later block runs for an error number
            // condition.
            return true;
        }

        // Argument conditions need several checks and delegate them, in their own order, to
        // validateArgumentCondition.
        if (condition instanceof EMArgumentCondition) {
            if (!validateArgumentCondition((EMArgumentCondition) condition, errorMessageHandler)) {
                return false;
            }
        }

        // Wildcard checks are delegated in the same way, and only a failure stops validation here.
        if (condition instanceof EMArgumentWildcardCondition) {
            if (!validateWildcardCondition((EMArgumentWildcardCondition)condition, errorMessageHandler)) {
                return false;
            }
        }

        // Only the presence of the within value is checked; its size is not limited here.
        if (condition instanceof EMEobtWithinCondition) {
            EMEobtWithinCondition emEobtWithinCondition = (EMEobtWithinCondition) condition;
            if (emEobtWithinCondition.isWithinNull()) {
                showImpossibleToProceedWarning("Please specify a 'within' value", errorMessageHandler);
                return false;
            }
        }

        // Start is checked before end, so a period missing both bounds reports only the start.
        if (condition instanceof EMEobtPeriodCondition) {
            EMEobtPeriodCondition emEobtPeriodCondition = (EMEobtPeriodCondition) condition;
            if (emEobtPeriodCondition.getPeriod().getStart() == null) {
                showImpossibleToProceedWarning("Please specify a 'start' value", errorMessageHandler);
                return false;
            }
            if (emEobtPeriodCondition.getPeriod().getEnd() == null) {
                showImpossibleToProceedWarning("Please specify an 'end' value", errorMessageHandler);
                return false;
            }
        }

        // AO Id and aircraft type values are object headers, so the only rejected value is null.
        if (condition instanceof AOIdCondition) {
            AOIdCondition aoIdCondition = (AOIdCondition) condition;
            if (aoIdCondition.getValue() == null) {
                showImpossibleToProceedWarning("Please specify AO Id value", errorMessageHandler);
                return false;
            }
        }
        // Code and Reg use the same emptiness rule as the ComNav, PBN and Surveillance values.
        if (condition instanceof CodeCondition) {
            CodeCondition codeCondition = (CodeCondition) condition;
            if (StringUtils.isEmpty(codeCondition.getValue())) {
                showImpossibleToProceedWarning("Please specify code value", errorMessageHandler);
                return false;
            }
        }
        if (condition instanceof RegCondition) {
            RegCondition regCondition = (RegCondition) condition;
            if (StringUtils.isEmpty(regCondition.getValue())) {
                showImpossibleToProceedWarning("Please specify reg value", errorMessageHandler);
                return false;
            }
        }
        if (condition instanceof AircraftTypeCondition) {
            AircraftTypeCondition aircraftTypeCondition = (AircraftTypeCondition) condition;
            if (aircraftTypeCondition.getValue() == null) {
                showImpossibleToProceedWarning("Please specify aircraft type value", errorMessageHandler);
                return false;
            }
        }
        // A non-empty classification passes here, including the '???' preset.
        if (condition instanceof AircraftTypeClassificationCondition) {
            AircraftTypeClassificationCondition aircraftTypeClassificationCondition = (AircraftTypeClassificationCondition) condition;
            if (StringUtils.isEmpty(aircraftTypeClassificationCondition.getValue())) {
                showImpossibleToProceedWarning("Please specify aircraft type classification value", errorMessageHandler);
                return false;
            }
        }

        // Reached by every condition that passed, or skipped, all of the blocks above.
        return true;
    }

    /**
     * Validates an error argument condition in a fixed order: the altitude range first, then error
     * number, argument number, word number and reference. It stops at the first failure, so only
     * one message is shown.
     */
    private boolean validateArgumentCondition(EMArgumentCondition condition, Consumer<String> errorMessageHandler) {
        AltitudeRange verticalLimit = condition.getVerticalLimit();
        // Floor and ceiling come from AltitudeHelper and bound both ends of the vertical limit
        // inclusively.
        int min = AltitudeHelper.FLOOR.getValue(), max = AltitudeHelper.CEILING.getValue();

        // Vertical limits are checked only when the referenced type is AIRSPACE. For other types,
        // or when there is no limit, any altitudes pass.
        if (verticalLimit != null && condition.getType() == EnvObjectType.AIRSPACE) {
            // Maximum is checked first and the || short-circuits, so when both ends are out of
            // range only the Maximum message appears.
            if (!isAltitudeWithinRange(verticalLimit.getMax(), min, max, "Maximum", errorMessageHandler)
                    || !isAltitudeWithinRange(verticalLimit.getMin(), min, max, "Minimum", errorMessageHandler)) {
                return false;
            }
        }

        // The altitude check runs before these presence checks, so a bad altitude is reported even
        // when the error number is also missing.
        if (condition.isErrorNumberNull()) {
            showImpossibleToProceedWarning("Please specify error number", errorMessageHandler);
            return false;
        }

        if (condition.isPositionNull()) {
            showImpossibleToProceedWarning("Argument number not specified", errorMessageHandler);
            return false;
        }

        if (condition.isSubPositionNull()) {
            showImpossibleToProceedWarning("Word number in argument not specified", errorMessageHandler);
            return false;
        }

        // Only the reference is null-checked; this method does not test the type.
        if (condition.getReference() == null) {
            showImpossibleToProceedWarning("Please specify reference", errorMessageHandler);
            return false;
        }

        // All five checks passed, and doValidate goes on to its later blocks.
        return true;
    }

    /**
     * Uses the same order as the argument checks, without altitude or reference: error number,
     * argument number, word number, then the wildcard text of 1 to 39 characters.
     */
    private boolean validateWildcardCondition(EMArgumentWildcardCondition wildcardCondition, Consumer<String> errorMessageHandler) {
        if (wildcardCondition.isErrorNumberNull()) {
            showImpossibleToProceedWarning("Please specify an error number for this condition", errorMessageHandler);
            return false;
        }

        if (wildcardCondition.isPositionNull()) {
            showImpossibleToProceedWarning("Argument number not specified", errorMessageHandler);
            return false;
        }

        if (wildcardCondition.isSubPositionNull()) {
            showImpossibleToProceedWarning("Word number in argument not specified", errorMessageHandler);
            return false;
        }

        // A null text and a length outside 1 to 39 both give 'Wildcard text should be between 1
        // and 39 characters'.
        if (wildcardCondition.getStringWithWildcards() == null || !wildcardConditionLength.isWithin(wildcardCondition.getStringWithWildcards().length())) {
            showImpossibleToProceedWarning("Wildcard text should be " + wildcardConditionLength.formatText() + " characters", errorMessageHandler);
            return false;
        }

        return true;
    }

    /**
     * Accepts an altitude whose value is set and lies within min and max inclusive; an unset value
     * is invalid. The Altitude object itself must not be null, because isValueNull is called on it
     * directly. fieldName only feeds the message, as in 'Minimum altitude should be between <min>
     * and <max>'.
     */
    private boolean isAltitudeWithinRange(Altitude altitude, final int min, final int max, String fieldName, Consumer<String> errorMessageHandler) {
        // isValueNull short-circuits the test, so getValue is read only when a value is set.
        boolean isValid = !altitude.isValueNull() && (altitude.getValue() <= max && altitude.getValue() >= min);

        if (!isValid) {
            showImpossibleToProceedWarning(String.format("%s altitude should be between %d and %d", fieldName, min, max), errorMessageHandler);
        }

        // The warning has already been issued at this point, so the caller only needs to stop on
        // false.
        return isValid;
    }

    //endregion
}
