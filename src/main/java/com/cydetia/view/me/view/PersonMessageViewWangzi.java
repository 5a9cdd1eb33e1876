/*
 * Inflates the personal-info layout into this layout and keeps references to its header image,
 * avatar, name, sex, level, role image, edit controls, badge row, spacer and description. Each
 * reference is exposed through a getter, so outside code fills in content; this class sets no
 * text, images or visibility itself. The fields stay null until initView has run, so the getters
 * return null before that.
 */
package com.cydetia.view.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.cydetia.view.other.widget.CircleWithCirqueImageView;
import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.other.widget.RecCircleView;

/** 个人信息界面。 */
public class PersonMessageViewWangzi extends MRelativeLayout {

	private ImageView bgView;
	private CircleWithCirqueImageView headView;
	private TextView nameView;
	private RecCircleView sexView;
	private IconView levelView;
	private IconView editButton;

	private RelativeLayout rl_edit;
	private View spaceView;
	private ImageView iv_person_level;
	private LinearLayout ll_badges;
	private TextView descView;

	public PersonMessageViewWangzi(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PersonMessageViewWangzi(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonMessageViewWangzi(Context context) {
		super(context);
	}

	@Override
	protected void initView() {

		// Because this view is passed as the root, inflate attaches the layout here and returns
		// this view, so the lookups on personMessageView and the bare findViewById calls search
		// the same tree.
		View personMessageView = inflate(mContext, R.layout.view_personmessage_wangzi, this);

		bgView = (ImageView) personMessageView.findViewById(R.id.layout_header_image);
		

		// Kept as a plain ImageView, separate from the IconView level badge found below.
		iv_person_level = (ImageView) findViewById(R.id.iv_person_level); // 角色
		rl_edit = (RelativeLayout) personMessageView.findViewById(R.id.rl_edit);
		spaceView = personMessageView.findViewById(R.id.space_rl);
		headView = (CircleWithCirqueImageView) personMessageView.findViewById(R.id.person_userhead);
		nameView = (TextView) personMessageView.findViewById(R.id.person_username);
		sexView = (RecCircleView) personMessageView.findViewById(R.id.person_sex);
		levelView = (IconView) personMessageView.findViewById(R.id.card_level); // 等级
		editButton = (IconView) findViewById(R.id.button_edit);
		ll_badges = (LinearLayout) findViewById(R.id.ll_medals);

		descView = (TextView) personMessageView.findViewById(R.id.person_description);

	}

	public View getPersonLevelView() {
		return iv_person_level;
	}

	/**
	 * Returned as a LinearLayout so callers can add or remove badge children in the row.
	 */
	public LinearLayout getBadgesView() {
		return ll_badges;
	}

	public TextView getDescView() {
		return descView;
	}

	public View getSpaceView() {
		return spaceView;
	}

	public ImageView getBgView() {
		return bgView;
	}

	public CircleWithCirqueImageView getHeadView() {
		return headView;
	}

	public TextView getNameView() {
		return nameView;
	}

	public RecCircleView getSexView() {
		return sexView;
	}

	public IconView getLevelView() {
		return levelView;
	}

	public IconView getEditButton() {
		return editButton;
	}

	/**
	 * Returns the rl_edit container, which is a different view from the IconView returned by
	 * getEditButton.
	 */
	public RelativeLayout getEditView() {
		return rl_edit;
	}
}
