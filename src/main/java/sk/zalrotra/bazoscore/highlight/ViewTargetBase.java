/*
 * Abstract layer over ViewTarget that adds no behavior; subclasses pass in the view.
 */
package sk.zalrotra.bazoscore.highlight;

import android.view.View;

public abstract class ViewTargetBase extends ViewTarget {

    public ViewTargetBase(final View view) {
        super(view);
    }
}
