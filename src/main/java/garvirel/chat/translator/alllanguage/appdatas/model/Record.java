/*
 * Pairs a sentence with the language model it belongs to and can travel in a Parcel, carrying the
 * model as a nested Parcelable.
 */
package garvirel.chat.translator.alllanguage.appdatas.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Record implements Parcelable {
    private LanguageModel adbLanguageModel;
    private String sentence;

    /**
     * Stores a copy of the model, with its recent marker false, so later changes to the caller's
     * object leave the record alone; the setter instead keeps the reference it is given.
     */
    public Record(String sentence, LanguageModel adbLanguageModel) {
        this.sentence = sentence;
        this.adbLanguageModel = new LanguageModel(adbLanguageModel);
    }

    private Record(Parcel in) {
        this.sentence = in.readString();
        // Passing LanguageModel's class loader lets the Parcel find that class's CREATOR; sentence
        // is read first to match writeToParcel.
        adbLanguageModel = in.readParcelable(LanguageModel.class.getClassLoader());
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    public LanguageModel getAdbLanguageModel() {
        return adbLanguageModel;
    }

    public String getSentence() {
        return sentence;
    }

    public void setAdbLanguageModel(LanguageModel adbLanguageModel) {
        this.adbLanguageModel = adbLanguageModel;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sentence);
        dest.writeParcelable(adbLanguageModel, flags);
    }
}
