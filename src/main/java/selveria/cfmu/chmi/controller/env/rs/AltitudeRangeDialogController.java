/*
 * Lets the user enter a minimum and maximum altitude in a dialog and hands the pair back as an
 * AltitudeRange. Each show call builds a new dialog, fills both text fields through the shared
 * formatter and makes it visible, then returns the range field. OK parses both fields into a new
 * range and hides the dialog; Cancel only hides it, so the field keeps what the show call set:
 * null for showEmpty, the passed range for showWithValues. Conversion failures in either direction
 * surface as RuntimeException.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.env.rs.AltitudeRangeDialog;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;

import java.text.ParseException;

public class AltitudeRangeDialogController {

    /**
     * One formatter, built once with a mask and an AltitudeFormat, converts both text to Altitude
     * and Altitude to text.
     */
    private final ChmiMaskFormatter altitudeFormatter;
    /**
     * Result of the latest show call: set before the dialog opens and replaced only when OK
     * succeeds.
     */
    private AltitudeRange range;

    public AltitudeRangeDialogController() {
        try {
            altitudeFormatter = new ChmiStringValidationMaskFormatter("***", new AltitudeFormat(true));
        } catch (ParseException e) {
            // The checked ParseException is wrapped so the constructor declares no checked
            // exception.
            throw new RuntimeException("Formatter initialization failed", e);
        }
        createDialog();
    }

    private AltitudeRangeDialog createDialog() {

        final AltitudeRangeDialog dialog = new AltitudeRangeDialog("Altitude Range");

        dialog.getCancelButton().addActionListener(event -> {
            dialog.setVisible(false);
        });
        dialog.getOkButton().addActionListener(event -> {
            okPressedCallback(dialog);
        });
        return dialog;
    }

    private void okPressedCallback(AltitudeRangeDialog dialog) {
        final String minText = dialog.getMinFlightLevelTextField().getText();
        final String maxText = dialog.getMaxFlightLevelTextField().getText();
        // Both fields are parsed before range is touched, so a failure in either leaves the
        // previous range in place and the dialog still visible.
        final Altitude min = parseAltitude(minText, "minimum");
        final Altitude max = parseAltitude(maxText, "maximum");
        range = new AltitudeRange();
        range.setMin(min);
        range.setMax(max);
        dialog.setVisible(false);
    }

    private Altitude parseAltitude(String altitudeText, String fieldName) {
        try {
            // The cast relies on the formatter producing an Altitude for valid text.
            return (Altitude) altitudeFormatter.stringToValue(altitudeText);
        } catch (ParseException e) {
            throw new RuntimeException(String.format("Unable to parse %s altitude value: %s", fieldName, altitudeText), e);
        }
    }

    public AltitudeRange showEmpty() {
        range = null;
        return showDialogImpl(null, null);
    }

    public AltitudeRange showWithValues(AltitudeRange range) {
        // A null range is treated like an empty dialog, clearing the stored range as well.
        if (range == null) {
            return showEmpty();
        }
        this.range = range;
        return showDialogImpl(range.getMin(), range.getMax());
    }

    private AltitudeRange showDialogImpl(Altitude min, Altitude max) {
        final AltitudeRangeDialog dialog = createDialog();
        try {
            // For showEmpty both values are null and are passed to the formatter as they are.
            dialog.getMaxFlightLevelTextField().setText(altitudeFormatter.valueToString(max));
            dialog.getMinFlightLevelTextField().setText(altitudeFormatter.valueToString(min));
        } catch (ParseException e) {
            throw new RuntimeException("Unable to convert AltitudeRange to String " + range);
        }

        dialog.setVisible(true);
        // Returns range as it stands once setVisible returns: the newly parsed range after OK,
        // otherwise the value set before showing.
        return range;
    }

}
