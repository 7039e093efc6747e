/*
 * Keeps saved user accounts in one file on the sdcard as JSON encrypted with a fixed key. Each
 * operation reads the whole file, decrypts, parses, changes the list in memory, then serializes,
 * encrypts and rewrites the whole file. Save and update match entries by userId, and delete
 * matches by getUser() equality. Reads always yield a list and never null.
 */
package com.evrelio.android.sdk.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tandy.android.fw2.utils.CryptoUtils;
import com.tandy.android.fw2.utils.ValidationUtils;
import com.tandy.android.fw2.utils.JsonUtils;
import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.entity.SdcardUserEntity;
import com.evrelio.android.sdk.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * sdcard上面的User信息帮助类
 */
public class SdcardUserHelper {
	private static SdcardUserHelper sInstance;
	
	/**
	 * The same key both encrypts and decrypts, so changing it leaves existing files unreadable.
	 */
	private String mUserKey = StringDecryptor.decrypt("XkQLAENm");
	
	/**
	 * Created lazily on first call and reused afterward.
	 */
	public static SdcardUserHelper getInstance() {
		if (ValidationUtils.isNull(sInstance)) {
			sInstance = new SdcardUserHelper();
		}
		
		return sInstance;
	}
	
	/**
	 * 修改SDcard中对应用户的自动登录的状态
	 */
	public void changeAutoLoginState(long userId, boolean autoLogin) {
		// Each match calls saveUserListForStorage, which rereads the file and also refreshes
		// updatetime and the password from this entity.
		ArrayList<SdcardUserEntity> userList = getUserListForStorage();
		if (ValidationUtils.isNotEmpty(userList)) {
			for (SdcardUserEntity user : userList) {
				if (user.getUserId() == userId) {
					user.setAutoLogin(autoLogin);
					saveUserListForStorage(user);
				}
			}
		}
	}
	
	/**
	 * 根据userId得到对应的SdcardUserEntity实体类
	 */
	public SdcardUserEntity getSdcardUserEntity(long userId) {
		// Returns the first entry with a matching id, or null.
		ArrayList<SdcardUserEntity> userList = getUserListForStorage();
		if (ValidationUtils.isNotEmpty(userList)) {
			for (SdcardUserEntity user : userList) {
				if (user.getUserId() == userId) {
					return user;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 根据updateTime字段进行倒序排列（最近更新的在前）
	 */
	public ArrayList<SdcardUserEntity> getUserListOrderForUpdateTime() {
		ArrayList<SdcardUserEntity> userList = getUserListForStorage();
		if (ValidationUtils.isNotEmpty(userList)) {
			// The sort puts the newest first; the list is a fresh read, so sorting never changes
			// the file.
			Collections.sort(userList, new SortByUpdateTime());
		}
		
		return userList;
	}
	
	/**
	 * 从SdcardUser文件中得到User信息的列表
	 */
	public ArrayList<SdcardUserEntity> getUserListForStorage() {
		String json = FileUtils.readContent(FileUtils.getSdcardUserPath());
		json = CryptoUtils.decrypt(json, mUserKey);
		ArrayList<SdcardUserEntity> userList = JsonUtils.fromJson(json, new TypeToken<ArrayList<SdcardUserEntity>>(){}.getType());
		// A missing or unparsable file gives an empty list here.
		if (ValidationUtils.isNull(userList)) {
			userList = new ArrayList<SdcardUserEntity>();
		}
		
		return userList;
	}
	
	/**
	 * 删除UserEntity
	 */
	public void deleteSdcardUser(SdcardUserEntity entity) {
		ArrayList<SdcardUserEntity> userList = getUserListForStorage();
		// Only the first entry whose getUser() equals the entity's is removed. break stops the
		// iteration right after the removal.
		if (ValidationUtils.isNotNull(entity) && ValidationUtils.isNotEmpty(userList)) {
			for (SdcardUserEntity user : userList) {
				if (user.getUser().equals(entity.getUser())) {
					userList.remove(user);
					break;
				}
			}
		}
		
		// The file is rewritten even when nothing was removed.
		String json = new Gson().toJson(userList);
		json = CryptoUtils.encrypt(json, mUserKey);
		// 写到SDcard文件里
		try {
			File file = new File(FileUtils.getSdcardUserPath());
			// Writes to the parent directory plus separator and file name; write errors are
			// printed and swallowed.
			FileUtils.writeContent2File(json, file.getParent() + File.separator, file.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 往SdcardUser文件中保存User信息（已存在则更新，否则添加）
	 */
	public void saveUserListForStorage(SdcardUserEntity entity) {
		ArrayList<SdcardUserEntity> userList = getUserListForStorage();

		// 添加或修改
		boolean exists = false;
		if (ValidationUtils.isEmpty(userList)) {
			userList = new ArrayList<SdcardUserEntity>();
		} else {
			for (SdcardUserEntity user : userList) {
				// An existing entry keeps its other fields: only updatetime (set to now), password
				// and autoLogin change.
				if (user.getUserId() == entity.getUserId()) {
					exists = true;
					// 更新用户数据
					user.setUpdatetime((new Date()).getTime());
					user.setPasswd(entity.getPasswd());
					user.setAutoLogin(entity.isAutoLogin());
				}
			}
		}

		// A new entity is appended as is, with its own updatetime left unchanged.
		if (!exists) {
			userList.add(entity);
		}

		String json = new Gson().toJson(userList);
		json = CryptoUtils.encrypt(json, mUserKey);
		// 写到SDcard文件里
		try {
			File file = new File(FileUtils.getSdcardUserPath());
			FileUtils.writeContent2File(json, file.getParent() + File.separator, file.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据SdcardUserEntity的updatetime从大到小排列
	 */
	class SortByUpdateTime implements Comparator<SdcardUserEntity> {
		@Override
		public int compare(SdcardUserEntity t1, SdcardUserEntity t2) {
			// Descending order: the larger time returns -1 and sorts first. Example: 200 vs 100
			// gives -1, so 200 leads.
			long time1 = t1.getUpdatetime(), time2 = t2.getUpdatetime();
			if (time1 == time2) {
				return 0;
			} else if (time1 > time2) {
				return -1;
			} else {
				return 1;
			}
		}
	}
}
