package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a flow view, each made from one layout and bound through a TagLabelView. The flow
 * view lays them out from the start position on and reports the last one that fitted.
 */
public abstract class FlowAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int layoutId;
    private final List<T> items = new ArrayList<>();
    private int startPosition;
    private int endPosition;

    public FlowAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    /**
     * Called once the flow view has placed the items.
     */
    public void onLayoutFinished() {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagLabelView holder = new TagLabelView(LayoutInflater.from(context).inflate(layoutId, parent, false));
        bindView(holder.getRootView(), holder, items.get(position));
        return holder.getRootView();
    }

    public abstract void bindView(View rootView, TagLabelView holder, T data);

    /**
     * Told when an item's measured size changes; nothing to do by default.
     */
    public void onItemSizeChanged(int viewType, int width, int height) {
    }
}
