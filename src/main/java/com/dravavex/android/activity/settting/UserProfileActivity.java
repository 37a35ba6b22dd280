/*
 * Profile editing screen that lets the logged-in user change nickname, mobile, mail, password and
 * head picture. The head picture takes its own path: takePic opens the picker under request code
 * 106, and onActivityResult shrinks a large or zero-size pick into a fixed JPEG, shows it and
 * uploads it with updateHeadPic, whose response replaces headPicUrl. saveProfile then sends
 * whatever headPicUrl holds, together with the text fields, through updateUserInfo, so the new
 * picture reaches the profile only if that upload callback has run before the save.
 */
package com.dravavex.android.activity.settting;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.databinding.ActivityUserProfileBinding;
import com.dravavex.android.manager.UserManager;
import com.zero.commonlibrary.util.BitmapUtil;
import com.zero.commonlibrary.util.DeviceUtils;
import com.zero.commonlibrary.util.FilePathUtils;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.util.ToastUtils;
import com.zero.commonlibrary.view.CommonBaseImageView;
import com.zero.commonlibrary.widget.imagepicker.ImagePicker;
import com.zero.commonlibrary.widget.imagepicker.bean.ImageItem;
import com.zero.commonlibrary.widget.imagepicker.loader.ImageLoader;
import com.zero.commonlibrary.widget.imagepicker.ui.ImageGridActivity;
import com.zero.commonlibrary.widget.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class UserProfileActivity extends DravaVexBaseActivity<UserManager> implements View.OnClickListener{

    private ActivityUserProfileBinding binding;
    /**
     * Starts as the stored head picture URL and is overwritten by the upload response; saveProfile
     * reads it as is.
     */
    private String headPicUrl;

    @Override
    public UserManager getManager() {
        return new UserManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_profile);
        setTitle(getString(R.string.setting));
        binding.setUser(manager.getLoginUser().getUser());
        binding.camera.setOnClickListener(this);
        binding.save.setOnClickListener(this);
        headPicUrl = manager.getLoginUser().getUser().getHeadPicUrl();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.camera:
                takePic();
                break;
            case R.id.save:
                saveProfile();
                break;
        }
    }

    private void takePic(){
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The picker shows its thumbnails through the common image loader; clearing its memory
        // cache does nothing here.
        imagePicker.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Activity activity, String path, CommonBaseImageView imageView, int width, int height) {
                com.zero.commonlibrary.image.ImageLoader.displayImage(imageView, path);
            }

            @Override
            public void clearMemoryCache() {

            }
        });
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(false);
        // One picture only, cropped in rectangle style, with multi-selection turned off below.
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setMultiMode(false);
        // The focus box is square with a side equal to the screen width less 40dp; for a
        // 1080-pixel screen where dp2px(40f) gives 120, that is 960 by 960.
        imagePicker.setFocusWidth(DeviceUtils.getScreenWidth() - DeviceUtils.dp2px(40f));
        imagePicker.setFocusHeight(DeviceUtils.getScreenWidth() - DeviceUtils.dp2px(40f));
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Request code 106 must match the check in onActivityResult, or the picked image is
        // ignored.
        startActivityForResult(intent, 106);
    }

    private void saveProfile(){
        String nickname = binding.profileNickname.getText().toString();
        if(StringUtils.isEmpty(nickname)){
            ToastUtils.show(this, getString(R.string.please_input_nickname));
            return;
        }
        String mobile = binding.profileMobile.getText().toString();
        if(StringUtils.isEmpty(mobile)){
            ToastUtils.show(this, getString(R.string.please_input_mobile));
            return;
        }
        String mail = binding.profileEmail.getText().toString();
        // Nickname and mobile are required; mail and password are sent as entered, empty included,
        // and the area code is the logged-in user's.
        String mobileArea = manager.getLoginUser().getMobileArea();
        String pwd = binding.profilePwd.getText().toString();
        manager.updateUserInfo(mail, pwd, headPicUrl, 0, 0, nickname, mobileArea, mobile, 2, result -> {
            ToastUtils.show(this, getString(R.string.update_success));
            sendEmptyNotify("com_dravavex_android_user_head_pic_update_action");
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CODE_ITEMS is the result code this handler accepts from the picker; any other
        // result is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 106) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked item is used, matching the select limit of one.
                ImageItem image = images.get(0);

                // A pick whose size is above 102400 or reported as 0 is recompressed; a size of
                // 50000 skips this block and is used as picked.
                if(image.size > 102400L || image.size == 0){
                    //压缩头像
                    Bitmap bitmap = BitmapUtil.compressBitmap(image.path, 120);
                    // Each compression overwrites the same headPic.jpg in the image folder, so
                    // only the latest picture is kept there.
                    String path = FilePathUtils.getImageFolder() + File.separator + "headPic.jpg";
                    try {
                        FileOutputStream out = new FileOutputStream(path);
                        bitmap.compress(Bitmap.CompressFormat.JPEG,  100 , out);
                        out.flush();
                        out.close();
                        // The path is switched only after the file is written; on IOException the
                        // original picture path is kept for display and upload.
                        image.path = path;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                com.zero.commonlibrary.image.ImageLoader.displayImage(binding.profileHeadPic, image.path);
                //设置头像
                manager.updateHeadPic(image.path, response -> {
                    headPicUrl = response.getInfo();
                });
            }
        }
    }
}
