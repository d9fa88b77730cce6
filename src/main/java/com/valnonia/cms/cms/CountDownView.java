/*
 * Countdown widget built on TimeDownView that supplies its own layout, view_count_down, through
 * getView. After the base setup in initView, it binds timedown_day to the TextView with that id
 * and marks timedown_second as selected.
 */
package com.valnonia.cms.cms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melnotix.component.widget.TimeDownView;
import com.valnonia.cms.R;

public class CountDownView extends TimeDownView {

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        timedown_day = ((TextView) findViewById(R.id.timedown_day));
        timedown_second.setSelected(true);
    }

    @Override
    public int getView() {
        return R.layout.view_count_down;
    }
}
