package selveria.cfmu.chmi.printing;

import java.text.Format;

import javax.swing.JTable;

/**
 * Lays out what a window prints: text on lines placed in tab columns, tables, and pages.
 * <p>
 * The tab columns split the page width by relative widths ({@link #setTabs(int[], int[])}); a text
 * printed in a column starts at the column's left edge, or one blank after what is already on the
 * line when the line is already past it. Font styles are those of {@link java.awt.Font}
 * (PLAIN, BOLD...).
 */
public interface IPrintService {

    /**
     * Prints a value (its text, "" for null) where the line is.
     */
    void print(Object value);

    /**
     * Prints a value where the line is, in a font style.
     */
    void print(Object value, int fontStyle);

    /**
     * Prints a value in a tab column; a column beyond the tab columns set prints where the line
     * is.
     *
     * @param value the value
     * @param fontStyle the font style
     * @param column the tab column
     */
    void print(Object value, int fontStyle, int column);

    /**
     * Prints a table, starting on a new line.
     *
     * @param data the values, column by column: data[column][row]
     * @param headers the column headers
     * @param formats the format of each column, or null (a null entry shows the value's text)
     * @param relWidths the relative widths of the columns
     * @param fontStyle the font style of the rows
     */
    void print(Object[][] data, String[] headers, Format[] formats, double[] relWidths, int fontStyle);

    /**
     * Prints a table in the plain style.
     */
    void print(Object[][] data, String[] headers, Format[] formats, double[] relWidths);

    /**
     * Prints a table in the plain style, showing the values' text.
     */
    void print(Object[][] data, String[] headers, double[] relWidths);

    /**
     * Prints a table in the plain style, with columns of equal width.
     */
    void print(Object[][] data, String[] headers, Format[] formats);

    /**
     * Prints the rows of a table as they are shown (visible columns, in their order).
     *
     * @param table the table
     * @param formats the format of each visible column, or null to print what the cells show
     * @param relWidths the relative widths of the visible columns
     */
    void print(JTable table, Format[] formats, double[] relWidths);

    /**
     * Ends the current line.
     */
    void newLine();

    /**
     * Ends the current page.
     */
    void newPage();

    /**
     * Sets the tab columns.
     *
     * @param relWidths the relative width of each column
     * @param justify the justification of each column: 0 left, 1 right
     */
    void setTabs(int[] relWidths, int[] justify);

    /**
     * Sets a number of tab columns of equal width, left justified.
     */
    void setTabs(int count);

    /**
     * Goes back to the default tab columns (one column over the whole width).
     */
    void resetTabs();
}
