/*
 * Seeds the stub logging area with three events: two ENV.Object.Save events by different users,
 * carrying ObjectId, ObjectType and Locked, and one ENV.DataRelease.Create event. Two things are
 * checked against them. First, the widgets built for the properties of the save classification
 * turn into predicates that the stub query applies. Second, the classifications found per user
 * form a tree by their dotted names, and only the properties shared by every classification count
 * as common. The query helper works like the query window: it asks each widget for a predicate,
 * sends the names of all properties, and reads back the ObjectId of each event found.
 */
package selveria.cfmu.chmi.controller.env.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.logging.model.Classification;
import selveria.cfmu.chmi.controller.env.logging.model.ClassificationTreeModel;
import selveria.cfmu.chmi.controller.env.logging.util.ClassificationObjectFactory;
import selveria.cfmu.chmi.view.env.logging.DynamicQueryPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.logging.ClassificationProperty;
import selveria.cfmu.cua.domain.logging.LogEventClassifInfo;
import selveria.cfmu.cua.domain.logging.LoggingEvent;
import selveria.cfmu.cua.domain.logging.LoggingPredicate;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.LoggingArea;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of a logging query: the predicates the query widgets give and how the logging service
 * applies them, and the classifications offered and their tree.
 */
public class LoggingQueryRulesTest {

    /**
     * The stub area of the server; setUp assigns it again after each reset.
     */
    private LoggingArea log;

    @Before
    public void setUp() {
        // The reset keeps events recorded by other tests out, since the counts below rest on
        // exactly these three events.
        CuaServer.reset();
        log = CuaServer.getInstance().area(LoggingArea.class);
        // The arguments are the classification name and the user, then alternating property names
        // and values.
        log.record("ENV.Object.Save", "anna", "ObjectId", "EBBR", "ObjectType", EnvObjectType.AERODROME, "Locked", true);
        log.record("ENV.Object.Save", "bob", "ObjectId", "LFPG", "ObjectType", EnvObjectType.AERODROME, "Locked", false);
        log.record("ENV.DataRelease.Create", "bob", "DrId", "MDR-2602-1");
    }

    @Test
    public void widgetsGivePredicatesThatSelectTheEvents() {
        // The test takes the second entry of this list as the ENV.Object.Save classification, so
        // it relies on the order the stub returns.
        LogEventClassifInfo save = log.getClassifications("").get(1);
        Map<ClassificationProperty, JComponent> widgets = new HashMap<ClassificationProperty, JComponent>();
        for (ClassificationProperty property : save.getProperties()) {
            // One widget per property, chosen from the property's value, just as the query window
            // would build it.
            widgets.put(property, ClassificationObjectFactory.createComponent(property.getValue()));
        }
        // an unticked box asks for false, blank text and "None" ask for nothing
        assertEquals(Arrays.asList("LFPG"), query(save, widgets));
        ((JCheckBox) widget(widgets, "Locked")).setSelected(true);
        ((JTextField) widget(widgets, "ObjectId")).setText("eb*");
        ((JComboBox<?>) widget(widgets, "ObjectType")).setSelectedItem("AERODROME");
        // With the box ticked, the lowercase pattern "eb*" and type AERODROME, only EBBR is
        // matched: the case of the pattern is ignored and its star covers the rest of the id.
        assertEquals(Arrays.asList("EBBR"), query(save, widgets));
        ((JComboBox<?>) widget(widgets, "ObjectType")).setSelectedItem("POINT");
        // A type no event has selects nothing, even though the other widgets still match EBBR.
        assertEquals(Arrays.asList(), query(save, widgets));
        ((JComboBox<?>) widget(widgets, "ObjectType")).setSelectedIndex(0);
        // a time range after the events
        Period later = new Period();
        // The range starts one hour (3,600,000 ms) after now, so the events recorded in setUp fall
        // before it.
        later.setStart(DateHelper.createDateTime(System.currentTimeMillis() + 3600000L));
        later.setEnd(DateHelper.ETERNITY);
        ((JFormattedTextField) widget(widgets, "Time")).setValue(later);
        assertEquals(Arrays.asList(), query(save, widgets));
    }

    @Test
    public void classificationsAreThoseOfTheUsersEventsAndFormATree() {
        // anna recorded only a save event, so only one classification is returned for her.
        assertEquals(1, log.getClassifications("anna").size());
        List<LogEventClassifInfo> all = log.getClassifications("");
        ClassificationTreeModel model = new ClassificationTreeModel(new JTree());
        model.setContent(all);
        Classification root = (Classification) model.getRoot();
        // Both classification names begin with ENV, so the root holds a single child.
        assertEquals(1, root.getChildCount());
        Classification env = root.getChild("ENV");
        // The full name of an inner node keeps the root prefix, while the leaf checked below gives
        // its name without it.
        assertEquals("root.ENV", env.getFullName());
        Classification save = env.getChild("Object").getChild("Save");
        assertTrue(save.isLeaf());
        assertEquals("ENV.Object.Save", save.getFullName());
        // ENV has two children, Object and DataRelease, one per classification.
        assertEquals(2, env.getChildCount());
        // only the properties every classification has are common
        List<String> common = new ArrayList<String>();
        for (ClassificationProperty property : new DynamicQueryPanel(all).getCommonProperties()) {
            common.add(property.getName());
        }
        // ObjectId, ObjectType and Locked appear only on the save classification, so they are not
        // common; the three names come back in this order.
        assertEquals(Arrays.asList("Classification", "Time", "User"), common);
    }

    private static JComponent widget(Map<ClassificationProperty, JComponent> widgets, String name) {
        for (Map.Entry<ClassificationProperty, JComponent> entry : widgets.entrySet()) {
            if (entry.getKey().getName().equals(name)) {
                return entry.getValue();
            }
        }
        // A property name that no widget has fails the test with that name, instead of returning
        // null to a cast.
        throw new AssertionError(name);
    }

    /** Queries as the query window does, and gives the ObjectId of each event found. */
    private List<String> query(LogEventClassifInfo classification, Map<ClassificationProperty, JComponent> widgets) {
        List<LoggingPredicate> predicates = new ArrayList<LoggingPredicate>();
        TreeSet<String> names = new TreeSet<String>();
        for (Map.Entry<ClassificationProperty, JComponent> entry : widgets.entrySet()) {
            // A widget that asks for nothing gives a null predicate and is skipped.
            LoggingPredicate predicate = ClassificationObjectFactory.getPredicate(entry.getKey(), entry.getValue());
            if (predicate != null) {
                predicates.add(predicate);
            }
            // Every property name is sent, whether or not its widget gave a predicate; the TreeSet
            // sorts the names and drops duplicates.
            names.add(entry.getKey().getName());
        }
        List<String> ids = new ArrayList<String>();
        // Only the one classification passed in is queried, so the ENV.DataRelease.Create event
        // cannot appear in the result.
        for (LoggingEvent event : log.query("", names, Arrays.asList(classification.getName()), predicates)) {
            for (ClassificationProperty property : event.getProperties()) {
                if (property.getName().equals("ObjectId")) {
                    // The value is turned into its string form so it can be compared with plain
                    // ids such as "EBBR".
                    ids.add(ClassificationObjectFactory.getStringValue(property.getValue()));
                }
            }
        }
        return ids;
    }
}
