/*
 * A modal dialog of fixed size that shows a daily activation table in a titled scroll pane above
 * OK and Cancel buttons. It wires no actions itself. Callers fill the table through
 * getDailyActivationTable and attach listeners to the buttons through their getters.
 */
package selveria.cfmu.chmi.view.env.ots;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class OtsDeleteActivationDialog extends JDialog {

	private static final long serialVersionUID = 6633110699623116480L;
	
	private JButton okButton = new JButton("OK");
	/**
	 * The button labelled Cancel is held in stopButton and returned by getStopButton.
	 */
	private JButton stopButton = new JButton("Cancel");
	private EnvTable dailyActivationTable;
	
    public OtsDeleteActivationDialog(Frame frame) {
        super(frame);
				
        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        
        btnPanel.add(okButton);
        btnPanel.add(stopButton);
        
        JPanel applicabilityPanel = new JPanel(new BorderLayout());
        
        dailyActivationTable = new EnvTable();
        // daily activation table scroll pane 
        JScrollPane scrollPane = new JScrollPane();      
        
        scrollPane.setBorder(new TitledBorder(new LineBorder(Color.black), "Daily Activation"));
                
        // Only vertical scrolling is offered, so inside the fixed 620 by 400 dialog, rows past the
        // visible height scroll.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(dailyActivationTable);
        
        applicabilityPanel.add(scrollPane,BorderLayout.CENTER);      
      
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(applicabilityPanel, BorderLayout.CENTER);
        this.getContentPane().add(btnPanel, BorderLayout.SOUTH);

        // Closing the window disposes the dialog. Because it is modal, setVisible(true) blocks the
        // caller until the dialog is closed or hidden.
        this.setLocationRelativeTo(frame);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        this.setModal(true);

        this.setSize(620, 400);
        this.setResizable(false);
               
    }

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getStopButton() {
		return stopButton;
	}

	public EnvTable getDailyActivationTable() {
		return dailyActivationTable;
	}
}
