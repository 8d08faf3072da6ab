/*
 * Drives the country special dates sub-panel of the unit detail view, which holds a table of
 * SpecialDate rows and a note text field for the selected row. initPanel wires the selection and
 * document listeners and then builds the table actions. It must therefore run before
 * refreshSpecialDatesTableActionState or registerPopupActionsForComponents touch the action
 * fields. fillOrEmptyPanel loads the CoState's dates into the table model. Every table action
 * reports back through one shared listener, which copies the model content into the CoState and
 * records an edition, while the active flag and rights checks decide what is enabled.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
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
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.ut.UtCountrySpecialDatesPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.SpecialDate;
import selveria.cfmu.cua.domain.env.ut.CoState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The environment country special dates controller for the UT.<br>
 */
public class CountrySpecialDatesPanelController extends EnvObjectPanelController<Unit,UnitHeader,UnitState,UIControllerStub> {

  /**
   * Table actions are built in initSpecialDatesTableActions and enabled or disabled together in
   * refreshSpecialDatesTableActionState; they stay null until initPanel has run.
   */
  private Action specialDatesAddAction;

  private Action specialDatesInsertBAction;

  private Action specialDatesInsertAAction;

  private Action specialDatesCopyAction;

  private Action specialDatesPasteAction;

  private Action specialDatesPasteAddAction;

  /**
   * The two paste-insert variants differ only by the boolean passed to PasteInsertAction, true for
   * IB and false for IA.
   */
  private Action specialDatesPasteIBAction;
  private Action specialDatesPasteIAAction;

  private Action specialDatesRemoveAction;

  /**
   * Initialise special views.
   */
  void initPanel() {
    EnvTable table = getCastedSubPanel().getSpecialDatesTable();
    // listener on table
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // Any selection change can change which actions need a selected row, so action states are
        // recomputed at once.
        refreshSpecialDatesTableActionState();
      }
    });
    // The table-model listener on the next line is attached to whatever model the table holds once
    // this model has been constructed around it.
    SpecialDateTableModel model = new SpecialDateTableModel(table);
    table.getModel().addTableModelListener(tableListener);
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @SuppressWarnings("synthetic-access")
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // The model is read again from the view at selection time instead of capturing the local
        // one.
        SpecialDateTableModel model = (SpecialDateTableModel) ((UtDetailPanel) view).getCountrySpecialDatesPanel().getSpecialDatesTable().getModel();
        // The note field mirrors a row only for a single selection; with several or no rows
        // selected it is cleared, so one note is never shown for many dates.
        if (model.getTable().getSelectedRowCount() == 1) {
          int index = model.getTable().getSelectedRow();
          // getSelectedRow returns -1 when nothing is selected; otherwise the index is a visible
          // row and is read with getObjectAtVisibleRow.
          if (index != -1) {
            SpecialDate sd = model.getObjectAtVisibleRow(index);
            getCastedSubPanel().getNoteTextField().setText(sd.getNote());
            getCastedSubPanel().repaint();
            refreshDetailViewState();
          }
        } else {
          getCastedSubPanel().getNoteTextField().setText("");
        }
      }
    });

    // Typing in the note field writes the text straight into the selected SpecialDate. This also
    // fires when the selection listener sets the text, which writes back the same note.
    getCastedSubPanel().getNoteTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getNoteTextField()) {

      @Override
      protected void doChanged() {
        SpecialDateTableModel model = (SpecialDateTableModel) ((UtDetailPanel) view).getCountrySpecialDatesPanel().getSpecialDatesTable().getModel();
        int index = model.getTable().getSelectedRow();
        // Both checks are needed, otherwise with a multi-row selection the edit would land only on
        // the first selected row.
        if ((index != -1) && (model.getTable().getSelectedRowCount() == 1)) {
          SpecialDate sd = model.getObjectAtVisibleRow(index);
          sd.setNote(getCastedSubPanel().getNoteTextField().getText());
        }
      }
    });

    // The actions are created last and share this same model instance.
    initSpecialDatesTableActions(model);
  }

  @Override
  public void refreshDetailViewState() {
    // The note field is enabled only when a row is selected, the controller is active and the
    // COUNTRY_SPECIAL_DATES_NOTE right holds for the edition mode; with no selection it is also
    // cleared.
    boolean active = isActive();
    if (getCastedSubPanel().getSpecialDatesTable().getSelectedRow() >= 0) {
      getCastedSubPanel().getNoteTextField().setEnabled(active && UtRights.getRight("COUNTRY_SPECIAL_DATES_NOTE", getEditionMode()));
    } else {
      getCastedSubPanel().getNoteTextField().setEnabled(false);
      getCastedSubPanel().getNoteTextField().setText("");
    }
    ((SpecialDateTableModel) getCastedSubPanel().getSpecialDatesTable().getModel()).setEditable(active && UtRights.getRight("COUNTRY_SPECIAL_DATES", getEditionMode()));
    refreshSpecialDatesTableActionState();
  }

  /**
   * Init callback called when country is loaded.
   * 
   * @see selveria.cfmu.chmi.controller.env.EnvObjectPanelController#fillOrEmptyPanel()
   */
  @Override
  protected boolean fillOrEmptyPanel() {

    // Access stays false for any state that is not a CoState, so the panel is left unfilled and
    // false is returned.
    boolean hasAccess = false;

    if (getEnvObjectState() instanceof CoState) {
      hasAccess = getAccessMgr().hasAccessTo_env_live_ut_co_specdats();
    }

    if (hasAccess) {
      EnvTable table = getCastedSubPanel().getSpecialDatesTable();
      SpecialDateTableModel model = (SpecialDateTableModel) table.getModel();

      CoState coState = (CoState) getEnvObjectState();
      // The model is refilled from the CoState's dates on each load.
      model.setContent(coState.getSpecialDates());

      // If a row is still selected after the refill, its note is shown and the field enabled;
      // otherwise the field is disabled but its text is left as it was.
      int index = model.getTable().getSelectedRow();
      if (index != -1) {
        SpecialDate sd = model.getObjectAtVisibleRow(index);
        getCastedSubPanel().getNoteTextField().setText(sd.getNote());
        getCastedSubPanel().getNoteTextField().setEnabled(true);
      } else {
        getCastedSubPanel().getNoteTextField().setEnabled(false);
      }
    }

    return hasAccess;
  }

  /**
   * Init actions associated to special dates table.
   * 
   * @param model
   */
  private void initSpecialDatesTableActions(SpecialDateTableModel model) {

    // This single callback is shared by all nine actions.
    TableActionListener<SpecialDate> listener = new TableActionListener<SpecialDate>() {

      @SuppressWarnings("synthetic-access")
      @Override
      public void tableChanged(ChmiSortableTableModel<SpecialDate> tableModel) {
        // After any table edit, the model's original content replaces the CoState's special dates
        // array, and editionPerformed(false) then records the change.
        List<SpecialDate> list = tableModel.getOriginalContent();
        ((CoState) getEnvObjectState()).setSpecialDates(list.toArray(new SpecialDate[list.size()]));
        editionPerformed(false);
      }

      @SuppressWarnings("synthetic-access")
      public void elementsCopied() {
        showMessage("OK, copy completed");
        refreshDetailViewState();
      }
    };

    // Add and both insert actions create new rows through
    // ComplexModelObjectFactory.createSpecialDate, and the insert variants differ only by their
    // boolean flag.
    specialDatesAddAction = new AddAction<SpecialDate>(model, listener) {

      /** */
      private static final long serialVersionUID = 5012381420879783161L;

      @Override
      protected SpecialDate createNewElement() {
        return ComplexModelObjectFactory.createSpecialDate();
      }
    };
    specialDatesInsertBAction = new InsertAction<SpecialDate>(model, listener, true) {

      /** */
      private static final long serialVersionUID = 5384258968421426306L;

      @Override
      protected SpecialDate createNewElement() {
        return ComplexModelObjectFactory.createSpecialDate();
      }
    };
    specialDatesInsertAAction = new InsertAction<SpecialDate>(model, listener, false) {

      /** */
      private static final long serialVersionUID = -2098982103520119076L;

      @Override
      protected SpecialDate createNewElement() {
        return ComplexModelObjectFactory.createSpecialDate();
      }
    };

    specialDatesCopyAction = new CopyAction<SpecialDate>(model, listener) {

      /** */
      private static final long serialVersionUID = 2644854362110811119L;

      // Gives the name under which copied rows are shown to the user.
      protected String getFlavourVisualName() {
        return "Special Date(s)";
      }
    };

    // All four paste actions accept only the flavours listed by getAllowedFlavoursInTable.
    specialDatesPasteAction = new PasteAction<SpecialDate>(model, listener) {

      /** */
      private static final long serialVersionUID = 7462624012109386067L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };
    specialDatesPasteAddAction = new PasteAddAction<SpecialDate>(model, listener) {

      /** */
      private static final long serialVersionUID = -688902290127527000L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };
    specialDatesPasteIBAction = new PasteInsertAction<SpecialDate>(model, listener, true) {

      /** */
      private static final long serialVersionUID = 8151578005837591578L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };
    specialDatesPasteIAAction = new PasteInsertAction<SpecialDate>(model, listener, false) {

      /** */
      private static final long serialVersionUID = 5370444411218111493L;

      protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
        return getAllowedFlavoursInTable();
      }
    };

    // RemoveAction is used raw-typed and needs no element factory.
    specialDatesRemoveAction = new RemoveAction(model, listener);
  }

  /**
   * Builds a new one-element list holding SpecialDate.class on each call, so a caller can change
   * it without affecting others.
   */
  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
    List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();

    list.add(SpecialDate.class);

    return list;
  }

  /**
   * Refresh Special Dates Table action state.
   */
  private void refreshSpecialDatesTableActionState() {

    boolean active = isActive();

    // A row counts as selected when getSelectedRow is not -1.
    boolean dateSelected = getCastedSubPanel().getSpecialDatesTable().getSelectedRow() >= 0;

    // Add and paste-add need no selected row, while insert, paste, paste-insert and remove also
    // need one. Copy checks canUpdate instead of the COUNTRY_SPECIAL_DATES right. For example,
    // when the controller is active, the right is granted and no row is selected, only add and
    // paste-add end up enabled.
    specialDatesAddAction.setEnabled(active && UtRights.getRight("COUNTRY_SPECIAL_DATES", getEditionMode()));
    specialDatesInsertBAction.setEnabled(active && dateSelected && UtRights.getRight("COUNTRY_SPECIAL_DATES", getEditionMode()));
    specialDatesInsertAAction.setEnabled(active && dateSelected && UtRights.getRight("COUNTRY_SPECIAL_DATES", getEditionMode()));
    specialDatesCopyAction.setEnabled(active && dateSelected && canUpdate());
    specialDatesPasteAction.setEnabled(active && dateSelected && UtRights.getRight("COUNTRY_SPECIAL_DATES", getEditionMode()));
    specialDatesPasteAddAction.setEnabled(active && UtRights.getRight("COUNTRY_SPECIAL_DATES", getEditionMode()));
    specialDatesPasteIBAction.setEnabled(active && dateSelected && UtRights.getRight("COUNTRY_SPECIAL_DATES", getEditionMode()));
    specialDatesPasteIAAction.setEnabled(active && dateSelected && UtRights.getRight("COUNTRY_SPECIAL_DATES", getEditionMode()));
    specialDatesRemoveAction.setEnabled(active && dateSelected && UtRights.getRight("COUNTRY_SPECIAL_DATES", getEditionMode()));

  }

  /**
   * Return IEM Name of the panel.
   * 
   * @return IEM name
   */
  @Override
  public String getName() {
    return "Special Dates";
  }

  /**
   * Return panel ID.
   * 
   * @return panel ID
   */
  @Override
  public int getId() {
    // Fixed identifier of this panel, reported to the base controller.
    return 1;
  }

  /**
   * Set fields as optionnal or mandatory
   * 
   * @param editable
   *          editable state
   */
  @Override
  protected void setFieldsAsOptionalOrMandatory(boolean editable) {
    // Set country fields as mandatory or not
    getCastedSubPanel().getSpecialDatesTable().setMandatory(editable && UtRights.isMandatory("COUNTRY_SPECIAL_DATES", UnitTypeHelper.getUnitType(getObject().getClass())));
    ((MandatoryCapable) getCastedSubPanel().getNoteTextField()).setMandatory(
            editable && UtRights.isMandatory("COUNTRY_SPECIAL_DATES_NOTE", UnitTypeHelper.getUnitType(getObject().getClass())));
  }

  /**
   * Return the gui panel relative to this controller.
   * 
   * @return panel
   */
  @Override
  protected JPanel getSubPanel() {
    // The view is cast to UtDetailPanel, so any other view type makes this throw
    // ClassCastException.
    return ((UtDetailPanel) view).getCountrySpecialDatesPanel();
  }

  private UtCountrySpecialDatesPanel getCastedSubPanel() {
    return (UtCountrySpecialDatesPanel) getSubPanel();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void registerPopupActionsForComponents() {
    // Entries are registered in this order with a separator before remove. Each is gated only by
    // canUpdate, not by the per-action rights checked in refreshSpecialDatesTableActionState.
    registerPopupActionForComponent(specialDatesAddAction, getCastedSubPanel().getSpecialDatesTable(), canUpdate());
    registerPopupActionForComponent(specialDatesInsertBAction, getCastedSubPanel().getSpecialDatesTable(), canUpdate());
    registerPopupActionForComponent(specialDatesInsertAAction, getCastedSubPanel().getSpecialDatesTable(), canUpdate());
    registerPopupActionForComponent(specialDatesCopyAction, getCastedSubPanel().getSpecialDatesTable(), canUpdate());
    registerPopupActionForComponent(specialDatesPasteAction, getCastedSubPanel().getSpecialDatesTable(), canUpdate());
    registerPopupActionForComponent(specialDatesPasteAddAction, getCastedSubPanel().getSpecialDatesTable(), canUpdate());
    registerPopupActionForComponent(specialDatesPasteIBAction, getCastedSubPanel().getSpecialDatesTable(), canUpdate());
    registerPopupActionForComponent(specialDatesPasteIAAction, getCastedSubPanel().getSpecialDatesTable(), canUpdate());
    registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getSpecialDatesTable(), canUpdate());
    registerPopupActionForComponent(specialDatesRemoveAction, getCastedSubPanel().getSpecialDatesTable(), canUpdate());
  }
}
