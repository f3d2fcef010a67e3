/*
 * Stores the server's relative URL for one uploaded image in the uploader's map, keyed by the
 * image's local path. It posts a "DeleteProgressBar" event with that path when the request
 * completes.
 */
package tm.zzt.app.main.returngoods.upload;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.framework.IDLApplication;

class ImageUploadCallback extends ApiErrorHandler{

	final ImageUploader uploader;
	
	final String path;
	
	ImageUploadCallback(ImageUploader uploader, Activity activity, String path) {
		super(activity);
		this.uploader = uploader;
		this.path = path;
	}

	@Override
	public void onSucceed(int code, ApiResponse response) {
		uploader.uploadedUrls.put(path, response.getBizData("relativeUrl").toString());
	}

	@Override
	public void onComplete(int code) {
		IDLApplication.getInstance().getEventCenter().postEvent("DeleteProgressBar", path);
	}

}
