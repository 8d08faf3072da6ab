/*
 * Shows a given list of logging events in a single-selection table, with the selected event's
 * properties written as name: value lines in a read-only detail area. The constructor builds the
 * panel and table model. The frame is opened and the events loaded only on the NEW to RUNNING
 * transition, which also selects the first row. Every selection change and state change refreshes
 * the detail text.
 */
package selveria.cfmu.chmi.controller.env.logging;

import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.EnvLoggingContext;
import selveria.cfmu.chmi.controller.env.logging.model.EventListTableModel;
import selveria.cfmu.chmi.controller.env.logging.util.ClassificationObjectFactory;
import selveria.cfmu.chmi.desktop.WorkspaceComponentOwner;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.env.logging.EventListPanel;
import selveria.cfmu.cua.domain.logging.ClassificationProperty;
import selveria.cfmu.cua.domain.logging.LoggingEvent;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LoggingEventListControllerImpl extends AbstractUIController<LoggingEventListControllerStub> implements LoggingEventListController {

    private String name = "Logging Event List";
    private EventListPanel view;
    private EventListTableModel model;
    private UsageContext context = new UsageContext(EnvLoggingContext.EnvLogging);
    private List<LoggingEvent> eventList;
    private List<String> columns;

    public LoggingEventListControllerImpl(List<LoggingEvent> eventList, List<String> columns) {
        this.context.append(EnvLoggingContext.EventList);
        this.eventList = eventList;
        this.columns = columns;
        this.view = new EventListPanel();
        initViewProperties();
    }

    private void initViewProperties() {
        this.view.getEventTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // With auto-resize off, the minimum width gives 70 pixels per column, so 5 columns ask for
        // 350 by 20.
        this.view.getEventTable().setMinimumSize(new Dimension(70 * this.columns.size(), 20));
        this.model = new EventListTableModel(this.view.getEventTable(), columns);
        this.model.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Any selection change rewrites the detail text through refreshViewState.
        this.model.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                refreshViewState();
            }
        });
        this.view.getEventDetail().setEditable(false);
        // The detail stays focusable, so its text can still be selected although it cannot be
        // edited.
        this.view.getEventDetail().setFocusable(true);
    }

    public JComponent getView() {
        return view;
    }

    /**
     * Does nothing until a frame exists. While inactive the frame shows waiting and the detail is
     * cleared. The detail is filled only when exactly one row is selected.
     */
    protected void refreshViewState() {
        boolean active = isActive();
        if (getFrameAdapter() != null) {
            getFrameAdapter().setWaiting(!active);
            if (active && model.getSelection().size() == 1) {
                LoggingEvent selectedEvent = (LoggingEvent) this.model.getSelection().get(0);
                this.view.getEventDetail().setText(getDetail(selectedEvent));
            } else {
                this.view.getEventDetail().setText("");
            }
        }
    }

    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState,
            ControllerState newState) {
        // The frame is opened before the events are loaded, so selecting the first row already
        // finds a frame and shows that event's detail. refreshViewState then runs again below.
        if (previousState == ControllerState.NEW && newState == ControllerState.RUNNING) {
            launchInFrame(WorkspaceComponentOwner.ENV_LOGGING);
            getFrameAdapter().setTitle(getName());
            getFrameAdapter().setResizable(true);
            getFrameAdapter().setVisible(true);
            setEventList(this.eventList);
        }
        refreshViewState();
    }

    public String getName() {
        return this.name;
    }

    private void setEventList(List<LoggingEvent> eventList) {
        this.model.setContent(eventList);
        // An empty list selects no row, so the detail stays empty.
        if (eventList.size() > 0) {
            this.model.getTable().addRowSelectionInterval(0, 0);
        }
    }

    /**
     * Writes one line per property. A property named Source with value X gives the line "Source:
     * X". A null event gives an empty string.
     */
    private static String getDetail(LoggingEvent event) {
        StringBuffer detailBuffer = new StringBuffer();
        if (event != null) {
            for (ClassificationProperty property : event.getProperties()) {
                detailBuffer.append(property.getName());
                detailBuffer.append(": ");
                detailBuffer.append(ClassificationObjectFactory.getStringValue(property.getValue()));
                detailBuffer.append("\n");
            }
        }
        return detailBuffer.toString();
    }
}
