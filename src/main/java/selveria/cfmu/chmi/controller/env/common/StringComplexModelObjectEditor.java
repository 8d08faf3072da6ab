/*
 * Edits a StringComplexModelObject cell through an EnvStdTextField and wraps the edited text into
 * a new StringComplexModelObject when the value is read back.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.component.EnvStdTextField;

/**
 * CellEditor with basic EnvStdTextField for StringComplexModelObject
 */
public class StringComplexModelObjectEditor extends CfmuDefaultEditor {

	private static final long serialVersionUID = -3202520789457396729L;
	
	/**
	 * Constructor
	 */
	public StringComplexModelObjectEditor() {
		// Uses a length of 40 when none is given.
		this(40);
	}
	
	public StringComplexModelObjectEditor(final int length) {
		super(new EnvStdTextField(length, 2, false));
	}

	@Override
	public Object getCellEditorValue() {
		// Creates a new object on each call rather than updating the original cell value.
		return new StringComplexModelObject((String)super.getCellEditorValue());
	}
}
