package garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util;

import garvirel.chat.translator.alllanguage.R;

/**
 * The kids screen's languages, one entry per spinner position: the locale code switched to, the
 * name and flag shown, and the speech code ("" when the language cannot be spoken).
 */
public class LanguageData {
    public static String[] codes = {"en", "fr"};
    public static String[] names = {"English", "Français"};
    public static int[] flags = {R.drawable.kids_flag_en, R.drawable.kids_flag_fr};
    public static String[] speakCodes = {"en", "fr"};
}
