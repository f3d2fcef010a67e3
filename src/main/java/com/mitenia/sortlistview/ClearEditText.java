/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. It listens to its own focus and text changes to toggle
 * the icon. The icon is added or removed by swapping the right compound drawable, and the other
 * three drawables are kept. It also offers a horizontal shake animation, built by a static factory
 * that other views can reuse.
 */
package com.mitenia.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import tm.zzt.app.R;

/**
 * 带清除按钮的编辑框
 *
 */
public class ClearEditText extends EditText implements   
        View.OnFocusChangeListener, TextWatcher {   
      
    /** 
     * 删除按钮的引用 
     */  
    private Drawable clearIcon;   
    
      
    public ClearEditText(Context context) {   
        this(context, null);   
    }   
  
    public ClearEditText(Context context, AttributeSet attrs) {   
        this(context, attrs, android.R.attr.editTextStyle);
    }  
    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {   
        super(context, attrs, defStyle);   
        init();   
    }  
    
     
    private void init() {   
        //获取删除按钮
        clearIcon = getCompoundDrawables()[2];   
        if (clearIcon == null) {   
            //如果没有设置图片就使用默认的图片   
            clearIcon = getResources().getDrawable(   
                    R.drawable.emotionstore_progresscancelbtn);   
        }   
        // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size, so
        // the bounds must be set once here or the icon would be drawn with zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),   
        		clearIcon.getIntrinsicHeight());   
        setClearIconVisible(false);  
        setOnFocusChangeListener(this);   
        addTextChangedListener(this);  
    }   
    
    /**
     * 点击键来删除文本框的文本
     */
    @Override  
    public boolean onTouchEvent(MotionEvent event) {   
        // The right drawable is non-null only while the icon is shown, so taps on a hidden icon
        // are ignored.
        if (getCompoundDrawables()[2] != null) {   
            if (event.getAction() == MotionEvent.ACTION_UP) {   
                // The hit zone is the icon's width just inside the right padding. With a width of
                // 400, a padding of 10 and a 40-px icon, a release where 350 < x < 390 clears the
                // text.
                boolean isInnerWidth = (event.getX() > (getWidth()   
                        - getPaddingRight() - clearIcon   
                        .getIntrinsicWidth()))   
                        && (event.getX() < ((getWidth() - getPaddingRight())));   

                if (isInnerWidth) {   
                    this.setText("");   
                }
            }   
        }   
        // The event is still passed on, so normal cursor and focus handling happens even after a
        // clear.
        return super.onTouchEvent(event);   
    }   
  
    /**
     * 当输入框改变焦点时
     */
    @Override  
    public void onFocusChange(View v, boolean hasFocus) {   
        if (hasFocus) {   
            // On regaining focus, the icon appears only if text is already present.
            setClearIconVisible(getText().length() > 0);   
        } else {   
            setClearIconVisible(false);   
        }   
    }   
  
    /**
     * 设置删除按钮是否显示
     */
    protected void setClearIconVisible(boolean visible) {   
        Drawable right = visible ? clearIcon : null;   
        setCompoundDrawables(getCompoundDrawables()[0],   
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);   
    }  
    

    
    /**
     * 当文字变化时
     */
    @Override  
    public void onTextChanged(CharSequence s, int start, int before, int count) {   
        // Clearing the text through setText("") also lands here, which hides the icon again.
        setClearIconVisible(s.length() > 0);   
    }   
  
    @Override  
    public void beforeTextChanged(CharSequence s, int start, int count,   
            int after) {   
    }   
  
    @Override  
    public void afterTextChanged(Editable s) {   
    }   
  
    
   
    
    /**
     * 左右晃动动画
     */   
    public void shake() {
    	setAnimation(ClearEditText.createShakeAnimation(5));
        
	}
    /**
     * Moves the view 0 to 10 px along x. CycleInterpolator(count) repeats the motion count times
     * within 1000 ms, so count 5 gives five back-and-forth swings in one second.
     */
    public static Animation createShakeAnimation(int count) {
		Animation mShakeAnimation = new TranslateAnimation(0, 10, 0, 0);
		mShakeAnimation.setInterpolator(new CycleInterpolator(count));
		mShakeAnimation.setDuration(1000);
		return mShakeAnimation;
	}
    
}
