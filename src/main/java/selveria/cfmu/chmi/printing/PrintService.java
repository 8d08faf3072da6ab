/*
 * Lays out printed output as plain text on pages of PAGE_WIDTH characters by PAGE_HEIGHT lines.
 * Print calls build a pending line that newLine moves onto a page, while tables go straight onto
 * pages as wrapped rows. Every write goes through currentPage, which opens a new page with a
 * heading when the last one is full. getPages flushes the pending line before send passes the
 * pages on.
 */
package selveria.cfmu.chmi.printing;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * The print service: lays out text, tab columns and tables on pages of fixed size in characters,
 * each page headed by the title and its number, then hands the pages to the printer.
 */
public class PrintService implements IPrintService {

    /** Width of a page, in characters. */
    public static final int PAGE_WIDTH = 100;

    /** Height of a page, in lines (heading included). */
    public static final int PAGE_HEIGHT = 60;

    private final String title;

    /**
     * Laid-out pages, each a list of lines whose first two are the heading and a blank.
     */
    private final List<List<String>> pages = new ArrayList<List<String>>();

    /**
     * Text of the line being built; it joins a page only through newLine.
     */
    private StringBuilder line = new StringBuilder();

    /**
     * Start offset, width and justification of each tab column, kept in parallel arrays of the
     * same length that setTabs rebuilds together.
     */
    private int[] tabStarts;

    private int[] tabWidths;

    private int[] tabJustify;

    /**
     * @param title the title printed at the top of each page
     */
    public PrintService(String title) {
        this.title = title;
        // Starts with one left-justified column spanning the whole width, so the column form of
        // print works before any setTabs call.
        resetTabs();
    }

    private List<String> currentPage() {
        // A page holds PAGE_HEIGHT lines including the two heading lines, which leaves 58 for
        // content.
        if (pages.isEmpty() || pages.get(pages.size() - 1).size() >= PAGE_HEIGHT) {
            List<String> page = new ArrayList<String>();
            pages.add(page);
            page.add(title + " - page " + pages.size());
            page.add("");
        }
        return pages.get(pages.size() - 1);
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    public void print(Object value) {
        line.append(text(value));
    }

    public void print(Object value, int fontStyle) {
        print(value);
    }

    public void print(Object value, int fontStyle, int column) {
        String text = text(value);
        int start;
        int width;
        int justify = 0;
        if (column < tabStarts.length) {
            start = tabStarts[column];
            width = tabWidths[column];
            justify = tabJustify[column];
        } else {
            start = line.length();
            width = 0;
        }
        // A line already past the column start pushes the text one blank after it: with three
        // equal tabs and a 40-character line, column 1 (start 33) prints from 41.
        if (line.length() > start) {
            start = line.length() + (line.length() > 0 ? 1 : 0);
        }
        // Right justification pads so the text ends at the column's right edge: width 34, text
        // "12" and start 33 give 65. Longer text is not cut.
        if (justify == 1 && text.length() < width) {
            start += width - text.length();
        }
        pad(line, start);
        line.append(text);
    }

    private static void pad(StringBuilder builder, int length) {
        while (builder.length() < length) {
            builder.append(' ');
        }
    }

    public void newLine() {
        currentPage().add(line.toString());
        line = new StringBuilder();
    }

    public void newPage() {
        if (line.length() > 0) {
            newLine();
        }
        List<String> page = currentPage();
        // Filling the page to PAGE_HEIGHT makes the next currentPage call open a new page.
        while (page.size() < PAGE_HEIGHT) {
            page.add("");
        }
    }

    public void setTabs(int[] relWidths, int[] justify) {
        double total = 0;
        for (int w : relWidths) {
            total += w;
        }
        tabStarts = new int[relWidths.length];
        tabWidths = new int[relWidths.length];
        tabJustify = new int[relWidths.length];
        double position = 0;
        for (int i = 0; i < relWidths.length; i++) {
            // Starts and ends are rounded from a running fractional position, so the widths add up
            // to PAGE_WIDTH exactly: three equal columns give starts 0, 33, 67 and widths 33, 34,
            // 33.
            tabStarts[i] = (int) Math.round(position);
            position += total == 0 ? 0 : PAGE_WIDTH * relWidths[i] / total;
            tabWidths[i] = (int) Math.round(position) - tabStarts[i];
            tabJustify[i] = justify != null && i < justify.length ? justify[i] : 0;
        }
    }

    public void setTabs(int count) {
        int[] widths = new int[count];
        for (int i = 0; i < count; i++) {
            widths[i] = 1;
        }
        setTabs(widths, null);
    }

    public void resetTabs() {
        setTabs(1);
    }

    public void print(Object[][] data, String[] headers, Format[] formats, double[] relWidths, int fontStyle) {
        int columns = headers.length;
        int rows = 0;
        // The row count is the longest column. Shorter columns and columns past data.length print
        // blank cells, and data columns beyond the headers are dropped.
        for (Object[] column : data) {
            rows = Math.max(rows, column.length);
        }
        String[][] cells = new String[rows][columns];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                Object value = c < data.length && r < data[c].length ? data[c][r] : null;
                Format format = formats != null && c < formats.length ? formats[c] : null;
                cells[r][c] = value == null ? "" : (format != null ? format.format(value) : value.toString());
            }
        }
        printTable(headers, cells, relWidths);
    }

    public void print(Object[][] data, String[] headers, Format[] formats, double[] relWidths) {
        print(data, headers, formats, relWidths, 0);
    }

    public void print(Object[][] data, String[] headers, double[] relWidths) {
        print(data, headers, null, relWidths, 0);
    }

    public void print(Object[][] data, String[] headers, Format[] formats) {
        print(data, headers, formats, null, 0);
    }

    public void print(JTable table, Format[] formats, double[] relWidths) {
        int columns = table.getColumnCount();
        String[] headers = new String[columns];
        for (int c = 0; c < columns; c++) {
            headers[c] = table.getColumnName(c);
        }
        String[][] cells = new String[table.getRowCount()][columns];
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < columns; c++) {
                Object value = table.getValueAt(r, c);
                Format format = formats != null && c < formats.length ? formats[c] : null;
                if (format != null) {
                    cells[r][c] = value == null ? "" : format.format(value);
                } else {
                    TableCellRenderer renderer = table.getCellRenderer(r, c);
                    Component component = renderer.getTableCellRendererComponent(table, value, false, false, r, c);
                    // Without a format, the cell's renderer is asked for its component and a
                    // label's text is used, so the printout matches what the table shows. Other
                    // components fall back to the value's text.
                    cells[r][c] = component instanceof JLabel ? text(((JLabel) component).getText()) : text(value);
                }
            }
        }
        printTable(headers, cells, relWidths);
    }

    /**
     * Prints a table: the headers, a rule, then the rows; a cell text longer than its column goes
     * on as many lines as it needs.
     */
    private void printTable(String[] headers, String[][] cells, double[] relWidths) {
        // Tables always start on a fresh line, flushing any pending text.
        if (line.length() > 0) {
            newLine();
        }
        int[] widths = new int[headers.length];
        double total = 0;
        for (int c = 0; c < headers.length; c++) {
            total += relWidths != null && c < relWidths.length ? relWidths[c] : 1;
        }
        for (int c = 0; c < headers.length; c++) {
            double w = relWidths != null && c < relWidths.length ? relWidths[c] : 1;
            // One character per column is kept as a gap: three equal columns get (int)(100/3) - 1
            // = 32 characters each, and no column drops below 1.
            widths[c] = Math.max(1, (int) (PAGE_WIDTH * w / total) - 1);
        }
        printRow(headers, widths);
        StringBuilder rule = new StringBuilder();
        // The rule spans the columns plus their gaps, capped at the page width: 3 x 32 + 2 = 98
        // dashes.
        pad(rule, Math.min(PAGE_WIDTH, sum(widths) + widths.length - 1));
        currentPage().add(rule.toString().replace(' ', '-'));
        for (String[] row : cells) {
            printRow(row, widths);
        }
    }

    private static int sum(int[] values) {
        int sum = 0;
        for (int v : values) {
            sum += v;
        }
        return sum;
    }

    private void printRow(String[] row, int[] widths) {
        int lines = 1;
        for (int c = 0; c < row.length; c++) {
            // The ceiling of length over width gives the wrapped line count, and empty rows still
            // take one line: a 70-character cell in a 32-wide column needs (70+31)/32 = 3 lines.
            lines = Math.max(lines, (row[c].length() + widths[c] - 1) / widths[c]);
        }
        for (int l = 0; l < lines; l++) {
            StringBuilder builder = new StringBuilder();
            int start = 0;
            for (int c = 0; c < row.length; c++) {
                pad(builder, start);
                // Line l of a cell shows its characters from l*width onward; cells that run out
                // earlier stay blank on the remaining lines.
                int from = l * widths[c];
                if (from < row[c].length()) {
                    builder.append(row[c], from, Math.min(row[c].length(), from + widths[c]));
                }
                start += widths[c] + 1;
            }
            currentPage().add(builder.toString().replaceAll("\\s+$", ""));
        }
    }

    /**
     * @return the pages laid out so far (the current line included), each a list of lines
     */
    public List<List<String>> getPages() {
        // Returns the live list rather than a copy, so later print calls keep changing it.
        if (line.length() > 0) {
            newLine();
        }
        return pages;
    }

    /**
     * Sends the pages to the printer.
     *
     * @return the document the printer made
     * @throws IOException if the printer fails
     */
    public File send() throws IOException {
        // Goes through getPages so that a pending line is printed too.
        return TextPrinter.print(title, getPages());
    }
}
