/*
 * Checks how DesktopManager.notifyMessage reports the answer to a YES_NO question prompt: clicking
 * Yes gives OK, and closing the window gives CANCEL. answer() calls notifyMessage on the event
 * dispatch thread and uses a Swing timer to act on the dialog once it is showing.
 */
package selveria.cfmu.chmi.desktop;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptChoices;
import selveria.cfmu.chmi.model.PromptOptions;

/**
 * The modal prompt reports Yes as OK and a closed dialog as CANCEL (never NO).
 */
public class DesktopManagerTest {

    @Test
    public void yesIsReportedAsOk() throws Exception {
        assertEquals(PromptChoices.OK, answer(PromptOptions.YES_NO, "Yes"));
    }

    @Test
    public void closedDialogIsReportedAsCancel() throws Exception {
        assertEquals(PromptChoices.CANCEL, answer(PromptOptions.YES_NO, null));
    }

    /** Opens a prompt and, once shown, clicks the named button, or closes the dialog when null. */
    private static PromptChoices answer(final PromptOptions options, final String button) throws Exception {
        final AtomicReference<PromptChoices> choice = new AtomicReference<PromptChoices>();
        // Runs on the event dispatch thread and waits for it to finish, so the choice is already
        // set when invokeAndWait returns.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A repeating 100 ms timer. Its listener is added afterwards because the listener
                // has to refer to the timer in order to stop it.
                final Timer timer = new Timer(100, null);
                timer.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        for (Window window : Window.getWindows()) {
                            if ((window instanceof JDialog) && window.isShowing()) {
                                // The timer is stopped once a showing dialog is found, so later
                                // ticks do not click or close again.
                                timer.stop();
                                if (button == null) {
                                    // WINDOW_CLOSING is the event that the window's close box
                                    // sends.
                                    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                                } else {
                                    find((Container) window, button).doClick();
                                }
                            }
                        }
                    }
                });
                // The timer is started before notifyMessage, so it can act on the dialog while
                // that call is still running.
                timer.start();
                choice.set(DesktopManager.notifyMessage(null, MessageLevel.QUESTION, "Test", "Go on?", null, options));
            }
        });
        return choice.get();
    }

    /**
     * Searches the component tree depth first and returns the first JButton whose text equals the
     * given text, or null when there is none.
     */
    private static JButton find(Container container, String text) {
        for (Component child : container.getComponents()) {
            if ((child instanceof JButton) && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            if (child instanceof Container) {
                JButton found = find((Container) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
