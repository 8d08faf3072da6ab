/*
 * Holds one process-wide map from string keys to string values, reached through a lazily created
 * singleton; getField returns null for a key never stored and putField replaces any earlier value.
 */
package selveria.cfmu.chmi.controller.env;

import java.util.HashMap;
import java.util.Map;

/**
 * Allows to keep non-temporal fields stored while ENV session.
 * 
 */
public class EnvNonTemporalFieldStorer {

    private static EnvNonTemporalFieldStorer instance;

    private Map<String, String> fields = new HashMap<String, String>();


    private EnvNonTemporalFieldStorer() {

    }

    public static EnvNonTemporalFieldStorer getInstance() {
        // Locking on the class keeps concurrent first calls from creating two instances.
        synchronized (EnvNonTemporalFieldStorer.class) {
            if (instance == null) {
                instance = new EnvNonTemporalFieldStorer();
            }
        }
        return instance;
    }

    public String getField(String key) {
        return fields.get(key);
    }

    public void putField(String key, String value) {
        fields.put(key, value);
    }


}
