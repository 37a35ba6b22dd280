/*
 * Lists country dialling codes and returns the chosen one to its caller. On creation it binds the
 * RecyclerView, attaches a CountryCodeAdapter with this activity as click callback, and asks
 * UserManager for the list; onSuccess appends the returned items. A tap saves the model's string
 * form under "country_data" and finishes with RESULT_OK, the area number and the country name in
 * the device language.
 */
package com.dravavex.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.adapter.CountryCodeAdapter;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.CountryCodeModel;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.DeviceUtils;

/**
 * countryCode.
 */

public class CountryCodeActivity extends DravaVexBaseActivity<UserManager>
        implements SimpleCallback<ApiResponse<CountryCodeModel>>, CountryCodeAdapter.Callback {

    @BindView(R.id.mobile_area_list)
    RecyclerView recyclerView;

    private CountryCodeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);

        ButterKnife.bind(this);

        init();
    }

    private void init() {
        setTitle(getString(R.string.country_area));

        adapter = new CountryCodeAdapter(this);
        adapter.setCallback(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Issued only after the adapter exists, because onSuccess writes straight into it.
        manager.getPhoneareaList(this);
    }

    @Override
    public UserManager getManager() {
        return new UserManager(this);
    }

    @Override
    public void onSuccess(ApiResponse<CountryCodeModel> response) {
        // A null response leaves the list unchanged.
        if (response != null) {
            adapter.addData(response.getList());
        }
    }

    @Override
    public void onItemClick(CountryCodeModel model) {
        // The login and register screens parse this key with Gson when they start, so
        // model.toString() has to yield JSON that maps back onto CountryCodeModel.
        SharedPreferencesManager.getInstance(this).saveData("country_data", model.toString());
        Intent intent = new Intent();
        intent.putExtra("mobile_area", model.getAreaNo());
        if (DeviceUtils.isZh(this)) {
            intent.putExtra("country_name", model.getChineseName());
        } else {
            intent.putExtra("country_name", model.getEnglishName());
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
