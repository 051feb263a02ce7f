/*
 * Gives AccessibilityNodeInfo a search by view id that works on node trees built in tests. It
 * walks the tree depth-first from the node it is called on, checking each node before its
 * children, and collects every match in visit order. The children are read by reflection from the
 * shadow's "children" field, and the built node objects themselves are returned.
 */
package garvirel.chat.translator.alllanguage.wp;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.util.ReflectionHelpers;

/** The system's search by view id over a node tree built in the test; it returns the built nodes themselves. */
@Implements(AccessibilityNodeInfo.class)
public class ShadowWpNode extends ShadowAccessibilityNodeInfo {
    /**
     * The real node this shadow belongs to; the search starts from it.
     */
    @RealObject
    private AccessibilityNodeInfo node;

    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        find(node, id, found);
        return found;
    }

    private static void find(AccessibilityNodeInfo n, String id, List<AccessibilityNodeInfo> found) {
        // Calling equals on id leaves nodes without a view id name unmatched.
        if (id.equals(n.getViewIdResourceName())) {
            found.add(n);
        }
        List<AccessibilityNodeInfo> kids = ReflectionHelpers.getField(Shadow.extract(n), "children");
        // A node with no children list ends its branch of the walk.
        if (kids != null) {
            for (AccessibilityNodeInfo k : kids) {
                find(k, id, found);
            }
        }
    }
}
