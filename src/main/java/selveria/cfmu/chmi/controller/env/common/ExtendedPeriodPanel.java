/*
 * Edits an ExtendedPeriod as either a season chosen from a list or a pair of from/to bounds. The
 * bounds are either concrete dates typed as yyyy/MM/dd or days of year held in DayOfYearPanel
 * widgets. Two radio groups pick season versus dates and concrete versus repetitive, and the
 * constructor flags can lock out the repetitive and season choices. Radio, combo and text-field
 * actions rerun updateState and rebuild a preview label by formatting getExtendedPeriod;
 * day-of-year changes refresh only the preview, and typing in the date fields only reruns
 * updateState.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.DateTimeFormat;
import selveria.cfmu.chmi.format.DateTimeFormatter;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.DocumentAdapter;
import selveria.cfmu.chmi.view.format.ExtendedPeriodFormat;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.DayOfYear;
import selveria.cfmu.cua.domain.ExtendedDate;
import selveria.cfmu.cua.domain.ExtendedDateType;
import selveria.cfmu.cua.domain.ExtendedDatesPair;
import selveria.cfmu.cua.domain.ExtendedPeriod;
import selveria.cfmu.cua.domain.ExtendedPeriodType;
import selveria.cfmu.cua.domain.Season;
import selveria.cfmu.swing.util.TableLayout;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Format;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

public class ExtendedPeriodPanel extends JPanel
implements ActionListener, ChangeListener
{
	private static final long serialVersionUID = 4853620277849108150L;

	/**
	 * Set once; when false, updateState keeps the Repetitive button disabled, and allowSeasons
	 * does the same for the Season button.
	 */
	private final boolean allowRepetitive;
	private final boolean allowSeasons;
	
	private final JRadioButton btnSeason;
	private final JRadioButton btnDates;
	private final JRadioButton btnConcrete;
	private final JRadioButton btnRepetitive;
	private final JComboBox<Season> cmbSeason;
	private ChmiFormattedTextField txtWefConcrete;
	private ChmiFormattedTextField txtTilConcrete;
	private final DayOfYearPanel wefRepetitive;
	private final DayOfYearPanel tilRepetitive;
	private final JLabel lblPreview;
	
	private final Format format;
	
	public ExtendedPeriodPanel(boolean allowRepetitive, boolean allowSeasons) throws ParseException
	{
		// Table layout
		super (new TableLayout(2));
		this.allowRepetitive = allowRepetitive;
		this.allowSeasons = allowSeasons;
				
		// components
		//------------
		
		btnSeason = new JRadioButton("Season");
		btnDates = new JRadioButton("Dates");
		
		cmbSeason = new JComboBox<Season>(Season.values());
		
		btnConcrete = new JRadioButton("Concrete");
		btnRepetitive = new JRadioButton("Repetitive");

        txtWefConcrete = new ChmiFormattedTextField (new DateTimeFormatter (new DateTimeFormat ("yyyy/MM/dd")));
        txtWefConcrete.setColumns(7);
		txtTilConcrete = new ChmiFormattedTextField (new DateTimeFormatter (new DateTimeFormat ("yyyy/MM/dd")));
        txtTilConcrete.setColumns(7);
		
		wefRepetitive = new DayOfYearPanel();
		tilRepetitive = new DayOfYearPanel();
		
		// Only updateState runs on typing; the preview is rebuilt when the field fires an action
		// or another control changes.
		DocumentListener documentListener = new DocumentAdapter ()
		{
			@Override
			protected void textChanged(String newText)
			{
				updateState();
			}
		};
		
		// listeners
		//----------
		
		btnSeason.addActionListener(this);
		btnDates.addActionListener(this);
		btnConcrete.addActionListener(this);
		btnRepetitive.addActionListener(this);

		// group buttons
		//--------------
		
		ButtonGroup buttonGroupSeasonDates = new ButtonGroup();
		buttonGroupSeasonDates.add(btnSeason);
		buttonGroupSeasonDates.add(btnDates);
		
		ButtonGroup buttonGroupConcreteRepetitive = new ButtonGroup();
		buttonGroupConcreteRepetitive.add(btnConcrete);
		buttonGroupConcreteRepetitive.add(btnRepetitive);
		
		cmbSeason.addActionListener(this);
		txtWefConcrete.getDocument().addDocumentListener(documentListener);
		txtWefConcrete.addActionListener(this);
		txtTilConcrete.getDocument().addDocumentListener(documentListener);
		txtTilConcrete.addActionListener(this);
		wefRepetitive.addChangeListener(this);
		tilRepetitive.addChangeListener(this);
		
		// component layout
		//-----------------
		
		add(btnSeason);
		add(cmbSeason);
		
		add(btnDates);
		
		// sub-panel containing radio buttons and text fields
		//---------------------------------------------------
		
		JPanel datesPanel = new JPanel(null);
		datesPanel.setLayout(new BoxLayout(datesPanel, BoxLayout.LINE_AXIS));
		datesPanel.setBorder(BorderFactory.createEtchedBorder());
		
			JPanel grid1 = new JPanel(new GridLayout(0, 1, 5, 5));
			grid1.add(btnConcrete);
			grid1.add(btnRepetitive);
		datesPanel.add(grid1);
		
		datesPanel.add(Box.createHorizontalStrut(5));
		datesPanel.add(new JLabel("From"));
		datesPanel.add(Box.createHorizontalStrut(5));
		
			JPanel grid2 = new JPanel(new GridLayout(0, 1, 5, 5));
			grid2.add(txtWefConcrete);
			grid2.add(wefRepetitive);
		datesPanel.add(grid2);

		datesPanel.add(Box.createHorizontalStrut(5));
		datesPanel.add(new JLabel("To"));
		datesPanel.add(Box.createHorizontalStrut(5));

	        JPanel grid3 = new JPanel(new GridLayout(0, 1, 5, 5));
	        grid3.add(txtTilConcrete);
	        grid3.add(tilRepetitive);
	    datesPanel.add(grid3);
	    
	    add(datesPanel);
		
		//-------------------------------------
		
		lblPreview = new JLabel();
		
		add(new JLabel("Preview: "));
		add(lblPreview);
		
		// values
		//-------
		
		btnDates.setSelected(true);
		// Starts in concrete dates mode; setSelected fires no action events, so updateState and
		// updatePreview are called explicitly below.
		btnConcrete.setSelected(true);

		// others
		
		format = new ExtendedPeriodFormat();
		
		updateState();
		updatePreview();
	}
	
	/**
	 * The Dates and Concrete buttons are never disabled here. The season list is enabled only in
	 * season mode, and each date input only in its matching dates mode, all gated by the panel's
	 * own enabled flag.
	 */
	private void updateState()
	{
		boolean season = btnSeason.isSelected();
		boolean concrete = btnConcrete.isSelected();
		btnRepetitive.setEnabled(isEnabled() && allowRepetitive);
		btnSeason.setEnabled(isEnabled() && allowSeasons);
		cmbSeason.setEnabled(isEnabled() && season);

		txtWefConcrete.setEnabled(isEnabled() && !season && concrete);
		
		txtTilConcrete.setEnabled(isEnabled() && !season && concrete);
		wefRepetitive.setEnabled(isEnabled() && !season && !concrete);
		tilRepetitive.setEnabled(isEnabled() && !season && !concrete);
	}
	
	public void setExtendedPeriod(ExtendedPeriod extendedPeriod)
	{
		if (extendedPeriod.getDiscriminant() == ExtendedPeriodType.Season)
		{
			btnSeason.setSelected(true);
			cmbSeason.setSelectedItem(extendedPeriod.getSeason());
		}
		else
		{
			btnDates.setSelected(true);
			// The wef bound (or the til bound when wef is unset) decides concrete or repetitive;
			// the other bound is read with the same kind.
			ExtendedDate wef = extendedPeriod.getExtendedDatesPair().getWef();
			ExtendedDate til = extendedPeriod.getExtendedDatesPair().getTil();
			ExtendedDate kind = wef != null ? wef : til;
			// Example: with wef null and til a day of year, kind is til, so repetitive mode is
			// chosen; with both bounds null the panel falls back to concrete mode and clears both
			// fields.
			if (kind == null || kind.getDiscriminant() == ExtendedDateType.Concrete)
			{
				btnConcrete.setSelected(true);
				txtWefConcrete.setValue(wef != null ? wef.getConcrete() : null);
				txtTilConcrete.setValue(til != null ? til.getConcrete() : null);
			}
			else
			{
				btnRepetitive.setSelected(true);
				wefRepetitive.setDayOfYear(wef != null ? wef.getDayOfYear() : null);
				tilRepetitive.setDayOfYear(til != null ? til.getDayOfYear() : null);
			}
		}
		
		updateState();
		updatePreview();
	}
	
	public ExtendedPeriod getExtendedPeriod()
	{
		ExtendedPeriod extendedPeriod = new ExtendedPeriod();
		// The season list value is used as is; in dates mode only the selected kind's inputs are
		// read, so values left in the other kind's fields are ignored.
		if (btnSeason.isSelected())
		{
			extendedPeriod.setSeason((Season) cmbSeason.getSelectedItem());
		}
		else
		{
			// A bound whose input is empty is left null in the pair, which
			// ExtendedPeriodTableCellEditor.getValue treats as incomplete.
			extendedPeriod.setExtendedDatesPair(new ExtendedDatesPair());
			if (btnConcrete.isSelected())
			{
				DateTime wefDateTime = (DateTime) txtWefConcrete.getValue();
				DateTime tilDateTime = (DateTime) txtTilConcrete.getValue();
				
				if (wefDateTime != null)
				{
    				extendedPeriod.getExtendedDatesPair().setWef(new ExtendedDate());
    				extendedPeriod.getExtendedDatesPair().getWef().setConcrete(wefDateTime);
				}
				
				if (tilDateTime != null)
				{
    				extendedPeriod.getExtendedDatesPair().setTil(new ExtendedDate());
    				extendedPeriod.getExtendedDatesPair().getTil().setConcrete(tilDateTime);
				}
			}
			else
			{
				DayOfYear wefDayOfYear = wefRepetitive.getDayOfYear();
				DayOfYear tilDayOfYear = tilRepetitive.getDayOfYear();
				
				if (wefDayOfYear != null)
				{
				    extendedPeriod.getExtendedDatesPair().setWef(new ExtendedDate());
				    extendedPeriod.getExtendedDatesPair().getWef().setDayOfYear(wefDayOfYear);
				}
				
				if (tilDayOfYear != null)
				{
				    extendedPeriod.getExtendedDatesPair().setTil(new ExtendedDate());
				    extendedPeriod.getExtendedDatesPair().getTil().setDayOfYear(tilDayOfYear);
				}
			}
		}
		return extendedPeriod;
	}
	
	private void updatePreview()
	{
		// Builds a fresh period from the widgets on each call, so the preview matches what
		// getExtendedPeriod would return at that moment.
		ExtendedPeriod extendedPeriod = getExtendedPeriod();
		String text = format.format(extendedPeriod);
		lblPreview.setText(text);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		updateState();
		updatePreview();
	}
	
	/**
	 * Reached from the two DayOfYearPanel listeners; their changes cannot alter which inputs are
	 * enabled, so only the preview is rebuilt.
	 */
	public void stateChanged(ChangeEvent e)
	{
		updatePreview();
	}
	
	/**
	 * Standalone demo that opens the panel with both repetitive dates and seasons allowed.
	 */
	public static void main(String[] args) throws ParseException
	{
		JFrame frame = new JFrame();
		frame.setContentPane(new ExtendedPeriodPanel (true, true));
		frame.pack();
		frame.setVisible(true);
	}
}
