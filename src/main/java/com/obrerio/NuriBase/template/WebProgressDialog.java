/*
 * A ProgressDialog that can be built with an explicit theme. show() sets the title, message,
 * indeterminate mode, cancelability and cancel listener before showing, and it returns the dialog
 * so the caller can dismiss it later.
 */
package com.obrerio.NuriBase.template;

import android.app.ProgressDialog;
import android.content.Context;

public class WebProgressDialog extends ProgressDialog {
	public WebProgressDialog(Context context, int nTheme) {
		super(context, nTheme);
	}

	public static WebProgressDialog show(Context context, CharSequence szTitle, CharSequence szMessage, boolean bIndeterminate, boolean bCancelable, OnCancelListener cancelListener, int nTheme) {
		WebProgressDialog dialog = new WebProgressDialog(context, nTheme);
		dialog.setTitle(szTitle);
		dialog.setMessage(szMessage);
		dialog.setIndeterminate(bIndeterminate);
		dialog.setCancelable(bCancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
