/*
 * Base for a view wrapper bound once from a root view and a data object. The constructor hooks it
 * into the activity's lifecycle when the context is a NortadexActivity, stores the context and
 * calls bindView. Request managers registered with addChild are cancelled when the activity is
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

/**
 * 使用数据初始化的view，
 * 此类适用于view只需要使用一次数据的情况，
 * 数据不会变更的情况
 *
 */
public abstract class DataViewComponent<V extends View, M> implements LifecycleListener {
    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * bindView runs inside this constructor, before a subclass's field initializers and
     * constructor body, so subclass fields that have initializers get reassigned after it returns.
     */
    public DataViewComponent(V rootView, M data) {
        //接收生命周期事件，需要在Acitivity实现
        if (rootView.getContext() instanceof NortadexActivity) {
            ((NortadexActivity) rootView.getContext()).addLifecycleListener(this);
        }

        context = rootView.getContext();

        bindView(rootView, data);
    }

    private List<RequestManager> children;

    /**
     * The list is created on first use; adding the same manager twice cancels it twice.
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
     * @param data     数据
     */
    protected void bindView(V rootView, M data) {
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
