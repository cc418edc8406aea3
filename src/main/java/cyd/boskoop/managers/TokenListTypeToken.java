/*
 * Captures the generic type List<Token> for Gson through getType().
 */
package cyd.boskoop.managers;

import com.google.gson.reflect.TypeToken;

import digit.apimanagement.Token;

import java.util.List;

class TokenListTypeToken extends TypeToken<List<Token>> {
    public TokenListTypeToken() {}
}
