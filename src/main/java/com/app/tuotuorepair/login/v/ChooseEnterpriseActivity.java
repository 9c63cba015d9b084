/*
 * Lets the user pick one of the enterprises passed in the "data" extra. Tapping a row copies that
 * enterprise and its staff details into SaveCache, records it as the user's last org in the local
 * UserEntity table, then posts the orgId to the server. On success it clears part of the cache,
 * opens MainActivity and posts ChangeQiYeEvent, and when opened from login it removes all tracked
 * activities. It also listens for TryTimeoutEvent and shows a non-dismissible ExpiresPopup unless
 * MainActivity is tracked.
 */
package com.app.tuotuorepair.login.v;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.activities.MainActivity;
import com.app.tuotuorepair.base.BaseBindActivity;
import com.app.tuotuorepair.dao.DaoSession;
import com.app.tuotuorepair.dao.UserDaoManager;
import com.app.tuotuorepair.dao.UserEntity;
import com.app.tuotuorepair.dao.UserEntityDao;
import com.app.tuotuorepair.dialog.ExpiresPopup;
import com.app.tuotuorepair.eventbus.ChangeQiYeEvent;
import com.app.tuotuorepair.http.RequestParams;
import com.app.tuotuorepair.http.SaaSCallback;
import com.app.tuotuorepair.http.SaaSHttpService;
import com.app.tuotuorepair.http.TTHttp;
import com.app.tuotuorepair.util.AppDavikActivityMgr;
import com.app.tuotuorepair.util.SaveCache;
import com.app.tuotuorepair.util.ToastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dortania.netdata.data.eventbus.TryTimeoutEvent;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;
import com.dortania.netdata.data.login.ChooseEnterpriseList;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class ChooseEnterpriseActivity extends BaseBindActivity {

    @BindView(R.id.choose_enterprise_listview)
    ListView chooseEnterpriseListview;

    private ChooseEnterpriseAdapter mAdapter;

    private ChooseEnterpriseResponse mList;
    /**
     * Comes from the "isfromlogin" extra, which defaults to false. It decides whether the activity
     * stack is cleared after a successful switch.
     */
    private boolean isFromLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("选择企业");
        // The extra must be present, because a null here makes mList.getList() below throw.
        mList = (ChooseEnterpriseResponse) getIntent().getSerializableExtra("data");
        isFromLogin = getIntent().getBooleanExtra("isfromlogin", false);
        mAdapter = new ChooseEnterpriseAdapter(this);
        mAdapter.setData(mList.getList());
        chooseEnterpriseListview.setAdapter(mAdapter);
        // The row position i indexes mList's list directly, which is the same list given to the
        // adapter.
        chooseEnterpriseListview.setOnItemClickListener((adapterView, view, i, l) -> setOrgId(i));
    }

    /**
     * The cache is written before the server call, so a failed request leaves SaveCache already
     * holding the chosen org.
     */
    private void setOrgId(int i) {
        ChooseEnterpriseList info = mList.getList().get(i);
        SaveCache.setIsLogin(true);
        SaveCache.setOrgName(info.getOrgName());
        SaveCache.setOrgid(info.getOrgId());
        SaveCache.setOrgCode(info.getOrgCode());
        SaveCache.setIsFuWuShang(info.getIsFacilitator());
        SaveCache.setEmployer(info.getEmployer());
        // Staff fields, including uid, are updated only when staff is present. Otherwise the uid
        // used in the query below is whatever was cached before.
        if (info.getStaff() != null) {
            SaveCache.setUid(info.getStaff().getUid());
            SaveCache.setStaffName(info.getStaff().getStaffName());
            SaveCache.setDep(info.getStaff().getDep());
            SaveCache.setDepId(info.getStaff().getDepId());
            SaveCache.setCsPhoneTitle(info.getStaff().getCsPhoneTitle());
            SaveCache.setCsPhone(info.getStaff().getCsPhone());
            SaveCache.setCreatOrder(info.getStaff().getCreateWorkOrder());
            SaveCache.setPhone(info.getStaff().getPhoneNumber());
        }
        DaoSession daoSession = UserDaoManager.getInstance(this).getDaoSession();
        List<UserEntity> userEntityList = daoSession.queryBuilder(UserEntity.class)
                .where(UserEntityDao.Properties.Uid.eq(SaveCache.getUid()))
                .list();
        // Acts as an upsert by uid. If there is no row, one is inserted. Otherwise only the first
        // match gets its last_orgid updated, so any further rows keep their old value.
        if (userEntityList == null || userEntityList.size() == 0) {
            UserEntity userEntity = new UserEntity();
            userEntity.setUid(SaveCache.getUid());
            userEntity.setLast_orgid(SaveCache.getOrgid());
            daoSession.insert(userEntity);
        } else {
            UserEntity userEntity = userEntityList.get(0);
            userEntity.setLast_orgid(SaveCache.getOrgid());
            daoSession.update(userEntity);
        }
        setOrg();
    }

    private void setOrg() {
        showLoading();
        TTHttp.post(this, new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onNext(EmptyResponseData data) {
                hideLoading();
                SaveCache.clearSomething();
                MainActivity.open(ChooseEnterpriseActivity.this);
                EventBus.getDefault().post(new ChangeQiYeEvent());
                if (isFromLogin) {
                    AppDavikActivityMgr.getScreenManager().removeAllActivity();
                }
            }

            @Override
            public void onError(int code, Throwable throwable) {
                super.onError(code, throwable);
                hideLoading();
                ToastUtil.showToast(ChooseEnterpriseActivity.this, throwable.getMessage());
            }

            @Override
            public Observable postApi(SaaSHttpService service) {
                // The orgId is read back from SaveCache, so it is the value setOrgId stored just
                // before this call.
                RequestParams params = new RequestParams().add("orgId", SaveCache.getOrgid());
                return service.setOrgId(params.getToken(), params.getParams());
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTryTimeoutEvent(TryTimeoutEvent event) {
        if (AppDavikActivityMgr.getScreenManager().isActivityExist(MainActivity.class.getSimpleName())) {
            return;
        }
        // One popup instance is reused. A later event shows it again if it is hidden, rather than
        // building a second one.
        if (tryTimeoutPopup != null) {
            if (!tryTimeoutPopup.isShow()) {
                tryTimeoutPopup.show();
            }
            return;
        }
        // Built once, with dismissal by back press and by outside touch both turned off.
        tryTimeoutPopup = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(new ExpiresPopup(this))
                .show();
    }

    BasePopupView tryTimeoutPopup;

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_enterprise;
    }

}
