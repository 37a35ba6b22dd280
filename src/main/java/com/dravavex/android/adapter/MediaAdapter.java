/*
 * Binds media entries into rows and opens each one for full viewing. Tapping a row starts
 * PhotoDetailActivity from the adapter's context with the media's picture URL. No listener is
 * involved, so this tap behaviour is fixed inside the adapter.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemMediaBinding;
import com.dravavex.android.model.MediaModel;
import com.zero.commonlibrary.activity.PhotoDetailActivity;

public class MediaAdapter extends DravaVexBaseAdapter<ItemMediaBinding, MediaModel> {

    public MediaAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemMediaBinding binding, int position) {
        final MediaModel model = getItem(position);
        binding.setMedia(model);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PhotoDetailActivity.class);
                // The picture URL is sent under the "url" key. The model is final so that the
                // anonymous click handler can reference it.
                intent.putExtra("url",model.getPicUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_media;
    }
}
