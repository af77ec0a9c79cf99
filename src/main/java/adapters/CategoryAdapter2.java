/*
 * Shows categories as a list whose rows each show a title from AppUtils.getQuestionText and an
 * image found by drawable name, and tapping a row opens a screen for that category. It also feeds
 * a fast-scroll bar: getSectionName gives the letter bubble for a position and getViewTypeHeight a
 * fixed row height, both reading the same categories list that getItemCount and binding use.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DataManager;
import app.model.Question;
import app.util.AppUtils;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.learnkorean.R;
import com.peldedex.learnkorean.activities.ListAlphabetActivity;
import com.peldedex.learnkorean.activities.ListItemActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.CategoryViewHolder> implements
        FastScrollRecyclerView.SectionedAdapter, FastScrollRecyclerView.MeasurableAdapter {

    private String filter= "";
    private List<Question> categories;
    private Context context;
    ArrayList<Question> items;
    private DataManager dataManager;

    /**
     * The categories list is kept by reference, so later changes to it show only after the adapter
     * is notified; items gets its own copy of the entries at construction time.
     */
    public CategoryAdapter2(Context context, List<Question> categories) {
        this.categories = categories;
        this.context = context;
        items =  new ArrayList<>();
        items.addAll(this.categories);
        dataManager = new DataManager(context);
    }

    // for fast scrollView
    @Override
    public String getSectionName(int position) {
        // The bubble is the first character of the displayed text, so a row whose text is "Colors"
        // shows "C"; an empty text throws StringIndexOutOfBoundsException.
        return String.valueOf(AppUtils.getQuestionText(context, categories.get(position)).charAt(0));

    }

    @Override
    public int getViewTypeHeight(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int viewType) {
        // Every row reports the same height, the item_dict_height dimension, which lets the fast
        // scroller place its thumb without measuring each row.
        return recyclerView.getResources().getDimensionPixelSize(R.dimen.item_dict_height);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        final Question question = categories.get(position);
        holder.title.setText(AppUtils.getQuestionText(context, question));
        // getIdentifier looks up the drawable whose resource name equals the stored image string,
        // and returns 0 when none matches.
        holder.thumb.setImageResource(
                context.getResources().getIdentifier(question.getImage(), "drawable", context.getPackageName()));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only the first row, position 0, opens the alphabet screen; every other row opens
                // the item list, and both screens receive the category id as cate_id.
                if(position == 0){
                    intent= new Intent(context, ListAlphabetActivity.class);
                }else {
                    intent = new Intent(context, ListItemActivity.class);
                }
                intent.putExtra("cate_id", question.getId());
                // The context must be an Activity, since it is cast to one for the slide
                // transition after startActivity.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }
        });

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_main, parent, false);
        return new CategoryViewHolder(itemView);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumb;
        View rootView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            title= itemView.findViewById(R.id.tvTitle);
            thumb = itemView.findViewById(R.id.imgThumb);
            rootView = itemView;
        }
    }

}
