/*
 * Drives the composed-airspace sub-panel of the airspace detail view, a table of space blocks
 * belonging to a CRAS or region state. initPanel wires the table and then builds the table
 * actions, so it has to run before either refresh method. Every table edit goes through one shared
 * listener, which writes the blocks back into the current state and reports the edition.
 * fillOrEmptyPanel loads the blocks when access is granted. refreshDetailViewState recomputes
 * table editability, action enablement and the border title from activity, edition mode, airspace
 * subtype and rights.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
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
import selveria.cfmu.chmi.view.env.as.AsComposedAsPanel;
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.ComposedAirspace;
import selveria.cfmu.cua.domain.env.as.CrasState;
import selveria.cfmu.cua.domain.env.as.RegionState;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ComposedAsRegionPanelController
  extends EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, UIControllerStub> {

  /**
   * The ten table actions are created only by initComposedAsTableActions.
   * refreshComposedAsPanelActionState dereferences them with no null check, so it fails if it is
   * called before initPanel.
   */
  private Action asTableShowDetailAction;
  private Action asTableAddAction;
  private Action asTableInsertBAction;
  private Action asTableInsertAAction;
  private Action asTableCopyAction;
  private Action asTablePasteAction;
  private Action asTablePasteAddAction;
  private Action asTablePasteIBAction;
  private Action asTablePasteIAAction;
  private Action asTableRemoveAction;

  /**
   * The selection listener re-evaluates the actions on every selection change, because most of
   * them depend on whether a row is selected. The inherited tableListener is attached to whatever
   * model the table holds once the space-block model has been built.
   */
  protected void initPanel(AsEditionControllerImpl ctrl) {
    EnvTable table = getCastedSubPanel().getComposedAsTable();
    
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        refreshComposedAsPanelActionState();
      }
    });

    AirspaceSpaceBlockTableModel model = 
      new AirspaceSpaceBlockTableModel(ctrl, table, "Composed AS REGION table");

    getCastedSubPanel().getComposedAsTable().getModel().addTableModelListener(tableListener); /* inherited */
    initComposedAsTableActions(model);
  }

  /**
   * Returns true for any state that is not a RegionState, including a null state, since instanceof
   * is false for null. New blocks in a region state are therefore created with false.
   */
  private boolean defaultAltitudeRange() {
    return ! (getEnvObjectState() instanceof RegionState);
  }
  
  private void initComposedAsTableActions(AirspaceSpaceBlockTableModel model) {

    // One listener is shared by every action. tableChanged takes the model's original content and
    // stores it as an array in a CRAS or region state. For any other state nothing is stored, but
    // editionPerformed(false) is still called.
    TableActionListener<SpaceBlock> listener = 
      new TableActionListener<SpaceBlock>() {
      // After a copy, the full detail refresh re-evaluates table editability and action
      // enablement, not just the action state.
      public void elementsCopied() {
        showMessage("OK, copy completed");
        refreshDetailViewState();
      }
      
      public void tableChanged(ChmiSortableTableModel<SpaceBlock> tableModel) {
        List<SpaceBlock> list = tableModel.getOriginalContent();
        if (getEnvObjectState() instanceof CrasState) {
          ((CrasState) getEnvObjectState()).setAirspaceBlocks(list.toArray(new SpaceBlock[list.size()]));
        } else if (getEnvObjectState() instanceof RegionState) {
          ((RegionState) getEnvObjectState()).setAirspaceBlocks(list.toArray(new SpaceBlock[list.size()]));
        }
        
        editionPerformed(false);
      }
    };
    
    asTableShowDetailAction = new ShowDetailAction() {
      private static final long serialVersionUID = -7961289122574714725L;

      public void actionPerformed(ActionEvent e) {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().
          showDetail(getBaseContext(), getDataRelease(), getRef());
      }
    };

    // The add action and both insert actions each build a fresh block through the factory, passing
    // defaultAltitudeRange. The two insert actions differ only in their before/after flag.
    asTableAddAction = new AddAction<SpaceBlock>(model, listener) {
      private static final long serialVersionUID = 8986668587745286966L;

      protected SpaceBlock createNewElement() {
        return ComplexModelObjectFactory.createAirspaceBlock(defaultAltitudeRange());
      }
    };

    asTableInsertBAction = new InsertAction<SpaceBlock>(model, listener, true /* insert before */) {
      private static final long serialVersionUID = 3783314380418075083L;

      protected SpaceBlock createNewElement() {
        return ComplexModelObjectFactory.createAirspaceBlock(defaultAltitudeRange());
      }
    };

    asTableInsertAAction = new InsertAction<SpaceBlock>(model, listener, false /* insert after */) {
      private static final long serialVersionUID = 2096291965603082250L;

      protected SpaceBlock createNewElement() {
        return ComplexModelObjectFactory.createAirspaceBlock(defaultAltitudeRange());
      }
    };

    asTableCopyAction = new CopyAction<SpaceBlock>(model, listener) {
      private static final long serialVersionUID = 3259082818543487106L;

      protected String getFlavourVisualName() {
        return "Composing AS(s)";
      }
    };

    // All four paste variants take their allowed flavours from getAllowedFlavoursInTable, so
    // overriding that method changes what every one of them accepts.
    asTablePasteAction = new PasteAction<SpaceBlock>(model, listener) {
      private static final long serialVersionUID = -7112495710125747397L;
      
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    asTablePasteAddAction = new PasteAddAction<SpaceBlock>(model, listener) {
      private static final long serialVersionUID = 6044089870002502118L;
      
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    asTablePasteIBAction = new PasteInsertAction<SpaceBlock>(model, listener, true /* insert before */) {
      private static final long serialVersionUID = 1715950178354776787L;
      
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    asTablePasteIAAction = new PasteInsertAction<SpaceBlock>(model, listener, false /* insert after */) {
      private static final long serialVersionUID = -2009170814179859590L;
      
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    asTableRemoveAction = new RemoveAction(model, listener);
  }

  /**
   * Builds a new list on each call, holding only SpaceBlock.class.
   */
  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
    List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
    list.add(SpaceBlock.class);
    return list;
  }
  
  private void refreshComposedAsPanelActionState() {
    boolean e = isActive();
    // getSelectedRow returns -1 when no row is selected, so ab is true only when some row is
    // selected.
    boolean ab = ((AsDetailPanel) view).getComposedAsRegionPanel().getComposedAsTable().getSelectedRow() >= 0;
    
    // Is the composed AS creation/modification authorized?
    boolean canModifyCompAs = false;
    boolean isLiveUpdate = getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE || 
                           getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE;

    // canModifyCompAs becomes true only for a composed airspace whose subtype is Cs or Rsag.
    // Region, Cras, elementary airspaces and a null object all leave it false, because neither
    // switch has a default.
    if (getObject() != null) {
      switch (Airspace.discriminator(getObject())) {
        case _env_as_ComposedAirspace:
          switch (ComposedAirspace.discriminator((ComposedAirspace) ComposedAirspace.class.cast(getObject()))) {
            case _env_as_Cs:
            case _env_as_Rsag:
              canModifyCompAs = true;
              break;
          }
          break;
      }
    }

    // Show-detail ignores selection, rights and mode, and is enabled whenever the panel is active.
    asTableShowDetailAction.setEnabled(e);
    // Example: a Region edited in EDITING_LIVE gives canModifyCompAs false and isLiveUpdate true.
    // (false || false) is false, so add is disabled whatever the rights say. The same Region in a
    // non-live mode makes that term true, and add then depends only on activity and the
    // COMPOSED_AS right.
    asTableAddAction.setEnabled(
        e && (canModifyCompAs || !isLiveUpdate) && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    // The insert, paste, paste-insert and remove actions also require a selected row (ab). Add and
    // paste-add leave that term out, so they stay enabled with no row selected.
    asTableInsertBAction.setEnabled(
        e && (canModifyCompAs || !isLiveUpdate) && ab && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    asTableInsertAAction.setEnabled(
        e && (canModifyCompAs || !isLiveUpdate) && ab && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    // Copy skips the live-mode and rights checks and is gated by canUpdate instead.
    asTableCopyAction.setEnabled(
        e && ab && canUpdate());
    asTablePasteAction.setEnabled(
        e && (canModifyCompAs || !isLiveUpdate) && ab && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    asTablePasteAddAction.setEnabled(
        e && (canModifyCompAs || !isLiveUpdate) && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    asTablePasteIBAction.setEnabled(
        e && (canModifyCompAs || !isLiveUpdate) && ab && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    asTablePasteIAAction.setEnabled(
        e && (canModifyCompAs || !isLiveUpdate) && ab && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    asTableRemoveAction.setEnabled(
        e && (canModifyCompAs || !isLiveUpdate) && ab && AsRights.getRight("COMPOSED_AS", getEditionMode()));
  }

  /**
   * Repeats the canModifyCompAs and isLiveUpdate rule from refreshComposedAsPanelActionState, so a
   * change to that rule has to be made in both places. The model's editability uses the same
   * expression as the add action.
   */
  public void refreshDetailViewState() {
    boolean e = isActive();
    
    // Is the composed AS creation/modification authorized?
    boolean canModifyCompAs = false;
    boolean isLiveUpdate = getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE || 
                           getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE;

    if (getObject() != null) {
      switch (Airspace.discriminator(getObject())) {
        case _env_as_ComposedAirspace:
          switch (ComposedAirspace.discriminator((ComposedAirspace) ComposedAirspace.class.cast(getObject()))) {
            case _env_as_Cs:
            case _env_as_Rsag:
              canModifyCompAs = true;
              break;
          }
          break;
      }
    }

    ((AirspaceSpaceBlockTableModel) getCastedSubPanel().getComposedAsTable().getModel()).
    setEditable(e && (canModifyCompAs || !isLiveUpdate) && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    
    refreshComposedAsPanelActionState();
    
    getCastedSubPanel().getBorder().setTitle(AirspaceTypeHelper.getColumnTitle(getObject()));
  }

  /**
   * Of the composed subtypes, only Region and Cras check access. Cs, Rsag and any other subtype
   * leave hasAccess false, so the table is not filled and false is returned. An elementary
   * airspace returns false, and any other discriminator throws IllegalArgumentException.
   */
  protected boolean fillOrEmptyPanel() {
    boolean hasAccess = false;
    
    switch (Airspace.discriminator(getObject())) {
      case _env_as_ComposedAirspace:
        switch (ComposedAirspace.discriminator((ComposedAirspace) ComposedAirspace.class.cast(getObject()))) {
          case _env_as_Region:
            hasAccess = getAccessMgr().hasAccessTo_env_live_as_region_composed();
            break;
          case _env_as_Cras:
            hasAccess = getAccessMgr().hasAccessTo_env_live_as_cras_composed();
            break;
        }
        
        // When access is granted but the state is neither a CrasState nor a RegionState, the table
        // content is left untouched and true is still returned.
        if (hasAccess) {
          if (getEnvObjectState() instanceof CrasState) {
            ((AirspaceSpaceBlockTableModel) getCastedSubPanel().getComposedAsTable().getModel()).
            setContent(((CrasState) getEnvObjectState()).getAirspaceBlocks());
          } else if (getEnvObjectState() instanceof RegionState) {
            ((AirspaceSpaceBlockTableModel) getCastedSubPanel().getComposedAsTable().getModel()).
            setContent(((RegionState) getEnvObjectState()).getAirspaceBlocks());
          }
        }
        
        break;
      case _env_as_ElementaryAirspace:
        break;
      default:
        throw new IllegalArgumentException(
          "Illegal type: " + getObject().getClass().getName());
    }
    
    return hasAccess;
  }

  public String getName() {
    return "Composed Airspaces";
  }

  public int getId() {
    return 4;
  }

  /**
   * Returns true for every validation context without inspecting it.
   */
  public boolean highlight(ValidationContext error) {
    return true;
  }

  /**
   * The table is marked mandatory only when it is editable and the rights declare COMPOSED_AS
   * mandatory for this airspace's type.
   */
  protected void setFieldsAsOptionalOrMandatory(boolean editable) {
    getCastedSubPanel().getComposedAsTable().
    setMandatory(editable && AsRights.isMandatory("COMPOSED_AS", AirspaceTypeHelper.getType(getObject())));
  }

  protected JPanel getSubPanel() {
    return ((AsDetailPanel) view).getComposedAsRegionPanel();
  }
  
  private AsComposedAsPanel getCastedSubPanel() {
    return (AsComposedAsPanel) getSubPanel();
  }

  /**
   * row is a visible row index, resolved through getObjectAtVisibleRow. The business id and uid of
   * eoRef are written into the airblock of the block shown at that row.
   */
  public void updateComposedAsAt(EnvObjectHeader eoRef, int row) {
    EnvObjectHeaderHelper.setBusinessId(
        ((SpaceBlock) ((AirspaceSpaceBlockTableModel) getCastedSubPanel().getComposedAsTable().
            getModel()).getObjectAtVisibleRow(row)).getAirblock()
        , EnvObjectHeaderHelper.getBusinessId(eoRef));

    ((SpaceBlock) ((AirspaceSpaceBlockTableModel) getCastedSubPanel().getComposedAsTable().
        getModel()).getObjectAtVisibleRow(row)).getAirblock().setUid(eoRef.getUid());

    // Selecting the row fires the selection listener registered in initPanel, which refreshes the
    // action states.
    getCastedSubPanel().getComposedAsTable().getSelectionModel().setSelectionInterval(row, row);
  }
  
  /**
   * Show-detail is always registered as enabled. Every other entry gets canUpdate() as evaluated
   * at registration time, and the separator puts remove apart from the others.
   */
  protected void registerPopupActionsForComponents() {
    registerPopupActionForComponent(asTableShowDetailAction, getCastedSubPanel().getComposedAsTable(), true);

    registerPopupActionForComponent(asTableAddAction, getCastedSubPanel().getComposedAsTable(), canUpdate());
    // also make the add action available while the table's window has the focus
    PopupHelper.registerPopupActionForFocusedWindow(asTableAddAction, getCastedSubPanel().getComposedAsTable());

    registerPopupActionForComponent(asTableInsertBAction, getCastedSubPanel().getComposedAsTable(), canUpdate());
    registerPopupActionForComponent(asTableInsertAAction, getCastedSubPanel().getComposedAsTable(), canUpdate());
    registerPopupActionForComponent(asTableCopyAction, getCastedSubPanel().getComposedAsTable(), canUpdate());
    registerPopupActionForComponent(asTablePasteAction, getCastedSubPanel().getComposedAsTable(), canUpdate());
    registerPopupActionForComponent(asTablePasteAddAction, getCastedSubPanel().getComposedAsTable(), canUpdate());
    registerPopupActionForComponent(asTablePasteIBAction, getCastedSubPanel().getComposedAsTable(), canUpdate());
    registerPopupActionForComponent(asTablePasteIAAction, getCastedSubPanel().getComposedAsTable(), canUpdate());
    registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getComposedAsTable(), canUpdate());
    registerPopupActionForComponent(asTableRemoveAction, getCastedSubPanel().getComposedAsTable(), canUpdate());
  }  
}
