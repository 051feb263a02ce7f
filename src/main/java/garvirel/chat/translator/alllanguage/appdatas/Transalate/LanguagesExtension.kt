package garvirel.chat.translator.alllanguage.appdatas.Transalate

import garvirel.chat.translator.alllanguage.wpmodel.utils.LanguagesModel

class LanguagesExtension {

    companion object {
        /**
         * The language names in list order, so a spinner position indexes both lists alike.
         */
        fun getStringsArray(list: List<LanguagesModel>): List<String> {
            return list.map { it.languagename }
        }
    }
}
