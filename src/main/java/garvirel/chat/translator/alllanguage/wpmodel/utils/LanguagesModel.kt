/*
 * Holds one language entry, filled from the JSON keys name and code.
 */
package garvirel.chat.translator.alllanguage.wpmodel.utils

import com.google.gson.annotations.SerializedName

data class LanguagesModel(
    @SerializedName("name")
    var languagename: String,
    @SerializedName("code")
    var languagecode: String
)
