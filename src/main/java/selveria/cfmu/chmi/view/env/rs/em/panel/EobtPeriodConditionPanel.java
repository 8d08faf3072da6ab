/*
 * Edits the start and end of an EOBT period condition with two date-time components laid out in
 * one row. An action event from either component copies both components' values into the
 * condition's period and then calls fireFieldChanged. renderCondition goes the other way and loads
 * the period's start and end into the components. setEnabled toggles the labels and components
 * together with the base panel.
 */
package selveria.cfmu.chmi.view.env.rs.em.panel;

import selveria.cfmu.chmi.view.component.EnvDateTimeComponent;
import selveria.cfmu.chmi.view.tree.StandardTreePanel;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.rs.trees.EMEobtPeriodCondition;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class EobtPeriodConditionPanel extends StandardTreePanel<EMEobtPeriodCondition> {

    private static final long serialVersionUID = 6706420827573711302L;

    public static final String TEXT = "EOBT Period";

    private JLabel fromLabel;
    private EnvDateTimeComponent fromDateTimeComponent;

    private JLabel toLabel;
    private EnvDateTimeComponent toDateTimeComponent;

    public EobtPeriodConditionPanel(EMEobtPeriodCondition condition, int level) {
        super(condition, level, true);

        // LINE_AXIS places label, strut and component from left to right, with 5-pixel struts
        // between them.
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));

        fromDateTimeComponent = new EnvDateTimeComponent();
        toDateTimeComponent = new EnvDateTimeComponent();

        fromLabel = new JLabel("EOBT Period From");
        toLabel = new JLabel("To");

        panel.add(fromLabel);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(fromDateTimeComponent);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(toLabel);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(toDateTimeComponent);

        // One listener serves both components and rewrites both start and end, so editing either
        // one also stores the other's current value. The condition is updated before
        // fireFieldChanged so that listeners see the new period.
        ActionListener actionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                updateCondition();
                fireFieldChanged();
            }
        };

        fromDateTimeComponent.addActionListener(actionListener);
        toDateTimeComponent.addActionListener(actionListener);
    }

    public JComponent getFirstFocusableComponent() {
        return fromDateTimeComponent;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fromLabel.setEnabled(enabled);
        fromDateTimeComponent.setEnabled(enabled);
        toLabel.setEnabled(enabled);
        toDateTimeComponent.setEnabled(enabled);
    }

    /**
     * getPeriod() must return a non-null period, because the bounds are written into it rather
     * than into a new object.
     */
    private void updateCondition() {
        DateTime fromDateTime = fromDateTimeComponent.getDateTime();
        DateTime toDateTime = toDateTimeComponent.getDateTime();

        getCondition().getPeriod().setStart(fromDateTime);
        getCondition().getPeriod().setEnd(toDateTime);
    }

    @Override
    protected void renderCondition() {
        fromDateTimeComponent.setDateTime(getCondition().getPeriod().getStart());
        toDateTimeComponent.setDateTime(getCondition().getPeriod().getEnd());
    }

}
