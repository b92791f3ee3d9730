/*
 * Activity that adds nothing in onCreate and closes itself on back by calling finish before the
 * default back handling.
 */
package com.tencent.CloudService;

import android.app.Activity;
import android.os.Bundle;

//登入和注册页面
public class CloudAccountActivity extends Activity
{
	private static final String TAG = "CloudAccountActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	//重写当按下back键时关闭本界面
	@Override
	public void onBackPressed()
	{
		finish();
		super.onBackPressed();
	}
}
