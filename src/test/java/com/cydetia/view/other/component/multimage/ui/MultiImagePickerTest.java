/*
 * Tests the multi-image picker under Robolectric. The first test writes three PNGs into DCIM/Trip
 * on emulated external storage. It opens the picker through ImagePickerUtils with a delegate that
 * records the started intent, then drives ImageFolerActivity and ImageListActivity in turn. Each
 * activity is built by hand, and each result is handed back to the previous activity with
 * receiveResult, ending in picker.onActivityResult. The second test starts ImageListActivity
 * directly with eight images already chosen and checks the limit of nine. The private waitFor
 * polls a condition and idles the main looper between polls, so callbacks posted by background
 * scanning and compression can run.
 */
package com.cydetia.view.other.component.multimage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.cydetia.view.ejia.R;
import com.cydetia.view.other.component.imagepicker.ImagePickerUtils;
import com.cydetia.view.other.component.multimage.model.ImageGroup;
import com.cydetia.view.other.listener.StartActivityForResultDelegate;
import com.cydetia.view.other.widget.TrackBackGroundButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiImagePickerTest {

	/**
	 * 多图选择：打开相册文件夹列表，进入测试写入的文件夹，选两张发送，结果交回选图的调用者
	 */
	@Test
	public void picksTwoImagesFromAFolder() throws Exception {
		// Storage is marked as mounted so the picker treats external storage as readable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip");
		dir.mkdirs();
		for (int i = 1; i <= 3; i++) {
			Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
			// Each picture gets a different red level, 60, 120 and 180 for i = 1, 2 and 3, so the
			// three files differ.
			bitmap.eraseColor(Color.rgb(60 * i, 80, 120));
			FileOutputStream out = new FileOutputStream(new File(dir, "pic" + i + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}

		// 如同附加栏：通过ImagePickerUtils打开多图选择
		final List<Intent> started = new ArrayList<Intent>();
		final List<String> picked = new ArrayList<String>();
		ImagePickerUtils picker = new ImagePickerUtils(RuntimeEnvironment.getApplication(), new StartActivityForResultDelegate() {
			@Override
			public void startActivityForResult(Intent intent, int requestCode) {
				// The same request code, 8195, is passed to onActivityResult at the end, so the
				// two must match.
				assertEquals(8195, requestCode);
				started.add(intent);
			}
		}, new ImagePickerUtils.OnCapturePrepare() {
			@Override
			public void onCapture(String path) {
			}

			@Override
			public void onCapture(List<String> paths) {
				picked.addAll(paths);
			}
		});
		picker.openGallery(0);
		assertEquals(ImageFolerActivity.class.getName(), started.get(0).getComponent().getClassName());

		final ImageFolerActivity folders = Robolectric.buildActivity(ImageFolerActivity.class, started.get(0)).setup().get();
		final ListView groupList = (ListView) folders.findViewById(R.id.images_lv);
		// The folder list gets its adapter only after the background scan, so the test waits for
		// it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return groupList.getAdapter() != null;
			}
		});
		// -1 means not found; the Trip folder's position is looked up by name rather than assumed.
		int trip = -1;
		for (int i = 0; i < groupList.getAdapter().getCount(); i++) {
			if ("Trip".equals(((ImageGroup) groupList.getAdapter().getItem(i)).getDirName())) {
				trip = i;
			}
		}
		assertTrue(trip >= 0);
		// Clicking the folder should start ImageListActivity for a result, carrying that folder's
		// image paths.
		groupList.performItemClick(null, trip, trip);

		Intent listIntent = shadowOf(folders).getNextStartedActivityForResult().intent;
		assertEquals(ImageListActivity.class.getName(), listIntent.getComponent().getClassName());
		// The list must carry the three images written above.
		assertEquals(3, listIntent.getStringArrayListExtra("extra_images").size());

		final ImageListActivity images = Robolectric.buildActivity(ImageListActivity.class, listIntent).setup().get();
		GridView grid = (GridView) images.findViewById(R.id.images_gv);
		// A second child is checked first so the grid is known to be laid out before items 0 and 2
		// are clicked.
		assertNotNull(grid.getChildAt(1));
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		TrackBackGroundButton send = (TrackBackGroundButton) images.findViewById(R.id.btn_send);
		// Two images chosen out of a limit of nine gives "2/9".
		assertEquals(images.getString(R.string.btn_send_pic_1, "2/9"), send.getLeftText().getText().toString());

		send.performClick();
		// Sending works in the background, so the test waits until the activity finishes.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return images.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(images).getResultCode());
		Intent result = shadowOf(images).getResultIntent();
		ArrayList<String> paths = result.getStringArrayListExtra("image_paths");
		assertEquals(2, paths.size());
		for (String path : paths) {
			// Each returned path must point to a non-empty file.
			assertTrue(new File(path).length() > 0);
		}

		// 结果经文件夹页面交回调用者
		shadowOf(folders).receiveResult(listIntent, Activity.RESULT_OK, result);
		assertTrue(folders.isFinishing());
		// Passing the folder's result to the picker with code 8195 should reach onCapture(List).
		picker.onActivityResult(8195, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
		// The caller must receive the same paths, in the same order, that the list page returned.
		assertEquals(paths, picked);
	}

	/**
	 * 之前已选8张时，这个文件夹里只能再选1张
	 */
	@Test
	public void refusesMoreThanNineInAll() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class);
		// Eight already chosen leaves room for one more, and two images are offered.
		intent.putExtra("haveSelectedCount", 8);
		intent.putStringArrayListExtra("extra_images", new ArrayList<String>(Arrays.asList("/sdcard/a.png", "/sdcard/b.png")));
		ImageListActivity images = Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
		GridView grid = (GridView) images.findViewById(R.id.images_gv);
		// The first click makes 8 + 1 = 9; the second goes over the limit and is refused with a
		// toast.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		grid.performItemClick(grid.getChildAt(1), 1, 1);

		TrackBackGroundButton send = (TrackBackGroundButton) images.findViewById(R.id.btn_send);
		// The counter stays at "9/9" because the second image is not added.
		assertEquals(images.getString(R.string.btn_send_pic_1, "9/9"), send.getLeftText().getText().toString());
		assertEquals(images.getString(R.string.tips_overtop_pic_count, "9"), ShadowToast.getTextOfLatestToast());
	}

	/** 等后台任务（扫描、压缩）结束并执行主线程的回调 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// The loop makes up to 200 tries 25 ms apart, about five seconds in all, and idles the
		// main looper each time so posted callbacks run.
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checking once more after the loop turns a timeout into a failed assertion.
		assertTrue(condition.call());
	}
}
