/*
 * Applies adapter change operations to a RecyclerView's attached children and recycler cache by
 * reading and writing RecyclerView's internal fields directly. markRangeChanged flags holders in a
 * range for update, offsetPositions and moveRange renumber holder positions, and dispatchUpdate
 * forwards an UpdateOp to the layout manager according to its cmd value. Attached children are
 * reached through mChildHelper's unfiltered list, so hidden children are visited too, and cached
 * holders in mRecycler.mCachedViews get the same treatment so their positions stay consistent.
 */
package app.launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterHelperCallback implements AdapterChangeHelper.Callback {
	public final RecyclerView recyclerView;

	public AdapterHelperCallback(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	/**
	 * Scans every attached child, hidden ones included, for a non-removed holder whose mPosition
	 * equals position. A visible match ends the scan at once, while a hidden match is only kept in
	 * case nothing better follows. Because a hidden holder is rejected at the end, the result is
	 * either a visible holder or null.
	 */
	public RecyclerView.ViewHolder findViewHolderAtPosition(int position) {
		final RecyclerView recyclerView = this.recyclerView;
		RecyclerView.ViewHolder unfilteredChild = null;
		final int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
		for (int i = 0; i < childCount; i++) {
			final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
			if (holder != null
					&& !holder.isRemoved()
					&& holder.mPosition == position) {
				if (!recyclerView.mChildHelper.isHidden(holder.itemView)) {
					unfilteredChild = holder;
					break;
				}

				unfilteredChild = holder;
			}
		}
		if (unfilteredChild == null) {
			return null;
		}

		if (recyclerView.mChildHelper.isHidden(unfilteredChild.itemView)) {
			return null;
		} else {
			return unfilteredChild;
		}
	}

	/**
	 * Covers positions start through start + count - 1; for example, start 4 and count 3 mark the
	 * holders at 4, 5 and 6.
	 */
	public void markRangeChanged(int start, int count, Object payload) {
		final RecyclerView recyclerView = this.recyclerView;
		final int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
		final int positionEnd = start + count;
		for (int i = 0; i < childCount; i++) {
			final View view = recyclerView.mChildHelper.getUnfilteredChildAt(i);
			final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
			if (holder != null && !holder.shouldIgnore()) {
				final int pos = holder.mPosition;
				if (pos >= start && pos < positionEnd) {
					// 2 is the view holder's update flag
					holder.addFlags(2);
					holder.addChangePayload(payload);
					((RecyclerView.LayoutParams) view.getLayoutParams()).mInsetsDirty = true;
				}
			}
		}

		final RecyclerView.Recycler recycler = recyclerView.mRecycler;
		// Walks the cache backwards because recycleCachedViewAt removes the entry at i, and a
		// forward loop would skip the entry that shifts into its place.
		for (int i = recycler.mCachedViews.size() - 1; i >= 0; i--) {
			final RecyclerView.ViewHolder holder = recycler.mCachedViews.get(i);
			if (holder == null) {
				continue;
			}

			final int pos = holder.mPosition;
			if (pos >= start && pos < positionEnd) {
				holder.addFlags(2);
				recycler.recycleCachedViewAt(i);
			}
		}

		recyclerView.mItemsChanged = true;
	}

	/**
	 * Shifts each holder at or after positionStart by itemCount; for example, start 3 and count 2
	 * move a holder at 3 to 5. Cached holders are shifted too but do not mark the structure as
	 * changed.
	 */
	public void offsetPositions(int positionStart, int itemCount) {
		final RecyclerView recyclerView = this.recyclerView;
		final int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
		for (int i = 0; i < childCount; i++) {
			final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
			if (holder != null
					&& !holder.shouldIgnore()
					&& holder.mPosition >= positionStart) {
				holder.offsetPosition(itemCount, false);
				recyclerView.mState.mStructureChanged = true;
			}
		}

		final RecyclerView.Recycler recycler = recyclerView.mRecycler;
		for (int i = 0, size = recycler.mCachedViews.size(); i < size; i++) {
			final RecyclerView.ViewHolder holder = recycler.mCachedViews.get(i);
			if (holder != null && holder.mPosition >= positionStart) {
				holder.offsetPosition(itemCount, false);
			}
		}

		recyclerView.requestLayout();
		recyclerView.mItemsAddedOrRemoved = true;
	}

	public void dispatchUpdate(AdapterChangeHelper.UpdateOp op) {
		final RecyclerView recyclerView = this.recyclerView;
		switch (op.cmd) {
			case 1:
				recyclerView.mLayout.onItemsAdded(recyclerView, op.positionStart, op.itemCount);
				break;
			case 2:
				recyclerView.mLayout.onItemsRemoved(recyclerView, op.positionStart, op.itemCount);
				break;
			case 4:
				recyclerView.mLayout.onItemsUpdated(recyclerView, op.positionStart, op.itemCount, op.payload);
				break;
			case 8:
				recyclerView.mLayout.onItemsMoved(recyclerView, op.positionStart, op.itemCount, 1);
				break;
		}
	}

	/**
	 * A holder at from jumps straight to to, and every other holder between them slides one step
	 * toward from's old place. Moving 2 to 5 sends 2 to 5 and 3, 4, 5 to 2, 3, 4, while moving 5
	 * to 2 sends 5 to 2 and 2, 3, 4 to 3, 4, 5.
	 */
	public void moveRange(int from, int to) {
		final RecyclerView recyclerView = this.recyclerView;
		final int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
		final int min;
		final int max;
		final int offset;
		if (from < to) {
			min = from;
			max = to;
			offset = -1;
		} else {
			min = to;
			max = from;
			offset = 1;
		}

		for (int i = 0; i < childCount; i++) {
			final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
			if (holder == null) {
				continue;
			}

			final int p = holder.mPosition;
			if (p >= min && p <= max) {
				if (p == from) {
					holder.offsetPosition(to - from, false);
				} else {
					holder.offsetPosition(offset, false);
				}
				recyclerView.mState.mStructureChanged = true;
			}
		}

		// The cache gets the same bounds and offsets as the attached children, so cached holders
		// match the new numbering.
		final RecyclerView.Recycler recycler = recyclerView.mRecycler;
		final int min1;
		final int max1;
		final int offset1;

		if (from < to) {
			min1 = from;
			max1 = to;
			offset1 = -1;
		} else {
			min1 = to;
			max1 = from;
			offset1 = 1;
		}

		for (int i = 0, size = recycler.mCachedViews.size(); i < size; i++) {
			final RecyclerView.ViewHolder holder = recycler.mCachedViews.get(i);
			if (holder == null) {
				continue;
			}

			final int p = holder.mPosition;
			if (p >= min1 && p <= max1) {
				if (p == from) {
					holder.offsetPosition(to - from, false);
				} else {
					holder.offsetPosition(offset1, false);
				}
			}
		}

		recyclerView.requestLayout();
		recyclerView.mItemsAddedOrRemoved = true;
	}
}
