package garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util;

/**
 * Holds a label and a drawable resource ID in public, mutable fields. The index passed as the
 * third constructor argument is not stored.
 */
public class LearningItem {

    public String label;
    public int image;
    public LearningItem(String label, int image, int index) {
        this.label=label;
        this.image=image;
    }

}
