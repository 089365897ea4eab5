/*
 * Shows one source and translated text pair passed in through intent extras, styled with colors
 * and a font size from default SharedPreferences, and offers copy, share, a favorite toggle and
 * text-to-speech for each side. The favorite toggle writes through
 * TranslationDatabase.updateFavorite, matching the row by both texts and both tags. Every copy,
 * share, speak and effective favorite tap calls maybeShowInterstitialAd, which counts in the
 * static AppState.adCounter, loading an interstitial on one action and showing it on the next. A
 * collapsible adaptive banner is loaded in onCreate and paused, resumed and destroyed with the
 * activity.
 */
package calvora.sinhalatoenglishtranslator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

import util.TextHelper;

public class TranslateActivity extends AppCompatActivity
{

    private AdView adView;
    private RelativeLayout adContainer;
    /**
     * Null until loadInterstitialAd's callback delivers an ad, and set back to null when a load
     * fails; it is shown only when non-null.
     */
    InterstitialAd mInterstitialAd;
    LinearLayout Copy, Share, Favorite;
    LinearLayout hearing1, hearing2, headercopy;
    String strL1, strL2;
    /**
     * Language tags from the intent; underscores become hyphens for speech, and
     * TextHelper.substringBefore(tag, "_") supplies the language used for the header and footer
     * labels.
     */
    String tagL1, tagL2;
    TextView textView1;
    TextView textView2;
    /**
     * Starts from the "Fav" extra, which must be present because onCreate calls equalsIgnoreCase
     * on it; only "1" (any case) counts as favorite, and each effective tap sets it to "0" or "1".
     */
    String isFav;
    ImageView favimage;
    TranslationDatabase dbHandler;


    /**
     * One engine per text view, replaced on each speak tap and released in onDestroy.
     */
    private TextToSpeech tts1;
    private TextToSpeech tts2;
    TextView headerTextView,footerTextView;

    /**
     * A new engine is built on every tap, after the previous one is shut down. Speech starts only
     * in onInit, once the engine reports SUCCESS and accepts the locale built from tagL1.
     */
    protected void initTTS1() {
        if (tts1 != null) {
            tts1.shutdown();
        }
        tts1 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // forLanguageTag expects hyphen-separated BCP 47 tags, so a tag such as
                    // "si_LK" is passed as "si-LK".
                    int result = tts1.setLanguage(Locale.forLanguageTag(tagL1.replace('_', '-')));
                    // Missing voice data or an unsupported language gives only a toast; an init
                    // status other than SUCCESS produces nothing at all.
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.language_not_supported), Toast.LENGTH_SHORT).show();
                    } else {
                        speakOutOfToolbar1();
                    }
                }

            }
        });
    }


    /**
     * Mirrors initTTS1 for the translated side, using tts2 and tagL2, and speaks textView2 once
     * the engine is ready.
     */
    protected void initTTS2() {
        if (tts2 != null) {
            tts2.shutdown();
        }
        tts2 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts2.setLanguage(Locale.forLanguageTag(tagL2.replace('_', '-')));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.language_not_supported), Toast.LENGTH_SHORT).show();
                    } else {
                        speakOutOfToolbar2();
                    }
                }

            }
        });
    }


    /**
     * Runs only from tts2's onInit, so the engine is ready; QUEUE_FLUSH drops anything still
     * queued on it.
     */
    protected void speakOutOfToolbar2() {
        String text = textView2.getText().toString();
        tts2.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Created without a connection; the Favorite handler opens a writable one when tapped.
        dbHandler = new TranslationDatabase(this);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TranslateActivity.this);
        favimage = findViewById(R.id.favimage);
        // Both texts come straight from the intent and fill the two text views below.
        strL1 = getIntent().getStringExtra("strLang1");
        strL2 = getIntent().getStringExtra("strLang2");
        tagL1 = getIntent().getStringExtra("tagLang1");
        tagL2 = getIntent().getStringExtra("tagLang2");
        headerTextView=findViewById(R.id.headerTextView);
        footerTextView=findViewById(R.id.footerTextView);

        headercopy=findViewById(R.id.headercopy);

        isFav = getIntent().getStringExtra("Fav");

        // The banner view is built in code, given its unit id and placed in the container before
        // loadBanner sets its size and requests an ad.
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(TranslateActivity.this);
        adView.setAdUnitId(getString(R.string.admob_bannertopid));
        adContainer.addView(adView);
        loadBanner();

        // Picks the filled or outlined heart to match the starting favorite state.
        if(isFav.equalsIgnoreCase("1"))
        {
            favimage.setBackgroundResource(R.drawable.ic_favorite_black_36dp);
        }
        else {
            favimage.setBackgroundResource(R.drawable.ic_favorite_border_black_36dp);

        }

        hearing1 = findViewById(R.id.header_hearing);
        Copy = findViewById(R.id.copy);
        Share = findViewById(R.id.share);
        Favorite = findViewById(R.id.favorite);
        hearing2 = findViewById(R.id.footer_hearing);

        // Stored ARGB ints become "#RRGGBB" by dropping the first two hex digits; for an opaque
        // color that is the alpha byte, so the default 0xFFFF9800 gives "ffff9800", then
        // "#ff9800".
        AppState.translatedTextColor = "#" + Integer.toHexString(sp.getInt(getString(R.string.sp_key_translated_language_color),0xFFFF9800)).substring(2);
        AppState.themeColor = "#" + Integer.toHexString(sp.getInt(getString(R.string.sp_key_themecolor),0xFFFF9800)).substring(2);

        // Status and navigation bar colors can only be set from Lollipop on.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor(AppState.themeColor));
            getWindow().setStatusBarColor(Color.parseColor(AppState.themeColor));

        }

        toolbar.setBackgroundColor(Color.parseColor(AppState.themeColor));

        textView1 = findViewById(R.id.etInput);
        // These sizes use whatever AppState.fontSize held on entry; they are applied again below
        // once the stored preference has been read.
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppState.fontSize);
        textView1.setText(strL1);

        textView2 = findViewById(R.id.tvOutput);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppState.fontSize);
        textView2.setText(strL2);
        textView2.setTextColor(Color.parseColor(AppState.translatedTextColor));
        // The default Color.BLACK, 0xFF000000, becomes "#000000".
        AppState.inputTextColor = "#" + Integer.toHexString(sp.getInt(getString(R.string.sp_key_change_your_text_color),Color.BLACK)).substring(2);
        textView1.setTextColor(Color.parseColor(AppState.inputTextColor));

        headercopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies the source text; with nothing to copy only a toast appears, and the ad
                // counter advances either way.
                if(!textView1.getText().toString().isEmpty()){
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("key",textView1.getText().toString());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_copied), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getApplicationContext(), "No text to be copied", Toast.LENGTH_SHORT).show();
                }

                maybeShowInterstitialAd();

            }
        });
        // The size is stored as a string; a value that fails to parse leaves AppState.fontSize as
        // it was, 20 unless something changed it earlier.
        String font = sp.getString(getString(R.string.sp_key_fontsize), "20");
        try {
            AppState.fontSize = Integer.parseInt(font);
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }

        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppState.fontSize);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppState.fontSize);

        Favorite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens a new writable connection on every tap before updating.
                dbHandler.openWritable();
                // With an empty translation the tap does nothing, not even advance the ad counter.
                if (textView2.getText().toString().length() > 0)
                {
                    if (isFav.equalsIgnoreCase("1"))
                    {
                        // The row is matched by both trimmed texts and both tags; isFav and the
                        // icon flip whether or not any row matched.
                        dbHandler.updateFavorite(textView1.getText().toString().trim(), textView2.getText().toString().trim(), tagL1, tagL2, "0");
                        isFav = "0";
                        favimage.setBackgroundResource(R.drawable.ic_favorite_border_black_36dp);
                        Toast.makeText(TranslateActivity.this, getResources().getString(R.string.remove_favorite), Toast.LENGTH_SHORT).show();
                        maybeShowInterstitialAd();
                    } else {
                        dbHandler.updateFavorite(textView1.getText().toString().trim(), textView2.getText().toString().trim(), tagL1, tagL2, "1");
                        isFav = "1";
                        favimage.setBackgroundResource(R.drawable.ic_favorite_black_36dp);
                        Toast.makeText(TranslateActivity.this, getResources().getString(R.string.add_favorite_succ), Toast.LENGTH_SHORT).show();
                        maybeShowInterstitialAd();
                    }
                }
            }
        });

        String language1 = TextHelper.substringBefore(tagL1, "_");
        String language2 = TextHelper.substringBefore(tagL2, "_");

        String result1 = null;
        // Locale.forLanguageTag needs Lollipop, so older releases build the Locale from the code
        // directly; either way getDisplayLanguage names the language in the device's default
        // locale, e.g. "en" shows as "English" on an English device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result1 = Locale.forLanguageTag(language1).getDisplayLanguage();
        } else {
            Locale locale = new Locale(language1);
            result1 = locale.getDisplayLanguage();
        }
        headerTextView.setText(result1);

        String result2 = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result2 = Locale.forLanguageTag(language2).getDisplayLanguage();
        } else {
            Locale locale = new Locale(language2);
            result2 = locale.getDisplayLanguage();
        }
        footerTextView.setText(result2);


        Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies the translation, with the same empty-text toast and ad counting as the
                // source copy button.
                if(!textView2.getText().toString().isEmpty()){
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("key",textView2.getText().toString());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_copied), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getApplicationContext(), "No text to be copied", Toast.LENGTH_SHORT).show();
                }
                maybeShowInterstitialAd();
            }
        });

        Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the translation as plain text through a chooser; an empty translation is
                // still sent.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_transllate));
                shareIntent.putExtra(Intent.EXTRA_TEXT, textView2.getText().toString());
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
                maybeShowInterstitialAd();
            }

        });

        hearing2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap replaces the engine with a new one, and speaking happens in its init
                // callback.
                initTTS2();
                maybeShowInterstitialAd();
            }
        });

        hearing1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the source text through a fresh tts1 engine.
                initTTS1();
                maybeShowInterstitialAd();
            }
        });

    }

    protected void speakOutOfToolbar1() {
        String text =textView1.getText().toString();
        tts1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts1 != null) {
            // stop ends any speech in progress before shutdown releases each engine; the banner is
            // destroyed before the superclass call.
            tts1.stop();
            tts1.shutdown();
        }
        if (tts2 != null) {
            tts2.stop();
            tts2.shutdown();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow closes this screen.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The banner pauses before the activity does and resumes after it.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Ad width in dp is pixels divided by density, truncated: 1080 px at density 2.75 gives
        // 392.7, cast to 392.
        int adWidth = (int) (widthPixels / density);

        // The SDK picks the height for that width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void loadBanner() {
        Bundle extras = new Bundle();
        // The "collapsible" extra set to "top" requests a banner that can collapse, anchored at
        // its top edge.
        extras.putString("collapsible", "top");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        AdSize adSize = getAdSize();
        // The size has to be set before loadAd.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    // Counts user actions; loads an interstitial at 6 and shows it at 7, then starts over.
    private void maybeShowInterstitialAd() {
        int counter = AppState.adCounter;
        // Trace from 0: calls one to six raise the count to 6; the seventh sees 6, stores 7 and
        // starts a load; the eighth sees 7, resets to 0 and shows the ad if it has loaded, or else
        // falls through and requests another.
        if (counter == 7) {
            AppState.adCounter = 0;
            if (mInterstitialAd != null) {
                mInterstitialAd.show(TranslateActivity.this);
                return;
            }
        } else {
            // Counts 0 to 5 just advance and return.
            if (counter != 6) {
                AppState.adCounter = counter + 1;
                return;
            }
            AppState.adCounter = counter + 1;
        }
        loadInterstitialAd();
    }


    private void loadInterstitialAd() {
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the ad lands in mInterstitialAd later and is shown by a later
        // call that finds the count at 7.
        InterstitialAd.load(this, getResources().getString(R.string.admob_interid), interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

}
