/*
 * Edits an altitude range as two three-character fields, parsing each with the lower-field
 * formatter into an Altitude and caching the resulting AltitudeRange. Each callback recomputes the
 * range from the texts and notifies AltitudeRangePanelListeners only when it differs from the
 * cache; getAltitudeRange returns the cache, not a fresh parse.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;

import java.text.ParseException;

import org.apache.commons.lang.ObjectUtils;

public class AltitudeRangePanel extends AbstractRangePanel implements AltitudeRangeApi {

    private static final long serialVersionUID = -2953504532132112462L;

    private AltitudeRange altitudeRange;

    public AltitudeRangePanel() {
        super("Lower:", "Upper:");

        txtLower.setColumns(5);
        txtUpper.setColumns(5);

        txtLower.setName("AltLower");
        txtUpper.setName("AltUpper");

        // Seeds the cache from the fields as built, so the first edit is compared against that
        // initial range rather than null.
        altitudeRange = calculateAltitudeRange();
    }

    @Override
    protected ChmiMaskFormatter createFormatter() throws ParseException {
        ChmiMaskFormatter formatter = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true, true));
        formatter.setValidCharacters("1234567890GNDUNL");
        return formatter;
    }

    private Altitude getAltitude(EnvFormattedTextField txt) {
        try {
            String text = txt.getText();
            // Blank or whitespace-only text means an unset end, so that bound becomes null rather
            // than a parse error.
            if (text == null || text.trim().isEmpty()) {
                return null;
            }
            return (Altitude) formatter.stringToValue(text);
        } catch (ParseException e) {
            // Unparseable text is logged and treated like a blank field, so the range gets a null
            // end instead of throwing.
            LoggerAccess.getLogger().log(e);
            return null;
        }
    }

    private AltitudeRange calculateAltitudeRange() {
        AltitudeRange altitudeRange = new AltitudeRange();
        altitudeRange.setMin(getAltitude(txtLower));
        altitudeRange.setMax(getAltitude(txtUpper));
        return altitudeRange;
    }

    @Override
    public AltitudeRange getAltitudeRange() {
        return altitudeRange;
    }

    @Override
    public void setAltitudeRange(AltitudeRange altitudeRange) {
        // altitudeRange must not be null; afterwards the cache is rebuilt from the parsed field
        // texts, so it reflects what the fields hold rather than the object passed in.
        txtLower.setValue(altitudeRange.getMin());
        txtUpper.setValue(altitudeRange.getMax());
        this.altitudeRange = calculateAltitudeRange();
    }

    @Override
    protected void lowerChanged() {
        fireChange();
    }

    @Override
    protected void upperChanged() {
        fireChange();
    }

    private void fireChange() {
        AltitudeRange newAltitudeRange = calculateAltitudeRange();
        // The null-safe comparison relies on AltitudeRange equality, so retyping a value that
        // parses to the same range fires nothing.
        if (!ObjectUtils.equals(newAltitudeRange, altitudeRange)) {
            this.altitudeRange = newAltitudeRange;

            for (AltitudeRangePanelListener listener : getListeners(AltitudeRangePanelListener.class)) {
                listener.altitudeRangeChanged(newAltitudeRange);
            }

        }
    }

    public void addAltitudeRangePanelListener(AltitudeRangePanelListener listener) {
        listenerList.add(AltitudeRangePanelListener.class, listener);
    }

    public void removeAltitudeRangePanelListener(AltitudeRangePanelListener listener) {
        listenerList.remove(AltitudeRangePanelListener.class, listener);
    }
}
