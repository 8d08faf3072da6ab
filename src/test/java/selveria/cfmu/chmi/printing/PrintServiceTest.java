package selveria.cfmu.chmi.printing;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * Layout of the print service: tab columns and tables given column by column.
 */
public class PrintServiceTest {

    @Test
    public void tabColumnsAndColumnMajorTableAreLaidOut() {
        PrintService printService = new PrintService("Title");
        printService.setTabs(new int[] { 1, 1 }, new int[] { 0, 0 });
        printService.print("Name : ", 0, 0);
        // The second tab column starts at character 50 of the line.
        printService.print("ABC", 0, 1);
        printService.newLine();
        // Each inner array is a column, so the rows are 1/x and 2/y.
        printService.print(new Object[][] { { 1, 2 }, { "x", "y" } }, new String[] { "Index", "Value" },
                new double[] { 1, 1 });
        List<String> page = printService.getPages().get(0);
        // heading, blank line, then the printed lines
        assertEquals(50, page.get(2).indexOf("ABC"));
        assertEquals("2", page.get(6).substring(0, 1));
        assertEquals("y", page.get(6).trim().substring(page.get(6).trim().length() - 1));
    }
}
