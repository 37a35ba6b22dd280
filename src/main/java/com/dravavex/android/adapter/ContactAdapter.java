/*
 * Contact list adapter that sorts contacts by first letter and marks the first contact of each
 * letter group to show its letter header; getAlphaIndex then finds where a letter's group starts.
 * Row taps report the position, and long presses report the model, to the Callback.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.databinding.ItemContactBinding;
import com.dravavex.android.model.ContactModel;

import java.util.Collections;
import java.util.Comparator;

public class ContactAdapter extends DravaVexBaseAdapter<ItemContactBinding, ContactModel> {

    private Callback callback;

    public ContactAdapter(Context context) {
        super(context);
    }

    @Override
    public void setViewData(ItemContactBinding binding, int position) {
        ContactModel contactModel = getItem(position);
        binding.setModel(contactModel);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.itemClilck(position);
                }
            }
        });
        // Returning true consumes the long press, so the normal tap callback does not also fire.
        binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (callback != null) {
                    callback.longclick(contactModel);
                }
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contact;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Sorts in place and recomputes every header flag; it does not notify the view, so callers
     * refresh afterwards.
     */
    public void orderList() {
        if (dataList.isEmpty()) {
            return;
        }

        //根据首字母排序
        Collections.sort(dataList, new Comparator<ContactModel>() {
            @Override
            public int compare(ContactModel contactModel, ContactModel contactModel2) {
                // Subtracting chars cannot overflow; e.g. 'A' against 'C' gives 65 - 67 = -2, so A
                // sorts first, and since Collections.sort is stable, contacts sharing a letter
                // keep their previous order.
                return contactModel.getFirstAlpha() - contactModel2.getFirstAlpha();
            }
        });
        //显示首字母；0 is no contact's first letter, so the first group, '#' too, gets its header
        char currentAlpha = 0;
        for (ContactModel model : dataList) {
            if (model.getFirstAlpha() != currentAlpha) {
                model.setShowPinYin(true);
            } else {
                model.setShowPinYin(false);
            }
            currentAlpha = model.getFirstAlpha();
        }
    }

    /**
     * After orderList this returns the first contact of the letter, the one showing the header; -1
     * means the letter has no contacts.
     */
    public int getAlphaIndex(char alpha) {
        if (dataList.isEmpty()) {
            return -1;
        }
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            ContactModel contactModel = dataList.get(i);
            if (contactModel.getFirstAlpha() == alpha) {
                return i;
            }
        }
        return -1;
    }

    public interface Callback {
        void itemClilck(int position);
        void longclick(ContactModel model);
    }
}
