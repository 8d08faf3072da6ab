package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.cua.domain.env.common.ValidationClassification;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationContextItem;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.common.ValidationReportItem;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Helper to deal with ValidationReport which can be confusing because of the nature of the object and the field it
 * contains (arrays...)
 */
public class ValidationReportHelper {

	private ValidationReportHelper() {
		// Nothing to do
	}

	/**
	 * Create an empty validation report which can be used to report a success (no errors)
	 * <i>(with TYPE and UID properly set from given reference)</i>
	 *
	 * @param ref a reference object
	 * @return An empty Validation Report
	 */
	public static ValidationReport createEmptyValidationReport(EnvObjectHeader ref) {
		// The type goes through the deprecated-type conversion, so the report may carry a
		// different type value than the header itself.
		ValidationReport report = new ValidationReport();
		report.setType(EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(ref));
		report.setUid(ref.getUid());
		return report;
	}

	/**
	 * Create a validation report with a single error
	 *
	 * @param ref          a reference object
	 * @param errorMessage the error message
	 * @param context      the error context
	 * @return A ValidationReport
	 */
	public static ValidationReport createSingleErrorValidationReport(EnvObjectHeader ref, String errorMessage, ValidationContext[] context) {
		// The single error is always classified FATAL, so it shows as [ERROR] in the report table.
		ValidationReport report = createEmptyValidationReport(ref);
		ValidationReportItem[] errors = new ValidationReportItem[1];
		errors[0] = new ValidationReportItem();
		errors[0].setErrorMessage(errorMessage);
		errors[0].setErrorContexts(context);
		errors[0].setClassification(ValidationClassification.FATAL);
		report.setErrors(errors);
		return report;
	}

	/**
	 * Create a validation report with a single error
	 *
	 * @param ref          a reference object
	 * @param errorMessage the error message
	 * @return A ValidationReport
	 */
	public static ValidationReport createSingleErrorValidationReport(EnvObjectHeader ref, String errorMessage) {
		// An empty context array is passed instead of null, so code that reads
		// getErrorContexts().length, such as the table model, does not fail.
		return createSingleErrorValidationReport(ref, errorMessage, new ValidationContext[0]);
	}

	/**
	 * Add a new ValidationReportItem in the given ValidationReport
	 *
	 * @param item   the new item to be added
	 * @param report the validation report
	 * @return the validation report with item added
	 */
	public static ValidationReport addItemToReport(ValidationReportItem item, ValidationReport report) {
		// The existing errors may be null, which is treated as an empty list. The report is
		// changed in place and also returned.
		ValidationReportItem[] items = report.getErrors();
		List<ValidationReportItem> errorList = new ArrayList<ValidationReportItem>();
		for (int i = 0; (items != null) && (i < items.length); i++) {
			errorList.add(items[i]);
		}
		errorList.add(item);
		// The result is a new array one longer than before, e.g. 2 existing errors become 3 with
		// the new item last.
		report.setErrors(errorList.toArray(new ValidationReportItem[errorList.size()]));
		return report;
	}

	/**
	 * Used to create a ValidationContext with simple items (only a property name with a rank set to -1)
	 *
	 * @param items the list of items for the context
	 * @return ValidationContext[] the array of errors
	 */
	public static ValidationContext[] createValidationContext(String... items) {
		// All the given names go into one context, not one context per name.
		ValidationContext[] retValue = new ValidationContext[1];
		ValidationContextItem[] itemsArray = new ValidationContextItem[items.length];
		for (int i = 0; i < items.length; i++) {
			ValidationContextItem item = new ValidationContextItem();
			item.setPropertyName(items[i]);
			// A rank of -1 marks a property that has no index.
			item.setRank(-1);
			itemsArray[i] = item;
		}
		retValue[0] = new ValidationContext();
		retValue[0].setItems(itemsArray);
		return retValue;
	}

	/**
	 * Convert an Error to a String
	 * CAUTION not for display
	 *
	 * @param error the error to be converted
	 * @return the String corresponding
	 */
	public static String stringifyError(ValidationContext error) {
		// Each item is written as name, dot, rank, with no separator between items. For example,
		// items (a,-1) and (b,2) give "a.-1b.2".
		StringBuffer str = new StringBuffer("");
		for (ValidationContextItem vci : error.getItems()) {
			str.append(vci.getPropertyName());
			str.append(".");
			str.append(vci.getRank());
		}
		return str.toString();
	}


}
