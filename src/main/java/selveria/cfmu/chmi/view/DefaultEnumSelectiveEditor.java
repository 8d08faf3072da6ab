package selveria.cfmu.chmi.view;

import java.text.Format;

import selveria.cfmu.chmi.view.component.EnvComboBox;

/**
 * Cell editor offering only some constants of an enumeration, shown through a format.
 */
public class DefaultEnumSelectiveEditor extends CfmuDefaultEditor<Object> {

    private static final long serialVersionUID = 1L;

    /**
     * @param allowedValues the constants that can be chosen
     * @param format the format of the constants
     */
    public DefaultEnumSelectiveEditor(Enum<?>[] allowedValues, Format format) {
        super(createComboBox(allowedValues, format));
    }

    /**
     * This is static because it builds the argument to super, before the instance exists.
     */
    private static EnvComboBox<Enum<?>> createComboBox(Enum<?>[] allowedValues, Format format) {
        EnvComboBox<Enum<?>> combo = new EnvComboBox<Enum<?>>(allowedValues);
        // The renderer changes only the shown text; the chosen value stays the enum constant.
        combo.setRenderer(new FormatListCellRenderer(format));
        return combo;
    }
}
