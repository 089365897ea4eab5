/*
 * Binds ListItem rows to a RecyclerView, using each item's type directly as the view type. Type 2
 * inflates the native-ad layout, binds nothing and keeps a bare holder. Any other type gets a text
 * row, which takes the item's text and a colour parsed from AppState.translatedTextColor on every
 * bind. The list is kept by reference, so the caller must notify the adapter when it changes.
 */
package calvora.sinhalatoenglishtranslator;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a category's texts in AppState.translatedTextColor, with a placeholder row for each
 * native ad item (type 2).
 */
public class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListItem> items;
    private Context context;

    private static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.itemText);
        }
    }

    public TextListAdapter(List<ListItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only 2 selects the ad layout; 3 or any other value falls through to the text layout.
        if (viewType == 2) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_native_ad, parent, false)) {
            };
        }
        return new TextViewHolder(inflater.inflate(R.layout.item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Ad rows are skipped here, so their layout is shown as inflated.
        if (viewHolder instanceof TextViewHolder) {
            TextView textView = ((TextViewHolder) viewHolder).textView;
            textView.setText(items.get(position).getText());
            // The colour string is read and parsed on each bind, so a change to
            // AppState.translatedTextColor shows on rows as they rebind; Color.parseColor throws
            // IllegalArgumentException on text it cannot parse.
            textView.setTextColor(Color.parseColor(AppState.translatedTextColor));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
