/*
 * Bottom picker with one wheel of options plus submit and cancel buttons. setPicker puts only the
 * first list on the wheel; the second and third lists and linkage are not read. Either button
 * dismisses the picker, and submit first reports the wheel's index to the listener, with 0 for the
 * other two columns.
 */
package com.client.guomei.view.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.client.guomei.R;

import java.util.ArrayList;

/**
 * 选项选择器。本应用只用第一列（其余两列传 null）；列表可在 setPicker 之后再填，show 时按当时的内容显示。
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    private final WheelView wvOption1;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        wvOption1 = (WheelView) findViewById(R.id.options1);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
            ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        wvOption1.setAdapter(new ArrayWheelAdapter<T>(options1Items));
    }

    public void setCyclic(boolean cyclic) {
        wvOption1.setCyclic(cyclic);
    }

    public void setSelectOptions(int option1) {
        wvOption1.setCurrentItem(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    public void show() {
        // Stores the current item again as its clamped or wrapped index and clears any leftover
        // drag offset. The wheel then shows a valid row for whatever the list holds at this
        // moment.
        wvOption1.setCurrentItem(wvOption1.getCurrentItem());
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(), 0, 0);
        }
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
