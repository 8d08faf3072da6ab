package selveria.cfmu.stubs.cua;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the CUA server, which cannot be had: an in-process server that keeps its data in
 * memory. It starts from the data file cua-server-data.txt (see ServerData) and is split in areas
 * (data releases, DMRs, jobs, objects, ...), one class each, created on first use. Every area
 * method is one remote call: it works on its own data and returns copies, as a remote server would.
 */
public final class CuaServer {

    /** Resource read at start; a system property of the same name may name another resource. */
    public static final String DATA_FILE = "cua-server-data.txt";

    private static CuaServer _instance;

    private final ServerData _data;
    private final Map<Class<?>, CuaServerArea> _areas = new HashMap<Class<?>, CuaServerArea>();

    private CuaServer(ServerData data) {
        _data = data;
    }

    /**
     * @return the server, loading its data file on first use
     */
    public static synchronized CuaServer getInstance() {
        if (_instance == null) {
            _instance = new CuaServer(ServerData.load(System.getProperty(DATA_FILE, DATA_FILE)));
        }
        return _instance;
    }

    /**
     * Drops the server and all its data; the next getInstance starts again from the data file.
     */
    public static synchronized void reset() {
        _instance = null;
    }

    /**
     * @return the records of the data file
     */
    public ServerData getData() {
        return _data;
    }

    /**
     * Gives an area of the server, creating it on first use with its constructor taking this
     * server.
     *
     * @param type the area class
     * @return the area
     */
    public synchronized <A extends CuaServerArea> A area(Class<A> type) {
        CuaServerArea area = _areas.get(type);
        if (area == null) {
            try {
                area = type.getConstructor(CuaServer.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create server area " + type.getName(), e);
            }
            _areas.put(type, area);
        }
        return type.cast(area);
    }

    /**
     * Deep copy of a serializable value, so that client and server never share objects.
     *
     * @param value the value, or null
     * @return the copy
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T copy(T value) {
        if (value == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot copy " + value, e);
        }
    }
}
