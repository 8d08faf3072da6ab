package selveria.cfmu.chmi.desktop;

/**
 * Listener of a desktop frame, with empty methods to override.
 */
public class FrameAdapterAdapter {

    /**
     * Called when the user asks to close the frame; the frame stays open unless the listener
     * disposes it.
     *
     * @param frame the frame
     */
    public void frameClosingRequested(FrameAdapter frame) {
    }
}
