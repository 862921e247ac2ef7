/*
 * Supplies the five pages of a ViewPager2 host, creating a fresh fragment for a page index
 * whenever the pager asks for one.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.qx.runningdriver.ui.fragment.DiscoverFragment;
import com.qx.runningdriver.ui.fragment.RentFragment;
import com.qx.runningdriver.ui.fragment.RunningDriverFragment;
import com.qx.runningdriver.ui.fragment.SaveMoneyFragment;
import com.qx.runningdriver.ui.fragment.UserCenterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        Intrinsics.checkParameterIsNotNull(fragmentActivity, "fragmentActivity");
    }

    @Override
    public Fragment createFragment(int position) {
        // Indexes 0 to 4 match getItemCount's fixed 5. Any other index falls back to a
        // RunningDriverFragment, the same page as index 0.
        switch (position) {
            case 0:
                return new RunningDriverFragment();
            case 1:
                return new DiscoverFragment();
            case 2:
                return new RentFragment();
            case 3:
                return new SaveMoneyFragment();
            case 4:
                return new UserCenterFragment();
        }
        return new RunningDriverFragment();
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the switch in createFragment; a larger count would show extra
        // copies of the first page.
        return 5;
    }
}
