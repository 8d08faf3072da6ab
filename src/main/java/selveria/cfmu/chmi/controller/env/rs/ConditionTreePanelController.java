/*
 * Drives the "Conditions" sub-panel of a restriction detail view. fillOrEmptyPanel reads the
 * condition tree from whichever restriction state subtype is loaded. In read-only mode with the
 * show-flow box ticked, it ANDs the flow condition into that tree, then hands the tree and the
 * per-group item catalogs to the tree panel and the shared tree model. Edits come back through
 * rootConditionChanged, which writes the new root into the matching state, and through
 * fieldChanged, which reports an edition. setView wires the listeners this depends on, including
 * creation hooks that attach auto-completion or classification handling to specific condition
 * panels as the tree builds them.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.AbstractEnvAutoCompletableStdTextFieldController;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextFieldControllerGeneric;
import selveria.cfmu.chmi.model.env.rs.ConditionUtils;
import selveria.cfmu.chmi.util.ActionRegistration;
import selveria.cfmu.chmi.util.Enableable;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.env.rs.ConditionTreePanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.chmi.view.env.rs.em.panel.ErrorArgumentConditionPanel;
import selveria.cfmu.chmi.view.env.rs.em.panel.ErrorArgumentConditionPanelListener;
import selveria.cfmu.chmi.view.env.rs.em.panel.MessageOriginatorConditionPanel;
import selveria.cfmu.chmi.view.env.rs.em.panel.MessageOriginatorConditionPanelListener;
import selveria.cfmu.chmi.view.env.rs.misc.panel.AircraftTypeClassificationConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.AircraftTypeClassificationConditionPanelListener;
import selveria.cfmu.chmi.view.env.rs.misc.panel.AircraftTypeConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.AircraftTypeConditionPanelListener;
import selveria.cfmu.chmi.view.env.rs.misc.panel.AoIdConditionPanel;
import selveria.cfmu.chmi.view.env.rs.misc.panel.AoIdConditionPanelListener;
import selveria.cfmu.chmi.view.tree.ChmiTreeComponentListener;
import selveria.cfmu.chmi.view.tree.ChmiTreePanelCreationListener;
import selveria.cfmu.chmi.view.tree.GenericChmiTreeModel;
import selveria.cfmu.cua.domain.env.AircraftEngineNumber;
import selveria.cfmu.cua.domain.env.AircraftEngineType;
import selveria.cfmu.cua.domain.env.AircraftType;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.PTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;
import selveria.cfmu.cua.domain.env.rs.trees.AircraftTypeClassificationCondition;
import selveria.cfmu.cua.domain.env.rs.trees.AircraftTypeCondition;
import selveria.cfmu.cua.domain.env.rs.trees.Condition;
import selveria.cfmu.cua.domain.env.rs.trees.ConditionOperator;
import selveria.cfmu.cua.domain.env.rs.trees.GroupCondition;
import selveria.cfmu.cua.domain.env.update.rs.AbstractRestrictionUpdate;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Acts as both the tree's component listener (root and field changes) and an action registrar for
 * popup actions that the condition panels contribute.
 */
public class ConditionTreePanelController extends EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub>
    implements ActionRegistration, ChmiTreeComponentListener<Condition> {

  /**
   * Gates both the Aircraft Equipment and the Aircraft Identification groups in fillOrEmptyPanel;
   * being true, both groups are always offered.
   */
  private static final boolean ALLOW_AI_GROUP           = true;

  /**
   * Group labels double as keys in the item maps, so the order they are put into the
   * LinkedHashMaps decides the order the groups appear in.
   */
  private static final String AE_GROUP = "Aircraft Equipment";
  private static final String EM_GROUP = "IFPS Errors Management";
  private static final String FP_GROUP = "Flight Properties";
  private static final String AI_GROUP = "Aircraft Identification";

  /**
   * The root level of an error-management tree offers three items, while nested levels offer
   * seven: the same first three plus originator, wildcard and EOBT items.
   */
  private static final String[] EM_ROOT_ITEM_IDS     = { "Error Number", "Error Argument", "Error Argument Wildcard" };
  private static final String[] EM_NON_ROOT_ITEM_IDS = { "Error Number", "Error Argument", "Error Argument Wildcard", "Known Message Originator", "Flight Plan Wildcard", "EOBT Within", "EOBT Period" };
  private static final String[] AE_ITEM_IDS          = { "ComNav (Field 10a)", "PBN (Field 18)", "Surveillance (Field 10b)" };
  /**
   * The full flight-properties list is used for both root and nested levels.
   */
  private static final String[] FP_ITEM_IDS_FULL     = { "Flight Status", "Flight Type", "Flight Plan Source", "Aircraft Type Classification", "Aircraft Type"};
  private static final String[] FP_ITEM_IDS_REDUCED  = { "Flight Type", "Aircraft Type Classification", "Aircraft Type" };
  private static final String[] AI_ITEM_IDS          = { "Code", "Reg", "AO Id" };

  /**
   * Passed to every auto-completion query and told via fireActionAfterCompleteEdit once a
   * completion is applied to a panel.
   */
  private RsEditionControllerImpl   controller;
  /**
   * Translates between the single classification value stored in a condition and the type,
   * engine-number and engine-type parts the panel edits.
   */
  private AircraftTypeClassificationConversion aircraftTypeClassificationConversion;
  /**
   * Receives the root and non-root item catalogs each time the panel is filled.
   */
  private GenericChmiTreeModel genericChmiTreeModel;


  public ConditionTreePanelController(RsEditionControllerImpl controller, AircraftTypeClassificationConversion aircraftTypeClassificationConversion, GenericChmiTreeModel genericChmiTreeModel) {
    this.controller = controller;
    this.aircraftTypeClassificationConversion = aircraftTypeClassificationConversion;
    this.genericChmiTreeModel = genericChmiTreeModel;
  }

  /**
   * The tree is enabled only when the panel is active and the CONDITION_TREE_CONDITIONS right is
   * granted for the current edition mode.
   */
  @Override
  public void refreshDetailViewState() {

    final boolean active = isActive();

    getCastedSubPanel().getTree().setEnabled(active && RsRights.getRight("CONDITION_TREE_CONDITIONS", getEditionMode()));

    // Only these three state kinds carry a flow condition that can be merged in, so the show-flow
    // box is meaningless for the others.
    final boolean hasFlowCondition = getEnvObjectState() instanceof HSPTRestrictionState || getEnvObjectState() instanceof SsrRestrictionState || getEnvObjectState() instanceof ErrorManagementRestrictionState;
    // The box is shown only in NOT_EDITABLE mode, because merging the flow into the tree is a
    // display aid and must not end up in an edited condition.
    getCastedSubPanel().getChkShowFlow().setVisible(active && getEditionMode()==EnvObjectEditionControllerImpl.EditionMode.NOT_EDITABLE && hasFlowCondition);
  }


  @Override
  public void setView(JComponent view) {
    // super.setView must run first, since getCastedSubPanel casts the stored view.
    super.setView(view);

    // Registering here is what makes the tree call rootConditionChanged and fieldChanged on edits.
    getCastedSubPanel().getTree().addTreeComponentListener(this);

    // Toggling the box rebuilds the tree with or without the flow part, then refreshes enablement
    // and visibility.
    getCastedSubPanel().getChkShowFlow().addActionListener( (e) -> { fillOrEmptyPanel(); refreshDetailViewState(); } );

    // Each creation listener fires when the tree builds a panel of the given class for a condition
    // node, so every such panel gets its own handlers.
    getCastedSubPanel().getTree().addPanelCreationListener(AircraftTypeClassificationConditionPanel.class, new ChmiTreePanelCreationListener<AircraftTypeClassificationConditionPanel>() {
      @Override
      public void panelCreated(AircraftTypeClassificationConditionPanel panel) {
        aircraftTypeClassificationConditionPanelCreated(panel);
      }
    });

    getCastedSubPanel().getTree().addPanelCreationListener(ErrorArgumentConditionPanel.class, new ChmiTreePanelCreationListener<ErrorArgumentConditionPanel>() {
      @Override
      public void panelCreated(ErrorArgumentConditionPanel panel) {
        errorArgumentConditionPanelCreated(panel);
      }
    });

    getCastedSubPanel().getTree().addPanelCreationListener(MessageOriginatorConditionPanel.class, new ChmiTreePanelCreationListener<MessageOriginatorConditionPanel>() {
      @Override
      public void panelCreated(MessageOriginatorConditionPanel panel) {
        messageOriginatorConditionPanelCreated(panel);
      }
    });

    getCastedSubPanel().getTree().addPanelCreationListener(AircraftTypeConditionPanel.class, new ChmiTreePanelCreationListener<AircraftTypeConditionPanel>() {
      @Override
      public void panelCreated(AircraftTypeConditionPanel panel) {
        aircraftTypeConditionPanelCreated(panel);
      }
    });

    getCastedSubPanel().getTree().addPanelCreationListener(AoIdConditionPanel.class, new ChmiTreePanelCreationListener<AoIdConditionPanel>() {
      @Override
      public void panelCreated(AoIdConditionPanel panel) {
        aircraftOperatorIdConditionPanelCreated(panel);
      }
    });
  }

  /**
   * Every field edit inside the tree is reported as an edition to the base controller.
   */
  @Override
  public void fieldChanged() {
    editionPerformed(false);
  }

  /**
   * Branches are instanceof checks tried in order, and the first match wins. Error-management
   * states store the root in their flow condition, the others in getCondition. A state matching no
   * branch drops the new root without error.
   */
  @Override
  public void rootConditionChanged(Condition condition) {
    final AbstractRestrictionState currentState = getEnvObjectState();

    if (currentState instanceof ErrorManagementRestrictionState) {
      final ErrorManagementRestrictionState restrictionState = (ErrorManagementRestrictionState) currentState;
      restrictionState.getFlowCondition().setCondition(condition);
    }
    else if (currentState instanceof HSPTRestrictionState) {
      final HSPTRestrictionState restrictionState = (HSPTRestrictionState) currentState;
      restrictionState.getCondition().setCondition(condition);
    }
    else if (currentState instanceof TpAircraftTypeRestrictionState) {
      final TpAircraftTypeRestrictionState restrictionState = (TpAircraftTypeRestrictionState) currentState;
      restrictionState.getCondition().setCondition(condition);
    }
    else if (currentState instanceof DctLimitRestrictionState) {
      final DctLimitRestrictionState restrictionState = (DctLimitRestrictionState) currentState;
      restrictionState.getCondition().setCondition(condition);
    }
    else if (currentState instanceof PTRestrictionState) {
      final PTRestrictionState restrictionState = (PTRestrictionState) currentState;
      restrictionState.getCondition().setCondition(condition);
    }
    else if (currentState instanceof SsrRestrictionState) {
      final SsrRestrictionState restrictionState = (SsrRestrictionState) currentState;
      restrictionState.getCondition().setCondition(condition);
    }
  }


  /**
   * Returns whether the user may see conditions for this state kind. When false, including for a
   * null or unmatched state, the tree and item catalogs are left as they were.
   */
  @Override
  protected boolean fillOrEmptyPanel() {

    final AbstractRestrictionState currentState = getEnvObjectState();

    boolean hasAccess = false;
    if (currentState instanceof ErrorManagementRestrictionState)
      hasAccess = getAccessMgr().hasAccessTo_env_live_rs_em_conds();
    else if (currentState instanceof HSRestrictionState)
      hasAccess = getAccessMgr().hasAccessTo_env_live_rs_hs_conds();
    else if (currentState instanceof PTRestrictionState)
      hasAccess = getAccessMgr().hasAccessTo_env_live_rs_pt_conds();
    else if (currentState instanceof DctLimitRestrictionState)
      hasAccess = getAccessMgr().hasAccessTo_env_live_rs_dct_conds();
    else if (currentState instanceof TpAircraftTypeRestrictionState)
      hasAccess = getAccessMgr().hasAccessTo_env_live_rs_ac_conds();
    else if (currentState instanceof SsrRestrictionState)
      hasAccess = getAccessMgr().hasAccessTo_env_live_rs_ssr_conds();

    if (hasAccess) {

      // The checkbox selection counts only in NOT_EDITABLE mode, so a tick left over from
      // read-only viewing cannot merge the flow into an editable tree.
      final boolean showFlow = getEditionMode()==EnvObjectEditionControllerImpl.EditionMode.NOT_EDITABLE && getCastedSubPanel().getChkShowFlow().isSelected();

      // Insertion order gives AE, FP, AI, and then EM when the extra right below is held.
      final Map<String, String[]> rootItems    = new LinkedHashMap<>();
      final Map<String, String[]> nonRootItems = new LinkedHashMap<>();

      if (ALLOW_AI_GROUP) {
        rootItems.put( AE_GROUP, AE_ITEM_IDS );
        nonRootItems.put( AE_GROUP, AE_ITEM_IDS );
      }

      rootItems.put( FP_GROUP, FP_ITEM_IDS_FULL );
      nonRootItems.put( FP_GROUP, FP_ITEM_IDS_FULL );

      if (ALLOW_AI_GROUP) {
        rootItems.put( AI_GROUP, AI_ITEM_IDS );
        nonRootItems.put( AI_GROUP, AI_ITEM_IDS );
      }

      // Stays null if no branch below matches, which sets an empty root on the tree.
      Condition condition = null;

      if (currentState instanceof ErrorManagementRestrictionState) {
        final ErrorManagementRestrictionState restrictionState = (ErrorManagementRestrictionState) currentState;
        condition = restrictionState.getFlowCondition().getCondition();
        // The error-management group is offered only for error-management states and only with
        // this extra access right.
        if (getAccessMgr().hasAccessTo_env_live_rs_em_em_conds()) {
          rootItems.put( EM_GROUP, EM_ROOT_ITEM_IDS );
          nonRootItems.put( EM_GROUP, EM_NON_ROOT_ITEM_IDS );
        }
      }
      else if (currentState instanceof HSPTRestrictionState) {
        final HSPTRestrictionState hsptRestrictionState = (HSPTRestrictionState) currentState;
        condition = hsptRestrictionState.getCondition().getCondition();
      }
      else if (currentState instanceof TpAircraftTypeRestrictionState) {
        final TpAircraftTypeRestrictionState tpAircraftTypeRestrictionState = (TpAircraftTypeRestrictionState) currentState;
        condition = tpAircraftTypeRestrictionState.getCondition().getCondition();
      }
      else if (currentState instanceof DctLimitRestrictionState) {
        final DctLimitRestrictionState dctLimitRestrictionState = (DctLimitRestrictionState) currentState;
        condition = dctLimitRestrictionState.getCondition().getCondition();
      }
      else if (currentState instanceof PTRestrictionState) {
        final PTRestrictionState ptRestrictionState = (PTRestrictionState) currentState;
        condition = ptRestrictionState.getCondition().getCondition();
      }
      else if (currentState instanceof SsrRestrictionState) {
        final SsrRestrictionState ssrRestrictionState = (SsrRestrictionState) currentState;
        condition = ssrRestrictionState.getCondition().getCondition();
      }

      // Merge example: a flow part F and an own condition C become AND[F, C], which is rewritten
      // and then unwrapped if it is left with a single child. If C is null, F is used alone. If F
      // is null, C is kept unchanged.
      if (showFlow) {
        RestrictionHSPTFlowCondition restrictionHSPTFlowCondition = null;

        // These are the same three kinds that make the checkbox visible, so
        // restrictionHSPTFlowCondition is non-null whenever the box could have been ticked.
        if (currentState instanceof HSPTRestrictionState)
          restrictionHSPTFlowCondition = ((HSPTRestrictionState) currentState).getCondition();
        else if (currentState instanceof SsrRestrictionState)
          restrictionHSPTFlowCondition = ((SsrRestrictionState) currentState).getCondition();
        else if (currentState instanceof ErrorManagementRestrictionState)
          restrictionHSPTFlowCondition = ((ErrorManagementRestrictionState) currentState).getFlowCondition();

        if (restrictionHSPTFlowCondition!=null) {
          final Condition flowGroupCondition = ConditionUtils.extractFrom(restrictionHSPTFlowCondition);
          if (condition==null)
            condition = flowGroupCondition;
          else if (flowGroupCondition!=null){
            // The AND group is built fresh each time, so the merged tree is a display copy rather
            // than the state's stored condition object.
            GroupCondition rootCondition = ConditionUtils.createGroupCondition();
            rootCondition.setOperator(ConditionOperator.AND);
            rootCondition.getConditions().add(flowGroupCondition);
            rootCondition.getConditions().add(condition);
            ConditionUtils.rewrite(rootCondition);
            condition = ConditionUtils.getWithoutSingleChild(rootCondition);
          }
        }
      }

      // The root is set before the available items are published to the model. revalidate lays the
      // panel out again after the tree content changes.
      getCastedSubPanel().getTree().setRootCondition(condition);
      getCastedSubPanel().revalidate();
      genericChmiTreeModel.setAvailableItems(rootItems, nonRootItems);
    }

    return hasAccess;
  }



  /**
   * Reads the classification value from the panel's condition and pushes its three decoded parts
   * into the panel.
   */
  private void setClassification(AircraftTypeClassificationConditionPanel panel) {
    final String classification = ((AircraftTypeClassificationCondition) panel.getCondition()).getValue();
    panel.setType(aircraftTypeClassificationConversion.getAircraftType(classification));
    panel.setEngineNr(aircraftTypeClassificationConversion.getAircraftEngineNumber(classification));
    panel.setEngineType(aircraftTypeClassificationConversion.getAircraftEngineType(classification));
  }


  /**
   * Fills the new panel from its condition. On each user change it encodes the three parts back
   * into one classification value, stores it in the condition, and re-reads it so the panel shows
   * what the stored value decodes to.
   */
  private void aircraftTypeClassificationConditionPanelCreated(AircraftTypeClassificationConditionPanel panel) {
    setClassification(panel);
    panel.addAircraftTypeClassificationConditionPanelListener(new AircraftTypeClassificationConditionPanelListener() {
      public void classificationChanged(AircraftType aircraftType, AircraftEngineNumber aircraftEngineNumber, AircraftEngineType aircraftEngineType) {
            ((AircraftTypeClassificationCondition) panel.getCondition()).setValue(aircraftTypeClassificationConversion.getClassification(aircraftType, aircraftEngineNumber, aircraftEngineType));
        setClassification(panel);
      }
    });
  }

  /**
   * Attaches reference auto-completion to an error-argument panel. Typing triggers a query, and
   * picking a result clears the old reference, sets the chosen header and notifies the edition
   * controller.
   */
  private void errorArgumentConditionPanelCreated(ErrorArgumentConditionPanel panel) {
    final AbstractEnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState> referenceController = new EnvAutoCompletableStdTextFieldControllerGeneric<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>() {
      @Override
      protected void reset() {
        panel.resetReference();
      }

      @Override
      protected void complete(EnvObjectHeader choice) {
        reset();
        panel.setReference(choice);
        controller.fireActionAfterCompleteEdit();
      }
    };

    panel.addErrorArgumentConditionPanelListener(new ErrorArgumentConditionPanelListener() {
      public void referenceChanged(String reference) {
        // The query object type follows the type currently selected in the panel, converted from
        // its deprecated form. The query runs in the base context plus AutoComplete, against the
        // current data release and the restriction's period.
        referenceController.performQuery(reference, controller, EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(panel.getSelectedType()), null, getBaseContext().append(EnvContext.AutoComplete), getDataRelease(), ((AbstractRestrictionState) getEnvObjectState()).getPeriod());
      }

    });
  }


  /**
   * Same completion flow as error arguments, but the message originator query is fixed to unit
   * objects.
   */
  private void messageOriginatorConditionPanelCreated(MessageOriginatorConditionPanel panel) {
    final AbstractEnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState> referenceController = new EnvAutoCompletableStdTextFieldControllerGeneric<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>() {
      @Override
      protected void reset() {
        panel.reset();
      }

      @Override
      protected void complete(EnvObjectHeader choice) {
        reset();
        panel.setChoice(choice);
        controller.fireActionAfterCompleteEdit();
      }
    };

    panel.addMessageOriginatorConditionPanelListener(new MessageOriginatorConditionPanelListener() {
      public void originatorChanged(String originator) {
        // Uses the period of the state loaded when the user types, not the one loaded when the
        // panel was built.
        referenceController.performQuery(originator, controller, EnvObjectType.UNIT, null, getBaseContext().append(EnvContext.AutoComplete), getDataRelease(), ((AbstractRestrictionState) getEnvObjectState()).getPeriod());
      }

    });
  }


  /**
   * Wires a details action and aircraft auto-completion onto an aircraft-type condition panel.
   */
  private void aircraftTypeConditionPanelCreated(AircraftTypeConditionPanel panel) {

    // The details action is enabled only while a state is loaded and the condition holds a
    // non-null aircraft reference that isEnvObjectRefValid accepts.
    panel.registerDetailsAction(this, new Enableable() {
      @Override
      public boolean isEnabled() {
        final AbstractRestrictionState envObjectState = getEnvObjectState();
        if (envObjectState!=null) {
          final EnvObjectHeader envObjHeader = ((AircraftTypeCondition) panel.getCondition()).getValue();
          return (envObjHeader != null && isEnvObjectRefValid(envObjHeader));
        }
        else
          return false;
      }
    });

    final AbstractEnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState> aircraftTypeController = new EnvAutoCompletableStdTextFieldControllerGeneric<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>() {
      @Override
      protected void reset() {
        panel.reset();
      }

      @Override
      protected void complete(EnvObjectHeader choice) {
        reset();
        panel.setChoice(choice);
        controller.fireActionAfterCompleteEdit();
      }
    };

    panel.addAircraftTypeConditionPanelListener(new AircraftTypeConditionPanelListener() {
      // Opens the detail view of the aircraft referenced by the condition, in the base context and
      // current data release.
      public void detailFired() {
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(getBaseContext(), getDataRelease(), ((AircraftTypeCondition) panel.getCondition()).getValue());
      }
      // Queries only while a state is loaded, and passes the current header along with the typed
      // text.
      public void aircraftTypeChanged(String aircraftType, EnvObjectHeader current) {
        final AbstractRestrictionState envObjectState = getEnvObjectState();
        if (envObjectState!=null)
          aircraftTypeController.performQuery(aircraftType, controller, EnvObjectType.AIRCRAFT, current, getBaseContext().append(EnvContext.AutoComplete), getDataRelease(), ((AbstractRestrictionState) getEnvObjectState()).getPeriod());
      }
    });

  }


  /**
   * Auto-completion for the aircraft-operator condition uses the extended performQuery overload,
   * which narrows the unit search to the AOA unit type.
   */
  private void aircraftOperatorIdConditionPanelCreated(AoIdConditionPanel panel) {
    final AbstractEnvAutoCompletableStdTextFieldController<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState> referenceController = new EnvAutoCompletableStdTextFieldControllerGeneric<RestrictionHeader, AbstractRestriction, AbstractRestrictionUpdate, AbstractRestrictionState>() {
      @Override
      protected void reset() {
        panel.reset();
      }
      @Override
      protected void complete(EnvObjectHeader choice) {
        reset();
        panel.setChoice(choice);
        controller.fireActionAfterCompleteEdit();
      }
    };

    panel.addAoIdConditionPanelListener(new AoIdConditionPanelListener() {
      public void operatorChanged(String operator) {
        referenceController.performQuery(operator, controller, EnvObjectType.UNIT, null, getBaseContext().append(EnvContext.AutoComplete), getDataRelease(), null, null, new UnitType[]{UnitType.AOA}, ((AbstractRestrictionState) getEnvObjectState()).getPeriod(), -1, -1);
      }
    });
  }


  @Override
  public String getName() {
    return "Conditions";
  }

  @Override
  public int getId() {
    return 11;
  }

  /**
   * Both getters read the condition panel from the view, which must be an RsDetailPanel.
   */
  @Override
  protected JPanel getSubPanel() {
    return ((RsDetailPanel) view).getConditionTreePanel();
  }

  /**
   * The cast lets callers reach the tree and show-flow checkbox that ConditionTreePanel exposes.
   */
  private ConditionTreePanel getCastedSubPanel() {
    return (ConditionTreePanel) ((RsDetailPanel) view).getConditionTreePanel();
  }


  /**
   * Nothing is registered up front; popup actions come in later through registerAction as
   * condition panels call it.
   */
  @Override
  protected void registerPopupActionsForComponents() {
    // NOP
  }

  /**
   * Called by condition panels (for example the aircraft-type details action) to add their actions
   * to a component's popup, passing true to the registration.
   */
  @Override
  public void registerAction(JComponent component, Action action) {
    registerPopupActionForComponent(action, component, true);
  }

  /**
   * Lets panels insert a visual separator between the popup actions they register.
   */
  public void addSeparator(JComponent component) {
    registerPopupActionForComponent(new TActionSeparator(), component);
  }

}
