package selveria.cfmu.chmi.preference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named group of preferences and sub-groups, as shown in the preference tree.
 */
public class PreferenceContainer {

    private final String _name;
    private final List<Object> _children = new ArrayList<Object>();

    /**
     * @param name the displayed name of the group
     */
    public PreferenceContainer(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * @param child a Preference or a PreferenceContainer
     */
    public void addChild(Object child) {
        // Anything is accepted, but registration reads only Preference and PreferenceContainer
        // children and skips the rest. Duplicates are kept.
        _children.add(child);
    }

    /**
     * @return the preferences and groups of this group, in the order they were added
     */
    public List<Object> getChildren() {
        // A read-only view that also shows children added later.
        return Collections.unmodifiableList(_children);
    }
}
