/*
 * Stand-in for GroupExpandCollapseListener of the thoughtbot expandable-recyclerview library (not
 * served by any registry): told when the adapter expands or collapses a group.
 */
package com.thoughtbot.expandablerecyclerview.listeners;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

public interface GroupExpandCollapseListener {

    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
