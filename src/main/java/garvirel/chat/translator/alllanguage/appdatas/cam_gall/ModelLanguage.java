/*
 * Holds a language's display name and its code, and is Serializable so it can be put into an
 * Intent or Bundle extra.
 */
package garvirel.chat.translator.alllanguage.appdatas.cam_gall;

import java.io.Serializable;

public class ModelLanguage implements Serializable {


    String language,lang_code;

    public ModelLanguage(String language, String lang_code)
    {
        this.language = language;
        this.lang_code = lang_code;
    }

    public  String getLanguage()
    {
        return language;
    }
    public  String getLang_code()
    {
        return lang_code;
    }
}
