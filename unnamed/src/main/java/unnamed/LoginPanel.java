/*
 * Form with User and Password rows and a login button. Pressing the button or Enter in the
 * password field closes the owning AuthDialog without checking the input. The dialog's caller then
 * reads the public fields.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

public final class LoginPanel extends FormPanel {
  
    private static final long serialVersionUID = -8428793274804651768L;

    public JTextField userField;
    public JTextField passField;

    private JButton   loginButton;

    /**
     * Must be non-null, because both listeners call closeDialog on it.
     */
    public final AuthDialog dialog;

    public LoginPanel(AuthDialog dialog, CommandSink sink) {
        // AuthDialog passes a null sink here.
        super(sink);

        this.dialog = dialog;
        this.buildFields();
    }

    private void buildFields() {
        this.userField = createTextField("comp-config-user", 10);
        // Held as a JTextField, so AuthDialog can read it with getText just like the user field.
        this.passField = createPasswordField("comp-config-pass", 10);
        this.loginButton= new JButton("login");
        this.loginButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                LoginPanel.this.dialog.closeDialog();
            }
        });
        
        this.passField.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                LoginPanel.this.dialog.closeDialog();
            }
        });

        this.add(createLabeledRow("User", userField, -1, -1));
        this.add(createLabeledRow("Password", passField, -1, -1));
        this.add(this.loginButton);
    }
}
