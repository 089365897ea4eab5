/*
 * Robolectric tests for CatTextSmsActivity with the "Birthday" category chosen and the sample
 * database file selected. open() builds a visible activity and polls the main looper until the
 * latest dialog has closed, which stands for the end of loading. The tests cover the row layout
 * and colour, pull-to-refresh, the up arrow, the offline case and an absent database file. rows()
 * reduces the adapter to a string of view types so that the layout can be checked in one
 * assertion.
 */
package calvora.sinhalatoenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CatTextSmsActivityTest {

    @Before
    public void chooseCategory() {
        // Set before every test; aMissingDatabaseClearsTheProgressIndicators overrides it after
        // this runs.
        System.setProperty("firebase.database.json", "stubs/sample-database.json");
        // AppState fields are static and outlive each test, so the category is set again every
        // time.
        AppState.selectedCategory = "Birthday";
    }

    private CatTextSmsActivity open() {
        CatTextSmsActivity activity = Robolectric.buildActivity(CatTextSmsActivity.class).setup().visible().get();
        // Waiting for the dialog to close means the load has finished; getLatestDialog expects
        // open() to have shown one.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** The texts are asked for from an AsyncTask's thread and answered on the main looper. */
    private static void idleUntil(BooleanSupplier done) {
        // At most 200 rounds of about 10 ms, roughly two seconds; running out of rounds does not
        // fail, so the assertions that follow decide the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs anything posted at the moment the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rows(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Any view type other than 2 is counted as text.
            shown.append(list.getAdapter().getItemViewType(i) == 2 ? "[ad]" : "[text]");
        }
        return shown.toString();
    }

    @Test
    public void listsTheCategoryTextsWithAnAdRowAfterEveryInterval() {
        CatTextSmsActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.TextRecyler);
        // Seven rows with the ad at position 5, after five texts, then a sixth text.
        assertEquals("[text][text][text][text][text][ad][text]", rows(list));
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("Happy birthday!", first.getText().toString());
        // The adapter colours text from AppState.translatedTextColor, so this holds while that
        // value parses to the same colour as "#ff9800".
        assertEquals(Color.parseColor("#ff9800"), first.getCurrentTextColor());
        assertEquals("Many happy returns of the day.", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void pullToRefreshListsTheTextsOnce() {
        CatTextSmsActivity activity = open();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeText);
        swipe.setRefreshing(true);
        // SwipeRefreshLayout has no getter for its listener, so the private mListener is read by
        // reflection and called as a pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        idleUntil(() -> !swipe.isRefreshing());
        RecyclerView list = activity.findViewById(R.id.TextRecyler);
        assertFalse(swipe.isRefreshing());
        assertEquals(7, list.getAdapter().getItemCount());
        // Counts "text" in the rows string: "[text][ad][text]" splits into "[", "][ad][" and "]",
        // three pieces, so two texts. Six here, with seven rows, shows that the refresh replaced
        // the list rather than adding a second copy.
        assertEquals(6, rows(list).split("text").length - 1);
    }

    @Test
    public void upArrowClosesTheScreen() {
        CatTextSmsActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsNoInternetAndLoadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity is expected to report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Neither visible() nor a wait, since nothing is expected to load.
        CatTextSmsActivity activity = Robolectric.buildActivity(CatTextSmsActivity.class).setup().get();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.TextRecyler)).getAdapter());
    }

    @Test
    public void aMissingDatabaseClearsTheProgressIndicators() {
        System.setProperty("firebase.database.json", "stubs/no-such-file.json");
        CatTextSmsActivity activity = open();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeText)).isRefreshing());
        // An adapter is still set, but it holds no rows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.TextRecyler)).getAdapter().getItemCount());
    }
}
