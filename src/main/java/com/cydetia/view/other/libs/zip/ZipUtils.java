/*
 * Extracts every entry of a zip file into a directory, creating subdirectories as needed and
 * overwriting files that have the same name. Before anything is written, each entry's path is
 * resolved against the destination and compared by canonical path.
 */
package com.cydetia.view.other.libs.zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压zip包
 */
public class ZipUtils {

	/**
	 * 把zip文件解压到目录中
	 */
	public static void decompressionFile(String zipPath, String destDir) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
		try {
			byte[] buffer = new byte[4096];
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(destDir, entry.getName());
				String destCanonical = new File(destDir).getCanonicalPath();
				String fileCanonical = file.getCanonicalPath();
				// An entry such as ../x resolves outside destDir and aborts extraction with an
				// IOException; entries extracted before it stay on disk.
				if (!fileCanonical.equals(destCanonical)
						&& !fileCanonical.startsWith(destCanonical + File.separator)) {
					throw new IOException("Zip entry outside target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Parent directories are created here because a file entry can appear without a
				// preceding directory entry.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					int len;
					// ZipInputStream.read returns -1 at the end of the current entry, not the
					// archive, so this loop copies exactly one entry.
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}
}
