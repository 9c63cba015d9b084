package com.app.tuotuorepair.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.adapter.FixedTabAdapter;
import com.app.tuotuorepair.adapter.WorkMessageFragmentAdapter;
import com.app.tuotuorepair.base.BaseNewFragment;
import com.app.tuotuorepair.dialog.DropFilterPopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.MessageCountResponse;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.app.tuotuorepair.util.XPopupCallbackImpl;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Message screen with three fixed tabs and a shared read-state filter dropdown.
 */
public class WorkMessageFragment extends BaseNewFragment {
  @BindView(R.id.indicator)
  MagicIndicator     indicator;
  @BindView(R.id.viewPager)
  ViewPager          viewPager;
  @BindView(R.id.filterRl)
  View               filterRl;
  @BindView(R.id.filterDropIv)
  ImageView          filterDropIv;
  @BindView(R.id.filterDropTv)
  TextView           filterDropTv;
  @BindView(R.id.titleBarLl)
  View          titleBarLl;
  /**
   * Tab order is relied on by index: updateTabCount badges 0/1/2 and the type mapping in getType.
   */
  String[]           mTabs   = {"工作通知", "审批通知", "系统通知"};
  String[]           filters = {"全部", "未读", "已读"};
  FixedTabAdapter    fixedTabAdapter;
  /**
   * filterPosition starts at 0, the first entry of filters. One value is shared by all tabs.
   */
  int                filterPosition;
  DropFilterPopup    filterPopup;

  @Override
  protected void onCreateView(Bundle savedInstanceState) {
    setContentView(R.layout.fragment_work_message);
    CommonNavigator commonNavigator = new CommonNavigator(context);
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(fixedTabAdapter = new FixedTabAdapter(viewPager, mTabs));
    indicator.setNavigator(commonNavigator);
    // An offscreen limit equal to the tab count keeps all three child pages alive while switching.
    viewPager.setOffscreenPageLimit(mTabs.length);
    viewPager.setAdapter(new WorkMessageFragmentAdapter(getChildFragmentManager(), mTabs));
    ViewPagerHelper.bind(indicator, viewPager);
    // Counts are fetched here, again on every onVisible, and on event 1012.
    getMessageCount();
  }

  @Override
  public void initImmersionBar() {
    super.initImmersionBar();
    ImmersionBar.with(this)
        .statusBarDarkFont(true, 0.2f)
        .titleBar(titleBarLl)
        .init();
  }

  @OnClick({R.id.filterDropV, R.id.readAllTv})
  void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.filterDropV:
        showDropFilter();
        break;
      case R.id.readAllTv:
        readMsgAll();
        break;
    }
  }

  @Override
  public void onMessageEvent(MessageEvent event) {
    super.onMessageEvent(event);
    switch (event.getEvent()) {
      case 1012:
        getMessageCount();
        break;
    }
  }

  @Override
  public void onVisible() {
    super.onVisible();
    getMessageCount();
    CommonUtil.initCommonConf(context);
  }

  /**
   * A tab's badge is hidden when its count is 0. The overall unread count from the response is
   * forwarded in event 1204, not summed here.
   */
  void updateTabCount(MessageCountResponse data) {
    int count = data.getCount();//总未读消息数量
    int examineCount = data.getExamineCount();//1审批通知
    int orderCount = data.getOrderCount();//0工作通知
    int systemCount = data.getSystemCount();//2系统通知
    if (orderCount == 0) {
      fixedTabAdapter.hideMsg(0);
    } else {
      fixedTabAdapter.showMsg(0, String.valueOf(orderCount));
    }
    if (examineCount == 0) {
      fixedTabAdapter.hideMsg(1);
    } else {
      fixedTabAdapter.showMsg(1, String.valueOf(examineCount));
    }
    if (systemCount == 0) {
      fixedTabAdapter.hideMsg(2);
    } else {
      fixedTabAdapter.showMsg(2, String.valueOf(systemCount));
    }
    MessageEvent updateEvent = new MessageEvent(1204, 2);
    EventBus.getDefault().post(updateEvent);
  }

  void getMessageCount() {
    TTHttp.post(context, new SaaSCallback<MessageCountResponse>() {
      @Override
      public void onNext(MessageCountResponse data) {
        updateTabCount(data);
      }

      @Override
      public Observable postApi(SaaSHttpService apiService) {
        RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid());
        return apiService.getMessageCount(params.getToken(), params.getParams());
      }
    });
  }

  /**
   * Marks messages read only for the current tab's type. On success it refreshes counts and posts
   * 1013 carrying the current tab index.
   */
  void readMsgAll() {
    showLoading();
    TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {
      @Override
      public void onError(int errorCode, Throwable t) {
        super.onError(errorCode, t);
        hideLoading();
        ToastUtil.showToast(context, t.getMessage());
      }

      @Override
      public void onNext(EmptyResponseData data) {
        hideLoading();
        getMessageCount();
        MessageEvent event = new MessageEvent(1013);
        event.setData(viewPager.getCurrentItem());
        EventBus.getDefault().post(event);
      }

      @Override
      public Observable postApi(SaaSHttpService apiService) {
        RequestParams params = new RequestParams()
            .add("orgId", SaveCache.getOrgid())
            .add("type", getType());
        return apiService.messageAllRead(params.getToken(), params.getParams());
      }
    });
  }

  /**
   * Maps tab index to server type: 0→1, 1→3, 2→2. Any other index also gives 1.
   */
  int getType() {
    int currentItem = viewPager.getCurrentItem();
    switch (currentItem) {
      case 1:
        return 3;
      case 2:
        return 2;
      default:
        return 1;
    }
  }

  /**
   * The first call builds and shows the popup. Later calls toggle it and resync its selection to
   * filterPosition.
   */
  void showDropFilter() {
    if (filterPopup != null) {
      if (filterPopup.isShow()) {
        filterPopup.dismiss();
      } else {
        filterPopup.show();
      }
      filterPopup.setCurrentItem(filterPosition);
      return;
    }
    filterPopup =
        (DropFilterPopup)new XPopup.Builder(context).atView(filterRl)
            .popupPosition(PopupPosition.Bottom)
            .setPopupCallback(new XPopupCallbackImpl() {
              // The arrow icon's selected state follows the popup's visibility.
              @Override
              public void onShow(BasePopupView popupView) {
                super.onShow(popupView);
                filterDropIv.setSelected(true);
              }

              @Override
              public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
                filterDropIv.setSelected(false);
              }
            })
            .asCustom(new DropFilterPopup(context, Arrays.asList(filters), filterPosition,
                (adapter, data, position) -> {
                  // A selection updates the label and filterPosition, then posts 1014 with
                  // {current tab, filter index}. The index follows the order of filters: 0 all, 1
                  // unread, 2 read.
                  filterDropTv.setText(data.get(position));
                  filterPosition = position;
                  MessageEvent event = new MessageEvent(1014);
                  event.setData(new int[]{viewPager.getCurrentItem(), filterPosition});
                  EventBus.getDefault().post(event);
                }));
    filterPopup.show();
  }
}
