/*
 * Static helpers that convert between arrays and lists; each builds a new container and copies the
 * element references in order.
 */
package com.cydetia.view.other.util;

import com.cydetia.view.main.model.UploadFileList;
import com.cydetia.view.other.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtil {

	/**
	 * 转为List
	 * 
	 * @param ts
	 * @return
	 */
	public static <T> List<T> arrayToList(T[] ts) {
		List<T> list = new ArrayList<T>();
		// A null array throws NullPointerException, and an empty array gives an empty list.
		for (T t : ts) {
			list.add(t);
		}

		return list;
	}

	/**
	 * 初始化Map
	 * 
	 * @param ts
	 * @return
	 */
	public static <T> List<KeyValue<T, Integer>> arrayToMap(T[] ts) {

		List<KeyValue<T, Integer>> list = new ArrayList<KeyValue<T, Integer>>();
		for (T t : ts) {
			KeyValue<T, Integer> map = new KeyValue<T, Integer>();
			map.key = t;
			// Every entry starts with value 0, so ["a", "b"] gives two KeyValue entries, a with 0
			// and b with 0.
			map.value = 0;
			list.add(map);
		}

		return list;
	}

	/**
	 * 转为Array
	 * 
	 * @param tList
	 * @return
	 */
	public static String[] listToArray(List<String> tList) {
		String[] ts = new String[tList.size()];
		for (int i = 0; i < ts.length; i++) {
			ts[i] = tList.get(i);
		}
		return ts;
	}
	

	/**
	 * 克隆一个原list。
	 * @param <T>
	 * @param list
	 * @return
	 */
	public static <T> UploadFileList<T> copy(List<T> list){
		// Returns an UploadFileList rather than a plain list; only the references are copied, not
		// the elements.
		UploadFileList<T> copy = new UploadFileList<T>();
		for (T t : list) {
			copy.add(t);
		}
		return copy;
	}
}
