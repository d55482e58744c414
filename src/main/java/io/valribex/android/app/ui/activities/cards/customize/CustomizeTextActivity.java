/*
 * Runs a screen for writing or editing a short text item, choosing its font, its color and, for
 * the message type, its alignment, and returns it to the caller. onCreate picks the Text to edit
 * from an intent extra, from DataManager's editing object, or a new instance, then wires the font
 * and color lists and the text watcher. The watcher checks each change against the character and
 * line limits, using maxLength, maxLines and the snapshot held in beforeTextChanged. It either
 * accepts the change and refreshes the remaining counter, or puts the previous text back. Choosing
 * the menu item writes the text into currentText and finishes with RESULT_OK.
 */
package io.valribex.android.app.ui.activities.cards.customize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.valribex.android.R;
import io.valribex.android.app.adapter.customize.ColorsAdapter;
import io.valribex.android.app.adapter.customize.FontsAdapter;
import io.valribex.android.app.data.ValribexColor;
import io.valribex.android.app.data.ValribexColor.Type;
import io.valribex.android.app.data.customize.Text;
import io.valribex.android.app.managers.customize.DataManager;
import io.valribex.android.app.ui.activities.common.BaseActivity;
import io.valribex.android.app.utils.StringUtils;

public class CustomizeTextActivity extends BaseActivity {

  public static final String EXTRA_CUSTOM_TEXT_EXISTING_TEXT = "extra::existingText";
  public static final String EXTRA_CUSTOM_TEXT_COLOR_TYPE = "extra::colorType";
  public static final String EXTRA_CUSTOM_TEXT_FONT_TYPE = "extra::fontType";
  public static final String EXTRA_TEXT_VALUE = "extra:textValue";

  /**
   * These views are null until ButterKnife.bind in onCreate fills them through the generated
   * binding class.
   */
  @BindView(R.id.customize_text_edit_text) EditText editText;
  @BindView(R.id.customize_text_font_recycler_view) RecyclerView fontRecyclerView;
  @BindView(R.id.customize_text_color_recycler_view) RecyclerView colorRecyclerView;
  @BindView(R.id.remaining_chars_textview) TextView mRemainingCharsTextView;
  @BindView(R.id.background) RelativeLayout background;
  @BindView(R.id.alignementToggle) ToggleButton alignementSwitch;

  private FontsAdapter fontsAdapter;
  private ColorsAdapter colorsAdapter;

  private ValribexColor.Type mColorType;
  private CustomizeTextType mTextType;

  private TextWatcher mOnMessageTextChangedListener;
  /**
   * Text snapshot taken before the latest edit; it is used to tell deletions from insertions and
   * to restore the text when a limit is exceeded.
   */
  String beforeTextChanged;
  int maxLength;
  int maxLines;
  /**
   * Caret position to restore after a rejected edit, recorded only for single-character changes.
   */
  private int editTextStartSelection;

  private Text currentText;

  public CustomizeTextActivity() {
    // Defaults: sticker colors and text type, with at most 25 characters on 1 line.
    this.mColorType = Type.STICKER;
    this.mTextType = CustomizeTextType.STICKER;
    this.beforeTextChanged = "";
    maxLength = 25;
    maxLines = 1;
    editTextStartSelection = 0;
  }

  /**
   * Adds the "isEditing" key only when true, because onCreate and onOptionsItemSelected test
   * whether the key is present, not its value.
   */
  public static Intent newIntent(Context context, boolean isEditing) {
    Intent i = new Intent(context, CustomizeTextActivity.class);
    if (isEditing) {
      i.putExtra("isEditing", true);
    }

    return i;
  }

  public static Intent newIntent(Context context, Text text, Type colorType) {
    Intent i = new Intent(context, CustomizeTextActivity.class);
    i.putExtra(EXTRA_CUSTOM_TEXT_EXISTING_TEXT, text);
    i.putExtra(EXTRA_CUSTOM_TEXT_COLOR_TYPE, colorType);

    return i;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_customize_text);
    ButterKnife.bind(this);
    setTitle("");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    supportInvalidateOptionsMenu();

    if (getIntent().hasExtra(EXTRA_CUSTOM_TEXT_COLOR_TYPE)) {
      mColorType = (Type) getIntent().getSerializableExtra(EXTRA_CUSTOM_TEXT_COLOR_TYPE);
    }

    if (getIntent().hasExtra(EXTRA_CUSTOM_TEXT_EXISTING_TEXT)) {
      // The source of the Text is chosen in order: an explicit extra, then a clone of
      // DataManager's editing object (only when the intent has "isEditing"), and otherwise a new
      // Text with the first color of mColorType.
      currentText = getIntent().getParcelableExtra(EXTRA_CUSTOM_TEXT_EXISTING_TEXT);
    } else if (DataManager.current != null
        && DataManager.current.editingObject instanceof Text
        && getIntent().hasExtra("isEditing")) {
      currentText = ((Text) DataManager.current.editingObject).clone();
    } else {
      currentText = new Text();
      currentText.setValribexColor(ValribexColor.getValribexColorsWithType(mColorType).get(0));
    }

    String currentTextString = currentText.value;
    // The prefill happens before initEditTextMessage adds the watcher, so it does not pass through
    // the limit checks.
    if (!currentTextString.isEmpty()) {
      currentText.value = currentTextString;
      editText.setText(currentTextString);
    }
    editText.setTypeface(currentText.font.typeface());
    editText.setTextColor(currentText.getValribexColor().getColor());

    fontsAdapter = new FontsAdapter(this, currentText.font);
    // A new font changes how the text wraps, so the counter is refreshed after the next layout
    // pass rather than right away.
    fontsAdapter.setFontChooseListener(font -> {
      waitForEditTextToChangeThenUpdateSize();
      editText.setTypeface(font.typeface());
      currentText.font = font;
    });
    LinearLayoutManager fontLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    fontRecyclerView.setAdapter(fontsAdapter);
    fontRecyclerView.setLayoutManager(fontLayoutManager);

    colorsAdapter = new ColorsAdapter(this, currentText.getValribexColor(), mColorType);
    colorsAdapter.setColorChooseListener(color -> {
      editText.setTextColor(color.getColor());
      currentText.setValribexColor(color);
    });

    // Message texts map "center" to horizontal centering and anything else to start alignment; the
    // toggle writes back "center" or "left". Other types hide the toggle.
    if (mTextType == CustomizeTextType.MESSAGE) {
      boolean alignImage = currentText.messageAlignment.equals("center");
      if (alignImage) {
        editText.setGravity(Gravity.CENTER_HORIZONTAL);
      } else {
        editText.setGravity(Gravity.START);
      }

      alignementSwitch.setChecked(alignImage);
      alignementSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
        if (isChecked) {
          currentText.messageAlignment = "center";
          editText.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
          currentText.messageAlignment = "left";
          editText.setGravity(Gravity.START);
        }
      });
    } else {
      alignementSwitch.setVisibility(View.GONE);
    }

    LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    colorRecyclerView.setAdapter(colorsAdapter);
    colorRecyclerView.setLayoutManager(colorLayoutManager);

    // Rebuilds the menu now that the text is set, so the validate item's enabled state matches the
    // prefilled value.
    supportInvalidateOptionsMenu();
    initEditTextMessage();
  }

  /**
   * Adds a one-shot layout listener that removes itself after its first call, so the line count
   * read in updateRemainingChars reflects the new typeface.
   */
  private void waitForEditTextToChangeThenUpdateSize() {
    editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        updateRemainingChars(currentText.value);
        editText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  /**
   * Counts from the EditText contents and clamps negative values to 0 before picking the plural
   * string. Example: 20 characters with the limit of 25 shows 5 remaining. A line count of zero on
   * non-empty text, which happens before layout, falls back to the characters-only message.
   */
  private void updateRemainingChars(CharSequence s) {
    Spanned remainingStr = new SpannedString("");
    if (mTextType == CustomizeTextType.STICKER || !isRemainingLinesOk()) {
      int nbRemainingChars = remainingChars();
      if (nbRemainingChars < 0) {
        nbRemainingChars = 0;
      }
      remainingStr = Html.fromHtml(getResources().getQuantityString(R.plurals.remainingChars, nbRemainingChars, nbRemainingChars));
    } else {
      int nbRemainingLines = remainingLines();
      if (nbRemainingLines < 0) {
        nbRemainingLines = 0;
      }
      int nbRemainingChars = remainingChars();
      if (nbRemainingChars < 0) {
        nbRemainingChars = 0;
      }

      remainingStr = Html.fromHtml(getResources().getQuantityString(R.plurals.remaining_lines, nbRemainingLines, nbRemainingLines)
          + " "
          + getResources().getQuantityString(R.plurals.nb_chars, nbRemainingChars, nbRemainingChars));
    }
    mRemainingCharsTextView.setText(remainingStr);
  }

  private void initEditTextMessage() {
    mOnMessageTextChangedListener = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeTextChanged = s.toString();
        // after <= 1 covers typing or deleting one character; pastes keep the last recorded caret.
        if (after <= 1) {
          editTextStartSelection = start;
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rebuild the menu so the validate item follows whether the text is empty
        supportInvalidateOptionsMenu();
      }

      @Override
      public void afterTextChanged(Editable s) {
        final String textWatcherMessage = s.toString();
        int nbMessageChars = remainingChars();
        // Erasing means the new text is shorter than the snapshot, and it always clears the length
        // filter so typing can resume.
        boolean isErasing = (beforeTextChanged.length() - textWatcherMessage.length()) > 0;
        if (isErasing) {
          updateRemainingChars(textWatcherMessage);
          editText.setFilters(new InputFilter[] {});
        } else if (remainingLines() < 0) {
          // Prevent user typing new lines
          editText.setText(beforeTextChanged);
          editText.setSelection(editTextStartSelection);
        } else {
          // Exactly at the limit, a LengthFilter equal to the current length blocks further input.
          // Example: at 25 of 25 characters the filter is 25, and deleting one character takes the
          // erasing branch and removes it.
          if (nbMessageChars == 0) {
            updateRemainingChars(textWatcherMessage);
            beforeTextChanged = textWatcherMessage;
            editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(textWatcherMessage.length())});
          } else if (nbMessageChars > 0) {
            updateRemainingChars(textWatcherMessage);
            editText.setFilters(new InputFilter[] {});
          } else if (nbMessageChars < 0) {
            editText.setText(beforeTextChanged);
            editText.setSelection(editTextStartSelection);
          }
        }
      }
    };

    editText.addTextChangedListener(mOnMessageTextChangedListener);
    editText.requestFocus();
    // Opens the soft keyboard when the window gets focus, together with the focus request above.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }

  private Integer remainingChars() {
    String msg = editText.getText().toString();
    return maxLength - msg.length();
  }

  /**
   * A negative result means the text has wrapped past maxLines; getLineCount is 0 until the view
   * has been laid out.
   */
  private Integer remainingLines() {
    int nbLines = editText.getLineCount();
    return maxLines - nbLines;
  }

  private boolean isRemainingLinesOk() {
    int nbLines = editText.getLineCount();
    String msg = editText.getText().toString();
    // False only when there is text but no lines yet, which means layout has not run and the line
    // count is meaningless.
    return nbLines != 0 || msg.length() <= 0;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_create_card, menu);

    MenuItem item = menu.findItem(R.id.menu_next);
    item.setTitle(R.string.validate);
    // The validate item is enabled only for non-empty text; the watcher rebuilds the menu after
    // every change.
    item.setEnabled(StringUtils.isNotEmpty(editText.getText().toString()));

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }

    // Any item other than home counts as validate: the edited text is stored and the result
    // returned.
    String stickerText = editText.getText().toString();
    currentText.value = stickerText;

    // Reuses the launching intent as the result, so the caller also gets back the extras it sent,
    // plus "wasEditing" when it came from the editing flow.
    Intent intent = getIntent();
    intent.putExtra(EXTRA_TEXT_VALUE, currentText);
    if (getIntent().hasExtra("isEditing")) {
      intent.putExtra("wasEditing", true);
    }

    setResult(RESULT_OK, intent);
    finish();

    return super.onOptionsItemSelected(item);
  }

  enum CustomizeTextType {
    MESSAGE, STICKER
  }
}
