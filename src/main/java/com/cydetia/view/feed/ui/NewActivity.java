/*
 * Builds and sends an ordinary feed post made of text, @mentions, a visibility scope, picture and
 * recording attachments, and optionally a forwarded feed or card. processLogic uses the base
 * class's mUploadFeedBean.from and the intent extras to prefill the screen. It relies on findView
 * having already bound new_et and new_card. User actions then add to atPersons and fileList, and
 * showAttach keeps the attachment summary in step. publish turns this state into an MFeed with
 * JSON content, lets subclasses add to it through fillFeed, drops the old queued record when a
 * failed post is re-edited, and hands everything to send.
 */
package com.cydetia.view.feed.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedWeb;
import com.cydetia.mobile.esn.model.groupInfo.MGroup;
import com.cydetia.mobile.esn.model.personInfo.MContactPerson;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.model.FeedContent;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.feed.model.TransformCard;
import com.cydetia.view.feed.model.UploadFeedBean;
import com.cydetia.view.other.component.imagepicker.ImagePickerUtils;
import com.cydetia.view.other.db.UploadDao;
import com.cydetia.view.other.model.FileBean;
import com.cydetia.view.other.util.Constants;
import com.cydetia.view.other.util.SpannableUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布动态：文字、@提醒、可见范围、图片、录音
 * from: 0普通 1转发动态 2@某人 3发到圈子 4话题 5预设话题 6编辑发送失败的动态 7转发卡片 9带内容和图片
 */
public class NewActivity extends BaseNewActivity implements ImagePickerUtils.OnCapturePrepare {
	/**
	 * Request codes for the mention picker and the recorder; onActivityResult uses them to tell
	 * those results from the image picker's.
	 */
	private static final int REQUEST_AT = 0x102;
	private static final int REQUEST_RECORD = 0x103;

	protected EditText new_et;
	protected TextView new_card;
	private TextView new_attach;
	private ImagePickerUtils imagePicker;
	/**
	 * Entries with fileType 1 count as pictures and all others as recordings; publish passes null
	 * instead of an empty list.
	 */
	protected List<FileBean> fileList = new ArrayList<FileBean>();
	/**
	 * Maps person ID to name; the keys stop the same person from being mentioned twice, and the
	 * map goes on the upload bean at publish, or null when empty.
	 */
	private HashMap<String, String> atPersons = new HashMap<String, String>();
	private MFeed orgFeed;
	private TransformCard transformCard;
	protected TopicPreset topicPreset;
	/**
	 * Non-null only after restore; publish then deletes this record from the upload queue before
	 * sending the edited copy.
	 */
	private UploadFeedBean failedBean;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_new);
		initNew(R.string.title_new);
		imagePicker = new ImagePickerUtils(mContext, this, this);
	}

	@Override
	protected void findView() {
		new_et = (EditText) findViewById(R.id.new_et);
		new_card = (TextView) findViewById(R.id.new_card);
		new_attach = (TextView) findViewById(R.id.new_attach);
		new_scope = (TextView) findViewById(R.id.new_scope);
	}

	@Override
	protected void setListener() {
		super.setListener();
		findViewById(R.id.new_at).setOnClickListener(this);
		findViewById(R.id.new_pic).setOnClickListener(this);
		findViewById(R.id.new_record).setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void processLogic() {
		Intent intent = getIntent();
		// Each case prefills the screen from intent extras; a from value not listed, such as 0,
		// leaves it empty.
		switch (mUploadFeedBean.from) {
		case 1:
			// The "feed" extra must be present; a feed without an author passes null as the card
			// title.
			orgFeed = (MFeed) intent.getSerializableExtra("feed");
			showCard(orgFeed.getAuthor() == null ? null : orgFeed.getAuthor().getAuthName(),
					SpannableUtil.getSpannableString(mContext, orgFeed, orgFeed.getContent(), null, false).toString());
			break;
		case 2:
			MContactPerson person = (MContactPerson) intent.getSerializableExtra("person");
			addAtPerson(person.getpID(), person.getpName());
			break;
		case 3:
			MGroup group = (MGroup) intent.getSerializableExtra("group");
			HashMap<String, String> groups = new HashMap<String, String>();
			groups.put(group.getgID(), group.getgName());
			setScope(3, groups);
			break;
		case 4:
			// The topic is wrapped in '#' on both sides, so a topic "news" becomes "#news#".
			new_et.setText("#" + intent.getStringExtra("topic") + "#");
			break;
		case 5:
			topicPreset = (TopicPreset) intent.getSerializableExtra("topicPreset");
			topbarView.setTitle(topicPreset.gettName());
			// A preset topic only changes the title and the upload bean here; NewFormActivity
			// shows it as a card.
			mUploadFeedBean.topicPresetID = topicPreset.gettID();
			mUploadFeedBean.mTopicPreset = topicPreset;
			mUploadFeedBean.sendNotice = topicPreset.getSendNotice();
			break;
		case 6:
			restore((UploadFeedBean) intent.getSerializableExtra("uploadFeedBean"));
			break;
		case 7:
			transformCard = (TransformCard) intent.getSerializableExtra("transformCard");
			showCard(transformCard.getTitle(), transformCard.getDesc());
			break;
		case 9:
			new_et.setText(intent.getStringExtra("feedContent"));
			// A missing "fileList" extra leaves the attachment list empty.
			List<FileBean> files = (List<FileBean>) intent.getSerializableExtra("fileList");
			if (files != null) {
				fileList.addAll(files);
			}
			break;
		default:
			break;
		}
		// Puts the cursor after any prefilled text so typing continues at the end.
		new_et.setSelection(new_et.getText().length());
		// Cases 6 and 9 may have added files, so the summary is refreshed here; it stays hidden
		// when there are none.
		showAttach();
	}

	/**
	 * 编辑发送失败的动态：恢复内容，发送时替换队列中的原记录
	 */
	private void restore(UploadFeedBean bean) {
		// Remembered so that publish removes the failed record rather than leaving a second copy
		// in the queue.
		failedBean = bean;
		mUploadFeedBean.feedID = bean.feedID;
		orgFeed = bean.orgFeed;
		transformCard = bean.transformCard;
		if (orgFeed != null) {
			showCard(orgFeed.getAuthor() == null ? null : orgFeed.getAuthor().getAuthName(),
					SpannableUtil.getSpannableString(mContext, orgFeed, orgFeed.getContent(), null, false).toString());
		} else if (transformCard != null) {
			showCard(transformCard.getTitle(), transformCard.getDesc());
		}
		mUploadFeedBean.topicPresetID = bean.topicPresetID;
		mUploadFeedBean.sendNotice = bean.sendNotice;
		// The mentions are also copied into the local map so addAtPerson skips people who are
		// already mentioned; publish later overwrites the bean's value from that map.
		mUploadFeedBean.atPersons = bean.atPersons;
		if (bean.atPersons != null) {
			atPersons.putAll(bean.atPersons);
		}
		// When both are set, a group scope wins over a person scope.
		if (bean.groups != null) {
			setScope(3, bean.groups);
		} else if (bean.persons != null) {
			setScope(2, bean.persons);
		}
		if (bean.fileList != null) {
			fileList.addAll(bean.fileList);
		}
		// The stored content is the FeedContent JSON written by publish; only its text goes back
		// into the edit box.
		new_et.setText(JSONUtil.parseJSON(bean.feed.getContent(), FeedContent.class).content);
	}

	private void showCard(String title, String desc) {
		new_card.setVisibility(View.VISIBLE);
		// Title on the first line, description on the second.
		new_card.setText(StringUtil.filterNull(title) + "\n" + StringUtil.filterNull(desc));
	}

	private void showAttach() {
		int pics = 0;
		int sounds = 0;
		for (FileBean bean : fileList) {
			// A file with a null type counts as a recording; two pictures and one recording give
			// pics 2 and sounds 1.
			if (bean.fileType != null && bean.fileType == 1) {
				pics++;
			} else {
				sounds++;
			}
		}
		new_attach.setVisibility(fileList.isEmpty() ? View.GONE : View.VISIBLE);
		new_attach.setText(getString(R.string.new_attach_count, pics, sounds));
	}

	private void addAtPerson(String personID, String personName) {
		// A repeated person ID is ignored, so picking the same person twice appends "@name " only
		// once; the text always goes at the end, not at the cursor.
		if (!atPersons.containsKey(personID)) {
			atPersons.put(personID, personName);
			new_et.append("@" + personName + " ");
		}
	}

	private void addFile(String path, int fileType) {
		FileBean bean = new FileBean();
		bean.filePath = path;
		bean.fileType = fileType;
		fileList.add(bean);
		showAttach();
	}

	@Override
	protected boolean hasContent() {
		// Uses the untrimmed length, so whitespace-only text counts here even though publish
		// rejects it unless there are files or a card.
		return new_et.getText().length() > 0 || !fileList.isEmpty();
	}

	/**
	 * 是否带有转发的动态或卡片（可不写文字）
	 */
	protected boolean hasCard() {
		return orgFeed != null || transformCard != null;
	}

	/**
	 * 子类可补充动态内容（如表单）
	 */
	protected void fillFeed(MFeed feed) {
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topRightTV:
			publish();
			break;
		case R.id.new_at:
			startActivityForResult(new Intent(mContext, AtOptionActivity.class), REQUEST_AT);
			break;
		case R.id.new_pic:
			// Only type-1 files are counted; recordings do not reduce what is passed to
			// openGallery.
			int pics = 0;
			for (FileBean bean : fileList) {
				if (bean.fileType != null && bean.fileType == 1) {
					pics++;
				}
			}
			imagePicker.openGallery(pics);
			break;
		case R.id.new_record:
			startActivityForResult(new Intent(mContext, RecordActivity.class), REQUEST_RECORD);
			break;
		default:
			super.onClickEvent(v);
			break;
		}
	}

	private void publish() {
		String content = new_et.getText().toString().trim();
		// Text of "   " with no files and no card shows the toast; a forwarded feed or card alone
		// is enough to post.
		if (StringUtil.isEmpty(content) && fileList.isEmpty() && !hasCard()) {
			showShortToast(getString(R.string.tips_no_empty));
			return;
		}
		MFeed feed = new MFeed();
		feed.setInfoType("1");
		FeedContent body = new FeedContent();
		body.content = content;
		// The text is sent as FeedContent JSON, which restore parses back when a failed post is
		// edited.
		feed.setContent(JSONUtil.toJSON(body));
		if (orgFeed != null) {
			feed.setFeedIDFwd(orgFeed.getFeedID());
			feed.setInfoTypeFwd(orgFeed.getInfoType());
			feed.setContentFwd(orgFeed.getContent());
			feed.setAuthorFwd(orgFeed.getAuthor());
			// Kept on the upload bean so that restore can show the forwarded feed again if this
			// upload fails.
			mUploadFeedBean.orgFeed = orgFeed;
		}
		if (transformCard != null) {
			MFeedWeb web = new MFeedWeb();
			web.setType(transformCard.getType());
			web.setTitle(transformCard.getTitle());
			web.setSummary(transformCard.getDesc());
			web.setUrl(transformCard.getData());
			List<MFeedWeb> webs = new ArrayList<MFeedWeb>();
			webs.add(web);
			feed.setWebs(webs);
			mUploadFeedBean.transformCard = transformCard;
		}
		// Runs after the card's webs are set; NewFormActivity's override calls setWebs with a new
		// list, which replaces the card entry when both exist.
		fillFeed(feed);
		mUploadFeedBean.atPersons = atPersons.isEmpty() ? null : atPersons;
		if (failedBean != null) {
			// Deleting before send keeps the queue from holding both the failed post and its
			// edited copy.
			new UploadDao(mContext).deleteOneUpload(failedBean.userID, failedBean.feedID, failedBean.communityID);
		}
		send(feed, fileList.isEmpty() ? null : fileList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The mention picker returns a JSON map of people; only its values are used, each through
		// addAtPerson, so people already mentioned are skipped.
		if (requestCode == REQUEST_AT && resultCode == 2 && data != null) {
			Map<String, MContactPerson> persons = JSONUtil.parseJSON(data.getStringExtra("result"),
					new TypeToken<HashMap<String, MContactPerson>>() {}.getType());
			for (MContactPerson person : persons.values()) {
				addAtPerson(person.getpID(), person.getpName());
			}
		} else if (requestCode == REQUEST_RECORD && resultCode == Constants.RECORD_FINISH && data != null) {
			// Recordings are stored as fileType 2, so showAttach counts them as sounds.
			addFile(data.getStringExtra("recordPath"), 2);
		} else {
			imagePicker.onActivityResult(requestCode, resultCode, data);
		}
		// Runs for every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCapture(String path) {
		// Every captured image becomes a type-1 file, and the summary is refreshed after each one.
		addFile(path, 1);
	}

	@Override
	public void onCapture(List<String> paths) {
		// A null list adds nothing; otherwise each path is added as a picture in order.
		if (paths != null) {
			for (String path : paths) {
				addFile(path, 1);
			}
		}
	}

	@Override
	public String getPageID() {
		return "NewFeed";
	}
}
