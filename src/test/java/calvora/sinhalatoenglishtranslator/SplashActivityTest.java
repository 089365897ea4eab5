/*
 * Robolectric tests for the launcher screen using the sample database: three category rows in
 * order, a search that ignores case and surrounding spaces, a tap that opens CatTextSmsActivity,
 * and a cleared search that brings every row back. search() sets the query and polls the main
 * looper until the adapter reaches the expected count, because filtering finishes off the main
 * thread.
 */
package calvora.sinhalatoenglishtranslator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private SplashActivity activity;
    private RecyclerView list;

    @Before
    public void openApp() {
        System.setProperty("firebase.database.json", "stubs/sample-database.json");
        activity = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        // Lets the one-shot Firebase callback run, which sets the adapter before the tests read
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.categoryList);
    }

    private void search(String query, int expectedCount) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search)).setText(query);
        // The filter runs on its own thread and publishes on the main looper.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != expectedCount; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expectedCount, list.getAdapter().getItemCount());
    }

    private String row(int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    @Test
    public void listsCategoriesAndOpensTheTappedOne() throws InterruptedException {
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Birthday", row(0));
        assertEquals("Good Morning", row(1));
        assertEquals("Love", row(2));

        // Upper case and spaces around the word still match "Good Morning", the only name
        // containing "morn".
        search("  MORN ", 1);
        // A further idle lays out the filtered row before getChildAt reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Good Morning", row(0));

        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatTextSmsActivity.class.getName(), started.getComponent().getClassName());
        // The tapped name is passed as the "Name" extra and also stored in the static
        // AppState.selectedCategory.
        assertEquals("Good Morning", started.getStringExtra("Name"));
        assertEquals("Good Morning", AppState.selectedCategory);
    }

    @Test
    public void clearingTheSearchRestoresEveryName() throws InterruptedException {
        // "o" matches "Good Morning" and "Love" but not "Birthday", giving 2.
        search("o", 2);
        // An empty query restores all three names.
        search("", 3);
    }
}
