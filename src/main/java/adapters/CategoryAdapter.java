/*
 * Shows options as cells, one per option, each displaying its value, and lets a query narrow them.
 * The constructor copies the given list into items. filter rebuilds the given list from that copy
 * and refreshes every cell. A tap reports the position of the bound cell to the listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Option;
import com.peldedex.learnkorean.R;

import java.util.ArrayList;

/**
 * Grid of options, one cell showing each value. filter refills the given list, so the caller's
 * list stays the one shown and an index from the listener reads the tapped entry from it.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private Context context;
    private ArrayList<Option> options;
    /**
     * A copy taken at construction, which filter selects from.
     */
    ArrayList<Option> items;
    private CategoryClickListener listener;

    public CategoryAdapter(Context context, ArrayList<Option> options, CategoryClickListener listener) {
        this.context = context;
        this.options = options;
        this.listener = listener;
        items = new ArrayList<>();
        // The copy is the fixed source for every query, so clearing the shown list never loses
        // entries for good.
        items.addAll(this.options);
    }

    /**
     * Keeps the entries whose value contains the query, ignoring case; an empty query keeps all.
     */
    public void filter(String query) {
        options.clear();
        for (Option option : items) {
            // Both sides are lowercased, so an option whose value is "Food" stays for the query
            // "OO". The query must be non-null.
            if (option.getValue().toLowerCase().contains(query.toLowerCase())) {
                options.add(option);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        // The position captured here indexes the list as filtered, which is the caller's own list.
        holder.title.setText(options.get(position).getValue());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell uses the item_alphabet layout, whose tvTitle shows the option's value.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alphabet, parent, false);
        return new CategoryViewHolder(itemView);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View rootView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            rootView = itemView;
        }
    }

    public interface CategoryClickListener {
        void onItemClick(int index);
    }
}
