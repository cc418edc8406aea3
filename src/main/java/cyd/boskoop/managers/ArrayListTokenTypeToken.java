/*
 * Captures the generic type ArrayList<Token> so Gson can rebuild token lists.
 */
package cyd.boskoop.managers;

import com.google.gson.reflect.TypeToken;

import digit.apimanagement.Token;

import java.util.ArrayList;

class ArrayListTokenTypeToken extends TypeToken<ArrayList<Token>> {
    public ArrayListTokenTypeToken() {}
}
