/*
 * Handles a positive click: it dismisses ZalvotorErrorDialog.alert and reports the index given at
 * construction to errorListener.onPositive.
 */
package com.zalvotor.music.util;

import android.view.View;

class ErrorDialogPositiveDirectListener implements View.OnClickListener {
   private final int index;

   ErrorDialogPositiveDirectListener(int ind) {
      this.index = ind;
   }

   @Override
   public void onClick(View v) {
      ZalvotorErrorDialog.alert.dismiss();
      ZalvotorErrorDialog.errorListener.onPositive(index);
   }
}
