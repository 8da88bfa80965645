/*
 * Feeds a GridView of diagnosis history records, each drawn by a HisCarItemView with car name,
 * VIN, date and icon. updateEditData sets an edit flag that makes each cell show a check box whose
 * state comes from selectData. didChangeCheckBox toggles one record in that list, and selectAll
 * and clearSelectAll refill or empty it. deleteRecord removes the selected records from the list
 * and the database but does not refresh, so the caller must call notifyDataSetChanged afterwards.
 */
package com.valsavia.ismartmobile.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.valsavia.ismartmobile.ui.widgets.HisCarItemView;
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordDbManager;
import com.valsavia.videntlibrary.diagcore.tools.diaghistorical.DiagRecordModel;
import com.valsavia.videntlibrary.model.CarItem;

import java.util.ArrayList;
import java.util.List;

public class NewHistoryAdapter extends BaseAdapter {

    private List<DiagRecordModel> carList;

    private Context context;

    private boolean isEdit;

    /**
     * Selected records, matched with the model's equals both here and when cells are bound.
     */
    private List<DiagRecordModel> selectData = new ArrayList<>();

    public List<DiagRecordModel> getSelectData() {
        return selectData;
    }

    public NewHistoryAdapter(Context context, List<DiagRecordModel> carList) {
        this.carList = carList;
        this.context = context;

    }

    @Override
    public int getCount() {
        return carList.size();
    }

    @Override
    public Object getItem(int position) {
        return carList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given list itself rather than a copy, so deleteRecord later removes from that
     * caller's list.
     */
    public void updateData(List<DiagRecordModel> carInfoList) {
        this.carList = carInfoList;
        this.notifyDataSetChanged();
    }
    /**
     * Switching edit mode in either direction starts with an empty selection.
     */
    public void updateEditData(boolean isEdit) {
        this.selectData.clear();
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        HisCarItemView hisCarItemView;
        // New cells are sized here from the parent's column layout; recycled cells keep the layout
        // params set when they were created. parent must be a GridView, or the cast throws
        // ClassCastException.
        if (convertView == null) {
            hisCarItemView = new HisCarItemView(context);
            view = hisCarItemView;
            GridView gridView = ((GridView) parent);
            int numColumns = gridView.getNumColumns();
            int horizontalSpacing = gridView.getHorizontalSpacing();
            int paddingLeft = gridView.getPaddingLeft();
            // Each cell gets an equal share of the grid's inner width after the gaps. Example: a
            // 1000 px grid with 20 px padding on each side, 3 columns and 10 px spacing gives
            // (1000 - 20 - 20 - 2*10) / 3 = 313 px, because integer division drops the remainder.
            int width = (gridView.getWidth() - paddingLeft - gridView.getPaddingRight() - (numColumns - 1) * horizontalSpacing) / numColumns;
            view.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            view = convertView;
            hisCarItemView = (HisCarItemView) view;
        }
        DiagRecordModel diagRecordModel = carList.get(position);
        CarItem carItem = diagRecordModel.getCarItem();
        hisCarItemView.setNameText(carItem.getCarDisplayName());

        hisCarItemView.setVinText("VIN:" + diagRecordModel.getVin());
        // Year, month and day are joined with hyphens and no zero padding, so single-digit months
        // and days appear as one character.
        hisCarItemView.setDateText(diagRecordModel.getYear() + "-" + diagRecordModel.getMonth() + "-" + diagRecordModel.getDay());
        hisCarItemView.setCarImage(carItem.getCarIconName());

        // Outside edit mode the check box state is still passed, but the first argument tells the
        // view whether edit mode is on.
        hisCarItemView.changeCheckBox(isEdit,selectData.contains(diagRecordModel));
        return view;
    }

    //点击item 选择是否加入选择数据
    public void didChangeCheckBox(DiagRecordModel record){
        // A record already selected is removed instead of being added twice.
        if (!selectData.contains(record)){
            selectData.add(record);
        }else {
            selectData.remove(record);
        }
        notifyDataSetChanged();
    }


    /**
     * Deletes each selected record's row by id through the record DAO on the calling thread, then
     * empties the selection.
     */
    public void deleteRecord() {
        for (DiagRecordModel record:selectData) {
            carList.remove(record);
            DiagRecordDbManager.getDiagRecordDb(context).recordDataDao().deleteDiagRecord(record.getId());
        }

        selectData.clear();
    }

    public void clearSelectAll() {
        selectData.clear();
        notifyDataSetChanged();
    }


    /**
     * Rebuilds the selection from every record in carList, in list order.
     */
    public void selectAll() {
       selectData.clear();
        for (DiagRecordModel record:carList){
            selectData.add(record);
        }
        notifyDataSetChanged();
    }
}
