/*
 * Fills TestConfigActivity's six view fields from the inflated layout and clears them on unbind.
 * Each field is assigned directly, so those fields cannot be private. unbind nulls every field and
 * then drops the target, and a second call throws.
 */
package com.renvozo.nortadex.common.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class TestConfigActivity_ViewBinding<T extends TestConfigActivity>
        implements Unbinder
{
    protected T target;

    @UiThread
    public TestConfigActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted text names the field in that error.
        target.tvTestEnvDefault = Utils.findRequiredViewAsType(source,
                R.id.tv_test_env_default, "field 'tvTestEnvDefault'", TextView.class);
        target.rgTestEnv = Utils.findRequiredViewAsType(source,
                R.id.rg_test_env, "field 'rgTestEnv'", RadioGroup.class);
        target.rbEvnPre = Utils.findRequiredViewAsType(source,
                R.id.rb_evn_pre, "field 'rbEvnPre'", RadioButton.class);
        target.rbEvnBeta = Utils.findRequiredViewAsType(source,
                R.id.rb_evn_beta, "field 'rbEvnBeta'", RadioButton.class);
        target.rbEvnOnline = Utils.findRequiredViewAsType(source,
                R.id.rb_evn_online, "field 'rbEvnOnline'", RadioButton.class);
        target.rbEvnTest = Utils.findRequiredViewAsType(source,
                R.id.rb_evn_test, "field 'rbEvnTest'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fields lets the views be collected even while the activity object is still
        // referenced.
        target.tvTestEnvDefault = null;
        target.rgTestEnv = null;
        target.rbEvnPre = null;
        target.rbEvnBeta = null;
        target.rbEvnOnline = null;
        target.rbEvnTest = null;

        this.target = null;
    }
}
