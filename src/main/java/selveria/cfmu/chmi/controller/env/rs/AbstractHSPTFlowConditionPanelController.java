/*
 * Binds a location-condition panel to one LocationConditionGroup of a restriction's flow
 * condition. The panel holds a departing table, a run of crossing tables and an arriving table,
 * plus operand combo boxes and reference-location check boxes. Panel positions are visual indexes:
 * 0 is departing, getConditionsNumber() - 1 is arriving, and crossings sit in between.
 * locationPositionMapping turns each visual index into a position in the group's elements array,
 * and it is rebuilt whenever an element is appended or the panel is filled. initPanel must run
 * first because it creates the per-index actions that the refresh and popup code index into. User
 * edits flow through listeners and actions into the model, creating missing groups or elements on
 * demand, while fillOrEmptyPanel pushes the model back into the widgets.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.query.rs.RsEditionControllerStub;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.task.env.ots.ShowDetailFromEnvObjectListTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.rs.LocationGroupPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.LogicalOperand;
import selveria.cfmu.cua.domain.env.TerminalLocationElementType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspace;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspaceBorder;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPoint;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPointList;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementRouteIdRelevant;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementTerminalProcedure;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.LocationElement;
import selveria.cfmu.cua.domain.env.rs.PTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;
import selveria.cfmu.cua.domain.env.rs.RoutingElementAirspace;
import selveria.cfmu.cua.domain.env.rs.RoutingElementDctSegment;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPoint;
import selveria.cfmu.cua.domain.env.rs.RoutingElementPointList;
import selveria.cfmu.cua.domain.env.rs.RoutingElementRouteIdRelevant;
import selveria.cfmu.cua.domain.env.rs.RoutingElementTerminalProcedure;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;
import selveria.cfmu.cua.domain.env.rs.TerminalLocationElement;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Base controller for one location group panel; subclasses supply the panel, the group, the model
 * ids and the number of condition slots. The array field initializers call getConditionsNumber()
 * while this class is being constructed, before any subclass field is assigned, so an override
 * must return its count without relying on subclass instance state.
 */
public abstract class AbstractHSPTFlowConditionPanelController extends EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {

    /**
     * The actions associated to the table. <code>actions[i]</code>
     * is associated to the i-th table in the panel, starting from left,
     * top to bottom.
     */
    private Action[] groupAddActions = new Action[this.getConditionsNumber()];

    /**
     * The actions associated to the table. <code>actions[i]</code>
     * is associated to the i-th table in the panel, starting from left,
     * top to bottom.
     */
    private Action[] groupInsertBActions = new Action[this.getConditionsNumber()];

    /**
     * The actions associated to the table. <code>actions[i]</code>
     * is associated to the i-th table in the panel, starting from left,
     * top to bottom.
     */
    private Action[] groupInsertAActions = new Action[this.getConditionsNumber()];


    /**
     * The actions associated to the table. <code>actions[i]</code>
     * is associated to the i-th table in the panel, starting from left,
     * top to bottom.
     */
    private Action[] groupCopyActions = new Action[this.getConditionsNumber()];

    /**
     * The actions associated to the table. <code>actions[i]</code>
     * is associated to the i-th table in the panel, starting from left,
     * top to bottom.
     */
    private Action[] groupPasteActions = new Action[this.getConditionsNumber()];

    /**
     * PasteAddAction per visual index, created in initConditionTableActions like the other action
     * arrays.
     */
    private Action[] groupPasteAddActions = new Action[this.getConditionsNumber()];
    /**
     * PasteInsertAction per visual index built with the flag true.
     */
    private Action[] groupPasteIBActions = new Action[this.getConditionsNumber()];
    /**
     * PasteInsertAction per visual index built with the flag false.
     */
    private Action[] groupPasteIAActions = new Action[this.getConditionsNumber()];

    /**
     * The actions associated to the table. <code>actions[i]</code>
     * is associated to the i-th table in the panel, starting from left,
     * top to bottom.
     */
    private Action[] groupRemoveActions = new Action[this.getConditionsNumber()];

    /**
     * Show-detail action per visual index; it opens a detail task on the objects referenced by the
     * selected row of that slot's table.
     */
    private Action[] groupShowDetailActions = new Action[this.getConditionsNumber()];


    /**
     * This array contains the mapping from visual index of the {@link LocationGroupPanel}
     * and the one of the current {@link LocationConditionGroup}.
     * The array has always the size corresponding to the possible number of conditions.
     * An entry is -1 when the model contains no element for that visual index.
     */
    private int[] locationPositionMapping = new int[this.getConditionsNumber()];

    /**
     * Edition controller received in initPanel; the table models are built with it and the
     * show-detail actions launch their task through it, so it stays null until initPanel has run.
     */
    private RsEditionControllerImpl ctrl;

    /**
     * Gates the split-pane resizing at the end of fillOrEmptyPanel; it starts false.
     */
    private boolean adjustSpaceInNonEditMode = false;

    /**
     * Gets the {@link LocationGroupPanel} this controller is managing.
     */
    protected abstract LocationGroupPanel getCurrentPanel();

    /**
     * Gets the {@link LocationConditionGroup} this controller is managing.
     */
    protected abstract LocationConditionGroup getCurrentGroup();

    /**
     * Gets the crossing model ids for the {@link LocationGroupPanel}.
     *
     * @param crossingIndex the crossing index
     * @return the crossing model ids
     */
    protected abstract String[] getCrossingLocationModelIds(int crossingIndex);

    /**
     * Gets the departing model id for the {@link LocationGroupPanel}.
     */
    protected abstract String getTerminalDepartingModelId();

    /**
     * Gets the arriving model id for the {@link LocationGroupPanel}.
     */
    protected abstract String getTerminalArrivingModelId();

    /**
     * Gets the conditions number for the {@link LocationGroupPanel}.
     */
    protected abstract int getConditionsNumber();

    /**
     * <code>true</code> if the {@link RestrictionHSPTFlowCondition} is used.
     */
    protected abstract boolean isOperandSelected();

    /**
     * Picks the flow condition out of whichever state type is current: HSPT and Ssr states expose
     * it as getCondition, ErrorManagement states as getFlowCondition. A null state or any other
     * state type yields null, and the returned condition itself may be null when the state holds
     * none yet.
     */
    protected RestrictionHSPTFlowCondition getCurrentFlowCondition() {
        if (this.getEnvObjectState() == null) {
            return null;
        } else if (this.getEnvObjectState() instanceof HSPTRestrictionState) {
            return ((HSPTRestrictionState) this.getEnvObjectState()).getCondition();
        } else if (this.getEnvObjectState() instanceof SsrRestrictionState) {
            return ((SsrRestrictionState) this.getEnvObjectState()).getCondition();
        } else if (this.getEnvObjectState() instanceof ErrorManagementRestrictionState) {
            return ((ErrorManagementRestrictionState) this.getEnvObjectState()).getFlowCondition();
        } else {
            return null;
        }
    }

    /**
     * Wires every table, combo box and check box of the current panel to this controller and fills
     * the per-index action arrays, so it must run before any refresh or popup registration.
     * Crossing table i belongs to visual index i + 1, combo box j edits the operand of slot j + 1,
     * and check box j belongs to slot j. For example with 5 conditions there are 3 crossing tables
     * (indexes 1 to 3), 4 combo boxes and 5 check boxes.
     */
    protected void initPanel(RsEditionControllerImpl ctrl) {
        this.ctrl = ctrl;
        final LocationGroupPanel panel = this.getCurrentPanel();

        // Init the departing condition table
        final EnvTable departingTable = panel.getDepartingConditionTable();
        // Selection changes re-evaluate the departing slot's actions, because insert, paste,
        // remove, copy and show detail are only enabled with a selected row.
        departingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                refreshConditionTableActionState(0);
            }
        });
        final TerminalLocationElementTableModel departingModel = new TerminalLocationElementTableModel(ctrl, departingTable, this.getTerminalDepartingModelId());
        departingTable.getModel().addTableModelListener(this.tableListener);
        this.initConditionTableActions(0, departingModel);
        //Fix columns width
        departingTable.getColumnModel().getColumn(0).setMaxWidth(30);
        departingTable.getColumnModel().getColumn(1).setMaxWidth(150);
        departingTable.getColumnModel().getColumn(0).setPreferredWidth(30);
        departingTable.getColumnModel().getColumn(1).setPreferredWidth(150);
        // Init the arriving condition table
        final EnvTable arrivingTable = panel.getArrivingConditionTable();
        arrivingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // The arriving table always maps to the last visual index, both for its selection
                // listener and for the action set built below.
                refreshConditionTableActionState(getConditionsNumber() - 1);
            }
        });
        final TerminalLocationElementTableModel arrivingModel = new TerminalLocationElementTableModel(ctrl, arrivingTable, this.getTerminalArrivingModelId());
        arrivingTable.getModel().addTableModelListener(this.tableListener);
        this.initConditionTableActions(this.getConditionsNumber() - 1, arrivingModel);
        //Fix columns width
        arrivingTable.getColumnModel().getColumn(0).setMaxWidth(30);
        arrivingTable.getColumnModel().getColumn(1).setMaxWidth(150);
        arrivingTable.getColumnModel().getColumn(0).setPreferredWidth(30);
        arrivingTable.getColumnModel().getColumn(1).setPreferredWidth(150);
        // Init the crossing conditions tables
        for (int i = 0; i < this.getConditionsNumber() - 2; i++) {
            // The loop variable is copied into a final so the anonymous listener can capture it;
            // for 5 conditions i runs 0 to 2 and the listener refreshes indexes 1 to 3.
            final int j = i;
            final EnvTable crossingTable = panel.getCrossingConditionTable(i);
            crossingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    refreshConditionTableActionState(j + 1);
                }
            });
            // The crossing model receives the model ids for table i; updateCrossingLocationElement
            // later compares an edited cell's model id with this same array to choose which
            // reference of the element to overwrite.
            final CrossingLocationElementTableModel crossingModel = new CrossingLocationElementTableModel(ctrl, crossingTable, this.getCrossingLocationModelIds(i));
            crossingTable.getModel().addTableModelListener(this.tableListener);
            this.initConditionTableActions(i + 1, crossingModel);
            // fix column size
            crossingTable.getColumnModel().getColumn(0).setMaxWidth(30);
            crossingTable.getColumnModel().getColumn(1).setMaxWidth(250);
            // Columns 3 and 4 exist only on crossing tables and are capped like the first column.
            crossingTable.getColumnModel().getColumn(3).setMaxWidth(50);
            crossingTable.getColumnModel().getColumn(4).setMaxWidth(50);
            crossingTable.getColumnModel().getColumn(0).setPreferredWidth(30);
            crossingTable.getColumnModel().getColumn(1).setPreferredWidth(150);
            crossingTable.getColumnModel().getColumn(3).setPreferredWidth(50);
            crossingTable.getColumnModel().getColumn(4).setPreferredWidth(50);
        }
        // Init the comboxes
        for (int i = 0; i < this.getConditionsNumber() - 1; i++) {
            // Combo box j sits before slot j + 1 and sets its operand; the shown string is parsed
            // back into a LogicalOperand through the custom operand format, so the combo items
            // must be strings produced by that same format.
            final int j = i;
            panel.getOperandComboBox(j).addActionListener(new UserActionListener() {
                protected void doActionPerformed() {
                    AbstractHSPTFlowConditionPanelController.this.setOperand(j + 1, (LogicalOperand) ((EnumMappingFormat) EnumFormats.LOGICAL_OPERAND_CUSTOM_FORMAT).parse((String) getCurrentPanel().getOperandComboBox(j).getSelectedItem()));
                }
            });
        }
        // Init the ref loc check boxes
        for (int i = 0; i < this.getConditionsNumber(); i++) {
            // Check box j maps directly to slot j and creates the slot's element if needed before
            // storing the flag.
            final int j = i;
            panel.getRefLocCheckBox(j).addActionListener(new UserActionListener() {
                protected void doActionPerformed() {
                    // The refreshing flag is raised while the model changes and then restored to
                    // its earlier value rather than forced to false, so a call nested inside an
                    // ongoing refresh keeps the outer state.
                    boolean refreshing = isRefreshing();
                    setRefreshing(true);
                    AbstractHSPTFlowConditionPanelController.this.setRefLoc(j, panel.getRefLocCheckBox(j).isSelected());
                    setRefreshing(refreshing);
                }
            });
        }
        // The operand panel chooses the operator between location groups and is only wired when
        // the panel shows it; refreshDetailViewState and fillOrEmptyPanel apply the same check.
        if (this.getCurrentPanel().isShowOperand()) {
            // Init the operand panel
            this.getCurrentPanel().getOperandPanel().addActionListener(new UserActionListener() {
                protected void doActionPerformed() {
                    boolean refreshing = isRefreshing();
                    setRefreshing(true);
                    AbstractHSPTFlowConditionPanelController.this.setOperandBetweenGroups(getCurrentPanel().getOperandPanel().getSelected());
                    setRefreshing(refreshing);
                }
            });
        }

    }

    /*---------------------------------------------------*\
    |*          Model operations                         *|
    \*---------------------------------------------------*/

    private void initCrossingElement(LocationConditionGroup group, int visualIndex) {
        // Appends a fresh crossing element (operand NA, no reference location, empty crossing
        // list) after the existing elements, then remaps. visualIndex is only checked to be a
        // crossing slot; the new element takes the next crossing index in array order, e.g. visual
        // index 3 when two crossings already exist. The group's elements array must not be null,
        // since it is iterated directly.
        if (this.isIndexReferringToTerminalLocation(visualIndex)) {
            throw new IllegalArgumentException("initCrossingElement called for TerminalLocationElement");
        }
        LocationConditionGroupElementCrossing newElement = new LocationConditionGroupElementCrossing();
        newElement.setOperand(LogicalOperand.NA);
        newElement.setReferenceLocation(false);
        newElement.setCrossingLocation(new CrossingLocationElement[0]);
        LocationConditionGroupElement[] elements = group.getElements();

        // Null entries are dropped while copying, so the rebuilt array is dense and any stored
        // positions may shift.
        List<LocationConditionGroupElement> list = new ArrayList<LocationConditionGroupElement>();
        for (LocationConditionGroupElement elem : elements) {
            if (elem != null) {
                list.add(elem);
            }
        }
        list.add(newElement);

        elements = new LocationConditionGroupElement[list.size()];
        for (int i = 0; i < list.size(); i++) {
            elements[i] = list.get(i);
        }
        // The group receives a new array, and the mapping must be rebuilt at once because every
        // position it held may now point elsewhere.
        group.setElements(elements);
        this.mapModelIntoArray(group);
    }


    /**
     * Appends a departing element for index 0 or an arriving element for the last index, each with
     * operand NA, no reference location and no terminal locations, and throws for a crossing
     * index. The element goes at the end of the compacted array, so a departing element added to a
     * group that already has crossings does not end up first; mapModelIntoArray finds it by type,
     * not by position.
     */
    private void initTerminalElement(LocationConditionGroup group, int visualIndex) {
        LocationConditionGroupElementTerminal newElement;
        if (visualIndex == 0) {
            newElement = new LocationConditionGroupElementTerminalDeparting();
            newElement.setOperand(LogicalOperand.NA);
            newElement.setReferenceLocation(false);
            newElement.setTerminalLocation(new TerminalLocationElement[0]);
        } else if (visualIndex == this.getConditionsNumber() - 1) {
            newElement = new LocationConditionGroupElementTerminalArriving();
            newElement.setOperand(LogicalOperand.NA);
            newElement.setReferenceLocation(false);
            newElement.setTerminalLocation(new TerminalLocationElement[0]);
        } else {
            throw new IllegalArgumentException("initTerminalElement called for CrossingLocationElement");
        }

        LocationConditionGroupElement[] elements = group.getElements();
        List<LocationConditionGroupElement> list = new ArrayList<LocationConditionGroupElement>();
        for (LocationConditionGroupElement elem : elements) {
            if (elem != null) {
                list.add(elem);
            }
        }
        list.add(newElement);

        elements = new LocationConditionGroupElement[list.size()];
        for (int i = 0; i < list.size(); i++) {
            elements[i] = list.get(i);
        }
        group.setElements(elements);
        this.mapModelIntoArray(group);
    }

    /**
     * At the end of this method {@link #getCurrentGroup()} must be not <code>null</code> and with a non empty array in the elements property.
     */
    protected abstract void initGroup();

    /**
     * Stores the operand chosen in combo box visualIndex - 1. The combo listeners pass indexes 1
     * to getConditionsNumber() - 1, so the terminal branch only handles the arriving slot. A
     * missing element is created only for a non-NA operand, so choosing NA on an empty slot adds
     * no element, although a missing group is still created first.
     */
    private void setOperand(int visualIndex, LogicalOperand operand) {
        if (this.getCurrentGroup() == null) {
            this.initGroup();
        }
        if (!this.isIndexReferringToTerminalLocation(visualIndex))  // crossing condition
        {
            // The mapping gives -1 when no crossing element backs this slot yet.
            if (this.getCrossingCondition(this.getCurrentGroup(), visualIndex) != -1) {
                this.getCurrentGroup().getElements()[this.getCrossingCondition(this.getCurrentGroup(), visualIndex)].setOperand(operand);
            } else {
                if (operand != LogicalOperand.NA) {
                    this.initCrossingElement(this.getCurrentGroup(), visualIndex);
                    // The position is read again through the mapping because initCrossingElement
                    // has just rebuilt it.
                    this.getCurrentGroup().getElements()[this.getCrossingCondition(this.getCurrentGroup(), visualIndex)].setOperand(operand);
                }
            }
        } else if (this.getTerminalArrivingCondition(this.getCurrentGroup()) != -1) {
            this.getCurrentGroup().getElements()[this.getTerminalArrivingCondition(this.getCurrentGroup())].setOperand(operand);
        } else {
            if (operand != LogicalOperand.NA) {
                this.initTerminalElement(this.getCurrentGroup(), visualIndex);
                this.getCurrentGroup().getElements()[this.getTerminalArrivingCondition(this.getCurrentGroup())].setOperand(operand);
            }
        }
    }

    /**
     * Creates the group and the slot's element when missing, so ticking a box on an empty slot
     * materialises an empty element carrying only the flag.
     */
    private void setRefLoc(int visualIndex, boolean refLoc) {
        this.retrieveElementOrInitialize(visualIndex).setReferenceLocation(refLoc);
    }

    /**
     * Writes the operator joining location groups into the state's flow condition, then ensures
     * the current group exists. The condition is dereferenced directly, so it must already be
     * non-null for HSPT, Ssr and ErrorManagement states; other state types skip the write but
     * still get the group check.
     */
    private void setOperandBetweenGroups(LogicalOperand operand) {
        if (this.getEnvObjectState() instanceof HSPTRestrictionState) {
            ((HSPTRestrictionState) this.getEnvObjectState()).getCondition().setLogicalOperandLocation(operand);
        } else if (this.getEnvObjectState() instanceof SsrRestrictionState) {
            ((SsrRestrictionState) this.getEnvObjectState()).getCondition().setLogicalOperandLocation(operand);
        } else if (this.getEnvObjectState() instanceof ErrorManagementRestrictionState) {
            ((ErrorManagementRestrictionState) this.getEnvObjectState()).getFlowCondition().setLogicalOperandLocation(operand);
        }
        // The group is created after the operator is stored, so picking an operator alone is
        // enough to give the subclass a group.
        if (this.getCurrentGroup() == null) {
            this.initGroup();
        }
    }

    /*---------------------------------------------------*\
    |*          Display methods                          *|
    \*---------------------------------------------------*/
    public void refreshDetailViewState() {
        // Recomputes every editable or enabled flag from whether the controller is active,
        // isOperandSelected(), the RsRights entry for that widget kind under the current edition
        // mode and, for crossing slots, shouldComponentBeActivatedFor. Terminal tables skip the
        // last test because terminal slots are always activatable.
        boolean active = this.isActive();
        LocationGroupPanel panel = this.getCurrentPanel();
        ((TerminalLocationElementTableModel) panel.getDepartingConditionTable().getModel()).setEditable(active && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND_DEPARTING", getEditionMode()));
        ((TerminalLocationElementTableModel) panel.getArrivingConditionTable().getModel()).setEditable(active && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND_ARRIVING", getEditionMode()));


        // Crossing table i is checked against visual index i + 1, the slot it displays.
        for (int i = 0; i < this.getConditionsNumber() - 2; i++) {
            ((CrossingLocationElementTableModel) panel.getCrossingConditionTable(i).getModel()).setEditable(this.shouldComponentBeActivatedFor(i + 1) &&
                    active && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND_CROSSING", getEditionMode()));
        }
        // Combo box i is gated on slot i + 1, the slot whose operand it edits.
        for (int i = 0; i < this.getConditionsNumber() - 1; i++) {
            panel.getOperandComboBox(i).setEnabled(this.shouldComponentBeActivatedFor(i + 1) && active && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND_OPERAND", getEditionMode()));
        }
        // Each pass also refreshes the slot's action set, so a change of mode, rights or operand
        // selection reaches the popup actions too.
        for (int i = 0; i < this.getConditionsNumber(); i++) {
            panel.getRefLocCheckBox(i).setEnabled(this.shouldComponentBeActivatedFor(i) && active && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND_REF_LOC", getEditionMode()));
            this.refreshConditionTableActionState(i);
        }

        if (this.getCurrentPanel().isShowOperand()) {
            // An inactive controller always makes the operand panel read-only; otherwise the
            // dedicated right decides.
            panel.getOperandPanel().setEditable(active? RsRights.getRight("HSPT_FLOW_COND_OPERAND_TOW_COND", getEditionMode()) : false);
        }

    }

    /**
     * Shows the departing element's terminal locations, or an empty table when there is none. The
     * lookup ignores its group argument and reads locationPositionMapping, so it must follow
     * mapModelIntoArray. When no element exists, only the content is cleared and the model keeps
     * whichever element it was given before.
     */
    private void fillOrEmptyDepartingTable() {
        LocationGroupPanel panel = this.getCurrentPanel();
        EnvTable table = panel.getDepartingConditionTable();
        TerminalLocationElementTableModel model = (TerminalLocationElementTableModel) table.getModel();
        if (this.getTerminalDepartingCondition(this.getCurrentGroup()) != -1) {
            LocationConditionGroupElementTerminalDeparting element = (LocationConditionGroupElementTerminalDeparting) this.getCurrentGroup().getElements()[this.getTerminalDepartingCondition(this.getCurrentGroup())];
            model.setLocationConditionGroupElementTerminal(element);
            model.setContent(element.getTerminalLocation());
        } else {
            model.setContent(new TerminalLocationElement[0]);
        }

    }

    /**
     * Arriving counterpart of fillOrEmptyDepartingTable, reading the last slot of the mapping.
     */
    private void fillOrEmptyArrivingTable() {
        LocationGroupPanel panel = this.getCurrentPanel();
        EnvTable table = panel.getArrivingConditionTable();
        TerminalLocationElementTableModel model = (TerminalLocationElementTableModel) table.getModel();
        if (this.getTerminalArrivingCondition(this.getCurrentGroup()) != -1) {
            LocationConditionGroupElementTerminalArriving element = (LocationConditionGroupElementTerminalArriving) this.getCurrentGroup().getElements()[this.getTerminalArrivingCondition(this.getCurrentGroup())];
            model.setLocationConditionGroupElementTerminal(element);
            model.setContent(element.getTerminalLocation());
        } else {
            model.setContent(new TerminalLocationElement[0]);
        }
    }

    /**
     * visualIndex ranges over 1 to getConditionsNumber() - 2, so its table is
     * getCrossingConditionTable(visualIndex - 1); e.g. slot 1 uses crossing table 0.
     */
    private void fillOrEmptyCrossingTable(int visualIndex) {
        LocationGroupPanel panel = this.getCurrentPanel();
        EnvTable table = panel.getCrossingConditionTable(visualIndex - 1);
        CrossingLocationElementTableModel model = (CrossingLocationElementTableModel) table.getModel();
        if (this.getCrossingCondition(this.getCurrentGroup(), visualIndex) != -1) {
            LocationConditionGroupElementCrossing element = (LocationConditionGroupElementCrossing) this.getCurrentGroup().getElements()[this.getCrossingCondition(this.getCurrentGroup(), visualIndex)];
            model.setLocationConditionGroupElementCrossing(element);
            model.setContent(element.getCrossingLocation());
        } else {
            model.setContent(new CrossingLocationElement[0]);
        }
    }

    /**
     * Pushes the current group into the widgets and returns the access result from hasAccess.
     * Without access nothing is touched and the widgets keep their previous content. With access,
     * the mapping is rebuilt first because every lookup below reads it.
     */
    protected boolean fillOrEmptyPanel() {
        LocationGroupPanel panel = this.getCurrentPanel();
        boolean hasAccess = hasAccess(this.getEnvObjectState(), this.getAccessMgr());
        if (hasAccess) {
            this.mapModelIntoArray(this.getCurrentGroup());
            // The between-groups operator is read from the state's condition, which must be
            // non-null for the three state types tested here.
            if (this.getCurrentPanel().isShowOperand()) {
                if (this.getEnvObjectState() instanceof HSPTRestrictionState) {
                    panel.getOperandPanel().setSelected(((HSPTRestrictionState) this.getEnvObjectState()).getCondition().getLogicalOperandLocation());
                } else if (this.getEnvObjectState() instanceof SsrRestrictionState) {
                    panel.getOperandPanel().setSelected(((SsrRestrictionState) this.getEnvObjectState()).getCondition().getLogicalOperandLocation());
                } else if (this.getEnvObjectState() instanceof ErrorManagementRestrictionState) {
                    panel.getOperandPanel().setSelected(((ErrorManagementRestrictionState) this.getEnvObjectState()).getFlowCondition().getLogicalOperandLocation());
                }
            }
            // departing
            if (this.getTerminalDepartingCondition(this.getCurrentGroup()) != -1) {
                // The departing check box mirrors the element's flag, and is cleared when no
                // departing element exists.
                panel.getRefLocCheckBox(0).setSelected(this.getCurrentGroup().getElements()[this.getTerminalDepartingCondition(this.getCurrentGroup())].getReferenceLocation());
            } else {
                panel.getRefLocCheckBox(0).setSelected(false);
            }
            this.fillOrEmptyDepartingTable();
            // arriving
            if (this.getTerminalArrivingCondition(this.getCurrentGroup()) != -1) {
                panel.getRefLocCheckBox(this.getConditionsNumber() - 1).setSelected(this.getCurrentGroup().getElements()[this.getTerminalArrivingCondition(this.getCurrentGroup())].getReferenceLocation());
                // The combo box before the arriving table is number getConditionsNumber() - 2,
                // following the rule that box j edits slot j + 1; a null operand is shown as NA.
                panel.getOperandComboBox(this.getConditionsNumber() - 2).setSelectedItem(EnumFormats.LOGICAL_OPERAND_CUSTOM_FORMAT.format(this.getCurrentGroup().getElements()[this.getTerminalArrivingCondition(this.getCurrentGroup())].getOperand() == null ? LogicalOperand.NA : this.getCurrentGroup().getElements()[this.getTerminalArrivingCondition(this.getCurrentGroup())].getOperand()));
            } else {
                panel.getRefLocCheckBox(this.getConditionsNumber() - 1).setSelected(false);
                panel.getOperandComboBox(this.getConditionsNumber() - 2).setSelectedItem(EnumFormats.LOGICAL_OPERAND_CUSTOM_FORMAT.format(LogicalOperand.NA));
            }
            this.fillOrEmptyArrivingTable();
            // crossing
            for (int visualIndex = 1; visualIndex < this.getConditionsNumber() - 1; visualIndex++) {
                this.fillOrEmptyCrossingTable(visualIndex);
                if (this.getCrossingCondition(this.getCurrentGroup(), visualIndex) != -1) {
                    LocationConditionGroupElementCrossing element = (LocationConditionGroupElementCrossing) this.getCurrentGroup().getElements()[this.getCrossingCondition(this.getCurrentGroup(), visualIndex)];
                    if (element != null) {
                        panel.getOperandComboBox(visualIndex - 1).setSelectedItem(EnumFormats.LOGICAL_OPERAND_CUSTOM_FORMAT.format(element.getOperand() == null ? LogicalOperand.NA : element.getOperand()));
                        panel.getRefLocCheckBox(visualIndex).setSelected(element.getReferenceLocation());
                    } else {
                        panel.getRefLocCheckBox(visualIndex).setSelected(false);
                    }
                } else {
                    panel.getOperandComboBox(visualIndex - 1).getModel().setSelectedItem(EnumFormats.LOGICAL_OPERAND_CUSTOM_FORMAT.format(LogicalOperand.NA));
                    panel.getRefLocCheckBox(visualIndex).setSelected(false);
                }
            }

            // Resizing runs only for HSPT, Ssr or ErrorManagement states and only when
            // adjustSpaceInNonEditMode is set. Outside editing, sizes grow with the non-empty
            // crossings: with 2 of them the divider is at 2 * 64 = 128 and the height is (2 + 2) *
            // 70 + 16 + 6 * 2 = 308. While editing or creating, the split panes return to their
            // preferred sizes instead.
            if ((this.getEnvObjectState() instanceof HSPTRestrictionState ||
                        (this.getEnvObjectState() instanceof SsrRestrictionState) ||
                        (this.getEnvObjectState() instanceof ErrorManagementRestrictionState)) && this.adjustSpaceInNonEditMode) {
                // Only crossing elements with at least one location are counted, so empty
                // crossings take no extra space.
                int howManyCrossingConditions = countCrossingConditions(this.getCurrentGroup());

                if (!this.isEditingOrCreating()) {
                    getCurrentPanel().getCrossingArrivingSplitPane().setDividerLocation((howManyCrossingConditions) * 64);
                    getCurrentPanel().getDepartingCrossingSplitPane().setSize(new Dimension(500, (howManyCrossingConditions + 2) * 70 + 16 + 6 * howManyCrossingConditions));
                } else {
                    // Resets getConditionsNumber() - 3 crossing split panes, e.g. 2 when there are
                    // 5 conditions.
                    for (int i = 0; i < this.getConditionsNumber() - 2 - 1; i++) {
                        getCurrentPanel().getCrossingSplitPane(i).resetToPreferredSizes();
                    }
                    getCurrentPanel().getCrossingArrivingSplitPane().resetToPreferredSizes();
                    getCurrentPanel().getDepartingCrossingSplitPane().resetToPreferredSizes();
                }
            }

        }

        return hasAccess;
    }

    /*---------------------------------------------------*\
    |*          Define actions                           *|
    \*---------------------------------------------------*/

    private void initConditionTableActions(final int visualIndex, final ChmiSortableTableModel<LocationElement> model) {
        // Runs after an action has changed a table model and copies the model's original content
        // list back into the slot's group element, then refreshes that table. A missing flow
        // condition is created first. The add, insert and paste-add/insert actions call
        // retrieveElementOrInitialize beforehand, so the element normally exists; when the mapping
        // still gives -1, the edit is not stored but editionPerformed is still called.
        TableActionListener<LocationElement> listener = new TableActionListener<LocationElement>() {
            public void tableChanged(ChmiSortableTableModel<LocationElement> tableModel) {
                List<LocationElement> list = tableModel.getOriginalContent();
                LocationConditionGroup group = getCurrentGroup();
                if (getEnvObjectState() instanceof HSPTRestrictionState) {
                    HSPTRestrictionState rsState = (HSPTRestrictionState) getEnvObjectState();
                    if (rsState.getCondition() == null) {
                        rsState.setCondition(new RestrictionHSPTFlowCondition());
                    }
                } else if (getEnvObjectState() instanceof SsrRestrictionState) {
                    SsrRestrictionState rsState = (SsrRestrictionState) getEnvObjectState();
                    if (rsState.getCondition() == null) {
                        rsState.setCondition(new RestrictionHSPTFlowCondition());
                    }
                } else if (getEnvObjectState() instanceof ErrorManagementRestrictionState) {
                    ErrorManagementRestrictionState rsState = (ErrorManagementRestrictionState) getEnvObjectState();
                    if (rsState.getFlowCondition() == null) {
                        rsState.setFlowCondition(new RestrictionHSPTFlowCondition());
                    }
                }

                // Slot kind is decided by visual index, matching the model this listener was built
                // for.
                if (visualIndex == 0)  // departing
                {
                    // The typed toArray needs every row to be a TerminalLocationElement, otherwise
                    // Java throws ArrayStoreException; the allowed paste flavours and new-row
                    // factory keep terminal tables to that type.
                    if (getTerminalDepartingCondition(getCurrentGroup()) != -1) {
                        ((LocationConditionGroupElementTerminalDeparting) getCurrentGroup().getElements()[getTerminalDepartingCondition(group)]).setTerminalLocation(list.toArray(new TerminalLocationElement[list.size()]));
                        fillOrEmptyDepartingTable();
                    }
                } else if (visualIndex == getConditionsNumber() - 1) // arriving
                {
                    if (getTerminalArrivingCondition(getCurrentGroup()) != -1) {
                        ((LocationConditionGroupElementTerminalArriving) getCurrentGroup().getElements()[getTerminalArrivingCondition(group)]).setTerminalLocation(list.toArray(new TerminalLocationElement[list.size()]));
                        fillOrEmptyArrivingTable();
                    }
                } else // crossing
                {
                    // The same constraint holds for crossing tables: every row must be a
                    // CrossingLocationElement for the typed toArray to succeed.
                    if (getCrossingCondition(group, visualIndex) != -1) {
                        ((LocationConditionGroupElementCrossing) getCurrentGroup().getElements()[getCrossingCondition(group, visualIndex)]).setCrossingLocation(list.toArray(new CrossingLocationElement[list.size()]));
                        fillOrEmptyCrossingTable(visualIndex);
                    }
                }
                // The base controller is told about the edit only after the model and the table
                // have been brought in line.
                editionPerformed(false);
            }
            // After a copy, a message is shown and all widget and action states are recomputed.
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }
        };
        // Before delegating, makes sure the slot's element exists so tableChanged has somewhere to
        // store the new row; the new row is an empty terminal or crossing element according to the
        // slot kind.
        this.groupAddActions[visualIndex] = new AddAction<LocationElement>(model, listener) {
            private static final long serialVersionUID = -2384240083150360990L;
            protected void doActionPerformed(ActionEvent e) {
                retrieveElementOrInitialize(visualIndex);
                super.doActionPerformed(e);
            }

            protected LocationElement createNewElement() {
                if (isIndexReferringToTerminalLocation(visualIndex)) {
                    return createEmptyTerminalLocationElement();
                } else {
                    return createEmptyCrossingElement();
                }
            }
        };
        // Same steps as the add action, but built with the flag true; it is enabled only when a
        // row is selected.
        this.groupInsertBActions[visualIndex] = new InsertAction<LocationElement>(model, listener, true) {
            private static final long serialVersionUID = 7087882912082588388L;
            protected void doActionPerformed(ActionEvent e) {
                retrieveElementOrInitialize(visualIndex);
                super.doActionPerformed(e);
            }

            protected LocationElement createNewElement() {
                if (isIndexReferringToTerminalLocation(visualIndex)) {
                    return createEmptyTerminalLocationElement();
                } else {
                    return createEmptyCrossingElement();
                }
            }
        };
        // Same as the previous insert action, built with the flag false.
        this.groupInsertAActions[visualIndex] = new InsertAction<LocationElement>(model, listener, false) {
            private static final long serialVersionUID = 1862012826957331388L;
            protected void doActionPerformed(ActionEvent e) {
                retrieveElementOrInitialize(visualIndex);
                super.doActionPerformed(e);
            }

            protected LocationElement createNewElement() {
                if (isIndexReferringToTerminalLocation(visualIndex)) {
                    return createEmptyTerminalLocationElement();
                } else {
                    return createEmptyCrossingElement();
                }
            }
        };

        // The flavour label tells the clipboard whether terminal or crossing elements were copied.
        this.groupCopyActions[visualIndex] = new CopyAction<LocationElement>(model, listener) {
            private static final long serialVersionUID = -1300350349549076746L;
            protected String getFlavourVisualName() {
                return isIndexReferringToTerminalLocation(visualIndex) ? "Terminal Element(s)" : "Crossing Element(s)";
            }
        };
        // Accepts only the flavours allowed for this slot kind, and passes the clipboard objects
        // through LocationElementHelper so they arrive as LocationElements. Unlike the add, insert
        // and other paste actions it does not create the element first; it is enabled only with a
        // selected row.
        this.groupPasteActions[visualIndex] = new PasteAction<LocationElement>(model, listener) {
            private static final long serialVersionUID = 2976871314339502129L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return isIndexReferringToTerminalLocation(visualIndex) ? getAllowedFlavoursInTerminalTable() : getAllowedFlavoursInCrossingTable();
            }

            @Override
            protected LocationElement[] getComplexModelObjectsInClipboard() {
                return LocationElementHelper.convertToLocationElementIfNeeded(super.getComplexModelObjectsInClipboard());
            }
        };
        // Paste-add creates the slot's element before delegating, since it is enabled even on an
        // empty table.
        this.groupPasteAddActions[visualIndex] = new PasteAddAction<LocationElement>(model, listener) {
            private static final long serialVersionUID = -1070520785501332856L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return isIndexReferringToTerminalLocation(visualIndex) ? getAllowedFlavoursInTerminalTable() : getAllowedFlavoursInCrossingTable();
            }

            @Override
            protected void doActionPerformed(ActionEvent e) {
                retrieveElementOrInitialize(visualIndex);
                super.doActionPerformed(e);
            }

            @Override
            protected LocationElement[] getComplexModelObjectsInClipboard() {
                return LocationElementHelper.convertToLocationElementIfNeeded(super.getComplexModelObjectsInClipboard());
            }
        };
        // Paste-insert built with the flag true; it creates the slot's element first and uses the
        // same flavour and clipboard handling as the other paste actions.
        this.groupPasteIBActions[visualIndex] = new PasteInsertAction<LocationElement>(model, listener, true) {
            private static final long serialVersionUID = -2149851474935053633L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return isIndexReferringToTerminalLocation(visualIndex) ? getAllowedFlavoursInTerminalTable() : getAllowedFlavoursInCrossingTable();
            }

            @Override
            protected void doActionPerformed(ActionEvent e) {
                retrieveElementOrInitialize(visualIndex);
                super.doActionPerformed(e);
            }

            @Override
            protected LocationElement[] getComplexModelObjectsInClipboard() {
                return LocationElementHelper.convertToLocationElementIfNeeded(super.getComplexModelObjectsInClipboard());
            }
        };
        // Paste-insert built with the flag false, otherwise identical to the previous one.
        this.groupPasteIAActions[visualIndex] = new PasteInsertAction<LocationElement>(model, listener, false) {
            private static final long serialVersionUID = -7680877161886346476L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return isIndexReferringToTerminalLocation(visualIndex) ? getAllowedFlavoursInTerminalTable() : getAllowedFlavoursInCrossingTable();
            }

            @Override
            protected void doActionPerformed(ActionEvent e) {
                retrieveElementOrInitialize(visualIndex);
                super.doActionPerformed(e);
            }

            @Override
            protected LocationElement[] getComplexModelObjectsInClipboard() {
                return LocationElementHelper.convertToLocationElementIfNeeded(super.getComplexModelObjectsInClipboard());
            }
        };
        // Remove needs no override because it is enabled only with a selected row, which implies
        // the element already exists.
        this.groupRemoveActions[visualIndex] = new RemoveAction(model, listener);
        // Launches, in the foreground, a detail task whose list holds the environment objects
        // referenced by the selected row: each valid reference of a crossing element, or the id of
        // a terminal element.
        this.groupShowDetailActions[visualIndex] = new AbstractShowDetailAction() {
            private static final long serialVersionUID = -3047997456748472281L;

            public void actionPerformed(ActionEvent e) {
                AbstractHSPTFlowConditionPanelController.this.ctrl.launchTaskInForeground(new ShowDetailFromEnvObjectListTask<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState, RsEditionControllerStub>(ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                        getBaseContext().append(EnvContext.Display)) {
                    public List<EnvObjectHeader> getList() {
                        // With no selection, visible row 0 is used.
                        int selectedIndex = model.getTable().getSelectedRow();
                        List<LocationElement> original = model.getOriginalContent();
                        // The visible row order may differ from the original content, so the row's
                        // object is located in the original list with indexOf before it is read.
                        int selectedOriginalIndex = original.indexOf(model.getObjectAtVisibleRow(selectedIndex == -1 ? 0 : selectedIndex));
                        LocationElement elementToProcess = original.get(selectedOriginalIndex);
                        List<EnvObjectHeader> envRefList = new ArrayList<EnvObjectHeader>();
                        if (elementToProcess instanceof CrossingLocationElement) {
                            // A crossing element may hold several references; each of its
                            // element-count positions yields one header, and only those passing
                            // isEnvObjectRefValid are listed.
                            int fields = LocationElementHelper.getElementCount(elementToProcess);
                            for (int i = 0; i < fields; i++) {
                                EnvObjectHeader elementToBeAdded = LocationElementHelper.getNthIdFromCrossingLocationElementForPrinting(i, (CrossingLocationElement) elementToProcess);
                                if (isEnvObjectRefValid(elementToBeAdded)) // add only valid link entity header
                                {
                                    envRefList.add(elementToBeAdded);
                                }
                            }
                        } else if (elementToProcess instanceof TerminalLocationElement) {
                            // A terminal element contributes its single id without the validity
                            // filter.
                            envRefList.add(((TerminalLocationElement) elementToProcess).getId());
                        }
                        return envRefList;
                    }
                });
            }
        };
    }

    /**
     * The crossing table accepts the seven crossing element classes and the seven routing element
     * classes; a new list is built on every call, so callers may modify it.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInCrossingTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(CrossingLocationElementAirspace.class);
        list.add(CrossingLocationElementAirspaceBorder.class);
        list.add(CrossingLocationElementDctSegment.class);
        list.add(CrossingLocationElementPoint.class);
        list.add(CrossingLocationElementPointList.class);
        list.add(CrossingLocationElementRouteIdRelevant.class);
        list.add(CrossingLocationElementTerminalProcedure.class);
        list.add(RoutingElement.class);
        list.add(RoutingElementAirspace.class);
        list.add(RoutingElementDctSegment.class);
        list.add(RoutingElementPoint.class);
        list.add(RoutingElementPointList.class);
        list.add(RoutingElementRouteIdRelevant.class);
        list.add(RoutingElementTerminalProcedure.class);
        return list;
    }

    /**
     * The terminal table accepts only TerminalLocationElement.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTerminalTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(TerminalLocationElement.class);
        return list;
    }

    /**
     * Returns the group element behind a visual index, creating the group and then the element on
     * first use. Index 0 gives departing, the last index arriving, anything in between a crossing.
     * The position is read again after creation because the init methods rebuild the mapping.
     */
    private LocationConditionGroupElement retrieveElementOrInitialize(int visualIndex) {
        if (this.getCurrentGroup() == null) {
            this.initGroup();
        }
        if (visualIndex == 0) // departing
        {
            if (this.getTerminalDepartingCondition(this.getCurrentGroup()) == -1) {
                this.initTerminalElement(this.getCurrentGroup(), visualIndex);
            }
            // After initTerminalElement the mapping holds the new element's position, even though
            // it was appended at the end of the array.
            return this.getCurrentGroup().getElements()[this.getTerminalDepartingCondition(this.getCurrentGroup())];
        } else if (visualIndex == this.getConditionsNumber() - 1) // arriving
        {
            if (this.getTerminalArrivingCondition(this.getCurrentGroup()) == -1) {
                this.initTerminalElement(this.getCurrentGroup(), visualIndex);
            }
            return this.getCurrentGroup().getElements()[this.getTerminalArrivingCondition(this.getCurrentGroup())];
        } else // crossing
        {
            if (this.getCrossingCondition(this.getCurrentGroup(), visualIndex) == -1) {
                this.initCrossingElement(this.getCurrentGroup(), visualIndex);
            }
            return this.getCurrentGroup().getElements()[this.getCrossingCondition(this.getCurrentGroup(), visualIndex)];
        }
    }

    /**
     * Terminal slots are always activatable.
     */
    private boolean shouldComponentBeActivatedFor(int visualIndex) {
        if (!this.isIndexReferringToTerminalLocation(visualIndex)) {
            if (this.getCurrentGroup() == null) {
                return false;
            }
            // A crossing slot needs a group and at least visualIndex - 1 non-empty crossings: slot
            // 1 needs 0, slot 3 needs 2, so crossing slots unlock one after another as earlier
            // ones receive locations.
            return countCrossingConditions(this.getCurrentGroup()) >= (visualIndex - 1);
        }
        return true;
    }

    /**
     * Enables one slot's action set and needs the action arrays that initPanel filled. Every
     * action requires the slot to be activatable, the controller active and an operand selected.
     * Add and paste-add work without a selected row, while the others need one.
     */
    private void refreshConditionTableActionState(int visualIndex) {
        boolean active = this.isActive();
        LocationGroupPanel panel = this.getCurrentPanel();
        EnvTable table = null;
        if (visualIndex == 0) {
            table = panel.getDepartingConditionTable();
        } else if (visualIndex == this.getConditionsNumber() - 1) {
            table = panel.getArrivingConditionTable();
        } else {
            table = panel.getCrossingConditionTable(visualIndex - 1);
        }
        // getSelectedRow() is -1 without a selection, so any value from 0 upward counts as a
        // selected row.
        boolean rowSelected = table.getSelectedRow() >= 0;
        this.groupAddActions[visualIndex].setEnabled(this.shouldComponentBeActivatedFor(visualIndex) && active && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND", getEditionMode()));
        this.groupInsertBActions[visualIndex].setEnabled(this.shouldComponentBeActivatedFor(visualIndex) && active && rowSelected && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND", getEditionMode()));
        this.groupInsertAActions[visualIndex].setEnabled(this.shouldComponentBeActivatedFor(visualIndex) && active && rowSelected && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND", getEditionMode()));
        // Copy is gated by canUpdate() instead of the HSPT_FLOW_COND right.
        this.groupCopyActions[visualIndex].setEnabled(this.shouldComponentBeActivatedFor(visualIndex) && active && this.isOperandSelected() && rowSelected && this.canUpdate());
        this.groupPasteActions[visualIndex].setEnabled(this.shouldComponentBeActivatedFor(visualIndex) && active && rowSelected && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND", getEditionMode()));
        this.groupPasteAddActions[visualIndex].setEnabled(this.shouldComponentBeActivatedFor(visualIndex) && active && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND", getEditionMode()));
        this.groupPasteIBActions[visualIndex].setEnabled(this.shouldComponentBeActivatedFor(visualIndex) && active && rowSelected && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND", getEditionMode()));
        this.groupPasteIAActions[visualIndex].setEnabled(this.shouldComponentBeActivatedFor(visualIndex) && active && rowSelected && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND", getEditionMode()));
        this.groupRemoveActions[visualIndex].setEnabled(this.shouldComponentBeActivatedFor(visualIndex) && active && rowSelected && this.isOperandSelected() && RsRights.getRight("HSPT_FLOW_COND", getEditionMode()));
        // Show detail needs neither right, only a selected row on an activatable slot.
        this.groupShowDetailActions[visualIndex].setEnabled(this.shouldComponentBeActivatedFor(visualIndex) && active && rowSelected && this.isOperandSelected());
    }

    /**
     * Default row for a terminal table: an airspace-type element with a fresh airspace reference
     * from ComplexModelObjectFactory.
     */
    protected TerminalLocationElement createEmptyTerminalLocationElement() {
        TerminalLocationElement element = new TerminalLocationElement();
        element.setType(TerminalLocationElementType.AIRSPACE);
        element.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
        return element;
    }

    /**
     * Default row for a crossing table: an airspace crossing without vertical limits and a fresh
     * airspace reference.
     */
    protected CrossingLocationElement createEmptyCrossingElement() {
        CrossingLocationElementAirspace element = new CrossingLocationElementAirspace();
        element.setVerticalLimits(null);
        element.setId(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRSPACE));
        return element;
    }

    /**
     * Writes a newly chosen reference into one of up to three reference fields of a crossing
     * element; the field depends on which of the table's model ids was edited and on the element's
     * location type. For a point-list route portion, id 0 sets positioned object 1, id 1 the route
     * id and id 2 positioned object 2; for a DCT segment, ids 0 and 1 set its two positioned
     * objects.
     */
    private static void updateCrossingLocationElement(String currentModelId, String[] modelIds, LocationElement element, EnvObjectHeader newRef) {
        // modelIds must hold at least as many entries as the comparisons reach, since the ids are
        // indexed directly; a model id matching none of them changes nothing.
        if (currentModelId.equals(modelIds[0])) {
            switch (LocationElementHelper.getLocationElementTypeFromElement(element)) {
                case SIGNIFICANT_POINT:
                    ((CrossingLocationElementPoint) element).setId(newRef);
                    break;
                case TERMINAL_PROCEDURE:
                    ((CrossingLocationElementTerminalProcedure) element).setId(newRef);
                    break;
                case AIRSPACE:
                    ((CrossingLocationElementAirspace) element).setId(newRef);
                    break;
                case AIRSPACE_BORDER:
                    ((CrossingLocationElementAirspaceBorder) element).setAirspace1(newRef);
                    break;
                case DCTSEGMENT_AD_PT:
                case DCTSEGMENT_PT_AD:
                case DCTSEGMENT_PT_PT:
                    ((CrossingLocationElementDctSegment) element).setPositionedObject1(newRef);
                    break;
                case RTPORTION_POINTLIST_AD_RT_AD:
                case RTPORTION_POINTLIST_AD_RT_PT:
                case RTPORTION_POINTLIST_PT_RT_AD:
                case RTPORTION_POINTLIST_PT_RT_PT:
                    ((CrossingLocationElementPointList) element).setPositionedObject1(newRef);
                    break;
                case RTPORTION_IDRELEVANT_AD_RT_AD:
                case RTPORTION_IDRELEVANT_AD_RT_PT:
                case RTPORTION_IDRELEVANT_PT_RT_AD:
                case RTPORTION_IDRELEVANT_PT_RT_PT:
                    ((CrossingLocationElementRouteIdRelevant) element).setPositionedObject1(newRef);
                    break;
                default:
                    break;
            }
        } else if (currentModelId.equals(modelIds[1])) {
            // Second id: single-reference types have no second field and throw, the airspace
            // border gets its second airspace, and route portions get their route id.
            switch (LocationElementHelper.getLocationElementTypeFromElement(element)) {
                case SIGNIFICANT_POINT:
                case TERMINAL_PROCEDURE:
                case AIRSPACE:
                    throw new IllegalArgumentException("Wrong Routing Element subtype");
                case AIRSPACE_BORDER:
                    ((CrossingLocationElementAirspaceBorder) element).setAirspace2(newRef);
                    break;
                case DCTSEGMENT_AD_PT:
                case DCTSEGMENT_PT_AD:
                case DCTSEGMENT_PT_PT:
                    ((CrossingLocationElementDctSegment) element).setPositionedObject2(newRef);
                    break;
                case RTPORTION_POINTLIST_AD_RT_AD:
                case RTPORTION_POINTLIST_AD_RT_PT:
                case RTPORTION_POINTLIST_PT_RT_AD:
                case RTPORTION_POINTLIST_PT_RT_PT:
                    ((CrossingLocationElementPointList) element).setRouteId(newRef);
                    break;
                case RTPORTION_IDRELEVANT_AD_RT_AD:
                case RTPORTION_IDRELEVANT_AD_RT_PT:
                case RTPORTION_IDRELEVANT_PT_RT_AD:
                case RTPORTION_IDRELEVANT_PT_RT_PT:
                    ((CrossingLocationElementRouteIdRelevant) element).setRouteId(newRef);
                    break;
                default:
                    break;
            }
        } else if (currentModelId.equals(modelIds[2])) {
            // Third id exists only for route portions and sets their second positioned object;
            // every other listed type throws.
            switch (LocationElementHelper.getLocationElementTypeFromElement(element)) {
                case SIGNIFICANT_POINT:
                case TERMINAL_PROCEDURE:
                case AIRSPACE:
                case AIRSPACE_BORDER:
                case DCTSEGMENT_AD_PT:
                case DCTSEGMENT_PT_AD:
                case DCTSEGMENT_PT_PT:
                    throw new IllegalArgumentException("Wrong Routing Element subtype");
                case RTPORTION_POINTLIST_AD_RT_AD:
                case RTPORTION_POINTLIST_AD_RT_PT:
                case RTPORTION_POINTLIST_PT_RT_AD:
                case RTPORTION_POINTLIST_PT_RT_PT:
                    ((CrossingLocationElementPointList) element).setPositionedObject2(newRef);
                    break;
                case RTPORTION_IDRELEVANT_AD_RT_AD:
                case RTPORTION_IDRELEVANT_AD_RT_PT:
                case RTPORTION_IDRELEVANT_PT_RT_AD:
                case RTPORTION_IDRELEVANT_PT_RT_PT:
                    ((CrossingLocationElementRouteIdRelevant) element).setPositionedObject2(newRef);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies a reference picked for a cell of crossing table crossingIndex, which is 0-based and
     * shows visual index crossingIndex + 1. row is a visible row and is resolved through the
     * model; the field to set is chosen from modelId.
     */
    protected void setCrossingFlowCondition(int crossingIndex, String modelId, int row, int column, EnvObjectHeader newRef) {
        LocationGroupPanel panel = this.getCurrentPanel();
        CrossingLocationElementTableModel model = (CrossingLocationElementTableModel) panel.getCrossingConditionTable(crossingIndex).getModel();
        CrossingLocationElement element = (CrossingLocationElement) model.getObjectAtVisibleRow(row);
        // The element is updated in place through the helper, using this table's own model ids to
        // interpret modelId.
        updateCrossingLocationElement(modelId, this.getCrossingLocationModelIds(crossingIndex), element, newRef);
        // The edited row is selected again, so that row stays selected and its actions follow it.
        panel.getCrossingConditionTable(crossingIndex).getSelectionModel().setSelectionInterval(row, row);
    }

    /**
     * Sets the id of the terminal element at visible row row of the departing table, then selects
     * that row again; only the element's id is changed.
     */
    protected void setDepartingFlowCondition(String modelId, int row, int column, EnvObjectHeader newRef) {
        LocationGroupPanel panel = this.getCurrentPanel();
        ((TerminalLocationElement) ((TerminalLocationElementTableModel) panel.getDepartingConditionTable().getModel()).getObjectAtVisibleRow(row)).setId(newRef);
        panel.getDepartingConditionTable().getSelectionModel().setSelectionInterval(row, row);

    }

    /**
     * Arriving counterpart of setDepartingFlowCondition.
     */
    protected void setArrivingFlowCondition(String modelId, int row, int column, EnvObjectHeader newRef) {
        LocationGroupPanel panel = this.getCurrentPanel();
        ((TerminalLocationElement) ((TerminalLocationElementTableModel) panel.getArrivingConditionTable().getModel()).getObjectAtVisibleRow(row)).setId(newRef);
        panel.getArrivingConditionTable().getSelectionModel().setSelectionInterval(row, row);
    }

    /**
     * Highlights the component reported in the error context.
     *
     * @param error the offending data
     * @return <code>true</code> at the end of the execution
     */
    public boolean highlight(ValidationContext error) {
        // Walks the error's property path: item 0 must be "states", item 1 the state attributes
        // and item 2 the flow condition. Item 3 then selects the between-groups operand panel or,
        // for the included or second location, item 4 names the operand, location type or
        // reference location and its rank picks the combo box, crossing table or check box. Paths
        // that match no branch highlight nothing.
        LocationGroupPanel panel = this.getCurrentPanel();
        // Once the location branches are reached, the path must hold at least five items, since
        // items up to index 4 are read directly.
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states")) {
                if (error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes)) {
                    if (error.getItems()[2].getPropertyName().equals(RsEscErrors.EscPnFlowCondition)) {
                        if (error.getItems().length > 0) {
                            if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_LogicalOperandLocation)) {
                                ((Highlightable) panel.getOperandPanel()).highlight();
                            } else if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation)) {
                                if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_Operand)) {
                                    // The rank is passed directly as the component index, so it
                                    // must follow the panel's numbering for that component kind.
                                    panel.getOperandComboBox(error.getItems()[4].getRank()).highlight();
                                } else if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_IncludedLocationType)) {
                                    panel.getCrossingConditionTable(error.getItems()[4].getRank()).highlight();
                                } else if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_ReferenceLocation)) {
                                    panel.getRefLocCheckBox(error.getItems()[4].getRank()).highlight();
                                }
                            } else if (error.getItems()[3].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_SecondLocation)) {
                                if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_Operand)) {
                                    panel.getOperandComboBox(error.getItems()[4].getRank()).highlight();
                                } else if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_IncludedLocationType)) {
                                    panel.getCrossingConditionTable(error.getItems()[4].getRank()).highlight();
                                } else if (error.getItems()[4].getPropertyName().equals(RsEscErrors.EscPnFlowCondition_IncludedLocation_ReferenceLocation)) {
                                    panel.getRefLocCheckBox(error.getItems()[4].getRank()).highlight();
                                }
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    /*---------------------------------------------------*\
    |*          Utility methods                          *|
    \*---------------------------------------------------*/

    private boolean isIndexReferringToTerminalLocation(int visualIndex) {
        // Terminal slots are the first and the last; every index in between is a crossing slot.
        return visualIndex == 0 || visualIndex == this.getConditionsNumber() - 1;
    }

    /**
     * Counts crossing elements that hold at least one location; a null group or null elements
     * array gives 0.
     */
    private static int countCrossingConditions(LocationConditionGroup locationConditionGroup) {
        int howMany = 0;
        if (locationConditionGroup != null) {
            if (locationConditionGroup.getElements() != null) {
                for (LocationConditionGroupElement element : locationConditionGroup.getElements()) {
                    if (element instanceof LocationConditionGroupElementCrossing) {
                        if (((LocationConditionGroupElementCrossing) element).getCrossingLocation().length > 0) {
                            howMany++;
                        }
                    }
                }
            }
        }
        return howMany;
    }

    /**
     * Registers each slot's popup actions in visual order (departing, crossings 1 to n - 2,
     * arriving) and needs initPanel to have filled the action arrays first.
     */
    protected void registerPopupActionsForComponents() {

        registerPopupActionsForTable(0, this.getCurrentPanel().getDepartingConditionTable());
        for (int i = 0; i < this.getConditionsNumber() - 2; i++) {
            registerPopupActionsForTable(i + 1, this.getCurrentPanel().getCrossingConditionTable(i));
        }
        registerPopupActionsForTable(this.getConditionsNumber() - 1, this.getCurrentPanel().getArrivingConditionTable());
    }

    /**
     * Show detail is registered with true and the editing actions and separator with canUpdate();
     * the separator puts remove after the paste group.
     */
    private void registerPopupActionsForTable(int visualIndex, EnvTable table) {
        this.registerPopupActionForComponent(this.groupShowDetailActions[visualIndex], table, true);
        this.registerPopupActionForComponent(this.groupAddActions[visualIndex], table, this.canUpdate());
        this.registerPopupActionForComponent(this.groupInsertBActions[visualIndex], table, this.canUpdate());
        this.registerPopupActionForComponent(this.groupInsertAActions[visualIndex], table, this.canUpdate());
        this.registerPopupActionForComponent(this.groupCopyActions[visualIndex], table, this.canUpdate());
        this.registerPopupActionForComponent(this.groupPasteActions[visualIndex], table, this.canUpdate());
        this.registerPopupActionForComponent(this.groupPasteAddActions[visualIndex], table, this.canUpdate());
        this.registerPopupActionForComponent(this.groupPasteIBActions[visualIndex], table, this.canUpdate());
        this.registerPopupActionForComponent(this.groupPasteIAActions[visualIndex], table, this.canUpdate());
        this.registerPopupActionForComponent(new TActionSeparator(), table, this.canUpdate());
        this.registerPopupActionForComponent(this.groupRemoveActions[visualIndex], table, this.canUpdate());
    }

    /**
     * Mapping lookups ignore their group argument and read locationPositionMapping, where -1 means
     * no element; the value is valid only for the group last passed to mapModelIntoArray.
     */
    private int getTerminalArrivingCondition(LocationConditionGroup group) {
        return this.locationPositionMapping[this.getConditionsNumber() - 1];
    }

    private int getTerminalDepartingCondition(LocationConditionGroup group) {
        return this.locationPositionMapping[0];
    }

    /**
     * Terminal indexes are rejected so a crossing lookup never returns a terminal element's
     * position.
     */
    private int getCrossingCondition(LocationConditionGroup group, int visualIndex) {
        if ((visualIndex == 0) || (visualIndex == this.getConditionsNumber() - 1)) {
            throw new IllegalArgumentException("Expecting a crossing index");
        }
        return this.locationPositionMapping[visualIndex];
    }


    /**
     * Resets every slot to -1, then scans the elements once: departing and arriving elements go to
     * the first and last slot, and crossings fill slots 1, 2 and so on in array order. With 5
     * conditions, elements [crossing, departing, crossing, arriving] give the mapping [1, 0, 2,
     * -1, 3]. The group must not hold more crossings than getConditionsNumber() - 2.
     */
    private void mapModelIntoArray(LocationConditionGroup group) {
        int crossingsFound = 0;
        this.eraseMappingArray();
        if (group != null) {
            if (group.getElements() != null) {
                // The three type checks are independent, so with repeated departing or arriving
                // elements the last one found wins.
                for (int i = 0; i < group.getElements().length; i++) {
                    if (group.getElements()[i] instanceof LocationConditionGroupElementTerminalDeparting) {
                        this.locationPositionMapping[0] = i;
                    }
                    if (group.getElements()[i] instanceof LocationConditionGroupElementTerminalArriving) {
                        this.locationPositionMapping[this.getConditionsNumber() - 1] = i;
                    }
                    if (group.getElements()[i] instanceof LocationConditionGroupElementCrossing) {
                        // crossingsFound starts at 0, so the first crossing fills slot 1 right
                        // after departing.
                        this.locationPositionMapping[1 + crossingsFound] = i;
                        crossingsFound++;
                    }
                }
            }
        }
    }

    /**
     * Clears every slot to -1, meaning no element, before each rebuild.
     */
    private void eraseMappingArray() {
        for (int i = 0; i < this.getConditionsNumber(); i++) {
            this.locationPositionMapping[i] = -1;
        }
    }

    /**
     * Checks the access right that matches the state type (HS, PT, Ssr or ErrorManagement
     * conditions); any other type, including a null state, gets false, and fillOrEmptyPanel then
     * leaves the panel untouched.
     */
    static boolean hasAccess(AbstractRestrictionState state, EnvAccessManager accessManager) {
        if (state instanceof HSRestrictionState) {
            return accessManager.hasAccessTo_env_live_rs_hs_conds();
        } else if (state instanceof PTRestrictionState) {
            return accessManager.hasAccessTo_env_live_rs_pt_conds();
        } else if (state instanceof SsrRestrictionState) {
            return accessManager.hasAccessTo_env_live_rs_ssr_conds();
        } else if (state instanceof ErrorManagementRestrictionState) {
            return accessManager.hasAccessTo_env_live_rs_em_conds();
        }
        return false;
    }


}
