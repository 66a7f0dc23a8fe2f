/*
 * TagActivity for custom tags: the right-hand button, labelled "添加", posts the typed text as a
 * custom tag event and is enabled only while the box holds text.
 */
package com.renvozo.nortadex.publish.tag.activity;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.nortadex.publish.tag.event.TagEvent;

/**搜索框右边的按钮用于打标
 *
 */
public class TagOtherActivity extends TagActivity {

    @Override
    public void onSearchTextChanged(String s) {
        mStbPublishTagBrand.getTvSearchBarRight()
                .setEnabled(!TextUtils.isEmpty(s));
        // Live search still runs through the parent, so matching tags keep showing while the
        // button state follows the text.
        super.onSearchTextChanged(s);
    }

    @Override
    public void onSearch(String keyword) {
      //不响应搜索
    }

    @Override
    protected void setupSearchBar() {
        super.setupSearchBar();//调用TagActivity
        mStbPublishTagBrand.getTvSearchBarRight().setEnabled(false);//right_search的Enabel设置为false
        mStbPublishTagBrand.getTvSearchBarRight().setText("添加");
        mStbPublishTagBrand.getTvSearchBarRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagEvent.postCustomEvent(TagOtherActivity.this, mStbPublishTagBrand.getSearchContent());
            }
        });
    }
}
