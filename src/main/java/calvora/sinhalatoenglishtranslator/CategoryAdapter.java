/*
 * Binds a list of categories to a RecyclerView, one row per name, and filters that list by
 * case-insensitive substring. The adapter shows the caller's own list and keeps a private copy of
 * its starting contents as the source for every filter pass. publishResults empties and refills
 * the shown list in place. Tapping a row records its name in AppState.selectedCategory and opens
 * CatTextSmsActivity with the name as the "Name" extra.
 */
package calvora.sinhalatoenglishtranslator;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable
{

    private Context context;
    private List<Category> categories;
    /**
     * Snapshot taken in the constructor; publishResults never touches it, so each filter pass
     * searches the original full set.
     */
    private List<Category> allCategories;
    private static class CategoryViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        CategoryViewHolder(View itemView){
            super(itemView);
            titleView= itemView.findViewById(R.id.text_view1);
        }
    }

    /**
     * The passed list is the one shown, and publishResults clears and refills it, so the caller's
     * list changes with each filter.
     */
    public CategoryAdapter(List<Category> categories,Context context){
        this.categories=categories;
        allCategories=new ArrayList<>(categories);
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater= LayoutInflater.from(parent.getContext());
        View customView= inflater.inflate(R.layout.custom_category,parent,false);
        return new CategoryViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        CategoryViewHolder categoryViewHolder =(CategoryViewHolder)viewHolder;
        categoryViewHolder.titleView.setText(categories.get(position).getName());

        categoryViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads categories at click time with the bound position, then passes the name on
                // both through AppState and the intent.
                AppState.selectedCategory = categories.get(position).getName();
                Intent intent = new Intent(context,CatTextSmsActivity.class);

                intent.putExtra("Name",categories.get(position).getName());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public Filter getFilter()
    {
        return categoryFilter;
    }

    private Filter categoryFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Category> filteredList = new ArrayList<>();

            // A null or empty query restores every category.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(allCategories);
            } else {
                // Lower-cased and trimmed, so a query of " Fo " becomes "fo" and matches both
                // "Food" and "Info", since contains checks every position.
                String filterPattern = charSequence.toString().toLowerCase().trim();

                for (Category category : allCategories) {
                    if (category.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(category);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clears and refills the same list object, because getItemCount and onBindViewHolder
            // read through that reference.
            categories.clear();
            categories.addAll((List)filterResults.values);
            notifyDataSetChanged();
        }
    };


}
