/*
 * Drives the airblock table of the airspace detail view. It wires table edit actions to a
 * space-block table model, loads the elementary airspace state's space blocks into that table, and
 * writes table edits reported through a shared listener back into the state. initPanel must run
 * before the refresh and popup-registration methods, because it builds the model and assigns every
 * Action field those methods dereference. Action enablement is recomputed from edition mode,
 * rights, airspace subtype and table selection whenever the selection changes or the detail view
 * state is refreshed.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.as.AsAirblockPanel;
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.ElementaryAirspace;
import selveria.cfmu.cua.domain.env.as.ElementaryAirspaceState;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller of ModelObject Airblock panel of A/S Module
 */
public class AirblocksPanelController
        extends EnvObjectPanelController<selveria.cfmu.cua.domain.env.as.Airspace,AirspaceHeader,
                                         AirspaceState,UIControllerStub> {

    /**
     * Table actions assigned once in initAbPanelActions; their enabled flags are recomputed
     * together in refreshAbPanelActionState.
     */
    private Action abTableShowDetailAction;
    private Action abTableAddAction;
    private Action abTableInsertBAction;
    private Action abTableInsertAAction;
    private Action abTableCopyAction;
    private Action abTablePasteAction;
    private Action abTablePasteAddAction;
    private Action abTablePasteIBAction;
    private Action abTablePasteIAAction;
    private Action abTableRemoveAction;

    /**
     * Builds every table action on the given model. All actions except show-detail also receive
     * the same listener, so each edit flows back into the airspace state the same way.
     */
    private void initAbPanelActions(final SpaceBlockTableModel airblockTableModel) {

        // tableChanged copies the model's original content into the state as a SpaceBlock array
        // and marks the edition as performed. The cast assumes an elementary airspace state, which
        // is the only kind fillOrEmptyPanel loads into the table.
        TableActionListener<SpaceBlock> listener = new TableActionListener<SpaceBlock>() {
            public void elementsCopied() {
                showMessage("OK, copy completed");
                // Recomputes editability and action enablement after a copy, through
                // refreshAbPanelActionState.
                refreshDetailViewState();
            }

            public void tableChanged(ChmiSortableTableModel<SpaceBlock> tableModel) {
                List<SpaceBlock> list = tableModel.getOriginalContent();

                ((ElementaryAirspaceState)(Object)getEnvObjectState()).
                        setSpaceBlocks(list.toArray(new SpaceBlock[list.size()]));

                // Passing false here and in updateAirblockAt keeps both edit paths reporting the
                // change the same way.
                editionPerformed(false);
            }
        };

        abTableShowDetailAction = new ShowDetailAction() {
            private static final long serialVersionUID = -2966780534985135442L;

            public void actionPerformed(ActionEvent e) {
                // Show-detail does not touch the table model; it asks the env application to show
                // the object from getRef in this controller's base context and data release.
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
                        showDetail(getBaseContext(),getDataRelease(), getRef());
            }
        };

        abTableAddAction = new AddAction<SpaceBlock>(airblockTableModel,listener) {
            private static final long serialVersionUID = -5350874906844217018L;

            protected SpaceBlock createNewElement() {
                return ComplexModelObjectFactory.createSpaceBlock();
            }
        };

        // The two insert actions differ only in the boolean flag: true here, false in
        // abTableInsertAAction. Both create a fresh space block from the factory.
        abTableInsertBAction = new InsertAction<SpaceBlock>(airblockTableModel,listener,true) {
            private static final long serialVersionUID = 4018526908552169470L;

            protected SpaceBlock createNewElement() {
                return ComplexModelObjectFactory.createSpaceBlock();
            }
        };

        abTableInsertAAction = new InsertAction<SpaceBlock>(airblockTableModel,listener,false) {
            private static final long serialVersionUID = -1902891336688355286L;

            protected SpaceBlock createNewElement() {
                return ComplexModelObjectFactory.createSpaceBlock();
            }
        };

        abTableCopyAction = new CopyAction<SpaceBlock>(airblockTableModel,listener) {
            private static final long serialVersionUID = -1546162147125118057L;

            // Visual name shown for the copied content.
            protected String getFlavourVisualName() {
                return "Airblock(s)";
            }
        };

        abTablePasteAction = new PasteAction<SpaceBlock>(airblockTableModel,listener) {
            private static final long serialVersionUID = -1461444891729154680L;

            // Every paste variant accepts only the flavours from getAllowedFlavoursInTable, so
            // only SpaceBlock content can be pasted into this table.
            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        abTablePasteAddAction = new PasteAddAction<SpaceBlock>(airblockTableModel,listener) {
            private static final long serialVersionUID = -8491372167349441584L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        abTablePasteIBAction = new PasteInsertAction<SpaceBlock>(airblockTableModel,listener,true) {
            private static final long serialVersionUID = -1030561105140729924L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };
        abTablePasteIAAction = new PasteInsertAction<SpaceBlock>(airblockTableModel,listener,false) {
            private static final long serialVersionUID = -7382271851042481788L;

            protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
                return getAllowedFlavoursInTable();
            }
        };

        // Remove needs no element factory, only the model and listener.
        abTableRemoveAction = new RemoveAction(airblockTableModel,listener);
    }

     /**
      * Returns a new single-element list holding SpaceBlock.class on each call, so callers may
      * modify it without affecting later calls.
      */
     protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
        List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
        list.add(SpaceBlock.class);
        return list;
    }


    protected void initPanel(AsEditionControllerImpl ctrl) {
		EnvTable abPanelTable = getCastedSubPanel().getAirblockTable();

		// Any selection change re-evaluates the actions, since most of them require a selected
		// row.
		abPanelTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                refreshAbPanelActionState();
            }
        });

        // The model is built before the actions because every edit action wraps it.
        SpaceBlockTableModel airblockTableModel =
			new SpaceBlockTableModel(ctrl, abPanelTable, "AB table");

		// Registered on the table's model after the SpaceBlockTableModel has been constructed for
		// this table.
		abPanelTable.getModel().addTableModelListener(tableListener);

        initAbPanelActions(airblockTableModel);
	}

    /**
     * Computes the enabled flag of each action. Editing needs the controller to be active and, in
     * a live edition mode, the object must be an Rsa elementary airspace. Example: editing a live
     * Cda gives canModifyAirblocks false and isLiveUpdate true, so every edit action is disabled
     * while show-detail follows only the active flag.
     */
    protected void refreshAbPanelActionState() {
        boolean active = isActive();
        // A selected row index of -1 means no selection; insert, copy, paste, paste-insert and
        // remove all require a selected row.
        boolean abSelected = ((AsDetailPanel)view).getAirblocksPanel().getAirblockTable().getSelectedRow() >= 0;
        boolean canModifyAirblocks = false;
        boolean isLiveUpdate = getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE ||
                               getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE;

        // With no object, canModifyAirblocks stays false, so live modes disable editing.
        if(getObject() != null) {
             switch(Airspace.discriminator(getObject())) {

                case _env_as_ElementaryAirspace:
                    switch(ElementaryAirspace.discriminator((ElementaryAirspace) ElementaryAirspace.class.cast(getObject()))) {

                        case _env_as_Rsa: canModifyAirblocks = true; break;
                        default:
                    }
                    break;
                default:
            }
        }

        abTableShowDetailAction.setEnabled(active);
		// Add and paste-add append rather than insert, so they do not depend on a selection.
		abTableAddAction.setEnabled(active && (canModifyAirblocks || !isLiveUpdate) &&
			AsRights.getRight("AIRBLOCKS",getEditionMode()));
		abTableInsertBAction.setEnabled(active && (canModifyAirblocks || !isLiveUpdate) &&
			abSelected && AsRights.getRight("AIRBLOCKS",getEditionMode()));
		abTableInsertAAction.setEnabled(active && (canModifyAirblocks || !isLiveUpdate) &&
			abSelected && AsRights.getRight("AIRBLOCKS",getEditionMode()));
		// Copy is gated by canUpdate instead of the AIRBLOCKS right used by the other edit
		// actions.
		abTableCopyAction.setEnabled(active && (canModifyAirblocks || !isLiveUpdate) &&
			abSelected && canUpdate());
		abTablePasteAction.setEnabled(active && (canModifyAirblocks || !isLiveUpdate) &&
			abSelected && AsRights.getRight("AIRBLOCKS",getEditionMode()));
 		abTablePasteAddAction.setEnabled(active && (canModifyAirblocks || !isLiveUpdate) &&
			AsRights.getRight("AIRBLOCKS",getEditionMode()));
  		abTablePasteIBAction.setEnabled(active && (canModifyAirblocks || !isLiveUpdate) &&
			abSelected && AsRights.getRight("AIRBLOCKS",getEditionMode()));
 		abTablePasteIAAction.setEnabled(active && (canModifyAirblocks || !isLiveUpdate) &&
			abSelected && AsRights.getRight("AIRBLOCKS",getEditionMode()));
		abTableRemoveAction.setEnabled(active && (canModifyAirblocks || !isLiveUpdate) &&
			abSelected && AsRights.getRight("AIRBLOCKS",getEditionMode()));
    }

    /**
     * Makes table cells editable only when the controller is active and the AIRBLOCKS right holds
     * for the current edition mode, then refreshes the action flags.
     */
    public void refreshDetailViewState() {
		((SpaceBlockTableModel)getCastedSubPanel().getAirblockTable().getModel()).setEditable(isActive() &&
			AsRights.getRight("AIRBLOCKS",getEditionMode()));
		refreshAbPanelActionState();
	}

    /**
     * Returns whether the user may see this airspace's airblocks, and fills the table only in that
     * case. For an elementary airspace, the access check is chosen per subtype; subtypes without a
     * case leave access false. A composed airspace returns false without loading anything.
     */
    protected boolean fillOrEmptyPanel() {
		boolean hasAccess = false;

		switch (Airspace.discriminator(getObject())) {
			case _env_as_ElementaryAirspace:
				switch(ElementaryAirspace.discriminator((ElementaryAirspace) ElementaryAirspace.class.cast(getObject()))) {
					case _env_as_Rsa:
					    hasAccess = getAccessMgr().hasAccessTo_env_live_as_ersa_airblocks(); break;
	                case _env_as_Aoi:
					    hasAccess = getAccessMgr().hasAccessTo_env_live_as_aoi_airblocks(); break;
	                case _env_as_Aop:
					    hasAccess = getAccessMgr().hasAccessTo_env_live_as_aop_airblocks(); break;
	                case _env_as_Cda:
					    hasAccess = getAccessMgr().hasAccessTo_env_live_as_cda_airblocks(); break;
	                case _env_as_Es:
					    hasAccess = getAccessMgr().hasAccessTo_env_live_as_sector_es_airblock(); break;
	                case _env_as_Ir:
					    hasAccess = getAccessMgr().hasAccessTo_env_live_as_ir_airblocks(); break;
	                case _env_as_Eras:
					    hasAccess = getAccessMgr().hasAccessTo_env_live_as_eras_airblocks(); break;
                    default:
                }

				// Without access, the table is left with whatever content it already had.
				if(hasAccess) {
					ElementaryAirspaceState elState=(ElementaryAirspaceState)(Object)getEnvObjectState();
					((SpaceBlockTableModel)getCastedSubPanel().getAirblockTable().getModel()).setContent(
						elState.getSpaceBlocks());
				}

				break;

			case _env_as_ComposedAirspace:
                break;

			// Any airspace kind other than elementary or composed is rejected.
			default:
				throw new IllegalArgumentException(
					"Illegal type: " + getObject().getClass().getName());
		}

		return hasAccess;
	}

	public String getName() {
		return "Airblocks";
	}

	public int getId() {
		return 1;
	}

    /**
     * Highlights the airblock table when the error path starts with states, then the
     * states-attributes element, then either the space-blocks or the airblock-uid element. The
     * result is true in every case, and an empty item list highlights nothing.
     */
    public boolean highlight(ValidationContext error) {
		if(error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();

			if(firstProperty.equals("states") &&
					error.getItems()[1].getPropertyName().equals(AsEscErrors.EscPnObjectStatesAttributes)) {
				if(error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnSpaceBlocks)) {
					getCastedSubPanel().getAirblockTable().highlight();
				} else if(error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnAbUid)) {
					getCastedSubPanel().getAirblockTable().highlight();
				}
			}
		}

		return true;
	}

    /**
     * Marks the table as mandatory only when it is editable and the rights declare airblocks
     * mandatory for this airspace type.
     */
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        getCastedSubPanel().getAirblockTable().setMandatory(
            editable && AsRights.isMandatory("AIRBLOCKS",AirspaceTypeHelper.getType(getObject())));
    }

    protected JPanel getSubPanel() {
		return ((AsDetailPanel)view).getAirblocksPanel();
	}

	private AsAirblockPanel getCastedSubPanel() {
		return (AsAirblockPanel)getSubPanel();
	}

	/**
	 * Row is a visible row index, so it is resolved through the model's visible order before the
	 * airblock reference is set. The row is then reselected and the edit is reported.
	 */
	void updateAirblockAt(EnvObjectHeader eoRef,int row) {
		((SpaceBlock)((SpaceBlockTableModel)getCastedSubPanel().getAirblockTable().getModel()).getObjectAtVisibleRow(row)).
			setAirblock(eoRef);
		getCastedSubPanel().getAirblockTable().getSelectionModel().setSelectionInterval(row,row);
		editionPerformed(false);
	}

	/**
	 * Show-detail is always registered as enabled; every other entry uses canUpdate. Add is also
	 * registered for the focused window through PopupHelper.
	 */
	protected void registerPopupActionsForComponents() {
		registerPopupActionForComponent(abTableShowDetailAction,getCastedSubPanel().getAirblockTable(),true);

		registerPopupActionForComponent(abTableAddAction,getCastedSubPanel().getAirblockTable(),canUpdate());
        PopupHelper.registerPopupActionForFocusedWindow(abTableAddAction,
                                                        getCastedSubPanel().getAirblockTable());

		registerPopupActionForComponent(abTableInsertBAction,getCastedSubPanel().getAirblockTable(),canUpdate());
		registerPopupActionForComponent(abTableInsertAAction,getCastedSubPanel().getAirblockTable(),canUpdate());
		registerPopupActionForComponent(abTableCopyAction,getCastedSubPanel().getAirblockTable(),canUpdate());
		registerPopupActionForComponent(abTablePasteAction,getCastedSubPanel().getAirblockTable(),canUpdate());
		registerPopupActionForComponent(abTablePasteAddAction,getCastedSubPanel().getAirblockTable(),canUpdate());
		registerPopupActionForComponent(abTablePasteIBAction,getCastedSubPanel().getAirblockTable(),canUpdate());
		registerPopupActionForComponent(abTablePasteIAAction,getCastedSubPanel().getAirblockTable(),canUpdate());
		// Separator placed in the popup between the paste entries and remove.
		registerPopupActionForComponent(new TActionSeparator(),getCastedSubPanel().getAirblockTable(),canUpdate());
		registerPopupActionForComponent(abTableRemoveAction,getCastedSubPanel().getAirblockTable(),canUpdate());
	}
}
