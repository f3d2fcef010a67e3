/*
 * Writes one object to a file with Java serialization and reads it back; SearchActivity uses it
 * for the search history. Neither method throws. Saving reports failure as false, and loading
 * returns null when the file is missing or any exception occurs while reading.
 */
package app.main.search;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 搜索缓存
 * 
 */
public class SearchStorage {
	/**
	 * 保存对象
	 * 
	 * @param obj
	 *            对象
	 * @param path
	 *            文件路径
	 * @return true:保存成功，false:保存失败
	 */
	public static boolean saveObject(Object obj, String path) {
		// A null object, or a null or empty path, is rejected without touching the file system.
		if (obj != null && (path != null && path.length() > 0)) {
			FileOutputStream fout = null;
			try {
				// Opening the stream empties any existing file before the new object is written.
				fout = new FileOutputStream(path);
				ObjectOutputStream oos = new ObjectOutputStream(fout);
				oos.writeObject(obj);
				oos.close();
				fout.close();
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {

			} finally {
				// Runs on every path, including after a successful close, where closing again has
				// no effect.
				if (fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return false;

	}

	/**
	 * 加载对象
	 * 
	 * @param path
	 *            文件路径
	 * @return 对象
	 */
	public static Object loadObject(String path) {
		File file = new File(path);
		Object obj = null;
		// A missing file yields null, which SearchActivity treats as no history.
		if (file.exists()) {
			FileInputStream fin = null;
			try {
				fin = new FileInputStream(path);
				ObjectInputStream inputStream = new ObjectInputStream(fin);
				obj = inputStream.readObject();
				inputStream.close();
				fin.close();
			} catch (Exception e) {
				e.printStackTrace();
				obj = null;
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return obj;
	}
}
