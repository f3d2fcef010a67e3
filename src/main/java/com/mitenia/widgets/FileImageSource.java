/*
 * Image source that has the camera write its photo to a file from the owner's FileCache and opens
 * the system image picker for gallery picks; results come back to the owner's activity under
 * REQUEST_CAPTURE or REQUEST_PICK.
 */
package com.mitenia.widgets;

import android.content.Intent;
import android.provider.MediaStore;

class FileImageSource implements ImageSelectorDialog.ImageSourceListener {
	final ImageSelectorDialog owner;
	
	FileImageSource(ImageSelectorDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onCamera() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// Removes any earlier file under this name before its Uri is handed out.
		owner.imageFile.deleteCachedFile(ImageSelectorDialog.TEMP_FILE_NAME);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, owner.imageFile.getFileUri(ImageSelectorDialog.TEMP_FILE_NAME));
		owner.getActivity().startActivityForResult(intent, ImageSelectorDialog.REQUEST_CAPTURE);
	}

	@Override
	public void onGallery() {
		 
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI
				);
		owner.getActivity().startActivityForResult(intent,ImageSelectorDialog.REQUEST_PICK);
	    
	}

	@Override
	public void onCancel() {		
	}
	
}
