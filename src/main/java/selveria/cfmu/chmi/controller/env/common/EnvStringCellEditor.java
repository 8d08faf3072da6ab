/*
 * Borderless text-field cell editor that starts editing on any click, since a click count of zero
 * always satisfies DefaultCellEditor's click-count check.
 */
package selveria.cfmu.chmi.controller.env.common;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Cell editor for env string editing
 */
public class EnvStringCellEditor extends DefaultCellEditor
{
	private static final long serialVersionUID = -4841366358225285L;
    
	public EnvStringCellEditor(JTextField textField)
	{
    	super (textField);
    	configure(textField);
    }
	
    private void configure(JTextField textField)
    {
    	textField.setBorder(null);
        setClickCountToStart(0);
	}
}
