/*
 * Adapts dependent-applicability condition trees to the generic tree editor. It maps between the
 * tree's Operator values and the domain's operator, and hands out each group's live condition
 * list, so tree edits change the domain objects directly. It builds one panel per condition type,
 * creates new conditions from menu item names, validates leaves before the editor proceeds, and
 * prints them. It also acts as its own boolean model, in which only airspace activations are
 * allowed and are labelled "During" or "Outside".
 */
package selveria.cfmu.chmi.view.env.rs.da;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityAirspaceActivationPanel;
import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityRouteAvailabilityPanel;
import selveria.cfmu.chmi.view.tree.AbstractChmiTreeModel;
import selveria.cfmu.chmi.view.tree.ChmiTreeBooleanModel;
import selveria.cfmu.chmi.view.tree.Operator;
import selveria.cfmu.chmi.view.tree.TreeGroupPanel;
import selveria.cfmu.chmi.view.tree.TreePanel;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.rs.DACondition;
import selveria.cfmu.cua.domain.env.rs.DAConditionGroup;
import selveria.cfmu.cua.domain.env.rs.DependentApplicabilityAirspaceActivation;
import selveria.cfmu.cua.domain.env.rs.DependentApplicabilityOperator;
import selveria.cfmu.cua.domain.env.rs.DependentApplicabilityRouteAvailability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.lang.StringUtils;

public class DaTreeModel extends AbstractChmiTreeModel<DACondition, DAConditionGroup> implements ChmiTreeBooleanModel<DACondition> {

    private static final String MENU_AA = "Airspace Activation";
    private static final String MENU_RA = "Route Availability";

    /**
     * One menu, keyed by null, is offered whatever the root flag. Its entries must match the case
     * labels in createCondition, which throws IllegalArgumentException for any other name.
     */
    private static final Map<String, String[]> MENUS = Collections.singletonMap(
            null, new String[]{MENU_AA, MENU_RA});

    /**
     * Per-instance formatter used only when printing route availability, which is why that
     * printCondition overload is not static.
     */
    private AltitudeFormat altFormat = new AltitudeFormat();

    @Override
    public void setOperator(DAConditionGroup conditionGroup, Operator operator) {
        // A null operator clears the group's operator instead of being mapped.
        if(operator == null) {
            conditionGroup.setOperator(null);
            return;
        }

            // A value not among the three cases leaves the group's operator as it was, because the
            // switch has no default.
            switch(operator) {
            case AND:
                conditionGroup.setOperator(DependentApplicabilityOperator.AND);
                break;
            case NOT:
                conditionGroup.setOperator(DependentApplicabilityOperator.NOT);
                break;
            case OR:
                conditionGroup.setOperator(DependentApplicabilityOperator.OR);
                break;
        }
        
    }

    @Override
    public Operator getOperator(DAConditionGroup conditionGroup) {
        // A group with no operator maps back to null, mirroring setOperator.
        if(conditionGroup.getOperator() == null) {
            return null;
        }

        switch(conditionGroup.getOperator()) {
        case AND:
            return Operator.AND;
        case NOT:
            return Operator.NOT;
        case OR:
            return Operator.OR;
        // Any domain operator without a tree equivalent fails here rather than being shown
        // wrongly.
        default:
            throw new IllegalArgumentException();
        }
    }

    @Override
    public List<DACondition> getChildren(DAConditionGroup conditionGroup) {
        // Returns the group's own list, not a copy, so addCondition and removeCondition change
        // exactly what the tree displays.
        return conditionGroup.getConditions();
    }

    @Override
    public void addCondition(DAConditionGroup conditionGroup, DACondition condition) {
         // Needs a non-null list; groups from createGroupCondition always have one.
         conditionGroup.getConditions().add(condition);
    }

    @Override
    public boolean removeCondition(DAConditionGroup conditionGroup, DACondition condition) {
        // Returns false when the condition is not in the list, so a caller can tell whether
        // anything was removed.
        return conditionGroup.getConditions().remove(condition);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected TreePanel<? extends DACondition> doCreatePanel(DACondition condition, int level, boolean booleanMode) {
        // A group panel gets this model so it can build panels for nested conditions recursively.
        // Leaf panels get a remove option only when canRemove() is true and the tree is not in
        // boolean mode.
        if (condition instanceof DAConditionGroup) {
            // The raw cast is needed because TreeGroupPanel's type parameters do not match the
            // declared wildcard return type.
            return (TreePanel) new TreeGroupPanel<>((DAConditionGroup) condition, level, this, booleanMode);
        }
        if (condition instanceof DependentApplicabilityRouteAvailability) {
            return new DependentApplicabilityRouteAvailabilityPanel((DependentApplicabilityRouteAvailability) condition, level, canRemove() && !booleanMode);
        }
        if (condition instanceof DependentApplicabilityAirspaceActivation) {
            return new DependentApplicabilityAirspaceActivationPanel((DependentApplicabilityAirspaceActivation) condition, level, canRemove() && !booleanMode);
        }
        // A condition of any other type gets no panel.
        return null;
    }

    protected Map<String, String[]> getMenuItemNames(boolean root) {
        return MENUS;
    }

    @Override
    public DAConditionGroup createGroupCondition() {
        // A new group starts with an empty mutable list and AND, so children can be added at once
        // and the operator is never null.
        final DAConditionGroup group = new DAConditionGroup();
        group.setConditions(new ArrayList<>());
        group.setOperator(DependentApplicabilityOperator.AND);

        return group;
    }

    @Override
    public DAConditionGroup asGroup(DACondition condition) {
        // Returns null for leaf conditions, which appendText uses to skip them.
        return (condition instanceof DAConditionGroup) ? (DAConditionGroup) condition : null;
    }

    @Override
    protected DACondition createCondition(String menuItemName) {
        switch (menuItemName) {
        case MENU_AA:
            final DependentApplicabilityAirspaceActivation dependentApplicabilityAirspaceActivation = new DependentApplicabilityAirspaceActivation();
            // Each reference starts as an empty object rather than null, so doValidate also tests
            // for an empty business id.
            dependentApplicabilityAirspaceActivation.setAirspace(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
            return dependentApplicabilityAirspaceActivation;
        case MENU_RA:
            final DependentApplicabilityRouteAvailability dependentApplicabilityRouteAvailability = new DependentApplicabilityRouteAvailability();
            dependentApplicabilityRouteAvailability.setFromPoint(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
            dependentApplicabilityRouteAvailability.setToPoint(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
            dependentApplicabilityRouteAvailability.setRoute(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.ROUTE));

            // Both bounds are set (0 and 999), so a new route availability passes the check that
            // rejects a vertical limit with exactly one bound.
            final Altitude min = new Altitude();
            final Altitude max = new Altitude();
            min.setValue(0);
            max.setValue(999);

            final AltitudeRange altitudeRange = new AltitudeRange();
            altitudeRange.setMax(max);
            altitudeRange.setMin(min);

            dependentApplicabilityRouteAvailability.setVerticalLimit(altitudeRange);
            return dependentApplicabilityRouteAvailability;
        default:
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected boolean doValidate(DACondition condition, Consumer<String> errorMessageHandler) {
        // Checks run in a fixed order and stop at the first failure, so only one warning is shown.
        // For example, a route availability missing both its 'from' point and its route reports
        // only the 'from' point.
        if (condition instanceof DependentApplicabilityAirspaceActivation) {
            final DependentApplicabilityAirspaceActivation dependentApplicabilityAirspaceActivation = (DependentApplicabilityAirspaceActivation) condition;
            if (dependentApplicabilityAirspaceActivation.getAirspace() == null || StringUtils.isEmpty(EnvObjectHeaderHelper.getBusinessId(dependentApplicabilityAirspaceActivation.getAirspace()))) {
                showImpossibleToProceedWarning("Please specify airspace", errorMessageHandler);
                return false;
            }
        } else if (condition instanceof DependentApplicabilityRouteAvailability) {
            final DependentApplicabilityRouteAvailability dependentApplicabilityRouteAvailability = (DependentApplicabilityRouteAvailability) condition;
            if (dependentApplicabilityRouteAvailability.getFromPoint() == null || StringUtils.isEmpty(EnvObjectHeaderHelper.getBusinessId(dependentApplicabilityRouteAvailability.getFromPoint()))) {
                showImpossibleToProceedWarning("Please specify 'from' value", errorMessageHandler);
                return false;
            }
            if (dependentApplicabilityRouteAvailability.getToPoint() == null || StringUtils.isEmpty(EnvObjectHeaderHelper.getBusinessId(dependentApplicabilityRouteAvailability.getToPoint()))) {
                showImpossibleToProceedWarning("Please specify 'to' value", errorMessageHandler);
                return false;
            }
            if (dependentApplicabilityRouteAvailability.getRoute() == null || StringUtils.isEmpty(EnvObjectHeaderHelper.getBusinessId(dependentApplicabilityRouteAvailability.getRoute()))) {
                showImpossibleToProceedWarning("Please specify route", errorMessageHandler);
                return false;
            }
            // The XOR fails only when exactly one bound is null: both null or both set pass.
            // getVerticalLimit() itself must be non-null here, which createCondition ensures.
            if (dependentApplicabilityRouteAvailability.getVerticalLimit().getMax() == null ^ dependentApplicabilityRouteAvailability.getVerticalLimit().getMin() == null) {
                showImpossibleToProceedWarning("Please specify vertical limit", errorMessageHandler);
                return false;
            }
        }
        // Groups and any other condition types are accepted without checks.
        return true;
    }

    @Override
    protected void appendText(DACondition condition, StringBuilder sb) {
        // Only groups add text; leaf conditions append nothing.
        final DAConditionGroup group = asGroup(condition);
        if (group != null) {
            appendConditionGroup(group, sb);
        }
    }

    @Override
    protected void print(IPrintService printService, DACondition condition, int indent) {
        // Conditions of any other type print nothing.
        if (condition instanceof DAConditionGroup) {
            printConditionGroup(printService, (DAConditionGroup) condition, indent);
        } else if (condition instanceof DependentApplicabilityAirspaceActivation) {
            printCondition(printService, (DependentApplicabilityAirspaceActivation) condition, indent);
        } else if (condition instanceof DependentApplicabilityRouteAvailability) {
            printCondition(printService, (DependentApplicabilityRouteAvailability) condition, indent);
        }
    }

    private static void printCondition(IPrintService printService, DependentApplicabilityAirspaceActivation dependentApplicabilityAirspaceActivation, int indent) {
        printService.print("Type : ", 0, 0);
        printService.print("Airspace", 0, 1);
        printService.newLine();

        printService.print("Airspace Id : ", 0, 0);
        // A missing airspace still prints its label, followed by an empty value, so the line count
        // stays the same.
        if (dependentApplicabilityAirspaceActivation.getAirspace() == null) {
        	printService.print("");
        	printService.newLine();
        } else {
            printService.print(EnvObjectHeaderHelper.getBusinessId(dependentApplicabilityAirspaceActivation.getAirspace()), 0, 1);
            printService.newLine();
        }

        // Offset lines appear only when an offset is set. The value is printed through string
        // concatenation.
        if (dependentApplicabilityAirspaceActivation.getWef() != null) {
            printService.print("Offset Start (Minutes) : ", 0, 0);
            printService.print(dependentApplicabilityAirspaceActivation.getWef().getValue() + "", 0, 1);
            printService.newLine();
        }

        if (dependentApplicabilityAirspaceActivation.getTil() != null) {
            printService.print("Offset End (Minutes) : ", 0, 0);
            printService.print(dependentApplicabilityAirspaceActivation.getTil().getValue() + "", 0, 1);
            printService.newLine();
        }
    }

    private void printCondition(IPrintService printService, DependentApplicabilityRouteAvailability dependentApplicabilityRouteAvailability, int indent) {
        printService.print("Type : ", 0, 0);
        printService.print("Route", 0, 1);
        printService.newLine();

        if (dependentApplicabilityRouteAvailability.getWef() != null) {
            printService.print("Offset Start (Minutes) : ", 0, 0);
            printService.print(dependentApplicabilityRouteAvailability.getWef().getValue() + "", 0, 1);
            printService.newLine();
        }

        if (dependentApplicabilityRouteAvailability.getTil() != null) {
            printService.print("Offset End (Minutes) : ", 0, 0);
            printService.print(dependentApplicabilityRouteAvailability.getTil().getValue() + "", 0, 1);
            printService.newLine();
        }
        // The track portion is printed only when all three references are present. Conditions made
        // by createCondition always have them, even while their business ids are still empty.
        if (dependentApplicabilityRouteAvailability.getFromPoint() != null & dependentApplicabilityRouteAvailability.getRoute() != null & dependentApplicabilityRouteAvailability.getToPoint() != null) {
            {
                printService.print("RouteTrackPortion");
                printService.newLine();
                printService.print("First Point : ", 0, 0);
                printService.print(EnvObjectHeaderHelper.getBusinessId(dependentApplicabilityRouteAvailability.getFromPoint()), 0, 1);
                printService.newLine();

                printService.print("Route : ", 0, 0);
                printService.print(EnvObjectHeaderHelper.getBusinessId(dependentApplicabilityRouteAvailability.getRoute()), 0, 1);
                printService.newLine();

                printService.print("Last Point : ", 0, 0);
                printService.print(EnvObjectHeaderHelper.getBusinessId(dependentApplicabilityRouteAvailability.getToPoint()), 0, 1);
                printService.newLine();
    
                // Upper limit comes from the range's max and lower limit from its min, formatted
                // by altFormat.
                printService.print("Upper limit : ", 0, 0);
                printService.print(altFormat.format(dependentApplicabilityRouteAvailability.getVerticalLimit().getMax()), 0, 1);
                printService.newLine();
    
                printService.print("Lower limit : ", 0, 0);
                printService.print(altFormat.format(dependentApplicabilityRouteAvailability.getVerticalLimit().getMin()), 0, 1);
                printService.newLine();
            }
        } else {
          {
              // Shown instead of the whole portion when any of the three references is null.
              printService.print("No RouteTrackPortion");
              printService.newLine();
          }
      }
    }

	public ChmiTreeBooleanModel<DACondition> getBooleanModel() {
		// The model is its own boolean model, so both views share the same instance and its
		// formatter.
		return this;
	}

	@Override
	public DACondition createDefaultBooleanCondition() {
		// Unlike createCondition, no airspace reference is set here, so doValidate reports the
		// missing airspace until one is chosen.
		return new DependentApplicabilityAirspaceActivation();
	}

	@Override
	public boolean isValidBooleanCondition(DACondition condition) {
		// Only airspace activations are valid in boolean mode; route availabilities and groups are
		// rejected.
		return condition instanceof DependentApplicabilityAirspaceActivation;
	}

	public String getBooleanTrue() {
		// Label shown for the true state of a boolean condition.
		return "During";
	}

	public String getBooleanFalse() {
		// Label shown for the false state of a boolean condition.
		return "Outside";
	}

}
