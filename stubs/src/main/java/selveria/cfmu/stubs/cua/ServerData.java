package selveria.cfmu.stubs.cua;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN part of the CUA server (see CuaServer): the records of its data file. The file is a
 * list of records; a record starts with a line "[section]" and holds "key=value" lines until the
 * next record. Blank lines and lines starting with '#' are ignored. Each area reads the sections
 * it owns.
 */
public final class ServerData {

    private final Map<String, List<Map<String, String>>> _sections = new LinkedHashMap<String, List<Map<String, String>>>();

    /**
     * Reads a data file from the class path.
     *
     * @param resource the resource name
     * @return the records
     */
    public static ServerData load(String resource) {
        InputStream in = ServerData.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("Server data file not found on the class path: " + resource);
        }
        try {
            return read(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read server data file " + resource, e);
        }
    }

    /**
     * @param in the data file content
     * @return the records
     * @throws IOException when reading fails
     */
    public static ServerData read(InputStream in) throws IOException {
        ServerData data = new ServerData();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            Map<String, String> record = null;
            String line;
            int number = 0;
            while ((line = reader.readLine()) != null) {
                number++;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    record = new LinkedHashMap<String, String>();
                    data.records(line.substring(1, line.length() - 1).trim()).add(record);
                } else {
                    int eq = line.indexOf('=');
                    if ((record == null) || (eq < 0)) {
                        throw new IOException("Line " + number + ": expected [section] or key=value: " + line);
                    }
                    record.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } finally {
            reader.close();
        }
        return data;
    }

    private List<Map<String, String>> records(String section) {
        List<Map<String, String>> list = _sections.get(section);
        if (list == null) {
            list = new ArrayList<Map<String, String>>();
            _sections.put(section, list);
        }
        return list;
    }

    /**
     * @param section a section name
     * @return the records of that section in file order (empty when there are none)
     */
    public List<Map<String, String>> getRecords(String section) {
        List<Map<String, String>> list = _sections.get(section);
        return (list == null) ? Collections.<Map<String, String>>emptyList() : Collections.unmodifiableList(list);
    }
}
