/*
 * Wraps a list of Record objects; getData returns that list itself, which is null until setData
 * runs.
 */
package garvirel.chat.translator.alllanguage.appdatas.model;

import java.util.ArrayList;

public class RecordsParseModel {
    ArrayList<Record> records;

    public ArrayList<Record> getData() {
        return records;
    }

    public void setData(ArrayList<Record> records) {
        this.records = records;
    }

}
