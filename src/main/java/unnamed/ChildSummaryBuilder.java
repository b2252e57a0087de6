package unnamed;

import com.solvetec.gululu.database.Child;
import com.solvetec.gululu.database.Parent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes the signed-in parent and their children as key/value pairs, for the help desk's custom
 * metadata. Callers may add their own entries to the returned map.
 */
public class ChildSummaryBuilder {

    private final DataManager dataManager;

    public ChildSummaryBuilder(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * "user_sn" holds the parent's serial, "child_count" the number of children and "child1",
     * "child2", ... each child's nickname and serial. Empty when no parent is signed in; only
     * "user_sn" when no child is stored.
     */
    public Map<String, String> getChildSummary() {
        Map<String, String> summary = new HashMap<String, String>();
        Parent parent = dataManager.getParent();
        if (parent == null) {
            return summary;
        }
        summary.put("user_sn", parent.getX_user_sn());
        List<Child> children = dataManager.getChildrenOfParent(parent);
        // The database gives null instead of an empty list when nothing was stored yet.
        if (children == null) {
            return summary;
        }
        summary.put("child_count", String.valueOf(children.size()));
        for (int i = 0; i < children.size(); i++) {
            Child child = children.get(i);
            summary.put("child" + (i + 1), child.getNickname() + " (" + child.getX_child_sn() + ")");
        }
        return summary;
    }
}
