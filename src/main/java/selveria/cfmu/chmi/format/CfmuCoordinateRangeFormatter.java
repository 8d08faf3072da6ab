package selveria.cfmu.chmi.format;

import java.text.ParseException;

/**
 * Mask formatter of a coordinate field: "######U - #######U" (latitude, then longitude).
 */
public class CfmuCoordinateRangeFormatter extends ChmiMaskFormatter {

    private static final long serialVersionUID = 1L;

    private static final String SEPARATOR = " - ";

    /**
     * @throws ParseException never with this mask
     */
    public CfmuCoordinateRangeFormatter() throws ParseException {
        // Six digits for ddmmss and seven for dddmmss, each followed by the U slot for the
        // hemisphere letter.
        super("######U" + MaskHelper.literal(SEPARATOR) + "#######U", new CfmuCoordinateRangeFormat(SEPARATOR));
    }
}
