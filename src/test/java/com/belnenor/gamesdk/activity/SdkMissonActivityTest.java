/*
 * Robolectric tests for SdkMissonActivity against a local GameServer. setUp starts the server and
 * points SERVER_URL at it. Each test then seeds a record, opens the activity and polls the main
 * looper until a Dispatcher callback changes a view.
 */
package com.belnenor.gamesdk.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnenor.gamesdk.solid.GameSdkConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Description : 任务界面测试，请求发给服务器替身
 */
@RunWith(RobolectricTestRunner.class)
public class SdkMissonActivityTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = new GameServer(0);
        GameSdkConstants.SERVER_URL = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.http.stop(0);
    }

    //status为null时没有任务
    private JSONObject task(String lastAvg, String status) {
        JSONObject record = JSON.parseObject("{'ecpm':{'':'7','today_count':'3','yestoday_ecpm':'1.5','yestoday_count':'4','current_month_ecpm':'2.5',"
                + "'current_month_count':'9','all_device_ecpm':'3','all_device_count':'9','lastAvg':'" + lastAvg + "'},'task':{'status':'" + status
                + "','plan':0.4567,'task':{'':'5','taskName':'金币'}}}");
        // Without this, a null status would be written as the text null, so the server would still
        // return a task.
        if (status == null) {
            record.remove("task");
        }
        // GameServer finds records by the request's username, so these tests rely on the screen
        // sending the channel as username.
        server.records.put(GameSdkConstants.DEVICE_INFO.channel, record);
        // Returns the live object that GameServer mutates on drawTask, so tests can read status
        // afterwards.
        return record.getJSONObject("task");
    }

    private SdkMissonActivity open() {
        return Robolectric.buildActivity(SdkMissonActivity.class).setup().get();
    }

    //等文字改变，最多约3秒
    private String waitChange(TextView view, String from) throws Exception {
        for (int i = 0; i < 150 && view.getText().toString().equals(from); i++) {
            Thread.sleep(20);
            // Idling the main looper runs the callback that Dispatcher posted there; without it
            // the view would never change.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The text is returned even on timeout, so an expected value equal to from means nothing
        // changed.
        return view.getText().toString();
    }

    @Test
    public void startShowsSidAndVersionWithStatsHidden() {
        SdkMissonActivity activity = open();
        assertEquals("10001", activity.sid.getText().toString());
        assertEquals("1.0", activity.versionName.getText().toString());
        assertEquals(View.INVISIBLE, activity.missionValue.getVisibility());
    }

    @Test
    public void deviceStatsFillMissionValue() throws Exception {
        task("1.2", null);
        assertEquals("77/31.5/42.5/91.2", waitChange(open().missionValue, ""));
    }

    @Test
    public void currentTaskByStatus() throws Exception {
        task("1.2", "0");
        assertEquals("注:领取任务可获得金币", waitChange(open().mission_memo, ""));
        task("1.2", "1");
        SdkMissonActivity activity = open();
        assertEquals("注:看视频增加进度，完成可获得金币", waitChange(activity.mission_memo, "").substring(0, 17));
        assertEquals("45.67%", activity.horizontalProgressBar.getText().toString());
        task("1.2", "3");
        activity = open();
        assertEquals("注:已完成，获得金币", waitChange(activity.mission_memo, ""));
        assertEquals("100%", activity.horizontalProgressBar.getText().toString());
        assertEquals(100, activity.horizontalProgressBar.progress);
        task("1.2", null);
        activity = open();
        // Text is set first so waitChange can see it cleared to empty.
        activity.horizontalProgressBar.setText("x");
        assertEquals("", waitChange(activity.horizontalProgressBar, "x"));
    }

    private String clickTask() throws Exception {
        SdkMissonActivity activity = open();
        waitChange(activity.mission_memo, "");
        activity.horizontalProgressBar.performClick();
        return waitChange(activity.horizontalProgressBar, "");
    }

    @Test
    public void takeTaskOnlyAfterAVideo() throws Exception {
        JSONObject task = task("0.0", "0");
        // With lastAvg 0.0 the take is refused with a toast and status stays 0. With 1.2 the
        // status moves to 1 and the server resets plan to 0, shown as 0%.
        assertEquals("", clickTask());
        assertEquals("请观看一条视频后再来领取任务！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", task.getString("status"));
        task = task("1.2", "0");
        assertEquals("0%", clickTask());
        assertEquals("1", task.getString("status"));
    }

    @Test
    public void doubleTapOnSidShowsStatsForGood() throws Exception {
        SdkMissonActivity activity = open();
        //间隔超过130ms不算
        activity.sid.performClick();
        // 200 ms is past the window, so the first two clicks are not a double tap; the third click
        // follows the second at once and counts.
        Thread.sleep(200);
        activity.sid.performClick();
        assertEquals(View.INVISIBLE, activity.missionValue.getVisibility());
        activity.sid.performClick();
        assertEquals(View.VISIBLE, activity.missionValue.getVisibility());
        // A newly opened activity also shows the stats, so the state outlives the activity.
        assertEquals(View.VISIBLE, open().missionValue.getVisibility());
    }

    @Test
    public void failedCallsLeaveScreenBlank() throws Exception {
        // First, no record is seeded, so the server replies with a failure. Then the stopped
        // server makes the connection fail. Both leave the view empty.
        assertEquals("", waitChange(open().missionValue, ""));
        server.http.stop(0);
        assertEquals("", waitChange(open().missionValue, ""));
    }
}
