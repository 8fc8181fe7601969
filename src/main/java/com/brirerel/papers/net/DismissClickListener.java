/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, holding a
 * reference to its UpdateChecker owner.
 */
package com.brirerel.papers.net;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final UpdateChecker owner;

	DismissClickListener(UpdateChecker owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
