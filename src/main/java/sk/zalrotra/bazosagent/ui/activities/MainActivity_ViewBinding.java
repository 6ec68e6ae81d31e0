/*
 * Fills MainActivity's view fields from the source view after the base binding runs. The pager and
 * toolbar container are required and fail if absent, while the teaser view is optional and may be
 * null.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazoscore.view.TeaserView;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseArticleActivity_ViewBinding<T> {
  public MainActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTeaserView = Utils.findOptionalViewAsType(source, R.id.teaserView, "field 'mTeaserView'", TeaserView.class);
    target.mToolbarContainer = Utils.findRequiredView(source, R.id.toolbarContainer, "field 'mToolbarContainer'");
  }
}
