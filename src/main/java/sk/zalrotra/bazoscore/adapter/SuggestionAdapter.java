/*
 * Autocomplete adapter whose rows come from a SuggestionProvider, which is queried on the Filter's
 * worker thread. performFiltering asks the provider about the typed text, and publishResults then
 * swaps the list in on the UI thread and notifies the view. convertResultToString decides which
 * text goes into the field when a row is picked. Subclasses reuse inflater and suggestions and
 * override only getView.
 */
package sk.zalrotra.bazoscore.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.model.Suggestion;

public class SuggestionAdapter extends BaseAdapter implements Filterable {

    protected final LayoutInflater inflater;

    /**
     * Starts empty, so getCount is 0 before the first filter result; publishResults replaces the
     * whole list rather than adding to it.
     */
    protected ArrayList<Suggestion> suggestions = new ArrayList<>();

    protected SuggestionProvider provider;

    public SuggestionAdapter(Context context, SuggestionProvider provider) {
        inflater = LayoutInflater.from(context);
        this.provider = provider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_item_dropdown, parent, false);
        }
        ((TextView)convertView).setText(Html.fromHtml(suggestions.get(position).getDetail()));

        return convertView;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                // A null constraint, a null provider or a null list leaves count at 0, which
                // publishResults treats as no results.
                if(constraint != null && provider != null) {
                    final ArrayList<? extends Suggestion> list = provider.getSuggestions(constraint.toString());
                    if(list != null) {
                        filterResults.values = list;
                        filterResults.count = list.size();
                    }
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // When there are no results the previous list stays in place, and
                // notifyDataSetInvalidated tells the view that the data is no longer valid.
                if (results != null && results.count > 0) {
                    // The unchecked cast holds because the provider's signature limits its
                    // elements to subtypes of Suggestion.
                    suggestions = ((ArrayList<Suggestion>) results.values);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The picked suggestion's getText, not the HTML detail shown in its row, is what
                // ends up in the text field.
                return resultValue != null ? ((Suggestion)resultValue).getText() : super.convertResultToString(resultValue);
            }
        };
    }

    public interface SuggestionProvider {
        ArrayList<? extends Suggestion> getSuggestions(String filter);
    }
}
