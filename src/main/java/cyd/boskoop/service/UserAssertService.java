/*
 * Checks user-entered text: email and phone formats through regular expressions, minimum length,
 * equality of two entries, and non-blank content. The phone check also publishes the accepted
 * number into a LiveData, rewriting a leading 0 as +33 when the pattern's second group matched.
 * The methods after the interface overrides only delegate to them.
 */
package cyd.boskoop.service;

import cyd.boskoop.managers.RegexManager;

import java.util.regex.Matcher;

import javax.inject.Inject;

import androidx.lifecycle.MutableLiveData;
import unnamed.RegexProvider;
import unnamed.UserAssertHolder;

public class UserAssertService implements UserAssertHolder {
    /**
     * Used only by the phone check, which casts it to RegexManager.
     */
    public final RegexProvider regexManager ;

    @Inject
    public UserAssertService(RegexProvider regexManager) {
        this.regexManager = regexManager ;
    }

    @Override
    public final boolean matchesPattern(String text) {
        // Uses the static RegexManager.emailPattern, not the injected instance. null is rejected.
        return text != null && RegexManager.emailPattern.matcher(text).matches() ;
    }

    @Override
    public final boolean meetsLengthRequirement(String text) {
        // "abc" fails and "abcd" passes. Spaces count toward the length.
        return text != null && text.length() >= 4 ;
    }

    @Override
    public final boolean valuesMatch(String text1, String text2) {
        // equals already implies equal lengths, so the length checks only reject two empty
        // strings: "" and "" returns false.
        return text1 != null && text2 != null && text1.equals( text2 ) && text1.length() > 0 && text2.length() > 0;
    }

    @Override
    public final boolean isValidAndNormalizedPhoneNumber(MutableLiveData mutableString, String phoneNumber) {
        // null or empty input returns true without touching the LiveData.
        if( phoneNumber != null && phoneNumber.length() != 0 ){
            String text2 = phoneNumber ;
            // An injected RegexProvider that is not a RegexManager fails this cast.
            Matcher m = ((RegexManager)this.regexManager ).phonePattern.matcher( text2 );
            if( ! m.matches() )
                return false ;
            // When group 2 matched, "0612345678" becomes "+33612345678".
            if( m.group(2) != null && phoneNumber.startsWith("0") ) {
                text2 = "+33" + phoneNumber.substring(1) ;
                mutableString.setValue( text2 );
            }
            // Publishes the number as accepted, rewritten or unchanged. LiveData.setValue must be
            // called on the main thread.
            mutableString.setValue( text2 );
        }
        // Reached for matching numbers and also for empty or null input.
        return true ;
    }
    @Override
    public final boolean isNotBlank(String text) {
        // "   " fails because trimming leaves nothing.
        return ( text != null && text.trim().length() >= 1 );
    }

    /**
     * The names the register and recovery screens use for the checks above.
     */
    public final boolean areEqualNonEmpty(String text1, String text2) {
        // These wrappers add no checks of their own, so both names for each check give the same
        // result.
        return valuesMatch(text1, text2);
    }

    public final boolean isPasswordConfirmed(String text1, String text2) {
        return valuesMatch(text1, text2);
    }

    public final boolean hasMinimumLength(String text) {
        return meetsLengthRequirement(text);
    }

    public final boolean isPasswordValid(String text) {
        return meetsLengthRequirement(text);
    }

    public final boolean isNameValid(String text) {
        return isNotBlank(text);
    }

    public final boolean isEmailValid(String text) {
        return matchesPattern(text);
    }

    public final boolean isValidEmail(String text) {
        return matchesPattern(text);
    }

    public final boolean validateAndNormalizePhone(MutableLiveData mutableString, String phoneNumber) {
        return isValidAndNormalizedPhoneNumber(mutableString, phoneNumber);
    }
}
