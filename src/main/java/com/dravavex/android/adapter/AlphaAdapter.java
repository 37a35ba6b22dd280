/*
 * Adapter for a column of letter toggles: a tap makes that letter the single checked item and
 * reports its character to the Callback, while select(char) lets other code move the checked mark
 * without calling back. Both select methods clear the mark on any other checked item and refresh
 * only the rows they touch.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemAlphaBinding;
import com.dravavex.android.model.AlphaModel;

public class AlphaAdapter extends DravaVexBaseAdapter<ItemAlphaBinding, AlphaModel>{

    private Callback callback;

    public AlphaAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemAlphaBinding binding, int position) {
        AlphaModel model = getItem(position);
        binding.setModel(model);
        binding.alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that leaves the toggle unchecked is undone and ends here, so tapping the
                // letter already chosen never clears it or calls back.
                if(!binding.alpha.isChecked()){
                    binding.alpha.setChecked(true);
                    return;
                }

                //选中
                select(position);
                if(callback != null){
                    callback.alphaSelect(model.getAlpha());
                }
            }
        });
    }

    private void select(int position){
        if(dataList.isEmpty()){
            return;
        }
        int size = dataList.size();
        for(int i = 0; i < size; i++){
            AlphaModel model = dataList.get(i);
            // The tapped row is refreshed even if it was already checked; other rows are refreshed
            // only when their mark is removed.
            if(i == position){
                model.setChecked(true);
                notifyItemChanged(i);
            }
            if(i != position && model.isChecked()){
                model.setChecked(false);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Matches by character, so every item with that letter is checked; a letter not in the list
     * just clears the current mark.
     */
    public void select(char alpha){
        if(dataList.isEmpty()){
            return;
        }
        int size = dataList.size();
        for(int i = 0; i < size; i++){
            AlphaModel model = dataList.get(i);
            if(model.getAlpha() == alpha){
                model.setChecked(true);
                notifyItemChanged(i);
            }
            if(model.getAlpha() != alpha && model.isChecked()){
                model.setChecked(false);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_alpha;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void alphaSelect(char alpha);
    }
}
