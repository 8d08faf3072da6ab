/*
 * Shows, read-only, the CDR definitions of a route's track portions for one direction, together
 * with the full expanded applicability of the selected definition. Subclasses supply the panel,
 * the portions and the direction. initPanel must run first: it installs the table models and
 * listeners. fillOrEmptyPanel then flattens the current state's portions into one row per CDR
 * definition and selects the first row, and the selection listener copies that row's applicability
 * into the second table. The refreshing flag is shared with the parent controller and stops
 * listener-driven refills while a fill is in progress. A change to the applicability table-type
 * preference swaps the applicability model and refills the panel.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.WeeklyDayActivationCheckBoxesEditableTableModel;
import selveria.cfmu.chmi.controller.env.common.WeeklyDayActivationTableModel;
import selveria.cfmu.chmi.model.env.rt.CdrDefinitionWithRouteTrackPortion;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsInfoDirectionPanel;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.WeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.rt.AbstractRouteState;
import selveria.cfmu.cua.domain.env.rt.EnRoute;
import selveria.cfmu.cua.domain.env.rt.IapRoute;
import selveria.cfmu.cua.domain.env.rt.Route;
import selveria.cfmu.cua.domain.env.rt.RouteTrackPortion;
import selveria.cfmu.cua.domain.env.rt.SidRoute;
import selveria.cfmu.cua.domain.env.rt.StarRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRoute;
import selveria.cfmu.cua.domain.env.rt.TerminalProcedureRouteState;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

public abstract class AbstractRouteTrackPortionsInfoDirectionPanelController extends
        EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub> {

    /**
     * Preference value that selects the per-day checkbox applicability model; any other value,
     * including null, falls back to WeeklyDayActivationTableModel.
     */
    private static final String CHECKBOX_TABLE_TYPE = "Checkbox";
    /**
     * Current applicability model, created in initPanel and replaced on each applicability
     * table-type preference change.
     */
    private ChmiSortableTableModel<WeeklyDayTimeTable> specialApplicabilityTableModel;

    /**
     * No action should be defined. This makes this panel a "read only" panel.
     * 
     * @see selveria.cfmu.chmi.controller.BasicUIController#registerPopupActionsForComponents()
     */
    @Override
    protected void registerPopupActionsForComponents() {
        // this panel do not require any action.
    }

    protected abstract RtTrackPortionsInfoDirectionPanel getCurrentPanel();

    /**
     * Portions for this controller's direction, read by fillOrEmptyPanel only when an object state
     * is present.
     */
    protected abstract RouteTrackPortion[] getPortion();

    /**
     * Picks the down track portions when true and the up ones otherwise, in
     * getExpandedTrackPortions.
     */
    protected abstract boolean isDown();

    /**
     * Sets up both tables of the panel; it must be called before any fill, because later methods
     * cast the installed models to their concrete types.
     */
    protected void initPanel(RtEditionControllerImpl ctrl) {
        RtTrackPortionsInfoDirectionPanel panel = getCurrentPanel();

        // ------------------
        // Applicabilities
        // ------------------
        EnvTable applicabilityTable = panel.getApplicabilityTable();
        String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            specialApplicabilityTableModel = new WeeklyDayActivationCheckBoxesEditableTableModel(getCurrentPanel()
                    .getApplicabilityTable());
        } else {
            specialApplicabilityTableModel = new WeeklyDayActivationTableModel(getCurrentPanel()
                    .getApplicabilityTable());

        }
        // The model is set before adjustColumnWidths, which reads the columns that this model
        // produces in the table's column model.
        applicabilityTable.setModel(specialApplicabilityTableModel);
        adjustColumnWidths();
        applicabilityTable.getModel().addTableModelListener(tableListener);

        // -----------------------
        // CDR definitions portions
        // (list of portions)
        // -----------------------
        final EnvTable portionsTable = panel.getPortionsTable();
        // Portions model whose rows are the flattened CdrDefinitionWithRouteTrackPortion objects
        // built by convert.
        TrackPortionCdrTableModel portionsModel = new TrackPortionCdrTableModel(ctrl, portionsTable, "", "");
        portionsTable.setModel(portionsModel);
        portionsTable.getModel().addTableModelListener(tableListener);
        // Second listener: only a single-row UPDATE event refreshes the applicability of the
        // selected row, so whole-table content changes are left to the selection listener.
        portionsTable.getModel().addTableModelListener(new TableModelListener() {

            @SuppressWarnings("unchecked")
            public void tableChanged(TableModelEvent e) {
                // only single-row updates refresh the applicabilities
                if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow()) {
                    TrackPortionCdrTableModel model = (TrackPortionCdrTableModel) portionsTable.getModel();
                    // getSelectedRow is a view index; getObjectAtVisibleRow resolves it, so the
                    // right object is found even when the table is sorted.
                    int index = model.getTable().getSelectedRow();
                    // if no row, or if we are refreshing, no use doing
                    // anything further
                    if (index != -1 && !isRefreshing()) {
                        fillApplicability(index < 0 ? null : (CdrDefinitionWithRouteTrackPortion) model
                                .getObjectAtVisibleRow(index));
                    }
                }
            }

        });
        // Every selection change refills the applicability table from the selected row, or empties
        // it when the selection is cleared (index -1).
        portionsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @SuppressWarnings("unchecked")
            public void valueChanged(ListSelectionEvent e) {
                TrackPortionCdrTableModel model = (TrackPortionCdrTableModel) portionsTable.getModel();
                int index = model.getTable().getSelectedRow();
                fillApplicability(index < 0 ? null : (CdrDefinitionWithRouteTrackPortion) model
                        .getObjectAtVisibleRow(index));
                refreshDetailViewState();
            }
        });
        // not editable
        ((TrackPortionCdrTableModel) panel.getPortionsTable().getModel()).setEditable(false);
        ((ChmiSortableTableModel) panel.getApplicabilityTable().getModel()).setEditable(false);

    }

    /**
     * Replaces the applicability content with the definition's full expanded applicability, or
     * with an empty array when portion is null.
     */
    private void fillApplicability(CdrDefinitionWithRouteTrackPortion portion) {
        // The previous flag is saved and restored rather than reset to false, so a call made
        // inside an outer refresh leaves that refresh still marked.
        boolean refreshing = isRefreshing();
        setRefreshing(true);
        RtTrackPortionsInfoDirectionPanel panel = getCurrentPanel();
        ((ChmiSortableTableModel) panel.getApplicabilityTable().getModel())
                .setContent(portion != null ? portion.getFullExpandedApplicability() : (new WeeklyDayTimeTable[] {}));
        setRefreshing(refreshing);
    }

    @Override
    public void refreshDetailViewState() {
        // Objects of this type are as yet not changeable
    }

    /**
     * Does nothing when no object state is loaded; otherwise it reloads the portions and selects
     * the first row. It returns true in both cases.
     */
    @Override
	protected boolean fillOrEmptyPanel() {
        // Fill in the different lists for the portions
        RtTrackPortionsInfoDirectionPanel panel = getCurrentPanel();
        EnvTable portionsTable = panel.getPortionsTable();
        if (getEnvObjectState() != null) {
            ((TrackPortionCdrTableModel) portionsTable.getModel()).setContent(convert(getPortion()));
            // Selects row 0 when the table has rows, and uses -1 when the table is empty.
            int index = portionsTable.getRowCount() > 0 ? 0 : -1;
            portionsTable.getSelectionModel().setSelectionInterval(index, index);
            // For non-terminal-procedure states, the view column mapped to model index 8 is
            // hidden. The loop searches by model index because view order can differ from model
            // order. removeColumn removes the column from the view only, so once it is gone later
            // calls find null and skip the removal.
            if (!(getEnvObjectState() instanceof TerminalProcedureRouteState)) {
                TableColumn virLengthCol = null;
                for (int i = 0; i < portionsTable.getColumnModel().getColumnCount(); i++) {
                    if (portionsTable.getColumnModel().getColumn(i).getModelIndex() == 8) {
                        virLengthCol = portionsTable.getColumnModel().getColumn(i);
                    }
                }
                if (virLengthCol != null) {
                    portionsTable.removeColumn(virLengthCol);
                }
            }
        }
        return true;
    }

    /**
     * Flattens portions into one row per CDR definition. For example, a portion with 2 definitions
     * followed by one with 3 gives 5 rows, in order. Category, applicabilities, FL range and FL
     * series id come from the definition. Vertical limits, virtual length and first and last
     * points come from the portion, so all rows of one portion share them. A null array gives an
     * empty result.
     */
    private static CdrDefinitionWithRouteTrackPortion[] convert(RouteTrackPortion[] portions) {
        List<CdrDefinitionWithRouteTrackPortion> list = new ArrayList<CdrDefinitionWithRouteTrackPortion>();
        for (int i = 0; portions != null && i < portions.length; i++) {
            for (int j = 0; j < portions[i].getCdrDefinitions().length; j++) {
                CdrDefinitionWithRouteTrackPortion cdrPortion = new CdrDefinitionWithRouteTrackPortion();
                cdrPortion.setCategory(portions[i].getCdrDefinitions()[j].getCategory());
                cdrPortion.setCdrApplicability(portions[i].getCdrDefinitions()[j].getCdrApplicability());
                cdrPortion.setExpandedApplicability(portions[i].getCdrDefinitions()[j].getExpandedApplicability());
                cdrPortion
                        .setFullExpandedApplicability(portions[i].getCdrDefinitions()[j].getFullExpandedApplicability());
                cdrPortion.setFlRange(portions[i].getCdrDefinitions()[j].getFlRange());
                cdrPortion.setVerticalLimits(portions[i].getVerticalLimits());
                cdrPortion.setFlSeriesId(portions[i].getCdrDefinitions()[j].getFlSeriesId());
                // The portion's null marker for virtual length is carried over as the same marker,
                // rather than copied as a number.
                if (portions[i].isVirtualLengthNull()) {
                    cdrPortion.setVirtualLengthNull();
                } else {
                    cdrPortion.setVirtualLength(portions[i].getVirtualLength());
                }
                cdrPortion.setFirstPoint(portions[i].getFirstPoint());
                cdrPortion.setLastPoint(portions[i].getLastPoint());
                list.add(cdrPortion);
            }
        }
        CdrDefinitionWithRouteTrackPortion[] array = new CdrDefinitionWithRouteTrackPortion[list.size()];
        list.toArray(array);
        return array;
    }

    /**
     * Displays the expanded portions of the route for the given period.
     * 
     * @param route
     * @param period
     */
    public void displayExpandAllPortionsResult(Route route, Period period) {
        // Shows the portions of the route state valid at the start of the period. When there is no
        // such state, convert receives null and the table becomes empty.
        RtTrackPortionsInfoDirectionPanel panel = getCurrentPanel();
        EnvTable portionsTable = panel.getPortionsTable();
        ((TrackPortionCdrTableModel) portionsTable.getModel()).setContent(convert(getExpandedTrackPortions(route, period)));
        int index = portionsTable.getRowCount() > 0 ? 0 : -1;
        portionsTable.getSelectionModel().setSelectionInterval(index, index);
    }

    /**
     * Returns the first state, in array order, whose period holds the date, using start inclusive
     * and end exclusive. With a period of 10 to 20, date 10 matches and date 20 does not. A null
     * array, or no match, gives null.
     */
    protected AbstractRouteState getEnvObjectStateValidAt(DateTime date, AbstractRouteState[] states) {
        if (states != null) {
            for (AbstractRouteState state : states) {
                if (date.getTime() >= state.getPeriod().getStart().getTime()
                        && date.getTime() < state.getPeriod().getEnd().getTime()) {
                    return state;
                }
            }
        }
        return null;
    }

    /**
     * Get the expanded route track portions matching the period.
     * 
     * @param route
     * @param period
     * @return
     */
    private RouteTrackPortion[] getExpandedTrackPortions(Route route, Period period) {

        RouteTrackPortion[] portion = null;
        if (route != null && period != null) {
            // First find the route state applicable at the period
            AbstractRouteState currentState;
            // The state array is read from the concrete route type. A terminal procedure route
            // that is neither SID nor STAR is cast to IapRoute, and any other route is cast to
            // EnRoute. Only the period start is used to find the state.
            if (route instanceof TerminalProcedureRoute) {
                if (route instanceof SidRoute) {
                    currentState = getEnvObjectStateValidAt(period.getStart(), ((SidRoute) route).getStates());
                } else if (route instanceof StarRoute) {
                    currentState = getEnvObjectStateValidAt(period.getStart(), ((StarRoute) route).getStates());
                } else {
                    currentState = getEnvObjectStateValidAt(period.getStart(), ((IapRoute) route).getStates());
                }
            } else {
                currentState = getEnvObjectStateValidAt(period.getStart(), ((EnRoute) route).getStates());
            }
            if (currentState != null) {
                // The direction given by the subclass decides which track-portion array of the
                // state is returned.
                if (isDown()) {
                    portion = (RouteTrackPortion[]) currentState.getTrackPortionsDown();
                } else {
                    portion = (RouteTrackPortion[]) currentState.getTrackPortionsUp();
                }
            }
        }
        return portion;
    }

    /**
     * Set the columns' width.
     */
    private void adjustColumnWidths() {
        // The layout depends on the preference, read again here: the checkbox layout caps columns
        // 1 to 7 at 30 pixels each, and the other layout caps only column 1 at 100 pixels. Column
        // 0 is never constrained.
        EnvTable table = getCurrentPanel().getApplicabilityTable();

        String tableType = (String) PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
        if (CHECKBOX_TABLE_TYPE.equals(tableType)) {
            table.getColumnModel().getColumn(1).setMaxWidth(30);
            table.getColumnModel().getColumn(1).setWidth(30);
            table.getColumnModel().getColumn(2).setMaxWidth(30);
            table.getColumnModel().getColumn(2).setWidth(30);
            table.getColumnModel().getColumn(3).setMaxWidth(30);
            table.getColumnModel().getColumn(3).setWidth(30);
            table.getColumnModel().getColumn(4).setMaxWidth(30);
            table.getColumnModel().getColumn(4).setWidth(30);
            table.getColumnModel().getColumn(5).setMaxWidth(30);
            table.getColumnModel().getColumn(5).setWidth(30);
            table.getColumnModel().getColumn(6).setMaxWidth(30);
            table.getColumnModel().getColumn(6).setWidth(30);
            table.getColumnModel().getColumn(7).setMaxWidth(30);
            table.getColumnModel().getColumn(7).setWidth(30);
        } else {
            table.getColumnModel().getColumn(1).setMaxWidth(100);
            table.getColumnModel().getColumn(1).setWidth(100);
        }
    }

    /**
     * Only the applicability table-type preference is watched, so handlePreferenceEvent runs only
     * for that key.
     */
    protected PreferenceKey<?>[] getPreferencesOfInterest() {
        return new PreferenceKey[] {
                EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE
        };
    }

    /**
     * Builds the model for the new value, installs it, refills the panel so that the first portion
     * row is selected again, and only then resets the widths, because replacing the model rebuilds
     * the table's columns.
     */
    protected <T> void handlePreferenceEvent(PreferenceKey<T> key, T oldValue, T newValue) {
        if (CHECKBOX_TABLE_TYPE.equals(newValue)) {
            specialApplicabilityTableModel = new WeeklyDayActivationCheckBoxesEditableTableModel(getCurrentPanel()
                    .getApplicabilityTable());

        } else {
            specialApplicabilityTableModel = new WeeklyDayActivationTableModel(getCurrentPanel()
                    .getApplicabilityTable());
        }
        getCurrentPanel().getApplicabilityTable().setModel(specialApplicabilityTableModel);
        fillOrEmptyPanel();
        adjustColumnWidths();

    }
}
