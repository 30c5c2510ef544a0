/*
 * Shows a full-screen dialog with no title, using the style passed in the constructor, and fills
 * it with the message layout in onCreate.
 */
package com.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.android.hfbaseapi.R;

public class MsgDialog extends Dialog{

	public MsgDialog(Context context) {
		super(context,R.style.Dialog_Fullscreen_NoTitle);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.msgdialog_layout);
    }
	

}
