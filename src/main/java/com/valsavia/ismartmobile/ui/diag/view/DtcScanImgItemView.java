/*
 * A LinearLayout that inflates its own layout and owns a RecyclerView whose inner SystemAdapter
 * reads the systems list directly. updateList replaces that list and notifies the adapter.
 * setIsScan toggles the busy bar, and setTitleTxt sets the title. A tap on a system row passes
 * that system to the OnSelectListener when one is set.
 */
package com.valsavia.ismartmobile.ui.diag.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsavia.ismartmobile.databinding.DtcCtsCodeItemBinding;
import com.valsavia.ismartmobile.databinding.FragDtcscanImgitemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * One bus on the graphic DTC-scan page: its title, a busy bar while it is being scanned, and its
 * systems, each with a dot in the colour of its status. A tapped system goes to the listener. It
 * starts hidden; the page shows the ones that have a bus.
 */
public class DtcScanImgItemView extends LinearLayout {
    public interface OnSelectListener {
        void onSelect(EcusetBean bean);
    }

    private final FragDtcscanImgitemBinding binding;
    /**
     * Shared with SystemAdapter, which reads it on every bind, so any change must be followed by a
     * notify, as updateList does.
     */
    private final List<EcusetBean> systems = new ArrayList<>();
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnSelectListener onSelectListener;

    public DtcScanImgItemView(Context context) {
        this(context, null);
    }

    public DtcScanImgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Starts hidden; the caller has to make it visible.
        setVisibility(GONE);
        // Attaching to this view makes the inflated layout its child.
        binding = FragDtcscanImgitemBinding.inflate(LayoutInflater.from(context), this, true);
        // Hidden until setIsScan(true).
        binding.msgProgress.setVisibility(GONE);
        binding.dtcList.setLayoutManager(new LinearLayoutManager(context));
        // Set in the constructor, so getAdapter in updateList is never null.
        binding.dtcList.setAdapter(new SystemAdapter());
    }

    public void setIsScan(boolean isScan) {
        binding.msgProgress.setVisibility(isScan ? VISIBLE : GONE);
    }

    public void setTitleTxt(String title) {
        binding.dataTitle.setText(title);
    }

    public void updateList(List<EcusetBean> list) {
        systems.clear();
        if (list != null) {
            systems.addAll(list);
        }
        binding.dtcList.getAdapter().notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * A non-static inner class, so it reaches the view's systems, resources, context and listener.
     */
    private class SystemAdapter extends RecyclerView.Adapter<SystemAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final DtcCtsCodeItemBinding row;

            Holder(DtcCtsCodeItemBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(DtcCtsCodeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            EcusetBean bean = systems.get(position);
            holder.row.dtcMenuTxt.setText(bean.name);
            // A 12dp dot; at density 2 that is 24px.
            int size = (int) (12 * getResources().getDisplayMetrics().density);
            // Each bind gets a new drawable, because one shared instance recoloured for one row
            // would recolour every row that uses it.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(EcusetBean.statusColor(getContext(), bean.status));
            dot.setSize(size, size);
            holder.row.dataStatus.setImageDrawable(dot);
            // The listener is read when the tap happens, while bean is the one captured at bind
            // time.
            holder.row.getRoot().setOnClickListener(v -> {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return systems.size();
        }
    }
}
