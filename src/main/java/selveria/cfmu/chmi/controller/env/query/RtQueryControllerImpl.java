/*
 * Drives a route query panel with up to four tabs. The tabs are a criteria search over route
 * types, a where-used search, a located-in search against airspace types, and an OTS route search
 * by direction and NAT signal period. Listeners installed at construction turn each edit into
 * firePropertyChanged, and queryReadyForDisplay, queryReadyForCreate and queryReadyForModify read
 * the same widgets to report which actions may run. display, create and modify branch on the
 * selected tab's title, build parameter objects from the widgets and hand them to foreground
 * tasks. The static natSignalPeriod is shared by all instances and written by the OTS display path
 * and the NAT signal dialog.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.OtsRouteHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.chmi.ChmiAccess;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.ots.OtsCreateTask;
import selveria.cfmu.chmi.task.env.query.rt.RtCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.rt.RtLocatedInQueryTask;
import selveria.cfmu.chmi.task.env.query.rt.RtWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.util.PeriodHelper;
import selveria.cfmu.chmi.view.component.IcaoIdNonIcaoIdOptionPanel;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.ots.OtsIcaoIdDialog;
import selveria.cfmu.chmi.view.env.ots.OtsNatSignalDateDialog;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.env.query.RtQueryPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.OtsDirection;
import selveria.cfmu.cua.domain.env.common.LocatedInQueryParameters;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.rt.AirRoute;
import selveria.cfmu.cua.domain.env.rt.AirRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.PtsRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RouteCdrUpdate;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;
import selveria.cfmu.cua.domain.env.rt.RouteState;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.rt.RtQueryParameters;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureIapRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureSidRouteState;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureStarRouteState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class RtQueryControllerImpl extends EnvQueryByTypeControllerImpl<RtQueryControllerStub> implements
        RtQueryController {
    /**
     * The panel that owns every widget read in this class. It is set to null on disposal, so any
     * later method that reads it would throw NullPointerException.
     */
    private RtQueryPanel view;
    /**
     * Static, so every instance shares one value. It is written by display on the OTS tab and by
     * getNatSignalPeriod, and read through getQueryNatSignalPeriod.
     */
    private static Period natSignalPeriod;
    /**
     * The same yyyy/MM/dd pattern writes the located-in reference date into its field and parses
     * it back in getLocatedInQueryParams, so the text written is always text the parser accepts.
     */
    private final EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");

    /**
     * The panel has to exist before arrangeTabs adds or removes tabs on it. Tabs are arranged
     * before initViewProperties wires listeners and fills defaults.
     */
    public RtQueryControllerImpl() {
        super(EnvObjectTypeContext.RT);
        view = new RtQueryPanel();
        arrangeTabs(getDataRelease());
        initViewProperties();
    }

    /**
     * Connects every input widget to firePropertyChanged so readiness is recomputed after each
     * edit. It also links the three id fields, seeds the located-in date and the OTS defaults, and
     * finally clears the criteria, where-used and located-in tabs.
     */
    private void initViewProperties() {
        // A change event from the panel itself triggers the same notification, so readiness is
        // recomputed on panel-level changes and not only on typed text.
        view.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                firePropertyChanged();
            }
        });
        // changedUpdate is left empty, so only text insertions and removals trigger a refresh. The
        // same pattern repeats for each text field below.
        view.getCriteriaIdTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {

            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }
        });
        view.getCriteriaPointId1TextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {

            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }
        });
        view.getCriteriaPointId2TextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {

            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }
        });
        view.getCriteriaAerodromeTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }
        });
        view.getNmIdTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }
        });
        view.getWhereUsedIdTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {

            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }
        });
        view.getLocatedInIdTextField().getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void changedUpdate(DocumentEvent e) {

            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                firePropertyChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                firePropertyChanged();
            }
        });
        // Shared by the route-type, where-used and located-in checkboxes. The aerodrome field
        // needs a STAR, SID or IAP type; the ICAO/non-ICAO choice needs one of those as the single
        // ticked type; the NM id needs IAP alone. Example: ticking STAR and SID enables the
        // aerodrome field but leaves the ICAO option disabled, since getSelectedCriteriaRouteTypes
        // returns two entries.
        ActionListener componentListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
                view.getCriteriaAerodromeTextField().setEnabled(enableAerodromeId());
                view.getNmIdTextField().setEnabled(enableNmId());
                view.getCriteriaIcaoIdNonIcaoIdOptionPanel().setEnabled(
                        (view.getCriteriaTypeStarCheckBox().isSelected() || view.getCriteriaTypeSidCheckBox()
                                .isSelected() || view.getCriteriaTypeIapCheckBox().isSelected())
                                && getSelectedCriteriaRouteTypes().length == 1);
                // Once no terminal type is ticked, leftover aerodrome text and a non-ICAO choice
                // are reset so they do not carry into the next criteria query.
                if (!view.getCriteriaTypeSidCheckBox().isSelected()
                        && !view.getCriteriaTypeStarCheckBox().isSelected()
                        && !view.getCriteriaTypeIapCheckBox().isSelected()) {
                    view.getCriteriaAerodromeTextField().setText("");
                    view.getCriteriaIcaoIdNonIcaoIdOptionPanel().setSelected(
                            IcaoIdNonIcaoIdOptionPanel.IcaoIdEnum.ICAO_ID);
                }
            }
        };
        // setDocument makes the where-used and located-in id fields use the criteria field's
        // document, so text typed in any of the three shows in all of them. Change events for that
        // shared text come from the listener added on the criteria document above.
        view.getWhereUsedIdTextField().setDocument(view.getCriteriaIdTextField().getDocument());
        view.getLocatedInIdTextField().setDocument(view.getCriteriaIdTextField().getDocument());
        // These start disabled because no route type is ticked yet; componentListener enables them
        // as types are chosen.
        view.getCriteriaIcaoIdNonIcaoIdOptionPanel().setEnabled(false);
        view.getCriteriaAerodromeTextField().setEnabled(false);
        view.getNmIdTextField().setEnabled(false);
        // The auto-DST option only feeds getCriteriaQueryParameters, so it only needs to notify.
        view.getCriteriaOnlyAutoDstFlaggedOptionPanel().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        });
        view.getCriteriaTypeArCheckBox().addActionListener(componentListener);
        view.getCriteriaTypePtsCheckBox().addActionListener(componentListener);
        view.getCriteriaTypeStarCheckBox().addActionListener(componentListener);
        view.getCriteriaTypeSidCheckBox().addActionListener(componentListener);
        view.getCriteriaTypeIapCheckBox().addActionListener(componentListener);
        // The "All" box sets the five type boxes to its own state; setAllCriteriaTypesSelected
        // sends the change notification itself.
        view.getCriteriaTypeAllCheckBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setAllCriteriaTypesSelected(view.getCriteriaTypeAllCheckBox().isSelected());
            }
        });
        view.getWhereUsedAirspaceCheckbox().addActionListener(componentListener);
        view.getWhereUsedRestrictionCheckbox().addActionListener(componentListener);
        view.getWhereUsedUnitCheckbox().addActionListener(componentListener);
        view.getWhereUsedAllCheckbox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setAllWhereUsedTypesSelected(view.getWhereUsedAllCheckbox().isSelected());
            }
        });
        view.getLocatedInSectorCheckbox().addActionListener(componentListener);
        view.getLocatedInAoiCheckbox().addActionListener(componentListener);
        view.getLocatedInAopCheckbox().addActionListener(componentListener);
        view.getLocatedInAreaCheckbox().addActionListener(componentListener);
        view.getLocatedInAuaCheckbox().addActionListener(componentListener);
        view.getLocatedInAuagCheckbox().addActionListener(componentListener);
        view.getLocatedInCrsaCheckbox().addActionListener(componentListener);
        view.getLocatedInErsaCheckbox().addActionListener(componentListener);
        view.getLocatedInIrCheckbox().addActionListener(componentListener);
        view.getLocatedInNasCheckbox().addActionListener(componentListener);
        view.getLocatedInRegionCheckbox().addActionListener(componentListener);
        view.getLocatedInAllCheckbox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setAllLocatedInTypesSelected(view.getLocatedInAllCheckbox().isSelected());
            }
        });
        // If DesktopManager.getInstance throws IllegalStateException, the flag is false and the
        // panel is still built, with the located-in date falling back to DateHelper.EPOCH.
        boolean chmiCtrlInitialized;
        try {
            DesktopManager.getInstance();
            chmiCtrlInitialized = true;
        } catch (IllegalStateException ise) {
            chmiCtrlInitialized = false;
        }
        // Takes the release date of the current data release's MDR. This overwrites the date
        // arrangeTabs may have written moments earlier from getDataRelease().
        DateTime currentAiracStart = chmiCtrlInitialized ? DateHelper.createDateTime(ChmiAccess
                .getChmiControllerInstance().getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate()
                .getTime()) : DateHelper.EPOCH;
        view.getLocatedInRefDateTextField().setText(dateFormat.format(currentAiracStart));
        // Kept read-only so the text always stays parseable by dateFormat, which
        // getLocatedInQueryParams depends on.
        view.getLocatedInRefDateTextField().setEditable(false);

        // OTS option changes have no enablement side effects, so they only notify.
        ActionListener otsComponentListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                firePropertyChanged();
            }
        };

        view.getOtsRouteDirectionOptionPanel().addActionListener(otsComponentListener);
        view.getOtsRouteQueryOnOptionPanel().addActionListener(otsComponentListener);
        // Recomputes the proposed NAT signal period from the direction and today/tomorrow choices
        // whenever either one changes. The user can still edit the period afterwards, and display
        // validates it.
        ActionListener dayAndDirection = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                view.getOtsRouteNatSignalDateTextField().setValue(
                        getDateRange(view.getOtsRouteDirectionOptionPanel().getSelected(), view
                                .getOtsRouteTodayTomorrowOptionPanel().getSelected()));
            }
        };
        view.getOtsRouteDirectionOptionPanel().addActionListener(dayAndDirection);
        view.getOtsRouteTodayTomorrowOptionPanel().addActionListener(dayAndDirection);
        // Seeds the eastbound, tomorrow period, which the next two lines select in the option
        // panels, so the field and the choices agree at start.
        view.getOtsRouteNatSignalDateTextField().setValue(getDateRange(true, false));
        view.getOtsRouteDirectionOptionPanel().setSelected(true);
        view.getOtsRouteTodayTomorrowOptionPanel().setSelected(false);
        // The OTS tab is not cleared here and keeps the defaults just set.
        clearCriteria();
        clearWhereUsed();
        clearLocatedIn();
    }

    /**
     * True when any terminal procedure type is ticked, however many other types are ticked too.
     */
    private boolean enableAerodromeId() {
        return view.getCriteriaTypeStarCheckBox().isSelected() || view.getCriteriaTypeSidCheckBox().isSelected()
                || view.getCriteriaTypeIapCheckBox().isSelected();
    }

    /**
     * IAP has to be the only ticked type: IAP alone gives true, IAP together with AR gives false.
     */
    private boolean enableNmId() {
        return view.getCriteriaTypeIapCheckBox().isSelected() && getSelectedCriteriaRouteTypes().length == 1;
    }

    /**
     * Builds a UTC period on today or tomorrow with seconds and milliseconds zeroed: eastbound
     * runs 01:00 to 08:00, otherwise 11:30 to 19:00. Example: on day D, getDateRange(true, false)
     * yields D+1 01:00 to D+1 08:00 UTC, and getDateRange(false, true) yields D 11:30 to D 19:00
     * UTC. One Calendar is mutated for both ends, so start is captured with getTime before the
     * hour is moved.
     */
    private static Period getDateRange(boolean eastbound, boolean todayNotTomorrow) {
        Period dateRange = null;
        Calendar tomorrow = Calendar.getInstance(DateHelper.TIME_ZONE_UTC);
        // A true argument means today; false moves the calendar one day on, rolling over the month
        // or year as Calendar.add does.
        if (!todayNotTomorrow) {
            tomorrow.add(Calendar.DATE, 1);
        }
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        if (eastbound) {
            tomorrow.set(Calendar.HOUR_OF_DAY, 1);
            tomorrow.set(Calendar.MINUTE, 0);
            Date start = tomorrow.getTime();
            tomorrow.set(Calendar.HOUR_OF_DAY, 8);
            tomorrow.set(Calendar.MINUTE, 0);
            Date end = tomorrow.getTime();
            dateRange = PeriodHelper.createPeriod(start, end);
        } else {
            tomorrow.set(Calendar.HOUR_OF_DAY, 11);
            tomorrow.set(Calendar.MINUTE, 30);
            Date start = tomorrow.getTime();
            tomorrow.set(Calendar.HOUR_OF_DAY, 19);
            tomorrow.set(Calendar.MINUTE, 0);
            Date end = tomorrow.getTime();
            dateRange = PeriodHelper.createPeriod(start, end);
        }
        return dateRange;
    }

    /**
     * Sets the three where-used boxes together and fires one change at the end rather than one per
     * box.
     */
    private void setAllWhereUsedTypesSelected(boolean selected) {
        view.getWhereUsedAirspaceCheckbox().setSelected(selected);
        view.getWhereUsedRestrictionCheckbox().setSelected(selected);
        view.getWhereUsedUnitCheckbox().setSelected(selected);
        firePropertyChanged();
    }

    /**
     * Ticks or unticks all five route types and fires once. This method does not recompute
     * aerodrome, NM id or ICAO option enablement; clearCriteria does that after calling it.
     */
    private void setAllCriteriaTypesSelected(boolean selected) {
        view.getCriteriaTypeArCheckBox().setSelected(selected);
        view.getCriteriaTypePtsCheckBox().setSelected(selected);
        view.getCriteriaTypeStarCheckBox().setSelected(selected);
        view.getCriteriaTypeSidCheckBox().setSelected(selected);
        view.getCriteriaTypeIapCheckBox().setSelected(selected);
        firePropertyChanged();
    }

    /**
     * Same pattern for the eleven located-in airspace boxes, with a single notification.
     */
    private void setAllLocatedInTypesSelected(boolean selected) {
        view.getLocatedInSectorCheckbox().setSelected(selected);
        view.getLocatedInAoiCheckbox().setSelected(selected);
        view.getLocatedInAopCheckbox().setSelected(selected);
        view.getLocatedInAreaCheckbox().setSelected(selected);
        view.getLocatedInAuaCheckbox().setSelected(selected);
        view.getLocatedInAuagCheckbox().setSelected(selected);
        view.getLocatedInCrsaCheckbox().setSelected(selected);
        view.getLocatedInErsaCheckbox().setSelected(selected);
        view.getLocatedInIrCheckbox().setSelected(selected);
        view.getLocatedInNasCheckbox().setSelected(selected);
        view.getLocatedInRegionCheckbox().setSelected(selected);
        firePropertyChanged();
    }

    /**
     * Plottability is decided by EnvUtil.isPlottable for EnvObjectType.POINT.
     */
    @Override
    public boolean canBePlotted() {
        return EnvUtil.isPlottable(EnvObjectType.POINT);
    }

    /**
     * Resets only the tab currently shown, then refreshes enablement on all tabs and notifies.
     * When the selected title matches none of the four tabs, nothing happens.
     */
    @Override
    public void clear() {
        if (isCriteriaQuery()) {
            clearCriteria();
            refreshViewState();
            firePropertyChanged();
        } else if (isWhereUsedQuery()) {
            clearWhereUsed();
            refreshViewState();
            firePropertyChanged();
        } else if (isLocatedInQuery()) {
            clearLocatedIn();
            refreshViewState();
            firePropertyChanged();
        } else if (isOtsRouteQuery()) {
            clearOtsRoute();
            refreshViewState();
            firePropertyChanged();
        }
    }

    /**
     * Clearing this id also empties the criteria and located-in ids because the fields share one
     * document. The type combo box is left as it is.
     */
    private void clearWhereUsed() {
        view.getWhereUsedIdTextField().setText("");
        boolean selected = false;
        view.getWhereUsedAirspaceCheckbox().setSelected(selected);
        view.getWhereUsedRestrictionCheckbox().setSelected(selected);
        view.getWhereUsedUnitCheckbox().setSelected(selected);
    }

    /**
     * With every type unticked, the last two lines leave both the aerodrome field and the NM id
     * field disabled.
     */
    private void clearCriteria() {
        view.getCriteriaIdTextField().setText("");
        setAllCriteriaTypesSelected(false);
        view.getCriteriaAerodromeTextField().setText("");
        view.getNmIdTextField().setText("");
        view.getCriteriaIdTextField().setText("");
        view.getCriteriaPointId1TextField().setText("");
        view.getCriteriaPointId2TextField().setText("");
        view.getCriteriaOnlyAutoDstFlaggedOptionPanel().setNotSelected();
        view.getCriteriaIcaoIdNonIcaoIdOptionPanel().setSelected(IcaoIdNonIcaoIdOptionPanel.IcaoIdEnum.ICAO_ID);
        view.getCriteriaAerodromeTextField().setEnabled(enableAerodromeId());
        view.getNmIdTextField().setEnabled(enableNmId());
    }

    /**
     * Empties the shared id through the criteria field, which clears the located-in text as well,
     * then unticks all eleven airspace types. The reference date is kept.
     */
    private void clearLocatedIn() {
        view.getCriteriaIdTextField().setText("");
        boolean selected = false;
        view.getLocatedInSectorCheckbox().setSelected(selected);
        view.getLocatedInAoiCheckbox().setSelected(selected);
        view.getLocatedInAopCheckbox().setSelected(selected);
        view.getLocatedInAreaCheckbox().setSelected(selected);
        view.getLocatedInAuaCheckbox().setSelected(selected);
        view.getLocatedInAuagCheckbox().setSelected(selected);
        view.getLocatedInCrsaCheckbox().setSelected(selected);
        view.getLocatedInErsaCheckbox().setSelected(selected);
        view.getLocatedInIrCheckbox().setSelected(selected);
        view.getLocatedInNasCheckbox().setSelected(selected);
        view.getLocatedInRegionCheckbox().setSelected(selected);
    }

    /**
     * Restores eastbound with tomorrow's eastbound window and sets the query-on option to true.
     * The today/tomorrow choice is not touched.
     */
    private void clearOtsRoute() {
        view.getOtsRouteNatSignalDateTextField().setValue(getDateRange(true, false));
        view.getOtsRouteDirectionOptionPanel().setSelected(true);
        view.getOtsRouteQueryOnOptionPanel().setSelected(true);
    }

    /**
     * Order is AR, PTS, STAR, SID, IAP. Nothing ticked gives an empty array, which
     * getCriteriaQueryParameters widens to all route types. Each call reads the checkboxes afresh.
     */
    private RouteType[] getSelectedCriteriaRouteTypes() {
        List<RouteType> selected = new ArrayList<>();
        if (view.getCriteriaTypeArCheckBox().isSelected()) {
            selected.add(RouteType.AR);
        }
        if (view.getCriteriaTypePtsCheckBox().isSelected()) {
            selected.add(RouteType.PTS);
        }
        if (view.getCriteriaTypeStarCheckBox().isSelected()) {
            selected.add(RouteType.STAR);
        }
        if (view.getCriteriaTypeSidCheckBox().isSelected()) {
            selected.add(RouteType.SID);
        }
        if (view.getCriteriaTypeIapCheckBox().isSelected()) {
            selected.add(RouteType.IAP);
        }
        RouteType[] array = new RouteType[selected.size()];
        selected.toArray(array);
        return array;
    }

    /**
     * Uses the domain-level EnvObjectType, written in full because the imported iem EnvObjectType
     * has the same simple name.
     */
    private selveria.cfmu.cua.domain.env.EnvObjectType[] getWhereUsedTypes() {
        List<selveria.cfmu.cua.domain.env.EnvObjectType> selected = new ArrayList<>();
        if (view.getWhereUsedAirspaceCheckbox().isSelected()) {
            selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.AIRSPACE);
        }
        if (view.getWhereUsedRestrictionCheckbox().isSelected()) {
            selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.RESTRICTION);
        }
        if (view.getWhereUsedUnitCheckbox().isSelected()) {
            selected.add(selveria.cfmu.cua.domain.env.EnvObjectType.UNIT);
        }
        selveria.cfmu.cua.domain.env.EnvObjectType[] array =
                new selveria.cfmu.cua.domain.env.EnvObjectType[selected.size()];
        selected.toArray(array);
        return array;
    }

    /**
     * Types are appended in the order of these tests, with sector last, not in the order of the
     * checkboxes on screen.
     */
    private AirspaceType[] getSelectedLocatedInAirspaceTypes() {
        List<AirspaceType> selected = new ArrayList<>();
        if (view.getLocatedInAoiCheckbox().isSelected()) {
            selected.add(AirspaceType.AOI);
        }
        if (view.getLocatedInAopCheckbox().isSelected()) {
            selected.add(AirspaceType.AOP);
        }
        if (view.getLocatedInAreaCheckbox().isSelected()) {
            selected.add(AirspaceType.AREA);
        }
        if (view.getLocatedInAuaCheckbox().isSelected()) {
            selected.add(AirspaceType.AUA);
        }
        if (view.getLocatedInAuagCheckbox().isSelected()) {
            selected.add(AirspaceType.AUAG);
        }
        if (view.getLocatedInCrsaCheckbox().isSelected()) {
            selected.add(AirspaceType.CRSA);
        }
        if (view.getLocatedInErsaCheckbox().isSelected()) {
            selected.add(AirspaceType.ERSA);
        }
        if (view.getLocatedInIrCheckbox().isSelected()) {
            selected.add(AirspaceType.IR);
        }
        if (view.getLocatedInNasCheckbox().isSelected()) {
            selected.add(AirspaceType.NAS);
        }
        if (view.getLocatedInRegionCheckbox().isSelected()) {
            selected.add(AirspaceType.REGION);
        }
        if (view.getLocatedInSectorCheckbox().isSelected()) {
            selected.add(AirspaceType.SECTOR);
        }
        AirspaceType[] array = new AirspaceType[selected.size()];
        selected.toArray(array);
        return array;
    }

    /**
     * On the criteria tab, builds an in-memory skeleton route of the single ticked type and
     * launches its creation. On the OTS tab it launches OTS creation, and on any other tab it
     * throws.
     */
    @Override
    public void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        if (isCriteriaQuery()) {
            RouteHeader ref = new RouteHeader();
            EnvObjectHeaderHelper.setBusinessId(ref, view.getCriteriaIdTextField().getText());
            ref.setUid(Long.toString(System.currentTimeMillis()));

            Route created = null;
            RouteState createdState = null;
            RoutePointRef dummyPoint = ComplexModelObjectFactory.createRoutePointRef();

            // Each branch repeats the one-type test, so zero or several ticked types fall through
            // to the exception. queryReadyForCreate likewise requires exactly one type.
            if (getSelectedCriteriaRouteTypes().length == 1 && getSelectedCriteriaRouteTypes()[0] == RouteType.AR) {
                created = new AirRoute();
                ((AirRoute) created).setIcaoId(view.getCriteriaIdTextField().getText());
                createdState = new AirRouteState();
                ((AirRouteState) createdState).setRoutePortions(new RouteCdrUpdate[0]);
                ((AirRoute) created).setStates(new AirRouteState[] { (AirRouteState) createdState });
            } else if (getSelectedCriteriaRouteTypes().length == 1
                    && getSelectedCriteriaRouteTypes()[0] == RouteType.SID) {
                created = new SidRoute();
                createdState = new TerminalProcedureSidRouteState();
                ((TerminalProcedureRouteState) createdState).setTrackPortionsDown(new RouteTrackPortion[0]);
                ((TerminalProcedureRouteState) createdState).setTrackPortionsUp(new RouteTrackPortion[0]);
                // Terminal procedures store the typed id in the ICAO or the non-ICAO slot
                // according to the option panel. If the panel returns neither value, only the
                // business id is set.
                if (view.getCriteriaIcaoIdNonIcaoIdOptionPanel().getSelected() == IcaoIdNonIcaoIdOptionPanel.IcaoIdEnum.ICAO_ID) {
                    ((TerminalProcedureRoute) created).setIcaoId(view.getCriteriaIdTextField().getText());
                } else if (view.getCriteriaIcaoIdNonIcaoIdOptionPanel().getSelected() == IcaoIdNonIcaoIdOptionPanel.IcaoIdEnum.NON_ICAO_ID) {
                    ((TerminalProcedureRoute) created).setNonIcaoId(view.getCriteriaIdTextField().getText());
                }
                ((TerminalProcedureRouteState) createdState).setConnectedToAllRunways(false);
                ((SidRoute) created)
                        .setStates(new TerminalProcedureSidRouteState[] { (TerminalProcedureSidRouteState) createdState });
            } else if (getSelectedCriteriaRouteTypes().length == 1
                    && getSelectedCriteriaRouteTypes()[0] == RouteType.STAR) {
                created = new StarRoute();
                createdState = new TerminalProcedureStarRouteState();
                ((TerminalProcedureRouteState) createdState).setTrackPortionsDown(new RouteTrackPortion[0]);
                ((TerminalProcedureRouteState) createdState).setTrackPortionsUp(new RouteTrackPortion[0]);
                if (view.getCriteriaIcaoIdNonIcaoIdOptionPanel().getSelected() == IcaoIdNonIcaoIdOptionPanel.IcaoIdEnum.ICAO_ID) {
                    ((TerminalProcedureRoute) created).setIcaoId(view.getCriteriaIdTextField().getText());
                } else if (view.getCriteriaIcaoIdNonIcaoIdOptionPanel().getSelected() == IcaoIdNonIcaoIdOptionPanel.IcaoIdEnum.NON_ICAO_ID) {
                    ((TerminalProcedureRoute) created).setNonIcaoId(view.getCriteriaIdTextField().getText());
                }
                ((TerminalProcedureRouteState) createdState).setConnectedToAllRunways(false);
                ((StarRoute) created)
                        .setStates(new TerminalProcedureStarRouteState[] { (TerminalProcedureStarRouteState) createdState });
            } else if (getSelectedCriteriaRouteTypes().length == 1
                    && getSelectedCriteriaRouteTypes()[0] == RouteType.IAP) {
                created = new IapRoute();
                createdState = new TerminalProcedureIapRouteState();
                ((TerminalProcedureRouteState) createdState).setTrackPortionsDown(new RouteTrackPortion[0]);
                ((TerminalProcedureRouteState) createdState).setTrackPortionsUp(new RouteTrackPortion[0]);
                if (view.getCriteriaIcaoIdNonIcaoIdOptionPanel().getSelected() == IcaoIdNonIcaoIdOptionPanel.IcaoIdEnum.ICAO_ID) {
                    ((TerminalProcedureRoute) created).setIcaoId(view.getCriteriaIdTextField().getText());
                } else if (view.getCriteriaIcaoIdNonIcaoIdOptionPanel().getSelected() == IcaoIdNonIcaoIdOptionPanel.IcaoIdEnum.NON_ICAO_ID) {
                    ((TerminalProcedureRoute) created).setNonIcaoId(view.getCriteriaIdTextField().getText());
                }
                ((TerminalProcedureRouteState) createdState).setConnectedToAllRunways(false);
                ((IapRoute) created)
                        .setStates(new TerminalProcedureIapRouteState[] { (TerminalProcedureIapRouteState) createdState });
            } else if (getSelectedCriteriaRouteTypes().length == 1
                    && getSelectedCriteriaRouteTypes()[0] == RouteType.PTS) {
                created = new PtsRoute();
                createdState = new EnRouteState();
                ((EnRouteState) createdState).setRoutePortions(new RouteCdrUpdate[0]);
                ((PtsRoute) created).setIcaoId(view.getCriteriaIdTextField().getText());
                ((PtsRoute) created).setStates(new EnRouteState[] { (EnRouteState) createdState });
            } else {
                throw new IllegalStateException("Unrecognized route type");
            }

            // Applies to every route type: bid and uid come from the header, the up and down track
            // portions are emptied (already done for terminal states), the note is empty, the
            // period is the chosen validity, the complete track is the placeholder point, and
            // automatic DST change is off.
            created.setBid(EnvObjectHeaderHelper.getBusinessId(ref));
            created.setUid(ref.getUid());
            createdState.setTrackPortionsDown(new RouteTrackPortion[0]);
            createdState.setTrackPortionsUp(new RouteTrackPortion[0]);
            createdState.setNote("");
            createdState.setPeriod(period);
            createdState.setCompleteTrack(new RoutePointRef[] { dummyPoint });
            createdState.setAutoDSTChangeEnabled(false);

            executeCreation(ref, created);
        } else if (isOtsRouteQuery()) {
            executeOtsCreation();
        } else {
            throw new IllegalStateException("Modification can only occur with criteria and Ots route query");
        }
    }

    /**
     * Runs OTS creation as a foreground task under the Create context, with no route skeleton.
     */
    protected void executeOtsCreation() {
        launchForegroundTask(new OtsCreateTask(getBaseContext().append(EnvContext.Create), "OTS Create",
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()));
    }

    /**
     * Hands the header, the skeleton route and the EnvPreferences.useNesEmbeddeding() flag to
     * EnvObjectCreateTask under the Create context.
     */
    protected void executeCreation(RouteHeader ref, Route object) {
        launchForegroundTask(new EnvObjectCreateTask(getBaseContext().append(EnvContext.Create), "RT Create",
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ref, object, EnvPreferences.useNesEmbeddeding()));
    }

    /**
     * Builds the parameters for the selected tab and launches its query task. The located-in
     * branch takes its id pattern from the where-used field, which holds the same text as the
     * located-in field through their shared document.
     */
    @Override
    public void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        if (isCriteriaQuery()) {
            RtQueryParameters params = getCriteriaQueryParameters(period);
            executeDisplay(showData, plot, params);
        } else if (isWhereUsedQuery()) {
            RtQueryParameters queryParams = getWhereUsedRtSearchQueryParameters(period);
            WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
            executeWhereUsed(showData, plot, queryParams, whereUsedParams);
        } else if (isLocatedInQuery()) {
            RtQueryParameters params = new RtQueryParameters();
            params.setReferencePeriod(period);
            params.setBusinessIdPattern(view.getWhereUsedIdTextField() == null ? "" : view
                    .getWhereUsedIdTextField().getText());
            LocatedInQueryParameters locatedInParams = getLocatedInQueryParams(period);
            executeLocatedIn(showData, plot, params, locatedInParams);
        } else if (isOtsRouteQuery()) {
            RtQueryParameters queryParams = getOtsQueryParameters(period);
            // Stored before validation, so getQueryNatSignalPeriod returns this period even when
            // the warning is shown and no query runs.
            natSignalPeriod = (Period) view.getOtsRouteNatSignalDateTextField().getValue();
            // The period has to start strictly before it ends; an equal start and end is rejected
            // with a warning.
            if (!checkIfValidOtsNatSignalDate()) {
                notifyMessage(MessageLevel.WARNING, "Error", "",
                        "Impossible to query on such a period. Please put a consistent \"Nat Signal Date\"", PromptOptions.OK);
            } else {
                executeDisplay(showData, plot, queryParams);
            }
        }
    }

    /**
     * Located-in queries run under the Predef context with both the env and map applications.
     */
    protected void executeLocatedIn(boolean showData, boolean plot, RtQueryParameters params,
            LocatedInQueryParameters locatedInParams) {
        launchForegroundTask(new RtLocatedInQueryTask(getBaseContext().append(EnvContext.Predef),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
                        .getChmiControllerImplInstance().getMapApplication(), params, locatedInParams, showData,
                plot));
    }

    /**
     * Where-used queries carry both the route-side parameters and the object-type parameters under
     * the WhereUsed context.
     */
    protected void executeWhereUsed(boolean showData, boolean plot, RtQueryParameters queryParams,
            WhereUsedQueryParameters whereUsedParams) {
        launchForegroundTask(new RtWhereUsedQueryTask(getBaseContext().append(EnvContext.WhereUsed),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
                        .getChmiControllerImplInstance().getMapApplication(), queryParams, whereUsedParams, showData,
                plot));
    }

    /**
     * Shares RtCriteriaQueryTask with executeModify. The two differ only in context (Criteria
     * here, Edit there) and in the boolean argument, which is false here and true there.
     */
    protected void executeDisplay(boolean showData, boolean plot, RtQueryParameters params) {
        launchForegroundTask(new RtCriteriaQueryTask(getBaseContext().append(EnvContext.Criteria),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
                        .getChmiControllerImplInstance().getMapApplication(), params, false, showData, plot));
    }

    /**
     * Only the criteria tab can modify; on any other tab this throws, and queryReadyForModify
     * returns false there.
     */
    @Override
    public void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
        if (isCriteriaQuery()) {
            RtQueryParameters params = getCriteriaQueryParameters(period);
            executeModify(showData, plot, params);
        } else {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }
    }

    protected void executeModify(boolean showData, boolean plot, RtQueryParameters params) {
        launchForegroundTask(new RtCriteriaQueryTask(getBaseContext().append(EnvContext.Edit),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), ChmiControllerAccess
                        .getChmiControllerImplInstance().getMapApplication(), params, true, showData, plot));
    }

    /**
     * Worked cases, assuming the controller is active and creation is allowed: only IAP ticked
     * with an empty id gives true; only AR ticked with id "UN*" gives false because of the
     * wildcard; AR and PTS ticked gives false because two types are selected. On the OTS tab, the
     * OTS daily update access right is also required.
     */
    @Override
    public boolean queryReadyForCreate() {
        if (isCriteriaQuery()) {
            RouteType selectedRouteTypes[] = getSelectedCriteriaRouteTypes();
            return isActive()
                    && isCreationAllowedInDataRelease()
                    && selectedRouteTypes.length == 1
                    && (selectedRouteTypes[0] == RouteType.IAP || view.getCriteriaIdTextField().getText().trim()
                            .length() > 0) && view.getCriteriaIdTextField().getText().indexOf("*") == -1;
        } else if (isOtsRouteQuery()) {
            return isActive() && isCreationAllowedInDataRelease()
                    && getAccessMgr().hasAccessTo_live_env_rt_ots_dailyUpd();
        } else {
            return false;
        }
    }

    /**
     * Point ids are added only when they are not exactly empty, so whitespace-only text is still
     * sent, and at most two are passed. The auto-DST option is tri-state: unset maps to
     * setOnlyAutoDstFlaggedNull, otherwise its boolean is passed.
     */
    private RtQueryParameters getCriteriaQueryParameters(Period period) {
        RtQueryParameters params = new RtQueryParameters();
        params.setReferencePeriod(period);
        params.setAerodromePattern(view.getCriteriaAerodromeTextField().getText());
        params.setBusinessIdPattern(view.getCriteriaIdTextField() == null ? "" : view.getCriteriaIdTextField()
                .getText());
        params.setNmIdPattern(view.getNmIdTextField().getText());
        ArrayList<String> pointList = new ArrayList<String>();
        if (!"".equals(view.getCriteriaPointId1TextField().getText())) {
            pointList.add(view.getCriteriaPointId1TextField().getText());
        }
        if (!"".equals(view.getCriteriaPointId2TextField().getText())) {
            pointList.add(view.getCriteriaPointId2TextField().getText());
        }
        if (view.getCriteriaOnlyAutoDstFlaggedOptionPanel().isNotSelected()) {
            params.setOnlyAutoDstFlaggedNull();
        } else {
            params.setOnlyAutoDstFlagged(view.getCriteriaOnlyAutoDstFlaggedOptionPanel().getSelected());
        }
        String array[] = new String[pointList.size()];
        params.setPointIds(pointList.toArray(array));
        // No ticked type widens the search to RouteType.values().
        params.setRouteTypes(getSelectedCriteriaRouteTypes().length == 0 ? RouteType.values()
                : getSelectedCriteriaRouteTypes());
        return params;
    }

    private RtQueryParameters getWhereUsedRtSearchQueryParameters(Period period) {
        RtQueryParameters params = new RtQueryParameters();
        params.setReferencePeriod(period);
        params.setBusinessIdPattern(view.getWhereUsedIdTextField() == null ? "" : view.getWhereUsedIdTextField()
                .getText());
        // "All" means every RouteType. Any other entry is parsed from its display text with
        // EnumFormats.ROUTE_TYPE_FORMAT into a single type.
        if (!view.getWhereUsedTypeComboBox().getSelectedItem().equals("All")) {
            params.setRouteTypes(new RouteType[] { (RouteType) EnumFormats.ROUTE_TYPE_FORMAT.parse((String) view
                    .getWhereUsedTypeComboBox().getSelectedItem()) });
        } else {
            params.setRouteTypes(RouteType.values());
        }
        return params;
    }

    /**
     * Carries only the reference period and the ticked object types; the route side comes from
     * getWhereUsedRtSearchQueryParameters.
     */
    private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period) {
        WhereUsedQueryParameters params = new WhereUsedQueryParameters();
        params.setReferencePeriod(period);
        params.setObjectTypes(getWhereUsedTypes());
        return params;
    }

    /**
     * The reference time comes from the date field parsed with dateFormat, and the sub-types come
     * from the ticked airspace boxes.
     */
    private LocatedInQueryParameters getLocatedInQueryParams(Period period) {
        LocatedInQueryParameters params = new LocatedInQueryParameters();
        params.setObjectSubTypes(getSelectedLocatedInAirspaceTypes());
        try {
            params.setReferenceTime(dateFormat.parseDate(view.getLocatedInRefDateTextField().getText()));
        } catch (ParseException e) {
            // the reference date field is filled by this controller and not editable
            throw new RuntimeException("Should never happen");
        }
        return params;
    }

    /**
     * The reference period comes from the NAT signal field, and a true direction option maps to
     * EASTBOUND, false to WESTBOUND. The applicability flag is the negation of the query-on
     * option, so its default of true sends false. Only OTS routes are requested, with a null
     * business id pattern.
     */
    private RtQueryParameters getOtsQueryParameters(Period period) {
        RtQueryParameters params = new RtQueryParameters();
        params.setBusinessIdPattern(null);
        params.setReferencePeriod((Period) view.getOtsRouteNatSignalDateTextField().getValue());
        params.setOtsDirection(view.getOtsRouteDirectionOptionPanel().getSelected() ? OtsDirection.EASTBOUND
                : OtsDirection.WESTBOUND);
        params.setQueryApplicabilityPeriods(!view.getOtsRouteQueryOnOptionPanel().getSelected());
        params.setRouteTypes(new RouteType[] { RouteType.OTS });
        return params;
    }

    /**
     * Criteria needs any one of id, aerodrome, NM id or the two point ids to be non-blank after
     * trimming; no type box is required. Where-used needs the shared id and at least one object
     * type. Located-in reads the same shared id through the where-used field and needs at least
     * one airspace type. OTS needs only the active state, since display checks the period.
     */
    @Override
    public boolean queryReadyForDisplay() {
        if (isCriteriaQuery()) {
            return isActive()
                    && (view.getCriteriaIdTextField().getText().trim().length() > 0 || view
                            .getCriteriaAerodromeTextField().getText().trim().length() > 0
                            || view.getNmIdTextField().getText().trim().length() > 0
                            || view.getCriteriaPointId1TextField().getText().trim().length() > 0 || view
                            .getCriteriaPointId2TextField().getText().trim().length() > 0);
        } else if (isWhereUsedQuery()) {
            return isActive() && view.getWhereUsedIdTextField().getText().trim().length() > 0
                    && getWhereUsedTypes().length > 0;
        } else if (isLocatedInQuery()) {
            return isActive() && view.getWhereUsedIdTextField().getText().trim().length() > 0
                    && getSelectedLocatedInAirspaceTypes().length > 0;
        } else if (isOtsRouteQuery()) {
            return isActive();
        } else {
            return false;
        }
    }

    /**
     * Reads the field's value as a Period and compares its start and end millisecond times
     * strictly.
     */
    private boolean checkIfValidOtsNatSignalDate() {
        Period natSignalDate = (Period) view.getOtsRouteNatSignalDateTextField().getValue();
        return natSignalDate.getStart().getTime() < natSignalDate.getEnd().getTime();
    }

    /**
     * Needs a non-blank id without '*', so a wildcard pattern never reaches edit mode. Ticked
     * types are not checked here.
     */
    @Override
    public boolean queryReadyForModify() {
        if (isCriteriaQuery()) {
            return isActive() && isEditionAllowedInDataRelease()
                    && view.getCriteriaIdTextField().getText().trim().length() > 0
                    && view.getCriteriaIdTextField().getText().indexOf("*") == -1;
        } else {
            return false;
        }
    }

    /**
     * Follows the active state for the where-used widgets; refreshViewState calls it whichever tab
     * is shown.
     */
    private void refreshWhereUsedViewState() {
        boolean active = isActive();
        view.getWhereUsedIdTextField().setEnabled(active);
        view.getWhereUsedAirspaceCheckbox().setEnabled(active);
        view.getWhereUsedRestrictionCheckbox().setEnabled(active);
        view.getWhereUsedTypeComboBox().setEnabled(active);
    }

    /**
     * The aerodrome and NM id fields combine their type rules with the active state. The ICAO
     * option is ANDed with its own current state, so this method can disable it but never
     * re-enable it; only componentListener turns it back on.
     */
    private void refreshCriteriaViewState() {
        boolean active = isActive();
        view.getCriteriaIdTextField().setEnabled(active);
        view.getCriteriaAerodromeTextField().setEnabled(enableAerodromeId() && active);
        view.getNmIdTextField().setEnabled(enableNmId() && active);
        view.getCriteriaIcaoIdNonIcaoIdOptionPanel().setEnabled(
                view.getCriteriaIcaoIdNonIcaoIdOptionPanel().isEnabled() && active);
        view.getCriteriaPointId1TextField().setEnabled(active);
        view.getCriteriaPointId2TextField().setEnabled(active);
        view.getCriteriaTypeAllCheckBox().setEnabled(active);
        view.getCriteriaTypeArCheckBox().setEnabled(active);
        view.getCriteriaTypePtsCheckBox().setEnabled(active);
        view.getCriteriaTypeStarCheckBox().setEnabled(active);
        view.getCriteriaTypeSidCheckBox().setEnabled(active);
        view.getCriteriaTypeIapCheckBox().setEnabled(active);
        // The auto-DST panel is switched with setEditable rather than setEnabled.
        view.getCriteriaOnlyAutoDstFlaggedOptionPanel().setEditable(active);
    }

    private void refreshLocatedInViewState() {
        boolean active = isActive();
        view.getLocatedInIdTextField().setEnabled(active);
        view.getLocatedInRefDateTextField().setEnabled(active);
        view.getLocatedInAllCheckbox().setEnabled(active);
        view.getLocatedInAoiCheckbox().setEnabled(active);
        view.getLocatedInAopCheckbox().setEnabled(active);
        view.getLocatedInAreaCheckbox().setEnabled(active);
        view.getLocatedInAuaCheckbox().setEnabled(active);
        view.getLocatedInAuagCheckbox().setEnabled(active);
        view.getLocatedInCrsaCheckbox().setEnabled(active);
        view.getLocatedInErsaCheckbox().setEnabled(active);
        view.getLocatedInIrCheckbox().setEnabled(active);
        view.getLocatedInNasCheckbox().setEnabled(active);
        view.getLocatedInRegionCheckbox().setEnabled(active);
        view.getLocatedInSectorCheckbox().setEnabled(active);
    }

    private void refreshOtsRouteViewState() {
        boolean active = isActive();
        view.getOtsRouteDirectionOptionPanel().setEnabled(active);
        view.getOtsRouteNatSignalDateTextField().setEnabled(active);
        view.getOtsRouteQueryOnOptionPanel().setEnabled(active);
    }

    /**
     * Refreshes all four tabs, not only the visible one, so switching tabs never shows outdated
     * enablement.
     */
    @Override
    protected void refreshViewState() {
        refreshCriteriaViewState();
        refreshWhereUsedViewState();
        refreshLocatedInViewState();
        refreshOtsRouteViewState();
    }

    public String getName() {
        return "ENV RT query";
    }

    @Override
    public JComponent getView() {
        return view;
    }

    /**
     * Tab identity rests on exact title text, which has to match the panel's titles and the titles
     * arrangeTabs adds.
     */
    private boolean isCriteriaQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("Criteria");
    }

    private boolean isWhereUsedQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("Where Used");
    }

    private boolean isLocatedInQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("Route Located In");
    }

    private boolean isOtsRouteQuery() {
        return view.getTitleAt(view.getSelectedIndex()).equals("OTS Routes");
    }

    /**
     * Opens a MultipleResultSelectionDialog over the desktop frame and returns whatever header its
     * select call gives back.
     */
    public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
        return (new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()))
                .select(results);
    }

    /**
     * Resets the shared natSignalPeriod to null before showing the dialog, so the value returned
     * is null unless the OK listener stored the dialog's period before setVisible(true) returned.
     * The dialog starts from the period shown on the OTS tab.
     */
    public Period getNatSignalPeriod() {
        final OtsNatSignalDateDialog dialog = new OtsNatSignalDateDialog(DesktopManager.getInstance()
                .getDesktopFrame());
        dialog.getNatSignalPeriodTextField().setValue(view.getOtsRouteNatSignalDateTextField().getValue());
        dialog.getOkButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                natSignalPeriod = (Period) dialog.getNatSignalPeriodTextField().getValue();
                dialog.setVisible(false);
            }
        });
        natSignalPeriod = null;
        dialog.setVisible(true);
        return natSignalPeriod;
    }

    /**
     * Returns the text in the dialog's ICAO id field once setVisible returns. The stop button
     * empties that field first, so a stopped dialog yields "".
     */
    public String getNatId() {
        final OtsIcaoIdDialog icaoDialog = new OtsIcaoIdDialog(DesktopManager.getInstance().getDesktopFrame());
        icaoDialog.getOkButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                icaoDialog.setVisible(false);
            }
        });
        icaoDialog.getStopButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                icaoDialog.getIcaoIdTextField().setText("");
                icaoDialog.setVisible(false);
            }
        });
        icaoDialog.setVisible(true);
        return icaoDialog.getIcaoIdTextField().getText();
    }

    /**
     * The header copies uid and business id from the previous OTS route. Edition is launched under
     * CreateFrom with the current data release, the silo id and the summary list.
     */
    public void displayOtsRouteCreation(OtsRoute previous, String dmrSiloId, List<OtsRoute> summary) {
        OtsRouteHeader ref = new OtsRouteHeader();
        ref.setUid(previous.getUid());
        EnvObjectHeaderHelper.setBusinessId(ref, previous.getBid());
        ChmiControllerAccess.getChmiControllerImplInstance()
                .getEnvApplication()
                .launchOtsEdition(getBaseContext().append(EnvContext.CreateFrom),
                        ChmiControllerAccess.getChmiControllerImplInstance().getCurrentDataRelease(), dmrSiloId, ref,
                        previous, summary);

    }

    /**
     * Static accessor for the last period stored by any instance.
     */
    public static Period getQueryNatSignalPeriod() {
        return natSignalPeriod;
    }

    /**
     * False as soon as AR or PTS is ticked, even alongside terminal types.
     */
    @Override
    protected boolean isLiveCreatable() {
        return !view.getCriteriaTypeArCheckBox().isSelected() && !view.getCriteriaTypePtsCheckBox().isSelected();
    }

    @Override
    protected boolean isLiveUpdatable() {
        return true;
    }

    /**
     * Adds or removes the located-in and OTS tabs from access rights and whether nextDr allows
     * predefined queries. A tab is added only if absent and removed only if present, so repeated
     * calls do not duplicate tabs. addTab appends, so re-added tabs can change the tab order.
     * While located-in is shown, its reference date is reset to nextDr's release date.
     */
    @Override
    protected void arrangeTabs(ChmiDataRelease nextDr) {
        boolean showPredefined = getAccessMgr().hasAccessTo_live_env_rt_predefq()
                && isPredefinedQueryAllowedInDataRelease(nextDr);
        if (view.indexOfTab("Route Located In") != -1 && !showPredefined) {
            view.remove(view.indexOfTab("Route Located In"));
        } else if (view.indexOfTab("Route Located In") == -1 && showPredefined) {
            view.addTab("Route Located In", view.getLocatedInPanel());
        }
        if (showPredefined) {
            view.getLocatedInRefDateTextField().setText(dateFormat.format(DateHelper.createDateTime(nextDr.getMdr().getReleaseId().getReleaseDate().getTime())));
        }
        boolean showOts = getAccessMgr().hasAccessTo_live_env_rt_ots_predefq()
                && isPredefinedQueryAllowedInDataRelease(nextDr);
        if (view.indexOfTab("OTS Routes") != -1 && !showOts) {
            view.remove(view.indexOfTab("OTS Routes"));
        } else if (view.indexOfTab("OTS Routes") == -1 && showOts) {
            view.addTab("OTS Routes", view.getOtsRoutePanel());
        }
    }

    /**
     * Any tab other than criteria, where-used or located-in falls back to the OTS tab's first
     * component.
     */
    @Override
    protected JComponent getFirstComponentToFocus() {
        if (isCriteriaQuery()) {
            return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
        } else if (isWhereUsedQuery()) {
            return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
        } else if (isLocatedInQuery()) {
            return view.getLocatedInQueryTabPanel().getFirstComponentToFocus();
        } else {
            return view.getOtsRouteQueryTabPanel().getFirstComponentToFocus();
        }
    }

    /**
     * The superclass handles the transition first. On DISPOSED the panel reference is dropped, so
     * no method that reads view may run afterwards.
     */
    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,
            ControllerState previousState, ControllerState newState) {
        super.stateChanged(previousUIState, newUIState, previousState, newState);
        if (newState == ControllerState.DISPOSED) {
            view = null;
        }
    }
}
