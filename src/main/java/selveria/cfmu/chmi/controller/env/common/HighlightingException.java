package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.cua.domain.env.common.ValidationContext;

/**
 * An exception dedicated to problems while trying to highlight fields, usually when they are not
 * referenced, or when it is not possible to highlight them.
 */
public class HighlightingException extends RuntimeException
{

	private static final long serialVersionUID = -6989163077320528801L;

	public HighlightingException(ValidationContext error)
	{
		// The message carries the flattened path so the unreferenced item can be identified from
		// the log.
		super("The error with path " + flatten(error) + " is not referenced and cannot be highlighted");
	}
	
	/**
	 * Joins the property names of the context items with dots, adding the rank after a name unless
	 * it is -1. For example, items "routes" rank 2 then "name" rank -1 give "routes.2.name". An
	 * empty item array gives an empty string.
	 */
	public static String flatten(ValidationContext error)
	{
		StringBuffer flattenedError = new StringBuffer("");
		for (int i = 0; i<error.getItems().length; i++)
		{
			if (i != 0)
				flattenedError.append(".");
			flattenedError.append(error.getItems()[i].getPropertyName());
			if (error.getItems()[i].getRank() != -1)
				flattenedError.append("." + error.getItems()[i].getRank());
		}
		return flattenedError.toString();
	}

}
