/*
 * Binds country code entries into list rows, handing each row its model plus a Chinese-locale flag
 * through data binding. A row tap passes that same model to an optional Callback.
 */
package com.dravavex.android.adapter;

import android.content.Context;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemCountryCodeBinding;
import com.dravavex.android.model.CountryCodeModel;
import com.zero.commonlibrary.util.DeviceUtils;

public class CountryCodeAdapter extends DravaVexBaseAdapter<ItemCountryCodeBinding, CountryCodeModel> {

    /**
     * Null until setCallback is called, and taps on rows are ignored while it is unset.
     */
    private Callback callback;

    public CountryCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_country_code;
    }

    @Override
    public void setViewData(ItemCountryCodeBinding binding, int position) {
        CountryCodeModel model = getItem(position);
        binding.setModel(model);
        // The locale check is re-run on every bind, so each bound row reflects the device language
        // at the moment it was bound.
        binding.setIsZh(DeviceUtils.isZh(context));
        binding.getRoot().setOnClickListener(view->{
            if(callback!=null){
                callback.onItemClick(model);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onItemClick(CountryCodeModel model);
    }
}
