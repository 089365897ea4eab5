/*
 * Robolectric tests for TranslateActivity, opened with an intent holding a source text, its
 * translation, both language tags and a Fav flag. The tests cover text style read from shared
 * preferences, copying, sharing, speech, favourite toggling and the interstitial ad that the
 * action counter triggers. The static AppState.adCounter is reset before each test, since copy
 * clicks count toward the ad. drawableOf reads which drawable resource the favourite image was
 * created from, and clipboard() reads the first item of the primary clip.
 */
package calvora.sinhalatoenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetCounter() {
        // Without this reset, clicks from earlier tests would move the seventh-action point in
        // theSeventhActionLoadsAnInterstitialAndTheNextShowsIt.
        AppState.adCounter = 0;
    }

    private TranslateActivity open(String source, String translation, String fav) {
        // The tags si-LK and en_US produce the "Sinhala" and "English" headers checked at 573 and
        // 574.
        Intent intent = new Intent(context, TranslateActivity.class)
                .putExtra("strLang1", source).putExtra("strLang2", translation)
                .putExtra("tagLang1", "si-LK").putExtra("tagLang2", "en_US").putExtra("Fav", fav);
        return Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
    }

    private static int drawableOf(TranslateActivity activity) {
        return shadowOf(activity.favimage.getBackground()).getCreatedFromResId();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsThePairWithTheStoredStyle() {
        // commit() writes synchronously, so the values are stored before the activity reads them
        // in onCreate.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.sp_key_fontsize), "30")
                .putInt(context.getString(R.string.sp_key_translated_language_color), 0xFF336699)
                .putInt(context.getString(R.string.sp_key_change_your_text_color), 0xFF112233)
                .commit();
        TranslateActivity activity = open("ආයුබෝවන්", "Hello", "0");
        TextView source = activity.findViewById(R.id.etInput);
        TextView translation = activity.findViewById(R.id.tvOutput);
        assertEquals("ආයුබෝවන්", source.getText().toString());
        assertEquals("Hello", translation.getText().toString());
        assertEquals("Sinhala", ((TextView) activity.findViewById(R.id.headerTextView)).getText().toString());
        assertEquals("English", ((TextView) activity.findViewById(R.id.footerTextView)).getText().toString());
        // getTextSize returns pixels; dividing by scaledDensity gives the stored 30 back in sp.
        assertEquals(30f, source.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // The translated-language colour goes to the output view and the text colour goes to the
        // input view, as set at 563.
        assertEquals(0xFF336699, translation.getCurrentTextColor());
        assertEquals(0xFF112233, source.getCurrentTextColor());
        assertEquals(R.drawable.ic_favorite_border_black_36dp, drawableOf(activity));
    }

    @Test
    public void copiesEachSideAndSaysWhenThereIsNoText() {
        TranslateActivity activity = open("ආයුබෝවන්", "Hello", "0");
        activity.headercopy.performClick();
        assertEquals("ආයුබෝවන්", clipboard());
        activity.Copy.performClick();
        assertEquals("Hello", clipboard());
        // The copied message shows after the second copy; only the latest toast is checked.
        assertEquals(context.getString(R.string.text_copied), ShadowToast.getTextOfLatestToast());

        // An empty translation triggers the no-text message in place of a copy.
        open("ආයුබෝවන්", "", "0").Copy.performClick();
        assertEquals("No text to be copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheTranslation() {
        TranslateActivity activity = open("ආයුබෝවන්", "Hello", "0");
        activity.Share.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started activity is a chooser, and the actual ACTION_SEND intent sits inside it
        // under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hello", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void speaksEachSideOrSaysTheLanguageIsNotSupported() {
        TranslateActivity activity = open("ආයුබෝවන්", "Hello", "0");
        // Only en-US is registered as available, so the Sinhala side later reports that its
        // language is not supported.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "US"));
        activity.hearing2.performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test calls the init listener itself to finish the engine's setup, and the text is
        // spoken only after that.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Hello", shadowOf(engine).getLastSpokenText());
        assertEquals(new Locale("en", "US"), shadowOf(engine).getCurrentLanguage());

        // A second click on the same button shuts the running engine down rather than speaking
        // again.
        activity.hearing2.performClick();
        assertTrue(shadowOf(engine).isShutdown());

        activity.hearing1.performClick();
        engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The source side creates a new engine, and with its language unavailable nothing is
        // spoken.
        assertEquals(null, shadowOf(engine).getLastSpokenText());
        assertEquals(context.getString(R.string.language_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoriteButtonMarksAndUnmarksThePair() {
        TranslationDatabase database = new TranslationDatabase(context);
        database.openWritable();
        // The pair must already be stored, because the favourite button marks an existing row.
        database.insertTranslation("ආයුබෝවන්", "Hello", "si-LK", "en_US");
        TranslateActivity activity = open("ආයුබෝවන්", "Hello", "0");

        activity.Favorite.performClick();
        Cursor favorites = database.getFavorites();
        // The first click marks the pair and fills the heart icon; the second click at 637 unmarks
        // it and restores the border.
        assertEquals(1, favorites.getCount());
        favorites.close();
        assertEquals(R.drawable.ic_favorite_black_36dp, drawableOf(activity));

        activity.Favorite.performClick();
        favorites = database.getFavorites();
        assertEquals(0, favorites.getCount());
        favorites.close();
        assertEquals(R.drawable.ic_favorite_border_black_36dp, drawableOf(activity));
    }

    @Test
    public void theSeventhActionLoadsAnInterstitialAndTheNextShowsIt() {
        TranslateActivity activity = open("ආයුබෝවන්", "Hello", "0");
        // Seven copy clicks bring the counter to the point where an interstitial is requested.
        for (int i = 0; i < 7; i++) {
            activity.Copy.performClick();
        }
        // Runs the posted load callback, which fills mInterstitialAd.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.mInterstitialAd);

        // The eighth action shows the loaded ad and resets the counter to 0.
        activity.Copy.performClick();
        assertEquals(0, AppState.adCounter);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals("interstitial shown")));
    }
}
