/*
 * An Android screen that lets the user pick people from the community contact list. It serves two
 * modes: @-mentioning, and, when the "type" extra equals PersonListActivity.REQUEST_TYPE, adding
 * people to an existing feed's range. loadLayout reads the intent extras and gets the services.
 * processLogic marks any people passed in "personList" as already selected, then calls
 * initAllPerson, which loads contacts, removes excluded people and fetches recent contacts in the
 * background before handing both lists to ScopeSelectView. Pull-to-refresh reloads everyone
 * through getAllPerson, and finishSeletion either returns the selection directly or saves it as
 * the feed's range.
 */
package com.cydetia.view.feed.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.mobile.esn.model.feed.MActionPerson;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRange;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.contact.service.CommunityService;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.ScopeModel;
import com.cydetia.view.feed.service.FeedRangeService;
import com.cydetia.view.feed.service.RecentContactService;
import com.cydetia.view.feed.util.ScopeConvertor;
import com.cydetia.view.feed.view.ScopeSelectView;
import com.cydetia.view.main.base.BaseTopActivity;
import com.cydetia.view.main.service.ServiceFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.model.KeyValue;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AtOptionActivity extends BaseTopActivity {
	/**
	 * Full contact list shown in the selector. initAllPerson appends to it and passes this same
	 * object to setData; getAllPerson later clears and refills it in place before calling
	 * notifyDataSetChanged.
	 */
	private List<ScopeModel> mAllDataList;
	/**
	 * Recent contacts, kept in the groups returned by the service. It stays null when that query
	 * returns null or nothing, and null is then passed to setData.
	 */
	private List<List<ScopeModel>> recentContactList;
	private ScopeSelectView scopeSelectView;
	int curPage = 1;
	/**
	 * Mode selector, null when no "type" extra is given. It is always tested as
	 * REQUEST_TYPE.equals(type), so a null value simply means @ mode.
	 */
	private String type;
	private String title;
	private RecentContactService recentContactService;
    private MFeed mFeed;
    private FeedRangeService feedRangeService;
    /**
     * Starts as an empty string so the equals test in initAllPerson cannot throw. It is only
     * replaced when the feed's author has a non-empty ID.
     */
    private String authorId = "";

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_at_option);

		// 初始化title
		if (getIntent().hasExtra("title"))
			topbarView.setTitle(getIntent().getStringExtra("title"));
		else
			topbarView.setTitle(getResources().getString(R.string.title_at));

		// 初始化调用类别
		if (getIntent().hasExtra("type"))
			type = getIntent().getStringExtra("type");

        // In range mode the feed is read so that its author can be left out of the candidates,
        // since the author cannot be added to their own feed's range.
        if(PersonListActivity.REQUEST_TYPE.equals(type)) {
            mFeed = (MFeed)getIntent().getSerializableExtra("mfeed");
            if(mFeed != null && mFeed.getAuthor() != null && !StringUtil.isEmpty(mFeed.getAuthor().getAuthID())) {
                authorId = mFeed.getAuthor().getAuthID();
            }
        }

		mAllDataList = new ArrayList<ScopeModel>();

        recentContactService = ServiceFactory.getRecentContactService(mContext);
        feedRangeService = ServiceFactory.getFeedRangeService(mContext);
	}
	
	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setRightTV(getResources().getString(R.string.btn_done));
		topbarView.setRightClickListener(this);

        blankView.setBlankImageAndText(R.string.icon_feed_empty, R.string.no_group);

		scopeSelectView = (ScopeSelectView) findViewById(R.id.scopeSelectView);
		scopeSelectView.setPullLoadEnable(false);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		topbarView.setRightTVClickListener(this);
		// Refresh reloads every user through getAllPerson. Load-more does nothing, because
		// pull-load was disabled in findView.
		scopeSelectView.setOnLoadListener(new ScopeSelectView.OnLoadListener() {

			@Override
			public void onRefresh() {
				getAllPerson();
			}

			@Override
			public void onLoaderMore() {
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		switch(v.getId()) {
		case R.id.topbar_left:
			scopeSelectView.hideSoftInput();
			// Back only asks for confirmation in range mode when at least one person is selected.
			// Confirming closes the screen without setting a result, and cancelling just dismisses
			// the dialog.
			if(PersonListActivity.REQUEST_TYPE.equals(type) && scopeSelectView.getSelectMap().size() > 0) {
	            showConfirmPrompt(getResources().getString(R.string.tips_give_up_choose), 
	                    getResources().getString(R.string.btn_cancle), 
	                    new DialogInterface.OnClickListener() {
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                            dialog.dismiss();
	                        }}, getResources().getString(R.string.btn_sure), new DialogInterface.OnClickListener() {
	                        
	                        @Override
	                        public void onClick(DialogInterface dialog, int which) {
	                            dialog.dismiss();
	                            finish();
	                        }
	                    });
			} else {
				finish();
			}
			break;
		case R.id.topRightTV:
			scopeSelectView.hideSoftInput();
			finishSeletion();
			break;
		}
	}

	@Override
	protected void processLogic() {
		// Each KeyValue carries a person ID as key and a name as value. The map is keyed by ID, so
		// a duplicated ID keeps the last name. A null or empty list leaves the view's preselection
		// untouched.
		if (getIntent().hasExtra("personList")) {
			@SuppressWarnings("unchecked")
            List<KeyValue<String, String>> mPersonList = (List<KeyValue<String, String>>) getIntent().getSerializableExtra("personList");
			
			
			if (mPersonList != null && mPersonList.size() != 0) {
				Map<String, ScopeModel> mPassSelectPersonMap = new HashMap<String, ScopeModel>();
				for (KeyValue<String, String> kv : mPersonList) {
					ScopeModel mp = new ScopeModel();
					mp.setID(kv.key);
					mp.setName(kv.value);
					mPassSelectPersonMap.put(mp.getID(), mp);
				}
				scopeSelectView.setPassSelectPersonMap(mPassSelectPersonMap);
			}
		}
		
		/**
		 * load person
		 */
		initAllPerson();
	}
	/**
	 * 拉取人员列表
	 */
	private void initAllPerson() {
		// This non-cancelable progress is hidden in onPostExecute of the recent-contact task
		// below, which is started only from this success callback.
		progressShow(getResources().getString(R.string.processing_loading), false);
		CommunityService communityService = ServiceFactory.getCommunityService(mContext);
		communityService.getUserFromLocalElseNet(DJCacheUtil.readCommunityID(), null, new DataCallbackHandler<Void,String,List<MContactPerson>>(errorHandler) {
			@Override
            public void onSuccess(List<MContactPerson> result) {

				if (result != null) {
					if (result != null && result.size() > 0) {
						// Collects the current user and, in range mode, the feed author, then
						// removes them all at once. Example: [me, A, author] in range mode gives
						// temp [me, author], leaving [A]. If the author is also the current user,
						// that entry is added to temp twice, and removeAll still drops it.
						List<MContactPerson> temp = new LinkedList<MContactPerson>();
						for (MContactPerson mPersonCard : result) {
							if (DJCacheUtil.readPersonID()
                                    .equals(mPersonCard.getpID())) {
								temp.add(mPersonCard);
							}
			                if(PersonListActivity.REQUEST_TYPE.equals(type)
		                              && authorId.equals(mPersonCard.getpID())) {
			                    temp.add(mPersonCard);
			                }
						}
						if (temp != null) {
							result.removeAll(temp);
						}
					}

                    for(MContactPerson person: result) {
                        mAllDataList.add(ScopeConvertor.contactToScope(person));
                    }
				}
				
				// Recent contacts are queried off the main thread. onPostExecute then runs on the
				// UI thread to convert them and fill the view.
				new AsyncTask<Void, Void, List<List<MContactPerson>>>() {

					@Override
					protected List<List<MContactPerson>> doInBackground(Void... params) {
						List<List<MContactPerson>> queryContactList = recentContactService.queryContactList();
						return queryContactList;
					}

					@Override
					protected void onPostExecute(List<List<MContactPerson>> queryContactList) {
						// Conversion keeps the grouping: each inner list becomes one list of
						// ScopeModel in the same order.
						if(queryContactList != null && queryContactList.size() > 0) {
							recentContactList = new ArrayList<List<ScopeModel>>();
							for(List<MContactPerson> list: queryContactList) {
								List<ScopeModel> scopeList = new ArrayList<ScopeModel>();
								for(MContactPerson contactPerson: list) {
									scopeList.add(ScopeConvertor.contactToScope(contactPerson));
								}
								recentContactList.add(scopeList);
							}
							
						}
						scopeSelectView.setData(recentContactList, mAllDataList, true, 1);
						progressHide();
					}
				}.execute();				
				
			}
		});
	}
	
	/**
	 * 拉取人员列表
	 */
	private void getAllPerson() {

		CommunityService communityService = ServiceFactory.getCommunityService(mContext);
		communityService.getAllUsers(DJCacheUtil.readCommunityID(), null, new DefaultDataCallbackHandler<Void,String,List<MContactPerson>>(errorHandler) {

			@Override
			public void onSuccess(List<MContactPerson> obj) {

				// On refresh, only the current user is removed, not the feed author. If several
				// entries match, temp keeps the last match, and only that one is removed. A null
				// or empty response leaves the shown list as it was.
				if (obj != null && obj.size() > 0) {
					MContactPerson temp = null;

					for (MContactPerson mPersonCard : obj) {
						if (DJCacheUtil.readPersonID()
								.equals(mPersonCard.getpID())) {
							temp = mPersonCard;
						}
					}
					if (temp != null) {
						obj.remove(temp);
					}
					mAllDataList.clear();
					for (MContactPerson mContactPerson : obj) {
						mAllDataList.add(ScopeConvertor
								.contactToScope(mContactPerson));
					}
					scopeSelectView.notifyDataSetChanged();
				}
				super.onSuccess(obj);
			}

            @Override
            public void onHandleFinal() {
                // Ends the view's pull-refresh state once the request has been handled.
                scopeSelectView.onLoad();
                super.onHandleFinal();
            }
			
		});
	}
	// 点击完成
	public void finishSeletion() {
		// The callback below reads this intent after the network call returns, so it is created
		// before the request starts.
		Intent resultIntent = new Intent();
		Map<String, MContactPerson> mSelectPersonMap = new HashMap<String, MContactPerson>();
		Gson gson = new Gson();
		Map<String, ScopeModel> selectMap = scopeSelectView.getSelectMap();
		List<MContactPerson> list2 = new ArrayList<MContactPerson>();
		// Converts each selected ScopeModel back to a contact under the same key, which is the
		// person ID used as the map key throughout.
		for(Map.Entry<String, ScopeModel> entry: selectMap.entrySet()) {
		    MContactPerson contactPerson = ScopeConvertor.scopeToContact(entry.getValue());
		    mSelectPersonMap.put(entry.getKey(), contactPerson);
		    list2.add(contactPerson);
		}
		if(PersonListActivity.REQUEST_TYPE.equals(type)) {
	        // With nothing selected in range mode, nothing happens: no request is sent and the
	        // screen stays open.
	        if(mSelectPersonMap != null && mSelectPersonMap.size() > 0) {
	            MFeedRange feedRange = new MFeedRange();
	            List<MActionPerson> rangePerson = new ArrayList<MActionPerson>();
	            Set<String> keySet = mSelectPersonMap.keySet();
	            Iterator<String> keyIt = keySet.iterator();
	            while(keyIt.hasNext()) {
	                String personId = keyIt.next();
	                MContactPerson person = mSelectPersonMap.get(personId);
	                MActionPerson actionPerson = new MActionPerson();
	                actionPerson.setPersonID(personId);
	                actionPerson.setPersonName(person.getpName());
	                rangePerson.add(actionPerson);
	            }
	            feedRange.setPersons(rangePerson);
	            progressShow(getResources().getString(R.string.processing_adding), false);
	            String communityId = DJCacheUtil.readCommunityID();
	            // Sends the chosen people as the feed's new range. The screen only closes from the
	            // success callback.
	            feedRangeService.updateFeedRange(mFeed.getFeedID(), communityId, feedRange, new DefaultDataCallbackHandler<Void, Void, MFeedRange>(errorHandler){

                    @Override
                    public void onSuccess(MFeedRange result) {
                        progressHide();
                        // With a non-null range, it returns result code 2 carrying the range. It
                        // also broadcasts action "feedrange" with the feed ID and the range so
                        // listeners can update. A null range only hides the progress, and the
                        // screen stays open.
                        if(result != null) {
                            resultIntent.putExtra("result", result);
                            setResult(2, resultIntent);
                            Intent intent2 = new Intent();
                            intent2.setAction("feedrange");
                            intent2.putExtra("feedID", mFeed.getFeedID());
                            intent2.putExtra("range", result);
                            mContext.sendBroadcast(intent2);
                            finish();
                        }
                        super.onSuccess(result);
                    }

                    @Override
                    public void onError(AppException e) {
                        // On failure the progress is hidden and a toast is shown. The screen stays
                        // open with its selection, so the user can try again.
                        progressHide();
                        ToastUtil.showMessage(mContext, getResources().getString(R.string.tips_add_failed));
                        super.onError(e);
                    }
	                
	            });
	        }
	        
		} else {
		    // In @ mode the selection is returned as a Gson JSON object keyed by person ID. An
		    // empty selection gives "{}", still sent with result code 2.
		    resultIntent.putExtra("result", gson.toJson(mSelectPersonMap));
		    setResult(2, resultIntent);
		    finish();
		}
	}

	@Override
	public String getPageID() {
		return "ChoosePersonList";
	}

	@Override
	public String getTagName() {
		// The tag name follows the mode: "Loop" for range editing and "At" otherwise.
		return PersonListActivity.REQUEST_TYPE.equals(type) ? "Loop" : "At";
	}
}
