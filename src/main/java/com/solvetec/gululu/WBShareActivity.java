/*
 * Adds no code; every behaviour comes from the share library's callback activity.
 */
package com.solvetec.gululu;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
