/*
 * Builds a rich-text push post from a title, summary, body, a template picked in a grid and an
 * optional cover image. processLogic fills the template grid and defaults to its first entry;
 * onTemplateSelect replaces that choice, and onCapture records the cover path. publish wraps the
 * texts and template ID in an MFeedRichText inside an MFeed and sends it, with the cover as the
 * only file when one was chosen.
 */
package com.cydetia.view.feed.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedRichText;
import com.cydetia.mobile.esn.model.feed.MRichTextTemplate;
import com.cydetia.view.ejia.R;
import com.cydetia.view.feed.adapter.TemplateAdapter;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.feed.util.TemplateUtils;
import com.cydetia.view.other.component.imagepicker.ImagePickerUtils;
import com.cydetia.view.other.model.FileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布富文本推送：标题、摘要、正文、模板与封面
 */
public class NewPushActivity extends BaseNewActivity implements ImagePickerUtils.OnCapturePrepare,
		TemplateAdapter.OnTemplateListener {
	private EditText push_title;
	private EditText push_summary;
	private EditText push_content;
	private TextView push_cover;
	private GridView template_gv;
	/**
	 * Never null after processLogic, because it starts as the first template; publish reads its
	 * ID.
	 */
	private MRichTextTemplate template;
	private ImagePickerUtils imagePicker;
	/**
	 * Null until an image is picked; a later pick replaces the earlier one.
	 */
	private String coverPath;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_new_push);
		initNew(R.string.title_new_push);
		imagePicker = new ImagePickerUtils(mContext, this, this);
	}

	@Override
	protected void findView() {
		push_title = (EditText) findViewById(R.id.push_title);
		push_summary = (EditText) findViewById(R.id.push_summary);
		push_content = (EditText) findViewById(R.id.push_content);
		push_cover = (TextView) findViewById(R.id.push_cover);
		template_gv = (GridView) findViewById(R.id.template_gv);
		new_scope = (TextView) findViewById(R.id.new_scope);
	}

	@Override
	protected void setListener() {
		super.setListener();
		push_cover.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		List<MRichTextTemplate> templates = TemplateUtils.listTemplate();
		// listTemplate must return at least one template, or get(0) throws.
		template = templates.get(0);
		TemplateAdapter templateAdapter = new TemplateAdapter(mContext, templates);
		templateAdapter.setOnTemplateListener(this);
		template_gv.setAdapter(templateAdapter);
		TopicPreset topicPreset = (TopicPreset) getIntent().getSerializableExtra("topicPreset");
		// The preset is optional here; without it the title and upload bean keep their defaults.
		if (topicPreset != null) {
			topbarView.setTitle(topicPreset.gettName());
			mUploadFeedBean.topicPresetID = topicPreset.gettID();
			mUploadFeedBean.mTopicPreset = topicPreset;
			mUploadFeedBean.sendNotice = topicPreset.getSendNotice();
		}
	}

	@Override
	public void onTemplateSelect(MRichTextTemplate template) {
		this.template = template;
	}

	@Override
	protected boolean hasContent() {
		// Only the title and body count; a summary or cover alone is not treated as content.
		return push_title.getText().length() > 0 || push_content.getText().length() > 0;
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topRightTV:
			publish();
			break;
		case R.id.push_cover:
			imagePicker.open();
			break;
		default:
			super.onClickEvent(v);
			break;
		}
	}

	private void publish() {
		String title = push_title.getText().toString().trim();
		// Only the title is required; summary and body may be empty.
		if (StringUtil.isEmpty(title)) {
			showShortToast(getString(R.string.tips_no_empty));
			return;
		}
		MFeedRichText text = new MFeedRichText();
		text.setTitle(title);
		// The title and summary are trimmed, but the body is kept exactly as typed.
		text.setSummary(push_summary.getText().toString().trim());
		text.setContent(push_content.getText().toString());
		text.setTemplateID(template.getRichTextTemplateID());
		MFeed feed = new MFeed();
		feed.setInfoType("13");
		feed.setText(text);
		List<FileBean> files = null;
		if (coverPath != null) {
			// 封面图片，上传后其ID作为封面
			FileBean cover = new FileBean();
			cover.filePath = coverPath;
			cover.fileType = 1;
			cover.subFileType = 2;
			files = new ArrayList<FileBean>();
			files.add(cover);
		}
		send(feed, files);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the image picker, since the cover is the only thing this screen
		// picks.
		imagePicker.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCapture(String path) {
		coverPath = path;
		push_cover.setText(R.string.push_cover_done);
	}

	@Override
	public void onCapture(List<String> paths) {
		if (paths != null && !paths.isEmpty()) {
			// Only the first path of a multiple pick is used as the cover.
			onCapture(paths.get(0));
		}
	}

	@Override
	public String getPageID() {
		return "NewPush";
	}
}
