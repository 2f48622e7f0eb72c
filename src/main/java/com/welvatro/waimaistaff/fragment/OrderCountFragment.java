/*
 * Shows the staff member's order counts for today, this week, this month and in total, plus two
 * line charts: a seven-point week series on top and a month series below. onCreateView binds the
 * views and calls initData, which gives both charts the same styling and then asks
 * staff/tongji/order for the numbers. The response callback fills the four text views, rebuilds
 * the series lists from the week_arr and month_arr key and value lists, and only then draws both
 * charts. The chart loaders read those lists and the firstDate and lastDate fields, so they depend
 * on the callback having filled them first.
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

public class OrderCountFragment extends Fragment {

    @BindView(R.id.today_order_count)
    TextView todayOrderCount;
    @BindView(R.id.thismonth_order_count)
    TextView thismonthOrderCount;
    @BindView(R.id.week_order_count)
    TextView weekOrderCount;
    @BindView(R.id.total_order_count)
    TextView totalOrderCount;
    @BindView(R.id.top_chart_view)
    LineChart topChartView;
    @BindView(R.id.bottom_chart_view)
    LineChart bottomChartView;
    private boolean isPrepared = false;
    /**
     * Labels and values are parallel lists: value j becomes the entry at x index j, and label j
     * names that index on the axis.
     */
    private ArrayList<Float> mWeekDataYs = new ArrayList<>();
    private ArrayList<String> mWeekDataXs = new ArrayList<>();
    private ArrayList<Float> mMonthDataYs = new ArrayList<>();
    private ArrayList<String> mMonthDataXs = new ArrayList<>();
    /**
     * Set from the month keys, with their first five characters removed, for the month legend
     * label.
     */
    private String firstDate;
    private String lastDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view, so layout params on the XML root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_count, null);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {

        // Styling comes before the request, so the callback draws on charts that are already set
        // up.
        setLineChart(topChartView);
        setLineChart(bottomChartView);
        isPrepared = true;
        requestOrderCount();
    }

    /**
     * Only styles the chart and sets no data, so both charts stay empty until requestOrderCount's
     * callback loads them.
     */
    private void setLineChart(LineChart chart) {
        chart.setBackgroundColor(Color.WHITE);
        //设置网格背景是否显示 默认false
        chart.setDrawGridBackground(true);
        //设置网格背景的颜色 默认LTGRAY
        chart.setGridBackgroundColor(Color.WHITE);
        //设置是否可以触摸 默认true
        chart.setTouchEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);     //禁止双击缩放
        chart.setScaleEnabled(true);
        chart.setDoubleTapToZoomEnabled(true);      //支持双击缩放
        chart.setAutoScaleMinMaxEnabled(false);

        // no description text
        chart.setDescription("");
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(true);
        xAxis.setSpaceBetweenLabels(1);
        Legend legend = chart.getLegend();
        legend.setTextSize(10f);
        //设置Form的大小
        legend.setFormSize(14f);
        legend.setForm(Legend.LegendForm.SQUARE); //设置图例的形状
        legend.setForm(Legend.LegendForm.CIRCLE); //设置图例的形状
        legend.setForm(Legend.LegendForm.LINE); //设置图例的形状

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextSize(14f);
        // With false the axis picks rounded label values near six instead of forcing exactly six
        // evenly spaced ones.
        leftAxis.setLabelCount(6, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawLabels(false);

    }


    /**
     * 加载数据
     */
    private void loadLineChartMonthData(LineChart chart) {
        // Builds a single series from the month lists, and its legend label joins firstDate and
        // lastDate around a fixed separator.
        ArrayList<LineDataSet> allLinesList = new ArrayList<>();
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int j = 0; j < mMonthDataYs.size(); j++) {
            entryList.add(new Entry(mMonthDataYs.get(j), j));
        }


        //为每一组数据设置Color,Circle Color,LineWidth 等等属
        LineDataSet dataSet = new LineDataSet(entryList, firstDate + "到" + lastDate);

        dataSet.setLineWidth(2f);//这里设置曲线线宽
        dataSet.setCircleSize(3f);//点的大小
        dataSet.setDrawCircles(false);//不画圆点
        dataSet.setDrawCubic(true);//三阶贝塞尔曲线，比较平滑
        dataSet.setColor(getResources().getColor(R.color.colorTheme));//设置颜色
        dataSet.setHighLightColor(Color.RED);//高亮颜色
        dataSet.setDrawValues(false);//不画点对应值
        dataSet.setValueTextColor(Color.GREEN);
        dataSet.setValueTextSize(14f);

        allLinesList.add(dataSet);

        LineData mChartData = new LineData(mMonthDataXs, allLinesList);//放入x轴数据和点集合轴数组
        chart.setData(mChartData);
        // The X animation runs for 6000 milliseconds.
        chart.animateX(6000);//设置动画显示
        // The visible Y range is not capped, and the view starts at y 0 on the left axis.
        chart.setVisibleYRangeMaximum(Float.MAX_VALUE, YAxis.AxisDependency.LEFT);
        chart.moveViewToY(0, YAxis.AxisDependency.LEFT);


    }

    /**
     * Draws the week lists in the same way as the month loader, but with circles in the theme
     * colour and an empty legend label.
     */
    private void loadLineChartData(LineChart chart) {
        ArrayList<LineDataSet> allLinesList = new ArrayList<>();
        ArrayList<Entry> entryList = new ArrayList<>();
        for (int j = 0; j < mWeekDataYs.size(); j++) {
            entryList.add(new Entry(mWeekDataYs.get(j), j));
        }


        //为每一组数据设置Color,Circle Color,LineWidth 等等属
        LineDataSet dataSet = new LineDataSet(entryList, "");

        dataSet.setLineWidth(2f);//这里设置曲线线宽
        dataSet.setCircleSize(3f);//点的大小
        dataSet.setCircleColor(getResources().getColor(R.color.colorTheme));//圆点颜色
        dataSet.setColor(getResources().getColor(R.color.colorTheme));//设置颜色
        dataSet.setHighLightColor(Color.RED);//高亮颜色
        dataSet.setDrawValues(false);//不画点对应值
        dataSet.setValueTextColor(Color.GREEN);
        dataSet.setValueTextSize(14f);

        allLinesList.add(dataSet);

        LineData mChartData = new LineData(mWeekDataXs, allLinesList);//放入x轴数据和点集合轴数组
        chart.setData(mChartData);
        chart.animateX(6000);//设置动画显示
        chart.setVisibleYRangeMaximum(Float.MAX_VALUE, YAxis.AxisDependency.LEFT);
        chart.moveViewToY(0, YAxis.AxisDependency.LEFT);


    }

    private void requestOrderCount() {
        // The request has an empty body; both handlers return early once the fragment is detached,
        // and a null body is passed on to onFailure.
        HttpUtils.requestData("staff/tongji/order", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                if (!isAdded()) {
                    return;
                }
                StaffResponse sr = response.body();
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (sr.error.equals("0")) {
                    // A view made again asks again, so the series start empty for each answer.
                    mWeekDataXs.clear();
                    mWeekDataYs.clear();
                    mMonthDataXs.clear();
                    mMonthDataYs.clear();
                    todayOrderCount.setText(sr.data.today_orders);
                    weekOrderCount.setText(sr.data.week_orders);
                    thismonthOrderCount.setText(sr.data.month_orders);
                    totalOrderCount.setText(sr.data.total_orders);
                    // Reads exactly seven week entries, so week_arr needs at least seven keys and
                    // values, and each value must be numeric text for parseFloat; a ten-character
                    // key keeps its last five characters as the label.
                    for (int i = 0; i < 7; i++) {
                        String label = sr.data.week_arr.key.get(i).substring(5);
                        mWeekDataXs.add(label);
                        mWeekDataYs.add(Float.parseFloat(sr.data.week_arr.value.get(i)));
                    }
                    // With a single key, both firstDate and lastDate come from it; with no keys,
                    // both keep their earlier values, which are null on the first response.
                    for (int i = 0; i < sr.data.month_arr.key.size(); i++) {

                        if (i == 0) {
                            firstDate = sr.data.month_arr.key.get(i).substring(5);
                        }
                        if (i == sr.data.month_arr.key.size() - 1) {
                            lastDate = sr.data.month_arr.key.get(i).substring(5);
                        }

                        // Every month label is a plain dot, so the month chart's axis shows no
                        // dates and the range is given only in the legend.
                        mMonthDataXs.add(".");
                        mMonthDataYs.add(Float.parseFloat(sr.data.month_arr.value.get(i)));
                    }
                    // Both charts are redrawn only after all four lists have been rebuilt.
                    loadLineChartData(topChartView);
                    loadLineChartMonthData(bottomChartView);
                } else {
                    // A non-zero error code shows the server message and leaves the counts and
                    // charts as they were.
                    SnackUtils.show(bottomChartView, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // A failure shows a string resource as a snackbar, and the earlier counts and
                // charts stay on screen.
                SnackUtils.show(bottomChartView, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
