/*
 * Drives the panel that lists the airspaces assigned to a point and the usage text of the selected
 * one. initPanel wires the table selection to the usage field and usage edits back into the
 * selected AssignedAirspace, then builds the table actions. fillOrEmptyPanel loads the point
 * state's assigned airspaces when the access manager grants the right for that point's state
 * class. Add, insert, paste and remove edits flow back through one shared TableActionListener into
 * PointState.setAssignedAirspaces. initPanel must run before refreshDetailViewState,
 * refreshPtAsTableActionState or registerPopupActionsForComponents, because those read action
 * fields that only initPtAsTableActions assigns.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.UIControllerStub;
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
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.pt.PtAsPanel;
import selveria.cfmu.chmi.view.env.pt.PtDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.pt.AssignedAirspace;
import selveria.cfmu.cua.domain.env.pt.BdyPointState;
import selveria.cfmu.cua.domain.env.pt.CorPointState;
import selveria.cfmu.cua.domain.env.pt.GeoPointState;
import selveria.cfmu.cua.domain.env.pt.IcpPointState;
import selveria.cfmu.cua.domain.env.pt.NvaPointState;
import selveria.cfmu.cua.domain.env.pt.Point;
import selveria.cfmu.cua.domain.env.pt.PointState;
import selveria.cfmu.cua.domain.env.pt.PwpPointState;
import selveria.cfmu.cua.domain.env.pt.RfpPointState;
import selveria.cfmu.cua.domain.env.pt.TerPointState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PtAsPanelController extends EnvObjectPanelController<Point, PointHeader, PointState, UIControllerStub> {

  private Action ptAsShowDetailAction;

  private Action ptAsAddAction;
  private Action ptAsInsertBAction;
  private Action ptAsInsertAAction;
  private Action ptAsCopyAction;
  private Action ptAsPasteAction;
  private Action ptAsPasteAddAction;
  private Action ptAsPasteIBAction;
  private Action ptAsPasteIAAction;
  private Action ptAsRemoveAction;

  /**
   * Key handed to the table model's constructor so the model knows which table it serves.
   */
  private String tableId;

  PtAsPanelController(String tableId) {
    this.tableId = tableId;
  }

  void initPanel(PtEditionControllerImpl ctrl) {
    EnvTable table = getCastedSubPanel().getPtAsTable();
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        refreshPtAsTableActionState();
      }
    });
    // Every later cast of table.getModel() to AssignedAirspaceTableModel relies on this model
    // being the one the table holds.
    AssignedAirspaceTableModel model = new AssignedAirspaceTableModel(table, ctrl, this.tableId);
    table.getModel().addTableModelListener(this.tableListener);

    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // The model is fetched from the view on each event, not captured, so this listener sees
        // whatever model the table holds at that moment.
        AssignedAirspaceTableModel model = ((AssignedAirspaceTableModel) ((PtDetailPanel) PtAsPanelController.this.view).getPtAsPanel().getPtAsTable().getModel());
        int index = model.getTable().getSelectedRow();
        // Usage is shown only for exactly one selected row; selecting rows 2 and 5 gives a count
        // of 2, so the field is cleared instead of showing either row's value.
        if (model.getTable().getSelectedRowCount() == 1) {
          if (index != -1) {
            PtAsPanelController.this.getCastedSubPanel().getUsageTextField().setText(((AssignedAirspace) model.getObjectAtVisibleRow(index)).getUsage());
            PtAsPanelController.this.getCastedSubPanel().repaint();
            PtAsPanelController.this.refreshDetailViewState();
          }
        } else {
          PtAsPanelController.this.getCastedSubPanel().getUsageTextField().setText("");
        }
      }
    });

    // Writes typed usage into the selected AssignedAirspace. The single-row check also keeps the
    // setText("") above, for a multi-row selection, from writing an empty usage into any row.
    this.getCastedSubPanel().getUsageTextField().getDocument().addDocumentListener(new DocListener(this.getCastedSubPanel().getUsageTextField()) {
      protected void doChanged() {
        AssignedAirspaceTableModel model = ((AssignedAirspaceTableModel) ((PtDetailPanel) PtAsPanelController.this.view).getPtAsPanel().getPtAsTable().getModel());
        int index = model.getTable().getSelectedRow();
        if (index != -1) {
          if (model.getTable().getSelectedRowCount() == 1) {
            ((AssignedAirspace) model.getObjectAtVisibleRow(index)).setUsage(PtAsPanelController.this.getCastedSubPanel().getUsageTextField().getText());
          }
        }
      }

    });

    // Built last, from the same model instance, so every action edits the rows this panel
    // displays.
    initPtAsTableActions(model);
  }

  /**
   * With no selected row the usage field is disabled and emptied. Table editability does not
   * depend on a selection, only on isActive and the PT_AS right for the current edition mode.
   */
  public void refreshDetailViewState() {
    boolean active = this.isActive();

    if (this.getCastedSubPanel().getPtAsTable().getSelectedRow() >= 0) {
      this.getCastedSubPanel().getUsageTextField().setEnabled(active && PtRights.getRight("PT_AS", this.getEditionMode()));
    } else {
      this.getCastedSubPanel().getUsageTextField().setEnabled(false);
      this.getCastedSubPanel().getUsageTextField().setText("");
    }

    ((AssignedAirspaceTableModel) this.getCastedSubPanel().getPtAsTable().getModel()).setEditable(active && PtRights.getRight("PT_AS", this.getEditionMode()));

    refreshPtAsTableActionState();
  }

  /**
   * Picks the access right from the concrete class of the state. A state of none of the eight
   * listed classes leaves hasAccess false. Without access the model is not touched, and the method
   * returns false.
   */
  protected boolean fillOrEmptyPanel() {
    boolean hasAccess = false;

    if (this.getEnvObjectState() instanceof BdyPointState) { // BDY-PT
      hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_bdy_ptas();
    } else if (this.getEnvObjectState() instanceof GeoPointState) {  // GEO-PT
      hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_geo_ptas();
    } else if (this.getEnvObjectState() instanceof IcpPointState) {
      hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_icp_ptas();
    } else if (this.getEnvObjectState() instanceof NvaPointState) {
      hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_nva_ptas();
    } else if (this.getEnvObjectState() instanceof PwpPointState) {
      hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_pwp_ptas();
    } else if (this.getEnvObjectState() instanceof CorPointState) {
      hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_crd_ptas();
    } else if (this.getEnvObjectState() instanceof RfpPointState) {
      hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_rfp_ptas();
    } else if (this.getEnvObjectState() instanceof TerPointState) {
      hasAccess = this.getAccessMgr().hasAccessTo_env_live_pt_ter_ptas();
    }


    EnvTable table = getCastedSubPanel().getPtAsTable();

    AssignedAirspaceTableModel model = (AssignedAirspaceTableModel) table.getModel();
    if (hasAccess) {
      PointState adState = (PointState) this.getEnvObjectState();
      model.setContent(adState.getAssignedAirspaces());
    }
    // Here the usage field is enabled for any selected row; refreshDetailViewState is where the
    // active flag and PT_AS rights are applied to it.
    int index = model.getTable().getSelectedRow();
    if (index != -1) {
      getCastedSubPanel().getUsageTextField().setText(((AssignedAirspace) model.getObjectAtVisibleRow(index)).getUsage());
      this.getCastedSubPanel().getUsageTextField().setEnabled(true);
    } else {
      getCastedSubPanel().getUsageTextField().setEnabled(false);
    }

    return hasAccess;
  }

  private void initPtAsTableActions(final AssignedAirspaceTableModel model) {
    // Shared by every table action. tableChanged copies the model's original, unsorted content
    // into the state, so 3 rows become an AssignedAirspace array of length 3 in model order. It
    // then reports the edit through editionPerformed(false).
    TableActionListener<AssignedAirspace> listener = new TableActionListener<AssignedAirspace>() {
      public void elementsCopied() {
        PtAsPanelController.this.showMessage("OK, copy completed");
        PtAsPanelController.this.refreshDetailViewState();
      }

      public void tableChanged(ChmiSortableTableModel<AssignedAirspace> tableModel) {
        List<AssignedAirspace> list = tableModel.getOriginalContent();
        ((PointState) PtAsPanelController.this.getEnvObjectState()).setAssignedAirspaces(list.toArray(new AssignedAirspace[list.size()]));
        PtAsPanelController.this.editionPerformed(false);
      }
    };

    this.ptAsAddAction = new AddAction<AssignedAirspace>(model, listener) {
      private static final long serialVersionUID = -5072647560865348926L;

      protected AssignedAirspace createNewElement() {
        return ComplexModelObjectFactory.createAssignedAirspace();
      }
    };

    // The two insert actions differ only in the boolean passed: true here, false for
    // ptAsInsertAAction. Both create a fresh element from ComplexModelObjectFactory.
    this.ptAsInsertBAction = new InsertAction<AssignedAirspace>(model, listener, true) {
      private static final long serialVersionUID = 6874173726845112492L;

      protected AssignedAirspace createNewElement() {
        return ComplexModelObjectFactory.createAssignedAirspace();
      }
    };
    this.ptAsInsertAAction = new InsertAction<AssignedAirspace>(model, listener, false) {
      private static final long serialVersionUID = -6847826409638858256L;

      protected AssignedAirspace createNewElement() {
        return ComplexModelObjectFactory.createAssignedAirspace();
      }
    };
    // "Airspace(s)" is the name this copy action gives the copied content.
    this.ptAsCopyAction = new CopyAction<AssignedAirspace>(model, listener) {
      private static final long serialVersionUID = -2352926510926242031L;

      protected String getFlavourVisualName() {
        return "Airspace(s)";
      }
    };
    // Every paste variant accepts only the classes listed by getAllowedFlavoursInTable.
    this.ptAsPasteAction = new PasteAction<AssignedAirspace>(model, listener) {
      private static final long serialVersionUID = 4999405844951634525L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return PtAsPanelController.this.getAllowedFlavoursInTable();
      }
    };
    this.ptAsPasteAddAction = new PasteAddAction<AssignedAirspace>(model, listener) {
      private static final long serialVersionUID = 3990138737036083429L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return PtAsPanelController.this.getAllowedFlavoursInTable();
      }
    };
    this.ptAsPasteIBAction = new PasteInsertAction<AssignedAirspace>(model, listener, true) {
      private static final long serialVersionUID = 3716626231653151357L;


      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return PtAsPanelController.this.getAllowedFlavoursInTable();
      }
    };
    this.ptAsPasteIAAction = new PasteInsertAction<AssignedAirspace>(model, listener, false) {
      private static final long serialVersionUID = -4416637201147862653L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return PtAsPanelController.this.getAllowedFlavoursInTable();
      }
    };
    this.ptAsRemoveAction = new RemoveAction(model, listener);
    // Opens the detail of the object returned by getRef() in this controller's base context and
    // data release.
    this.ptAsShowDetailAction = new ShowDetailAction() {
      private static final long serialVersionUID = -8705380096319732249L;

      public void actionPerformed(ActionEvent e) {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(PtAsPanelController.this.getBaseContext(), PtAsPanelController.this.getDataRelease(), getRef());
      }
    };
  }

  /**
   * Returns a new list on each call, holding only AssignedAirspace.class. Being protected, a
   * subclass can widen what the paste actions accept.
   */
  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
    List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
    list.add(AssignedAirspace.class);
    return list;
  }


  /**
   * Add and paste-add need no selection; every other action needs a selected row. Copy checks
   * canUpdate instead of the PT_AS right, and show-detail checks only active and selection. For
   * example, an active panel with no selection and the right granted enables only add and
   * paste-add.
   */
  private void refreshPtAsTableActionState() {
    boolean active = this.isActive();
    boolean usageSelected = this.getCastedSubPanel().getPtAsTable().getSelectedRow() >= 0;
    this.ptAsAddAction.setEnabled(active && PtRights.getRight("PT_AS", this.getEditionMode()));
    this.ptAsInsertBAction.setEnabled(active && usageSelected && PtRights.getRight("PT_AS", this.getEditionMode()));
    this.ptAsInsertAAction.setEnabled(active && usageSelected && PtRights.getRight("PT_AS", this.getEditionMode()));
    this.ptAsCopyAction.setEnabled(active && usageSelected && this.canUpdate());
    this.ptAsPasteAction.setEnabled(active && usageSelected && PtRights.getRight("PT_AS", this.getEditionMode()));
    this.ptAsPasteAddAction.setEnabled(active && PtRights.getRight("PT_AS", this.getEditionMode()));
    this.ptAsPasteIBAction.setEnabled(active && usageSelected && PtRights.getRight("PT_AS", this.getEditionMode()));
    this.ptAsPasteIAAction.setEnabled(active && usageSelected && PtRights.getRight("PT_AS", this.getEditionMode()));
    this.ptAsRemoveAction.setEnabled(active && usageSelected && PtRights.getRight("PT_AS", this.getEditionMode()));
    this.ptAsShowDetailAction.setEnabled(active && usageSelected);

  }

  public String getName() {
    return "PT - AS";
  }

  public int getId() {
    return 2;
  }

  /**
   * Walks the error's property path: states, objectStateAttributes, assignedAirspaces, usage
   * highlights the usage field. The same path without a fourth usage item highlights the table,
   * and usage directly at position 2 highlights the usage field. The result is true whatever the
   * path.
   */
  public boolean highlight(ValidationContext error) {
    if (error.getItems().length > 0) {
      String firstProperty = error.getItems()[0].getPropertyName();
      // Reads items 1 and 2 only when the path has at least three items; shorter "states" paths
      // highlight nothing.
      if (firstProperty.equals("states") && error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(PtEscErrors.EscPnObjectStatesAttributes)) {
        if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnAssignedAirspaces)) {
          if (error.getItems().length > 3 && error.getItems()[3].getPropertyName().equals(PtEscErrors.EscPnUsage)) {
            ((Highlightable) this.getCastedSubPanel().getUsageTextField()).highlight();
          } else {
            this.getCastedSubPanel().getPtAsTable().highlight();
          }
        } else if (error.getItems()[2].getPropertyName().equals(PtEscErrors.EscPnUsage)) {
          ((Highlightable) this.getCastedSubPanel().getUsageTextField()).highlight();
        }
      }
    }
    return true;
  }


  /**
   * A component is marked mandatory only while editable and when PtRights requires it for the
   * point type derived from the edited object's class. "PT_AS" governs the table and "PT_AS_USAGE"
   * the usage field.
   */
  protected void setFieldsAsOptionalOrMandatory(boolean editable) {

    this.getCastedSubPanel().getPtAsTable().setMandatory(editable && PtRights.isMandatory("PT_AS", PointHelper.getPointType(this.getObject().getClass())));
    ((MandatoryCapable) this.getCastedSubPanel().getUsageTextField()).setMandatory(editable && PtRights.isMandatory("PT_AS_USAGE", PointHelper.getPointType(this.getObject().getClass())));

  }

  /**
   * Requires the view to be a PtDetailPanel; any other view fails the cast.
   */
  protected JPanel getSubPanel() {
    return ((PtDetailPanel) view).getPtAsPanel();
  }

  private PtAsPanel getCastedSubPanel() {
    return (PtAsPanel) this.getSubPanel();
  }

  /**
   * row is a visible row index, so with a sorted table it names the row the user sees. Selecting
   * it afterwards fires the selection listeners, which refresh the usage field from the updated
   * row.
   */
  void updateAssignedAirspaceAt(EnvObjectHeader newRef, int row) {
    ((AssignedAirspace) ((AssignedAirspaceTableModel) getCastedSubPanel().getPtAsTable().getModel()).getObjectAtVisibleRow(row)).setAsIdentification(newRef);
    this.getCastedSubPanel().getPtAsTable().getSelectionModel().setSelectionInterval(row, row);
    this.getCastedSubPanel().getPtAsTable().requestFocusInWindow();
  }


  /**
   * Show-detail is always registered, and every other entry depends on canUpdate. Add is also
   * registered for the focused window, and a separator is placed just before remove.
   */
  protected void registerPopupActionsForComponents() {
    this.registerPopupActionForComponent(this.ptAsShowDetailAction, this.getCastedSubPanel().getPtAsTable(), true);
    this.registerPopupActionForComponent(this.ptAsAddAction, this.getCastedSubPanel().getPtAsTable(), this.canUpdate());
    PopupHelper.registerPopupActionForFocusedWindow(this.ptAsAddAction, this.getCastedSubPanel().getPtAsTable());
    this.registerPopupActionForComponent(this.ptAsInsertBAction, this.getCastedSubPanel().getPtAsTable(), this.canUpdate());
    this.registerPopupActionForComponent(this.ptAsInsertAAction, this.getCastedSubPanel().getPtAsTable(), this.canUpdate());
    this.registerPopupActionForComponent(this.ptAsCopyAction, this.getCastedSubPanel().getPtAsTable(), this.canUpdate());
    this.registerPopupActionForComponent(this.ptAsPasteAction, this.getCastedSubPanel().getPtAsTable(), this.canUpdate());
    this.registerPopupActionForComponent(this.ptAsPasteAddAction, this.getCastedSubPanel().getPtAsTable(), this.canUpdate());
    this.registerPopupActionForComponent(this.ptAsPasteIBAction, this.getCastedSubPanel().getPtAsTable(), this.canUpdate());
    this.registerPopupActionForComponent(this.ptAsPasteIAAction, this.getCastedSubPanel().getPtAsTable(), this.canUpdate());
    this.registerPopupActionForComponent(new TActionSeparator(), this.getCastedSubPanel().getPtAsTable(), this.canUpdate());
    this.registerPopupActionForComponent(this.ptAsRemoveAction, this.getCastedSubPanel().getPtAsTable(), this.canUpdate());
  }
}
