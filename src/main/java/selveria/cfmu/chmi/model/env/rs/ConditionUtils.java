/*
 * Builds and normalizes condition trees for restriction states. getCondition and setCondition
 * reach the condition held inside six restriction-state types. extractFrom turns an HSPT flow
 * condition into a tree: getGroup turns each location group into AND/OR groups of FlowCondition
 * leaves, the included and second locations are joined under the location operand, exit
 * destinations are ANDed on as ExitCondition leaves, and the result goes through rewrite and then
 * getWithoutSingleChild. rewrite changes the given group in place, removing double negations and
 * flattening same-operator nesting, and then recurses into the children.
 */
package selveria.cfmu.chmi.model.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal;
import selveria.cfmu.cua.domain.env.rs.PTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.rs.trees.ConditionOperator;
import selveria.cfmu.cua.domain.env.rs.trees.GroupCondition;

import java.util.ArrayList;
import java.util.List;

public class ConditionUtils {

    /**
     * Returns the Condition wrapped inside the state's condition holder.
     * ErrorManagementRestrictionState keeps it under getFlowCondition and the other five types
     * under getCondition. Any other state type, or null, yields null.
     */
    public static Condition getCondition(AbstractRestrictionState state) {
        if (state instanceof ErrorManagementRestrictionState) {
            ErrorManagementRestrictionState restrictionState = (ErrorManagementRestrictionState) state;
            return restrictionState.getFlowCondition().getCondition();
        }
        if (state instanceof HSPTRestrictionState) {
            HSPTRestrictionState restrictionState = (HSPTRestrictionState) state;
            return restrictionState.getCondition().getCondition();
        }
        if (state instanceof TpAircraftTypeRestrictionState) {
            TpAircraftTypeRestrictionState restrictionState = (TpAircraftTypeRestrictionState) state;
            return restrictionState.getCondition().getCondition();
        }
        if (state instanceof DctLimitRestrictionState) {
            DctLimitRestrictionState restrictionState = (DctLimitRestrictionState) state;
            return restrictionState.getCondition().getCondition();
        }
        if (state instanceof PTRestrictionState) {
            PTRestrictionState restrictionState = (PTRestrictionState) state;
            return restrictionState.getCondition().getCondition();
        }
        if (state instanceof SsrRestrictionState) {
            SsrRestrictionState restrictionState = (SsrRestrictionState) state;
            return restrictionState.getCondition().getCondition();
        }

        return null;
    }


    /**
     * Mirrors getCondition for the same six types and replaces the condition inside the existing
     * holder. For any other type, or null, nothing changes and no error is raised.
     */
    public static void setCondition(AbstractRestrictionState state, Condition condition) {
        if (state instanceof ErrorManagementRestrictionState) {
            ErrorManagementRestrictionState restrictionState = (ErrorManagementRestrictionState) state;
            restrictionState.getFlowCondition().setCondition(condition);
        } else
        if (state instanceof HSPTRestrictionState) {
            HSPTRestrictionState restrictionState = (HSPTRestrictionState) state;
            restrictionState.getCondition().setCondition(condition);
        } else
        if (state instanceof TpAircraftTypeRestrictionState) {
            TpAircraftTypeRestrictionState restrictionState = (TpAircraftTypeRestrictionState) state;
            restrictionState.getCondition().setCondition(condition);
        } else
        if (state instanceof DctLimitRestrictionState) {
            DctLimitRestrictionState restrictionState = (DctLimitRestrictionState) state;
            restrictionState.getCondition().setCondition(condition);
        } else
        if (state instanceof PTRestrictionState) {
            PTRestrictionState restrictionState = (PTRestrictionState) state;
            restrictionState.getCondition().setCondition(condition);
        } else
        if (state instanceof SsrRestrictionState) {
            SsrRestrictionState restrictionState = (SsrRestrictionState) state;
            restrictionState.getCondition().setCondition(condition);
        }
    }

    /**
     * Gives the group a new mutable list so that callers can add children directly. The operator
     * is left unset for the caller to choose.
     */
    public static GroupCondition createGroupCondition() {
        GroupCondition group = new GroupCondition();
        group.setConditions(new ArrayList<Condition>());
        return group;
    }

    /**
     * When the group's operator matches, replaces each child group that has the same operator by
     * its own children, in order. For example, AND(a, AND(b, c), OR(d)) becomes AND(a, b, c,
     * OR(d)). This reaches only one level, so AND(AND(AND(x))) becomes AND(AND(x)). The new list
     * is built first and the original list is then refilled, so the list is never changed while it
     * is being iterated.
     */
    private static void checkAssociativity(GroupCondition groupCondition, ConditionOperator operator) {
        if (groupCondition.getOperator() == operator) {
            List<Condition> newChildren = new ArrayList<Condition>();
            for (Condition child : groupCondition.getConditions()) {
                if (child instanceof GroupCondition) {
                    GroupCondition groupChild = (GroupCondition) child;
                    // Child groups with the same operator are flattened into this group
                    if (groupChild.getOperator() == operator) {
                        for (Condition groupGrandChild : groupChild.getConditions()) {
                            newChildren.add(groupGrandChild);
                        }
                    } else {
                        newChildren.add(child);
                    }
                } else {
                    newChildren.add(child);
                }
            }
            groupCondition.getConditions().clear();
            groupCondition.getConditions().addAll(newChildren);
        }
    }

    /**
     * Only the children are replaced, so the group passed in keeps its identity and its operator.
     */
    public static void rewrite(GroupCondition groupCondition) {

        // Double negation
        for (int i = 0; i < groupCondition.getConditions().size(); i++) {
            Condition child = groupCondition.getConditions().get(i);
            if (child instanceof GroupCondition) {
                GroupCondition groupChild = (GroupCondition) child;
                // Reads get(0) with no size check, so a NOT group must have at least one child.
                // Only that first child is tested for being a NOT group.
                if (groupChild.getOperator() == ConditionOperator.NOT) {
                    if (groupChild.getConditions().get(0) instanceof GroupCondition) {
                        GroupCondition groupGrandChild = (GroupCondition) groupChild.getConditions().get(0);
                        if (groupGrandChild.getOperator() == ConditionOperator.NOT) {
                            // When a child is NOT(NOT(...)), that child is replaced by the
                            // innermost group's children.
                            groupCondition.getConditions().remove(i);
                            groupCondition.getConditions().addAll(i, groupGrandChild.getConditions());
                            // Moves i onto the last inserted child so that the loop goes on with
                            // the next sibling. For example, AND(a, NOT(NOT(b, c)), d) at i = 1
                            // becomes AND(a, b, c, d) with i = 1 + 2 - 1 = 2, so the next step
                            // reads d at index 3. The inserted children are not checked again for
                            // double negation. If the innermost group is empty, i drops by one, so
                            // the element that moved into slot i is still checked.
                            i += groupGrandChild.getConditions().size() - 1;
                        }
                    }
                }
            }
        }

        // Associativity
        checkAssociativity(groupCondition, ConditionOperator.AND);
        // A group has a single operator, so at most one of these two calls changes it.
        checkAssociativity(groupCondition, ConditionOperator.OR);

        // Iteration
        for (Condition child : groupCondition.getConditions()) {
            if (child instanceof GroupCondition) {
                GroupCondition groupChild = (GroupCondition) child;
                // Recursion runs after flattening, so children pulled up from same-operator groups
                // are rewritten as well.
                rewrite(groupChild);
            }
        }
    }


    /**
     * Unwraps a one-child AND or OR group to that child, which has the same meaning. A NOT group
     * is kept, because NOT(x) differs from x. Only the top level is unwrapped, and an empty group
     * is returned as it is.
     */
    public static Condition getWithoutSingleChild(GroupCondition groupCondition) {
        if (groupCondition.getConditions().size() == 1 && groupCondition.getOperator() != ConditionOperator.NOT) {
            return groupCondition.getConditions().get(0);
        }
        return groupCondition;
    }


    private static Condition getGroup(LocationConditionGroup locationConditionGroup) {
        return getGroup(locationConditionGroup, false);
    }

    /**
     * For example, elements [crossing with two locations and operand OR, terminal with one
     * location] give OR(OR(F(e0,0), F(e0,1)), F(e1,0)). Here F is a FlowCondition built from the
     * element and the location index.
     */
    private static Condition getGroup(LocationConditionGroup locationConditionGroup, boolean allowSingleNode) {
        GroupCondition group = createGroupCondition();
        // The whole group takes its operator from the first element only: OR when that operand is
        // LogicalOperand.OR, otherwise AND, which includes an empty element array.
        if (locationConditionGroup.getElements().length > 0 && locationConditionGroup.getElements()[0].getOperand() == LogicalOperand.OR) {
            group.setOperator(ConditionOperator.OR);
        } else {
            group.setOperator(ConditionOperator.AND);
        }
        for (LocationConditionGroupElement locationConditionGroupElement : locationConditionGroup.getElements()) {
            if (locationConditionGroupElement instanceof LocationConditionGroupElementCrossing) {
                LocationConditionGroupElementCrossing locationConditionGroupElementCrossing = (LocationConditionGroupElementCrossing) locationConditionGroupElement;
                GroupCondition groupToAdd = group;
                // An element with several locations becomes its own OR subgroup holding one
                // FlowCondition per location index. With one location, the leaf goes straight into
                // the outer group, and with none, nothing is added.
                if (locationConditionGroupElementCrossing.getCrossingLocation().length > 1) {
                    groupToAdd = createGroupCondition();
                    groupToAdd.setOperator(ConditionOperator.OR);
                    group.getConditions().add(groupToAdd);
                }
                for (int i = 0; i < locationConditionGroupElementCrossing.getCrossingLocation().length; i++) {
                    FlowCondition flowCondition = new FlowCondition(locationConditionGroupElement, i);
                    groupToAdd.getConditions().add(flowCondition);
                }
            } else if(locationConditionGroupElement instanceof LocationConditionGroupElementTerminal) {
                LocationConditionGroupElementTerminal locationConditionGroupElementTerminal = (LocationConditionGroupElementTerminal) locationConditionGroupElement;
                GroupCondition groupToAdd = group;
                // Terminal locations follow the same layout. Elements that are neither crossing
                // nor terminal add nothing.
                if (locationConditionGroupElementTerminal.getTerminalLocation().length > 1) {
                    groupToAdd = createGroupCondition();
                    groupToAdd.setOperator(ConditionOperator.OR);
                    group.getConditions().add(groupToAdd);
                }
                for (int i = 0; i < locationConditionGroupElementTerminal.getTerminalLocation().length; i++) {
                    FlowCondition flowCondition = new FlowCondition(locationConditionGroupElement, i);
                    groupToAdd.getConditions().add(flowCondition);
                }
            }
        }
        // When allowSingleNode is false, a one-child group collapses to that child, so callers may
        // get a leaf or an OR subgroup. When it is true, or for any other size including zero, the
        // group itself is returned.
        if (!allowSingleNode && group.getConditions().size() == 1)
            return group.getConditions().get(0);
        else
            return group;
    }

    /**
     * Returns null when there is no included location, no second location and no exit
     * destinations.
     */
    public static Condition extractFrom(RestrictionHSPTFlowCondition restrictionHSPTFlowCondition) {
        GroupCondition rootCondition = null;
        // A missing or empty second location means the tree comes from the included location
        // alone. Passing allowSingleNode true makes getGroup return a GroupCondition, which the
        // cast depends on.
        if (restrictionHSPTFlowCondition.getSecondLocation() == null || restrictionHSPTFlowCondition.getSecondLocation().getElements().length == 0) {
            if (restrictionHSPTFlowCondition.getIncludedLocation() != null)
                rootCondition = (GroupCondition) getGroup(restrictionHSPTFlowCondition.getIncludedLocation(), true);
        } else {
            rootCondition = createGroupCondition();
            // AND and NA give AND(included, second), AND_NOT gives AND(included, NOT(second)), and
            // OR gives OR(included, second).
            switch (restrictionHSPTFlowCondition.getLogicalOperandLocation()) {
                case AND:
                case NA: {
                    rootCondition.setOperator(ConditionOperator.AND);
                    rootCondition.getConditions().add(getGroup(restrictionHSPTFlowCondition.getIncludedLocation()));
                    rootCondition.getConditions().add(getGroup(restrictionHSPTFlowCondition.getSecondLocation()));
                    break;
                }
                case AND_NOT: {
                    rootCondition.setOperator(ConditionOperator.AND);
                    GroupCondition notCondition = createGroupCondition();
                    notCondition.setOperator(ConditionOperator.NOT);
                    rootCondition.getConditions().add(getGroup(restrictionHSPTFlowCondition.getIncludedLocation()));
                    rootCondition.getConditions().add(notCondition);
                    // The NOT group is already attached to the root, so filling it at this point
                    // still places the second location under it.
                    notCondition.getConditions().add(getGroup(restrictionHSPTFlowCondition.getSecondLocation()));
                    break;
                }
                case OR: {
                    rootCondition.setOperator(ConditionOperator.OR);
                    rootCondition.getConditions().add(getGroup(restrictionHSPTFlowCondition.getIncludedLocation()));
                    rootCondition.getConditions().add(getGroup(restrictionHSPTFlowCondition.getSecondLocation()));
                    break;
                }
            }
        }

        // Exit destinations are combined with the location part as AND(root, exit), or AND(root,
        // OR(exits)) when there are several. A null root is not added.
        if (restrictionHSPTFlowCondition.getExitDestinations() != null && restrictionHSPTFlowCondition.getExitDestinations().length > 0) {
            GroupCondition newRoot = createGroupCondition();
            newRoot.setOperator(ConditionOperator.AND);
            if (rootCondition != null)
                newRoot.getConditions().add(rootCondition);

            // A single exit goes in as a bare ExitCondition, with no one-element OR around it.
            if (restrictionHSPTFlowCondition.getExitDestinations().length > 1) {
                GroupCondition orGroup = createGroupCondition();
                orGroup.setOperator(ConditionOperator.OR);
                for (EnvObjectHeader envObjectHeader : restrictionHSPTFlowCondition.getExitDestinations()) {
                    orGroup.getConditions().add(new ExitCondition(envObjectHeader));
                }
                newRoot.getConditions().add(orGroup);
            } else {
                ExitCondition exitCondition = new ExitCondition(restrictionHSPTFlowCondition.getExitDestinations()[0]);
                newRoot.getConditions().add(exitCondition);
            }
            rootCondition = newRoot;
        }

        if (rootCondition != null) {
            // Flattens the exit AND into a root that is also AND, so AND(AND(i, s), exit) becomes
            // AND(i, s, exit). An exit-only tree, AND(exit), is then unwrapped to the bare
            // ExitCondition.
            rewrite(rootCondition);
            return getWithoutSingleChild(rootCondition);
        }
        return rootCondition;
    }
}
