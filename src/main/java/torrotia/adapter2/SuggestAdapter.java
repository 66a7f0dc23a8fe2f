/*
 * Lists autocomplete suggestions for the text typed in search, one text row each. setSuggestions
 * copies the new list and remembers the typed keyword; each bound row shows its suggestion with
 * the first keyword-length characters in the highlight colour, and a tap hands that suggestion to
 * OnSuggestClickListener.
 */
package torrotia.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import resources.AppResources.Color2;
import resources.AppResources.IdRes;
import resources.AppResources.LayoutRes;

import com.renvozo.nortadex.core.bean.search.SuggestVO;

import java.util.ArrayList;
import java.util.List;

import app.text.StringUtils;

public class SuggestAdapter extends RecyclerView.Adapter {

    private List<SuggestVO> suggestions = new ArrayList<>();
    private String keyword;
    private OnSuggestClickListener listener;
    private int highlightColor;

    public SuggestAdapter(Context context, OnSuggestClickListener listener) {
        this.listener = listener;
        // Resolved once here and passed to every holder created.
        highlightColor = context.getResources().getColor(Color2.color_111111);
    }

    public void setSuggestions(List<SuggestVO> suggestions, String keyword) {
        this.keyword = keyword;
        // The list is copied into the adapter's own, so later changes to the caller's list have no
        // effect; null just clears it.
        this.suggestions.clear();
        if (suggestions != null) {
            this.suggestions.addAll(suggestions);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SuggestViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.beauty_dresser_search_autocomplete_item, parent, false);
        return SuggestViewHolder.create(view, listener, highlightColor);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SuggestViewHolder) holder, position);
    }

    public void bindHolder(SuggestViewHolder holder, int position) {
        // Positions outside the list are ignored and leave the row as it was.
        if (position < getItemCount() && position >= 0) {
            holder.bind(suggestions.get(position), keyword, position);
        }
    }

    @Override
    public int getItemCount() {
        return suggestions == null ? 0 : suggestions.size();
    }

    static class SuggestViewHolder extends RecyclerView.ViewHolder {

        private OnSuggestClickListener listener;
        private TextView titleView;

        int highlightColor;

        public static SuggestViewHolder create(
                View itemView, OnSuggestClickListener listener, int highlightColor) {
            return new SuggestViewHolder(itemView, listener, highlightColor);
        }

        private SuggestViewHolder(View itemView, OnSuggestClickListener listener, int highlightColor) {
            super(itemView);
            this.highlightColor = highlightColor;

            bindViews(listener);
        }

        private void bindViews(OnSuggestClickListener listener) {
            titleView = (TextView) itemView.findViewById(IdRes.tv_search_key_suggest);
            this.listener = listener;
        }

        public void bind(final SuggestVO suggest, String keyword, int position) {
            // A null suggestion leaves the row's previous text and click handler in place.
            if (suggest == null) {
                return;
            }

            String suggestStr = suggest.getSuggest();
            if (StringUtils.isEmpty(suggestStr)) {
                // When the holder is later reused for a non-empty suggestion, the title is made
                // visible again below.
                titleView.setVisibility(View.GONE);
                return;
            }

            // highlight the typed prefix of the suggestion
            SpannableString suggestSpan = new SpannableString(suggestStr);
            if (!StringUtils.isEmpty(keyword)) {
                // The span starts at 0 and its length comes from the keyword alone: keyword "ab"
                // on "abc" colours "ab", and a keyword longer than the suggestion colours nothing.
                int length = keyword.length();
                if (length <= suggestStr.length()) {
                    // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start would take the
                    // colour and text inserted at the end would not.
                    suggestSpan.setSpan(new ForegroundColorSpan(highlightColor),
                            0, length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            titleView.setVisibility(View.VISIBLE);
            titleView.setText(suggestSpan);

            // A new listener is set on every bind so it captures this row's current suggestion
            // rather than one from an earlier position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSuggestClicked(suggest);
                }
            });
        }
    }

    public interface OnSuggestClickListener {
        void onSuggestClicked(SuggestVO vo);
    }
}
