/*
 * Reads an HTTP response body into a UTF-8 string, inflating it first when the Content-Encoding
 * header mentions gzip. A null response yields null, and any failure is rethrown as an
 * AppException with code e8002.
 */
package com.cydetia.mobile.android.tools;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.exception.ErrorCode;
import com.cydetia.android.base.util.StringUtil;

import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EntityUtils;

/**
 * 
 * 功能：GZIP协议编解码类
 *
 */
public class GZipUtil {
	public static String decode(HttpResponse response) throws AppException{
		try{
			String result = null;
			if(response!=null){
				
				Header contentEncoding = response.getFirstHeader("Content-Encoding");
				
				// The header check ignores case and matches anywhere in the value, so a value such
				// as "x-gzip" also takes the gzip path.
				if (contentEncoding != null&&!StringUtil.isEmpty(contentEncoding.getValue())&&contentEncoding.getValue().toLowerCase().indexOf("gzip")>-1) {	//将GZipped解码为普通内容
					ByteArrayBuffer bt = new ByteArrayBuffer(8192);
				   byte[] tmp = new byte[8192];
				   GZIPInputStream gis = new GZIPInputStream(response.getEntity().getContent());
				   int l;
				   // Reads in chunks of up to 8192 bytes; the ByteArrayBuffer grows as it is
				   // appended to, so its starting capacity does not limit the body length.
				   while ((l = gis.read(tmp)) != -1) {
				       bt.append(tmp, 0, l);
				   }
					result = new String(bt.toByteArray(), "utf-8");
				}else{
					result = EntityUtils.toString(response.getEntity(), "UTF-8");
				}
			}
			return result;
		}catch(Exception e){
			throw new AppException(ErrorCode.e8002,e);
		}
	}
	
	public static String encode(HttpResponse response) throws AppException{
		return null;
	}

}
