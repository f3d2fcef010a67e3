/*
 * Provides a per-install identifier kept in a text file under a fixed storage directory. The first
 * call creates the directory, generates a random UUID, saves it raw and returns it passed through
 * IdEncoder.encode. Later calls read the file and encode its text. An IOException reaching getUuid
 * turns into an empty string.
 */
package com.talrirel.mobilepaybygopay_wap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

public class GopayTools {

	private String storageDir = "/mnt/sdcard/com.talrirel.mobile/";

	private String uuidFileName = "uuid.txt";

	public String getUuid() {
		String uuid;

		try {
			uuid = loadOrCreateUuid();
		} catch (IOException e) {
			e.printStackTrace();
			uuid = "";
		}
		return uuid;
	}

	private String loadOrCreateUuid() throws IOException {
		String uuid;

		if (uuidFileExists()) {

			uuid = IdEncoder.encode(readFile(storageDir + uuidFileName));
		} else {
			uuid = UUID.randomUUID().toString();
			// The raw UUID is stored and only the returned value is encoded, so the read branch
			// above must encode again. A write failure is only logged, so the next call generates
			// a new value.
			saveUuid(uuid);
			uuid = IdEncoder.encode(uuid);
		}

		return uuid;
	}

	private void saveUuid(String uuid) throws IOException {
		writeFile(storageDir + uuidFileName, uuid);
	}

	private String getRootPath() {
		return "";
	}

	// 目录不存在时创建目录
	private boolean uuidFileExists() {
		try {
			// getRootPath adds nothing, so this is storageDir itself. A missing directory is
			// created and reported as no file.
			File file = new File(getRootPath() + storageDir);

			if (!file.exists()) {
				file.mkdirs();
			} else {
				File file2 = new File(getRootPath() + storageDir + uuidFileName);
				return file2.exists();
			}
		} catch (Exception e) {

		}
		return false;
	}

	private void writeFile(String fileName, String uuid) throws IOException {
		try {
			FileOutputStream fout = new FileOutputStream(fileName);
			byte[] bytes = uuid.getBytes();

			fout.write(bytes);
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 读取失败时返回新的随机UUID
	private String readFile(String fileName) throws IOException {
		String res = UUID.randomUUID().toString();
		try {

			FileInputStream fin = new FileInputStream(fileName);

			int length = fin.available();

			byte[] buffer = new byte[length];

			fin.read(buffer);

			res = EncodingUtils.getString(buffer, "UTF-8");

			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

}
