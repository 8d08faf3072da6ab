/*
 * Controller for the runway part of an aerodrome detail view. It ties a runway-direction table, a
 * permanent-taxi-times table and four integer text fields to the RunwayInfo of the current
 * aerodrome state. When exactly one direction is selected, that direction's permanent taxi times
 * and default times are loaded into the lower table and fields. Edits are written straight back
 * into the domain objects: text fields through the small setters, and table actions through
 * TableActionListener callbacks that copy the whole table content back and call
 * editionPerformed(false). Editability and action enablement come from isActive(), AdRights rights
 * for the edition mode and the selection counts, and are recomputed by refreshDetailViewState and
 * refreshPanelActionState. The inherited refreshing flag keeps selection and update events from
 * reloading the lower table while fields are being filled programmatically.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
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
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.RunwayRelativePosition;
import selveria.cfmu.chmi.view.env.ad.AdDetailPanel;
import selveria.cfmu.chmi.view.env.ad.RunwayInfoPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.env.RunwayDefaultIndicator;
import selveria.cfmu.cua.domain.env.RunwayType;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.ad.PermanentTaxiTimes;
import selveria.cfmu.cua.domain.env.ad.RunwayDirection;
import selveria.cfmu.cua.domain.env.ad.RunwayTaxiTimes;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.lang.StringUtils;

public class RunwayInfoPanelController
    extends EnvObjectPanelController<Aerodrome, AerodromeHeader, AerodromeState, UIControllerStub>
{

    /**
     * Actions for the runway-direction table, created in initPanelActions and enabled in
     * refreshPanelActionState. The InsertB and PasteIB variants pass true to their constructors,
     * and the InsertA and PasteIA variants pass false.
     */
    private javax.swing.Action runwayDirectionTableAddAction;
    private javax.swing.Action runwayDirectionTableInsertBAction;
    private javax.swing.Action runwayDirectionTableInsertAAction;
    private javax.swing.Action runwayDirectionTableCopyAction;
    private javax.swing.Action runwayDirectionTablePasteAction;
    private javax.swing.Action runwayDirectionTablePasteAddAction;
    private javax.swing.Action runwayDirectionTablePasteIBAction;
    private javax.swing.Action runwayDirectionTablePasteIAAction;
    private javax.swing.Action runwayDirectionTableRemoveAction;

    /**
     * Actions for the permanent-taxi-times table. They all act on the permanent times of the
     * single selected runway direction, so refreshPanelActionState enables them only when exactly
     * one direction is selected.
     */
    private javax.swing.Action permanentTaxiTimesTableAddAction;
    private javax.swing.Action permanentTaxiTimesTableInsertBAction;
    private javax.swing.Action permanentTaxiTimesTableInsertAAction;
    private javax.swing.Action permanentTaxiTimesTableCopyAction;
    private javax.swing.Action permanentTaxiTimesTablePasteAction;
    private javax.swing.Action permanentTaxiTimesTablePasteAddAction;
    private javax.swing.Action permanentTaxiTimesTablePasteIBAction;
    private javax.swing.Action permanentTaxiTimesTablePasteIAAction;
    private javax.swing.Action permanentTaxiTimesTableResetPeriodAction;
    private javax.swing.Action permanentTaxiTimesTableRemoveAction;

    /**
     * Wires the listeners that keep the lower table, the default fields, the border title and the
     * action states in step with the direction table, then builds the table actions last.
     */
    protected void initPanel()
    {

        final EnvTable directionTable = getCastedSubPanel().getRunwayDirectionTable();
        final EnvTable permanentTable = getCastedSubPanel().getPermanentRunwayTaxiTimesTable();

        // Both models are created here and handed to initPanelActions at the end, so the actions
        // operate on these instances.
        final PermanentTaxiTimesTableModel permanentModel = new PermanentTaxiTimesTableModel(permanentTable);
        final RunwayDirectionTableModel directionModel = new RunwayDirectionTableModel(directionTable);

        // The inherited tableListener is registered on the models of both tables; the listeners
        // below add runway-specific behaviour on top of it.
        directionTable.getModel().addTableModelListener(tableListener);

        directionTable.getModel().addTableModelListener(new TableModelListener()
        {
            @Override
            public void tableChanged(TableModelEvent e)
            {
                // Only UPDATE events whose first and last rows are equal pass this test, such as
                // an edit to a single row. Swing's fireTableDataChanged reports rows 0 to
                // Integer.MAX_VALUE, so it is ignored here. A HEADER_ROW structure change reports
                // -1 for both rows and does pass.
                if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() == e.getLastRow())
                {
                    @SuppressWarnings("unchecked")
                    final ChmiSortableTableModel<RunwayDirection>  model = (ChmiSortableTableModel<RunwayDirection>) ((AdDetailPanel) view).
                    		getRunwayInfoPanel().
                            getRunwayDirectionTable().
                            getModel();

                    // The reload follows the current view selection, not the row named in the
                    // event.
                    final int[] indices=model.getTable().getSelectedRows();

                    // With one row selected, the fields are filled only when not refreshing. With
                    // zero or several rows selected, the fields are cleared even during a refresh.
                    if (indices.length == 1)
                    {
                        // fill permanent table only when not refreshing
                        if (!isRefreshing())
                        {
                            fillPermanentTaxiTimesFields(model.getObjectAtVisibleRow(indices[0]));
                        }
                    }
                    else
                    {
                        fillPermanentTaxiTimesFields(null);
                    }
                    // Recomputes editability, which depends on the single-selection state just
                    // evaluated, and through it the action states.
                    refreshDetailViewState();
                }
            }
        });

        // Main selection handler for the direction table. It loads the chosen direction's taxi
        // times, enables the three default fields, and retitles the usage border.
        directionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                @SuppressWarnings("unchecked")
                final ChmiSortableTableModel<RunwayDirection>  model = (ChmiSortableTableModel<RunwayDirection>) ((AdDetailPanel) view).
                		getRunwayInfoPanel().
                        getRunwayDirectionTable().
                        getModel();

                final int[] indices=model.getTable().getSelectedRows();
                if (indices.length == 1)
                {
                    // fill permanent table only when not refreshing
                    if (!isRefreshing())
                    {
                        // getSelectedRows returns view indices, so the row is resolved through
                        // getObjectAtVisibleRow.
                        fillPermanentTaxiTimesFields(model.getObjectAtVisibleRow(indices[0]));
                        // The three default time fields are enabled here, while
                        // refreshDetailViewState separately controls whether they are editable.
                        getCastedSubPanel().getDefaultTaxiTimeTextField().setEnabled(indices[0] >= 0);
                        getCastedSubPanel().getDefaultInsertTimeTextField().setEnabled(indices[0] >= 0);
                        getCastedSubPanel().getDefaultRemoveTimeTextField().setEnabled(indices[0] >= 0);
                    }
                }
                else
                {
                    fillPermanentTaxiTimesFields(null);
                }
                refreshDetailViewState();
                // The title is "Runway Usage" with no single selection. With one row selected, it
                // becomes "Runway Usage for Direction " followed by the direction text. An empty
                // or null direction leaves the title ending in "Direction ".
                final StringBuilder title = new StringBuilder("Runway Usage");
                if (indices.length == 1) {
                    title.append(" for Direction ");
                	final String direction = model.getObjectAtVisibleRow(indices[0]).getDirection();
                    if (!StringUtils.isEmpty(direction)) {
                        // The direction is passed through StringUtil.getNormalizedString with 2
                        // and '0' as the width and fill arguments.
                        title.append(StringUtil.getNormalizedString(2, direction, '0'));
                    }
                }
                getCastedSubPanel().getUsageBorder().setTitle(
                    title.toString());
                    // The border belongs to the panel, so the panel is repainted to show the new
                    // title.
                    getCastedSubPanel().repaint();
            }
        });

        permanentTable.getModel().addTableModelListener(tableListener);
        // A second selection listener on the direction table. The first listener already reaches
        // refreshPanelActionState through refreshDetailViewState.
        directionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                refreshPanelActionState();
            }
        });

        // Caps the first two columns at 150 and 100 pixels. This assumes the permanent model
        // defines at least two columns; otherwise getColumn throws.
        permanentTable.getColumnModel().getColumn(0).setMaxWidth(150);
        permanentTable.getColumnModel().getColumn(0).setPreferredWidth(150);
        permanentTable.getColumnModel().getColumn(1).setMaxWidth(100);
        permanentTable.getColumnModel().getColumn(1).setPreferredWidth(100);
        // A change of permanent-row selection alters permanentSelected, which
        // refreshDetailViewState passes on to refreshPanelActionState.
        permanentTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                refreshDetailViewState();
            }
        });

        // Standard Taxi time
        getCastedSubPanel().getStandardTaxiTimeTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().
                getStandardTaxiTimeTextField())
        {
            @Override
            protected void doChanged()
            {
                // Integer.parseInt rejects empty text, letters and surrounding spaces. For
                // example, "", "12a" and " 5" all clear the standard taxi time to null, while "-5"
                // is stored as -5.
                try
                {
                    setStandardTaxiTime(Integer.parseInt(getCastedSubPanel().getStandardTaxiTimeTextField().getText()));
                }
                catch (final NumberFormatException nfe)
                {
                    setStandardTaxiTime(null);
                }
            }
        });
        // Default insert time
        getCastedSubPanel().getDefaultInsertTimeTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().
                getDefaultInsertTimeTextField())
        {
            @Override
            protected void doChanged()
            {
                try
                {
                    // Unlike the taxi times, an unparsable insert time is stored as 0, not null.
                    // After the field is emptied, the next fill shows "0" rather than blank.
                    setDefaultInsertTime(Integer.parseInt(getCastedSubPanel().getDefaultInsertTimeTextField().getText()));
                }
                catch (final NumberFormatException nfe)
                {
                    setDefaultInsertTime(0);
                }
            }
        });
        // Default remove time
        getCastedSubPanel().getDefaultRemoveTimeTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().
                getDefaultRemoveTimeTextField())
        {
            @Override
            protected void doChanged()
            {
                try
                {
                    // As with the insert time, an unparsable remove time is stored as 0.
                    setDefaultRemoveTime(Integer.parseInt(getCastedSubPanel().getDefaultRemoveTimeTextField().getText()));
                }
                catch (final NumberFormatException nfe)
                {
                    setDefaultRemoveTime(0);
                }
            }
        });
        // Default taxi time
        getCastedSubPanel().getDefaultTaxiTimeTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().
                getDefaultTaxiTimeTextField())
        {
            @Override
            protected void doChanged()
            {
                try
                {
                    // An unparsable default taxi time clears the value to null, as the standard
                    // taxi time does.
                    setDefaultTaxiTime(Integer.parseInt(getCastedSubPanel().getDefaultTaxiTimeTextField().getText()));
                }
                catch (final NumberFormatException nfe)
                {
                    setDefaultTaxiTime(null);
                }
            }
        });
        // Must run before any selection event can reach refreshPanelActionState, because that
        // method dereferences every action field.
        initPanelActions(directionModel,permanentModel);
    }

    /**
     * Writes into the default taxi times of the selected direction in place. getSelectedRow gives
     * the lowest selected view row, or -1 with no selection. refreshDetailViewState makes these
     * fields editable only with exactly one row selected. The default taxi times object is
     * non-null once fillPermanentTaxiTimesFields has run for that direction.
     */
    private void setDefaultTaxiTime(Integer val)
    {
        @SuppressWarnings("unchecked")
        final ChmiSortableTableModel<RunwayDirection>  model = (ChmiSortableTableModel<RunwayDirection>) ((AdDetailPanel) view).
                getRunwayInfoPanel().
                getRunwayDirectionTable().getModel();
        final int index=model.getTable().getSelectedRow();
        if (val == null)
        {
            model.getObjectAtVisibleRow(index).getDefaultTaxiTimes().setTaxiTimeNull();
        }
        else
        {
            model.getObjectAtVisibleRow(index).getDefaultTaxiTimes().setTaxiTime(val);
        }
    }

    /**
     * Same lookup as setDefaultTaxiTime. The value is a primitive because a parse failure is
     * mapped to 0 by the caller.
     */
    private void setDefaultInsertTime(int val)
    {
        @SuppressWarnings("unchecked")
        final ChmiSortableTableModel<RunwayDirection>  model = (ChmiSortableTableModel<RunwayDirection>) ((AdDetailPanel) view).
                getRunwayInfoPanel().
                getRunwayDirectionTable().getModel();
        final int index=model.getTable().getSelectedRow();
        model.getObjectAtVisibleRow(index).getDefaultTaxiTimes().setInsertTime(val);
    }

    /**
     * Same lookup and 0 fallback as setDefaultInsertTime, for the remove time.
     */
    private void setDefaultRemoveTime(int val)
    {
        @SuppressWarnings("unchecked")
        final ChmiSortableTableModel<RunwayDirection> model =(ChmiSortableTableModel<RunwayDirection>)  ((AdDetailPanel) view).
                getRunwayInfoPanel().
                getRunwayDirectionTable().getModel();
        final int index=model.getTable().getSelectedRow();
        model.getObjectAtVisibleRow(index).getDefaultTaxiTimes().setRemoveTime(val);
    }

    /**
     * The standard taxi time belongs to the RunwayInfo of the whole state, not to a direction.
     * fillOrEmptyPanel creates RunwayInfo when it is missing, so it is non-null after a fill.
     */
    private void setStandardTaxiTime(Integer val)
    {
        if (val == null)
        {
            getEnvObjectState().getRunwayInfo().setStandardTaxiTimeNull();
        }
        else
        {
            getEnvObjectState().getRunwayInfo().setStandardTaxiTime(val);
        }
    }

    /**
     * Init actions.
     *
     */
    private void initPanelActions(ChmiSortableTableModel<RunwayDirection> runwayDirectionModel, 
                                  PermanentTaxiTimesTableModel permModel)
    {
        // On each table change, the model's getOriginalContent list is copied into a new array
        // that replaces the direction array of RunwayInfo. editionPerformed(false) then reports
        // the edit.
        final TableActionListener<RunwayDirection> runwayDirectionListener = new TableActionListener<RunwayDirection>()
        {
            public void elementsCopied()
            {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            @Override
            public void tableChanged(ChmiSortableTableModel<RunwayDirection> tableModel)
            {
            	final List<RunwayDirection> list = tableModel.getOriginalContent();
                getEnvObjectState().getRunwayInfo().setRunwayDirections(list.toArray(new RunwayDirection[list.size()]));
                editionPerformed(false);
            }
        };

        // The add and insert actions differ only in class and the boolean flag. Each new row comes
        // from newRunwayDirection.
        runwayDirectionTableAddAction = new AddAction<RunwayDirection>(runwayDirectionModel, runwayDirectionListener)
        {
			private static final long serialVersionUID = -2415656193494039748L;
			@Override
            protected RunwayDirection createNewElement()
            {
                return newRunwayDirection();
            }
        };

        runwayDirectionTableInsertBAction = new InsertAction<RunwayDirection>(runwayDirectionModel, runwayDirectionListener, true)
        {
			private static final long serialVersionUID = -1783100989233878420L;
			@Override
            protected RunwayDirection createNewElement()
            {
                return newRunwayDirection();
            }
        };

        runwayDirectionTableInsertAAction = new InsertAction<RunwayDirection>(runwayDirectionModel, runwayDirectionListener, false)
        {
			private static final long serialVersionUID = -9100273771599215276L;
			@Override
            protected RunwayDirection createNewElement()
            {
                return newRunwayDirection();
            }
        };
        // The copy action's getFlavourVisualName returns "Direction(s)"; the permanent copy action
        // at the end returns "Taxi Time(s)".
        runwayDirectionTableCopyAction = new CopyAction<RunwayDirection>(runwayDirectionModel, runwayDirectionListener)
        {
			private static final long serialVersionUID = -8700783326879824894L;
            protected String getFlavourVisualName()
            {
                return "Direction(s)";
            }
        };
        // All four paste variants accept only the classes listed by
        // getAllowedFlavoursInTableRunway, which is RunwayDirection alone.
        runwayDirectionTablePasteAction = new PasteAction<RunwayDirection>(runwayDirectionModel, runwayDirectionListener)
        {
			private static final long serialVersionUID = -786569782400321451L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTableRunway();
            }
        };

        runwayDirectionTablePasteAddAction = new PasteAddAction<RunwayDirection>(runwayDirectionModel, runwayDirectionListener)
        {
			private static final long serialVersionUID = 5250701526789439779L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTableRunway();
            }
        };
        runwayDirectionTablePasteIBAction = new PasteInsertAction<RunwayDirection>(runwayDirectionModel, runwayDirectionListener, true)
        {
			private static final long serialVersionUID = 2067700563260428802L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTableRunway();
            }
        };
        runwayDirectionTablePasteIAAction = new PasteInsertAction<RunwayDirection>(runwayDirectionModel, runwayDirectionListener, false)
        {
			private static final long serialVersionUID = -8182650998903162665L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTableRunway();
            }
        };
        // Raw RemoveAction with two extra true flags. The permanent table's remove action uses the
        // two-argument constructor instead.
        runwayDirectionTableRemoveAction = new RemoveAction(runwayDirectionModel, runwayDirectionListener, true, true);
        
        // Writes the permanent table's content into whichever direction is selected when the
        // change happens. The permanent actions are enabled only with exactly one direction
        // selected, so getSelectedRow names that direction.
        final TableActionListener<PermanentTaxiTimes> asListener = new TableActionListener<PermanentTaxiTimes>()
        {
            public void elementsCopied()
            {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void tableChanged(ChmiSortableTableModel<PermanentTaxiTimes> tableModel)
            {
                final ChmiSortableTableModel<RunwayDirection> rdTableModel = (ChmiSortableTableModel<RunwayDirection>) ((AdDetailPanel) view).getRunwayInfoPanel().
                        getRunwayDirectionTable().getModel();
                final RunwayDirection rd=rdTableModel.getObjectAtVisibleRow(rdTableModel.getTable().getSelectedRow());
                final List<PermanentTaxiTimes> list = tableModel.getOriginalContent();
                rd.setPermanentTaxiTimes(list.toArray(new PermanentTaxiTimes[list.size()]));
                editionPerformed(false);
            }
        };
        // Permanent rows are created by newPermanentTaxiTimes, with every day of the week and the
        // state's period.
        permanentTaxiTimesTableAddAction = new AddAction<PermanentTaxiTimes>(permModel,asListener)
        {
			private static final long serialVersionUID = -5210907461138716914L;
			@Override
            protected PermanentTaxiTimes createNewElement()
            {
                return newPermanentTaxiTimes();
            }
        };

        permanentTaxiTimesTableInsertBAction = new InsertAction<PermanentTaxiTimes>(permModel, asListener, true)
        {
			private static final long serialVersionUID = -3830770883238212485L;
			@Override
            protected PermanentTaxiTimes createNewElement()
            {
                return newPermanentTaxiTimes();
            }
        };

        permanentTaxiTimesTableInsertAAction = new InsertAction<PermanentTaxiTimes>(permModel, asListener, false)
        {
			private static final long serialVersionUID = 8896323210422917092L;
			@Override
            protected PermanentTaxiTimes createNewElement()
            {
                return newPermanentTaxiTimes();
            }
        };

        permanentTaxiTimesTableCopyAction = new CopyAction<PermanentTaxiTimes>(permModel, asListener)
        {
			private static final long serialVersionUID = -4267319391513849477L;
            protected String getFlavourVisualName()
            {
                return "Taxi Time(s)";
            }
        };
        permanentTaxiTimesTablePasteAction = new PasteAction<PermanentTaxiTimes>(permModel, asListener)
        {
			private static final long serialVersionUID = -4754868119458024126L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTablePermanent();
            }
        };

        permanentTaxiTimesTablePasteAddAction = new PasteAddAction<PermanentTaxiTimes>(permModel, asListener)
        {
			private static final long serialVersionUID = -7862738109930829272L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTablePermanent();
            }
        };
        permanentTaxiTimesTablePasteIBAction = new PasteInsertAction<PermanentTaxiTimes>(permModel, asListener, true)
        {
			private static final long serialVersionUID = 592925121430414981L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTablePermanent();
            }
        };
        permanentTaxiTimesTablePasteIAAction = new PasteInsertAction<PermanentTaxiTimes>(permModel, asListener, false)
        {
			private static final long serialVersionUID = 1710477597120190982L;
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
            {
                return getAllowedFlavoursInTablePermanent();
            }
        };
        permanentTaxiTimesTableRemoveAction = new RemoveAction(permModel, asListener);
        // Resetting replaces the element's applicability validity period with the state's current
        // period, the same value new rows receive. This assumes the element has a non-null
        // applicability.
        permanentTaxiTimesTableResetPeriodAction = new ResetPeriodAction<PermanentTaxiTimes>(permModel, asListener)
        {
			private static final long serialVersionUID = -2898295669501326807L;

			@Override
            protected void resetPeriod(PermanentTaxiTimes element)
            {
                element.getApplicability().setValidityPeriod(getEnvObjectState().getPeriod());
            }
        };
    }

    /**
     * Update the state of panel actions.
     *
     */
    private void refreshPanelActionState()
    {
        // Action enablement rules. Every action needs isActive(). Direction actions check the
        // RUNWAY_DIRECTIONS right and permanent actions the PERMANENT_RUNWAY right, except the two
        // copy actions, which use canUpdate(). For example, with two directions selected,
        // direction insert, paste and remove stay enabled, but every permanent action is off
        // because singleDirectionSelected is false.
        final boolean active = isActive();
        final boolean directionSelected = ((AdDetailPanel) view).
                getRunwayInfoPanel().
                getRunwayDirectionTable().
                getSelectedRow() >= 0;
        final boolean singleDirectionSelected = ((AdDetailPanel) view).
                getRunwayInfoPanel().
                getRunwayDirectionTable().
                getSelectedRowCount() == 1;
        final boolean permanentSelected = ((AdDetailPanel) view).
                getRunwayInfoPanel().
                getPermanentRunwayTaxiTimesTable().
                getSelectedRow() >= 0;

        // Add and paste-add on the direction table need no selection; the other direction actions
        // need at least one selected row.
        runwayDirectionTableAddAction.setEnabled(active && AdRights.getRight("RUNWAY_DIRECTIONS", getEditionMode()));

        runwayDirectionTableInsertBAction.setEnabled(active && directionSelected &&
            AdRights.getRight("RUNWAY_DIRECTIONS",
                getEditionMode()));

        runwayDirectionTableInsertAAction.setEnabled(active && directionSelected &&
            AdRights.getRight("RUNWAY_DIRECTIONS",
                getEditionMode()));

        runwayDirectionTableCopyAction.setEnabled(active && directionSelected && canUpdate());

        runwayDirectionTablePasteAction.setEnabled(active && directionSelected &&
            AdRights.getRight("RUNWAY_DIRECTIONS",
                getEditionMode()));

        runwayDirectionTablePasteAddAction.setEnabled(active &&
            AdRights.getRight("RUNWAY_DIRECTIONS",
                getEditionMode()));

        runwayDirectionTablePasteIBAction.setEnabled(active && directionSelected &&
            AdRights.getRight("RUNWAY_DIRECTIONS",
                getEditionMode()));

        runwayDirectionTablePasteIAAction.setEnabled(active && directionSelected &&
            AdRights.getRight("RUNWAY_DIRECTIONS",
                getEditionMode()));

        runwayDirectionTableRemoveAction.setEnabled(active && directionSelected &&
            AdRights.getRight("RUNWAY_DIRECTIONS",
                getEditionMode()));

        // Permanent add and paste-add need a single selected direction but no permanent row; the
        // remaining permanent actions also need a selected permanent row.
        permanentTaxiTimesTableAddAction.setEnabled(active && directionSelected && singleDirectionSelected &&
            AdRights.getRight("PERMANENT_RUNWAY",
                getEditionMode()));

        permanentTaxiTimesTableInsertBAction.setEnabled(active && directionSelected && singleDirectionSelected &&
            permanentSelected &&
            AdRights.getRight("PERMANENT_RUNWAY",
                getEditionMode()));

        permanentTaxiTimesTableInsertAAction.setEnabled(active && directionSelected && singleDirectionSelected &&
            permanentSelected &&
            AdRights.getRight("PERMANENT_RUNWAY",
                getEditionMode()));

        permanentTaxiTimesTableCopyAction.setEnabled(active && directionSelected && singleDirectionSelected &&
            permanentSelected && canUpdate());

        permanentTaxiTimesTablePasteAction.setEnabled(active && directionSelected && singleDirectionSelected &&
            permanentSelected &&
            AdRights.getRight("PERMANENT_RUNWAY", getEditionMode()));

        permanentTaxiTimesTablePasteAddAction.setEnabled(active && directionSelected && singleDirectionSelected &&
            AdRights.getRight("PERMANENT_RUNWAY",
                getEditionMode()));

        permanentTaxiTimesTablePasteIBAction.setEnabled(active && directionSelected && singleDirectionSelected &&
            permanentSelected &&
            AdRights.getRight("PERMANENT_RUNWAY",
                getEditionMode()));

        permanentTaxiTimesTablePasteIAAction.setEnabled(active && directionSelected && singleDirectionSelected &&
            permanentSelected &&
            AdRights.getRight("PERMANENT_RUNWAY",
                getEditionMode()));

        permanentTaxiTimesTableRemoveAction.setEnabled(active && directionSelected && singleDirectionSelected &&
            permanentSelected &&
            AdRights.getRight("PERMANENT_RUNWAY",
                getEditionMode()));
        permanentTaxiTimesTableResetPeriodAction.setEnabled(active && directionSelected && singleDirectionSelected &&
            permanentSelected &&
            AdRights.getRight("PERMANENT_RUNWAY", getEditionMode()));
    }

    /**
     * Returns a new list holding RunwayDirection.class on each call, so callers may change it
     * without affecting later calls.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableRunway()
    {
    	final List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(RunwayDirection.class);

        return list;
    }

    /**
     * Same as getAllowedFlavoursInTableRunway, for PermanentTaxiTimes.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTablePermanent()
    {
    	final List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(PermanentTaxiTimes.class);

        return list;
    }

    /**
     * Sets the editability of the direction table, the four text fields and the permanent table
     * from isActive(), the AdRights keys and the selection. The standard taxi time needs no
     * selection. The default fields and the permanent table need exactly one selected direction.
     * The method ends by refreshing the action states.
     */
    @Override
    public void refreshDetailViewState()
    {
        final boolean active = isActive();

        @SuppressWarnings("unchecked")
        final ChmiSortableTableModel<RunwayDirection>  rdTableModel = (ChmiSortableTableModel<RunwayDirection>) ((AdDetailPanel) view).
                getRunwayInfoPanel().
                getRunwayDirectionTable().
                getModel();
        rdTableModel.setEditable(active && AdRights.getRight("RUNWAY_DIRECTIONS", getEditionMode()));

        // Exactly one row is required, because the default fields and the permanent table show one
        // direction's data.
        final boolean rdSelected=rdTableModel.getTable().getSelectedRowCount()==1;

        getCastedSubPanel().getStandardTaxiTimeTextField().setEditable(active &&
            AdRights.getRight("STANDARD_TAXI_TIME",
                getEditionMode()));
        getCastedSubPanel().getDefaultTaxiTimeTextField().setEditable(active && AdRights.getRight("DEFAULT_TAXI_TIME", getEditionMode()) && rdSelected);
        getCastedSubPanel().getDefaultRemoveTimeTextField().setEditable(active &&
                AdRights.getRight("DEFAULT_REMOVE_TIME",
                getEditionMode()) && rdSelected);
        getCastedSubPanel().getDefaultInsertTimeTextField().setEditable(active &&
                AdRights.getRight("DEFAULT_INSERT_TIME",
                getEditionMode()) && rdSelected);
        ((PermanentTaxiTimesTableModel) getCastedSubPanel().getPermanentRunwayTaxiTimesTable().getModel()).setEditable(active && AdRights.getRight("PERMANENT_RUNWAY", getEditionMode()) && rdSelected);
        // Any view-state refresh also updates the action states, so callers need not call both.
        refreshPanelActionState();
    }

    /**
     * Creates a new ConstrainedWeeklyDayPeriod object.
     *
     *
     * @return selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod
     */
    private ConstrainedWeeklyDayPeriod createEmptyConstrainedWeeklyDayPeriod()
    {
        // Builds the default applicability for a new permanent row: the state's current period,
        // all seven days, and one TimeOfDay at 00:00 passed to both setTil and setWef.
        final ConstrainedWeeklyDayPeriod period = new ConstrainedWeeklyDayPeriod();
        period.setValidityPeriod(getEnvObjectState().getPeriod());

        final TimeOfDay emptyTime = new TimeOfDay();
        emptyTime.setHour(0);
        emptyTime.setMinute(0);
        period.setTil(emptyTime);
        period.setWef(emptyTime);
        final DayOfWeek[] days = { DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY,
            DayOfWeek.FRIDAY, DayOfWeek.SATURDAY, DayOfWeek.SUNDAY
        };
        period.setDaysOfWeek(days);

        return period;
    }

    private PermanentTaxiTimes newPermanentTaxiTimes()
    {
        // New permanent rows start with all three times at 0 and the applicability from
        // createEmptyConstrainedWeeklyDayPeriod.
        final PermanentTaxiTimes perm = new PermanentTaxiTimes();
        perm.setApplicability(createEmptyConstrainedWeeklyDayPeriod());
        perm.setInsertTime(0);
        perm.setRemoveTime(0);
        perm.setTaxiTime(0);
        return perm;
    }

    /**
     * Static factory for new direction rows. Every new row gets direction "01" and id "01", so two
     * added rows start identical. The permanent array is set to null first and then replaced at
     * the end by an empty array, so the row leaves with a non-null array.
     */
    private static RunwayDirection newRunwayDirection()
    {
        RunwayDirection direction = new RunwayDirection();

        direction.setDefaultIndicator(RunwayDefaultIndicator.NONE);
        direction.setDirection("01");
        direction.setId("01");
        direction.setPermanentTaxiTimes(null);
        direction.setRelativePosition(RunwayRelativePosition.CENTER.asChar());

        RunwayTaxiTimes defaultTaxiTimes = new RunwayTaxiTimes();
        defaultTaxiTimes.setInsertTime(0);
        defaultTaxiTimes.setRemoveTime(0);
        defaultTaxiTimes.setTaxiTime(0);
        direction.setDefaultTaxiTimes(defaultTaxiTimes);
        direction.setPermanentTaxiTimes(new PermanentTaxiTimes[0]);
        direction.setType(RunwayType.RUNWAY);

        return direction;
    }

    /**
     * Fills in the permanent and default taxi time fields for the given runway direction.
     *
     * @param direction the runway direction to show, or null to empty the fields
     */
    private void fillPermanentTaxiTimesFields(RunwayDirection direction)
    {
        // The previous refreshing value is saved and restored, so a call made during an outer
        // refresh leaves the flag set. While the flag is true, the direction table's listeners
        // skip their reload.
        final boolean refreshing = isRefreshing();
        setRefreshing(true);

        ((PermanentTaxiTimesTableModel) getCastedSubPanel().getPermanentRunwayTaxiTimesTable().getModel()).
            setContent((direction != null)?
            		direction.getPermanentTaxiTimes():(new PermanentTaxiTimes[] {
                    }));
        // A direction without default taxi times gets a new RunwayTaxiTimes. This guards the null
        // checks below and the setters that write into it later.
        if (direction != null && direction.getDefaultTaxiTimes()==null) {
            direction.setDefaultTaxiTimes(new RunwayTaxiTimes());
        }
        // A null insert time is shown as blank; a stored 5 is shown as "5". The taxi and remove
        // times below follow the same rule, and a null direction blanks all three.
        if (direction != null && !direction.getDefaultTaxiTimes().isInsertTimeNull())
        {
            getCastedSubPanel().getDefaultInsertTimeTextField().setText(new Integer(direction.getDefaultTaxiTimes().getInsertTime()).toString());
        }
        else
        {
            getCastedSubPanel().getDefaultInsertTimeTextField().setText("");
        }
        if (direction != null && !direction.getDefaultTaxiTimes().isTaxiTimeNull())
        {
            getCastedSubPanel().getDefaultTaxiTimeTextField().setText(new Integer(direction.getDefaultTaxiTimes().getTaxiTime()).toString());
        }
        else
        {
            getCastedSubPanel().getDefaultTaxiTimeTextField().setText("");
        }
        if (direction != null && !direction.getDefaultTaxiTimes().isRemoveTimeNull())
        {
            getCastedSubPanel().getDefaultRemoveTimeTextField().setText(new Integer(direction.getDefaultTaxiTimes().getRemoveTime()).toString());
        }
        else
        {
            getCastedSubPanel().getDefaultRemoveTimeTextField().setText("");
        }
        // Restored only on normal completion; an exception above would leave refreshing set to
        // true.
        setRefreshing(refreshing);
    }

    /**
     * Fills in the fields of the panel if the user has access to runway data.
     */
    @SuppressWarnings("unchecked")
	@Override
    protected boolean fillOrEmptyPanel()
    {
        // Returns false without touching any field when the user lacks runway access; otherwise
        // loads the state and returns true.
        boolean hasAccess = false;

        if (getAccessMgr().hasAccessTo_env_live_ad_runways())
        {
            hasAccess = true;

            // RunwayInfo is created on demand, so later setters and listeners can dereference it.
            if (getEnvObjectState().getRunwayInfo() == null)
            {
                getEnvObjectState().setRunwayInfo(ComplexModelObjectFactory.createRunwayInfo());
            }
            
            ChmiSortableTableModel<RunwayDirection> model = (ChmiSortableTableModel<RunwayDirection>)getCastedSubPanel().getRunwayDirectionTable().getModel();
            model.setContent(getEnvObjectState().getRunwayInfo().getRunwayDirections());

            if (!getEnvObjectState().getRunwayInfo().isStandardTaxiTimeNull())
            {
                getCastedSubPanel().getStandardTaxiTimeTextField().setText(new Integer(getEnvObjectState().getRunwayInfo().getStandardTaxiTime()).toString());
            }
            else
            {
                getCastedSubPanel().getStandardTaxiTimeTextField().setText("");
            }
            
            // Selects the first row, or index -1 when the table is empty. Selecting row 0 fires
            // the direction selection listeners, which load that row's taxi times unless
            // isRefreshing() is set.
            final int index= ((getCastedSubPanel().getRunwayDirectionTable().getRowCount()>0)?0:-1);
            getCastedSubPanel().getRunwayDirectionTable().getSelectionModel().setSelectionInterval(index,index);
        }
        return hasAccess;
    }

    @Override
    public String getName()
    {
        return "Runway Info";
    }

    @Override
    public int getId() {
        return 2;
    }
    
    /**
     * Walks the error's property path. Item 0 must be "states" and item 1 the attributes name.
     * Item 2 picks the standard taxi time field or the direction table. A rank of -1 highlights
     * the whole direction table; any other rank highlights that one row. Item 3, when present,
     * narrows to the default-time fields or the permanent table. The method returns true in every
     * case.
     */
    @Override
    public boolean highlight(ValidationContext error)
    {
        if (error.getItems().length > 0)
        {
            String firstProperty = error.getItems()[0].getPropertyName();

            if (firstProperty.equals("states"))
            {
                // Once item 0 is "states", the path must hold at least three items, or the index
                // access throws.
                if (error.getItems()[1].getPropertyName().equals(AdEscErrors.EscPnObjectStatesAttributes))
                {
                    if (error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnStandardTaxiTime))
                    {
                        ((Highlightable) getCastedSubPanel().getStandardTaxiTimeTextField()).highlight();
                    }
                    else if (error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnRunwayDirections))
                    {
                        int runwayDirectionsRank = error.getItems()[2].getRank();
                        if (runwayDirectionsRank==-1) 
                            getCastedSubPanel().getRunwayDirectionTable().highlight();
                        else
                            getCastedSubPanel().getRunwayDirectionTable().highlight(new int[] { runwayDirectionsRank });

                        // A path that stops at the directions item highlights the permanent table
                        // and all three default fields.
                        if (error.getItems().length>3)
                        {
                            // A default-times item with no fifth item falls through to the
                            // permanent check, which fails. In that case only the direction row
                            // stays highlighted.
                            if (error.getItems()[3].getPropertyName().equals(AdEscErrors.EscPnDefaultRunwayTaxiTimes) && error.getItems().length > 4)
                            {
                                if (error.getItems()[4].getPropertyName().equals(AdEscErrors.EscPnDefaultRunwayTaxiTimes_InsertTime))
                                {
                                    ((Highlightable) getCastedSubPanel().getDefaultInsertTimeTextField()).highlight();
                                }
                                else if (error.getItems()[4].getPropertyName().equals(AdEscErrors.EscPnDefaultRunwayTaxiTimes_RemoveTime))
                                {
                                    ((Highlightable) getCastedSubPanel().getDefaultRemoveTimeTextField()).highlight();
                                }
                                else if (error.getItems()[4].getPropertyName().equals(AdEscErrors.EscPnDefaultRunwayTaxiTimes_TaxiTime))
                                {
                                    ((Highlightable) getCastedSubPanel().getDefaultTaxiTimeTextField()).highlight();
                                }
                            }
                            else if (error.getItems()[3].getPropertyName().equals(AdEscErrors.EscPnPermanentRunwayTaxiTimes))
                            {
                                getCastedSubPanel().getPermanentRunwayTaxiTimesTable().highlight();
                            }
                        }
                        else
                        {
                            getCastedSubPanel().getPermanentRunwayTaxiTimesTable().highlight();
                            ((Highlightable) getCastedSubPanel().getDefaultTaxiTimeTextField()).highlight();
                            ((Highlightable) getCastedSubPanel().getDefaultRemoveTimeTextField()).highlight();
                            ((Highlightable) getCastedSubPanel().getDefaultInsertTimeTextField()).highlight();
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Each component is mandatory only when the panel is editable and AdRights marks its key as
     * mandatory. The keys match those used for the edit rights.
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(final boolean editable)
    {
        getCastedSubPanel().getRunwayDirectionTable().setMandatory (editable && AdRights.isMandatory("RUNWAY_DIRECTIONS"));

        ((MandatoryCapable) getCastedSubPanel().getStandardTaxiTimeTextField()).setMandatory(editable &&
            AdRights.isMandatory("STANDARD_TAXI_TIME"));

        ((MandatoryCapable) getCastedSubPanel().getDefaultTaxiTimeTextField()).setMandatory(editable &&
            AdRights.isMandatory("DEFAULT_TAXI_TIME"));

        ((MandatoryCapable) getCastedSubPanel().getDefaultRemoveTimeTextField()).setMandatory(editable &&
            AdRights.isMandatory("DEFAULT_REMOVE_TIME"));

        ((MandatoryCapable) getCastedSubPanel().getDefaultInsertTimeTextField()).setMandatory(editable &&
            AdRights.isMandatory("DEFAULT_INSERT_TIME"));

        getCastedSubPanel().getPermanentRunwayTaxiTimesTable().setMandatory (editable && AdRights.isMandatory("PERMANENT_RUNWAY"));
    }

    @Override
    protected JPanel getSubPanel()
    {
        // Every getCastedSubPanel call goes through here, so view must be an AdDetailPanel.
        return ((AdDetailPanel) view).getRunwayInfoPanel();
    }

    private RunwayInfoPanel getCastedSubPanel()
    {
        return (RunwayInfoPanel) getSubPanel();
    }

    /**
     * Needs initPanelActions to have run first, since it registers the action fields. Actions are
     * registered in this order for each table, with a separator before that table's remove action.
     * canUpdate() is evaluated once per registration, at the time of the call.
     */
    @Override
    protected void registerPopupActionsForComponents()
    {
        registerPopupActionForComponent(runwayDirectionTableAddAction, getCastedSubPanel().getRunwayDirectionTable(),
            canUpdate());
        registerPopupActionForComponent(runwayDirectionTableInsertBAction,
            getCastedSubPanel().
            getRunwayDirectionTable(), canUpdate());
        registerPopupActionForComponent(runwayDirectionTableInsertAAction,
            getCastedSubPanel().
            getRunwayDirectionTable(), canUpdate());
        registerPopupActionForComponent(runwayDirectionTableCopyAction, getCastedSubPanel().getRunwayDirectionTable(),
            canUpdate());
        registerPopupActionForComponent(runwayDirectionTablePasteAction,
            getCastedSubPanel().
            getRunwayDirectionTable(), canUpdate());
        registerPopupActionForComponent(runwayDirectionTablePasteAddAction,
            getCastedSubPanel().
            getRunwayDirectionTable(), canUpdate());
        registerPopupActionForComponent(runwayDirectionTablePasteIBAction,
            getCastedSubPanel().
            getRunwayDirectionTable(), canUpdate());
        registerPopupActionForComponent(runwayDirectionTablePasteIAAction,
            getCastedSubPanel().
            getRunwayDirectionTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(),
            getCastedSubPanel().
            getRunwayDirectionTable(), canUpdate());
        registerPopupActionForComponent(runwayDirectionTableRemoveAction,
            getCastedSubPanel().
            getRunwayDirectionTable(), canUpdate());

        registerPopupActionForComponent(permanentTaxiTimesTableAddAction,
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
        registerPopupActionForComponent(permanentTaxiTimesTableInsertBAction,
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
        registerPopupActionForComponent(permanentTaxiTimesTableInsertAAction,
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
        registerPopupActionForComponent(permanentTaxiTimesTableCopyAction,
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
        registerPopupActionForComponent(permanentTaxiTimesTablePasteAction,
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
        registerPopupActionForComponent(permanentTaxiTimesTablePasteAddAction,
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
        registerPopupActionForComponent(permanentTaxiTimesTablePasteIBAction,
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
        registerPopupActionForComponent(permanentTaxiTimesTablePasteIAAction,
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
        registerPopupActionForComponent(permanentTaxiTimesTableResetPeriodAction,
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
        registerPopupActionForComponent(new TActionSeparator(),
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
        registerPopupActionForComponent(permanentTaxiTimesTableRemoveAction,
            getCastedSubPanel().
            getPermanentRunwayTaxiTimesTable(), canUpdate());
    }
}
