/*
 * Exercises TranslationDatabase through its public calls: inserting pairs, listing history,
 * marking favourites, deleting by id, clearing, and replacing a repeated pair. texts() joins the
 * strlang2 column of each row with ';' and closes the cursor, so each check is a single string
 * comparison.
 */
package calvora.sinhalatoenglishtranslator;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranslationDatabaseTest {
    private TranslationDatabase database;

    @Before
    public void open() {
        // openReadable returns the database itself, so it can be chained here, and the inserts
        // that follow still succeed.
        database = new TranslationDatabase(RuntimeEnvironment.getApplication()).openReadable();
    }

    private static String texts(Cursor cursor) {
        StringBuilder texts = new StringBuilder();
        while (cursor.moveToNext()) {
            texts.append(cursor.getString(cursor.getColumnIndexOrThrow("strlang2"))).append(';');
        }
        // Each cursor is closed after it has been read, including those passed straight from a
        // query.
        cursor.close();
        return texts.toString();
    }

    @Test
    public void keepsListsMarksDeletesAndClearsTranslations() {
        database.insertTranslation("ආයුබෝවන්", "Hello", "si-LK", "en");
        database.insertTranslation("ස්තූතියි", "Thank you", "si-LK", "en");
        // History comes back in insertion order, one row per distinct pair.
        assertEquals("Hello;Thank you;", texts(database.getAllHistory()));

        // "1" marks the pair as a favourite, so it alone appears among the favourites.
        database.updateFavorite("ස්තූතියි", "Thank you", "si-LK", "en", "1");
        assertEquals("Thank you;", texts(database.getFavorites()));

        Cursor favorite = database.getFavorites();
        favorite.moveToFirst();
        // The _id taken from the favourites query deletes the same row from history, leaving only
        // "Hello".
        database.deleteById(favorite.getInt(favorite.getColumnIndexOrThrow("_id")));
        favorite.close();
        assertEquals("Hello;", texts(database.getAllHistory()));

        // After clearAll, history is empty and texts returns "".
        database.clearAll();
        assertEquals("", texts(database.getAllHistory()));
    }

    @Test
    public void aRepeatedPairReplacesItsRowAndItsMark() {
        database.insertTranslation("ආයුබෝවන්", "Hello", "si-LK", "en");
        database.updateFavorite("ආයුබෝවන්", "Hello", "si-LK", "en", "1");
        // Inserting the same four values again replaces the row instead of adding one, and the
        // replacement drops its favourite mark.
        database.insertTranslation("ආයුබෝවන්", "Hello", "si-LK", "en");
        assertEquals("Hello;", texts(database.getAllHistory()));
        assertEquals("", texts(database.getFavorites()));
    }
}
