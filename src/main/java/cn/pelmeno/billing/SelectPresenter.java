/*
 * Shows a non-cancellable confirm dialog. The builder is cached on the first call, so later calls
 * reuse its title, text and listener.
 */
package cn.pelmeno.billing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.zhanyao.mms.R;

class SelectPresenter {

	private Context context;
	private AlertDialog.Builder builder;

	SelectPresenter(Context context) {
		this.context = context;
	}

	void confirm(int title, int text,
			DialogInterface.OnClickListener positiveButtonListener) {
		if (builder == null) {
			builder = new AlertDialog.Builder(context).setTitle(title)
					.setMessage(text)
					.setNegativeButton(R.string.cancel, null).setCancelable(false);
			// With a null listener, only the cancel button appears.
			if (positiveButtonListener != null) {
				builder.setPositiveButton(R.string.ok, positiveButtonListener);
			}
		}
		builder.show();
	}

}
