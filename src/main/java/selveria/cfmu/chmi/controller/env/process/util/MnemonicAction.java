/*
 * Abstract Swing action base that sets a display name and a keyboard mnemonic; subclasses supply
 * actionPerformed.
 */
package selveria.cfmu.chmi.controller.env.process.util;

import javax.swing.AbstractAction;
import javax.swing.Action;

public abstract class MnemonicAction extends AbstractAction {
	private static final long serialVersionUID = 1491266727225134975L;	

	public MnemonicAction(final String name, final char mnemonic) {
		super(name);
		// The char is widened to its code point, so 'F' is stored as 70.
		this.putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
	}	
}
