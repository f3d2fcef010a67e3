/*
 * Dialog offering camera, gallery or cancel for choosing an image. show() sets the optional title,
 * then wires the three buttons to handlers that dismiss and call the ImageSourceListener. The two
 * factory methods return listeners that start the matching system activity through this dialog's
 * activity and can be passed to setListener.
 */
package com.mitenia.widgets;

import android.app.Activity;
import android.widget.TextView;

import com.mitenia.util.FileCache;

import tm.zzt.app.R;

public class ImageSelectorDialog extends BaseDialog {
	/**
	 * Request codes passed to startActivityForResult, for matching in the activity's
	 * onActivityResult.
	 */
	public static final int REQUEST_CAPTURE = 1;
	public static final int REQUEST_PICK = 2;
	public static final int REQUEST_CROP = 3;
	/**
	 * Name of the FileCache entry used as the camera output file.
	 */
	public static final String TEMP_FILE_NAME = "tmp.j";
	
	private String title;
	ImageSourceListener listener;
	FileCache imageFile;
	
	/**
	 * Uses the default DialogStyle: bottom gravity with animation.
	 */
	public ImageSelectorDialog(Activity activity) {
		super(activity);
		imageFile = new FileCache(activity);
	}


	public ImageSelectorDialog(Activity activity, DialogStyle style){
		super(activity, style);		
		imageFile = new FileCache(activity);
	}
	
	
	public void setListener(ImageSourceListener listener){
		this.listener = listener;
	}
	
		
	public void setTitle(String title){
		this.title = title;
	}
	
	
	@Override
	protected int getLayoutResId() {
		return R.layout.image_selector;
	}


	@Override
	protected void onShown(CustomDialog2 dialog) {
	    setClickListeners(dialog);
	}


	public static interface ImageSourceListener {
		public void onCamera();
		public void onGallery();
		public void onCancel();
	}
	
	
	@Override
	protected void bindViews(CustomDialog2 dialog) {
		// A null title leaves the layout's own text.
		if(title!=null){
			((TextView)dialog.getWindow().findViewById(R.id.dialogTitle)).setText(title);
		}
	}


	 void  setClickListeners(CustomDialog2 dialog) {
	    dialog.getWindow().findViewById(R.id.cancelBut).setOnClickListener(new ImageCancelClickListener(this, dialog));
	    dialog.getWindow().findViewById(R.id.gotoPhotoBut).setOnClickListener(new ImageCameraClickListener(this, dialog));
	    dialog.getWindow().findViewById(R.id.gotoImageLibBut).setOnClickListener(new ImageGalleryClickListener(this, dialog));
	}
	
	
	public ImageSourceListener createDefaultSource(){
		return new SimpleImageSource(this);
	}
	
	
	public ImageSourceListener createFileSource(){
		return new FileImageSource(this);
	}
}
