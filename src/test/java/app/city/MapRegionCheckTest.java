package app.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.qx.runningdriver.TestEnv;
import com.qx.runningdriver.model.RegionExistBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.session.UserCenter;
import stubs.server.StubServer;

/** The region check that OpenCityManager runs on location fixes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MapRegionCheckTest {
    /**
     * A copy-on-write list, because waitUntil reads it while answers may be added from another
     * thread.
     */
    private final List<RegionExistBean> heard = new CopyOnWriteArrayList<>();
    /**
     * Kept in a field so tearDown removes this very instance; a new method reference would be a
     * different object.
     */
    private final OpenCityManager.RegionListener listener = heard::add;

    @Before
    public void setUp() {
        StubServer server = TestEnv.SERVER;
        TestEnv.login();
        OpenCityManager.currentCity = null; // no district checked yet in this run of the app
        // Cleared too, or the assertSame and assertNull checks below would see the previous test's
        // answer.
        OpenCityManager.regionExist = null;
        OpenCityManager.addListener(listener);
    }

    @After
    public void tearDown() {
        // The listener registration is static: without this, each test adds another listener that
        // keeps collecting.
        OpenCityManager.removeListener(listener);
        UserCenter.getInstance().logoutLocal(ApplicationProvider.getApplicationContext());
    }

    /** The main looper run, and time for an answer that should not come. */
    private static void settle() throws InterruptedException {
        // Idle the main looper, then sleep, five times, about half a second in all, so work that
        // arrives late still gets posted and run.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void eachNewDistrictIsCheckedOnceAndHandedToTheListeners() throws InterruptedException {
        TestEnv.fix(31.23037, 121.4737, "310101");
        TestEnv.waitUntil(() -> heard.size() == 1);
        assertEquals("310101", heard.get(0).getAdcode());
        assertEquals(1, heard.get(0).getStatus());
        assertEquals("上海市黄浦区已开通服务", heard.get(0).getInfo());
        // The listener gets the same object that getRegionExist keeps.
        assertSame(heard.get(0), OpenCityManager.getRegionExist());

        // another fix in the same district asks nothing
        TestEnv.fix(31.23262, 121.47502, "310101");
        // settle, not waitUntil: the expected result is that nothing arrives, so there is no
        // condition to wait for.
        settle();
        assertEquals(1, heard.size());

        // a district the service doesn't cover
        TestEnv.fix(31.62278, 121.3974, "310151");
        TestEnv.waitUntil(() -> heard.size() == 2);
        assertEquals(0, heard.get(1).getStatus());
        assertEquals("当前区域暂未开通服务，敬请期待", heard.get(1).getInfo());
        assertSame(heard.get(1), OpenCityManager.getRegionExist());
    }

    @Test
    public void fixWithoutDistrictWaitsForReverseGeocoding() throws InterruptedException {
        // the district would come from AMap's reverse geocoding, which can't be reached here: no check is made
        TestEnv.fix(31.23037, 121.4737, "");
        settle();
        assertEquals(0, heard.size());
        // A fix without an adcode leaves currentCity unset, so the next fix with one still counts
        // as a new district.
        assertNull(OpenCityManager.currentCity);
        assertNull(OpenCityManager.getRegionExist());

        TestEnv.fix(31.23037, 121.4737, "310101");
        TestEnv.waitUntil(() -> heard.size() == 1);
        assertEquals("310101", OpenCityManager.currentCity.getAdCode());
    }
}
