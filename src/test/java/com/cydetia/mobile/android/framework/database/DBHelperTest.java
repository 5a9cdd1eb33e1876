package com.cydetia.mobile.android.framework.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydetia.mobile.android.framework.model.database.Database;
import com.cydetia.mobile.android.framework.model.database.Table;
import com.cydetia.view.ejia.R;
import com.cydetia.view.app.model.GlobalSearch;
import com.cydetia.view.app.provider.impl.GlobalSearchDBProviderImpl;

import java.util.List;

import com.cydetia.mobile.android.base.cache.BaseApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	/**
	 * 按 assets/database.xml 建库，表数与 app_db_table_count 一致；全局搜索历史按对象存入后可按条件读回
	 */
	@Test
	public void buildsSchemaAndProviderStoresRow() {
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		SQLiteDatabase db = DBHelper.getWriteConn(app);

		int expected = Integer.parseInt(app.getString(R.string.app_db_table_count));
		assertEquals(expected, Database.size().intValue());
		for (Table table : Database.getTables()) {
			Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[] { table.getName() });
			c.moveToFirst();
			assertEquals(table.getName(), 1, c.getInt(0));
			c.close();
		}

		GlobalSearchDBProviderImpl provider = new GlobalSearchDBProviderImpl(app);
		GlobalSearch search = new GlobalSearch();
		search.setUid("p1");
		search.setcID("c1");
		search.setsName("年会");
		assertTrue(provider.save(search));

		GlobalSearch example = new GlobalSearch();
		example.setUid("p1");
		example.setcID("c1");
		List<GlobalSearch> found = provider.find(example);
		assertEquals(1, found.size());
		assertEquals("年会", found.get(0).getsName());
		example.setcID("c2");
		assertEquals(0, provider.find(example).size());
	}
}
