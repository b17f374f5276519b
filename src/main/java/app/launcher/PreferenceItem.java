package app.launcher;

import android.view.View;

public class PreferenceItem extends HomeHsi implements ItemEntry, ClickSource {

	public final LauncherItem item;
	public final ItemMatcher matcher;	
	public int viewType;
	
	@Override
	public LauncherItem getItem() {
		return item;
	}

	@Override
	public int getViewType() {
		return viewType;
	}

	@Override
	public ItemMatcher getVariant() {
		return matcher;
	}	
	
	public PreferenceItem(
			LauncherReceiverSetup setup,
			int grid,
			LauncherItem item,
			long id,
			ItemMatcher matcher) {
		// The grid argument is passed to the superclass, which bind reads back through getFlags.
		this(setup, 0, 0, grid, item, id, matcher);
	}

	/** A home row (its kind and order among its kind, as HomeHsi) standing for item. */
	public PreferenceItem(LauncherReceiverSetup setup, int kind, int order, int grid, LauncherItem item, long id, ItemMatcher matcher) {
		super(setup, kind, order, grid, id);
		this.item = item;
		this.matcher = matcher;
		// Every entry built here starts with view type 4; the field stays mutable so callers can
		// change it afterwards.
		this.viewType = 4;
	}
	
	/** The forms the Kotlin pages call: the item's own id, and its sort key unless a header is given. */
	public PreferenceItem(LauncherReceiverSetup setup, int grid, LauncherItem item) {
		this(setup, grid, item, 0L, null, 0x18);
	}

	public PreferenceItem(LauncherReceiverSetup setup, int grid, LauncherItem item, ItemMatcher header) {
		this(setup, grid, item, 0L, header, 0x08);
	}

	public PreferenceItem(
			LauncherReceiverSetup setup, 
			int flags, 
			LauncherItem item,
			long id,
			ItemMatcher matcher, int defaults) {
		// Default-arguments constructor: each set bit in defaults replaces that argument with its default.
		this(setup, (defaults&0x02) != 0 ? 0 : flags, item, 
			(defaults&0x08) != 0 ? IdCounter.INSTANCE.idOf(item) : id, 
			(defaults&0x10) != 0 ? item.sortKey : matcher);		
	}	
	
	@Override
	public void bind(HomeTileAdapter.TileViewHolder holder) {		
		// bind accepts only ItemViewHolder2 and throws for any other holder type.
		if (!(holder instanceof ItemViewHolder2)){
			throw new IllegalArgumentException("Failed requirement.".toString());
		}
		ItemViewHolder2 h = (ItemViewHolder2)holder;
		// Flag bit 2 blanks the label, and the icon still loads.
		boolean noText = (getFlags() & 2) == 2;		
		h.headerView.setText(noText ? "" : getItem().typeName);
		getItem().loadIcon(h);		
	}	
	
	@Override
	public boolean isSameItem(TileItem fe) {
	    // The matchers are compared by reference, and fe must be an ItemEntry or the cast throws.
	    return getItem().sortKey == ((ItemEntry)fe).getItem().sortKey && super.isSameItem(fe);		
	}		
	
	@Override
	public void onClick(HomeTileAdapter.TileViewHolder holder, View view) {
		// Click handling is delegated to LauncherItem.bindTo, which receives this entry and the
		// tapped view.
		getItem().bindTo(setup, view, this, ViewAnimations.FadeAnimator.bundleFor(view));
	}
	
	/** A long press opens the item's details dialog over the row. */
	@Override
	public boolean onLongClick(HomeTileAdapter.TileViewHolder holder, View view) {
		new FallbackLauncher(setup, view, getItem()).show();
		return true;
	}

	@Override
	public String toString() {
		return ToastHelper.builderOf("BBPvwTSzdfsHSH0(JBPvwTSzdfs=").append(getItem()).append(')').toString();
	}	
	

	/** A row of the given view type standing for item, spanning spanSize columns (0: the list's default). */
	public PreferenceItem(LauncherReceiverSetup setup, int viewType, int flags, LauncherItem item, long id, int spanSize, ItemMatcher matcher) {
		this(setup, flags, item, id, matcher);
		this.viewType = viewType;
		this.spanSize = spanSize;
	}

	/** The columns the row spans in a grid list; 0 for the list's default. */
	public int spanSize;

	/** How many rows the row holds under it (the notifications an app row previews). */
	public int childCount;

	public int getSpanSize() {
		return spanSize;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	/** The row at position was swiped away (in direction). */
	public void onItemChanged(int position, int direction) {
	}

	@Override
	public void onSwiped(int position, int direction) {
		onItemChanged(position, direction);
	}
}
