package selveria.cfmu.chmi.controller.env.logging.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the classification tree: one segment of a dotted classification name. A node without
 * children is a leaf, that is a classification that can be selected for a query; its full name is
 * the classification name.
 */
public class Classification {

    /**
     * Set once by the constructor; adding a node as a child elsewhere does not change it.
     */
    private final Classification parent;
    private final String name;
    /**
     * For a classification a.b.c, the leaf shows c in the tree and has full name a.b.c.
     */
    private final String fullName;
    private final List<Classification> children = new ArrayList<Classification>();

    /**
     * @param parent the parent node, null for the root
     * @param name the name shown in the tree
     * @param fullName the name that identifies the node
     */
    public Classification(Classification parent, String name, String fullName) {
        this.parent = parent;
        this.name = name;
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * @return true when the node has no children
     */
    public boolean isLeaf() {
        // A node with no children added yet counts as a leaf, so add children before reading this.
        return children.isEmpty();
    }

    public Classification getChildAt(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    /**
     * @param child a node
     * @return the index of that child, -1 when it is not a child of this node
     */
    public int getIndex(Classification child) {
        // Classification does not override equals, so this matches the same node object only.
        return children.indexOf(child);
    }

    /**
     * @param childName a name shown in the tree
     * @return the first child of that name, or null
     */
    public Classification getChild(String childName) {
        // Compares the shown name, not the full name; with duplicate names the earlier child wins.
        for (Classification child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Adds a child after the existing ones.
     *
     * @param child the new child
     */
    public void addChild(Classification child) {
        // No duplicate check, and the child's parent is not set here, so pass this node to its
        // constructor.
        children.add(child);
    }

    /**
     * @return the name, which the tree shows
     */
    @Override
    public String toString() {
        return name;
    }
}
