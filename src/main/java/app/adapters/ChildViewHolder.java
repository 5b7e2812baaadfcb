/*
 * Holds the four views of a child list row from its binding and wires the row root to two
 * listeners. A click sends the holder's adapter position to onClick through a kind-0
 * DispatchingClickListener. Opening the context menu passes the menu and that position to
 * menuCreator. The position is read when the event fires, so it follows rows moved by list diffs.
 */
package app.adapters;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.FeedbackBinding;

import kotlin.jvm.functions.Function1;

public final class ChildViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView subtextView;
    public final ImageView iconView;
    public final ImageView shareIcon;

    public ChildViewHolder(FeedbackBinding binding, Function1 onClick, ChildListCallback menuCreator) {
        super((FrameLayout) binding.root);
        TextView nameText;

        nameText = (TextView) binding.childRowName;
        this.nameText = nameText;

        TextView subtextView = (TextView) binding.childRowSubtext;
        this.subtextView = subtextView;

        ImageView iconView = (ImageView) binding.childIcon;
        this.iconView = iconView;

        ImageView shareIcon = (ImageView) binding.shareIcon;
        this.shareIcon = shareIcon;

        ((FrameLayout) binding.root).setOnClickListener(new DispatchingClickListener(0, onClick, this));

        ((FrameLayout) binding.root).setOnCreateContextMenuListener(new ChildContextMenuListener(menuCreator, this));
    }
}
