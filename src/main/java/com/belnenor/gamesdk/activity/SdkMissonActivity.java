/*
 * Shows the device's task screen: it fetches ad statistics for the device, then the current task,
 * and fills a text view and a progress button from the two responses. initData chains two
 * asynchronous Dispatcher calls, and the second is issued from inside the first one's success
 * callback. It reuses the same request map after the first response has added a value to it. The
 * task status decides whether the button offers to claim the task, shows percentage progress with
 * the time left until midnight, or shows completion. initListener keeps the statistics text
 * invisible until the device id is tapped twice within 130 ms, then records that through the data
 * service.
 */
package com.belnenor.gamesdk.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.belnenor.gamesdk.R;
import com.belnenor.gamesdk.callback.DispacherCallbackListener;
import com.belnenor.gamesdk.mvpbase.SdkBaseActivity;
import com.belnenor.gamesdk.platform.Dispatcher;
import com.belnenor.gamesdk.services.IDataService;
import com.belnenor.gamesdk.solid.GameSdkConstants;
import com.belnenor.gamesdk.solid.GameSdkLogic;
import com.belnenor.gamesdk.tool.GameMD5Tool;
import com.belnenor.gamesdk.tool.upgrade.UpgradeUtil;
import com.belnenor.gamesdk.widget.GameSdkToast;
import com.belnenor.gamesdk.widget.ProgressButton;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : SDK任务界面
 */
public class SdkMissonActivity extends SdkBaseActivity {

    public static final String TAG = "GameSdk_SdkMissonActivity";
    public TextView sid;
    public TextView mission_memo;
    public TextView versionName;
    public TextView missionValue;

    public ProgressButton horizontalProgressBar;
    /**
     * Time of the tap on the device id that opened the current timing window; it starts at 0, so
     * the first tap always opens a window rather than revealing anything.
     */
    public long firstTime = 0;
    public long counts = 0;
    private void regist() {
        finish();
    }

    private void loginMethod() {
    }

    @Override
    public int getLayoutId() {

        return R.layout.gamesdk_layout_mission;
    }

    @Override
    public void initData() {
        //当前设备信息
        Map<String, String> deviceMap = new HashMap<>();
        deviceMap.put("username", GameSdkConstants.DEVICE_INFO.channel);
        deviceMap.put("imei", GameSdkConstants.DEVICE_INFO.imei);
        // The sign is the MD5 of the map's toString form, so it follows HashMap's iteration order
        // and must be computed before the "sign" entry is added; the claim request below builds
        // its sign the same way.
        String signStr = GameMD5Tool.calcMD5(deviceMap.toString().getBytes());
        deviceMap.put("sign", signStr);
        // The task request is nested in the statistics callback so that it can send lastAvg and
        // use todayCount, and it runs only when the statistics call succeeds with a body.
        Dispatcher.getInstance().findAdDeviceEcpm(deviceMap, new DispacherCallbackListener<String>() {
            @Override
            public void callback(boolean success, String msg, JSONObject object) {
                if(success && object != null){
                    // Each field is read with get and toString, so every key read here is expected
                    // in a successful statistics response.
                    String day = object.get("").toString();
                    String all = object.get("").toString();

                    String todayCount = object.get("today_count").toString();
                    String yestodayEcpm = object.get("yestoday_ecpm").toString();
                    String yestodayCount = object.get("yestoday_count").toString();
                    String monthEcpm = object.get("current_month_ecpm").toString();
                    String monthCount = object.get("current_month_count").toString();
                    String all_ecpm = object.get("all_device_ecpm").toString();
                    String all_device_count = object.get("all_device_count").toString();
                    // Held as an effectively final local so the claim click handler further down
                    // can test it at click time.
                    String lastAvg = object.get("lastAvg").toString();
                    missionValue.setText(""+day + ""+all + "/" + todayCount
                            + ""+yestodayEcpm + "/" +yestodayCount+ "" +monthEcpm
                            + "/" +monthCount+ ""+lastAvg);
                    // This entry is added after the sign was computed, so the task request carries
                    // the earlier sign alongside the extra value; the same map object is passed
                    // on.
                    deviceMap.put("",lastAvg);
                    Dispatcher.getInstance().findCurrTask(deviceMap, new DispacherCallbackListener<String>() {
                        @Override
                        public void callback(boolean success, String msg, JSONObject object) {
                            if(success){
                                // A successful response without a body is treated as no current
                                // task, and the button's progress is set to zero.
                                if(object == null){
                                    horizontalProgressBar.setText("");
                                    horizontalProgressBar.setProgress(0);
                                }else{
                                    // Statuses other than 0, 1 and 3 match no branch and leave the
                                    // button and memo as the layout or earlier calls left them.
                                    String status = object.getString("status");
                                    if (status.equals("0")) {//未领取
                                        //当前任务id
                                        final String tastId = object.getJSONObject("task").getString("");
                                        // The claim listener is attached only in the unclaimed
                                        // branch, and its check uses the lastAvg value from the
                                        // statistics response that led to this callback.
                                        horizontalProgressBar.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                //判断今天是否已看广告
                                                if(lastAvg.equals("0.0")){
                                                    GameSdkToast.getInstance().show(SdkMissonActivity.this,"请观看一条视频后再来领取任务！");
                                                    return;
                                                }
                                                Map<String, String> map = new HashMap<>();
                                                map.put("username", GameSdkConstants.DEVICE_INFO.channel);
                                                map.put("imei", GameSdkConstants.DEVICE_INFO.imei);
                                                map.put("taskId", tastId);
                                                String signStr = GameMD5Tool.calcMD5(map.toString().getBytes());
                                                map.put("sign", signStr);
                                                Dispatcher.getInstance().drawTask(map, new DispacherCallbackListener<String>() {
                                                    @Override
                                                    public void callback(boolean success, String msg, JSONObject object) {
                                                        if(success){
                                                            // After a successful claim only the button is reset
                                                            // to zero locally; nothing is refetched, so the memo
                                                            // keeps the text set for the unclaimed state.
                                                            horizontalProgressBar.setProgress(0);
                                                            horizontalProgressBar.setText("0%");
                                                            GameSdkToast.getInstance().show(GameSdkLogic.getInstance().getContext(),"");
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                        String viewCon = object.getJSONObject("task").getString("taskName");
                                        mission_memo.setText("注:领取任务可获得" + viewCon);
                                    } else if (status.equals("1")) {//已领取
                                        // Seconds left until the next local midnight: tomorrow's
                                        // date with the time fields zeroed, minus now, divided by
                                        // 1000. For example, at 22:30:15 the result is left 5385,
                                        // so hours 1, minutes 29 and seconds 45.
                                        long nowTime = System.currentTimeMillis();
                                        Calendar instance = Calendar.getInstance();
                                        instance.add(Calendar.DATE, 1);
                                        // 将时分秒,毫秒域清零
                                        instance.set(Calendar.HOUR_OF_DAY, 0);
                                        instance.set(Calendar.MINUTE, 0);
                                        instance.set(Calendar.SECOND, 0);
                                        instance.set(Calendar.MILLISECOND, 0);
                                        long m = instance.getTimeInMillis();
                                        long left = (m - nowTime)/1000;

                                        long hours = left/3600;
                                        long minite = (left%3600)/60;
                                        long seconds = (left%3600)%60;
                                        String timeStr = "";
                                        // The shortest form is picked: hours, minutes and seconds
                                        // when at least an hour remains, minutes and seconds when
                                        // under an hour, otherwise seconds alone.
                                        if(hours > 0){
                                            timeStr =  hours + ""+minite+""+seconds+"";
                                        }else if(minite>0){
                                            timeStr =  minite+""+seconds+"";
                                        }else{
                                            timeStr =  seconds+"";
                                        }
                                        String viewCon = object.getJSONObject("task").getString("taskName");
                                        BigDecimal pp;
                                        // plan is scaled by 100 into a percentage, and a missing
                                        // or null plan gives 0. For example, plan 0.4567 gives
                                        // 45.6700, so the progress is 45 because intValue
                                        // truncates, and the text is 45.67% after rounding down to
                                        // two places.
                                        if( TypeUtils.castToBigDecimal(object.get("plan")) == null){
                                            pp = new BigDecimal(0);
                                        }else{
                                            pp = TypeUtils.castToBigDecimal(object.get("plan")).multiply(new BigDecimal(100));
                                        }
                                        horizontalProgressBar.setProgress(pp.intValue());
                                        horizontalProgressBar.setText(pp.setScale(2, BigDecimal.ROUND_DOWN)+"%");
                                        mission_memo.setText("注:看视频增加进度，完成可获得" + viewCon+""+timeStr);
                                    }else if(status.equals("3")){//已完成
                                        String viewCon = object.getJSONObject("task").getString("taskName");
                                        horizontalProgressBar.setText("100%");
                                        horizontalProgressBar.setProgress(100);
                                        mission_memo.setText("注:已完成，获得" + viewCon);
                                    }
                                }
                                Integer.parseInt(todayCount);
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void initListener() {
        // When getKick already reports true, no tap listener is installed and missionValue keeps
        // the visibility the layout gives it.
        final IDataService dataService = Dispatcher.getInstance().getIdaoFactory(SdkMissonActivity.this);
        if(!dataService.getKick()){
            // 4 is View.INVISIBLE, so the hidden text still keeps its space in the layout.
            missionValue.setVisibility(4);
            sid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long secondTime = System.currentTimeMillis();
                    // A tap more than 130 ms after the recorded one only restarts the window. A
                    // tap within 130 ms shows the statistics text and calls writeKick.
                    if (secondTime - firstTime > 130) {
                        firstTime = secondTime;
                    } else {
                        missionValue.setVisibility(View.VISIBLE);
                        dataService.writeKick();
                    }
                }
            });
        }

    }

    @Override
    public void initViews() {
        sid = (TextView) $(R.id.sid);
        sid.setText("" + GameSdkConstants.DEVICE_INFO.sid);

        mission_memo = (TextView) $(R.id.mission_memo);

        versionName = (TextView) $(R.id.versionName);
        versionName.setText("" + UpgradeUtil.getInstance().getVersionName(GameSdkLogic.getInstance().getContext()));
        missionValue = (TextView) $(R.id.missionValue);
        horizontalProgressBar = (ProgressButton) findViewById(R.id.button_progress_green);
    }

    @Override
    public void processClick(View v) {
        v.getId();
    }

}
