/*
 * Base class for fragment transitions in which transition objects are passed as plain Object, and
 * subclasses act on them through the abstract methods. The concrete methods work on the view tree:
 * they collect visible views or transition groups, find views by transition name, and gather a
 * view with its descendants without repeats. They also map a view's bounds up through each
 * ancestor to screen coordinates, and they move or clear transition names. setNameOverrides hands
 * transition names from one set of views to another and puts every name back on the next pre-draw
 * of the scene root.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.os.CancellationSignal;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

@SuppressLint("UnknownNullness")
public abstract class FragmentTransitionHelper {
  /** Collects the visible views under {@code view}, adding a transition group as a single view. */
  public void addVisibleViews(ArrayList<View> outViews, View view) {
    // An INVISIBLE or GONE view is skipped together with its whole subtree.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }

    if (!(view instanceof ViewGroup)) {
      outViews.add(view);
      return;
    }

    ViewGroup group = (ViewGroup) view;
    // A transition group is added as one unit and its children are not visited, so they move with
    // the group.
    if (group.isTransitionGroup()) {
      outViews.add(group);
      return;
    }

    int count = group.getChildCount();
    // The recursion goes as deep as the view tree.
    for (int i = 0; i < count; i++) {
      addVisibleViews(outViews, group.getChildAt(i));
    }
  }

  public abstract void excludeTarget(Object transition, View sharedView);

  public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

  /** Runs {@code runnable} right away; subclasses may override this. */
  public void runTransitionCallback(
      Fragment fragment, Object sharedElementTransition, CancellationSignal signal, Runnable runnable) {
    runnable.run();
  }

  public abstract Object wrapTransitionInSet(Object transitionObj);

  public abstract void addTargetsToView(Object transition, View view, ArrayList<View> views);

  public abstract void setEpicenterRect(Object transitionObj, Rect epicenter);

  public abstract void setEpicenter(Object transitionObj, View view, ArrayList<View> viewList);

  public abstract Object cloneTransition(Object transition);

  public abstract void replaceTargets(
      Object transitionObj,
      ArrayList<View> firstOutViews,
      ArrayList<View> secondOutViews);

  public abstract Object mergeTransitionsInSequence(
      Object exitTransitionObj,
      Object enterTransitionObj,
      Object sharedElementTransitionObj);

  public abstract boolean hasTransition(Object obj);

  public abstract void hideView(Object transition, final View viewToHide);

  public abstract void addTarget(Object transition, View view);

  public abstract void addTargets(Object transition, ArrayList<View> views);

  public abstract void scheduleRemoveTargets(
      Object transition,
      Object enterTransition, ArrayList<View> enteringViews,
      Object exitTransition, ArrayList<View> exitingViews,
      Object sharedElementTransition, ArrayList<View> sharedElementsIn);

  /**
   * Moves the transition names of {@code views} onto the matching entries of
   * {@code newlyFancyViews} and schedules, on {@code sceneRoot}, a restore of the names of both
   * lists.
   */
  public void setNameOverrides(
      View sceneRoot,
      ArrayList<View> views,
      ArrayList<View> newlyFancyViews,
      ArrayList<String> newlyFancyViewNames,
      Map<String, String> previousToNewViewNames) {
    // The loop bound comes from newlyFancyViews, so views must hold at least that many entries,
    // and the two lists are paired by index when the names are restored.
    final int count = newlyFancyViews.size();
    final ArrayList<String> originalNames = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      final View view = views.get(i);
      // Reads the shared animator map; the value itself is not used.
      WeakHashMap<View, ViewPropertyAnimatorCompat> propertyAnimators = ViewSupport.propertyAnimators;
      final String name = view.getTransitionName();
      // A view with no name records null here, and the restore sets null back on it.
      originalNames.add(name);
      if (name != null) {
        // The name is cleared on the old view before the new view receives it, so the two views
        // never hold the same name at once.
        view.setTransitionName(null);
        // The lookup goes through CompactMap, so the map passed in must be one. Example: a view
        // named "hero" with "hero" mapped to "detail", and "detail" at index 2 of
        // newlyFancyViewNames, gives "hero" to newlyFancyViews index 2.
        String newName = (String) ((CompactMap) previousToNewViewNames).getOrDefault(name, null);
        for (int j = 0; j < count; j++) {
          if (newName.equals(newlyFancyViewNames.get(j))) {
            newlyFancyViews.get(j).setTransitionName(name);
            // Only the first new view whose target name matches receives the old name.
            break;
          }
        }
      }
    }
    // On restore, each new view takes its intended name from newlyFancyViewNames and each old view
    // gets back the name it had before.
    Runnable restoreNames = new Runnable() {
      @Override
      public void run() {
        for (int i = 0; i < count; i++) {
          View newView = newlyFancyViews.get(i);
          String newName = newlyFancyViewNames.get(i);
          WeakHashMap<View, ViewPropertyAnimatorCompat> propertyAnimators = ViewSupport.propertyAnimators;
          newView.setTransitionName(newName);
          views.get(i).setTransitionName(originalNames.get(i));
        }
      }
    };
    // The listener removes itself after it runs once, so the names are restored a single time on
    // the next pre-draw.
    OneShotPreDrawListener.add(sceneRoot, restoreNames);
  }

  /**
   * Checks by reference whether {@code requestedView} is among the first {@code upTo} entries of
   * {@code views}.
   */
  public static boolean containsViewUpTo(List<View> views, View requestedView, int upTo) {
    // The check compares references rather than using equals, and upTo must not exceed the list
    // size.
    for (int i = 0; i < upTo; i++) {
      if (views.get(i) == requestedView) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds {@code viewToAdd} and, breadth-first, all of its descendants, skipping views that were
   * already in the list.
   */
  public static void addViewAndDescendants(List<View> viewList, View viewToAdd) {
    // size is taken before adding, so duplicate checks look only at entries that were there
    // earlier, and expansion starts at the newly added view.
    int size = viewList.size();
    if (containsViewUpTo(viewList, viewToAdd, size)) {
      return;
    } else {
      viewList.add(viewToAdd);
    }

    // The list grows while it is walked, which makes the walk breadth-first. Example: [X] plus a
    // group G with children a and b becomes [X, G, a, b], and then a and b are expanded in turn.
    for (int index = size; index < viewList.size(); index++) {
      View view = viewList.get(index);
      if (view instanceof ViewGroup) {
        ViewGroup parent = (ViewGroup) view;
        int childCount = parent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
          View child = parent.getChildAt(childIndex);
          // A child already in the earlier entries is not added, so its subtree is not walked by
          // this call.
          if (!containsViewUpTo(viewList, child, size)) {
            viewList.add(child);
          }
        }
      }
    }
  }

  public abstract void swapTargets(Object transition, ArrayList<View> inViews, ArrayList<View> outViews);

  /**
   * Returns the names in list order, with null for an unnamed view, and clears each name, so the
   * result can later be used to restore the names by index.
   */
  public ArrayList<String> captureTransitionNames(ArrayList<View> views) {
    final ArrayList<String> outNames = new ArrayList<>();
    for (int i = 0, size = views.size(); i < size; i++) {
      final View view = views.get(i);
      WeakHashMap<View, ViewPropertyAnimatorCompat> propertyAnimators = ViewSupport.propertyAnimators;
      outNames.add(view.getTransitionName());
      view.setTransitionName(null);
    }
    return outNames;
  }

  public abstract Object mergeTransitionSets(Object obj1, Object obj2, Object obj3);

  public static boolean isNullOrEmpty(List list) {
    return list == null || list.isEmpty();
  }

  /**
   * The walk is depth-first pre-order and skips invisible subtrees, and a later view with the same
   * name replaces the earlier one in the map.
   */
  public void findNamedViews(Map<String, View> namedViews, View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }

    WeakHashMap<View, ViewPropertyAnimatorCompat> propertyAnimators = ViewSupport.propertyAnimators;
    final String transitionName = view.getTransitionName();
    if (transitionName != null) {
      namedViews.put(transitionName, view);
    }

    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
        View child = viewGroup.getChildAt(i);
        findNamedViews(namedViews, child);
      }
    }
  }

  public void getBoundsOnScreen(View view, Rect epicenter) {
    WeakHashMap<View, ViewPropertyAnimatorCompat> propertyAnimators = ViewSupport.propertyAnimators;
    // A detached view leaves epicenter unchanged.
    if (!view.isAttachedToWindow()) {
      return;
    }
    RectF epicenterF = new RectF();
    // The view's local bounds go through its own transform and are then shifted by its left and
    // top into the parent's coordinates.
    epicenterF.set(0, 0, view.getWidth(), view.getHeight());

    Matrix m = view.getMatrix();
    m.mapRect(epicenterF);

    epicenterF.offset(view.getLeft(), view.getTop());
    ViewParent parent = view.getParent();
    while (parent instanceof View) {
      View parentView = (View) parent;
      // Each ancestor takes off its scroll, applies its own transform and shifts by its position,
      // up to the top of the view hierarchy.
      epicenterF.offset(-parentView.getScrollX(), -parentView.getScrollY());
      m = parentView.getMatrix();
      m.mapRect(epicenterF);
      epicenterF.offset(parentView.getLeft(), parentView.getTop());
      parent = parentView.getParent();
    }

    int[] location = new int[2];
    // Adding the root view's screen location turns window coordinates into screen coordinates.
    view.getRootView().getLocationOnScreen(location);
    epicenterF.offset(location[0], location[1]);

    // Each edge is rounded to the nearest integer, so a left of 10.5 becomes 11.
    epicenter.set(
        Math.round(epicenterF.left),
        Math.round(epicenterF.top),
        Math.round(epicenterF.right),
        Math.round(epicenterF.bottom)
    );
  }
}
