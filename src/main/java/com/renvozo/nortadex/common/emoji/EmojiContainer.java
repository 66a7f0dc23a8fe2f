/*
 * Builds an emoji keyboard panel from EmojiTable. At construction it keeps the entries with a
 * nonzero code, splits them into pages of twenty, and shows each page as a GridView inside a
 * ViewPager; full pages get an extra delete entry at the end. A tap is resolved through the
 * adapter of the pager's current page and then either replaces the EditText selection with the
 * emoji text or sends a delete key. Pages and views are built once in init, so the EditText can be
 * attached at any time afterwards.
 */
package com.renvozo.nortadex.common.emoji;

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

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.emoji.bean.EmojiMsgVO;

import java.util.ArrayList;
import java.util.List;

public class EmojiContainer extends FrameLayout implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
    private List<EmojiMsgVO> emojis;

    /**
     * One inner list per pager page, filled by loadEmojis; its order matches pageViews and
     * gridAdapters.
     */
    public List<List<EmojiMsgVO>> pages;
    /**
     * With 45 emojis there are ceil(45 / 20) = 3 pages holding 20, 20 and 5 entries, and the first
     * two gain a delete entry, giving 21 cells each.
     */
    private final int pageSize = 20;

    private ViewPager pager;

    private ArrayList<View> pageViews;


    /**
     * Each constructor must create emojis and pages before init, because loadEmojis appends to
     * both.
     */
    public EmojiContainer(final Context context) {
        super(context);
        emojis = new ArrayList<>();
        pages = new ArrayList<>();
        init();
    }


    public EmojiContainer(final Context context, AttributeSet attrs) {
        super(context, attrs);
        emojis = new ArrayList<>();
        pages = new ArrayList<>();
        init();
    }

    public EmojiContainer(final Context context, AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        emojis = new ArrayList<>();
        pages = new ArrayList<>();
        init();
    }

    public static interface ContainerDelegate {
        void onContainerReady(final EmojiContainer container);
    }

    private EditText editText;

    private List<EmojiGridAdapter> gridAdapters;

    private ContainerDelegate delegate;

    /**
     * Registers this container as a TextWatcher on the given field; with null, inserts and deletes
     * are skipped because both check editText first.
     */
    public void setDelegateEditText(final EditText editText) {
        this.editText = editText;
        if (this.editText != null) {
            this.editText.addTextChangedListener(this);
        }
    }

    /**
     * The pager must be looked up and loadEmojis must fill pages before setupViews, which builds
     * one view per page and binds the adapter.
     */
    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.emoji_container, this, true);
        pager = (ViewPager) view.findViewById(R.id.emoji_pager);
        loadEmojis();
        setupViews();
    }

    private void setupViews() {
        createPages();
        bindPagerAdapter();
    }

    /**
     * gridAdapters gets one adapter per page in page order, which onItemClick relies on when it
     * indexes by the pager's current item; all grids share this container as their click listener.
     */
    private void createPages() {
        pageViews = new ArrayList<>();
        gridAdapters = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated without a parent; EmojiPagerAdapter adds it to the pager when that page is
            // instantiated.
            View wrapper = inflater.inflate(R.layout.emoji_grid_wrapper, null);
            GridView gridView = (GridView) wrapper.findViewById(R.id.emoji_grid);
            gridView.setGravity(Gravity.CENTER);
            EmojiGridAdapter adapter = new EmojiGridAdapter(getContext(), pages.get(i), pageSize);
            gridView.setSelector(R.color.transparent);
            gridView.setAdapter(adapter);
            gridAdapters.add(adapter);
            gridView.setOnItemClickListener(this);
            pageViews.add(wrapper);
        }
    }
    private void bindPagerAdapter() {
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(pageViews);
        pager.setAdapter(adapter);
    }

    /**
     * Any exception is swallowed, leaving emojis and pages with whatever was added before it,
     * possibly nothing, so the pager may show no pages.
     */
    private void loadEmojis() {
        try {
            // 预处理emoji表情
            final int length = EmojiTable.EMOJIS.length;
            for (int i = 0; i < length; i++) {
                final int code = EmojiTable.EMOJIS[i].getCode();
                if (code != 0) {
                    EmojiMsgVO emojiMsgVO = new EmojiMsgVO();
                    emojiMsgVO.setDrawableId(code);
                    emojiMsgVO.setText(EmojiTable.EMOJIS[i].getText());
                    emojis.add(emojiMsgVO);
                }
            }
            // 按照pageSize分页
            int pageCount = (int) Math.ceil(emojis.size() / (double) pageSize);
            // pageCount rounds up in floating point so a final partial page is kept; an empty
            // table gives zero pages.
            for (int i = 0; i < pageCount; i++) {
                pages.add(buildPage(i));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Page p covers emojis from p * 20 up to min(p * 20 + 20, size); for 45 emojis, page 2 is
     * indices 40 to 44. The delete entry carries only the delete drawable id and no text, and is
     * added only when the slice is exactly full.
     */
    private List<EmojiMsgVO> buildPage(int page) {
        final int pageIndex = page * pageSize;
        final int endIndex = pageIndex + pageSize;
        final int size = emojis.size();
        final int end = endIndex > size ? size : endIndex;
        List<EmojiMsgVO> pageRawContent = new ArrayList<>();
        // Copying the subList matters: adding the delete entry to the view itself would insert it
        // into emojis.
        pageRawContent.addAll(emojis.subList(pageIndex, end));
        if (pageRawContent.size() == pageSize) {
            // 加入删除按钮
            EmojiMsgVO deleteV = new EmojiMsgVO();
            deleteV.setDrawableId(R.drawable.emoji_delete_bkg_selector);
            pageRawContent.add(deleteV);
        }
        return pageRawContent;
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


    /**
     * The page is taken from the pager rather than from parent, so this assumes the tapped grid is
     * the page currently shown. The delete entry is told apart by its drawable id alone.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final int currentPageNo = pager.getCurrentItem();
        EmojiGridAdapter gridAdapter = gridAdapters.get(currentPageNo);
        EmojiMsgVO emoji = (EmojiMsgVO) gridAdapter.getItem(position);
        if (emoji.getDrawableId() == R.drawable.emoji_delete_bkg_selector) {
            deleteChar();
        } else {
            insertEmoji(emoji);
        }
    }

    /**
     * Replaces the selected range with the emoji text; when start equals end this simply inserts
     * at the cursor.
     */
    private void insertEmoji(EmojiMsgVO emoji) {
        if (editText != null) {
            final int start = editText.getSelectionStart();
            final int end = editText.getSelectionEnd();
            editText.getText().replace(start, end, emoji.getText());
        }
    }

    /**
     * Sends one key-down DEL event through an input connection on the field, letting the EditText
     * handle it as a backspace key press.
     */
    private void deleteChar() {
        if (editText != null) {
            new BaseInputConnection(editText, true)
                .sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        }
    }

    public void setDelegate(final ContainerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * itemCount is captured once from the list size in the constructor, so later changes to that
     * list are not reflected in getCount.
     */
    public static class EmojiGridAdapter extends BaseAdapter {
        private List<EmojiMsgVO> items;
        private LayoutInflater inflater;
        private int itemCount = 0;

        private static final int VIEW_TYPE_EMOJI = 0;
        private static final int VIEW_TYPE_DELETE = 1;
        private final int pageSize;

        private Context context;

        public EmojiGridAdapter(final Context context, final List<EmojiMsgVO> items, final int pageSize) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.items = items;
            this.itemCount = this.items.size();
            this.pageSize = pageSize;
        }

        @Override
        public int getCount() {
            return itemCount;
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
        public int getItemViewType(int position) {
            // Only the last cell of a full page is the delete type: with 21 items, position 20
            // equals both itemCount - 1 and pageSize; on a 5-item last page, position 4 fails the
            // pageSize test.
            return position == (itemCount - 1) && position == pageSize ? VIEW_TYPE_DELETE : VIEW_TYPE_EMOJI;
        }

        /**
         * Two view types keep convertView recycling separate, so a cell whose text view was hidden
         * for delete is not reused for an emoji.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getItemViewType(position) == VIEW_TYPE_EMOJI
                ? bindTextItem(position, convertView, parent) : bindImageItem(position, convertView, parent);
        }

        /**
         * Hides the text and shows the image view of the shared item layout for the delete cell.
         */
        private View bindImageItem(int position, View convertView,
                                   ViewGroup parent) {
            EmojiMsgVO item = items.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.emoji_item_wrapper, parent, false);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.emoji_img);
            TextView tv = (TextView) convertView.findViewById(R.id.emoji_text);
            tv.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            return convertView;
        }

        @NonNull
        private View bindTextItem(int position, View convertView, ViewGroup parent) {
            EmojiMsgVO item = items.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.emoji_item_wrapper, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.emoji_text);
            tv.setText(item.getText());
            return convertView;
        }
    }
    /**
     * Serves the prebuilt page views: instantiateItem adds the stored view and returns it as the
     * page key, so isViewFromObject compares by identity, and destroyItem only detaches the view,
     * which stays in the list for reuse.
     */
    public static class EmojiPagerAdapter extends PagerAdapter {
        private List<View> views;

        public EmojiPagerAdapter(final List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        /**
         * Defers to PagerAdapter's default, which reports positions as unchanged, so
         * notifyDataSetChanged does not rebuild pages already created.
         */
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
            container.addView(views.get(position));
            return views.get(position);
        }

    }
}
