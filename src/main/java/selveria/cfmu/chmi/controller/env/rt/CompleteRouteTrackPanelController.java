/*
 * Drives the sub-panel that shows and edits a route's complete track, the ordered array of point
 * references held by the current route state. fillOrEmptyPanel checks the access right for the
 * route kind, rebuilds a read-only description dialog and grows or shrinks a reused list of point
 * panels to match the array, then reapplies the selection. Each popup action copies the array into
 * a list, adds, inserts, replaces or removes one element, writes a new array back to the state and
 * then calls fillOrEmptyPanel, editionPerformed(false) and usually selectionPerformed. STAR and
 * IAP states also carry an initial approach fix, which is set, moved or cleared here and passed on
 * to registered listeners. initPanel must run before the panel is filled, since it creates the
 * panel list, the actions and the dialog.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.rt.RefreshRouteTrackTask;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.env.rt.RtCompleteRouteTrackPanel;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRoute;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.PtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.SstRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureIapRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureStarRouteState;
import selveria.cfmu.cua.domain.env.update.rt.RouteUpdate;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;

/**
 * Also listens to selection changes of its own point panels, so a click on a point panel arrives
 * in selectionPerformed with that panel's index.
 */
public class CompleteRouteTrackPanelController extends EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub>
        implements FlowListSelectionListener {

    /* Panels for each point of the route */
    private LinkedList<FlowListPanel> panels;

    /* Point selection */
    private int selectedIndex = -1;

    /* Controller's fields */
    private RtEditionControllerImpl ctrl;

    /**
     * For copy/paste action of Points
     */
    private RoutePointRef copiedRoutePointRef = null;

    /**
     * Non-modal window listing the track read-only; its content is rebuilt on each successful
     * fill, and showPointDialog shows or hides it.
     */
    private JDialog routeDescriptionDialog;

    /* Actions for popup menus */
    private Action panelShowDetailAction;
    private Action panelAddAction;
    private Action panelInsertBAction;
    private Action panelInsertAAction;
    private Action panelCopyAction;
    private Action panelPasteAction;
    private Action panelPasteAddAction;
    private Action panelPasteIBAction;
    private Action panelPasteIAAction;
    private Action panelRemoveAction;

    private Action panelSetInitialApproachFixAction;

    /**
     * Receivers of initial approach fix changes, notified in registration order by
     * fireInitialApproachFixChanged.
     */
    private List<InitialApproachFixListener> listeners = new ArrayList<InitialApproachFixListener>();

    /**
     * Initializes the popup actions and the route description dialog
     */
    protected void initPanel(RtEditionControllerImpl ctrl) {

        // Stored first because the autocomplete controllers created later, during filling, are
        // given this controller.
        this.ctrl = ctrl;

        // Points, table and paste actions
        this.panels = new LinkedList<FlowListPanel>();

        // All popup actions are created once here and later bound to the flow panel by
        // registerPopupActionsForComponents.
        this.panelShowDetailAction = new ShowDetailAction();
        this.panelAddAction = new AddAction();
        this.panelInsertBAction = new InsertAction(false);
        this.panelInsertAAction = new InsertAction(true);
        this.panelCopyAction = new CopyAction();
        this.panelPasteAction = new PasteAction();
        this.panelPasteAddAction = new PasteAddAction();
        this.panelPasteIAAction = new PasteInsertAction(true);
        this.panelPasteIBAction = new PasteInsertAction(false);
        // Built with confirmation on, so every removal first asks a yes/no question.
        this.panelRemoveAction = new RemoveAction(true);

        this.panelSetInitialApproachFixAction = new InitialApproachFixAction();

        boolean setOwner;
        // getInstance is called only as a probe: if it throws IllegalStateException, the dialog is
        // created without an owner frame.
        try {
            DesktopManager.getInstance();
            setOwner = true;
        }
        catch (IllegalStateException ise) {
            setOwner = false;
        }

        if (setOwner) {
            routeDescriptionDialog = new JDialog(DesktopManager.getInstance().getDesktopFrame());
        }
        else {
            // The typed null Frame picks the JDialog(Frame) constructor, which gives an ownerless
            // dialog.
            Frame frame = null;
            routeDescriptionDialog = new JDialog(frame);
        }
    }

    /* UTILS */

    private boolean isPanelSelected() {
        // -1 is the only value meaning no selection.
        return selectedIndex != -1;
    }

    private FlowListPanel getSelectedPanel() {
        if (isPanelSelected()) {
            return panels.get(selectedIndex);
        }

        return null;
    }

    /**
     * Initialize the available rights of all fields
     */
    @Override
    public void refreshDetailViewState() {
        // A panel is editable only when the controller is active, the point is not an aerodrome
        // and the rights table grants COMPLETE_ROUTE_TRACK for the current edition mode; e.g. in
        // an active edit of track A, B, C where A is an aerodrome, only B and C accept input.
        boolean active = isActive();

        // Returns before touching any panel when the state is not a route state, since
        // getEnvObjectState yields null then.
        if (getEnvObjectState() == null) {
            return;
        }

        for (FlowListPanel p : this.panels) {
            p.setEditable(active &&
                    EnvObjectHeaderHelper.getType(p.getRef().getUid()) != EnvObjectType.AERODROME &&
                    RtRights.getRight("COMPLETE_ROUTE_TRACK", getEditionMode()));
        }
        // The published option is display-only in every mode and is hidden while editing or
        // creating; the legend shows only for terminal procedure routes.
        getCastedSubPanel().getPublishedOptionPanel().setEditable(false);

        getCastedSubPanel().getPublishedOptionPanel().setVisible(!isEditingOrCreating());
        getCastedSubPanel().getLegendPanel().setVisible(getEnvObjectState() instanceof TerminalProcedureRouteState);
    }

    @Override
    protected AbstractRouteState getEnvObjectState() {
        // Narrows the inherited state: a state that is not an AbstractRouteState reads as null,
        // which callers test to skip filling and refreshing.
        if (super.getEnvObjectState() instanceof AbstractRouteState) {
            return (AbstractRouteState) super.getEnvObjectState();
        }
        else {
            return null;
        }
    }

    /**
     * Fill The RouteTrackPanel, and generate all the panels
     */
    private void fillInRouteTrackPanel() {
        // Reset view
        getCastedSubPanel().getFlowPanel().removeAll();

        // Add needed panels
        if (getEnvObjectState().getCompleteTrack().length > this.panels.size()) {
            // Creates panels only for the new tail positions; e.g. going from 3 to 5 points
            // creates panels for indices 3 and 4, labelled 4 and 5, and keeps the first three.
            for (int i = this.panels.size(); i < getEnvObjectState().getCompleteTrack().length; i++) {
                final FlowListPanel pointPanel =
                        new FlowListPanel(getEnvObjectState().getCompleteTrack()[i], i + 1);

                // Registering this controller sends clicks on the new panel to selectionPerformed.
                pointPanel.addSelectionListener(this);

                // Auto complete field controller
                initAutoCompleteFieldController(pointPanel);

                this.panels.add(pointPanel);
            }
        }
        else if (getEnvObjectState().getCompleteTrack().length < this.panels.size()) {
            // Trims from the end downwards so positions of panels still to be removed stay valid;
            // the listener is detached first so a dropped panel no longer reports selections.
            for (int i = this.panels.size() - 1; i >= getEnvObjectState().getCompleteTrack().length; i--) {
                this.panels.get(i).removeSelectionListener(this);
                this.panels.remove(i);
            }
        }

        // Update panels
        for (int i = 0; i < getEnvObjectState().getCompleteTrack().length; i++) {
            final FlowListPanel currentPanel = this.panels.get(i);

            // Every kept panel is rebound to the element now at its index, because an insert or
            // removal shifts which reference sits at each position.
            currentPanel.setRef(getEnvObjectState().getCompleteTrack()[i]);
            currentPanel.setText(EnvObjectHeaderHelper.getBusinessId(getEnvObjectState().getCompleteTrack()[i].getUid()));
            // Adding back in index order after the flow panel was emptied above restores track
            // order on screen.
            getCastedSubPanel().getFlowPanel().add(currentPanel);

            if (getEnvObjectState() instanceof TerminalProcedureStarRouteState ||
                    getEnvObjectState() instanceof TerminalProcedureIapRouteState) {
                // For STAR and IAP states the panel whose point equals the current initial
                // approach fix is marked and every other panel unmarked.
                currentPanel.setAsInitialApproachFix(currentPanel.getRef().getUid().equals(getCurrentApproachFix()));
            }
        }
    }

    /**
     * Helper to initialize Auto complete fields
     */
    private void initAutoCompleteFieldController(final FlowListPanel panel) {
        // The field reads its stored value back from the track at the panel's index, so it follows
        // whatever element currently sits at that position; usage context, data release and query
        // period all come from this controller and the route state.
        panel.getField().setController(new EnvAutoCompletableStdTextFieldController<RouteHeader, Route, RouteUpdate, EnvObjectState>(
                panel.getField(), ctrl, EnvObjectType.POINT, "Complete route track") {
            @Override
            public EnvObjectHeader getStoredValue() {
                // A null track element yields null instead of a uid.
                return CompleteRouteTrackPanelController.this.getEnvObjectState().getCompleteTrack()[panel.getIndex()] == null
                        ? null
                        : CompleteRouteTrackPanelController.this.getEnvObjectState().getCompleteTrack()[panel.getIndex()].getUid();
            }

            @Override
            public UsageContext getContext() {
                return CompleteRouteTrackPanelController.this.getBaseContext().append(EnvContext.AutoComplete);
            }

            @Override
            public ChmiDataRelease getDataRelease() {
                return CompleteRouteTrackPanelController.this.getDataRelease();
            }

            @Override
            protected int getRow() {
                return panel.getIndex();
            }

            @Override
            public Period getQueryPeriod() {
                return CompleteRouteTrackPanelController.this.getEnvObjectState().getPeriod();
            }
        });
    }

    /**
     * Resets the auto complete fields of all points once a foreground task has finished.
     */
    @Override
    protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String message) {
        // After a foreground task, such as the refresh launched by a removal, every point field is
        // reset.
        for (FlowListPanel panel : panels) {
            panel.getField().reset();
        }
    }

    @Override
    protected boolean fillOrEmptyPanel() {

        // Stays false when the state is not a route state or the route subtype matches no case
        // below, and the panel is then not filled.
        boolean hasAccess = false;
        if (getEnvObjectState() != null) {

            // Check access rights
            if (getEnvObjectState() instanceof AirRouteState) {
                hasAccess = getAccessMgr().hasAccessTo_env_live_rt_ar_trck();
            }
            else if (getEnvObjectState() instanceof TerminalProcedureRouteState) {
                if (getObject() instanceof SidRoute) {
                    hasAccess = getAccessMgr().hasAccessTo_env_live_rt_sid_trck();
                }
                else if (getObject() instanceof StarRoute) {
                    hasAccess = getAccessMgr().hasAccessTo_env_live_rt_star_trck();
                }
                else if (getObject() instanceof IapRoute) {
                    hasAccess = getAccessMgr().hasAccessTo_env_live_rt_iap_trck();
                }
            }
            else if (getEnvObjectState() instanceof EnRouteState) {
                if (getObject() instanceof SstRoute) {
                    hasAccess = getAccessMgr().hasAccessTo_env_live_rt_sst_trck();
                }
                else if (getObject() instanceof PtsRoute) {
                    hasAccess = getAccessMgr().hasAccessTo_env_live_rt_pts_trck();
                }
            }

            if (hasAccess) {

                // The dialog is rebuilt from the same track array as the panels, so both list the
                // same points.
                buildRouteDescriptionDialog();

                fillInRouteTrackPanel();

                // Repaint and revalidate make Swing redraw and lay out the panels added or removed
                // above.
                getCastedSubPanel().repaint();
                getCastedSubPanel().revalidate();

            }

            // If the selected point lies beyond the track, fall back to the first one
            if (selectedIndex > getEnvObjectState().getCompleteTrack().length) {
                // Runs whether or not access was granted; an index greater than the track length,
                // e.g. 5 for a 3-point track, becomes 0.
                selectedIndex = 0;
            }
            // Reapplying the selection refreshes the selection marks and the published option for
            // the rebuilt panels.
            selectionPerformed(selectedIndex);
        }
        return hasAccess;
    }

    @Override
    public String getName() {
        return "Complete route track";
    }

    @Override
    public int getId() {
        // Fixed identifier of this sub-panel, returned alongside the fixed name above.
        return 2;
    }

    /* ************* ************ */

    /* FlowListSelectionListener */
    @Override
    public void selectionPerformed(int selectedIndex) {

        // Notify panel focus lost (enable modification field)
        if (this.selectedIndex != -1 && this.selectedIndex < getEnvObjectState().getCompleteTrack().length) {
            // The old panel is told it lost selection only while its index is still inside the
            // track, because a removal may have shortened the track below it.
            this.panels.get(this.selectedIndex).selectionLost();
        }

        // Assigned before the published option is refreshed, since updatePublishedOptionPanel
        // reads this field.
        this.selectedIndex = selectedIndex;

        // Notify new selected panel focused (enable modification field)
        if (selectedIndex != -1 && selectedIndex < getEnvObjectState().getCompleteTrack().length) {
            this.panels.get(selectedIndex).selectionGained();
        }

        updatePublishedOptionPanel();
    }

    /**
     * Update "is aip published" option panel
     */
    private void updatePublishedOptionPanel() {
        // No selection clears the option; a selected index past the track leaves the option as it
        // was.
        if (this.selectedIndex == -1) {
            getCastedSubPanel().getPublishedOptionPanel().setSelected(null);
        }
        else if (isPanelSelected() && selectedIndex < getEnvObjectState().getCompleteTrack().length) {
            RoutePointRef element = this.panels.get(selectedIndex).getRef();

            // Shows the point's AIP published flag only when the flag is set and the reference is
            // a point; an unset flag or a non-point such as an aerodrome shows no choice.
            if (!element.isAipPublishedNull() && EnvObjectHeaderHelper.getType(element.getUid()) == EnvObjectType.POINT) {
                getCastedSubPanel().getPublishedOptionPanel().setSelected(element.getAipPublished());
            }
            else {
                getCastedSubPanel().getPublishedOptionPanel().setSelected(null);
            }
        }
    }

    /* ************* ************ */

    /* Global */

    /**
     * Copies the given reference into the track point at the given position
     */
    public void updateRouteRef(EnvObjectHeader newRef, int position) {
        // A null reference or a position of -1 changes nothing.
        if (newRef == null || position == -1) {
            return;
        }

        // The element is changed in place instead of replaced, so the panel bound to it in
        // fillInRouteTrackPanel still holds the same reference object.
        RoutePointRef element = getEnvObjectState().getCompleteTrack()[position];

        // Business id, uid, uuid and type are copied field by field into the element's existing
        // header.
        EnvObjectHeaderHelper.setBusinessId(element.getUid(), EnvObjectHeaderHelper.getBusinessId(newRef));
        element.getUid().setUid(newRef.getUid());
        element.getUid().setUuid(newRef.getUuid());
        EnvObjectHeaderHelper.setType(element.getUid(), EnvObjectHeaderHelper.getType(newRef));
    }

    /* ************* ************ */

    /* Action classes */
    private class AddAction extends AbstractAction {
        private static final long serialVersionUID = 6575697223274363708L;

        /**
         * Label, tooltip, icon and the Ctrl+U accelerator shown for the add entry in the popup
         * menu.
         */
        public AddAction() {
            putValue(Action.SHORT_DESCRIPTION, "Add (Ctrl+U)");
            putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_add_row_16.gif"));
            putValue(Action.NAME, "Add");
            KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK);
            putValue(Action.ACCELERATOR_KEY, ks);
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // The state's array is copied into a list because an array cannot grow; a new array is
            // then passed back through setCompleteTrack.
            RoutePointRef[] originalArray = getEnvObjectState().getCompleteTrack();
            List<RoutePointRef> original = new ArrayList<RoutePointRef>();
            for (RoutePointRef ref : originalArray) {
                original.add(ref);
            }
            // A new empty point reference from the factory goes at the end of the track.
            RoutePointRef newElement = ComplexModelObjectFactory.createRoutePointRef();
            original.add(newElement);
            RoutePointRef[] modifiedArray = new RoutePointRef[original.size()];
            original.toArray(modifiedArray);
            getEnvObjectState().setCompleteTrack(modifiedArray);
            // Refilling creates the panel for the new tail element, which must exist before it is
            // selected and given focus.
            fillOrEmptyPanel();

            editionPerformed(false);
            // Selects the last index, e.g. 4 after adding to a 4-point track, then moves keyboard
            // focus to that point's field so the user can type its id.
            selectionPerformed(getEnvObjectState().getCompleteTrack().length - 1);

            startPointEdition(selectedIndex);
        }

        @Override
        public boolean isEnabled() {
            // Enabled only while active and when the rights table allows track edits in the
            // current mode; no selection is needed.
            return super.isEnabled()
                    && isActive()
                    && RtRights.getRight("COMPLETE_ROUTE_TRACK", getEditionMode());
        }
    }

    private class CopyAction extends AbstractAction {
        private static final long serialVersionUID = 5769605880300716233L;

        public CopyAction() {
            putValue(Action.SHORT_DESCRIPTION, "Copy Point (Ctrl+C)");
            putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_copy_16.gif"));
            putValue(Action.NAME, "Copy Point");
            KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK);
            putValue(Action.ACCELERATOR_KEY, ks);
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Copies the element at the position given by the selected panel's index.
            if (getSelectedPanel().getIndex() != -1) {

                RoutePointRef element = getEnvObjectState().getCompleteTrack()[getSelectedPanel().getIndex()];

                // The result of copy() is kept rather than the track element itself.
                copiedRoutePointRef = element.copy();

            }
        }

        @Override
        public boolean isEnabled() {
            // Aerodrome points cannot be copied; besides the selection, this action relies on
            // canUpdate instead of the rights table.
            return super.isEnabled()
                    && isActive()
                    && isPanelSelected()
                    && canUpdate()
                    && EnvObjectHeaderHelper.getType(getSelectedPanel().getRef().getUid()) != EnvObjectType.AERODROME;
        }
    }

    private class InsertAction extends AbstractAction {
        private static final long serialVersionUID = -4691508015068378419L;

        /**
         * True inserts at the selected position, false just after it.
         */
        private final boolean before;

        public InsertAction(boolean before) {
            this.before = before;

            putValue(Action.SHORT_DESCRIPTION, "Insert " + (before ? "Before (Ctrl+B)" : "After (Ctrl+F)"));
            putValue(Action.SMALL_ICON,
                    before
                            ? ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_row_insert_before_16.gif")
                            : ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_row_insert_after_16.gif"));
            putValue(Action.NAME, "Insert " + (before ? "Before" : "After"));
            KeyStroke ks = KeyStroke.getKeyStroke(before ? KeyEvent.VK_B : KeyEvent.VK_F, KeyEvent.CTRL_MASK);
            putValue(Action.ACCELERATOR_KEY, ks);
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Insert before or after the selected point
            RoutePointRef[] originalArray = getEnvObjectState().getCompleteTrack();
            List<RoutePointRef> original = new ArrayList<RoutePointRef>();
            for (RoutePointRef ref : originalArray) {
                original.add(ref);
            }
            RoutePointRef newElement = ComplexModelObjectFactory.createRoutePointRef();
            // With before, the new element takes the selected index and the selected point moves
            // one place right; otherwise it goes just after. E.g. selected index 2 in a 5-point
            // track: before inserts at 2, after at 3, giving 6 points either way.
            int insertPosition = before ? getSelectedPanel().getIndex() : getSelectedPanel().getIndex() + 1;
            original.add(insertPosition, newElement);
            RoutePointRef[] modifiedArray = new RoutePointRef[original.size()];
            original.toArray(modifiedArray);
            getEnvObjectState().setCompleteTrack(modifiedArray);
            fillOrEmptyPanel();

            editionPerformed(false);
            // Selection and keyboard focus move to the newly inserted empty point.
            selectionPerformed(insertPosition);

            startPointEdition(insertPosition);
        }

        @Override
        public boolean isEnabled() {
            return super.isEnabled()
                    && isActive()
                    && isPanelSelected()
                    && RtRights.getRight("COMPLETE_ROUTE_TRACK", getEditionMode());
        }
    }

    private class PasteAction extends AbstractAction {
        private static final long serialVersionUID = 7025358780612455829L;

        public PasteAction() {
            putValue(Action.SHORT_DESCRIPTION, "Paste (Ctrl+V)");
            putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_paste_16.gif"));
            putValue(Action.NAME, "Paste");
            KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK);
            putValue(Action.ACCELERATOR_KEY, ks);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Paste
            RoutePointRef[] originalArray = getEnvObjectState().getCompleteTrack();
            List<RoutePointRef> original = new ArrayList<RoutePointRef>();
            for (RoutePointRef ref : originalArray) {
                original.add(ref);
            }
            // The pasted copy replaces the selected element at the same index, so the track length
            // is unchanged and the selection stays where it was.
            RoutePointRef newElement = copiedRoutePointRef.copy();
            original.set(getSelectedPanel().getIndex(), newElement);
            RoutePointRef[] modifiedArray = new RoutePointRef[original.size()];
            original.toArray(modifiedArray);
            getEnvObjectState().setCompleteTrack(modifiedArray);
            fillOrEmptyPanel();

            editionPerformed(false);
        }

        @Override
        public boolean isEnabled() {
            return super.isEnabled()
                    && isActive()
                    && isPanelSelected()
                    && copiedRoutePointRef != null
                    && RtRights.getRight("COMPLETE_ROUTE_TRACK", getEditionMode());
        }
    }
    
    private class PasteAddAction extends AbstractAction {
        private static final long serialVersionUID = -1064663949331198266L;

        public PasteAddAction() {
            putValue(Action.SHORT_DESCRIPTION, "Paste (Add) (Ctrl+Alt+U)");
            putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_paste_add_16.gif"));
            putValue(Action.NAME, "Paste (Add)");
            KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK);
            putValue(Action.ACCELERATOR_KEY, ks);
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Paste add
            RoutePointRef[] originalArray = getEnvObjectState().getCompleteTrack();
            List<RoutePointRef> original = new ArrayList<RoutePointRef>();
            for (RoutePointRef ref : originalArray) {
                original.add(ref);
            }
            // A copy of the clipboard is appended and then selected as the last point; unlike
            // AddAction, no field gets focus.
            RoutePointRef newElement = copiedRoutePointRef.copy();
            original.add(newElement);
            RoutePointRef[] modifiedArray = new RoutePointRef[original.size()];
            original.toArray(modifiedArray);
            getEnvObjectState().setCompleteTrack(modifiedArray);
            fillOrEmptyPanel();

            editionPerformed(false);
            selectionPerformed(getEnvObjectState().getCompleteTrack().length - 1);
        }

        @Override
        public boolean isEnabled() {
            // Needs only a copied point, an active controller and the right; no selection is
            // needed because the copy goes at the end.
            return super.isEnabled()
                    && isActive()
                    && copiedRoutePointRef != null
                    && RtRights.getRight("COMPLETE_ROUTE_TRACK", getEditionMode());
        }
    }

    private class PasteInsertAction extends AbstractAction {
        private static final long serialVersionUID = -1633257208209966571L;

        private final boolean before;

        public PasteInsertAction(boolean before) {
            this.before = before;

            putValue(Action.SHORT_DESCRIPTION, "Paste (Insert " + (before ? "Before) (Ctrl+Alt+B)" : "After) (Ctrl+Alt+F)"));
            putValue(Action.SMALL_ICON,
                    before
                            ? ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_paste_before_16.gif")
                            : ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_paste_after_16.gif"));
            putValue(Action.NAME, "Paste (Insert " + (before ? "Before)" : "After)"));
            KeyStroke ks = KeyStroke.getKeyStroke(before ? KeyEvent.VK_B : KeyEvent.VK_F, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK);
            putValue(Action.ACCELERATOR_KEY, ks);
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            // Paste insert
            RoutePointRef[] originalArray = getEnvObjectState().getCompleteTrack();
            List<RoutePointRef> original = new ArrayList<RoutePointRef>();
            for (RoutePointRef ref : originalArray) {
                original.add(ref);
            }
            RoutePointRef newElement = copiedRoutePointRef.copy();
            // Same position rule as InsertAction: before uses the selected index, after uses the
            // selected index plus one.
            int insertPosition = before ? getSelectedPanel().getIndex() : getSelectedPanel().getIndex() + 1;
            original.add(insertPosition, newElement);
            RoutePointRef[] modifiedArray = new RoutePointRef[original.size()];
            original.toArray(modifiedArray);
            getEnvObjectState().setCompleteTrack(modifiedArray);
            fillOrEmptyPanel();

            editionPerformed(false);
            // The pasted point is selected, without moving keyboard focus.
            selectionPerformed(insertPosition);
        }

        @Override
        public boolean isEnabled() {
            return super.isEnabled()
                    && isActive()
                    && isPanelSelected()
                    && copiedRoutePointRef != null
                    && RtRights.getRight("COMPLETE_ROUTE_TRACK", getEditionMode());
        }
    }

    private class RemoveAction extends AbstractAction {
        private static final long serialVersionUID = -4686382683183325352L;

        /**
         * When true, removal goes ahead only after the user answers OK to a yes/no prompt.
         */
        private boolean askConfirmation;

        public RemoveAction(boolean askConfirmation) {
            this.askConfirmation = askConfirmation;

            putValue(Action.SHORT_DESCRIPTION, "Remove (Ctrl+R)");
            putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_remove_row_16.gif"));
            putValue(Action.NAME, "Remove");
            KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK);
            putValue(Action.ACCELERATOR_KEY, ks);
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            boolean proceedWithRemove = true;
            // Any answer other than OK cancels the removal and leaves track and selection as they
            // were.
            if (askConfirmation && PromptChoices.OK != DesktopManager.notifyMessage(getCastedSubPanel(),
                    MessageLevel.QUESTION, "Delete", "", "DELETE selected data?", PromptOptions.YES_NO)) {
                proceedWithRemove = false;
            }

            if (proceedWithRemove) {

                RoutePointRef[] originalCompleteTrackArray = getEnvObjectState().getCompleteTrack();
                List<RoutePointRef> originalCompleteTrack = new ArrayList<RoutePointRef>();
                for (RoutePointRef ref : originalCompleteTrackArray) {
                    originalCompleteTrack.add(ref);
                }
                // The removed element is kept so its uid can still be matched against connecting
                // points and the approach fix after it leaves the track.
                int originalCompleteTrackIdx = getSelectedPanel().getIndex();
                RoutePointRef toBeRemoved = originalCompleteTrack.get(originalCompleteTrackIdx);
                originalCompleteTrack.remove(originalCompleteTrackIdx);
                RoutePointRef[] modifiedCompleteTrackArray =
                        new RoutePointRef[originalCompleteTrack.size()];
                originalCompleteTrack.toArray(modifiedCompleteTrackArray);


                getEnvObjectState().setCompleteTrack(modifiedCompleteTrackArray);

                // For terminal procedure routes every connecting point equal to the removed uid is
                // dropped too; a null connecting point array becomes an empty one.
                if (getEnvObjectState() instanceof TerminalProcedureRouteState) {
                    EnvObjectHeader[] originalArray =
                            ((TerminalProcedureRouteState) getEnvObjectState()).getConnectingPoints();
                    List<EnvObjectHeader> original = new ArrayList<EnvObjectHeader>();
                    if (originalArray != null) {
                        for (int i = 0; (i < originalArray.length); i++) {
                            if (!originalArray[i].equals(toBeRemoved.getUid())) {
                                original.add(originalArray[i]);
                            }
                        }
                    }
                    EnvObjectHeader[] modifiedArray = new EnvObjectHeader[original.size()];
                    original.toArray(modifiedArray);
                    ((TerminalProcedureRouteState) getEnvObjectState()).setConnectingPoints(
                            modifiedArray);
                }
                // If the removed point was the initial approach fix, the fix is cleared and
                // listeners are told.
                if (toBeRemoved.getUid().equals(getCurrentApproachFix())) {
                    setCurrentApproachFix(null);
                }
                // The refill happens only after every model change above, so panels and approach
                // fix marks reflect all of them.
                fillOrEmptyPanel();

                editionPerformed(false);

                // Launches a refresh in the foreground; when it finishes,
                // foregroundTaskHasFinished resets every point field.
                ctrl.launchTaskInForeground((AbstractTask) new RefreshRouteTrackTask(
                        ctrl.getBaseContext().append(EnvContext.AutoComplete)));

                // Keeps the same index when a point still sits there, otherwise moves to the
                // previous one; e.g. removing index 4 of 5 leaves 4 points, so index 3 is
                // selected, and removing the only point selects -1.
                if (originalCompleteTrackIdx < getEnvObjectState().getCompleteTrack().length) {
                    selectionPerformed(selectedIndex);
                }
                else {
                    selectionPerformed(selectedIndex - 1);
                }
            }
        }

        @Override
        public boolean isEnabled() {
            return super.isEnabled()
                    && isActive()
                    && isPanelSelected()
                    && RtRights.getRight("COMPLETE_ROUTE_TRACK", getEditionMode());
        }
    }

    private class ShowDetailAction extends AbstractShowDetailAction {
        private static final long serialVersionUID = 3940477583264482169L;

        @Override
        public void actionPerformed(ActionEvent e) {
            // Opens the detail view of the selected point only when its reference is valid;
            // otherwise the action does nothing.
            if (isEnvObjectRefValid(getEnvObjectState().getCompleteTrack()[getSelectedPanel().getIndex()].getUid())) {
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
                        showDetail(getBaseContext().append(EnvContext.AutoComplete),
                                getDataRelease(), getEnvObjectState().getCompleteTrack()[getSelectedPanel().getIndex()].getUid());
            }
        }

        @Override
        public boolean isEnabled() {
            // Needs only a selection, not edit rights, so point details can be opened in read-only
            // mode too.
            return super.isEnabled() && isPanelSelected();
        }
    }

    /**
     * Sets the selected point as the initial approach fix
     */
    private class InitialApproachFixAction extends AbstractAction {
        private static final long serialVersionUID = 614224059417454450L;

        /**
         * Only the icon is fixed here; name and tooltip are computed in getValue from the current
         * selection.
         */
        public InitialApproachFixAction() {
            putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/iaf.gif"));
        }

        @Override
        public Object getValue(String key) {
            // The tooltip is constant; the menu name below follows the three outcomes of
            // actionPerformed: Unset when the selected point already is the fix, Set when there is
            // no fix, Move otherwise, with <empty> for an invalid reference. Without a selected
            // reference the tooltip text is returned as the name.
            if (key.equals(Action.SHORT_DESCRIPTION)) {
                return "Set/Unset as Initial Approach Fix";
            }

            if (key.equals(Action.NAME)) {
                EnvObjectHeader toBeSetOrUnset = getCurrentReference();
                if (toBeSetOrUnset == null) {
                    return getValue(Action.SHORT_DESCRIPTION);
                }
                if (toBeSetOrUnset.equals(getCurrentApproachFix())) {
                    return "Unset " + (!EnvUtilities.isEnvObjectRefValid(toBeSetOrUnset) ? "<empty>" :
                            EnvObjectHeaderHelper.getBusinessId(toBeSetOrUnset)) + " as Initial Approach Fix";
                }
                else if (getCurrentApproachFix() == null) {
                    return "Set " +
                            (!EnvUtilities.isEnvObjectRefValid(toBeSetOrUnset) ? "<empty>" : EnvObjectHeaderHelper.getBusinessId(
                                    toBeSetOrUnset)) +
                            " as Initial Approach Fix";

                }
                else {
                    return "Move Initial Approach Fix to " + (!EnvUtilities.isEnvObjectRefValid(toBeSetOrUnset) ? "<empty>" :
                            EnvObjectHeaderHelper.getBusinessId(toBeSetOrUnset));
                }
            }

            return super.getValue(key);
        }

        /**
         * Returns the uid header of the selected track element, or null when no panel is selected
         * or the state is not a route state.
         */
        private EnvObjectHeader getCurrentReference() {
            if (getSelectedPanel() != null && getEnvObjectState() != null) {
                RoutePointRef[] originalCompleteTrackArray = getEnvObjectState().getCompleteTrack();
                List<RoutePointRef> originalCompleteTrack = new ArrayList<RoutePointRef>();
                for (RoutePointRef ref : originalCompleteTrackArray) {
                    originalCompleteTrack.add(ref);
                }
                int originalCompleteTrackIdx = getSelectedPanel().getIndex();
                return originalCompleteTrack.get(originalCompleteTrackIdx).getUid();
            }
            return null;
        }

        private String getRouteText() {
            // Route kind named in the prompts: STAR for STAR routes, IAP for any other route.
            if (getObject() instanceof StarRoute) {
                return "STAR";
            }
            return "IAP";
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Each of the three branches asks for confirmation and returns without any change
            // unless OK is chosen.
            EnvObjectHeader toBeSetOrUnset = getCurrentReference();
            if (toBeSetOrUnset.equals(getCurrentApproachFix())) {
                if (PromptChoices.OK != DesktopManager
                        .notifyMessage(getCastedSubPanel(), MessageLevel.QUESTION, "Initial Approach Fix", "",
                                "Erase " + (!EnvUtilities.isEnvObjectRefValid(toBeSetOrUnset) ? "<empty>" :
                                        EnvObjectHeaderHelper.getBusinessId(toBeSetOrUnset)) + " as Initial Approach Fix for this " + getRouteText() + "?",
                                PromptOptions.YES_NO)) {
                    return;
                }
                setCurrentApproachFix(null);
            }
            else if (getCurrentApproachFix() == null) {
                if (PromptChoices.OK != DesktopManager
                        .notifyMessage(getCastedSubPanel(), MessageLevel.QUESTION, "Initial Approach Fix", "",
                                "Set " + (!EnvUtilities.isEnvObjectRefValid(toBeSetOrUnset) ? "<empty>" :
                                        EnvObjectHeaderHelper.getBusinessId(toBeSetOrUnset)) + " as Initial Approach Fix for this " + getRouteText() + "?",
                                PromptOptions.YES_NO)) {
                    return;
                }
                setCurrentApproachFix(toBeSetOrUnset);
            }
            else {
                if (PromptChoices.OK != DesktopManager
                        .notifyMessage(getCastedSubPanel(), MessageLevel.QUESTION, "Initial Approach Fix", "",
                                "Move Initial Approach Fix from " + (!EnvUtilities.isEnvObjectRefValid(getCurrentApproachFix()) ? "<empty>" :
                                        EnvObjectHeaderHelper.getBusinessId(getCurrentApproachFix())) +
                                        " to " + (!EnvUtilities.isEnvObjectRefValid(toBeSetOrUnset) ? "<empty>" :
                                        EnvObjectHeaderHelper.getBusinessId(toBeSetOrUnset)) +
                                        " for this " + getRouteText() + "?",
                                PromptOptions.YES_NO)) {
                    return;
                }
                setCurrentApproachFix(toBeSetOrUnset);
            }

            // Refilling re-marks the panel of the new fix, or none once the fix is cleared.
            fillOrEmptyPanel();
        }

        @Override
        public boolean isEnabled() {
            // Offered only for STAR and IAP routes, when the selected element is a point, the
            // controller is active and the rights table allows track edits.
            return super.isEnabled() &&
                    (getObject() instanceof StarRoute || getObject() instanceof IapRoute) &&
                    getCurrentReference() != null &&
                    EnvObjectHeaderHelper.getType(getCurrentReference()) == EnvObjectType.POINT &&
                    isActive() &&
                    isPanelSelected() &&
                    RtRights.getRight("COMPLETE_ROUTE_TRACK", getEditionMode());
        }
    }

    /**
     * Reads the fix from STAR or IAP terminal procedure states; every other state has no fix and
     * yields null.
     */
    private EnvObjectHeader getCurrentApproachFix() {
        AbstractRouteState routeState = getEnvObjectState();
        if (routeState instanceof TerminalProcedureStarRouteState) {
            return ((TerminalProcedureStarRouteState) routeState).getInitialApproachFix();
        }
        else if (routeState instanceof TerminalProcedureIapRouteState) {
            return ((TerminalProcedureIapRouteState) routeState).getInitialApproachFix();
        }
        return null;
    }

    /**
     * Stores the fix, notifies listeners, then reports the edit; when clearing, listeners get a
     * newly created empty point reference from the factory instead of null.
     */
    private void setCurrentApproachFix(EnvObjectHeader iaf) {
        AbstractRouteState routeState = getEnvObjectState();
        if (routeState instanceof TerminalProcedureStarRouteState) {
            ((TerminalProcedureStarRouteState) routeState).setInitialApproachFix(iaf);
            fireInitialApproachFixChanged(iaf != null ?
                    iaf :
                    ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
            editionPerformed(false);
        }
        if (routeState instanceof TerminalProcedureIapRouteState) {
            ((TerminalProcedureIapRouteState) routeState).setInitialApproachFix(iaf);
            fireInitialApproachFixChanged(iaf != null ?
                    iaf :
                    ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
            editionPerformed(false);
        }
    }

    public void showPointDialog(boolean visible) {
        // Only en-route and terminal procedure routes have this dialog; for other routes a request
        // to show it gives an info message and a request to hide it does nothing.
        if (!(getObject() instanceof EnRoute) && !(getObject() instanceof TerminalProcedureRoute)) {
            if (visible) {
                notifyMessage(MessageLevel.INFO, "Info", "", "Function unavailable for OTS Routes.",
                        PromptOptions.OK);
            }
        }
        else {
            routeDescriptionDialog.setVisible(visible);
        }
    }

    /* Builds route description dialog*/
    private void buildRouteDescriptionDialog() {
        //Initialize the description Scroll Pane
        Dimension dialogDim = new Dimension(400, 250);
        JScrollPane scrollPane = new JScrollPane();

        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        JPanel flowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Rows are half the point count rounded up, 30 pixels each; e.g. 7 points give 4 rows and
        // a list area 120 pixels high and 370 wide.
        int nbRow =
                (getEnvObjectState().getCompleteTrack().length / 2) + (getEnvObjectState().getCompleteTrack().length % 2);
        int rowHeight = 30;
        int height = rowHeight * nbRow;
        flowPanel.setPreferredSize(new Dimension(370, height));
        flowPanel.setBackground(Color.WHITE);

        //Add all the point to the panel
        for (int i = 0; i < getEnvObjectState().getCompleteTrack().length; i++) {
            // The dialog gets its own read-only panels with no selection listener or autocomplete,
            // so nothing in it can change the track.
            final FlowListPanel pointPanel =
                    new FlowListPanel(getEnvObjectState().getCompleteTrack()[i], i + 1);
            pointPanel.setText(EnvObjectHeaderHelper.getBusinessId(getEnvObjectState().getCompleteTrack()[i].getUid()));
            flowPanel.add(pointPanel);
            pointPanel.setEditable(false);
        }

        scrollPane.setViewportView(flowPanel);
        routeDescriptionDialog.setContentPane(scrollPane);
        // Placed relative to its owner, non-modal, 400 by 250 and resizable; closing it disposes
        // the window.
        routeDescriptionDialog.setLocationRelativeTo(routeDescriptionDialog.getOwner());
        routeDescriptionDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        routeDescriptionDialog.setModal(false);
        routeDescriptionDialog.setPreferredSize(dialogDim);
        routeDescriptionDialog.setSize(dialogDim);
        routeDescriptionDialog.setResizable(true);

        // The title prefers the business id; en-route routes fall back to the ICAO id, terminal
        // procedures to the ICAO id and then the non-ICAO id, and other routes use only the
        // business id. Without any id the title is generic.
        String routeId = null;

        if (getObject() instanceof EnRoute) {
            routeId = ((EnRoute) getObject()).getBid() != null ?
                    ((EnRoute) getObject()).getBid() :
                    ((EnRoute) getObject()).getIcaoId();
        }
        else if (getObject() instanceof TerminalProcedureRoute) {
            if (((TerminalProcedureRoute) getObject()).getBid() != null) {
                routeId = ((TerminalProcedureRoute) getObject()).getBid();
            }
            else {
                routeId = ((TerminalProcedureRoute) getObject()).getIcaoId() != null ?
                        ((TerminalProcedureRoute) getObject()).getIcaoId() :
                        ((TerminalProcedureRoute) getObject()).getNonIcaoId();
            }
        }
        else {
            routeId = getObject().getBid();
        }

        if (routeId != null) {
            routeDescriptionDialog.setTitle("RT:" + routeId + " description");
        }
        else {
            routeDescriptionDialog.setTitle("Route description");
        }

        routeDescriptionDialog.validate();
    }

    @Override
    public boolean highlight(ValidationContext error) {
        // Follows the error's property path: states, then state attributes, then the complete
        // route track. A fourth item selects the published option or the point whose rank it
        // carries; without one, the rank of the track item picks the point. Returns true in every
        // case.
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();

            if (firstProperty.equals("states")) {
                if (error.getItems()[1].getPropertyName().equals(RtEscErrors.EscPnObjectStatesAttributes)) {
                    if (error.getItems()[2].getPropertyName().equals(RtEscErrors.EscPnCompleteRouteTrack)) {
                        if (error.getItems().length > 3) {
                            if (error.getItems()[3].getPropertyName()
                                    .equals(RtEscErrors.EscPnCompleteRouteTrack_IsAipPublished)) {
                                getCastedSubPanel().getPublishedOptionPanel().highlight();
                            }
                            else if (error.getItems()[3].getPropertyName()
                                    .equals(RtEscErrors.EscPnCompleteRouteTrack_Uid)) {
                                doHighlightPoint(error.getItems()[3].getRank());
                            }
                        }
                        else {
                            doHighlightPoint(error.getItems()[2].getRank());
                        }
                    }
                }
            }

        }
        return true;
    }

    private void doHighlightPoint(int rank) {
        // Ignores a missing panel list, rank -1 and ranks beyond the last panel, e.g. rank 5 when
        // there are 5 panels.
        if (this.panels != null && rank != -1 && this.panels.size() > rank) {
            final FlowListPanel toBeHighlighted = this.panels.get(rank);
            ((Highlightable) toBeHighlighted.getField()).highlight();
        }
    }

    /**
     * Intentionally empty: nothing on this panel switches between optional and mandatory.
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
    }

    /* Getters */
    @Override
    protected JPanel getSubPanel() {
        // Casts the view to the route detail panel and takes its track sub-panel from it.
        return ((RtDetailPanel) this.view).getRtCompleteRouteTrackPanel();
    }

    private RtCompleteRouteTrackPanel getCastedSubPanel() {
        return (RtCompleteRouteTrackPanel) getSubPanel();
    }

    /**
     * Start edition of the point uid when a point is added or inserted before or after
     */
    private void startPointEdition(int selectedIndex) {
        // Ignored for -1 or an index past the track; otherwise focus goes to that point's text
        // field.
        if (selectedIndex != -1 && selectedIndex < getEnvObjectState().getCompleteTrack().length) {
            panels.get(selectedIndex).getField().requestFocusInWindow();
        }
    }

    /* Override registerPopupActionsForComponents*/
    @Override
    protected void registerPopupActionsForComponents() {
        // Points table
        registerPopupActionForComponent(this.panelShowDetailAction, getCastedSubPanel().getFlowPanel(), true);
        // Show detail is registered with true and the approach fix action with false; the edit
        // actions and the separator before Remove all pass canUpdate().
        registerPopupActionForComponent(this.panelSetInitialApproachFixAction, getCastedSubPanel().getFlowPanel(),
                false);
        registerPopupActionForComponent(this.panelAddAction, getCastedSubPanel().getFlowPanel(), canUpdate());
        registerPopupActionForComponent(this.panelInsertBAction, getCastedSubPanel().getFlowPanel(), canUpdate());
        registerPopupActionForComponent(this.panelInsertAAction, getCastedSubPanel().getFlowPanel(), canUpdate());
        registerPopupActionForComponent(this.panelCopyAction, getCastedSubPanel().getFlowPanel(), canUpdate());
        registerPopupActionForComponent(this.panelPasteAction, getCastedSubPanel().getFlowPanel(), canUpdate());
        registerPopupActionForComponent(this.panelPasteAddAction, getCastedSubPanel().getFlowPanel(), canUpdate());
        registerPopupActionForComponent(this.panelPasteIBAction, getCastedSubPanel().getFlowPanel(), canUpdate());
        registerPopupActionForComponent(this.panelPasteIAAction, getCastedSubPanel().getFlowPanel(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getFlowPanel(), canUpdate());
        registerPopupActionForComponent(this.panelRemoveAction, getCastedSubPanel().getFlowPanel(), canUpdate());
    }

    /* Override setEnvObjectState */
    @Override
    protected void setEnvObjectState(EnvObjectState state) {
        // After the inherited setter stores the state, the selection is reset: to the first point
        // when the old index is greater than a non-empty track's length, otherwise to none; e.g.
        // index 2 with a new 5-point track becomes -1.
        super.setEnvObjectState(state);
        if (getEnvObjectState() != null) {
            if (getEnvObjectState().getCompleteTrack() != null && selectedIndex > getEnvObjectState().getCompleteTrack().length
                    && getEnvObjectState().getCompleteTrack().length > 0) {
                selectedIndex = 0;
            }
            else {
                selectedIndex = -1;
            }
            // Applies the reset selection so panel marks and the published option match the new
            // state.
            selectionPerformed(selectedIndex);
        }
    }

    /** register to initial approach fix events */
    public void addInitialApproachFixListener(InitialApproachFixListener listener) {
        listeners.add(listener);
    }

    public void removeInitialApproachFixListener(InitialApproachFixListener listener) {
        listeners.remove(listener);
    }

    private void fireInitialApproachFixChanged(EnvObjectHeader newType) {
        // Each listener receives the same header, in the order listeners were added.
        for (InitialApproachFixListener listener : listeners) {
            listener.initialApproachFixChanged(newType);
        }
    }

    @Override
    protected void doPrepareSelfShutdown() {
        super.doPrepareSelfShutdown();

        // Removes the dialog's child components after the inherited shutdown preparation.
        routeDescriptionDialog.removeAll();
    }
}
