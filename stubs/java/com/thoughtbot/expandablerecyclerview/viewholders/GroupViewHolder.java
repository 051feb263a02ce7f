/*
 * Stand-in for GroupViewHolder of the thoughtbot expandable-recyclerview library (not served by any
 * registry): the holder of a group row. A click on the row toggles its group; the adapter calls
 * expand() or collapse() on every bind with the group's state.
 */
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener mListener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * Set by the adapter when it creates the holder.
     */
    public void setOnGroupClickListener(OnGroupClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A row rebound after a data change has no position until the next layout.
        if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            mListener.onGroupClick(getAdapterPosition());
        }
    }

    public abstract void expand();

    public abstract void collapse();

    public interface OnGroupClickListener {

        void onGroupClick(int flatPosition);
    }
}
