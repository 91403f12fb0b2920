/*
 * Handles the positive button of a dialog: it dismisses and clears the shared
 * ZalvotorErrorDialog.alert, then passes its stored index to errorListener.onPositive.
 */
package com.zalvotor.music.util;

import android.view.View;

class ErrorDialogPositiveListener implements View.OnClickListener {

   private final int index;

   ErrorDialogPositiveListener(int ind) {
      this.index = ind;
   }

   @Override
   public void onClick(View v) {
      if (ZalvotorErrorDialog.alert != null) {
         ZalvotorErrorDialog.alert.dismiss();
      }
      ZalvotorErrorDialog.alert = null;
      ZalvotorErrorDialog.errorListener.onPositive(index);
   }
}
