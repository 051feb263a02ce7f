/*
 * Holds one language choice and can travel in a Parcel: its numeric id, language and country
 * codes, flag name, display name, Locale and a recent marker. The constructors never build the
 * Locale. It stays null until initializeLocale or setLocale runs, or it arrives through copy or a
 * Parcel. The copy constructor and copy() take the same fields from another model and differ only
 * in how the recent marker is set.
 */
package garvirel.chat.translator.alllanguage.appdatas.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class LanguageModel implements Parcelable {

    private int languageId;
    private String language_code;
    private String country_code;
    private String flag;
    private String language;
    private Locale locale;

    /**
     * Not written to the Parcel, so a model rebuilt from one always reads false here.
     */
    private boolean isRecent = false;

    public LanguageModel(int id, String languageCode, String countryCode, String flag, String language, boolean isRecent) {
        this.languageId = id;
        this.language_code = languageCode;
        this.country_code = countryCode;
        this.flag = flag;
        this.language = language;
        this.isRecent = isRecent;
    }

    public LanguageModel(int id, String languageCode, String flag, String language, boolean isRecent) {
        this.languageId = id;
        this.language_code = languageCode;
        // No country is given, so initializeLocale builds a language-only locale.
        this.country_code = "";
        this.flag = flag;
        this.language = language;
        this.isRecent = isRecent;
    }


    /**
     * Leaves every field at its default: null strings, id 0 and a null Locale.
     */
    public LanguageModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one without the other
     * shifts every later value.
     */
    private LanguageModel(Parcel in) {
        languageId = in.readInt();
        language_code = in.readString();
        country_code = in.readString();
        flag = in.readString();
        language = in.readString();
        locale = (Locale) in.readSerializable();
    }

    /**
     * Android rebuilds instances through this creator, including when Record reads its nested
     * model.
     */
    public static final Creator<LanguageModel> CREATOR = new Creator<LanguageModel>() {
        @Override
        public LanguageModel createFromParcel(Parcel in) {
            return new LanguageModel(in);
        }

        @Override
        public LanguageModel[] newArray(int size) {
            return new LanguageModel[size];
        }
    };

    /**
     * Overwrites every field from the source, but the recent marker comes from the argument, not
     * from the source model.
     */
    public void copy(LanguageModel adbLanguageModel, boolean isRecent) {
        languageId = adbLanguageModel.getId();
        language_code = adbLanguageModel.getLanguageCode();
        country_code = adbLanguageModel.getCountryCode();
        flag = adbLanguageModel.getFlag();
        language = adbLanguageModel.getLanguage();
        locale = adbLanguageModel.getLocale();
        this.isRecent = isRecent;
    }



    /**
     * Copies the same fields as copy() but leaves the recent marker false; the strings and the
     * Locale are shared with the source, not duplicated.
     */
    public LanguageModel(LanguageModel adbLanguageModel) {
        languageId = adbLanguageModel.getId();
        language_code = adbLanguageModel.getLanguageCode();
        country_code = adbLanguageModel.getCountryCode();
        flag = adbLanguageModel.getFlag();
        language = adbLanguageModel.getLanguage();
        locale = adbLanguageModel.getLocale();
    }


    public String getCountryCode() {
        return country_code;
    }

    public String getFlag() {
        return flag;
    }

    public int getId() {
        return languageId;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageCode() {
        return language_code;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * For example, codes "en" and "US" give en_US; both codes must be non-null, since the Locale
     * constructor rejects null.
     */
    public void initializeLocale() {
        locale = new Locale(language_code, country_code);
    }

    public boolean isRecent() {
        return isRecent;
    }

    public void setCountryCode(String countryCode) {
        this.country_code = countryCode;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.languageId = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageCode(String languageCode) {
        this.language_code = languageCode;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field except the recent marker, in the order the Parcel constructor reads them
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(languageId);
        dest.writeString(language_code);
        dest.writeString(country_code);
        dest.writeString(flag);
        dest.writeString(language);
        dest.writeSerializable(locale);
    }
}
