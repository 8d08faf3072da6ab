package selveria.cfmu.chmi.printing;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Stand-in for the printer (a device): instead of sending the pages laid out by the
 * {@link PrintService} to a printer, it writes them as text to a new file in the folder named by the
 * system property {@value #FOLDER_PROPERTY} (default: the "chmi-print" folder of the temporary
 * folder). Pages are separated by a form feed line.
 */
public final class TextPrinter {

    /** System property naming the folder of the printed files. */
    public static final String FOLDER_PROPERTY = "chmi.print.dir";

    private TextPrinter() {
    }

    /**
     * @param title the title of the document (part of the file name)
     * @param pages the pages, each a list of lines
     * @return the file written
     * @throws IOException if the file cannot be written
     */
    public static synchronized File print(String title, List<List<String>> pages) throws IOException {
        File folder = new File(System.getProperty(FOLDER_PROPERTY,
                new File(System.getProperty("java.io.tmpdir"), "chmi-print").getPath()));
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create the print folder " + folder);
        }
        String name = (title == null ? "print" : title).replaceAll("[^A-Za-z0-9._-]+", "_");
        File file = new File(folder, name + "-" + System.currentTimeMillis() + ".txt");
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, name + "-" + System.currentTimeMillis() + "-" + i + ".txt");
        }
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8.name())) {
            for (int p = 0; p < pages.size(); p++) {
                if (p > 0) {
                    out.println('\f');
                }
                for (String line : pages.get(p)) {
                    out.println(line);
                }
            }
        }
        return file;
    }
}
