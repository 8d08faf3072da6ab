/*
 * Binds up to three capacity categories (global, departure and arrival) of an environment object
 * editor to the CapacityBody array that subclasses expose through getCapacities and setCapacities.
 * Each category has a presence check box, an hourly field, a note area, a permanent table and a
 * temporary table. initPanel wires the listeners and, through initCapPanelActions, fills
 * per-category slots in the protected action arrays, indexed by category ordinal.
 * refreshDetailViewState, refreshCapPanelActionState and registerPopupActionsForComponents read
 * those slots later, so initPanel must run first. Edits flow straight from the widgets into the
 * matching body, while fillOrEmptyPanel copies the bodies back into the tabs and widgets.
 */
package selveria.cfmu.chmi.controller.env.common;

import static selveria.cfmu.cua.domain.env.CapacityBodyCategory.ARRIVAL;
import static selveria.cfmu.cua.domain.env.CapacityBodyCategory.DEPARTURE;
import static selveria.cfmu.cua.domain.env.CapacityBodyCategory.GLOBAL;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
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
import selveria.cfmu.chmi.view.env.common.CapacityEquippedDetailPanel;
import selveria.cfmu.chmi.view.env.common.CapacityPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.CapacityBodyCategory;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.common.PermanentCapacity;
import selveria.cfmu.cua.domain.env.common.TemporaryCapacity;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * CapacityBody coupled controller class.
 */
public abstract class AbstractCapacityController<O extends EnvObject, R extends EnvObjectHeader, S extends EnvObjectState>
        extends EnvObjectPanelController<O, R, S, UIControllerStub> {

    // the actions used in the permanent and temporary capacities tables,
    // held in arrays whose index corresponds to the ordinal() of the CapacityBodyCategory
    protected Action[] permCapTableAddAction = new Action[3];
    /**
     * The two insert arrays hold InsertAction instances on the same model. The B slot is built
     * with the flag true and the A slot with false, and the two paste-insert arrays below are
     * split the same way. Only initCapPanelActions fills these slots, so the slots of a category
     * whose panel is not shown stay null.
     */
    protected Action[] permCapTableInsertBAction = new Action[3];
    protected Action[] permCapTableInsertAAction = new Action[3];
    protected Action[] permCapTableCopyAction = new Action[3];
    protected Action[] permCapTablePasteAction = new Action[3];
    protected Action[] permCapTablePasteAddAction = new Action[3];
    protected Action[] permCapTablePasteIBAction = new Action[3];
    protected Action[] permCapTablePasteIAAction = new Action[3];
    protected Action[] permCapTableRemoveAction = new Action[3];

    /**
     * Same layout as the permanent arrays, with one slot per category ordinal. New rows in these
     * tables start with the period of the current object state.
     */
    protected Action[] tempCapTableAddAction = new Action[3];
    protected Action[] tempCapTableInsertBAction = new Action[3];
    protected Action[] tempCapTableInsertAAction = new Action[3];
    protected Action[] tempCapTableCopyAction = new Action[3];
    protected Action[] tempCapTablePasteAction = new Action[3];
    protected Action[] tempCapTablePasteAddAction = new Action[3];
    protected Action[] tempCapTablePasteIBAction = new Action[3];
    protected Action[] tempCapTablePasteIAAction = new Action[3];
    protected Action[] tempCapTableRemoveAction = new Action[3];
    /**
     * Only temporary capacities have this action. It rewrites the validity period of rows to the
     * current object state period, which is the same value new temporary rows start with.
     */
    protected Action[] tempCapTableResetPeriodAction = new Action[3];

    // the abstract methods to be implemented
    abstract protected boolean isGlobalCapacityShown();

    /**
     * Each of these flags decides, per category, whether initPanel creates listeners and actions
     * and whether popup entries are registered. It also decides whether refreshDetailViewState
     * touches that category's widgets. The answer must not change between calls, because slots
     * filled at init time are read again later by ordinal.
     */
    abstract protected boolean isDepartureCapacityShown();

    abstract protected boolean isArrivalCapacityShown();

    /**
     * Recomputes editability for every shown category from two inputs: isActive() and
     * getVisibility of the current edition mode. Both must be true before the check box, the
     * hourly field, the note area and both table models accept edits. For example, an active
     * object in a mode where getVisibility returns false gets every widget read-only. A category
     * that is not shown has its check box forced to unselected instead.
     */
    @Override
    public void refreshDetailViewState() {
        // Read once, so the whole refresh works from one activity value.
        boolean active = isActive();

        if (isGlobalCapacityShown()) {
            // When editing is not allowed the box is disabled rather than hidden, so its selection
            // still shows whether a body of this category exists.
            getCastedSubPanel().getGlobalCheckBox().setEnabled(active && getVisibility(getEditionMode()));
            getCastedSubPanel().getGlobalPanel().getHourlyTextField()
                    .setEditable(active && getVisibility(getEditionMode()));
            getCastedSubPanel().getGlobalPanel().getNoteTextArea()
                    .setEditable(active && getVisibility(getEditionMode()));
            ((PermCapacityTableModel) getCastedSubPanel().getGlobalPanel().getPermanentTable().getModel())
                    .setEditable(active && getVisibility(getEditionMode()));
            ((TempCapacityTableModel) getCastedSubPanel().getGlobalPanel().getTemporaryTable().getModel())
                    .setEditable(active && getVisibility(getEditionMode()));

            // Action enablement also depends on table selection. It is therefore left to the same
            // method that the table selection listeners call.
            refreshCapPanelActionState(CapacityBodyCategory.GLOBAL);
        } else {
            // Keeps a category that is not shown from appearing as present. The box itself is
            // hidden only in initPanel, and only for departure and arrival.
            getCastedSubPanel().getGlobalCheckBox().setSelected(false);
        }

        // Same enablement rule as the global block. refreshCapPanelActionState is reached only for
        // shown categories, whose action slots initCapPanelActions has filled.
        if (isDepartureCapacityShown()) {
            getCastedSubPanel().getDepartureCheckBox().setEnabled(active && getVisibility(getEditionMode()));
            getCastedSubPanel().getDeparturePanel().getHourlyTextField()
                    .setEditable(active && getVisibility(getEditionMode()));
            getCastedSubPanel().getDeparturePanel().getNoteTextArea()
                    .setEditable(active && getVisibility(getEditionMode()));
            ((PermCapacityTableModel) getCastedSubPanel().getDeparturePanel().getPermanentTable().getModel())
                    .setEditable(active && getVisibility(getEditionMode()));
            ((TempCapacityTableModel) getCastedSubPanel().getDeparturePanel().getTemporaryTable().getModel())
                    .setEditable(active && getVisibility(getEditionMode()));

            refreshCapPanelActionState(CapacityBodyCategory.DEPARTURE);
        } else {
            getCastedSubPanel().getDepartureCheckBox().setSelected(false);
        }

        // Arrival follows the same rule. After the three blocks, the tabbed pane visibility is
        // recomputed from its current tab count.
        if (isArrivalCapacityShown()) {
            getCastedSubPanel().getArrivalCheckBox().setEnabled(active && getVisibility(getEditionMode()));
            getCastedSubPanel().getArrivalPanel().getHourlyTextField()
                    .setEditable(active && getVisibility(getEditionMode()));
            getCastedSubPanel().getArrivalPanel().getNoteTextArea()
                    .setEditable(active && getVisibility(getEditionMode()));
            ((PermCapacityTableModel) getCastedSubPanel().getArrivalPanel().getPermanentTable().getModel())
                    .setEditable(active && getVisibility(getEditionMode()));
            ((TempCapacityTableModel) getCastedSubPanel().getArrivalPanel().getTemporaryTable().getModel())
                    .setEditable(active && getVisibility(getEditionMode()));

            refreshCapPanelActionState(CapacityBodyCategory.ARRIVAL);
        } else {
            getCastedSubPanel().getArrivalCheckBox().setSelected(false);
        }

        // Avoid tab headers to be drawn when there are no tabs inside
        getCastedSubPanel().getTabbedPane().setVisible(getCastedSubPanel().getTabbedPane().getTabCount() != 0);

    }

    // ////////////////////////////////////////////////////
    // Customization of this panel.

    @SuppressWarnings("unchecked")
    protected void initPanel() {
        // Runs once to wire the panel, and must come before any refresh or popup registration
        // because it fills the action arrays through initCapPanelActions. Each shown category gets
        // document listeners on its hourly field and note area, selection listeners on both
        // tables, new table models, the shared tableListener, a check box listener and its table
        // actions. Unlike departure and arrival, a global category that is not shown keeps its
        // check box and tab here.
        if (isGlobalCapacityShown()) {
            // Hourly listener
            getCastedSubPanel().getGlobalPanel().getHourlyTextField().getDocument()
                    .addDocumentListener(new DocListener(getCastedSubPanel().getGlobalPanel().getHourlyTextField()) {
                        // Fires on every document change of the global hourly field and stores the
                        // parsed number in the global body.
                        protected void doChanged() {
                            String txt = getCastedSubPanel().getGlobalPanel().getHourlyTextField().getText();

                            // don't do anything if empty (will become correct
                            // again on next keystroke)
                            if (txt.trim().length() > 0) {
                                // Only blank text is skipped. Clearing the field therefore leaves
                                // the body at its previous value until digits are typed. Any other
                                // text goes straight to Integer.parseInt; for example, "120"
                                // stores 120.
                                setHourlyCapacity(Integer.parseInt(txt), GLOBAL);
                            }
                        }
                    });

            // Note listener
            getCastedSubPanel().getGlobalPanel().getNoteTextArea().getDocument()
                    .addDocumentListener(new DocListener(getCastedSubPanel().getGlobalPanel().getNoteTextArea()) {
                        // Every change copies the whole note text. setCapacityNote then turns an
                        // empty text into null.
                        protected void doChanged() {
                            setCapacityNote(getCastedSubPanel().getGlobalPanel().getNoteTextArea().getText(), GLOBAL);
                        }
                    });

            // Selecting or deselecting a row changes which insert, copy, paste, remove and reset
            // actions apply. For that reason both tables re-run the action refresh for this
            // category on each selection event.
            EnvTable permTable = getCastedSubPanel().getGlobalPanel().getPermanentTable();
            permTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    refreshCapPanelActionState(GLOBAL);
                }
            });
            // The model is given its table. Later code reads it back by casting getModel() of the
            // same table, so those casts rely on the table holding this model. Only the global
            // permanent model gets an initial ascending sort on column 0.
            PermCapacityTableModel permModel = new PermCapacityTableModel(permTable);
            permModel.setSorting(0, ChmiSortableTableModel.SortingOrder.INC);
            EnvTable tempTable = getCastedSubPanel().getGlobalPanel().getTemporaryTable();
            tempTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    refreshCapPanelActionState(GLOBAL);
                }
            });
            TempCapacityTableModel tempModel = new TempCapacityTableModel(tempTable);

            // Attached once the new models exist, so the shared tableListener sits on the models
            // current at this point.
            getCastedSubPanel().getGlobalPanel().getPermanentTable().getModel().addTableModelListener(tableListener);
            getCastedSubPanel().getGlobalPanel().getTemporaryTable().getModel().addTableModelListener(tableListener);

            // Check box listener (capacity present or not)
            getCastedSubPanel().getGlobalCheckBox().addActionListener(new UserActionListener() {
                @Override
                protected void doActionPerformed() {
                    // Reads the box state after the user's click has already toggled it.
                    // setCapacityPresent may set it back if the removal is refused or not
                    // confirmed.
                    setCapacityPresent(GLOBAL, getCastedSubPanel().getGlobalCheckBox().isSelected());
                }
            });

            // capacity panel specific action listeners
            initCapPanelActions(permModel, tempModel, GLOBAL);
        }

        // A departure category that is not shown loses both its check box and its tab, so the
        // panel starts without that tab.
        if (!isDepartureCapacityShown()) {
            getCastedSubPanel().getDepartureCheckBox().setVisible(false);
            // indexOfTab finds a tab by its title, so the title must stay exactly "DEPARTURE", as
            // in fillOrEmptyPanel.
            getCastedSubPanel().getTabbedPane().remove(getCastedSubPanel().getTabbedPane().indexOfTab("DEPARTURE"));
        } else {
            // From here the departure block mirrors the global one with DEPARTURE as target,
            // except that its permanent model gets no initial sort.
            getCastedSubPanel().getDeparturePanel().getHourlyTextField().getDocument()
                    .addDocumentListener(new DocListener(getCastedSubPanel().getDeparturePanel().getHourlyTextField()) {
                        protected void doChanged() {
                            String txt = getCastedSubPanel().getDeparturePanel().getHourlyTextField().getText();

                            // don't do anything if empty (will become correct
                            // again on next keystroke)
                            if (txt.trim().length() > 0) {
                                // As for global, blank text is ignored and any other text is
                                // parsed and stored in the departure body.
                                setHourlyCapacity(Integer.parseInt(txt), DEPARTURE);
                            }
                        }
                    });
            getCastedSubPanel().getDeparturePanel().getNoteTextArea().getDocument()
                    .addDocumentListener(new DocListener(getCastedSubPanel().getDeparturePanel().getNoteTextArea()) {
                        protected void doChanged() {
                            setCapacityNote(getCastedSubPanel().getDeparturePanel().getNoteTextArea().getText(),
                                    DEPARTURE);
                        }
                    });

            // The selection listeners call refreshCapPanelActionState(DEPARTURE), which reads the
            // DEPARTURE slots filled by initCapPanelActions at the end of this block.
            EnvTable permDepTable = getCastedSubPanel().getDeparturePanel().getPermanentTable();
            permDepTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    refreshCapPanelActionState(DEPARTURE);
                }
            });
            PermCapacityTableModel permDepModel = new PermCapacityTableModel(permDepTable);
            EnvTable tempDepTable = getCastedSubPanel().getDeparturePanel().getTemporaryTable();
            tempDepTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    refreshCapPanelActionState(DEPARTURE);
                }
            });
            // The later casts of getModel() in refreshDetailViewState and fillOrEmptyPanel expect
            // these model types on the departure tables.
            TempCapacityTableModel tempDepModel = new TempCapacityTableModel(tempDepTable);

            getCastedSubPanel().getDeparturePanel().getPermanentTable().getModel().addTableModelListener(tableListener);
            getCastedSubPanel().getDeparturePanel().getTemporaryTable().getModel().addTableModelListener(tableListener);

            getCastedSubPanel().getDepartureCheckBox().addActionListener(new UserActionListener() {
                @Override
                protected void doActionPerformed() {
                    // A click on the departure box adds, reactivates or asks to remove the
                    // departure body.
                    setCapacityPresent(DEPARTURE, getCastedSubPanel().getDepartureCheckBox().isSelected());
                }
            });

            // Fills the DEPARTURE.ordinal() slot of every action array, using the two models built
            // above.
            initCapPanelActions(permDepModel, tempDepModel, DEPARTURE);
        }

        // Same hiding rule as for departure. The tab title "ARRIVAL" must match the one used in
        // fillOrEmptyPanel.
        if (!isArrivalCapacityShown()) {
            getCastedSubPanel().getArrivalCheckBox().setVisible(false);
            getCastedSubPanel().getTabbedPane().remove(getCastedSubPanel().getTabbedPane().indexOfTab("ARRIVAL"));
        } else {
            getCastedSubPanel().getArrivalPanel().getHourlyTextField().getDocument()
                    .addDocumentListener(new DocListener(getCastedSubPanel().getArrivalPanel().getHourlyTextField()) {
                        protected void doChanged() {
                            String txt = getCastedSubPanel().getArrivalPanel().getHourlyTextField().getText();

                            // don't do anything if empty (will become correct
                            // again on next keystroke)
                            if (txt.trim().length() > 0) {
                                // Blank text is skipped; any other text is parsed and stored in
                                // the arrival body.
                                setHourlyCapacity(Integer.parseInt(txt), ARRIVAL);
                            }
                        }
                    });

            getCastedSubPanel().getArrivalPanel().getNoteTextArea().getDocument()
                    .addDocumentListener(new DocListener(getCastedSubPanel().getArrivalPanel().getNoteTextArea()) {
                        protected void doChanged() {
                            // Copies the full note text into the arrival body on each change.
                            setCapacityNote(getCastedSubPanel().getArrivalPanel().getNoteTextArea().getText(), ARRIVAL);
                        }
                    });

            EnvTable permArrTable = getCastedSubPanel().getArrivalPanel().getPermanentTable();
            permArrTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    refreshCapPanelActionState(ARRIVAL);
                }
            });
            // Unlike the global permanent model, this model is given no initial sort.
            PermCapacityTableModel permArrModel = new PermCapacityTableModel(permArrTable);
            EnvTable tempArrTable = getCastedSubPanel().getArrivalPanel().getTemporaryTable();
            tempArrTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    refreshCapPanelActionState(ARRIVAL);
                }
            });
            TempCapacityTableModel tempArrModel = new TempCapacityTableModel(tempArrTable);

            getCastedSubPanel().getArrivalPanel().getPermanentTable().getModel().addTableModelListener(tableListener);
            getCastedSubPanel().getArrivalPanel().getTemporaryTable().getModel().addTableModelListener(tableListener);

            getCastedSubPanel().getArrivalCheckBox().addActionListener(new UserActionListener() {
                @Override
                protected void doActionPerformed() {
                    // A click on the arrival box adds, reactivates or asks to remove the arrival
                    // body.
                    setCapacityPresent(ARRIVAL, getCastedSubPanel().getArrivalCheckBox().isSelected());
                }
            });

            // Fills the ARRIVAL.ordinal() slots that the arrival selection listeners and popup
            // registration read.
            initCapPanelActions(permArrModel, tempArrModel, ARRIVAL);
        }
    }

    /**
     * Populates and initialises the specific actions of the capacity panel.
     */
    @SuppressWarnings("unchecked")
    private void initCapPanelActions(PermCapacityTableModel permModel,
            TempCapacityTableModel tempModel,
            final CapacityBodyCategory category) {

        // Permanent Capacity Table
        TableActionListener<PermanentCapacity> listener = new TableActionListener<PermanentCapacity>() {
            // Called after a copy. It shows a confirmation and re-runs refreshDetailViewState, so
            // every widget and action state is recomputed.
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            // Every structural change on the permanent table ends here. The list from
            // getOriginalContent becomes the permanent capacity array of each body whose category
            // equals the captured category, and editionPerformed(false) then reports the edit.
            // Because category is captured per call, each category's listener touches only its own
            // body. For example, removing one of three rows in the arrival table leaves a
            // two-element array in the arrival body only.
            @Override
            public void tableChanged(ChmiSortableTableModel<PermanentCapacity> tableModel) {
                List<PermanentCapacity> list = tableModel.getOriginalContent();
                // The loop has no break, so if several bodies share the category, each receives
                // the same array. That array is allocated here with exactly list.size() elements.
                for (CapacityBody body : getCapacities()) {
                    if (body.getCategory() == category) {
                        body.setPermanentCapacity(list.toArray(new PermanentCapacity[list.size()]));
                    }
                }
                editionPerformed(false);
            }
        };
        // Each category gets its own action instances, stored at category.ordinal(). All permanent
        // actions share permModel and the listener above, so their structural changes are written
        // back through tableChanged.
        permCapTableAddAction[category.ordinal()] = new AddAction<PermanentCapacity>(permModel, listener) {
            private static final long serialVersionUID = -4615717523579350023L;

            @Override
            protected PermanentCapacity createNewElement() {
                // New permanent rows come from the factory without any input taken from the edited
                // object.
                return ComplexModelObjectFactory.createPermanentCapacity();
            }
        };
        // Built with true; the next insert action is built with false. Both create the same kind
        // of element.
        permCapTableInsertBAction[category.ordinal()] = new InsertAction<PermanentCapacity>(permModel, listener, true) {
            private static final long serialVersionUID = 1699669726286832152L;

            @Override
            protected PermanentCapacity createNewElement() {
                return ComplexModelObjectFactory.createPermanentCapacity();
            }
        };
        // Same as the previous insert action except for the false flag.
        permCapTableInsertAAction[category.ordinal()] = new InsertAction<PermanentCapacity>(permModel, listener, false) {
            private static final long serialVersionUID = 4714670342613648529L;

            @Override
            protected PermanentCapacity createNewElement() {
                return ComplexModelObjectFactory.createPermanentCapacity();
            }
        };

        // The visual name labels the copied content and differs between the permanent and the
        // temporary table.
        permCapTableCopyAction[category.ordinal()] = new CopyAction<PermanentCapacity>(permModel, listener) {
            private static final long serialVersionUID = -4242177676793548717L;

            protected String getFlavourVisualName() {
                return "Permanent Capacity";
            }
        };

        // The allowed list holds only PermanentCapacity.class. Overriding
        // getAllowedFlavoursInTablePerm changes it for all four permanent paste variants at once.
        permCapTablePasteAction[category.ordinal()] = new PasteAction<PermanentCapacity>(permModel, listener) {
            private static final long serialVersionUID = -7633375747742984021L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTablePerm();
            }
        };

        // Paste-add uses the same allowed list. Its enablement, unlike plain paste, needs no
        // selected row.
        permCapTablePasteAddAction[category.ordinal()] = new PasteAddAction<PermanentCapacity>(permModel, listener) {
            private static final long serialVersionUID = -2851601514701879143L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTablePerm();
            }
        };

        // Paste-insert built with true, mirroring the true flag of the first insert action.
        permCapTablePasteIBAction[category.ordinal()] = new PasteInsertAction<PermanentCapacity>(permModel, listener,
                true) {
            private static final long serialVersionUID = 1361811820870579527L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTablePerm();
            }
        };

        // Paste-insert built with false, mirroring the second insert action.
        permCapTablePasteIAAction[category.ordinal()] = new PasteInsertAction<PermanentCapacity>(permModel, listener,
                false) {
            private static final long serialVersionUID = 5299772362577722985L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTablePerm();
            }
        };

        // Enabled only when a permanent row is selected, as refreshCapPanelActionState sets it.
        permCapTableRemoveAction[category.ordinal()] = new RemoveAction(permModel, listener);

        // Temporary Capacity Table
        TableActionListener<TemporaryCapacity> tempListener = new TableActionListener<TemporaryCapacity>() {
            // Mirror of the permanent listener. It rewrites the temporary capacity array of
            // matching bodies and then reports the edit.
            public void elementsCopied() {
                showMessage("OK, copy completed");
                refreshDetailViewState();
            }

            @Override
            public void tableChanged(ChmiSortableTableModel<TemporaryCapacity> tableModel) {
                List<TemporaryCapacity> list = tableModel.getOriginalContent();
                for (CapacityBody body : getCapacities()) {
                    if (body.getCategory() == category) {
                        // As in the permanent case, every body of the category receives the new
                        // array, and then editionPerformed(false) is called.
                        body.setTemporaryCapacity(list.toArray(new TemporaryCapacity[list.size()]));
                    }
                }
                editionPerformed(false);
            }
        };
        // Temporary rows start with the period of the current object state, read at the moment the
        // row is created. After the state period changes, new rows take the new period while
        // existing rows keep theirs.
        tempCapTableAddAction[category.ordinal()] = new AddAction<TemporaryCapacity>(tempModel, tempListener) {
            private static final long serialVersionUID = 5209699438375088036L;

            @Override
            protected TemporaryCapacity createNewElement() {
                return ComplexModelObjectFactory.createTemporaryCapacity(getEnvObjectState().getPeriod());
            }
        };
        // Insert with true; its enablement requires a selected temporary row.
        tempCapTableInsertBAction[category.ordinal()] = new InsertAction<TemporaryCapacity>(tempModel,
                tempListener, true) {
            private static final long serialVersionUID = -5293811295922412880L;

            @Override
            protected TemporaryCapacity createNewElement() {
                return ComplexModelObjectFactory.createTemporaryCapacity(getEnvObjectState().getPeriod());
            }
        };
        // Insert with false; it creates its element the same way as add.
        tempCapTableInsertAAction[category.ordinal()] = new InsertAction<TemporaryCapacity>(tempModel,
                tempListener, false) {
            private static final long serialVersionUID = -296836136305292891L;

            @Override
            protected TemporaryCapacity createNewElement() {
                return ComplexModelObjectFactory.createTemporaryCapacity(getEnvObjectState().getPeriod());
            }
        };
        // Copies selected temporary rows under the label "Temporary Capacity".
        tempCapTableCopyAction[category.ordinal()] = new CopyAction<TemporaryCapacity>(tempModel, tempListener) {
            private static final long serialVersionUID = 2971933299073541255L;

            protected String getFlavourVisualName() {
                return "Temporary Capacity";
            }
        };
        // The allowed list holds only TemporaryCapacity.class, taken from
        // getAllowedFlavoursInTableTemp.
        tempCapTablePasteAction[category.ordinal()] = new PasteAction<TemporaryCapacity>(tempModel, tempListener) {
            private static final long serialVersionUID = 2256465040287685462L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableTemp();
            }
        };
        // Paste-add needs no selected row, like add.
        tempCapTablePasteAddAction[category.ordinal()] = new PasteAddAction<TemporaryCapacity>(tempModel, tempListener) {
            private static final long serialVersionUID = 5716523841694033663L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableTemp();
            }
        };
        // Paste-insert with true, mirroring the first temporary insert action.
        tempCapTablePasteIBAction[category.ordinal()] = new PasteInsertAction<TemporaryCapacity>(tempModel,
                tempListener, true) {
            private static final long serialVersionUID = 6814622460020675485L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableTemp();
            }
        };
        // Paste-insert with false, mirroring the second temporary insert action.
        tempCapTablePasteIAAction[category.ordinal()] = new PasteInsertAction<TemporaryCapacity>(tempModel,
                tempListener, false) {
            private static final long serialVersionUID = 5555948375425834143L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTableTemp();
            }
        };
        tempCapTableRemoveAction[category.ordinal()] = new RemoveAction(tempModel, tempListener);
        // Resetting sets an element's validity period to the current object state period, the same
        // value that add and insert use for new rows.
        tempCapTableResetPeriodAction[category.ordinal()] = new ResetPeriodAction<TemporaryCapacity>(tempModel,
                tempListener) {
            private static final long serialVersionUID = -8766581233345768958L;

            @Override
            protected void resetPeriod(TemporaryCapacity element) {
                element.setValidityPeriod(getEnvObjectState().getPeriod());
            }
        };
    }

    /**
     * Returns a new single-entry list on each call, so one caller changing it does not affect the
     * others. Subclasses can override it to accept more classes.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTablePerm() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(PermanentCapacity.class);
        return list;
    }

    /**
     * Temporary counterpart, also a new list per call, holding only TemporaryCapacity.class.
     */
    protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTableTemp() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(TemporaryCapacity.class);
        return list;
    }

    // //////////////////////////////////////
    // Implementation details

    /**
     * Called when a check box selection state changes in the capacity panel: a capacity body
     * of the category is added (or reactivated) when checked, and removed after confirmation
     * when unchecked.
     */
    private void setCapacityPresent(final CapacityBodyCategory category, final boolean present) {
        // Finds the first body of the category. A null result means the object currently has no
        // capacity of this kind.
        CapacityBody cb = null;
        for (CapacityBody capBody : getCapacities()) {
            if (capBody.getCategory() == category) {
                cb = capBody;
                break;
            }
        }

        // Checking the box either appends a new body or reactivates an existing one.
        // fillOrEmptyPanel() then rebuilds the tabs and widgets.
        if (present) {
            if (cb == null) {
                // A new body starts active with hourly capacity 0, an empty note and empty
                // permanent and temporary arrays. The panel therefore shows 0 and two empty
                // tables.
                cb = new CapacityBody();
                cb.setActive(true);
                cb.setCategory(category);
                cb.setHourlyCapacity(0);
                cb.setNote("");
                cb.setPermanentCapacity(new PermanentCapacity[0]);
                cb.setTemporaryCapacity(new TemporaryCapacity[0]);
                // The array grows by one and the new body goes last. For example, [GLOBAL,
                // ARRIVAL] plus DEPARTURE gives [GLOBAL, ARRIVAL, DEPARTURE]. The tab order is
                // settled separately by fillOrEmptyPanel.
                CapacityBody[] newArray = new CapacityBody[getCapacities().length + 1];
                System.arraycopy(getCapacities(), 0, newArray, 0, getCapacities().length);
                newArray[newArray.length - 1] = cb;
                setCapacities(newArray);
            } else {
                // An existing body is only flagged active again; its hourly value, note and tables
                // are kept.
                cb.setActive(true);
            }
            fillOrEmptyPanel();
        } else {
            // Unchecking when no body of the category exists does nothing further.
            if (cb != null) {
                // During live editing removal is refused and the message points to 999 as the "no
                // capacity" value. Swing has already unticked the box before this listener runs,
                // so it is ticked again to match the body that was kept.
                if (getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE) {
                    notifyMessage(MessageLevel.WARNING, "Capacity", "",
                            "Cannot remove the default capacities as a live "
                                    + "update. Set to 999 to define \"no capacity\".", PromptOptions.OK);
                    if (category == GLOBAL) {
                        getCastedSubPanel().getGlobalCheckBox().setSelected(true);
                    } else if (category == DEPARTURE) {
                        getCastedSubPanel().getDepartureCheckBox().setSelected(true);
                    } else if (category == ARRIVAL) {
                        getCastedSubPanel().getArrivalCheckBox().setSelected(true);
                    }
                } else {
                    // Outside live editing, a yes/no prompt asks for confirmation. The code treats
                    // PromptChoices.OK as the yes answer.
                    PromptChoices choice = notifyMessage(MessageLevel.INFO, "Delete", "",
                            "Are you sure you want to remove this data?", PromptOptions.YES_NO);
                    if (choice == PromptChoices.OK) {
                        // Rebuilds the array without the found body, compared by identity, so the
                        // other bodies keep their order. For example, [GLOBAL, DEPARTURE, ARRIVAL]
                        // without DEPARTURE gives [GLOBAL, ARRIVAL].
                        List<CapacityBody> newList = new ArrayList<CapacityBody>();
                        for (CapacityBody capBody : getCapacities()) {
                            if (capBody != cb) {
                                newList.add(capBody);
                            }
                        }
                        setCapacities(newList.toArray(new CapacityBody[newList.size()]));
                        // fillOrEmptyPanel() removes the tab of the now absent category, and the
                        // box is then explicitly unselected.
                        fillOrEmptyPanel();
                        if (category == GLOBAL) {
                            getCastedSubPanel().getGlobalCheckBox().setSelected(false);
                        } else if (category == DEPARTURE) {
                            getCastedSubPanel().getDepartureCheckBox().setSelected(false);
                        } else if (category == ARRIVAL) {
                            getCastedSubPanel().getArrivalCheckBox().setSelected(false);
                        }
                    } else {
                        // Any other answer keeps the body and ticks again the box the user just
                        // cleared.
                        if (category == GLOBAL) {
                            getCastedSubPanel().getGlobalCheckBox().setSelected(true);
                        } else if (category == DEPARTURE) {
                            getCastedSubPanel().getDepartureCheckBox().setSelected(true);
                        } else if (category == ARRIVAL) {
                            getCastedSubPanel().getArrivalCheckBox().setSelected(true);
                        }
                    }
                }
            }
        }
    }

    /** Executed when a change occurs in CapacityNote Text Area */
    private void setCapacityNote(String txt, final CapacityBodyCategory category) {
        // An empty note is stored as null rather than as an empty string. A note made only of
        // spaces is kept as typed.
        txt = txt.length() == 0 ? null : txt;
        // Unlike setCapacityPresent, this loop has no break, so the last body of the category is
        // updated. With no such body, the text is not stored anywhere.
        CapacityBody cb = null;
        for (CapacityBody capBody : getCapacities()) {
            if (capBody.getCategory() == category) {
                cb = capBody;
            }
        }
        if (cb != null) {
            cb.setNote(txt);
        }
    }

    /** Executed when a change occurs in HourlyCapacity Text Field */
    private void setHourlyCapacity(final int cap, final CapacityBodyCategory category) {
        // Same lookup as setCapacityNote: the last match is updated, and the value is dropped when
        // no body of the category exists.
        CapacityBody cb = null;
        for (CapacityBody capBody : getCapacities()) {
            if (capBody.getCategory() == category) {
                cb = capBody;
            }
        }
        if (cb != null) {
            cb.setHourlyCapacity(cap);
        }
    }

    /**
     * Action state refresh method for capacity panel sub-panels.
     */
    private void refreshCapPanelActionState(final CapacityBodyCategory category) {
        // Computes each action's enabled flag for one category from the object's activity, whether
        // a row is selected in the relevant table, and getVisibility of the edition mode.
        boolean active = isActive();

        boolean permCapSelected;
        boolean tempCapSelected;

        // getSelectedRow returns -1 when nothing is selected, so >= 0 means a row is selected. Any
        // category that is neither GLOBAL nor DEPARTURE reads the arrival panel.
        if (category == GLOBAL) {
            permCapSelected = getCastedSubPanel().getGlobalPanel().getPermanentTable().getSelectedRow() >= 0;
            tempCapSelected = getCastedSubPanel().getGlobalPanel().getTemporaryTable().getSelectedRow() >= 0;
        } else if (category == DEPARTURE) {
            permCapSelected = getCastedSubPanel().getDeparturePanel().getPermanentTable().getSelectedRow() >= 0;
            tempCapSelected = getCastedSubPanel().getDeparturePanel().getTemporaryTable().getSelectedRow() >= 0;
        } else {
            permCapSelected = getCastedSubPanel().getArrivalPanel().getPermanentTable().getSelectedRow() >= 0;
            tempCapSelected = getCastedSubPanel().getArrivalPanel().getTemporaryTable().getSelectedRow() >= 0;
        }

        // Permanent Capacities table
        permCapTableAddAction[category.ordinal()].setEnabled(active && getVisibility(getEditionMode()));
        // Add needs no selection, while both insert variants need a selected row. For example,
        // with no selection in an active, editable table, only add and paste-add are enabled.
        permCapTableInsertBAction[category.ordinal()].setEnabled(active && permCapSelected
                && getVisibility(getEditionMode()));
        permCapTableInsertAAction[category.ordinal()].setEnabled(active && permCapSelected
                && getVisibility(getEditionMode()));
        // Copy checks canUpdate() instead of the edition-mode visibility, so copying is governed
        // separately from editing.
        permCapTableCopyAction[category.ordinal()].setEnabled(active && permCapSelected && canUpdate());
        permCapTablePasteAction[category.ordinal()].setEnabled(active && permCapSelected
                && getVisibility(getEditionMode()));
        // Paste-add, like add, needs no selection; the other paste variants do.
        permCapTablePasteAddAction[category.ordinal()].setEnabled(active && getVisibility(getEditionMode()));
        permCapTablePasteIBAction[category.ordinal()].setEnabled(active && permCapSelected
                && getVisibility(getEditionMode()));
        permCapTablePasteIAAction[category.ordinal()].setEnabled(active && permCapSelected
                && getVisibility(getEditionMode()));
        permCapTableRemoveAction[category.ordinal()].setEnabled(active && permCapSelected
                && getVisibility(getEditionMode()));

        // Temporary Capacities table
        tempCapTableAddAction[category.ordinal()].setEnabled(active && getVisibility(getEditionMode()));
        // The temporary table follows the same rules, driven by its own selection.
        tempCapTableInsertBAction[category.ordinal()].setEnabled(active && tempCapSelected
                && getVisibility(getEditionMode()));
        tempCapTableInsertAAction[category.ordinal()].setEnabled(active && tempCapSelected
                && getVisibility(getEditionMode()));
        // Copy on temporary rows also checks canUpdate() rather than getVisibility.
        tempCapTableCopyAction[category.ordinal()].setEnabled(active && tempCapSelected && canUpdate());
        tempCapTablePasteAction[category.ordinal()].setEnabled(active && tempCapSelected
                && getVisibility(getEditionMode()));
        tempCapTablePasteAddAction[category.ordinal()].setEnabled(active && getVisibility(getEditionMode()));
        tempCapTablePasteIBAction[category.ordinal()].setEnabled(active && tempCapSelected
                && getVisibility(getEditionMode()));
        tempCapTablePasteIAAction[category.ordinal()].setEnabled(active && tempCapSelected
                && getVisibility(getEditionMode()));
        tempCapTableRemoveAction[category.ordinal()].setEnabled(active && tempCapSelected
                && getVisibility(getEditionMode()));
        // Reset period exists only for temporary rows and, like remove, needs a selected row.
        tempCapTableResetPeriodAction[category.ordinal()].setEnabled(active && tempCapSelected
                && getVisibility(getEditionMode()));
    }

    /**
     * Check in the array passed as param if one element has the category passed as param.
     */
    private static boolean isCategoryPresent(final CapacityBodyCategory category, final CapacityBody[] capacities) {

        // Returns false for a null array, so callers need no null check of their own. The loop
        // stops at the first match.
        boolean present = false;

        if (capacities != null) {
            for (int i = 0; i < capacities.length; i++) {
                if (capacities[i].getCategory() == category) {
                    present = true;
                    break;
                }
            }
        }

        return present;
    }

    /**
     * Refreshes the capacity tabs, check boxes and tables from the current capacities when
     * <tt>hasAccess</tt> is set.
     */
    protected boolean fillOrEmptyPanel(final boolean hasAccess) {
        // Changes nothing unless hasAccess is true. The flag is returned unchanged, so callers can
        // use the result directly. The method first removes the tab of every category without a
        // body, then adds the tab of every category that has one.
        if (hasAccess) {
            // Read once here for the filling below, while the presence checks just after call
            // getCapacities again.
            CapacityBody[] capacities = getCapacities();

            // Tabs are found by title, so "ARRIVAL", "DEPARTURE" and "GLOBAL" must match the
            // titles used when adding them. indexOfTab returns -1 for a missing tab, which the
            // check skips.
            if (!isCategoryPresent(ARRIVAL, getCapacities())) {
                int i = getCastedSubPanel().getTabbedPane().indexOfTab("ARRIVAL");
                if (i >= 0) {
                    getCastedSubPanel().getTabbedPane().removeTabAt(i);
                }
            }

            // Same removal for departure: a body is absent, so its tab goes.
            if (!isCategoryPresent(DEPARTURE, getCapacities())) {
                int i = getCastedSubPanel().getTabbedPane().indexOfTab("DEPARTURE");
                if (i >= 0) {
                    getCastedSubPanel().getTabbedPane().removeTabAt(i);
                }
            }

            // Same removal for global.
            if (!isCategoryPresent(GLOBAL, getCapacities())) {
                int i = getCastedSubPanel().getTabbedPane().indexOfTab("GLOBAL");
                if (i >= 0) {
                    getCastedSubPanel().getTabbedPane().removeTabAt(i);
                }
            }

            // getBody iterates without a null check, so a null array is replaced by an empty one.
            // Every category then counts as absent and all three boxes end up unselected.
            if (capacities == null) {
                capacities = new CapacityBody[0];
            }

            CapacityBody body;

            // JTabbedPane.add of a component that is already a tab removes the old tab first. The
            // present tabs therefore always end up ordered GLOBAL, DEPARTURE, ARRIVAL, whatever
            // their previous order.
            if ((body = getBody(capacities, GLOBAL)) != null) {
                getCastedSubPanel().getTabbedPane().add("GLOBAL", getCastedSubPanel().getGlobalPanel());
                getCastedSubPanel().getGlobalCheckBox().setSelected(true);

                // The hourly value is shown as its decimal string; for example, 35 becomes "35".
                // Writing into the field can fire its document listener, which parses the text
                // back into this same body.
                setTextIfDifferent(getCastedSubPanel().getGlobalPanel().getHourlyTextField(), Integer.toString(body
                        .getHourlyCapacity()));
                // A null note, as setCapacityNote stores for empty text, is passed on as it is.
                setTextIfDifferent(getCastedSubPanel().getGlobalPanel().getNoteTextArea(), body.getNote());

                ((PermCapacityTableModel) getCastedSubPanel().getGlobalPanel().getPermanentTable().getModel())
                        .setContent(body.getPermanentCapacity());
                ((TempCapacityTableModel) getCastedSubPanel().getGlobalPanel().getTemporaryTable().getModel())
                        .setContent(body.getTemporaryCapacity());
            } else {
                getCastedSubPanel().getGlobalCheckBox().setSelected(false);
            }

            // Departure is filled the same way; its tab is added after global, if any.
            if ((body = getBody(capacities, DEPARTURE)) != null) {
                getCastedSubPanel().getTabbedPane().add("DEPARTURE", getCastedSubPanel().getDeparturePanel());
                getCastedSubPanel().getDepartureCheckBox().setSelected(true);

                setTextIfDifferent(getCastedSubPanel().getDeparturePanel().getHourlyTextField(), Integer.toString(body
                        .getHourlyCapacity()));
                setTextIfDifferent(getCastedSubPanel().getDeparturePanel().getNoteTextArea(), body.getNote());

                ((PermCapacityTableModel) getCastedSubPanel().getDeparturePanel().getPermanentTable().getModel())
                        .setContent(body.getPermanentCapacity());
                ((TempCapacityTableModel) getCastedSubPanel().getDeparturePanel().getTemporaryTable().getModel())
                        .setContent(body.getTemporaryCapacity());
            } else {
                getCastedSubPanel().getDepartureCheckBox().setSelected(false);
            }

            // Arrival is filled last, so its tab ends up after the other two.
            if ((body = getBody(capacities, ARRIVAL)) != null) {
                getCastedSubPanel().getTabbedPane().add("ARRIVAL", getCastedSubPanel().getArrivalPanel());
                getCastedSubPanel().getArrivalCheckBox().setSelected(true);

                setTextIfDifferent(getCastedSubPanel().getArrivalPanel().getHourlyTextField(), Integer.toString(body
                        .getHourlyCapacity()));
                setTextIfDifferent(getCastedSubPanel().getArrivalPanel().getNoteTextArea(), body.getNote());

                ((PermCapacityTableModel) getCastedSubPanel().getArrivalPanel().getPermanentTable().getModel())
                        .setContent(body.getPermanentCapacity());
                ((TempCapacityTableModel) getCastedSubPanel().getArrivalPanel().getTemporaryTable().getModel())
                        .setContent(body.getTemporaryCapacity());

            } else {
                // No arrival body, so its box is shown unchecked.
                getCastedSubPanel().getArrivalCheckBox().setSelected(false);
            }

            // Avoid tab headers to be drawn when there are no tabs inside
            getCastedSubPanel().getTabbedPane().setVisible(getCastedSubPanel().getTabbedPane().getTabCount() != 0);
        }

        // Returns the input flag in every case.
        return hasAccess;
    }

    /**
     * The subclass owns the capacity array. fillOrEmptyPanel accepts a null result, and
     * setCapacities receives each rebuilt array after a body is added or removed.
     */
    abstract protected CapacityBody[] getCapacities();

    /**
     * Decides per edition mode whether the capacity widgets and most actions may be edited; copy
     * uses canUpdate instead.
     */
    abstract protected boolean getVisibility(EnvObjectEditionControllerImpl.EditionMode editionMode);

    /**
     * Called with a new array each time; the removal path keeps the remaining bodies in their
     * original order.
     */
    abstract protected void setCapacities(CapacityBody[] newArray);

    /**
     * Returns the first body of the category, or null if there is none. The array passed in must
     * not be null.
     */
    private static CapacityBody getBody(final CapacityBody[] all, final CapacityBodyCategory category) {
        for (CapacityBody body : all) {
            if (body.getCategory() == category) {
                return body;
            }
        }
        return null;
    }

    /**
     * Highlights the global capacity components matching the property path of the error.
     */
    @Override
    public boolean highlight(final ValidationContext error) {
        // Handles only paths that start with states, then objectStateAttributes, then capacityBody
        // or capacityBodies. For any other path, or an empty one, nothing is highlighted, but the
        // method still returns true.
        if (error.getItems().length > 0) {
            String firstProperty = error.getItems()[0].getPropertyName();
            if (firstProperty.equals("states")
                    && error.getItems()[1].getPropertyName().equals("objectStateAttributes")
                    && (error.getItems()[2].getPropertyName().equals("capacityBody") || error.getItems()[2]
                            .getPropertyName().equals("capacityBodies"))) {

                // A fourth path element picks the component: note, hourlyCapacity,
                // permanentCapacities or temporaryCapacities. Any other name highlights nothing.
                // With exactly three elements, all four components are highlighted.
                if (error.getItems().length > 3) {
                    if (error.getItems()[3].getPropertyName().equals("note")) {
                        ((Highlightable) getCastedSubPanel().getGlobalPanel().getNoteTextArea()).highlight();
                    } else if (error.getItems()[3].getPropertyName().equals("hourlyCapacity")) {
                        ((Highlightable) getCastedSubPanel().getGlobalPanel().getHourlyTextField()).highlight();
                    } else if (error.getItems()[3].getPropertyName().equals("permanentCapacities")) {
                        // Highlights the whole permanent table, not a single row.
                        getCastedSubPanel().getGlobalPanel().getPermanentTable().highlight();
                    } else if (error.getItems()[3].getPropertyName().equals("temporaryCapacities")) {
                        getCastedSubPanel().getGlobalPanel().getTemporaryTable().highlight();
                    }
                } else {
                    // Every component highlighted in this method belongs to the global panel,
                    // whichever category produced the error.
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable().highlight();
                    getCastedSubPanel().getGlobalPanel().getPermanentTable().highlight();
                    ((Highlightable) getCastedSubPanel().getGlobalPanel().getHourlyTextField()).highlight();
                    ((Highlightable) getCastedSubPanel().getGlobalPanel().getNoteTextArea()).highlight();
                }
            }
        }
        // Always returns true, also when no component was highlighted.
        return true;
    }

    /**
     * Top component of this UIController.
     * <p>
     * The CapacityPanel is not instantiated by this controller but taken from the view.
     * 
     * @return top component of this UIController.
     */
    @Override
    protected JPanel getSubPanel() {
        // The view must be a CapacityEquippedDetailPanel; its capacity panel is reused, not
        // created here.
        return ((CapacityEquippedDetailPanel) view).getCapacityPanel();
    }

    /**
     * Shortcut method giving access to the correctly typed method.
     * 
     * @return top component cast to <tt>CapacityPanel</tt> type.
     */
    private CapacityPanel getCastedSubPanel() {
        // Every access to the capacity widgets goes through this cast, so getSubPanel must return
        // a CapacityPanel.
        return (CapacityPanel) getSubPanel();
    }

    /**
     * Popup entries are registered per table, temporary before permanent, each with canUpdate() as
     * its flag. The menu order follows registration: add, insert B, insert A, copy, the four paste
     * variants, reset period on temporary tables only, a separator, then remove.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void registerPopupActionsForComponents() {
        // Reads the GLOBAL slots that initCapPanelActions filled. Both steps depend on
        // isGlobalCapacityShown, so only filled slots are registered.
        if (isGlobalCapacityShown()) {
            // Temporary Table (Global)
            registerPopupActionForComponent(tempCapTableAddAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableInsertBAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableInsertAAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableCopyAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteAddAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteIBAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteIAAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableResetPeriodAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());
            // A new separator is created for each table and sets remove apart from the other
            // entries.
            registerPopupActionForComponent(new TActionSeparator(),
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());
            // Remove is registered last, below the separator.
            registerPopupActionForComponent(tempCapTableRemoveAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getTemporaryTable(), canUpdate());

            // Permanent Table (Global)
            registerPopupActionForComponent(permCapTableAddAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableInsertBAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableInsertAAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableCopyAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteAddAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteIBAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteIAAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(new TActionSeparator(),
                    getCastedSubPanel().getGlobalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableRemoveAction[GLOBAL.ordinal()],
                    getCastedSubPanel().getGlobalPanel().getPermanentTable(), canUpdate());
        }

        // Same registration for the departure tables, reading the DEPARTURE.ordinal() slots.
        if (isDepartureCapacityShown()) {
            // Temporary Table (Departure)
            registerPopupActionForComponent(tempCapTableAddAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableInsertBAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableInsertAAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableCopyAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteAddAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteIBAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteIAAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableResetPeriodAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(new TActionSeparator(),
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableRemoveAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getTemporaryTable(), canUpdate());

            // Permanent Table (Departure)
            registerPopupActionForComponent(permCapTableAddAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableInsertBAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableInsertAAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableCopyAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteAddAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteIBAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteIAAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(new TActionSeparator(),
                    getCastedSubPanel().getDeparturePanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableRemoveAction[DEPARTURE.ordinal()],
                    getCastedSubPanel().getDeparturePanel().getPermanentTable(), canUpdate());
        }

        // Same registration for the arrival tables, reading the ARRIVAL.ordinal() slots.
        if (isArrivalCapacityShown()) {
            // Temporary Table (Arrival)
            registerPopupActionForComponent(tempCapTableAddAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableInsertBAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableInsertAAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableCopyAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteAddAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteIBAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTablePasteIAAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableResetPeriodAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(new TActionSeparator(),
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());
            registerPopupActionForComponent(tempCapTableRemoveAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getTemporaryTable(), canUpdate());

            // Permanent Table (Arrival)
            registerPopupActionForComponent(permCapTableAddAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableInsertBAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableInsertAAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableCopyAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteAddAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteIBAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTablePasteIAAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(new TActionSeparator(),
                    getCastedSubPanel().getArrivalPanel().getPermanentTable(), canUpdate());
            registerPopupActionForComponent(permCapTableRemoveAction[ARRIVAL.ordinal()],
                    getCastedSubPanel().getArrivalPanel().getPermanentTable(), canUpdate());
        }
    }
}
