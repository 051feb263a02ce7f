/*
 * Shows LanguageModel rows, each with a flag drawable looked up by name, the language text, and a
 * checkmark on the row whose id equals the selected id. addData replaces the list and the selected
 * id in one step, and setSelectedLanguageId moves the checkmark. A row click reports its position
 * and model through the iSelection callback. Every change calls notifyDataSetChanged, so all
 * visible rows are rebound.
 */
package garvirel.chat.translator.alllanguage.appdatas.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LocationDataItemHolder> {
    public ArrayList<LanguageModel> mDataList;
    private Context mContext;
    /**
     * Starts at -1, so no row is checked until an id is set, unless some model's id is -1.
     */
    private int mSelectedLanguageId = -1;
    public iSelection mISelection;


    public LanguageAdapter(Context context, iSelection iSelection) {

        this.mContext = context;
        mDataList = new ArrayList<>();
        this.mISelection = iSelection;

    }

    /**
     * Clearing before addAll makes this a replacement, not an append. The id is stored before the
     * rebind, so the first pass already shows the right checkmark.
     */
    public void addData(List<LanguageModel> Data, int savedLanguageItem) {
        this.mDataList.clear();
        mSelectedLanguageId = savedLanguageItem;
        this.mDataList.addAll(Data);
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    @Override
    public void onBindViewHolder(LocationDataItemHolder holder, final int position) {

        final int id = mDataList.get(position).getId();
        final String language = mDataList.get(position).getLanguage();
        String img = mDataList.get(position).getFlag();

        Log.d("FLAG_IMAGE", img);
        // getIdentifier returns 0 when no drawable has that name, and then the row shows no flag
        // rather than the one of the row it was recycled from.
        int flagId = mContext.getResources().getIdentifier("drawable/" + img, null, mContext.getPackageName());
        if (flagId > 0) {
            holder.mFlag_imgv.setImageResource(flagId);
        } else {
            holder.mFlag_imgv.setImageDrawable(null);
        }

        holder.mLanguage_tv.setText(language);

        // Both branches set visibility because a recycled holder may still show its earlier row's
        // checkmark. INVISIBLE keeps the space, so the row layout does not shift.
        if (mSelectedLanguageId == id) {
            holder.mChecked_imgv.setVisibility(View.VISIBLE);
        } else {
            holder.mChecked_imgv.setVisibility(View.INVISIBLE);
        }

        holder.mParent_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is captured at bind time. Every data change here rebinds the rows,
                // so it matches the row's current index.
                mISelection.onSelected(position, mDataList.get(position));
            }
        });
    }

    @Override
    public LocationDataItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout_ attributes are not turned into layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.abc_language_row_data, null);
        return new LocationDataItemHolder(view);
    }

    public void reset() {
        // Empties the list but keeps the selected id, so refilled data still marks the same
        // language.
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setSelectedLanguageId(int selectedLanguageId) {

        mSelectedLanguageId = selectedLanguageId;
        notifyDataSetChanged();
    }

    public void setSelectionInterface(iSelection iSelection) {
        mISelection = iSelection;
    }


    public interface iSelection {
        void onSelected(int index, LanguageModel languageModel);
    }

    public static class LocationDataItemHolder extends RecyclerView.ViewHolder {
        public TextView mLanguage_tv;
        public ImageView mFlag_imgv;
        public ImageView mChecked_imgv;
        public RelativeLayout mParent_rl;

        public LocationDataItemHolder(View itemView) {
            super(itemView);
            mLanguage_tv = itemView.findViewById(R.id.tv_language);
            mFlag_imgv = itemView.findViewById(R.id.imgv_flag);
            mChecked_imgv = itemView.findViewById(R.id.imgv_checked);
            mParent_rl = itemView.findViewById(R.id.rl_parent);

        }
    }
}
