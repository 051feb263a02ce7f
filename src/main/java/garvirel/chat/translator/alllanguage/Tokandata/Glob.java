package garvirel.chat.translator.alllanguage.Tokandata;

/**
 * App-wide promo settings. acc_link and privacy_link are replaced by the non-empty values of the
 * promo server's answer ("ac_link", "privacy_link").
 */
public class Glob {

    // This app's id on the promo server: the lists are splash_51/<appID> and exit_51/<appID>.
    public static String appID = "7";
    public static String app_name = "Translator";
    public static String app_link = "https://play.google.com/store/apps/details?id=garvirel.chat.translator.alllanguage";
    public static String acc_link = "https://apps.example/developer";
    public static String privacy_link = "https://apps.example/privacy.html";

    // Base URL of the promo server (ends with "/"); runs point it at the server on this machine.
    public static String promo_base_url = "http://127.0.0.1:8051/";
}
