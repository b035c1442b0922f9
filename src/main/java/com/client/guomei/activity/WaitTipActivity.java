/*
 * Displays the fixed activity_wait_tip layout; it keeps no state and handles no input of its own.
 */
package com.client.guomei.activity;

import android.app.Activity;
import android.os.Bundle;

import com.client.guomei.R;

/**
 * 等待提示 Activity
 */
public class WaitTipActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_tip);

	}
}
