/*
 * Connects a PersonalDataActivity instance to its inflated layout. The constructor looks up every
 * required view by id and stores it in the activity's fields. It wires twelve of those views to
 * the activity's single onClick method, and keeps each clickable view in a private field of this
 * binder so that unbind can later detach its listener. unbind reverses the constructor: it clears
 * the activity's view fields, removes the listeners and drops the target; a second call on the
 * same binder throws IllegalStateException.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.ColumnView;

/**
 * The type parameter lets this binder fill in the inherited view fields of subclasses of
 * PersonalDataActivity as well.
 */
public class PersonalDataActivity_ViewBinding<T extends PersonalDataActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to mark that the bindings were
     * already cleared.
     */
    protected T target;

    /**
     * Each of these fields holds a view that received a click listener, kept only so unbind can
     * reset its listener to null; tvMineAvatarStr, ivMineArrow and the three separators get no
     * listener and so have no field here.
     */
    private View avatarClick;
    private View rlMineAvatarClick;
    private View nicknameClick;
    private View ageClick;
    private View sexClick;
    private View districtClick;
    private View introClick;
    private View addressClick;
    private View skinClick;
    private View heightClick;
    private View weightClick;
    private View idClick;

    @UiThread
    public PersonalDataActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the type check in one step, and is used for
        // views that need no listener.
        target.tvMineAvatarStr = Utils.findRequiredViewAsType(source, R.id.tv_mine_avatar_str, "field 'tvMineAvatarStr'", TextView.class);
        target.ivMineArrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_arrow, "field 'ivMineArrow'", ImageView.class);
        View view;
        // Clickable views are first fetched as a plain View, so the same reference can be cast
        // into the target field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_mine_avatar, "field 'ivMineAvatar' and method 'onClick'");
        // castView throws if the view under this id is not an ImageView, using the field
        // description passed here in the message.
        target.ivMineAvatar = Utils.castView(view, R.id.tv_mine_avatar, "field 'ivMineAvatar'", ImageView.class);
        avatarClick = view;
        // DebouncingOnClickListener ignores a fast repeat tap on this or any other debounced view
        // until the first click has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // Every clickable view forwards to the same target.onClick with the clicked view,
                // so the activity tells them apart by the view's id, for example R.id.cv_mine_age
                // for the age row.
                target.onClick(source);
            }
        });
        // The avatar container and the avatar image both route to onClick, so a tap on either
        // reaches the activity carrying its own id.
        view = Utils.findRequiredView(source, R.id.rl_mine_avatar, "field 'rlMineAvatar' and method 'onClick'");
        target.rlMineAvatar = Utils.castView(view, R.id.rl_mine_avatar, "field 'rlMineAvatar'", LinearLayout.class);
        rlMineAvatarClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Each ColumnView row from here on repeats the same four steps: find, cast to ColumnView,
        // remember for unbind, and attach a forwarding listener.
        view = Utils.findRequiredView(source, R.id.cv_mine_nickname, "field 'cvMineNickname' and method 'onClick'");
        target.cvMineNickname = Utils.castView(view, R.id.cv_mine_nickname, "field 'cvMineNickname'", ColumnView.class);
        nicknameClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mine_age, "field 'cvMineAge' and method 'onClick'");
        target.cvMineAge = Utils.castView(view, R.id.cv_mine_age, "field 'cvMineAge'", ColumnView.class);
        ageClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mine_sex, "field 'cvMineSex' and method 'onClick'");
        target.cvMineSex = Utils.castView(view, R.id.cv_mine_sex, "field 'cvMineSex'", ColumnView.class);
        sexClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mine_district, "field 'cvMineDistrict' and method 'onClick'");
        target.cvMineDistrict = Utils.castView(view, R.id.cv_mine_district, "field 'cvMineDistrict'", ColumnView.class);
        districtClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mine_intro, "field 'cvMineIntro' and method 'onClick'");
        target.cvMineIntro = Utils.castView(view, R.id.cv_mine_intro, "field 'cvMineIntro'", ColumnView.class);
        introClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mine_address, "field 'cvMineAddress' and method 'onClick'");
        target.cvMineAddress = Utils.castView(view, R.id.cv_mine_address, "field 'cvMineAddress'", ColumnView.class);
        addressClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mine_skin, "field 'cvMineSkin' and method 'onClick'");
        target.cvMineSkin = Utils.castView(view, R.id.cv_mine_skin, "field 'cvMineSkin'", ColumnView.class);
        skinClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mine_height, "field 'cvMineHeight' and method 'onClick'");
        target.cvMineHeight = Utils.castView(view, R.id.cv_mine_height, "field 'cvMineHeight'", ColumnView.class);
        heightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Rows differ only in id, target field and the private field that keeps the view; adding a
        // row means all three plus the matching lines in unbind.
        view = Utils.findRequiredView(source, R.id.cv_mine_weight, "field 'cvMineWeight' and method 'onClick'");
        target.cvMineWeight = Utils.castView(view, R.id.cv_mine_weight, "field 'cvMineWeight'", ColumnView.class);
        weightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The id has an upper-case suffix, cv_mine_ID, and must match the layout exactly.
        view = Utils.findRequiredView(source, R.id.cv_mine_ID, "field 'cvMineID' and method 'onClick'");
        target.cvMineID = Utils.castView(view, R.id.cv_mine_ID, "field 'cvMineID'", ColumnView.class);
        idClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The three separators are bound as plain View references, with no cast and no listener.
        target.personalDataFirstSeparator = Utils.findRequiredView(source, R.id.personal_data_first_separator,
                "field 'personalDataFirstSeparator'");
        target.personalDataSecondSeparator = Utils.findRequiredView(source, R.id.personal_data_second_separator,
                "field 'personalDataSecondSeparator'");
        target.personalDataThirdSeparator = Utils.findRequiredView(source, R.id.personal_data_third_separator,
                "field 'personalDataThirdSeparator'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the field clearing below work on one reference.
        T target = this.target;
        // Guards against a second unbind; without it, the click fields below, already null, would
        // throw NullPointerException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // After this, any use of these views inside the activity sees null.
        target.tvMineAvatarStr = null;
        target.ivMineArrow = null;
        target.ivMineAvatar = null;
        target.rlMineAvatar = null;
        target.cvMineNickname = null;
        target.cvMineAge = null;
        target.cvMineSex = null;
        target.cvMineDistrict = null;
        target.cvMineIntro = null;
        target.cvMineAddress = null;
        target.cvMineSkin = null;
        target.cvMineHeight = null;
        target.cvMineWeight = null;
        target.cvMineID = null;
        target.personalDataFirstSeparator = null;
        target.personalDataSecondSeparator = null;
        target.personalDataThirdSeparator = null;

        // Removing each listener drops the anonymous listener that captured target, so the view no
        // longer reaches the activity; nulling the field then stops this binder from holding the
        // view.
        avatarClick.setOnClickListener(null);
        avatarClick = null;
        rlMineAvatarClick.setOnClickListener(null);
        rlMineAvatarClick = null;
        nicknameClick.setOnClickListener(null);
        nicknameClick = null;
        ageClick.setOnClickListener(null);
        ageClick = null;
        sexClick.setOnClickListener(null);
        sexClick = null;
        districtClick.setOnClickListener(null);
        districtClick = null;
        introClick.setOnClickListener(null);
        introClick = null;
        addressClick.setOnClickListener(null);
        addressClick = null;
        skinClick.setOnClickListener(null);
        skinClick = null;
        heightClick.setOnClickListener(null);
        heightClick = null;
        weightClick.setOnClickListener(null);
        weightClick = null;
        idClick.setOnClickListener(null);
        idClick = null;

        // Cleared last, so the check at the top fails on any later call.
        this.target = null;
    }
}
