/*
 * Lists four report periods (daily, weekly, monthly, yearly) and opens ReportDetailActivity for
 * the tapped one, passing its name and URL as extras.
 */
package com.soltebex.szxy_hospital.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltebex.szxy_hospital.R;
import com.soltebex.szxy_hospital.model.Constant;

public class ReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Order must match Constant.URLS, because the tapped position indexes both arrays; position 2
     * sends the third name with Constant.URLS[2].
     */
    private String[] reportNames = new String[]{"日报", "周报", "月报", "年报"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.director_query);
        ListView listView = (ListView) findViewById(R.id.lv_report);
        listView.setAdapter(new ArrayAdapter(this, R.layout.single_list_item1, reportNames));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ReportDetailActivity.class);
        intent.putExtra(Constant.KEY_1, reportNames[position]);
        intent.putExtra(Constant.KEY_2, Constant.URLS[position]);
        startActivity(intent);
    }
}
