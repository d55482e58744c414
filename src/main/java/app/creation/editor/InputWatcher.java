/*
 * Text watcher that makes the held TextInputActivity update its line count after every edit; the
 * before and after hooks are empty.
 */
package app.creation.editor;

import android.text.Editable;
import android.text.TextWatcher;

import io.valribex.android.app.iguane.edition.TextInputActivity;
import io.valribex.android.app.iguane.models.TextInput;

import java.util.Map;

public final class InputWatcher implements TextWatcher {
    public final TextInputActivity activity;

    public InputWatcher(TextInputActivity textInputActivity) {
        this.activity = textInputActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Map<TextInput.IAlignment, Integer> map = TextInputActivity.ALIGNMENT_ICONS;
        // Runs for insertions, deletions and replacements alike, since the changed range given by
        // start, before and count is never examined.
        this.activity.updateLineCount();
    }
}
