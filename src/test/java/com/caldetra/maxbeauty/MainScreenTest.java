package com.caldetra.maxbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TabHost;

import com.caldetra.maxbeauty.activity.MainActivity2;
import com.caldetra.maxbeauty.fragment.ActivityFragment;
import com.caldetra.maxbeauty.fragment.MessageFragment;
import com.caldetra.maxbeauty.fragment.MyCameraFragment;
import com.caldetra.maxbeauty.fragment.PersonalFragment;
import com.caldetra.maxbeauty.fragment.WeekFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

/** The main screen and its tabs. */
public class MainScreenTest extends AppTest {

    private MainActivity2 launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity2.class.getName(), launch.getComponent().getClassName());
        return start(MainActivity2.class, launch);
    }

    private static ListView weekList(MainActivity2 main) {
        return ((PullToRefreshListView) main.findViewById(R.id.pullToRefresh)).getRefreshableView();
    }

    @Test
    public void startShowsFiveTabsEachWithItsFragmentAndBackAsksFirst() throws Exception {
        final MainActivity2 main = launch();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        waitFor("week list", () -> weekList(main).getCount() > 0);

        Class<?>[] shown = {WeekFragment.class, MessageFragment.class, MyCameraFragment.class,
                ActivityFragment.class, PersonalFragment.class};
        for (int tab = 0; tab < 5; tab++) {
            tabs.setCurrentTab(tab);
            assertEquals(tab, tabs.getCurrentTab());
            waitFor("tab " + tab, () -> true);
            int visible = 0;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) {
                    visible++;
                    assertEquals(shown[tab], f.getClass());
                }
            }
            assertEquals(1, visible);
        }

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_remind), toast());
        assertFalse(main.isFinishing());
    }
}
