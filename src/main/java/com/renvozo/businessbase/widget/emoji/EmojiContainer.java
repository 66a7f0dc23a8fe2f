/*
 * Builds a paged emoji picker: emojis from EmojiTable with a nonzero code point are split into
 * pages of 20, and each page is shown as a GridView inside a ViewPager. A tap on any grid cell
 * comes back to this container. It finds the tapped item through the adapter of the pager's
 * current page, then either writes the emoji into the attached EditText or sends that EditText a
 * delete key. Each full page carries a 21st delete cell, which is marked by a drawable resource id
 * stored in its code point. Loading and view setup run once in the constructor, so the EditText
 * can be attached at any later time.
 */
package com.renvozo.businessbase.widget.emoji;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.businessbase.widget.emoji.bean.EmojiMsgModel;

import app.nortadex.common.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class EmojiContainer extends FrameLayout implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

    private List<EmojiGridAdapter> gridAdapters;
    private ArrayList<View> pageViews;
    private ViewPager pager;
    private EmojiDelegate delegate;
    /**
     * Number of emojis per page; the same value is the position of the delete cell on a full page,
     * so slicing and the grid adapter must agree on it.
     */
    private final int pageSize = 20;
    private EditText delegateEditText;

    public EmojiContainer(Context context) {
        super(context);
        initView();
    }

    public EmojiContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmojiContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * These initializers run before each constructor body, so initView can fill these lists even
     * though they are declared below the constructors.
     */
    private List<EmojiMsgModel> emojis = new ArrayList<>();
    public List<List<EmojiMsgModel>> pages = new ArrayList<>();

    /**
     * The container registers itself as a TextWatcher on the given EditText, but its watcher
     * callbacks are empty. Passing null leaves no target, so emoji taps and delete taps do
     * nothing.
     */
    public void setDelegateEditText(EditText editText) {
        delegateEditText = editText;

        if (delegateEditText != null) {
            delegateEditText.addTextChangedListener(this);
        }
    }


    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this container itself, so the pager lookup
        // searches the newly attached layout.
        final View v = inflater.inflate(ResourceIds.LayoutRes.emoji_container, this, true);

        pager = (ViewPager) v.findViewById(ResourceIds.IdRes.emoji_pager);
        loadEmojis();
        setupViews();
    }

    private void setupViews() {
        setupGrids();
        setupPager();
    }


    /**
     * Builds one grid and adapter per page at the same index. onItemClick relies on gridAdapters
     * and the pager pages lining up this way.
     */
    private void setupGrids() {
        pageViews = new ArrayList<>();
        gridAdapters = new ArrayList<>();

        for (int i = 0; i < pages.size(); i++) {
            final View rlRoot = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.emoji_grid_wrapper, null);

            GridView gridView = (GridView) rlRoot.findViewById(ResourceIds.IdRes.emoji_grid);
            gridView.setGravity(Gravity.CENTER);

            EmojiGridAdapter adapter = new EmojiGridAdapter(getContext(), pages.get(i), pageSize);
            gridView.setSelector(ResourceIds.ColorRes.transparent);
            gridView.setAdapter(adapter);
            gridAdapters.add(adapter);
            // Every grid shares this container as its click listener.
            gridView.setOnItemClickListener(this);

            pageViews.add(rlRoot);
        }
    }

    private void setupPager() {
        final EmojiPagerAdapter adapter = new EmojiPagerAdapter(pageViews);
        pager.setAdapter(adapter);
    }


    private void loadEmojis() {
        try {

            final int size = EmojiTable.EMOJIS.length;
            int codePoint;
            for (int i = 0; i < size; i++) {
                codePoint = EmojiTable.EMOJIS[i].getCodePoint();

                if (codePoint != 0) {
                    EmojiMsgModel emojiMsg = new EmojiMsgModel();
                    emojiMsg.setCodePoint(codePoint);
                    emojiMsg.setText(EmojiTable.EMOJIS[i].getText());
                    emojis.add(emojiMsg);
                }
            }
            // For example, 45 emojis give ceil(45 / 20.0) = 3 pages holding 20, 20 and 5 emojis.
            final int pageCount = (int) Math.ceil(emojis.size() / (double) pageSize);
            for (int i = 0; i < pageCount; i++) {
                pages.add(buildPage(i));
            }

        } catch (final Exception e) {
        }
    }

    private List<EmojiMsgModel> buildPage(int page) {
        final int startIndex = page * pageSize;
        final int endIndex = startIndex + pageSize;

        final List<EmojiMsgModel> data = new ArrayList<>();

        // The end index is clamped to the list size, so the last page takes only what remains.
        // With 45 emojis, page 2 covers indices 40 to 45.
        data.addAll(emojis.subList(startIndex, endIndex > emojis.size() ? emojis.size() : endIndex));
        // Only a page with exactly pageSize emojis gets the extra cell, giving 21 items. A short
        // last page has no delete cell.
        if (data.size() == pageSize) {
            // A full page gets a trailing delete button
            EmojiMsgModel deleteItem = new EmojiMsgModel();
            // The drawable resource id stands in as the code point, and onItemClick compares
            // against this same id to recognise the delete cell.
            deleteItem.setCodePoint(ResourceIds.drawable.emoji_delete_bkg_selector);
            data.add(deleteItem);
        }

        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is chosen from the pager's current page, not from parent, which assumes the
        // tapped grid is the page being shown.
        final EmojiGridAdapter adapter = gridAdapters.get(pager.getCurrentItem());
        final EmojiMsgModel emoji = (EmojiMsgModel) adapter.getItem(position);

        if (emoji.getCodePoint() == ResourceIds.drawable.emoji_delete_bkg_selector) {
            deleteChar();
        } else {
            insertEmoji(emoji);
        }
    }


    private void insertEmoji(EmojiMsgModel emoji) {
        if (delegateEditText != null) {
            final int start = delegateEditText.getSelectionStart();

            final int end = delegateEditText.getSelectionEnd();
            Editable text = delegateEditText.getText();
            // Replaces the selected range with the emoji text. When nothing is selected, start
            // equals end and the text is inserted at the cursor.
            text.replace(start, end, emoji.getText());
        }
    }


    private void deleteChar() {

        if (delegateEditText == null)
            return;

        // Only a key-down event for KEYCODE_DEL is sent, so the EditText handles it like one
        // backspace press at its cursor.
        BaseInputConnection wic = new BaseInputConnection(delegateEditText, true);
        wic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }


    public void setDelegate(EmojiDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {

    }

    public interface EmojiDelegate {

        void onContainerReady(EmojiContainer container);

    }

    /**
     * Serves the prebuilt page views. Each view is added on instantiate and removed on destroy, so
     * the same view object is reused when the user pages back.
     */
    public static class EmojiPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public EmojiPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough here.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }

    public static class EmojiGridAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private int count = 0;
        private List<EmojiMsgModel> items;
        private static final int ITEM_TYPE_EMOJI = 0;
        private static final int ITEM_TYPE_DELETE = 1;
        /**
         * Receives pageSize from setupGrids, so on a full page of 21 items it is 20.
         */
        private final int deletePosition;

        public EmojiGridAdapter(Context context, List<EmojiMsgModel> items, int deletePosition) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.count = items.size();
            this.deletePosition = deletePosition;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let the GridView recycle emoji cells and delete cells separately. A
            // text cell is then never handed a convertView whose text was hidden by
            // buildImageView.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The delete type requires the item to be both last and at deletePosition. On a full
            // page (count 21), position 20 matches. On a 5-item last page, position 4 is not 20,
            // so every cell stays an emoji.
            return position == (count - 1) && position == deletePosition ? ITEM_TYPE_DELETE : ITEM_TYPE_EMOJI;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            return getItemViewType(position) == ITEM_TYPE_EMOJI //
                    ? buildTextView(position, convertView, parent) //
                    : buildImageView(position, convertView, parent);
        }

        private View buildImageView(int position, View convertView, ViewGroup parent) {
            final EmojiMsgModel emoji = (EmojiMsgModel) getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(ResourceIds.LayoutRes.emoji_item_wrapper, parent, false);
            }

            ImageView imgDelete = (ImageView) convertView.findViewById(ResourceIds.IdRes.emoji_img);
            TextView tvText = (TextView) convertView.findViewById(ResourceIds.IdRes.emoji_text);

            // The delete cell reuses the emoji item layout: the text is hidden and the image is
            // shown.
            tvText.setVisibility(View.GONE);
            imgDelete.setVisibility(View.VISIBLE);

            return convertView;
        }

        @NonNull
        private View buildTextView(final int position, View convertView, final ViewGroup parent) {
            EmojiMsgModel emoji = (EmojiMsgModel) getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(ResourceIds.LayoutRes.emoji_item_wrapper, parent, false);
            }

            TextView tvText = (TextView) convertView.findViewById(ResourceIds.IdRes.emoji_text);

            // Only the text is set here, and visibility is left alone. This holds because recycled
            // views of this type never came from buildImageView.
            tvText.setText(emoji.getText());
            return convertView;
        }
    }

}
