package selveria.cfmu.stubs.cua;

/**
 * STAND-IN part of the CUA server (see CuaServer): the base of one area of the server. A subclass
 * has a public constructor taking the CuaServer, reads its records from getServer().getData(), and
 * offers public synchronized methods, each one a remote call.
 */
public abstract class CuaServerArea {

    private final CuaServer _server;

    /**
     * @param server the server the area belongs to
     */
    protected CuaServerArea(CuaServer server) {
        _server = server;
    }

    /**
     * @return the server, to reach other areas
     */
    protected CuaServer getServer() {
        return _server;
    }
}
