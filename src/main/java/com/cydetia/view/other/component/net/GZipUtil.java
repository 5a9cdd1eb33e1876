/*
 * Reads an Apache HttpResponse body into a UTF-8 string, decompressing it with GZIPInputStream
 * when the Content-Encoding header contains "gzip" in any letter case. A null response gives null.
 */
package com.cydetia.view.other.component.net;

import com.cydetia.android.base.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 * gzip工具类
 */
public class GZipUtil {
	
	/**
	 * 读取响应内容，Content-Encoding为gzip时先解压
	 * @param response
	 * @throws IllegalStateException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
    public static String getContent(HttpResponse response) 
    		throws IllegalStateException,
    			UnsupportedEncodingException,
    			IOException {
		String result = null;
    	if(response != null){
    		Header contentTypeHeader = response.getFirstHeader(HTTP.CONTENT_ENCODING);
    		// Matching is by substring after lower-casing, so values such as "GZIP" or "x-gzip"
    		// also take the decompression path.
    		if(contentTypeHeader != null &&
    				!StringUtil.isEmpty(contentTypeHeader.getValue()) &&
    				contentTypeHeader.getValue().toLowerCase().indexOf("gzip")>-1){
    			// ByteArrayBuffer starts at 4 KB and grows as 4 KB chunks are appended.
    			ByteArrayBuffer bt=new ByteArrayBuffer(1024*4);
    			GZIPInputStream gis = new GZIPInputStream(response.getEntity().getContent());
    			byte[] tmp = new byte[1024*4];
    			int l=0;
    			while((l=gis.read(tmp))!=-1){
    				//已经读取了l个
    				bt.append(tmp, 0,l);
    			}
    			result = new String(bt.toByteArray(),"utf-8");
    			return result;
    		}
    		// Uncompressed bodies go through EntityUtils, where UTF-8 is used only when the entity
    		// declares no charset of its own.
    		result = EntityUtils.toString(response.getEntity(),"UTF-8");
    	}
    	return result;
    }
}
