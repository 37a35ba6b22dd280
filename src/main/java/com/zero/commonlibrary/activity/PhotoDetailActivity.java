/*
 * Normalizes the url extra into a loadable URI and hands it to a PhotoItemFragment placed in
 * R.id.container. The fragment's listener closes the activity.
 */
package com.zero.commonlibrary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zero.commonlibrary.R;
import com.zero.commonlibrary.fragment.PhotoItemFragment;
import com.zero.commonlibrary.image.ImageUtils;
import com.zero.commonlibrary.util.StringUtils;

import java.io.File;

/**
 * 全屏查看一张图片（extra "url"），可缩放，点击图片关闭
 */
public class PhotoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);

        PhotoItemFragment fragment = new PhotoItemFragment();
        fragment.setData(toUri(getIntent().getStringExtra("url")));
        fragment.setListener(photoUrl -> finish());
        // replace keeps a single fragment in the container even when onCreate runs again after
        // recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * 本地文件转 file:// 地址，服务器相对路径补全为图片服务器地址
     */
    private static String toUri(String url) {
        if (StringUtils.isEmpty(url) || StringUtils.isUrl(url) || url.contains("://")) {
            return url;
        }
        if (new File(url).exists()) {
            return "file://" + url;
        }
        return ImageUtils.getFullUrl(url);
    }
}
