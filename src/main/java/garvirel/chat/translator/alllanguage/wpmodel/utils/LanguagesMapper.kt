/*
 * Reads the raw languages resource as JSON text and turns it into a list of LanguagesModel entries
 * with Gson.
 */
package garvirel.chat.translator.alllanguage.wpmodel.utils

import android.content.Context
import garvirel.chat.translator.alllanguage.R
import com.google.gson.Gson
import java.io.InputStream

class LanguagesMapper(private val context: Context?) {

    fun loadAndParseLanguages(): List<LanguagesModel> {
        // A null context gives an empty list without touching resources.
        return context?.let {
            val inputStream: InputStream = context.resources.openRawResource(R.raw.languages)
            // use closes the stream once the full text is read.
            val json = inputStream.bufferedReader().use { it.readText() }

            val gson = Gson()
            val languagesArray = gson.fromJson(json, Array<LanguagesModel>::class.java)
            languagesArray.toList()
        } ?: emptyList()
    }
}
