/*
 * Controller for the addresses sub-panel of a unit detail view, which binds a table of UnitAddress
 * rows and a multi-field text editor to the address list of the current state, a ReducedUnitState
 * or a DpioState. initPanel wires selection listeners that copy the selected row's address info
 * into the text fields, adds a document listener that writes edits back into the selected
 * UnitAddress, and builds the table actions. fillOrEmptyPanel decides from unit kind and access
 * rights whether to load anything, loads the state's addresses into the table model and selects
 * the first row. The table actions report through one shared TableActionListener, which stores the
 * model content back into the state and calls editionPerformed. refreshDetailViewState and
 * refreshUnitAddressesTableActionState set editability and enablement from isActive, the edition
 * mode and the "REDUCED_ADDRESS" right.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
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
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.chmi.view.env.ut.UtReducedAddressPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.ut.AmcState;
import selveria.cfmu.cua.domain.env.ut.DpioState;
import selveria.cfmu.cua.domain.env.ut.EnState;
import selveria.cfmu.cua.domain.env.ut.NonCoUnit;
import selveria.cfmu.cua.domain.env.ut.ReducedUnitState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitAddress;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Works on Unit objects with UnitHeader headers and UnitState states; the view is expected to be a
 * UtDetailPanel, since getSubPanel casts it to one.
 */
public class UtReducedAddressPanelController extends EnvObjectPanelController<Unit, UnitHeader, UnitState, UIControllerStub> {


  /**
   * The action fields are assigned only by initUnitAddressesTableActions, called from initPanel,
   * and stay null until then, so refreshUnitAddressesTableActionState and
   * registerPopupActionsForComponents need initPanel to have run first.
   */
  private Action addressAddAction;
  /**
   * The B and A variants differ only in the boolean passed to the action constructor, true for B
   * and false for A; the IB and IA paste-insert actions follow the same pairing.
   */
  private Action addressInsertBAction;
  private Action addressInsertAAction;
  private Action addressCopyAction;
  private Action addressPasteAction;
  private Action addressPasteAddAction;
  private Action addressPasteIBAction;
  private Action addressPasteIAAction;
  private Action addressRemoveAction;
  private Action addressResetPeriodAction;

  @SuppressWarnings("serial")
  void initPanel() {
    EnvTable table = getCastedSubPanel().getAddressTable();
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        refreshUnitAddressesTableActionState();
      }
    });
    // Later code casts table.getModel() to UnitAddressTableModel, so the table's model must be of
    // that type by the time those casts run.
    final UnitAddressTableModel model = new UnitAddressTableModel(table);
    // tableListener is inherited, and it is attached to whatever model the table holds after the
    // line above.
    table.getModel().addTableModelListener(tableListener);

    // listener to modify
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        @SuppressWarnings("unchecked")
        UnitAddressTableModel model = (UnitAddressTableModel) (((UtDetailPanel) view).getReducedAddressPanel().getAddressTable().getModel());
        int index = model.getTable().getSelectedRow();
        // A cleared selection gives -1 and skips the copy, leaving the fields as they were. A
        // non-negative index is a visible row, so getObjectAtVisibleRow maps it to the underlying
        // UnitAddress.
        if (index != -1) {
          getCastedSubPanel().getAddressTextFields().setText(((UnitAddress) model.getObjectAtVisibleRow(index)).getAddressInfo());
          getCastedSubPanel().repaint();
          refreshDetailViewState();
        }
      }
    });

    // listener to modify
    getCastedSubPanel().getAddressTextFields().setKeepTrailingSeparator(true);
    // On each change reported through doChanged, writes the fields' whole text into the
    // UnitAddress of the selected visible row; with no selected row the edit is not stored. The
    // element is changed in place and editionPerformed is not called here, unlike the table
    // actions.
    getCastedSubPanel().getAddressTextFields().addDocumentListener(new MultipleDocListener(getCastedSubPanel().getAddressTextFields()) {
      @SuppressWarnings("unchecked")
      @Override
      protected void doChanged() {
        UnitAddressTableModel model = (UnitAddressTableModel) (((UtDetailPanel) view).getReducedAddressPanel().getAddressTable().getModel());
        int index = model.getTable().getSelectedRow();
        if (index != -1) {
          ((UnitAddress) model.getObjectAtVisibleRow(index)).setAddressInfo(getCastedSubPanel().getAddressTextFields().getText());
        }
      }
    });

    // Must come after the model exists, and it fills the action fields that the first selection
    // listener dereferences.
    initUnitAddressesTableActions(model);

    // Columns 0 and 1 are capped at 100 and column 3 at 150; column 2 is not bounded here. Widths
    // are set after the caps so the initial widths stay within them.
    table.getColumnModel().getColumn(0).setMaxWidth(100);
    table.getColumnModel().getColumn(1).setMaxWidth(100);
    table.getColumnModel().getColumn(3).setMaxWidth(150);
    table.getColumnModel().getColumn(0).setWidth(100);
    table.getColumnModel().getColumn(1).setWidth(100);
    table.getColumnModel().getColumn(3).setWidth(150);
  }

  @Override
  public void refreshDetailViewState() {
    boolean active = isActive();
    // For example, CREATING_LIVE with an EnState gives true, while CREATING_LIVE with a DpioState,
    // or any other mode with an AmcState, gives false.
    boolean amcOrEnLiveCreate = (getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE) && ((getEnvObjectState() instanceof AmcState) || (getEnvObjectState() instanceof EnState));
    if (amcOrEnLiveCreate) {
      getCastedSubPanel().getAddressTextFields().setEditable(false);
      if (getCastedSubPanel().getAddressTable().getSelectedRow() < 0) {
        getCastedSubPanel().getAddressTextFields().setText("");
      }
      ((UnitAddressTableModel) getCastedSubPanel().getAddressTable().getModel()).setEditable(false);
    }
    else {
      // With a selected row the fields are editable only when the panel is active and the right is
      // granted. With no selection (-1) the text is cleared, so no address from an earlier row
      // stays visible.
      if (getCastedSubPanel().getAddressTable().getSelectedRow() >= 0) {
        getCastedSubPanel().getAddressTextFields().setEditable(active && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
      }
      else {
        getCastedSubPanel().getAddressTextFields().setEditable(false);
        getCastedSubPanel().getAddressTextFields().setText("");
      }
      ((UnitAddressTableModel) getCastedSubPanel().getAddressTable().getModel()).setEditable(active && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
    }

    refreshUnitAddressesTableActionState();
  }

  /**
   * {@inheritDoc}
   */
  @SuppressWarnings("unchecked")
  @Override
  protected boolean fillOrEmptyPanel() {
    // filter by access rights
    boolean hasAccess = false;
    // Access depends on unit kind. Co units get none, as do the Ansp and Fsao kinds of NonCoUnit
    // and any kind reaching a default branch. The remaining NonCoUnit kinds ask the access manager
    // for an address right.
    switch (Unit.discriminator(getObject())) {
      case _env_ut_Co:
        hasAccess = false;
        break;
      case _env_ut_NonCoUnit:
        // The inner discriminator takes a NonCoUnit, so getObject() is cast through Class.cast;
        // this branch runs only after the outer switch has classified the object as a NonCoUnit.
        switch (NonCoUnit.discriminator((NonCoUnit) NonCoUnit.class.cast(getObject()))) {
          case _env_ut_Acc:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_acc_addr();
            break;
          case _env_ut_Aisu:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aisu_addr();
            break;
          case _env_ut_Amc:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_amc_addr();
            break;
          case _env_ut_Ansp:
            hasAccess = false;
            break;
          case _env_ut_Aoa:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aoa_addr();
            break;
          case _env_ut_Aocc:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aocc_addr();
            break;
          case _env_ut_Aocu:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aocu_addr();
            break;
          case _env_ut_Aoro:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aoro_addr();
            break;
          case _env_ut_App:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_app_addr();
            break;
          case _env_ut_Aro:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_aro_addr();
            break;
          case _env_ut_Ats:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_atss_addr();
            break;
          case _env_ut_Ceu:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ceu_addr();
            break;
          case _env_ut_Cfpu:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_cfpu_addr();
            break;
          case _env_ut_Dpio:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_dpio_addr();
            break;
          case _env_ut_En:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_en_addr();
            break;
          case _env_ut_Fic:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fic_addr();
            break;
          case _env_ut_Fmp:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fmp_addr();
            break;
          case _env_ut_Fmu:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fmu_addr();
            break;
          case _env_ut_Fsao:
            hasAccess = false;
            break;
          case _env_ut_Hdla:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_hdla_addr();
            break;
          case _env_ut_Ifpu:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ifpu_addr();
            break;
          case _env_ut_Oac:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_fic_addr();
            break;
          case _env_ut_Rcc:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_rcc_addr();
            break;
          case _env_ut_Ro:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ro_addr();
            break;
          case _env_ut_Twr:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_twr_addr();
            break;
          case _env_ut_Uac:
            hasAccess = getAccessMgr().hasAccessTo_env_live_ut_uac_addr();
            break;
          default:
            break;
        }
        break;
      default:
        break;
    }
    // Without access the table and fields are not reloaded, and false is returned.
    if (hasAccess) {
      // ReducedUnitState is tested before DpioState. A state of neither type leaves the table
      // content untouched but still gets the first-row selection below.
      if (getEnvObjectState() instanceof ReducedUnitState) {
        {
          EnvTable table = getCastedSubPanel().getAddressTable();
          UnitAddressTableModel model = (UnitAddressTableModel) table.getModel();
          ReducedUnitState reducedState = (ReducedUnitState) getEnvObjectState();
          model.setContent(reducedState.getAddresses());
          // Enablement here follows the selection as it stands right after setContent, before the
          // first-row selection below is applied.
          int index = model.getTable().getSelectedRow();
          if (index != -1) {
            getCastedSubPanel().getAddressTextFields().setText(((UnitAddress) model.getObjectAtVisibleRow(index)).getAddressInfo());
            getCastedSubPanel().getAddressTextFields().setEnabled(true);
          }
          else {
            getCastedSubPanel().getAddressTextFields().setEnabled(false);
          }
        }
      }
      else if (getEnvObjectState() instanceof DpioState) {
        {
          EnvTable table = getCastedSubPanel().getAddressTable();
          UnitAddressTableModel model = (UnitAddressTableModel) table.getModel();
          DpioState dpioState = (DpioState) getEnvObjectState();
          model.setContent(dpioState.getAddresses());
          int index = model.getTable().getSelectedRow();
          if (index != -1) {
            getCastedSubPanel().getAddressTextFields().setText(((UnitAddress) model.getObjectAtVisibleRow(index)).getAddressInfo());
            getCastedSubPanel().getAddressTextFields().setEnabled(true);
          }
          else {
            getCastedSubPanel().getAddressTextFields().setEnabled(false);
          }
        }
      }
      // Selects row 0 when the table has rows, which fires the selection listeners that load its
      // address info and refresh state. With an empty table, -1 is passed for both ends.
      int index = getCastedSubPanel().getAddressTable().getRowCount() > 0 ? 0 : -1;
      getCastedSubPanel().getAddressTable().getSelectionModel().setSelectionInterval(index, index);
    }

    return hasAccess;
  }

  @SuppressWarnings({"serial", "unchecked"})
  private void initUnitAddressesTableActions(UnitAddressTableModel model) {
    TableActionListener<UnitAddress> listener = new TableActionListener<UnitAddress>() {
      public void elementsCopied() {
        showMessage("OK, copy completed");
        refreshDetailViewState();
      }

      public void tableChanged(ChmiSortableTableModel<UnitAddress> tableModel) {
        // Takes the model's original content rather than its visible rows and stores it into the
        // state as a new array. Any state that is not a ReducedUnitState is cast to DpioState, the
        // other type fillOrEmptyPanel loads from.
        List<UnitAddress> list = tableModel.getOriginalContent();
        if (getEnvObjectState() instanceof ReducedUnitState) {
          ((ReducedUnitState) getEnvObjectState()).setAddresses(list.toArray(new UnitAddress[list.size()]));
        }
        else {
          ((DpioState) getEnvObjectState()).setAddresses(list.toArray(new UnitAddress[list.size()]));
        }
        editionPerformed(false);
      }
    };
    // Add and both inserts create new elements through the factory from the current state's
    // period.
    addressAddAction = new AddAction<UnitAddress>(model, listener) {
      private static final long serialVersionUID = -6405433782971108565L;

      @Override
      protected UnitAddress createNewElement() {
        return ComplexModelObjectFactory.createUnitAddress(((UnitState<Unit>) getEnvObjectState()).getPeriod());
      }
    };
    addressInsertBAction = new InsertAction<UnitAddress>(model, listener, true) {
      private static final long serialVersionUID = 2078760142771563950L;

      @Override
      protected UnitAddress createNewElement() {
        return ComplexModelObjectFactory.createUnitAddress(((UnitState<Unit>) getEnvObjectState()).getPeriod());
      }
    };
    addressInsertAAction = new InsertAction<UnitAddress>(model, listener, false) {
      private static final long serialVersionUID = 6935808064184857945L;

      @Override
      protected UnitAddress createNewElement() {
        return ComplexModelObjectFactory.createUnitAddress(((UnitState<Unit>) getEnvObjectState()).getPeriod());
      }
    };
    // The returned text names the copied content for display; enablement of copy is decided
    // separately, by canUpdate.
    addressCopyAction = new CopyAction<UnitAddress>(model, listener) {
      private static final long serialVersionUID = -2798420975581967480L;

      protected String getFlavourVisualName() {
        return "Address(es)";
      }
    };
    // All four paste actions take their allowed content types from getAllowedFlavoursInTable, so
    // only UnitAddress content is accepted.
    addressPasteAction = new PasteAction<UnitAddress>(model, listener) {
      private static final long serialVersionUID = 3978796597849061128L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };
    addressPasteAddAction = new PasteAddAction<UnitAddress>(model, listener) {
      private static final long serialVersionUID = 1690522104095094037L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };
    addressPasteIBAction = new PasteInsertAction<UnitAddress>(model, listener, true) {
      private static final long serialVersionUID = 8703610569831616377L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };
    addressPasteIAAction = new PasteInsertAction<UnitAddress>(model, listener, false) {
      private static final long serialVersionUID = -5964892439951142751L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };
    addressRemoveAction = new RemoveAction(model, listener, true, true);
    // Resetting a row's period sets its applicability back to the current state's period, the same
    // period new rows are created from.
    addressResetPeriodAction = new ResetPeriodAction<UnitAddress>(model, listener) {
      private static final long serialVersionUID = -1146990455422093082L;

      @Override
      protected void resetPeriod(UnitAddress element) {
        element.setApplicability(getEnvObjectState().getPeriod());
      }
    };
  }

  /**
   * Returns a fresh one-entry list on each call, so a caller that changes it does not affect the
   * other actions.
   */
  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
    List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
    list.add(UnitAddress.class);
    return list;
  }

  /**
   * Add and paste-add need only an active panel and the REDUCED_ADDRESS right; every other action
   * also needs a selected row, with dateSelected true for any index 0 or above. Copy checks
   * canUpdate instead of the right. Example: active, right granted and no row selected enables
   * only add and paste-add.
   */
  private void refreshUnitAddressesTableActionState() {
    boolean active = isActive();
    boolean dateSelected = (getCastedSubPanel().getAddressTable().getSelectedRow() >= 0);
    addressAddAction.setEnabled(active && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
    addressInsertBAction.setEnabled(active && dateSelected && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
    addressInsertAAction.setEnabled(active && dateSelected && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
    addressCopyAction.setEnabled(active && dateSelected && canUpdate());
    addressPasteAction.setEnabled(active && dateSelected && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
    addressPasteAddAction.setEnabled(active && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
    addressPasteIBAction.setEnabled(active && dateSelected && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
    addressPasteIAAction.setEnabled(active && dateSelected && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
    addressRemoveAction.setEnabled(active && dateSelected && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
    addressResetPeriodAction.setEnabled(active && dateSelected && UtRights.getRight("REDUCED_ADDRESS", getEditionMode()));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getName() {
    return "Addresses";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getId() {
    return 6;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean highlight(ValidationContext error) {
    // Handles only errors with at least three items whose path is states, then
    // EscPnObjectStatesAttributes, then EscPnAddresses. Every other error is ignored, yet true is
    // returned in all cases.
    if (error.getItems().length > 0) {
      String firstProperty = error.getItems()[0].getPropertyName();

      // Examples: items [states, attributes, addresses with rank 2] highlight row 2. Rank -1
      // followed by EscPnAddresses_Info calls highlight(0, 1). Rank -1 with no fourth item, or a
      // different one, calls the plain highlight().
      if (firstProperty.equals("states")
          && error.getItems().length > 2
          && error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnObjectStatesAttributes)
          && error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnAddresses)) {
        EnvTable addressTable = getCastedSubPanel().getAddressTable();
        int rank = error.getItems()[2].getRank();
        // Set before any of the three highlight calls below.
        addressTable.setPreserveSelection(true);
        if (rank != -1) {
          addressTable.highlight(rank);
        }
        else {
          if (error.getItems().length > 3 && error.getItems()[3].getPropertyName().equals(UtEscErrors.EscPnAddresses_Info)) {
            addressTable.highlight(0, 1);
          } 
          else {
            addressTable.highlight();
          }
        }
      }
    }
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void setFieldsAsOptionalOrMandatory(boolean editable) {
    // Both components are mandatory only when editable and when the REDUCED_ADDRESS rule says so
    // for the unit type, which is derived from the object's runtime class.
    getCastedSubPanel().getAddressTable().setMandatory(editable && UtRights.isMandatory("REDUCED_ADDRESS", UnitTypeHelper.getUnitType(getObject().getClass())));
    getCastedSubPanel().getAddressTextFields().setMandatory(editable && UtRights.isMandatory("REDUCED_ADDRESS", UnitTypeHelper.getUnitType(getObject().getClass())));
  }

  @Override
  protected JPanel getSubPanel() {
    // Assumes view is a UtDetailPanel; getCastedSubPanel further casts the result to
    // UtReducedAddressPanel.
    return ((UtDetailPanel) view).getReducedAddressPanel();
  }

  private UtReducedAddressPanel getCastedSubPanel() {
    return (UtReducedAddressPanel) getSubPanel();
  }

  @Override
  protected void registerPopupActionsForComponents() {
    // The popup order is add, the two inserts, copy, the four pastes, reset period, a separator
    // and then remove. All are registered with canUpdate as their flag, and the action fields must
    // already be built by initPanel.
    registerPopupActionForComponent(addressAddAction, getCastedSubPanel().getAddressTable(), canUpdate());
    registerPopupActionForComponent(addressInsertBAction, getCastedSubPanel().getAddressTable(), canUpdate());
    registerPopupActionForComponent(addressInsertAAction, getCastedSubPanel().getAddressTable(), canUpdate());
    registerPopupActionForComponent(addressCopyAction, getCastedSubPanel().getAddressTable(), canUpdate());
    registerPopupActionForComponent(addressPasteAction, getCastedSubPanel().getAddressTable(), canUpdate());
    registerPopupActionForComponent(addressPasteAddAction, getCastedSubPanel().getAddressTable(), canUpdate());
    registerPopupActionForComponent(addressPasteIBAction, getCastedSubPanel().getAddressTable(), canUpdate());
    registerPopupActionForComponent(addressPasteIAAction, getCastedSubPanel().getAddressTable(), canUpdate());
    registerPopupActionForComponent(addressResetPeriodAction, getCastedSubPanel().getAddressTable(), canUpdate());
    registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getAddressTable(), canUpdate());
    registerPopupActionForComponent(addressRemoveAction, getCastedSubPanel().getAddressTable(), canUpdate());
  }
}
