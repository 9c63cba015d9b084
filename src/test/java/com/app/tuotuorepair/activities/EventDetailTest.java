/*
 * Drives the event detail screen through each action of its bottom bar and checks the stored event
 * afterwards. Most steps use act, which clicks a bar button, answers the dialog it opens and waits
 * for the screen to reload. Actions that start another screen are different: for assign, transfer,
 * return, platform after-sales and conversion to an order, that screen is built from the started
 * intent and driven directly. Some tests change a stored event or event type before opening it, so
 * the screen loads the changed data.
 */
package com.app.tuotuorepair.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SaaSDetailBarView.ButtonType;
import com.app.tuotuorepair.model.Member;
import com.app.tuotuorepair.model.WorkModule;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.SaveCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event detail screen and the actions of its bottom bar, against the stand-in's stored events. */
public class EventDetailTest extends DetailTestCase {
    @Override
    int type() {
        // Type 0 makes DetailTestCase read workEventInfo and look rows up in the events table by
        // eventId.
        return 0;
    }

    @Test
    public void showsTheEventItsStatusLineProgressTabsAndBar() {
        open("8001");
        assertEquals("华东商贸有限公司", ((TextView) activity.findViewById(R.id.companyTv)).getText().toString());
        assertEquals("待处理", shownState());
        // The progress line on the screen carries the creation entry of the seeded event.
        assertTrue(((TextView) activity.findViewById(R.id.progressContentTv)).getText().toString().contains("创建了事件"));
        List<String> tabs = new ArrayList<>();
        for (WorkModule m : activity.moduleList) {
            tabs.add(m.getName());
        }
        // The details tab must come first; the other three tabs are only checked to be present, in
        // any order.
        assertEquals("详细信息", tabs.get(0));
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("回执信息", "回访信息", "跟进记录")));
        // For this pending event the bar offers start but not done.
        assertNotNull(button(ButtonType.EVENT_START));
        assertNull(button(ButtonType.EVENT_DONE));
    }

    @Test
    public void startPauseContinueAndDoneMoveTheStoredEvent() {
        open("8001");
        // Each act waits for a new info object, so every status below is read after the reload.
        // The stored status goes 3, 6, 3, 4 through start, pause, continue and done, and the pause
        // remark is written into the progress text.
        act(ButtonType.EVENT_START, null);
        assertEquals("3", status("8001"));
        act(ButtonType.EVENT_STOP, "客户出差");
        assertEquals("6", status("8001"));
        assertTrue(latestProgress("8001").contains("暂停了事件：客户出差"));
        act(ButtonType.EVENT_CONTINUE, null);
        assertEquals("3", status("8001"));
        act(ButtonType.EVENT_DONE, null);
        assertEquals("4", status("8001"));
        assertEquals("已完成", shownState());
    }

    @Test
    public void cancelWaitsForApprovalThenRejectAndPass() {
        open("8002");
        // A cancel does not change the status at once. It adds an examine entry and leaves the
        // status at 3, with the approval buttons now on the bar.
        act(ButtonType.EVENT_CANCEL, "重复提交");
        assertTrue(stored("8002").has("examine"));
        assertEquals("3", status("8002"));
        assertNotNull(button(ButtonType.EVENT_APPROVE_REVOKE));
        // Turning the cancel down removes the examine entry. A second cancel that is then agreed
        // moves the status to 8.
        act(ButtonType.EVENT_APPROVE_TURN_DOWN, "继续处理");
        assertFalse(stored("8002").has("examine"));
        assertTrue(latestProgress("8002").contains("驳回了取消审批"));
        act(ButtonType.EVENT_CANCEL, "重复提交");
        act(ButtonType.EVENT_APPROVE_AGREE, "");
        assertEquals("8", status("8002"));
    }

    @Test
    public void conversionOfATypeThatWantsApprovalWaitsForItThenMakesTheOrder() {
        open("8002");
        // The conversion opens a dialog first, and its okLl leads to the approval remark dialog
        // titled 提交审批.
        button(ButtonType.EVENT_TO_ORDER).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okLl) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.okLl).performClick();
        Dialog mark = ShadowDialog.getLatestDialog();
        assertEquals("提交审批", ((TextView) mark.findViewById(R.id.markTitleTv)).getText().toString());
        // An empty remark is refused with a toast, and the dialog stays open for the text typed
        // next.
        mark.findViewById(R.id.okBtn).performClick();
        assertEquals("备注信息不能为空哦", toastText());
        // Lets the click debouncing pass before the second OK.
        idleFor(50);
        ((EditText) mark.findViewById(R.id.marEt)).setText("客户要求上门");
        mark.findViewById(R.id.okBtn).performClick();
        // With a remark given, the order form is started and carries the remark as examineRemark.
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaaSFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("客户要求上门", form.getStringExtra("examineRemark"));

        SaaSFormActivity order = Robolectric.buildActivity(SaaSFormActivity.class, form).setup().get();
        // The form's components exist only once its configuration, saaSConf, has loaded.
        idleUntil(() -> order.saaSConf != null);
        ((EditText) FormSteps.comp(order.saaSV, "ORDER_TITLE").findViewById(R.id.singleInputEt)).setText("上门检修");
        FormSteps.comp(order.saaSV, "ORDER_LEVEL").findViewById(R.id.selectRoot).performClick();
        // Confirms the level picker with whatever item it shows.
        FormSteps.latestDialog().findViewById(R.id.okLl).performClick();
        // The order count is taken before the submit. Because this event type asks for approval,
        // the submit may only record the request and must not add an order.
        int orders = server.store().table("orders").size();
        order.transformBtn.performClick();
        idleUntil(order::isFinishing);
        assertTrue(stored("8002").has("examine"));
        assertTrue(latestProgress("8002").contains("申请转工单：客户要求上门"));
        assertEquals(orders, server.store().table("orders").size());

        // Reopened so the bar shows the pending approval. Agreeing clears examine and creates the
        // order: the event gets its workOrderId, the order gets the event's eventId, and the order
        // keeps the title typed into the form.
        open("8002");
        assertNotNull(button(ButtonType.EVENT_APPROVE_REVOKE));
        act(ButtonType.EVENT_APPROVE_AGREE, "");
        assertFalse(stored("8002").has("examine"));
        String orderId = stored("8002").get("workOrderId").getAsString();
        assertEquals("8002", server.store().find("orders", "orderId", orderId).get("eventId").getAsString());
        assertEquals("上门检修", server.store().find("orders", "orderId", orderId).getAsJsonObject("values").get("ORDER_TITLE").getAsString());
    }

    @Test
    public void platformAfterSalesHandsTheEventOverAndHidesTheBar() {
        open("8002");
        button(ButtonType.TTWB_SERVICE).performClick();
        // The after-sales screen is built from the intent the detail screen started, and its done
        // button submits the typed reason.
        TTWBRemarkActivity ttwb = Robolectric.buildActivity(TTWBRemarkActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) ttwb.findViewById(R.id.returnEt)).setText("需要厂家处理");
        ttwb.findViewById(R.id.doneBtn).performClick();
        idleUntil(ttwb::isFinishing);
        // The event is stored with platform 1, and the reloaded bar no longer has a cancel button.
        assertEquals("1", stored("8002").get("platform").getAsString());
        idleUntil(() -> button(ButtonType.EVENT_CANCEL) == null);
    }

    @Test
    public void transferIntoTheEventPool() {
        open("8001");
        CommonUtil.initCommonConf(activity); // as the event tab does on show
        // The transfer is only clicked once the common configuration is in SaveCache.
        idleUntil(() -> SaveCache.getWorkEventCommonConf() != null);
        button(ButtonType.EVENT_TRANSFER).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        AssignToActivity assign = Robolectric.buildActivity(AssignToActivity.class, started).setup().get();
        // Transfer starts the assign screen with assignType 1. Ticking cbV4 and confirming stores
        // isEventPool 1 and sets the status to 1.
        assertEquals(1, started.getIntExtra("assignType", -1));
        assign.findViewById(R.id.cbV4).performClick();
        assign.findViewById(R.id.okBtn).performClick();
        idleUntil(assign::isFinishing);
        assertEquals("1", stored("8001").get("isEventPool").getAsString());
        assertEquals("1", status("8001"));
    }

    @Test
    public void assignedThroughTheAssignScreenThenAStartApprovalIsRevoked() {
        // Takes 8003 out of the pool and makes its event type 501 ask for approval to start, all
        // before the screen loads them.
        stored("8003").addProperty("isEventPool", "-1");
        server.store().find("eventTypes", "id", "501").add("examine", new com.google.gson.JsonParser().parse("['start']"));
        open("8003");
        CommonUtil.initCommonConf(activity); // as the event tab does on show
        idleUntil(() -> SaveCache.getWorkEventCommonConf() != null);
        button(ButtonType.EVENT_ASSIGN).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        AssignToActivity assign = Robolectric.buildActivity(AssignToActivity.class, started).setup().get();
        ((android.widget.AdapterView<?>) assign.findViewById(R.id.userGrid)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(assign).getNextStartedActivity();
        Member me = new Member();
        me.setUserId("1001");
        me.setDepId("301");
        me.setStaffName("张工");
        shadowOf(assign).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", new ArrayList<>(Arrays.asList(me))));
        idleFor(100);
        // The first EditText of the assign form takes the remark.
        findEdit(assign.findViewById(R.id.saaSV)).setText("你来处理");
        assign.findViewById(R.id.okBtn).performClick();
        idleUntil(assign::isFinishing);
        assertEquals("1001", stored("8003").get("targetUserId").getAsString());
        assertEquals("2", status("8003"));

        open("8003");
        // Since starting needs approval, the start only adds the examine entry and the status
        // stays 2. Revoking then removes the entry, again without a change of status.
        act(ButtonType.EVENT_START, "请批准开始");
        assertTrue(stored("8003").has("examine"));
        assertEquals("2", status("8003"));
        act(ButtonType.EVENT_APPROVE_REVOKE, "");
        assertFalse(stored("8003").has("examine"));
        assertEquals("2", status("8003"));
    }

    @Test
    public void poolReturnGivesTheEventBackToWhoPutItThere() {
        open("8003");
        // Returning from the pool stores isEventPool -1, gives the event back to user 1001 and
        // logs the return in the progress.
        act(ButtonType.EVENT_POOL_TO_BACK, null);
        assertEquals("-1", stored("8003").get("isEventPool").getAsString());
        assertTrue(latestProgress("8003").contains("将事件退回"));
        assertEquals("1001", stored("8003").get("targetUserId").getAsString());
        assertEquals("待处理", shownState());
    }

    @Test
    public void returnThroughTheReturnScreen() {
        open("8001");
        button(ButtonType.EVENT_RETURN).performClick();
        ReturnWorkOrderActivity back = Robolectric.buildActivity(ReturnWorkOrderActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The shared return screen is titled for an event here. Its submit sets the stored status
        // to 1.
        assertEquals("回退事件", ((TextView) back.findViewById(R.id.titleTv)).getText().toString());
        ((android.widget.EditText) back.findViewById(R.id.returnEt)).setText("分错了");
        back.findViewById(R.id.doneBtn).performClick();
        idleUntil(back::isFinishing);
        assertEquals("1", status("8001"));
    }

    @Test
    public void deleteRemovesTheEventAndCloses() {
        open("8003");
        button(ButtonType.EVENT_DELETE).performClick();
        // answer(null) takes the confirm dialog's right button, after which the screen closes and
        // the event is gone from the store.
        answer(null);
        idleUntil(activity::isFinishing);
        assertNull(stored("8003"));
    }

    @Test
    public void anUnknownEventClosesTheScreen() {
        // No stored event has id 8999. The screen shows a dialog, and its right button closes the
        // screen.
        Intent intent = new Intent().putExtra("id", "8999").putExtra("type", 0);
        activity = Robolectric.buildActivity(SaaSDetailActivity.class, intent).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        answer(null);
        assertTrue(activity.isFinishing());
    }
}
