/*
 * Draws one bitmap through a single Matrix and lets the user pinch-zoom and drag it. Touch
 * handling only updates state (mode, scale, clamped drag deltas, pinch focus) and calls
 * invalidate; onDraw then builds the matrix for the current mode and writes back offsetX, offsetY
 * and the scaled size, which the next touch event uses for clamping. MODE_FIT sets minScale, and
 * zoom stays between minScale and four times it. viewWidth and viewHeight come from onLayout.
 */
package com.mitenia.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ZoomImageView extends View {
	/** 缩放模式不改变ZoomImageView大小 */
	public static final int MODE_FIT = 1;
	public static final int MODE_ZOOM_IN = 2;
	public static final int MODE_ZOOM_OUT = 3;
	public static final int MODE_DRAG = 4;
	private int mode = MODE_FIT;
	/** 矩阵用于所有变换 */
	private Matrix matrix = new Matrix();
	/** 图片 */
	private Bitmap bitmap;
	/** ZoomImageView视图长度 */
	private int viewWidth;
	/** ZoomImageView视图高度 */
	private int viewHeight;
	/** 两个手指的中心点x */
	private float focusX;
	/** 两个手指的中心点y */
	private float focusY;
	/** 手指所在的上一个点的x */
	private float lastTouchX = -1;
	/** 手指所在的上一个点的y */
	private float lastTouchY = -1;
	private double lastSpan;
	/** 缩放后图片的宽度 */
	private float scaledWidth;
	/** 缩放后图片的高度 */
	private float scaledHeight;
	private float deltaX;
	private float deltaY;
	/** x方向位移 */
	private float offsetX;
	/** y方向位移 */
	private float offsetY;
	/** 缩放比例 */
	private float scale;
	private float scaleStep;
	/** 最小缩放比例 */
	private float minScale;
	/** 竖直方向位移系数，站位ZoomImageView长度的几分之一 */
	private float heightRatio = 2f;
	
	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Divides the spare vertical space above the image: 2 centres it, larger values place it
	 * higher; takes effect at the next draw.
	 */
	public void setHeightRatio(float ratio) {
		heightRatio = ratio;
	}
	
	/**
	 * Takes ownership of bm: a different previous bitmap is recycled, and mode returns to MODE_FIT
	 * so the next draw recomputes scale and offsets. Passing the same bitmap only redraws.
	 */
	public void setImageBitmap(Bitmap bm) {
		if (bitmap != bm) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			mode = MODE_FIT;
			offsetX = 0;
			offsetY = 0;
		}
		bitmap = bm;
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// At minimum zoom the parent may intercept, so a scrolling parent can take the swipe; once
		// zoomed the view keeps the gesture for panning.
		if (minScale == scale) {
			getParent().requestDisallowInterceptTouchEvent(false);
		} else {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2) {
					lastSpan = getFingerSpacing(event);
				}
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				if (event.getPointerCount() == 1) {
					float touchX = event.getX();
					float touchY = event.getY();
					
					// -1 marks no drag in progress, so a drag's first move gives a zero delta
					// instead of a jump.
					if (lastTouchX == -1 && lastTouchY == -1) {
						lastTouchX = touchX;
						lastTouchY = touchY;
					}
					mode = MODE_DRAG;
					deltaX = touchX - lastTouchX;
					deltaY = touchY - lastTouchY;
					// A step that would pull an image edge inside the view is dropped whole:
					// viewWidth 1000, scaledWidth 1500, offsetX -400, deltaX -200 gives 1000 + 600
					// = 1600 > 1500, so deltaX becomes 0.
					if (offsetX + deltaX > 0) {
						deltaX = 0;
					} else if (viewWidth - (offsetX + deltaX) > scaledWidth) {
						deltaX = 0;
					}
					if (offsetY + deltaY > 0) {
						deltaY = 0;
					} else if (viewHeight - (offsetY + deltaY) > scaledHeight) {
						deltaY = 0;
					}
					invalidate();
					lastTouchX = touchX;
					lastTouchY = touchY;
				} else if (event.getPointerCount() == 2) {
					computeMidPoint(event);
					double span = getFingerSpacing(event);
					if (span > lastSpan) {
						mode = MODE_ZOOM_IN;
					} else {
						mode = MODE_ZOOM_OUT;
					}
					if ((mode == MODE_ZOOM_IN && scale < minScale * 4)
							|| (mode == MODE_ZOOM_OUT && scale > minScale)) {
						// Scale changes by the ratio of finger spans, e.g. 200 px to 300 px gives
						// step 1.5. lastSpan advances only when a step is applied.
						scaleStep = (float) (span / lastSpan);
						scale = scale * scaleStep;
						if (scale > minScale * 4) {
							scale = minScale * 4;
						} else if (scale < minScale) {
							scale = minScale;
						}
						invalidate();
						lastSpan = span;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				lastTouchX = -1;
				lastTouchY = -1;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// The count still includes the lifting finger, so two means one remains; resetting
				// makes its next move start fresh.
				if (event.getPointerCount() == 2) {
					lastTouchX = -1;
					lastTouchY = -1;
				}
				break;
			default:
				break;
		}
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// MODE_FIT falls through to the default draw with the matrix drawFit just set; default
		// also draws any other mode with the current matrix.
		switch (mode) {
			case MODE_FIT:
				drawFit(canvas);
				// falls through
			default:
				if (bitmap != null) {
					canvas.drawBitmap(bitmap, matrix, null);
				}
				break;
			case MODE_ZOOM_IN:
			case MODE_ZOOM_OUT:
				drawScaled(canvas);
				break;
			case MODE_DRAG:
				drawTranslated(canvas);
				break;
		}
		
	}
	
	/**
	 * Zooms around the pinch midpoint: left = offsetX * step + focusX * (1 - step) keeps the image
	 * point under the focus fixed. Example offsetX -100, focusX 500, step 2 gives -700, and the
	 * point 600 px into the old image, now 1200, sits again at 500. Edges are then clamped to the
	 * view; a side smaller than the view, judged by the size stored at the previous draw, is
	 * centred horizontally or placed by heightRatio vertically.
	 */
	private void drawScaled(Canvas canvas) {
		float left = 0;
		float top = 0;
		if (bitmap != null) {
			matrix.reset();
			matrix.postScale(scale, scale);
			float width = bitmap.getWidth() * scale;
			float height = bitmap.getHeight() * scale;
			// 如果图片比视图短，则居中
			if (scaledWidth < viewWidth) {
				left = (viewWidth - width) / 2;
			} else {
				left = offsetX * scaleStep + focusX * (1 - scaleStep);
				if (left > 0) {
					left = 0;
				} else if (viewWidth - left > width) {
					left = viewWidth - width;
				}
			}
			if (scaledHeight < viewHeight) {
				top = (viewHeight - height) / heightRatio;
			} else {
				top = offsetY * scaleStep + focusY * (1 - scaleStep);
				if (top > 0) {
					top = 0;
				} else if (viewHeight - top > height) {
					top = viewHeight - height;
				}
			}
			
			matrix.postTranslate(left, top);
			// Stored for drag clamping in onTouchEvent and for the next zoom step.
			offsetX = left;
			offsetY = top;
			scaledWidth = width;
			scaledHeight = height;
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}
	
	private void drawTranslated(Canvas canvas) {
		if (bitmap != null) {
			matrix.reset();
			// The deltas arrive already clamped by onTouchEvent and are folded into the stored
			// offsets.
			float left = offsetX + deltaX;
			float top = offsetY + deltaY;
			matrix.postScale(scale, scale);
			matrix.postTranslate(left, top);
			offsetX = left;
			offsetY = top;
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}
	
	/**
	 * Sets the starting layout and the minimum scale. A small landscape or square image is widened
	 * to the view width: 400x300 in a 1080x1920 view gives scale 2.7 and top (1920 - 810) / 2 =
	 * 555 with heightRatio 2. A small portrait image is shown at 1:1, centred. A larger image
	 * fills along the side that overflows more: 2000x1000 in the same view overflows width by 920
	 * and height by -920, giving scale 0.54 and top 690.
	 */
	private void drawFit(Canvas canvas) {
		if (bitmap != null) {
			matrix.reset();
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
				if (bitmapWidth >= bitmapHeight) {

					// 小图，水平方向铺满，竖直方向按系数定位
					float scale = viewWidth / (bitmapWidth * 1.0f);
					matrix.postScale(scale, scale);
					float translateX = 0;
					float translateY = (viewHeight - bitmapHeight * scale) / heightRatio;
					matrix.postTranslate(translateX, translateY);
					offsetY = translateY;
					minScale = scale;
					this.scale = minScale;
					scaledWidth = bitmapWidth * minScale;
					scaledHeight = bitmapHeight * minScale;
				} else {
					// 小图，原图显示，居中
					float translateX = (viewWidth - bitmap.getWidth()) / 2f;
					float translateY = (viewHeight - bitmap.getHeight()) / heightRatio;

					matrix.postTranslate(translateX, translateY);
					offsetX = translateX;
					offsetY = translateY;
					minScale = 1;
					scale = minScale;
					scaledWidth = bitmapWidth;
					scaledHeight = bitmapHeight;
				}
			} else {
				// 大图，按超出视图更多的一边铺满
				if (bitmapWidth - viewWidth > bitmapHeight - viewHeight) {
					// 水平方向铺满，竖直方向按系数定位
					float scale = viewWidth / (bitmapWidth * 1.0f);
					matrix.postScale(scale, scale);
					float translateX = 0;
					float translateY = (viewHeight - bitmapHeight * scale) / heightRatio;
					matrix.postTranslate(translateX, translateY);
					offsetY = translateY;
					minScale = scale;
					this.scale = minScale;
					
				} else {
					// 竖直方向铺满，水平居中
					float scale = viewHeight / (bitmapHeight * 1.0f);
					matrix.postScale(scale, scale);
					float translateX = (viewWidth - bitmapWidth * scale) / 2;
					float translateY = 0;
					matrix.postTranslate(translateX, translateY);
					offsetX = translateX;
					minScale = scale;
					this.scale = minScale;
				}
				scaledWidth = bitmapWidth * minScale;
				scaledHeight = bitmapHeight * minScale;
			}
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}
	
	/**
	 * Straight-line distance between pointers 0 and 1; needs at least two pointers.
	 */
	private double getFingerSpacing(MotionEvent event) {
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Midpoint of the first two pointers, the anchor drawScaled zooms around.
	 */
	private void computeMidPoint(MotionEvent event) {
		float x0 = event.getX(0);
		float y0 = event.getY(0);
		float x1 = event.getX(1);
		float y1 = event.getY(1);
		this.focusX = (x0 + x1) / 2;
		this.focusY = (y0 + y1) / 2;
	}
}
