package garvirel.chat.translator.alllanguage.appdatas.Kidsplan.util;

/**
 * Holds a label and a count in public, mutable fields.
 */
public class LearningItem {

    public String label;
    public int count;
    public LearningItem(String str, int i, int drawableImg) {
        this.label=str;
        this.count=i;
    }

}
