/*
 * Maps HTTP status codes to string resource ids in a static table built when the class loads: 404
 * maps to the profile-not-found message and 409 to the already-saved-account message. No other
 * code has an entry.
 */
package cyd.boskoop.service;

import com.lockystar.ariane.R;

import java.util.HashMap;

import unnamed.ErrorMessageSource;

public class HttpErrorMessageProvider implements ErrorMessageSource {

    public static final HashMap<Integer, Integer> messagesByStatus;

    static {
        messagesByStatus = new HashMap<>();
        messagesByStatus.put(404, R.string.error_user_profil_not_found);
        messagesByStatus.put(409, R.string.error_already_save_account);
    }

}
