/*
 * Gson type token that lets the stored language preference be parsed into Language.
 */
package cyd.boskoop.managers;

import com.google.gson.reflect.TypeToken;

import cyd.boskoop.models.Language;

class LanguageTypeToken extends TypeToken<Language> {
}
