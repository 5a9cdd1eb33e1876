/*
 * Inflates view_personmessage_alashan into itself and holds the same header widgets as
 * PersonMessageView, plus three integral text views. It has no badge container and no sex image.
 * It reads the background from a differently named id and applies no company-specific avatar.
 * References are filled once by initView and stay null before it runs.
 */
package com.cydetia.view.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.view.base.MRelativeLayout;
import com.cydetia.view.other.widget.CircleWithCirqueImageView;
import com.cydetia.view.other.widget.IconView;
import com.cydetia.view.other.widget.RecCircleView;

public class PersonMessageViewAlashan extends MRelativeLayout {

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

	private TextView tv_raise_integral;
	private TextView tv_part_integral;
	private TextView tv_develop_integral;

	private RelativeLayout rl_edit;

	public PersonMessageViewAlashan(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PersonMessageViewAlashan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonMessageViewAlashan(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		View personMessageView = inflate(mContext,
				R.layout.view_personmessage_alashan, this);
		// This layout must define layout_header_image_als, since the layout_header_image id used
		// by PersonMessageView is not looked up here.
		bgView = (ImageView) personMessageView
				.findViewById(R.id.layout_header_image_als);
		rl_edit = (RelativeLayout) personMessageView.findViewById(R.id.rl_edit);
		spaceView = personMessageView.findViewById(R.id.space_rl);
		headView = (CircleWithCirqueImageView) personMessageView
				.findViewById(R.id.person_userhead);
		nameView = (TextView) personMessageView
				.findViewById(R.id.person_username);
		sexView = (RecCircleView) personMessageView
				.findViewById(R.id.person_sex);
		levelView = (IconView) personMessageView.findViewById(R.id.card_level);
		descView = (TextView) personMessageView
				.findViewById(R.id.person_description);
		editButton = (IconView) findViewById(R.id.button_edit);
		integralView = (IntegralView) findViewById(R.id.integralView);
		iv_person_level = (ImageView) findViewById(R.id.iv_person_level);

		// These three ids are looked up under the same names as in PersonMessageViewForAlsh, so
		// both classes expose the same getters for them.
		tv_raise_integral = (TextView) findViewById(R.id.tv_raise_integral);
		tv_part_integral = (TextView) findViewById(R.id.tv_part_integral);
		tv_develop_integral = (TextView) findViewById(R.id.tv_develop_integral);
	}
	
	public View getPersonLevelView() {
		return iv_person_level;
	}
	
	/**
	 * Getter names differ from the ids: funds returns tv_raise_integral, join-activity returns
	 * tv_part_integral and grow returns tv_develop_integral. All three are typed as View, so
	 * callers must cast to TextView to set text.
	 */
	public View getFundsIntegralView(){
		return tv_raise_integral;
	}
	
	public View getJoinActivityIntegralView(){
		return tv_part_integral;
	}
	
	public View getGrowIntegralView(){
		return tv_develop_integral;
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

	/**
	 * Returns the rl_edit container, while getEditButton returns the IconView inside the layout.
	 */
	public RelativeLayout getEditView() {
		return rl_edit;
	}
	public IntegralView getIntegralView(){
		return integralView;
	}
}
