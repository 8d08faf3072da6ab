/*
 * Sortable, editable table model for sector activation rows, each holding a constrained weekly
 * period and a configuration id. The four columns are the validity date period, days of week,
 * time-of-day range, and the configuration id picked in an editable combo box that upper-cases
 * typed text. setConfigList stores the available configurations and refills the combo with their
 * ids. Editing the configuration column stores the given id and shows a warning when no stored
 * configuration has it. getConfigurationFromId resolves an id back to its configuration.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayMaskFormatter;
import selveria.cfmu.chmi.format.CuaTimeOfDayRangeFormat;
import selveria.cfmu.chmi.format.TimeOfDayRangeFormatter;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.task.env.as.SectorActivationPeriod;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.CuaDayOfWeekEditor;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.cua.domain.DayOfWeek;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.TimeOfDayRange;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;

import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class SectorConfActivationTableModel extends
		ChmiSortableTableModel<SectorActivationPeriod> {
	private static final long serialVersionUID = 478384356911059560L;

	/**
	 * Available configurations, used to check edited ids and to resolve ids; replaced by
	 * setConfigList.
	 */
	private SectorConfiguration[] configs;

	public SectorConfActivationTableModel(EnvTable table, SectorConfiguration[] configs) {
		// The combo first receives the configuration objects; setConfigList then swaps its model
		// for plain ids, so the editor yields the String values setValueAt expects.
		super(getConfigurators(configs), table);
		setConfigList(configs);
	}

	@SuppressWarnings({ "boxing", "unchecked", "rawtypes" })
	private static TableColumnConfigurator<?>[] getConfigurators(final SectorConfiguration[] configs) {
		// One format instance serves both the days formatter and its editor, so display and
		// editing parse days the same way.
		CuaDayOfWeekArrayFormat format = new CuaDayOfWeekArrayFormat();
		try {
			return new TableColumnConfigurator[] {

					new FormattedTextConfigurator("Start -> End (Date)", Period.class,
							new EnvPeriodFormatter(new EnvPeriodFormat("yyyy/MM/dd"))),

					new FormattedTextConfigurator("Days", DayOfWeek[].class,
							new CuaDayOfWeekArrayMaskFormatter(format), new CuaDayOfWeekEditor(format)),

					new FormattedTextConfigurator("Start -> End (Time)",
							TimeOfDayRange.class, new TimeOfDayRangeFormatter(
									new CuaTimeOfDayRangeFormat("->"))),

					new TableColumnConfigurator("Configuration", String.class, null,
							new DefaultTableCellRenderer(), new DefaultCellEditor(getComboBox(configs)),
							null)};
			
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	private static EnvComboBox<SectorConfiguration> getComboBox(SectorConfiguration[] confs) {
		// Every insertion into the combo's text document is upper-cased, so a typed id such as
		// "s1" is stored as "S1".
		EnvComboBox<SectorConfiguration> cbox = new EnvComboBox<SectorConfiguration>(new DefaultComboBoxModel(confs));
		((JTextComponent)cbox.getEditor().getEditorComponent()).setDocument(new PlainDocument(){

			private static final long serialVersionUID = -282475120764680464L;

			@Override
		    public void insertString(int aOffset, String aString, AttributeSet attrs) throws BadLocationException
		    {

		        aString = aString.toUpperCase();

		        super.insertString(aOffset, aString, attrs);
		    }

		});
		// The combo is editable only if it is enabled when built.
		cbox.setEditable(cbox.isEnabled()); 
		return cbox;
	}

	@SuppressWarnings({ "boxing", "unchecked" })
	protected <F> F getValueAt(SectorActivationPeriod rowObject, int column, Class<F> modelClass) {
		switch (column) {
		case 0:
			return (F) rowObject.getPeriod().getValidityPeriod();
		case 1:
			return (F) rowObject.getPeriod().getDaysOfWeek();
		case 2:
			// A fresh range is built from the period's wef and til on every read; edits come back
			// through setValueAt column 2.
			TimeOfDayRange range = new TimeOfDayRange();
			range.setStartRange(rowObject.getPeriod().getWef());
			range.setEndRange(rowObject.getPeriod().getTil());
			return (F) range;
		case 3:
			// A row without a configuration shows an empty string.
			return rowObject.getConfiguration() == null ? (F) "" : (F) rowObject.getConfiguration();
		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	protected <F> void setValueAt(SectorActivationPeriod rowObject, F aValue, int column) {
		switch (column) {
		case 0:
			rowObject.getPeriod().setValidityPeriod((Period) aValue);
			break;
		case 1:
			rowObject.getPeriod().setDaysOfWeek((DayOfWeek[]) aValue);
			break;
		case 2:
			// Both ends of the edited range are copied back to the period's til and wef.
			rowObject.getPeriod().setTil(((TimeOfDayRange) aValue).getEndRange());
			rowObject.getPeriod().setWef(((TimeOfDayRange) aValue).getStartRange());
			break;
		case 3:
			boolean found = false;
			String newConf = (String) aValue;
			// The id is stored even when it is unknown; the warning only informs, and such a row
			// then fails prevalidate in SectorActivationHelper.
			rowObject.setConfigurationId(newConf);
			for (SectorConfiguration config : configs) {
				// Exact match against the stored ids; the combo's upper-casing makes typed
				// lower-case ids match upper-case ones.
				if (config.getId().equals(rowObject.getConfiguration())) {
					found = true;
					break;
				}

			}
			if (!found) {
				DesktopManager.notifyMessage(null, MessageLevel.WARNING,
						"Missing configuration", "", "Configuration does not exist.",
						PromptOptions.OK);
			}
			break;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	public void setConfigList(SectorConfiguration[] configs) {
		this.configs = configs;
		// The column-3 editor is a DefaultCellEditor wrapping the combo box, so the cast reaches
		// the combo to give it the new list of ids.
		EnvComboBox<String> cbox = (EnvComboBox<String>) ((DefaultCellEditor) getTable()
				.getColumnModel().getColumn(3).getCellEditor()).getComponent();
		cbox.setModel(new DefaultComboBoxModel<String>(extractIds(configs)));
	}

	public SectorConfiguration getConfigurationFromId(String id) {
		for (SectorConfiguration conf : getConfigList()) {
			// The input is trimmed and upper-cased before an exact match, so " s1 " finds "S1".
			// The id must be non-null, and null is returned when nothing matches.
			if (conf.getId().equals(id.toUpperCase().trim())) {
				return conf;
			}
		}
		return null;
	}

	public SectorConfiguration[] getConfigList() {
		return configs;
	}

	private static String[] extractIds(SectorConfiguration[] configs) {
		// One id per configuration, in the same order as the array.
		String[] retList = new String[configs.length];
		for (int i = 0; i < retList.length; i++) {
			retList[i] = configs[i].getId();
		}
		return retList;
	}

}
