/*
 * Configures the help viewer with a one-shot first-call flag and, as the start page, the help
 * index bundled in the app's assets.
 */
package com.evvelix.procalc;

import com.evvelix.helpviewer.HelpViewerListener;

class HelpViewerConfig implements HelpViewerListener
{
   final ProCalcApplication application;
   private boolean firstCall;

   HelpViewerConfig(ProCalcApplication application)
   {
      this.application = application;
      firstCall = true;
   }

   @Override
   public boolean isFirstCall()
   {
      // Reads the flag and then clears it, so only the first call on this instance returns true.
      boolean first = firstCall;
      firstCall = false;
      return first;
   }

   @Override
   public String getStartUrl()
   {
      return "file:///android_asset/help/index.html";
   }
}
