/*
 * Tests a view against a state; Impl is an empty Base.
 */
package app.launcher;

import android.view.View;

public interface ViewPredicate {
    boolean test(View view, Base state);

    abstract class Base {}

    final class Impl extends Base {}
}
