/*
 * Decides whether a JSON string value must be quoted, and writes escaped string content into a
 * StringBuilder. Three QuoteChecker strategies are available: always quote; a lenient rule that
 * quotes anything with whitespace, delimiters, a numeric-looking start or a literal spelling; and
 * a strict rule that quotes only text a parser could misread as structure, a literal or a number.
 * Two Escapers share one escape table, and the strict one also escapes '/'. The static
 * isDelimiter, isUnsafeChar and isLiteral tests are shared by the checkers and escapers.
 */
package json;

import java.io.IOException;

public final class JsonUtil {

	public static final class LenientQuoteChecker implements QuoteChecker {
		public LenientQuoteChecker() { }
		@Override
		public final boolean needsQuotes(String s) {
			// A null value is reported as needing no quotes.
			if (s == null) return false;
			int length = s.length();
			if (length == 0) return true;
			// trim returns the same instance when nothing is removed, so the identity test catches
			// only padded values such as " a".
			if (s.trim() != s) return true;
			char first = s.charAt(0);
			// Any leading digit or '-' forces quotes here, even for "12abc" or "-x".
			if ((first >= '0' && first <= '9') || first == '-') return true;
			char c;
			for (int i = 0; i < length; ++i) {
				c = s.charAt(i);
				if (c == '\r' || c == '\n' || c == '\t' || c == ' ') return true;
				if (isDelimiter(c)) return true;
				if (c == '\b' || c == '\f' || c == '\n') return true;
				if (isUnsafeChar(c)) return true;
			}
			// Bare true, false, null or NaN would read back as literals, so they are quoted to
			// stay strings.
			if (JsonUtil.isLiteral(s)) return true;
			return false;
		}
	}

	public static final class AlwaysQuoteChecker implements QuoteChecker {
		@Override
		public final boolean needsQuotes(String ignored) {
			return true;
		}
	}

	public static final class StrictQuoteChecker implements QuoteChecker {
		@Override
		public final boolean needsQuotes(String str) {
			if (str == null) return false;
			final int length = str.length();
			if (length == 0) return true;
			if (str.trim() != str) return true;
			char c = str.charAt(0);
			// The first character is checked against every delimiter, but later ones only against
			// }],: and unsafe characters, so "{ab" is quoted while "a{b" is not.
			if (isDelimiter(c) || isUnsafeChar(c)) return true;
			for (int i = 1; i < length; ++i) {
				c = str.charAt(i);
				if (c == '}' || c == ']' || c == ',' || c == ':' || isUnsafeChar(c)) return true;
			}
			if (JsonUtil.isLiteral(str)) return true;
			int i;
			// start number checking
			c = str.charAt(0);
			// Past this point, only text shaped like a JSON number still needs quotes; anything
			// not starting with a digit or '-' is left bare.
			if (c < '0' || c > '9') {
				if (c != '-') {
					return false;
				}
			}
			for (i = 1; i < length; ++i) {
				c = str.charAt(i);
				if (c < '0' || c > '9') break;
			}
			// all numbers
			if (i == length) return true;
			// Trace for "1.5e+3": the digits stop at '.', which is skipped; '5' is read up to 'e';
			// the exponent branch skips '+'; '3' reaches the end, so the result is true and the
			// value is quoted. For "1.5x", the scan stops at 'x' and the method returns false.
			if (c == '.') ++i;
			// decimal places?
			for (; i < length; ++i) {
				c = str.charAt(i);
				if (c < '0' || c > '9') break;
			}
			// all number chars before an E
			if (i == length) return true;
			if ((c == 'E') || (c == 'e')) {
				// end with E?
				if (++i == length) return false;
				c = str.charAt(i);
				// sign?
				if ((c == '+') || (c == '-')) {
					++i;
				}
			}
			// A dangling exponent such as "1e+" runs out of characters here and stays unquoted.
			if (i == length) return false;
			for (; i < length; ++i) {
				c = str.charAt(i);
				if (c < '0' || c > '9') break;
			}
			return i == length;
		}
	}

	public static boolean isLiteral(String str) {
		// Every recognised literal has at least three characters, so shorter strings are rejected
		// early.
		if (str.length() < 3) return false;
		char start = str.charAt(0);
		if (start == 'n') {
			return str.equals("null");
		} else if (start == 't') {
			return str.equals("true");
		} else if (start == 'f') {
			return str.equals("false");
		}
		else if (start ==  'N') {
			return str.equals("NaN");
		}
		return false;
	}

	public static boolean isDelimiter(char c) {
		//@formatter:off
		return c == '{' || c == '['
			|| c == ',' || c == '}' || c == ']'
			|| c == ':' || c == '\''|| c == '"';
		//@formatter:on
	}

	/**
	 * Covers the C0 controls, DEL with the C1 controls, and U+2000 to U+20FF, which includes the
	 * U+2028 and U+2029 line and paragraph separators.
	 */
	public static boolean isUnsafeChar(char c) {
		//@formatter:off
		return (c >= 0x0000 && c <= 0x001F) ||
		        (c >= 0x007F && c <= 0x009F) ||
		        (c >= 0x2000 && c <= 0x20FF);
		//@formatter:on
	}

	public final static AlwaysQuoteChecker alwaysQuote;
	public final static StrictEscaper strictEscaper;

	static {
		new LenientQuoteChecker();
		alwaysQuote = new AlwaysQuoteChecker();
		new StrictQuoteChecker();
		new BasicEscaper();
		strictEscaper = new StrictEscaper();
	}

	public static interface Escaper {
		void escape(StringBuilder s, String v);
	}

	public static final class BasicEscaper implements Escaper {

		@Override
		public final void escape(StringBuilder b, String s) {
			// StringBuilder's append never throws IOException, but the calls go through
			// Appendable, whose signature declares it, so a catch is required.
			try {
				final int length = s.length();
				char c;
				for (int i = 0; i < length; ++i) {
					c = s.charAt(i);
					switch (c) {
					case '\b':
						((Appendable) b).append("\\b");
						break;
					case '\f':
						((Appendable) b).append("\\f");
						break;
					case '\n':
						((Appendable) b).append("\\n");
						break;
					case '\r':
						((Appendable) b).append("\\r");
						break;
					case '\t':
						((Appendable) b).append("\\t");
						break;
					case '\"':
						((Appendable) b).append("\\\"");
						break;
					case '\\':
						((Appendable) b).append("\\\\");
						break;
					default:
						if (isUnsafeChar(c)) {
							((Appendable) b).append("\\u");
							((Appendable) b).append("0123456789ABCDEF".charAt(c >> 12 & 0xF));
							((Appendable) b).append("0123456789ABCDEF".charAt(c >> 8 & 0xF));
							((Appendable) b).append("0123456789ABCDEF".charAt(c >> 4 & 0xF));
							((Appendable) b).append("0123456789ABCDEF".charAt(c >> 0 & 0xF));
						} else {
							((Appendable) b).append(c);
						}
					}
				}
			} catch (IOException e) {
				throw new RuntimeException("Impossible Exception");
			}
		}
	}

	public static final class StrictEscaper implements Escaper {

		@Override
		public final void escape(StringBuilder b, String s) {
			try {
				final int length = s.length();
				char c;
				for (int i = 0; i < length; ++i) {
					c = s.charAt(i);
					switch (c) {
					case '\b':
						((Appendable) b).append("\\b");
						break;
					case '\f':
						((Appendable) b).append("\\f");
						break;
					case '\n':
						((Appendable) b).append("\\n");
						break;
					case '\r':
						((Appendable) b).append("\\r");
						break;
					case '\t':
						((Appendable) b).append("\\t");
						break;
					case '\"':
						((Appendable) b).append("\\\"");
						break;
					case '\\':
						((Appendable) b).append("\\\\");
						break;
					// Writing '/' as \/ is still valid JSON, and it means the output never
					// contains a literal "</".
					case '/':
						((Appendable) b).append("\\/");
						break;
					default:
						if (isUnsafeChar(c)) {
							((Appendable) b).append("\\u");
							((Appendable) b).append("0123456789ABCDEF".charAt(c >> 12 & 0xF));
							((Appendable) b).append("0123456789ABCDEF".charAt(c >> 8 & 0xF));
							((Appendable) b).append("0123456789ABCDEF".charAt(c >> 4 & 0xF));
							((Appendable) b).append("0123456789ABCDEF".charAt(c >> 0 & 0xF));
						} else {
							((Appendable) b).append(c);
						}
					}
				}
			} catch (IOException e) {
				throw new RuntimeException("Impossible Error");
			}
		}
	}

	public static interface QuoteChecker {
		boolean needsQuotes(String s);
	}
}
