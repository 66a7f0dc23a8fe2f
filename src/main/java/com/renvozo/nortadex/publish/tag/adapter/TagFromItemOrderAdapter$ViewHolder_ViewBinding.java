/*
 * Binds and releases the five row views of a TagFromItemOrderAdapter.ViewHolder. The constructor
 * looks each id up under the row view and stores it in a holder field, and unbind nulls those
 * fields again. ButterKnife.bind in the holder's constructor reaches this class, and each binding
 * can be released only once.
 */
package com.renvozo.nortadex.publish.tag.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class TagFromItemOrderAdapter$ViewHolder_ViewBinding<T extends TagFromItemOrderAdapter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public TagFromItemOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Utils.findRequiredViewAsType finds the id under source and casts it to the given class,
		// throwing if the view is absent; the quoted field name only labels that error.
		target.ivPublishTagItemPicture = Utils.findRequiredViewAsType(source, R.id.iv_publish_tag_item_picture, "field 'ivPublishTagItemPicture'", ImageView.class);
		target.tvPublishTagItemName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_item_name, "field 'tvPublishTagItemName'", TextView.class);
		target.tvPublishTagItemBrandName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_item_brand_name, "field 'tvPublishTagItemBrandName'", TextView.class);
		target.tvPublishTagItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_item_price, "field 'tvPublishTagItemPrice'", TextView.class);
		target.tvPublishTagOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_order_time, "field 'tvPublishTagOrderTime'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a second call throws instead of silently
		// doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivPublishTagItemPicture = null;
		target.tvPublishTagItemName = null;
		target.tvPublishTagItemBrandName = null;
		target.tvPublishTagItemPrice = null;
		target.tvPublishTagOrderTime = null;

		// Dropping the target makes the holder collectable even while this binding object is still
		// referenced.
		this.target = null;
	}
}
