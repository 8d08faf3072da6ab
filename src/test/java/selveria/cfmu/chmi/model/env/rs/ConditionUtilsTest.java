/*
 * Checks ConditionUtils, which turns a RestrictionHSPTFlowCondition into a tree of Condition
 * objects and rewrites such trees. GroupCondition nodes carry an AND, OR or NOT operator.
 * FlowCondition leaves point at location group elements, and ExitCondition leaves point at exit
 * destinations. The tests cover a full extraction, the single-leaf and exit-only results, keeping
 * a condition on a state, and the removal of double negations by rewrite.
 */
package selveria.cfmu.chmi.model.env.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPoint;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.TerminalLocationElement;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.rs.trees.ConditionOperator;
import selveria.cfmu.cua.domain.env.rs.trees.GroupCondition;

/**
 * Building the condition tree of a restriction from its HSPT flow condition (ConditionUtils).
 */
public class ConditionUtilsTest {

    /**
     * Builds a crossing element with the given operand and that many empty point locations; with 2
     * or more locations the extraction is expected to give an OR of leaves.
     */
    private static LocationConditionGroupElementCrossing crossing(LogicalOperand operand, int locations) {
        LocationConditionGroupElementCrossing element = new LocationConditionGroupElementCrossing();
        element.setOperand(operand);
        CrossingLocationElement[] points = new CrossingLocationElement[locations];
        for (int i = 0; i < locations; i++) {
            points[i] = new CrossingLocationElementPoint();
        }
        element.setCrossingLocation(points);
        return element;
    }

    /**
     * Wraps the given elements in a group; called with no arguments it gives a group with an empty
     * elements array.
     */
    private static LocationConditionGroup group(LocationConditionGroupElement... elements) {
        LocationConditionGroup group = new LocationConditionGroup();
        group.setElements(elements);
        return group;
    }

    /**
     * Included AND NOT second, with one exit: the included location, the negated second location
     * and the exit end up side by side in one flattened AND; several crossing locations of one
     * element form an OR.
     */
    @Test
    public void extractFromBuildsFlattenedTree() {
        // Trace: the included crossing has 2 points and gives OR(leaf, leaf). AND_NOT turns the
        // arriving second location into NOT(leaf). The exit gives an ExitCondition. All three are
        // expected side by side under one AND.
        LocationConditionGroupElementCrossing twoPoints = crossing(LogicalOperand.NA, 2);
        LocationConditionGroupElementTerminalArriving arriving = new LocationConditionGroupElementTerminalArriving();
        arriving.setTerminalLocation(new TerminalLocationElement[] {new TerminalLocationElement()});
        EnvObjectHeader exit = new EnvObjectHeader();

        RestrictionHSPTFlowCondition flowCondition = new RestrictionHSPTFlowCondition();
        flowCondition.setIncludedLocation(group(twoPoints));
        flowCondition.setSecondLocation(group(arriving));
        flowCondition.setLogicalOperandLocation(LogicalOperand.AND_NOT);
        flowCondition.setExitDestinations(new EnvObjectHeader[] {exit});

        GroupCondition root = (GroupCondition) ConditionUtils.extractFrom(flowCondition);

        assertEquals(ConditionOperator.AND, root.getOperator());
        List<Condition> children = root.getConditions();
        assertEquals(3, children.size());

        GroupCondition or = (GroupCondition) children.get(0);
        assertEquals(ConditionOperator.OR, or.getOperator());
        assertEquals(2, or.getConditions().size());
        // The first leaf refers to the crossing element itself, and the second leaf of the OR has
        // index 1.
        assertSame(twoPoints, ((FlowCondition) or.getConditions().get(0)).getLocationConditionGroupElement());
        assertEquals(1, ((FlowCondition) or.getConditions().get(1)).getIndex());

        GroupCondition not = (GroupCondition) children.get(1);
        assertEquals(ConditionOperator.NOT, not.getOperator());
        assertSame(arriving, ((FlowCondition) not.getConditions().get(0)).getLocationConditionGroupElement());

        assertSame(exit, ((ExitCondition) children.get(2)).getEnvObjectHeader());
    }

    /**
     * A single included location with no second location and no exit gives the flow condition
     * itself, not a group of one; the tree is then read back from the state.
     */
    @Test
    public void singleLocationGivesLeafCondition() {
        LocationConditionGroupElementCrossing onePoint = crossing(LogicalOperand.NA, 1);
        RestrictionHSPTFlowCondition flowCondition = new RestrictionHSPTFlowCondition();
        flowCondition.setIncludedLocation(group(onePoint));
        // The second location is an empty group, and no exit destinations are set.
        flowCondition.setSecondLocation(group());

        Condition condition = ConditionUtils.extractFrom(flowCondition);
        assertTrue(condition instanceof FlowCondition);

        HSRestrictionState state = new HSRestrictionState();
        state.setCondition(flowCondition);
        // After setCondition, getCondition must hand back the very same instance and not a rebuilt
        // tree.
        ConditionUtils.setCondition(state, condition);
        assertSame(condition, ConditionUtils.getCondition(state));
    }

    /** NOT(NOT(x)) below a group is replaced by x. */
    @Test
    public void rewriteRemovesDoubleNegation() {
        // The tree is OR[NOT[NOT[AND[a]]]]. rewrite must replace NOT(NOT(inner)) by inner and
        // leave inner's own AND in place.
        GroupCondition inner = ConditionUtils.createGroupCondition();
        inner.setOperator(ConditionOperator.AND);
        FlowCondition a = new FlowCondition(null, 0);
        inner.getConditions().add(a);
        GroupCondition notInner = ConditionUtils.createGroupCondition();
        notInner.setOperator(ConditionOperator.NOT);
        notInner.getConditions().add(inner);
        GroupCondition notNot = ConditionUtils.createGroupCondition();
        notNot.setOperator(ConditionOperator.NOT);
        notNot.getConditions().add(notInner);
        GroupCondition root = ConditionUtils.createGroupCondition();
        root.setOperator(ConditionOperator.OR);
        root.getConditions().add(notNot);

        ConditionUtils.rewrite(root);

        assertEquals(1, root.getConditions().size());
        // The root keeps 1 child, and that child is the inner AND group itself.
        assertSame(inner, root.getConditions().get(0));
    }

    /** Only the NOT(NOT(x)) child is replaced by x; its sibling stays. */
    @Test
    public void doubleNegationKeepsSiblings() {
        // The tree is OR[b, NOT[NOT[a]]], which must become OR[b, a], with a at the position of
        // the removed double negation.
        FlowCondition a = new FlowCondition(null, 0);
        FlowCondition b = new FlowCondition(null, 1);
        GroupCondition notInner = ConditionUtils.createGroupCondition();
        notInner.setOperator(ConditionOperator.NOT);
        notInner.getConditions().add(a);
        GroupCondition notNot = ConditionUtils.createGroupCondition();
        notNot.setOperator(ConditionOperator.NOT);
        notNot.getConditions().add(notInner);
        GroupCondition root = ConditionUtils.createGroupCondition();
        root.setOperator(ConditionOperator.OR);
        root.getConditions().add(b);
        root.getConditions().add(notNot);

        ConditionUtils.rewrite(root);

        assertEquals(2, root.getConditions().size());
        assertSame(b, root.getConditions().get(0));
        assertSame(a, root.getConditions().get(1));
    }

    /** With exit destinations but no location, the tree is the exit condition alone. */
    @Test
    public void exitWithoutLocationGivesExitCondition() {
        // Neither an included nor a second location is set; only one exit destination is given.
        EnvObjectHeader exit = new EnvObjectHeader();
        RestrictionHSPTFlowCondition flowCondition = new RestrictionHSPTFlowCondition();
        flowCondition.setExitDestinations(new EnvObjectHeader[] {exit});

        Condition condition = ConditionUtils.extractFrom(flowCondition);

        // The cast would fail if the result were a group, so the exit condition must be returned
        // on its own.
        assertSame(exit, ((ExitCondition) condition).getEnvObjectHeader());
    }
}
