/*
 * Wraps a row view that gives out a Fragment from a provider set after construction. getFragment
 * needs setFragmentProvider to have run first. onActivityResult returns false here, so subclasses
 * can override it to report that they handled a result.
 */
package app.home.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 专门用于显示Fragment的ViewHolder
 * 提供接口<br>
 * 1.获得Fragment<br>
 * <br>
 */
public class FragmentViewHolder extends RecyclerView.ViewHolder {
    public interface FragmentProvider {
        Fragment provideFragment();
    }

    FragmentProvider fragmentProvider;

    public FragmentViewHolder(View itemView) {
        super(itemView);
    }

    public void setFragmentProvider(FragmentProvider fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    public Fragment getFragment() {
        return fragmentProvider.provideFragment();
    }

    protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

}
