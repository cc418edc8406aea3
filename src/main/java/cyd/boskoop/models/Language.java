/*
 * Serializable language entry whose name and code map to the JSON keys LanguageName and
 * LanguageCode.
 */
package cyd.boskoop.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Language implements Serializable
{
    @SerializedName("LanguageName")
    private String languageName;

    /**
     * The field and accessors keep the lower-case spelling languagecode; only the JSON key is
     * LanguageCode.
     */
    @SerializedName("LanguageCode")
    private String languagecode;

    public String getLanguageName()
    {
        return languageName;
    }

    public String getLanguagecode()
    {
        return languagecode;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLanguagecode(String languagecode) {
        this.languagecode = languagecode;
    }
}
