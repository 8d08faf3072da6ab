package selveria.cfmu.chmi.controller;

import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.ProcedureStatus;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;

/**
 * An application controller: it lives for the whole session, publishes its desktop actions, and
 * owns the controllers of its windows. Its prompts are centred on the desktop.
 *
 * @param <S> the type of the controller's stub
 */
public abstract class AbstractApplicationController<S extends ControllerStub>
        extends AbstractComposedController<S, AbstractController<?>> {

    @Override
    protected PromptChoices doNotifyMessage(MessageLevel level, String title, String primaryText, String secondaryText,
                                            PromptOptions options) {
        // The prompt is owned by the desktop frame, so it is centred on the desktop and not on any
        // window.
        return DesktopManager.notifyMessage(DesktopManager.getInstance().getDesktopFrame(), level, title, primaryText,
                secondaryText, options);
    }

    @Override
    protected void doShowMessage(String message) {
        // Status texts go to the desktop, shared by all applications.
        DesktopManager.getInstance().showMessage(message);
    }

    /**
     * Printing outcomes are ignored at application level.
     */
    @Override
    public void notifyPrintingStatus(ProcedureStatus status) {
    }
}
