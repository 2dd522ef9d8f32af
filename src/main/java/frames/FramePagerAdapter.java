/*
 * Supplies a fixed number of ViewPager2 pages, set once in the constructor, and builds the page at
 * each index by passing that index to FrameFragment.Companion.newInstance.
 */
package frames;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import fragments.FrameFragment;

public final class FramePagerAdapter extends FragmentStateAdapter {
    private final int count;

    public FramePagerAdapter(AppCompatActivity activity, int i) {
        super(activity);
        this.count = i;
    }

    @Override
    public Fragment createFragment(int i) {
        return FrameFragment.Companion.newInstance(i);
    }

    @Override
    public int getItemCount() {
        return this.count;
    }
}
