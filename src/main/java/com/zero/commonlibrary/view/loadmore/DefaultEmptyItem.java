/*
 * Default empty-state view that inflates a layout with a title and an icon and fills them from the
 * text and icon fields inherited from EmptyItem. onCreateView must run before onBindData, since
 * binding writes to the views it looks up.
 */
package com.zero.commonlibrary.view.loadmore;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zero.commonlibrary.R;

public class DefaultEmptyItem extends EmptyItem {

    private TextView mEmptyTextView;
    private ImageView mEmptyImageView;
    private View view;
    private int height;

    @Override
    public View onCreateView(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refresh_footer_empty_layout,
                        parent, false);
        // A height of 0 means use the parent's measured height, so setHeight(300) gives a 300 px
        // view only if called before onCreateView.
        view.setLayoutParams(new ViewGroup.LayoutParams(parent.getMeasuredWidth(), height == 0 ? parent.getMeasuredHeight() : height));
        mEmptyTextView = view.findViewById(R.id.rv_with_footer_empty_title);
        mEmptyImageView = view.findViewById(R.id.rv_with_footer_empty_icon);
        return view;
    }

    @Override
    public void onBindData(View holder) {
        // With empty text, the layout's own title text is kept.
        if (!TextUtils.isEmpty(mEmptyText)) {
            mEmptyTextView.setText(mEmptyText);
        }
        // -1 means no icon was set, so the layout's default image stays.
        if (mEmptyIconRes != -1) {
            mEmptyImageView.setImageResource(mEmptyIconRes);
        }
    }

    public void setHeight(int h) {
        this.height = h;
    }
}
