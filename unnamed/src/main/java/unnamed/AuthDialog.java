/*
 * Dialog that collects a user name and password through an embedded LoginPanel, shown under a
 * white header line. The panel's login button, or Enter in its password field, calls closeDialog.
 * The caller then reads the entered values through getUser and getPassword.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class AuthDialog extends JDialog {

    private static final long serialVersionUID = 51466015894816543L;

    private LoginPanel loginPanel;

    public AuthDialog(Frame owner) {
        super(owner);
        buildUi();
        this.setTitle("ISY Authorization");
    }

    public final String getUser() {
        // Reads straight from the panel's fields, which closeDialog only disposes the window
        // around and does not clear.
        return this.loginPanel.userField.getText();
    }

    public final String getPassword() {
        return this.loginPanel.passField.getText();
    }

    public final void closeDialog() {
        this.dispose();
    }

    private void buildUi() {
        ((JPanel) this.getContentPane()).setOpaque(false);

        setLayout(new BorderLayout());

        // The panel gets no command sink, only this dialog so that it can close it.
        this.loginPanel = new LoginPanel(this, null);
        
        BasePanel bp = new BasePanel();
        bp.setLayout(new BorderLayout());

        bp.add(this.loginPanel, BorderLayout.CENTER);
        this.add(bp, BorderLayout.CENTER);

        BasePanel header = new BasePanel();
        header.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));

        JLabel lbl = new JLabel("Please provide your ISY login information");
        lbl.setOpaque(false);
        lbl.setForeground(Color.WHITE);
        header.add(lbl);

        
        this.add(header, BorderLayout.NORTH);
    }                
    
}
