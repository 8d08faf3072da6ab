/*
 * Edits an ExtendedDate either as a concrete date typed as yyyy/MM/dd or as a day of year built
 * from a month list plus a day number, with two grouped radio buttons choosing the mode.
 * updateState enables only the inputs of the selected mode, and it is rerun after each radio
 * click, enable change and value load. setExtendedDate fills the widgets from a value, and
 * getExtendedDate builds a fresh value from them, so the panel keeps no copy of the date itself.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.DateTimeFormat;
import selveria.cfmu.chmi.format.DateTimeFormatter;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.DocumentAdapter;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.DayOfYear;
import selveria.cfmu.cua.domain.ExtendedDate;
import selveria.cfmu.cua.domain.ExtendedDateType;
import selveria.cfmu.cua.domain.Month;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

public class ExtendedDatePanel extends JPanel
implements ActionListener
{
	private static final long serialVersionUID = 1098027405447833927L;
	
	private JRadioButton btnStandard;
	private JRadioButton btnDayOfYear;
	private ChmiFormattedTextField txtStandard;
	private JComboBox<Month> cmbMonth;
	private JTextField txtDay;
	
	public ExtendedDatePanel() throws ParseException
	{
		// box layout
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		setBorder(BorderFactory.createEtchedBorder());
		
		// radio buttons
		btnStandard = new JRadioButton("Standard");
		btnDayOfYear = new JRadioButton("Day Of Year");
		btnStandard.addActionListener(this);
		btnDayOfYear.addActionListener(this);

            // Grouping makes the two radio buttons mutually exclusive, which updateState relies on
            // by reading only btnStandard.
            ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(btnStandard);
		buttonGroup.add(btnDayOfYear);
		
		// components
		
		txtStandard = new ChmiFormattedTextField(new DateTimeFormatter(new DateTimeFormat("yyyy/MM/dd")));
		txtStandard.setColumns(7);
		
		cmbMonth = new JComboBox<Month>(Month.values());
		
		txtDay = new EnvStdTextField(2, 0);
		txtDay.setColumns(2);
		
		// component layout
		add(btnStandard);
		add(txtStandard);			
		
		add(btnDayOfYear);
		add(cmbMonth);
			add(txtDay);

		// values
		btnStandard.setSelected(true);

		// others
		updateState();
	}
	
	/**
	 * Inputs of the unselected mode stay disabled, and nothing is enabled while the panel itself
	 * is disabled.
	 */
	private void updateState()
	{
		boolean standard = btnStandard.isSelected();
		txtStandard.setEnabled(isEnabled() && standard);
		cmbMonth.setEnabled(isEnabled() && !standard);
		txtDay.setEnabled(isEnabled() && !standard);
	}
	
	@Override
	public void setEnabled(boolean enabled)
	{
        // Every child is first set to the new flag, then updateState disables the inputs of the
        // unselected mode again; without that last call both modes would be editable at once.
        super.setEnabled(enabled);
		btnStandard.setEnabled(enabled);
		btnDayOfYear.setEnabled(enabled);
		txtStandard.setEnabled(enabled);
		cmbMonth.setEnabled(enabled);
		txtDay.setEnabled(enabled);
		updateState();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		updateState();
	}
	
	public void setExtendedDate(ExtendedDate extendedDate)
	{
		// Any discriminant other than Concrete is read as a day of year.
		if (extendedDate.getDiscriminant() == ExtendedDateType.Concrete)
		{
			btnStandard.setSelected(true);
			txtStandard.setValue(extendedDate.getConcrete());
		}
		else
		{
			btnDayOfYear.setSelected(true);
			cmbMonth.setSelectedItem(extendedDate.getDayOfYear().getMonth());
			txtDay.setText(String.valueOf(extendedDate.getDayOfYear().getDayOfMonth()));
		}
		
		updateState();
	}
	
	public ExtendedDate getExtendedDate()
	{
		ExtendedDate extendedDate = new ExtendedDate();
		if (btnStandard.isSelected())
		{
			DateTime dateTime = (DateTime) txtStandard.getValue();
			// An empty or unparsable date field yields a default DateTime instead of null, so a
			// concrete result always carries a value.
			if (dateTime == null)
			{
				dateTime = new DateTime();
			}
			extendedDate.setConcrete(dateTime);
		}
		else
		{
			DayOfYear dayOfYear = new DayOfYear();
			Month month = (Month) cmbMonth.getSelectedItem();
			dayOfYear.setMonth(month);
			// For example, day text 15 gives day 15, while empty or non-numeric text such as 1a
			// throws NumberFormatException and leaves the day explicitly null.
			try
			{
				int day = Integer.valueOf(txtDay.getText());
				dayOfYear.setDayOfMonth(day);
			}
			catch (NumberFormatException e)
			{
				dayOfYear.setDayOfMonthNull();
			}
			extendedDate.setDayOfYear(dayOfYear);
		}
		return extendedDate;
	}
	
	/**
	 * Adds a ChangeListener notified when the radio buttons, the date field, the month or the day change.
	 */
	public void addChangeListener(final ChangeListener changeListener)
	{
		// Radio buttons notify on every button model change, not only on selection, so listeners
		// may be called several times per click.
		btnStandard.addChangeListener(changeListener);
		btnDayOfYear.addChangeListener(changeListener);
		DocumentListener documentListener = new DocumentAdapter ()
		{
			@Override
			protected void textChanged(String newText)
			{
				// Text edits report the anonymous adapter as the event source, whereas month
				// changes below report the combo box.
				changeListener.stateChanged(new ChangeEvent(this));
			}
		};
		ActionListener actionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				changeListener.stateChanged(new ChangeEvent(e.getSource()));
			}
		};
		txtStandard.getDocument().addDocumentListener(documentListener);
		cmbMonth.addActionListener(actionListener);
		txtDay.getDocument().addDocumentListener(documentListener);
	}
}
