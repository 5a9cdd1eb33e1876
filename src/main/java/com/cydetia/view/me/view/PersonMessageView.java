/*
 * Inflates the view_personmessage layout into itself and keeps references to its header image,
 * avatar, name, sex, level, description, edit, badge and integral child views, which callers reach
 * through plain getters to fill in. All lookups happen once in initView. Every field stays null
 * until it has run, and a getter returns null for any id the layout lacks. The avatar's default
 * image is switched when the company_key string resource matches one fixed value.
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

public class PersonMessageView extends MRelativeLayout {

	private LinearLayout ll_badges;// 勋章容器
	private ImageView bgView;
	private CircleWithCirqueImageView headView;
	private TextView nameView;
	private RecCircleView sexView;
	private IconView levelView;
	private TextView descView;
	private IconView editButton;
	private View spaceView;
	private ImageView iv_person_level;
	private IntegralView integralView;
	/**
	 * Second sex widget, an ImageView from person_sex_img, kept beside the RecCircleView in
	 * sexView, so callers pick whichever one they fill.
	 */
	private ImageView ivSexView;
	
	private RelativeLayout rl_edit;

	public PersonMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PersonMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonMessageView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		// With this as the root, inflate attaches the layout and returns this, so
		// personMessageView.findViewById and the bare findViewById calls below search the same
		// tree.
		View personMessageView = inflate(mContext,
				R.layout.view_personmessage, this);
		bgView = (ImageView) personMessageView
				.findViewById(R.id.layout_header_image);
		iv_person_level = (ImageView) findViewById(R.id.iv_person_level);
		rl_edit = (RelativeLayout) personMessageView
				.findViewById(R.id.rl_edit);
		spaceView = personMessageView.findViewById(R.id.space_rl);
		headView = (CircleWithCirqueImageView) personMessageView
				.findViewById(R.id.person_userhead);
		// The check runs only here. When it fails, the avatar keeps the image set by the layout,
		// and callers can still replace it through getHeadView.
		String companyKey = mContext.getString(R.string.company_key);
		if(companyKey.equals("6816471952741844684")){
			headView.setImageResource(R.drawable.user_head_def_jth);
		}
		nameView = (TextView) personMessageView
				.findViewById(R.id.person_username);
		sexView = (RecCircleView) personMessageView
				.findViewById(R.id.person_sex);
		levelView = (IconView) personMessageView.findViewById(R.id.card_level);
		descView = (TextView) personMessageView
				.findViewById(R.id.person_description);
		// Each cast needs the layout's view at that id to be of the cast type, or a
		// ClassCastException is thrown during initialization.
		editButton = (IconView) findViewById(R.id.button_edit);
		ll_badges = (LinearLayout) findViewById(R.id.ll_medals);
		integralView = (IntegralView) findViewById(R.id.integralView);
		ivSexView = (ImageView) personMessageView
				.findViewById(R.id.person_sex_img);
	}
	
	public View getPersonLevelView() {
		return iv_person_level;
	}

	public LinearLayout getBadgesView() {
		return ll_badges;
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

	public TextView getDescView() {
		return descView;
	}

	public IconView getEditButton() {
		return editButton;
	}
	
	public IntegralView getIntegralView(){
		return integralView;
	}
	
	/**
	 * Returns the rl_edit container around the edit control, not the IconView that getEditButton
	 * returns.
	 */
	public RelativeLayout getEditView() {
		return rl_edit;
	}

	public ImageView getIvSexView() {
		return ivSexView;
	}
}
