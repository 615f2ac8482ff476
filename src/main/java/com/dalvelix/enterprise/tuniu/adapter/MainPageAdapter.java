/*
 * Supplies the four home-screen fragments to a ViewPager and can swap any of them for a fresh
 * instance. markAllDirty sets a static flag for each tab. When a dirty tab is next instantiated,
 * the fragment that FragmentPagerAdapter found or created is removed and a new one is added in a
 * shared transaction. commitIfClean commits that transaction only once all four flags are cleared.
 * For a clean tab, the fragment the manager returns is cached in its field so that getItem hands
 * back that same instance.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ViewGroup;

import com.dalvelix.enterprise.tuniu.ui.fragment.base.BaseFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.home.DiscoveryFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.home.DywordFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.home.MineFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.home.WordFragment;

public class MainPageAdapter extends FragmentPagerAdapter{
	private WordFragment wordFragment;
	private DywordFragment dywordFragment;
	private DiscoveryFragment discoveryFragment;
	private MineFragment mineFragment;
	
	public static final String[] tabTitles = new String[] { "单词", "短语", "我", "关于"};
	/**
	 * Static, so the flags are shared by every instance of this adapter and outlive any one of
	 * them. Each index matches a pager position.
	 */
	public static boolean[] tabDirty = new boolean[]{false,false,false,false};

	// Shared transaction for replacing dirty tabs; committed once no tab is dirty.
	FragmentTransaction transaction;
	private final FragmentManager fragmentManager;

	public MainPageAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager = fm;
		this.transaction = fm.beginTransaction();
	}
	/**
	 * Marks every tab so that its fragment is recreated on the next instantiation.
	 */
	public void markAllDirty() {
		for (int i = 0; i < 4; i++) {
			tabDirty[i] = true;
		}
	}
	/**
	 * Commits the shared transaction once no tab is left dirty.
	 */
	private void commitIfClean() {
		// The loop stops at the first dirty tab, so i reaches 4 only when every flag is false. For
		// example, flags {false, true, false, false} stop at i = 1 and nothing is committed. After
		// a commit a new transaction is begun, because a committed transaction cannot be reused.
		int i = 0;
		for (; i < 4; i++) {
			if (tabDirty[i]) {
				break;
			}
		}
		if (i == 4) {
			transaction.commit();
			transaction = fragmentManager.beginTransaction();
		}
	}
	@Override
	public int getCount() {
		return tabTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range; for example, position 5 gives title index 1.
		return tabTitles[position % tabTitles.length];
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// super returns the fragment the FragmentManager already holds for this position, or asks
		// getItem for one.
		Fragment ret = (Fragment) super.instantiateItem(container, position);

		if (tabDirty[position]) {
			if (position == 0) {
				transaction.remove(ret);
				wordFragment = new WordFragment();
				// The replacement is added under a fixed tag and attached in the same pending
				// transaction. Nothing changes on screen until commitIfClean commits.
				transaction.add(container.getId(), wordFragment, "wordFragment");

				transaction.attach(this.wordFragment);
				ret = wordFragment;
				tabDirty[position] = false;
				
			} else if (position == 1) {
				transaction.remove(ret);
				dywordFragment = new DywordFragment();
				transaction.add(container.getId(), dywordFragment, "dywordFragment");
				
				transaction.attach(this.dywordFragment);
				ret = dywordFragment;
				tabDirty[position] = false;
				
			}else if (position == 3) {
				transaction.remove(ret);
				discoveryFragment = new DiscoveryFragment();
				transaction.add(container.getId(), discoveryFragment, "discoveryFragment");

				transaction.attach(this.discoveryFragment);
				ret = discoveryFragment;
				tabDirty[position] = false;
				
			}else if (position == 2) {
				transaction.remove(ret);
				mineFragment = new MineFragment();
				transaction.add(container.getId(), mineFragment, "mineFragment");

				transaction.attach(this.mineFragment);
				ret = mineFragment;
				tabDirty[position] = false;
				
			}

			commitIfClean();
			
		} else if (position == 0) { // 重建后由FragmentManager恢复的页面，getItem要返回的就是它们
			wordFragment = (WordFragment) ret;
		} else if (position == 1) {
			dywordFragment = (DywordFragment) ret;
		} else if (position == 2) {
			mineFragment = (MineFragment) ret;
		} else if (position == 3) {
			discoveryFragment = (DiscoveryFragment) ret;
		}

		return ret;
	}
	@Override
	public Fragment getItem(int position) {
		Log.i("position", position + "");
		// All four fragments are created on the first call and reused afterward. Any position
		// other than 0, 1 or 3 returns mineFragment.
		if (this.wordFragment == null) {
				this.wordFragment = new WordFragment();
			}
		if(this.dywordFragment == null) {
			this.dywordFragment = new DywordFragment();
		}
		
		if(this.discoveryFragment == null) {
			this.discoveryFragment = new DiscoveryFragment();
		}
		
		if (this.mineFragment == null) {
			this.mineFragment = new MineFragment();
		}
		BaseFragment ret = null;
		switch (position) {
		case 0:
			ret = this.wordFragment;
			break;
		case 1:
			ret= this.dywordFragment;
		    break;
		case 3:
			ret = this.discoveryFragment;
			break;
		default:
			ret = this.mineFragment;
		}
		return ret;
	}

}
