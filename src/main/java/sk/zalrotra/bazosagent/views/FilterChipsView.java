/*
 * Summarises a search filter as coloured chips for keyword, site, category, subcategory, type,
 * price range and locality with radius. Eight hidden chip views are created up front, and
 * bindFilter fills them by fixed position, hiding those with nothing to show. Both setFilter
 * overloads feed it the same fields, from a SearchFilter or a SavedFilter. Inactive filters are
 * drawn grey, and a background colour is applied only when it differs from the previous bind's
 * tint.
 */
package sk.zalrotra.bazosagent.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import org.apmem.tools.layouts.FlowLayout;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.DomainRegistry;
import sk.zalrotra.bazosagent.model.SavedFilter;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazoscore.model.Category;
import sk.zalrotra.bazoscore.model.Domain;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.ThemeUtils;

public class FilterChipsView extends FlowLayout {

    private LayoutInflater inflater;
    /**
     * Tint of the previous bind; it starts at 0 and lets bindFilter skip recolouring when the tint
     * is unchanged.
     */
    private int currentTint;

    public FilterChipsView(Context context) {
        super(context);
        init();
    }

    public FilterChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterChipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        final int size = 8;
        for (int i = 0; i < size; i++) {
            addChip();
        }
    }

    /**
     * Appends another hidden chip at the end; bindFilter addresses chips by position, so the first
     * seven must stay in order.
     */
    public void addChip() {
        View view = inflater.inflate(R.layout.item_chip, this, false);
        view.setVisibility(GONE);
        addView(view);
    }

    public void setFilter(SearchFilter filter) {
        bindFilter(filter.isActivated(), filter.getColorValue(), filter.getKeyword(), filter.getDomainIndex(),
                filter.getCategoryIndex(), filter.getSubcategoryIndex(), filter.getTypeIndex(), filter.getPriceFrom(),
                filter.getPriceTo(), filter.getLocality(), filter.getRadius());
    }

    public void setFilter(SavedFilter savedFilter) {
        bindFilter(savedFilter.isActivated(), savedFilter.getColorValue(), savedFilter.getKeyword(), savedFilter.getDomainIndex(),
                savedFilter.getCategoryIndex(), savedFilter.getSubcategoryIndex(), savedFilter.getTypeIndex(),
                savedFilter.getPriceFrom(), savedFilter.getPriceTo(),
                savedFilter.getLocality(), savedFilter.getRadius());
    }

    private void bindFilter(boolean isActive, int tintColor, String query, int domainIndex,
                            int categoryIndex, int subcategoryIndex, int typeIndex,
                            String priceFrom, String priceTo, String postalCode, String radius) {

        // Grey replaces the filter's own colour whenever the filter is not activated.
        if (!isActive) {
            tintColor = ThemeUtils.getColor(getContext(), R.color.gray_500);
        }

        int i = 0;
        // Chips use fixed positions 0 to 6, and the keyword chip is a darker shade than the rest.
        updateChip(i++, query, !TextUtils.isEmpty(query), ThemeUtils.darkenColor(tintColor));

        // All four indexes must be valid positions in the registry arrays or lookup throws. Index
        // 0 of category, subcategory and type means no selection and hides that chip.
        Domain domain = DomainRegistry.INSTANCE.getDomains()[domainIndex];

        Category category = domain.getCategories()[categoryIndex];
        // The site chip is always shown, with its search path upper-cased in the default locale.
        updateChip(i++, domain.getSearchPath().toUpperCase(Locale.getDefault()), true, tintColor);
        updateChip(i++, category.getName(), categoryIndex != 0, tintColor);

        updateChip(i++, category.getSubcategories()[subcategoryIndex].getName(), subcategoryIndex != 0, tintColor);

        updateChip(i++, category.getTypes()[typeIndex].getName(), typeIndex != 0, tintColor);

        // The domain's display name is passed as the currency label for both bounds.
        String rangeText = formatRange(priceFrom, priceTo, domain.getDisplayName());
        updateChip(i++, rangeText, !TextUtils.isEmpty(rangeText), tintColor);

        String distanceRange = formatDistanceRange(postalCode, radius);
        updateChip(i,  distanceRange, !TextUtils.isEmpty(distanceRange), tintColor);

        // Recorded only after every chip is bound, so each chip in this bind compares against the
        // previous bind's tint.
        currentTint = tintColor;
    }

    public static String formatRange(String from, String to, String currency) {
        final String rangeText;

        // Both bounds empty gives null, which hides the chip. A missing bound shows as an
        // ellipsis; from "100" with no upper bound gives the formatted 100 followed by " - …".
        if (TextUtils.isEmpty(from) && TextUtils.isEmpty(to)) {
            rangeText = null;
        } else {
            String fromText = !TextUtils.isEmpty(from) ? AppUtils.formatNumber(from, currency) : "\u2026";
            fromText += " - ";

            String toText = !TextUtils.isEmpty(to) ? AppUtils.formatNumber(to, currency) : "\u2026";
            rangeText = fromText + toText;
        }
        return rangeText;
    }

    public static String formatDistanceRange(String postalCode, String radius) {
        final String rangeText;

        if (!TextUtils.isEmpty(postalCode)) {
            // The radius is shown only together with a postal code. For example, "12345" and "10"
            // give "12345 - " plus the radius formatted with "km"; a radius alone gives null.
            rangeText = !TextUtils.isEmpty(radius) ? postalCode + " - " + AppUtils.formatNumber(radius, "km") : postalCode;
        } else {
            rangeText = null;
        }
        return rangeText;
    }

    private void updateChip(int index, String text, boolean visible, int tintColor) {
        // The first child of each chip is expected to be its TextView. A hidden chip keeps its old
        // text.
        ViewGroup chip = (ViewGroup) getChildAt(index);
        if (!visible) {
            chip.setVisibility(GONE);
        } else {
            TextView nameTextView = (TextView) chip.getChildAt(0);
            nameTextView.setText(text);
            chip.setVisibility(VISIBLE);
        }

        // mutate keeps the colour change from reaching other chips that share the background. The
        // colour is applied even to hidden chips, so they are already right when shown later.
        Drawable bg = chip.getBackground().mutate();
        if (bg instanceof GradientDrawable && tintColor != currentTint) {
            ((GradientDrawable) bg).setColor(tintColor);
        }
    }
}
