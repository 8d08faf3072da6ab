/*
 * Drives the performances sub-panel of the aircraft detail view, mapping its text fields and
 * performances table onto the AircraftPerformance held by the current AircraftTypeState. initPanel
 * has to run before any refresh or popup registration: it adds document listeners that write each
 * field straight into the state, then builds the table's grouped header and its nine row actions.
 * fillOrEmptyPanel copies the state into the fields and table when the user has access, creating
 * an empty performance first if none exists. refreshDetailViewState and
 * refreshPerformancesTableActionState gate editing and actions by activity and AcRights for the
 * current edition mode. Table edits return to the state through one listener that all nine actions
 * share.
 */
package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.ColumnGroup;
import selveria.cfmu.chmi.view.GroupableTableHeader;
import selveria.cfmu.chmi.view.MultiLineHeaderRenderer;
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
import selveria.cfmu.chmi.view.env.ac.AcDetailPanel;
import selveria.cfmu.chmi.view.env.ac.PerformancesPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.Weight;
import selveria.cfmu.cua.domain.env.ac.AircraftPerformance;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.ac.Performance;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.awt.Dimension;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PerformancesPanelController
        extends
        EnvObjectPanelController<AircraftType, AircraftHeader, AircraftTypeState, UIControllerStub> {

    /**
     * The nine action fields stay null until initPerformancesTableActions runs;
     * refreshPerformancesTableActionState and registerPopupActionsForComponents use them without a
     * null check.
     */
    private Action perfoTableAddAction;

    /**
     * Built with InsertAction's flag set to true; the field below uses false.
     */
    private Action perfoTableInsertBAction;

    private Action perfoTableInsertAAction;

    private Action perfoTableCopyAction;

    private Action perfoTablePasteAction;

    private Action perfoTablePasteAddAction;

    private Action perfoTablePasteIBAction;

    private Action perfoTablePasteIAAction;

    private Action perfoTableRemoveAction;

    /**
     * Each DocListener wraps one field, and its doChanged reads that field's current text and
     * pushes it into the state's performance, so the state follows typing without an explicit save
     * step.
     */
    void initPanel() {
        getCastedSubPanel().getEnduranceTextField().getDocument()
                .addDocumentListener(new DocListener(getCastedSubPanel().getEnduranceTextField()) {
                    @Override
                    protected void doChanged() {
                        setEndurance(getCastedSubPanel().getEnduranceTextField().getText());
                    }
                });
        getCastedSubPanel().getMaxFLTextField().getDocument()
                .addDocumentListener(new DocListener(getCastedSubPanel().getMaxFLTextField()) {
                    @Override
                    protected void doChanged() {
                        try {
                            // The field's own formatter turns the text into an Altitude; when
                            // parsing fails the error is only logged and the state keeps its
                            // previous value.
                            setMaxFL((Altitude) getCastedSubPanel().getMaxFLTextField().getFormatter()
                                    .stringToValue(getCastedSubPanel().getMaxFLTextField().getText()));
                        } catch (ParseException e) {
                            LoggerAccess.getLogger().log(e);
                        }
                    }
                });
        getCastedSubPanel().getOptFLTextField().getDocument()
                .addDocumentListener(new DocListener(getCastedSubPanel().getOptFLTextField()) {
                    @Override
                    protected void doChanged() {
                        try {
                            setOptFL((Altitude) getCastedSubPanel().getOptFLTextField().getFormatter()
                                    .stringToValue(getCastedSubPanel().getOptFLTextField().getText()));
                        } catch (ParseException e) {
                            LoggerAccess.getLogger().log(e);
                        }
                    }
                });
        getCastedSubPanel().getLowMassTextField().getDocument()
                .addDocumentListener(new DocListener(getCastedSubPanel().getLowMassTextField()) {
                    @Override
                    protected void doChanged() {
                        // The three mass fields share createWeight, so a blank field becomes a
                        // weight of 0.
                        setLowMass(createWeight(getCastedSubPanel().getLowMassTextField().getText()));
                    }
                });
        getCastedSubPanel().getNominalMassTextField().getDocument()
                .addDocumentListener(new DocListener(getCastedSubPanel().getNominalMassTextField()) {
                    @Override
                    protected void doChanged() {
                        setNominalMass(createWeight(getCastedSubPanel().getNominalMassTextField().getText()));
                    }
                });
        getCastedSubPanel().getHighMassTextField().getDocument()
                .addDocumentListener(new DocListener(getCastedSubPanel().getHighMassTextField()) {
                    @Override
                    protected void doChanged() {
                        setHighMass(createWeight(getCastedSubPanel().getHighMassTextField().getText()));
                    }
                });
        initPerformancesPanel();
    }

    /**
     * Null or blank text gives a value of 0, so "" and "   " both yield 0 and "1500" yields 1500.
     * Any other text goes to Integer.parseInt untrimmed, so " 12" or "abc" throws
     * NumberFormatException.
     */
    private static Weight createWeight(String strWeight) {
        Weight weight = new Weight();
        weight.setValue(strWeight != null && !strWeight.trim().isEmpty() ? Integer.parseInt(strWeight) : 0);
        return weight;
    }

    @Override
    public void refreshDetailViewState() {
        // Each field is editable only while the panel is active and AcRights grants the field's
        // own key in the current edition mode; the table uses the single key "PERFORMANCES".
        final boolean active = isActive();
        getCastedSubPanel().getEnduranceTextField()
                .setEditable(active && AcRights.getRight("PERFORMANCES_ENDURANCE", getEditionMode()));
        getCastedSubPanel().getMaxFLTextField()
                .setEditable(active && AcRights.getRight("PERFORMANCES_MAX_FL", getEditionMode()));
        getCastedSubPanel().getOptFLTextField()
                .setEditable(active && AcRights.getRight("PERFORMANCES_OPT_FL", getEditionMode()));
        getCastedSubPanel().getLowMassTextField()
                .setEditable(active && AcRights.getRight("PERFORMANCES_LOW_MASS", getEditionMode()));
        getCastedSubPanel().getNominalMassTextField()
                .setEditable(active && AcRights.getRight("PERFORMANCES_NOMINAL_MASS", getEditionMode()));
        getCastedSubPanel().getHighMassTextField()
                .setEditable(active && AcRights.getRight("PERFORMANCES_HIGH_MASS", getEditionMode()));
        // table
        ((PerformancesTableModel) getCastedSubPanel().getPerformancesTable().getModel()).setEditable(
                active && AcRights.getRight("PERFORMANCES", getEditionMode()));
        // Action enabling depends on the same activity and rights, so it is recomputed here.
        refreshPerformancesTableActionState();
    }

    private void setEndurance(String txt) {
        // Empty text is stored as an endurance of 0; any other non-numeric text makes parseInt
        // throw, and nothing here catches it.
        txt = txt.length() == 0 ? "0" : txt;
        getEnvObjectState().getPerformance().setMaxEndurance(Integer.parseInt(txt));
    }

    private void setMaxFL(Altitude alt) {
        getEnvObjectState().getPerformance().setMaxFL(alt);
    }

    private void setOptFL(Altitude alt) {
        getEnvObjectState().getPerformance().setOptimumFL(alt);
    }

    private void setLowMass(Weight weight) {
        getEnvObjectState().getPerformance().setMassLevelLow(weight);
    }

    private void setNominalMass(Weight weight) {
        getEnvObjectState().getPerformance().setMassLevelNominal(weight);
    }

    private void setHighMass(Weight weight) {
        getEnvObjectState().getPerformance().setMassLevelHigh(weight);
    }

    @Override
    protected boolean fillOrEmptyPanel() {
        // Without access the method leaves every field and the table as they are and returns
        // false.
        boolean hasAccess = getAccessMgr().hasAccessTo_env_live_ac_performance();
        // table
        EnvTable table = getCastedSubPanel().getPerformancesTable();
        if (hasAccess) {
            // Creating a default performance lets the getters below, and later field edits, work
            // on a state that had none.
            if (getEnvObjectState().getPerformance() == null) {
                AircraftPerformance perf = ComplexModelObjectFactory.createAircraftPerformance();
                getEnvObjectState().setPerformance(perf);
            }
            getCastedSubPanel().getEnduranceTextField()
                    .setText(new Integer(getEnvObjectState().getPerformance().getMaxEndurance()).toString());
            getCastedSubPanel().getMaxFLTextField().setValue(getEnvObjectState().getPerformance().getMaxFL());
            getCastedSubPanel().getOptFLTextField().setValue(getEnvObjectState().getPerformance().getOptimumFL());
            getCastedSubPanel().getLowMassTextField()
                    .setText(getEnvObjectState().getPerformance().getMassLevelLow().getValue() + "");
            getCastedSubPanel().getNominalMassTextField()
                    .setText(getEnvObjectState().getPerformance().getMassLevelNominal().getValue() + "");
            getCastedSubPanel().getHighMassTextField()
                    .setText(getEnvObjectState().getPerformance().getMassLevelHigh().getValue() + "");
            ((PerformancesTableModel) table.getModel())
                    .setContent(getEnvObjectState().getPerformance().getPerformance());

        }

        // The result tells the caller whether the panel was filled.
        return hasAccess;
    }

    protected void initPerformancesPanel() {
        EnvTable table = getCastedSubPanel().getPerformancesTable();

        // Most table actions need a selected row, so every selection change re-evaluates which
        // ones are enabled.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                refreshPerformancesTableActionState();
            }
        });
        PerformancesTableModel model = new PerformancesTableModel(table);
        // tableListener is attached to whatever model the table currently holds.
        table.getModel().addTableModelListener(tableListener);
        TableColumnModel columnModel = table.getColumnModel();

        // Every column gets the same multi-line header renderer before the header is replaced by a
        // groupable one over the same column model.
        Enumeration<TableColumn> enumColumn = columnModel.getColumns();
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        while (enumColumn.hasMoreElements()) {
            enumColumn.nextElement().setHeaderRenderer(renderer);
        }
        table.setIntercellSpacing(new Dimension(0, 3));
        table.setTableHeader(new GroupableTableHeader(columnModel));
        TableColumnModel cm = table.getColumnModel();
        // Columns 2–5 form Cruise, 6–10 Climb and 11–13 Descent, leaving 0 and 1 ungrouped; the
        // table needs at least 14 columns or getColumn throws.
        ColumnGroup cruise = new ColumnGroup("Cruise");
        cruise.add(cm.getColumn(2));
        cruise.add(cm.getColumn(3));
        cruise.add(cm.getColumn(4));
        cruise.add(cm.getColumn(5));
        ColumnGroup climb = new ColumnGroup("Climb");
        climb.add(cm.getColumn(6));
        climb.add(cm.getColumn(7));
        climb.add(cm.getColumn(8));
        climb.add(cm.getColumn(9));
        climb.add(cm.getColumn(10));
        ColumnGroup descent = new ColumnGroup("Descent");
        descent.add(cm.getColumn(11));
        descent.add(cm.getColumn(12));
        descent.add(cm.getColumn(13));
        // This cast holds because the header was set to a GroupableTableHeader a few lines above.
        GroupableTableHeader header = (GroupableTableHeader) table.getTableHeader();
        header.addColumnGroup(cruise);
        header.addColumnGroup(climb);
        header.addColumnGroup(descent);
        table.getColumnModel().getColumn(13).setPreferredWidth(110);
        // The actions are built last, on the model created above.
        initPerformancesTableActions(model);
    }

    private void initPerformancesTableActions(PerformancesTableModel model) {
        // One listener serves all nine actions. After a copy it shows a confirmation and re-runs
        // the editable and enabled checks. After any change it replaces the state's performance
        // array with the model's unsorted content and reports an edit.
        TableActionListener<Performance> listener = new TableActionListener<Performance>() {

            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            public void tableChanged(ChmiSortableTableModel<Performance> model) {
                // Using the original content keeps the stored order independent of how the view is
                // sorted.
                List<Performance> list = model.getOriginalContent();
                ((AircraftTypeState) getEnvObjectState()).getPerformance().setPerformance(
                        list.toArray(new Performance[list.size()]));
                editionPerformed(false);
            }
        };
        // Add and both insert variants create a fresh Performance from the factory, so new rows
        // never share an instance.
        perfoTableAddAction = new AddAction<Performance>(model, listener) {
            private static final long serialVersionUID = 6247633115284113674L;

            @Override
            protected Performance createNewElement() {
                return ComplexModelObjectFactory.createPerformance();
            }

        };
        perfoTableInsertBAction = new InsertAction<Performance>(model, listener, true) {
            private static final long serialVersionUID = -3286960729418205129L;

            @Override
            protected Performance createNewElement() {
                return ComplexModelObjectFactory.createPerformance();
            }

        };
        perfoTableInsertAAction = new InsertAction<Performance>(model, listener, false) {
            private static final long serialVersionUID = 6608971386120955350L;

            @Override
            protected Performance createNewElement() {
                return ComplexModelObjectFactory.createPerformance();
            }

        };
        // The visual name is the label the copy action gives its clipboard content.
        perfoTableCopyAction = new CopyAction<Performance>(model, listener) {

            private static final long serialVersionUID = 5673606673898306978L;

            protected String getFlavourVisualName() {
                return "Performance(s)";
            }

        };
        // All four paste variants accept only the classes from getAllowedFlavoursInTable, which is
        // Performance alone.
        perfoTablePasteAction = new PasteAction<Performance>(model, listener) {

            private static final long serialVersionUID = -7068710639697455238L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        perfoTablePasteAddAction = new PasteAddAction<Performance>(model, listener) {
            private static final long serialVersionUID = -31169795460657700L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        perfoTablePasteIBAction = new PasteInsertAction<Performance>(model, listener, true) {
            private static final long serialVersionUID = 7243150845488006107L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        perfoTablePasteIAAction = new PasteInsertAction<Performance>(model, listener, false) {
            private static final long serialVersionUID = -3274795222717628569L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        // Removal needs no per-table hook, so the plain RemoveAction is used.
        perfoTableRemoveAction = new RemoveAction(model, listener);
    }

    /**
     * A new single-entry list is built on each call, so callers can change it without affecting
     * later calls.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(Performance.class);
        return list;
    }

    /**
     * Add and paste-add need only an active panel plus the "PERFORMANCES" right. Insert, paste,
     * paste-insert and remove also need a selected row. Copy needs a selected row and canUpdate
     * instead of the right. For example, with the panel active, the right granted and no row
     * selected, only add and paste-add are enabled.
     */
    private void refreshPerformancesTableActionState() {
        final boolean active = isActive();
        final boolean perfSelected = getCastedSubPanel().getPerformancesTable().getSelectedRow() >= 0;
        perfoTableAddAction.setEnabled(active && AcRights.getRight("PERFORMANCES", getEditionMode()));
        perfoTableInsertBAction
                .setEnabled(active && perfSelected && AcRights.getRight("PERFORMANCES", getEditionMode()));
        perfoTableInsertAAction
                .setEnabled(active && perfSelected && AcRights.getRight("PERFORMANCES", getEditionMode()));
        perfoTableCopyAction.setEnabled(active && perfSelected && canUpdate());
        perfoTablePasteAction.setEnabled(active && perfSelected && AcRights.getRight("PERFORMANCES", getEditionMode()));
        perfoTablePasteAddAction.setEnabled(active && AcRights.getRight("PERFORMANCES", getEditionMode()));
        perfoTablePasteIBAction.setEnabled(active && perfSelected
                && AcRights.getRight("PERFORMANCES", getEditionMode()));
        perfoTablePasteIAAction.setEnabled(active && perfSelected
                && AcRights.getRight("PERFORMANCES", getEditionMode()));
        perfoTableRemoveAction
                .setEnabled(active && perfSelected && AcRights.getRight("PERFORMANCES", getEditionMode()));
    }

    @Override
    public String getName() {
        return "Performances";
    }

    @Override
    public int getId() {
        return 3;
    }

    @Override
    public boolean highlight(ValidationContext error) {
        // Only error paths longer than two items, with "states" then "objectStateAttributes" as
        // the first two, are handled; the third item picks the component. For example,
        // states/objectStateAttributes/maximumFL highlights the max FL field. Any other path
        // highlights nothing, yet the method returns true in every case.
        if (error.getItems().length > 2) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states")
                    && error.getItems()[1].getPropertyName().equals("objectStateAttributes")) {
                if (error.getItems()[2].getPropertyName().equals("performanceByFlRange")) {
                    getCastedSubPanel().getPerformancesTable().highlight();
                } else if (error.getItems()[2].getPropertyName().equals("maximumEndurance")) {
                    ((Highlightable) getCastedSubPanel().getEnduranceTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals("maximumFL")) {
                    ((Highlightable) getCastedSubPanel().getMaxFLTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals("optimumFL")) {
                    ((Highlightable) getCastedSubPanel().getOptFLTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals("massLevelLow")) {
                    ((Highlightable) getCastedSubPanel().getLowMassTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals("massLevelNominal")) {
                    ((Highlightable) getCastedSubPanel().getNominalMassTextField()).highlight();
                } else if (error.getItems()[2].getPropertyName().equals("massLevelHigh")) {
                    ((Highlightable) getCastedSubPanel().getHighMassTextField()).highlight();
                }
            }
        }
        return true;
    }

    /**
     * A field or the table is marked mandatory only when it is editable and AcRights flags its key
     * as mandatory, so read-only fields never show as mandatory.
     */
    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        ((MandatoryCapable) getCastedSubPanel().getEnduranceTextField()).setMandatory(editable && AcRights.isMandatory("PERFORMANCES_ENDURANCE"));
        ((MandatoryCapable) getCastedSubPanel().getMaxFLTextField()).setMandatory(editable && AcRights.isMandatory("PERFORMANCES_MAX_FL"));
        ((MandatoryCapable) getCastedSubPanel().getOptFLTextField()).setMandatory(editable && AcRights.isMandatory("PERFORMANCES_OPT_FL"));
        ((MandatoryCapable) getCastedSubPanel().getLowMassTextField()).setMandatory(editable && AcRights.isMandatory("PERFORMANCES_LOW_MASS"));
        ((MandatoryCapable) getCastedSubPanel().getNominalMassTextField()).setMandatory(editable && AcRights.isMandatory("PERFORMANCES_NOMINAL_MASS"));
        ((MandatoryCapable) getCastedSubPanel().getHighMassTextField()).setMandatory(editable && AcRights.isMandatory("PERFORMANCES_HIGH_MASS"));
        getCastedSubPanel().getPerformancesTable().setMandatory(editable && AcRights.isMandatory("PERFORMANCES"));
    }

    @Override
    protected JPanel getSubPanel() {
        // The view must be an AcDetailPanel, or this cast throws.
        return ((AcDetailPanel) view).getPerformancesPanel();
    }

    private PerformancesPanel getCastedSubPanel() {
        return (PerformancesPanel) getSubPanel();
    }

    /**
     * Every table action and one separator are registered on the performances table's popup with
     * canUpdate, and the separator sits just before remove. The add action alone is also
     * registered through PopupHelper for the focused window.
     */
    @Override
    protected void registerPopupActionsForComponents() {
        // register actions for popup menu
        registerPopupActionForComponent(perfoTableAddAction, getCastedSubPanel().getPerformancesTable(), canUpdate());
        PopupHelper.registerPopupActionForFocusedWindow(perfoTableAddAction, getCastedSubPanel().getPerformancesTable());
        registerPopupActionForComponent(perfoTableInsertBAction, getCastedSubPanel().getPerformancesTable(),
                canUpdate());
        registerPopupActionForComponent(perfoTableInsertAAction, getCastedSubPanel().getPerformancesTable(),
                canUpdate());
        registerPopupActionForComponent(perfoTableCopyAction, getCastedSubPanel().getPerformancesTable(), canUpdate());
        registerPopupActionForComponent(perfoTablePasteAction, getCastedSubPanel().getPerformancesTable(), canUpdate());
        registerPopupActionForComponent(perfoTablePasteAddAction, getCastedSubPanel().getPerformancesTable(),
                canUpdate());
        registerPopupActionForComponent(perfoTablePasteIBAction, getCastedSubPanel().getPerformancesTable(),
                canUpdate());
        registerPopupActionForComponent(perfoTablePasteIAAction, getCastedSubPanel().getPerformancesTable(),
                canUpdate());
        registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getPerformancesTable(),
                canUpdate());
        registerPopupActionForComponent(perfoTableRemoveAction, getCastedSubPanel().getPerformancesTable(),
                canUpdate());
    }

}
