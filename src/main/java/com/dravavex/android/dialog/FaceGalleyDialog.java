/*
 * Shows a horizontal strip of map cluster items in a transparent dialog placed near the top of the
 * screen. Call setData, and optionally setLayoutY, before the view is created: onCreateView hands
 * the list to a new adapter once, so a later setData call never reaches it. onStart then sizes the
 * window to its content and moves it down from the top edge.
 */
package com.dravavex.android.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dravavex.android.R;
import com.dravavex.android.adapter.MapFaceGalleyAdapter;
import com.dravavex.android.model.base.BaseMarkerClusterItem;
import com.zero.commonlibrary.util.DeviceUtils;

import java.util.List;

public class FaceGalleyDialog extends DialogFragment {

    private MapFaceGalleyAdapter adapter;
    private RecyclerView faceList;
    /**
     * Held only until onCreateView passes it to the adapter.
     */
    private List<BaseMarkerClusterItem> data;
    /**
     * Offset from the top in dp; zero or a negative value selects the default of 100 dp.
     */
    private int layoutY;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_face_galley, container, false);
        faceList = view.findViewById(R.id.face_galley);

        // 设置 recycleView 方向
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        faceList.setLayoutManager(linearLayoutManager);
        adapter = new MapFaceGalleyAdapter(getContext());
        faceList.setAdapter(adapter);

        adapter.addData(data);
        return view;
    }

    public void setData(List<BaseMarkerClusterItem> data) {
        this.data = data;
    }

    public void setLayoutY(int y) {
        layoutY = y;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With TOP gravity, lp.y below is measured down from the top of the screen.
        lp.gravity = Gravity.TOP;

        lp.dimAmount = 0.1f;
        // For example, setLayoutY(60) on a density-3 screen gives 180 px; leaving it unset gives
        // 300 px.
        if (layoutY > 0) {
            lp.y = DeviceUtils.dp2px(layoutY);
        } else {
            lp.y = DeviceUtils.dp2px(100);
        }
        dialogWindow.setAttributes(lp);
    }
}
