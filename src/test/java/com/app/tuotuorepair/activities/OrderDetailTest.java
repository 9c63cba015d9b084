/*
 * Checks the work-order detail screen against orders stored on the test server. Each test opens an
 * order by id, presses bottom-bar buttons through act or button, and reads back the stored order's
 * status, owner, examine and progress fields. In these tests accept moves the status to "3", start
 * to "4", done to "5", stop to "6", cancel to "8", reject to "1" and assign to "2". Completion
 * with approval keeps the status at "4" and adds an examine entry until it is agreed.
 */
package com.app.tuotuorepair.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.components.views.SaaSDetailBarView.ButtonType;
import com.app.tuotuorepair.model.WorkModule;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work-order detail screen and the actions of its bottom bar, against the stand-in's stored orders. */
public class OrderDetailTest extends DetailTestCase {
    /**
     * The same type value, 1, that anUnknownOrderClosesTheScreen passes in its intent.
     */
    @Override
    int type() {
        return 1;
    }

    @After
    public void noLocation() {
        // Removes the fixed location set by the approval test, so later tests run without one.
        System.clearProperty("app.location");
    }

    @Test
    public void showsTheOrderItsCustomerStatusLineProgressTabsAndBar() {
        open("6001");
        assertEquals("华东商贸有限公司", ((TextView) activity.findViewById(R.id.companyTv)).getText().toString());
        assertEquals("服务中", shownState());
        RecyclerView steps = activity.findViewById(R.id.headProgressV).findViewById(R.id.recyclerView);
        // The head progress shows six steps for this order.
        assertEquals(6, steps.getAdapter().getItemCount());
        assertTrue(((TextView) activity.findViewById(R.id.progressContentTv)).getText().toString().contains("开始了工单"));
        List<String> tabs = new ArrayList<>();
        for (WorkModule m : activity.moduleList) {
            tabs.add(m.getName());
        }
        assertEquals("详细信息", tabs.get(0));
        // The details tab comes first; the other tabs only need to be present, in any order.
        assertTrue(tabs.containsAll(java.util.Arrays.asList("回执信息", "审核结算", "回访信息", "检查记录")));
        assertNotNull(button(ButtonType.ORDER_DONE));
        assertNotNull(button(ButtonType.ORDER_STOP));
        // An order already in service offers done and stop but not accept.
        assertNull(button(ButtonType.ORDER_ACCEPT));
    }

    @Test
    public void customerCardCallsAndNavigatesToTheGeocodedAddress() {
        open("6001");
        activity.findViewById(R.id.phoneLl).performClick();
        // Calling goes through a confirm dialog; its right button starts the dial intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:13900000011", call.getData().toString());

        idleFor(100);
        activity.findViewById(R.id.mapLl).performClick();
        Dialog nav = ShadowDialog.getLatestDialog();
        // Gives the address lookup time to finish before the web map button is used.
        idleFor(1500);
        nav.findViewById(R.id.webBtn).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent must carry the looked-up latitude, 31.20417.
        assertTrue(map.getDataString(), map.getDataString().contains("31.20417"));
    }

    @Test
    public void acceptStartAndDoneMoveTheStoredOrder() {
        open("6003");
        assertEquals("待接单", shownState());
        // A null remark means the action needs no remark.
        act(ButtonType.ORDER_ACCEPT, null);
        assertEquals("3", status("6003"));
        assertTrue(latestProgress("6003").contains("接单了工单"));
        act(ButtonType.ORDER_START, null);
        assertEquals("4", status("6003"));
        act(ButtonType.ORDER_DONE, null);
        assertEquals("5", status("6003"));
        assertTrue(latestProgress("6003").contains("完成了工单"));
        assertEquals("已完成", shownState());
    }

    @Test
    public void doneReportsTheLocationAndWaitsForApprovalThenPassRejectRevoke() {
        // A fixed location plus granted location permissions let completion report a position.
        System.setProperty("app.location", "31.25,121.48");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        open("6001");
        act(ButtonType.ORDER_DONE, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the fix is asked for 500 ms later
        idleUntil(() -> stored("6001").has("location"));
        assertEquals("31.25", stored("6001").getAsJsonObject("location").get("lat").getAsString());
        // Completion on this order waits for approval: examine is added and the status stays at
        // "4".
        assertTrue(stored("6001").has("examine"));
        assertEquals("4", status("6001"));
        idleFor(500);

        act(ButtonType.ORDER_APPROVE_TURN_DOWN, "资料不全");
        // Turning the approval down clears examine and records the reason in progress.
        assertFalse(stored("6001").has("examine"));
        assertTrue(latestProgress("6001").contains("驳回了完成审批"));

        act(ButtonType.ORDER_DONE, null);
        // Revoking with an empty remark also clears examine and leaves the order in service.
        act(ButtonType.ORDER_APPROVE_REVOKE, "");
        assertFalse(stored("6001").has("examine"));
        assertEquals("4", status("6001"));

        act(ButtonType.ORDER_DONE, null);
        act(ButtonType.ORDER_APPROVE_AGREE, "同意");
        // Only an agreed approval moves the order to "5".
        assertEquals("5", status("6001"));
        assertEquals("已完成", shownState());
    }

    @Test
    public void pauseContinueAndCancel() {
        open("6001");
        // The stop remark is appended to the progress text after a colon.
        act(ButtonType.ORDER_STOP, "等配件");
        assertEquals("6", status("6001"));
        assertTrue(latestProgress("6001").contains("暂停了工单：等配件"));
        // ORDER_GOTO resumes a paused order back to "4".
        act(ButtonType.ORDER_GOTO, null);
        assertEquals("4", status("6001"));
        act(ButtonType.ORDER_CANCEL, "客户取消");
        assertEquals("8", status("6001"));
    }

    @Test
    public void pauseThatNeedsApprovalAsksForASecondRemark() {
        // Setting status "3" before opening makes stop go through approval for this order.
        stored("6003").addProperty("status", "3");
        open("6003");
        button(ButtonType.ORDER_STOP).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ((EditText) first.findViewById(R.id.marEt)).setText("暂缓");
        first.findViewById(R.id.okBtn).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // A second, separate dialog asks for the approval remark.
        assertTrue(second != first);
        assertEquals("提交审批", ((TextView) second.findViewById(R.id.markTitleTv)).getText().toString());
        second.findViewById(R.id.okBtn).performClick(); // 安装调试 wants a remark with each approval
        // An empty approval remark is refused with a toast, and the dialog stays open.
        assertEquals("备注信息不能为空哦", toastText());
        idleFor(50);
        ((EditText) second.findViewById(R.id.marEt)).setText("请批准");
        second.findViewById(R.id.okBtn).performClick();
        idleUntil(() -> stored("6003").has("examine"));
        // The request is stored as examine, while the status itself is unchanged.
        assertEquals("3", status("6003"));
        assertTrue(latestProgress("6003").contains("申请暂停工单：请批准"));
    }

    @Test
    public void rejectReturnsTheOrderUnassigned() {
        open("6003");
        act(ButtonType.ORDER_REJECT, "不在服务范围");
        assertEquals("1", status("6003"));
        // Rejecting clears the owner to an empty targetUserId as well as resetting the status.
        assertEquals("", stored("6003").get("targetUserId").getAsString());
    }

    @Test
    public void assignAndTransferThroughTheAssignScreen() {
        // With isOrderPool set to "-1", the bar offers assign for this order.
        stored("6005").addProperty("isOrderPool", "-1");
        open("6005");
        com.app.tuotuorepair.util.CommonUtil.initCommonConf(activity); // as the order tab does on show
        // The assign button needs the common order config, which loads asynchronously.
        idleUntil(() -> com.app.tuotuorepair.util.SaveCache.getWorkOrderCommonConf() != null);
        button(ButtonType.ORDER_ASSIGN_TO).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssignToActivity.class.getName(), started.getComponent().getClassName());
        AssignToActivity assign = Robolectric.buildActivity(AssignToActivity.class, started).setup().get();
        android.widget.AdapterView<?> grid = assign.findViewById(R.id.userGrid);
        // The first grid cell opens the member picker; its result is supplied by hand with member
        // 1002.
        grid.performItemClick(null, 0, 0);
        Intent picker = shadowOf(assign).getNextStartedActivity();
        com.app.tuotuorepair.model.Member m = new com.app.tuotuorepair.model.Member();
        m.setUserId("1002");
        m.setDepId("301");
        m.setStaffName("李工");
        ArrayList<com.app.tuotuorepair.model.Member> picked = new ArrayList<>();
        picked.add(m);
        shadowOf(assign).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", picked));
        idleFor(100);
        // The remark goes into the first EditText of the assign form.
        findEdit(assign.findViewById(R.id.saaSV)).setText("请尽快处理");
        assign.findViewById(R.id.okBtn).performClick();
        idleUntil(assign::isFinishing);
        assertEquals("1002", stored("6005").get("targetUserId").getAsString());
        assertEquals("2", status("6005"));
        // The progress text names the assignee and the remark.
        assertTrue(latestProgress("6005").contains("指派给 李工：请尽快处理"));
    }

    @Test
    public void returnGoesBackOneStepThroughTheReturnScreen() {
        // Status "4" makes return available; returning steps it back to "3".
        stored("6001").addProperty("status", "4");
        open("6001");
        activity.findViewById(R.id.saaSDetailBar).findViewWithTag(ButtonType.ORDER_RETURN).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ReturnWorkOrderActivity back = Robolectric.buildActivity(ReturnWorkOrderActivity.class, started).setup().get();
        back.findViewById(R.id.doneBtn).performClick();
        // An empty reason is refused with a toast, and the screen stays open.
        assertEquals("请输入回退原因哦", toastText());
        idleFor(50);
        ((EditText) back.findViewById(R.id.returnEt)).setText("信息有误");
        back.findViewById(R.id.doneBtn).performClick();
        idleUntil(back::isFinishing);
        assertEquals("3", status("6001"));
        assertTrue(latestProgress("6001").contains("回退了工单：信息有误"));
    }

    @Test
    public void poolAcceptMakesTheCallerOwner() {
        JsonObject o = stored("6005");
        o.addProperty("isOrderPool", "1");
        o.addProperty("poolId", "9901");
        open("6005");
        act(ButtonType.ORDER_POOL_ACCEPT, null);
        // Taking the pooled order sets the signed-in user, 1001, as owner and takes it out of the
        // pool.
        assertEquals("1001", stored("6005").get("targetUserId").getAsString());
        assertEquals("-1", stored("6005").get("isOrderPool").getAsString());
    }

    @Test
    public void deleteRemovesTheOrderAndCloses() {
        open("6004");
        button(ButtonType.ORDER_DELETE).performClick();
        // Deleting goes through a confirm dialog; the screen closes once the order is gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        idleUntil(activity::isFinishing);
        assertNull(stored("6004"));
    }

    @Test
    public void anActionTheStoredStateNoLongerAllowsShowsTheServersMessage() {
        open("6003");
        // The stored status changes after the screen has loaded, so accept is still shown but the
        // server refuses it.
        stored("6003").addProperty("status", "5");
        button(ButtonType.ORDER_ACCEPT).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        idleUntil(() -> toastText() != null);
        assertEquals("当前状态不能接单", toastText());
        // The refusal leaves the stored status as it was.
        assertEquals("5", status("6003"));
    }

    @Test
    public void anUnknownOrderClosesTheScreen() {
        Intent intent = new Intent().putExtra("id", "6999").putExtra("type", 1);
        activity = Robolectric.buildActivity(SaaSDetailActivity.class, intent).setup().get();
        // An unknown id shows a dialog, and confirming it finishes the screen.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void platformAfterSalesHandsTheOrderOverAndHidesTheBar() {
        open("6001");
        button(ButtonType.TTWB_SERVICE).performClick();
        TTWBRemarkActivity ttwb = Robolectric.buildActivity(TTWBRemarkActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) ttwb.findViewById(R.id.returnEt)).setText("需要厂家上门");
        ttwb.findViewById(R.id.doneBtn).performClick();
        idleUntil(ttwb::isFinishing);
        // Handing over to platform after-sales sets platform to "1", after which the done button
        // leaves the bar.
        assertEquals("1", stored("6001").get("platform").getAsString());
        idleUntil(() -> button(ButtonType.ORDER_DONE) == null);
    }
}
