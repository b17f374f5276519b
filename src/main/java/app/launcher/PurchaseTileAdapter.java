/*
 * Adapter for a purchase tile list holding four kinds of sorted items: promotion, bullet point,
 * button and headline. Each item's getViewType returns a layout resource id, which
 * createViewHolder receives as the view type and maps to the holder whose bind fills that layout
 * from the item. Items order by an integer sortKey, and isSameItem decides identity per kind while
 * isContentSame always reports true. Promotion holders launch a countdown coroutine in the shared
 * scope toward the item's timestamp, cancelling the previous one on each rebind.
 */
package app.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class PurchaseTileAdapter extends SortedItemAdapter {

    public static final Companion Companion = new Companion(null);
    /**
     * Scope in which every PromotionViewHolder launches its countdown coroutine.
     */
    public final CoroutineScope scopeProvider;
    public final Context context;

    public PurchaseTileAdapter(AppState appComponent, CoroutineScope scopeProvider3) {
        // The adapter starts with an empty item list.
        super(TileItem.class, java.util.Collections.emptyList());
        this.scopeProvider = scopeProvider3;
        // App context used for bullet icons and handed to the promotion countdown.
        this.context = appComponent.appContext;
    }

    @Override
    public SortedItemAdapter.ItemViewHolder createViewHolder(View view, int i) {
        SortedItemAdapter.ItemViewHolder viewHolder;
        // The view type is the layout id from an item's getViewType, so each case pairs a layout
        // with the holder that knows its view ids.
        switch (i) {
            case R.layout.purchase_tile_bullet_point:
                viewHolder = new BulletPointViewHolder(view);
                break;
            case R.layout.purchase_tile_button:
                viewHolder = new ButtonViewHolder(view);
                break;
            case R.layout.purchase_tile_headline:
                viewHolder = new HeadlineViewHolder(view);
                break;
            case R.layout.purchase_tile_promotion:
                viewHolder = new PromotionViewHolder(view);
                break;
            default:
                // Any other id ends here, including purchase_tile_default from TileItem's base
                // getViewType.
                throw new SwitchCaseException(Integer.valueOf(i));
        }
        return viewHolder;
    }

    /**
     * Base for all tile items, holding the sort key and supplying ordering, a content check and a
     * default layout; subclasses override identity and layout.
     */
    public static abstract class TileItem implements SortedItemAdapter.SortableItem {

        public final int sortKey;

        public TileItem(int i) {
            this.sortKey = i;
        }

        @Override
        public int compareTo(Object obj) {
            TileItem tileItem = (TileItem) obj;
            // Ordering rests on sortKey alone; the argument must be a TileItem or the cast throws
            // ClassCastException.
            return StringUtils2.compare(this.sortKey, tileItem.sortKey);
        }

        @Override
        public boolean isContentSame(SortedItemAdapter.SortableItem obj) {
            // Content is always reported unchanged, so any difference that matters has to show up
            // in the subclasses' isSameItem.
            return true;
        }

        @Override
        public int getViewType() {
            return R.layout.purchase_tile_default;
        }
    }

    public static final class PromotionItem extends TileItem {

        public final CharSequence title;
        public final Drawable image;
        public final long timestamp;

        public PromotionItem(int sortKey, CharSequence title, Drawable drawable, long timestamp) {
            super(sortKey);
            this.title = title;
            this.image = drawable;
            this.timestamp = timestamp;
        }

        @Override
        public boolean isSameItem(SortedItemAdapter.SortableItem obj) {
            // Any two PromotionItems count as the same item, whatever their title, image or
            // timestamp.
            return ((TileItem) obj) instanceof PromotionItem;
        }

        @Override
        public int getViewType() {
            return R.layout.purchase_tile_promotion;
        }
    }

    public static final class BulletPointItem extends TileItem {

        public final CharSequence text;
        public final int status;

        public BulletPointItem(int sortKey, CharSequence text, int status) {
            super(sortKey);
            this.text = text;
            this.status = status;
        }

        @Override
        public boolean isSameItem(SortedItemAdapter.SortableItem obj) {
            TileItem another = (TileItem) obj;
            // Matches only when both text and status agree, so a status change alone makes a
            // different item.
            return (another instanceof BulletPointItem) && StringUtils2.equal(((BulletPointItem) another).text, this.text) && this.status == ((BulletPointItem) another).status;
        }

        @Override
        public int getViewType() {
            return R.layout.purchase_tile_bullet_point;
        }
    }

    public static final class ButtonItem extends TileItem {

        public final CharSequence text;
        public final Function1<View, kotlin.Unit> onClick;

        public ButtonItem(int sortKey, CharSequence text, Function1<? super View, kotlin.Unit> onClick) {
            super(sortKey);
            this.text = text;
            // Narrowing the wildcard holds because a function accepting a supertype of View still
            // accepts any View, which is all ButtonClickAction passes it.
            this.onClick = (Function1<View, kotlin.Unit>) onClick;
        }

        @Override
        public boolean isSameItem(SortedItemAdapter.SortableItem obj) {
            TileItem another = (TileItem) obj;
            // Identity uses text only; onClick is not compared, so two buttons with equal text but
            // different actions count as the same.
            return (another instanceof ButtonItem) && StringUtils2.equal(((ButtonItem) another).text, this.text);
        }

        @Override
        public int getViewType() {
            return R.layout.purchase_tile_button;
        }
    }

    public static final class HeadlineItem extends TileItem {

        public final CharSequence text;

        public HeadlineItem(int sortKey, CharSequence text) {
            super(sortKey);
            this.text = text;
        }

        @Override
        public boolean isSameItem(SortedItemAdapter.SortableItem obj) {
            TileItem another = (TileItem) obj;
            // Headlines match by text alone.
            return (another instanceof HeadlineItem) && StringUtils2.equal(((HeadlineItem) another).text, this.text);
        }

        @Override
        public int getViewType() {
            return R.layout.purchase_tile_headline;
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Holder for bullet rows: text into header_text_view and a status icon into icon_image_view.
     */
    public final class BulletPointViewHolder extends SortedItemAdapter.ItemViewHolder {

        public final TextView titleView;
        public final ImageView iconView;

        public BulletPointViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.header_text_view);
            this.iconView = (ImageView) view.findViewById(R.id.icon_image_view);
        }

        @Override
        public void bind(Object sortableItem) {
            BulletPointItem vo = (BulletPointItem) sortableItem;
            this.titleView.setText(vo.text);
            int icon;
            // The index from BitHelper.toIndex picks the icon: 0 gives the check, 1 the info and 2
            // the clock icon; any other index throws NoWhenBranchMatchedException.
            switch (BitHelper.toIndex(vo.status)) {
                case 0: {
                    icon = R.drawable.ic_check_circle_24dp;
                    break;
                }
                case 1: {
                    icon = R.drawable.ic_info_24dp;
                    break;
                }
                case 2: {
                    icon = R.drawable.ic_clock_24dp;
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
            ImageView imageView = this.iconView;
            Context context = PurchaseTileAdapter.this.context;
            Object colorResolver = ColorResolver.instance;
            // The drawable is loaded through the adapter's app context, not the row view's.
            imageView.setImageDrawable(context.getDrawable(icon));
        }
    }


    public final class ButtonViewHolder extends SortedItemAdapter.ItemViewHolder {

        public final TextView titleView;

        public ButtonViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.header_text_view);
            ImageView iconView = (ImageView) view.findViewById(R.id.icon_image_view);
            // ButtonClickAction casts its second argument to ButtonItem, so the listener set up
            // here has to be invoked with this holder's bound ButtonItem.
            PurchaseTileAdapter.this.bindClickListener(this, view, ButtonClickAction.INSTANCE);
            // The flag is ORed in so the view's other paint flags stay set; 8 is
            // Paint.UNDERLINE_TEXT_FLAG.
            TextView textView = this.titleView;
            // underline the button text
            textView.setPaintFlags(textView.getPaintFlags() | 8);
        }

        @Override
        public void bind(Object sortableItem) {
            ButtonItem vo = (ButtonItem) sortableItem;
            this.titleView.setText(vo.text);
        }
    }

    public final class PromotionViewHolder extends SortedItemAdapter.ItemViewHolder {

        public final TextView titleView;
        public final TextView subtitleView;
        public final ImageView imageView;
        /**
         * Countdown coroutine from the last bind, kept so the next bind can cancel it; null until
         * the first bind.
         */
        public Job loadJob;

        public PromotionViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.promotion_title);
            this.subtitleView = (TextView) view.findViewById(R.id.promotion_subtitle);
            this.imageView = (ImageView) view.findViewById(R.id.promotion_image);
        }

        @Override
        public void bind(Object sortableItem) {
            PromotionItem vo = (PromotionItem) sortableItem;
            this.titleView.setText(vo.title);
            this.imageView.setImageDrawable(vo.image);
            // The timestamp is copied to a local so the coroutine lambda captures this item's
            // value.
            long finishTimeMs = vo.timestamp;
            // Holders are reused across items, so the earlier item's countdown is cancelled first;
            // otherwise two countdowns could run for one holder.
            Job updateJob = this.loadJob;
            if (updateJob != null) {
                updateJob.cancel(null);
            }
            PromotionViewHolder holder = this;
            // Launches in the adapter's scope with default start, passing this holder, the app
            // context and the finish time; the job is stored for the next cancel.
            this.loadJob = BuildersKt.launch(PurchaseTileAdapter.this.scopeProvider, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> OfferCountdownKt.offerCountdown(holder, PurchaseTileAdapter.this.context, finishTimeMs, continuation));
        }
    }

    public final class HeadlineViewHolder extends SortedItemAdapter.ItemViewHolder {

        public final TextView titleView;

        public HeadlineViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.header_text_view);
        }

        @Override
        public void bind(Object sortableItem) {
            HeadlineItem vo = (HeadlineItem) sortableItem;
            this.titleView.setText(vo.text);
        }
    }
}
