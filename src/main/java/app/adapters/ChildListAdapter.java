/*
 * Binds ChartPoint items into ChildViewHolder rows for a RecyclerView list of children, and diffs
 * list updates with a shared ChildDiffCallback. onCreateViewHolder inflates child_row, gathers its
 * four views into a FeedbackBinding and builds a holder wired to the click callback and to a
 * kind-0 ChildListCallback for context menus. onBindViewHolder shows a circular photo through
 * Glide or the default sex icon, then a lock icon for the sharing state. It then builds a
 * multi-line subtext from the due date, the birth date and one of age, label or weight.
 * selectedPosition is state shared with the context-menu callback, which writes it.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.data.PercentileDb;
import app.date.CalendarDate;
import app.date.DateFactory;
import app.date.DateFormatStyle;
import app.growth.PhotoCacheManager;
import app.growth.ServiceLocator;

import binding.FeedbackBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Util;

import com.syterel.childgrowthtracker.R;

import enums.EnumOrdinals;

import format.DateFormats;

import growth.chart.ChartPoint;
import growth.chart.ChildRecord;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

import util.Checks;

public final class ChildListAdapter extends ListAdapter<ChartPoint, RecyclerView.ViewHolder> {
    public static final Companion Companion;

    /**
     * One stateless diff callback is shared by every adapter instance.
     */
    public static final ChildDiffCallback diffCallback;
    public final Activity activity;
    /**
     * Cast to PhotoCacheManager when binding; when null, no photo is looked up and each row keeps
     * its default icon.
     */
    public final PercentileDb signatures;
    public final Function1 onClick;
    /**
     * Index of the row whose context menu was last built, written by ChildListCallback; -1 until a
     * menu has been built.
     */
    public int selectedPosition;

    public final ChildListCallback menuCreator;

    static {
        Companion = new Companion();
        diffCallback = new ChildDiffCallback();
    }

    public ChildListAdapter(Activity activity, PercentileDb signatures, Function1 cb) {
        super(diffCallback);

        this.activity = activity;
        this.signatures = signatures;
        this.onClick = cb;
        this.selectedPosition = -1;
        // Kind 0 makes the callback build the row context menu, with this adapter as its owner.
        this.menuCreator = new ChildListCallback(this, 0);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ChildViewHolder holder = (ChildViewHolder) viewHolder;
        // Drops any long-click listener before the holder returns to the pool; the click and
        // context-menu listeners stay, since they look up the row by adapter position when they
        // fire.
        holder.itemView.setOnLongClickListener(null);

        super.onViewRecycled(holder);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChildViewHolder holder = (ChildViewHolder) viewHolder;

        ChartPoint point = (ChartPoint) getCurrentList().get(position);

        Context ctx = this.activity;

        // Screen density converts the 8 dp padding applied at the end of binding into pixels.
        float density = ctx.getResources().getDisplayMetrics().density;
        ImageView iconView = holder.iconView;

        PercentileDb signature = this.signatures;
        ChildRecord childRecord = point.child;

        boolean photoExists = false;
        if (signature != null) {
            photoExists = ((PhotoCacheManager) signature).hasPhoto(childRecord.id);
        }

        // Sex 2 picks the girl icon and any other value the boy icon; the same resource is also
        // the error image if the photo load fails.
        int defaultResId = 0;
        if (childRecord.sex == 2) {
            defaultResId = R.drawable.girl_icon_compat;
        } else {
            defaultResId = R.drawable.boy_icon_compat;
        }

        // The default icon is set first so a recycled row does not keep showing the previous
        // child's image while the photo loads.
        iconView.setImageResource(defaultResId);

        if (photoExists && signature != null) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            if (layoutParams != null) {
                // A photo row enlarges the icon to photo_icon_size; the else branch sets
                // default_icon_size back, so a recycled row is resized in both cases.
                layoutParams.height = ctx.getResources().getDimensionPixelSize(R.dimen.photo_icon_size);
            }
            ViewGroup.LayoutParams layoutParams1 = iconView.getLayoutParams();
            if (layoutParams1 != null) {
                layoutParams1.width = ctx.getResources().getDimensionPixelSize(R.dimen.photo_icon_size);
            }

            String childId = childRecord.id;
            // The placeholder depends on the platform level: API 21 and up use ic_loading, older
            // versions ic_spinner.
            int placeholderRes = Build.VERSION.SDK_INT >= 21 ? R.drawable.ic_loading : R.drawable.ic_spinner;

            PhotoCacheManager photoMgr = (PhotoCacheManager) signature;
            String sig = photoMgr.getPhotoVersion(childId);
            File photoFile = new File(ServiceLocator.getSettings().fileFor(childId));

            BaseRequestOptions baseOptions = new RequestOptions();
            DownsampleStrategy strategy = DownsampleStrategy.CENTER_INSIDE;
            // Keying the request on the photo version makes Glide treat a changed photo as a new
            // cache entry instead of reusing the old image for the same file path.
            BaseRequestOptions requestOptions = baseOptions.circleCrop()
                    .placeholder(placeholderRes).error(defaultResId).signature(new ObjectKey(sig));
            RequestOptions baseRequestOptions = (RequestOptions) requestOptions;

            RequestManager manager = Glide.with(ctx);
            RequestBuilder<Drawable> requestBuilder = manager.as(Drawable.class).load(photoFile);
            DrawableTransitionOptions diskCacheFactory = new DrawableTransitionOptions();
            DrawableCrossFadeFactory.Builder cacheStore = new DrawableCrossFadeFactory.Builder();
            // Loaded photos cross-fade in over the placeholder.
            diskCacheFactory.transition(cacheStore.build());
            requestBuilder = requestBuilder.transition(diskCacheFactory).apply(baseRequestOptions);

            // Glide's into call must run on the main thread, where RecyclerView binds rows; the
            // assert fails fast otherwise.
            Util.assertMainThread();

            // Apply the transformation that matches the ImageView's scale type
            RequestBuilder<Drawable> options;
            // Only when no transformation is set does the scale type pick an optional transform,
            // applied to a clone so requestBuilder itself stays unchanged; scale types such as
            // CENTER or MATRIX keep the request as it is.
            if (!requestBuilder.isTransformationSet() && requestBuilder.isTransformationAllowed() && iconView.getScaleType() != null) {
                switch (iconView.getScaleType()) {
                    case CENTER_CROP:
                        options = requestBuilder.clone().optionalCenterCrop();
                        break;

                    case CENTER_INSIDE:
                    case FIT_XY:
                        options = requestBuilder.clone().optionalCenterInside();
                        break;

                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                        options = requestBuilder.clone().optionalFitCenter();
                        break;

                    default:
                        options = requestBuilder;
                        break;
                }
            } else {
                options = requestBuilder;
            }

            Class<Bitmap> bitmapClass = Bitmap.class;
            Class transcodeClass = Drawable.class;

            ViewTarget viewTarget;
            // The transcode class is Drawable, so the Drawable target is chosen; the exception
            // covers a class that is neither Bitmap nor a Drawable.
            if (bitmapClass.equals(transcodeClass)) {
                viewTarget = new BitmapImageViewTarget(iconView);
            } else {
                if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                    throw new IllegalArgumentException("Unhandled class: " + transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)");
                }

                viewTarget = new DrawableImageViewTarget(iconView);
            }

            // Starting a load into the view target also replaces any earlier Glide request on this
            // iconView.
            options.into(viewTarget);

        } else {
            // A recycled row may still have a photo load pending; cancel it and restore the default icon.
            Glide.with(ctx).clear(iconView);
            iconView.setImageResource(defaultResId);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ctx.getResources().getDimensionPixelSize(R.dimen.default_icon_size);
            }
            ViewGroup.LayoutParams layoutParams1 = iconView.getLayoutParams();
            if (layoutParams1 != null) {
                layoutParams1.width = ctx.getResources().getDimensionPixelSize(R.dimen.default_icon_size);
            }
        }

        ImageView shareIcon;
        // Ordinal 1 shows an open lock tagged shared and ordinal 2 a closed lock tagged read_only,
        // each tag keyed by its drawable id so the state can be read back from the view; ordinal 0
        // hides the icon, and other ordinals leave it untouched.
        switch (EnumOrdinals.ordinal(childRecord.birthOrder)) {
            case 1:
                shareIcon = holder.shareIcon;
                shareIcon.setVisibility(View.VISIBLE);
                shareIcon.setImageResource(R.drawable.ic_outline_lock_open_24px);
                shareIcon.setTag(R.drawable.ic_outline_lock_open_24px, "shared");
                break;

            case 2:
                shareIcon = holder.shareIcon;
                shareIcon.setVisibility(View.VISIBLE);
                shareIcon.setImageResource(R.drawable.ic_baseline_lock_24px);
                shareIcon.setTag(R.drawable.ic_baseline_lock_24px, "read_only");
                break;

            case 0:
                holder.shareIcon.setVisibility(View.GONE);
                break;
        }

        TextView childrenView = holder.nameText;
        String name = childRecord.name;
        childrenView.setText(name);

        // s collects the subtext lines, which are joined by newlines.
        String s = "";
        if (childRecord.dueDate != null) {
            String pregText = ctx.getString(R.string.due);

            DateFormatStyle fmt = point.measureDf;
            CalendarDate date = childRecord.dueDate;

            // The due line is the due string, a space and the due date formatted in the point's
            // date style.
            s = Checks.concat(s, pregText, " ", date.format(2, fmt));
        }

        if (childRecord.birthDate != null) {
            // Separates the born line from a due line above it.
            if (s.length() > 0) s = s + "\n";

            String bornText;
            if (childRecord.sex == 2) {
                bornText = ctx.getString(R.string.born_female);
            } else {
                bornText = ctx.getString(R.string.born_male);
            }

            DateFormatStyle fmt = point.measureDf;
            CalendarDate birthDate = childRecord.birthDate;

            s = s + bornText + " " + birthDate.format(2, fmt);
        }

        String measureText;

        // The point's smartModel ordinal picks the last part: 0 and 1 add the age, 3 the point's
        // label and 2 the weight; other ordinals add nothing.
        switch (point.smartModel.ordinal()) {

            case 0:
            case 1: {
                CalendarDate birthDate = childRecord.birthDate;

                // A non-null birthDate means the born line was already appended, so the newline
                // below always separates two lines.
                if (birthDate != null) {
                    CalendarDate today = DateFactory.today();

                    String dateText = DateFormats.formatAge(birthDate, today, 1);
                    String oldText = ctx.getString(R.string.old);

                    Locale locale = Locale.getDefault();

                    // The old string is lower-cased in the default locale so it reads as part of
                    // the age phrase.
                    measureText = oldText.toLowerCase(locale);
                    s = s + "\n" + dateText + " " + measureText;
                }
                break;
            }

            case 3: {
                if (s.length() > 0) s = s + "\n";
                s = s + point.label;
                break;
            }

            case 2:

                if (s.length() > 0) s = s + "\n";

                // An empty percentileText shows the weight label followed by two dashes instead of
                // a value.
                if (point.percentileText.length() == 0) {
                    measureText = String.format(Locale.getDefault(), "%s: --", Arrays.copyOf(new Object[] {ctx.getString(R.string.weight)}, 1));
                } else {
                    String unit = point.useSmartFormat ? ctx.getString(R.string.lb) : ctx.getString(R.string.kg);

                    // For example, sdValue 10.0 with useSmartFormat gives 10.0 × 2.20462 =
                    // 22.0462, printed as Weight: 22.0 lb (50 %) when percentileText is 50;
                    // without it, the result is Weight: 10.0 kg (50 %).
                    double wtKg = (double) point.sdValue;
                    // Kilograms to pounds when English units are used
                    double multiplier = point.useSmartFormat ? 2.20462D : 1.0D;

                    Locale locale = Locale.getDefault();

                    Object[] formatArgs = new Object[4];
                    formatArgs[0] = ctx.getString(R.string.weight);
                    formatArgs[1] = wtKg * multiplier;
                    formatArgs[2] = unit;
                    formatArgs[3] = point.percentileText;
                    // %.1f rounds to one decimal, and %% prints a literal percent sign after the
                    // percentile.
                    measureText = String.format(locale, "%s: %.1f %s (%s %%)", Arrays.copyOf(formatArgs, 4));
                }
                s = s + measureText;
                break;
        }

        // 8 dp in pixels; for example, density 2.75 gives 22.
        int padding = MathKt.roundToInt(density * 8.0F);
        if (s.length() > 0) {
            TextView subtext = holder.subtextView;
            subtext.setVisibility(View.VISIBLE);
            subtext.setText(s);
            // With visible subtext the name gets no bottom padding, so the two text views sit
            // together.
            childrenView.setPadding(padding, padding, padding, 0);
            return;
        }

        TextView subtext = holder.subtextView;
        subtext.setVisibility(View.GONE);
        // Setting the empty text clears any text left by a recycled row; the name then gets
        // padding on all four sides because it stands alone.
        subtext.setText(s);
        childrenView.setPadding(padding, padding, padding, padding);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches row views itself.
        View view = this.activity.getLayoutInflater().inflate(R.layout.child_row, viewGroup, false);
        // missingId is set before each lookup, so when a lookup returns null the chain stops and
        // the exception names that view's resource.
        int missingId = R.id.child_icon;
        ImageView iconView = (ImageView) com.bumptech.glide.c_2.H(R.id.child_icon, view);
        ImageView shareIcon;
        if (iconView != null) {
            missingId = R.id.child_row_name;
            TextView nameText = (TextView) com.bumptech.glide.c_2.H(R.id.child_row_name, view);
            if (nameText != null) {
                missingId = R.id.child_row_subtext;
                TextView subText = (TextView) com.bumptech.glide.c_2.H(R.id.child_row_subtext, view);
                if (subText != null) {
                    missingId = R.id.share_icon;
                    shareIcon = (ImageView) com.bumptech.glide.c_2.H(R.id.share_icon, view);
                    if (shareIcon != null) {
                        // The binding root is cast to FrameLayout, so child_row must have a
                        // FrameLayout root.
                        FeedbackBinding binding = new FeedbackBinding((FrameLayout) view, iconView, nameText, subText, shareIcon);
                        return new ChildViewHolder(binding, this.onClick, this.menuCreator);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
