/*
 * Lists the practice tests, one row per test, showing a 1-based title, a completion mark, the best
 * score and the question total. Each row reads the parallel arrays completed and bestScores at its
 * own position, and a tap is passed back through TestClickListener with the 0-based position, so
 * the caller decides what opening a test does.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.peldedex.learnkorean.R;

public class TestListAdapter extends RecyclerView.Adapter<TestListAdapter.TestViewHolder> {

    private Context context;
    /**
     * Indexed by row position: bestScores[2] is shown on the row titled "Topik test 3".
     */
    private int[] bestScores;
    private boolean[] completed;
    private TestClickListener listener;

    public TestListAdapter(Context context, int[] scores, boolean[] completed, TestClickListener listener) {
        this.bestScores  = scores;
        this.listener= listener;
        this.completed= completed;
        this.context= context;
    }

    @Override
    public int getItemCount() {
        // The row count comes from testCount, not from the arrays. Both arrays need at least
        // that many entries, or bind throws ArrayIndexOutOfBoundsException.
        return AppUtils.testCount ;
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, final int position) {
        holder.bind(position, listener);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice, parent, false);
        return new TestViewHolder(itemView);
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {

        TextView testTitle, bestScoreText, totalText;
        View rootView;
        ImageView completeIcon, headImage;

        public TestViewHolder(View itemView) {
            super(itemView);
            testTitle= itemView.findViewById(R.id.tvTest);
            totalText = itemView.findViewById(R.id.tvTotal);
            bestScoreText = itemView.findViewById(R.id.tvBestScore);
            completeIcon= itemView.findViewById(R.id.iv_complete);
            headImage = itemView.findViewById(R.id.imgHead);
            rootView = itemView;
        }

        public void bind(final int position, final TestClickListener listener){
            // Titles count from 1 while positions count from 0, so position 0 reads "Topik test
            // 1".
            testTitle.setText("Topik test " + (1 + position));
            // Completed tests show the icon; the others use GONE, so the icon takes no space in
            // the row.
            completeIcon.setVisibility( completed[position] ? View.VISIBLE : View.GONE);
            bestScoreText.setText(String.valueOf(bestScores[position]));
            // Every row shows the same total, questionsPerTest, beside its own best score.
            totalText.setText(String.valueOf(AppUtils.questionsPerTest));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the position captured when this row was bound, not a test
                    // id.
                    listener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Callback that receives the 0-based position of the tapped row.
     */
    public interface TestClickListener {
        void onItemClick(int position);

    }

}
