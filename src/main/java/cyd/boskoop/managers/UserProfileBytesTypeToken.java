/*
 * Gson type token used to parse UserProfile from profile bytes.
 */
package cyd.boskoop.managers;

import com.google.gson.reflect.TypeToken;

import cyd.boskoop.models.UserProfile;

class UserProfileBytesTypeToken extends TypeToken<UserProfile> {
}
