/*
 * Pairs a RecyclerView with a j_2 object so the two can be stored and passed together; it only
 * holds them.
 */
package app.chart3;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAdapterPair {
    public final RecyclerView recyclerView;
    public final androidx.appcompat.widget.j_2 scrollHelper;


    public RecyclerAdapterPair(RecyclerView recyclerView, androidx.appcompat.widget.j_2 scrollHelper) {
        this.recyclerView = recyclerView;
        this.scrollHelper = scrollHelper;
    }
}
