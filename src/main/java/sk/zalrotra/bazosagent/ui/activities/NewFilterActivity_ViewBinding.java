/*
 * Connects the activity's view fields to its layout. The constructor looks up each id in the given
 * source view and assigns the result to the matching field on target. unbind clears those fields
 * and drops the target.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.views.BlacklistChipsEditText;

public class NewFilterActivity_ViewBinding<T extends NewFilterActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: Utils throws if an id is missing, or, for the typed lookups, if the
     * view is not of the given class. The quoted field name goes into that error. mRootView is
     * fetched as a plain View with no type check.
     */
    public NewFilterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredView(source, R.id.rootView, "field 'mRootView'");
        target.mDomainSpinner = Utils.findRequiredViewAsType(source, R.id.domainSpinner, "field 'mDomainSpinner'", Spinner.class);
        target.mCategorySpinner = Utils.findRequiredViewAsType(source, R.id.categorySpinner, "field 'mCategorySpinner'", Spinner.class);
        target.mSubcategorySpinner = Utils.findRequiredViewAsType(source, R.id.subcategorySpinner, "field 'mSubcategorySpinner'", Spinner.class);
        target.mTypeSpinner = Utils.findRequiredViewAsType(source, R.id.typeSpinner, "field 'mTypeSpinner'", Spinner.class);
        target.mKeywordEditText = Utils.findRequiredViewAsType(source, R.id.keywordEditText, "field 'mKeywordEditText'", AutoCompleteTextView.class);
        target.mPriceFromEditText = Utils.findRequiredViewAsType(source, R.id.priceFromEditText, "field 'mPriceFromEditText'", EditText.class);
        target.mPriceToEditText = Utils.findRequiredViewAsType(source, R.id.priceToEditText, "field 'mPriceToEditText'", EditText.class);
        target.mImagesOnlySpinner = Utils.findRequiredViewAsType(source, R.id.imageSpinner, "field 'mImagesOnlySpinner'", Spinner.class);
        target.mLocalityEditText = Utils.findRequiredViewAsType(source, R.id.localityEditText, "field 'mLocalityEditText'", AutoCompleteTextView.class);
        target.mRadiusEditText = Utils.findRequiredViewAsType(source, R.id.radiusEditText, "field 'mRadiusEditText'", EditText.class);
        target.mCurrentLocProgressBar = Utils.findRequiredViewAsType(source, R.id.currentLocationProgressBar, "field 'mCurrentLocProgressBar'", ProgressBar.class);
        target.mCurrentLocImageView = Utils.findRequiredViewAsType(source, R.id.currentLocationImageView, "field 'mCurrentLocImageView'", ImageView.class);
        target.mBlacklistEditText = Utils.findRequiredViewAsType(source, R.id.blacklistEditText, "field 'mBlacklistEditText'", BlacklistChipsEditText.class);
        target.mColorRecyclerView = Utils.findRequiredViewAsType(source, R.id.colorRecyclerView, "field 'mColorRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After unbind the activity's view fields are null, so no code that touches them may run
        // afterwards. A second call finds target already null and only clears the reference again.
        if (target != null) {
            target.mRootView = null;
            target.mDomainSpinner = null;
            target.mCategorySpinner = null;
            target.mSubcategorySpinner = null;
            target.mTypeSpinner = null;
            target.mKeywordEditText = null;
            target.mPriceFromEditText = null;
            target.mPriceToEditText = null;
            target.mImagesOnlySpinner = null;
            target.mLocalityEditText = null;
            target.mRadiusEditText = null;
            target.mCurrentLocProgressBar = null;
            target.mCurrentLocImageView = null;
            target.mBlacklistEditText = null;
            target.mColorRecyclerView = null;
        }
        this.target = null;
    }
}
