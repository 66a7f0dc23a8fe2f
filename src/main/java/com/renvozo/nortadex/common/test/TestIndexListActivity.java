/*
 * Test screen for IndexableLayout that lists the names in the contact_array resource. onCreate
 * initializes the layout, attaches an IndexedAdapter subclass, turns sticky mode off and then
 * hands over the contacts. The adapter makes two kinds of rows, index titles and contact names.
 * Contact supplies the string the list indexes by.
 */
package com.renvozo.nortadex.common.test;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;
import com.renvozo.nortadex.component.list.indexList.IndexableItem;
import com.renvozo.nortadex.component.list.indexList.IndexableLayout;
import com.renvozo.nortadex.component.list.indexList.IndexedAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestIndexListActivity extends BaseActivity {
    private IndexAdapter adapter;
    IndexableLayout indexList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_index_list);

        indexList = (IndexableLayout) findViewById(R.id.index_list);
        adapter = new IndexAdapter();
        // Data is supplied last, only after the layout is initialized, the adapter is attached and
        // sticky mode is set.
        indexList.init();
        indexList.setAdapter(adapter);
        indexList.setStickyEnabled(false);

        adapter.setItems(buildContactList());
    }

    private List<Contact> buildContactList()
    {
        List<Contact> contactArrayList = new ArrayList<>();
        // Each array entry becomes one Contact, in resource order; an empty array gives an empty
        // list.
        List<String> strList = Arrays.asList(getResources().getStringArray(
                R.array.contact_array));
        for (int i = 0; i < strList.size(); i++) {
            contactArrayList.add(new Contact(strList.get(i)));
        }
        return contactArrayList;
    }

    /**
     * Rows come in two kinds: title rows show an index string handed in by IndexedAdapter, and
     * content rows show a Contact's name.
     */
    static class IndexAdapter extends IndexedAdapter<Contact> {
        @Override
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent)
        {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_title, parent, false));
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent)
        {
            return new ContactViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.contact_content, parent, false));
        }

        @Override
        public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle)
        {
            // The cast holds only for holders made by onCreateTitleViewHolder. A content holder
            // passed here would throw ClassCastException.
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.indexView.setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Contact entity)
        {
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            contactViewHolder.nameView.setText(entity.name);
        }

        /**
         * Each holder looks up its TextView once at creation, so binding only sets text.
         */
        private class ContactViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            public ContactViewHolder(View itemView)
            {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }

        private class TitleViewHolder extends RecyclerView.ViewHolder {
            TextView indexView;

            public TitleViewHolder(View itemView)
            {
                super(itemView);
                indexView = (TextView) itemView.findViewById(R.id.tv_index);
            }
        }
    }

    /**
     * name doubles as the index field, so a value passed to setFieldIndexBy replaces the displayed
     * name.
     */
    static class Contact implements IndexableItem {
        String name;
        public Contact(String name)
        {
            this.name = name;
        }

        @Override
        public String getFieldIndexBy()
        {
            return name;
        }

        @Override
        public void setFieldIndexBy(String indexByField){
            this.name = indexByField;
        }

        /**
         * The pinyin passed in is discarded; only getFieldIndexBy's value is kept.
         */
        @Override
        public void setFieldPinyinIndexBy(String pinyin){
        }
    }
}
