/*
 * Shows the category names read from Firebase in a list and filters them as the user types. A
 * one-shot read of the Sinhala/Category node wraps each child's "name" value in a Category and
 * hands the whole list to a new CategoryAdapter on the RecyclerView. The search box's watcher and
 * the database callback share the adapter field, so the filter only works once that read has
 * answered.
 */
package calvora.sinhalatoenglishtranslator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: lists the category names from Firebase and filters them as the user types.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Null until onDataChange runs; the search watcher checks for this before filtering.
     */
    private CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final RecyclerView recyclerView = findViewById(R.id.categoryList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Until the database has answered there is no adapter, so a keystroke made then is
                // ignored rather than queued.
                if (adapter != null) {
                    // The filter gets the whole current text on each change, not just the
                    // characters that changed.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A single-value listener reads the node once, so later edits to the categories in the
        // database do not reach this list.
        FirebaseDatabase.getInstance("https://translator-database.example/").getReference("Sinhala").child("Category")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<Category> categories = new ArrayList<>();
                        for (DataSnapshot shot : dataSnapshot.getChildren()) {
                            // String concatenation turns a child with no "name" into the text
                            // "null" rather than throwing.
                            categories.add(new Category("" + shot.child("name").getValue()));
                        }
                        // A new adapter replaces any earlier one, and any filter typed before this
                        // point is not reapplied to it.
                        adapter = new CategoryAdapter(categories, SplashActivity.this);
                        recyclerView.setAdapter(adapter);
                    }

                    // A cancelled read leaves the list with no adapter and no message to the user.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }
}
