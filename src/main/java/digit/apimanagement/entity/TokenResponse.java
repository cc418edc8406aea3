/*
 * Gson-mapped reply that carries a login value and a nested poll object, which holds the token and
 * the endpoint used for polling.
 */
package digit.apimanagement.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenResponse implements Serializable {

    @SerializedName("login")
    String login;

    @SerializedName("poll")
    Poll poll;

    public String getLogin() {
        return login;
    }

    public Poll getPoll() {
        return poll;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    /**
     * Where and with which token the app polls until the user has granted access.
     */
    public static class Poll implements Serializable {

        @SerializedName("token")
        String token;

        @SerializedName("endpoint")
        String endpoint;

        /**
         * Poll has getters only, so its fields are filled only by Gson.
         */
        public String getToken() {
            return token;
        }

        public String getEndpoint() {
            return endpoint;
        }
    }
}
