/*
 * Lets code ask for startActivityForResult without holding the Activity or Fragment itself.
 */
package com.cydetia.view.other.listener;

import android.content.Intent;

/**
 * 代为启动需要返回结果的界面（Activity 或 Fragment）
 */
public interface StartActivityForResultDelegate {

	void startActivityForResult(Intent intent, int requestCode);
}
