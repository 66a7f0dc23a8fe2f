/*
 * Base for a view wrapper bound from a root view. The constructor registers with the activity's
 * lifecycle when the context is a NortadexActivity, stores the context, then calls bindView
 * followed by initialize. Request managers added with addChild are cancelled when the activity is
 * destroyed.
 */
package ui.view;

import android.content.Context;
import android.view.View;

import app.request.RequestManager;

import com.renvozo.businessbase.activity.LifecycleListener;
import com.renvozo.businessbase.activity.NortadexActivity;

import java.util.ArrayList;
import java.util.List;

public class ViewComponent implements LifecycleListener {
    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * bindView and initialize run inside this constructor, before a subclass's field initializers
     * and constructor body, so subclass fields with initializers are reassigned after these calls.
     */
    public ViewComponent(View rootView) {
        //接收生命周期事件，需要在Acitivity实现
        if (rootView.getContext() instanceof NortadexActivity) {
            ((NortadexActivity) rootView.getContext()).addLifecycleListener(this);
        }

        context = rootView.getContext();

        bindView(rootView);

        initialize();
    }

    /**
     * view初始化后可以调用
     */
    protected void initialize() {

    }

    private List<RequestManager> children;

    /**
     * The list is created on the first add.
     */
    protected void addChild(RequestManager manager) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(manager);
    }

    /**
     * 停止子内容请求
     */
    private void refreshChildren() {
        if (children != null) {
            for (RequestManager child : children) {
                child.cancelAll();
            }
        }
    }


    /**
     * 给view赋值,在构造函数里面调用,子类都应该覆盖改函数，所有的findViewById应该在这里实现
     *
     * @param rootView view的根
     */
    protected void bindView(View rootView) {
    }


    @Override
    public void onActivityCreate() {

    }

    @Override
    public void onActivityStart() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityDestroy() {
        refreshChildren();
    }
}
