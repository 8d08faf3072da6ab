/*
 * A range panel whose lower ("Start:") and upper ("End:") text fields hold signed offsets in the
 * short range, and both fields may be left empty. Each field's text is parsed into an Offset, and
 * blank, zero or unparsable text becomes null. The last parsed value of each side is cached. The
 * setters push a value into the field and then reread the cache from it. The overridden
 * lowerChanged and upperChanged hooks recompute the value and notify registered
 * OffsetPanelListener instances only when it differs from the cache.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.format.OffsetFormat;
import selveria.cfmu.cua.domain.Offset;

import java.text.ParseException;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class OffsetPanel extends AbstractRangePanel {
    
    private static final long serialVersionUID = -2953504532132112462L;
    private Offset offsetWef;
    private Offset offsetTil;
    
    public OffsetPanel(String offsetPrefix) {
        super("Start:", "End:");
        
        // Empty fields are accepted here, and getOffset turns them into null.
        txtLower.setAllowNullValue(true);
        txtUpper.setAllowNullValue(true);
        
        // The cache starts from whatever the fields already hold, so the first change hook has a
        // baseline to compare against.
        offsetWef = calculateOffsetWef();
        offsetTil = calculateOffsetTil();
        
        txtLower.setName(offsetPrefix + "OffsetWef");
        txtUpper.setName(offsetPrefix + "OffsetTil");
    }
    
    @Override
    protected ChmiMaskFormatter createFormatter() throws ParseException {
        // OffsetFormat bounds the value to Short.MIN_VALUE..Short.MAX_VALUE (-32768..32767), and
        // the valid-character set below allows only a minus sign and digits.
        ChmiMaskFormatter formatter = new ChmiMaskFormatter("*#####", new OffsetFormat(Short.MIN_VALUE, Short.MAX_VALUE));
        formatter.setValidCharacters("-0123456789");
        return formatter;
    }

    /**
     * Null comes back for blank text, for a parsed value of 0, and when parsing fails; the
     * ParseException is logged, not thrown. Zero and empty are therefore treated alike, so "0"
     * gives null while "42" gives an Offset of 42.
     */
    private Offset getOffset(EnvFormattedTextField txt) {
        try {
            String offsetWefText = txt.getText();
            if (StringUtils.isBlank(offsetWefText)) {
                return null;
            }
            Offset offset = (Offset) formatter.stringToValue(offsetWefText);
            return offset.getValue() == 0 ? null : offset;
        }
        catch (ParseException e) {
            LoggerAccess.getLogger().log(e);
        }
        return null;
    }
    
    private Offset calculateOffsetWef() {
        return getOffset(txtLower);
    }
    
    private Offset calculateOffsetTil() {
        return getOffset(txtUpper);
    }

    public Offset getOffsetWef() {
        return offsetWef;
    }
    
    public Offset getOffsetTil() {
        return offsetTil;
    }
    
    /**
     * The cache is reread from the field rather than taken from the argument, so setting an Offset
     * whose value is 0 caches null.
     */
    public void setOffsetWef(Offset offsetWef) {
        txtLower.setValue(offsetWef);
        this.offsetWef = calculateOffsetWef();
    }
    
    public void setOffsetTil(Offset offsetTil) {
        txtUpper.setValue(offsetTil);
        this.offsetTil = calculateOffsetTil();
    }

    @Override
    protected void lowerChanged() {
        Offset newOffsetWef = calculateOffsetWef();
        // ObjectUtils.equals treats two nulls as equal, so clearing a field that was already empty
        // or zero notifies no one.
        if (!ObjectUtils.equals(offsetWef, newOffsetWef)) {
            offsetWef = newOffsetWef;
            for (OffsetPanelListener listener : getListeners(OffsetPanelListener.class)) {
                listener.lowerChanged(newOffsetWef);
            }
        }
    }
    
    @Override
    protected void upperChanged() {
        Offset newOffsetTil = calculateOffsetTil();
        if (!ObjectUtils.equals(offsetTil, newOffsetTil)) {
            offsetTil = newOffsetTil;
            for (OffsetPanelListener listener : getListeners(OffsetPanelListener.class)) {
                listener.upperChanged(newOffsetTil);
            }
        }
    }
    
    /**
     * Listeners are kept in the inherited listenerList under OffsetPanelListener.class, which is
     * where getListeners in the change hooks finds them.
     */
    public void addOffsetPanelListener(OffsetPanelListener listener) {
        this.listenerList.add(OffsetPanelListener.class, listener);
    }

    public void removeOffsetPanelListener(OffsetPanelListener listener) {
        this.listenerList.remove(OffsetPanelListener.class, listener);
    }

}
