package unnamed;

/**
 * The form of the register and recover-account screens, filled by their two-way data bindings.
 * UserManager builds the new profile from it and protects the keys with its password.
 */
public class KeyData {
    public String email;
    public String username;
    public String phoneNumber;
    public String password;
    public String passwordConfirmation;
    /**
     * The terms of use are accepted.
     */
    public boolean accepted;
    /**
     * The choice to keep the profile on the account server.
     */
    public boolean checked;
    /**
     * A recovery key typed as text.
     */
    public String text;
}
