/*
 * Provides file helpers: building external-storage paths, reading a file into a string, creating
 * directories and files, and writing bytes, text or a stream to a file. It also deletes or empties
 * directory trees, opens a file through an intent, and checks which activity is on top. Each
 * writeContent2File variant first calls createFile or createFileWithDelete, then writeByteToFile
 * on filePath + fileName. Most failures are printed and swallowed, so callers see an empty string,
 * false or an unchanged file rather than an exception. Several string constants are produced by
 * StringDecryptor.decrypt at call time.
 */
package com.evrelio.android.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.tandy.android.fw2.utils.ValidationUtils;
import com.evrelio.android.sdk.StringDecryptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 文件操作工具类
 */
public class FileUtils {

	public static final String TAG = FileUtils.class.getSimpleName();

	public static String getSdcardUserPath() {
		// Two decoded segments are appended to the external root; with no card mounted the root is
		// empty, so the path is relative.
		return getSDCardRootDir() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
	}
	
	/**
	 * 判断SD是否可以用
	 */
	public static boolean hasSDCard() {
		// The comparison is written as constant.equals(state), so a null storage state yields
		// false instead of an exception.
		return StringDecryptor.decrypt("")
				.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * 获得外存根目录
	 */
	public static String getSDCardRootDir(){
		// The trailing separator lets callers append file names directly.
		return hasSDCard()?Environment.getExternalStorageDirectory().getAbsolutePath().concat(File.separator):"";
	}
	
	/**
	 * 获得应用的内部存储目录
	 */
	public static String getInternalFileDir(){
		return "";

	}
	/**
	 * 读取文本文件所有内容并返回。
	 */
	public static String readContent(String filePath) {
		// Starts empty so that any failure returns the empty string.
		String res = "";
		try {
			File file = new File(filePath);
			if (file.exists() || file.isFile() || file.canRead()) {
				FileInputStream fin = new FileInputStream(file);
				int length = fin.available();
				byte[] buffer = new byte[length];
				fin.read(buffer);
				fin.close();
				// The bytes are decoded with the platform default charset.
				res = new String(buffer);
			}
		} catch (Exception e) {
			// A missing or unreadable file, like any other exception, ends up here and the method
			// returns "".
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 向文件中写入内容。
	 * 
	 * @param content
	 *            所写内容。
	 * @param filePath
	 *            文件所在目录。
	 * @param fileName
	 *            文件名。
	 */
	public static String writeContent2File(byte[] content, String filePath,
			String fileName) {
		// 先创建此文件。
		createFile(filePath, fileName);
		// The path is plain concatenation, so filePath must end with a separator: "/data/app/" +
		// "a.txt", not "/data/app" + "a.txt".
		writeByteToFile(content, new File(filePath + fileName));
		return filePath + fileName;
	}
	
	/**
	 * 向文件中写入内容，会删除旧文件。
	 * 
	 * @param content
	 *            所写内容。
	 * @param filePath
	 *            文件所在目录。
	 * @param fileName
	 *            文件名。
	 */
	public static String writeContent2FileWithDelete(byte[] content, String filePath,
			String fileName) {
		// 先创建此文件。
		createFileWithDelete(filePath, fileName);
		// Unlike writeContent2File, the old file is deleted and an empty one created before the
		// write.
		writeByteToFile(content, new File(filePath + fileName));
		return filePath + fileName;
	}

	/**
	 * 向文件中写入输入流内容。
	 * 
	 * @param fileStream
	 *            所写内容的输入流。
	 * @param filePath
	 *            文件所在目录。
	 * @param fileName
	 *            文件名。
	 */
	public static String writeContent2File(InputStream fileStream,
			String filePath, String fileName) {
		createFile(filePath, fileName);
		// readStream buffers the whole stream in memory and closes it; on a read error it returns
		// null, which is passed straight to writeByteToFile.
		writeByteToFile(readStream(fileStream), new File(filePath + fileName));
		return filePath + fileName;
	}

	/**
	 * 向文件中写入内容。
	 * 
	 * @param content
	 *            所写内容。
	 * @param filePath
	 *            文件所在目录。
	 * @param fileName
	 *            文件名。
	 */
	public static String writeContent2File(String content, String filePath,
			String fileName) {
		createFile(filePath, fileName);
		// getBytes encodes with the platform default charset.
		writeByteToFile(content.getBytes(), new File(filePath + fileName));
		return filePath + fileName;
	}
	
	
	/**
	 * 创建文件 会删除旧文件
	 */
	public static void createFileWithDelete(String path, String name) {
		File dir = new File(path);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				// If mkdirs fails, a single-level mkdir is tried after a GC request; it succeeds
				// only when the parent already exists.
				System.gc();
				new File(path).mkdir();
			}
		} else {
			if (!dir.canWrite()) {
				// File.delete removes a directory only when it is empty, so a non-writable
				// directory holding files stays in place.
				dir.delete();
				new File(path).mkdirs();
			}
		}

		File file = new File(path + name);
		if (file.exists() || file.isFile()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建文件
	 * @return 文件不存在时创建并返回true，此方式不会删除旧文件
	 */
	public static boolean createFile(String path, String name) {
		// Stays false unless this call creates the file, so an existing file gives false rather
		// than an error.
		boolean result = false;
		File dir = new File(path);
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				System.gc();
				new File(path).mkdir();
			}
		} else {
			if (!dir.canWrite()) {
				dir.delete();
				new File(path).mkdirs();
			}
		}

		File file = new File(path + name);
		if (!file.exists() && !file.isFile()) {
			try {
				result = file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean createDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			// Returns true when the path already exists; otherwise it reports whether mkdirs
			// created it along with any missing parents.
			return dir.mkdirs();
		}
		return true;
	}

	public static void deleteDir(String path) {
		doDeleteDir(path, true);
	}

	public static void clearDir(String path) {
		doDeleteDir(path, false);
	}

	/**
	 * Files are deleted and subdirectories recursed with the same flag. With isSelfDelete false,
	 * nested directories are emptied but kept, so clearDir leaves the tree without files; with
	 * true, each directory is deleted after its contents.
	 */
	private static void doDeleteDir(String path,boolean isSelfDelete) {
		File dir = new File(path);
		if (dir.exists()) {
			File[] files = dir.listFiles();
			// listFiles returns null for a non-directory or an I/O error, and that case is treated
			// as an empty listing.
			for (File f : files == null ? new File[0] : files) {
				if (f.isFile()) {
					f.delete();
				} else if (f.isDirectory()) {
					doDeleteDir(f.getPath(),isSelfDelete);
				}
			}
			if (isSelfDelete) {
				dir.delete();
			}
		}
	}

	/**
	 * 打开文件
	 */
	public static void openFile(File file, Activity context) {
		// Starting an activity with no matching handler throws ActivityNotFoundException to the
		// caller.
		Intent intent = new Intent();
		// 设置intent的Action属性
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(StringDecryptor.decrypt(""));
		// 获取文件file的MIME类型
		String type = getMIMEType(file);
		// 设置intent的data和Type属性。
		intent.setDataAndType(Uri.fromFile(file), type);
		// 跳转
		context.startActivity(intent);
	}

	// 获取文件file的MIME类型
	private static String getMIMEType(File file) {
		String type;
		String name = file.getName();
		/* 获取文件的后缀名 */
		String end = name.substring(name.lastIndexOf(StringDecryptor.decrypt("")) + 1, name.length()).toLowerCase();
		if (end.equals(StringDecryptor.decrypt("")) || end.equals(StringDecryptor.decrypt("")) || end.equals(StringDecryptor.decrypt("")) || end.equals(StringDecryptor.decrypt("")) || end.equals(StringDecryptor.decrypt("")) || end.equals(StringDecryptor.decrypt(""))){
			type = StringDecryptor.decrypt("");
		} else if (end.equals(StringDecryptor.decrypt("")) || end.equals(StringDecryptor.decrypt(""))){
			type = StringDecryptor.decrypt("");
		} else if (end.equals(StringDecryptor.decrypt("")) || end.equals(StringDecryptor.decrypt("")) || end.equals(StringDecryptor.decrypt("")) || end.equals(StringDecryptor.decrypt("")) || end.equals(StringDecryptor.decrypt(""))){
			type = StringDecryptor.decrypt("");
		} else if (end.equals(StringDecryptor.decrypt(""))) {
			// 此类型直接返回，不追加后缀
			return StringDecryptor.decrypt("");
		} else {
			type = StringDecryptor.decrypt("");
		}
		// Every branch but the early return appends the same decoded suffix.
		type += StringDecryptor.decrypt("");
		return type;
	}

	private static byte[] readStream(InputStream instream) {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		// 将instream所指的内容写入到outstream中。然后将outstream的内容转成byte[]并返回。
		byte[] buffer = new byte[1024];
		int len = -1;
		try {
			// Copies in 1024-byte chunks until read signals end of stream with -1.
			while ((len = instream.read(buffer)) != -1) {
				outstream.write(buffer, 0, len);
			}
			// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
			// collected bytes.
			outstream.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// The input stream is closed on every path, including the null-returning error
				// path.
				instream.close();
			} catch (IOException ignored) {
			}
		}
		return outstream.toByteArray();
	}

	/**
	 * 将byte数据写入文件
	 * 
	 * @param content
	 *            需要写入的数据
	 * @param file
	 *            文件
	 * 
	 */
	public static void writeByteToFile(byte[] content, File file) {
		if (ValidationUtils.isNotEmpty(content)) {
			OutputStream os = null;
			try {
				// FileOutputStream truncates an existing file and creates a missing one when its
				// directory exists.
				os = new FileOutputStream(file);
				os.write(content);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Closes the stream even after a failed write, because both catch blocks fall through
			// to here.
			if (ValidationUtils.isNotNull(os))
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

	}
	
	
	public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context
                .getSystemService(StringDecryptor.decrypt(""));
        // Requests at most one task, the most recent; since Android 5.0 this lists only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            // Matches on the full class name of that task's top activity.
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;
	}
}
