/*
 * Callback that receives the supported languages as a list of strings.
 */
package garvirel.chat.translator.alllanguage.appdatas.shareds;

import java.util.List;

public interface SupportedLanguageListener {
    void onGetSupportedLanguages(List<String> languages);
}
