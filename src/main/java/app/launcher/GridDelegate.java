/*
 * Splits a scroll delta between real content scrolling and a rubber-band overscroll shown by
 * RubberBandLayout. consumeScroll lets LayoutHooks scroll the content, records the leftover as
 * overscrollAmount and notifies the listener, and onScrollStateChanged clears that state when
 * scrolling stops.
 */
package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.ui.RubberBandLayout;

public final class GridDelegate {
	public final RubberBandLayout layout;
	public int overscrollAmount;
	public OverscrollListener listener;

	public GridDelegate(RubberBandLayout layout) {
		this.layout = layout;
	}

	public final int consumeScroll(
			int dx,
			RecyclerView.Recycler recycler,
			RecyclerView.State state,
			LayoutHooks layoutHooks
	) {
		// 1 scrolls the content, 2 only moves the overscroll
		final int overscrollType;
		// Content scrolls normally unless the recorded amount and the layout's overscroll differ
		// in sign; in that case the delta only moves the overscroll and scrollBy gets 0.
		if (overscrollAmount == 0
				|| layout.getOverscroll() == 0f
				|| (overscrollAmount < 0 && layout.getOverscroll() < 0f)
				|| (overscrollAmount > 0 && layout.getOverscroll() >= 0f)) {
			overscrollType = 1;
		} else {
			overscrollType = 2;
		}
		final int consumed;
		if (overscrollType == 1) {
			consumed = layoutHooks.scrollBy(dx, recycler, state);
			// For example, dx 30 with 10 consumed leaves 20, so the listener hears false and
			// setOverscroll receives the full 30.
			overscrollAmount = dx - consumed;
			if (overscrollAmount != 0) {
				if (listener != null) {
					listener.onOverscrollDirectionChanged(overscrollAmount < 0);
				}
				layout.setOverscroll(dx);
			}
		} else {
			layout.setOverscroll(dx);
			consumed = layoutHooks.scrollBy(0, recycler, state);
		}
		return consumed;
	}

	public final void onScrollStateChanged(int newState) {
		// 0 is RecyclerView's idle scroll state, so any leftover overscroll is dropped and the
		// layout is pulled back to 0.
		if (newState == 0
				&& overscrollAmount != 0) {
			overscrollAmount = 0;
			if (listener != null) {
				listener.onOverscrollReleased();
			}
			layout.pullOverscroll(0f);
		}
	}

	public interface LayoutHooks {
		int scrollBy(
				int dx,
				RecyclerView.Recycler recycler,
				RecyclerView.State state
		);
	}

	public interface OverscrollListener {
		void onOverscrollReleased();
		void onOverscrollDirectionChanged(boolean leftOrTop);
	}
}
