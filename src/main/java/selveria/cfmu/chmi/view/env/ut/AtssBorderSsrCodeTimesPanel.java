/*
 * Wraps a single table in a scroll pane that fills the panel, scrolling vertically only when rows
 * overflow and never horizontally; getSsrCodesTable hands that table out so other code can supply
 * and read its contents.
 */
package selveria.cfmu.chmi.view.env.ut;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The panel containing the ATSS-BORDER SSR code change times.
 */
public class AtssBorderSsrCodeTimesPanel extends JPanel {

  private static final long serialVersionUID = 5575767232053982742L;

  // Fields
  private final EnvTable ssrCodesTable;

  /**
   * The constructor.
   */
  public AtssBorderSsrCodeTimesPanel() {

    super(new BorderLayout());

    this.ssrCodesTable = new EnvTable();

    final JScrollPane scrollPane = new JScrollPane();
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.setViewportView(ssrCodesTable);
    // The component name can be read back with getName, letting other code pick this table out by
    // name.
    this.ssrCodesTable.setName("ssrCodesTable");

    this.add(scrollPane, BorderLayout.CENTER);
  }

  /**
   * @return the ssrCodesTable
   */
  public EnvTable getSsrCodesTable() {
    return this.ssrCodesTable;
  }

}
