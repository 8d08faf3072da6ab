package selveria.cfmu.chmi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The chain of context values (EnvContext, EnvProcessContext, ...) describing where a call comes
 * from. append adds to this context and returns it.
 */
public class UsageContext {

    private final List<Enum<?>> _context = new ArrayList<Enum<?>>();

    /**
     * Creates a context holding one value.
     *
     * @param first the first context value
     */
    public UsageContext(Enum<?> first) {
        _context.add(first);
    }

    /**
     * Adds a value at the end of this context.
     *
     * @param value the value to add
     * @return this context, changed
     */
    public UsageContext append(Enum<?> value) {
        // The same instance is changed, not a copy, so appending to a shared context changes it
        // for every holder.
        _context.add(value);
        return this;
    }

    /**
     * @return the context values, in the order they were added
     */
    public Enum<?>[] getContext() {
        // A fresh array is built on each call; changing it does not change the context.
        return _context.toArray(new Enum<?>[_context.size()]);
    }

    @Override
    public String toString() {
        return _context.toString();
    }
}
