/*
 * Builds the main screen: a ViewPager of fragment tabs plus a left sliding menu. initView first
 * makes sure the shared category list is loaded, falling back to a JSON copy cached in settings.
 * With type set to KEY_AOE, it then creates one LDLMListVideoAOEFragment per child of the category
 * whose id is aoe. Selecting a page calls refreshData on that page's fragment, and a posted call
 * does the same for the first page once the pager is ready. The menu is filled with two fixed
 * entries.
 */
package com.elnonix.gametv.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnonix.gametv.R;
import com.elnonix.gametv.adapter.MainFragmentPagerAdapter;
import com.elnonix.gametv.adapter.MenuAdapter;
import com.elnonix.gametv.app.BaseActivity;
import com.elnonix.gametv.contraints.Constraint;
import com.elnonix.gametv.fragment.LDLMListLiveCalendar;
import com.elnonix.gametv.fragment.LDLMListVideoAOEFragment;
import com.elnonix.gametv.model.Category;
import com.elnonix.gametv.model.CategoryChild;
import com.elnonix.gametv.model.ItemMenu;
import com.elnonix.gametv.service.ServiceResult;
import com.elnonix.gametv.util.JsonUtil;
import com.elnonix.gametv.util.MessageBox;
import com.elnonix.gametv.util.ServiceException;
import com.elnonix.gametv.util.SettingHelper;
import com.elnonix.gametv.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
	private ViewPager localViewPager;
	private ArrayList<Fragment> localArrayList;
	private FragmentManager localFragmentManager;
	private LDLMListVideoAOEFragment localVideoListFragment;
	private PagerTabStrip pagerTabStrip;

	SlidingMenu menu;
	MenuAdapter adapter;
	public List<ItemMenu> itemMenues = new ArrayList<ItemMenu>();
	ListView lvwItemMenu;
	
	/**
	 * Chooses which tabs initView builds: KEY_LIVE adds the live calendar fragment, and KEY_AOE
	 * adds the category tabs. It is also checked before each page-change refresh.
	 */
	private String type = "KEY_AOE";
	
	private ArrayList<CategoryChild> list_cate = new ArrayList<CategoryChild>();

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			// The cast holds because in KEY_AOE mode every page is an LDLMListVideoAOEFragment.
			// The size check guards against a position beyond the built list.
			if("KEY_AOE".equals(type) && position < localArrayList.size()){
				LDLMListVideoAOEFragment selectedFragment = (LDLMListVideoAOEFragment) localArrayList.get(position);
				selectedFragment.refreshData();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initView();
	}

	private void initView() {
		// Must run before the tabs are built, because they read Constraint.categories.
		getCategory();
		
		localViewPager = (ViewPager) findViewById(R.id.pager);
		pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_tab_strip);
		localFragmentManager = getSupportFragmentManager();

		localArrayList = new ArrayList<Fragment>();

		if("KEY_LIVE".equals(type)){
			Bundle bundle = new Bundle();
			bundle.putString("Title", getString(R.string.live_calendar));

			LDLMListLiveCalendar localLiveFragment = new LDLMListLiveCalendar();
			localLiveFragment.setArguments(bundle);
			localArrayList.add(localLiveFragment);
		}

		if("KEY_AOE".equals(type)){
			// With no categories loaded, the pager gets an adapter with no pages.
			if (Constraint.categories != null){
				list_cate = new ArrayList<CategoryChild>();
				// pick the children of the "aoe" category as tabs
				for(int i = 0; i < Constraint.categories.size(); i++){
					if("aoe".equals(Constraint.categories.get(i).id)){
						// The first category with id aoe wins. If none matches, list_cate stays an
						// empty list, and if its child list is null the check below also builds no
						// tabs.
						list_cate = Constraint.categories.get(i).chirld;
						break;
					}
				}
				
				if(list_cate != null && list_cate.size() > 0){
					for(int i = 0; i < list_cate.size(); i++){
						Bundle bundle = new Bundle();
				        // Each fragment receives its tab title and child category id as arguments.
				        // For example, three children give three tabs in the same order.
				        bundle.putString("Title", list_cate.get(i).title);
				        bundle.putString("id", list_cate.get(i).id);
				        
						localVideoListFragment = new LDLMListVideoAOEFragment();
						localVideoListFragment.setArguments(bundle);
						localArrayList.add(localVideoListFragment);
					}
				}
			}
		}

		localViewPager.setAdapter(new MainFragmentPagerAdapter(
				localFragmentManager, localArrayList));

		// The listener is attached after setCurrentItem, so it never sees the first page. The
		// posted runnable refreshes the current page once the queued UI work has run.
		localViewPager.setCurrentItem(0);
		localViewPager.setOnPageChangeListener(onPageChangeListener);

		localViewPager.post(new Runnable() {
			@Override
			public void run() {
				onPageChangeListener.onPageSelected(localViewPager
						.getCurrentItem());
			}
		});
		initMenu();
	}

	private void initMenu() {
		// configure the SlidingMenu
		menu = new SlidingMenu(this);
		// The menu slides in from the left, opens by a drag from the screen edge, and leaves part
		// of the content visible according to the dp_250 offset.
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.dp_35);
		menu.setBehindOffsetRes(R.dimen.dp_250);
		menu.setFadeDegree(0.1f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.menu_frame);
		
		// The ListView belongs to the menu_frame layout, so it can only be found after setMenu has
		// attached it.
		lvwItemMenu = (ListView) findViewById(R.id.lvw_sliding_menu);

		itemMenues.add(new ItemMenu(1, getResources().getString(R.string.aoe), R.drawable.ic_back));
		itemMenues.add(new ItemMenu(2, getResources().getString(R.string.live_calendar), R.drawable.ic_back));
		
		// The adapter and its click listener are created only while no adapter exists yet.
		if (adapter == null) {
			adapter = new MenuAdapter(this, itemMenues);
			lvwItemMenu.setAdapter(adapter);
			lvwItemMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					int type = itemMenues.get(position).getId();
					switch (type) {
					default:
						break;
					}
				}
			});
		}

	}
	
	/**
	 * Loads categories only when the shared list is null or empty, parsing the CATEGORY setting as
	 * a ServiceResult that wraps a list of Category. A missing setting, a parse error (shown as a
	 * toast) or a null result leaves Constraint.categories unchanged.
	 */
	private void getCategory(){
		if(Constraint.categories == null || Constraint.categories.size() == 0){
			String strCategories = SettingHelper.getString(this, "CATEGORY", "");
			ServiceResult<ArrayList<Category>> response = null;
			
			if (!Utils.isNullOrEmpty(strCategories)) {
				Type type = new TypeToken<ServiceResult<ArrayList<Category>>>() {
				}.getType();
				try {
					response = JsonUtil.toObjectServiceResultT(strCategories, type);
				} catch (ServiceException e) {
					MessageBox.showToast(getApplicationContext(), e.getErrorMessage());
					e.printStackTrace();
					response = null;
				}
			}
			
			if(response != null){
				if(response.result != null){
					Constraint.categories = response.result;
				}
			}
		}
	}
}
