package sk.zalrotra.bazosagent.adapter;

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

import sk.zalrotra.bazoscore.model.Suggestion;

/**
 * Feeds an autocomplete dropdown. Its list is replaced by each non-empty filter result.
 */
public class SuggestionAdapter extends BaseAdapter implements Filterable {

    private ArrayList<Suggestion> suggestions = new ArrayList<>();
    private final LayoutInflater inflater;
    private SuggestionProvider suggestionProvider;

    public interface SuggestionProvider {
        ArrayList<Suggestion> getSuggestions(String searchTerm);
    }

    public SuggestionAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setSuggestionProvider(SuggestionProvider suggestionProvider) {
        this.suggestionProvider = suggestionProvider;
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
        // Ids are only positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        } else {
            view = convertView;
        }
        ((TextView) view).setText(Html.fromHtml(suggestions.get(position).getDetail()));
        return view;
    }

    @Override
    public Filter getFilter() {
        final Filter filter = new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                final Filter.FilterResults filterResults = new Filter.FilterResults();
                if (constraint != null && suggestionProvider != null) {
                    ArrayList<Suggestion> suggestions = suggestionProvider.getSuggestions(constraint.toString());
                    if (suggestions != null) {
                        filterResults.values = suggestions;
                        filterResults.count = suggestions.size();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, Filter.FilterResults filterResults) {
                if (filterResults != null && filterResults.count > 0) {
                    suggestions = (ArrayList<Suggestion>) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text put into the field is the plain text, not the HTML detail.
                return resultValue != null ? ((Suggestion) resultValue).getText() : super.convertResultToString(resultValue);
            }
        };
        return filter;
    }
}
