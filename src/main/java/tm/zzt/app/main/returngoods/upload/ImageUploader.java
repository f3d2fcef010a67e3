/*
 * Turns a camera shot or a gallery pick into a rotated, resized bitmap saved in the local cache
 * and announced by a "ReturnGoodsPictures" event. Upload sends a local image as Base64 text and
 * collects the server URLs by local path in uploadedUrls. release() drops the activity, so
 * onActivityResult does nothing afterwards.
 */
package tm.zzt.app.main.returngoods.upload;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import com.mitenia.framework.IDLApplication;
import com.mitenia.util.FileCache;
import com.mitenia.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import app.request.ReturnGoodsService;

/**
 * 图片上传器
 */
public class ImageUploader {
	
	/*--- 缩略图最大范围 ---*/
	static final int thumbWidth = 150;
	static final int thumbHeight= 150;
	
	/*--- 图片最大范围 ---*/
	static final int maxImageSize	= 800;

	private FileCache fileHelper;

	private Activity activity;
	
	// 本地地址->服务端地址的映射（只有上传了才会有）
	Map<String, String> uploadedUrls;
	
	public ImageUploader(Activity activity){
		this.activity = activity;
		fileHelper = new FileCache(activity);
		uploadedUrls = new HashMap<String, String>();
	}
	
	public void release(){
		activity = null;
		fileHelper = null;
		uploadedUrls.clear();
		uploadedUrls = null;
	}
	
	/**
	 * 拍照/选照片后处理
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent){
		
		String filePath = null;
		if (activity != null){
	        // 拍照上传
	        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				// For request code 1, the image is read from the cache's fixed file name, not from
				// the intent.
				filePath = fileHelper.getFileUri("tmp.j").getPath();
	        }
	        // 选照片上传
	        else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
				Uri selectedImage = intent.getData();
				String[] filePathColumn = {MediaStore.Images.Media.DATA};

				// Gallery picks are resolved to a file path through the MediaStore DATA column.
				// The cursor is closed in finally, even when no row is found.
				Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				try {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						filePath = cursor.getString(columnIndex);
					}
				} finally {
					cursor.close();
				}
			}
			
			/*--- 压缩、缩放picture ---*/
			if (!StringUtils.isEmpty(filePath)){
				Matrix matrix = new Matrix();
				// The EXIF rotation is applied before scaling, so the saved image is upright.
				matrix.setRotate(FileCache.getExifRotation(filePath));
				Bitmap bitmap = FileCache.decodeBitmap(filePath);
				// 压缩
				float scale = (float)maxImageSize/Math.max(bitmap.getWidth(), bitmap.getHeight());
				matrix.postScale(scale, scale);
				Bitmap back = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),  bitmap.getHeight(), matrix, true);

				/*--- 存储图片到本地 ---*/
				String fileName = System.currentTimeMillis() + ".j";
				String url = new FileCache(IDLApplication.getInstance()).saveBitmap(fileName, back, 80);
				
				IDLApplication.getInstance().getEventCenter().postEvent("ReturnGoodsPictures", url);
			}
			
		}
    }
    
	/**
     * 立即上传图片
     * @param path	图片本地路径，同时作为上传结果的key
     */
    public void upload(String path){
    	
    	// The local path goes to the callback, so the server URL can be stored under it.
    	String fileStream = fileHelper.encodeFileBase64(path);
		ReturnGoodsService.getInstance().postImages(fileStream, new ImageUploadCallback(this, activity, path));
    	
    }

	public Map<String, String> getUploadedUrls() {
		return uploadedUrls;
	}

}
