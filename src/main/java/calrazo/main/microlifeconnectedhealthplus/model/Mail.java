package calrazo.main.microlifeconnectedhealthplus.model;

/**
 * A report contact kept in the cloud: its id there, name and e-mail address.
 */
public class Mail {
    private int mail_id;
    private String name;
    private String email;

    public Mail(int mail_id, String name, String email) {
        this.mail_id = mail_id;
        this.name = name;
        this.email = email;
    }

    public int getMail_id() {
        return mail_id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
