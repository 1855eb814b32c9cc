/*
 * A horizontal LinearLayout that inflates view_time_down and shows the time left until an end
 * time, given in epoch seconds, as two-digit day, hour, minute and second boxes with text labels.
 * setEndTime works out the remaining seconds, fills the four boxes and posts a what=1 message
 * carrying the same end time one second later. The Handler feeds that message back into
 * setEndTime, so the display refreshes once a second until the difference reaches zero and the
 * CountDown listener is called. endTime keeps the pending target, so a detach (which drops
 * messages and unbinds the views) followed by a reattach (which rebinds them) resumes the
 * countdown. setNumWidth and setText only style the views and need them bound.
 */
package com.eb.sallydiman.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.sallydiman.R;

public class TimeCountDownView extends LinearLayout {
    /**
     * Optional completion listener, called when a tick finds the end time reached; it may stay
     * null.
     */
    CountDown countDown;
    /**
     * Boxed so null can mean no countdown is pending; it is cleared when the count reaches zero.
     */
    private Long endTime;
    @Bind(R.id.tvday) TextView tvday;
    @Bind(R.id.tvHour) TextView tvHour;
    @Bind(R.id.tvMin) TextView tvMin;
    @Bind(R.id.tvSec) TextView tvSec;
    @Bind(R.id.tvDayText) TextView tvDayText;
    @Bind(R.id.tvHourText) TextView tvHourText;
    @Bind(R.id.tvMinText) TextView tvMinText;
    @Bind(R.id.tvSecText) TextView tvSecText;

    /**
     * Drives the once-a-second tick on the looper of the thread that creates the view: a what=1
     * message carries the end time as a Long in obj and is handed straight back to setEndTime.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                long time = (long) msg.obj;
                setEndTime(time);
            }
        }
    };

    public TimeCountDownView(Context context) {
        this(context, null);
    }

    public TimeCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once per instance.
     */
    public TimeCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Inflating with this as root puts the layout's children directly into this LinearLayout,
        // and binding must follow because the ids are looked up among those children.
        inflate(getContext(), R.layout.view_time_down, this);
        ButterKnife.bind(this);
    }

    /**
     * px sets both width and height of each number box, making them square; s is their text size
     * in pixels.
     */
    public void setNumWidth(int px, int s) {
        // One LayoutParams object taken from tvday is given to all four boxes, so the four share
        // it and any later change to it affects every box.
        LayoutParams lp = (LayoutParams) tvday.getLayoutParams();
        lp.width = px;
        lp.height = px;
        tvday.setLayoutParams(lp);
        tvHour.setLayoutParams(lp);
        tvMin.setLayoutParams(lp);
        tvSec.setLayoutParams(lp);
        tvday.setTextSize(TypedValue.COMPLEX_UNIT_PX,s);
        tvHour.setTextSize(TypedValue.COMPLEX_UNIT_PX,s);
        tvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX,s);
        tvSec.setTextSize(TypedValue.COMPLEX_UNIT_PX,s);
        int padding = DisplayUtil.dip2px(getContext(),1);
        tvday.setPadding(padding,0,padding,0);
        tvHour.setPadding(padding,0,padding,0);
        tvMin.setPadding(padding,0,padding,0);
        tvSec.setPadding(padding,0,padding,0);
        tvday.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_ff4545));
        tvHour.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_ff4545));
        tvMin.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_ff4545));
        tvSec.setBackground(getResources().getDrawable(R.drawable.bg_radiu5_ff4545));
        tvday.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvHour.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvMin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvSec.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Styles the unit labels with a pixel text size and a fixed red colour; the seconds label is
     * always hidden, even though its text is still set from s.
     */
    public void setText(int textSizePx, String day, String hour, String min, String s){
        tvDayText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizePx);
        tvHourText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizePx);
        tvMinText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizePx);
        tvSecText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSizePx);
        tvSecText.setVisibility(GONE);
        int colorD = Color.parseColor("#ff4545");
        tvDayText.setTextColor(colorD);
        tvHourText.setTextColor(colorD);
        tvMinText.setTextColor(colorD);
        tvSecText.setTextColor(colorD);
        tvDayText.setText(day);
        tvHourText.setText(hour);
        tvMinText.setText(min);
        tvSecText.setText(s);
        // As with the number boxes, one params object with 4dp left and right margins is shared by
        // all four labels.
        LayoutParams lp = (LayoutParams) tvDayText.getLayoutParams();
        lp.setMargins(DisplayUtil.dip2px(getContext(),4),0,DisplayUtil.dip2px(getContext(),4),0);
        tvDayText.setLayoutParams(lp);
        tvHourText.setLayoutParams(lp);
        tvMinText.setLayoutParams(lp);
        tvSecText.setLayoutParams(lp);
    }

    /**
     * 开始倒计时
     * @param time 结束时间（秒）
     */
    public void setEndTime(long time) {
        // Stored before the null check so that a call made while the views are unbound is still
        // picked up by onAttachedToWindow.
        endTime = time;
        if (tvday == null) {
            return;
        }
        // Dropping any queued tick keeps an outside call from starting a second one-second chain
        // next to the running one.
        handler.removeMessages(1);
        // Seconds, to match the unit of the end time.
        long current = System.currentTimeMillis()/1000;
        long c = time-current;
        Log.d("TimeCountDownView","=============================================setEndTime  time = " + time + " current = " + current + " c = " + c);
        // Worked example: c = 90061 gives day 90061/86400 = 1, surplus 3661, hour 1, surplus1 61,
        // min 1 and sec 1, so every box shows "01".
        int day = (int)(c / 24 / 60 / 60);
        // Values under ten get a leading zero; larger day counts are shown with as many digits as
        // they have.
        if(day<10){
            tvday.setText("0"+day);
        }else {
            tvday.setText(day+"");
        }
        long surplus = c % (24*3600);
        int hour = (int)(surplus /3600);
        if(hour<10){
            tvHour.setText("0"+hour);
        }else {
            tvHour.setText(hour+"");
        }
        long surplus1 = surplus % 3600;
        int min = (int)(surplus1/60);
        if(min<10){
            tvMin.setText("0"+min);
        }else {
            tvMin.setText(+min+"");
        }
        int sec = (int) (surplus1 % 60);
        Log.d("TimeCountDownView","=============================================setEndTime time = " + time + "     c = " + c + " sec = " + sec);
        if(sec<10){
            tvSec.setText("0"+sec);
        }else {
            tvSec.setText(sec+"");
        }
        // Once the end time is reached, endTime is cleared so a reattach won't restart it, the
        // listener is told, and no further tick is posted. The boxes keep the values just computed
        // from c.
        if(c <= 0){
            endTime = null;
            if(countDown != null){
                countDown.onCompelete();
            }
            return;
        }
        // The next tick carries the original end time rather than a decremented counter, so every
        // tick recomputes from the clock and a late message never adds drift.
        Message message = new Message();
        message.obj = time;
        message.what = 1;
        handler.sendMessageDelayed(message,1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending tick so no message calls setEndTime after detach; the unbind that
        // follows nulls the view fields.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // tvday is null only after a detach has unbound the views, so on the first attach (already
        // bound in init) this block is skipped; a countdown is restarted only if one was still
        // pending.
        if (tvday == null) {
            ButterKnife.bind(this);
            if (endTime != null) {
                setEndTime(endTime);
            }
        }
    }

    /**
     * Registers the listener that the final tick calls.
     */
    public void setCountDownCom(CountDown countDownCom){
        this.countDown = countDownCom;
    }

    /**
     * Callback invoked once a countdown reaches zero.
     */
    public interface CountDown{
        void onCompelete();
    }
}
