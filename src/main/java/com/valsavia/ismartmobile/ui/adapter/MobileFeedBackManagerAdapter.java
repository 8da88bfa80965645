/*
 * Lists feedback records in a multi-type quick adapter: type 0 rows show a record with a send
 * button, and type 1 rows show a section title. Tapping a record's name toggles it in selectData,
 * and the row's selected state mirrors that list. selectAll, clearSelectAll and deleteRecord also
 * act on selectData. Send button clicks are passed to the adapter's child-click listener, so the
 * host decides what sending does.
 */
package com.valsavia.ismartmobile.ui.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valsavia.ismartmobile.R;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordDbManager;
import com.valsavia.videntlibrary.diagcore.tools.feedback.FeedBackRecordModel;
import com.valsavia.videntlibrary.utils.FileTools;
import com.valsavia.videntlibrary.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class MobileFeedBackManagerAdapter extends BaseMultiItemQuickAdapter<FeedBackRecordModel, BaseViewHolder> {

    /**
     * Records the user has picked, in pick order. convert reads this list to restore each name
     * view's selected state when rows are rebound, so changes made outside a click need
     * notifyDataSetChanged to show.
     */
    private List<FeedBackRecordModel> selectData = new ArrayList<>();

    public MobileFeedBackManagerAdapter(List<FeedBackRecordModel> data) {
        super(data);
        // Each model's item type picks the layout: 0 is a record row and 1 is a title row.
        addItemType(0, R.layout.adapter_mobile_feedbackrecord_item);
        addItemType(1, R.layout.adapter_mobile_feedbackrecord_title_item);
    }

    public List<FeedBackRecordModel> getSelectData() {
        return selectData;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackRecordModel item) {
        switch (helper.getItemViewType()) {
            case 0:

                helper.setText(R.id.tvName, item.getFileName());

                // An isSend value of 1 marks a sent record. The same test disables the button
                // below; any other value leaves the button enabled with the send label.
                helper.setText(R.id.btSend, item.getIsSend() == 1 ? mContext.getString(R.string.has_been_sent) : mContext.getString(R.string.send));

                TextView tvName = helper.getView(R.id.tvName);

                Log.e("wx", "" + selectData.contains(item));

                // Rows are recycled, so the selected state is reset from selectData on every bind
                // rather than trusted from the view.
                tvName.setSelected(selectData.contains(item));
                helper.getView(R.id.btSend).setEnabled((item.getIsSend() == 1) ? false : true);

                helper.addOnClickListener(R.id.btSend);
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's own selected flag decides the direction. If unselected, the
                        // item is added, skipping duplicates; if selected, it is removed. Only
                        // this view is updated, with no full refresh.
                        if (!v.isSelected()) {
                            if (!selectData.contains(item)) {
                                selectData.add(item);
                                v.setSelected(true);
                            }
                        } else {
                            selectData.remove(item);
                            v.setSelected(false);
                        }
                    }
                });
                break;
            case 1:
                helper.setText(R.id.tvType, item.getTitleText());
                break;
        }


    }

    /**
     * Copies every row in mData into the selection, title rows included, then rebinds so every
     * name shows as selected.
     */
    public void selectAll() {
        selectData.clear();
        selectData.addAll(mData);
        notifyDataSetChanged();
    }

    public void clearSelectAll() {
        selectData.clear();
        notifyDataSetChanged();
    }

    /**
     * For each selected record, removes it from mData and deletes its database entry by record
     * path on the calling thread. Deleting the file at that path is handed to ThreadUtils.putTask.
     * The list refreshes once, after the loop.
     */
    public void deleteRecord() {
        for (FeedBackRecordModel recordModel : selectData) {
            mData.remove(recordModel);
            FeedBackRecordDbManager.getFeedbackRecordDb(mContext).FeedBackRecordReViewDao().deleteRecordWithFilePath(recordModel.getRecordPath());
            ThreadUtils.putTask(new Runnable() {
                @Override
                public void run() {
                    FileTools.delete(recordModel.getRecordPath());
                }
            });
        }
        notifyDataSetChanged();
    }
}
