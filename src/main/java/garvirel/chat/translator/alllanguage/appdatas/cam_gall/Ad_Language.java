/*
 * Lists ModelLanguage entries in an AdapterView, each row showing only the language name in the
 * ad_language layout.
 */
package garvirel.chat.translator.alllanguage.appdatas.cam_gall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import garvirel.chat.translator.alllanguage.R;

import java.util.ArrayList;

public class Ad_Language extends BaseAdapter {

    Context context;
    ArrayList<ModelLanguage> allang = new ArrayList<>();

    public Ad_Language(Context context, ArrayList<ModelLanguage> allang) {
        this.context = context;
        this.allang = allang;
    }

    @Override
    public int getCount() {
        return allang.size();
    }

    @Override
    public ModelLanguage getItem(int position) {
        // Returns the typed model, so callers need no cast to read its language code.
        return allang.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is ignored. Passing parent with
        // attach set to false applies the row's layout params without adding the row to parent.
        View v = inflater.inflate(R.layout.ad_language, parent, false);
        TextView setLang = v.findViewById(R.id.setlang);
        setLang.setText(allang.get(position).getLanguage());
        return v;
    }
}
