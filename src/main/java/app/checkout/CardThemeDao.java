package app.checkout;

import io.valribex.android.app.data.themes.model.CardTheme;

import app.cardflow.DeleteThemesContinuation;
import app.cardflow.ThemePreviewSaver;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Data access object for card themes.
 */
public interface CardThemeDao {

  /**
   * Every method except observeThemesByCategory takes a continuation as its last argument and
   * returns Object.
   */
  Object insertTheme(CardTheme cardTheme, ThemePreviewSaver continuation);
  Object updateThemes(int i, ArrayList arrayList, DeleteThemesContinuation deleteThemesContinuation);
  Object insertThemes(List themes, InsertThemesContinuation cont);

  Flow observeThemesByCategory(int i);

  Object getThemeById(int i, ThemeByIdContinuation cont);

  Object getThemeLayout(int i, ThemeLayoutContinuation cont);

  Object deleteThemes(List themes, ClearThemesContinuation cont);

  Object replaceThemes(List themes, DeleteThemesContinuation cont);

}
