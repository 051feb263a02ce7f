/*
 * Groups a list of child Records under a title for the expandable RecyclerView library's
 * ExpandableGroup. It also keeps a from record and a to record beside the children; these two are
 * not part of the item list passed to the superclass.
 */
package garvirel.chat.translator.alllanguage.appdatas.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class RecordItemModel extends ExpandableGroup<Record> {

    private Record mFromAdbRecord;
    private Record mToAdbRecord;

    public RecordItemModel(String title, Record fromAdbRecord, Record toAdbRecord, List<Record> items) {
        super(title, items);
        this.mFromAdbRecord = fromAdbRecord;
        this.mToAdbRecord = toAdbRecord;
    }

    public Record getFromRecord() {
        return mFromAdbRecord;
    }

    public Record getToRecord() {
        return mToAdbRecord;
    }

    public void setFromRecord(Record fromAdbRecord) {
        this.mFromAdbRecord = fromAdbRecord;
    }

    public void setToRecord(Record toAdbRecord) {
        this.mToAdbRecord = toAdbRecord;
    }
}
