/*
 * Shows the mobile office home screen: a grid of menu entries built from a string array resource,
 * plus a settings button in the title bar. Each entry's id is its index in that array. Tapping an
 * entry marks it selected in the adapter and opens the matching module through IntentClassChange;
 * index 9 instead launches an external app if it is installed.
 */
package com.alnolin.spurmountaion.activitys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alnolin.spurmountaion.adapter.MobileOfficeAdapter;
import com.alnolin.spurmountaion.entity.MenuEntity;
import com.alnolin.spurmountaion.utils.IntentClassChange;
import com.alnolin.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动办公
 */
public class MobileOfficeActivity extends BaseActivity implements View.OnClickListener {
    private TextView txtTitle = null;
    private MyGridView myGridView = null;
    private MobileOfficeAdapter adapter = null;
    /**
     * Title-bar button reused here as the settings entry; its id is imgbtn_search, which onClick
     * maps to the settings screen.
     */
    private ImageButton imageButtonright = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobileoffice);
        findViewById();
        loadData();

    }


    private void findViewById() {
        myGridView = (MyGridView) findViewById(R.id.mobile_gridview);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imageButtonright = (ImageButton) findViewById(R.id.imgbtn_search);
        imageButtonright.setVisibility(View.VISIBLE);
        imageButtonright.setImageDrawable(getResources().getDrawable(
                R.drawable.email_setting)); // 设置设置按钮
        txtTitle.setText(getResources().getString(R.string.mobileoffice));
        imageButtonright.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.imgbtn_search:// 设置
                // Opens SettingActivity on top of this screen without finishing it, so pressing
                // back returns here.
                Intent intent = new Intent(MobileOfficeActivity.this,
                        SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    private void loadData() {
        adapter = new MobileOfficeAdapter(MobileOfficeActivity.this);
        List<MenuEntity> dataList = new ArrayList<MenuEntity>();
        // Menu ids are array positions, so the order of entries in R.array.mobile_menu must match
        // the switch cases below; for example, the first string opens email management and the
        // seventh opens the address book.
        String[] item = getResources().getStringArray(R.array.mobile_menu);
        for (int i = 0; i < item.length; i++) {
            MenuEntity entity = new MenuEntity();
            entity.setMenuId(i);
            entity.setMenuName(item[i].toString());
            dataList.add(entity);
        }
        adapter.setData(dataList);
        myGridView.setAdapter(adapter);

        // The callback passes both the entity and its grid position: the position drives the
        // selection state, and the entity's id picks the destination.
        adapter.setMenuOnClickListener(new MobileOfficeAdapter.MobileMenuCallBack() {
            @Override
            public void onClickListener(MenuEntity menu, int position) {
                // The selection is recorded before any navigation starts; an id outside 0 to 9
                // only updates the selection.
                adapter.setSelectId(position);
                switch (menu.getMenuId()) {
                    case 0:
                        IntentClassChange.startEmailManage(MobileOfficeActivity.this);
                        break;
                    case 1:
                        IntentClassChange.startWorkArrangeMent(MobileOfficeActivity.this);
                        break;
                    case 2:
                        IntentClassChange.startNoticeManage(MobileOfficeActivity.this);
                        break;
                    case 3:
                        IntentClassChange.startShortMessage(MobileOfficeActivity.this);
                        break;
                    case 4:
                        IntentClassChange.startJobSchedule(MobileOfficeActivity.this);
                        break;
                    case 5:
                        IntentClassChange.startMeettingManage(MobileOfficeActivity.this);
                        break;
                    case 6:
                        IntentClassChange.startAddressBook(MobileOfficeActivity.this);
                        break;
                    case 7:
                        IntentClassChange.startAttendanceManage(MobileOfficeActivity.this);
                        break;
                    case 8:
                        IntentClassChange.startWaitMatterManage(MobileOfficeActivity.this);
                        break;
                    case 9:
                        //泛微
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = getPackageManager().getPackageInfo("com.ecology.view",
                                    0);
                        } catch (PackageManager.NameNotFoundException e) {
                            packageInfo = null;
                            e.printStackTrace();
                        }

                        if (packageInfo == null) {
                            displayToast("您暂未安装泛微");
                        } else {
                            displayToast("正在启动泛微");
                            // The package's launcher intent is used so the external app opens at
                            // its own start screen.
                            Intent intent = getPackageManager().getLaunchIntentForPackage(
                                    "com.ecology.view");
                            startActivity(intent);
                        }


                    default:
                        break;
                }
            }
        });
    }
}
