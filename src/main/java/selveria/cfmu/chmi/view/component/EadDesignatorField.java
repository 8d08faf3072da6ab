/*
 * Text field for EAD designators, configured by passing 6 and 2 to EnvStdTextField.
 */
package selveria.cfmu.chmi.view.component;

/**
 * Ead Designator text field.
 * 
 */
public class EadDesignatorField extends EnvStdTextField {

	private static final long serialVersionUID = 7480939465841476999L;

	public EadDesignatorField() {
		super(6, 2);
	}

}
