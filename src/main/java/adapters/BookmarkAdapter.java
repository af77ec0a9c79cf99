/*
 * Shows vocabulary words as rows of Korean, romanization and meaning, each with a bookmark icon. A
 * text query can narrow the rows. The adapter draws from the caller's list, and items keeps the
 * full set that every query is matched against. Tapping the icon flips the bookmark both in the
 * database and on the word object, then redraws that row. Tapping anywhere else on the row hands
 * its position to the listener.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.DataManager;
import app.model.ExamSummary;
import app.util.AppUtils;
import com.peldedex.learnkorean.R;

import java.util.ArrayList;

/**
 * Vocabulary rows with a bookmark toggle. filter refills the given list, so the caller's list stays
 * the one shown.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {

    private Context context;
    /**
     * This is the caller's own list, not a copy, so an index the caller gets back reads the same
     * word the row shows.
     */
    private ArrayList<ExamSummary> words;
    /**
     * A copy taken at construction, which filter selects from.
     */
    ArrayList<ExamSummary> items;
    private BookmarkClickListener listener;
    private DataManager dataManager;

    public BookmarkAdapter(Context context, ArrayList<ExamSummary> words, BookmarkClickListener listener) {
        this.context = context;
        this.words = words;
        this.listener = listener;
        items = new ArrayList<>();
        // The full set is taken before any query runs, so a later, wider query can bring back
        // words an earlier one removed.
        items.addAll(this.words);
        dataManager = new DataManager(context);
    }

    /**
     * Keeps the words whose Korean, romanization or shown meaning contains the query, ignoring
     * case; an empty query keeps all.
     */
    public void filter(String query) {
        // The query must be non-null. "BAP" becomes "bap" and keeps a word whose romanization is
        // "bap".
        String lowerQuery = query.toLowerCase();
        words.clear();
        for (ExamSummary word : items) {
            // Joining the three fields with line breaks lets one contains check cover all of them.
            // A query without a line break can never match across two fields.
            String text = word.getKorean() + "\n" + word.getRomanization() + "\n" + AppUtils.getSummaryText(context, word);
            if (text.toLowerCase().contains(lowerQuery)) {
                words.add(word);
            }
        }
        // The whole list is refreshed, since any number of rows may have been added or dropped.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, final int position) {
        final ExamSummary word = words.get(position);
        holder.korean.setText(word.getKorean());
        holder.romanization.setText(word.getRomanization());
        holder.meaning.setText(AppUtils.getSummaryText(context, word));
        // Only a value of 1 counts as bookmarked; any other value shows the off icon.
        holder.bookmark.setImageResource(word.getBookmark() == 1 ? R.drawable.ic_bookmark_on : R.drawable.ic_bookmark_off);
        holder.bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips 1 to 0 and any other value to 1. The new value goes to the database row
                // with this id and to the word object, so later binds show it without a reload.
                int isBookmarked = word.getBookmark() == 1 ? 0 : 1;
                dataManager.updateBookmark(word.getId(), isBookmarked);
                word.setBookmark(isBookmarked);
                notifyItemChanged(position);
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position indexes the list as currently shown, which after a query differs
                // from the full set in items.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word, parent, false);
        return new BookmarkViewHolder(itemView);
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        TextView korean, romanization, meaning;
        ImageView bookmark;
        View rootView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            korean = itemView.findViewById(R.id.tvKorean);
            romanization = itemView.findViewById(R.id.tvRomanization);
            meaning = itemView.findViewById(R.id.tvMeaning);
            bookmark = itemView.findViewById(R.id.imgBookmark);
            rootView = itemView;
        }
    }

    public interface BookmarkClickListener {
        void onItemClick(int index);
    }
}
