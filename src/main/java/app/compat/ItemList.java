/*
 * Wraps a Context and a growable list; iteration walks that list directly, so removals through the
 * iterator change it.
 */
package app.compat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList
     implements Iterable {
    public final Context context;
    public final ArrayList items = new ArrayList();

    public ItemList(Context context) {
        this.context = context;
    }
    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
