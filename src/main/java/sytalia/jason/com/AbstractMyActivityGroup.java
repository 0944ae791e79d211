/*
 * Base for a tabbed screen that shows child activities inside one of its own views. Subclasses
 * supply their buttons through initViews, which runs once from onCreate, and the host view through
 * getContainer; they wire tab buttons with bindButton and react to them in onClick. showTab then
 * replaces the container's content with the window of the activity registered under a label. It
 * starts that activity only the first time the label is seen.
 */
package sytalia.jason.com;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * 自定义ActivityGroup类
 */

public abstract class AbstractMyActivityGroup extends ActivityGroup implements
		View.OnClickListener {

	/**
	 * 本地Activity管理器
	 */
	private LocalActivityManager activityManager;
	
	/**
	 * ViewGroup标签
	 */
	private ViewGroup container;

	// ===================================================================================
	// 「标签按钮」的OnClickListener (在子类中实现)
	// ===================================================================================
	@Override
	public void onClick(View v) {
	}

	// ===================================================================================
	// 初始化方法栈
	// ===================================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Subclasses must set their content view before calling this, because initViews looks up
		// buttons with findViewById.
		super.onCreate(savedInstanceState);
		// 初始化代码
		this.initViews();
	} 

	@Override
	public void finish() {

		super.finish();
	}
	
	// ===================================================================================
	// 按键按下时交给onKeyUp处理
	// ===================================================================================
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyUp(keyCode, event);
	}

	// ===================================================================================
	// 初始化界面 (抽象方法:在子类中实现)
	// ===================================================================================
	protected abstract void initViews();
	
	/**
	 * @return 取得用来容纳标签Activity的ViewGroup标签 (抽象方法:在子类中实现)
	 */
	protected abstract ViewGroup getContainer();

	// ===================================================================================
	// 为「标签按钮」设置OnClickListener
	// ===================================================================================
	protected final void bindButton(int buttonID)
	{
		((ImageButton) this.findViewById(buttonID)).setOnClickListener(this);
	} 
	
	// ===================================================================================
	// 显示标签对应的Activity
	// ===================================================================================
	protected final void showTab(String activityLabel,
			Class<? extends Activity> activityClass
	)
	{
		// 取得本地Activity管理器
		if(this.activityManager == null)
			this.activityManager = this.getLocalActivityManager();
		
		// 取得显示Activity的标签
		if(this.container == null)
			this.container = this.getContainer();
		
		// The previous tab's view is cleared first; without this, each call would stack another
		// full-size view in the container.
		this.container.removeAllViews();
		// The manager keeps activities by label, so showing a label again reuses the running
		// instance and its state. Only a label not yet seen starts activityClass.
		if (this.activityManager.getActivity(activityLabel) == null)
			this.activityManager.startActivity(activityLabel, new Intent(
					this, activityClass)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		// 加入要显示的Activity的视图
		this.container.addView(this.activityManager.getActivity(activityLabel).getWindow()
				.getDecorView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); 
	} 
	
}
