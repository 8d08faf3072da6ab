/*
 * Builds a Swing tree of log-event classifications from dotted names and serves as the model of
 * the given JTree. The constructor creates a root node and installs the model on the tree.
 * setContent then splits each name on dots, reusing or creating one intermediate node per segment
 * before it adds a leaf. The JTree's navigation calls are answered by casting nodes to
 * Classification and delegating to it. No listeners are kept, so content added by setContent
 * raises no model events.
 */
package selveria.cfmu.chmi.controller.env.logging.model;

import selveria.cfmu.cua.domain.logging.LogEventClassifInfo;

import java.util.Collection;

import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class ClassificationTreeModel implements TreeModel {
    
    private Classification root;
    private JTree tree;
    
    /**
     * The model installs itself on the tree at construction, before any content exists;
     * classifications arrive later through setContent.
     */
    public ClassificationTreeModel(JTree aTree) {
        tree=aTree;
        root = new Classification(null, "ALL CLASSIFICATIONS", "root");
        tree.setModel(this);
    }
    

    /**
     * Listeners are not stored, so no TreeModelEvent is ever sent to the tree.
     */
    public void addTreeModelListener(TreeModelListener l) {  
        // nothing to do
    }

    public Object getChild(Object parent, int index) {
        return ((Classification)parent).getChildAt(index);
    }

    public int getChildCount(Object parent) {
        return ((Classification)parent).getChildCount();
    }

    public int getIndexOfChild(Object parent, Object child) {
        return ((Classification)parent).getIndex((Classification)child);
    }

    public Object getRoot() {
        return root;
    }

    public boolean isLeaf(Object node) {
        return((Classification)node).isLeaf();
    }

    public void removeTreeModelListener(TreeModelListener l) {
        // nothing to do
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
        // nothing to do
    }


    public final JTree getTree() {
        return tree;
    }


    
    /**
     * Walks each name one segment at a time. For "a.b.c", node "a" (full name "root.a") and then
     * node "b" (full name "root.a.b") are looked up, or created if absent, and then a leaf "c"
     * with full name "a.b.c" is added. Only the intermediate segments are looked up first; the
     * leaf is added every time.
     */
    public final void setContent(Collection<LogEventClassifInfo> content) {
        for (LogEventClassifInfo classifInfo : content) {
            String fullName=classifInfo.getName();
            Classification parent=root;
            while (fullName.contains(".")) {
                String prefix=fullName.split("[.]")[0];
                Classification latestParent=parent.getChild(prefix);
                if (latestParent==null) {
                    latestParent=new Classification(parent, prefix, parent.getFullName()+"."+prefix);
                    parent.addChild(latestParent);
                }
                parent=latestParent;
                // Drops the prefix and its dot. For "a." the remainder is empty, so the loop ends
                // and the leaf gets an empty name.
                fullName=fullName.substring(prefix.length()+1,fullName.length());
            }
            parent.addChild(new Classification(parent, fullName,classifInfo.getName()));
        }
        
    }
}
