package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK 3 client (see com.facebook.Session): the dialog of an action such
 * as apprequests. Send completes with a new request id and the recipients; cancel (Back) completes
 * with no values.
 */
public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	/**
	 * Unlike the SDK, which loads the action's web page, this shows only a Send button, and the
	 * session passed to the builder is ignored.
	 */
	private WebDialog(Context context, String szAction, final Bundle params, final OnCompleteListener listener) {
		super(context);
		setTitle(szAction + ": " + params.getString("message"));

		Button send = new Button(context);
		send.setText("Send");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle values = new Bundle();
				values.putString("request", Request.newId());
				String[] szTo = params.getString("to", "").split(",");
				for (int i = 0; i < szTo.length; i++)
					values.putString("to[" + i + "]", szTo[i]);
				dismiss();
				listener.onComplete(values, null);
			}
		});
		setContentView(send);

		setOnCancelListener(new OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				listener.onComplete(null, new FacebookOperationCanceledException("User canceled the dialog"));
			}
		});
	}

	public static class Builder {
		private final Context m_Context;
		private final String m_szAction;
		private final Bundle m_Params;
		private OnCompleteListener m_Listener;

		public Builder(Context context, Session session, String szAction, Bundle params) {
			m_Context = context;
			m_szAction = szAction;
			m_Params = params;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			m_Listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(m_Context, m_szAction, m_Params, m_Listener);
		}
	}
}
