/*
 * Binds a two-level list for the thoughtbot expandable RecyclerView library, where each group is a
 * RecordItemModel header and each child is one of its Record items. The library maps flat adapter
 * positions to a group or a child and calls the matching create or bind method. This adapter then
 * inflates a header or child layout and hands each holder its data. Listeners from setListeners
 * reach a holder only when that holder is created, so holders created before that call keep
 * whatever listener was stored then.
 */
package garvirel.chat.translator.alllanguage.appdatas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import garvirel.chat.translator.alllanguage.R;
import garvirel.chat.translator.alllanguage.appdatas.model.Record;
import garvirel.chat.translator.alllanguage.appdatas.model.RecordItemModel;
import garvirel.chat.translator.alllanguage.appdatas.viewholders.ExpandableChildViewHolder;
import garvirel.chat.translator.alllanguage.appdatas.viewholders.ExpandableHeaderViewHolder;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ExpandableAdapter extends ExpandableRecyclerViewAdapter<ExpandableHeaderViewHolder, ExpandableChildViewHolder>
{
    private Context mContext;
    private ExpandableHeaderViewHolder.iSelection mISelectionHeader;
    private ExpandableChildViewHolder.iSelection mISelectionChild;


    /**
     * Flat position of the header bound most recently. Binding follows scrolling, so this is the
     * last header drawn, not the last group in the list.
     */
    int lastGroupPosition = 0;


    public ExpandableAdapter(Context context,List<? extends ExpandableGroup> groups)
    {
        super(groups);
        this.mContext = context;
    }

    public void addData(List<? extends ExpandableGroup> groups)
    {
        refresh(groups);
    }

    @Override
    public void onBindChildViewHolder(ExpandableChildViewHolder holder, int flatPosition, ExpandableGroup
            group, int childIndex)
    {
        // The group must be a RecordItemModel whose items are Record objects, or the casts throw.
        // The holder gets the flat position minus one, so a child at flat position 3 receives 2.
        holder.setData(flatPosition-1, (Record) ((RecordItemModel) group).getItems().get(childIndex));
    }

    @Override
    public void onBindGroupViewHolder(ExpandableHeaderViewHolder holder, int flatPosition, ExpandableGroup
            group)
    {

        lastGroupPosition = flatPosition;
        holder.setData(flatPosition-1, (RecordItemModel) group);

    }

    @Override
    public ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.abc_expandablerecyclerview_child, parent, false);
        return new ExpandableChildViewHolder(view,mISelectionChild);
    }

    @Override
    public ExpandableHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.abc_expandablerecyclerview_header, parent, false);
        return new ExpandableHeaderViewHolder(view, mContext,mISelectionHeader);
    }

    public void setListeners(ExpandableHeaderViewHolder.iSelection iSelectionHeader,ExpandableChildViewHolder.iSelection iSelectionChild)
    {
        mISelectionHeader = iSelectionHeader;
        mISelectionChild = iSelectionChild;
    }
}
