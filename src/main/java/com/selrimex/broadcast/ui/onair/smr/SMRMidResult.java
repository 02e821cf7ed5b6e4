/*
 * Holds a mid ad response; the repository uses ads only when response equals video.
 */
package com.selrimex.broadcast.ui.onair.smr;

import java.util.List;

public class SMRMidResult {

      public List<SMRMidResultAd> ads;

      public String error;

      public String response;

}
