/*
 * Groups attribute ids into int arrays for reading styled attributes. Each array's position order
 * is what readers index into, so reordering or inserting entries changes which attribute a given
 * index reads.
 */
package app.launcher;

public final class StyleableAttrs {
    public static final int[] baseAttrs = new int[]{16843173, 16843551, 2130968616};
    public static final int[] colorAttrs = new int[]{2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941};
    public static final int[] layoutAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968934, 2130968942, 2130968943, 2130968944, 2130969440};
    public static final int[] paddingAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    /**
     * Shares its first id with baseAttrs, so that attribute can be read through either array.
     */
    public static final int[] textAttrs = new int[]{16843173, 16844052};
    /** Swipe-response attributes PopupAnchor reads, by index: the order of its index checks, not id order. */
    public static final int[] POPUP_ANCHOR = new int[]{dralalio.launcher.R.attr.dragDirection, dralalio.launcher.R.attr.dragScale,
            dralalio.launcher.R.attr.dragThreshold, dralalio.launcher.R.attr.limitBoundsTo, dralalio.launcher.R.attr.maxAcceleration,
            dralalio.launcher.R.attr.maxVelocity, dralalio.launcher.R.attr.moveWhenScrollAtTop, dralalio.launcher.R.attr.nestedScrollFlags,
            dralalio.launcher.R.attr.onTouchUp, dralalio.launcher.R.attr.touchAnchorId, dralalio.launcher.R.attr.touchAnchorSide,
            dralalio.launcher.R.attr.touchRegionId};
}
