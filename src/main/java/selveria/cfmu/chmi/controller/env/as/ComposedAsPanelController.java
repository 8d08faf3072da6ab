package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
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
import selveria.cfmu.cua.domain.env.as.ComposedAirspaceState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller of the Airspace Composition Panel in the AS detail view.
 * 
 */
public class ComposedAsPanelController
    extends
    EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, UIControllerStub>
{
  /**
   * Action that allow the user to display a detail view of the selected
   * row in the table of composing airspaces.
   */
  private Action asTableShowDetailAction;

  /**
   * Action that allow the user to add a new composing airspace to the
   * composing airspaces table.
   */
  private Action asTableAddAction;

  /**
   * Action that allow the user to insert a new composing airspace before
   * the selected composing airspace in the composing airspaces table.
   */
  private Action asTableInsertBAction;

  /**
   * Action that allow the user to insert a new composing airspace after
   * the selected composing airspace in the composing airspaces table.
   */
  private Action asTableInsertAAction;

  /**
   * Action that allow the user to copy the selected composing airspace
   * from the composing airspaces table.
   */
  private Action asTableCopyAction;

  /**
   * Action that allow the user to paste a composing airspace in the
   * composing airspaces table, at the selected row.
   */
  private Action asTablePasteAction;

  /**
   * Action that allow the user to paste a composing airspace at the end of
   * the composing airspaces table.
   */
  private Action asTablePasteAddAction;

  /**
   * Action that allow the user to paste a composing airspace in the
   * composing airspaces table, before the selected row.
   */
  private Action asTablePasteIBAction;

  /**
   * Action that allow the user to paste a composing airspace in the
   * composing airspaces table, after the selected row.
   */
  private Action asTablePasteIAAction;

  /**
   * Action that allow the user to remove the selected composing airspace
   * from the composing airspaces table.
   */
  private Action asTableRemoveAction;

  /** 
   * Initialises the composed airspaces table, its model and its actions.
   * 
   * @param ctrl
   *          the airspace edition controller
   */
  protected void initPanel(AsEditionControllerImpl ctrl)
  {
    // The selection listener keeps the row-dependent actions (insert, paste, remove, copy) in step
    // with whether a row is selected.
    EnvTable table = getCastedSubPanel().getComposedAsTable();
    // Selection listener
    table.getSelectionModel().addListSelectionListener(
        new ListSelectionListener()
        {
          public void valueChanged(ListSelectionEvent e)
          {
            refreshComposedAsPanelActionState();
          }
        });

    // Creating the model attaches it to the table, so the table's model read just below is this
    // one.
    ChmiSortableTableModel<EnvObjectHeader> model = new EnvObjectTableModel(
        (EnvObjectRefEditorInterface) ctrl, "Id", table, "Composed AS table",
        ctrl.getBaseContext().append(EnvContext.AutoComplete),
        EnvObjectType.AIRSPACE, true);
    getCastedSubPanel().getComposedAsTable().getModel()
        .addTableModelListener(tableListener);

    // Action for the composed as table
    initComposedAsTableActions(model);

  }

  /**
   * Initialise the action listeners used by the composed AS table
   * 
   * @param model
   *          the composed AS table model
   */
  protected void initComposedAsTableActions(
      ChmiSortableTableModel<EnvObjectHeader> model)
  {
    TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>()
    {

      public void elementsCopied()
      {
        // Display copied element message
        showMessage("OK, copy completed");
        // refresh the controller state
        refreshDetailViewState();

      }

      // Every table edit replaces the state's composed airspace list with a full copy of the table
      // content in its original, unsorted order, then reports the edition.
      public void tableChanged(
          ChmiSortableTableModel<EnvObjectHeader> tableModel)
      {
        // Copy content into model
        List<EnvObjectHeader> list = tableModel.getOriginalContent();
        ((ComposedAirspaceState) (Object) getEnvObjectState())
            .setComposedAirspaces(list.<EnvObjectHeader> toArray(new EnvObjectHeader[list
                .size()]));
        // Notify that a change has been performed
        // no element ids to be changed
        editionPerformed(false);
      }
    };

    // Table popup actions and corresponding listeners
    this.asTableShowDetailAction = new ShowDetailAction()
    {

      /**
       * Serial version UID
       */
      private static final long serialVersionUID = -1217265165671457655L;

      /**
       * {@inheritDoc}
       */
      public void actionPerformed(ActionEvent e)
      {
        // Opens the detail view of the referenced object in the same context and data release as
        // this editor.
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
            .showDetail(getBaseContext(), getDataRelease(), getRef());
      }
    };
        
    this.asTableAddAction = new AddAction<EnvObjectHeader>(model, listener)
    {

      /**
       * serial version UID
       */
      private static final long serialVersionUID = -895755710977063176L;

      /**
       * {@inheritDoc}
       */
      protected EnvObjectHeader createNewElement()
      {
        // Each new row is an empty airspace reference, to be filled in by the user.
        return ComplexModelObjectFactory
            .createEnvObjectRef(EnvObjectType.AIRSPACE);
      }
    };

    // The boolean selects the side of the insert: true before the selected row, false after it.
    this.asTableInsertBAction = new InsertAction<EnvObjectHeader>(model,
        listener, true)
    {

      /**
       * serial version UID
       */
      private static final long serialVersionUID = 5700862476753580103L;

      /**
       * {@inheritDoc}
       */
      protected EnvObjectHeader createNewElement()
      {
        return ComplexModelObjectFactory
            .createEnvObjectRef(EnvObjectType.AIRSPACE);
      }
    };

    this.asTableInsertAAction = new InsertAction<EnvObjectHeader>(model,
        listener, false)
    {

      /**
       * serial version UID
       */
      private static final long serialVersionUID = 8817486458993174201L;

      /**
       * {@inheritDoc}
       */
      protected EnvObjectHeader createNewElement()
      {
        return ComplexModelObjectFactory
            .createEnvObjectRef(EnvObjectType.AIRSPACE);
      }
    };

    this.asTableCopyAction = new CopyAction<EnvObjectHeader>(model,
        listener)
    {

      /**
       * serial version Id
       */
      private static final long serialVersionUID = 2396637466655700824L;

      /**
       * {@inheritDoc}
       */
      protected String getFlavourVisualName()
      {
        return "Composing AS(s)";
      }
    };

    this.asTablePasteAction = new PasteAction<EnvObjectHeader>(model,
        listener)
    {

      /**
       * serial version Id
       */
      private static final long serialVersionUID = -7427841321871299487L;

      /**
       * {@inheritDoc}
       */
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
      {
        // All paste variants accept the same flavours, so the list is shared.
        return getAllowedFlavoursInTable();
      }
    };

    this.asTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(
        model, listener)
    {

      /**
       * serial version Id
       */
      private static final long serialVersionUID = -3120022069578692934L;

      /**
       * {@inheritDoc}
       */
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
      {
        return getAllowedFlavoursInTable();
      }
    };

    this.asTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(
        model, listener, true)
    {
      /**
       * serial version Id
       */
      private static final long serialVersionUID = 3648901123424837261L;

      /**
       * {@inheritDoc}
       */
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
      {
        return getAllowedFlavoursInTable();
      }
    };

    this.asTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(
        model, listener, false)
    {
      /**
       * serial version Id
       */
      private static final long serialVersionUID = -4372029940297923867L;

      /**
       * {@inheritDoc}
       */
      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
      {
        return getAllowedFlavoursInTable();
      }
    };

    this.asTableRemoveAction = new RemoveAction(model, listener);
  }

  /**
   * @return list of allowed class for addition of elements in this Table
   */
  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable()
  {
    // A new list is built on every call, so callers may change it without touching other actions.
    List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
    list.add(EnvObjectHeader.class);
    return list;
  }

  /**
   * Refreshes the enabled state of the composed airspaces table actions.
   * 
   * @see #asTableAddAction
   * @see #asTableInsertBAction
   * @see #asTableInsertAAction
   * @see #asTableCopyAction
   * @see #asTablePasteAction
   * @see #asTablePasteAddAction
   * @see #asTablePasteIBAction
   * @see #asTablePasteIAAction
   * @see #asTableRemoveAction
   */
  protected void refreshComposedAsPanelActionState()
  {
    // This is recomputed on each selection change, so it must stay cheap and free of side effects.
    boolean active = isActive();
    // Update model
    boolean abSelected = ((AsDetailPanel) this.view).getComposedAsPanel()
        .getComposedAsTable().getSelectedRow() >= 0;
    boolean canModifyCompAs = false;
    // In live edition, composition may be changed only for Cs and Rsag composed airspaces; outside
    // live edition any type may be changed, subject to the rights check.
    boolean isLiveUpdate = getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE
        || getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE;

    if (getObject() != null)
    {
      // Only composed airspaces of type Cs or Rsag set the flag; elementary airspaces and other
      // composed types leave it false.
      switch (Airspace.discriminator(getObject()))
      {
        case _env_as_ComposedAirspace:
          switch (ComposedAirspace.discriminator((ComposedAirspace) ComposedAirspace.class
              .cast(getObject())))
          {
            case _env_as_Cs:
            case _env_as_Rsag:
              canModifyCompAs = true;
              break;
            default:
              break;
          }
          break;
        default:
          break;
      }
    }

    this.asTableShowDetailAction.setEnabled(active);
    this.asTableAddAction.setEnabled(active
        && (canModifyCompAs || !isLiveUpdate)
        && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    this.asTableInsertBAction.setEnabled(active
        && (canModifyCompAs || !isLiveUpdate) && abSelected
        && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    this.asTableInsertAAction.setEnabled(active
        && (canModifyCompAs || !isLiveUpdate) && abSelected
        && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    // Copying leaves the object unchanged, so it ignores the live-edition and type rule and needs
    // only a selection and update permission.
    this.asTableCopyAction.setEnabled(active && abSelected && canUpdate());
    this.asTablePasteAction.setEnabled(active
        && (canModifyCompAs || !isLiveUpdate) && abSelected
        && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    // Add and paste-at-end need no selected row, since they append.
    this.asTablePasteAddAction.setEnabled(active
        && (canModifyCompAs || !isLiveUpdate)
        && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    this.asTablePasteIBAction.setEnabled(active
        && (canModifyCompAs || !isLiveUpdate) && abSelected
        && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    this.asTablePasteIAAction.setEnabled(active
        && (canModifyCompAs || !isLiveUpdate) && abSelected
        && AsRights.getRight("COMPOSED_AS", getEditionMode()));
    this.asTableRemoveAction.setEnabled(active
        && (canModifyCompAs || !isLiveUpdate) && abSelected
        && AsRights.getRight("COMPOSED_AS", getEditionMode()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void refreshDetailViewState()
  {
    // The editable rule for the table must match the one used for the add, insert, paste and
    // remove actions in refreshComposedAsPanelActionState.
    boolean active = isActive();
    boolean canModifyCompAs = false;
    boolean isLiveUpdate = getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE
        || getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE;

    if (getObject() != null)
    {
      switch (Airspace.discriminator(getObject()))
      {
        case _env_as_ComposedAirspace:
          switch (ComposedAirspace.discriminator((ComposedAirspace) ComposedAirspace.class
              .cast(getObject())))
          {
            case _env_as_Cs:
            case _env_as_Rsag:
              canModifyCompAs = true;
              break;
            default:
              break;
          }
          break;
        default:
          break;
      }
    }
    ((ChmiSortableTableModel<EnvObjectHeader>) getCastedSubPanel()
        .getComposedAsTable().getModel()).setEditable(active
        && (canModifyCompAs || !isLiveUpdate)
        && AsRights.getRight("COMPOSED_AS", getEditionMode()));

    // Table actions
    refreshComposedAsPanelActionState();

    // Title
    getCastedSubPanel().getBorder().setTitle(
        AirspaceTypeHelper.getColumnTitle(getObject()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean fillOrEmptyPanel()
  {
    boolean hasAccess = false;

    // Each composed airspace type is checked against its own access right; a type with no case
    // here gets no access, and the table is left unfilled.
    switch (Airspace.discriminator(getObject()))
    {
      case _env_as_ComposedAirspace:
        switch (ComposedAirspace.discriminator((ComposedAirspace) ComposedAirspace.class
            .cast(getObject())))
        {
          case _env_as_Cs:
            hasAccess = getAccessMgr().hasAccessTo_env_live_as_sector_cs_composed();
            break;
          case _env_as_Rsag:
            hasAccess = getAccessMgr().hasAccessTo_env_live_as_crsa_composed();
            break;
          case _env_as_Area:
            hasAccess = getAccessMgr().hasAccessTo_env_live_as_area_composed();
            break;
          case _env_as_Aua:
            hasAccess = getAccessMgr().hasAccessTo_env_live_as_aua_composed();
            break;
          case _env_as_Cluster:
            hasAccess = getAccessMgr().hasAccessTo_env_live_as_cluster_composed();
            break;
          case _env_as_Auag:
            hasAccess = getAccessMgr().hasAccessTo_env_live_as_auag_composed();
            break;
          case _env_as_Nas:
            hasAccess = getAccessMgr().hasAccessTo_env_live_as_nas_composed();
            break;
          default:
            break;
        }
        if (hasAccess)
        {
          // The table is filled only when access is granted, so a composed airspace without access
          // shows an empty panel.
          ComposedAirspaceState compState = (ComposedAirspaceState) (Object) getEnvObjectState();

          ((ChmiSortableTableModel) getCastedSubPanel().getComposedAsTable()
              .getModel()).setContent(compState.getComposedAirspaces());
        }

        break;

      // Elementary airspaces have no composition; this returns false so the panel stays empty.
      case _env_as_ElementaryAirspace:
        // Nothing to fill
        break;
      default:
        // Any other airspace kind is rejected, since it has no composition to show.
        throw new IllegalArgumentException("Illegal type: "
            + getObject().getClass().getName());
    }

    return hasAccess;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getName()
  {
    return "Composed Airspaces";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getId()
  {
    return 3;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean highlight(ValidationContext error)
  {
    // The composed table is marked only for an error whose first three property names are states,
    // the object-state attributes and the space blocks; any other error is ignored. This always
    // returns true.
    if (error.getItems().length > 0)
    {
      String firstProperty = error.getItems()[0].getPropertyName();

      if (firstProperty.equals("states")
          && error.getItems().length > 2
          && error.getItems()[1].getPropertyName().equals(
              AsEscErrors.EscPnObjectStatesAttributes)
          && error.getItems()[2].getPropertyName().equals(
              AsEscErrors.EscPnSpaceBlocks))
      {
        getCastedSubPanel().getComposedAsTable().highlight();
      }
    }
    return true;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void setFieldsAsOptionalOrMandatory(boolean editable)
  {
    getCastedSubPanel().getComposedAsTable().setMandatory(
        editable
            && AsRights.isMandatory("COMPOSED_AS",
                AirspaceTypeHelper.getType(getObject())));
  }

  /** 
   * {@inheritDoc}
   */
  @Override
  protected JPanel getSubPanel()
  {
    return ((AsDetailPanel) this.view).getComposedAsPanel();
  }

  /**
   * @return the casted sub panel
   */
  private AsComposedAsPanel getCastedSubPanel()
  {
    return (AsComposedAsPanel) getSubPanel();
  }

  /**
   * @param eoRef
   *          the reference whose business id and UID are copied to the row
   * @param row
   *          the row to be modified
   */
  void updateComposedAsAt(EnvObjectHeader eoRef, int row)
  {
    // The row index is a visible row, so with sorting it may differ from the position in the
    // original content; the referenced object itself is changed in place.
    EnvObjectHeaderHelper.setBusinessId((EnvObjectHeader) ((EnvObjectTableModel<?>) getCastedSubPanel()
        .getComposedAsTable().getModel()).getObjectAtVisibleRow(row),
        EnvObjectHeaderHelper.getBusinessId(eoRef));

    ((EnvObjectHeader) ((EnvObjectTableModel<?>) getCastedSubPanel().getComposedAsTable()
        .getModel()).getObjectAtVisibleRow(row)).setUid(eoRef.getUid());
    // Selecting the updated row also fires the selection listener, which refreshes the action
    // states.
    getCastedSubPanel().getComposedAsTable().getSelectionModel()
        .setSelectionInterval(row, row);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void registerPopupActionsForComponents()
  {
    registerPopupActionForComponent(asTableShowDetailAction, this
        .getCastedSubPanel().getComposedAsTable(), true);

    // Add is also registered with the focused window, so it can be reached from there as well as
    // from the table popup.
    registerPopupActionForComponent(asTableAddAction, this
        .getCastedSubPanel().getComposedAsTable(), canUpdate());
    PopupHelper.registerPopupActionForFocusedWindow(asTableAddAction,
        this.getCastedSubPanel().getComposedAsTable());

    registerPopupActionForComponent(asTableInsertBAction, this
        .getCastedSubPanel().getComposedAsTable(), canUpdate());

    registerPopupActionForComponent(asTableInsertAAction, this
        .getCastedSubPanel().getComposedAsTable(), canUpdate());

    registerPopupActionForComponent(asTableCopyAction, this
        .getCastedSubPanel().getComposedAsTable(), canUpdate());

    registerPopupActionForComponent(asTablePasteAction, this
        .getCastedSubPanel().getComposedAsTable(), canUpdate());

    registerPopupActionForComponent(asTablePasteAddAction, this
        .getCastedSubPanel().getComposedAsTable(), canUpdate());

    registerPopupActionForComponent(asTablePasteIBAction, this
        .getCastedSubPanel().getComposedAsTable(), canUpdate());

    registerPopupActionForComponent(asTablePasteIAAction, this
        .getCastedSubPanel().getComposedAsTable(), canUpdate());

    // The separator places Remove apart from the other entries in the popup.
    registerPopupActionForComponent(new TActionSeparator(), this
        .getCastedSubPanel().getComposedAsTable(), canUpdate());

    registerPopupActionForComponent(asTableRemoveAction, this
        .getCastedSubPanel().getComposedAsTable(), canUpdate());
  }
}
