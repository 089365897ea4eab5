/*
 * Process-wide settings and data kept in static fields with no synchronization, read and written
 * directly by activities. TranslateActivity fills the three color fields from preferences and uses
 * adCounter to pace interstitial ads across its instances.
 */
package calvora.sinhalatoenglishtranslator;

import java.util.ArrayList;

public class AppState {
    public static ArrayList<TranslationEntry> favorites;
    public static ArrayList<TranslationEntry> history;
    public static int fontSize = 20;
    public static String sourceLocale = "si-LK";
    public static String targetLocale = "en";
    public static String sourceLanguageCode = "si";
    public static String targetLanguageCode = "en";
    public static String sourceLanguageName = "Sinhala";
    public static String targetLanguageName = "English";
    public static String inputTextColor;
    public static String translatedTextColor;
    public static String themeColor;
    public static String selectedCategory = "";
    public static String query = "";
    public static int adCounter;

}
