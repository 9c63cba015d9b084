/*
 * Static helpers used across the app's screens: pickers and popups that write a chosen value back
 * into a TextView, date parsing and formatting, photo picking, compression and viewing, clipboard,
 * phone and settings shortcuts, and a spinning location icon. The work-order and work-event type
 * choosers and filters share one flow. Each reads the type list from SaveCache and opens the
 * chooser at once if the list is non-empty. Each then requests a fresh list, stores it back in
 * SaveCache, and opens the chooser from the response when the callback's flag is true. A chosen
 * type leads into SaaSFormActivity to create, copy or convert a form, and the date helpers share
 * one yyyy-MM-dd pattern so formatted values parse back.
 */
package com.app.tuotuorepair.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSFormActivity;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.base.BaseDialog;
import com.app.tuotuorepair.base.timepicker.city.CityPicker;
import com.app.tuotuorepair.base.timepicker.city.CityUtil;
import com.app.tuotuorepair.base.timepicker.time.CustomDatePicker;
import com.app.tuotuorepair.components.dialog.SinglePicker;
import com.app.tuotuorepair.components.util.html.TsdTagHandler;
import com.app.tuotuorepair.dialog.AssignToDialog;
import com.app.tuotuorepair.dialog.FilterDrawerPopup;
import com.app.tuotuorepair.dialog.GridBottomPopup;
import com.app.tuotuorepair.dialog.MarkDialog;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.CheckEventPoolResponse;
import com.app.tuotuorepair.model.CommonConf;
import com.app.tuotuorepair.model.CustomViewConf;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.model.WorkEventInfo;
import com.app.tuotuorepair.model.WorkEventType;
import com.app.tuotuorepair.model.WorkOrderInfo;
import com.app.tuotuorepair.model.WorkOrderType;
import com.app.tuotuorepair.model.WorkTypeResponse;
import com.baidu.location.BDLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.dortania.netdata.data.gongdandetail.GDDetailChanPinPics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;

import rx.Observable;

/**
 * Holds no fields; every helper is static, and any data shared between calls is read from or
 * written to SaveCache.
 */
public class CommonUtil {
    //粘贴板
    public static void copy(Context context, String str) {
        // Puts the string on the system clipboard as plain text under the fixed label "Label",
        // replacing the current primary clip.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", str));
    }

    public static void showPicker(Context context, TextView textView, String title, List<String> list) {
        // The confirm callback receives positions for up to three columns, but setPicker below
        // supplies one level, so only options1 is used and it indexes straight into list.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            textView.setText(list.get(options1));
        })
                .setCancelText("取消")
                .setCancelColor(context.getResources().getColor(R.color.cancel_text))
                .setSubCalSize(17)
                .setSubmitText("确定")
                .setSubmitColor(context.getResources().getColor(R.color.ttwb_base))
                .setTitleColor(context.getResources().getColor(R.color.text_color))
                .setTitleSize(18)
                .setContentTextSize(18)
                .setCyclic(false, false, false)
                .build();

        // Preselects the entry equal to the trimmed current text; a blank field maps to index 0,
        // and text that is not in the list gives List.indexOf's result for a miss, which is -1.
        pvOptions.setSelectOptions(indexOf(textView.getText().toString().trim(), list));
        pvOptions.setPicker(list);
        pvOptions.setTitleText(title);
        pvOptions.show();
    }

    /**
     * Empty text is mapped to the first entry instead of being looked up, so a blank field opens
     * the picker on list.get(0).
     */
    private static int indexOf(String txt, List<String> list) {
        if (TextUtils.isEmpty(txt)) {
            return 0;
        }
        return list.indexOf(txt);
    }

    public static void showTimePicker(Context context, TextView textView, String title, CustomDatePicker.ResultHandler handler) {
        // The two fixed strings bound the selectable range, and handler receives the chosen value
        // as a string.
        CustomDatePicker mTimerPicker = new CustomDatePicker(context, title, handler, "2000-1-1 00:00", "2200-12-31 00:00");
        mTimerPicker.setIsLoop(false);
        // Only the year wheel stays non-looping; the day and month wheels are set to wrap around.
        mTimerPicker.setDayIsLoop(true);
        mTimerPicker.setMonIsLoop(true);
        mTimerPicker.showSpecificTime(true);
        String txt = textView.getText().toString().trim();
        // An empty field opens at the current time from getCurrentTime; otherwise the trimmed text
        // is the starting value, so it should be in the same date-time form the picker produces.
        mTimerPicker.show(TextUtils.isEmpty(txt) ? getCurrentTime() : txt);
    }

    /**
     * 选择日期或者时间
     */
    public static void showTimePicker(Context context, TextView textView, String title) {
        // Convenience form whose handler writes the picked time string straight back into the same
        // TextView.
        CommonUtil.showTimePicker(context, textView, title, (time) -> {
            textView.setText(time);
        });
    }

    /**
     * 选择日期
     */
    public static void showDatePicker(Context context, TextView textView, String title, OnTimeSelectListener listener) {
        // The boolean array enables only the year, month and day columns, so only the first three
        // labels set below are used.
        TimePickerView pvTime = new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubCalSize(17)
                .setSubmitText("确认")
                .setContentTextSize(18)
                .setTitleSize(18)
                .setTitleText(title)
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setSubmitColor(context.getResources().getColor(R.color.ttwb_base))//确定按钮文字颜色
                .setTitleColor(context.getResources().getColor(R.color.text_color))//标题文字颜色
                .setCancelColor(context.getResources().getColor(R.color.cancel_text))//取消按钮文字颜色
                .setBgColor(context.getResources().getColor(R.color.white))//滚轮布局颜色
                .setDate(getCalendar(getDateByTimeString(textView.getText().toString().trim())))// 解析失败时为当前时间
                .setRangDate(getCalendar(getDateByTimeString("2000-1-1")), getCalendar(getDateByTimeString("2200-12-31")))//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Nothing is written back here; the listener passed in decides what to do with the chosen
        // Date.
        pvTime.show();
    }

    public static void showDatePicker(Context context, TextView textView, String title) {
        // Formats the picked Date through formatTime, the same pattern getDateByTimeString parses,
        // so reopening the picker on this field starts at the stored day.
        CommonUtil.showDatePicker(context, textView, title, (date, v) -> {
            textView.setText(CommonUtil.formatTime(date));
        });
    }

    public static String getCurrentTime() {
        // Builds a year-month-day hour:minute string from the device clock in the default time
        // zone; showTimePicker uses it as its start value for an empty field.
        Calendar mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added: for March, get returns 2 and month
        // becomes 3.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        return year + "-" +
                StringUtil.formatTimeUnit(month) + "-" +
                StringUtil.formatTimeUnit(day) + " " +
                StringUtil.formatTimeUnit(hour) + ":" +
                StringUtil.formatTimeUnit(minute);
    }

    /**
     * 时间转换.
     */
    public static Calendar getCalendar(Date date) {
        // Wraps a Date in a new Calendar in the default zone and locale, the type the pickerview
        // builders take for start, end and initial values.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Date getDateByTimeString(String time) {
        try {
            // Any ParseException, including one from an empty string, falls back to the current
            // instant. DateFormat.parse(String) stops once the pattern is matched, so text with a
            // trailing time keeps only the day at midnight, and lenient parsing accepts
            // single-digit months and days.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.parse(time);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * 时间转换.
     */
    public static String formatTime(Date date) {
        // Writes the same yyyy-MM-dd pattern that getDateByTimeString reads, dropping any time of
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    public static void showCityPicker(Context context, final TextView attachTv) {
        // City data comes from the CityUtil singleton and is shown as a three-level province, city
        // and area picker.
        CityPicker cityPicker = new CityPicker();
        cityPicker.showCity(context, CityUtil.getInstance().getCityList(context), new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomCityData province, CustomCityData city, CustomCityData area) {
                super.onSelected(province, city, area);
                // The label is the string forms of the three selected objects joined by slashes,
                // in province, city, area order.
                attachTv.setText(province + "/" + city + "/" + area);
            }
        });
    }

    public static int suffix(String path) {
        // Classifies a path by extension after lower-casing it: 1 for mp4, 2 for jpg, jpeg or png,
        // and 0 for anything else, including null or empty. For example "A.JPEG" becomes "a.jpeg"
        // and returns 2, while "clip.mov" returns 0.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        String absolutePath = path.toLowerCase();
        if (absolutePath.endsWith(".mp4")) {
            return 1;
        } else if (absolutePath.endsWith(".jpg") || absolutePath.endsWith(".jpeg") || absolutePath.endsWith(".png")) {
            return 2;
        } else {
            return 0;
        }
    }

    public static void showViewer(Context act, int position, List<String> list) {
        // Copies the strings into a List<Object> because the image viewer takes a list of objects;
        // position picks the image shown first.
        List<Object> temp = new ArrayList<>();
        for (String s : list) {
            temp.add(s);
        }
        // Passes null as the source view and an empty source-update callback; back press does not
        // dismiss the viewer, and ImageLoader loads each entry.
        new XPopup.Builder(act).dismissOnBackPressed(false)
                .asImageViewer(null, position, temp, (object, i) -> {
                }, new ImageLoader()).show();
    }

    public static void openPhoto(Activity act, int count, SelectCallback callback) {
        // Opens the album with the camera entry, photos only and at most count picks; the fixed
        // authority string is handed to EasyPhotos for files taken with the camera.
        EasyPhotos.createAlbum(act, true, GlideEngine.getInstance())
                .setCount(count)//最大可选数
                .setVideo(false)
                .setFileProviderAuthority("com.app.tuotuorepairservice.fileProvider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCameraLocation(0)//设置相机按钮的位置
                .start(callback);
    }

    public static void compress(Context activity, List<Photo> photos, EasyCompressListener callback) {
        // Null or empty input returns at once without calling callback, so a caller waiting on the
        // callback gets nothing in that case.
        if (photos == null || photos.size() == 0) {
            return;
        }
        // Only each photo's path is forwarded; output goes to the directory from
        // FileManager.getImageCompressPath, and results reach callback through LuBanUtil.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            list.add(photos.get(i).path);
        }
        LuBanUtil luBanUtil = new LuBanUtil();
        luBanUtil.Compress(activity, list, FileManager.getImageCompressPath(), callback);
    }

    public static ArrayList<String> getViewerList(List<GDDetailChanPinPics> list) {
        // Returns a new list that is empty for null or empty input and never null.
        ArrayList<String> arrayList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return arrayList;
        }
        for (int i = 0; i < list.size(); i++) {
            GDDetailChanPinPics vo = list.get(i);
            String netUrl = vo.getNetUrl();
            String localUrl = vo.getLocationPath();
            // The network URL is preferred and the local path is the fallback for each picture. An
            // item with both empty still adds its local value, so output positions line up with
            // input positions for the viewer.
            if (TextUtils.isEmpty(netUrl)) {
                netUrl = localUrl;
            }
            arrayList.add(netUrl);
        }
        return arrayList;
    }

    public static void getWorkOrderTypeList(BaseActivity activity) {
        // Overload with neither an order nor an event, which routes to the grid dialog for
        // starting a new form.
        getWorkOrderTypeList(activity, null, null);
    }

    /**
     * 获取工单类型
     */
    public static void getWorkOrderTypeList(BaseActivity activity, WorkOrderInfo workOrderInfo, WorkEventInfo workEventInfo) {
        // Cache first: if SaveCache already holds order types, the chooser opens at once and the
        // request below is built with dialog false. With no cache, dialog stays true and the
        // chooser opens only from onSuccess.
        List<WorkOrderType> list = SaveCache.getWorkOrderTypes();
        boolean dialog = true;
        if (list != null && list.size() != 0) {
            dialog = false;
            if (workEventInfo == null && workOrderInfo == null) {
                // With neither info object, a grid opens and a tap starts a new form with
                // operation code 1; with either one, a single picker copies that order or event
                // into the chosen type.
                showGridBottomDialog(activity, workOrderTypeConvertToGridModel(list), 1);
            } else {
                showSinglePicker(activity, workOrderTypeConvertToGridModel(list), workEventInfo == null ? "选择工单类型" : "选择事件类型", workOrderInfo, workEventInfo);
            }
        }
        // The request runs on every call, so the cache is refreshed even when it was just used
        // above.
        TTHttp.post(activity, new EasySaaSCallback<WorkTypeResponse>(activity, dialog) {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid());
                return saaSHttpService.getWorkTypeList(params.getToken(), params.getParams());
            }

            @Override
            protected void onSuccess(boolean is, WorkTypeResponse workTypeResponse) {
                // The fresh list is stored before the is check, so later calls read it even when
                // nothing is shown here.
                SaveCache.setWorkOrderTypeList(workTypeResponse.getList());
                // Opens the chooser from the fresh list only when is is true, using the same
                // branch as the cached path above.
                if (is) {
                    if (workEventInfo == null && workOrderInfo == null) {
                        showGridBottomDialog(activity, workOrderTypeConvertToGridModel(workTypeResponse.getList()), 1);
                    } else {
                        showSinglePicker(activity, workOrderTypeConvertToGridModel(workTypeResponse.getList()), workEventInfo == null ? "选择工单类型" : "选择事件类型", workOrderInfo, workEventInfo);
                    }
                }
            }
        });
    }


    /**
     * 获取工单类型，选择后事件转工单
     */
    public static void getWorkOrderTypeListByConvertToOrder(BaseActivity activity, WorkEventInfo workEventInfo) {
        // Same cache-then-refresh flow as getWorkOrderTypeList, but a selection converts
        // workEventInfo into an order of the chosen type.
        List<WorkOrderType> list = SaveCache.getWorkOrderTypes();
        boolean dialog = true;
        if (list != null && list.size() != 0) {
            dialog = false;
            showSinglePicker(activity, workOrderTypeConvertToGridModel(list), "选择工单类型", workEventInfo);
        }
        TTHttp.post(activity, new EasySaaSCallback<WorkTypeResponse>(activity, dialog) {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid());
                return saaSHttpService.getWorkTypeList(params.getToken(), params.getParams());
            }

            @Override
            protected void onSuccess(boolean is, WorkTypeResponse workTypeResponse) {
                SaveCache.setWorkOrderTypeList(workTypeResponse.getList());
                if (is) {
                    showSinglePicker(activity, workOrderTypeConvertToGridModel(workTypeResponse.getList()), "选择工单类型", workEventInfo);
                }
            }
        });
    }


    public static void getWorkEventTypeList(BaseActivity activity) {
        // Overload with neither an order nor an event, which routes to the event-type grid.
        getWorkEventTypeList(activity, null, null);
    }

    /**
     * 获取事件类型
     */
    public static void getWorkEventTypeList(BaseActivity activity, WorkOrderInfo workOrderInfo, WorkEventInfo workEventInfo) {
        // Same cache-then-refresh flow as the order version, fed by the event type cache and the
        // event type endpoint.
        List<WorkEventType> list = SaveCache.getWorkEventTypeList();
        boolean dialog = true;
        if (list != null && list.size() != 0) {
            dialog = false;
            if (workEventInfo == null && workOrderInfo == null) {
                // The grid uses operation code 0 and plain names; the picker path passes true so
                // hidden types get the user-invisible suffix.
                showGridBottomDialog(activity, convertToGridModel(list, false), 0);
            } else {
                showSinglePicker(activity, convertToGridModel(list, true), workEventInfo == null ? "选择工单类型" : "选择事件类型", workOrderInfo, workEventInfo);
            }
        }
        // This endpoint returns a bare list of event types, which is cached and converted
        // directly.
        TTHttp.post(activity, new EasySaaSCallback<List<WorkEventType>>(activity, dialog) {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid());
                return saaSHttpService.getEventTypeList(params.getToken(), params.getParams());
            }

            @Override
            protected void onSuccess(boolean is, List<WorkEventType> workEventTypeList) {
                SaveCache.setWorkEventTypeList(workEventTypeList);
                if (is) {
                    if (workEventInfo == null && workOrderInfo == null) {
                        showGridBottomDialog(activity, convertToGridModel(workEventTypeList, false), 0);
                    } else {
                        showSinglePicker(activity, convertToGridModel(workEventTypeList, true), workEventInfo == null ? "选择工单类型" : "选择事件类型", workOrderInfo,workEventInfo);
                    }
                }
            }
        });
    }

    /**
     * @param list  事件类型 集合
     * @param isPcV 是否显示 用户不可见
     */
    public static List<GridBottomPopup.GridModel> convertToGridModel(List<WorkEventType> list, boolean isPcV) {
        // Returns a non-null list. Each event type becomes one grid cell that carries its id as
        // data, with a default icon address when its own icon is empty.
        List<GridBottomPopup.GridModel> allList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return allList;
        }
        for (WorkEventType eventType : list) {
            GridBottomPopup.GridModel grid = new GridBottomPopup.GridModel();
            grid.setIcon(TextUtils.isEmpty(eventType.getIcon()) ? "https://cdn.example/saas/img/deafult_event.png?x-oss-process=image/resize,m_fill,h_180,w_180"
                    : eventType.getIcon());
            if (isPcV) {
                // With isPcV true, a type whose isShow equals "1" (ignoring case) gets the suffix:
                // a type named Repair with isShow "1" shows as "Repair(用户不可见)", while with "0" it
                // stays Repair.
                grid.setName("1".equalsIgnoreCase(eventType.getIsShow()) ? eventType.getTypeName() + "(用户不可见)" : eventType.getTypeName());
            } else {
                grid.setName(eventType.getTypeName());
            }
            grid.setData(eventType.getId());
            allList.add(grid);
        }
        return allList;
    }

    public static List<GridBottomPopup.GridModel> workOrderTypeConvertToGridModel(List<WorkOrderType> list) {
        // Mirrors convertToGridModel for order types, but stores typeId as the cell data and adds
        // no visibility suffix.
        List<GridBottomPopup.GridModel> allList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return allList;
        }
        for (WorkOrderType workOrderType : list) {
            GridBottomPopup.GridModel grid = new GridBottomPopup.GridModel();
            grid.setIcon(TextUtils.isEmpty(workOrderType.getIcon()) ? "https://cdn.example/saas/img/deafult_work_order.png?x-oss-process=image/resize,m_fill,h_180,w_180"
                    : workOrderType.getIcon());
            grid.setName(workOrderType.getTypeName());
            grid.setData(workOrderType.getTypeId());
            allList.add(grid);
        }
        return allList;
    }

    public static void showGridBottomDialog(Activity activity, List<GridBottomPopup.GridModel> list, int oper) {
        // A tap opens a new SaaS form, passing the tapped cell's data cast to String as the type
        // id, oper, and the cell name as the title, so every cell's data must hold a String.
        GridBottomPopup gridBottomPopup = new GridBottomPopup(activity, list, (adapter, view, position) ->
                SaaSFormActivity.newSaaSForm(activity, (String) list.get(position).getData(), oper, list.get(position).getName()));
        new XPopup.Builder(activity).enableDrag(false).asCustom(gridBottomPopup).show();
    }

    public static void showSinglePicker(Activity activity, List<GridBottomPopup.GridModel> list, String title, WorkOrderInfo workOrderInfo, WorkEventInfo workEventInfo) {
        // The picker starts at position 0. On selection, copyEvent runs when workEventInfo is
        // non-null and copyOrder runs when workOrderInfo is non-null; if both are given, both run,
        // event first.
        SinglePicker<GridBottomPopup.GridModel> picker = new SinglePicker<>(activity, list, 0, title, (model, position) -> {
            if (workEventInfo != null) {
                SaaSFormActivity.copyEvent(activity, (String) list.get(position).getData(), list.get(position).getName(), workEventInfo);
            }
            if (workOrderInfo != null) {
                SaaSFormActivity.copyOrder(activity, (String) list.get(position).getData(), list.get(position).getName(), workOrderInfo);
            }
        });
        new XPopup.Builder(activity)
                .enableDrag(false)
                .asCustom(picker).show();
    }

    public static void showSinglePicker(Activity activity, List<GridBottomPopup.GridModel> list, String title, WorkEventInfo workEventInfo) {
        // workEventInfo and its auth array must be non-null, since both are read when an entry is
        // chosen.
        SinglePicker<GridBottomPopup.GridModel> picker = new SinglePicker<>(activity, list, 0, title, (model, position) -> {
            // When transExamine is "1", the conversion needs approval. A remark dialog titled 提交审批
            // opens, the remark is required when approveMustRemark is "1", and eventToOrder runs
            // from the dialog listener with that remark. Otherwise eventToOrder runs at once with
            // an empty remark.
            if ("1".equalsIgnoreCase(workEventInfo.getAuthArray().getTransExamine())) {
                showMark(activity, "提交审批", "1".equalsIgnoreCase(workEventInfo.getAuthArray().getApproveMustRemark()), (mark) -> {
                    SaaSFormActivity.eventToOrder(activity, (String) list.get(position).getData(), list.get(position).getName(), mark, workEventInfo);
                });
            } else {
                SaaSFormActivity.eventToOrder(activity, (String) list.get(position).getData(), list.get(position).getName(), "", workEventInfo);
            }

        });
        new XPopup.Builder(activity)
                .enableDrag(false)
                .asCustom(picker).show();
    }


    public static void showMark(Context context, String title, boolean must, MarkDialog.OnMarkListener listener) {
        // Wraps MarkDialog in an XPopup; must is passed through to the dialog, and listener
        // receives the entered remark.
        new XPopup.Builder(context).asCustom(new MarkDialog(context, title, must, listener)).show();
    }

    public static void showTipDialog(Context context, String title, String subTitle, SimplePopup.SimpleClickListener listener) {
        // Two-button confirm popup with 取消 on the left and 确定 on the right; listener receives the
        // clicks.
        SimplePopup tip = new SimplePopup(context).setTitle(title)
                .setSubTitle(subTitle)
                .setLeftText("取消").setRightText("确定")
                .setSimpleClickListener(listener);
        new XPopup.Builder(context).asCustom(tip).show();
    }

    public static void initCommonConf(BaseActivity activity) {
        //工单配置项
        TTHttp.post(activity, new SaaSCallback<CommonConf>() {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid());
                return saaSHttpService.getCommonConf(params.getToken(), params.getParams());
            }

            @Override
            public void onNext(CommonConf commonConf) {
                SaveCache.setWorkOrderCommonConf(commonConf);
            }
        });
        //事件配置项
        TTHttp.post(activity, new SaaSCallback<CommonConf>() {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid());
                return saaSHttpService.getEventCommonConf(params.getToken(), params.getParams());
            }

            @Override
            public void onNext(CommonConf commonConf) {
                SaveCache.setWorkEventCommonConf(commonConf);
            }
        });
        checkEventPool(activity);
        TTHttp.post(activity, new SaaSCallback<CustomViewConf>() {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                // Unlike the two config requests above, no orgId is added by hand; the org fields
                // come from getOrgParams.
                RequestParams params = new RequestParams();
                return saaSHttpService.getCustomViewConf(params.getToken(), params.getOrgParams());
            }

            @Override
            public void onNext(CustomViewConf conf) {
                SaveCache.setCustomViewConf(conf);
            }
        });
    }

    public static void showAssignToDialog(BaseActivity activity, String oper, boolean willShow, Member member, AssignToDialog.OnAssignToListener listener) {
        // member must be non-null; only its staff name is passed to the dialog, with an empty
        // string as the third argument.
        AssignToDialog assignToDialog = new AssignToDialog(activity, oper, "", member.getStaffName(), willShow);
        assignToDialog.setOnAssignToListener(listener);
        new XPopup.Builder(activity).asCustom(assignToDialog).show();
    }

    public static void showWorkOrderTypeFilter(BaseActivity act, String catId, FilterDrawerPopup.OnFilterCallback filterCallback) {
        // Same cache-then-refresh flow as the type choosers, here opening the right-hand filter
        // drawer for order types.
        List<WorkOrderType> list = SaveCache.getWorkOrderTypes();
        boolean dialog = true;
        if (list != null && list.size() != 0) {
            dialog = false;
            showWorkOrderTypeFilter(act, list, catId, filterCallback);
        }
        TTHttp.post(act, new EasySaaSCallback<WorkTypeResponse>(act, dialog) {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid());
                return saaSHttpService.getWorkTypeList(params.getToken(), params.getParams());
            }

            @Override
            protected void onSuccess(boolean is, WorkTypeResponse workTypeResponse) {
                SaveCache.setWorkOrderTypeList(workTypeResponse.getList());
                if (is) {
                    showWorkOrderTypeFilter(act, workTypeResponse.getList(), catId, filterCallback);
                }
            }
        });
    }

    public static void showWorkEventTypeFilter(BaseActivity act, String catId, FilterDrawerPopup.OnFilterCallback filterCallback) {
        // Event-type counterpart of showWorkOrderTypeFilter, using the event type cache and
        // endpoint.
        List<WorkEventType> list = SaveCache.getWorkEventTypeList();
        boolean dialog = true;
        if (list != null && list.size() != 0) {
            dialog = false;
            showWorkEventTypeFilter(act, list, catId, filterCallback);
        }
        TTHttp.post(act, new EasySaaSCallback<List<WorkEventType>>(act, dialog) {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams params = new RequestParams()
                        .add("orgId", SaveCache.getOrgid());
                return saaSHttpService.getEventTypeList(params.getToken(), params.getParams());
            }

            @Override
            protected void onSuccess(boolean is, List<WorkEventType> workEventTypeList) {
                SaveCache.setWorkEventTypeList(workEventTypeList);
                if (is) {
                    showWorkEventTypeFilter(act, workEventTypeList, catId, filterCallback);
                }
            }
        });
    }


    public static void showWorkOrderTypeFilter(Context act, List<WorkOrderType> list, String catId, FilterDrawerPopup.OnFilterCallback filterCallback) {
        // Builds a new list with a "全部" entry of id "-1" at index 0 ahead of the given types, so
        // the caller's list is left as it was and index 0 means no type filter.
        List<WorkOrderType> lis = new ArrayList<>();
        lis.add(new WorkOrderType("-1", "全部"));
        lis.addAll(list);
        // The drawer opens on the entry whose id matches catId: "-1" selects index 0, and the
        // first real type's id selects index 1.
        FilterDrawerPopup<WorkOrderType> filterDrawerPopup = new FilterDrawerPopup<>(act, lis, getOrderTypeIndexById(lis, catId), "工单类型", filterCallback);
        new XPopup.Builder(act).popupPosition(PopupPosition.Right).asCustom(filterDrawerPopup).show();
    }

    private static int getOrderTypeIndexById(List<WorkOrderType> lis, String id) {
        // Linear search that compares ids ignoring case; id is dereferenced, so catId must be
        // non-null. No match returns 0, the 全部 entry in the lists built by the filter methods.
        for (int i = 0; i < lis.size(); i++) {
            if (id.equalsIgnoreCase(lis.get(i).getTypeId())) {
                return i;
            }
        }
        return 0;
    }

    private static int getEventTypeIndexById(List<WorkEventType> lis, String id) {
        // Same search over event types by getId; a miss also returns 0.
        for (int i = 0; i < lis.size(); i++) {
            if (id.equalsIgnoreCase(lis.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    public static void showWorkEventTypeFilter(Context act, List<WorkEventType> list, String catId, FilterDrawerPopup.OnFilterCallback filterCallback) {
        // Same "全部" prefix with id "-1" as the order filter, built as a WorkEventType.
        List<WorkEventType> lis = new ArrayList<>();
        lis.add(new WorkEventType("-1", "全部"));
        lis.addAll(list);
        FilterDrawerPopup<WorkEventType> filterDrawerPopup = new FilterDrawerPopup<>(act, lis, getEventTypeIndexById(lis, catId), "事件类型", filterCallback);
        new XPopup.Builder(act).popupPosition(PopupPosition.Right).asCustom(filterDrawerPopup).show();
    }

    public static void checkEventPool(BaseActivity activity) {
        // Fetches the event pool state and stores it with SaveCache.saveEventPool; initCommonConf
        // also calls this.
        TTHttp.post(activity, new SaaSCallback<CheckEventPoolResponse>() {
            @Override
            public Observable postApi(SaaSHttpService saaSHttpService) {
                RequestParams params = new RequestParams();
                return saaSHttpService.checkEventPool(params.getToken(), params.getOrgParams());
            }

            @Override
            public void onNext(CheckEventPoolResponse checkEventPoolResponse) {
                SaveCache.saveEventPool(checkEventPoolResponse);
            }
        });
    }


    /**
     * 根据位置信息 获取地址名
     */
    public static String getLocation(BDLocation location) {

        String province = location.getProvince();
        String city = location.getCity();
        String district = location.getDistrict();
        String street = location.getStreet();
        String town = location.getTown();
        String streetNum = location.getStreetNumber();


        // Joins the non-empty parts as province/city/ and district plus a space, then town, street
        // and street number with no separators. For example province P, city C, district D, empty
        // town, street S and number 12 give "P/C/D S12"; a location with every part empty gives an
        // empty string.
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(province)) {
            sb.append(province);
            sb.append("/");
        }
        if (!TextUtils.isEmpty(city)) {
            sb.append(city);
            sb.append("/");
        }
        if (!TextUtils.isEmpty(district)) {
            sb.append(district);
            sb.append(" ");
        }

        if (!TextUtils.isEmpty(town)) {
            sb.append(town);
        }
        if (!TextUtils.isEmpty(street)) {
            sb.append(street);
        }
        if (!TextUtils.isEmpty(streetNum)) {
            sb.append(streetNum);
        }
        return sb.toString();
    }

    /**
     * 定位图标旋转动画
     */
    public static void rotate(ImageView iv_location) {
        // Clears any current animation first, so each call starts a fresh rotation.
        stopRotate(iv_location);
        // Spins a full turn around the view's centre, the pivots being half of its own width and
        // height.
        RotateAnimation r = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();

        r.setInterpolator(lin);
        // One turn takes 800 ms at constant speed through the linear interpolator. A repeat count
        // of -1 equals Animation.INFINITE, so the icon spins until stopRotate clears it.
        r.setDuration((long) 800);// 设置动画持续时间
        r.setRepeatCount(-1);// 设置重复次数
        r.setFillAfter(true);
        r.setStartOffset((long) 8);
        iv_location.setAnimation(r);
    }

    /**
     * 定位图标停止旋转
     */
    public static void stopRotate(ImageView iv_location) {
        iv_location.clearAnimation();
    }

    public static void openSettings(Context context) {
        try {
            // Targets this app's details page in system settings, identified by a package: URI
            // built from the context's package name.
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            intent.putExtra("cmp", "com.android.settings/.applications.InstalledAppDetails");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
        } catch (Exception e) {
            // 无法打开设置页时忽略
        }
    }

    //长按复制
    public static void doCopyTextViewByOnLongClick(TextView textView) {
        // Passes an empty fixed text, so the view's own text is what gets copied.
        doCopyTextViewByOnLongClick(textView, "");
    }

    //长按复制
    public static void doCopyTextViewByOnLongClick(TextView textView, String text) {
        if (textView != null) {
            // A non-empty fixed text wins; otherwise the view's text is read at the moment of the
            // long press, so later edits are copied. Empty text copies nothing and shows no toast,
            // returning true consumes the long press, and a null view gets no listener.
            textView.setOnLongClickListener(v -> {
                String txt = text;
                if (TextUtils.isEmpty(txt)) {
                    txt = textView.getText().toString();
                }
                if (!TextUtils.isEmpty(txt)) {
                    copy(textView.getContext(), txt);
                    ToastUtil.showToast(textView.getContext(), "成功复制到剪贴板");
                }
                return true;
            });
        }
    }

    public static void showCallPhoneDialog(Context context, String mobile) {
        BaseDialog.Builder builder = new BaseDialog.Builder();
        // Hyphens are stripped for both the title and the dialed number, so "12-34" becomes
        // "1234"; mobile must be non-null.
        builder.setTitle(mobile.replaceAll("-", "")).setCallBack(new BaseDialog.OnClickCallBack() {
            @Override
            public void onRightClick() {
                String realPhone = mobile.replaceAll("-", "");
                if (realPhone != null) {
                    // Only the right button, labelled 呼叫, places the call through AppPhoneMgr; the
                    // left button does nothing.
                    AppPhoneMgr.toCallPhoneActivity(context, realPhone);
                }
            }

            @Override
            public void onLeftClick() {

            }
        }).setRightButton("呼叫")
                .build(context).show();
    }

    /**
     * 获取Tag处理器
     */
    public static TsdTagHandler getTsdTagHandler(Context context) {
        // Tags are drawn in the app's base colour, and clicks are dispatched by tag name, with
        // "leap" the only case in the switch.
        TsdTagHandler tagHandler = new TsdTagHandler();
        tagHandler.setTagColor(context.getResources().getColor(R.color.ttwb_base));
        tagHandler.setOnTagClickListener(new TsdTagHandler.OnTagClickListener() {
            @Override
            public void onTagClick(String tag, String content, Attributes attributes, View view) {
                switch (tag) {
                    case "leap": {

                    }
                    break;
                }
            }
        });
        return tagHandler;
    }
}
