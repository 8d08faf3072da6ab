package selveria.cfmu.chmi.view.component;

import java.awt.Color;

/**
 * A component that can be shown as mandatory (a value must be given).
 */
public interface MandatoryCapable {

    /**
     * Marks the component as mandatory or optional.
     *
     * @param mandatory
     *            true to show the component as mandatory
     */
    void setMandatory(boolean mandatory);

    /**
     * @return the background of the component when it is not highlighted: the mandatory colour
     *         or the default one
     */
    Color getNonHighlightedColor();
}
