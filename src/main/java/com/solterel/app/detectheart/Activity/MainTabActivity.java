/*
 * Hosts two tabs, each showing an embedded activity, MainActivity and PersonalCenterActivity, run
 * by the ActivityGroup's local activity manager, with custom inflated views as tab indicators.
 * initView builds the tabs and starts on the first one. onTabChanged then recolors the two
 * indicators so the selected one uses the select color, keyed on the tab tags given to newTabSpec.
 */
package com.solterel.app.detectheart.Activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.solterel.app.detectheart.R;

public class MainTabActivity extends ActivityGroup implements TabHost.OnTabChangeListener {
    private static final String TAG = "MainTabActivity";

    private TabHost mTabHost = null;
    private View viewMain;
    private View viewPerson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_tab);

        initView();
        initData();
    }

    /**
     * 新的Tab标签显示和内容的控制方法
     */
    private void initView() {

        //1.定义tabHost组件
        mTabHost = (TabHost) findViewById(R.id.tabHost);
        //2.启动配置
        mTabHost.setup();
        //3.启动配置，设置子Activity作为tab的填充
        mTabHost.setup(getLocalActivityManager());
        //4.构建Intent,指定对应的Activity
        Intent intent = new Intent(MainTabActivity.this, MainActivity.class);
        //5.格式化自定义布局界面
        viewMain = LayoutInflater.from(MainTabActivity.this).inflate(R.layout.menu_tab_main_layout, null);
        // Sets the starting colors by hand, because tab 0 becomes current before the change
        // listener is attached, so onTabChanged does not fire for it.
        viewMain.setBackgroundColor(getResources().getColor(R.color.color_tab_select));
        //6.添加对应标签tab
        mTabHost.addTab(mTabHost.newTabSpec("ZITI_MAIN").setIndicator(viewMain).setContent(intent));


        //4.构建Intent,指定对应的Activity
        intent = new Intent(MainTabActivity.this, PersonalCenterActivity.class);
        //5.格式化自定义布局界面
        viewPerson = LayoutInflater.from(MainTabActivity.this).inflate(R.layout.menu_tab_person_center_layout, null);
        // The personal tab starts in the unselected color, matching tab 0 being the current tab.
        viewPerson.setBackgroundColor(getResources().getColor(R.color.color_tab_no_select));
        //6.添加对应标签tab
        mTabHost.addTab(mTabHost.newTabSpec("MINE").setIndicator(viewPerson).setContent(intent));


        //7.设置默认初始显示界面
        mTabHost.setCurrentTab(0);      //默认固定
        //8.设置改变监听器
        mTabHost.setOnTabChangedListener(this);

    }

    @Override
    public void onTabChanged(String tabId) {

        Log.i(TAG, tabId);

        // The tags compared here must equal the strings passed to newTabSpec; any other tag leaves
        // both colors unchanged.
        if (tabId.equals("ZITI_MAIN")){
            viewMain.setBackgroundColor(getResources().getColor(R.color.color_tab_select));
            viewPerson.setBackgroundColor(getResources().getColor(R.color.color_tab_no_select));
        }else if(tabId.equals("MINE")){
            viewMain.setBackgroundColor(getResources().getColor(R.color.color_tab_no_select));
            viewPerson.setBackgroundColor(getResources().getColor(R.color.color_tab_select));
        }


    }


    private void initData() {


    }

}
