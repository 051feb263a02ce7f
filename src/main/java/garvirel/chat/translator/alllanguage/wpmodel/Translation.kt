package garvirel.chat.translator.alllanguage.wpmodel

import android.content.Context

import garvirel.chat.translator.alllanguage.appdatas.helper.Translator

/**
 * Translates through the app's Translator task (same provider request and parsing), with the
 * source language detected ("auto"). The result arrives on the main thread after the run, so the
 * listener may be set right after runTranslation.
 */
class Translation(private val context: Context) {

    private var translationComplete: TranslationComplete? = null

    /**
     * Receives the translation, or "0" when it failed, and the target language code.
     */
    interface TranslationComplete {
        fun translationCompleted(translation: String, language: String)
    }

    fun setTranslationComplete(translationComplete: TranslationComplete) {
        this.translationComplete = translationComplete
    }

    fun runTranslation(text: String, toCode: String) {
        // Translator hands "" to its listener when the request or the parsing fails.
        val translator = Translator(context, Translator.TranslateListener { result ->
            translationComplete?.translationCompleted(
                if (result.isNullOrEmpty()) "0" else result,
                toCode
            )
        })
        translator.getTranslation(text, "auto", toCode)
        translator.execute()
    }
}
