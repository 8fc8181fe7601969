/*
 * Gives subclasses a shared exit-confirmation dialog. Its confirm and cancel buttons go to
 * listener objects constructed with this activity.
 */
package com.brirerel.papers;

import android.app.Activity;
import android.app.AlertDialog;

public class BaseActivity extends Activity
{
	//退出对话框
	protected void showExitDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要退出八点读报吗？").setPositiveButton("确定",new BaseExitConfirmListener(this)).setNeutralButton("取消", new BaseExitCancelListener(this));
		
		builder.show();
	}
}
