/*
 * Stand-in for ExpandableRecyclerViewAdapter of the thoughtbot expandable-recyclerview library (not
 * served by any registry). The list shows every group row and, below each expanded group, its
 * children. A flat position is a row's position in that list. The expanded state belongs to the
 * group objects, so a group keeps it across refresh while it stays in the list.
 */
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    private static final String EXPANDED_STATE = "expandable_recyclerview_adapter_expanded_state";

    private List<? extends ExpandableGroup> groups;
    private final Set<ExpandableGroup> expandedGroups = new HashSet<>();
    private GroupExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    /**
     * Shows the given groups. Groups that were expanded and are still in the list stay expanded.
     */
    public void refresh(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        expandedGroups.retainAll(groups);
        notifyDataSetChanged();
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expandedGroups.contains(group);
    }

    public void toggleGroup(ExpandableGroup group) {
        toggleGroup(groups.indexOf(group));
    }

    /**
     * Expands the group at this index of the group list if it is collapsed, else collapses it, and
     * tells the listener.
     */
    public void toggleGroup(int groupIndex) {
        ExpandableGroup group = groups.get(groupIndex);
        int flatPosition = 0;
        for (int i = 0; i < groupIndex; i++) {
            flatPosition += rowCount(groups.get(i));
        }
        int childCount = group.getItems().size();
        if (expandedGroups.remove(group)) {
            notifyItemChanged(flatPosition);
            notifyItemRangeRemoved(flatPosition + 1, childCount);
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupCollapsed(group);
            }
        } else {
            expandedGroups.add(group);
            notifyItemChanged(flatPosition);
            notifyItemRangeInserted(flatPosition + 1, childCount);
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupExpanded(group);
            }
        }
    }

    @Override
    public void onGroupClick(int flatPosition) {
        toggleGroup(groupAndChild(flatPosition)[0]);
    }

    /**
     * Keeps which groups are expanded, by their index in the group list.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        boolean[] expanded = new boolean[groups.size()];
        for (int i = 0; i < expanded.length; i++) {
            expanded[i] = isGroupExpanded(groups.get(i));
        }
        savedInstanceState.putBooleanArray(EXPANDED_STATE, expanded);
    }

    /**
     * Expands the groups saved as expanded; a bundle saved without them changes nothing.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean[] expanded = savedInstanceState.getBooleanArray(EXPANDED_STATE);
        if (expanded == null) {
            return;
        }
        expandedGroups.clear();
        for (int i = 0; i < Math.min(expanded.length, groups.size()); i++) {
            if (expanded[i]) {
                expandedGroups.add(groups.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup group : groups) {
            count += rowCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return groupAndChild(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] groupAndChild = groupAndChild(position);
        ExpandableGroup group = groups.get(groupAndChild[0]);
        if (groupAndChild[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (isGroupExpanded(group)) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, groupAndChild[1]);
        }
    }

    /**
     * Rows a group takes: its own and, when expanded, one per child.
     */
    private int rowCount(ExpandableGroup group) {
        return isGroupExpanded(group) ? 1 + group.getItems().size() : 1;
    }

    /**
     * The group index and the child index of a flat position; the child index is -1 for the group
     * row itself.
     */
    private int[] groupAndChild(int flatPosition) {
        int first = 0;
        for (int i = 0; i < groups.size(); i++) {
            int rows = rowCount(groups.get(i));
            if (flatPosition < first + rows) {
                return new int[]{i, flatPosition - first - 1};
            }
            first += rows;
        }
        throw new IndexOutOfBoundsException("No row at flat position " + flatPosition);
    }
}
