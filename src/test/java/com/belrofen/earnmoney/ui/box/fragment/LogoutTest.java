package com.belrofen.earnmoney.ui.box.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;
import com.belrofen.earnmoney.MainActivity;
import com.belrofen.earnmoney.R;
import com.belrofen.earnmoney.ui.box.activity.GaoeDetailActivity;
import com.belrofen.earnmoney.ui.box.activity.LoginNoTokenActivity;
import com.belrofen.earnmoney.ui.box.activity.SettingActivity;
import com.belrofen.earnmoney.ui.box.base.BaseNet;
import com.belrofen.earnmoney.utils.FileHelper;
import com.belrofen.earnmoney.utils.SPUtils;
import com.belrofen.earnmoney.wxapi.WXEntryActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J9: logging out from the Me tab's menu and from the settings page. */
public class LogoutTest extends AppTestBase {

    private static void assertLoggedOut() {
        assertEquals("", SPUtils.getToken() + SPUtils.getUserId() + SPUtils.getUserName() + SPUtils.getInviteCode());
        assertFalse(SPUtils.getBindReliation());
        assertEquals(0, SPUtils.getMentorid());
        settle();
        assertTrue(ShadowToast.showedToast("退出成功"));
        Intent next;
        do {
            next = nextStarted();
        } while (!LoginNoTokenActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void meMenuLogsOut() throws Exception {
        loginAsUser("wx-leaving");
        SPUtils.setBindReliation(true);
        SPUtils.setMentorid(100001);
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flag", "meflag"));
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.app_me_rl_menu);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 3000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("账户退出".equals(((TextView) menu.getChildAt(i).findViewById(R.id.me_men_item_tv_name)).getText())) {
                menu.getChildAt(i).performClick();
            }
        }
        assertLoggedOut();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsLogsOutAndTheTaskPageDropsItsDownload() throws Exception {
        loginAsUser("wx-leaving-too");
        SPUtils.setDownApkName("task.apk");
        File apk = new File(FileHelper.getDownloadApkCachePath() + "task.apk");
        assertTrue(apk.createNewFile());
        start(GaoeDetailActivity.class, new Intent().putExtra("url", BaseNet.GAOE_DETAIL).putExtra("taskId", 1)
                .putExtra("packageName", "com.example.task").putExtra("type", "1"));
        SettingActivity settings = start(SettingActivity.class, new Intent());
        settings.findViewById(R.id.tv_loginOut).performClick();
        assertLoggedOut();
        assertTrue(settings.isFinishing());
        assertFalse(apk.exists());
    }
}
