package sk.zalrotra.bazosagent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.views.ColorSelectionView;

/**
 * Offers a fixed palette with one selected entry. selectedIndex starts at 0, so transparent is
 * selected by default.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ColorSelectionListener {
        void onColorSelected(int position);
    }

    static class ColorHolder extends RecyclerView.ViewHolder {

        public ColorHolder(View itemView, final ColorSelectionListener listener) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColorClick(listener, v);
                }
            });
        }

        void onColorClick(ColorSelectionListener listener, View view) {
            listener.onColorSelected(getAdapterPosition());
        }
    }

    private final LayoutInflater inflater;
    private ColorSelectionListener listener;
    private int[] colors;
    private int selectedIndex;

    public ColorPickerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        colors = new int[] {
                Color.TRANSPARENT,
                0xFFCDDC39,
                0xFF009688,
                0xFF00E676,
                0xFF03A9F4,
                0xFF2196F3,
                0xFF3F51B5,
                0xFF673AB7,
                0xFF9C27B0,
                0xFFE91E63,
                0xFFF44336,
                0xFF795548,
                0xFF607D8B,
                0xFF000000
        };
        // Clicks on a swatch come back through selectColor.
        this.listener = new ColorSelectionListener() {
            @Override
            public void onColorSelected(int position) {
                selectColor(position);
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorHolder(inflater.inflate(R.layout.item_color, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorSelectionView colorView = (ColorSelectionView) holder.itemView;
        colorView.setColor(colors[position]);
        colorView.setSelected(position == selectedIndex);
    }

    final void selectColor(int position) {
        // Rebinds the old row and then the new one, so only two rows redraw. For example, moving
        // from 2 to 5 rebinds rows 2 and 5. Selecting the current entry again does nothing.
        if (position != selectedIndex) {
            notifyItemChanged(selectedIndex);
            selectedIndex = position;
            notifyItemChanged(selectedIndex);
        }
    }

    public void setColor(int color) {
        for (int i = 0; i < colors.length; i++) {
            // Needs an exact ARGB match. A color outside the palette leaves the selection as it
            // was.
            if (color == colors[i]) {
                selectColor(i);
                break;
            }
        }
    }

    public int getColor() {
        // Transparent comes back as 0 while the default entry is selected.
        return colors[selectedIndex];
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
