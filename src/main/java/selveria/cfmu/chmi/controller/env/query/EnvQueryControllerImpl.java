/*
 * Drives the general environment query screen: a panel with one toggle button per object-type
 * query controller, a shared query date, data and plot checkboxes, and Create, Modify, Display and
 * Clear buttons. The constructor builds and registers fourteen child controllers before it builds
 * the view, because each type button's listener stores one of them in currentController and the
 * view setup clicks the first allowed button. The action buttons read the current data release and
 * the query date here and hand them to currentController. refreshViewState rebuilds the central
 * panel and enables controls from access rights, child readiness, checkbox state and map
 * readiness. Lifecycle transitions add and remove a global Enter/Alt+Enter key dispatcher and a
 * map state listener.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.AbstractComposedUIController;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.domain.env.DataReleaseKindHelper;
import selveria.cfmu.chmi.domain.env.EnvObjectTypeHelper;
import selveria.cfmu.chmi.model.BoundsAndStates;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.model.map.MapComponent;
import selveria.cfmu.chmi.model.map.MapStateEvent;
import selveria.cfmu.chmi.model.map.MapStateListener;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.util.SwingUtils;
import selveria.cfmu.chmi.view.env.DataReleaseUtil;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Composed controller whose children are the per-type query controllers; child property and state
 * changes come back through processChildControllerPropertyChange and
 * processChildControllerStateChange.
 */
public class EnvQueryControllerImpl extends AbstractComposedUIController<EnvQueryControllerStub, EnvQueryByTypeControllerImpl<?>>
        implements EnvQueryController {

    // Panel used to display the content of this controller
    private EnvQueryPanel queryPanel;

    /**
     * Visible type buttons in fixed order (ab, ac, ad, as, az, fw, pt, rl, rs, rg, rt, tv, ut,
     * vs), filled once in initViewProperties; it fixes the Alt+Right/Alt+Left cycle and which
     * button is clicked by default.
     */
    private List<JToggleButton> registeredButtons;

    /**
     * One field per child controller, each tied to its type button's listener;
     * processChildControllerStateChange sets a field to null once that child is disposed.
     */
    private AbQueryControllerImpl abCtrl;
    private AcQueryControllerImpl acCtrl;
    private AdQueryControllerImpl adCtrl;
    private AsQueryControllerImpl asCtrl;
    private AzQueryControllerImpl azCtrl;
    private FwQueryControllerImpl fwCtrl;
    private PtQueryControllerImpl ptCtrl;
    private RlQueryControllerImpl rlCtrl;
    private RsQueryControllerImpl rsCtrl;
    private RgQueryControllerImpl rgCtrl;
    private RtQueryControllerImpl rtCtrl;
    private TvQueryControllerImpl tvCtrl;
    private UtQueryControllerImpl utCtrl;
    private VsQueryControllerImpl vsCtrl;

    // Current "by type" query controller
    private EnvQueryByTypeControllerImpl<?> currentController;

    /**
     * Kept in a field so that the same instance registered on the map component can be removed
     * from it on disposal.
     */
    private MapStateListener mapStateListener;

    /**
     * Kept so that the dispatcher added to the global KeyboardFocusManager in the constructor can
     * be removed when the controller is disposed.
     */
    private KeyEventDispatcher keyEventDispatcher = null;

    /**
     * Updated by the map state listener and read by refreshViewState; the plot checkbox stays
     * disabled while this is false.
     */
    private boolean isMapReady;

    /**
     * Children must exist before initViewProperties runs, since that method clicks the first
     * visible type button, whose listener assigns a child to currentController and calls
     * refreshViewState, which then shows that child's view.
     */
    public EnvQueryControllerImpl() {

        initChildControllers();
        initViewProperties();

        // Interception of "Enter" pressed on a component
        // for this composed controller only.
        keyEventDispatcher = new KeyEventDispatcher() {
            // Runs for every key event in the application, not only for this panel, so each branch
            // first checks that the event comes from a component inside this controller's frame
            // panel.
            public boolean dispatchKeyEvent(KeyEvent e) {
                // Plain Enter (modifiers exactly 0) clicks Display, but only while the controller
                // is active and Display is enabled, so the keyboard cannot bypass the enabling
                // rules set in refreshViewState.
                if (e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() == '\n' && e.getModifiers() == 0
                        && isActive() && queryPanel.getDisplayButton().isEnabled()
                        && SwingUtils.getChildOfComponent(getFrameAdapter().getFramePanel(), e.getSource()) != null) {
                    queryPanel.getDisplayButton().doClick();
                }
                // Alt+Enter clicks Modify under the same conditions; the modifier test is an exact
                // match, so Ctrl+Alt+Enter or Shift+Alt+Enter triggers neither branch.
                if (e.getID() == KeyEvent.KEY_TYPED && e.getKeyChar() == '\n' && e.getModifiers() == InputEvent.ALT_MASK
                        && isActive() && queryPanel.getModifyButton().isEnabled()
                        && SwingUtils.getChildOfComponent(getFrameAdapter().getFramePanel(), e.getSource()) != null) {
                    queryPanel.getModifyButton().doClick();
                }
                // Returning false lets the key event continue through normal dispatch, so the
                // focused component still receives the Enter key.
                return false;
            }
        };

        // The dispatcher is global and stays registered until doStateChanged reaches DISPOSED,
        // where it is removed.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyEventDispatcher);
    }

    /**
     * Returns the panel built in initViewProperties; the per-type child views are placed inside it
     * by refreshViewState.
     */
    public JComponent getView() {
        return queryPanel;
    }

    private void initChildControllers() {
        abCtrl = new AbQueryControllerImpl();
        // Each child gets a stub built from the child itself and set back on it, so the two
        // reference each other before the child is registered with this composed controller; the
        // same three steps repeat for every type below.
        AbQueryControllerStub abStub = AbQueryControllerStub.Factory.newInstance(abCtrl);
        abCtrl.setControllerStub(abStub);
        registerChildController(abCtrl, true);

        acCtrl = new AcQueryControllerImpl();
        AcQueryControllerStub acStub = AcQueryControllerStub.Factory.newInstance(acCtrl);
        acCtrl.setControllerStub(acStub);
        registerChildController(acCtrl, true);

        adCtrl = new AdQueryControllerImpl();
        AdQueryControllerStub adStub = AdQueryControllerStub.Factory.newInstance(adCtrl);
        adCtrl.setControllerStub(adStub);
        registerChildController(adCtrl, true);

        asCtrl = new AsQueryControllerImpl();
        AsQueryControllerStub asStub = AsQueryControllerStub.Factory.newInstance(asCtrl);
        asCtrl.setControllerStub(asStub);
        registerChildController(asCtrl, true);

        azCtrl = new AzQueryControllerImpl();
        AzQueryControllerStub azStub = AzQueryControllerStub.Factory.newInstance(azCtrl);
        azCtrl.setControllerStub(azStub);
        registerChildController(azCtrl, true);

        fwCtrl = new FwQueryControllerImpl();
        FwQueryControllerStub fwStub = FwQueryControllerStub.Factory.newInstance(fwCtrl);
        fwCtrl.setControllerStub(fwStub);
        registerChildController(fwCtrl, true);

        ptCtrl = new PtQueryControllerImpl();
        PtQueryControllerStub ptStub = PtQueryControllerStub.Factory.newInstance(ptCtrl);
        ptCtrl.setControllerStub(ptStub);
        registerChildController(ptCtrl, true);

        rlCtrl = new RlQueryControllerImpl();
        RlQueryControllerStub rlStub = RlQueryControllerStub.Factory.newInstance(rlCtrl);
        rlCtrl.setControllerStub(rlStub);
        registerChildController(rlCtrl, true);

        rsCtrl = new RsQueryControllerImpl();
        RsQueryControllerStub rsStub = RsQueryControllerStub.Factory.newInstance(rsCtrl);
        rsCtrl.setControllerStub(rsStub);
        registerChildController(rsCtrl, true);

        rgCtrl = new RgQueryControllerImpl();
        RgQueryControllerStub rgStub = RgQueryControllerStub.Factory.newInstance(rgCtrl);
        rgCtrl.setControllerStub(rgStub);
        registerChildController(rgCtrl, true);

        rtCtrl = new RtQueryControllerImpl();
        RtQueryControllerStub rtStub = RtQueryControllerStub.Factory.newInstance(rtCtrl);
        rtCtrl.setControllerStub(rtStub);
        registerChildController(rtCtrl, true);

        tvCtrl = new TvQueryControllerImpl();
        TvQueryControllerStub tvStub = TvQueryControllerStub.Factory.newInstance(tvCtrl);
        tvCtrl.setControllerStub(tvStub);
        registerChildController(tvCtrl, true);

        utCtrl = new UtQueryControllerImpl();
        UtQueryControllerStub utStub = UtQueryControllerStub.Factory.newInstance(utCtrl);
        utCtrl.setControllerStub(utStub);
        registerChildController(utCtrl, true);

        vsCtrl = new VsQueryControllerImpl();
        VsQueryControllerStub vsStub = VsQueryControllerStub.Factory.newInstance(vsCtrl);
        vsCtrl.setControllerStub(vsStub);
        registerChildController(vsCtrl, true);
    }

    /**
     * Builds the panel, wires every button and checkbox, hides type buttons the access manager
     * refuses, selects the first allowed type, and binds Alt+Right/Alt+Left for type navigation.
     */
    private void initViewProperties() {

        queryPanel = new EnvQueryPanel();

        // The query date starts at the release date of the current data release; doSelfDRChange
        // resets it the same way whenever the release changes.
        queryPanel.getQueryDateTextField().setDate(ComplexModelObjectFactory.createDateTime(ChmiAccess.getChmiControllerInstance()
                .getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate().getTime()));

        queryPanel.getCreateButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                create();
            }
        });

        queryPanel.getModifyButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                modify();
            }
        });

        queryPanel.getDisplayButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                display();
            }
        });

        queryPanel.getClearButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearQuery();
            }
        });

        // Toggling either checkbox only re-runs refreshViewState, because the Create, Modify,
        // Display and plot-checkbox enabling depends on their state.
        ActionListener componentListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refreshViewState();
            }
        };

        queryPanel.getDataCheckbox().addActionListener(componentListener);
        queryPanel.getPlotCheckbox().addActionListener(componentListener);

        // The access manager for the Env/Query usage context decides once, here, which type
        // buttons are visible; buttons hidden here are never added to registeredButtons.
        final EnvAccessManager accessMgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().getAccessManager(new UsageContext(EnvContext.Env).append(EnvContext.Query));
        queryPanel.getAbButton().setVisible(accessMgr.hasSomeAccessTo_env_ab());
        queryPanel.getAbButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Sets the chosen child as current, lets refreshViewState swap its view into the
                // by-type panel, then focuses its first field; focusing comes last so the
                // component is already in the panel. The same pattern repeats for every type
                // button.
                currentController = abCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getAcButton().setVisible(accessMgr.hasSomeAccessTo_env_ac());
        queryPanel.getAcButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = acCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getAdButton().setVisible(accessMgr.hasSomeAccessTo_env_ad());
        queryPanel.getAdButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = adCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getAsButton().setVisible(accessMgr.hasSomeAccessTo_env_as());
        queryPanel.getAsButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = asCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getAzButton().setVisible(accessMgr.hasSomeAccessTo_env_az());
        queryPanel.getAzButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = azCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getFwButton().setVisible(accessMgr.hasSomeAccessTo_env_fw());
        queryPanel.getFwButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = fwCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getPtButton().setVisible(accessMgr.hasSomeAccessTo_env_pt());
        queryPanel.getPtButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = ptCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getRlButton().setVisible(accessMgr.hasSomeAccessTo_env_rl());
        queryPanel.getRlButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = rlCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getRsButton().setVisible(accessMgr.hasSomeAccessTo_env_rs());
        queryPanel.getRsButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = rsCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getRgButton().setVisible(accessMgr.hasSomeAccessTo_env_rg());
        queryPanel.getRgButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = rgCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getRtButton().setVisible(accessMgr.hasSomeAccessTo_env_rt());
        queryPanel.getRtButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = rtCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getTvButton().setVisible(accessMgr.hasSomeAccessTo_env_tv());
        queryPanel.getTvButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = tvCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getUtButton().setVisible(accessMgr.hasSomeAccessTo_env_ut());
        queryPanel.getUtButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = utCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        queryPanel.getVsButton().setVisible(accessMgr.hasSomeAccessTo_env_vs());
        queryPanel.getVsButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                currentController = vsCtrl;
                refreshViewState();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }
        });

        /**
         * For navigation alt+right and alt+left between buttons
         */
        registeredButtons = new ArrayList<JToggleButton>();
        // Only visible buttons join the navigation list, so the keyboard cycle skips types the
        // user has no access to.
        if (queryPanel.getAbButton().isVisible())
            registeredButtons.add(queryPanel.getAbButton());
        if (queryPanel.getAcButton().isVisible())
            registeredButtons.add(queryPanel.getAcButton());
        if (queryPanel.getAdButton().isVisible())
            registeredButtons.add(queryPanel.getAdButton());
        if (queryPanel.getAsButton().isVisible())
            registeredButtons.add(queryPanel.getAsButton());
        if (queryPanel.getAzButton().isVisible())
            registeredButtons.add(queryPanel.getAzButton());
        if (queryPanel.getFwButton().isVisible())
            registeredButtons.add(queryPanel.getFwButton());
        if (queryPanel.getPtButton().isVisible())
            registeredButtons.add(queryPanel.getPtButton());
        if (queryPanel.getRlButton().isVisible())
            registeredButtons.add(queryPanel.getRlButton());
        if (queryPanel.getRsButton().isVisible())
            registeredButtons.add(queryPanel.getRsButton());
        if (queryPanel.getRgButton().isVisible())
            registeredButtons.add(queryPanel.getRgButton());
        if (queryPanel.getRtButton().isVisible())
            registeredButtons.add(queryPanel.getRtButton());
        if (queryPanel.getTvButton().isVisible())
            registeredButtons.add(queryPanel.getTvButton());
        if (queryPanel.getUtButton().isVisible())
            registeredButtons.add(queryPanel.getUtButton());
        if (queryPanel.getVsButton().isVisible())
            registeredButtons.add(queryPanel.getVsButton());

        // Clicking the first allowed button fires its listener and makes that child current; if no
        // type is allowed, currentController stays null and refreshViewState shows an empty JPanel
        // in its place.
        if (registeredButtons.size() > 0) {
            registeredButtons.get(0).doClick();
        }


        // set the tooltip text
        queryPanel.getAbButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.AIRBLOCK));
        // Each tooltip is the description of the EnvObjectType paired with that button in this
        // list.
        queryPanel.getAcButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.AIRCRAFT));
        queryPanel.getAdButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.AERODROME));
        queryPanel.getAsButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.AIRSPACE));
        queryPanel.getAzButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.SETOFAERODROME));
        queryPanel.getFwButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.FLOW));
        queryPanel.getPtButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.POINT));
        queryPanel.getRlButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.REFLOC));
        queryPanel.getRsButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.RESTRICTION));
        queryPanel.getRgButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.RESTRICTIONGROUP));
        queryPanel.getRtButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.ROUTE));
        queryPanel.getTvButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.TRAFFICVOLUME));
        queryPanel.getUtButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.UNIT));
        queryPanel.getVsButton().setToolTipText(EnvObjectTypeHelper.getDescription(EnvObjectType.TRAFFICVOLUMESET));

        // Fills the data release fields and border; it runs again when the controller starts and
        // when the release changes.
        refreshViewContent();

        Action moveToNextAction = new MoveToNextButtonAction();
        Action moveToPreviousAction = new MoveToPreviousButtonAction();

        // WHEN_IN_FOCUSED_WINDOW makes Alt+Right and Alt+Left work wherever focus is in the
        // window; each action's NAME value is the key that links the input map entry to the action
        // map entry.
        queryPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK), moveToNextAction.getValue(AbstractAction.NAME));
        queryPanel.getActionMap().put(moveToNextAction.getValue(AbstractAction.NAME), moveToNextAction);
        queryPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK), moveToPreviousAction.getValue(AbstractAction.NAME));
        queryPanel.getActionMap().put(moveToPreviousAction.getValue(AbstractAction.NAME), moveToPreviousAction);
    }

    /**
     * Create always uses a period from the data release's own release date, not the date typed in
     * the query field, which only Modify and Display use.
     */
    private void create() {
        ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        if (currentDr != null) {
            // Plot is requested only when the checkbox is ticked and the current child says it can
            // be plotted; Modify and Display compute the flag the same way.
            currentController.create(currentDr,
                    getCreatePeriod(currentDr),
                    queryPanel.getDataCheckbox().isSelected(),
                    queryPanel.getPlotCheckbox().isSelected() && currentController.canBePlotted()
            );
        } else {
            // With no current data release, nothing is sent to the child and the user gets an
            // error prompt instead.
            notifyMessage(MessageLevel.ERROR, "Error", "No Data Release Selected", "", PromptOptions.OK);
        }
    }

    private void modify() {
        ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();

        if (currentDr != null) {
            // A query date whose time equals DateHelper.ETERNITY is refused with the AIRAC range
            // message before the child is called.
            if (getQueryPeriod().getStart().getTime() == DateHelper.ETERNITY.getTime()) {
                notifyMessage(MessageLevel.ERROR, "Query",
                        "Date defined is not between Max and Min AIRAC Dates", "",
                        PromptOptions.OK);
            } else {
                // getQueryPeriod is called again here, building a new Period from the date field,
                // so the period passed on has the same start that was just checked.
                currentController.modify(currentDr,
                        getQueryPeriod(),
                        queryPanel.getDataCheckbox().isSelected(),
                        queryPanel.getPlotCheckbox().isSelected() && currentController.canBePlotted()
                );
            }
        } else {
            notifyMessage(MessageLevel.ERROR, "Error", "No Data Release Selected", "", PromptOptions.OK);
        }
    }

    /**
     * Same checks and flag rules as modify, but the release, period and flags go to the child's
     * display method.
     */
    private void display() {
        ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();

        if (currentDr != null) {
            if (getQueryPeriod().getStart().getTime() == DateHelper.ETERNITY.getTime()) {
                notifyMessage(MessageLevel.ERROR, "Query",
                        "Date defined is not between Max and Min AIRAC Dates", "",
                        PromptOptions.OK);
            } else {
                currentController.display(currentDr,
                        getQueryPeriod(),
                        queryPanel.getDataCheckbox().isSelected(),
                        queryPanel.getPlotCheckbox().isSelected() && currentController.canBePlotted()
                );
            }
        } else {
            notifyMessage(MessageLevel.ERROR, "Error", "No Data Release Selected", "", PromptOptions.OK);
        }
    }

    private void clearQuery() {
        // currentController is null when no type button was ever allowed or after a child was
        // disposed, so Clear does nothing then.
        if (currentController == null) {
            return;
        }
        currentController.clear();
        currentController.getFirstComponentToFocus().requestFocusInWindow();
    }

    /**
     * Builds an open-ended period: it starts at the time entered in the query date field and ends
     * at DateHelper.ETERNITY.
     */
    private Period getQueryPeriod() {

        Period period = new Period();
        DateTime startDate = ComplexModelObjectFactory.createDateTime();
        // Only the time value is copied into a fresh DateTime, so later edits to the field do not
        // change a period that was already built.
        startDate.setTime(queryPanel.getQueryDateTextField().getDate().getTime());
        period.setStart(startDate);
        period.setEnd(DateHelper.ETERNITY);
        return period;
    }

    /**
     * Static because it depends only on the given release: the period runs from that release's
     * release date to DateHelper.ETERNITY.
     */
    private static Period getCreatePeriod(ChmiDataRelease currentDr) {
        Period period = new Period();
        period.setStart(currentDr.getMdr().getReleaseId().getReleaseDate());
        period.setEnd(DateHelper.ETERNITY);
        return period;
    }

    /**
     * Paints a 4-pixel line border in the colour DataReleaseUtil gives for the current release, or
     * no border when there is no colour; with no current release the existing border is left as
     * is.
     */
    private void refreshBorder() {
        final ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        if (currentDr != null) {
            Color color;
            int thickness = 4;

            color = DataReleaseUtil.getColorForDataRelease(currentDr);
            if (color != null) {
                LineBorder border = new LineBorder(color, thickness);
                queryPanel.setBorder(border);
            } else {
                queryPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
            }
        }
    }

    /**
     * Copies the current release's kind, status, derived AIRAC cycle number and release date into
     * the panel's read-only fields after refreshing the border; with no release it prompts an
     * error instead.
     */
    private void refreshViewContent() {

        refreshBorder();

        ChmiDataRelease currentDr = ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease();
        if (currentDr != null) {
            queryPanel.getDrTypeTextField().setText(DataReleaseKindHelper.getDescription(currentDr.getKind()));
            queryPanel.getDrLevelCombobox().setSelectedItem(currentDr.getMdr().getReleaseStatus());
            queryPanel.getAiracNoTextField().setText(ChmiDataRelease.getDerivedAiracCycleNumber(currentDr));
            // A new formatter is created on each call; the release date is shown as year, month
            // and day separated by slashes.
            EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");
            queryPanel.getDrReleaseDateTextField().setText(dateFormat.format(currentDr.getMdr().getReleaseId().getReleaseDate()));
        } else {
            notifyMessage(MessageLevel.ERROR, "Error", "No Data Release Selected", "", PromptOptions.OK);
        }
    }

    /**
     * Any property change in a child can change whether it is ready to create, modify or display,
     * so the button states are recomputed.
     */
    @Override
    protected void processChildControllerPropertyChange(EnvQueryByTypeControllerImpl<?> controller) {
        refreshViewState(); //enable/disable the controls
    }

    /**
     * Three branches: the first transition from NEW to RUNNING sets everything up and shows the
     * frame, DISPOSED removes the global hooks, and any other transition only refreshes the view
     * state.
     */
    protected void doStateChanged(UIControllerState previousUIState,
                                  UIControllerState newUIState, ControllerState previousState,
                                  ControllerState newState) {
        if (previousState == ControllerState.NEW
                && newState == ControllerState.RUNNING) {
            // A map event of type 1 marks the map ready, refreshes the controls and refocuses the
            // current child; type 4 only clears the flag; all other types are ignored.
            mapStateListener = new MapStateListener() {
                public void stateChanged(MapStateEvent event) {
                    switch (event.getType()) {
                        case 1: // map is ready
                            isMapReady = true;
                            refreshViewState();
                            // The size check skips the refocus when no type is allowed, since
                            // currentController is then null.
                            if (registeredButtons.size() > 0) {
                                currentController.getFirstComponentToFocus().requestFocusInWindow();
                            }
                            break;
                        case 4: // map no longer ready
                            isMapReady = false;
                            break;
                        default:
                            break;
                    }
                }
            };

            // Map readiness is read once from the component here, because the listener only
            // reports later changes; without a map application isMapReady stays false and plotting
            // stays disabled.
            if (ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication() != null) {
                MapComponent mapComponent = ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().getMapComponent(
                        new UsageContext(EnvContext.Env).append(EnvContext.Query));
                if (mapComponent != null) {
                    isMapReady = mapComponent.isStarted();
                    mapComponent.addStateListener(mapStateListener);
                }
            }
            // The content is refreshed before launchInFrame so the frame opens with the release
            // fields already filled.
            refreshViewContent();
            launchInFrame(WorkspaceComponentOwner.ENV);
            getFrameAdapter().setTitle("Query Screens");

            // The frame adapter exists only after launchInFrame, so the title and preference key
            // can only be set after that call.
            getFrameAdapter().setDefaultPreferenceKey(getDefaultPreferenceKey());

            // refreshViewState runs after the frame exists so that setWaiting on the frame adapter
            // takes effect.
            refreshViewState();
            // The first allowed button is clicked again here so a child is current and focused
            // once the frame is shown.
            if (registeredButtons.size() > 0) {
                registeredButtons.get(0).doClick();
                currentController.getFirstComponentToFocus().requestFocusInWindow();
            }

        } else if (newState == ControllerState.DISPOSED) {

            // Removing the dispatcher stops Enter and Alt+Enter from being handled here after
            // disposal.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyEventDispatcher);

            if (ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication() != null) {
                MapComponent mapComponent = ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().getMapComponent(
                        new UsageContext(EnvContext.Env).append(EnvContext.Query));
                if (mapComponent != null) {
                    // Removes the same listener instance that was added when the controller
                    // started; the field is then cleared.
                    mapComponent.removeStateListener(mapStateListener);
                }
                mapStateListener = null;
            }
        } else {
            refreshViewState();

        }
    }

    /**
     * Rebuilds the by-type panel and recomputes visibility and enabling of every control; called
     * after type changes, checkbox clicks, child changes, map readiness changes and release
     * changes.
     */
    protected void refreshViewState() {

        // The focus owner is saved first because removeAll below can take focus away; it is
        // restored further down.
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();

        boolean active = isActive();

        EnvAccessManager accessMgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().getAccessManager(new UsageContext(EnvContext.Env).append(EnvContext.Query));
        // Create and Modify visibility depends on the user's rights on the current data release,
        // recomputed on every refresh.
        boolean hasAccessToUpdate = accessMgr.hasAccessToUpdate(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease());
        boolean hasAccessToCreate = accessMgr.hasAccessToCreate(ChmiAccess.getChmiControllerInstance().getCurrentDataRelease());

        queryPanel.getQueryDateTextField().setEnabled(active);

        // The centre panel always holds exactly one component: the current child's view, or an
        // empty JPanel when no child is current.
        queryPanel.getQueryByTypePanel().removeAll();
        queryPanel.getQueryByTypePanel().add(currentController != null ? currentController
                .getView() : new JPanel(), BorderLayout.CENTER);


        queryPanel.getCreateButton().setVisible(hasAccessToCreate);
        queryPanel.getModifyButton().setVisible(hasAccessToUpdate);
        queryPanel.getClearButton().setEnabled(active);

        // Create needs the controller active, a current child ready for create, and the data
        // checkbox ticked; Modify has the same rule with readiness for modify.
        queryPanel.getCreateButton().setEnabled(active && currentController != null && currentController.queryReadyForCreate() && queryPanel.getDataCheckbox().isSelected());
        queryPanel.getModifyButton().setEnabled(active && currentController != null && currentController.queryReadyForModify() && queryPanel.getDataCheckbox().isSelected());
        // Display needs readiness for display and at least one of the data or plot checkboxes
        // ticked, e.g. plot alone is enough.
        queryPanel.getDisplayButton().setEnabled(active && currentController != null && currentController.queryReadyForDisplay() && (queryPanel.getDataCheckbox().isSelected() || queryPanel.getPlotCheckbox().isSelected()));

        queryPanel.getDataCheckbox().setEnabled(active);
        // Plotting needs a current child that can be plotted and a started map.
        queryPanel.getPlotCheckbox().setEnabled(active && currentController != null && currentController.canBePlotted() && isMapReady);

        // Restores the focus saved at the start, since swapping the panel contents may have moved
        // it.
        if (focusOwner != null) {
            focusOwner.requestFocusInWindow();
        }

        if (getFrameAdapter() != null) {
            // The frame is shown as waiting whenever the controller is not active; the null check
            // covers calls made before launchInFrame, such as the first button click in the
            // constructor.
            getFrameAdapter().setWaiting(!active);
        }

        // Needed after removeAll and add so the panel lays out and paints the swapped child view.
        queryPanel.revalidate();
        queryPanel.repaint();
    }

    /**
     * When the data release changes, the query date is reset to the new release's release date and
     * both the release fields and control states are refreshed.
     */
    protected void doSelfDRChange(ChmiDataRelease previousDr,
                                  ChmiDataRelease newDr) {

        queryPanel.getQueryDateTextField().setDate(ComplexModelObjectFactory.createDateTime(newDr.getMdr().getReleaseId().getReleaseDate()
                .getTime()));

        refreshViewContent();
        refreshViewState();

    }

    /**
     * Fixed display name for this controller.
     */
    public String getName() {
        return "ENV general query";
    }

    /**
     * The same key is passed to the frame adapter when the controller starts.
     */
    protected PreferenceKey<?> getDefaultPreferenceKey() {
        return EnvPreferences.COLOR_OPS;
    }

    /**
     * Action bound to Alt+Right; it clicks the next registered button, so the usual button
     * listener changes the current child.
     */
    private class MoveToNextButtonAction extends AbstractAction {
        private static final long serialVersionUID = 3086502633624254809L;


        /**
         * The NAME value also serves as the key in the panel's input and action maps.
         */
        MoveToNextButtonAction() {
            putValue(NAME, "Move to next");
            putValue("Desktop Menu", DesktopMenu.ACTION);
        }

        public void actionPerformed(ActionEvent e) {

            int selectedIndex = getSelectedButtonIndex();

            // Wraps around: with three registered buttons and the last one (index 2) selected, the
            // next click goes to index 0.
            if (selectedIndex == registeredButtons.size() - 1) {
                registeredButtons.get(0).doClick();
            } else {
                registeredButtons.get(++selectedIndex).doClick();
            }
        }
    }

    /**
     * Action bound to Alt+Left; it clicks the previous registered button, wrapping from the first
     * to the last.
     */
    private class MoveToPreviousButtonAction extends AbstractAction {
        private static final long serialVersionUID = 1184486144447737389L;

        MoveToPreviousButtonAction() {
            putValue(NAME, "Move to previous");
            putValue("Desktop Menu", DesktopMenu.ACTION);
        }

        public void actionPerformed(ActionEvent e) {

            int selectedIndex = getSelectedButtonIndex();

            // With three registered buttons and index 0 selected, the click goes to index 2.
            if (selectedIndex == 0) {
                registeredButtons.get(registeredButtons.size() - 1).doClick();
            } else {
                registeredButtons.get(--selectedIndex).doClick();
            }
        }
    }

    /**
     * Finds the position of the selected type button in registeredButtons by reference; with an
     * empty list it throws at once.
     */
    private int getSelectedButtonIndex() {
        for (int i = 0; i < registeredButtons.size(); i++) {
            if (registeredButtons.get(i) == getCurrentlySelectedButton()) {
                return i;
            }
        }
        // Reached when the selected button is not in registeredButtons.
        throw new IllegalArgumentException("Invalid button");
    }

    /**
     * Checks the buttons in the same fixed order as registeredButtons and returns the first
     * selected one, throwing when none is selected.
     */
    private JToggleButton getCurrentlySelectedButton() {
        if (queryPanel.getAbButton().isSelected()) {
            return queryPanel.getAbButton();
        }
        if (queryPanel.getAcButton().isSelected()) {
            return queryPanel.getAcButton();
        }
        if (queryPanel.getAdButton().isSelected()) {
            return queryPanel.getAdButton();
        }
        if (queryPanel.getAsButton().isSelected()) {
            return queryPanel.getAsButton();
        }
        if (queryPanel.getAzButton().isSelected()) {
            return queryPanel.getAzButton();
        }
        if (queryPanel.getFwButton().isSelected()) {
            return queryPanel.getFwButton();
        }
        if (queryPanel.getPtButton().isSelected()) {
            return queryPanel.getPtButton();
        }
        if (queryPanel.getRlButton().isSelected()) {
            return queryPanel.getRlButton();
        }
        if (queryPanel.getRsButton().isSelected()) {
            return queryPanel.getRsButton();
        }
        if (queryPanel.getRgButton().isSelected()) {
            return queryPanel.getRgButton();
        }
        if (queryPanel.getRtButton().isSelected()) {
            return queryPanel.getRtButton();
        }
        if (queryPanel.getTvButton().isSelected()) {
            return queryPanel.getTvButton();
        }
        if (queryPanel.getUtButton().isSelected()) {
            return queryPanel.getUtButton();
        }
        if (queryPanel.getVsButton().isSelected()) {
            return queryPanel.getVsButton();
        }
        throw new IllegalArgumentException("Invalid state");
    }

    /**
     * On disposal of a child, its field is set to null and currentController is cleared whichever
     * child was disposed; other state changes of children are ignored here.
     */
    @Override
    protected void processChildControllerStateChange(EnvQueryByTypeControllerImpl<?> controller,
                                                     UIControllerState previousUIState, UIControllerState newUIState,
                                                     ControllerState previousState, ControllerState newState) {
        if (newState == ControllerState.DISPOSED) {
            if (controller == abCtrl) {
                abCtrl = null;
            } else if (controller == acCtrl) {
                acCtrl = null;
            } else if (controller == adCtrl) {
                adCtrl = null;
            } else if (controller == asCtrl) {
                asCtrl = null;
            } else if (controller == azCtrl) {
                azCtrl = null;
            } else if (controller == fwCtrl) {
                fwCtrl = null;
            } else if (controller == ptCtrl) {
                ptCtrl = null;
            } else if (controller == rlCtrl) {
                rlCtrl = null;
            } else if (controller == rsCtrl) {
                rsCtrl = null;
            } else if (controller == rgCtrl) {
                rgCtrl = null;
            } else if (controller == rtCtrl) {
                rtCtrl = null;
            } else if (controller == tvCtrl) {
                tvCtrl = null;
            } else if (controller == utCtrl) {
                utCtrl = null;
            } else if (controller == vsCtrl) {
                vsCtrl = null;
            }
            // After this, clearQuery does nothing and refreshViewState shows an empty panel and
            // disables Create, Modify, Display and plotting until a type button is clicked.
            currentController = null;
        }
    }

    /**
     * The seven release-status colour preferences this controller listens to.
     */
    protected PreferenceKey<?>[] getPreferencesOfInterest() {
        return new PreferenceKey<?>[]{
                EnvPreferences.COLOR_PREPARATION,
                EnvPreferences.COLOR_PREOPS,
                EnvPreferences.COLOR_OPS,
                EnvPreferences.COLOR_ARCHIVE,
                EnvPreferences.COLOR_CFMUVALIDATION,
                EnvPreferences.COLOR_VALIDATION,
                EnvPreferences.COLOR_PREVALIDATION
        };
    }

    /**
     * Any change to one of the listened preferences only redraws the border; the other controls
     * are left alone.
     */
    protected <T> void handlePreferenceEvent(PreferenceKey<T> key, T oldValue, T newValue) {
        refreshBorder();
    }

    /**
     * Preference key under which this screen's bounds and state are stored.
     */
    protected PreferenceKey<BoundsAndStates> getBoundsAndStatePreferenceKey() {
        return EnvPreferences.ENV_QUERY_POSITION;
    }


}
