package selveria.cfmu.chmi.controller;

/**
 * The framework methods of the stub of a UI controller; AbstractUIController implements them as
 * public methods.
 */
public interface UIControllerStub extends ControllerStub {

    /**
     * Needs a public isActive() on the controller, found by name on the first call.
     */
    boolean isActive();
}
