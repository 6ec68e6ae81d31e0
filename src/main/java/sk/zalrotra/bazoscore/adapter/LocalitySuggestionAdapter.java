/*
 * Shows locality suggestions in a two-line row, reusing SuggestionAdapter's filtering and
 * suggestion list and replacing only how a row is drawn. Both the locality and the district are
 * parsed as HTML, so markup from the provider is rendered rather than shown as text.
 */
package sk.zalrotra.bazoscore.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.model.LocalitySuggestion;

public class LocalitySuggestionAdapter extends SuggestionAdapter {

    public LocalitySuggestionAdapter(Context context, SuggestionProvider provider) {
        super(context, provider);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_face_autocomplete_locality, parent, false);
        }
        // The cast requires the provider to return only LocalitySuggestion items.
        final LocalitySuggestion suggestion = (LocalitySuggestion) suggestions.get(position);
        ((TextView)convertView.findViewById(android.R.id.text1)).setText(Html.fromHtml(suggestion.getLocality()));
        ((TextView)convertView.findViewById(android.R.id.text2)).setText(Html.fromHtml(suggestion.getDistrict()));

        return convertView;
    }
}
