/*
 * A dialog fragment that lists service entries in a vertical RecyclerView, one title and content
 * row per entry. show copies the given list into the fragment's arguments and adds the dialog
 * without a container. onCreate reads the list back from those arguments, so it is kept when the
 * fragment is re-created, and the adapter reads it for each row. The close label dismisses the
 * dialog.
 */
package com.renvozo.nortadex.home.item.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.LinearLayoutManager;
import com.renvozo.nortadex.home.item.bean.ItemDetailVO;

import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ItemServiceInfoDialog extends BaseDialogFragment {

    @BindView(R.id.tv_service_info_close)
    TextView mCloseView;
    @BindView(R.id.rv_service_info_list)
    RecyclerView mServiceInfoList;

    ArrayList<ItemDetailVO.ServiceDescVO> serviceList;

    /**
     * list must be non-null, since the ArrayList copy constructor throws on null;
     * commitAllowingStateLoss lets this run even after the host has saved its state.
     */
    public static void show(FragmentManager fm, List<ItemDetailVO.ServiceDescVO> list) {
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList, which is Serializable as its entries are.
        ArrayList<ItemDetailVO.ServiceDescVO> serviceListCopy = new ArrayList<ItemDetailVO.ServiceDescVO>(list);
        bundle.putSerializable("serviceList", serviceListCopy);
        ItemServiceInfoDialog dialog = new ItemServiceInfoDialog();
        dialog.setArguments(bundle);
        fm.beginTransaction().add(dialog, "service").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, serviceList stays null and the adapter reports zero rows.
        if (getArguments() != null) {
            serviceList = (ArrayList<ItemDetailVO.ServiceDescVO>) getArguments().getSerializable("serviceList");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_cross_info_dialog, container, false);
        // Views must be bound before initList runs, because initList uses mServiceInfoList.
        ButterKnife.bind(this, rootView);
        initList();
        return rootView;
    }

    private void initList() {
        mServiceInfoList.setAdapter(new ServiceAdapter());
        mServiceInfoList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @OnClick(R.id.tv_service_info_close)
    public void onViewClick(View v) {
        // Like show, this allows state loss, so closing after the host has saved its state does
        // not throw.
        dismissAllowingStateLoss();
    }

    public class ServiceAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder only ever returns a ServiceViewHolder.
            bindHolder((ServiceViewHolder)holder, position);
        }

        public ServiceViewHolder createHolder(ViewGroup p, int vt) {
            return new ServiceViewHolder(LayoutInflater.from(p.getContext()).inflate(R.layout.item_item_service_info, p, false));
        }

        public void bindHolder(ServiceViewHolder h, int p) {
            // Each row maps one to one to the serviceList entry at the same index.
            h.bind(serviceList.get(p));
        }

        @Override
        public int getItemCount() {
            return serviceList == null ? 0 : serviceList.size();
        }

        public class ServiceViewHolder extends RecyclerView.ViewHolder {

            TextView labelView;
            TextView contentView;

            public ServiceViewHolder(View itemView) {
                super(itemView);
                labelView = (TextView)itemView.findViewById(R.id.tv_item_service_label);
                contentView = (TextView)itemView.findViewById(R.id.tv_item_service_content);
            }

            public void bind(ItemDetailVO.ServiceDescVO data) {
                labelView.setText(data.getTitle());
                contentView.setText(data.getContent());
            }
        }
    }
}
