/*
 * Binds and clears mRootView for BaseArticleActivity: the constructor looks up rootView as a
 * required CoordinatorLayout, unbind clears both the field and the target, and a second unbind
 * throws IllegalStateException.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.zalrotra.bazosagent.R;

public class BaseArticleActivity_ViewBinding<T extends BaseArticleActivity>
        implements Unbinder {
    protected T target;

    public BaseArticleActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView,
                "field 'mRootView'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRootView = null;

        this.target = null;
    }
}
