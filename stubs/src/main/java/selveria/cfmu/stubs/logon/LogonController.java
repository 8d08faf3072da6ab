package selveria.cfmu.stubs.logon;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import selveria.cfmu.chmi.log.LoggerAccess;

/**
 * STAND-IN for the logon service, which is not rebuilt: there is no sign-in dialog and no session
 * server. The profile comes from the settings file chmi-logon.properties on the class path
 * (keys: user.name, rights = comma-separated right identifiers or *, nes.use, nes.url); the
 * system property "chmi.logon" may name another resource. The keep-alive switch is only recorded.
 */
public class LogonController {

    /** The settings resource read by default. */
    public static final String SETTINGS = "chmi-logon.properties";

    private boolean _keepAliveSession;

    /**
     * Reads the profile of the settings file.
     *
     * @return the profile
     */
    public Profile logon() {
        String resource = System.getProperty("chmi.logon", SETTINGS);
        Properties settings = new Properties();
        InputStream in = LogonController.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("Logon settings not found on the class path: " + resource);
        }
        try {
            try {
                settings.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read logon settings " + resource, e);
        }
        Set<String> rights = new LinkedHashSet<String>();
        for (String right : settings.getProperty("rights", "").split(",")) {
            if (!right.trim().isEmpty()) {
                rights.add(right.trim());
            }
        }
        String nesUrl = settings.getProperty("nes.url", "").trim();
        Profile profile = new Profile(settings.getProperty("user.name", System.getProperty("user.name")), rights,
                Boolean.parseBoolean(settings.getProperty("nes.use", "false").trim()), nesUrl.isEmpty() ? null : nesUrl);
        LoggerAccess.getLogger().log("Signed in as " + profile.getUserName() + " (stand-in logon, " + rights.size()
                + " right entries)");
        return profile;
    }

    /**
     * @param keepAlive true while an application needs the session kept open
     */
    public void setKeepAliveSession(boolean keepAlive) {
        _keepAliveSession = keepAlive;
    }

    public boolean isKeepAliveSession() {
        return _keepAliveSession;
    }
}
