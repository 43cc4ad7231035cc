package com.zenteno.youxihezi.shares;

import com.zenteno.youxihezi.BaseActivity;

/**
 * 功能：分享
 *
 */
public class SharePage extends BaseActivity {

}
