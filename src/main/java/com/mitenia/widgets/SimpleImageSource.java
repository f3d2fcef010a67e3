/*
 * Image source that starts the camera without an output file, so the camera app returns only a
 * small bitmap in the result's data extra, and opens the system image picker for gallery picks;
 * onCancel does nothing.
 */
package com.mitenia.widgets;

import android.content.Intent;
import android.provider.MediaStore;

class SimpleImageSource implements ImageSelectorDialog.ImageSourceListener {
	final ImageSelectorDialog owner;
	
	SimpleImageSource(ImageSelectorDialog owner){
		this.owner = owner;
	}
	
	@Override
	public void onCamera() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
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
