/*
 * Keeps one mutable flag shared process-wide, starting as false.
 */
package garvirel.chat.translator.alllanguage.wpmodel.utils

class Constants {
    companion object {
        var isFloatingEnable:Boolean=false
    }
}
