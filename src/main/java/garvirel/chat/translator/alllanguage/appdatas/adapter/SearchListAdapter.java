/*
 * Backs a ListView of LanguageModel rows that can be narrowed by a typed prefix. The field item
 * holds the rows currently shown. The first filtering pass copies item into originalItem, and
 * every later pass filters that copy, so each new query starts from the full list rather than the
 * previous result. The Android Filter class runs performFiltering off the main thread and then
 * publishResults on it, which swaps item and redraws. A row click reports its position in the
 * shown list and its model to SelectedItemListener.
 */
package garvirel.chat.translator.alllanguage.appdatas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchListAdapter extends BaseAdapter {

    /**
     * The rows currently displayed. After filtering this is the result list, or originalItem
     * itself when the query is empty.
     */
    public List<LanguageModel> item;
    private Context mContext;
    private int mSelectedLanguageId = -1;
    public SelectedItemListener selectedItemListener;
    /**
     * Snapshot of the full list, taken on the first filtering pass and retaken only while it is
     * null or empty.
     */
    public ArrayList<LanguageModel> originalItem;

    public SearchListAdapter() {
    }

    public SearchListAdapter(Context context, List<LanguageModel> nameList, SelectedItemListener listener) {

        this.mContext = context;
        this.item = nameList;
        this.selectedItemListener = listener;
    }

    @Override
    public int getCount() {
        if (item == null) {
            return 0;
        }
        return item.size();
    }

    @Override
    public Object getItem(int position) {

        return item.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so it changes when filtering removes earlier rows.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final int id = item.get(position).getId();
        final String language = item.get(position).getLanguage();
        final String img = item.get(position).getFlag();

        ViewHolder holder = null;

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views are inflated and looked up only for a new row; a recycled convertView carries its
        // ViewHolder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.abc_language_row_data, null);
            holder = new ViewHolder();
            holder.languageText = convertView.findViewById(R.id.tv_language);
            holder.flagImage = convertView.findViewById(R.id.imgv_flag);
            holder.checkedImage = convertView.findViewById(R.id.imgv_checked);
            holder.parentLayout = convertView.findViewById(R.id.rl_parent);
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }
        int flagId = mContext.getResources().getIdentifier("drawable/" + img, null, mContext.getPackageName());
        if (flagId > 0) {
            holder.flagImage.setImageResource(flagId);
        } else {
            holder.flagImage.setImageDrawable(null);
        }
        holder.languageText.setText(language);
        // Visibility is set in both branches, so a recycled row never keeps the checkmark of its
        // earlier language.
        if (mSelectedLanguageId == id) {
            holder.checkedImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkedImage.setVisibility(View.INVISIBLE);
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item != null) {
                    // position indexes the list shown at bind time, so after filtering it is a
                    // position in the filtered list, not in the full one.
                    selectedItemListener.selectedItem(position, item.get(position));
                }

            }
        });

        return convertView;
    }


    /**
     * Each call builds a new Filter, but all of them read and write this adapter's item and
     * originalItem fields.
     */
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // If item was null when filtering ran, results.values is null, so item becomes
                // null and getCount reports 0.
                item = (ArrayList<LanguageModel>) results.values;

                notifyDataSetChanged();
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<LanguageModel> filterList = new ArrayList<LanguageModel>();


                if (item == null) {
                    return results;

                }
                if ((originalItem == null) || (originalItem.size() == 0)) {
                    originalItem = new ArrayList<>(item);
                }


                // Both sides are lower-cased under fixed locales, so matching does not depend on
                // the device locale. For example, the query "EN" becomes "en", which matches
                // "English" but not "French".
                if ((constraint != null) && !(constraint.length() == 0)) {

                    constraint = constraint.toString().toLowerCase(Locale.ENGLISH);
                    for (int i = 0; i < originalItem.size(); i++) {
                        String data = originalItem.get(i).getLanguage();
                        if (data.toLowerCase(Locale.US).startsWith(constraint.toString())) {
                            filterList.add(originalItem.get(i));
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;


                } else {
                    results.count = originalItem.size();
                    // An empty or null query returns the snapshot itself, not a copy.
                    results.values = originalItem;
                }
                return results;

            }
        };
    }

    public void setSelectedLanguageId(int savedLanguageItem) {

        mSelectedLanguageId = savedLanguageItem;
        notifyDataSetChanged();
    }

    public interface SelectedItemListener {
        void selectedItem(int position, LanguageModel languageModel);

    }

    static class ViewHolder {
        TextView languageText;
        ImageView flagImage;
        ImageView checkedImage;
        RelativeLayout parentLayout;

    }

}
