/*
 * Detail screen for one grammar entry, chosen by the 1-based item_pos extra and the isConfused
 * flag. bindViews finds the views and turns the extras into a 0-based index. onCreate then reads
 * that index from AppUtils.confusedGrammars or AppUtils.grammarInfos and renders the HTML text
 * fields into the text views.
 */
package com.peldedex.learnkorean.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.AppUtils;

import com.peldedex.learnkorean.R;

public class GrammarDetailActivity extends BaseActivity {
    private CardView descriptionCard;
    TextView titleView;
    TextView contentView;
    TextView descriptionView;
    private int position = 0;
    private boolean isConfused = false;

    /**
     * Uses the flag-taking Html.fromHtml from API 24 (N) on and the one-argument form on older
     * versions. Both parse the string as HTML into styled text.
     */
    private Spanned toSpanned(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    private void bindViews() {
        this.titleView = this.findViewById(R.id.tvTitle);
        this.contentView = this.findViewById(R.id.tvContent);
        this.descriptionView = this.findViewById(R.id.tvDescription);
        this.descriptionCard = this.findViewById(R.id.llDesc);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // item_pos is 1-based, so item 1 maps to index 0. With no extras, position stays 0,
            // the first entry.
            position = extras.getInt("item_pos") - 1;
            isConfused = extras.getBoolean("isConfused", false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.detail_grammar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run after super.onCreate, which sets the content view, or the lookups
        // would find nothing.
        bindViews();
        String title;

        // Confused entries come from AppUtils.confusedGrammars and show the description card. Other
        // entries come from AppUtils.grammarInfos and show a word-and-title header instead.
        if (isConfused) {
            title = AppUtils.confusedGrammars.get(position).getTitle();
            getSupportActionBar().setTitle(title);
            this.titleView.setVisibility(View.GONE);
            descriptionCard.setVisibility(View.VISIBLE);
            this.descriptionView.setText(toSpanned(AppUtils.confusedGrammars.get(position).getDescription()));
            contentView.setText(toSpanned(AppUtils.confusedGrammars.get(position).getContent()));
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            descriptionCard.setVisibility(View.GONE);
            title = AppUtils.grammarInfos.get(position).getLabelEn();
            // For example, label "X" with English label "to go" gives the toolbar title "TO GO"
            // and the header "X (to go) ".
            getSupportActionBar().setTitle(title.toUpperCase());
            titleView.setText(AppUtils.grammarInfos.get(position).getLabel() + " (" + AppUtils.grammarInfos.get(position).getLabelEn() + ") ");
            contentView.setText(toSpanned(AppUtils.grammarInfos.get(position).getInformation()));

        }
    }
}
