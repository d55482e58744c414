/*
 * Finds a substring match that ignores case, surrounding whitespace and accents.
 */
package app.geometry;

import java.text.Normalizer;

public final class StringMatcher
{
  public static Boolean matchesIgnoringAccents(String text, String query)
  {
    return Boolean.valueOf(normalizeText(text).contains(normalizeText(query)));
  }

  public static String normalizeText(String text)
  {
    // NFD splits accented letters into a base letter plus combining marks, and the regex removes
    // those marks, so "Café " becomes "cafe".
    return Normalizer.normalize(text, Normalizer.Form.NFD).toLowerCase().trim().replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
  }
}
