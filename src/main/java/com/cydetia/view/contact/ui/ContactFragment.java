/*
 * Reuses AllContactFragment as is, reporting only its own page ID.
 */
package com.cydetia.view.contact.ui;

/**
 * 通讯录（菜单 contact / sm.menu.addressbook）：社区全部联系人
 */
public class ContactFragment extends AllContactFragment {

	@Override
	public String getPageID() {
		return "Contact";
	}
}
