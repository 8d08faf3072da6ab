/*
 * Table cell editor for ExtendedPeriod values that can open an ExtendedPeriodPanel dialogue, with
 * the permissions object deciding whether repetitive dates and seasons are offered. createPanel
 * seeds the panel from the current cell value, and getValue reads it back, yielding null for an
 * incomplete date pair.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.cua.domain.ExtendedDateType;
import selveria.cfmu.cua.domain.ExtendedPeriod;
import selveria.cfmu.cua.domain.ExtendedPeriodType;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JTable;

public class ExtendedPeriodTableCellEditor 
    extends DialogueTableCellEditor <ExtendedPeriod, ExtendedPeriodPanel> 
{

    private static final long serialVersionUID = 5441625149653571945L;
    
    private ExtendedPeriodTableCellEditorPermissions permissions;
    
    public ExtendedPeriodTableCellEditor (ChmiMaskFormatter formatter, 
            ExtendedPeriodTableCellEditorPermissions permissions) {
        super(formatter);
        this.permissions = permissions;
    }
            
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        // The dialogue button is shown only when repetitive dates or seasons are permitted.
        showButton (permissions.allowRepetitive() || permissions.allowSeasons());
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    protected ExtendedPeriodPanel createPanel() throws ParseException {
        
        ExtendedPeriodPanel panel = new ExtendedPeriodPanel(permissions.allowRepetitive(), permissions.allowSeasons());
        panel.setExtendedPeriod(value);
        return panel;
    }

    protected ExtendedPeriod getValue(ExtendedPeriodPanel panel) {
        
        ExtendedPeriod extendedPeriod = panel.getExtendedPeriod();
        // Season periods pass through unchecked. For date pairs both bounds must be present, and
        // the wef bound's kind decides whether concrete dates or days of year are checked.
        // Example: a concrete from date with an empty to field leaves til null, so null is
        // returned.
        if (extendedPeriod.getDiscriminant() == ExtendedPeriodType.ExtendedDatesPair) {
            if (extendedPeriod.getExtendedDatesPair().getWef() == null ||
                    extendedPeriod.getExtendedDatesPair().getTil() == null) {
                return null;
            }
            if (extendedPeriod.getExtendedDatesPair().getWef().getDiscriminant() == ExtendedDateType.Concrete) {
                if (extendedPeriod.getExtendedDatesPair().getWef().getConcrete() == null ||
                        extendedPeriod.getExtendedDatesPair().getTil().getConcrete() == null) {
                    return null;
                }
            }
            else {
                if (extendedPeriod.getExtendedDatesPair().getWef().getDayOfYear() == null ||
                        extendedPeriod.getExtendedDatesPair().getTil().getDayOfYear() == null) {
                    return null;
                }
            }
        }

        return extendedPeriod;
    }

    protected boolean autoShowDialogue() {
        // True for a season or when either bound is not concrete, so only a pair of two concrete
        // dates skips the automatic dialogue; for a season the first clause short-circuits before
        // the pair is read.
        return value.getDiscriminant() != ExtendedPeriodType.ExtendedDatesPair ||
             value.getExtendedDatesPair().getWef().getDiscriminant() != ExtendedDateType.Concrete ||
             value.getExtendedDatesPair().getTil().getDiscriminant() != ExtendedDateType.Concrete;
    }
    
}
