/*
 * Backs a RecyclerView with an in-memory list: each row is inflated from the subclass's layout
 * through data binding, and the subclass fills that binding for a position in setViewData. The
 * add, reset and clear methods change dataList and then call notifyDataSetChanged, so the whole
 * list redraws. getDataList hands out the live list, so changes made through it only appear after
 * a notify call.
 */
package com.dravavex.android.adapter.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * DataBinding列表适配器基类：B为条目的binding，T为数据；数据变化后自行刷新列表
 */
public abstract class DravaVexBaseAdapter<B extends ViewDataBinding, T> extends RecyclerView.Adapter<DravaVexBaseAdapter.BindingHolder> {

    protected Context context;
    protected List<T> dataList = new ArrayList<>();

    public DravaVexBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public abstract void setViewData(B binding, int position);

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        // This unchecked cast holds only because onCreateViewHolder inflated getLayoutId(), which
        // yields a B.
        setViewData((B) holder.binding, position);
        // Applies the bindings now instead of on the next frame, so a recycled row does not
        // briefly show the previous item's values.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void addData(T[] data) {
        if (data != null) {
            // Arrays.asList only wraps the array; addAll then copies its elements into dataList.
            addData(Arrays.asList(data));
        }
    }

    public void addData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addDataToFirst(T data) {
        dataList.add(0, data);
        notifyDataSetChanged();
    }

    /**
     * With a null list the adapter is simply emptied and redrawn.
     */
    public void resetData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
