/*
 * Edits the info tab of a reference location: its id, type, category, flight-level range,
 * associated flows and traffic volumes. initPanel wires the widgets so that user edits write
 * straight into the edited object (getObject) or its state (getEnvObjectState). fillOrEmptyPanel
 * copies those values back into the widgets. refreshDetailViewState and the two table refresh
 * methods enable fields and actions from the active flag and the RlRights entry for the current
 * edition mode. The action fields are created in initPanel and read by the refresh and
 * popup-registration methods, so initPanel must run before either of them.
 */
package selveria.cfmu.chmi.controller.env.rl;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.TaskStatus;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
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
import selveria.cfmu.chmi.view.env.rl.RlDetailPanel;
import selveria.cfmu.chmi.view.env.rl.RlInfoPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.ReferenceLocationCategory;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.update.rl.ReferenceLocationUpdate;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class InfoPanelController extends
                EnvObjectPanelController<ReferenceLocation, ReferenceLocationHeader, ReferenceLocationState, UIControllerStub>
{

   /**
    * Actions for the associated flows table; they are built in initAssociatedFlowsTableActions,
    * enabled in refreshAssociatedFlowsTableActionState and attached to the table's popup in
    * registerPopupActionsForComponents.
    */
   private Action associatedFlowsTableAddAction;
   private Action associatedFlowsTableInsertBAction;
   private Action associatedFlowsTableInsertAAction;
   private Action associatedFlowsTableCopyAction;
   private Action associatedFlowsTablePasteAction;
   private Action associatedFlowsTablePasteAddAction;
   private Action associatedFlowsTablePasteIBAction;
   private Action associatedFlowsTablePasteIAAction;
   private Action associatedFlowsTableRemoveAction;
   private Action associatedFlowsTableShowDetailAction;

   /**
    * The traffic volumes table only gets a show-detail action, because refreshDetailViewState
    * never makes that table editable.
    */
   private Action trafficVolumesTableShowDetailAction;

   /**
    * Popup actions of the id field; both also check in isEnabled that the current id is a valid
    * reference.
    */
   private Action idFieldShowDetailAction;
   private Action idFieldPlotAction;

   /**
    * Sets up the auto-completing id field, the field listeners and the table actions.
    */
   protected void initPanel(RlEditionControllerImpl ctrl)
   {
      // The anonymous controller feeds the auto-completion query from the live object: its stored
      // id, the base context extended with AutoComplete, this panel's data release, the state's
      // period and an object type derived from the current RL type.
      getCastedSubPanel().getIdTextField().setController(
                      new EnvAutoCompletableStdTextFieldController<ReferenceLocationHeader, ReferenceLocation, ReferenceLocationUpdate, ReferenceLocationState>(
                                      getCastedSubPanel().getIdTextField(), ctrl, null, "Query for Id",
                                      getCastedSubPanel().getIcaoIataOptionPanel().getModel())
                      {

                         @Override
                         public EnvObjectHeader getStoredValue()
                         {
                            return getObject().getId();
                         }

                         @Override
                         public UsageContext getContext()
                         {
                            return getBaseContext().append(EnvContext.AutoComplete);
                         }

                         @Override
                         public ChmiDataRelease getDataRelease()
                         {
                            return InfoPanelController.this.getDataRelease();
                         }

                         /**
                          * When querying for id, use the RL's @see ReferenceLocationState#getPeriod()
                          */
                         @Override
                         public Period getQueryPeriod()
                         {
                            // With no state loaded the query runs with a null period instead of
                            // failing.
                            return getEnvObjectState() != null ? getEnvObjectState().getPeriod() : null;
                         }

                         @Override
                         protected EnvObjectType getEnvObjectType()
                         {
                            // Goes through getEnvObjectTypeForIdQuery, so the type searched for
                            // follows the type combo: an SP location queries points, AS queries
                            // airspaces.
                            return getEnvObjectTypeForIdQuery(getObject().getRLType());
                         }
                      });

      getCastedSubPanel().getTypeComboBox().addActionListener(new UserActionListener()
      {

         @Override
         protected void doActionPerformed()
         {
            // Acts only when the selection differs from the object's type, so re-selecting the
            // same type, or filling the combo with the stored type, leaves the object untouched.
            if (getObject().getRLType() != getCastedSubPanel().getTypeComboBox().getSelectedItem())
            {
               setType((ReferenceLocationType) getCastedSubPanel().getTypeComboBox().getSelectedItem());

               // Point (SP) and airspace (AS) locations are forced to category G;
               // refreshDetailViewState also disables the category combo for them, as it is only
               // enabled for AZ and AD.
               if ((ReferenceLocationType) getCastedSubPanel().getTypeComboBox().getSelectedItem() == ReferenceLocationType.SP
                               || (ReferenceLocationType) getCastedSubPanel().getTypeComboBox().getSelectedItem() == ReferenceLocationType.AS)
               {
                  setCategory(ReferenceLocationCategory.G);
               }

               if ((ReferenceLocationType) getCastedSubPanel().getTypeComboBox().getSelectedItem() != ReferenceLocationType.SP
                               && (ReferenceLocationType) getCastedSubPanel().getTypeComboBox().getSelectedItem() == ReferenceLocationType.SP)
               {
                  getObject().setAltitudeRange(ComplexModelObjectFactory.createAltRange());
               }
               else
               {
                  getObject().setAltitudeRange(null);
               }

               // An id of the old type does not fit the new one, so it is cleared together with
               // the business id of the object reference. The panel is then refilled, which shows
               // or hides the flight-level fields and the ICAO/IATA option panel for the new type.
               setId(null);
               fillOrEmptyPanel();
            }
         }
      });

      getCastedSubPanel().getCategoryComboBox().addActionListener(new UserActionListener()
      {

         @Override
         protected void doActionPerformed()
         {
            // Category changes are written to the object without further checks.
            setCategory((ReferenceLocationCategory) getCastedSubPanel().getCategoryComboBox().getSelectedItem());
         }
      });

      getCastedSubPanel().getMaxTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getMaxTextField())
      {

         @Override
         protected void doChanged()
         {
            try
            {
               // The field's formatter turns the typed text into an Altitude that is stored as the
               // range's upper bound. Text it cannot parse is only logged, and the previous bound
               // stays in the range.
               setMaxFL((Altitude) getCastedSubPanel().getMaxTextField().getFormatter()
                               .stringToValue(getCastedSubPanel().getMaxTextField().getText()));
            }
			catch (ParseException e)
            {
               LoggerAccess.getLogger().log(e);
            }
         }
      });

      getCastedSubPanel().getMinTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getMinTextField())
      {

         @Override
         protected void doChanged()
         {
            try
            {
               // Same as the max field, for the lower bound; both setters dereference
               // getAltitudeRange(), so they rely on a range being present.
               setMinFL((Altitude) getCastedSubPanel().getMinTextField().getFormatter()
                               .stringToValue(getCastedSubPanel().getMinTextField().getText()));
            }
			catch (ParseException e)
            {
               LoggerAccess.getLogger().log(e);
            }
         }
      });

      /* Associated Flows */
      EnvTable associatedFlowsTable = getCastedSubPanel().getAssociatedFlowsTable();
      // Selection changes alter which flow actions apply, since most of them need a selected row.
      associatedFlowsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {

         @Override
         public void valueChanged(ListSelectionEvent e)
         {
            refreshAssociatedFlowsTableActionState();
         }

      });

      // The cast requires the edition controller to implement EnvObjectRefEditorInterface;
      // otherwise a ClassCastException is thrown here. Cells are auto-completed as FLOW
      // references.
      EnvObjectTableModel<EnvObjectHeader> associatedFlowsModel = new EnvObjectTableModel<EnvObjectHeader>((EnvObjectRefEditorInterface) ctrl,
                      associatedFlowsTable, "Associated flows table", ctrl.getBaseContext().append(
                                      EnvContext.AutoComplete),
                      EnvObjectType.FLOW);

      // The shared tableListener is added to whatever model the table holds at this point.
      associatedFlowsTable.getModel().addTableModelListener(tableListener);
      initAssociatedFlowsTableActions(associatedFlowsModel);
      // The header is set after the model is built; the (*) marks the column as one to fill.
      associatedFlowsTable.getColumnModel().getColumn(0).setHeaderValue("Associated Flows (*)");

      /* Traffic Volumes */
      EnvTable trafficVolumesTable = getCastedSubPanel().getTrafficVolumesTable();
      // Traffic volume selection only re-evaluates the active flag; its show-detail action does
      // not look at the selection.
      trafficVolumesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {

         @Override
         public void valueChanged(ListSelectionEvent e)
         {
            refreshTrafficVolumesTableActionState();
         }
      });
      EnvObjectTableModel<EnvObjectHeader> trafficVolumesModel = new EnvObjectTableModel<EnvObjectHeader>((EnvObjectRefEditorInterface) ctrl,
                      trafficVolumesTable, "", ctrl.getBaseContext().append(EnvContext.AutoComplete),
                      EnvObjectType.TRAFFIC_VOLUME);
      trafficVolumesTable.getModel().addTableModelListener(tableListener);
      initTrafficVolumesTableActions(trafficVolumesModel);
      trafficVolumesTable.getColumnModel().getColumn(0).setHeaderValue("Traffic Volumes");

      // Runs last; the id field's popup actions do not depend on the table setup above.
      initIdTextFieldAction();
   }

   /**
    * Resets the id field after every foreground task, whatever its status or message.
    */
   @Override
   protected void foregroundTaskHasFinished(long taskId, TaskStatus status, String message)
   {
      getCastedSubPanel().getIdTextField().reset();
   }

   private void initIdTextFieldAction()
   {
      // Opens the detail view of the object the id refers to, in this panel's context and data
      // release.
      idFieldShowDetailAction = new AbstractShowDetailAction()
      {

         private static final long serialVersionUID = 2691814524658017135L;

         @Override
         public void actionPerformed(ActionEvent e)
         {
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                            .showDetail(getBaseContext(), getDataRelease(), getObject().getId());

         }

         @Override
         public boolean isEnabled()
         {
            // Stays disabled while the id is not a valid reference, even when setEnabled(true) was
            // called by refreshDetailViewState.
            return super.isEnabled() && isEnvObjectRefValid(getObject().getId());
         }
      };

      idFieldPlotAction = new PlotReferencedLocationAction();
   }

   /**
    * Maps the RL type to the object type used for id auto-completion: AD to AERODROME, AS to
    * AIRSPACE, AZ to AERODROME_SET, SP to POINT. Any other type throws IllegalArgumentException,
    * and a null type throws NullPointerException in the switch.
    */
   private static EnvObjectType getEnvObjectTypeForIdQuery(ReferenceLocationType type)
   {
      switch (type)
      {
      case AD:
         return EnvObjectType.AERODROME;
      case AS:
         return EnvObjectType.AIRSPACE;
      case AZ:
         return EnvObjectType.AERODROME_SET;
      case SP:
         return EnvObjectType.POINT;
      default:
         throw new IllegalArgumentException("Invalid ReferenceLocationType");
      }
   }

   /**
    * Keeps two places in step: the id stored on the object and the business id of the object
    * reference. With null the object loses its id and the reference gets an empty business id.
    */
   protected void setId(EnvObjectHeader id)
   {
      getObject().setId(id);
      if (id != null)
      {
         EnvObjectHeaderHelper.setBusinessId(getObjectRef(), EnvObjectHeaderHelper.getBusinessId(id));
      }
      else
      {
         EnvObjectHeaderHelper.setBusinessId(getObjectRef(), "");
      }
   }

   private void setType(ReferenceLocationType type)
   {
      getObject().setRLType(type);
   }

   private void setCategory(ReferenceLocationCategory cat)
   {
      getObject().setRLCategory(cat);
   }

   /**
    * Writes into the existing range object; a null range causes a NullPointerException.
    */
   private void setMinFL(Altitude alt)
   {
      getObject().getAltitudeRange().setMin(alt);
   }

   private void setMaxFL(Altitude alt)
   {
      getObject().getAltitudeRange().setMax(alt);
   }

   /**
    * Each widget is enabled only when the panel is active and RlRights grants the matching key for
    * the current edition mode. For example, an inactive panel disables everything regardless of
    * rights.
    */
   @Override
   public void refreshDetailViewState()
   {
      boolean active = isActive();

      getCastedSubPanel().getIdTextField().setEditable(active && RlRights.getRight("ID", getEditionMode()));

      getCastedSubPanel().getTypeComboBox().setEnabled(active && RlRights.getRight("TYPE", getEditionMode()));
      // With no object loaded, the category combo is disabled; otherwise it also requires an AZ or
      // AD type.
      if (getObject() != null)
         getCastedSubPanel().getCategoryComboBox().setEnabled(
                         active
                                         && RlRights.getRight("CATEGORY", getEditionMode())
                                         && (getObject().getRLType() == ReferenceLocationType.AZ || getObject().getRLType() == ReferenceLocationType.AD));
      else
         getCastedSubPanel().getCategoryComboBox().setEnabled(false);

      getCastedSubPanel().getMaxTextField().setEditable(active && RlRights.getRight("MAX_FL", getEditionMode()));
      getCastedSubPanel().getMinTextField().setEditable(active && RlRights.getRight("MIN_FL", getEditionMode()));

      ((EnvObjectTableModel) getCastedSubPanel().getAssociatedFlowsTable().getModel()).setEditable(active
                      && RlRights.getRight("ASSOCIATED_FLOWS", getEditionMode()));
      refreshAssociatedFlowsTableActionState();

      ((EnvObjectTableModel) getCastedSubPanel().getTrafficVolumesTable().getModel()).setEditable(false);
      refreshTrafficVolumesTableActionState();

      // The id actions follow only the active flag here; their own isEnabled adds the id-validity
      // check.
      idFieldShowDetailAction.setEnabled(active);
      idFieldPlotAction.setEnabled(active);
   }

   @Override
   protected boolean fillOrEmptyPanel()
   {
      // A null id is shown as empty text instead of a business id.
      getCastedSubPanel().getIdTextField()
                      .setText(
                                      getObject().getId() == null ? "" : EnvObjectHeaderHelper.getBusinessId(getObject()
                                                      .getId()));
      getCastedSubPanel().getCategoryComboBox().setSelectedItem(getObject().getRLCategory());
      getCastedSubPanel().getTypeComboBox().setSelectedItem(getObject().getRLType());
      // Flight levels only apply to SP locations. A missing range gets a default of 0 to 999
      // before the fields are filled. The range must exist first, because setting the field values
      // can fire the document listeners, which call setMinFL and setMaxFL on it.
      if (getObject().getRLType() == ReferenceLocationType.SP)
      {
         final Altitude atMin;
         final Altitude atMax;

         if (getObject().getAltitudeRange() == null)
         {
            atMin = new Altitude();
            atMax = new Altitude();

            atMin.setValue(0);
            atMax.setValue(999);

            AltitudeRange altitudeRange = new AltitudeRange();
            altitudeRange.setMax(atMax);
            altitudeRange.setMin(atMin);

            getObject().setAltitudeRange(altitudeRange);
         }

         getCastedSubPanel().getMaxTextField().setValue(getObject().getAltitudeRange().getMax());
         getCastedSubPanel().getMinTextField().setValue(getObject().getAltitudeRange().getMin());
      }

      // For non-SP types the flight-level fields are hidden; any values they hold are not cleared
      // here.
      getCastedSubPanel().showFlightLevels(getObject().getRLType() == ReferenceLocationType.SP);

      // The ICAO/IATA option panel appears only for aerodromes (AD) and only when RlRights grants
      // ICAO_IATA in this mode.
      getCastedSubPanel()
                      .getIcaoIataOptionPanel()
                      .setVisible(
                                      RlRights.getRight("ICAO_IATA", getEditionMode())
                                                      && getObject().getRLType() == ReferenceLocationType.AD);

      // Both tables are filled only with access to live RL info; without it their previous content
      // is left as it was. The same flag is returned to the caller.
      boolean hasAccess = getAccessMgr().hasAccessTo_env_live_rl_info();
      /* Associated Flows */
      EnvTable flowsTable = getCastedSubPanel().getAssociatedFlowsTable();
      if (hasAccess)
      {
         // getEnvObjectState() must not be null here when access is granted, since getFlows is
         // called on it directly.
         ReferenceLocationState refLocState = getEnvObjectState();
         ((EnvObjectTableModel) flowsTable.getModel()).setContent(refLocState.getFlows());
      }

      /* Traffic Volumes */
      EnvTable tvTable = getCastedSubPanel().getTrafficVolumesTable();
      if (hasAccess)
      {
         ReferenceLocationState refLocState = getEnvObjectState();
         ((EnvObjectTableModel) tvTable.getModel()).setContent(refLocState.getTrafficVolumes());
      }

      // Returns the access flag, not whether anything changed.
      return hasAccess;
   }

   /**
    * All flow actions share one model and one listener. Every change made through them reaches
    * tableChanged, which copies the table back into the state.
    */
   private void initAssociatedFlowsTableActions(final EnvObjectTableModel<EnvObjectHeader> model)
   {
      final TableActionListener<EnvObjectHeader> listener = new TableActionListener<EnvObjectHeader>()
      {

         // After a copy, a message is shown and the whole view is refreshed, so paste actions can
         // pick up the new clipboard content.
         public void elementsCopied()
         {
            showMessage("OK, copy completed");
            refreshDetailViewState();
         }

         @Override
         public void tableChanged(ChmiSortableTableModel<EnvObjectHeader> tableModel)
         {
            // The full model content is copied into a new array for the state's flows.
            // editionPerformed(false) then reports the edit to the enclosing controller.
            List<EnvObjectHeader> list = tableModel.getOriginalContent();
            getEnvObjectState().setFlows(list.toArray(new EnvObjectHeader[list.size()]));
            editionPerformed(false);
         }
      };

      // New rows start as empty FLOW references made by ComplexModelObjectFactory. The add and
      // both insert variants create rows the same way.
      associatedFlowsTableAddAction = new AddAction<EnvObjectHeader>(model, listener)
      {
         private static final long	serialVersionUID	= 6708319999404186203L;

         @Override
         protected EnvObjectHeader createNewElement()
         {
            return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.FLOW);
         }
      };

      // The boolean argument (true here, false in the next action) is the only difference between
      // InsertB and InsertA; the paste-insert pair below uses the same scheme.
      associatedFlowsTableInsertBAction = new InsertAction<EnvObjectHeader>(model, listener, true)
      {
         private static final long	serialVersionUID	= -1691193365875814182L;

         @Override
         protected EnvObjectHeader createNewElement()
         {
            return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.FLOW);
         }
      };

      associatedFlowsTableInsertAAction = new InsertAction<EnvObjectHeader>(model, listener, false)
      {
         private static final long	serialVersionUID	= -3992816478318667747L;

         @Override
         protected EnvObjectHeader createNewElement()
         {
            return ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.FLOW);
         }
      };

      associatedFlowsTableCopyAction = new CopyAction<EnvObjectHeader>(model, listener)
      {
         private static final long	serialVersionUID	= 4563083478998197650L;

         // The label shown for the copied content.
         protected String getFlavourVisualName()
         {
            return "Flow(s)";
         }
      };

      associatedFlowsTablePasteAction = new PasteAction<EnvObjectHeader>(model, listener)
      {
         private static final long	serialVersionUID	= 2194210636312764481L;

         // The paste variants accept only the flavours listed by getAllowedFlavoursInTable.
         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
         {
            return getAllowedFlavoursInTable();
         }
      };

      associatedFlowsTablePasteAddAction = new PasteAddAction<EnvObjectHeader>(model, listener)
      {
         private static final long	serialVersionUID	= 3684819191989955998L;

         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
         {
            return getAllowedFlavoursInTable();
         }
      };

      associatedFlowsTablePasteIBAction = new PasteInsertAction<EnvObjectHeader>(model, listener, true)
      {
         private static final long	serialVersionUID	= -2180051968482985765L;

         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
         {
            return getAllowedFlavoursInTable();
         }
      };

      associatedFlowsTablePasteIAAction = new PasteInsertAction<EnvObjectHeader>(model, listener, false)
      {
         private static final long	serialVersionUID	= -131841449012758158L;

         protected List<Class<? extends ComplexModelObject>> getAllowedFlavours()
         {
            return getAllowedFlavoursInTable();
         }
      };

      // RemoveAction is used without a subclass.
      associatedFlowsTableRemoveAction = new RemoveAction(model, listener);

      associatedFlowsTableShowDetailAction = new ShowDetailAction()
      {

         private static final long	serialVersionUID	= 6216641307452059856L;

         @Override
         public void actionPerformed(ActionEvent e)
         {
            // Opens the detail of the reference the action was invoked on (getRef), not of the
            // location itself.
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                            .showDetail(getBaseContext(), getDataRelease(), getRef());
         }
      };
   }

   /**
    * Builds a new one-element list on each call, so callers may change the returned list without
    * affecting other actions. Only EnvObjectHeader content can be pasted.
    */
   protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable()
   {
      List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
      list.add(EnvObjectHeader.class);
      return list;
   }

   private void initTrafficVolumesTableActions(final EnvObjectTableModel<EnvObjectHeader> model)
   {
      trafficVolumesTableShowDetailAction = new ShowDetailAction()
      {
         private static final long	serialVersionUID	= 8808903199934739784L;

         @Override
         public void actionPerformed(ActionEvent e)
         {
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                            .showDetail(getBaseContext(), getDataRelease(), getRef());
         }
      };

      // Registered here rather than in registerPopupActionsForComponents, with the flag fixed to
      // true, so it is available in any mode.
      registerPopupActionForComponent(trafficVolumesTableShowDetailAction, model.getTable(), true);
   }

   /**
    * Rules for enabling flow actions. Active and the ASSOCIATED_FLOWS right are needed for add and
    * paste-add. Insert, paste, paste-insert and remove also need a selected row. Copy needs a
    * selection and canUpdate() instead of the right. Example: an active panel with no row selected
    * enables only add and paste-add.
    */
   private void refreshAssociatedFlowsTableActionState()
   {
      boolean active = isActive();
      // getSelectedRow() is -1 when nothing is selected.
      boolean itemSelected = getCastedSubPanel().getAssociatedFlowsTable().getSelectedRow() >= 0;

      associatedFlowsTableShowDetailAction.setEnabled(active && itemSelected);

      associatedFlowsTableAddAction.setEnabled(active
                      && RlRights.getRight("ASSOCIATED_FLOWS", getEditionMode()));
      associatedFlowsTableInsertBAction.setEnabled(active
                      && itemSelected
                      && RlRights.getRight("ASSOCIATED_FLOWS", getEditionMode()));
      associatedFlowsTableInsertAAction.setEnabled(active
                      && itemSelected
                      && RlRights.getRight("ASSOCIATED_FLOWS", getEditionMode()));
      associatedFlowsTableCopyAction.setEnabled(active && itemSelected && canUpdate());
      associatedFlowsTablePasteAction.setEnabled(active
                      && itemSelected
                      && RlRights.getRight("ASSOCIATED_FLOWS", getEditionMode()));
      associatedFlowsTablePasteAddAction.setEnabled(active
                      && RlRights.getRight("ASSOCIATED_FLOWS", getEditionMode()));
      associatedFlowsTablePasteIBAction.setEnabled(active
                      && itemSelected
                      && RlRights.getRight("ASSOCIATED_FLOWS", getEditionMode()));
      associatedFlowsTablePasteIAAction.setEnabled(active
                      && itemSelected
                      && RlRights.getRight("ASSOCIATED_FLOWS", getEditionMode()));
      associatedFlowsTableRemoveAction.setEnabled(active
                      && itemSelected
                      && RlRights.getRight("ASSOCIATED_FLOWS", getEditionMode()));
   }

   private void refreshTrafficVolumesTableActionState()
   {
      boolean active = isActive();
      // Depends only on the active flag, so the action can be enabled while no row is selected.
      trafficVolumesTableShowDetailAction.setEnabled(active);
   }

   @Override
   public String getName()
   {
      return "Info";
   }

   /**
    * Returns 0, the identifier of this tab.
    */
   @Override
   public int getId()
   {
      return 0;
   }

   /**
    * Walks the property path of the validation error to find the widget to highlight. The first
    * item selects the group, and the second and third items narrow it. For example, the path
    * states, object-state attributes, associated flows highlights the flows table. An empty path
    * highlights nothing, and the method returns true in every case.
    */
   @Override
   public boolean highlight(ValidationContext error)
   {
      if (error.getItems().length > 0)
      {
         String firstProperty = error.getItems()[0].getPropertyName();
         if (firstProperty.equals(RlEscErrors.EscPnUid))
         {
            ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
         }
         else if (firstProperty.equals(RlEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1)
         {
            if (error.getItems()[1].getPropertyName().equals(RlEscErrors.EscPnRlId))
            {
               ((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
            }
            else if (error.getItems()[1].getPropertyName().equals(RlEscErrors.EscPnRLCategory))
            {
               getCastedSubPanel().getCategoryComboBox().highlight();
            }
            else if (error.getItems()[1].getPropertyName().equals(RlEscErrors.EscPnRLType))
            {
               getCastedSubPanel().getTypeComboBox().highlight();
            }
            else if (error.getItems()[1].getPropertyName().equals(RlEscErrors.EscPnFlightLevelRange))
            {
               // Without a third item naming lower or upper altitude, the range as a whole is at
               // fault, so both fields are highlighted.
               if (error.getItems().length > 2)
               {
                  if (error.getItems()[2].getPropertyName().equals(RlEscErrors.EscPnFlightLevelRange_LowerAltitude))
                  {
                     ((Highlightable) getCastedSubPanel().getMinTextField()).highlight();
                  }
                  else if (error.getItems()[2].getPropertyName().equals(
                                  RlEscErrors.EscPnFlightLevelRange_UpperAltitude))
                  {
                     ((Highlightable) getCastedSubPanel().getMaxTextField()).highlight();
                  }
               }
               else
               {
                  ((Highlightable) getCastedSubPanel().getMinTextField()).highlight();
                  ((Highlightable) getCastedSubPanel().getMaxTextField()).highlight();
               }
            }
         }
         else if (firstProperty.equals("states") && error.getItems().length > 2)
         {
            if (error.getItems()[1].getPropertyName().equals(RlEscErrors.EscPnObjectStatesAttributes))
            {
               if (error.getItems()[2].getPropertyName().equals(RlEscErrors.EscPnAssociatedFlows))
               {
                  getCastedSubPanel().getAssociatedFlowsTable().highlight();
               }
               else if (error.getItems()[2].getPropertyName().equals(RlEscErrors.EscPnTrafficVolumes))
               {
                  getCastedSubPanel().getTrafficVolumesTable().highlight();
               }
            }
         }
      }
      return true;
   }

   /**
    * A field is shown as mandatory only while editable and only when RlRights marks its key as
    * mandatory; passing false clears every marker.
    */
   @Override
   protected void setFieldsAsOptionalOrMandatory(boolean editable)
   {
      ((MandatoryCapable) getCastedSubPanel().getIdTextField()).setMandatory(editable
                      && RlRights.isMandatory("ID"));
      getCastedSubPanel().getTypeComboBox().setMandatory(editable
                      && RlRights.isMandatory("TYPE"));
      getCastedSubPanel().getCategoryComboBox().setMandatory(editable
                      && RlRights.isMandatory("CATEGORY"));
      ((MandatoryCapable) getCastedSubPanel().getMaxTextField())
                      .setMandatory(editable && RlRights.isMandatory("MAX_FL"));
      ((MandatoryCapable) getCastedSubPanel().getMinTextField())
                      .setMandatory(editable && RlRights.isMandatory("MIN_FL"));
      getCastedSubPanel().getAssociatedFlowsTable().setMandatory(editable
                      && RlRights.isMandatory("ASSOCIATED_FLOWS"));
      getCastedSubPanel().getTrafficVolumesTable().setMandatory(editable
                      && RlRights.isMandatory("TRAFFIC_VOLUMES"));
   }

   /**
    * The info panel is taken from the detail view, which must be an RlDetailPanel, or a
    * ClassCastException is thrown.
    */
   @Override
   protected JPanel getSubPanel()
   {
      return ((RlDetailPanel) view).getInfoPanel();
   }

   private RlInfoPanel getCastedSubPanel()
   {
      return (RlInfoPanel) getSubPanel();
   }

   /**
    * Updates the flow at a visible (sorted) row in place: the business id and the uid of newRef
    * are copied into the header already in the model, instead of replacing it. The row is then
    * selected, which fires the selection listener and refreshes the flow actions.
    */
   void updateFlowAt(EnvObjectHeader newRef, int row)
   {
      EnvObjectHeaderHelper.setBusinessId((EnvObjectHeader) ((EnvObjectTableModel) getCastedSubPanel()
                      .getAssociatedFlowsTable().getModel()).getObjectAtVisibleRow(row),
                      EnvObjectHeaderHelper.getBusinessId(newRef));
      ((EnvObjectHeader) ((EnvObjectTableModel) getCastedSubPanel().getAssociatedFlowsTable().getModel())
                      .getObjectAtVisibleRow(row)).setUid(newRef.getUid());

      getCastedSubPanel().getAssociatedFlowsTable().getSelectionModel().setSelectionInterval(row, row);
   }

   /**
    * Plots the location on the map for the state's period; the accelerator is Ctrl+Shift+T, as the
    * tooltip says.
    */
   private final class PlotReferencedLocationAction extends AbstractAction
   {
      private static final long serialVersionUID = 7392014235466793849L;

      public PlotReferencedLocationAction()
      {
         putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK | InputEvent.SHIFT_DOWN_MASK, false));
         putValue(NAME, "Plot on map");
         putValue(SHORT_DESCRIPTION, "Plot on map (Ctrl+Shift+T)");
         putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_env_plot_16.gif"));
         // These two keys mark the action for the desktop menu and publish it to both the menu and
         // the toolbar.
         putValue("Desktop Menu", DesktopMenu.ACTION);
         putValue("Action Publication Destination", ActionPublicationDestination.MENU_AND_TOOLBAR);
      }

      @Override
      public void actionPerformed(ActionEvent e)
      {
         // Requires a loaded state, since getPeriod is called on it directly.
         ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication()
                         .plot(getBaseContext(), getObject().getId(), getDataRelease(), getEnvObjectState().getPeriod());
      }

      @Override
      public boolean isEnabled()
      {
         // Like the show-detail action, usable only when the current id is a valid reference.
         return super.isEnabled() && isEnvObjectRefValid(getObject().getId());
      }
   }

   /**
    * The id field's actions are always registered. The flow table actions that change content,
    * plus copy, are registered with canUpdate(). Show-detail on the flow table is registered with
    * true.
    */
   @Override
   protected void registerPopupActionsForComponents()
   {
      registerPopupActionForComponent(idFieldShowDetailAction, getCastedSubPanel().getIdTextField(), true);
      registerPopupActionForComponent(idFieldPlotAction, getCastedSubPanel().getIdTextField(), true);

      registerPopupActionForComponent(associatedFlowsTableShowDetailAction,
                      getCastedSubPanel().getAssociatedFlowsTable(), true);
      registerPopupActionForComponent(associatedFlowsTableAddAction, getCastedSubPanel().getAssociatedFlowsTable(), canUpdate());
      // The add action is also registered for the focused window, in addition to the table's
      // popup.
      PopupHelper.registerPopupActionForFocusedWindow(associatedFlowsTableAddAction,
                      getCastedSubPanel().getAssociatedFlowsTable());

      registerPopupActionForComponent(associatedFlowsTableInsertBAction, getCastedSubPanel()
                      .getAssociatedFlowsTable(), canUpdate());
      registerPopupActionForComponent(associatedFlowsTableInsertAAction, getCastedSubPanel()
                      .getAssociatedFlowsTable(), canUpdate());
      registerPopupActionForComponent(associatedFlowsTableCopyAction, getCastedSubPanel().getAssociatedFlowsTable(),canUpdate());

      registerPopupActionForComponent(associatedFlowsTablePasteAction, getCastedSubPanel().getAssociatedFlowsTable(), canUpdate());
      registerPopupActionForComponent(associatedFlowsTablePasteAddAction, getCastedSubPanel()
                      .getAssociatedFlowsTable(), canUpdate());
      registerPopupActionForComponent(associatedFlowsTablePasteIBAction, getCastedSubPanel()
                      .getAssociatedFlowsTable(), canUpdate());
      registerPopupActionForComponent(associatedFlowsTablePasteIAAction, getCastedSubPanel()
                      .getAssociatedFlowsTable(), canUpdate());

      // The separator sets remove apart from the other flow actions in the popup.
      registerPopupActionForComponent(new TActionSeparator(),getCastedSubPanel().getAssociatedFlowsTable(),canUpdate());

      registerPopupActionForComponent(associatedFlowsTableRemoveAction, getCastedSubPanel().getAssociatedFlowsTable(), canUpdate());

   }
}
