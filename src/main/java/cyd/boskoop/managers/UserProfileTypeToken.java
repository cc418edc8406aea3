/*
 * Gson type token used to serialise UserProfile objects to JSON.
 */
package cyd.boskoop.managers;

import com.google.gson.reflect.TypeToken;

import cyd.boskoop.models.UserProfile;

    class UserProfileTypeToken extends TypeToken<UserProfile> {
    }
