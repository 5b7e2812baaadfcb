/*
 * Builds a row's context menu by handing the menu and the holder's adapter position, read when the
 * menu opens, to the stored two-argument callback.
 */
package app.adapters;

import android.view.ContextMenu;
import android.view.View;

import kotlin.jvm.functions.Function2;

public final class ChildContextMenuListener implements View.OnCreateContextMenuListener {
    public final Function2 menuCreator;
    public final ChildViewHolder holder;

    public ChildContextMenuListener(ChildListCallback menuCreator, ChildViewHolder holder) {
        this.menuCreator = menuCreator;
        this.holder = holder;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menuCreator.invoke(menu, holder.getAdapterPosition());
    }
}
