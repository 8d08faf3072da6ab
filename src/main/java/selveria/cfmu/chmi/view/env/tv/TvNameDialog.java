/*
 * Builds a modal, resizable dialog holding one MultipleTextField for a traffic-volume name and
 * three buttons, OK, Clear and Cancel, that have no actions of their own. Callers fetch the
 * buttons and the field through the getters, attach listeners, and then show the dialog; because
 * it is modal, showing it blocks the caller until it is hidden or disposed. A shared key listener
 * maps Enter to OK and Escape to Cancel by clicking those buttons, so the caller's listeners on
 * them also run for the keys.
 */
package selveria.cfmu.chmi.view.env.tv;

import selveria.cfmu.chmi.view.component.MultipleTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class TvNameDialog extends JDialog {
        
        private static final long serialVersionUID = -792565129735474581L;
        
        private JButton okButton;
        private JButton cancelButton;
        private JButton clearButton;
        private MultipleTextField nameTextField;
        
        public TvNameDialog(Frame frame) {
            super(frame);
            okButton = new JButton("OK");
            cancelButton = new JButton("Cancel");
            clearButton = new JButton("Clear");
            this.setModal(true);
            this.setResizable(true);
            this.setTitle("TV Name");
            this.setPreferredSize(new Dimension(450, 360));
            okButton.setPreferredSize(new Dimension(80, 25));
            clearButton.setPreferredSize(new Dimension(80, 25));
            cancelButton.setPreferredSize(new Dimension(80, 25));
            nameTextField = new MultipleTextField("Name", 15, 60, "\n");
            // Courier New is a monospaced font; style 0 is Font.PLAIN, here at 11 points.
            nameTextField.setFont(new Font("Courier New", 0, 11));
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            buttonPanel.add(okButton);
            buttonPanel.add(clearButton);
            buttonPanel.add(cancelButton);
            JPanel retPanel = new JPanel(new BorderLayout());
            retPanel.add(nameTextField, BorderLayout.CENTER);
            retPanel.add(buttonPanel, BorderLayout.SOUTH);
            retPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "Traffic Volume Name"));
            this.add(retPanel);
            // The adapter is attached to the field and to all three buttons so the keys work
            // wherever focus sits. doClick fires a button's action listeners just as a mouse click
            // does, and consume stops later handlers from also acting on the key.
            KeyAdapter okEscKeyAdapter = new KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    if (java.awt.event.KeyEvent.VK_ENTER == evt.getKeyCode()) {
                        okButton.doClick();
                        evt.consume();
                    } else if (java.awt.event.KeyEvent.VK_ESCAPE == evt.getKeyCode()) {
                        cancelButton.doClick();
                        evt.consume();
                    }
                    
                }
            };
            nameTextField.addKeyListener(okEscKeyAdapter);
            okButton.addKeyListener(okEscKeyAdapter);
            cancelButton.addKeyListener(okEscKeyAdapter);
            clearButton.addKeyListener(okEscKeyAdapter);
            // The surrounding panel already draws a titled line border, so the field's own border
            // is removed.
            nameTextField.setBorder(null);
            // Centre the dialog on the frame and focus the name field
            setLocationRelativeTo(frame);
            nameTextField.requestFocusInWindow();
            // Closing from the title bar disposes the dialog without clicking Cancel, so cancel
            // listeners do not run on that path.
            this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            // pack sizes the dialog to its preferred 450x360; the constructor never shows it, so
            // callers must call setVisible(true) themselves.
            this.pack();
        }
        
        /** Getter for property okButton.
         * @return Value of property okButton.
         */
        public JButton getOkButton() {
            return okButton;
        }
        
        /** Getter for property cancelButton.
         * @return Value of property cancelButton.
         */
        public JButton getCancelButton() {
            return cancelButton;
        }
        
        /** Getter for property clearButton.
         * @return Value of property clearButton.
         */
        public JButton getClearButton() {
            return clearButton;
        }
        
        /** Getter for property nameTextField.
         * @return Value of property nameTextField.
         */
        public selveria.cfmu.chmi.view.component.MultipleTextField getNameMultipleTextField() {
            return nameTextField;
        }
    }
