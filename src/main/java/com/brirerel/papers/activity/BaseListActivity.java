/*
 * Slides a loading panel into and out of view for list screens that extend this class. Both
 * showLoading and hideLoading look up the view with id loading, which must be a RelativeLayout in
 * the layout a subclass has already set with setContentView. Each builds a fade plus a vertical
 * slide and attaches it to that panel as a layout animation, so it plays on the panel's children
 * the next time they are laid out. exit only finishes the activity.
 */
package com.brirerel.papers.activity;

import android.app.ListActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.brirerel.papers.R;

/**
 * 进度条滚屏显示
 */
public class BaseListActivity extends ListActivity{
	
	public void exit(){
		this.finish();
	}
	
	/**
	 * Fades the panel's children in while sliding them down into place. With a child delay of 0.5
	 * on 500 ms animations, each child starts 250 ms after the one before it.
	 */
	public void showLoading(){
        //创建一个动画效果集对象
		AnimationSet set = new AnimationSet(true);
		//创建渐入效果的Alpha对象
		Animation afAnimation = new AlphaAnimation(0.0f, 1.0f);
		//设置渐入效果持续时间500ms
		afAnimation.setDuration(500);
		//将该渐入效果加入到动画集中
		set.addAnimation(afAnimation);
		// Y runs from -1.0 to 0.0 of the view's own height, so each child starts one height above
		// its resting place and moves down into it.
		Animation transAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		transAnimation.setDuration(500);
		set.addAnimation(transAnimation);
		//创建一个布局动画控制器对象
		LayoutAnimationController lac = new LayoutAnimationController(set, 0.5f);
		//获取加载布局
		RelativeLayout pbarLinear = 
			(RelativeLayout)findViewById(R.id.loading);
		// The panel is made visible before the animation is attached; a layout animation runs only
		// when the children are next laid out.
		pbarLinear.setVisibility(View.VISIBLE);
		//为加载布局设置布局动画
		pbarLinear.setLayoutAnimation(lac);
	}
	

	public void hideLoading(){
	    //创建一个动画效果集对象
	    AnimationSet set = new AnimationSet(true);
	    //创建渐入效果的Alpha对象
	    Animation afAnimation = new AlphaAnimation(0f, 1f);
	    //设置渐入效果持续时间500ms
	    afAnimation.setDuration(500);
	    //将该渐入效果加入到动画集中
	    set.addAnimation(afAnimation);
        // This mirrors the show slide: Y runs from 0.0 to -1.0 of the view's own height, moving
        // the children up out of place, while the alpha still runs from 0 to 1.
        Animation transAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
        		Animation.RELATIVE_TO_SELF, 0.0f,
        		Animation.RELATIVE_TO_SELF, 0.0f,
        		Animation.RELATIVE_TO_SELF, -1.0f);
        transAnimation.setDuration(500);
        set.addAnimation(transAnimation);
        //创建一个布局动画控制器对象
	    LayoutAnimationController lac = new LayoutAnimationController(set, 0.5f);
	    RelativeLayout pbarLinear = (RelativeLayout)findViewById(R.id.loading);
	    pbarLinear.setLayoutAnimation(lac);
	    pbarLinear.setVisibility(View.INVISIBLE);
	  }
}
