/*
 * Drives the CDR update table inside a route's track-portions sub-panel. initPanel wires the table
 * with a selection listener, a read-only CdrUpdateInfoTableModel, the shared table listener and a
 * show-detail action. fillOrEmptyPanel then loads the route portions of an EnRouteState and hides
 * the model's helper column 7 from the view. The show-detail action's enabled flag follows
 * isActive and is refreshed on each selection change and on refreshDetailViewState, so initPanel
 * must run before either refresh.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.view.action.ShowDetailAction;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.rt.RtDetailPanel;
import selveria.cfmu.chmi.view.env.rt.RtTrackPortionsInfoPanel;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.rt.EnRouteState;
import selveria.cfmu.cua.domain.env.rt.Route;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class CdrUpdateInfoPanelController
    extends
    EnvObjectPanelController<Route, RouteHeader, EnvObjectState, UIControllerStub>
{
  private Action cdrUpdateTableShowDetailAction;

  protected void initPanel(final RtEditionControllerImpl ctrl)
  {
    // init CdrUpdate table
    EnvTable table = getCastedSubPanel().getCdrUpdateTable();

    // Every selection change re-evaluates whether the show-detail action may be used.
    table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {

      @Override
      public void valueChanged(ListSelectionEvent e)
      {
        refreshCdrUpdatePanelActionState();
      }
    });

    // The two strings identify the editors for the first-point and last-point columns of this
    // table.
    CdrUpdateInfoTableModel model = new CdrUpdateInfoTableModel(ctrl, table, "CdrUpdate Table Info From",
        "CdrUpdate Table Info To");

    getCastedSubPanel().getCdrUpdateTable().getModel().addTableModelListener(tableListener);

    ((CdrUpdateInfoTableModel) getCastedSubPanel().getCdrUpdateTable().getModel()).setEditable(false);

    // This must run before any selection event, because refreshCdrUpdatePanelActionState
    // dereferences the action created here.
    initCdrUpdateTableActions(model);

    // Set size of columns
    table.getColumnModel().getColumn(6).setPreferredWidth(200);
  }

  private void initCdrUpdateTableActions(final CdrUpdateInfoTableModel model)
  {
    // To show details
    cdrUpdateTableShowDetailAction = new ShowDetailAction()
    {
      private static final long serialVersionUID = -3359921439534082270L;

      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Opens the detail view in this controller's base context and data release, for the
        // reference the action carries.
        ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(
            CdrUpdateInfoPanelController.this.getBaseContext(), CdrUpdateInfoPanelController.this.getDataRelease(),
            getRef());

      }
    };
  }

  private void refreshCdrUpdatePanelActionState()
  {
    // The enabled state depends only on isActive, not on whether a row is actually selected.
    cdrUpdateTableShowDetailAction.setEnabled(isActive());
  }

  @Override
  public void refreshDetailViewState()
  {
    refreshCdrUpdatePanelActionState();
  }

  @Override
  protected boolean fillOrEmptyPanel()
  {
    // Only en-route states carry route portions. For any other state the table is left as it is,
    // and false tells the caller the panel has no content.
    if (getEnvObjectState() instanceof EnRouteState)
    {

      EnRouteState compState = (EnRouteState) getEnvObjectState();

      ((CdrUpdateInfoTableModel) getCastedSubPanel().getCdrUpdateTable().getModel())
          .setContent(compState.getRoutePortions());

      // Remove the hidden column (model index 7) from the view
      EnvTable cdrUpdateTable = getCastedSubPanel().getCdrUpdateTable();
      TableColumn lowFlCol = null;

      // The scan goes by model index rather than view position, because the two can differ. If
      // several columns matched, only the last one found would be removed.
      for (int i = 0; i < cdrUpdateTable.getColumnModel().getColumnCount(); i++)
      {
        if ((cdrUpdateTable.getColumnModel().getColumn(i).getModelIndex() == 7))
        {
          lowFlCol = cdrUpdateTable.getColumnModel().getColumn(i);
        }
      }

      // After the first fill the column is already gone from the view, so later fills find no
      // match and skip the removal.
      if (lowFlCol != null)
      {
        cdrUpdateTable.removeColumn(lowFlCol);
      }

      return true;
    }
    else
    {
      return false;
    }
  }

  @Override
  protected JPanel getSubPanel()
  {
    // This assumes view is an RtDetailPanel; any other view type throws ClassCastException here.
    return ((RtDetailPanel) view).getRtTrackPortionsInfoPanel();
  }

  private RtTrackPortionsInfoPanel getCastedSubPanel()
  {
    return (RtTrackPortionsInfoPanel) getSubPanel();
  }

  @Override
  protected void registerPopupActionsForComponents()
  {
    // Register the "Show detail" action.
    registerPopupActionForComponent(cdrUpdateTableShowDetailAction, getCastedSubPanel().getCdrUpdateTable(), true);
  }

}
