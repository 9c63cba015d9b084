/*
 * Builds a date or date-time dialog in code from Android NumberPickers. The constructor parses the
 * bounds, and the setters choose wrapping and whether hour and minute show. Call them before show,
 * which reads those flags while building the wheels. Year and month changes call updateDays to
 * resize the day wheel. The ok button builds a Calendar from the wheels, clamps it to the bounds
 * and formats it for the handler.
 */
package com.app.tuotuorepair.base.timepicker.time;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom dialog with year / month / day (and, with showSpecificTime, hour / minute) wheels between
 * a start and an end time ("yyyy-MM-dd HH:mm"); 确定 hands the picked time to the ResultHandler
 * in that format.
 */
public class CustomDatePicker {

    /**
     * Receives "yyyy-MM-dd HH:mm" when specific time is on, otherwise "yyyy-MM-dd".
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final String title;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private boolean isLoop = true;
    private boolean dayIsLoop = true;
    private boolean monIsLoop = true;
    private boolean specificTime;

    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;

    public CustomDatePicker(Context context, String title, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.title = title;
        this.handler = handler;
        // A null or unreadable start falls back to the epoch; an unreadable end falls back to the
        // moment of construction.
        start.setTime(parse(startDate, new Date(0)));
        end.setTime(parse(endDate, new Date()));
    }

    static Date parse(String text, Date fallback) {
        if (text == null) return fallback;
        try {
            // Tries date and time first, then date only (midnight). parse(String) reads from the
            // start of the text and may leave trailing characters unread.
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.trim());
            } catch (ParseException e2) {
                return fallback;
            }
        }
    }

    /** Years, hours and minutes wrap around at their ends. */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void setDayIsLoop(boolean dayIsLoop) {
        this.dayIsLoop = dayIsLoop;
    }

    public void setMonIsLoop(boolean monIsLoop) {
        this.monIsLoop = monIsLoop;
    }

    /** Also pick hour and minute. */
    public void showSpecificTime(boolean show) {
        this.specificTime = show;
    }

    /**
     * Opens the dialog at the given time (now when it can't be read), kept inside the range.
     */
    public void show(String time) {
        Calendar current = Calendar.getInstance();
        current.setTime(parse(time, new Date()));
        // Clamping is to the exact start and end instants, so the minutes are pulled inside the
        // range too.
        if (current.before(start)) current.setTime(start.getTime());
        if (current.after(end)) current.setTime(end.getTime());

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(12);
        header.setPadding(pad, pad, pad, pad);
        TextView cancelTv = headerText("取消", Color.parseColor("#999999"));
        TextView titleTv = headerText(title == null ? "" : title, Color.parseColor("#333333"));
        titleTv.setGravity(Gravity.CENTER);
        TextView okTv = headerText("确定", Color.parseColor("#1F7CF3"));
        header.addView(cancelTv);
        header.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(okTv);
        root.addView(header);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Only the year wheel follows the bounds; month and day always offer their full range, so
        // a date outside the bounds can be dialled and is clamped on confirm.
        yearPicker = picker(wheels, start.get(Calendar.YEAR), end.get(Calendar.YEAR), current.get(Calendar.YEAR), isLoop, "年");
        monthPicker = picker(wheels, 1, 12, current.get(Calendar.MONTH) + 1, monIsLoop, "月");
        // The day wheel's maximum starts as the length of the opening month, e.g. 28 when opening
        // in February 2023.
        dayPicker = picker(wheels, 1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH), dayIsLoop, "日");
        hourPicker = picker(wheels, 0, 23, current.get(Calendar.HOUR_OF_DAY), isLoop, "时");
        minutePicker = picker(wheels, 0, 59, current.get(Calendar.MINUTE), isLoop, "分");
        ((View) hourPicker.getParent()).setVisibility(specificTime ? View.VISIBLE : View.GONE);
        ((View) minutePicker.getParent()).setVisibility(specificTime ? View.VISIBLE : View.GONE);
        // Only year and month change month length. The hour and minute columns are still built
        // when specificTime is off, only hidden.
        NumberPicker.OnValueChangeListener fixDays = (p, o, n) -> updateDays();
        yearPicker.setOnValueChangedListener(fixDays);
        monthPicker.setOnValueChangedListener(fixDays);
        root.addView(wheels);

        cancelTv.setOnClickListener(v -> dialog.dismiss());
        okTv.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            // clear() zeroes seconds and milliseconds, so the comparisons with the bounds work at
            // minute precision.
            picked.clear();
            // Without specificTime the time is midnight. E.g. with start 2023-05-10 14:30, picking
            // May 10 gives 00:00, which is before start, so the result becomes the start instant
            // and is formatted as 2023-05-10.
            picked.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                    specificTime ? hourPicker.getValue() : 0, specificTime ? minutePicker.getValue() : 0);
            if (picked.before(start)) picked.setTime(start.getTime());
            if (picked.after(end)) picked.setTime(end.getTime());
            dialog.dismiss();
            // The dialog closes before the handler runs; with a null handler ok only closes it.
            if (handler != null) {
                handler.handle(new SimpleDateFormat(specificTime ? FORMAT : "yyyy-MM-dd", Locale.CHINA).format(picked.getTime()));
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Setting day 1 keeps the date from rolling into the next month; e.g. 2024 with month 2
        // gives a maximum of 29, and 2023 gives 28.
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day is cut to the new maximum before setMaxValue, e.g. 31 becomes 30 when moving to
        // April.
        int day = Math.min(dayPicker.getValue(), max);
        dayPicker.setMaxValue(max);
        dayPicker.setValue(day);
    }

    NumberPicker picker(LinearLayout parent, int min, int max, int value, boolean loop, String unit) {
        LinearLayout column = new LinearLayout(context);
        column.setGravity(Gravity.CENTER);
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        // A max below min is raised to min, so an end year before the start year gives a one-value
        // wheel, and the value is clamped into that range.
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(Math.max(min, Math.min(value, max)));
        picker.setWrapSelectorWheel(loop);
        // Blocks focus on the picker's inner text field, so values change only by scrolling, not
        // by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        column.addView(picker);
        TextView unitTv = new TextView(context);
        unitTv.setText(unit);
        column.addView(unitTv);
        parent.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    TextView headerText(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
