/*
 * Shows paged detection records as groups, and each group row holds a nested vertical list of
 * individual records. The outer adapter keeps a list of groups and drops any group that is null or
 * has no records, so item positions map straight onto that list. Long-pressing a record asks for
 * confirmation and deletes it through InstrumentRecordPresenter. On success the record leaves its
 * group, an emptied group leaves the outer list, and a TimestampEvent is posted for the bind id.
 * Tapping a record opens its report screen.
 */
package com.renvozo.nortadex.galderel.hardwarebeauty;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvozo.nortadex.galderel.retrofit.bean.instrument.InstrumentRecordVO;
import com.renvozo.nortadex.galderel.widget.DividerItemDecoration;
import com.renvozo.nortadex.component.dialog.CommonDialog;

import common.CollectionUtils;
import app.device.ScreenUtils;
import events.TimestampEvent;
import app.instrument.InstrumentRecordPresenter;
import loadmore.BaseLoadMoreAdapter;
import com.renvozo.nortadex.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InstrumentRecordAdapter extends BaseLoadMoreAdapter {

    private List<InstrumentRecordVO.ItemVO> records = new ArrayList<>();
    /**
     * Must be set before a delete is confirmed, because the dialog's confirm handler calls it
     * without a null check.
     */
    private InstrumentRecordPresenter deleter;
    /**
     * Passed to the report screen launch and to the timestamp event posted after a delete.
     */
    private Long bindId;


    public InstrumentRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setBindId(Long bindId) {
        this.bindId = bindId;
    }

    public void setRecordPresenter(InstrumentRecordPresenter deleteHelper) {
        this.deleter = deleteHelper;
    }

    public void setRecords(List<InstrumentRecordVO.ItemVO> records) {
        this.records.clear();
        addRecords(records);
        // Notifies here as well because addRecords returns early on null or empty input, and the
        // cleared list still has to be shown.
        notifyDataSetChanged();
    }

    public void addRecords(List<InstrumentRecordVO.ItemVO> records) {
        // Appended groups are filtered right away, so every group left after this call has
        // records.
        if (CollectionUtils.isEmpty(records)) return;
        this.records.addAll(records);
        removeEmptyGroups();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_instrument_record_viewholder, parent, false);
        return new RecordGroupViewHolder(itemView);
    }

    @Override
    public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordGroupViewHolder) {
            ((RecordGroupViewHolder) holder).bindGroup(records.get(position));
        }
    }

    /**
     * Groups are read from records by raw index; addRecords drops empty groups, so the two match.
     */
    @Override
    public int getDataItemCount() {
        //只算有数据的组
        int size = 0;
        // Example: groups with 3, 0 and 1 records count as 2.
        for (int i = 0; i < records.size(); i++) {
            if (!CollectionUtils.isEmpty(records.get(i).getDetectRecords())) {
                size++;
            }
        }
        return size;
    }

    private void removeEmptyGroups() {
        Iterator<InstrumentRecordVO.ItemVO> iterator = records.iterator();
        while (iterator.hasNext()) {
            InstrumentRecordVO.ItemVO itemVO = iterator.next();
            // Null entries are removed too. getDataItemCount relies on this, since it calls
            // getDetectRecords on every entry.
            if (itemVO == null || CollectionUtils.isEmpty(itemVO.getDetectRecords())) {
                iterator.remove();
            }
        }
        // Every caller gets a full refresh, including the delete path in the nested adapter.
        notifyDataSetChanged();
    }

    @Override
    public int getDataItemViewType(int position) {
        // Every group uses view type 0 and the same row layout.
        return 0;
    }

    private final class RecordGroupViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView detectList;
        private TextView groupName;
        /**
         * Created once per group row and reused; bindGroup swaps in the new group's record list.
         */
        private DetectRecordAdapter detectAdapter;

        public RecordGroupViewHolder(View itemView) {
            super(itemView);
            detectList = (RecyclerView) itemView.findViewById(R.id.rlDetector);
            groupName = (TextView) itemView.findViewById(R.id.tvGroupName);
            initList();
        }

        private void initList() {
            detectAdapter = new DetectRecordAdapter();
            detectList.setAdapter(detectAdapter);
            detectList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(itemView.getContext(), 1,
                    ScreenUtils.dipToPx(2.5F), 0);
            // No divider is drawn after the last record.
            dividerItemDecoration.setShowLastDivider(false);
            detectList.addItemDecoration(dividerItemDecoration);
        }

        private void bindGroup(InstrumentRecordVO.ItemVO group) {
            if (group == null) return;
            groupName.setText(group.getGroupStr());
            // The nested adapter stores the list it receives as is, so its deletes act on whatever
            // list getDetectRecords returned.
            detectAdapter.setRecords(group.getDetectRecords());
            detectAdapter.notifyDataSetChanged();
        }

        private final class DetectRecordAdapter extends RecyclerView.Adapter {

            private List<InstrumentRecordVO.ItemVO.DetectRecordsBean> records;
            private CommonDialog confirmDialog;
            /**
             * The selection is kept in fields because the dialog is built once and reused. Its
             * confirm handler reads these fields at click time, so it acts on the most recently
             * long-pressed record.
             */
            private int selectedIndex = -1;
            private long selectedRecordId = -1L;

            private void setRecords(List<InstrumentRecordVO.ItemVO.DetectRecordsBean> records) {
                this.records = records;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanvavo_instrument_record_item_viewholder, parent, false);
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The tag set in bind carries the row's position, so one listener per view
                        // serves whatever record is bound to it.
                        Object object = view.getTag();
                        if (object instanceof Integer) {
                            showDeleteDialog(((Integer) object).intValue());
                        }
                        return true;
                    }
                });
                return new DetectRecordViewHolder(itemView);
            }

            private void showDeleteDialog(final int position) {
                // Returns without showing a dialog when the group has no records or the record at
                // that position is null.
                if (CollectionUtils.isEmpty(records)) return;
                InstrumentRecordVO.ItemVO.DetectRecordsBean record = records.get(position);
                if (record == null) return;
                selectedIndex = position;
                selectedRecordId = record.getId();
                // A dialog that is already on screen is closed before it is shown again for the
                // new selection.
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                if (confirmDialog == null) {
                    confirmDialog = new CommonDialog.Builder(itemView.getContext())
                            .setCanceledOnTouchOutside(false)
                            .setTitle("确认删除")
                            .setMessage("删除后无法恢复，确认要删除吗？")
                            .setCenterMessage(true)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // selectedIndex goes to the presenter and comes back as
                                    // adapterPosition, which is the index removed from the list on
                                    // success. A failed delete changes nothing.
                                    deleter.deleteRecord(selectedRecordId, selectedIndex, new InstrumentRecordPresenter.ActionCallback() {
                                        @Override
                                        public void onResult(boolean success, int adapterPosition) {
                                            if (success) {
                                                records.remove(adapterPosition);
                                                if (records.size() == 0) {//当前item下面已经没有其他记录了，所以这一天也不能留
                                                    removeEmptyGroups();
                                                } else {
                                                    notifyDataSetChanged();
                                                }
                                                // Posted only after a successful delete, and carries
                                                // the adapter's bind id.
                                                TimestampEvent.postTimestamp(bindId);
                                            }
                                        }
                                    });
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).build();
                }
                confirmDialog.show();
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof DetectRecordViewHolder) {
                    ((DetectRecordViewHolder) holder).bind(records.get(position), position);
                }
            }

            @Override
            public int getItemCount() {
                // A group with no list set yet shows no rows.
                return records == null ? 0 : records.size();
            }

            private final class DetectRecordViewHolder extends RecyclerView.ViewHolder {

                private TextView timeView;
                private TextView dateView;
                private long recordId;

                public DetectRecordViewHolder(View itemView) {
                    super(itemView);
                    timeView = (TextView) itemView.findViewById(R.id.tvTime);
                    dateView = (TextView) itemView.findViewById(R.id.tVDate);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Rows bound to a null record, or to one without createStr, have
                            // recordId -1 and open nothing.
                            if (recordId > 0) {
                                InstrumentDetectReportActivity.start(view.getContext(), recordId, bindId);
                            }
                        }
                    });
                }

                private void bind(InstrumentRecordVO.ItemVO.DetectRecordsBean record, int position) {
                    // The position goes into the tag that the long-press listener set in
                    // onCreateViewHolder reads.
                    itemView.setTag(position);
                    if (record == null || record.getCreateStr() == null) {
                        recordId = -1L;
                        dateView.setText(null);
                        timeView.setText(null);
                        return;
                    }
                    recordId = record.getId();
                    String time = record.getCreateStr();
                    // createStr is split on spaces: the first part goes to the date view and the
                    // second to the time view. With fewer than two parts, both views keep the text
                    // they already had.
                    String[] transfer = time.split(" ");
                    if (transfer.length >= 2) {
                        dateView.setText(transfer[0]);
                        timeView.setText(transfer[1]);
                    }
                }
            }
        }
    }
}
