/*
 * Inherits the composed table panel unchanged; only its type differs.
 */
package selveria.cfmu.chmi.view.env.as;

public class AsComposedAsRegionPanel extends AsComposedAsPanel {
    private static final long serialVersionUID = 7313102180287359111L;

}
