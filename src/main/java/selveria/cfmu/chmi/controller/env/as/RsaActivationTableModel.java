/*
 * Sortable, editable table model for RSA activations, with three columns: lower flight level,
 * upper flight level and applicability period. getConfigurators builds one formatted-text column
 * for each value. The two level columns use a three-position mask whose all-blank entry parses to
 * null, together with an editor field that accepts null. getValueAt reads both bounds through the
 * optional FL range, showing null when the range is missing. setValueAt creates the range on
 * demand before writing a bound.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.as.RsaActivation;

import java.text.ParseException;

public class RsaActivationTableModel extends ChmiSortableTableModel<RsaActivation> {

	private static final long serialVersionUID = -6385828956431194915L;

	public RsaActivationTableModel(EnvTable table) {
		super(getConfigurators(), table);
	}

	@SuppressWarnings("boxing")
	private static TableColumnConfigurator<?>[] getConfigurators() {
		// The formatter constructors declare ParseException; it is rethrown unchecked because the
		// column setup is built statically and cannot recover.
		try {
			// These locals let each editor field reuse the formatter of its own column, so display
			// and editing parse alike.
			ChmiMaskFormatter altitudeFormatterMin, altitudeFormatterMax;
			return new TableColumnConfigurator[] {

					new FormattedTextConfigurator("Low FL", Altitude.class,
							altitudeFormatterMin = new ChmiStringValidationMaskFormatter("AAA",
									new AltitudeFormat(true)) {
								private static final long serialVersionUID = 7652044600188431913L;

								public Object stringToValue(String value) throws ParseException {
									// An all-blank entry of the three-position mask means "no
									// level" and becomes null instead of reaching the altitude
									// parser.
									if (value.equals("   "))
										return null;
									return getFormat().parseObject(value);
								}

							}, new CfmuDefaultEditor(new EnvFormattedTextField(
									altitudeFormatterMin) {
								private static final long serialVersionUID = -1609867289878293760L;

								// Lets the field commit null, which pairs with the blank-to-null
								// rule in the formatter above.
								public boolean isAllowNullValue() {
									return true;
								}

							})),

					new FormattedTextConfigurator("Upp FL", Altitude.class,
							altitudeFormatterMax = new ChmiStringValidationMaskFormatter("AAA",
									new AltitudeFormat(true)) {
								private static final long serialVersionUID = -7629728483273378970L;

								public Object stringToValue(String value) throws ParseException {
									// Same blank-to-null rule for the upper level.
									if (value.equals("   "))
										return null;
									return getFormat().parseObject(value);
								}

							}, new CfmuDefaultEditor(new EnvFormattedTextField(
									altitudeFormatterMax) {
								private static final long serialVersionUID = -7716699927375082580L;

								public boolean isAllowNullValue() {
									return true;
								}

							})),

					new FormattedTextConfigurator("Start -> End (Date)", Period.class,
							new EnvPeriodFormatter(new EnvPeriodFormat("yyyy/MM/dd HH:mm"))) };

		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected <F> F getValueAt(RsaActivation rowObject, int column, Class<F> modelClass) {
		switch (column) {

		case 0:
			// A row without an FL range shows null in both level columns instead of failing.
			return (F) (rowObject.getFlRange() != null ? rowObject.getFlRange()
					.getMin() : null);
		case 1:
			return (F) (rowObject.getFlRange() != null ? rowObject.getFlRange()
					.getMax() : null);
		case 2:
			return (F) (rowObject.getApplicability());
		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	@Override
	protected <F> void setValueAt(RsaActivation rowObject, F aValue, int column) {
		switch (column) {

		case 0:
			// A row shown with no range gets one on its first edit.
			if (rowObject.getFlRange() == null)
				rowObject.setFlRange(ComplexModelObjectFactory.createAltRange());
			// For example, an edit of Low FL on a row with no range first creates a range from the
			// factory and then sets its minimum; the maximum keeps whatever the factory gave.
			rowObject.getFlRange().setMin((Altitude) aValue);
			break;
		case 1:
			if (rowObject.getFlRange() == null)
				rowObject.setFlRange(ComplexModelObjectFactory.createAltRange());
			// Same on-demand creation for the upper bound, so either column can be edited first.
			rowObject.getFlRange().setMax((Altitude) aValue);
			break;
		case 2:
			// The applicability period is replaced as a whole.
			rowObject.setApplicability((Period) aValue);
			break;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

}
