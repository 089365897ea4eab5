/*
 * Shows the text entries of the category held in AppState.selectedCategory as a pull-to-refresh
 * list. onCreate applies the saved theme colors, checks connectivity, connects the RecyclerView to
 * the shared items list through TextListAdapter, and starts LoadCategoryTextTask. The task reads
 * the Sinhala/Category node from Firebase once. For the matching category it appends a type 3 row
 * per entry, and when native ads are on it adds a type 2 row after every adsInterval text rows. It
 * then notifies the adapter and stops the refresh spinner and progress dialog. A swipe clears
 * items and counter before starting the task again.
 */
package calvora.sinhalatoenglishtranslator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.firebase.database.ValueEventListener;

public class CatTextSmsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private TextListAdapter adapter;
    private List<ListItem> items = new ArrayList<ListItem>();

    private SwipeRefreshLayout swipeRefresh;

    private ProgressDialog progressDialog;
    /**
     * Counts text rows added since the last ad row; it resets to 0 whenever an ad row is inserted
     * or the list is refreshed.
     */
    private Integer counter=0;
    /**
     * Number of text rows between two ad rows; onCreate replaces the default 8 with the
     * NATIVE_ADS_ITEM_BETWWEN_ADS resource only when native ads are enabled.
     */
    private Integer adsInterval=8;
    /**
     * Set in onCreate from the ADMOB_ADS_ENABLED_NATIVE resource; while it is false the task
     * neither counts rows nor inserts ad rows.
     */
    private Boolean adsEnabled=false;

    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_text_sms);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait. Getting Sms");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppState.selectedCategory);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The stored color is an ARGB int, and substring(2) drops the alpha pair from its hex
        // form. The default 0xFFFF9800 gives "ffff9800", then "ff9800", so the field holds
        // "#ff9800" for Color.parseColor below.
        AppState.themeColor = "#"+Integer.toHexString(preferences.getInt(getString(R.string.sp_key_themecolor),0xFFFF9800)).substring(2);
        // Window bar colors can only be set from Lollipop on, so older devices keep their default
        // bars while the toolbar is still tinted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(Color.parseColor(AppState.themeColor));
            getWindow().setStatusBarColor(Color.parseColor(AppState.themeColor));
        }
        toolbar.setBackgroundColor(Color.parseColor(AppState.themeColor));
        AppState.translatedTextColor = "#"+Integer.toHexString(preferences.getInt(getString(R.string.sp_key_translated_language_color),0xFFFF9800)).substring(2);
        // Without a connection nothing below runs, so the list, the swipe listener and the task
        // are never set up and only the toast appears.
        if(isOnline()) {
            swipeRefresh = findViewById(R.id.swipeText);
            // The dialog stays up until a Firebase callback dismisses it, either after the
            // matching category is loaded or when the read is cancelled.
            progressDialog.show();
            if(getResources().getString(R.string.ADMOB_ADS_ENABLED_NATIVE).equals("true")){
                adsEnabled=true;
                adsInterval=Integer.parseInt(getResources().getString(R.string.NATIVE_ADS_ITEM_BETWWEN_ADS));
            }
            recyclerView = findViewById(R.id.TextRecyler);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(CatTextSmsActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter holds the same items list that the task appends to, so
            // notifyDataSetChanged after the load is enough to show the new rows.
            adapter = new TextListAdapter(this.items, this);
            recyclerView.setAdapter(adapter);

            // The activity is passed in so the task can reach items, counter and the views; the
            // task keeps only a weak reference to it.
            new LoadCategoryTextTask(CatTextSmsActivity.this).execute();

            swipeRefresh.setColorSchemeColors(
                    getResources().getColor(R.color.blue),
                    getResources().getColor(R.color.green),
                    getResources().getColor(R.color.purple),
                    getResources().getColor(R.color.orange));
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The old rows and the ad counter are cleared before reloading, otherwise the
                    // task would append a second copy of the list and misplace the ad rows.
                    items.clear();
                    counter = 0;
                    adapter.notifyDataSetChanged();
                    new LoadCategoryTextTask(CatTextSmsActivity.this).execute();
                }
            });
        }
        else{
            Toast.makeText(this,"No Internet",Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Static nested task, so it holds no implicit reference to the activity and goes through
     * activityRef instead.
     */
    public static class LoadCategoryTextTask extends AsyncTask<Void,Void,Void> {
        private WeakReference<CatTextSmsActivity> activityRef;
        LoadCategoryTextTask(CatTextSmsActivity context) {
            activityRef = new WeakReference<>(context);
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // If the activity has been collected or is finishing, the task returns without
            // touching Firebase.
            CatTextSmsActivity activity= activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                FirebaseDatabase mDatabase = FirebaseDatabase.getInstance("https://translator-database.example/");
                // The background thread only registers a one-shot listener; Firebase calls
                // onDataChange or onCancelled later on the main thread, so the view and adapter
                // updates inside them run there.
                mDatabase.getReference("Sinhala").child("Category").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                        // On a failed or denied read the spinner and dialog are cleared, and items
                        // is left as it was.
                        activity.swipeRefresh.setRefreshing(false);
                        activity.progressDialog.dismiss();
                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each child is one category; only a child whose name equals
                        // AppState.selectedCategory fills the list.
                        for(DataSnapshot shot: dataSnapshot.getChildren()){
                            Object categoryName= shot.child("name").getValue();
                            // Throws if a category entry has no "name" value, because getValue() would
                            // then give null.
                            if(categoryName.equals(AppState.selectedCategory)) {
                                for (DataSnapshot theImage : shot.child("image").getChildren()) {
                                    ListItem item = new ListItem();
                                    // Concatenating with an empty string turns any stored value
                                    // into text, including values that are not strings.
                                    item.setText("" + theImage.getValue());
                                    activity.items.add(item.setType(3));
                                    if(activity.adsEnabled){
                                        activity.counter++;
                                        // insert a native ad item after every adsInterval text items
                                        if(activity.counter.equals(activity.adsInterval)){
                                            activity.counter=0;
                                            if(activity.getResources().getString(R.string.NATIVE_ADS_TYPE).equals("admob")){
                                                activity.items.add(new ListItem().setType(2));
                                            }
                                        }
                                    }

                                }
                                // These run once per matching category, after all of its rows have
                                // been added.
                                activity.swipeRefresh.setRefreshing(false);
                                activity.adapter.notifyDataSetChanged();
                                activity.progressDialog.dismiss();

                            }
                        }


                    }
                });


            }

            return null;
        }
    }

    /**
     * method to check net connectivity
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when a network is active and reports itself connected; a null result means
        // there is no active network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public boolean isOnline() {
        return isNetworkAvailable();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this screen, which returns to the one below it in the
        // back stack.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



}
