/*
 * Registers itself as a touch listener on the list at construction. onInterceptTouchEvent claims
 * every gesture while active is false, and because onTouchEvent does nothing, those touches are
 * swallowed. refresh records loading and shows or hides the indicator, and PageScroller wraps the
 * list for smooth page scrolls and intercept requests.
 */
package app.launcher;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The home list's touch and loading state. While inactive (the scrollbar is being dragged) the
 * list takes no touches of its own; the scrollbar makes it active again once the drag ends.
 * refresh shows the loading indicator while the items load.
 */
public final class LoadingController implements RecyclerView.OnItemTouchListener {
    public final RecyclerView list;
    public final View indicator;
    public final PageScroller scrollView;
    public boolean active = true;
    public boolean loading;

    public LoadingController(RecyclerView list, View indicator) {
        this.list = list;
        this.indicator = indicator;
        this.scrollView = new PageScroller(list);
        list.addOnItemTouchListener(this);
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            // Stops a running fling or smooth scroll, so the list holds still while inactive.
            list.stopScroll();
        }
    }

    public void refresh(boolean loading) {
        this.loading = loading;
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        indicator.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true sends the rest of the gesture to onTouchEvent, which ignores it.
        return !active;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Scrolls the list by pages (page 0 is the top). */
    public static final class PageScroller {
        public final RecyclerView list;

        public PageScroller(RecyclerView list) {
            this.list = list;
        }

        public void scrollToPage(int page) {
            // The page number is used as the adapter position: page 2 scrolls to item 2.
            list.smoothScrollToPosition(page);
        }

        public void requestDisallowInterceptTouchEvent(boolean disallow) {
            list.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
