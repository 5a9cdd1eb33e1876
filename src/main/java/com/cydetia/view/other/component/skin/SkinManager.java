/*
 * Applies colours and backgrounds to views for selected and unselected states, top bars and
 * per-index skins. A single shared instance holds a Context that getColorValue uses to turn colour
 * resource ids into ints. The selection helpers pair a topbar_blue or themed background with white
 * text when selected, and color_666666 text on a transparent background otherwise. The index-based
 * helpers delegate to skin lookups that pick a colour or background from an order number.
 */
package com.cydetia.view.other.component.skin;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.view.main.view.TopbarView;
import com.cydetia.view.other.widget.CircleWithCirqueImageView;

import io.rong.imkit.R;

public class SkinManager {

	private static SkinManager skinManager = null;

	private SkinManager(Context context) {

		super();
		this.context = context;
	}

	/**
	 * Lazy singleton: only the Context from the first call is stored, and the Context passed on
	 * later calls is ignored.
	 */
	public static SkinManager getInstance(Context context) {

		if (skinManager == null) {
			skinManager = new SkinManager(context);
		}

		return skinManager;
	}

	private Context context;

	public void setMenu(TextView textView, boolean isSelected) {

		if (isSelected) {

			textView.setTextColor(this.getColorValue(R.color.color_white));

		} else {

			textView.setTextColor(this.getColorValue(com.cydetia.view.ejia.R.color.color_666666));
		}

	}

	public void setCommunity(TextView textView, boolean isSelected) {

		if (isSelected) {

			// The background comes from the theme's titleColor entry, with the topbar_blue
			// resource passed to the theme engine as the default.
			textView.setBackgroundColor(ThemeEngine.getInstance().getColor(
					"titleColor", com.cydetia.view.ejia.R.color.topbar_blue));
			textView.setTextColor(this.getColorValue(R.color.color_white));

		} else {
			textView.setBackgroundResource(android.R.color.transparent);
			textView.setTextColor(this.getColorValue(com.cydetia.view.ejia.R.color.color_666666));
		}
	}

	public void setTopbarView(TopbarView topbarView) {

		topbarView.setBackgroundResource(com.cydetia.view.ejia.R.color.topbar_blue);
	}

	public void setTopbarView(TopbarView topbarView, int color) {

		topbarView.setBackgroundColor(color);
	}

	public void setTopbarView(View topView) {

		topView.setBackgroundResource(com.cydetia.view.ejia.R.color.topbar_blue);
	}

	public int getColorValue(int colorRes) {

		// Resources.getColor throws Resources.NotFoundException for an id that does not exist.
		return this.context.getResources().getColor(colorRes);
	}

	public void setName(TextView user_name) {

		user_name.setTextColor(this.getColorValue(com.cydetia.view.ejia.R.color.topbar_blue));
	}

	public void setTheme(View imageView, int order) {

		imageView.setBackgroundColor(SendSkin.get(order));
	}

	public void setBoxTheme(View imageView, int order) {

		imageView.setBackgroundColor(ReceiveSkinBox.get(order));
	}

	public void setCircleTheme(View imageView, int order) {

		imageView.setBackgroundColor(SkinCircle.get(order));
	}

	public void setSpace(RelativeLayout space_rl,
			CircleWithCirqueImageView person_userhead, int order) {

		// A single SpaceSkin lookup supplies both the layout background and the head image's
		// circle colour, so the two stay matched for the same order.
		SpaceSkin skin = SpaceSkin.get(order);

		space_rl.setBackgroundResource(skin.getBackgroundRes());
		person_userhead.setCircleColor(skin.getColor());

	}

	public void setCard(RelativeLayout card_rl,
			CircleWithCirqueImageView person_userhead, int order) {

		// Uses the same pairing as setSpace, but takes both values from CardSkin.
		CardSkin skin = CardSkin.get(order);

		card_rl.setBackgroundResource(skin.getBackgroundRes());
		person_userhead.setCircleColor(skin.getColor());

	}

	public void setOption(View view, TextView textView, boolean isSelected) {

		if (isSelected) {
			view.setBackgroundResource(com.cydetia.view.ejia.R.color.topbar_blue);
			textView.setTextColor(this.getColorValue(R.color.color_white));
		} else {
			view.setBackgroundResource(android.R.color.transparent);
			textView.setTextColor(this.getColorValue(com.cydetia.view.ejia.R.color.color_666666));
		}
	}

}
