/*
 * A modal dialog where complete route tracks are pasted as text, upper-cased as they are entered,
 * and then handed out as tokens split on whitespace and commas. Callers attach their own actions
 * to the Validate and Validate All buttons through the getters. extractToken consumes one token
 * per call and rewrites the remaining text, hiding the dialog once nothing is left.
 * extractAllTokens reads every token in order and leaves the text unchanged.
 */
package selveria.cfmu.chmi.view.env.ots;

import selveria.cfmu.chmi.view.component.EnvStdTextArea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class OtsCompleteRouteTrackDialog extends JDialog {

	private static final long serialVersionUID = -4244813700922562447L;

	private JButton validateButton = new JButton("Validate");
	private JButton validateAllButton = new JButton("Validate All");
	private final EnvStdTextArea editorPane;

    public OtsCompleteRouteTrackDialog(Frame frame) {
        super(frame);

        JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        this.validateButton.setPreferredSize(new Dimension(100, 25));
        this.validateButton.setEnabled(true);
        btnPanel.add(this.validateButton);
        
        this.validateAllButton.setPreferredSize(new Dimension(100, 25));
        this.validateAllButton.setEnabled(true);
        btnPanel.add(this.validateAllButton);
        
        // Text area to paste the complete route tracks into.
        editorPane = new EnvStdTextArea(3, 51, 255, 2);
        editorPane.setPreferredSize(new Dimension(400, 100));
        editorPane.setBorder(BorderFactory.createEmptyBorder());
        editorPane.setBackground(Color.CYAN);
        editorPane.setLineWrap(true);
        editorPane.setWrapStyleWord(true);
        // Installing this document makes every insertion, typed or pasted, pass through the
        // override, so the stored text is always upper case. It takes the place of whatever
        // document the area held after its constructor.
        PlainDocument doc = new PlainDocument(){
 
			private static final long serialVersionUID = 1624879070546692070L;

			@Override
		    public void insertString(int aOffset, String aString, AttributeSet attr) throws BadLocationException {
		        // uc the result
		        aString = aString.toUpperCase();
		        super.insertString(aOffset, aString, attr);
		    }
        };
        editorPane.setDocument(doc);
        
        final JScrollPane scrollPane = new JScrollPane(editorPane);
        
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(scrollPane, BorderLayout.CENTER);
        this.getContentPane().add(btnPanel, BorderLayout.SOUTH);

        this.setLocationRelativeTo(frame);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        this.setModal(true);

        this.setSize(410, 200);
        this.setTitle("Copy Paste Complete Route Track");
        this.setResizable(true);
    }


	public JButton getValidateButton() {
		return validateButton;
	}

	public JButton getValidateAllButton() {
		return validateAllButton;
	}

	public EnvStdTextArea getEditorPane() {
		return editorPane;
	}
		
	/**
	 * Returns the first token, trimmed, and rewrites the area with the remaining tokens joined by
	 * single spaces. For example, text "a1, b2 c3" becomes "A1, B2 C3" on entry; the call returns
	 * "A1" and leaves "B2 C3 ". Empty or blank text returns "" and hides the dialog.
	 */
	public String extractToken() {
		String token = "";
		StringTokenizer tokenizer = new StringTokenizer(this.editorPane.getText(), " \t\n\r\f,");
	   	if(tokenizer.hasMoreTokens()) {
	   		token = tokenizer.nextToken();
		}	   		   	
	   	StringBuffer sb = new StringBuffer();
	   	while (tokenizer.hasMoreTokens()) {
	   	    sb.append(tokenizer.nextElement()).append(" ");
	   	}
        this.editorPane.setText(sb.toString());
        // Once no tokens remain, hiding the modal dialog returns control to the code that showed
        // it.
        if(this.editorPane.getText().trim().equals("")) this.setVisible(false);
		return token.trim();
	}	
	
	/**
	 * Uses the same delimiters as extractToken but only reads; empty or blank text gives an empty
	 * list.
	 */
	public List<String> extractAllTokens() {
		List<String> tokens = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(this.editorPane.getText(), " \t\n\r\f,");
	   	while(tokenizer.hasMoreTokens()) {
	   		tokens.add(tokenizer.nextToken());
		}	   		   	
		return tokens;
	}
	

}
