package app.launcher;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HeaderItem extends ItemMatcher {
    public static final Companion Companion = new Companion(null);
    public ItemExtras extras;
    public Drawable icon;
    public Integer color;
    public Boolean checked;
    public final Drawable baseIcon;
    public final long itemId;
    public final Drawable mutableIcon;
    public final CharSequence text;

    /** The form the Kotlin pages call: a fresh id, the mutable icon copied from the icon, type 2. */
    public HeaderItem(Drawable baseIcon, String label) {
        this(baseIcon, label, 0L, null, 0, 0x1C);
    }

    /** A fresh id and type 2, with its own icon for the scrollbar (actionIcon, drawn as mutableIcon). */
    public HeaderItem(Drawable baseIcon, String label, Drawable actionIcon) {
        this(baseIcon, label, 0L, actionIcon, 0, 0x14);
    }

    /** Bits set in {@code defaults} replace the matching arguments with their default values. */
    public HeaderItem(Drawable baseIcon, String label, long itemId, Drawable mutableIcon, int type, int defaults) {
        // Bit 0x10 forces item type 2 whatever type was passed.
        super((defaults & 0x10) != 0 ? 2 : type);
        if ((defaults & 2) != 0) {
            label = "";
        }
        if ((defaults & 4) != 0) {
            // A fresh id makes this item unequal to every existing one, since equality is by id.
            itemId = IdCounter.nextId();
        }
        // Bit 8 makes the mutable icon a new drawable from baseIcon's constant state, or baseIcon
        // itself if that fails. baseIcon must then be non-null.
        if ((defaults & 8) != 0) {
            Drawable.ConstantState constantState = baseIcon.getConstantState();
            if (constantState != null) {
                mutableIcon = constantState.newDrawable();
                if (mutableIcon == null) {
                    mutableIcon = baseIcon;
                }
            } else {
                mutableIcon = baseIcon;
            }
        }
        this.baseIcon = baseIcon;
        this.itemId = itemId;
        this.mutableIcon = mutableIcon;
        // The label is drawn at 80% of the surrounding text size.
        this.text = new SpannableStringBuilder().append(label, new RelativeSizeSpan(0.8f), 0);
    }

    @Override
    public CharSequence getLabel() {
        return this.text;
    }

    @Override
    public long getTimestamp() {
        return this.itemId;
    }

    public int hashCode() {
        return LongHasher.hash(this.itemId) + (super.hashCode() * 31);
    }

    /**
     * Matches any ItemMatcher whose timestamp equals this itemId, whatever its class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemMatcher)) {
            return false;
        }
        return this.itemId == ((ItemMatcher) obj).getTimestamp();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}
    }
    /** The scrollbar's copy of the icon, tinted for the wallpaper brightness it last saw. */
    public Boolean lastDark;
    public Drawable cachedDrawable;
}
