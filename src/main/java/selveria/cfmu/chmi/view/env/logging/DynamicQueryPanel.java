/*
 * Builds a Swing query form from a list of event classification descriptions: a classification
 * tree on the left, two property columns beside it, and Query/Clear buttons below. The left column
 * holds input widgets for properties whose names occur in every listed classification. The right
 * column is rebuilt through buildSpecificPropertyUI for one chosen classification and shows only
 * its remaining properties. Widgets come from ClassificationObjectFactory and are kept in two maps
 * keyed by property, which getPredicates and clear later walk to read or reset the entered values.
 * The tree and buttons are only created here and handed out through getters; no model or listeners
 * are attached in this class.
 */
package selveria.cfmu.chmi.view.env.logging;

import selveria.cfmu.chmi.controller.env.logging.model.Classification;
import selveria.cfmu.chmi.controller.env.logging.util.ClassificationObjectFactory;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.cua.domain.logging.ClassificationProperty;
import selveria.cfmu.cua.domain.logging.LogEventClassifInfo;
import selveria.cfmu.cua.domain.logging.LoggingPredicate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * Panel for dynamic UI component layout based on event listing
 */

public class DynamicQueryPanel extends  JPanel {



    private static final long serialVersionUID = -8960867216156523970L;
    private JTree classificationTree;
    private JButton queryButton;
    private JButton clearButton;
    private List<LogEventClassifInfo> uiComponentList;
    private JPanel allQueryPredPanel;
    /**
     * Widgets of the common column, filled when createCommonPropertiesPanel runs from the
     * constructor; getPredicates and clear read them.
     */
    private Map<ClassificationProperty,JComponent> commonComponents = new HashMap<ClassificationProperty,JComponent>();
    /**
     * Widgets of the specific column; this map is emptied and refilled on each rebuild, so it
     * stays empty while no classification is selected.
     */
    private Map<ClassificationProperty,JComponent> specificComponents = new HashMap<ClassificationProperty,JComponent>();

    /**
     * Constructor
     */
    public DynamicQueryPanel(final List<LogEventClassifInfo> uiComponentList )
    {
        // Must be assigned before the panels are built, because getCommonProperties and
        // getComponentProperties iterate this list; the list is kept by reference and never
        // copied.
        this.uiComponentList = uiComponentList;
        setLayout(new BoxLayout( this, BoxLayout.Y_AXIS ));
        setPreferredSize(new Dimension(850,400));
        final JPanel horizontalPanel = new JPanel();
        horizontalPanel.setLayout( new BoxLayout( horizontalPanel, BoxLayout.X_AXIS ));
        horizontalPanel.setPreferredSize( new Dimension( 800, 250 ));
        horizontalPanel.add( createClassificationsPanel() );
        horizontalPanel.add( createPropertiesPanel() );
        // The tree and property columns scroll together inside one scroll pane, while the buttons
        // stay outside it.
        final JScrollPane scrollPane = new JScrollPane( horizontalPanel  );
        this.add( scrollPane );
        // In the vertical BoxLayout the actions panel comes after the scroll pane, so the buttons
        // sit below it.
        add( createActionsPanel() );
    }

    /**
     * Create list of event classifications
     * @return classifications panel
     */
    public JPanel createClassificationsPanel()
    {
        final JPanel classificationPanel = new JPanel(new BorderLayout());
        // Preferred, minimum and maximum widths are all 180, so in the horizontal BoxLayout the
        // tree column keeps a fixed width and only its height can vary between 100 and 800.
        classificationPanel.setPreferredSize(new Dimension(180,350));
        classificationPanel.setMinimumSize(new Dimension(180,100));
        classificationPanel.setMaximumSize(new Dimension(180,800));
        // The next two lines cast the tree UI to BasicTreeUI to swap the expand and collapse
        // icons; a look and feel whose tree UI is not a BasicTreeUI would raise a
        // ClassCastException there.
        classificationTree = new JTree();
        ((BasicTreeUI)classificationTree.getUI()).setCollapsedIcon(ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/moveRight.gif"));
        ((BasicTreeUI)classificationTree.getUI()).setExpandedIcon(ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/moveDown.gif"));
        classificationPanel.add(classificationTree);
        return classificationPanel;
    }

    /**
     * Construct panel with properties panels for different classifications
     * 
     * @return properties panel
     */
    public JPanel createPropertiesPanel()
    {
    // One row with two cells: child 0 is the common column and child 1 the specific column;
    // buildSpecificPropertyUI relies on the specific column being the last child.
    allQueryPredPanel = new JPanel(new GridLayout(1,2,2,2)); 
    allQueryPredPanel.add(createCommonPropertiesPanel());
    // Passing null gives the "NONE" header and an empty body until a classification is chosen.
    allQueryPredPanel.add(createSpecificPropertiesPanel(null));
    return allQueryPredPanel;
    }

    private JPanel createCommonPropertiesPanel()
    {
        final JPanel container = new JPanel(new BorderLayout());
        final JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
        namePanel.setMinimumSize(new Dimension(400,10));
        final JLabel predLabel = new JLabel("Common Query Properties");
        namePanel.setBackground(Color.GRAY);
        predLabel.setForeground(Color.WHITE);
        namePanel.add(predLabel);

        final JPanel commonPropsPanel = new JPanel(new GridBagLayout());

        // Emptied first so a rebuild does not keep widgets from an earlier layout.
        commonComponents.clear();
        // The list comes back sorted by property name, so the rows appear alphabetically.
        final List<ClassificationProperty> commonProperties = getCommonProperties();
        int idx = 0;

        for(final ClassificationProperty property : commonProperties)
        {
                // Each property fills one grid row, with the name label right-aligned in column 0
                // and its input widget left-aligned in column 1.
                GridBagConstraints gc = getDefaultGridBagConstraints();
                gc.anchor = GridBagConstraints.LINE_END;
                gc.gridx = 0;
                gc.gridy = idx;
                commonPropsPanel.add(new JLabel(property.getName()), gc);

                // The factory picks the kind of widget from the property's value.
                final JComponent component = ClassificationObjectFactory.createComponent(property.getValue());

                gc = getDefaultGridBagConstraints();
                gc.anchor = GridBagConstraints.LINE_START;
                gc.gridx = 1;
                gc.gridy = idx;
                commonPropsPanel.add(component, gc);
                commonComponents.put(property, component);
                idx++;
        }
        // A trailing empty label takes all spare space through its weights of 1, which keeps the
        // rows packed at the top instead of centred by GridBagLayout.
        GridBagConstraints gc = getDefaultGridBagConstraints();
        gc.anchor = GridBagConstraints.PAGE_END;
        gc.gridx = 0;
        gc.gridwidth = 2;
        gc.gridy = idx;
        gc.weighty = 1.;
        gc.weightx = 1.;
        commonPropsPanel.add(new JLabel(), gc);

        container.add(namePanel, BorderLayout.NORTH);
        container.add(commonPropsPanel, BorderLayout.CENTER);

        return container;
    }


    private JPanel createSpecificPropertiesPanel(final Classification selectedClassif )
    {
        final JPanel container = new JPanel(new BorderLayout());
        final JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
        namePanel.setMinimumSize(new Dimension(400, 10));
        JLabel predLabel = null;
        // The header shows the classification's full name, or "NONE" when there is no selection or
        // no name.
        if (selectedClassif != null && selectedClassif.getFullName() != null) {
            predLabel = new JLabel("Query Properties: " + selectedClassif.getFullName());
        } else {
            predLabel = new JLabel("Query Properties: NONE");
        }
        namePanel.setBackground(Color.GRAY);
        predLabel.setForeground(Color.WHITE);
        namePanel.add(predLabel);

        final JPanel commonPropsPanel = new JPanel(new GridBagLayout());
        specificComponents.clear();

        if(selectedClassif!= null )
        {
            // Properties already shown in the common column are skipped here; the test uses
            // List.contains on this list.
            List<ClassificationProperty> commonProperties = getCommonProperties();
            // Looks up the classification's properties by its full name; when no entry matches,
            // the result is null and the body stays empty, with no filler row.
            final ClassificationProperty[] props = getComponentProperties(selectedClassif.getFullName());
            if (props != null) {

                int idx = 0;
                for (final ClassificationProperty property : props) {
                    if (!commonProperties.contains(property)) {
                        GridBagConstraints gc = getDefaultGridBagConstraints();
                        gc.anchor = GridBagConstraints.LINE_END;
                        gc.gridx = 0;
                        gc.gridy = idx;
                        commonPropsPanel.add(new JLabel(property.getName()), gc);

                        final JComponent component = ClassificationObjectFactory.createComponent(property.getValue());

                        gc = getDefaultGridBagConstraints();
                        gc.anchor = GridBagConstraints.LINE_START;
                        gc.gridx = 1;
                        gc.gridy = idx;
                        commonPropsPanel.add(component, gc);
                        specificComponents.put(property, component);
                        // idx counts only the rows actually added, so the grid has no gaps: for
                        // properties A, B, C with B common, A takes row 0, C row 1 and the filler
                        // row 2.
                        idx++;

                    }
                }

                GridBagConstraints gc = getDefaultGridBagConstraints();
                gc.anchor = GridBagConstraints.PAGE_END;
                gc.gridx = 0;
                gc.gridwidth = 2;
                gc.gridy = idx;
                gc.weighty = 1.;
                gc.weightx = 1.;
                commonPropsPanel.add(new JLabel(), gc);
            }
        }

        container.add(namePanel, BorderLayout.NORTH);
        container.add(commonPropsPanel, BorderLayout.CENTER);

        return container;
    }

    /**
     * Create panel with action buttons
     * @return panel with query and clear buttons
     */
    private JPanel createActionsPanel()
    {
        final JPanel actionsPanel = new JPanel();
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setPreferredSize(new Dimension(200, 50));
        queryButton = new JButton("Query");
        clearButton = new JButton("Clear");
        // A 5 by 5 rigid area puts a fixed gap between the two buttons.
        final Dimension separatorDim = new Dimension(5, 5);

        actionsPanel.add(queryButton);
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(clearButton);
        return actionsPanel;
    }

    private static GridBagConstraints getDefaultGridBagConstraints() {
        GridBagConstraints gc = new GridBagConstraints();
        // Every cell gets a 3-pixel margin on each side; callers set only anchor, position and
        // weights.
        gc.insets = new Insets(3, 3, 3, 3);
        return gc;
    }

    public JButton getClearButton() {
        return clearButton;
    }

    public JButton getQueryButton() {
        return queryButton;
    }

    public List<LogEventClassifInfo> getUiComponentList() {
        return uiComponentList;
    }

    public JTree getClassificationTree() {
        return classificationTree;
    }

    public void buildSpecificPropertyUI(final Classification selectedClassif)
    {
        // Removes the last child, the specific column, and appends a freshly built one in its
        // place. No revalidate or repaint is called here, so on a visible panel the change may not
        // show until the container is revalidated.
        this.allQueryPredPanel.remove(allQueryPredPanel.getComponentCount() - 1);
        this.allQueryPredPanel.add(createSpecificPropertiesPanel(selectedClassif));
    }

    /**
     * Asks the factory for one predicate per widget, common widgets first and then specific ones;
     * null results are dropped. Within each map the order follows HashMap iteration and is not
     * fixed.
     */
    public List<LoggingPredicate> getPredicates(final Set<Classification> selectedSet)
    {
        List<LoggingPredicate> predicates = new ArrayList<LoggingPredicate>();

        for(final ClassificationProperty property : commonComponents.keySet())
        {
           final JComponent component =  commonComponents.get(property);
            final LoggingPredicate predicate = ClassificationObjectFactory.getPredicate(property, component);
            if(predicate != null )
                predicates.add(predicate);

        }

        for(final ClassificationProperty property : specificComponents.keySet())
        {
            final JComponent  component = specificComponents.get(property);
            final LoggingPredicate predicate = ClassificationObjectFactory.getPredicate(property, component);
            if(predicate != null )
                predicates.add(predicate);
        }

        return predicates;
    }

    public List<ClassificationProperty> getCommonProperties()
    {
        // Ordering by name makes the result alphabetical and also merges properties of equal name
        // from different classifications, keeping the first one met.
        Set<ClassificationProperty> properties = new TreeSet<ClassificationProperty>(new Comparator<ClassificationProperty>(){
            public int compare(ClassificationProperty o1, ClassificationProperty o2) {
                return o1.getName().compareTo(o2.getName());
            }

        });
        // Collects the union of every classification's properties.
        for(final LogEventClassifInfo component : uiComponentList )
        {
            for(final ClassificationProperty property : component.getProperties())
            {
                properties.add(property);
            }
        }

        List<ClassificationProperty> commonProperties = new ArrayList<ClassificationProperty>();
        for(final ClassificationProperty property : properties)
        {
            if(properties.contains(property))
            {
                // A property counts as common only when every classification has a property of the
                // same name: for classifications {x, y} and {y, z} the union is x, y, z and only y
                // is kept. An empty list gives an empty result.
                boolean isCommon = true;
                for(final LogEventClassifInfo component : uiComponentList )
                {
                    boolean isComponentProperty = false;
                    for(final ClassificationProperty compProperty : component.getProperties())
                    {
                        if (property.getName().equals(compProperty.getName())) {
                            isComponentProperty = true;
                            break;
                        }
                    }
                        if(!isComponentProperty)
                        {
                            isCommon = false;
                            break;
                        }
                }
                if(isCommon)
                {
                    commonProperties.add(property);
                }
            }
        }

        return commonProperties;
    }

    /**
     * Linear search returning the properties of the first classification whose name equals the
     * given one, or null when none matches.
     */
    private ClassificationProperty[] getComponentProperties(final String name)
    {
        for(final LogEventClassifInfo component : uiComponentList )
        {
           if (component.getName().equals(name)) {
                return component.getProperties();
            }

        }
        return null;
    }

    public void clear()
    {
        // Resets each widget through the factory, with the property's value telling it what kind
        // of value to clear; the specific widgets are reset the same way.
        for(final ClassificationProperty property : commonComponents.keySet())
        {
            final JComponent component =  commonComponents.get(property);
            ClassificationObjectFactory.clearObjectValue(property.getValue(), component);
        }

        for(final ClassificationProperty property : specificComponents.keySet())
        {
            final JComponent component =  specificComponents.get(property);
            ClassificationObjectFactory.clearObjectValue(property.getValue(), component);
        }

    }
}
