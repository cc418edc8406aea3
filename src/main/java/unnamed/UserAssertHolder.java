/*
 * Boolean checks on typed text: pattern, length, equality of two values, non-blank and phone
 * number, with a MutableLiveData passed to the phone check.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * Implemented by UserAssertService.
 */
public interface UserAssertHolder {
    boolean matchesPattern(String text);
    boolean meetsLengthRequirement(String text);
    boolean valuesMatch(String text1, String text2);
    boolean isValidAndNormalizedPhoneNumber(MutableLiveData mutableString, String phoneNumber);
    boolean isNotBlank(String text);
}
