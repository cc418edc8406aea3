/*
 * Single-method callback that hands a PasswordInputField to its implementer.
 */
package unnamed;

public interface ResultCallback3 {
   void onResult(PasswordInputField field);
}
