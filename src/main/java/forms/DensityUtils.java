package forms;

import android.util.Patterns;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Reads the form fields.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * The field's text, empty when it has none.
     */
    public static String getText(TextInputLayout field) {
        EditText editText = field.getEditText();
        return editText == null ? "" : editText.getText().toString();
    }

    public static boolean isValidEmail(TextInputLayout field) {
        return Patterns.EMAIL_ADDRESS.matcher(getText(field)).matches();
    }
}
