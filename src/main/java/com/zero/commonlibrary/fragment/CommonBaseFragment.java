/*
 * Base fragment that gets its typed manager from the subclass in onCreate and destroys its
 * managers in onDestroy; subclasses may add further managers to managerList. The keyboard and
 * activity helpers cast the host to CommonBaseActivity, so the fragment must live in such an
 * activity.
 */
package com.zero.commonlibrary.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.zero.commonlibrary.activity.CommonBaseActivity;
import com.zero.commonlibrary.log.Logger;
import com.zero.commonlibrary.manager.CommonBaseManager;

import java.util.ArrayList;
import java.util.List;

public  abstract  class CommonBaseFragment<Manager extends CommonBaseManager>  extends Fragment {

    protected Logger logger = Logger.getLogger(getClass());
    protected Manager manager;
    protected List<CommonBaseManager> managerList = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getManager may return null; onDestroy checks for that before destroying.
        manager=getManager();
    }

    protected  abstract Manager getManager();

    protected void hideKeyboard(EditText editText) {
        ((CommonBaseActivity) getActivity()).hideKeyboard(editText);
    }

    protected void startActivity(Class clazz) {
        ((CommonBaseActivity) getActivity()).startActivity(clazz);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop variable shadows the manager field, and null entries are skipped.
        for(CommonBaseManager manager:managerList){
            if(manager!=null){
                manager.destory();
            }
        }
        // The main manager is destroyed separately only when it is not already in the list, so it
        // is never destroyed twice.
        if(!managerList.contains(manager)&&manager!=null){
            manager.destory();
        }

    }
}
