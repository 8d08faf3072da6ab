package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.ots.QueryForOtsPointsTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;

import java.awt.Component;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * RoutePointRefTableModel is the table model used to display an array of
 * {@link RoutePointRef}
 * 
 * @param <T> the type of {@link RoutePointRef}
 */
public class RoutePointRefTableModel<T extends RoutePointRef> extends
       ChmiSortableTableModel<T> {

   private static final long serialVersionUID = 7799528223242884152L;

   /**
    * To be used when you don't need a specific table title on column (the
    * column title is 'Id' by default then).
    * 
    * @param envObjectRefEditorInterface To transmit to the table column that is
    *           resposible to edit {@link EnvObjectRef} properties (save of new
    *           values, edition events ...)
    * @param originTable the original table that contain reference to the
    *           RoutePointRef table
    * @param tableId An unique id to identify this table
    * @param taskInfo Task info for launching tasks
    * @param type the binded type of EnvObjectRefEditor
    */
   public RoutePointRefTableModel(
         EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> envObjectRefEditorInterface,
         final EnvTable originTable,
         final String tableId,
         final UsageContext taskInfo,
         EnvObjectType type) {

      this(envObjectRefEditorInterface, "Id", originTable, tableId, taskInfo,
            type, false);
   }

   /**
    * @param envObjectRefEditorInterface To transmit to the table column that is
    *           resposible to edit {@link EnvObjectRef} properties (save of new
    *           values, edition events ...)
    * @param tableTitle the title of the new column
    * @param originTable the original table that contain reference to the
    *           RoutePointRef table
    * @param tableId An unique id to identify this table
    * @param taskInfo Task info for launching tasks
    * @param type the binded type of EnvObjectRefEditor
    */
   public RoutePointRefTableModel(
         EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> envObjectRefEditorInterface,
         final String tableTitle,
         final EnvTable originTable,
         final String tableId,
         final UsageContext taskInfo,
         EnvObjectType type) {

      this(envObjectRefEditorInterface, tableTitle, originTable, tableId,
            taskInfo, type, false);

   }

   /**
    * @param envObjectRefEditorInterface To transmit to the table column that is
    *           resposible to edit {@link EnvObjectRef} properties (save of new
    *           values, edition events ...)
    * @param tableTitle the title of the new column
    * @param originTable the original table that contain reference to the
    *           RoutePointRef table
    * @param tableId An unique id to identify this table
    * @param taskInfo Task info for launching tasks
    * @param type the binded type of EnvObjectRefEditor
    * @param isSubtyped just allows to precise the usage of the editor with a
    *           query that needs to be subtyped or non subtyped.
    *           <code>false</code> by default.
    */
   public RoutePointRefTableModel(
         final EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> envObjectRefEditorInterface,
         final String tableTitle,
         final EnvTable originTable,
         final String tableId,
         final UsageContext taskInfo,
         final EnvObjectType type, 
         final boolean isSubtyped) {

      // The table has exactly one column, the route point header; its title gets " (*)" appended,
      // so the default constructor shows "Id (*)".
      super(
            new TableColumnConfigurator[] {
                  // uid
                  new TableColumnConfigurator<EnvObjectHeader>(
                        tableTitle + " (*)",
                        EnvObjectHeader.class,
                        new Comparator<EnvObjectHeader>() {
                           public int compare(EnvObjectHeader o1,
                                 EnvObjectHeader o2) {
                              // Sorting compares the uids themselves, not the business id shown in
                              // the cell, so the sort order may differ from the displayed text.
                              return o1.getUid().compareTo(o2.getUid());
                           }
                        },
                        new DefaultTableCellRenderer() {
                           private static final long serialVersionUID = 2773634722206273851L;

                           @Override
                           public Component getTableCellRendererComponent(JTable table,
                                 Object value,
                                 boolean isSelected,
                                 boolean hasFocus,
                                 int row,
                                 int column) {

                              // A null cell renders as an empty string rather than the text
                              // "null".
                              return super.getTableCellRendererComponent(table,
                                    (value != null) ? EnvObjectHeaderHelper.getBusinessId((EnvObjectHeader) value)
                                          : "", isSelected, hasFocus, row,
                                    column);
                           }
                        },
                        new EnvObjectRefEditor(envObjectRefEditorInterface,tableId,
                              taskInfo, type, isSubtyped, originTable) {

                           private static final long serialVersionUID = -1144231263471826651L;

                           @Override
                           protected EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element) {
                              RoutePointRef routePointRef = (RoutePointRef) element;
                              return routePointRef.getUid();
                           }

                           @Override
                           public boolean stopCellEditing() {
                              // Editing is cancelled first, so the typed text is never written
                              // straight into the model; the value only changes later, when the
                              // launched query completes.
                              cancelCellEditing();
                              String query = getTextField().getText();
                              // We won't create a request that will give the
                              // same result.
                              if (query.trim().length() > 0
                                    && (getStoredValue(getRow()) == null
                                          || !EnvObjectHeaderHelper.getBusinessId(getStoredValue(getRow())).equals(
                                                query))) {

                                 // Query the OTS points matching the
                                 // contents of the textfield.
                                 envObjectRefEditorInterface.launchTaskInForeground((AbstractTask) new QueryForOtsPointsTask(
                                       taskInfo,
                                       envObjectRefEditorInterface.getDataRelease(),
                                       tableId, getRow(), getCol(),
                                       getTextField().getText()));
                              }
                              // Always returns true, so the editor closes even when no query was
                              // launched.
                              return true;
                           }
                        },
                        null) {
                     @Override
                     public String valueToString(EnvObjectHeader value) {
                        // Null becomes an empty string, matching the renderer.
                        if (value == null) {
                           return "";
                        }
                        return EnvObjectHeaderHelper.getBusinessId(value);
                     }
                  }, }, originTable);

   }

   @SuppressWarnings("unchecked")
   @Override
   protected <F> F getValueAt(T rowObject, int column, Class<F> columnClass) {
      switch (column) {
         case 0:
            // Column 0 is the only column; any other index is rejected.
            return (F) rowObject.getUid();
         default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
      }
   }

   @Override
   protected <F> void setValueAt(T rowObject, F aValue, int column) {
     
      switch (column) {
         case 0:
            // Column 0 is deliberately not written here; the value is set through the query task
            // instead of direct cell edits.
            break;
         default:
            throw new IndexOutOfBoundsException(Integer.toString(column));
      }
   }
}//RoutePointRefTableModel
