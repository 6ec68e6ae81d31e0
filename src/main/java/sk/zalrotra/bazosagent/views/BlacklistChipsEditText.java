/*
 * Edits a list of keyword strings as chips in a flow layout, with a text field kept as the last
 * child. Chips come from setChips and are drawn by refresh, which rebuilds every child. Typing a
 * comma, the IME next action or submitInput turns the trimmed input into a chip, and DEL in an
 * empty field removes the last chip. The list returned by getChips is the same object that edits
 * change, so callers read results straight from it. The hint shows only while there are no chips.
 */
package sk.zalrotra.bazosagent.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.promo.PromoUtils;

/**
 * View that shows keywords as removable chips followed by an input field
 */
public class BlacklistChipsEditText extends FlowLayout {

    /**
     * Created anew by each refresh, after the chip views, so it is always the last child.
     */
    private EditText inputField;
    private LayoutInflater inflater;

    /**
     * Keywords in the same order as the chip views that precede the input field.
     */
    private ArrayList<String> chips;

    public BlacklistChipsEditText(Context context) {
        super(context);
        init();
    }

    public BlacklistChipsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public BlacklistChipsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        chips = new ArrayList<>();
        setGravity(Gravity.FILL_HORIZONTAL);
        // The input field does not exist yet, so this call does nothing; the hint is set when
        // setupInputField runs.
        updateHint();
    }

    /**
     * Must run after setChips for chips to appear. It drops every child, including the old field
     * and any unsubmitted text, then re-adds one view per keyword in order and a new input field
     * last.
     */
    public void refresh() {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        renderChips();
        setupInputField();
    }

    public void submitInput() {
        addChipFromInput();
    }

    public ArrayList<String> getChips() {
        return chips;
    }

    public void setChips(ArrayList<String> chips) {
        if (chips != null) {
            // A null argument keeps the current list. The list is stored by reference, and the
            // views change only on the next refresh.
            this.chips = chips;
        }
    }

    private void addChipFromInput() {
        String keyword = inputField.getText().toString().trim();
        // Input shorter than two characters after trimming stays in the field. For example, " a "
        // trims to "a" of length 1 and is not added. Duplicates are not checked.
        if (keyword.length() >= 2) {
            addChip(keyword);
        }
    }

    private void removeLastChip() {
        // Acts only when the field is empty and at least one chip view precedes it. Because the
        // field is last, the last chip sits at childCount - 2; with 3 chips and the field, that is
        // index 2.
        if (inputField.getText().length() <= 0 && getChildCount() > 1 && chips.size() > 0) {
            View lastChipView = getChildAt(getChildCount() - 2);
            removeChip(lastChipView, chips.get(chips.size() - 1));
        }
    }

    private void removeChip(final View chipView, String keyword) {
        chips.remove(keyword);
        updateHint();
        removeView(chipView);
    }

    private void updateHint() {
        if (inputField != null) {
            String hint = !chips.isEmpty() ? "" : getResources().getString(R.string.edittext_blacklist);
            inputField.setHint(hint);
        }
    }

    private void renderChips() {
        for (String chip : chips) {
            // Appends each chip at the end, since refresh removed the field and adds it back after
            // the chips.
            addChipView(chip, getChildCount());
        }
    }

    private void addChip(String keyword) {
        chips.add(keyword);
        // Inserts just before the input field, which is the last child.
        addChipView(keyword, getChildCount() - 1);
        // Clearing fires afterTextChanged, which does nothing because empty text has no trailing
        // comma.
        inputField.getText().clear();
        updateHint();
    }

    /**
     * Tapping the chip toggles its cross icon with an animated transition, and tapping the cross
     * removes both this view and its keyword.
     */
    private void addChipView(final String keyword, int index) {
        final View chip = inflater.inflate(R.layout.item_chip_blacklist, this, false);
        final ImageView crossView = (ImageView) chip.findViewById(R.id.crossView);
        TextView nameTextView = (TextView) chip.findViewById(R.id.keywordTextView);

        nameTextView.setText(keyword);
        crossView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeChip(chip, keyword);
            }
        });
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PromoUtils.beginAnimatedTransition(BlacklistChipsEditText.this);
                crossView.setVisibility(crossView.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        addView(chip, index);
    }

    private void setupInputField() {
        inputField = (EditText) inflater.inflate(R.layout.item_chip_edittext, this, false);
        // The next action is used so that onEditorAction fires and can submit the input.
        inputField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        inputField.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // A null event comes from the soft keyboard's action; for hardware keys only
                    // key-down counts, so one press adds the chip once.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        addChipFromInput();
                        handled = true;
                    }
                }
                return handled;
            }
        });
        inputField.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        removeLastChip();
                    }
                }
                // Returns false so DEL still reaches the field's own handling.
                return false;
            }
        });
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A comma acts as a separator: it is stripped, then the rest is submitted. The
                // delete re-enters this watcher, but by then the text no longer ends with a comma.
                // For example, "bike," becomes "bike" and then a chip; "a," loses its comma and
                // "a" stays in the field.
                if (s.toString().endsWith(",")) {
                    s.delete(s.length() - 1, s.length());
                    addChipFromInput();
                }
            }
        });
        inputField.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The whole layout's selected state follows the field's focus, so state-dependent
                // drawing of the layout can reflect it.
                setSelected(hasFocus);
            }
        });
        updateHint();
        addView(inputField);
    }
}
