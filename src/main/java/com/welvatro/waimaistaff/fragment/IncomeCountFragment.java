/*
 * Shows four income figures and two line charts, one covering seven days and one covering the
 * month. onCreateView binds the views, then initData sets the labels, styles both charts and
 * starts a single request to staff/tongji/amount. When the response's error field is "0", the
 * callback fills the four TextViews, rebuilds the week and month series, and redraws both charts.
 * Other error codes show the server's message. A missing body or a network failure shows a generic
 * message in a snackbar instead.
 */
package com.welvatro.waimaistaff.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * describe：营收统计及分析
 */
public class IncomeCountFragment extends Fragment {

    @BindView(R.id.left_top_text)
    TextView leftTopText;
    @BindView(R.id.today_order_count)
    TextView todayOrderCount;
    @BindView(R.id.left_bottom_text)
    TextView leftBottomText;
    @BindView(R.id.thismonth_order_count)
    TextView thismonthOrderCount;
    @BindView(R.id.right_top_text)
    TextView rightTopText;
    @BindView(R.id.week_order_count)
    TextView weekOrderCount;
    @BindView(R.id.right_bottom_text)
    TextView rightBottomText;
    @BindView(R.id.total_order_count)
    TextView totalOrderCount;
    @BindView(R.id.top_text)
    TextView topText;
    @BindView(R.id.top_chart_view)
    LineChart topChartView;
    @BindView(R.id.bottom_text)
    TextView bottomText;
    @BindView(R.id.bottom_chart_view)
    LineChart bottomChartView;

    /**
     * Chart series, filled anew from each answer.
     */
    private ArrayList<Float> mWeekDataYs = new ArrayList<>();
    private ArrayList<String> mWeekDataXs = new ArrayList<>();
    private ArrayList<Float> mMonthDataYs = new ArrayList<>();
    private ArrayList<String> mMonthDataXs = new ArrayList<>();
    private boolean isPrepared = false;
    /**
     * lastDate and firstDate hold the MM-dd part of the last and first month keys, and are joined
     * into the month dataset's legend label.
     */
    private String lastDate;
    private String firstDate;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_count, null);
        // Binding must happen before initData, because initData writes to the bound fields.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        leftTopText.setText(R.string.今日收入额);
        leftBottomText.setText(R.string.本月收入额);
        rightBottomText.setText(R.string.累计收入额);
        rightTopText.setText(R.string.本周收入额);
        topText.setText(R.string.近一周收入曲线);
        bottomText.setText(R.string.近一月收入曲线);

        // The charts are only styled here; their data arrives later in the request callback.
        setLineChart(topChartView);
        setLineChart(bottomChartView);
        isPrepared = true;
        requestIncomeCount();
    }

    /**
     * Builds one smoothed line from mMonthDataYs, using each list index as the x index. A key
     * shaped yyyy-MM-dd becomes MM-dd, so the legend reads firstDate, then 到, then lastDate. If
     * the month had no keys, both dates stay null and the label reads "null到null".
     */
    private void loadLineChartMonthData(LineChart mChart) {
        ArrayList<LineDataSet> allLinesList = new ArrayList<>();
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < mMonthDataYs.size(); i++) {
            entryList.add(new Entry(mMonthDataYs.get(i), i));
        }
        LineDataSet dataSet = new LineDataSet(entryList, firstDate+"到"+lastDate);
        dataSet.setLineWidth(2.0f);
        dataSet.setCircleSize(3.0f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCubic(true);
        dataSet.setColor(getResources().getColor(R.color.colorTheme));
        dataSet.setHighLightColor(Color.RED);
        dataSet.setDrawValues(false);
        dataSet.setValueTextColor(Color.GREEN);
        dataSet.setValueTextSize(14);
        allLinesList.add(dataSet);

        LineData mChartData = new LineData(mMonthDataXs, allLinesList);
        mChart.setData(mChartData);
        // Animates the line drawing left to right over 6000 ms.
        mChart.animateX(6000);
        // A Float.MAX_VALUE maximum leaves the visible Y range effectively unlimited, and the view
        // is then moved to start at y 0.
        mChart.setVisibleYRangeMaximum(Float.MAX_VALUE, YAxis.AxisDependency.LEFT);
        mChart.moveViewToY(0, YAxis.AxisDependency.LEFT);
    }

    private void setLineChart(LineChart mChart) {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(true);
        mChart.setGridBackgroundColor(Color.WHITE);
        // Touch is turned off, so the charts are static and cannot be zoomed or dragged.
        mChart.setTouchEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // 自动缩放
        mChart.setAutoScaleMinMaxEnabled(false);
        mChart.setDescription("");

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(true);
        xAxis.setSpaceBetweenLabels(1);

        Legend mLegend = mChart.getLegend(); // 设置比例图标示

        mLegend.setTextSize(10.0f);// 字号
        mLegend.setFormSize(14.0f);

        // Each setForm call replaces the previous one, so LINE is the legend form that takes
        // effect.
        mLegend.setForm(Legend.LegendForm.SQUARE);//图示，默认：方块
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        mLegend.setForm(Legend.LegendForm.LINE);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextSize(14f);
        // Asks for six left-axis labels without forcing that exact count.
        leftAxis.setLabelCount(6, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        YAxis rightAxis = mChart.getAxisRight();
        // The right axis draws its line but no labels, so the values appear only on the left.
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawLabels(false);
    }

    /**
     * Builds the week line from mWeekDataYs with an empty legend label; unlike the month line it
     * keeps circles in the theme colour and is not smoothed.
     */
    private void loadLineChartData(LineChart mChart) {
        ArrayList<LineDataSet> allLinesList = new ArrayList<>();
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < mWeekDataYs.size(); i++) {
            entryList.add(new Entry(mWeekDataYs.get(i), i));
        }
        LineDataSet dataSet = new LineDataSet(entryList, "");
        dataSet.setLineWidth(2.0f);
        dataSet.setCircleSize(3.0f);
        dataSet.setCircleColor(getResources().getColor(R.color.colorTheme));
        dataSet.setColor(getResources().getColor(R.color.colorTheme));
        dataSet.setHighLightColor(Color.RED);
        dataSet.setDrawValues(false);
        dataSet.setValueTextColor(Color.GREEN);
        dataSet.setValueTextSize(14);
        allLinesList.add(dataSet);

        LineData mChartData = new LineData(mWeekDataXs, allLinesList);
        mChart.setData(mChartData);
        mChart.animateX(6000);
        mChart.setVisibleYRangeMaximum(Float.MAX_VALUE, YAxis.AxisDependency.LEFT);
        mChart.moveViewToY(0, YAxis.AxisDependency.LEFT);
    }

    private void requestIncomeCount() {
        // Request runs on every view creation; callbacks that come back after the fragment is gone
        // do nothing.
        HttpUtils.requestData("staff/tongji/amount", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // Any response that arrives after the fragment is detached is dropped, so the code
                // never touches views or resources that are gone.
                if (!isAdded()) {
                    return;
                }
                StaffResponse sr = response.body();
                if (sr == null) {
                    // A null body is routed through onFailure and shows the generic network
                    // message.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (sr.error.equals("0")) {
                    todayOrderCount.setText(sr.data.today_save);
                    weekOrderCount.setText(sr.data.week_save);
                    thismonthOrderCount.setText(sr.data.month_save);
                    totalOrderCount.setText(sr.data.total_save);
                    // Clearing the series stops a repeated response from appending to the data
                    // left by an earlier one.
                    mWeekDataXs.clear();
                    mWeekDataYs.clear();
                    mMonthDataXs.clear();
                    mMonthDataYs.clear();

                    // Reads exactly seven week points, so the response needs at least seven keys
                    // and values; any extra entries are ignored.
                    for (int j = 0; j < 7; j++) {
                        // substring(5) drops the first five characters, so a key shaped yyyy-MM-dd
                        // becomes MM-dd.
                        String label = sr.data.week_detail.key.get(j).substring(5);
                        mWeekDataXs.add(label);
                        // parseFloat throws NumberFormatException if a value is not numeric.
                        mWeekDataYs.add(Float.parseFloat(sr.data.week_detail.value.get(j)));
                    }

                    // The loop runs over the key count, so the value list must be at least that
                    // long. With a single key, firstDate and lastDate both come from that key.
                    for (int j = 0; j < sr.data.month_detail.key.size(); j++) {
                        if (j == 0) {
                            firstDate = sr.data.month_detail.key.get(j).substring(5);
                        }
                        if (j == sr.data.month_detail.key.size()-1) {
                            lastDate = sr.data.month_detail.key.get(j).substring(5);
                        }
                        // Every month x label is ".", and the actual date range appears only in
                        // the legend label.
                        mMonthDataXs.add(".");
                        mMonthDataYs.add(Float.parseFloat(sr.data.month_detail.value.get(j)));
                    }

                    // Both charts are redrawn only after both series have been fully rebuilt.
                    loadLineChartData(topChartView);
                    loadLineChartMonthData(bottomChartView);
                } else {
                    SnackUtils.show(bottomChartView, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // Network failure shows a snackbar.
                SnackUtils.show(bottomChartView, getString(R.string.网络出了点小问题), null);
            }
        });
    }


}
