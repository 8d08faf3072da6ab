package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.cua.domain.env.common.ValidationContext;

/**
 * Interface defining the method for highlighting a component (field, panel, etc.), usually to draw
 * the attention over errors
 */
public interface Highlighter 
{
	/**
	 * Try to highlight a component associated to the item whose name matches the path.
	 * <p>
	 * If it fails (the path is not valid or the matched field is not referenced) then, false is returned.
	 * @param errorContext the detailed error description
	 *
	 * @return true if the error could be shown, false otherwise
	 */
	public boolean highlight(ValidationContext errorContext);
}
