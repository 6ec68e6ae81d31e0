/*
 * Keeps a child above any dependency that valid accepts, by default a Snackbar layout. Subclasses
 * widen valid.
 */
package sk.zalrotra.bazoscore.util;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;

public abstract class MySnackbarBehaviour <T extends View> extends CoordinatorLayout.Behavior<T> {

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, T child, View dependency) {
        return valid(dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, T child, View dependency) {
        if (valid(dependency)) {
            // Lifts the child by the visible part of the dependency. A 48px Snackbar at
            // translation 48 gives 0, and at rest it gives -48. min stops any downward move.
            child.setTranslationY(Math.min(0, dependency.getTranslationY() - dependency.getHeight()));
            return true;
        }
        return false;
    }

    protected boolean valid(View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }
}
