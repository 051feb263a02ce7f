/*
 * Wraps a list of LanguageModel objects; getData returns the stored list itself, which is null
 * until setData runs.
 */
package garvirel.chat.translator.alllanguage.appdatas.model;

import java.util.ArrayList;

public class LanguageParseModel {

    ArrayList<LanguageModel> languages;

    public ArrayList<LanguageModel> getData() {
        return languages;
    }

    public void setData(ArrayList<LanguageModel> languages) {
        this.languages = languages;
    }
}
