/*
 * Reads and copies files bundled in the app's assets, using the AssetManager taken from the
 * Context at construction. One method returns a text asset's lines joined with no separator; the
 * other streams an asset into a file under a destination directory, creating its parent folders
 * first.
 */
package com.cydetia.view.other.libs.asset;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class AssetCopyer
{
    private final Context mContext;
    private final AssetManager mAssetManager;
    
    public AssetCopyer(Context context){
    	this.mContext=context;
    	this.mAssetManager=mContext.getAssets();
    }

    /**
     * 获取文件内容
     */
    public String getAssetsProperty(String filePath) throws IOException
    {
        InputStream open = mAssetManager.open(new File(filePath).getPath());
        BufferedReader br = new BufferedReader(new InputStreamReader(open));
        StringBuilder str = new StringBuilder();
        String line = null;
        while ((line = br.readLine()) != null)
        {
            // readLine drops line terminators and nothing is appended between lines, so "a\nb"
            // returns "ab".
            str.append(line);
        }
        return str.toString();
    }
    
    
    /**
     * 复制文件
     */
    public File copyFile(String fileName, File destDir)
            throws IOException {
        InputStream source = null;
        OutputStream destination = null;
        source = mAssetManager.open(new File(fileName).getPath());
        try {
        String temp=fileName;
        if(-1!=fileName.indexOf("/")){
        	// The substring keeps the slash, so "fonts/a/b.ttf" becomes "/a/b.ttf" and the first
        	// folder is dropped inside destDir.
        	temp=fileName.substring(fileName.indexOf("/"));
        }
        File destinationFile = new File(destDir, temp);
        
        destinationFile.getParentFile().mkdirs();

        destination = new FileOutputStream(destinationFile);
        byte[] buffer = new byte[1024];
        int nread = 0;

        while ((nread = source.read(buffer)) != -1) {
            // A zero-byte read falls back to a single-byte read so the loop still advances,
            // stopping on -1.
            if (nread == 0) {
                nread = source.read();
                if (nread < 0)
                    break;
                destination.write(nread);
                continue;
            }
            destination.write(buffer, 0, nread);
        }
        return destinationFile;
        } finally {
            try {
                if (destination != null) {
                    destination.close();
                }
            } finally {
                // The nested finally still closes the asset stream if closing the output throws.
                source.close();
            }
        }
    }
}
