/*
 * Builds a search bar with one or more text fields joined by "AND" labels, and a second row with a
 * result label, both pinned to the west edge. Each field accepts only the characters of two
 * EnvDefinitionDomain definition domains. Callers reach the fields and the result label through
 * the getters to attach their own search logic and write results back.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.component.EnvStdTextField;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SearchPanel extends JPanel {

	private static final long serialVersionUID = -2118070092308741312L;

	/**
	 * Holds the fields in display order, left to right.
	 */
	private EnvStdTextField[] searchTextFields;
	private JLabel resultLabel;

	/**
	 * howManyTextFields must be at least one, because the last field is added by index
	 * howManyTextFields - 1; zero makes that index -1 and a negative count fails when the array is
	 * created.
	 */
	public SearchPanel(int howManyTextFields) {

		super(new BorderLayout());

		// Create the TextFields for searching in the list of routing elements
		searchTextFields = new EnvStdTextField[howManyTextFields];
		for (int i = 0; i < howManyTextFields; i++) {
			searchTextFields[i] = new EnvStdTextField(13, 2);
		    // The allowed set is the id-derived-query domain followed by the query-separator
		    // domain, joined into one string.
		    searchTextFields[i].setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(
			                                                EnvDefinitionDomain.getIdDerivedQuery())
					                                            + EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getQuerySeparator()));
			searchTextFields[i].setColumns(10);
		}
		final JPanel fieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fieldsPanel.add(new JLabel(getIdFieldsDescription()));
		// Stops one short so "AND" falls only between fields: three fields give f0 AND f1 AND f2.
		for (int i = 0; i < howManyTextFields - 1; i++) {
			fieldsPanel.add(searchTextFields[i]);
			fieldsPanel.add(new JLabel("AND"));
		}
		fieldsPanel.add(searchTextFields[howManyTextFields - 1]);

		resultLabel = new JLabel("");
		final JPanel resultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		resultPanel.add(new JLabel(getResultFieldsDescription()));
		resultPanel.add(resultLabel);

		// Two equal-height rows keep the search fields above the result line.
		final JPanel comprisingSearchPanel = new JPanel(new GridLayout(2, 1));
		comprisingSearchPanel.add(fieldsPanel);
		comprisingSearchPanel.add(resultPanel);

		add(comprisingSearchPanel, BorderLayout.WEST);

	}

	public EnvStdTextField[] getSearchTextFields() {
		return searchTextFields;
	}

	public JLabel getResultLabel() {
		return resultLabel;
	}

	/**
	 * The constructor calls this and getResultFieldsDescription, so a subclass override is already
	 * used for the labels, before the subclass's own fields are initialized.
	 */
	public String getIdFieldsDescription() {
		return "Find Routing Element Id:";
	}

	public String getResultFieldsDescription() {
		return "Result Routing Seq No:";
	}

}
