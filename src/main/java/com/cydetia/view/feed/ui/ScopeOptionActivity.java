/*
 * Lets the user pick who something is sent to: a dropdown switches between category 5, a person
 * picker (category 2) and a group picker (category 3), and each picker is a ScopeSelectView that
 * is shown or hidden by switchCategory. processLogic turns any earlier selection, passed as JSON
 * in the "result" extra, back into ScopeModel entries, then opens the starting category. Person
 * data is loaded once from the community service and merged with recent contacts on a background
 * thread. Groups are fetched 20 per page, tracked by curPage and totalPage. Selections go back as
 * JSON maps with result code 2 for people and 3 for groups, and category 5 returns code 1 with no
 * data.
 */
package com.cydetia.view.feed.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.esn.model.common.MPageObject;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.contact.service.GroupService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.OptionAdapter;
import com.cydetia.view.feed.model.ScopeModel;
import com.cydetia.view.feed.service.RecentContactService;
import com.cydetia.view.feed.util.ScopeConvertor;
import com.cydetia.view.feed.view.ScopeSelectView;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.util.AnimationUtil;
import com.cydetia.view.other.util.ArrayUtil;
import com.cydetia.view.other.util.SpannableUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * findView reads the multi-select flags that loadLayout sets, so it relies on loadLayout having
 * run first.
 */
public class ScopeOptionActivity extends BaseTopActivity
{
	private ScopeSelectView		personScopeSelectView;
	private ScopeSelectView		groupScopeSelectView;
	private ListView			new_point_list;
	private LinearLayout		new_point_ll;
	private LinearLayout		new_point_container;
	private OptionAdapter		messageTypeAdapter;
	
	/**
	 * Current category code: 2 people, 3 groups, 5 returns at once; switchCategory overwrites it
	 * on every switch.
	 */
	private int					mCategory;
	/**
	 * Recent contacts as lists of ScopeModel; stays null if the recent-contact query returns
	 * nothing, and is passed to the person view as is.
	 */
	private List<List<ScopeModel>>	recentContactList;
	/**
	 * Community members other than the current user; switchCategory loads it only while it is
	 * empty.
	 */
	private List<ScopeModel>	mAllDataList;
	/**
	 * Handed to groupScopeSelectView through setData, so the paging code changes this same list in
	 * place and then calls notifyDataSetChanged.
	 */
	private List<ScopeModel>	mGroupList;
	
	private GroupService		groupService;
	private String[]			newPoints;
	/**
	 * True while the dropdown is open; every path that closes it also clears the item click
	 * listener and resets this flag.
	 */
	private boolean				isNewPointShow	= false;
	private boolean				isPersonSupportMuti;
	private boolean				isGroupSupportMuti;
	
	public static final int		SUPPORT_PERSON	= 1;
	/**
	 * Bit flags: SUPPORT_PERSON is 1, SUPPORT_GROUP is 2, and SUPPORT_GROUP_PERSON ORs both to 3.
	 */
	public static final int		SUPPORT_GROUP	= SUPPORT_PERSON << 1;
	public static final int		SUPPORT_GROUP_PERSON	= SUPPORT_PERSON | SUPPORT_GROUP;
	
	
	@Override
	protected void loadLayout()
	{
		setContentView(R.layout.activity_scope_option);
		groupService = ServiceFactory.getGroupService(mContext);
		
		// Without a "category" extra the screen opens the person picker.
		mCategory = getIntent().getIntExtra("category", 2);
		
		// Defaults: groups are single-select and people are multi-select unless the caller
		// overrides them.
		isGroupSupportMuti = getIntent().getBooleanExtra("isGroupSupportMuti", false);
		isPersonSupportMuti = getIntent().getBooleanExtra("isPersonSupportMuti", true);

		mAllDataList = new ArrayList<ScopeModel>();
		recentContactService = ServiceFactory.getRecentContactService(mContext);
		
	}
	
	/**
	 * TODO 各种样式与回复saveInstanceState不兼容，未记录、恢复view
	 */
	@Override
	protected void findView()
	{
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setRightTV(mContext.getResources().getString(R.string.btn_done));
		blankView.setBlankImageAndText(R.string.icon_feed_empty, R.string.no_group);
		
		personScopeSelectView = (ScopeSelectView) findViewById(R.id.personScopeSelectView);
		personScopeSelectView.setSupportMulti(isPersonSupportMuti);
		// The person list has no paging; a pull-to-refresh reloads the whole list through
		// getAllPerson.
		personScopeSelectView.setPullLoadEnable(false);
		groupScopeSelectView = (ScopeSelectView) findViewById(R.id.groupScopeSelectView);
		groupScopeSelectView.setSupportMulti(isGroupSupportMuti);
		
		// 筛选类型下拉框
		new_point_container = (LinearLayout) findViewById(R.id.new_point_container);
		new_point_ll = (LinearLayout) findViewById(R.id.new_point_ll);
		new_point_list = (ListView) findViewById(R.id.new_point_list);
		// Dropdown positions 0, 1 and 2 map to categories 5, 2 and 3 in onClickEvent.
		newPoints = mContext.getResources().getStringArray(R.array.new_point);

		messageTypeAdapter = new OptionAdapter(mContext, ArrayUtil.arrayToList(newPoints));
		new_point_list.setAdapter(messageTypeAdapter);
	}
	
	@Override
	protected void setListener()
	{
		topbarView.setLeftClickListener(this);
		topbarView.setCenterClickListener(this);
		topbarView.setRightTVClickListener(this);
		new_point_ll.setOnClickListener(this);
		
		// Fires on any group check, whatever the multi-select mode: the whole select map is
		// converted to MGroup, keyed as in the view, and returned with code 3.
		groupScopeSelectView.setOnScopeCheckedListener(new ScopeSelectView.OnScopeCheckedListener()
		{
			
			@Override
			public void onScopeChecked()
			{
				// 当类型为群组，做出回应
				Gson gson = new Gson();
				Intent resultIntent = new Intent();
				// 群组类型
				Map<String, ScopeModel> selectMap = groupScopeSelectView.getSelectMap();
				Map<String, MGroup> selectGroup = new HashMap<String, MGroup>();
				for (Map.Entry<String, ScopeModel> entry : selectMap.entrySet())
				{
					selectGroup.put(entry.getKey(), ScopeConvertor.scopeToGroup(entry.getValue()));
				}
				resultIntent.putExtra("result", gson.toJson(selectGroup));
				setResult(3, resultIntent);
				finish();
			}
		});
		
		personScopeSelectView.setOnLoadListener(new ScopeSelectView.OnLoadListener()
		{
			
			@Override
			public void onRefresh()
			{
				getAllPerson();
			}
			
			@Override
			public void onLoaderMore()
			{
			}
		});
		
		personScopeSelectView.setOnScopeCheckedListener(new ScopeSelectView.OnScopeCheckedListener()
		{
			
			@Override
			public void onScopeChecked()
			{
				// 单选人员时，选中即返回
				if(!isPersonSupportMuti)
				{
					Gson gson = new Gson();
					Intent resultIntent = new Intent();
						Map<String, ScopeModel> selectMap = personScopeSelectView.getSelectMap();
						Map<String, MContactPerson> selectPerson = new HashMap<String, MContactPerson>();
						for (Map.Entry<String, ScopeModel> entry : selectMap.entrySet())
						{
							selectPerson.put(entry.getKey(), ScopeConvertor.scopeToContact(entry.getValue()));
						}
						resultIntent.putExtra("result", gson.toJson(selectPerson));
						setResult(2, resultIntent);
						finish();
				}
			}
		});
		
		groupScopeSelectView.setOnLoadListener(new ScopeSelectView.OnLoadListener()
		{
			
			@Override
			public void onRefresh()
			{
				// A refresh restarts at page 1, and action 1 tells loadLvGroupData to replace the
				// list.
				curPage = 1;
				loadLvGroupData(curPage, 20, DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), 1);
			}
			
			@Override
			public void onLoaderMore()
			{
				// curPage is incremented before the request; if it fails, onError decrements it
				// again for action 3 so a retry asks for the same page.
				loadLvGroupData(++curPage, 20, DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), 3);
			}
		});
		
	}
	
	@Override
	public void onClickEvent(View view)
	{
		switch (view.getId())
		{
			case R.id.topbar_left:
				// Back closes an open dropdown first and leaves the screen only when no dropdown
				// is open.
				if (isNewPointShow)
				{
					AnimationUtil.getFadeOutAnimation(new_point_container, new_point_list, 300);
					new_point_list.setOnItemClickListener(null);
					isNewPointShow = false;
				}
				else
				{
					finish();
				}
				break;
			case R.id.topbar_center:
				// The container is made visible before either fade; the toggle below flips
				// isNewPointShow for both branches.
				new_point_container.setVisibility(View.VISIBLE);

				if (!isNewPointShow)
				{
					AnimationUtil.getFadeInAnimation(new_point_list, 300);
					new_point_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{
							AnimationUtil.getFadeOutAnimation(new_point_container, new_point_list, 300);
							new_point_list.setOnItemClickListener(null);
							isNewPointShow = false;
							// Positions outside 0–2 keep category 0, which matches no case in
							// switchCategory but still overwrites mCategory. Example: tapping
							// position 1 gives category 2.
							int category = 0;

							switch (position)
							{
								case 0:
									category = 5;
									break;
								case 1:
									category = 2;
									break;
								case 2:
									category = 3;
									break;
							}
							switchCategory(category);
						}
					});
				}
				else
				{
					AnimationUtil.getFadeOutAnimation(new_point_container, new_point_list, 300);
					new_point_list.setOnItemClickListener(null);
				}
				isNewPointShow = !isNewPointShow;
				break;
			case R.id.new_point_ll:
				if (isNewPointShow)
				{
					AnimationUtil.getFadeOutAnimation(new_point_container, new_point_list, 300);
					new_point_list.setOnItemClickListener(null);
					isNewPointShow = false;
				}
				break;
			// Done first closes an open dropdown; otherwise it returns the selection for the
			// current category, and any other category just finishes without setting a result
			// here.
			case R.id.topRightTV:
				if (isNewPointShow)
				{
					AnimationUtil.getFadeOutAnimation(new_point_container, new_point_list, 300);
					new_point_list.setOnItemClickListener(null);
					isNewPointShow = false;
				}
				else
				{
					Intent resultIntent = new Intent();
					Gson gson = new Gson();
					if (mCategory == 2)
					{
						// 当类型为个人，做出回应
						String str = personScopeSelectView.getSelected_et().getText().toString();
						personScopeSelectView.getSelected_et().getText().delete(str.lastIndexOf("]") + 1, str.length());
						// Kept in the static BaseNewActivity.spannableString so processLogic can
						// show the same text the next time the picker opens.
						BaseNewActivity.spannableString = (SpannableStringBuilder)personScopeSelectView.getSelected_et().getText();
						personScopeSelectView.hideSoftInput();
						Map<String, MContactPerson> mSelectPersonMap = new HashMap<String, MContactPerson>();
						Map<String, ScopeModel> selectMap = personScopeSelectView.getSelectMap();
						for (Map.Entry<String, ScopeModel> entry : selectMap.entrySet())
						{
							MContactPerson contactPerson = ScopeConvertor.scopeToContact(entry.getValue());
							mSelectPersonMap.put(entry.getKey(), contactPerson);
						}
						resultIntent.putExtra("result", gson.toJson(mSelectPersonMap));
						setResult(2, resultIntent);
					}
					else if (mCategory == 3)
					{
						groupScopeSelectView.hideSoftInput();
						// 当类型为群组，做出回应
						Map<String, MGroup> mSelectGroupMap = new HashMap<String, MGroup>();
						Map<String, ScopeModel> selectMap = groupScopeSelectView.getSelectMap();
						for (Map.Entry<String, ScopeModel> entry : selectMap.entrySet())
						{
							MGroup contactPerson = ScopeConvertor.scopeToGroup(entry.getValue());
							mSelectGroupMap.put(entry.getKey(), contactPerson);
						}
						resultIntent.putExtra("result", gson.toJson(mSelectGroupMap));
						setResult(3, resultIntent);
						finish();
					}
					finish();
				}
				break;
			default:
				break;
		}
		
	}
	
	@Override
	protected void processLogic()
	{
		// Only categories 2 and 3 are handled; any other starting category leaves both pickers
		// unset.
		switch (mCategory)
		{
			case 2:
				// JSON map from key to MContactPerson, in the form this screen returns with code
				// 2.
				String result = getIntent().getStringExtra("result");
				if (!StringUtil.isEmpty(result))
				{
					Gson gson = new Gson();
					HashMap<String, MContactPerson> selectPersonMap = gson.fromJson(result,
							new TypeToken<HashMap<String, MContactPerson>>() {}.getType());
					Map<String, ScopeModel> persons = new HashMap<String, ScopeModel>();
					for (Map.Entry<String, MContactPerson> entry : selectPersonMap.entrySet())
					{
						persons.put(entry.getKey(), ScopeConvertor.contactToScope(entry.getValue()));
					}
					// An earlier stored spannable wins; one is built from the map only when none
					// exists yet.
					if (BaseNewActivity.spannableString == null)
					{
						BaseNewActivity.spannableString = SpannableUtil.getSpannableString(mContext, persons);
					}
					personScopeSelectView.initPassedSelect(BaseNewActivity.spannableString, persons);
				}
				// The group view receives an empty list even in person mode, so mGroupList is
				// non-null if the user later switches to groups.
				mGroupList = new ArrayList<ScopeModel>();
				groupScopeSelectView.setData(null, mGroupList, false, 1);
				switchCategory(mCategory);
				break;
			case 3:
				result = getIntent().getStringExtra("result");
				if (!StringUtil.isEmpty(result))
				{
					Gson gson = new Gson();
					Map<String, MGroup> selectGroupMap = gson.fromJson(result,
							new TypeToken<HashMap<String, MGroup>>() {}.getType());
					// Each earlier group selection is added one at a time before the group list is
					// loaded.
					for (Map.Entry<String, MGroup> entry : selectGroupMap.entrySet())
					{
						groupScopeSelectView.addPassedSelect(ScopeConvertor.groupToScope(entry.getValue()));
					}
				}
				mGroupList = new ArrayList<ScopeModel>();
				groupScopeSelectView.setData(null, mGroupList, false, 2);
				switchCategory(mCategory);
				break;
		}
	}
	
	/**
	 * Updates the dropdown highlight, the title and which picker is visible, and starts the first
	 * load for that picker if its list is still empty.
	 */
	private void switchCategory(int category)
	{
		mCategory = category;
		switch (category)
		{
			case 5:
				messageTypeAdapter.changeSelected(0);
				// Category 5 loads nothing and returns code 1 at once.
				setResult(1);
				finish();
				break;
			case 2:
				messageTypeAdapter.changeSelected(1);
				// In single-select mode the done button is hidden because a check returns at once.
				if(!isPersonSupportMuti)
				{
					topbarView.setRightTVVisibility(View.GONE);
				}
				else
				{
					topbarView.setRightTVVisibility(View.VISIBLE);
				}
				topbarView.setCenterScopeDetail(mContext.getResources().getString(
						R.string.scope_option_appoint_person));
				personScopeSelectView.setVisibility(View.VISIBLE);
				groupScopeSelectView.setVisibility(View.GONE);
				// Guards against reloading people when the user switches back to this category.
				if (mAllDataList.isEmpty())
					initAllPerson();
				break;
			case 3:
				messageTypeAdapter.changeSelected(2);
				if(!isGroupSupportMuti)
				{
					topbarView.setRightTVVisibility(View.GONE);
				}
				else
				{
					topbarView.setRightTVVisibility(View.VISIBLE);
				}
				personScopeSelectView.setVisibility(View.GONE);
				groupScopeSelectView.setVisibility(View.VISIBLE);
				topbarView.setCenterScopeDetail(mContext.getResources()
						.getString(R.string.scope_option_appoint_group));
				// Load-more stays off until the first response decides, from totalPage, whether
				// more pages exist.
				curPage = 1;
				if (mGroupList.isEmpty())
				{
					groupScopeSelectView.setPullLoadEnable(false);
					loadLvGroupData(curPage, 20, DJCacheUtil.readPersonID(), DJCacheUtil.readCommunityID(), 1);
				}
				break;
		}
	}
	
	/**
	 * Shows a progress dialog, loads members (local first, else from the network), removes the
	 * current user and converts the rest. It then reads recent contacts on a background thread;
	 * progressHide runs only in onPostExecute, after setData.
	 */
	private void initAllPerson()
	{
		progressShow(mContext.getResources().getString(R.string.processing_loading), false);
		CommunityService communityService = ServiceFactory.getCommunityService(mContext);
		communityService
				.getUserFromLocalElseNet(
						DJCacheUtil.readCommunityID(),
						null,
						new DataCallbackHandler<Void, String, List<MContactPerson>>(errorHandler)
						{
							@Override
							public void onSuccess(List<MContactPerson> result)
							{
								if (result != null)
								{
									if (result != null && result.size() > 0)
									{
										// Collects every entry whose pID equals the current person
										// ID, so duplicates of the current user are all removed by
										// removeAll.
										List<MContactPerson> temp = new LinkedList<MContactPerson>();
										for (MContactPerson mPersonCard : result)
										{
											if (DJCacheUtil.readPersonID().equals(mPersonCard.getpID()))
												temp.add(mPersonCard);
										}
										if (temp != null)
										{
											result.removeAll(temp);
										}
									}
									for (MContactPerson person : result)
									{
										mAllDataList.add(ScopeConvertor.contactToScope(person));
									}
								}
								// Runs even when result was null, so recent contacts still load
								// with an empty member list.
								new AsyncTask<Void, Void, List<List<MContactPerson>>>()
								{
									
									@Override
									protected List<List<MContactPerson>> doInBackground(Void... params)
									{
										// 最近联系人
										List<List<MContactPerson>> queryContactList = recentContactService.queryContactList();
										return queryContactList;
									}
									
									@Override
								    protected void onPostExecute(List<List<MContactPerson>> queryContactList)
								    {
										if (queryContactList != null && queryContactList.size() > 0)
										{
											recentContactList = new ArrayList<List<ScopeModel>>();
											for(List<MContactPerson> list:queryContactList){
												List<ScopeModel> scopeList = new ArrayList<ScopeModel>();
												for(MContactPerson contactPerson:list){
													scopeList.add(ScopeConvertor.contactToScope(contactPerson));
												}
												recentContactList.add(scopeList);
											}
										}
										personScopeSelectView.setData(recentContactList, mAllDataList, true, 1);
										progressHide();
								    }
								}.execute();
							}
						});
		
	}
	
	/**
	 * totalPage comes from the latest group response; curPage is 1-based and shared by refresh,
	 * load-more and switchCategory.
	 */
	private Integer	totalPage;
	int				curPage	= 1;
	
	/**
	 * action 1 replaces mGroupList with the page and action 3 appends to it; pageSize, personID
	 * and communityID are passed through to getUserGroups unchanged.
	 */
	private void loadLvGroupData(int page, int pageSize, String personID, String communityID, final int action)
	{
		groupService.getUserGroups(page, pageSize, personID, communityID,
				new DataCallbackHandler<Void, Void, MPageObject<MGroup>>(errorHandler)
				{
					
					@Override
					public void onSuccess(MPageObject<MGroup> obj)
					{
						super.onSuccess(obj);
						groupScopeSelectView.onLoad();
						if (obj != null)
						{
							MPageObject<MGroup> mPageObject = obj;
							totalPage = mPageObject.getTotalPage();
							switch (action)
							{
								case 1:
									// curPage beyond totalPage on a refresh means no groups: with
									// totalPage 0 and curPage 1 the blank view is shown.
									if (curPage > totalPage)
									{
										groupScopeSelectView.setPullLoadEnable(false);
										// 没有数据时的效果
										blankView.setVisibility(View.VISIBLE);
									}
									else
									{
										// Equal page numbers mean this is the last page, so
										// load-more turns off; with totalPage 3 and curPage 2 it
										// stays on.
										if (curPage == totalPage)
											groupScopeSelectView.setPullLoadEnable(false);
										else
											groupScopeSelectView.setPullLoadEnable(true);
										// Cleared only after the response arrives, so the old
										// groups stay visible while a refresh is in flight.
										mGroupList.clear();
										if (mPageObject.getContent() != null)
											for (MGroup group : mPageObject.getContent())
											{
												mGroupList.add(ScopeConvertor.groupToScope(group));
											}
										groupScopeSelectView.notifyDataSetChanged();
									}
									break;
								case 3:
									// A load-more past the last page shows a toast and turns
									// load-more off; curPage keeps its incremented value.
									if (curPage > totalPage)
									{
										// 到底提示
										// 移除加载
										showShortToast(mContext.getResources().getString(R.string.text_no_more_data));
										groupScopeSelectView.setPullLoadEnable(false);
									}
									else
									{
										if (curPage == totalPage)
											groupScopeSelectView.setPullLoadEnable(false);
										else
											groupScopeSelectView.setPullLoadEnable(true);
										if (mPageObject.getContent() != null)
											for (MGroup group : mPageObject.getContent())
											{
												mGroupList.add(ScopeConvertor.groupToScope(group));
											}
										groupScopeSelectView.notifyDataSetChanged();
									}
									break;
							}
						}
					}
					
					@Override
					public void onError(AppException e)
					{
						super.onError(e);
						// Undoes the pre-increment made by onLoaderMore; refresh failures leave
						// curPage at 1.
						if (action == 3)
							curPage--;
						showErrorToast(mContext.getResources().getString(R.string.tips_get_failed));
					}
				});
	}
	
	/**
	 * Set in loadLayout and used by the background task in initAllPerson.
	 */
	private RecentContactService	recentContactService;
	
	/**
	 * 获取全部人员
	 */
	private void getAllPerson()
	{
		CommunityService communityService = ServiceFactory.getCommunityService(mContext);
		communityService.getAllUsers(DJCacheUtil.readCommunityID(), null,
				new DefaultDataCallbackHandler<Void, String, List<MContactPerson>>(errorHandler)
				{
					@Override
					public void onSuccess(List<MContactPerson> result)
					{
						if (result != null && result.size() > 0)
						{
							//过滤自己
							MContactPerson temp = null;
							// temp keeps only the last entry whose pID matches the current person
							// ID, and only that one entry is removed.
							Iterator<MContactPerson> iterator = result.iterator();
							while (iterator.hasNext())
							{
								MContactPerson mPersonCard = iterator.next();
								if (DJCacheUtil.readPersonID().equals(mPersonCard.getpID())) 
									temp = mPersonCard;
							}
							if (temp != null)
							{
								result.remove(temp);
							}
							mAllDataList.clear();
							iterator = result.iterator();
							while (iterator.hasNext())
							{
								MContactPerson mContactPerson = iterator.next();
								mAllDataList.add(ScopeConvertor.contactToScope(mContactPerson));
							}
							personScopeSelectView.notifyDataSetChanged();
						}
						super.onSuccess(result);
					}
					
					@Override
					public void onHandleFinal()
					{
						// onLoad is called from onHandleFinal so the refresh state of the person
						// view ends when the request finishes.
						personScopeSelectView.onLoad();
						super.onHandleFinal();
					}
					
				});
	}

	@Override
	public String getPageID() {
		return "SendRange";
	}
	
}
