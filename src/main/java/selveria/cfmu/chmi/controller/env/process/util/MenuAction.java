/*
 * Abstract Swing action base that records where desktop code should publish it, using plain string
 * keys stored through putValue. The one-argument form targets the menu only. The richer forms add
 * an icon, tooltip and the application menu for menu-and-toolbar use, plus an optional
 * accelerator. Subclasses supply only actionPerformed.
 */
package selveria.cfmu.chmi.controller.env.process.util;

import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopMenu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public abstract class MenuAction extends AbstractAction {
	private static final long serialVersionUID = 1401563305051274626L;

	public MenuAction(final String name) {
		super(name);
		// The key is a literal string, so any reader must use exactly the same spelling to find
		// the destination.
		this.putValue("Action Publication Destination",
				ActionPublicationDestination.MENU);
	}

	public MenuAction(final String name, final ImageIcon icon, final String toolTip) {
		super(name);
		this.putValue(Action.SMALL_ICON, icon);
		this.putValue("Action Publication Destination",
				ActionPublicationDestination.MENU_AND_TOOLBAR);
		this.putValue("Desktop Menu", DesktopMenu.APPLICATION);
		this.putValue(Action.SHORT_DESCRIPTION, toolTip);
	}

	public MenuAction(final String name, final ImageIcon icon, final String toolTip, final String key) {
		this(name, icon, toolTip);
		// KeyStroke.getKeyStroke(String) returns null for a string it cannot parse, so a malformed
		// key leaves the action without an accelerator rather than throwing.
		this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(key));		
	}

	@Override
	public abstract void actionPerformed(ActionEvent arg0);
}
