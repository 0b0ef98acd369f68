/*
 * Base for dialogs whose body is built in code rather than from one layout. On creation it drops
 * the window title and installs a vertical LinearLayout as the content view. It then calls
 * setTitleContent and setContainer, where the subclass adds its rows through addView. Buttons that
 * use viewOnClickListen all report to the one OnClickListenEvent method.
 */
package com.alnolin.core.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 对话框基类。第一次show时搭好容器，再依次调用子类的 setTitleContent() 和
 * setContainer()；子类用 addView 放入自己的布局，把按钮的点击设为
 * viewOnClickListen，点击统一交给 OnClickListenEvent(View) 处理。
 * 构造方法里子类还没给自己的字段赋值，所以这两个方法放在onCreate里调用。
 */
public abstract class DialogBase extends Dialog {

	private LinearLayout container = null;

	/** 子类按钮共用的点击监听，转给 OnClickListenEvent */
	protected View.OnClickListener viewOnClickListen = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			OnClickListenEvent(v);
		}
	};

	public DialogBase(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because the platform rejects window feature
		// requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		setContentView(container);
		// The title is added before the body, so the title rows appear above the body rows in the
		// vertical container.
		setTitleContent();
		setContainer();
	}

	/** 把子类的布局加入对话框 */
	public void addView(View view) {
		// Rows stack in call order, each as wide as the dialog and as tall as its content. The
		// container exists only once onCreate has run, so call this from setTitleContent,
		// setContainer or later.
		container.addView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 设置标题 */
	public abstract void setTitleContent();

	/** 设置内容 */
	public abstract void setContainer();

	/** 点击事件 */
	public abstract void OnClickListenEvent(View v);
}
