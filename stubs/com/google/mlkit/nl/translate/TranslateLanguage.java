// Stand-in for ML Kit's TranslateLanguage: the ISO 639-1 codes of the languages ML Kit translates, one static field each.
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {
  public static final String AFRIKAANS = "af";
  public static final String ALBANIAN = "sq";
  public static final String ARABIC = "ar";
  public static final String BELARUSIAN = "be";
  public static final String BENGALI = "bn";
  public static final String BULGARIAN = "bg";
  public static final String CATALAN = "ca";
  public static final String CHINESE = "zh";
  public static final String CROATIAN = "hr";
  public static final String CZECH = "cs";
  public static final String DANISH = "da";
  public static final String DUTCH = "nl";
  public static final String ENGLISH = "en";
  public static final String ESPERANTO = "eo";
  public static final String ESTONIAN = "et";
  public static final String FINNISH = "fi";
  public static final String FRENCH = "fr";
  public static final String GALICIAN = "gl";
  public static final String GEORGIAN = "ka";
  public static final String GERMAN = "de";
  public static final String GREEK = "el";
  public static final String GUJARATI = "gu";
  public static final String HAITIAN_CREOLE = "ht";
  public static final String HEBREW = "he";
  public static final String HINDI = "hi";
  public static final String HUNGARIAN = "hu";
  public static final String ICELANDIC = "is";
  public static final String INDONESIAN = "id";
  public static final String IRISH = "ga";
  public static final String ITALIAN = "it";
  public static final String JAPANESE = "ja";
  public static final String KANNADA = "kn";
  public static final String KOREAN = "ko";
  public static final String LATVIAN = "lv";
  public static final String LITHUANIAN = "lt";
  public static final String MACEDONIAN = "mk";
  public static final String MALAY = "ms";
  public static final String MALTESE = "mt";
  public static final String MARATHI = "mr";
  public static final String NORWEGIAN = "no";
  public static final String PERSIAN = "fa";
  public static final String POLISH = "pl";
  public static final String PORTUGUESE = "pt";
  public static final String ROMANIAN = "ro";
  public static final String RUSSIAN = "ru";
  public static final String SLOVAK = "sk";
  public static final String SLOVENIAN = "sl";
  public static final String SPANISH = "es";
  public static final String SWAHILI = "sw";
  public static final String SWEDISH = "sv";
  public static final String TAGALOG = "tl";
  public static final String TAMIL = "ta";
  public static final String TELUGU = "te";
  public static final String THAI = "th";
  public static final String TURKISH = "tr";
  public static final String UKRAINIAN = "uk";
  public static final String URDU = "ur";
  public static final String VIETNAMESE = "vi";
  public static final String WELSH = "cy";

  private TranslateLanguage() {}
}
