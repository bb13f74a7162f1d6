/*
 * Dialog button handler that opens the store details page for the given package through a market:
 * URI and an ACTION_VIEW intent.
 */
package com.obviren.videoroad;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketClickListener implements DialogInterface.OnClickListener {

	final String packageName;
	final Context context;

	MarketClickListener(String packageName, Context context) {
		this.packageName = packageName;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			String marketApp = "market://details?id=" + packageName;
			Uri marketUri = Uri.parse(marketApp);
			Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			// Any failure, such as no app handling market: URIs, is swallowed, so the click does
			// nothing.
			context.startActivity(intent);
		} catch (Throwable e) {
			// failures are ignored
		}
	}

}
