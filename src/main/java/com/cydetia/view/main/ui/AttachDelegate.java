/*
 * Lets a hosting screen set its title and show, hide or enable its right-side attach control.
 */
package com.cydetia.view.main.ui;

import com.cydetia.view.other.listener.StartActivityForResultDelegate;

public interface AttachDelegate extends StartActivityForResultDelegate {
	
	public void setAttachRightVisiable(int visiable);
	
	public void setTitle(String title);


    public void setAttachRightEnable(boolean isEnable);
}
