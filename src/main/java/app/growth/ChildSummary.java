/*
 * Immutable holder pairing a child id and name with a photo list and a list of child ids.
 */
package app.growth;

import java.util.List;

public final class ChildSummary {
    public final String id;
    public final String name;
    public final List photos;
    public final List childIds;

    public ChildSummary(String id, String name, List photos, List ids) {
        this.id=id;
        this.name=name;
        this.photos=photos;
        this.childIds=ids;
    }


}
