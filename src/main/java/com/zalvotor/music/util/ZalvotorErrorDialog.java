/*
 * Builds dialogs that cannot be cancelled, from the controller_error layout, with an optional
 * icon, title, HTML message and up to two buttons. The last dialog and listener are kept in static
 * fields, so each show overwrites the references left by the one before. The button listener
 * classes are given the request code, and reset clears both fields.
 */
package com.zalvotor.music.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvotor.R;

public class ZalvotorErrorDialog
{
	/**
	 * The last dialog from a show call that takes a listener; the message-only form sets it back
	 * to null after showing.
	 */
	public static AlertDialog alert = null;

	public interface ErrorListener
	{
		public void onPositive(int action);
		public void onNegative(int action);
	}

	/**
	 * The listener from the most recent show call that takes one, stored before the dialog is
	 * built.
	 */
	public static ErrorListener errorListener = null;

	/**
	 * Two-button form: a null label hides its button, and each button gets a listener built with
	 * requestCode.
	 */
	public static void show(Context context,  ErrorListener errorListener, Drawable d, String Title, String message, String negButton, String posButton, int requestCode)
	{
		ZalvotorErrorDialog.alert = null;
		ZalvotorErrorDialog.errorListener = errorListener;

		AlertDialog.Builder alertDialogBuilder;
		View errorView;
		// Both branches inflate in the same way, so a NoSuchMethodError on the first try is met by
		// one repeat, and a second one propagates.
		try
		{
			alertDialogBuilder = new AlertDialog.Builder(context);
			// Inflated without a parent, so the layout parameters on the XML root are not applied.
			errorView = LayoutInflater.from(context)
					.inflate(R.layout.controller_error, null);
		}
		catch(NoSuchMethodError er)
		{
			alertDialogBuilder = new AlertDialog.Builder(context);
			errorView = LayoutInflater.from(context)
					.inflate(R.layout.controller_error, null);
		}

		ImageView icon = (ImageView)errorView.findViewById(R.id.controller_error_icon);
		TextView titleText = (TextView)errorView.findViewById(R.id.controller_error_title);
		TextView messageText = (TextView)errorView.findViewById(R.id.controller_error_text);

		Button pos = (Button) errorView.findViewById(R.id.controller_error_pos);
		Button neg = (Button) errorView.findViewById(R.id.controller_error_neg);

		if(d != null)
			icon.setImageDrawable(d);
		else
			icon.setVisibility(View.GONE);

		if(posButton == null)
			pos.setVisibility(View.GONE);

		if(negButton == null)
			neg.setVisibility(View.GONE);

		if(Title != null)
			titleText.setText(Title);

		if(message != null)
			messageText.setText(Html.fromHtml(message));

		// Set even on a hidden button; a null label on a button that is gone shows nothing.
		pos.setText(posButton);
		neg.setText(negButton);


		pos.setOnClickListener(new ErrorDialogPositiveListener(requestCode));
		neg.setOnClickListener(new ErrorDialogNegativeListener(requestCode));

		errorView.setPadding(0, 0, 0, 0);
		alertDialogBuilder.setView(errorView);
		// Back and outside touches cannot close the dialog.
		alertDialogBuilder.setCancelable(false);

		alert = alertDialogBuilder.create();

		alert.show();
	}



	/**
	 * One-button variant using the direct positive listener. Request code ERROR_CODE_UNAUTHORIZED
	 * turns the message text black.
	 */
	public static void show(Context context, ErrorListener errorListener, Drawable d, String Title, String message, String posButton, int requestCode)
	{
		ZalvotorErrorDialog.alert = null;
		ZalvotorErrorDialog.errorListener = errorListener;

		AlertDialog.Builder alertDialogBuilder;
		View errorView;
		try
		{
			alertDialogBuilder = new AlertDialog.Builder(context);
			errorView = LayoutInflater.from(context)
					.inflate(R.layout.controller_error, null);
		}
		catch(NoSuchMethodError er)
		{
			alertDialogBuilder = new AlertDialog.Builder(context);
			errorView = LayoutInflater.from(context)
					.inflate(R.layout.controller_error, null);
		}

		ImageView icon = (ImageView)errorView.findViewById(R.id.controller_error_icon);
		TextView titleText = (TextView)errorView.findViewById(R.id.controller_error_title);
		TextView messageText = (TextView)errorView.findViewById(R.id.controller_error_text);

		Button pos = (Button) errorView.findViewById(R.id.controller_error_pos);
		Button neg = (Button) errorView.findViewById(R.id.controller_error_neg);
		if(requestCode == Util.ERROR_CODE_UNAUTHORIZED)
			messageText.setTextColor(context.getResources().getColor(R.color.black));
		if(d != null)
			icon.setImageDrawable(d);
		else
			icon.setVisibility(View.GONE);

		// Unlike the two-button form, the label is set only when one is given.
		if(posButton == null)
			pos.setVisibility(View.GONE);
		else
			pos.setText(posButton);


		if(Title != null)
			titleText.setText(Title);

		if(message != null)
			messageText.setText(Html.fromHtml(message));

		// single-button dialog: the negative button is always hidden
		neg.setVisibility(View.GONE);

		// Only the positive button gets a listener, of the direct kind.
		pos.setOnClickListener(new ErrorDialogPositiveDirectListener(requestCode));


		alertDialogBuilder.setView(errorView);
		alertDialogBuilder.setCancelable(false);

		alert = alertDialogBuilder.create();

		alert.show();
	}

	/**
	 * Message-only form with no buttons that leaves errorListener untouched; since it cannot be
	 * cancelled, nothing in this method closes it.
	 */
	public static void show(Context context,Drawable d, String Title, String message)
	{
		ZalvotorErrorDialog.alert = null;

		AlertDialog.Builder alertDialogBuilder;
		View errorView;
		try
		{
			alertDialogBuilder = new AlertDialog.Builder(context);
			errorView = LayoutInflater.from(context)
					.inflate(R.layout.controller_error, null);
		}
		catch(NoSuchMethodError er)
		{
			alertDialogBuilder = new AlertDialog.Builder(context);
			errorView = LayoutInflater.from(context)
					.inflate(R.layout.controller_error, null);
		}

		ImageView icon = (ImageView)errorView.findViewById(R.id.controller_error_icon);
		TextView titleText = (TextView)errorView.findViewById(R.id.controller_error_title);
		TextView messageText = (TextView)errorView.findViewById(R.id.controller_error_text);

		Button pos = (Button) errorView.findViewById(R.id.controller_error_pos);
		Button neg = (Button) errorView.findViewById(R.id.controller_error_neg);


		pos.setVisibility(View.GONE);
		neg.setVisibility(View.GONE);




		if(d != null)
			icon.setImageDrawable(d);
		else
			icon.setVisibility(View.GONE);

		if(Title != null)
			titleText.setText(Title);

		if(message != null)
			messageText.setText(Html.fromHtml(message));

		alertDialogBuilder.setView(errorView);
		alertDialogBuilder.setCancelable(false);

		alert = alertDialogBuilder.create();

		alert.show();

		// The reference is dropped right after show, so alert never points at this dialog and
		// reset cannot reach it.
		alert = null;
	}

	/**
	 * Clears both static fields without dismissing a dialog that is still on screen.
	 */
	public static void reset()
	{
		alert = null;
		errorListener = null;
	}

}
