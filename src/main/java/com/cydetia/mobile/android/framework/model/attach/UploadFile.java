/*
 * Describes one file to send as a named part of an upload request, with its part name, file name
 * and content type. The content comes from a File, an open FileInputStream or an in-memory byte
 * array, each set by its own constructor pair, and the other two sources stay null, so a reader
 * must check which getter returns non-null. Content type defaults to application/octet-stream.
 */
package com.cydetia.mobile.android.framework.model.attach;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;

public class UploadFile implements Serializable  
{  
    
	private static final long serialVersionUID = 4023633386149473323L;
	private String formName;//请求参数名称  
    private String filename;//上传文件名称  
    private File file;//要上传的文件  
    private String contentType = "application/octet-stream"; //内容类型  
    /**
     * Being transient, the stream is dropped on serialization, so a deserialized instance returns
     * null from getInStream while file, data and names survive.
     */
    private transient FileInputStream inStream;//要上传的文件输入流  
    private byte[] data;
  
    public UploadFile(String formName, String filename, File file) { 
		super();
		this.filename = filename;
		this.formName = formName;
		this.file = file;
	}

	public UploadFile(String formName, String filename, File file,
			String contentType) {
		super();
		this.filename = filename;
		this.formName = formName;
		this.file = file;
		// A null contentType keeps the default instead of clearing it.
		if(contentType != null){
			this.contentType = contentType;
		}
	}

	public UploadFile(String formName, String filename, FileInputStream inStream) {
		super();
		this.filename = filename;
		this.formName = formName;
		this.inStream = inStream;
	}

	public UploadFile(String formName, String filename, FileInputStream inStream, String contentType) {
		super();
		this.filename = filename;
		this.formName = formName;
		this.inStream = inStream;
		if(contentType != null){
			this.contentType = contentType;
		}
	}

	/**
	 * The byte-array constructors take filename first and formName third, unlike the others, and
	 * swapping them still compiles because both are Strings.
	 */
	public UploadFile(String filename, byte[] data, String formName) {
		super();
		this.data = data;
		this.filename = filename;
		this.formName = formName;
    }
    
    public UploadFile(String filename, byte[] data, String formName, String contentType) {
		super();
		this.data = data;
		this.filename = filename;
		this.formName = formName;
		if(contentType != null){
			this.contentType = contentType;
		}
    }

	public File getFile() {
		return file;
	}
  
    public FileInputStream getInStream() {  
        return inStream;  
    }  
  
    public byte[] getData() {  
        return data;  
    }  

    public String getFilename() {  
        return filename;  
    }  
  
    public void setFilename(String filename) {  
        this.filename = filename;  
    }
    
	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public String getContentType() {  
        return contentType;  
    }  
  
    /**
     * Unlike the constructors, this setter accepts null and replaces the default.
     */
    public void setContentType(String contentType) {  
        this.contentType = contentType;  
    }

	public void setInStream(FileInputStream inStream) {
		this.inStream = inStream;
	}

	public void setFile(File file) {
		this.file = file;
	}  
}
