package garvirel.chat.translator.alllanguage.appdatas.Kidsplan.utils;

/**
 * Holds a label and a count in public, mutable fields.
 */
public class LabelItem {

    public String label;
    public int count;
    public LabelItem(String str, int i, int drawableImg) {
        this.label=str;
        this.count=i;
    }

}
