/*
 * Sends requests through TTHttp.post from a real LoginWithCodeActivity and checks where each
 * outcome lands: data in onNext, a code in onError and, for failures, an event on the default
 * EventBus. The three @Subscribe methods collect those events in arrival order, so tests look at
 * the first. open() registers the test on the bus after building the activity and close()
 * unregisters it. post() waits until either result or errorCode has been set. Both start empty in
 * every test because JUnit builds a new instance per test method.
 */
package com.app.tuotuorepair.http;

import com.app.tuotuorepair.AppTestCase;
import com.app.tuotuorepair.login.v.LoginWithCodeActivity;
import com.app.tuotuorepair.util.SaveCache;
import com.dortania.netdata.data.eventbus.BusinessExceptionEvent;
import com.dortania.netdata.data.eventbus.TokenInvalidEvent;
import com.dortania.netdata.data.eventbus.TryTimeoutEvent;
import com.dortania.netdata.data.login.ChooseEnterpriseResponse;
import com.dortania.netdata.data.gongdandetail.EmptyResponseData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A call through TTHttp from a real activity reaches the stand-in, and each kind of answer reaches its place. */
public class TTHttpTest extends AppTestCase {
    /**
     * Filled on the bus's delivery of each event; tests read get(0) as the first one posted.
     */
    private final List<Object> events = new ArrayList<>();
    private LoginWithCodeActivity activity;
    private Object result;
    private int errorCode;

    @Subscribe
    public void on(TokenInvalidEvent e) { events.add(e); }

    @Subscribe
    public void on(TryTimeoutEvent e) { events.add(e); }

    @Subscribe
    public void on(BusinessExceptionEvent e) { events.add(e); }

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginWithCodeActivity.class).setup().get();
        // Without registration none of the on() methods would receive anything; EventBus accepts
        // the instance because it has @Subscribe methods.
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        // Unregistering keeps the default bus from holding this instance and feeding it events
        // from later tests.
        EventBus.getDefault().unregister(this);
    }

    private <T> void post(SaaSCallback<T> callback) {
        TTHttp.post(activity, callback);
        // Waits for whichever comes first; errorCode 0 counts as no error yet.
        idleUntil(() -> result != null || errorCode != 0);
    }

    private SaaSCallback<ChooseEnterpriseResponse> enterpriseList() {
        return new SaaSCallback<ChooseEnterpriseResponse>() {
            @Override
            public void onNext(ChooseEnterpriseResponse r) { result = r; }

            @Override
            public void onError(int code, Throwable e) { errorCode = code; }

            @Override
            public Observable postApi(SaaSHttpService s) {
                // The token is read from SaveCache when the call is made, so setting it before
                // post() is enough to change it.
                return s.getEnterpriseList(SaveCache.getToken(), new RequestParams().getParams());
            }
        };
    }

    private SaaSCallback<EmptyResponseData> setDefault(String orgId) {
        return new SaaSCallback<EmptyResponseData>() {
            @Override
            public void onNext(EmptyResponseData r) { result = r; }

            @Override
            public void onError(int code, Throwable e) { errorCode = code; }

            @Override
            public Observable postApi(SaaSHttpService s) {
                RequestParams p = new RequestParams().add("orgId", orgId);
                // Here RequestParams supplies the token itself instead of SaveCache.
                return s.setOrgId(p.getToken(), p.getParams());
            }
        };
    }

    @Test
    public void dataArrivesInTheCallback() {
        signIn(ORG);
        post(enterpriseList());
        // The seeded user belongs to two enterprises.
        assertEquals(2, ((ChooseEnterpriseResponse) result).getList().size());
        assertTrue(events.isEmpty());
    }

    @Test
    public void unknownTokenPostsTokenInvalid() {
        // No signIn; the token matches no session on the server.
        SaveCache.setToken("no-such-token");
        post(enterpriseList());
        assertEquals(1002, errorCode);
        assertTrue(events.get(0) instanceof TokenInvalidEvent);
    }

    @Test
    public void endedTrialPostsTryTimeout() {
        signIn(ORG);
        // The test expects 1029 from setting enterprise 2002 as default.
        post(setDefault("2002"));
        assertEquals(1029, errorCode);
        assertTrue(events.get(0) instanceof TryTimeoutEvent);
    }

    @Test
    public void businessErrorReachesOnError() {
        signIn(ORG);
        post(setDefault("9999"));
        // Any other error code passes, as long as it is not one of the two that post their own
        // events.
        assertTrue(errorCode != 0 && errorCode != 1002 && errorCode != 1029);
        assertTrue(events.get(0) instanceof BusinessExceptionEvent);
    }
}
