package com.app.tuotuorepair.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.SaaSDetailActivity;
import com.app.tuotuorepair.activities.SaaSSearchActivity;
import com.app.tuotuorepair.adapter.WorkEventListAdapter;
import com.app.tuotuorepair.base.ListFragment;
import com.app.tuotuorepair.dialog.SimplePopup;
import com.app.tuotuorepair.eventbus.MessageEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.model.Page;
import com.app.tuotuorepair.model.WorkEvent;
import com.app.tuotuorepair.model.WorkEventResponse;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.SpUtil;
import com.app.tuotuorepair.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * One status tab of work events. It shows either a plain list or a search result list, depending
 * on whether searchConf was passed.
 */
public class WorkEventListFragment extends ListFragment<WorkEvent, WorkEventResponse> {
  int                      position;
  List<Map<String, Object>> searchConf;
  String                   typeId;
  String                   orderCode;
  boolean                  isPool;

  @Override
  protected void onCreateView(Bundle savedInstanceState) {
    super.onCreateView(savedInstanceState);
    // Arguments must be set before the view is created. position is also sent to the server as the
    // status (see getStatus).
    position   = getArguments().getInt("position");
    searchConf = (List<Map<String, Object>>)getArguments().getSerializable("searchConf");
    typeId     = getArguments().getString("typeId");
    orderCode  = getArguments().getString("orderCode");
    isPool     = getArguments().getBoolean("isPool");
  }

  @Override
  public BaseQuickAdapter initAdapter() {
    return new WorkEventListAdapter(mList);
  }

  @Override
  public Observable postApi(SaaSHttpService service) {
    // page comes from ListFragment, and the page size is fixed at 10.
    RequestParams params = new RequestParams()
        .add("orgId", SaveCache.getOrgid())
        .add("page", page)
        .add("pageSize", 10)
        .add("status", getStatus())
        .add("eventTypeId", getTypeId());
    // A non-null searchConf selects the search endpoint with orderCode and the pool flag ("1" or
    // "-1"). Otherwise the plain endpoint is used with the cached attribute id, or "-1" when none
    // is cached.
    if (searchConf != null) {
      params.add("search", searchConf)
          .add("orderCode", orderCode)
          .add("eventPool", isPool ? "1" : "-1");
      return service.getWorkEventListBySearch(params.getToken(), params.getParams());
    } else {
      params.add("attr", SpUtil.getString("S_WORK_EVENT_ATTR_ID", "-1"));
      return service.getWorkEventList(params.getToken(), params.getParams());
    }
  }

  String getTypeId() {
    // In search mode the type id comes from the arguments and may be null. Otherwise it is the
    // cached id, defaulting to "-1".
    return searchConf != null ? typeId : SpUtil.getString("S_WORK_EVENT_TYPE_ID_CACHE", "-1");
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    super.onItemClick(adapter, view, position);
    goToDetail(position);
  }

  void goToDetail(int position) {
    Intent intent = new Intent(context, SaaSDetailActivity.class);
    intent.putExtra("type", 0);
    intent.putExtra("id", mList.get(position).getEventId());
    startActivity(intent);
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    super.onItemChildClick(adapter, view, position);
    switch (view.getId()) {
      case R.id.acceptTv:
        showTipsDialog(position, true);
        break;
      case R.id.returnTv:
        showTipsDialog(position, false);
        break;
    }
  }

  /**
   * The status equals the tab position, so tab order must match the server's status values.
   */
  int getStatus() {
    return position;
  }

  @Override
  protected void onSuccess(WorkEventResponse data) {
    fillData(data.getList());
    loadMoreEnd(data.getPage());
    // setAppTitle shows "0" when the response has no page.
    setAppTitle(data.getPage());
  }

  @Override
  public void onMessageEvent(MessageEvent event) {
    super.onMessageEvent(event);
    // For event 1010, only the tab whose position equals the event data reloads now. The others
    // are marked unloaded so they reload lazily when shown. The data must be an Integer or the
    // cast throws.
    if (event.getEvent() == 1010) {
      int currentItem = (int)event.getData();
      if (position == currentItem) {
        onLazyLoad();
      } else {
        setLazyLoaded(false);
      }
    }
  }

  public void setAppTitle(Page page) {
    // This has an effect only inside SaaSSearchActivity and does nothing in other hosts.
    if (context instanceof SaaSSearchActivity) {
      ((SaaSSearchActivity)context).setSearchTitle(false,
          page == null ? "0" : page.getTotalNum());
    }
  }

  @Override
  public String emptyText() {
    return "暂无事件";
  }

  @Override
  public String loadMoreText() {
    return "没有更多事件";
  }

  /**
   * The request is sent only from the right-hand confirm button. Cancel just closes the popup.
   */
  void showTipsDialog(int position, boolean isAccept) {
    new XPopup.Builder(context).asCustom(
        new SimplePopup(context).setTitle(isAccept ? "接受事件" : "退回事件")
            .setSubTitle(isAccept ? "接受后，你将成为事件负责人" : "退回后，分配人将重新成为事件负责人")
            .setLeftText("取消")
            .setRightText("确定")
            .setSimpleClickListener(new SimplePopup.SimpleClickListener() {
              @Override
              public void onRight(SimplePopup popup) {
                super.onRight(popup);
                postAcceptEventPool(position, isAccept);
              }
            })).show();
  }

  /**
   * mList is indexed when the request is built, so the item at position must still exist and have
   * a non-null event pool.
   */
  void postAcceptEventPool(int position, boolean isAccept) {
    showLoading();
    TTHttp.post(context, new SaaSCallback<EmptyResponseData>() {
      @Override
      public void onError(int errorCode, Throwable t) {
        super.onError(errorCode, t);
        hideLoading();
        ToastUtil.showToast(getActivity(), t.getMessage());
      }

      @Override
      public void onNext(EmptyResponseData data) {
        hideLoading();
        ToastUtil.showToast(getActivity(), isAccept ? "接受成功" : "退回成功");
        // On success, event 1203 is posted. This list does not reload itself here.
        EventBus.getDefault().post(new MessageEvent(1203, 0));
      }

      @Override
      public Observable postApi(SaaSHttpService apiService) {
        RequestParams params = new RequestParams()
            .add("poolId", mList.get(position).getEventPool().getPoolId())
            .add("type", isAccept ? "1" : "2");
        return apiService.doEventPoolAccept(params.getToken(), params.getOrgParams());
      }
    });
  }
}
