/*
 * Lays out a flow-elements view with an ICAO/IATA option panel across the top and two titled
 * scrolling tables beneath it, Upstream above Downstream. A two-row GridLayout gives both tables
 * the same height however the panel is resized. The tables start empty and are reached through the
 * getters, which return the instances built here.
 */
package selveria.cfmu.chmi.view.env.fw;

import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.IcaoIataOptionPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class FlowElementsPanel extends JPanel {
  private static final long serialVersionUID = 2935681569481550807L;

  private final EnvTable upstreamTable;

  private final EnvTable downstreamTable;

  /**
   * Created with the field declaration, so it already exists when the constructor body places it
   * in the north area.
   */
  private final IcaoIataOptionPanel icaoIataPanel = new IcaoIataOptionPanel();

  /**
   * Constructor defining the flow Element panel.<br>
   * This panel displays flow elements in two tables.<br>
   * 
   */
  public FlowElementsPanel() {
    super(new BorderLayout());

    upstreamTable = new EnvTable();
    JScrollPane upstreamScrollPane = new JScrollPane();
    upstreamScrollPane.setBorder(new TitledBorder(new LineBorder(
        Color.black), "Upstream"));
    upstreamScrollPane
        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    // Only vertical scrolling is offered: rows beyond the table's half of the panel scroll, while
    // the width never does.
    upstreamScrollPane
        .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    upstreamScrollPane.setViewportView(upstreamTable);
    // These component names let other code find the tables by name, so any lookup that relies on
    // FwUpstream or FwDownstream breaks if they are renamed.
    upstreamTable.setName("FwUpstream");

    downstreamTable = new EnvTable();
    JScrollPane downstreamScrollPane = new JScrollPane();
    downstreamScrollPane.setBorder(new TitledBorder(new LineBorder(
        Color.black), "Downstream"));
    downstreamScrollPane
        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    downstreamScrollPane
        .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    downstreamScrollPane.setViewportView(downstreamTable);
    downstreamTable.setName("FwDownstream");

    JPanel tablesPanel = new JPanel(new GridLayout(2, 1));
    tablesPanel.add(upstreamScrollPane);
    tablesPanel.add(downstreamScrollPane);

    add(icaoIataPanel, BorderLayout.NORTH);
    add(tablesPanel, BorderLayout.CENTER);
  } // end FlowElementsPanel Constructor header

  public EnvTable getUpstreamTable() {
    return upstreamTable;
  }

  public EnvTable getDownstreamTable() {
    return downstreamTable;
  }

  public IcaoIataOptionPanel getIcaoIataPanel() {
    return icaoIataPanel;
  }
} // end FlowElementsPanel
