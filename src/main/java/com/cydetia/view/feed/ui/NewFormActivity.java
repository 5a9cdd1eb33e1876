/*
 * Adds a preset topic's form to the ordinary post composer. The topic name is shown as the card.
 * The preset counts as a card, so a post with only the form passes publish's empty check. fillFeed
 * sends the form as a type-1 web entry with the preset content as its url.
 */
package com.cydetia.view.feed.ui;

import android.view.View;

import com.cydetia.mobile.esn.model.feed.MFeed;
import com.cydetia.mobile.esn.model.feed.MFeedWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布表单：预设话题的表单随动态发布
 */
public class NewFormActivity extends NewActivity {

	@Override
	protected void processLogic() {
		// The parent fills in topicPreset first (case 5); the card text set next replaces anything
		// the parent showed.
		super.processLogic();
		if (topicPreset != null) {
			new_card.setVisibility(View.VISIBLE);
			new_card.setText(topicPreset.gettName());
		}
	}

	@Override
	protected boolean hasCard() {
		return topicPreset != null || super.hasCard();
	}

	@Override
	protected void fillFeed(MFeed feed) {
		// setWebs replaces any web list publish set earlier, so the form takes the place of a
		// transform card.
		if (topicPreset != null) {
			MFeedWeb form = new MFeedWeb();
			form.setType(1);
			form.setTitle(topicPreset.gettName());
			form.setUrl(topicPreset.getContent());
			List<MFeedWeb> webs = new ArrayList<MFeedWeb>();
			webs.add(form);
			feed.setWebs(webs);
		}
	}
}
