/*
 * Lists the framework calls that every stub interface inherits next to its own controller
 * interface. Unless the controller itself implements this interface, StubFactory finds each of
 * these calls on the controller's class by name and exact parameter types. A signature changed
 * here without the matching public method on the controller therefore fails with
 * NoSuchMethodException the first time that call is made.
 */
package selveria.cfmu.chmi.controller;

import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.IProcedureStatusListener;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.TaskStatus;

/**
 * The framework methods every controller stub offers. A stub runs each call on the Swing thread
 * (see StubFactory); AbstractController implements every method here as a public method.
 */
public interface ControllerStub {

    String getName();

    int getId();

    ControllerState getState();

    void start(IProcedureStatusListener listener);

    void notifyStartProcedureStatus(ProcedureStatus status);

    void prepareShutdown(IProcedureStatusListener listener);

    void notifyShutdownStatus(ProcedureStatus status);

    void shutdown();

    void prepareDRChange(ChmiDataRelease currentDr, ChmiDataRelease nextDr, IProcedureStatusListener listener);

    void notifyDRChangePreparationStatus(ProcedureStatus status);

    void drChange(ChmiDataRelease previousDr, ChmiDataRelease newDr);

    /**
     * The only call here that returns an object. Through a stub, a caller off the Swing thread
     * blocks in invokeAndWait until the controller has returned the PromptChoices.
     */
    PromptChoices notifyMessage(MessageLevel level, String title, String primaryText, String secondaryText,
                                PromptOptions options);

    void showMessage(String message);

    void taskStatusChanged(long taskId, TaskStatus status, String message);

    void notifyPrintingStatus(ProcedureStatus status);
}
